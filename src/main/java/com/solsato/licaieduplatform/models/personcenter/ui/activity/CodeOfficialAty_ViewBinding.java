/*
 * Attaches CodeOfficialAty's view fields and handlers to its layout, and detaches them on unbind.
 * The constructor assigns each required view to its field, routes long presses on code_img to
 * OnLongClick, and routes taps on code_tv and btn2 to onClick. It keeps its own references to
 * those three views so that unbind can remove their listeners after the activity fields are
 * cleared.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CodeOfficialAty_ViewBinding implements Unbinder {
  private CodeOfficialAty target;

  /**
   * Held only so unbind can remove listeners. btn2 has no activity field, so this class holds the
   * only reference to it.
   */
  private View viewCodeImg;

  private View viewCodeTv;

  private View viewBtn2;

  @UiThread
  public CodeOfficialAty_ViewBinding(final CodeOfficialAty target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The message names both the field and the method, so a missing code_img is reported with both
    // of them.
    view = Utils.findRequiredView(source, R.id.code_img, "field 'codeImg' and method 'OnLongClick'");
    target.codeImg = Utils.castView(view, R.id.code_img, "field 'codeImg'", ImageView.class);
    viewCodeImg = view;
    // The activity's return value is passed through unchanged, so OnLongClick decides whether the
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    viewCodeTv = view;
    // The debouncing listener drops a tap that comes in quick succession after another, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyRlyt = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyRlyt'", RelativeLayout.class);
    target.codeRlyt = Utils.findRequiredViewAsType(source, R.id.code_rlyt, "field 'codeRlyt'", RelativeLayout.class);
    // btn2 is bound for its click handler only.
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeOfficialAty target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.nameTv = null;
    target.codeImg = null;
    target.descTv = null;
    target.codeTv = null;
    target.emptyRlyt = null;
    target.codeRlyt = null;

    // Listeners are detached so the views stop calling into an activity whose fields are already
    // null.
    viewCodeImg.setOnLongClickListener(null);
    viewCodeImg = null;
    viewCodeTv.setOnClickListener(null);
    viewCodeTv = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
