/*
 * Links the picker page to its layout: four views are found by id and stored in its fields, and a
 * tap on txt_bar reaches its onClick through a debouncing listener. unbind clears those fields and
 * the listener, and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.SlideBarAddress;

public class AddressTypeLevelAty_ViewBinding implements Unbinder {
  private AddressTypeLevelAty target;

  private View txtBarView;

  @UiThread
  public AddressTypeLevelAty_ViewBinding(final AddressTypeLevelAty target, View source) {
    this.target = target;

    View view;
    target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyTipTv'", TextView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'refreshListView'", ListView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slidebar, "field 'slideBar'", SlideBarAddress.class);
    target.emptylLyt = Utils.findRequiredView(source, R.id.emptylyt, "field 'emptylLyt'");
    view = Utils.findRequiredView(source, R.id.txt_bar, "method 'onClick'");
    txtBarView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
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
    AddressTypeLevelAty target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTipTv = null;
    target.refreshListView = null;
    target.slideBar = null;
    target.emptylLyt = null;

    txtBarView.setOnClickListener(null);
    txtBarView = null;
  }
}
