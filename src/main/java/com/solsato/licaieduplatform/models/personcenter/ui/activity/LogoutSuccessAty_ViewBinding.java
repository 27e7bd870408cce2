/*
 * Wires LogoutSuccessAty to its inflated layout. The constructor looks up the info TextView and
 * the confirm button, stores the text view in the activity's field and sends button clicks through
 * a debouncing listener to the activity's onClick. unbind undoes both and may run only once; a
 * second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class LogoutSuccessAty_ViewBinding implements Unbinder {
  private LogoutSuccessAty target;

  /**
   * Kept so unbind can detach the click listener after the target reference is cleared.
   */
  private View logoutSuccessBtn;

  @UiThread
  public LogoutSuccessAty_ViewBinding(final LogoutSuccessAty target, View source) {
    this.target = target;

    View view;
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_log_info, "field 'infoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tag3_logout_success, "method 'onClick'");
    logoutSuccessBtn = view;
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
    LogoutSuccessAty target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTv = null;

    logoutSuccessBtn.setOnClickListener(null);
    logoutSuccessBtn = null;
  }
}
