package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds TopMoreFragment's list, header and empty view; unbind() clears the same five fields.
 */
public class TopMoreFragment_ViewBinding implements Unbinder {
  private TopMoreFragment target;

  @UiThread
  public TopMoreFragment_ViewBinding(TopMoreFragment target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview_top_more, "field 'refreshListView'", PullToRefreshListView.class);
    target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.headerrlyt, "field 'headerrlyt'", RelativeLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.headertitle_tv, "field 'headerTitleTv'", TextView.class);
    target.moreImgbtn = Utils.findRequiredViewAsType(source, R.id.more_imgbtn, "field 'moreImgbtn'", ImageButton.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.rlty_empty_recommend, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.headerrlyt = null;
    target.headerTitleTv = null;
    target.moreImgbtn = null;
    target.emptyLayout = null;
  }
}
