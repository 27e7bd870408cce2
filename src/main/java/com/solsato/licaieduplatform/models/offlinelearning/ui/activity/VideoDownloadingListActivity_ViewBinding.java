/*
 * Connects the views of the in-progress download list screen to the fields of a
 * VideoDownloadingListActivity, and routes clicks on four of them to its single onClick. The
 * constructor looks up each view by id in source, stores it in the activity, and gives the
 * clickable ones a debouncing listener. It keeps its own references to those four views so that
 * unbind can detach their listeners. unbind can run once: it clears target, nulls every activity
 * field set here, then removes the listeners.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class VideoDownloadingListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value here means the bindings were already cleared.
   */
  private VideoDownloadingListActivity target;

  /**
   * One field per view that got a listener, so unbind can still reach each view after the
   * activity's fields are cleared.
   */
  private View continueDownloadView;
  private View delVideoTxtView;
  private View pageClickView;
  private View delAllClickView;

  @UiThread
  public VideoDownloadingListActivity_ViewBinding(final VideoDownloadingListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is of another class; the
    // quoted text names the field in the error.
    target.downloadedVideosListview = Utils.findRequiredViewAsType(source, R.id.downloadedVideos_listview, "field 'downloadedVideosListview'", ListView.class);
    target.delVideosLLyt = Utils.findRequiredViewAsType(source, R.id.del_videos_l_lyt, "field 'delVideosLLyt'", LinearLayout.class);
    View view;
    // This view is both a field and a click source, so it is found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.continue_downloading_txt, "field 'continueDownload' and method 'onClick'");
    target.continueDownload = Utils.castView(view, R.id.continue_downloading_txt, "field 'continueDownload'", TextView.class);
    continueDownloadView = view;
    // Butter Knife's debounce flag is shared by every DebouncingOnClickListener, so a second tap
    // on any listed view is dropped until the main thread re-enables clicks after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_video_txt, "field 'delVideoTxt' and method 'onClick'");
    target.delVideoTxt = Utils.castView(view, R.id.del_video_txt, "field 'delVideoTxt'", TextView.class);
    delVideoTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.continueDownloadLl = Utils.findRequiredViewAsType(source, R.id.continue_downloading_ll, "field 'continueDownloadLl'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.networkTipsTxt = Utils.findRequiredViewAsType(source, R.id.network_tips_txt, "field 'networkTipsTxt'", TextView.class);
    target.networkTipsLl = Utils.findRequiredViewAsType(source, R.id.network_tips_ll, "field 'networkTipsLl'", RelativeLayout.class);
    target.setttingTv = Utils.findRequiredViewAsType(source, R.id.settingTv, "field 'setttingTv'", TextView.class);
    target.delCheckBox = Utils.findRequiredViewAsType(source, R.id.del_check_box, "field 'delCheckBox'", CheckBox.class);
    target.delAllTv = Utils.findRequiredViewAsType(source, R.id.del_all_tv, "field 'delAllTv'", TextView.class);
    // Here the line view must be a TextView, or the lookup throws.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", TextView.class);
    target.continueDownloadImg = Utils.findRequiredViewAsType(source, R.id.continue_downloading_img, "field 'continueDownloadImg'", ImageView.class);
    // The edit and select-all views are bound only to onClick, so the activity has no field for
    // them and these binding fields are their only references here.
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
    pageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_box_layout, "method 'onClick'");
    delAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadingListActivity target = this.target;
    // A repeated call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedVideosListview = null;
    target.delVideosLLyt = null;
    target.continueDownload = null;
    target.delVideoTxt = null;
    target.continueDownloadLl = null;
    target.noData = null;
    target.emptyTv = null;
    target.networkTipsTxt = null;
    target.networkTipsLl = null;
    target.setttingTv = null;
    target.delCheckBox = null;
    target.delAllTv = null;
    target.lineView = null;
    target.continueDownloadImg = null;

    // Removing each listener drops its captured reference to the activity; the view fields are
    // nulled afterwards so the binding lets the views go as well.
    continueDownloadView.setOnClickListener(null);
    continueDownloadView = null;
    delVideoTxtView.setOnClickListener(null);
    delVideoTxtView = null;
    pageClickView.setOnClickListener(null);
    pageClickView = null;
    delAllClickView.setOnClickListener(null);
    delAllClickView = null;
  }
}
