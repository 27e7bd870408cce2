/*
 * Shows the user's coupons in three tabs (unused, used, expired) on a ViewPager with a sliding tab
 * strip, and refreshes every tab when an "action_refresh" broadcast arrives. onCreate binds the
 * views, then initView sets the titles, creates the pager adapter over the still-empty fragments
 * list and registers the receiver. setupTabs then fills that list with one CouponItemFragment per
 * title. The order matters, because setupTabs needs the titles and the adapter that initView
 * creates. The receiver is unregistered in onDestroy.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.CouponItemFragment;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class CouponAty extends BaseFragmentAty{
    @BindView(R.id.mPagerSlidingTabStrip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Shared with the pager adapter, which is built over this list before it is filled; setupTabs
     * fills it in place and then notifies the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<CharSequence> titles = new ArrayList<>();
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Holds only the last fragment created in setupTabs.
     */
    private CouponItemFragment itemFragment;

    @Override
    protected int getContentView() {
        return R.layout.aty_coupon;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    public void initView(){
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setImageResource(R.mipmap.delete_icon);
        txtTitle.setText("优惠券");
        // Three titles mean three tabs; setupTabs creates one fragment per title.
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh");
        // Registered here and unregistered in onDestroy; each broadcast with action
        // "action_refresh" reaches refreshReceiver while the screen exists.
        registerReceiver(refreshReceiver, filter);
    }

    private void setupTabs() {
        fragments.clear();
        mPagerSlidingTabStrip.setTabColors(R.color.btn_red,R.color.color_666666);
        mPagerSlidingTabStrip.setTypefaces(0, 0);
        mPagerSlidingTabStrip.setTextSize(15);
        // Tabs stretch to fill the strip when there are four titles or fewer, and keep their
        // natural width above that; the three titles here take the stretch path.
        if (titles.size()<=4){
            mPagerSlidingTabStrip.setShouldExpand(true);
        }else{
            mPagerSlidingTabStrip.setShouldExpand(false);
        }
        for (int i = 0; i < titles.size(); i++) {
            itemFragment= CouponItemFragment.newInstance();
            Bundle b = new Bundle();
            // Each fragment receives its tab index as a string, "0" to "2", under the key read
            // from R.string.videoRole, along with pageType "1".
            b.putString(getString(R.string.videoRole), String.valueOf(i));
            b.putString("pageType", "1");
            itemFragment.setArguments(b);
            fragments.add(itemFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Keeps all three pages alive off screen, so a refresh broadcast also reaches fragments
        // that are not visible.
        viewPager.setOffscreenPageLimit(titles.size());
        // Attached after notifyDataSetChanged so the strip reads the filled set of pages.
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        setupTabs();
    }

    @OnClick({R.id.invalid_icon,R.id.appImageCutLl})
    public void onClick(View view) {
        // Each button records its event id through AppActionManager before opening its screen.
        switch (view.getId()){
            case R.id.invalid_icon://未领取优惠券
                AppActionManager.recordEventStatistics(this, null, "319");
                startActivity(new Intent(CouponAty.this, UnclaimedCouponAty.class));
                break;
            case R.id.appImageCutLl://优惠券使用说明
                AppActionManager.recordEventStatistics(this, null, "320");
                startActivity(new Intent(CouponAty.this, CouponExplainAty.class));
                break;
        }
    }

    @Override
    public void onResponseFailed(long actionId, RequestModel model, AccessResult result) {
        super.onResponseFailed(actionId, model, result);
    }

    @Override
    public void onResponseSucceed(long actionId, RequestModel model, ResponseModel resModel, boolean isCache) {
        super.onResponseSucceed(actionId, model, resModel, isCache);
    }

    /**
     * 收到刷新广播后刷新各Fragment
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_refresh":
                    // Every fragment is cast to CouponItemFragment and refreshed with a null
                    // argument; setupTabs only ever adds that type.
                    for (Fragment fragment : fragments) {
                        ((CouponItemFragment) fragment).onPullDownToRefresh(null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; refreshReceiver is assigned when the activity
        // is constructed.
        if (refreshReceiver != null) {
            this.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    protected void finishNow(boolean isDestroy) {
        // finishNow closes the screen directly.
        finish();
    }
}
