/*
 * Looks up nine views in a source view and assigns them to fields of TopInformationAty; unbind
 * sets the same nine fields back to null. Some field names differ from their ids:
 * lLyt_shopcart_empty comes from course_list_empty_Lyt, and topAllrRlyt from top_all_rRlyt. No
 * click listeners are attached.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TopInformationAty_ViewBinding implements Unbinder {
  private TopInformationAty target;

  @UiThread
  public TopInformationAty_ViewBinding(TopInformationAty target, View source) {
    this.target = target;

    target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.course_list_empty_Lyt, "field 'lLyt_shopcart_empty'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTv'", TextView.class);
    target.scroll_recommend = Utils.findRequiredViewAsType(source, R.id.scroll_recommend, "field 'scroll_recommend'", PullToRefreshListView.class);
    target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.headerrlyt, "field 'headerrlyt'", RelativeLayout.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.moreImgbtn = Utils.findRequiredViewAsType(source, R.id.moreImgbtn, "field 'moreImgbtn'", ImageButton.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.headerTitleTv, "field 'headerTitleTv'", TextView.class);
    target.topAllrRlyt = Utils.findRequiredView(source, R.id.top_all_rRlyt, "field 'topAllrRlyt'");
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopInformationAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the fields again.
    this.target = null;

    target.lLyt_shopcart_empty = null;
    target.emptyTv = null;
    target.scroll_recommend = null;
    target.headerrlyt = null;
    target.backImgBtn = null;
    target.moreImgbtn = null;
    target.headerTitleTv = null;
    target.topAllrRlyt = null;
    target.topImg = null;
  }
}
