/*
 * Wires MailManagerAty to its inflated layout. The constructor looks up the pull-to-refresh list,
 * the empty-state container and its text view, storing them in the activity's fields, and sends
 * clicks on edit_btn through a debouncing listener to the activity's onClick. The required lookups
 * throw when an id is absent. Only the target and the button are kept, so unbind can null the
 * three fields and detach the listener once.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MailManagerAty_ViewBinding implements Unbinder {
  private MailManagerAty target;

  /**
   * Kept so unbind can remove the click listener; the activity never holds this view through a
   * bound field.
   */
  private View editBtn;

  @UiThread
  public MailManagerAty_ViewBinding(final MailManagerAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.standard_listview, "field 'refreshListView'", PullToRefreshListView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyLayout'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_btn, "method 'onClick'");
    editBtn = view;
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
    MailManagerAty target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
    target.emptyTv = null;

    editBtn.setOnClickListener(null);
    editBtn = null;
  }
}
