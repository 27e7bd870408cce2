/*
 * Connects VideoTestAty to its layout. The constructor looks up the video view, list and tab panel
 * by id, failing if any is missing or of the wrong type, and routes clicks on the collection view
 * to onViewClicked. unbind reverses this once.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

public class VideoTestAty_ViewBinding implements Unbinder {
  private VideoTestAty target;

  private View collectionView;

  @UiThread
  public VideoTestAty_ViewBinding(final VideoTestAty target, View source) {
    this.target = target;

    View view;
    target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.rice_player, "field 'mBVideoView'", BDCloudVideoView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.video_list_lyt, "field 'mListView'", ListView.class);
    target.mModuleTabsLyt = Utils.findRequiredViewAsType(source, R.id.module_tabs_lyt, "field 'mModuleTabsLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collection_lyt, "method 'onViewClicked'");
    collectionView = view;
    // Repeated clicks are filtered here before onViewClicked applies its own 1000 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTestAty target = this.target;
    // A second unbind throws, because the first clears target. The fields are nulled so the
    // binding no longer holds the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBVideoView = null;
    target.mListView = null;
    target.mModuleTabsLyt = null;

    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
