/*
 * Shows the details of one invoice application, identified by the "invoiceId" intent extra. The
 * detail request goes through the base activity's request pipeline with a local cache accessor,
 * and the success callback fills the status header, the return/exchange button, the mail button,
 * the cancel and re-apply buttons, an info list and a collapsible order list. Pull-down refresh,
 * the retry button and an "action_submit_success" broadcast all re-run the same detail request,
 * while "action_refresh_self" closes the page. Cancelling sends a second request, and the success
 * callback tells the two requests apart by response type; after a cancel the page broadcasts the
 * change and finishes. Fields such as detailModel, orderModels, returnStatus and mailDetailUrl are
 * written by the success callback and read later by click handling, so clicks made before the
 * first response see their initial values.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.InvoiceHistoryDbAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryOrderItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryOrderRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceReturnInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationDialog;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import app.core.view.ResourceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2 so the pull-to-refresh scroll view reports pulls in both
 * directions here, but only a pull-down triggers work.
 */
public class InvoiceHistoryInfoActivity extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	/**
	 * 发票详情滚动View
	 */
	@BindView(R.id.history_info_scrollview)
	PullToRefreshScrollView historyInfoScrollView;
	
	/**
	 * 无数据和无网络提示区
	 */
	@BindView(R.id.course_list_empty_Lyt)
	View emptyLayout;
	
	/**
	 * 发票信息列表
	 */
	@BindView(R.id.listview_invoice_history_info)
	MyListView infoList;
	
	/**
	 * 发票类型区
	 */
	@BindView(R.id.rl_history_bill_type)
	RelativeLayout infoRlyt;
	
	/**
	 * Shows the bill type name. Its parent infoRlyt is hidden when the name is empty.
	 */
	@BindView(R.id.tv_bill_type_content)
	TextView billTypeContentTv;
	
	/**
	 * 邮箱提示区
	 */
	@BindView(R.id.rl_tip_email)
	RelativeLayout emailTipRlyt;
	
	/**
	 * 邮箱提示文字
	 */
	@BindView(R.id.tv_email_tip)
	TextView emailTipTv;
	
	/**
	 * 发票包含订单个数
	 */
	@BindView(R.id.tv_order_count)
	TextView orderCountTv;
	
	/**
	 * 展开订单箭头
	 */
	@BindView(R.id.img_order_expan)
	ImageView orderExpanImg;
	
	/**
	 * 展示订单号
	 */
	@BindView(R.id.lstv_order_numbers)
	MyListView orderList;
	
	/**
	 * 订单展示栏父布局
	 */
	@BindView(R.id.rl_order_info)
	RelativeLayout orderRlyt;
	
	/**
	 * 取消按钮
	 */
	@BindView(R.id.tv_cancel)
	TextView cancelTv;
	
	/**
	 * 再次申请
	 */
	@BindView(R.id.img_apply_bill_agagin)
	TextView applyAgainTv;
	
	/**
	 * 共用顶部状态区父容器
	 */
	@BindView(R.id.history_status_rlyt)
	RelativeLayout statusRlyt;
	
	/**
	 * 状态描述文字
	 */
	@BindView(R.id.tv_apply_state)
	TextView stateTv;
	
	/**
	 * 发票状态原因
	 */
	@BindView(R.id.tv_apply_cause)
	TextView causeTv;
	
	/**
	 * 状态下邮寄管理按钮
	 */
	@BindView(R.id.tv_mail_status)
	TextView mailTv;
	
	/**
	 * 退换货申请
	 */
	@BindView(R.id.tv_return_info_status)
	TextView returnStatelTv;
	@BindView(R.id.invoice_return_rlyt)
	RelativeLayout returnRlyt;
	
	/**
	 * 地址信息部分父布局
	 */
	@BindView(R.id.rl_address_info)
	RelativeLayout addressRlyt;
	
	/**
	 * 配送地址
	 */
	@BindView(R.id.tv_bill_address_content)
	TextView addressContentTv;
	
	/**
	 * 配送类型
	 */
	@BindView(R.id.tv_bill_address_type)
	TextView addressTypeTv;
	
	/**
	 * 再次申请发票父布局
	 */
	@BindView(R.id.rl_apply_bill)
	RelativeLayout billApplylLyt;
	
	/**
	 * True while the order list is shown. Only the expand-row click changes it, and that click
	 * also rotates the arrow between 0 and 180 degrees.
	 */
	private boolean orderExpanded;
	/**
	 * Read once from the launching intent in onCreate. It is sent with both requests and passed on
	 * to every page launched from here.
	 */
	private String invoiceId;
	/**
	 * Status code from the latest detail response. It drives the email tip, the mail button, and
	 * whether cancel and re-apply are visible.
	 */
	private String invoiceStatus;
	/**
	 * Assigned only when a response carries return info; otherwise it keeps its previous value,
	 * which starts as null.
	 */
	private String returnId;
	/**
	 * "0" makes the return button open the application page, and "1" or "2" open the detail page.
	 * Any other value, null included, makes the button do nothing.
	 */
	private String returnStatus;
	/**
	 * Taken from the response. If it is empty when the mail button is clicked in detail mode, a
	 * default built from MainApplication.baseUrl is stored here.
	 */
	private String mailDetailUrl;
	
	private NoticePopup noticeDialog;
	private VerificationDialog applyDialog;
	/**
	 * Latest successful detail response. A later failure does not clear it.
	 */
	private InvoiceHistoryInfoBaseRespModel detailModel;
	/**
	 * Rows behind the info list. showInvoiceInfo clears and rebuilds this same list object on
	 * every success, and the adapter holds the same list.
	 */
	private List<InvoiceHistoryInfoRespModel> infoItems = new ArrayList<InvoiceHistoryInfoRespModel>();
	/**
	 * Orders from the latest response. Both the expand click and the goods-ID collection at the
	 * top of onClick read them.
	 */
	private List<InvoiceHistoryOrderRespModel> orderModels;
	/**
	 * Scratch field written by addInfoRow. Each call assigns a new object, so rows already added
	 * are not changed.
	 */
	private InvoiceHistoryInfoRespModel tempInfoItem;
	private InvoiceInfoAdapter infoAdapter;
	private InvoiceOrderAdapter orderAdapter;
	
	/**
	 * 订单信息是否尚未加载
	 */
	private boolean orderNotLoaded = true;

	/**
	 * Set by failures of the detail request, according to whether the failure came from the
	 * network or the cache layer. Both are reset when a detail response succeeds.
	 */
	private boolean netError, dbError;
	
	/**
	 * Registered in onCreate for two actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver submitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in onCreate admits only these two actions.
			switch (action) {
			case "action_submit_success": // 申请发票成功.
				// Reloads the details so the page reflects the application that was just
				// submitted.
				requestInvoiceDetail();
				break;
			case "action_refresh_self": // 关闭当前页面
				// This activity broadcasts this action itself after a successful cancel. Any
				// instance still registered, including this one, therefore closes here.
				finish();
				break;
			}
		}
	};

	/**
	 * Layout inflated for this page by the base activity.
	 */
	@Override
	protected int getContentView() {
		return R.layout.a_specialcolumn;
	}

	/**
	 * Left empty; the page's setup happens in onCreate.
	 */
	@Override
	protected void initController() { // do nothing
	}

	/**
	 * Tells the base activity which title bar style to use.
	 */
	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fields annotated with @BindView stay null until bind runs, so every step below that
		// touches a view must come after it.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// txtTitle comes from the base activity.
		txtTitle.setText("发票详情");
		// If the extra is absent, invoiceId is null.
		invoiceId = getIntent().getStringExtra("invoiceId");

		// 设置上拉加载、下拉刷新文本
		historyInfoScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_label));
		// getLoadingLayoutProxy(includeStart, includeEnd) selects which loading layouts get the
		// label. The first call labels the header, this one the footer, and the next two label
		// both with the release and refreshing text.
		historyInfoScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_pull_up_label));
		historyInfoScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.list_release_label));
		historyInfoScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refreshing_label));
		// Routes pulls to onPullDownToRefresh and onPullUpToRefresh.
		historyInfoScrollView.setOnRefreshListener(this);

		// First load. The result arrives later through onResponseSucceed or onResponseFailed.
		requestInvoiceDetail(); // 获取相关发票详情

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_refresh_self");
		filter.addAction("action_submit_success");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(submitReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (submitReceiver != null) {
			unregisterReceiver(submitReceiver);
		}
	}
	
	@OnClick({R.id.tv_cancel, R.id.close_network, R.id.img_apply_bill_agagin,
		R.id.rl_order_expand, R.id.pop_online_service, R.id.tv_mail_status, R.id.tv_return_info_status})
	public void onClick(View view) {
		// Business code, business name, order IDs and goods IDs are gathered on every click,
		// although only the return button uses them. Goods IDs are flattened in order; for
		// example, two orders with 2 and 1 goods give 3 IDs.
		InvoiceInfoRespModel info = detailModel != null ? detailModel.getInfo() : null;
		String businessID = info != null ? info.getBusinessCode() : null;
		String businessName = info != null ? info.getBusinessName() : null;
		ArrayList<String> orderIDs = info != null ? info.getOrderID() : null;
		ArrayList<String> goodsIDS = new ArrayList<>();
		if (orderModels != null) {
			for (InvoiceHistoryOrderRespModel order : orderModels) {
				List<InvoiceHistoryOrderItemRespModel> goodsList = order.getGoodsList();
				for (InvoiceHistoryOrderItemRespModel goods : goodsList) {
					goodsIDS.add(goods.getGooodsId());
				}
			}
		}
		switch (view.getId()) {
		case R.id.tv_cancel: // 取消申请.
			showCancelDialog();
			break;

		case R.id.pop_online_service: // 在线客服.
			RecommendUiUtils.startOnlineConsult(this);
			break;
			
		case R.id.rl_order_expand: // 更多订单.
			// Collapsing rotates the arrow from -180 back to 0 and hides the list.
			if (orderExpanded) {
				ObjectAnimator.ofFloat(orderExpanImg, "rotation", -180, 0).start();
				orderList.setVisibility(View.GONE);
				orderExpanded = false;
			} else {
				// Expanding attaches the order adapter only on the first expand that finds a
				// non-empty order list. Later expands just make the list visible again.
				ObjectAnimator.ofFloat(orderExpanImg, "rotation", 0, 180).start();
				orderList.setVisibility(View.VISIBLE);
				if (orderModels != null && !orderModels.isEmpty()) {
					if (orderNotLoaded) {
						showOrderList(orderModels);
						orderNotLoaded = false;
					}
				}
				orderExpanded = true;
			}
			break;
			
		case R.id.close_network: // 重试.
			// Retry button of the empty-state area; it repeats the detail request.
			requestInvoiceDetail();
			break;
			
		case R.id.img_apply_bill_agagin: // 再次申请.
			// Without invoice info nothing happens.
			if (detailModel.getInfo() == null) {
				return;
			}
			// Builds a verification dialog whose success callback opens the application page with
			// the current invoice info and id.
			applyDialog = new VerificationDialog(InvoiceHistoryInfoActivity.this);
			applyDialog.setCallback(new VerificationDialog.VerificationCallback() {
				@Override
				public void onSuccess() {
					// By the time the callback runs, detailModel may have been replaced by a later
					// response, so info is checked again here.
					if (detailModel.getInfo() == null) {
						return;
					}
					Intent intent = new Intent(InvoiceHistoryInfoActivity.this, ApplicationInvoiceAty.class);
					intent.putExtra("invoiceInfo", detailModel.getInfo());
					intent.putExtra("invoiceId", invoiceId);

					// Copies the fields the application page reads under its own keys.
					// KEY_ACTUAL_PAY holds the price parsed to a double; for example, "12.50"
					// becomes 12.5.
					Bundle bundle = new Bundle();
					InvoiceInfoRespModel info = detailModel.getInfo();
					bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, info.getBusinessName());
					bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, info.getBusinessCode());
					bundle.putString(ApplicationInvoiceAty.KEY_EXPRESS_NAME, info.expressName);
					bundle.putString(ApplicationInvoiceAty.KEY_EXPRESS_ID, info.expressId);
					bundle.putString(ApplicationInvoiceAty.KEY_ADDRESS_ID, info.getAddressID());
					bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS, info.getOrderID());
					bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, Double.parseDouble(info.getPrice()));

					intent.putExtras(bundle);
					startActivity(intent);
				}

				@Override
				public void onCancel() {
				}
			});
			break;
		
		case R.id.tv_mail_status: // 邮寄管理和查看邮寄详情.
			// The mode is chosen by the button text. onResponseSucceed sets it to mail_management
			// for bill types "3"–"5" in status "2", and to bill_check_detail for other bill types;
			// the latter opens the web page.
			if(mailTv.getText().toString().equals(getString(R.string.mail_management))) {
				Intent resendIntent = new Intent(this, InvoiceResendEmailActivity.class);
				resendIntent.putExtra("invoiceId", invoiceId);
				startActivity(resendIntent);
			} else {
				// Fallback for when the response gave no mail detail URL.
				if(TextUtils.isEmpty(mailDetailUrl)) {
					mailDetailUrl = MainApplication.baseUrl + "/dptweb/h5/mail/listPostH5.action";
				}
				// Tags the view with the floating title before the web view opens.
				RecommendUiUtils.setPositionTag(view, getFloatTitle());
				RecommendUiUtils.openWebView(this, mailDetailUrl, "邮寄管理");
			}
			break;
		case R.id.tv_return_info_status:
			// returnStatus 为 0 时申请退换货，为 1 或 2 时查看退换货详情
			if (TextUtils.equals(returnStatus, "0")) { // 前往申请退换货页面
			    startActivity(new Intent(InvoiceHistoryInfoActivity.this, InvoiceReturnActivity.class)
					    .putExtra("invoiceId", invoiceId)
					    .putExtra("returnId", returnId)
					    .putExtra("businessID", businessID)
					    .putExtra("businessName", businessName)
					    .putExtra("orderIDs", orderIDs)
					    .putExtra("goodsIDS", goodsIDS));
			} else if (TextUtils.equals(returnStatus, "1") || TextUtils.equals(returnStatus, "2")) {
			    // Both targets receive the same extras; only the activity class differs.
			    startActivity(new Intent(InvoiceHistoryInfoActivity.this, InvoiceReturnDetailActivity.class)
					    .putExtra("invoiceId", invoiceId)
					    .putExtra("returnId", returnId)
					    .putExtra("businessID", businessID)
					    .putExtra("businessName", businessName)
					    .putExtra("orderIDs", orderIDs)
					    .putExtra("goodsIDS", goodsIDS));
			}
			break;
		}
	}
	
	/**
	 * 显示取消dialog
	 */
	private void showCancelDialog() {
		// Creates a new popup on every call and replaces the previous reference.
		noticeDialog = new NoticePopup(this);
		noticeDialog.setMessage(getString(R.string.cancel_tip));
		noticeDialog.setButtonTexts("取消", "确定");
		noticeDialog.setNoticeListener(new NoticePopup.NoticeDialogListener() {
			@Override
			public void onNoticeBtnClick(int selectedButtonIndex, boolean cancelButtonChecked) {
				// Only a press reported with cancelButtonChecked false dismisses the popup and
				// sends the cancel request.
				if (!cancelButtonChecked) {
					noticeDialog.dismiss();
					requestCancelInvoice();
				}
			}
		});
		// The popup's checkbox is hidden here, and touches outside it are not blocked.
		noticeDialog.getCheckBox().setVisibility(View.GONE);
		noticeDialog.setTouchOutsideBlocked(false);
		// btnDelete comes from the base activity and serves only as the anchor; the popup is
		// centred.
		noticeDialog.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 请求取消申请
	 */
	private void requestCancelInvoice() {
		// The response class PersonCenterBaseResponseModel, with no cache accessor, is what lets
		// onResponseSucceed recognise this as the cancel result. The uids value comes from shared
		// settings, the same as in the detail request.
		setShowErrorNoticeToast(true);
		InvoiceHistoryInfoReqModel reqModel = new InvoiceHistoryInfoReqModel();
		reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
		reqModel.setInvoiceId(invoiceId);
		RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.cancel_apply), reqModel);
		ResponseHolder responseHolder = ResponseHolder.create(
				PersonCenterBaseResponseModel.class, null);
		sendRequest(requestEntry, responseHolder);
	}
	
	/**
	 * 拼接商品名称
	 * 
	 * @param goodsList
	 *            商品列表
	 */
	private String joinGoodsNames(List<InvoiceHistoryOrderItemRespModel> goodsList) {
		// Returns null for an empty list; otherwise the names are joined with newlines. For
		// example, ["A","B","C"] gives "A\nB\nC".
		String names = null;
		for (InvoiceHistoryOrderItemRespModel itemModel : goodsList) {
			if (names != null) {
				names += ("\n" + itemModel.getGoodsName());
			} else {
				names = itemModel.getGoodsName();
			}
		}
		return names;
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Both response callbacks call onRefreshComplete, which ends the spinner started by this
		// pull.
		requestInvoiceDetail();
	}

	/**
	 * 不刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) { // do nothing
	}
	
	/**
	 * 请求发票详情
	 */
	private void requestInvoiceDetail() {
		// The detail request passes InvoiceHistoryDbAccess to ResponseHolder.create.
		// onResponseFailed then separates NetAccessResult failures from DBAccessResult failures,
		// and onResponseSucceed receives a cachedData flag.
		setShowErrorNoticeToast(true);
		InvoiceHistoryInfoReqModel reqModel = new InvoiceHistoryInfoReqModel();
		reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
		reqModel.setInvoiceId(invoiceId);
		RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_detail), reqModel);
		ResponseHolder response = ResponseHolder.create(
				InvoiceHistoryInfoBaseRespModel.class, new InvoiceHistoryDbAccess());
		sendRequest(requestEntry, response);
	}
	
	/**
	 * Finishes whatever the error flag is.
	 */
	@Override
	protected void finishNow(boolean error) {
		finish();
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel request, AccessResult state) {
		// The base handling runs first; the refresh indicator then stops for any failed request,
		// the cancel request included.
		super.onResponseFailed(requestId, request, state);
		historyInfoScrollView.onRefreshComplete();
		// Only detail failures touch the error flags. A failed cancel gets just the base handling,
		// with the error toast enabled before the request was sent.
		if (request instanceof InvoiceHistoryInfoReqModel) {
			if (state instanceof NetAccessResult) {
				netError = true;
			}
			if (state instanceof DBAccessResult) {
				dbError = true;
			}
			// The flags are cleared whenever detail data succeeds, so the network-error state
			// appears only once both a network failure and a cache failure have been reported
			// since then. The order of the two reports does not matter.
			if (netError && dbError) {
				emptyLayout.setVisibility(View.VISIBLE);
				historyInfoScrollView.setVisibility(View.GONE);
				RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
			}
		}
	}

	@Override
	public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean cachedData) {
		// The refresh indicator stops for any successful response, detail or cancel.
		super.onResponseSucceed(requestId, request, response, cachedData);
		historyInfoScrollView.onRefreshComplete();
		if (response instanceof InvoiceHistoryInfoBaseRespModel) {
			detailModel = (InvoiceHistoryInfoBaseRespModel) response;
			netError = false;
			dbError = false;
			// A response without invoice info switches to the no-data state.
			if (detailModel == null || detailModel.getInfo() == null) {
				emptyLayout.setVisibility(View.VISIBLE);
				historyInfoScrollView.setVisibility(View.GONE);
				RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
			} else {
				historyInfoScrollView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				
				// With no return info, the header shows the status description, or else the audit
				// text for the status code. With return info, the order is return title, then
				// status description, then audit text. If all of them are empty, stateTv keeps its
				// previous text.
				InvoiceReturnInfoRespModel infoRespModel = detailModel.getReturnInfo();
				InvoiceInfoRespModel respModel = detailModel.getInfo();
				invoiceStatus = respModel.getInvoiceStatus();
				if (infoRespModel == null) { // 无退换货信息
					returnStatelTv.setVisibility(View.GONE);
					
					String invoiceStatusDesc = respModel.getInvoiceStatusDesc();
					if (!TextUtils.isEmpty(invoiceStatusDesc)) {
						stateTv.setText(invoiceStatusDesc);
					} else {
						if (!TextUtils.isEmpty(CommonUtils.getAuditStatusText(invoiceStatus))) {
							stateTv.setText(CommonUtils.getAuditStatusText(invoiceStatus));
						}
					}
					if (!TextUtils.isEmpty(respModel.getCause())) {
						causeTv.setVisibility(View.VISIBLE);
						causeTv.setText(respModel.getCause());
					} else {
						causeTv.setVisibility(View.GONE);
					}
				} else {
					// returnId and returnStatus are updated only in this branch. Without return
					// info they keep earlier values, but the return button is hidden.
					returnId = infoRespModel.getReturnId();
					returnStatelTv.setVisibility(View.VISIBLE);
					String returnTitle = infoRespModel.getReturnTitle();
					String invoiceStatusDesc = respModel.getInvoiceStatusDesc();						
					if(!TextUtils.isEmpty(returnTitle)){
					    stateTv.setText(returnTitle);
					} else if(!TextUtils.isEmpty(invoiceStatusDesc)){
					    stateTv.setText(invoiceStatusDesc);
					} else {
						if (!TextUtils.isEmpty(CommonUtils.getAuditStatusText(invoiceStatus))) {
							stateTv.setText(CommonUtils.getAuditStatusText(invoiceStatus));
						}
					}
					
					// The second line prefers the return deadline, then the status cause, and is
					// hidden when both are empty.
					if (!TextUtils.isEmpty(infoRespModel.getReturnDeadline())) { // 退货截止时间
						causeTv.setVisibility(View.VISIBLE);
						causeTv.setText(infoRespModel.getReturnDeadline());
					} else if (!TextUtils.isEmpty(respModel.getCause())) { // 发票状态原因
						causeTv.setVisibility(View.VISIBLE);
						causeTv.setText(respModel.getCause());
					} else {
						causeTv.setVisibility(View.GONE);
					}
					returnStatelTv.setText(infoRespModel.getReturnStatusDesc());
					returnStatus = infoRespModel.getReturnStatus();
				}
				
				// May be null; onClick substitutes a default when needed.
				mailDetailUrl = respModel.getInvoiceMailDetailUrl();
				
				// For bill types "3", "4" and "5", the email tip needs both a non-empty email and
				// status "2", and the mail button is shown only in status "2". For example, type
				// "4", status "2" and an email give the tip and the mail management button, while
				// status "0" hides both.
				if (TextUtils.equals(respModel.getBillType(), "3")
						|| TextUtils.equals(respModel.getBillType(), "4")
						|| TextUtils.equals(respModel.getBillType(), "5")) {
					if (!TextUtils.isEmpty(respModel.getEmail()) && TextUtils.equals(invoiceStatus, "2")) {
						emailTipRlyt.setVisibility(View.VISIBLE);
						// The address shown is masked by maskEmailPrefix.
						emailTipTv.setText("\u3000\u2000发票已发送到您的邮箱("
								+ RecommendUiUtils.maskEmailPrefix(respModel.getEmail()) + ")，请注意查收。");
					} else {
						emailTipRlyt.setVisibility(View.GONE); // 发票状态未申请成功
					}
					if (TextUtils.equals(invoiceStatus, "2")) { // 申请成功
						mailTv.setVisibility(View.VISIBLE);
						mailTv.setText(R.string.mail_management);
					} else {
						mailTv.setVisibility(View.GONE);
					}
				} else {
					// For other bill types only the label changes; visibility is left as it was.
					mailTv.setText(R.string.bill_check_detail);
				}
				// Cancel is offered for status "0" or "4", and re-apply only for "4". For any
				// other status both are hidden.
				if (TextUtils.equals(invoiceStatus, "0") || TextUtils.equals(invoiceStatus, "4")) {
					cancelTv.setVisibility(View.VISIBLE);
					if (TextUtils.equals(invoiceStatus, "4")) { // 失败可重新申请
						applyAgainTv.setVisibility(View.VISIBLE);
					} else {
						applyAgainTv.setVisibility(View.GONE);
					}
				} else {
					cancelTv.setVisibility(View.GONE);
					applyAgainTv.setVisibility(View.GONE);
				}
				
				// Fills the info list, the bill type row and the address block.
				showInvoiceInfo(respModel); // 填充发票信息数据.

				// Only the count row is refreshed; for example, 3 orders give "发票包含3个订单". The
				// expanded state and the order adapter are not touched here.
				orderModels = detailModel.getList();
				if (orderModels != null && orderModels.size() > 0) {
					orderRlyt.setVisibility(View.VISIBLE);
					orderExpanImg.setVisibility(View.VISIBLE);
					orderCountTv.setText("发票包含" + orderModels.size() + "个订单");
				} else {
					orderRlyt.setVisibility(View.GONE);
				}
			}
		} else if (response instanceof PersonCenterBaseResponseModel) {
			// Cancel succeeded: a toast is shown, two broadcasts are sent and the page finishes.
			ToastUtils.showToast(InvoiceHistoryInfoActivity.this, "发票申请取消成功", Toast.LENGTH_SHORT);
			
			Intent intent = new Intent("action_refresh_self");
			intent.putExtra("invoiceId", invoiceId);
			// The refresh broadcast carries the invoice id and the state "-2" for listening pages.
			intent.putExtra("state", "-2");
			sendBroadcast(intent);
			sendBroadcast(new Intent("action_application_bill_success"));
			
			// finish is delayed by 200 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 200);
		}
	}
	
	/**
	 * 展示发票相关信息列表
	 * 
	 * @param respModel
	 *            发票信息
	 */
	private void showInvoiceInfo(InvoiceInfoRespModel respModel) {
		// The list is cleared first so that repeated refreshes do not append duplicate rows.
		infoItems.clear();
		// 购买方
		addInfoRow(infoItems, "购买方", respModel.getBuyer(), true);
		// 发票抬头
		addInfoRow(infoItems, "发票抬头", respModel.getBillTitle(), false);
		// 纳税人识别号
		addInfoRow(infoItems, "纳税人识别号", respModel.getBillTaxUnicode(), false);
		// 单位注册地址
		addInfoRow(infoItems, "单位注册地址", respModel.getBillSendAddress(), false);
		// 联系电话
		addInfoRow(infoItems, "单位联系电话", respModel.getBillPhoneNumber(), false);
		// 开户银行
		addInfoRow(infoItems, "开户银行", respModel.getBillBank(), false);
		// 银行账号
		addInfoRow(infoItems, "开户银行账号", respModel.getBillBankAccount(), false);
		// 邮箱
		addInfoRow(infoItems, "邮箱", RecommendUiUtils.maskEmailPrefix(respModel.getEmail()), false);
		// 备注信息
		addInfoRow(infoItems, "备注", respModel.getInvoiceRemark(), false);
		// 发票号
		addInfoRow(infoItems, "发票号", respModel.getInvoiceNumber(), true);
		// 发票金额
		addInfoRow(infoItems, "发票金额",
				RecommendUiUtils.formatPrice(Double.parseDouble(respModel.getPrice())) + "元", true);
		// 开票机构
		addInfoRow(infoItems, "开票机构", respModel.getBusinessName(), true);
		// 开票明细
		addInfoRow(infoItems, "开票明细", respModel.getInvoiceDetail(), true);
		// 申请时间
		addInfoRow(infoItems, "申请时间", respModel.getApplyTime(), true);
		// 开票时间
		addInfoRow(infoItems, "开票时间", respModel.getInvoiceTime(), true);

		// The adapter is created on the first fill. Later fills hand it the same list and notify
		// it.
		if (infoAdapter == null) {
			infoAdapter = new InvoiceInfoAdapter(this, infoItems);
			infoList.setAdapter(infoAdapter);
		} else {
			infoAdapter.setItems(infoItems);
			infoAdapter.notifyDataSetChanged();
		}
		
		// The bill type row is hidden when no type name was returned.
		if(!TextUtils.isEmpty(respModel.getBillTypeName())) {
			infoRlyt.setVisibility(View.VISIBLE);
			billTypeContentTv.setText(respModel.getBillTypeName());
		} else {
			infoRlyt.setVisibility(View.GONE);
		}
		
		// The address block shows name and phone, a blank line, then the address. The delivery
		// line appears only when an express name exists.
		if(!TextUtils.isEmpty(respModel.getAddress())) {
			addressRlyt.setVisibility(View.VISIBLE);
			addressContentTv.setText(respModel.getAddress_uname() + "\u3000" + respModel.getAddress_phone() + "\n\n" +
					"地址：" + respModel.getAddress());
			if(!TextUtils.isEmpty(respModel.getExpressName())) {
				addressTypeTv.setVisibility(View.VISIBLE);
				addressTypeTv.setText("邮寄方式：" + respModel.getExpressName());
			} else {
				addressTypeTv.setVisibility(View.GONE);
			}
		} else {
			addressRlyt.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示订单列表
	 * 
	 * @param orders
	 *            订单列表
	 */
	private void showOrderList(List<InvoiceHistoryOrderRespModel> orders) {
		// The adapter is created on the first call. Later calls swap the list reference and
		// notify.
		if (orderAdapter == null) {
			orderAdapter = new InvoiceOrderAdapter(this, orders);
			orderList.setAdapter(orderAdapter);
		} else {
			orderAdapter.setOrders(orders);
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加一行发票信息
	 * 
	 * @param infoList
	 *            列表对象
	 * @param infoName
	 *            标题
	 * @param content
	 *            内容
	 * @param mustShow
	 *            内容为空时是否显示 "--"
	 */
	private void addInfoRow(List<InvoiceHistoryInfoRespModel> infoList, String infoName, String content,
			boolean mustShow) {
		// A mustShow row replaces empty content with "--"; any other row with empty content is
		// left out. For example, ("备注", "", false) adds nothing, while ("发票号", null, true) adds a
		// "--" row.
		if (mustShow) {
			content = TextUtils.isEmpty(content) ? "--" : content;
		}
		if (!TextUtils.isEmpty(content)) {
			tempInfoItem = new InvoiceHistoryInfoRespModel();
			tempInfoItem.setTitle(infoName);
			tempInfoItem.setContent(content);
			infoList.add(tempInfoItem);
		}
	}
	
	/**
	 * 发票信息Adapter
	 */
	private class InvoiceInfoAdapter extends BaseAdapter {
		/**
		 * The weak reference is used only to get a context for inflating rows.
		 */
		private WeakReference<InvoiceHistoryInfoActivity> activityRef;
		private List<InvoiceHistoryInfoRespModel> infoItems;

		public InvoiceInfoAdapter(InvoiceHistoryInfoActivity activity, List<InvoiceHistoryInfoRespModel> items) {
			activityRef = new WeakReference<InvoiceHistoryInfoActivity>(activity);
			infoItems = items;
		}

		/**
		 * Replaces the list reference only; the caller must call notifyDataSetChanged.
		 */
		public void setItems(List<InvoiceHistoryInfoRespModel> infoItems) {
			this.infoItems = infoItems;
		}

		@Override
		public int getCount() {
			return infoItems.size();
		}

		/**
		 * getView reads rows straight from the list; getItem and getItemId return fixed values.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InvoiceHistoryInfoActivity activity = activityRef.get();
			// A new row is inflated only when no recycled view is offered, and its text views are
			// then looked up through ResourceUtils.findViewCached.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_for_specialcolumn, parent, false);
			}
			InvoiceHistoryInfoRespModel item = infoItems.get(position);
			TextView infoNameTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_info_name);
			TextView infoContentTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_info_content);
			infoNameTv.setText(item.getTitle());
			infoContentTv.setText(item.getContent());
			return convertView;
		}
	}

	/**
	 * 订单信息Adapter
	 */
	private class InvoiceOrderAdapter extends BaseAdapter {
		private WeakReference<InvoiceHistoryInfoActivity> activityRef;
		private List<InvoiceHistoryOrderRespModel> orders;

		public InvoiceOrderAdapter(InvoiceHistoryInfoActivity activity, List<InvoiceHistoryOrderRespModel> orders) {
			activityRef = new WeakReference<InvoiceHistoryInfoActivity>(activity);
			this.orders = orders;
		}

		/**
		 * Replaces the list reference only; the caller must notify the adapter.
		 */
		public void setOrders(List<InvoiceHistoryOrderRespModel> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InvoiceHistoryInfoActivity activity = activityRef.get();
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_for_invoice_history_info, parent,
						false);
			}
			// Each row shows the order number, the order info, and the goods names joined by
			// newlines.
			InvoiceHistoryOrderRespModel model = orders.get(position);
			TextView orderInfoTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_order_info);
			TextView orderNumberTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_order_numbers);
			TextView orderGoodsTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_order_goods_names);
			orderNumberTv.setText(model.getOrderNumber());
			orderInfoTv.setText(model.getOrderInfo());
			// When the goods list is empty the join returns null, which TextView shows as empty
			// text.
			orderGoodsTv.setText(joinGoodsNames(model.getGoodsList()));
			return convertView;
		}
	}
}
