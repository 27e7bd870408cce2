/*
 * Looks up the video_view view as a BDCloudVideoView into LandscapePlayerAty.mBVideoView, and
 * unbind sets that field back to null.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

public class LandscapePlayerAty_ViewBinding implements Unbinder {
  private LandscapePlayerAty target;

  @UiThread
  public LandscapePlayerAty_ViewBinding(LandscapePlayerAty target, View source) {
    this.target = target;

    target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mBVideoView'", BDCloudVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapePlayerAty target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBVideoView = null;
  }
}
