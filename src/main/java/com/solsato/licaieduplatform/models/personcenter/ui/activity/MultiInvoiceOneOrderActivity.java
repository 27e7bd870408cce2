/*
 * Shows, for the order and item ids taken from the launching intent, the amount already invoiced,
 * the amount still invoiceable and the list of past invoices, and lets the user start a new
 * invoice application. onCreate builds the list header and footer, registers refresh, item-click
 * and broadcast listeners, then issues the first history request. Pull-down, the refresh button
 * and both broadcast actions all re-run that same request. onResponseSucceed stores the response
 * in invoiceMutiResp, which the apply button later reads, fills the header lines and refills
 * invoiceHistoryList, the list shared with the adapter and onItemClick. onResponseFailed switches
 * to the network-error state only for NetAccessResult failures.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.view.ResourceUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceMutiRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.InvoiceHistoryAdapter2;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationDialog;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:领取发票和查看发票历史
 */
public class MultiInvoiceOneOrderActivity extends BaseFragmentAty implements
		OnItemClickListener, OnRefreshListener2<ListView> {
	@BindView(R.id.list_view)
	PullToRefreshListView refreshListView;
	@BindView(R.id.vw_employ_null)
	View historyEmptyILyt;
	@BindView(R.id.mutiFlyt)
	RelativeLayout mutiFlyt;

	private View headerView, footerView;
	private TextView applyInvoiceTv, hasInvoiceTv, remainInvoiceTv;
	/**
	 * Shared by the adapter, onItemClick and onResponseSucceed; it is cleared and refilled in
	 * place so the adapter built in updateHistoryList keeps pointing at the same list object.
	 */
	private List<InvoiceHistoryItemRespModel> invoiceHistoryList = new ArrayList<InvoiceHistoryItemRespModel>();
	private String orderId;
	private String itemId;
	private InvoiceHistoryAdapter2 historyAdapter;
	/**
	 * Latest non-cached history response; null until one arrives, and read by the apply button's
	 * click handler.
	 */
	private InvoiceMutiRespModel invoiceMutiResp;
	private VerificationDialog applyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the bound views are used below; the generated binding assigns
		// refreshListView, historyEmptyILyt and mutiFlyt and wires btn_refresh to onClick.
		ButterKnife.bind(this);
		txtTitle.setText("查看发票");
		// Both ids go into every history request and are handed on to the apply screens; a missing
		// extra leaves them null.
		orderId = getIntent().getStringExtra(getString(R.string.key_order_id));
		itemId = getIntent().getStringExtra(getString(R.string.key_item_id));
		RecommendUiUtils.initPullLabels(this, refreshListView);
		// Only pull-down is enabled, which is why onPullUpToRefresh has nothing to do.
		refreshListView.setMode(Mode.PULL_FROM_START);
		// Header and footer are added here, before updateHistoryList first sets the adapter.
		initHeaderView();
		addFooterView2();
		registerListeners();
		requestInvoiceHistory();
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_single_invoice_history;
	}

	@Override
	protected void initController() {
	}

	/**
	 * The first call creates the adapter; later calls hand it the same list and notify it, so new
	 * responses redraw rows without replacing the adapter.
	 */
	private void updateHistoryList() {
		if (historyAdapter == null) {
			historyAdapter = new InvoiceHistoryAdapter2(this, invoiceHistoryList);
			refreshListView.setAdapter(historyAdapter);
		} else {
			historyAdapter.setInvoiceList(invoiceHistoryList);
			historyAdapter.notifyDataSetChanged();
		}
	}

	// 注册监听器
	private void registerListeners() {
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(this);
		// Both actions lead to the same refetch in refreshReceiver; the receiver is unregistered
		// in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_refresh_self");
		intentFilter.addAction("action_application_bill_success");
		registerReceiver(refreshReceiver, intentFilter);
	}

	// 添加底部视图
	private void addFooterView2() {
		footerView = View.inflate(this, R.layout.layout_refresh_footer, null);
		// The footer sits on the inner ListView; onResponseSucceed hides it when there are no
		// history rows.
		refreshListView.getRefreshableView().addFooterView(footerView);
	}

	// 初始化头部
	private void initHeaderView() {
		headerView = View.inflate(this, R.layout.header_invoice_single,
				null);
		applyInvoiceTv = (TextView) ResourceUtils.findViewCached(headerView,
				R.id.apply_invoice_tv);
		hasInvoiceTv = (TextView) ResourceUtils.findViewCached(headerView,
				R.id.has_invoice_tv);
		remainInvoiceTv = (TextView) ResourceUtils.findViewCached(headerView,
				R.id.invoice_amount_tv);
		// Because the header is a list row, onItemClick must subtract the header count from each
		// position.
		refreshListView.getRefreshableView().addHeaderView(headerView);
		applyInvoiceTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到领取发票界面
				if (TextUtils.equals(invoiceMutiResp.isMoreCerOrder, "1")) {
					Intent intent = new Intent(MultiInvoiceOneOrderActivity.this,
							InvoiceApplyByCourseAty.class);
					intent.putExtra("typeCode", invoiceMutiResp.typeCode);
					intent.putExtra("orderID", orderId);
					startActivity(intent);
				} else {
					applyDialog = new VerificationDialog(MultiInvoiceOneOrderActivity.this);
					applyDialog.setCallback(new VerificationDialog.VerificationCallback() {
						@Override
						public void onSuccess() {
							Intent intent = new Intent(MultiInvoiceOneOrderActivity.this,
									ApplicationInvoiceAty.class);
							Bundle bundle = new Bundle();
							bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, invoiceMutiResp.businessName);
							bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, invoiceMutiResp.businessID);
							ArrayList<String> orderIds = new ArrayList<>();
							orderIds.add(orderId);
							bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS, orderIds);
							ArrayList<String> itemIds = new ArrayList<>();
							itemIds.add(itemId);
							bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ITEM_IDS, itemIds);
							bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, Double.parseDouble(invoiceMutiResp.invoicePay));
							bundle.putBoolean(ApplicationInvoiceAty.KEY_ONLY_FINISH, true);
							intent.putExtras(bundle);
							startActivity(intent);
						}

						@Override
						public void onCancel() {
						}
					});
				}
			}
		});
	}

	// 请求发票历史的接口
	private void requestInvoiceHistory() {
		setShowErrorNoticeToast(true);
		InvoiceHistoryReqModel reqModel = new InvoiceHistoryReqModel();
		reqModel.setOrderId(orderId);
		reqModel.setItemId(itemId);
		// The URL is the application's base web URL followed by the invoice-history path resource.
		RequestEntry entry = RequestEntry.create(MainApplication.webUrl
				+ getString(R.string.invoice_his_url), reqModel);
		// The response is parsed into InvoiceMutiRespModel; onResponseSucceed recognises it by the
		// InvoiceHistoryReqModel request type.
		sendRequest(entry, ResponseHolder.create(InvoiceMutiRespModel.class,
				null));
	}

	@OnClick(R.id.btn_refresh)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_refresh:
				// 点击刷新
				requestInvoiceHistory();
				break;
		}
	}

	@Override
	protected void finishNow(boolean noAnimation) {
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	/* 发票历史listview点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions include header rows: with one header, position 1 maps to index 0, while the
		// header at position 0 and the footer at position size + 1 fall outside the range and are
		// ignored.
		if (position - refreshListView.getRefreshableView().getHeaderViewsCount() < 0
				|| position - refreshListView.getRefreshableView().getHeaderViewsCount() >= invoiceHistoryList.size())
			return;
		Intent intent = new Intent(this, InvoiceHistoryInfoActivity.class);
		// The clicked row's invoice id is the only data passed to the detail screen.
		intent.putExtra("invoiceId",
				invoiceHistoryList.get(position
						- refreshListView.getRefreshableView()
						.getHeaderViewsCount()).getInvoiceId());
		startActivity(intent);
	}

	/* 发票历史listview下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 发票历史进行刷新
		requestInvoiceHistory();
	}

	/* 发票历史listview上拉刷新 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/* 请求失败 */
	@Override
	public void onResponseFailed(long requsetID, RequestModel reqModel,
								 AccessResult result) {
		super.onResponseFailed(requsetID, reqModel, result);
		// The refresh spinner stops on every failure; other failure types leave the screen
		// unchanged.
		refreshListView.onRefreshComplete();
		if (result instanceof NetAccessResult) {
			historyEmptyILyt.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			RecommendUiUtils.bindEmptyState(historyEmptyILyt, RecommendUiUtils.stateNetworkError);
		}

	}

	/* 请求成功 */
	@Override
	public void onResponseSucceed(long requsetID, RequestModel reqModel,
								  ResponseModel model, boolean isCache) {
		super.onResponseSucceed(requsetID, reqModel, model, isCache);
		refreshListView.onRefreshComplete();
		// Cached responses are skipped, so only a fresh network result updates the screen.
		if (reqModel instanceof InvoiceHistoryReqModel && !isCache) {
			invoiceMutiResp = (InvoiceMutiRespModel) model;
			// A null model shows the network-error state and leaves the header and list as they
			// were.
			if (invoiceMutiResp == null) {
				historyEmptyILyt.setVisibility(View.VISIBLE);
				RecommendUiUtils.bindEmptyState(historyEmptyILyt, RecommendUiUtils.stateNetworkError);
				return;
			}
			historyEmptyILyt.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
			// An empty amount hides its line. A non-empty one must parse as a double, for example
			// "120.5" is shown through RecommendUiUtils.formatMoney.
			if (!TextUtils.isEmpty(invoiceMutiResp.hasInvoicePay)) {
				// 请求到的已开票部分
				hasInvoiceTv.setVisibility(View.VISIBLE);
				hasInvoiceTv.setText("已开票金额: ￥"
						+ RecommendUiUtils.formatMoney(Double.parseDouble(invoiceMutiResp.hasInvoicePay)));
			} else {
				hasInvoiceTv.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(invoiceMutiResp.invoicePay)) {
				// 请求到的未开票部分
				remainInvoiceTv.setVisibility(View.VISIBLE);
				remainInvoiceTv.setText("剩余可开票金额: ￥"
						+ RecommendUiUtils.formatMoney(Double.parseDouble(invoiceMutiResp.invoicePay)));
			} else {
				remainInvoiceTv.setVisibility(View.GONE);
			}
			// The apply button shows only when canApply is "1" and invoicePay is neither empty nor
			// exactly "0"; "0.00" still shows it, since the check compares strings.
			if (TextUtils.equals(invoiceMutiResp.canApply, "1")
					&& !TextUtils.isEmpty(invoiceMutiResp.invoicePay)
					&& !TextUtils.equals(invoiceMutiResp.invoicePay, "0")) {
				applyInvoiceTv.setVisibility(View.VISIBLE);
			} else {
				applyInvoiceTv.setVisibility(View.GONE);
			}
			// Refilled in place rather than replaced, because the adapter holds this same list.
			invoiceHistoryList.clear();
			invoiceHistoryList.addAll(invoiceMutiResp.list);
			// The footer is shown only when there is at least one history row.
			footerView.setVisibility(invoiceHistoryList.isEmpty() ? View.GONE : View.VISIBLE);
			// 底部，上中都无数据
			if (hasInvoiceTv.getVisibility() == View.GONE
					&& remainInvoiceTv.getVisibility() == View.GONE
					&& applyInvoiceTv.getVisibility() == View.GONE && invoiceHistoryList.isEmpty()) {
				TextView tv = (TextView) historyEmptyILyt.findViewById(R.id.tv_employ_null);
				tv.setText("暂无开票记录");
				historyEmptyILyt.setVisibility(View.VISIBLE);
				RecommendUiUtils.bindEmptyState(historyEmptyILyt, RecommendUiUtils.stateNoData);
				// The adapter is updated even here so rows from an earlier response disappear.
				updateHistoryList();
				return;
			} else {
				historyEmptyILyt.setVisibility(View.GONE);
			}
			updateHistoryList();
		}
	}

	// 创建广播接收者
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both registered actions fall through to the same refetch.
			switch (action) {
				case "action_refresh_self":
				case "action_application_bill_success":
					requestInvoiceHistory();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			// Pairs with the registration in registerListeners.
			unregisterReceiver(refreshReceiver);
		}
	}

}
