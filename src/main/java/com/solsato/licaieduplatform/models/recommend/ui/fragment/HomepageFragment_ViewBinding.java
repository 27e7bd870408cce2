/*
 * Connects HomepageFragment to its layout. The constructor finds each view by id, assigns it to
 * the fragment's field and sends every clickable view's clicks to the fragment's single onClick.
 * Views that take clicks are also kept in this object's own fields, so unbind can null the
 * fragment's fields and remove the listeners it installed. A lookup throws when a required id is
 * absent or the view's type does not match. unbind may run once, and a second call throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * One field for each of the eleven views given a click listener; they exist so unbind can remove
   * each listener.
   */
  private View menuImgView;

  private View clockImgBtnView;

  private View msgTvView;

  private View tagTvView;

  private View dateTvView;

  private View scannerTvView;

  private View windowRLytView;

  private View giftImgView;

  private View retryClickView;

  private View sideTvView;

  private View bottomTvView;

  @UiThread
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    target.tabRLyt = Utils.findRequiredViewAsType(source, R.id.tabRLyt, "field 'tabRLyt'", RelativeLayout.class);
    View view;
    // The description text names both the field and the handler and appears in the error if the id
    // is missing; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.menu_img, "field 'menuImg' and method 'onClick'");
    target.menuImg = Utils.castView(view, R.id.menu_img, "field 'menuImg'", ImageView.class);
    menuImgView = view;
    // DebouncingOnClickListener passes one click and ignores further clicks until it re-enables
    // itself on a later main-thread post, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler calls the same onClick, so HomepageFragment has to tell the source apart
        // by view id, such as R.id.menu_img here.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sign, "field 'clockImgBtn' and method 'onClick'");
    target.clockImgBtn = Utils.castView(view, R.id.image_sign, "field 'clockImgBtn'", ImageButton.class);
    clockImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_magpie_message, "field 'msgTv' and method 'onClick'");
    target.msgTv = Utils.castView(view, R.id.btn_magpie_message, "field 'msgTv'", ImageButton.class);
    msgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without click handling are not kept here, since unbind only has to null the
    // fragment's fields for them.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.tv_tag_top, "field 'tagTv' and method 'onClick'");
    target.tagTv = Utils.castView(view, R.id.tv_tag_top, "field 'tagTv'", TextView.class);
    tagTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toprRlyt = Utils.findRequiredViewAsType(source, R.id.toprRlyt, "field 'toprRlyt'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_magpie_date, "field 'dateTv' and method 'onClick'");
    target.dateTv = Utils.castView(view, R.id.tv_magpie_date, "field 'dateTv'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_magpie_scanner, "field 'scannerTv' and method 'onClick'");
    target.scannerTv = Utils.castView(view, R.id.tv_magpie_scanner, "field 'scannerTv'", TextView.class);
    scannerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_out, "field 'windowRLyt' and method 'onClick'");
    target.windowRLyt = Utils.castView(view, R.id.rl_out, "field 'windowRLyt'", RelativeLayout.class);
    windowRLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The radio groups and buttons are only looked up and typed; any selection handling must be
    // set up by the fragment itself.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.mRadioGroup1, "field 'mRadioGroup1'", RadioGroup.class);
    target.radioButtonOne = Utils.findRequiredViewAsType(source, R.id.radioButton_one, "field 'radioButtonOne'", RadioButton.class);
    target.radioButtonTwo = Utils.findRequiredViewAsType(source, R.id.radioButton_two, "field 'radioButtonTwo'", RadioButton.class);
    target.radioButtonThree = Utils.findRequiredViewAsType(source, R.id.radioButton_three, "field 'radioButtonThree'", RadioButton.class);
    target.radioButtonFour = Utils.findRequiredViewAsType(source, R.id.radioButton_four, "field 'radioButtonFour'", RadioButton.class);
    target.radioButtonFive = Utils.findRequiredViewAsType(source, R.id.radioButton_five, "field 'radioButtonFive'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.giftImg, "field 'giftImg' and method 'onClick'");
    target.giftImg = Utils.castView(view, R.id.giftImg, "field 'giftImg'", ImageView.class);
    giftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_wet, image_suspension and tv_magpie_search get a click handler but no field on the target, so only this
    // binding holds them.
    view = Utils.findRequiredView(source, R.id.rl_wet, "method 'onClick'");
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_suspension, "method 'onClick'");
    sideTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_magpie_search, "method 'onClick'");
    bottomTvView = view;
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
    // target is read into a local so the field can be cleared before the nulling below; a second
    // call finds null and throws.
    HomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding on to the views after unbinding.
    target.tabRLyt = null;
    target.menuImg = null;
    target.clockImgBtn = null;
    target.msgTv = null;
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.failedLyt = null;
    target.tagTv = null;
    target.toprRlyt = null;
    target.dateTv = null;
    target.scannerTv = null;
    target.windowRLyt = null;
    target.mRadioGroup = null;
    target.mRadioGroup1 = null;
    target.radioButtonOne = null;
    target.radioButtonTwo = null;
    target.radioButtonThree = null;
    target.radioButtonFour = null;
    target.radioButtonFive = null;
    target.giftImg = null;

    // Each kept view has its listener removed, since that listener reaches the fragment through
    // the captured target.
    menuImgView.setOnClickListener(null);
    menuImgView = null;
    clockImgBtnView.setOnClickListener(null);
    clockImgBtnView = null;
    msgTvView.setOnClickListener(null);
    msgTvView = null;
    tagTvView.setOnClickListener(null);
    tagTvView = null;
    dateTvView.setOnClickListener(null);
    dateTvView = null;
    scannerTvView.setOnClickListener(null);
    scannerTvView = null;
    windowRLytView.setOnClickListener(null);
    windowRLytView = null;
    giftImgView.setOnClickListener(null);
    giftImgView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    sideTvView.setOnClickListener(null);
    sideTvView = null;
    bottomTvView.setOnClickListener(null);
    bottomTvView = null;
  }
}
