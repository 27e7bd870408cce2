/*
 * Assigns TopicItemFragment's list, empty-state and progress views from its inflated layout by id,
 * and clears them again on unbind; no click listeners are wired here.
 */
package com.solsato.licaieduplatform.models.topic.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TopicItemFragment_ViewBinding implements Unbinder {
  private TopicItemFragment target;

  @UiThread
  public TopicItemFragment_ViewBinding(TopicItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the expected class,
    // quoting the field name.
    target.containerRLyt = Utils.findRequiredViewAsType(source, R.id.containerRLyt, "field 'containerRLyt'", RelativeLayout.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'refreshListView'", PullToRefreshListView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.base_empty_info_layout, "field 'emptyLayout'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.base_empty_info_txt, "field 'emptyTv'", TextView.class);
    target.progressRLyt = Utils.findRequiredViewAsType(source, R.id.topic_progress_rlyt, "field 'progressRLyt'", RelativeLayout.class);
    target.progressTxt = Utils.findRequiredViewAsType(source, R.id.topic_progress_second, "field 'progressTxt'", TextView.class);
    target.hideTxt = Utils.findRequiredViewAsType(source, R.id.topic_progress_hide, "field 'hideTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field makes a second call throw rather than
    // repeat.
    TopicItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerRLyt = null;
    // After this, refreshListView is null, which TopicFragment's success dialog checks before
    // scrolling.
    target.refreshListView = null;
    target.emptyLayout = null;
    target.emptyTv = null;
    target.progressRLyt = null;
    target.progressTxt = null;
    target.hideTxt = null;
  }
}
