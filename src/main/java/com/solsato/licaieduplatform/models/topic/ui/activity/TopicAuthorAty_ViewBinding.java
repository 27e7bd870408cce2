/*
 * Binds TopicAuthorAty's views. The constructor looks up each view by id in source, casts it and
 * stores it in the activity's fields. The back button gets a debounced click listener that
 * forwards to target.onClick. unbind nulls those fields and removes the listener, and it can run
 * only once.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 话题作者
 */
public class TopicAuthorAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; the null check on it rejects a second unbind.
   */
  private TopicAuthorAty target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View detailHeaderBackView;

  @UiThread
  public TopicAuthorAty_ViewBinding(final TopicAuthorAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.headerrlyt, "field 'headerrlyt'", RelativeLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", ImageView.class);
    // One lookup serves both the field and the click listener, so the raw view is cast separately.
    view = Utils.findRequiredView(source, R.id.detail_header_back, "field 'detailHeaderBack' and method 'onClick'");
    target.detailHeaderBack = Utils.castView(view, R.id.detail_header_back, "field 'detailHeaderBack'", ImageButton.class);
    detailHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAuthorAty target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
    target.headerrlyt = null;
    target.headerTitleTv = null;
    target.headerImg = null;
    target.detailHeaderBack = null;

    detailHeaderBackView.setOnClickListener(null);
    detailHeaderBackView = null;
  }
}
