/*
 * Generated ButterKnife binder for AccountFindMobilAty. The constructor looks up six annotated
 * views in source, failing if any is missing or of the wrong type, and assigns them to the
 * activity's fields. It also attaches debouncing click listeners that send the verification,
 * submit and help views to the activity's single onClick, which tells them apart by view id.
 * unbind reverses both steps, nulling the fields and detaching the three listeners.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountFindMobilAty_ViewBinding implements Unbinder {
  private AccountFindMobilAty target;

  /**
   * These three views are kept only so that unbind can detach their listeners; helpView is the
   * view with id btnDelete.
   */
  private View getVerificationView;

  private View submitView;

  private View helpView;

  @UiThread
  public AccountFindMobilAty_ViewBinding(AccountFindMobilAty target, View source) {
    this.target = target;

    View view;
    target.etAccountFindMobil = Utils.findRequiredViewAsType(source, R.id.etAccountFindMobil, "field 'etAccountFindMobil'", EditText.class);
    target.accountFindMobilListview = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_listview, "field 'accountFindMobilListview'", ListView.class);
    target.etAccountFindMobilVcode = Utils.findRequiredViewAsType(source, R.id.etAccountFindMobilVcode, "field 'etAccountFindMobilVcode'", EditText.class);
    // getVerification is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.getVerification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.getVerification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // The debouncing listener ignores extra clicks that arrive in rapid succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lLytMobilContent = Utils.findRequiredViewAsType(source, R.id.lLytMobilContent, "field 'lLytMobilContent'", LinearLayout.class);
    target.accountFindMobilTip = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_tip, "field 'accountFindMobilTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    helpView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled; a second unbind
    // throws because target is already null.
    AccountFindMobilAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity, this binder and
    // the views after unbinding.
    target.etAccountFindMobil = null;
    target.accountFindMobilListview = null;
    target.etAccountFindMobilVcode = null;
    target.getVerification = null;
    target.lLytMobilContent = null;
    target.accountFindMobilTip = null;

    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
