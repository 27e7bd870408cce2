/*
 * Wires the views of a PracticalDetailAty layout into that activity's fields, and later clears
 * them. The constructor looks up each id under the given source view and casts it to the field's
 * type. If an id is missing, the lookup fails with the quoted field name. unbind then nulls the
 * same fields and drops the target, so it may run only once per binding.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

public class PracticalDetailAty_ViewBinding implements Unbinder {
  private PracticalDetailAty target;

  /**
   * The constructor must run after the layout has been inflated into source, because every lookup
   * searches only that view's tree.
   */
  @UiThread
  public PracticalDetailAty_ViewBinding(PracticalDetailAty target, View source) {
    this.target = target;

    target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mBVideoView'", BDCloudVideoView.class);
    target.playerImg = Utils.findRequiredViewAsType(source, R.id.iv_player_start, "field 'playerImg'", ImageView.class);
    // buyRlyt is bound as a plain View, so no cast is checked for it, unlike the typed lookups
    // around it.
    target.buyRlyt = Utils.findRequiredView(source, R.id.buy_rlyt, "field 'buyRlyt'");
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.txtBuyText, "field 'buyTv'", TextView.class);
    target.coustomServiceTv = Utils.findRequiredViewAsType(source, R.id.txt_online_coustom, "field 'coustomServiceTv'", TextView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_strip_home, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_daily_article, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalDetailAty target = this.target;
    // A second unbind finds target already null and throws, rather than silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are cleared, so any later call sees the binding as
    // already cleared.
    this.target = null;

    target.mBVideoView = null;
    target.playerImg = null;
    target.buyRlyt = null;
    target.buyTv = null;
    target.coustomServiceTv = null;
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
