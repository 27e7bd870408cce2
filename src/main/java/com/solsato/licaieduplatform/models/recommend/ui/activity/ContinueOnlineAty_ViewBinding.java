/*
 * Binds the activity's view fields: the constructor looks up each id in the source view and
 * assigns the view to the target, and unbind nulls the same fields. The required lookups throw
 * when an id is absent or, for the typed ones, when the view has another class, quoting the field
 * name in the message.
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

public class ContinueOnlineAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ContinueOnlineAty target;

  @UiThread
  public ContinueOnlineAty_ViewBinding(ContinueOnlineAty target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshScrollView.class);
    // Looked up as a plain View with no type check, matching the field's declared type.
    target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'numTv'", TextView.class);
    target.jinkuTxt = Utils.findRequiredViewAsType(source, R.id.tv_open_app, "field 'jinkuTxt'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'timeTv'", TextView.class);
    target.oneImg = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'oneImg'", ImageView.class);
    target.twoImg = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'twoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueOnlineAty target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.view_list_empty = null;
    target.numTv = null;
    target.jinkuTxt = null;
    target.timeTv = null;
    target.oneImg = null;
    target.twoImg = null;
  }
}
