/*
 * Binds the views of a FaceDetailAty layout into the activity's fields and wires their click
 * handling, then undoes both in unbind. The constructor finds each required view in source and
 * assigns it to the target; Butterknife's Utils throws if an id is missing or the view has the
 * wrong type. Six clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after nulling the target fields. The constructor runs once before unbind, and
 * unbind may succeed only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.FaceTagTextView;

public class FaceDetailAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected and rejected.
   */
  private FaceDetailAty target;

  /**
   * This field and the five below it each hold a view that has a click listener, kept only so
   * unbind can remove it; leftLayoutView and shareView are never stored on the target at all.
   */
  private View viewSignUp;

  private View viewSignFinish;

  private View viewTicket;

  private View viewStudyList;

  private View leftLayoutView;

  private View shareView;

  @UiThread
  public FaceDetailAty_ViewBinding(final FaceDetailAty target, View source) {
    this.target = target;

    // Reused for each clickable view: found once with findRequiredView, cast for the target field
    // where there is one, and remembered for unbind.
    View view;
    target.faceDetaiSignTimeLLyt = Utils.findRequiredViewAsType(source, R.id.faceDetaiSignTimeLLyt, "field 'faceDetaiSignTimeLLyt'", LinearLayout.class);
    target.faceSignTimeTxt = Utils.findRequiredViewAsType(source, R.id.faceSignTimeTxt, "field 'faceSignTimeTxt'", TextView.class);
    target.txt_face_detail_sign_num = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_sign_num, "field 'txt_face_detail_sign_num'", TextView.class);
    target.txt_face_list_time = Utils.findRequiredViewAsType(source, R.id.txt_face_list_time, "field 'txt_face_list_time'", TextView.class);
    target.txt_face_detail_study_num = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_study_num, "field 'txt_face_detail_study_num'", TextView.class);
    target.txt_face_detail_adress = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_adress, "field 'txt_face_detail_adress'", TextView.class);
    target.txt_face_detail_adress_detail = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_adress_detail, "field 'txt_face_detail_adress_detail'", TextView.class);
    target.txt_face_detail_teacher = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_teacher, "field 'txt_face_detail_teacher'", TextView.class);
    target.txt_face_detail_theme = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_theme, "field 'txt_face_detail_theme'", TextView.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    view = Utils.findRequiredView(source, R.id.txt_face_detail_sign_up, "field 'txt_face_detail_sign_up' and method 'onClick'");
    target.txt_face_detail_sign_up = Utils.castView(view, R.id.txt_face_detail_sign_up, "field 'txt_face_detail_sign_up'", TextView.class);
    viewSignUp = view;
    // Every listener forwards to the single target.onClick, so the activity has to tell the six
    // views apart by the View passed in, for example by its id. DebouncingOnClickListener ignores
    // rapid repeat clicks, so a double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_detail_sign_finish, "field 'txt_face_detail_sign_finish' and method 'onClick'");
    target.txt_face_detail_sign_finish = Utils.castView(view, R.id.txt_face_detail_sign_finish, "field 'txt_face_detail_sign_finish'", TextView.class);
    viewSignFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_detail_ticket, "field 'txt_face_detail_ticket' and method 'onClick'");
    target.txt_face_detail_ticket = Utils.castView(view, R.id.txt_face_detail_ticket, "field 'txt_face_detail_ticket'", TextView.class);
    viewTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_detail_study_list, "field 'txt_face_detail_study_list' and method 'onClick'");
    target.txt_face_detail_study_list = Utils.castView(view, R.id.txt_face_detail_study_list, "field 'txt_face_detail_study_list'", TextView.class);
    viewStudyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_face_list_item = Utils.findRequiredViewAsType(source, R.id.txt_face_list_item, "field 'txt_face_list_item'", FaceTagTextView.class);
    target.txt_face_list_item_address = Utils.findRequiredViewAsType(source, R.id.txt_face_list_item_address, "field 'txt_face_list_item_address'", TextView.class);
    target.img_face_list_item = Utils.findRequiredViewAsType(source, R.id.img_face_list_item, "field 'img_face_list_item'", ImageView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.signLayout, "field 'signLayout'", RelativeLayout.class);
    // Only a listener is bound here, with no target field; afterwards the view can be reached only
    // through leftLayoutView.
    view = Utils.findRequiredView(source, R.id.title_shifts_tv, "method 'onClick'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_face_list_kf, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies target into a local before clearing the field, so a second call fails the null check
   * and throws instead of running again. It then nulls every bound field and detaches each
   * listener, so the activity's views and this binding stop referencing each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaceDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceDetaiSignTimeLLyt = null;
    target.faceSignTimeTxt = null;
    target.txt_face_detail_sign_num = null;
    target.txt_face_list_time = null;
    target.txt_face_detail_study_num = null;
    target.txt_face_detail_adress = null;
    target.txt_face_detail_adress_detail = null;
    target.txt_face_detail_teacher = null;
    target.txt_face_detail_theme = null;
    target.txt_face_detail_sign_up = null;
    target.txt_face_detail_sign_finish = null;
    target.txt_face_detail_ticket = null;
    target.txt_face_detail_study_list = null;
    target.txt_face_list_item = null;
    target.txt_face_list_item_address = null;
    target.img_face_list_item = null;
    target.signLayout = null;

    // Each listener is removed before the reference is dropped; nulling the field alone would
    // leave the view still calling target.onClick.
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewSignFinish.setOnClickListener(null);
    viewSignFinish = null;
    viewTicket.setOnClickListener(null);
    viewTicket = null;
    viewStudyList.setOnClickListener(null);
    viewStudyList = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
