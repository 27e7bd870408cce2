/*
 * Binds a JCSPDetailActivity to four views of its layout and one click handler. The constructor
 * fills the activity's fields by id and routes clicks on the retry view to the activity's
 * onClick(View). unbind() undoes both, and may run only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.recommend.ui.view.JCSPMediaController;

public class JCSPDetailActivity_ViewBinding implements Unbinder {
  private JCSPDetailActivity target;

  /**
   * Holds the view found at R.id.seo_retry, kept only so unbind() can remove its click listener;
   * the activity has no field for it.
   */
  private View suspendBtnView;

  @UiThread
  public JCSPDetailActivity_ViewBinding(final JCSPDetailActivity target, View source) {
    this.target = target;

    View view;
    // failedLayout and viewContainer are taken as plain View. The video view and media controller
    // must be of the given classes, or the lookup throws IllegalStateException.
    target.failedLayout = Utils.findRequiredView(source, R.id.failed_ly, "field 'failedLayout'");
    target.viewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.videlView = Utils.findRequiredViewAsType(source, R.id.bc_vv, "field 'videlView'", BDCloudVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", JCSPMediaController.class);
    view = Utils.findRequiredView(source, R.id.seo_retry, "method 'onClick'");
    suspendBtnView = view;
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
    JCSPDetailActivity target = this.target;
    // A null target means unbind() has already run, so a second call throws instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failedLayout = null;
    target.viewContainer = null;
    target.videlView = null;
    target.mMediaController = null;

    // Detaching the listener drops the reference from the retry view back to the activity through
    // the captured target.
    suspendBtnView.setOnClickListener(null);
    suspendBtnView = null;
  }
}
