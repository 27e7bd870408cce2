/*
 * Binds MessageInformAty's pull-to-refresh message list and its empty-state layout by resource id.
 * Unbind sets both fields back to null.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;

public class MessageInformAty$$ViewBinder<T extends MessageInformAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_inform_list, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.message_inform_list, "field 'refreshListView'");
    // The empty layout is stored as a plain View with no cast; its reload button is looked up
    // later by the activity.
    view = finder.findRequiredView(source, R.id.view_list_empty, "field 'msgEmptyILyt'");
    target.msgEmptyILyt = view;
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.msgEmptyILyt = null;
  }
}
