/*
 * Connects VideoModuleListActivity to its layout: each required view is found by id and stored in
 * the activity's fields. Clicks on the select-all checkbox, edit button, select-all row and delete
 * button go to the activity's onClick through debouncing listeners. unbind clears those fields and
 * listeners and may be called only once.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class VideoModuleListActivity_ViewBinding implements Unbinder {
  private VideoModuleListActivity target;

  @UiThread
  public VideoModuleListActivity_ViewBinding(VideoModuleListActivity target, View source) {
    this.target = target;

    target.downloadedVideosListview = Utils.findRequiredViewAsType(source, R.id.downloaded_videos_listview, "field 'downloadedVideosListview'", ListView.class);
    target.delVideosLLyt = Utils.findRequiredViewAsType(source, R.id.del_lly, "field 'delVideosLLyt'", LinearLayout.class);
    // The checkbox is both a bound field and a click source, so its raw view is also kept here to
    // detach the listener in unbind.
    delCheckBoxView = Utils.findRequiredView(source, R.id.del_all_checkbox, "field 'delCheckBox' and method 'onClick'");
    target.delCheckBox = Utils.castView(delCheckBoxView, R.id.del_all_checkbox, "field 'delCheckBox'", CheckBox.class);
    delCheckBoxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.delAllTv = Utils.findRequiredViewAsType(source, R.id.del_all_tv, "field 'delAllTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
    // The edit button is only wired for clicks here; the activity's editTv field is not assigned
    // by this binding.
    editTvView = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
    editTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    selectAllView = Utils.findRequiredView(source, R.id.select_all_lly, "method 'onClick'");
    selectAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    delTvView = Utils.findRequiredView(source, R.id.del_tv, "method 'onClick'");
    delTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoModuleListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be released once bindings are cleared.
    target.downloadedVideosListview = null;
    target.delVideosLLyt = null;
    target.delCheckBox = null;
    target.delAllTv = null;
    target.lineView = null;

    delCheckBoxView.setOnClickListener(null);
    delCheckBoxView = null;
    editTvView.setOnClickListener(null);
    editTvView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }

  /**
   * The four click-source views are held only so unbind can remove their listeners.
   */
  private View delCheckBoxView;

  private View editTvView;

  private View selectAllView;

  private View delTvView;
}
