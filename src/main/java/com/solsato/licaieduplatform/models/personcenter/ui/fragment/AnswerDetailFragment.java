/*
 * Shows a paged list of answers to one question and lets the user like or unlike each answer.
 * onCreateView reads the question id and type from the arguments and calls requestPage. Replies
 * arrive in onResponseSucceed: answer pages are stored per page number in responseCache and merged
 * into items by showItems, while like replies update one entry of items in place. pageNum is
 * shared by requestPage, showItems, pull-up and the failure handler, so it must still hold the
 * requested page when that page's reply is handled.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.AnswerDetailCommentAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util.ToastUtils;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 疑问详情
 */

public class AnswerDetailFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ScrollableHelper.ScrollableViewProvider,
        AnswerDetailAdapter.OnLikeClickListener {
    @BindView(R.id.refresh_list)
    PullToRefreshListView refreshListView;

    @BindView(R.id.empty_state)
    View emptyLayout;

    /**
     * 1-based number of the most recently requested page. Pull-up raises it; reload and the
     * delayed refreshes reset it to 1; a failure on both network and database lowers it again.
     */
    private int pageNum = 1;
    /**
     * Set when the current request fails over the network or in the local database. requestPage
     * clears both, so failures from an earlier request never count toward the current one.
     */
    private boolean dbLoadFailed, netLoadFailed;
    /**
     * Keyed by the page number string sent in the request. An entry stops later cached replies for
     * that page from redrawing the list, and an empty map makes onHiddenChanged reload.
     */
    private Map<String, AnswerDetailCommentRespModel> responseCache = new HashMap<>();
    /**
     * One flat list of every loaded answer, shared with the adapter. The positions passed to
     * onLikeClick and carried in like requests index into it.
     */
    private List<AnswerDetailItemRespModel> items = new ArrayList<>();
    private AnswerDetailAdapter adapter;
    private String questionId;
    private String questionType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_detail;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        //初始化滚动视图
        initRefresh();
    }

    /**
     * Places one page at the slot given by pageNum and the page size shortLimit. For example, with
     * shortLimit 10 and pageNum 2 the page covers 10..19. If items holds 15 entries, entries
     * 10..14 are removed and the new page is appended. If it already holds 20, entries 10..19 are
     * overwritten. The page-1 clear reads the request's page number, but the slot is computed from
     * the field pageNum.
     */
    private void showItems(AnswerDetailReqModel reqModel, List<AnswerDetailItemRespModel> flows) {
        //-----------填数据-------------
        if (Integer.valueOf(reqModel.getPageNum()) == 1) {
            items.clear();
        }
        int startPosition = (pageNum - 1) * RecommendUiUtils.shortLimit;
        int endPosition = startPosition + flows.size();
        // If items does not yet reach the end of this page, any entries from startPosition on are
        // dropped and the page is appended. Otherwise the page was loaded before, and its entries
        // are overwritten in place.
        if (items.size() < endPosition) {
            //数据累加
            items.subList(Math.min(startPosition, items.size()), items.size()).clear();
            items.addAll(flows);
        } else {
            //复用值
            for (int k = startPosition, v = 0; k < endPosition; k++, v++) {
                items.set(k, flows.get(v));
            }
        }
        // The first page creates the adapter and makes the list visible. Later pages pass the same
        // items list back through refresh.
        if (adapter == null) {
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new AnswerDetailAdapter(getActivity(), items, questionId, questionType);
            adapter.setLikeListener(this);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.refresh(items, questionId, questionType);
            adapter.setLikeListener(this);
            adapter.notifyDataSetChanged();
        }
        //-----------空值状态-------------
        emptyLayout.setVisibility(View.VISIBLE);
        // Binds the no-data state as the list's empty view. A page-1 reply with no answers
        // therefore ends with an empty items list and this state.
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
        //-----------上下拉加载更多-------------
        if (items.size() >= (RecommendUiUtils.shortLimit * pageNum)) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    protected void initData() {

    }

    public static AnswerDetailFragment newInstance() {
        return new AnswerDetailFragment();
    }

    /**
     * 设置下拉刷新，上拉加载更多
     */
    private void initRefresh() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        // Pulling starts disabled. showItems later switches to pull-from-end, and
        // onPullDownToRefresh does nothing.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setOnRefreshListener(this);
    }

    /**
     * 发起分页请求
     */
    private void requestPage() {
        setShowToast(true);
        netLoadFailed = false;
        dbLoadFailed = false;
        AnswerDetailReqModel reqModel = new AnswerDetailReqModel();
        reqModel.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        // Sent as a string; the same string becomes the responseCache key.
        reqModel.setPageNum("" + pageNum);
        reqModel.setQuestionId(questionId);
        reqModel.type = questionType;
        sendRequest(
                RequestEntry.create(MainApplication.baseUrl + getString(R.string.answerDetail), reqModel),
                ResponseHolder.create(AnswerDetailCommentRespModel.class, new AnswerDetailCommentAccess()));
    }

    /**
     * After one second, reloads from page 1 on a Handler bound to the calling thread's looper.
     * Clearing responseCache first lets a cached page-1 reply redraw the list. Any exception is
     * only logged.
     */
    public void delayedRefresh() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    pageNum = 1;
                    responseCache.clear();
                    requestPage();
                } catch (Exception e) {
                    LogUtils.error(ShoppingOrderItemFragment.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Same as delayedRefresh, but also jumps to the first row right after sending the request,
     * before any reply arrives.
     */
    public void delayedRefreshAndScrollTop() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    pageNum = 1;
                    responseCache.clear();
                    requestPage();
                    refreshListView.getRefreshableView().setSelection(0);
                } catch (Exception e) {
                    LogUtils.error(ShoppingOrderItemFragment.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * type "0" asks for a like and "1" for an unlike. The position and answerType travel in the
     * request model, so onResponseSucceed knows which entry and which counter to update.
     */
    public void requestLike(String answerType, int position, String topicId, String commentId, String type, String likeCount, String questionId, String originalUserId) {
        TopicDetailLikeReqModel reqModel = new TopicDetailLikeReqModel();
        reqModel.questionId = questionId;
        reqModel.setOriginalUserId(originalUserId);
        reqModel.setCommentId(commentId);
        reqModel.setTopicId(topicId);
        reqModel.setType(type);
        reqModel.setLikeCountReal(likeCount);
        reqModel.position = position;
        reqModel.answerType = answerType;
        sendRequest(
                RequestEntry.create(MainApplication.baseUrl + getString(R.string.likeComment), reqModel),
                ResponseHolder.create(TopicDetailLikeRespModel.class, null));
    }

    /**
     * Posts the scroll instead of running it, so it happens on a later pass of the calling
     * thread's looper.
     */
    public void scrollToTop() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                refreshListView.getRefreshableView().setSelection(0);
            }
        };
        handler.post(runnable);
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }


    @OnClick(R.id.reload)
    public void onClick(View v) {
        // The reload button restarts from page 1 with an empty responseCache.
        if (v.getId() == R.id.reload) {
            pageNum = 1;
            responseCache.clear();
            requestPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments, questionId and questionType stay null and the request is still sent.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            questionId = bundle.getString("questionId");
            questionType = bundle.getString("type");
        }
        requestPage();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the current pageNum whenever the fragment becomes visible and no page has been
        // cached yet.
        if (!hidden && responseCache.isEmpty()) {
            requestPage();
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCache, DBAccessResult result) {
        // Only logs; the list is left unchanged.
        super.onLocalModifyCacheSucceed(requestId, localCache, result);
        //更新成功
        LogUtils.info("lld", "答疑管理某条记录标记已查看");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNum is raised before the request. onResponseFailed lowers it when both sources fail.
        // An empty later page returns early and leaves it raised.
        pageNum++;
        requestPage();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(requestId, reqModel, result);
        // Ends the pull indicator on every failure, whichever source failed.
        refreshListView.onRefreshComplete();
        if (result instanceof NetAccessResult) {
            netLoadFailed = true;
        }
        if (result instanceof DBAccessResult) {
            dbLoadFailed = true;
        }
        // The error state needs both network and local database failures of the current request.
        // Rolling pageNum back makes the next pull-up ask for the same page again.
        if (netLoadFailed && dbLoadFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onResponseSucceed(requestId, reqModel, respModel, isCache);
        refreshListView.onRefreshComplete();
        if (reqModel instanceof AnswerDetailReqModel) {
            AnswerDetailReqModel answerDetailReq = (AnswerDetailReqModel) reqModel;
            // A reply is applied unless its page is already in responseCache and this reply comes
            // from cache. Network replies always apply. So if page 1 arrives from the network
            // first, a later cached page 1 is ignored.
            if (responseCache.get(answerDetailReq.getPageNum()) == null || !isCache) {
                AnswerDetailCommentRespModel commentResp = (AnswerDetailCommentRespModel) respModel;
                List<AnswerDetailItemRespModel> flows = commentResp.list;
                // A missing or empty list on a page after the first means there are no more
                // answers: a toast is shown and nothing is cached or drawn. On page 1 it is turned
                // into an empty list and shown.
                if (flows == null || flows.isEmpty()) {
                    //已经是最后一页
                    if (pageNum != 1) {
                        LogUtils.showToast(getActivity(), getString(R.string.last_page), false);
                        return;
                    }
                }
                if (flows == null) {
                    flows = new ArrayList<>();
                }
                //缓存返回结果
                responseCache.put(answerDetailReq.getPageNum(), commentResp);
                showItems(answerDetailReq, flows);
            }
        } else if (reqModel instanceof TopicDetailLikeReqModel) {
            TopicDetailLikeRespModel likeResp = (TopicDetailLikeRespModel) respModel;
            TopicDetailLikeReqModel likeReq = (TopicDetailLikeReqModel) reqModel;
            // Uses the position captured when the like was clicked. items is not locked between
            // the click and the reply.
            AnswerDetailItemRespModel flow = items.get(likeReq.position);
            // A type "0" request was a like and sets isLike to "1"; otherwise isLike becomes "0".
            // In both cases answerType "1" writes the server count into likeCountReal, and any
            // other value writes it into likeCount.
            if (TextUtils.equals(likeReq.getType(), "0")) {
                ToastUtils.showToast(getActivity(), "点赞成功", Toast.LENGTH_SHORT);
                if (TextUtils.equals(likeReq.answerType, "1")) {
                    flow.likeCountReal = likeResp.getLikeCountReal();
                } else {
                    flow.likeCount = likeResp.getLikeCountReal();
                }
                flow.isLike = "1";
            } else {
                ToastUtils.showToast(getActivity(), "取消点赞成功", Toast.LENGTH_SHORT);
                if (TextUtils.equals(likeReq.answerType, "1")) {
                    flow.likeCountReal = likeResp.getLikeCountReal();
                } else {
                    flow.likeCount = likeResp.getLikeCountReal();
                }
                flow.isLike = "0";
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
    public void onLikeClick(String answerType, int position) {
        // isLike "0" sends a like. Any other value, null included, sends an unlike. The count sent
        // is likeCountReal for answerType "1" and likeCount otherwise.
        AnswerDetailItemRespModel flow = items.get(position);
        if (TextUtils.equals(flow.isLike, "0")) {
            requestLike(answerType, position, flow.topicId, flow.commentId, "0", TextUtils.equals(answerType, "1") ? flow.likeCountReal : flow.likeCount, questionId, flow.originalUserId);
        } else {
            requestLike(answerType, position, flow.topicId, flow.commentId, "1", TextUtils.equals(answerType, "1") ? flow.likeCountReal : flow.likeCount, questionId, flow.originalUserId);
        }
    }

    @Override
    public View getScrollableView() {
        // Exposes the pull-to-refresh list to the scrollable layout helper.
        return refreshListView;
    }
}
