/*
 * Connects the seven views of TeacherDetailIntroFragment's layout to its fields, checking each
 * view's type. unbind clears them again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class TeacherDetailIntroFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private TeacherDetailIntroFragment target;

  @UiThread
  public TeacherDetailIntroFragment_ViewBinding(TeacherDetailIntroFragment target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given class. Otherwise binding fails
    // with an exception naming the field.
    target.introTipTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail_intro_tip, "field 'introTipTv'", TextView.class);
    target.introTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail_intro, "field 'introTv'", TextView.class);
    target.courseTipTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail_course_tip, "field 'courseTipTv'", TextView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail_course, "field 'courseTv'", TextView.class);
    target.traitTipTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail_trait_tip, "field 'traitTipTv'", TextView.class);
    target.traitTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail_trait, "field 'traitTv'", TextView.class);
    // The empty layout is bound as a RelativeLayout, matching the field's type.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.page_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailIntroFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTipTv = null;
    target.introTv = null;
    target.courseTipTv = null;
    target.courseTv = null;
    target.traitTipTv = null;
    target.traitTv = null;
    target.emptyLayout = null;
  }
}
