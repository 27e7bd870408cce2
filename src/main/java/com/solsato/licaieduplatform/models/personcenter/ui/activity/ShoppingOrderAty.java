/*
 * Shows the user's orders as four tabbed pages in a ViewPager, each a ShoppingOrderItemFragment
 * given a type argument, and keeps them current. onCreate binds views and reads the start page
 * from the intent. It then builds the titles and adapter (initPager) before the fragments
 * (initView), and registers a receiver whose broadcasts refresh chosen pages or close the screen.
 * Each onResume requests the pending-order count; onResponseSucceed compares it with the value
 * stored under "orderCount", refreshes pages 0 and 1 if it changed, stores it and redraws the
 * badge.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.GoodCountResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.ShoppingOrderItemFragment;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class ShoppingOrderAty extends BaseFragmentAty {

	@BindView(R.id.PagerSlidingTabStrip)
	PagerSlidingTabStrip mPagerSlidingTabStrip;
	@BindView(R.id.myviewpager)
	ViewPager viewPager;
	@BindView(R.id.tv_unread)
	TextView unReadTv;

	/**
	 * Index order matches tabTitles: 0 all, 1 awaiting payment, 2 completed, 3 closed. The
	 * receiver and onResponseSucceed reach pages by these fixed indexes, so the list must hold all
	 * four fragments.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private List<CharSequence> tabTitles = new ArrayList<>();
	private BaseFragmentStatePagerAdapter pagerAdapter;
	/**
	 * Only assigned inside the initView loop, where it holds the fragment being created.
	 */
	private ShoppingOrderItemFragment currentFragment;
	// 区分点击进入该页的Fragment的索引
	private int initialPageIndex;

	/** 请求商品数量 */
	private void requestGoodCount() {
		// Both base-class settings are applied before sendRequest, so they govern this background
		// count request, which runs on every resume.
		setShowErrorNoticeToast(false);
		setHideRequestDialog(true);
		PersonCenterGetDataReqModel reqModel = new PersonCenterGetDataReqModel();
		// The request is keyed by the user id stored under "uids".
		reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
		// The reply is parsed as GoodCountResModel and handled in onResponseSucceed, which
		// recognises it by the request model's class.
		sendRequest(
				RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_getGoodCount), reqModel),
				ResponseHolder.create(GoodCountResModel.class, null));
	}

	/**
	 * Each action refreshes only the pages whose content it can change, by fixed index. For
	 * example, a cancelled order refreshes all (0), awaiting payment (1) and closed (3), and also
	 * re-requests the count.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, "action_application_bill_success")) {
				// 申请发票成功，刷新我的订单页面
				((ShoppingOrderItemFragment) fragments.get(0)).refresh();
				((ShoppingOrderItemFragment) fragments.get(2)).refresh();
			} else if (TextUtils.equals(action, "action_delete_order")) {
				// 删除订单成功，刷新我的订单页面
				((ShoppingOrderItemFragment) fragments.get(0)).refresh();
				((ShoppingOrderItemFragment) fragments.get(3)).refresh();
			} else if (TextUtils.equals(action, "action_cancel_order")) {
				// 取消订单成功，刷新我的订单页面
				((ShoppingOrderItemFragment) fragments.get(0)).refresh();
				((ShoppingOrderItemFragment) fragments.get(1)).refresh();
				((ShoppingOrderItemFragment) fragments.get(3)).refresh();
				// Cancelling lowers the number awaiting payment, so the badge count is fetched
				// again.
				requestGoodCount();
			} else if (TextUtils.equals(action, "action_refund_success")) {
				// 退款成功，刷新我的订单页面
				((ShoppingOrderItemFragment) fragments.get(0)).refresh();
			} else if (TextUtils.equals(action, "action_pay_success")) {
				// 支付成功，关闭我的订单页面
				finish();
			} else if (TextUtils.equals(action, "action_student_order")) {
				// Handled like a successful payment: the order screen is closed.
				finish();
			} else if (TextUtils.equals(action, "action_refresh_coupon")) {
				((ShoppingOrderItemFragment) fragments.get(0)).refresh();
				((ShoppingOrderItemFragment) fragments.get(1)).refresh();
			}
		}
	};

	/** 初始化标签 */
	private void initPager() {
		// Four titles give four pages; initView creates one fragment per title in this order.
		tabTitles.add("全部");
		tabTitles.add("待付款");
		tabTitles.add("已完成");
		tabTitles.add("已关闭");
		// The adapter is built while fragments is still empty. initView fills the list and calls
		// notifyDataSetChanged on this adapter, so initPager must run first or that call fails on
		// a null adapter.
		pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, tabTitles, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 初始化标签内容
	 */
	private void initView() {
		fragments.clear();
		mPagerSlidingTabStrip.setTabColors(R.color.primary_text_green, R.color.course_detail_tab_unselected);
		mPagerSlidingTabStrip.setShouldExpand(true);
		for (int i = 0; i < tabTitles.size(); i++) {
			currentFragment = ShoppingOrderItemFragment.newInstance();
			Bundle bundle = new Bundle();
			// Maps page index to the type argument. i = 0, 1 and 2 give "0", "1" and "2", but at i
			// = 3 the counter itself becomes 4, so the closed page gets "4" and the loop then ends
			// at 5. Because the counter is bumped, a fifth title would get no fragment.
			if (i == 3) {
				i++;
			}
			bundle.putString("type", i + "");
			currentFragment.setArguments(bundle);
			fragments.add(currentFragment);
		}
		pagerAdapter.notifyDataSetChanged();
		// Keeps all four pages attached rather than recreating them as the user swipes.
		viewPager.setOffscreenPageLimit(tabTitles.size());
		// The tab strip is attached after the adapter has its fragments, so it builds a tab for
		// each page.
		mPagerSlidingTabStrip.setViewPager(viewPager);
		// 设置点击的标签对应的页
		viewPager.setCurrentItem(initialPageIndex);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_shopping_order;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	/** 刷新未读数目 */
	private void refreshUnreadBadge() {
		// A stored count above zero is shown, e.g. "3" shows 3; an empty or "0" value hides the
		// badge.
		String countStr = SharedSettings.getStoredString(this, "orderCount");
		if (!TextUtils.isEmpty(countStr) && Integer.parseInt(countStr) > 0) {
			unReadTv.setVisibility(View.VISIBLE);
			unReadTv.setText(countStr);
		} else {
			unReadTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void finishNow(boolean animated) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// txtTitle and editTv come from the base class. Clicking tv_edittop_title opens the
		// invoice application screen via onClick.
		txtTitle.setText("我的订单");
		editTv.setVisibility(View.VISIBLE);
		editTv.setText("开发票");
		// Defaults to 0, the "all" page, when the caller passes no index.
		initialPageIndex = getIntent().getIntExtra("pageIndex", 0);
		initPager();
		initView();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_cancel_order");
		filter.addAction("action_application_bill_success");
		filter.addAction("action_delete_order");
		filter.addAction("action_refund_success");
		filter.addAction("action_pay_success");
		filter.addAction("action_student_order");
		filter.addAction("action_refresh_coupon");
		// Registered for the seven actions handled in actionReceiver and unregistered in
		// onDestroy.
		registerReceiver(actionReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != actionReceiver) {
			unregisterReceiver(actionReceiver);
		}
	}

	@OnClick({ R.id.tv_edittop_title })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_edittop_title:
				startActivity(new Intent(this, InvoiceApplyAty.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-fetches the count every time the screen returns to the foreground, not only on
		// creation.
		requestGoodCount();
	}

	@Override
	public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel, boolean isSuccess) {
		super.onResponseSucceed(taskId, reqModel, respModel, isSuccess);
		// Only the count request is handled here, recognised by its request model class.
		if (reqModel instanceof PersonCenterGetDataReqModel) {
			GoodCountResModel shopItemModel = (GoodCountResModel) respModel;
			try {
				// The parsed value is discarded; the parse only checks validity. A null or
				// non-numeric count throws, which skips the refresh, the store and the badge
				// update.
				Integer.parseInt(shopItemModel.orderCount);
				// The comparison runs before the new value is stored. For example, a first reply
				// of "2" with nothing stored compares unequal and refreshes pages 0 and 1.
				if (!TextUtils.equals(shopItemModel.orderCount, SharedSettings.getStoredString(this, "orderCount"))) {
					// 待付款数目变化后，刷新列表
					((ShoppingOrderItemFragment) fragments.get(0)).refresh();
					((ShoppingOrderItemFragment) fragments.get(1)).refresh();
				}
				FloatWindowManager.getInstance(this).setButtonInfo(shopItemModel.orderCount, shopItemModel.orderId);
				// Stored after the comparison, so the next reply is compared against this one.
				SharedSettings.setStringValue(this, "orderCount", shopItemModel.orderCount);
				refreshUnreadBadge();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult failedResult) {
		super.onResponseFailed(taskId, reqModel, failedResult);
		// On failure the badge is redrawn from the last stored count.
		refreshUnreadBadge();
	}
}
