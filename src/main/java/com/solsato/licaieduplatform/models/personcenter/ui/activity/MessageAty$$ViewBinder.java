/*
 * Binds MessageAty's message list, empty-state layout and empty-text view by resource id, casting
 * the list and the text view to their field types. Unbind clears the same three fields.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;

public class MessageAty$$ViewBinder<T extends MessageAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error ButterKnife raises when a required view is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.message_list, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.message_list, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.view_list_empty, "field 'msgEmptyILyt'");
    // msgEmptyILyt is a plain View, so it is assigned without a cast.
    target.msgEmptyILyt = view;
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_txt, "field 'emptyTv'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.msgEmptyILyt = null;
    target.emptyTv = null;
  }
}
