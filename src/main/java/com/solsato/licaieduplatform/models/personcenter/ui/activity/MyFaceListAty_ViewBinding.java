/*
 * Butterknife binding for MyFaceListAty: the constructor looks up the list, the empty-state layout
 * and its text view under the given root and assigns them to the activity's fields, failing if an
 * id is missing. unbind nulls those fields.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyFaceListAty_ViewBinding implements Unbinder {
  private MyFaceListAty target;

  @UiThread
  public MyFaceListAty_ViewBinding(MyFaceListAty target, View source) {
    this.target = target;

    target.list_face = Utils.findRequiredViewAsType(source, R.id.list_face, "field 'list_face'", PullToRefreshListView.class);
    target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFaceListAty target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_face = null;
    target.lLyt_shopcart_empty = null;
    target.emptyTv = null;
  }
}
