/*
 * Binds the title text and close button of CFPCourseAnswerAty by resource id, throwing if either
 * is absent or of another type. unbind(), which may be called only once, clears both fields again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CFPCourseAnswerAty_ViewBinding implements Unbinder {
  private CFPCourseAnswerAty target;

  @UiThread
  public CFPCourseAnswerAty_ViewBinding(CFPCourseAnswerAty target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.closeImgBtn = Utils.findRequiredViewAsType(source, R.id.close_img_btn, "field 'closeImgBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CFPCourseAnswerAty target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.closeImgBtn = null;
  }
}
