/*
 * Shows the paged answers to one question, identified by the questionId and type arguments, in a
 * pull-to-refresh list that supports likes. requestAnswerDetail sends the page held in pageNum,
 * and a page's reply can come from the local cache and from the network. onResponseSucceed stores
 * each page in answerCache and merges its rows into answerItems, which the adapter displays.
 * Pull-up paging turns on once a full page has loaded, and the error state appears only after both
 * sources fail. Like clicks from the adapter send a separate request whose reply updates the item
 * in place and redraws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.AnswerDetailCommentAccess;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailCommentRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.AnswerDetailAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.Scolllayout.ScrollableHelper;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailLikeReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailLikeRespModel;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.core.crash.LogUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerDetailCommentFragment extends BaseFragment
		implements PullToRefreshBase.OnRefreshListener2<ListView>, ScrollableHelper.ScrollableViewProvider, AnswerDetailAdapter.OnLikeClickListener {
	@BindView(R.id.recommend_listView)
	PullToRefreshListView refreshListView;
	@BindView(R.id.recommend_empty_layout)
	View emptyLayout;

	/**
	 * Each flag is set when its source fails. The error state is shown only once both have failed.
	 */
	private boolean networkError, dbError;
	/**
	 * Pages received so far, keyed by the page number as a string. An entry means that page's
	 * reply was already applied.
	 */
	private Map<String, AnswerDetailCommentRespModel> answerCache;
	/**
	 * Rows passed to the adapter on every refresh; refreshAnswerList merges each page into them by
	 * slot.
	 */
	private List<AnswerDetailItemRespModel> answerItems;
	private AnswerDetailAdapter adapter;
	/**
	 * One-based page that the next request asks for. It also places merged rows and decides when
	 * paging turns on.
	 */
	private int pageNum = 1;
	private String questionId, type;

	public AnswerDetailCommentFragment() {
		answerCache = new HashMap<>();
		answerItems = new ArrayList<>();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews(View view) {
		ButterKnife.bind(this, view);
		// 初始化下拉列表控件
		initRefreshView();
	}

	@Override
	protected ChoiceTitleType getPageType() {
		return ChoiceTitleType.NONE;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_answer_detail;
	}

	@OnClick({ R.id.recommend_empty_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		// Retries from the error or empty state by restarting at page 1 and dropping stored pages,
		// so the reply is applied again. Page 1 clears answerItems in refreshAnswerList.
		case R.id.recommend_empty_btn:
			pageNum = 1;
			answerCache.clear();
			requestAnswerDetail();
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			questionId = bundle.getString("questionId");
			type = bundle.getString("type");
		}
		// The first page is requested as soon as the view exists, after questionId and type are
		// read, since the request carries both.
		requestAnswerDetail();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads on becoming visible only when no page has been stored yet, for example after
			// an earlier failure.
			if (answerCache.isEmpty()) {
				requestAnswerDetail();
			}
		}
	}

	@Override
	public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheDb, DBAccessResult result) {
		super.onLocalModifyCacheSucceed(requestId, localCacheDb, result);
		LogUtils.info("lld", "答疑管理某条记录标记已查看");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppActionManager.pauseStatistics(getActivity());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下刷新
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上刷新
		pageNum++;
		requestAnswerDetail();
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel request, AccessResult result) {
		super.onResponseFailed(requestId, request, result);
		refreshListView.onRefreshComplete();
		// Each source reports its own failure. networkError and dbError were reset in
		// requestAnswerDetail, so a retry starts fresh.
		if (result instanceof NetAccessResult) {
			networkError = true;
		}
		if (result instanceof DBAccessResult) {
			dbError = true;
		}
		// 两条接口都失败时显示网络异常
		if (networkError && dbError) {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
			// Undoes the pull-up increment so the next pull-up asks for the same page again. Page
			// 1 is never decremented.
			if (pageNum > 1) {
				pageNum--;
			}
		}
	}

	@Override
	public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean isFetchedFromCacheInstantly) {
		super.onResponseSucceed(requestId, request, response, isFetchedFromCacheInstantly);
		refreshListView.onRefreshComplete();
		if (request instanceof AnswerDetailReqModel) {
			AnswerDetailReqModel answerReq = (AnswerDetailReqModel)request;
			// A page is applied when it has not been stored yet, or when the reply did not come
			// instantly from the cache. So a network reply always replaces a cached copy of the
			// same page.
			if (answerCache.get(answerReq.getPageNum()) == null || !isFetchedFromCacheInstantly) {
				AnswerDetailCommentRespModel resModel = (AnswerDetailCommentRespModel)response;
				List<AnswerDetailItemRespModel> list = resModel.list;
				// An empty or missing later page ends with a toast and is not stored. An empty
				// first page is stored as an empty list so the no-data state shows.
				if (list == null || list.isEmpty()) {
					if (pageNum != 1) {
						LogUtils.showToast(getActivity(), getString(R.string.error_load_more), false);
						return;
					}
					if (list == null) {
						list = new ArrayList<>();
					}
				}
				answerCache.put(answerReq.getPageNum(), resModel);
				refreshAnswerList(answerReq, list);
			}
		} else if (request instanceof TopicDetailLikeReqModel) {// 点赞、取消点赞请求回调
			TopicDetailLikeRespModel resModel = (TopicDetailLikeRespModel)response;
			TopicDetailLikeReqModel likeReq = (TopicDetailLikeReqModel)request;
			// The position was stored in the request when it was sent, and it locates the liked
			// item.
			int position = likeReq.position;
			AnswerDetailItemRespModel item = answerItems.get(position);
			// Request type "0" is a like and anything else an unlike. Answer type "1" updates
			// likeCountReal and other types update likeCount, both from the reply's
			// getLikeCountReal.
			if (TextUtils.equals(likeReq.getType(), "0")) {// 点赞
				ToastUtils.showToast(getActivity(), "点赞成功", Toast.LENGTH_SHORT);
				if (TextUtils.equals(likeReq.answerType, "1")) {
					item.likeCountReal = resModel.getLikeCountReal();
				} else {
					item.likeCount = resModel.getLikeCountReal();
				}
				item.isLike = "1";
			} else {// 取消点赞
				ToastUtils.showToast(getActivity(), "取消点赞成功", Toast.LENGTH_SHORT);
				if (TextUtils.equals(likeReq.answerType, "1")) {
					item.likeCountReal = resModel.getLikeCountReal();
				} else {
					item.likeCount = resModel.getLikeCountReal();
				}
				item.isLike = "0";
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppActionManager.resumeStatistics(getActivity());
	}

	@Override
	public void onLikeClick(String type, int position) {
		AnswerDetailItemRespModel item = answerItems.get(position);
		// isLike "0" sends a like request (type "0") and any other value an unlike (type "1"). The
		// current count comes from likeCountReal when the answer type is "1", otherwise from
		// likeCount.
		if (TextUtils.equals(item.isLike, "0")) {//没有点赞，则点赞
			requestLike(type, position, item.topicId, "", "0", TextUtils.equals(type,"1")?item.likeCountReal:item.likeCount, questionId, item.originalUserId);
		} else {//已经点赞，则取消点赞
			requestLike(type, position, item.topicId, "", "1", TextUtils.equals(type,"1")?item.likeCountReal:item.likeCount, questionId, item.originalUserId);
		}
	}
	private void refreshAnswerList(AnswerDetailReqModel answerReq, List<AnswerDetailItemRespModel> list) {
		// Page 1 starts over, so a reload or retry replaces earlier rows instead of appending to
		// them.
		if (Integer.valueOf(answerReq.getPageNum()) == 1){
			answerItems.clear();
		}
		// Slot range for the current page. With a limit of 10 on page 3, begin is 20 and end is 20
		// plus the list size. If the list is shorter than end, any rows from begin on are dropped
		// and the page is appended. Otherwise
		// those slots are overwritten, so a page delivered twice (cache, then network) is not
		// duplicated.
		int begin = (pageNum - 1) * RecommendUiUtils.shortLimit;
		int end = begin + list.size();
		if (answerItems.size() < end) {
			answerItems.subList(Math.min(begin, answerItems.size()), answerItems.size()).clear();
			answerItems.addAll(list);
		} else {
			int j = 0;
			while (begin < end) {
				answerItems.set(begin, list.get(j));
				begin++;
				j++;
			}
		}
		// The adapter is created on the first merged page, which also makes the list visible.
		// Later pages refresh the same adapter and redraw it.
		if (adapter == null) {
			refreshListView.setVisibility(View.VISIBLE);
			adapter = new AnswerDetailAdapter(getActivity(), answerItems, questionId, type);
			adapter.setLikeListener(this);
			refreshListView.setAdapter(adapter);
		} else {
			adapter.refresh(answerItems, questionId, type);
			adapter.setLikeListener(this);
			adapter.notifyDataSetChanged();
		}
		// The no-data state is bound as the list's empty view, so it shows only while answerItems
		// is empty.
		emptyLayout.setVisibility(View.VISIBLE);
		refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
		// Paging from the end turns on once the rows fill every page so far. With a limit of 10 on
		// page 2, 20 rows turn it on, while 15 leave the mode unchanged.
		if (answerItems.size() >= RecommendUiUtils.shortLimit * pageNum) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
	}

	private void initRefreshView() {
		RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
		// Paging stays disabled until refreshAnswerList sees a full page.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setOnRefreshListener(this);
	}

	private void requestAnswerDetail(){
		// Both error flags are cleared for each new request, so the check in onResponseFailed
		// counts only this request's sources.
		setShowToast(true);
		networkError = false;
		dbError = false;
		AnswerDetailReqModel req = new AnswerDetailReqModel();
		req.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
		req.setPageNum(pageNum + "");
		req.setQuestionId(questionId);
		req.type = type;
		// Replies arrive in onResponseSucceed or onResponseFailed, and AnswerDetailCommentAccess
		// is passed as the cache access for this response type.
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.getquestionreplydetaillist), req), ResponseHolder.create(AnswerDetailCommentRespModel.class, new AnswerDetailCommentAccess()));
	}
	/**
			 * 点赞，点赞回调结果请查看onResponseSucceed
			 * 
			 * @param type 0表示点赞， 1表示取消点赞
			 */
			public void requestLike(String answerType, int position, String topicId, String commentId, String type, String likeCountReal,String questionId,String originalUserId) {
				// position and answerType travel on the request so onResponseSucceed can find the
				// item and the count field to update. No cache access is passed for likes.
				TopicDetailLikeReqModel req = new TopicDetailLikeReqModel();
				req.questionId = questionId;
				req.setOriginalUserId(originalUserId);
				req.setCommentId(commentId);
				req.setTopicId(topicId);
				req.setType(type);
				req.setLikeCountReal(likeCountReal);
				req.position = position;
				req.answerType = answerType;
				sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.updateLikeCount), req), ResponseHolder.create(TopicDetailLikeRespModel.class, null));
			}

	/**
	 * Supplies the pull-to-refresh list as this page's scrollable view for ScrollableHelper.
	 */
	@Override
	public View getScrollableView() {
		return refreshListView;
	}
}
