/*
 * Shows one in-site message thread as a paged pull-to-refresh list of replies, with a title-bar
 * button that opens the reply screen. loadAnswers requests the page in pageNum. The base activity
 * then answers with onResponseSucceed or onResponseFailed. A success passes the page to
 * refreshAnswers, which merges it into items and refreshes the adapter. pageNum, pageCache and the
 * two failure flags are shared across these callbacks. Pull-down, the refresh icon and an
 * "action_refresh" broadcast (sent by the reply screen after a post) each reset to page 1 and
 * clear pageCache before reloading.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.MessageMailDetailDbAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageMailDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageMailDetailItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageMailDetailRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MailDetailAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageMailDetailAty extends BaseFragmentAty implements OnRefreshListener2<ListView>{
	@BindView(R.id.lv)
	PullToRefreshListView refreshListView;
	@BindView(R.id.empty_layout)
	View emptylayout;
	private TextView replyCountTxt;
	private MailDetailAdapter adapter;
	/**
	 * Holds every loaded page back to back; the adapter is built over this list and given it again
	 * on each refresh.
	 */
	private List<MessageMailDetailItemRespModel> items = new ArrayList<MessageMailDetailItemRespModel>();
	private boolean netFailed;
	private boolean dbFailed;
	/**
	 * The 1-based number of the most recently requested page. It is raised before a pull-up
	 * request and lowered again when both the network and the database fail.
	 */
	private int pageNum = 1;
	/**
	 * Keyed by the request's page-number string. A page found here has already been shown from a
	 * response.
	 */
	private Map<String,MessageMailDetailRespModel> pageCache = new HashMap<String,MessageMailDetailRespModel>();
	private String itemId;
	
	private void refreshAnswers(MessageMailDetailReqModel
			req, List<MessageMailDetailItemRespModel> list) {
		// A page-1 response replaces everything, so a refresh drops any later pages that were
		// loaded before it.
		if (Integer.valueOf(req.getPageNum()) == 1) {
			items.clear();
		}
		// a page that is already in the list is overwritten in place
		int start = (pageNum - 1) * RecommendUiUtils.shortLimit, end = start + list.size(), listIndex = 0;
		if (items.size() < end) {
			items.addAll(list);
		} else {
			while (start < end) {
				items.set(start, list.get(listIndex));
				start += 1;
				listIndex += 1;
			}
		}
		// The first successful response makes the list visible and creates the adapter and the
		// no-data empty view; later responses only hand over items and notify.
		if (adapter == null) {
			refreshListView.setVisibility(View.VISIBLE);
			adapter = new MailDetailAdapter(this,items);
			refreshListView.setAdapter(adapter);
			refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylayout,
					RecommendUiUtils.stateNoData));
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		// Fewer items than pageNum full pages means the last page came back short, so only
		// pull-down stays enabled. For example, with pageNum 2, items must reach 2 × shortLimit
		// before pull-up is offered again.
		if (items.size() < RecommendUiUtils.shortLimit * pageNum) {
			refreshListView.setMode(Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(Mode.BOTH);
			RecommendUiUtils.initPullLabels(this, refreshListView);
		}
		
	}

	private void initView() {
		txtTitle.setText("站内信");
		uploadBtn.setVisibility(View.VISIBLE);
		uploadBtn.setText("回复");
		// The reply label in the title bar shows the reply count once a page reports one.
		replyCountTxt = uploadBtn;
		RecommendUiUtils.initPullLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		// itemId identifies the thread; it goes into every page request and is passed on to the
		// reply screen.
		itemId = getIntent().getStringExtra("itemId");
	}

	private void loadAnswers() {
		setShowErrorNoticeToast(true);
		// The failure flags are reset for each request, so onResponseFailed only combines failures
		// of the current load.
		netFailed = false;
		dbFailed = false;
		MessageMailDetailReqModel req = new MessageMailDetailReqModel();
		req.setUids(SharedSettings.getStoredString(MessageMailDetailAty.this,
				"uids"));
		req.setPageNum(pageNum + "");
		req.setItemId(itemId);
		// The response holder pairs the response type with a database accessor, and success
		// callbacks report isFromCache, so one page can be answered from the local cache as well
		// as from the network.
		sendRequest(
				RequestEntry.create(MainApplication.baseUrl
						+ this.getString(R.string.REQ_ID_MESSAGE_MAIL_DETAIL),
						req),
				ResponseHolder.create(MessageMailDetailRespModel.class,
						new MessageMailDetailDbAccess()));
	}

	@Override
	protected void finishNow(boolean overridePendingTransition) {
		finish();
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_recommend_answers_layout;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {
	}

	/**
	 * The edit_tv button opens the reply screen for this thread; the iv_refresh icon reloads from
	 * page 1 with an empty cache.
	 */
	@OnClick({R.id.edit_tv,R.id.iv_refresh})
	public void onClick(View v){
		switch (v.getId()){
		case R.id.edit_tv:
			Intent intent = new Intent(MessageMailDetailAty.this,MessageMailDetailReplyAty.class);
			intent.putExtra("itemId", itemId);
			startActivity(intent);
			break;
		case R.id.iv_refresh:
			pageNum = 1;
			pageCache.clear();
			loadAnswers();
			break;
		}
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
		loadAnswers();
		// Registered after the first load is started and unregistered in onDestroy.
		registerReceiver(refreshReceiver, new IntentFilter("action_refresh"));
	}
	
	@Override
	public void onDestroy() {
		e_2.r();
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onLocalModifyCacheSucceed(long tag, LocalCacheDb localCacheDb, DBAccessResult result) {
		super.onLocalModifyCacheSucceed(tag, localCacheDb, result);
		LogUtils.info("lld","站内信某条消息标记已读");
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNum = 1;
		pageCache.clear();
		loadAnswers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is raised before the request is sent; onResponseFailed lowers it again
		// only when both sources fail.
		pageNum++;
		loadAnswers();
	}

	@Override
	public void onResponseFailed(long tag, RequestModel req, AccessResult result) {
		super.onResponseFailed(tag, req, result);
		refreshListView.onRefreshComplete();
		// Both flags are cleared when a request is sent. The network-error empty view appears only
		// after a network failure and a database failure have both been seen.
		if (result instanceof NetAccessResult) {
			netFailed = true;
		}
		if (result instanceof DBAccessResult) {
			dbFailed = true;
		}
		if (netFailed && dbFailed) {
			refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(
					emptylayout, RecommendUiUtils.stateNetworkError));
			// Lowering the page number lets the next pull-up retry the same page; page 1 is never
			// lowered.
			if (pageNum > 1) {
				pageNum--;
			}
		}
	}
	
	@Override
	public void onResponseSucceed(long tag, RequestModel req,ResponseModel result, boolean isFromCache) {
		super.onResponseSucceed(tag, req, result, isFromCache);
		refreshListView.onRefreshComplete();
		if (req instanceof MessageMailDetailReqModel) {
			MessageMailDetailReqModel reqModel = (MessageMailDetailReqModel) req;
			// The lookup uses the request's own page number, not the current pageNum field.
			MessageMailDetailRespModel respCache = pageCache.get(reqModel.getPageNum());
			// a cached response for a page that is already loaded is ignored
			if (respCache != null && isFromCache) {
				return;
			}
			MessageMailDetailRespModel resp = (MessageMailDetailRespModel) result;
			// The reply count is shown on the title-bar label only when the response carries one;
			// otherwise the label keeps its current text.
			if(!TextUtils.isEmpty(resp.getReplyCount())){
				replyCountTxt.setVisibility(View.VISIBLE);
				replyCountTxt.setText("回复"+resp.getReplyCount());
			}
			List<MessageMailDetailItemRespModel> list = resp.getAnswers();
			// An empty page after page 1 only shows a toast and leaves items and pageCache
			// unchanged.
			if ((list == null || list.isEmpty()) && pageNum != 1) {
				LogUtils.showToast(this, getString(R.string.no_data_tip),
					false);	
				return;
			}
			// On page 1 a null list becomes an empty one, so refreshAnswers still clears items and
			// the no-data empty view can appear.
			if (list == null) {
				list = new ArrayList<MessageMailDetailItemRespModel>();
			}
			// The page is recorded before the list is updated, so a later cached copy of this same
			// page is skipped.
			pageCache.put(reqModel.getPageNum(), resp);
			refreshAnswers(reqModel, list);
		}
	}
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the reply screen's refresh broadcast the same way as a pull-down.
			pageNum = 1;
			pageCache.clear();
			loadAnswers();
		}
	};
}
