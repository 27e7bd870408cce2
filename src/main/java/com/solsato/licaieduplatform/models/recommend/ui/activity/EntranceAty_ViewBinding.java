/*
 * Connects the ten bound views of EntranceAty's layout to its fields and nulls them all on unbind.
 * No click listeners are set, so unbind only has to clear fields.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class EntranceAty_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which makes a second unbind throw.
   */
  private EntranceAty target;

  @UiThread
  public EntranceAty_ViewBinding(EntranceAty target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different class than
    // the field.
    target.signState = Utils.findRequiredViewAsType(source, R.id.sign_state, "field 'signState'", TextView.class);
    target.showEntrance = Utils.findRequiredViewAsType(source, R.id.show_entrance, "field 'showEntrance'", TextView.class);
    target.entranceTitle = Utils.findRequiredViewAsType(source, R.id.entrance_title, "field 'entranceTitle'", TextView.class);
    target.entranceImg = Utils.findRequiredViewAsType(source, R.id.entrance_img, "field 'entranceImg'", ImageView.class);
    target.entranceName = Utils.findRequiredViewAsType(source, R.id.entrance_name, "field 'entranceName'", TextView.class);
    target.entranceNum = Utils.findRequiredViewAsType(source, R.id.entrance_num, "field 'entranceNum'", TextView.class);
    target.entranceTime = Utils.findRequiredViewAsType(source, R.id.entrance_time, "field 'entranceTime'", TextView.class);
    target.declareTip = Utils.findRequiredViewAsType(source, R.id.declare_tip, "field 'declareTip'", TextView.class);
    target.declareTipRlyt = Utils.findRequiredViewAsType(source, R.id.declare_tip_rlyt, "field 'declareTipRlyt'", RelativeLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceAty target = this.target;
    // Detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.signState = null;
    target.showEntrance = null;
    target.entranceTitle = null;
    target.entranceImg = null;
    target.entranceName = null;
    target.entranceNum = null;
    target.entranceTime = null;
    target.declareTip = null;
    target.declareTipRlyt = null;
    target.couponLayout = null;
  }
}
