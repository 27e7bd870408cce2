/*
 * Binds FaceListAty's list, empty-state layout and empty-text view from source, with Butterknife's
 * Utils throwing if any of them is missing. unbind nulls all three fields; because it also clears
 * target, a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.licaieduplatform.R;

public class FaceListAty_ViewBinding implements Unbinder {
  private FaceListAty target;

  @UiThread
  public FaceListAty_ViewBinding(FaceListAty target, View source) {
    this.target = target;

    target.list_face = Utils.findRequiredViewAsType(source, R.id.list_face, "field 'list_face'", PullToRefreshListView.class);
    // Stored as a plain View, so no type check is made on the empty layout.
    target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.course_list_empty_Lyt, "field 'lLyt_shopcart_empty'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_face = null;
    target.lLyt_shopcart_empty = null;
    target.emptyTv = null;
  }
}
