/*
 * Binds the six view fields of ContinueLearningAty to views found by id under source, and clears
 * them in unbind. Butter Knife's findRequired calls throw an IllegalStateException naming the
 * field when an id is missing. The typed lookups also check the view class, so the layout ids must
 * match PullToRefreshScrollView, TextView and ImageView where the field types require them. The
 * empty view and the list container are bound as plain Views.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ContinueLearningAty_ViewBinding implements Unbinder {
  private ContinueLearningAty target;

  @UiThread
  public ContinueLearningAty_ViewBinding(ContinueLearningAty target, View source) {
    this.target = target;

    // The refreshLayout id fills the field named refreshListView.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshListView'", PullToRefreshScrollView.class);
    target.view_list_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'view_list_empty'");
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    target.onlineImg = Utils.findRequiredViewAsType(source, R.id.pic, "field 'onlineImg'", ImageView.class);
    target.jinkuTxt = Utils.findRequiredViewAsType(source, R.id.jinku, "field 'jinkuTxt'", TextView.class);
    // Bound as a plain View because bindContent looks up its children itself.
    target.listView = Utils.findRequiredView(source, R.id.list_layout, "field 'listView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueLearningAty target = this.target;
    // unbind may run once per binding, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.view_list_empty = null;
    target.contentTv = null;
    target.onlineImg = null;
    target.jinkuTxt = null;
    target.listView = null;
  }
}
