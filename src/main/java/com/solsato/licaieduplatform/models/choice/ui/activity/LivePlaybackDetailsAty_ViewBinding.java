/*
 * Binds the views of LivePlaybackDetailsAty for ButterKnife: the constructor finds each view by id
 * in source, stores it in the matching field of the activity, and routes clicks on batchDownload
 * and mArrowsDownImg to onViewClicked. unbind clears those fields and click listeners and may be
 * called only once, since a second call throws.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

/** LivePlaybackDetailsAty的View注解 */
public class LivePlaybackDetailsAty_ViewBinding implements Unbinder {
  private LivePlaybackDetailsAty target;

  /**
   * Kept so unbind can detach the listeners from the clickable views.
   */
  private View batchDownloadView;
  private View backView;

  @UiThread
  public LivePlaybackDetailsAty_ViewBinding(LivePlaybackDetailsAty target, View source) {
    this.target = target;
    View view;
    // Throws with a message naming the field if the id is missing or the view is of another type.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.playerLayout, "field 'playerLayout'", RelativeLayout.class);
    target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.mBVideoView, "field 'mBVideoView'", BDCloudVideoView.class);
    target.mModuleTabsLyt = Utils.findRequiredViewAsType(source, R.id.module_tabs_layout, "field 'mModuleTabsLyt'", LinearLayout.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'sizeTv'", TextView.class);
    target.alreadyStudyTv = Utils.findRequiredViewAsType(source, R.id.alreadyStudyTv, "field 'alreadyStudyTv'", TextView.class);
    target.validTimeTv = Utils.findRequiredViewAsType(source, R.id.validTimeTv, "field 'validTimeTv'", TextView.class);
    // Fetched as a plain view first so the same instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.batchDownload, "field 'batchDownload' and method 'onViewClicked'");
    target.batchDownload = Utils.castView(view, R.id.batchDownload, "field 'batchDownload'", TextView.class);
    batchDownloadView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    // This view gets only a click handler and no field, and it is kept as backView.
    view = Utils.findRequiredView(source, R.id.mArrowsDownImg, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlaybackDetailsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerLayout = null;
    target.mBVideoView = null;
    target.mModuleTabsLyt = null;
    target.sizeTv = null;
    target.alreadyStudyTv = null;
    target.validTimeTv = null;
    target.batchDownload = null;
    target.mListView = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    batchDownloadView.setOnClickListener(null);
    batchDownloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
