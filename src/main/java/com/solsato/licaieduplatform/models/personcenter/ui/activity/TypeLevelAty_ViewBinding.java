/*
 * Binds the views and the click handler of TypeLevelAty from a root view, and releases them again.
 * The constructor looks up each view by id and fails if one is missing or has the wrong type. It
 * wires btSidebarReferNet to the screen's onClick through a listener that ignores rapid repeat
 * clicks. unbind nulls the fields and removes the listener; it may run only once, and a second
 * call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;

public class TypeLevelAty_ViewBinding implements Unbinder {
  private TypeLevelAty target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View clickView;

  @UiThread
  public TypeLevelAty_ViewBinding(final TypeLevelAty target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.mSearchEdit, "field 'mSearchEdit'", ClearableEditText.class);
    target.codeSearchRlyt = Utils.findRequiredViewAsType(source, R.id.codeSearchRlyt, "field 'codeSearchRlyt'", RelativeLayout.class);
    target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.emptyTipTv, "field 'emptyTipTv'", TextView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", ListView.class);
    target.emptylLyt = Utils.findRequiredView(source, R.id.emptylLyt, "field 'emptylLyt'");
    view = Utils.findRequiredView(source, R.id.btSidebarReferNet, "method 'onClick'");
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
    TypeLevelAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call finds null and throws.
    this.target = null;

    target.mSearchEdit = null;
    target.codeSearchRlyt = null;
    target.emptyTipTv = null;
    target.refreshListView = null;
    target.emptylLyt = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
