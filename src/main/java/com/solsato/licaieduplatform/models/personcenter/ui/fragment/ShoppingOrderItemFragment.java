/*
 * Shows one tab of the user's orders as a paged pull-to-refresh list, filtered by the "type"
 * argument. Each list request carries pageNum and type, and onResponseSucceed merges the returned
 * orders into shoppingItems, which is the list the OrderListAdapter displays. Row actions come
 * back through actionListener and open other screens or popups, or start a pay check. The
 * pay-check response supplies alerts that showAlertAt presents one at a time before payOrder runs.
 * That path reads selectedItem, so onShoppingItemSelected must have stored the row before the
 * pay-check response arrives.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CancelOrderReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PayCheckReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PayCheckRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingListItemResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingListResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ApplicationInvoiceAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.InvoiceApplyByCourseAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.InvoiceHistoryInfoActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MultiInvoiceOneOrderActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderRefundAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderRefundDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.OrderListAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.OrderActionListener;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationDialog;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-down reloads from page 1, and pull-up asks for the next page.
 */
public class ShoppingOrderItemFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@BindView(R.id.refreshListView)
	PullToRefreshListView refreshListView;
	@BindView(R.id.empty_layout)
	View emptyLayout;

	/**
	 * Last list response accepted. Null means the list has to be fetched again, and it also lets a
	 * cached response be accepted.
	 */
	private ShoppingListResponseModel shoppingList;
	private List<ShoppingListItemResponseModel> allItems = new ArrayList<ShoppingListItemResponseModel>();
	/**
	 * Rows merged across pages. The adapter is built on this same list instance and is handed it
	 * again on each update.
	 */
	private List<ShoppingListItemResponseModel> shoppingItems = new ArrayList<ShoppingListItemResponseModel>();
	private OrderListAdapter adapter;

	/**
	 * Read from the "type" argument and sent with every list request. It stays null when the
	 * fragment has no arguments.
	 */
	private String type;
	/**
	 * One-based page of the latest list request. Pull-up raises it before asking, and a network
	 * failure lowers it again, never below 1.
	 */
	private int pageNum = 1;

	/**
	 * The fragment is created without arguments, so type stays null unless the caller sets
	 * arguments before the view is created.
	 */
	public static ShoppingOrderItemFragment newInstance() {
		return new ShoppingOrderItemFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			type = b.getString("type");
		}
		// The list is requested on every view creation, so a recreated view fetches the page
		// pageNum currently holds.
		requestShoppingList();
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 重置状态并执行请求
	 * */
	public void resetAndRequest() {
		// Clearing shoppingList makes the next response count as new even if it comes from cache,
		// and the page-1 merge then empties shoppingItems.
		pageNum = 1;
		shoppingList = null;
		requestShoppingList();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.pcc_fg_shopping_order_item;
	}

	@Override
	protected void initViews(View rootView) {
		ButterKnife.bind(this, rootView);
		initRefresh();
	}

	@Override
	protected ChoiceTitleType getPageType() {
		return ChoiceTitleType.NONE;
	}

	private void requestShoppingList() {
		ShopCartListReqModel req = new ShopCartListReqModel();
		// The page number is sent as a string. updateItemList later parses it back to decide
		// whether to clear the rows.
		req.setPageNum("" + pageNum);
		req.setType(type);
		String url = MainApplication.baseUrl
				+ getString(R.string.order_dt_shopCartList);
		// The reply comes back through onResponseSucceed or onResponseFailed, matched by the
		// ShopCartListReqModel type.
		sendRequest(RequestEntry.create(url, req),
				ResponseHolder.create(ShoppingListResponseModel.class, null));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the tab is shown again, it refetches only if no list has been accepted yet.
		// Otherwise the rows already held are kept.
		if (!hidden) {
			if (shoppingList == null) {
				requestShoppingList();
			}
		}
	}

	private void initRefresh() {
		RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
		refreshListView.setOnRefreshListener(this);
	}

	/**
	 * Clearing depends on the page in the request, while the offset uses the current pageNum
	 * field. If the list is shorter than start plus the number of orders, the orders are appended.
	 * Otherwise they overwrite the slots from start. For example, with a limit of 10, page 3 and
	 * 10 orders give start 20 and end 30: a 25-row list gets the orders appended, and a 30-row
	 * list has rows 20 to 29 replaced.
	 */
	private void updateItemList(ShopCartListReqModel req,
			List<ShoppingListItemResponseModel> orders) {
		if (Integer.valueOf(req.getPageNum()) == 1) {
			shoppingItems.clear();
		}
		int index = 0;
		int start = (pageNum - 1) * RecommendUiUtils.mediumLimit;
		int length = orders.size();
		int end = start + length;
		if (shoppingItems.size() < end) {
			shoppingItems.addAll(orders);
		} else {
			int i=0;
			for (i = 0, index = start; i < length; i++, index++) {
				shoppingItems.set(index, orders.get(i));
			}
		}
		updateAdapter();
		// The no-data empty view is bound after every merge, which replaces a network-error state
		// left by a failed load.
		emptyLayout.setVisibility(View.VISIBLE);
		refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.ic_empty_page_order));
		((TextView) emptyLayout.findViewById(R.id.tv_empty_des)).setText("暂无相关订单");
		// Fewer rows than pageNum times shortLimit is taken to mean there are no more pages, so
		// only pull-down stays enabled. For example, with a limit of 10, page 2 and 15 rows, 15 is
		// less than 20.
		if (shoppingItems.size() < pageNum * RecommendUiUtils.shortLimit) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
		}
	}

	/**
	 * Row chosen for payment. payOrder reads it once the pay-check alerts are done.
	 */
	private ShoppingListItemResponseModel selectedItem;

	private NoticePopup addressPopup;
	private VerificationDialog verificationDialog;
	/**
	 * Set by onOrderGoodsSubmitted and read later inside the verification success callback.
	 */
	public String businessCode;
	public String businessName;
	public String orderId;
	private Double actualPay;
	public String typeCode;
	public String invoiceFlag;

	/**
	 * Passed to the adapter; each method answers one kind of row action.
	 */
	OrderActionListener actionListener = new OrderActionListener() {
		@Override
		public void onCouponChecked(String orderId, String businessCode,
				String businessName) {
			showMailingDialog(orderId);
			AppActionManager.recordEventStatistics(getActivity(), null, "245");
		}

		// The popup is set to stay open on click. The "later" branch closes it itself, and the
		// address branch leaves it for onActivityResult to close.
		private void showMailingDialog(final String orderId) {
			addressPopup = new NoticePopup(getActivity());
			addressPopup.setTouchOutsideBlocked(true);
			addressPopup.setRestoreAlpha(true);
			addressPopup.setKeepOpenOnClick(true);
			addressPopup.setTitle("教材邮寄");
			addressPopup.setMessage("您的课程中包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
			addressPopup.setButtonTexts("稍后再说", "选择邮寄地址");
			addressPopup.setNoticeListener(new NoticePopup.NoticeListener() {
				@Override
				public void onNoticeBtnClick(int id, boolean transferred) {
					// Not transferred is the second button, which chooses an address. Transferred
					// is the first, "later".
					if (!transferred) {
						boolean isLogin = SharedSettings.isFeatureEnabled(
								getActivity(), "isLogin");
						if (isLogin) {
							AppActionManager.recordEventStatistics(
									getActivity(), null, "257");
							Intent intent = new Intent(getActivity(),
									MailingBaseAddressAty.class);
							intent.putExtra(getString(R.string.pcc_extra_feeRemitId), orderId);
							// onActivityResult checks only the result code, 12 or 14, not this
							// request code.
							ShoppingOrderItemFragment.this.startActivityForResult(intent, 12);
						} else {
							// When the user is not logged in, login opens and the mailing popup
							// stays on screen.
							AppActionManager.openLogin(getActivity());
						}
					} else {
						AppActionManager.recordEventStatistics(getActivity(), null, "258");
						if (addressPopup != null && addressPopup.isShowing()) {
							addressPopup.closePopup();
						}
					}
				}
			});
			addressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

		@Override
		public void onShoppingItemSelected(ShoppingListItemResponseModel item) {
			// A null row leaves the previous selectedItem and starts no check.
			if(item == null){
				return;
			}
			AppActionManager.recordEventStatistics(getActivity(), null, "238");
			selectedItem = item;
			requestPayCheck(item.getOrderID());
		}

		/**
		 *  校验支付接口
		 */
		private void requestPayCheck(String orderId) {
			PayCheckReqModel req = new PayCheckReqModel();
			req.orderId = orderId;
			String url = MainApplication.baseUrl + getString(R.string.order_dt_pay_check);
			sendRequest(RequestEntry.create(url, req), ResponseHolder.create(PayCheckRespModel.class, null));
		}

		@Override
		public void onCartUpdated(List<OrderDetailsGoodsResponseModel> goods,
				String orderId, String cancelOrderId, String courseName,
				String refundId, String orderStatusCode) {
			// Status "0" opens order details. Any other status, null included, opens the refund
			// page.
			if (TextUtils.equals(orderStatusCode, "0")) {
				startActivity(new Intent(getActivity(), OrderDetailsAty.class).putExtra("orderId", orderId));
			} else {
				Intent intent = new Intent(getActivity(), OrderRefundAty.class);
				intent.putExtra("orderID", orderId);
				intent.putExtra("cancelOrderId", cancelOrderId);
				intent.putExtra("refundId", refundId);
				startActivity(intent);
				AppActionManager.recordEventStatistics(getActivity(), null, "247");
			}
		}

		@Override
		public void onAddressChanged(String businessCode, String orderID,
				String itemId) {
			// The fragment is passed in, so any request the dialog sends is answered in this
			// fragment's response callbacks, such as the delete-order toast and broadcast.
			CommonUtils.showDeleteOrderDialog(ShoppingOrderItemFragment.this, getActivity(), businessCode,
					orderID, itemId);
		}

		@Override
		public void onRefundRequested(String orderId, String refundUrl) {
			AppActionManager.recordEventStatistics(getActivity(), null, "246");
			// The list's position tag is cleared before the refund URL opens in a web view.
			RecommendUiUtils.setPositionTag(refreshListView, "");
			RecommendUiUtils.openWebView(getActivity(), refundUrl, "");
		}

		@Override
		public void onGoodsSpecSelected(List<OrderDetailsGoodsResponseModel> items, String orderId, String[] invoiceIds, String courseName, String refundFlag) {
			invoiceFlag = refundFlag;
			// With refundFlag "0", the first goods entry decides the page. State "2" with exactly
			// one invoice id opens that invoice. Any other case opens the multi-invoice page for
			// the first item. Any other flag opens order details. Under flag "0" the items list
			// must not be empty.
			if(TextUtils.equals(refundFlag, "0")){
				if(TextUtils.equals(items.get(0).getGoodsInvoiceState(), "2")){
					if(invoiceIds != null && invoiceIds.length == 1){
						Intent intent = new Intent(getActivity(), InvoiceHistoryInfoActivity.class);
						intent.putExtra("invoiceId", invoiceIds[0]);
						startActivity(intent);
					} else{
						Intent intent = new Intent(getActivity(), MultiInvoiceOneOrderActivity.class);
						intent.putExtra(getString(R.string.pcc_extra_orderId), orderId);
						intent.putExtra(getString(R.string.pcc_extra_itemId), items.get(0).getItemId());
						startActivity(intent);
					}
				} else{
					Intent intent = new Intent(getActivity(), MultiInvoiceOneOrderActivity.class);
					intent.putExtra(getString(R.string.pcc_extra_orderId), orderId);
					intent.putExtra(getString(R.string.pcc_extra_itemId), items.get(0).getItemId());
					startActivity(intent);
				}
			} else{
				Intent intent = new Intent(getActivity(), OrderDetailsAty.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			}
			AppActionManager.recordEventStatistics(getActivity(),null, "244");
		}

		@Override
		public void onOrderGoodsSubmitted(
				final List<OrderDetailsGoodsResponseModel> goods,
				String courseCode, String courseName, String orderId,
				Double actualPay, String courseIndex, String refundFlag, final String isFullShow) {
			AppActionManager.recordEventStatistics(getActivity(), null, "251");
			// These fields carry the order into the verification callback, which runs later than
			// this method.
			businessCode = courseCode;
			businessName = courseName;
			ShoppingOrderItemFragment.this.orderId = orderId;
			ShoppingOrderItemFragment.this.actualPay = actualPay;
			typeCode = courseIndex;
			invoiceFlag = refundFlag;
			// Flag "1" goes straight to the course invoice page and returns, so no verification
			// dialog is built.
			if(TextUtils.equals(refundFlag, "1")){
				Intent intent = new Intent(getActivity(), InvoiceApplyByCourseAty.class);
				intent.putExtra("typeCode", typeCode);
				intent.putExtra("orderID", orderId);
				startActivity(intent);
				return;
			}
			verificationDialog = new VerificationDialog(getActivity());
			verificationDialog
					.setCallback(new VerificationDialog.VerificationCallback() {

						@Override
						public void onSuccess() {
							Intent i = new Intent(getActivity(),
									ApplicationInvoiceAty.class);
							Bundle b = new Bundle();
							b.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, businessName);
							b.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, businessCode);

							ArrayList<String> orderIDString = new ArrayList<String>();
							orderIDString.add(ShoppingOrderItemFragment.this.orderId);
							b.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS,
									orderIDString);

							ArrayList<String> strings = new ArrayList<String>();
							// Every goods item's id is sent, not only the first one.
							for (OrderDetailsGoodsResponseModel item : goods) {
								strings.add(item.getItemId());
							}
							b.putStringArrayList(
									ApplicationInvoiceAty.KEY_ITEM_IDS, strings);
							
							// putDouble unboxes the Double, so actualPay has to be non-null when
							// the callback runs.
							b.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, ShoppingOrderItemFragment.this.actualPay);
							int isAllOrder;
							// isFullShow "0" is sent to the invoice page as KEY_SHOW_SEGMENT_LAYOUT 1.
							// Any other value, including null, is sent as 0.
							if("0".equals(isFullShow)){
								isAllOrder = 1;
							} else{
								isAllOrder = 0;
							}
							b.putInt(ApplicationInvoiceAty.KEY_SHOW_SEGMENT_LAYOUT, isAllOrder);
							i.putExtras(b);
							startActivity(i);
						}

						@Override
						public void onCancel() {

						}
					});

		}

		@Override
		public void onOrderGoodsCommitted(List<OrderDetailsGoodsResponseModel> goods, String orderId, String cancelOrderId,
				String isFullShow) {
			Intent i;
			// "0" opens order details. Any other value opens refund details with the first goods
			// entry's refund id, so goods must not be empty.
			if("0".equals(isFullShow)){
				startActivity(new Intent(getActivity(), OrderDetailsAty.class).putExtra("orderId", orderId));
			}else{
				i = new Intent(ShoppingOrderItemFragment.this.getActivity(), OrderRefundDetailAty.class);
				i.putExtra("refundId", goods.get(0).getRefundId());
				i.putExtra("orderID", orderId);
				i.putExtra("cancelOrderId", cancelOrderId);
				startActivity(i);
			}
		}

		@Override
		public void onPaymentResult(String finalPrice, String orderState, String itemAllowCoupon, String itemGift) {
			AppActionManager.recordEventStatistics(getActivity(), null, "239");
			// The fragment is passed in, and a CancelOrderReqModel success is answered in
			// onResponseSucceed with a toast and an "action_cancel_order" broadcast.
			CommonUtils.showCloseOrderDialog(ShoppingOrderItemFragment.this, ShoppingOrderItemFragment.this.getActivity(), finalPrice, orderState, itemAllowCoupon, itemGift);
		}
	};

	/**
	 * Skipped while the fragment is detached, since the adapter needs the activity.
	 */
	public void updateAdapter() {
		if (!isAdded()) {
			return;
		}
		if (adapter == null) {
			adapter = new OrderListAdapter(getActivity(), shoppingItems,
					actionListener);
			refreshListView.setAdapter(adapter);
		} else {
			adapter.setOrders(shoppingItems);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.resetAndRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is raised before the request. onResponseFailed lowers it again on a network
		// error.
		pageNum++;
		requestShoppingList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On result code 12 or 14 the mailing popup is closed and other receivers are told through
		// a broadcast.
		if (resultCode == 12 || resultCode == 14) {
			if(addressPopup != null && addressPopup.isShowing()){
				addressPopup.closePopup();
			}
			getActivity().sendBroadcast(new Intent("action_application_bill_success"));
		}
	}

	@Override
	public void onResponseFailed(long taskId, RequestModel reqModel,
			AccessResult reason) {
		super.onResponseFailed(taskId, reqModel, reason);
		// The refresh indicator is stopped for every failed request, whatever its type.
		refreshListView.onRefreshComplete();
		// Only a network failure of a list request changes the empty view and rolls pageNum back.
		if (reqModel instanceof ShopCartListReqModel
				&& reason instanceof NetAccessResult) {
			refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
			if(pageNum > 1){
				pageNum--;
			}
		}
	}

	@Override
	public void onResponseSucceed(long taskId, RequestModel reqModel,
			ResponseModel resModel, boolean isCache) {
		super.onResponseSucceed(taskId, reqModel, resModel, isCache);
		refreshListView.onRefreshComplete();
		if (reqModel instanceof ShopCartListReqModel) {
			ShopCartListReqModel req = (ShopCartListReqModel) reqModel;
			// A cached reply is accepted only when no list is held yet, so it cannot replace a
			// fresher network reply.
			if (null == shoppingList || !isCache) {
				shoppingList = (ShoppingListResponseModel) resModel;
				SharedSettings.setStringValue(getActivity(), "studyPoint",
						String.valueOf(shoppingList.getStudyPoint()));
				List<ShoppingListItemResponseModel> orders = shoppingList.getOrders();
				// An empty reply for a later page shows the load-more toast and leaves the rows
				// and pull mode as they are.
				if((null == orders || orders.isEmpty())// 空
						&& pageNum != 1
				){
					LogUtils.showToast(getActivity(), getString(R.string.more_load), false);
					return;
				}
				// A null order list counts as empty, so page 1 still clears the rows and shows the
				// empty state.
				updateItemList(req, orders == null ? new ArrayList<ShoppingListItemResponseModel>() : orders);
			}
		} else if(reqModel instanceof CancelOrderReqModel){
			ToastUtils.showToast(getActivity(), "订单已关闭", Toast.LENGTH_SHORT);
			getActivity().sendBroadcast(new Intent("action_cancel_order"));
		} else if(reqModel instanceof OrderDeleteReqModel){
			ToastUtils.showToast(getActivity(), "删除订单成功", Toast.LENGTH_SHORT);
			getActivity().sendBroadcast(new Intent("action_delete_order"));
		} else if(reqModel instanceof PayCheckReqModel){
			PayCheckRespModel payCheckResponse = (PayCheckRespModel)resModel;
			if(payCheckResponse != null){
				// Each check restarts the alert chain at index 0. A null response starts nothing.
				alerts = payCheckResponse.alerts;
				alertIndex = 0;
				showAlertAt(0);
			}
		}
	}

	private NoticePopup alertPopup;
	/**
	 * Alerts from the latest pay check, shown in order. alertIndex is the one being shown.
	 */
	private List<CheckAlertsRespModel> alerts;
	private int alertIndex = 0;

	/**
	 * Button values and labels parsed from the current alert, which its popup listener reads on
	 * click.
	 */
	String firstButtonValue,firstButtonText,secondButtonValue,secondButtonText;
	/**
	 * Reaching past the end of the alerts, or having none, goes straight to payment. For example,
	 * with two alerts both seen before, indexes 0 and 1 are skipped and index 2 calls payOrder.
	 */
	private void showAlertAt(final int index) {
		if(alerts == null || alerts.isEmpty() || index >= alerts.size()){
			payOrder();
			return;
		}
		CheckAlertsRespModel checkAlertModel = alerts.get(index);

		// Identifiers already shown are kept in "key_pay_notice" joined by "_", for example "a"
		// and then "a_b". The contains test works on substrings, so an identifier that appears
		// inside a stored one also counts as seen.
		if(!TextUtils.isEmpty(checkAlertModel.alertIdentify)){
			String pay_notice = SharedSettings.getStoredString(getActivity(), "key_pay_notice");
			if(!TextUtils.isEmpty(pay_notice)){
				if(pay_notice.contains(checkAlertModel.alertIdentify)){
					// A seen alert is skipped after 100 ms on a Handler of the current thread's
					// looper, not right away.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							alertIndex++;
							showAlertAt(alertIndex);
						}
					}, 100L);
					return;
				}else{
					StringBuffer sb = new StringBuffer();
					sb.append(pay_notice).append("_"+checkAlertModel.alertIdentify);
					SharedSettings.setStringValue(getActivity(), "key_pay_notice", sb.toString());
				}
			} else {
				SharedSettings.setStringValue(getActivity(), "key_pay_notice", checkAlertModel.alertIdentify);
			}
		}

		// Cleared so that an alert without buttons does not reuse the previous alert's values.
		firstButtonValue = null;
		firstButtonText = null;
		secondButtonValue = null;
		secondButtonText = null;
		alertPopup = new NoticePopup(getActivity());
		alertPopup.getContentContainer().setPadding(
				(int) getResources().getDimension(R.dimen.x25),0, (int) getResources().getDimension(R.dimen.x25),0);
		// alertBtn holds "text=value", or two of these joined by "@_@". For example,
		// "Later=0@_@Pay=2" gives a first button Later/0 and a second Pay/2. A single pair fills
		// only the second button, and any part without "=" throws.
		if(!TextUtils.isEmpty(checkAlertModel.alertBtn)){
			if (checkAlertModel.alertBtn.contains("@_@")) {
				String[] split = checkAlertModel.alertBtn.split("@_@");
				firstButtonValue = split[0].split("=")[1];
				secondButtonValue = split[1].split("=")[1];
				firstButtonText = split[0].split("=")[0];
				secondButtonText = split[1].split("=")[0];
				alertPopup.setButtonTexts(firstButtonText, secondButtonText);
			}else{
				secondButtonValue = checkAlertModel.alertBtn.split("=")[1];
				secondButtonText =checkAlertModel.alertBtn.split("=")[0];
				alertPopup.setButtonTexts("", secondButtonText);
			}
		}
		// Content containing "html" is rendered through Html.fromHtml in a custom layout. Any
		// other content is set as plain text.
		if(checkAlertModel.alertContent.contains("html")){
			View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.pcc_view_alert, null);
			TextView alertMessageTv = (TextView) alertLayout.findViewById(R.id.tv_alert_content);
			alertMessageTv.setText(Html.fromHtml(checkAlertModel.alertContent));
			alertPopup.setCustomView(alertLayout);
		}else{
			alertPopup.setMessage(checkAlertModel.alertContent);
		}
		alertPopup.setTitle(checkAlertModel.alertTitle, 17.0F);
		// Only "1" adds a close icon.
		if(TextUtils.equals("1", checkAlertModel.showAlertX)){
			alertPopup.showCloseIcon();
		}
		alertPopup.setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int id, boolean transferred) {
				// transferred selects the first button's value, and otherwise the second's. Values
				// 0 and 1 do nothing here; a button the alert does not define (the layout's own
				// 取消 and 确定 when alertBtn is empty) counts as 1.
				String value = transferred ? firstButtonValue : secondButtonValue;
				int btn = TextUtils.isEmpty(value) ? 1 : Integer.parseInt(value);
				if (btn == 0 || btn == 1) {
					return;// 不做处理
				}
				// Only the last alert runs the action. An earlier one just closes and moves on, so
				// a value of 2 there does not pay. With three alerts, 2 at index 0 shows index 1,
				// and 2 at index 2 pays.
				if((index == alerts.size() - 1)){
					handleAlertAction(alertPopup, btn);
				}else{
					alertPopup.closePopup();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							alertIndex++;
							showAlertAt(alertIndex);
						}
					}, 100L);
				}
			}
		});
		alertPopup.setRestoreAlpha(true);
		alertPopup.setTouchOutsideBlocked(true);
		// The popup is centred over the activity's decor view.
		if(alertPopup != null && !alertPopup.isShowing()){
			alertPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * The listener returns on 0 and 1 before calling this, so from there only values of 2 or more
	 * arrive. A value of 2 pays, and any larger value does nothing and leaves the popup open.
	 */
	private void handleAlertAction(NoticePopup popup, int btnType) {
		switch (btnType) {
			case 1:// 关闭弹框
				popup.dismiss();
				break;
			case 2:// 去付款
				payOrder();
				break;
			default:
				break;
		}
	}

	private void payOrder() {
		new ArrayList<>();
		// A region containing "-" stops payment with a toast. Otherwise the fill-order page opens
		// for the selected order id. selectedItem must be set before this runs.
		if(!TextUtils.isEmpty(selectedItem.getRegion()) && selectedItem.getRegion().contains("-")){
			ToastUtils.showToast(getActivity(), "老系统订单，请到pc端支付", Toast.LENGTH_SHORT);
			return;
		}
		RecommendUiUtils.startFillOrderByOrderId(getActivity(), selectedItem.getOrderID(), null);
	}

	/**
	 * The back icon finishes the host activity. Reload does the same reset as resetAndRequest.
	 */
	@OnClick({R.id.iv_left, R.id.reload_button})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				getActivity().finish();
				break;
			case R.id.reload_button:
				pageNum = 1;
				shoppingList = null;
				requestShoppingList();
				break;
			default:
				break;
		}
	}

	public void refresh() {
		// The reset waits 1 s. Any exception, such as getString failing once the fragment is
		// detached, is logged rather than thrown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					resetAndRequest();
				} catch (Exception e) {
					LogUtils.error(ShoppingOrderItemFragment.class.getSimpleName(), Log.getStackTraceString(e));
				}
			}
		}, 1000L);
	}

}
