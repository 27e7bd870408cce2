/*
 * Connects the debug screen's layout to a DebugAty instance. The constructor looks up each view by
 * resource id in source and stores it in the matching DebugAty field. It also attaches listeners
 * that send clicks to target.onClick and checkbox changes to target.OnCheckedChanged. Every view
 * that gets a listener is also kept in one of this object's own fields, so unbind can detach that
 * listener later. The constructor must run on the UI thread before the activity reads any bound
 * field, and unbind works only once: it nulls every field set here and throws on a second call.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;

public class DebugAty_ViewBinding implements Unbinder {
  /**
   * Activity that receives both the views and the callbacks. unbind sets this to null, and that
   * null is how a second unbind call is detected.
   */
  private DebugAty target;

  /**
   * Views that got a listener in the constructor, held only so unbind can remove exactly those
   * listeners. The activity's own fields are cleared separately.
   */
  private View changeServerView;
  private View onlineCheckBoxView;
  private View statisticslView;
  private View statisticsModeCheckBoxView;
  private View debugRLytView;
  private View debugCheckBoxView;
  private View testModeCheckBoxView;
  private View releaseRLytView;
  private View checkboxReleaseView;
  private View updateRLytView;
  private View updateCheckBoxView;
  private View rLytErrlogView;
  private View errlogCheckboxView;
  private View videoTestRlytView;
  private View changeuidsCheckboxView;
  private View submitTvView;
  /**
   * Views bound only for their click handler, with no DebugAty field, numbered in binding order:
   * clear_local_data, rlyt_version_test, tv_stutdy_title, update_rlyt_url, copy_user_device,
   * copy_umeng_device.
   */
  private View clickView1;
  private View clickView2;
  private View clickView3;
  private View clickView4;
  private View clickView5;
  private View clickView6;

  /**
   * source is the view tree searched for every id. Each required lookup throws
   * IllegalStateException if the id is absent or the view has the wrong type, and the quoted
   * string names the field or method in that error. The layout and this class must therefore
   * change together.
   */
  @UiThread
  public DebugAty_ViewBinding(final DebugAty target, View source) {
    this.target = target;

    // Scratch reference reused for every view that gets a listener. Each such view is found once
    // as a plain View, cast for the field if it has one, saved in a holder field, then given its
    // listener.
    View view;
    target.deviceTokenRlyt = Utils.findRequiredViewAsType(source, R.id.device_token_rlyt, "field 'deviceTokenRlyt'", RelativeLayout.class);
    target.umengDeviceTv = Utils.findRequiredViewAsType(source, R.id.tv_umeng_device, "field 'umengDeviceTv'", TextView.class);
    target.channelDevicelLyt = Utils.findRequiredViewAsType(source, R.id.channel_rlyt, "field 'channelDevicelLyt'", RelativeLayout.class);
    target.channelTextView = Utils.findRequiredViewAsType(source, R.id.tv_umeng_channel, "field 'channelTextView'", TextView.class);
    // updateTextView is the TextView with id tv_check_version, and field names often differ from
    // ids in this class, so trace views by their R.id value rather than by field name.
    target.updateTextView = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'updateTextView'", TextView.class);
    // Clicks go through DebouncingOnClickListener, which ignores further clicks on any such
    // listener until the main thread has handled the current one, so a quick double tap runs
    // target.onClick once. One onClick serves every clickable view here, so DebugAty must tell
    // them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.changeserver_rlyt, "field 'changeServerRlyt' and method 'onClick'");
    target.changeServerRlyt = Utils.castView(view, R.id.changeserver_rlyt, "field 'changeServerRlyt'", RelativeLayout.class);
    changeServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.serverTv = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'serverTv'", TextView.class);
    target.onLineRlyt = Utils.findRequiredViewAsType(source, R.id.online_rlyt, "field 'onLineRlyt'", RelativeLayout.class);
    // Each checkbox forwards to OnCheckedChanged. Android calls this listener whenever the checked
    // state actually changes, including through setChecked from code, so state the activity sets
    // after binding also reaches OnCheckedChanged.
    view = Utils.findRequiredView(source, R.id.online_checkbox, "field 'onlineCheckBox' and method 'OnCheckedChanged'");
    target.onlineCheckBox = Utils.castView(view, R.id.online_checkbox, "field 'onlineCheckBox'", CheckBox.class);
    // The CompoundButton cast on the next line cannot throw, because castView just checked that
    // the view is a CheckBox, which extends CompoundButton.
    onlineCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_rlyt, "field 'statisticslLyt' and method 'onClick'");
    target.statisticslLyt = Utils.castView(view, R.id.statistics_rlyt, "field 'statisticslLyt'", RelativeLayout.class);
    statisticslView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_statistics_checkbox, "field 'statisticsModeCheckBox' and method 'OnCheckedChanged'");
    target.statisticsModeCheckBox = Utils.castView(view, R.id.test_statistics_checkbox, "field 'statisticsModeCheckBox'", CheckBox.class);
    statisticsModeCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_rlyt, "field 'debugRLyt' and method 'onClick'");
    target.debugRLyt = Utils.castView(view, R.id.debug_rlyt, "field 'debugRLyt'", RelativeLayout.class);
    debugRLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_debug, "field 'debugCheckBox' and method 'OnCheckedChanged'");
    target.debugCheckBox = Utils.castView(view, R.id.checkbox_debug, "field 'debugCheckBox'", CheckBox.class);
    debugCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    // Row layouts bound through findRequiredViewAsType, such as testModeRLyt, get no listener from
    // this class. Only the rows bound with a method name react to taps through onClick.
    target.testModeRLyt = Utils.findRequiredViewAsType(source, R.id.test_rlyt, "field 'testModeRLyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox_test, "field 'testModeCheckBox' and method 'OnCheckedChanged'");
    target.testModeCheckBox = Utils.castView(view, R.id.checkbox_test, "field 'testModeCheckBox'", CheckBox.class);
    testModeCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.released_rlyt, "field 'releaseRLyt' and method 'onClick'");
    target.releaseRLyt = Utils.castView(view, R.id.released_rlyt, "field 'releaseRLyt'", RelativeLayout.class);
    releaseRLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_released, "field 'checkboxRelease' and method 'OnCheckedChanged'");
    target.checkboxRelease = Utils.castView(view, R.id.checkbox_released, "field 'checkboxRelease'", CheckBox.class);
    checkboxReleaseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_rlyt, "field 'updateRLyt' and method 'onClick'");
    target.updateRLyt = Utils.castView(view, R.id.update_rlyt, "field 'updateRLyt'", RelativeLayout.class);
    updateRLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_update, "field 'updateCheckBox' and method 'OnCheckedChanged'");
    target.updateCheckBox = Utils.castView(view, R.id.checkbox_update, "field 'updateCheckBox'", CheckBox.class);
    updateCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_errlog, "field 'rLytErrlog' and method 'onClick'");
    target.rLytErrlog = Utils.castView(view, R.id.rlayout_errlog, "field 'rLytErrlog'", RelativeLayout.class);
    rLytErrlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_isshow_errlog, "field 'errlogCheckbox' and method 'OnCheckedChanged'");
    target.errlogCheckbox = Utils.castView(view, R.id.checkbox_isshow_errlog, "field 'errlogCheckbox'", CheckBox.class);
    errlogCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_video_test, "field 'videoTestRlyt' and method 'onClick'");
    target.videoTestRlyt = Utils.castView(view, R.id.rlyt_video_test, "field 'videoTestRlyt'", RelativeLayout.class);
    videoTestRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.videoTestTv = Utils.findRequiredViewAsType(source, R.id.tv_video_test, "field 'videoTestTv'", TextView.class);
    target.changeuidsRlyt = Utils.findRequiredViewAsType(source, R.id.changeuids_rlyt, "field 'changeuidsRlyt'", RelativeLayout.class);
    // The field changeuidsCheckbox is bound to checkbox_imitate_login, while changeuidsRlyt above
    // is a separate view from changeUidsRlyt below; they differ only in letter case.
    view = Utils.findRequiredView(source, R.id.checkbox_imitate_login, "field 'changeuidsCheckbox' and method 'OnCheckedChanged'");
    target.changeuidsCheckbox = Utils.castView(view, R.id.checkbox_imitate_login, "field 'changeuidsCheckbox'", CheckBox.class);
    changeuidsCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    // ClearableEditText is a project view; the lookup checks that edit_uid is an instance of it
    // and throws otherwise.
    target.changeUidsEdit = Utils.findRequiredViewAsType(source, R.id.edit_uid, "field 'changeUidsEdit'", ClearableEditText.class);
    target.changeUidsRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_change_uids, "field 'changeUidsRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // urlTestTv is bound to tv_update_version, while the clickable update_rlyt_url row further
    // down gets no field at all.
    target.urlTestTv = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'urlTestTv'", TextView.class);
    target.userDeviceRlyt = Utils.findRequiredViewAsType(source, R.id.userdevice_rlyt, "field 'userDeviceRlyt'", RelativeLayout.class);
    target.userDeviceTv = Utils.findRequiredViewAsType(source, R.id.tv_user_device, "field 'userDeviceTv'", TextView.class);
    target.debugTipTv = Utils.findRequiredViewAsType(source, R.id.tv_debug_tip, "field 'debugTipTv'", TextView.class);
    target.debugTestRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_debug_test, "field 'debugTestRlyt'", RelativeLayout.class);
    target.contentLlyt = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLlyt'", LinearLayout.class);
    // From here on, views are bound only for clicks. DebugAty holds no reference to them, so
    // clickView1 to clickView6 are the only handles unbind has for removing their listeners.
    view = Utils.findRequiredView(source, R.id.clear_local_data, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_version_test, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id is spelled tv_stutdy_title in the resources; renaming it means changing this R
    // reference and the layout together.
    view = Utils.findRequiredView(source, R.id.tv_stutdy_title, "method 'onClick'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_rlyt_url, "method 'onClick'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_user_device, "method 'onClick'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_umeng_device, "method 'onClick'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Copies target into a local and clears the field before any other step, so a second call finds
   * null and throws instead of touching views that were already detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    DebugAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any DebugAty code that dereferences these fields gets a NullPointerException, so
    // the activity must not use its views once unbind has run.
    target.deviceTokenRlyt = null;
    target.umengDeviceTv = null;
    target.channelDevicelLyt = null;
    target.channelTextView = null;
    target.updateTextView = null;
    target.changeServerRlyt = null;
    target.serverTv = null;
    target.onLineRlyt = null;
    target.onlineCheckBox = null;
    target.statisticslLyt = null;
    target.statisticsModeCheckBox = null;
    target.debugRLyt = null;
    target.debugCheckBox = null;
    target.testModeRLyt = null;
    target.testModeCheckBox = null;
    target.releaseRLyt = null;
    target.checkboxRelease = null;
    target.updateRLyt = null;
    target.updateCheckBox = null;
    target.rLytErrlog = null;
    target.errlogCheckbox = null;
    target.videoTestRlyt = null;
    target.videoTestTv = null;
    target.changeuidsRlyt = null;
    target.changeuidsCheckbox = null;
    target.changeUidsEdit = null;
    target.changeUidsRlyt = null;
    target.submitTv = null;
    target.urlTestTv = null;
    target.userDeviceRlyt = null;
    target.userDeviceTv = null;
    target.debugTipTv = null;
    target.debugTestRlyt = null;
    target.contentLlyt = null;

    // Removing each listener drops the view's reference to an anonymous listener that captures
    // target, so views that outlive this call no longer keep the activity reachable. The holder
    // fields are typed View, so the checkbox ones need the same CompoundButton cast as in the
    // constructor.
    changeServerView.setOnClickListener(null);
    changeServerView = null;
    ((CompoundButton) onlineCheckBoxView).setOnCheckedChangeListener(null);
    onlineCheckBoxView = null;
    statisticslView.setOnClickListener(null);
    statisticslView = null;
    ((CompoundButton) statisticsModeCheckBoxView).setOnCheckedChangeListener(null);
    statisticsModeCheckBoxView = null;
    debugRLytView.setOnClickListener(null);
    debugRLytView = null;
    ((CompoundButton) debugCheckBoxView).setOnCheckedChangeListener(null);
    debugCheckBoxView = null;
    ((CompoundButton) testModeCheckBoxView).setOnCheckedChangeListener(null);
    testModeCheckBoxView = null;
    releaseRLytView.setOnClickListener(null);
    releaseRLytView = null;
    ((CompoundButton) checkboxReleaseView).setOnCheckedChangeListener(null);
    checkboxReleaseView = null;
    updateRLytView.setOnClickListener(null);
    updateRLytView = null;
    ((CompoundButton) updateCheckBoxView).setOnCheckedChangeListener(null);
    updateCheckBoxView = null;
    rLytErrlogView.setOnClickListener(null);
    rLytErrlogView = null;
    ((CompoundButton) errlogCheckboxView).setOnCheckedChangeListener(null);
    errlogCheckboxView = null;
    videoTestRlytView.setOnClickListener(null);
    videoTestRlytView = null;
    ((CompoundButton) changeuidsCheckboxView).setOnCheckedChangeListener(null);
    changeuidsCheckboxView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    // The click-only views are detached last, in the same order they were bound.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
  }
}
