/*
 * Connects the list screen's fields and click handlers to its layout. The constructor looks up
 * each required view in source, assigns three view fields on the target, and gives five views a
 * debounced listener that forwards to target.onClick. unbind undoes all of it.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AllContinuingEducationAty_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  private AllContinuingEducationAty target;

  /**
   * These clickable views are kept so unbind can detach their listeners.
   */
  private View viewBtnSearch;
  private View viewPopSwitchBtn;
  private View viewBtnUpload;
  private View viewFltCertification;
  private View viewAssistantBtn;

  @UiThread
  public AllContinuingEducationAty_ViewBinding(final AllContinuingEducationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the quoted name in the message.
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.assistantLayout = Utils.findRequiredViewAsType(source, R.id.assistant_layout, "field 'assistantLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewBtnSearch = view;
    // The debouncing listener drops clicks that follow another click too closely, so one tap
    // cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_switch_btn, "method 'onClick'");
    viewPopSwitchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_upload_btn, "method 'onClick'");
    viewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flt_certification, "method 'onClick'");
    viewFltCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_btn, "method 'onClick'");
    viewAssistantBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllContinuingEducationAty target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rLyt_search_empty = null;
    target.refreshListView = null;
    target.assistantLayout = null;

    // Removing the listeners stops the views from holding the target through their callbacks.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewPopSwitchBtn.setOnClickListener(null);
    viewPopSwitchBtn = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
    viewFltCertification.setOnClickListener(null);
    viewFltCertification = null;
    viewAssistantBtn.setOnClickListener(null);
    viewAssistantBtn = null;
  }
}
