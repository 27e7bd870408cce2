/*
 * Connects HomePageAty's layout to the activity. The constructor looks up each view by id, stores
 * it into the activity's fields and routes clicks from six views to the activity's OnClick. unbind
 * reverses this once, clearing the fields and detaching the listeners. The constructor needs the
 * layout already present under source, and unbind may only follow a successful construction.
 */
package com.solsato.licaieduplatform.models.navigation.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class HomePageAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private HomePageAty target;

  /**
   * Click views are kept here only so unbind can detach their listeners.
   */
  private View btnRecommendView;

  private View btnBoutiqueView;

  private View btnStudyView;

  private View btnPersonCenterView;

  private View assistantContentView;

  private View assistantCloseView;

  @UiThread
  public HomePageAty_ViewBinding(HomePageAty target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", RadioGroup.class);
    // The four navigation buttons are both stored as fields and wired to OnClick, which must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_recommend, "field 'btnRecommend' and method 'OnClick'");
    target.btnRecommend = Utils.castView(view, R.id.btn_recommend, "field 'btnRecommend'", RadioButton.class);
    btnRecommendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so OnClick sees one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boutique, "field 'btnBoutique' and method 'OnClick'");
    target.btnBoutique = Utils.castView(view, R.id.btn_boutique, "field 'btnBoutique'", RadioButton.class);
    btnBoutiqueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_study, "field 'btnStudy' and method 'OnClick'");
    target.btnStudy = Utils.castView(view, R.id.btn_study, "field 'btnStudy'", RadioButton.class);
    btnStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_center, "field 'btnPersonCenter' and method 'OnClick'");
    target.btnPersonCenter = Utils.castView(view, R.id.btn_person_center, "field 'btnPersonCenter'", RadioButton.class);
    btnPersonCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.homePlayBtn = Utils.findRequiredViewAsType(source, R.id.home_play_btn, "field 'homePlayBtn'", ImageButton.class);
    target.newImg = Utils.findRequiredViewAsType(source, R.id.new_img, "field 'newImg'", ImageView.class);
    target.assistantLayout = Utils.findRequiredViewAsType(source, R.id.assistant_layout, "field 'assistantLayout'", LinearLayout.class);
    target.shadowBg = Utils.findRequiredViewAsType(source, R.id.shadow_bg, "field 'shadowBg'", TextView.class);
    // The assistant button and its close control are only wired for clicks; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.assistant_btn, "method 'OnClick'");
    assistantContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_close, "method 'OnClick'");
    assistantCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageAty target = this.target;
    // A second call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.btnRecommend = null;
    target.btnBoutique = null;
    target.btnStudy = null;
    target.btnPersonCenter = null;
    target.homePlayBtn = null;
    target.newImg = null;
    target.assistantLayout = null;
    target.shadowBg = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // click handlers.
    btnRecommendView.setOnClickListener(null);
    btnRecommendView = null;
    btnBoutiqueView.setOnClickListener(null);
    btnBoutiqueView = null;
    btnStudyView.setOnClickListener(null);
    btnStudyView = null;
    btnPersonCenterView.setOnClickListener(null);
    btnPersonCenterView = null;
    assistantContentView.setOnClickListener(null);
    assistantContentView = null;
    assistantCloseView.setOnClickListener(null);
    assistantCloseView = null;
  }
}
