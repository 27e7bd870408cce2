/*
 * Binds OrganizationAty's list, empty-tip, search field and search layout from a root view, and
 * forwards clicks on search_tv and edit_tv to the activity's single onClick. The constructor does
 * all lookups and attaches the listeners. unbind then clears those fields and detaches the
 * listeners, and it may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrganizationAty_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind nulls it first, so a second call hits the
   * null check and throws.
   */
  private OrganizationAty target;

  /**
   * Kept so unbind can detach the listener; cancelSearchView does the same for edit_tv.
   */
  private View searchOrganizationView;

  private View cancelSearchView;

  @UiThread
  public OrganizationAty_ViewBinding(final OrganizationAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the type
    // differs, so layout and activity fields must match.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshLV, "field 'refreshListView'", PullToRefreshListView.class);
    target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'emptyTipTv'", TextView.class);
    target.emptylLyt = Utils.findRequiredView(source, R.id.empty_tip_lyt, "field 'emptylLyt'");
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", ClearableEditText.class);
    target.codeSearchRlyt = Utils.findRequiredViewAsType(source, R.id.code_search_rlyt, "field 'codeSearchRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    searchOrganizationView = view;
    // Both views call the same target.onClick, which must tell them apart by view id; the
    // debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyTipTv = null;
    target.emptylLyt = null;
    target.mSearchEdit = null;
    target.codeSearchRlyt = null;

    searchOrganizationView.setOnClickListener(null);
    searchOrganizationView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
