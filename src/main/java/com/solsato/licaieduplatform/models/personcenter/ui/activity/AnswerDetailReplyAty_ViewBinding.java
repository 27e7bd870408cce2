/*
 * Links AnswerDetailReplyAty's three view fields to views in its layout through ButterKnife, and
 * clears those fields when unbinding.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AnswerDetailReplyAty_ViewBinding implements Unbinder {
  private AnswerDetailReplyAty target;

  @UiThread
  public AnswerDetailReplyAty_ViewBinding(AnswerDetailReplyAty target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout must hold all three views.
    target.replyContentTxt = Utils.findRequiredViewAsType(source, R.id.person_center_answer_detail_reply_content, "field 'replyContentTxt'", EditText.class);
    target.replyCountTxt = Utils.findRequiredViewAsType(source, R.id.person_center_answer_detail_reply_content_count, "field 'replyCountTxt'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.person_center_myGridView, "field 'myGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailReplyAty target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyContentTxt = null;
    target.replyCountTxt = null;
    target.myGridView = null;
  }
}
