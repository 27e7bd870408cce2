/*
 * Shows the user's shopping cart as a paged pull-to-refresh list where items can be ticked,
 * deleted in bulk or sent to settlement. requestCartList asks for the current pageNum, and
 * onResponseSucceed merges each returned page into cartItems, which the adapter wraps directly. It
 * also stores the page response in pageResponses under its page-number string and carries tick
 * state over to page 1 from a snapshot. After every tick change or merge, refreshCheckState
 * recomputes the count, the total and the select-all flag. Settlement first posts the ticked goods
 * to a check request; its response either opens a notice popup that deletes flagged goods or
 * starts order filling.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExistGoodsBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExistGoodsInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCarDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ShoppingCartAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.StringListAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartAty extends BaseFragmentAty implements OnRefreshListener2<ListView> {
	@BindView(R.id.ptr_shopcart_list)
	PullToRefreshListView refreshListView;
	@BindView(R.id.tv_shopcart_price)
	TextView txt_shopcart_price;
	@BindView(R.id.lLyt_shopcart_empty)
	LinearLayout lLyt_shopcart_empty;
	@BindView(R.id.lLyt_shopcart_list_bottom)
	RelativeLayout lLyt_shopcart_list_bottom;
	@BindView(R.id.iv_shopcart_checkall_btn)
	ImageView checkAllImg;
	@BindView(R.id.tv_shopcart_checkall_btn)
	TextView checkAllTv;
	@BindView(R.id.flyt_shopcart_pay_btn)
	FrameLayout payfLyt;

	private ShoppingCartResponseModel shoppingCartResponse;
	private List<ShoppingCartItemResponseModel> cartItems = new ArrayList<>();//当前展示的列表数据
	/**
	 * Snapshot of cartItems taken just before page 1 is reloaded; used only to copy tick state
	 * onto new page-1 items whose itemId matches at the same position.
	 */
	private ArrayList<ShoppingCartItemResponseModel> cachedItems = new ArrayList<>();
	/**
	 * Keys are the page-number strings sent in ShopCartListReqModel; a pull-down clears the map so
	 * a cached page-1 response is not skipped by onResponseSucceed.
	 */
	private Map<String,ShoppingCartResponseModel> pageResponses = new HashMap<>();//按页码缓存的每页响应数据
	private ShoppingCartAdapter cartAdapter;
	/**
	 * One-based number of the page last requested; a pull-up increments it before sending, and a
	 * network failure on the list steps it back.
	 */
	private int pageNum = 1;
	/**
	 * checkedCount and totalPrice only hold correct values after refreshCheckState has run; the
	 * delete confirmation text reads checkedCount.
	 */
	private int checkedCount = 0;
	private double totalPrice;
	/**
	 * Set by failed list requests; the network flag and the database flag are both reset inside
	 * the same failure handling once a network error was seen.
	 */
	private boolean hasNetworkError,hasDbError;
	/**
	 * Filled by toSettlement and read by the check response and by findItemIdByGoodsId and
	 * findTitleByGoodsId; stays null until the first settlement attempt.
	 */
	private List<ShoppingCartItemResponseModel> checkedItems;
	private List<ExistGoodsInfoReqModel> checkedGoodsInfos;
	/**
	 * Reused for every delete request; callers clear and refill it right before deleteCartGoods,
	 * which sends it as it stands.
	 */
	private List<ShopCartDeleteGoodReqModel> deleteGoodsList = new ArrayList<>();
	private ShopCartDeleteGoodReqModel deleteGoodReq;
	/**
	 * Replaced by each showNoticePopup call; the check-response branches attach their button
	 * listener to it right after showing.
	 */
	private AlertPopup noticeDialog;

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}
	@Override
	protected int getContentView() {
		return R.layout.shopping_cart;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected void finishNow(boolean needTransAniAnim) {
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Asks AnywherePopWinCache for its pop-up message under this screen's fixed key once the
		// window is attached.
		AnywherePopWinCache.getInstance(this).getPopMessage(this, "12");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must happen before initView, because initView calls refreshCheckState, which
		// writes to the bound checkAllImg, checkAllTv and price views.
		ButterKnife.bind(this);
		txtTitle.setText("购物车");
		initView();

		// Both receivers are registered here and unregistered in onDestroy, so each onCreate is
		// matched by exactly one unregister.
		IntentFilter menuFilter = new IntentFilter();
		menuFilter.addAction("action_pay_success");
		menuFilter.addAction("order_created_action");
		registerReceiver(orderActionReceiver, menuFilter);
		IntentFilter refreshUIFilter = new IntentFilter("action_onfresh");
		registerReceiver(refreshReceiver, refreshUIFilter);
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(orderActionReceiver);
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	private BroadcastReceiver orderActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An order-creation broadcast reloads the cart from page 1; the other registered
			// action, payment success, closes the screen.
			if(intent.getAction().equals("order_created_action")){
				onPullDownToRefresh(refreshListView);
			}else{
				finish();
			}

		}
	};
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any refresh broadcast reloads from page 1 through the same path as a pull-down.
			onPullDownToRefresh(refreshListView);
		}
	};

	private void initView() {
		// cartItems is still empty here, so refreshCheckState leaves allChecked at its initial
		// true and shows a zero price with the select-all button in its ticked state.
		requestCartList();
		refreshCheckState();
		RecommendUiUtils.initPullLabels(this,refreshListView);
		//刷新列表事件监听
		refreshListView.setOnRefreshListener(this);
		//点击事件，点击id不一定是从0开始排列，比如去掉了刷新头之后，position为1不代表后面就是排列的第一个条目，这个需要注意
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 is the pull-to-refresh header, so row n maps to cartItems index n-1;
				// tapping position 3 toggles cartItems.get(2), and position 0 is ignored.
				if(position < 1){
					return;
				}
				if(position - 1 < cartItems.size()){
					cartItems.get(position - 1).setCheck(!cartItems.get(position - 1).isCheck());
				}
				cartAdapter.notifyDataSetChanged();
				refreshCheckState();
			}
		});
	}

	/**
	 * 批量删除购物车内商品
	 */
	private void deleteCartGoods() {
		// Success is handled in the ShopCarDeleteReqModel branch of onResponseSucceed, which
		// clears cartItems and reloads from page 1.
		setShowErrorNoticeToast(true);
		ShopCarDeleteReqModel cartDeleteRequest = new ShopCarDeleteReqModel();
		cartDeleteRequest.setGoods(deleteGoodsList);
		cartDeleteRequest.setUids(SharedSettings.getStoredString(this,"uids"));
		RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.shopCarDelete),cartDeleteRequest);
		sendRequest(requestEntry,ResponseHolder.create(MessageModel.class,null));
	}

	/**
	 * 购物车列表
	 */
	private void requestCartList() {
		setShowErrorNoticeToast(true);
		ShopCartListReqModel cartListRequest = new ShopCartListReqModel();
		// The page number goes out as a string; onResponseSucceed reads the same string back from
		// the request to key pageResponses.
		cartListRequest.setPageNum(pageNum + "");
		cartListRequest.setUids(SharedSettings.getStoredString(this,"uids"));
		RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.shopCarList),cartListRequest);
		sendRequest(requestEntry,ResponseHolder.create(ShoppingCartResponseModel.class, null));
	}

	/**
	 * 刷新显示信息:
	 * 当前选中的商品数
	 * 当前选中的金额显示
	 * 全选状态改变
	 */
	private void refreshCheckState() {
		// Counts ticked items and sums their prices; three items priced 10, 20 and 30 with the
		// first two ticked give checkedCount 2 and totalPrice 30.
		totalPrice = 0;
		checkedCount = 0;
		for (ShoppingCartItemResponseModel cartItem : cartItems) {
			if(cartItem.isCheck()){
				checkedCount++;
				totalPrice += cartItem.getPrice();
			}
		}
		//看看有没有不勾选
		for (int i = 0; i < cartItems.size(); i++) {
			if(!cartItems.get(i).isCheck()){
				allChecked = false;
				break;
			}else if(i == cartItems.size() - 1){
				allChecked = true;
			}
		}


		if(allChecked){
			checkAllImg.setImageResource(R.drawable.icon_charge_choiced);
			checkAllTv.setText("取消全选");
		}else{
			checkAllImg.setImageResource(R.drawable.icon_charge_not_choice);
			checkAllTv.setText("全选");
		}
		txt_shopcart_price.setText("￥" + RecommendUiUtils.formatPrice(totalPrice));
	}

	/**
	 * 全选或者取消全选 true代表当前全部勾选了 点击就取消全部勾选 false代表当前尚有没有勾选的，点击就全部勾选
	 */
	private boolean allChecked = true;

	@OnClick({R.id.btn_shop_cart_delete, R.id.btn_shopcart_checkall_btn, R.id.tv_shopcart_pay_btn, R.id.tv_shopcart_keep_btn,R.id.btn_shopcart_mine_back})
	public void onClick(View view) {
		switch (view.getId()) {
			// 删除按钮
			case R.id.btn_shop_cart_delete:
				// Deletion needs a non-empty list and at least one tick, using checkedCount from
				// the last refreshCheckState.
				if(cartItems.size() < 1){
					ToastUtils.showToast(this, "您的购物车是空的，请先添加商品", Toast.LENGTH_SHORT);
					return;
				}
				if(checkedCount < 1){
					ToastUtils.showToast(this, "请您选择要删除的商品", Toast.LENGTH_SHORT);
					return;
				}

				AppActionManager.recordEventStatistics(this,null, "click_shoppingCart_delete");

				//弹出提示框让选择删除，第三个参数为默认样式属性
				AlertPopup deleteNotice = new AlertPopup(this, null, R.attr.noticePopupStyle);
				deleteNotice.setMessage("您确定要将这" + checkedCount + "个商品删除?");
				deleteNotice.setButtonTexts("取消", "确认");
				deleteNotice.setNoticeListener(new AlertPopup.NoticeDialogListener() {
					@Override
					public void onNoticeBtnClick(int id, boolean leftButton) {
						// Only the right-hand confirm button deletes; the request list is rebuilt
						// from the ticks as they are at confirm time, not when the popup opened.
						if (!leftButton) {
							deleteGoodsList.clear();
							//看看有没有勾选，有就删除
							for (ShoppingCartItemResponseModel cartItem : cartItems) {
								if (cartItem.isCheck()) {
									ShopCartDeleteGoodReqModel deleteGoodReq = new ShopCartDeleteGoodReqModel();
									deleteGoodReq.setItemId(cartItem.getItemId());
									deleteGoodReq.setParents(cartItem.getParents());
									deleteGoodReq.setRegion(cartItem.getRegion());
									deleteGoodsList.add(deleteGoodReq);
								}
							}
							deleteCartGoods();
						}
					}
				});
				deleteNotice.setCancelable(true);
				deleteNotice.setTouchOutsideBlocked(true);
				deleteNotice.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
				break;
			// 全选按钮
			case R.id.btn_shopcart_checkall_btn:
				// When everything is ticked, the button unticks all, otherwise it ticks all; only
				// the deselect case records a statistics event.
				if(cartAdapter != null){
					if(allChecked){
						AppActionManager.recordEventStatistics(this, null, "click_shoppingCart_deselectAll");
					}
					toggleCheckAll(allChecked);
					cartAdapter.notifyDataSetChanged();
					refreshCheckState();
				}
				break;
			// 结算按钮
			case R.id.tv_shopcart_pay_btn:
				if (cartItems.size() < 0) {
					ToastUtils.showToast(this, "您的购物车是空的，请先添加商品", Toast.LENGTH_SHORT);
					return;
				} else if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
					ToastUtils.showToast(this,"网络不给力" + getString(R.string.net_error), Toast.LENGTH_SHORT);
					return;
				}

				AppActionManager.recordEventStatistics(this, null, "click_shoppingCart_toSettlement");

				toSettlement();
				break;
			// 继续购买按钮
			case R.id.tv_shopcart_keep_btn:
				// Broadcasts action_change_course_licai with module 0, then closes the cart.
				Intent refreshCourseIntent = new Intent("action_change_course_licai");
				refreshCourseIntent.putExtra("module", 0);
				sendBroadcast(refreshCourseIntent);
				finish();
				break;
			// 返回按钮
			case R.id.btn_shopcart_mine_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 全选或者取消全选
	 *
	 * @param ifFalseToTrue true代表当前全部勾选了 点击就取消全部勾选 false代表当前尚有没有勾选的，点击就全部勾选
	 */
	private void toggleCheckAll(boolean ifFalseToTrue) {
		// Sets the button icon and label directly; callers still run refreshCheckState afterwards,
		// which recomputes the same look from the ticks.
		if (ifFalseToTrue) {
			checkAllImg.setImageResource(R.drawable.icon_charge_not_choice);
			checkAllTv.setText("全选");
			for (ShoppingCartItemResponseModel cartItem : cartItems) {
				cartItem.setCheck(false);
			}
		} else {
			checkAllImg.setImageResource(R.drawable.icon_charge_choiced);
			checkAllTv.setText("取消全选");
			for (ShoppingCartItemResponseModel cartItem : cartItems) {
				cartItem.setCheck(true);
			}
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// cartItems is kept so onResponseSucceed can copy it into cachedItems and preserve ticks
		// across the reload.
		pageNum = 1;
//		全局的总数据cartItems不需要去清除，分页缓存的map需要清除
		pageResponses.clear();
		requestCartList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is advanced before the request, so a failed request must step it back.
		pageNum++;
		requestCartList();
	}

	@Override
	public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult result) {
		super.onResponseFailed(taskId, requestModel, result);
		// Only cart-list failures are handled here; failed delete or check requests get only the
		// base handling.
		if (requestModel instanceof ShopCartListReqModel) {
			//结束刷新状态
			refreshListView.onRefreshComplete();
			//如果是网络错误，显示空布局
			if (result instanceof NetAccessResult) {
				refreshListView.setEmptyView(lLyt_shopcart_empty);
				hasNetworkError = true;
			}
			if (result instanceof DBAccessResult) {
				hasDbError = true;
			}
			// The cart list has no local cache, so a network error alone means the page asked for
			// (page+1 on a pull-up) did not load: step back so the next pull-up asks for it again.
			if (hasNetworkError) {
				if (pageNum > 1) {
					pageNum--;
				}
				// After a database-only failure hasDbError stays set and pageNum is left as is.
				hasNetworkError = false;
				hasDbError = false;
			}
			//列表为空时删除按钮、全选以及去结算部分都隐藏
			if (cartItems == null || cartItems.isEmpty()) {
				btnDelete.setVisibility(View.GONE);
				lLyt_shopcart_list_bottom.setVisibility(View.GONE);
				payfLyt.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResponseSucceed(final long taskId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
		super.onResponseSucceed(taskId, requestModel, responseModel,fromCache);
		// The refresh spinner is stopped for every response kind, not only for list pages.
		refreshListView.onRefreshComplete();
		if (requestModel instanceof ShopCartListReqModel) {
			ShopCartListReqModel cartListRequest = (ShopCartListReqModel) requestModel;
			shoppingCartResponse = (ShoppingCartResponseModel) responseModel;
			SharedSettings.setStringValue(this,"studyPoint",shoppingCartResponse.getStudyPoint());
			//如果是缓存中已有某页的返回数据，不重复走该分支解析该页数据
			if(pageResponses.get(cartListRequest.getPageNum()) != null && fromCache){
				return;
			}
			//如果是下拉刷新，清除数据，重新赋值数据
			if(pageNum == 1){
				// For page 1 the current list is copied aside before clearing, so ticks can be
				// restored to matching items further down.
				cachedItems.clear();
				cachedItems.addAll(cartItems);
				cartItems.clear();
			}

			// An empty page 1 hides the delete button, bottom bar and pay area and shows the empty
			// view; an empty later page only shows the no-more-data toast.
			if (shoppingCartResponse.getList() == null || shoppingCartResponse.getList().isEmpty()) {
				if(pageNum == 1){
					btnDelete.setVisibility(View.GONE);
					lLyt_shopcart_list_bottom.setVisibility(View.GONE);
					payfLyt.setVisibility(View.GONE);
					refreshListView.setEmptyView(lLyt_shopcart_empty);
				}
				if(pageNum != 1){
					ToastUtils.showToast(this,getString(R.string.no_more_data),Toast.LENGTH_SHORT);
				}
				return;
			}
			//全选状态下新获取的商品也全部勾选
			if (allChecked) {
				for (ShoppingCartItemResponseModel cartItem : shoppingCartResponse.getList()) {
					cartItem.setCheck(true);
				}
			}
			//每页数据put进缓存
			pageResponses.put(cartListRequest.getPageNum(), shoppingCartResponse);
//			第1页数据时清除全局列表
			if(Integer.valueOf(cartListRequest.getPageNum()) == 1){
				cartItems.clear();
			}
			// Slice of the full list this page covers; if shortLimit were 10, page 3 with 7 items
			// gives start 20 and end 27, so a list of 20 items grows by appending, while a list of
			// 27 or more is overwritten at indices 20 to 26.
			int start = (pageNum - 1) * RecommendUiUtils.shortLimit;
			int end = start + shoppingCartResponse.getList().size();
			//新的一页数据追加到列表
			if(cartItems.size() < end){
//				防止第一页虽然从后台获取的数据都未勾选，但是在这之前缓存了和当前页一样的数据，提前做好判断
				if(pageNum == 1 && cachedItems != null && !cachedItems.isEmpty()){
					// Matching is by position: item i of the new page takes the tick of
					// cachedItems item i only when their itemIds are equal, so if positions shift,
					// those ticks are dropped.
					for (int i = 0; i < shoppingCartResponse.getList().size(); i++) {
						if(i < cachedItems.size()){
							if(TextUtils.equals(shoppingCartResponse.getList().get(i).getItemId(),cachedItems.get(i).getItemId())){
								shoppingCartResponse.getList().get(i).setCheck(cachedItems.get(i).isCheck());
							}
						}
					}
				}
				cartItems.addAll(shoppingCartResponse.getList());
			}else {
				// j walks the new page while i walks the slice; both bounds are checked so indices
				// past either list are skipped.
				int j = 0;
//			把刚刚获取的页数更新到总集合的对应位置上
				for (int i = start; i < end; i++) {
					if((i < cartItems.size()) && j < shoppingCartResponse.getList().size()){
						cartItems.set(i,shoppingCartResponse.getList().get(j));
						j++;
					}
				}
			}


			// The delete button, bottom bar and pay area are shown only while the merged list has
			// items.
			if(cartItems!= null && !cartItems.isEmpty()){
				btnDelete.setVisibility(View.VISIBLE);
				lLyt_shopcart_list_bottom.setVisibility(View.VISIBLE);
				payfLyt.setVisibility(View.VISIBLE);
			}else{
				btnDelete.setVisibility(View.GONE);
				lLyt_shopcart_list_bottom.setVisibility(View.GONE);
				payfLyt.setVisibility(View.GONE);
			}
			// The adapter is created once around cartItems itself, so later changes to that list
			// only need notifyDataSetChanged.
			if(cartAdapter == null) {
				cartAdapter = new ShoppingCartAdapter(this, cartItems);
				refreshListView.setAdapter(cartAdapter);
				refreshListView.setEmptyView(lLyt_shopcart_empty);
			} else {
				cartAdapter.notifyDataSetChanged();
			}
			refreshCheckState();

			// Pull-up stays off while the list holds fewer than shortLimit * pageNum items (the
			// page size the slice above uses). Reaching that count means another page may exist.
			if (cartItems.size() < (RecommendUiUtils.shortLimit * pageNum)) {
				refreshListView.setMode(Mode.PULL_FROM_START);
			} else {
				refreshListView.setMode(Mode.BOTH);
				RecommendUiUtils.initPullLabels(this,refreshListView);
			}

		}
		else if(requestModel instanceof ShopCarDeleteReqModel) {
			//重新刷新购物车列表
			cartItems.clear();
			// Clearing first leaves nothing for the page-1 snapshot, so no ticks are carried over
			// to the reloaded cart after a delete.
			onPullDownToRefresh(refreshListView);
		}
		else if(requestModel instanceof ExistGoodsBaseReqModel) {
			// A non-empty lists takes priority over noPaymentList; only when both are empty does
			// settlement go on to order filling.
			ExistGoodsBaseRespModel existGoodsBaseRespModel = (ExistGoodsBaseRespModel) responseModel;
			final List<ExistGoodsInfoRespModel> lists = existGoodsBaseRespModel.getLists();
			List<ExistGoodsInfoRespModel> noPaymentList = existGoodsBaseRespModel.getNoPaymentList();
			List<String> stringList = new ArrayList<>();
			String btnLeft = "";
			String btnRight = "";
			String hintTitle = "";
			if(lists!=null && lists.size()>0){
				// When every ticked item came back flagged, a plain message with see-course and
				// buy-now buttons is shown; otherwise the flagged titles are listed with only a
				// revise-cart button.
				if(lists.size() == checkedItems.size()){
					hintTitle = getString(R.string.alert_hint_mycart_info_title);
					btnLeft = getString(R.string.see_course_btn);
					btnRight = getString(R.string.buy_now_btn);
				}else{
					hintTitle = getString(R.string.alert_hint_mycart_info2_title);
					btnRight = getString(R.string.revise_cart_btn);
					for (ExistGoodsInfoRespModel item : lists) {
						// Titles are looked up among checkedItems by goodsId; goods that are not
						// found there return an empty string and are left off the list.
						if(!TextUtils.isEmpty(findTitleByGoodsId(item.getGoodsId()))) {
							stringList.add(findTitleByGoodsId(item.getGoodsId()));
						}
					}
				}
				showNoticePopup(stringList, btnLeft, btnRight, hintTitle);
				final String btnLeft1 = btnLeft;
				final String btnRight1 = btnRight;
				// Any button press closes the popup and sends a delete for every flagged item,
				// whose success reloads the cart; see-course then opens ShoppingOrderAty at
				// pageIndex 2, while buy-now broadcasts module 3 and finishes.
				noticeDialog.setNoticeListener(new AlertPopup.NoticeDialogListener() {
					@Override
					public void onNoticeBtnClick(int btnId, boolean leftButton) {
						noticeDialog.closePopup();
						//取消购物车中的已有课程
						deleteGoodsList.clear();
						for (ExistGoodsInfoRespModel item : lists) {
							deleteGoodReq = new ShopCartDeleteGoodReqModel();
							// Response items carry a goodsId but the delete request needs an
							// itemId, so it is taken from the matching ticked item, or an empty
							// string if none matches.
							deleteGoodReq.setItemId(findItemIdByGoodsId(item.getGoodsId()));
							deleteGoodReq.setParents(item.getParents());
							deleteGoodReq.setRegion(item.getRegion());
							deleteGoodsList.add(deleteGoodReq);
						}
						deleteCartGoods();
						if(leftButton) {
							if(TextUtils.equals(btnLeft1,getString(R.string.see_course_btn))){
								Intent intent = new Intent(ShoppingCartAty.this, ShoppingOrderAty.class);
								intent.putExtra("pageIndex", 2);
								startActivity(intent);
							}
						}else{
							if(TextUtils.equals(btnRight1,getString(R.string.buy_now_btn))){
								Intent refreshCourseIntent = new Intent("action_change_course_licai");
								refreshCourseIntent.putExtra("module", 3);
								sendBroadcast(refreshCourseIntent);
								finish();
							}else if(TextUtils.equals(btnRight1,getString(R.string.revise_cart_btn))){

							}

						}
					}
				});
			}else if(noPaymentList!=null && noPaymentList.size()>0){

				final String btnLeft1 = btnLeft;
				final String btnRight1 = getString(R.string.go_to_one_shop_btn);
				// If every ticked item is unpaid, only a message is shown; otherwise the unpaid
				// titles are listed, and the right button is always the go-to-shop text.
				if(noPaymentList.size() == checkedItems.size()){
					hintTitle = getString(R.string.alert_hint_mycart_info3_title);
				}else{
					hintTitle = getString(R.string.alert_hint_mycart_pay_title);
					for (ExistGoodsInfoRespModel item : noPaymentList) {
						if(!TextUtils.isEmpty(findTitleByGoodsId(item.getGoodsId()))) {
							stringList.add(findTitleByGoodsId(item.getGoodsId()));
						}
					}
				}
				showNoticePopup(stringList, btnLeft1, btnRight1, hintTitle);
				noticeDialog.setNoticeListener(new AlertPopup.NoticeDialogListener() {
					@Override
					public void onNoticeBtnClick(int btnId, boolean leftButton) {
                        // Only the right button acts here, closing the popup and opening
                        // ShoppingOrderAty at pageIndex 1.
                        if(!leftButton) {
							noticeDialog.closePopup(true);
                            //跳转待付款
                            Intent intent = new Intent(ShoppingCartAty.this, ShoppingOrderAty.class);
                            intent.putExtra("pageIndex", 1);
                            startActivity(intent);
                        }
					}
				});

			}else {
				// Builds the order payload from checkedItems in their list order, putting each
				// goodsId into the itemId field together with its parents value.
				List<FillOrderItemReqModel> payList = new ArrayList<>();
				for (ShoppingCartItemResponseModel item : checkedItems) {
					FillOrderItemReqModel bean = new FillOrderItemReqModel();
					bean.itemId = item.getGoodsId();
					bean.parents = item.getParents();
					payList.add(bean);
				}
				FillOrderIntentReqModel fillOrderIntentModel = new FillOrderIntentReqModel();
				fillOrderIntentModel.payList=payList;
				fillOrderIntentModel.intentPath ="2";
				fillOrderIntentModel.isQuickBuy = "0";
				RecommendUiUtils.startFillOrder(this, fillOrderIntentModel);
			}
		}
	}

	/**
	 * 结算：收集勾选的商品并校验
	 */
	private void toSettlement() {
		// Both lists are rebuilt on every call, in the same order, so they always reflect the
		// current ticks rather than an earlier settlement attempt.
		checkedItems = new ArrayList<>();
		checkedGoodsInfos = new ArrayList<>();
		ExistGoodsInfoReqModel existGoodsInfoRequestModel;
		for (ShoppingCartItemResponseModel model : cartItems) {
			if(model.isCheck()){
				checkedItems.add(model);
				existGoodsInfoRequestModel = new ExistGoodsInfoReqModel();
				existGoodsInfoRequestModel.setGoodsId(model.getGoodsId());
				existGoodsInfoRequestModel.setParents(model.getParents());
				existGoodsInfoRequestModel.setRegion(model.getRegion());
				checkedGoodsInfos.add(existGoodsInfoRequestModel);
			}
		}
		if(checkedItems.size() < 1){
			ToastUtils.showToast(this, "请您选择要结算的商品", Toast.LENGTH_SHORT);
			return;
		}
		//1.校验购物车中是否有已有课程，有就删除并提示已有课程
		queryExistGoods(checkedGoodsInfos);

	}

	private void queryExistGoods(List<ExistGoodsInfoReqModel> checkedGoodsInfos) {
		setShowErrorNoticeToast(true);
		ExistGoodsBaseReqModel existGoodsBaseReqModel = new ExistGoodsBaseReqModel();
		existGoodsBaseReqModel.setUids(SharedSettings.getStoredString(this,"uids"));
		existGoodsBaseReqModel.setLists(checkedGoodsInfos);
		RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.shopCarJudgeGoods),existGoodsBaseReqModel);
		sendRequest(requestEntry, ResponseHolder.create(ExistGoodsBaseRespModel.class, null));
	}

	public String findItemIdByGoodsId(String goodsId) {
		// Linear search over checkedItems returning the first match; it relies on toSettlement
		// having filled checkedItems beforehand.
		for (ShoppingCartItemResponseModel item : checkedItems) {
			if(TextUtils.equals(goodsId,item.getGoodsId())) {
				return item.getItemId();
			}
		}
		return "";
	}
	public String findTitleByGoodsId(String goodsId) {
		// Same search as findItemIdByGoodsId but returns the title, with an empty string when no
		// ticked item matches.
		for (ShoppingCartItemResponseModel item : checkedItems) {
			if(TextUtils.equals(goodsId,item.getGoodsId())) {
				return item.getTitle();
			}
		}
		return "";
	}

	public void showNoticePopup(List<String> courses, String leftText, String rightText, String... titles){
		noticeDialog = new AlertPopup(this);
		noticeDialog.setCancelable(true);
		noticeDialog.setTouchOutsideBlocked(true);
		noticeDialog.showCloseIcon();

		// With course titles, only the first title becomes the popup heading and the titles are
		// shown in an inflated list; without them, only the first title is shown as the message.
		if(courses != null && !courses.isEmpty()){
			if(titles != null && titles.length > 0){
				noticeDialog.setTitle(titles[0]);
			}
			View contentView = LayoutInflater.from(this).inflate(R.layout.alert_listview_data, null);
			ListView listView = (ListView) contentView.findViewById(R.id.lv_alertpopup_course);
			StringListAdapter adapter = new StringListAdapter(this, courses, listView);
			listView.setAdapter(adapter);
			noticeDialog.setCustomView(contentView);
		}else{
			if(titles != null && titles.length > 0){
				noticeDialog.setMessage(titles[0]);
			}
		}

		noticeDialog.setButtonTexts(leftText, rightText);
		if (noticeDialog == null || !noticeDialog.isShowing()) {
			noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

	}
}
