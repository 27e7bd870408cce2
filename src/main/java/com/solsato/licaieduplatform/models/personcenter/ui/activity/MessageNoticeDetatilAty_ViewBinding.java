/*
 * Looks up the title, time and WebView of a MessageNoticeDetatilAty into its fields, failing if
 * the layout lacks any of them. unbind clears those fields so the views can be released along with
 * the activity.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MessageNoticeDetatilAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private MessageNoticeDetatilAty target;

  @UiThread
  public MessageNoticeDetatilAty_ViewBinding(MessageNoticeDetatilAty target, View source) {
    this.target = target;

    target.noticeTitleTxt = Utils.findRequiredViewAsType(source, R.id.message_notice_title_txt, "field 'noticeTitleTxt'", TextView.class);
    target.noticeTimeTxt = Utils.findRequiredViewAsType(source, R.id.message_notice_time_txt, "field 'noticeTimeTxt'", TextView.class);
    target.noticeContentWebView = Utils.findRequiredViewAsType(source, R.id.message_notice_content_webkit, "field 'noticeContentWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeDetatilAty target = this.target;
    // Calling unbind a second time throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitleTxt = null;
    target.noticeTimeTxt = null;
    target.noticeContentWebView = null;
  }
}
