/*
 * Binds the pull-to-refresh list and the empty-state view from the layout into MessageNoticeAty's
 * fields, and sets both back to null on unbind. findRequiredView fails with the quoted field name
 * when an id is absent, and castView checks that the list has the expected type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageNoticeAty$$ViewBinder<T extends com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageNoticeAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_inform_list, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.message_inform_list, "field 'refreshListView'");
    // The empty-state view is kept as a plain View, so it needs no cast.
    target.msgEmptyILyt = finder.findRequiredView(source, R.id.view_list_empty, "field 'msgEmptyILyt'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.msgEmptyILyt = null;
  }
}
