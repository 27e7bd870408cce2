/*
 * Shows the coupons that are waiting to be claimed by hosting a coupon list fragment from its
 * layout. The screen sets its title, finds the fragment by id, gives it page type "2" and starts
 * the load. Network replies pass to the base class unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.CouponItemFragment;

/**
 * 待领取优惠券
 */
public class UnclaimedCouponAty extends BaseFragmentAty {
    /**
     * Used only during the setup in onCreate.
     */
    private CouponItemFragment couponFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_unclaimed_coupon;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("待领取");
        // The fragment comes from the layout, so it exists once super.onCreate has set the content
        // view, and its view has been made (with no page type, so nothing was loaded yet). The
        // null check covers layouts without it.
        couponFragment = (CouponItemFragment) getSupportFragmentManager().findFragmentById(R.id.couponFragment);
        if (couponFragment != null) {
            // The page type is set before the load starts.
            couponFragment.setPageType("2");
            couponFragment.loadCoupons();
        }
    }

    /**
     * Closes the screen whenever the base class asks it to finish.
     */
    @Override
    protected void finishNow(boolean finish) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * There is no handling here; the coupon replies reach the base class as they are.
     */
    @Override
    public void onResponseSucceed(long requestCode, RequestModel request, ResponseModel response, boolean successFromCache) {
        super.onResponseSucceed(requestCode, request, response, successFromCache);
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel request, AccessResult error) {
        super.onResponseFailed(requestCode, request, error);
    }
}
