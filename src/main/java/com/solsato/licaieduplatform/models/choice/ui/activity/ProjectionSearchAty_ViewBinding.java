/*
 * Binds ProjectionSearchAty's views by id and wires its clicks. The constructor assigns six view
 * fields, failing if a required view is missing or of the wrong type. It routes clicks on the
 * refresh, Wi-Fi settings and search views to the activity's OnClick through debouncing listeners.
 * Those three clickable views are also kept here, so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class ProjectionSearchAty_ViewBinding implements Unbinder {
  private ProjectionSearchAty target;

  private View viewRefreshImg;

  private View viewGoWifiSettings;

  private View viewSearchImg;

  @UiThread
  public ProjectionSearchAty_ViewBinding(final ProjectionSearchAty target, View source) {
    this.target = target;

    View view;
    target.searchTip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'searchTip'", TextView.class);
    target.curWifi = Utils.findRequiredViewAsType(source, R.id.cur_wifi, "field 'curWifi'", TextView.class);
    // refresh_img is both a field and a click source, so one lookup serves both, and the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'refreshImg' and method 'OnClick'");
    target.refreshImg = Utils.castView(view, R.id.refresh_img, "field 'refreshImg'", ImageView.class);
    viewRefreshImg = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a rapid double tap normally reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'noResultLayout'", RelativeLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    // go_wifi_settings and search_img have no fields in the activity; only their listeners are
    // bound, and the views are held here for unbind.
    view = Utils.findRequiredView(source, R.id.go_wifi_settings, "method 'OnClick'");
    viewGoWifiSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'OnClick'");
    viewSearchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectionSearchAty target = this.target;
    // unbind may run only once; a second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTip = null;
    target.curWifi = null;
    target.refreshImg = null;
    target.mProgressBar = null;
    target.noResultLayout = null;
    target.resultLayout = null;

    // The listeners are removed because each anonymous listener captured target, and leaving them
    // attached would keep the activity reachable from these views.
    viewRefreshImg.setOnClickListener(null);
    viewRefreshImg = null;
    viewGoWifiSettings.setOnClickListener(null);
    viewGoWifiSettings = null;
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
  }
}
