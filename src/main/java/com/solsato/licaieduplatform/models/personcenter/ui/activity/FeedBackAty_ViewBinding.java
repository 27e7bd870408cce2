/*
 * Connects the feedback layout to a FeedBackAty. The constructor stores seven views in the
 * activity's fields and sends clicks on txt_feedback_upload and txt_fk_toptitle to target.onClick
 * through debouncing listeners. unbind reverses this once by nulling those fields and removing
 * both listeners; a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.models.personcenter.ui.view.feedback.FlowTagView;
import com.solsato.licaieduplatform.R;

public class FeedBackAty_ViewBinding implements Unbinder {
  private FeedBackAty target;

  /**
   * Held only so unbind can detach their click listeners. Neither view has a field on FeedBackAty,
   * and submitButtonView is this class's own name for txt_feedback_upload.
   */
  private View submitButtonView;
  private View clickView;

  @UiThread
  public FeedBackAty_ViewBinding(final FeedBackAty target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_feedback_content, "field 'scrollView'", ScrollView.class);
    target.feedbackEmail = Utils.findRequiredViewAsType(source, R.id.edt_feedback_email, "field 'feedbackEmail'", EditText.class);
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.edt_feedback_content, "field 'feedbackContent'", EditText.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.txt_feedback_num, "field 'numTxt'", TextView.class);
    target.courseTipTv = Utils.findRequiredViewAsType(source, R.id.txt_feedback_course_tip, "field 'courseTipTv'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.gv_pictur, "field 'myGridView'", GridView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FlowTagView.class);
    // Both clickable views share target.onClick, which must tell them apart by view id. The
    // debouncing listener ignores a repeat tap until the main thread has handled the first.
    view = Utils.findRequiredView(source, R.id.txt_feedback_upload, "method 'onClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fk_toptitle, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes unbind single-use, so a repeated call fails fast
    // instead of nulling fields twice.
    FeedBackAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.feedbackEmail = null;
    target.feedbackContent = null;
    target.numTxt = null;
    target.courseTipTv = null;
    target.myGridView = null;
    target.mContainer = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
