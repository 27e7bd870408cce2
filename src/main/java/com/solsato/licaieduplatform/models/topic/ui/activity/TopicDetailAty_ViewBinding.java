/*
 * Binds TopicDetailAty's list, empty layout, bottom bar and five clickable views. The constructor
 * finds each required view by id in source, stores the typed ones in the activity's fields, and
 * installs a debounced listener on each clickable view that forwards to target.onClick. onClick
 * must therefore tell the views apart by id. unbind clears those fields, detaches all five
 * listeners and nulls the kept views, and it works only once.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.view.View;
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
 * 话题详情页
 */
public class TopicDetailAty_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  private TopicDetailAty target;

  /**
   * The five view fields exist only so unbind can detach their listeners; the activity reaches the
   * text views through its own fields.
   */
  private View bottomCommentCountView;

  private View bottomLikeCountView;

  private View reportView;

  private View topShareView;

  private View topMoreView;

  @UiThread
  public TopicDetailAty_ViewBinding(final TopicDetailAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.plv_topic_detail_content, "field 'refreshListView'", PullToRefreshListView.class);
    target.emptylayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptylayout'");
    // The comment count, like count and report views are both fields and click sources, so each
    // lookup is cast and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.topic_detail_commet_count, "field 'bottomCommentCountTv' and method 'onClick'");
    target.bottomCommentCountTv = Utils.castView(view, R.id.topic_detail_commet_count, "field 'bottomCommentCountTv'", TextView.class);
    bottomCommentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_detail_like_count, "field 'bottomlikeCountTv' and method 'onClick'");
    target.bottomlikeCountTv = Utils.castView(view, R.id.topic_detail_like_count, "field 'bottomlikeCountTv'", TextView.class);
    bottomLikeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_detail_reoport, "field 'reportTv' and method 'onClick'");
    target.reportTv = Utils.castView(view, R.id.tv_topic_detail_reoport, "field 'reportTv'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain layout reference with no click handling.
    target.bottomlLyt = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomlLyt'", RelativeLayout.class);
    // The empty-state refresh and more buttons get no field. Only the view is kept here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_default_empty_refresh, "method 'onClick'");
    topShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Lookup fails if iv_head_btn_right is missing from the layout, even though it has no field.
    view = Utils.findRequiredView(source, R.id.iv_head_btn_right, "method 'onClick'");
    topMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Fields are cleared before listeners are detached. Neither step reads the other, so the order
   * does not affect the result.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptylayout = null;
    target.bottomCommentCountTv = null;
    target.bottomlikeCountTv = null;
    target.reportTv = null;
    target.bottomlLyt = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    bottomCommentCountView.setOnClickListener(null);
    bottomCommentCountView = null;
    bottomLikeCountView.setOnClickListener(null);
    bottomLikeCountView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    topShareView.setOnClickListener(null);
    topShareView = null;
    topMoreView.setOnClickListener(null);
    topMoreView = null;
  }
}
