/*
 * Shows a coupon picker as a window anchored to the bottom of the screen, two thirds of the screen
 * tall, with two tabs. Each tab is a CouponItemFragment that receives the order and coupon values
 * read from the launching intent. onCreate reads the "bundle" extra, sizes the window and creates
 * the pager adapter. It then calls refreshTabs, which fills the fragment list that the adapter
 * shares. Tab titles are shared state: initView seeds them, refreshTabs creates one fragment per
 * title, and an "action_refresh_title" broadcast replaces them with labels carrying counts.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.display.ScreenUtils;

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
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CouponPagerAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.CouponItemFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称：优惠券查看
 * 页面功能：优惠券查看
 */
public class CouponSelectAty extends BaseFragmentAty {

	@BindView(R.id.mPagerSlidingTabStrip)
	public PagerSlidingTabStrip mPagerSlidingTabStrip;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.titleTv)
	TextView titleTv;
	/**
	 * The adapter holds this same list, so refreshTabs refills it in place and notifies the
	 * adapter instead of building a new one.
	 */
	private List<Fragment> fragments = new ArrayList();
	/**
	 * The size of this list sets how many fragments refreshTabs creates and the ViewPager's
	 * off-screen page limit.
	 */
	private List<String> tabTitles = new ArrayList<>();
	private CouponPagerAdapter couponPagerAdapter;
	/**
	 * Only the last fragment built by refreshTabs stays here; every tab's fragment is reachable
	 * through fragments.
	 */
	private CouponItemFragment couponItemFragment;
	/**
	 * These values are copied from the launch bundle in onCreate and passed unchanged into every
	 * tab's fragment arguments.
	 */
	private String couponId;
	private String orderId;
	private String classId;
	private String isUserCoupon;
	private String type;
	private List<OrderDetailsGoodsResponseModel> goods;

	@Override
	public void finish() {
		// The bottom push animation runs after super.finish, so closing through rLytLeft or
		// through finishNow slides the window out.
		super.finish();
		overridePendingTransition(R.anim.push_bottom_out_250, R.anim.push_bottom_in_250);
	}

	@Override
	protected void finishNow(boolean hasAnima) {
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.NONE;
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_coupon_select;
	}

	/**
	 * Must run before refreshTabs, which loops over tabTitles and notifies the adapter created
	 * here; the receiver registered here is unregistered in onDestroy.
	 */
	public void initView() {
		tabTitles.add("可用优惠券");
		tabTitles.add("不可用优惠券");
		couponPagerAdapter = new CouponPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
		viewPager.setAdapter(couponPagerAdapter);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_refresh_title");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void initController() {

	}

	@OnClick(R.id.rLytLeft)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rLytLeft:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// The launcher must pass a Bundle under the "bundle" key; without it bundleExtra is null
		// and the getString calls below throw.
		Bundle bundleExtra = getIntent().getBundleExtra("bundle");
		couponId = bundleExtra.getString("couponId");
		orderId = bundleExtra.getString("orderID");
		classId = bundleExtra.getString("classId");
		isUserCoupon = bundleExtra.getString("isUserCoupon");
		type = bundleExtra.getString("type");
		// Unchecked cast; goods stays null when the bundle has no "goods" entry, and that null is
		// forwarded to the fragments.
		goods= (List<OrderDetailsGoodsResponseModel>) bundleExtra.getSerializable("goods");
		// setupWindow writes to titleTv, so it needs the binding above; initView then creates the
		// adapter that refreshTabs depends on.
		setupWindow();
		initView();
		refreshTabs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onResponseFailed(long reqId, RequestModel requestModel, AccessResult accessResult) {
		super.onResponseFailed(reqId, requestModel, accessResult);

	}

	@Override
	public void onResponseSucceed(long reqId, RequestModel requestMode, ResponseModel responseModel, boolean isCache) {
		super.onResponseSucceed(reqId, requestMode, responseModel, isCache);

	}

	private void refreshTabs() {
		fragments.clear();
		mPagerSlidingTabStrip.setTabColors(R.color.text_black, R.color.text_gray2);
		mPagerSlidingTabStrip.setTypefaces(0, Typeface.NORMAL);
		mPagerSlidingTabStrip.setTextSize(15);
		// At this point initView has added exactly two titles, so the tabs expand to fill the
		// strip's width.
		if (tabTitles.size() <= 4) {
			mPagerSlidingTabStrip.setShouldExpand(true);
		} else {
			mPagerSlidingTabStrip.setShouldExpand(false);
		}
		for (int i = 0; i < tabTitles.size(); i++) {
			couponItemFragment = CouponItemFragment.newInstance();
			Bundle bundle = new Bundle();
			// The tab index is passed as a string: "0" for the first (available) tab and "1" for
			// the second.
			bundle.putString(getString(R.string.bundle_key_type), String.valueOf(i));
			bundle.putString("pageType", "3");
			bundle.putString("couponId", couponId);
			bundle.putString("orderID", orderId);
			bundle.putString("classId", classId);
			bundle.putString("isUserCoupon", isUserCoupon);
			bundle.putString("type", type);
			bundle.putSerializable("goods", (Serializable)goods);
			couponItemFragment.setArguments(bundle);
			fragments.add(couponItemFragment);
		}
		couponPagerAdapter.notifyDataSetChanged();
		// The limit equals the tab count (two), so both fragments stay alive and neither is
		// rebuilt when the user swipes between tabs.
		viewPager.setOffscreenPageLimit(tabTitles.size());
		mPagerSlidingTabStrip.setViewPager(viewPager);
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "action_refresh_title":
					String validCount = intent.getStringExtra("validCount");
					String unValidCount = intent.getStringExtra("unValidCount");
					// Only the strip's labels change; the fragments are not recreated. For
					// example, validCount "3" and unValidCount "0" produce "可用优惠券(3)" and
					// "不可用优惠券(0)".
					tabTitles.clear();
					tabTitles.add("可用优惠券(" + validCount + ")");
					tabTitles.add("不可用优惠券(" + unValidCount + ")");
					mPagerSlidingTabStrip.setTabTitles(tabTitles, 0);
					break;
			}
		}
	};


	private void setupWindow() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// For a 1920 px tall screen the window becomes 1280 px tall, at full width, with gravity
		// pinning it to the bottom.
		params.height = ScreenUtils.getScreenHeight(this) * 2 / 3;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
		titleTv.setText("优惠券");
	}
}
