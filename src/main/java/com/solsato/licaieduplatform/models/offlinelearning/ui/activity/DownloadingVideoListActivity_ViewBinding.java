/*
 * Connects the views of the downloaded-video list screen to the fields of a
 * DownloadingVideoListActivity, and routes clicks on three of them to its onClick. The constructor
 * finds each view by id in source, stores it in the activity, and attaches a debouncing listener
 * to the clickable views. It keeps its own references to those three views so that unbind can
 * detach their listeners later. unbind works only once: it clears the target, nulls every activity
 * field the constructor set, then removes the listeners.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class DownloadingVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is detected.
   */
  private DownloadingVideoListActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first yet still needs these
   * views to detach their listeners.
   */
  private View delVideoTxtView;
  private View pageClickView;
  private View delAllClickView;

  @UiThread
  public DownloadingVideoListActivity_ViewBinding(final DownloadingVideoListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the requested class;
    // the quoted text names the field in that error.
    target.downloadedVideosListview = Utils.findRequiredViewAsType(source, R.id.downloaded_videos_listview, "field 'downloadedVideosListview'", ListView.class);
    target.delVideosLLyt = Utils.findRequiredViewAsType(source, R.id.del_videos_l_lyt, "field 'delVideosLLyt'", LinearLayout.class);
    target.delCheckBox = Utils.findRequiredViewAsType(source, R.id.del_chk_box, "field 'delCheckBox'", CheckBox.class);
    target.delAllTv = Utils.findRequiredViewAsType(source, R.id.del_all_tv, "field 'delAllTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.cache_line, "field 'lineView'");
    View view;
    // This view is both a field and a click source, so it is found once and then cast, instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.del_video_recorde, "field 'delVideoTxt' and method 'onClick'");
    target.delVideoTxt = Utils.castView(view, R.id.del_video_recorde, "field 'delVideoTxt'", TextView.class);
    delVideoTxtView = view;
    // The listener captures target, so it keeps the activity reachable until unbind removes it;
    // all three listeners call the same onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'emptyTv'", TextView.class);
    target.networkTipsTxt = Utils.findRequiredViewAsType(source, R.id.tv_network_tips, "field 'networkTipsTxt'", TextView.class);
    target.networkTipsLl = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'networkTipsLl'", RelativeLayout.class);
    target.setttingTv = Utils.findRequiredViewAsType(source, R.id.setting_tv, "field 'setttingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'onClick'");
    pageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_check_layout, "method 'onClick'");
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
    DownloadingVideoListActivity target = this.target;
    // A second call fails here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedVideosListview = null;
    target.delVideosLLyt = null;
    target.delCheckBox = null;
    target.delAllTv = null;
    target.lineView = null;
    target.delVideoTxt = null;
    target.noData = null;
    target.emptyTv = null;
    target.networkTipsTxt = null;
    target.networkTipsLl = null;
    target.setttingTv = null;

    delVideoTxtView.setOnClickListener(null);
    delVideoTxtView = null;
    pageClickView.setOnClickListener(null);
    pageClickView = null;
    delAllClickView.setOnClickListener(null);
    delAllClickView = null;
  }
}
