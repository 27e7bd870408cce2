/*
 * Shows a user's answers as a paged pull-to-refresh list and opens a detail screen when an item is
 * tapped. Data for page 1 comes either from a serialized response in the fragment arguments or
 * from a request sent through sendRequest. Replies arrive in onResponseSucceed or
 * onResponseFailed, and showAnswerList merges each page into the shared answerItems list.
 * answerCache is keyed by page-number string and lets cached replies for pages already shown be
 * ignored. A broadcast receiver is registered in initViews and unregistered in onDestroy; it
 * updates reply states when other screens report a change.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.AnswerAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerModifyStateReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.AnswerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueAnswerFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.view_list_empty)
    View view_list_empty;
    /**
     * Created once, on the first showAnswerList call that finds refreshListView bound. After that
     * it is reused and given answerItems again on each call.
     */
    private AnswerAdapter adapter;
    //回答列表内容
    private List<AnswerItemRespModel> answerItems = new ArrayList<AnswerItemRespModel>();
    //用户加载更多时增加页数
    private int pageIndex = 1;
    //使用Map进行分页缓冲
    private Map<String, AnswerRespModel> answerCache = new HashMap<String, AnswerRespModel>();
    /**
     * loadAnswers resets both flags. The error empty state appears only after a network failure
     * and a database failure have both been reported since that reset.
     */
    private boolean hasNetworkError, hasDbError;
    /**
     * Filled from the "list" argument or from showFirstPage. When it is non-null in initData2, the
     * first page is shown from it and no request is sent.
     */
    private AnswerRespModel answerResp;
    /**
     * Read from the arguments in initData2 and copied into every AnswerReqModel that loadAnswers
     * builds.
     */
    private String itemId, type, typeValue;

    /**
     * Puts the question id and Type 1 into an AnswerAccess bundle and passes it to
     * RequestApplication.sendLocalModifyCache, which reports to callback. onResponseSucceed calls
     * this with the fragment itself after a read-state request succeeds.
     */
    public static void openQuestion(RequestCallback callback, String questionId) {
        AnswerAccess answerAccess = new AnswerAccess();
        answerAccess.getBundle().putInt("Type", 1);
        answerAccess.getBundle().putString("key_item_questionId", questionId);
        RequestApplication.sendLocalModifyCache(callback, answerAccess);
    }

    /**
     * Shows resp as page 1 and caches it under "1". resp must not be null.
     */
    public void showFirstPage(AnswerRespModel resp) {
        // pageIndex is left as it is, so the load-more check in showAnswerList still compares
        // against the current page.
        answerResp = resp;
        answerCache.put("1", resp);
        AnswerReqModel request = new AnswerReqModel();
        request.setPageNum("1");
        showAnswerList(request, answerResp.getList());
    }

    /**
     * Page 1 clears the list first. The page occupies slots from (request page - 1) * shortLimit.
     * With shortLimit 10 and page 3, that is slots 20..29. If the list is still shorter than
     * the page's end, any items from start onward are dropped and the whole page is appended;
     * otherwise those slots are overwritten in place.
     * list must not be null.
     */
    private void showAnswerList(AnswerReqModel request, List<AnswerItemRespModel> list) {
        if (Integer.valueOf(request.getPageNum()) == 1) {
            answerItems.clear();
        }
        int start = (Integer.valueOf(request.getPageNum()) - 1) * RecommendUiUtils.shortLimit;
        int end = start + list.size();
        if (answerItems.size() < end) {
            // Math.min keeps the subList start in range. For example, with 5 items and start 20
            // nothing is cleared, and the page is appended at slot 5.
            answerItems.subList(Math.min(start, answerItems.size()), answerItems.size()).clear();
            answerItems.addAll(list);
        } else {
            // This branch runs when a page is reloaded and the list already reaches end. For
            // example, with start 10, a 10-item page and 25 items in the list, slots 10..19 are
            // replaced and 20..24 stay.
            for (int i = start, index = 0; i < end; i++, index++) {
                answerItems.set(i, list.get(index));
            }
        }
        // If refreshListView is still null here, the items stay in answerItems and appear when a
        // later call creates the adapter.
        if (null == adapter) {
            if (null != refreshListView) {
                refreshListView.setVisibility(View.VISIBLE);
                adapter = new AnswerAdapter(getActivity(), answerItems);
                refreshListView.setAdapter(adapter);
            }
        } else {
            adapter.setAnswers(answerItems);
            adapter.notifyDataSetChanged();
        }
        if (null != refreshListView) {
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData,
                    R.drawable.img_nolistdata));
            // Fewer items than shortLimit * pageIndex means the latest page came back short, so
            // pull-up is turned off. With shortLimit 10, page 2 and 17 items, the mode becomes
            // PULL_FROM_START.
            if (answerItems.size() < RecommendUiUtils.shortLimit * pageIndex) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Handles action_change_state. An intent with questionId marks the first matching item with
     * reply state "2". The broadcast that onResponseSucceed sends carries only unreadNum, so this
     * receiver passes over it.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("questionId")) {
                String qId = intent.getStringExtra("questionId");
                for (AnswerItemRespModel item : answerItems) {
                    if (TextUtils.equals(item.getQuestionId(), qId)) {
                        item.setReplyState("2");
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Requests page pageIndex with this fragment's filter values, and the result comes back
     * through the response callbacks. Only the first, non-pull load of page 1 calls
     * setSuppressLoading(true). Pulls and load-more requests leave it unchanged.
     */
    private void loadAnswers(boolean isPullRefresh) {
        setShowToast(true);
        hasNetworkError = false;
        hasDbError = false;
        if (!isPullRefresh && pageIndex == 1) {
            setSuppressLoading(true);
        }
        AnswerReqModel request = new AnswerReqModel();
        request.setItemId(itemId);
        request.setPageNum(pageIndex + "");
        request.setType(type);
        request.setTypeValue(typeValue);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.appBookQaUrl), request),
                ResponseHolder.create(AnswerRespModel.class, new AnswerAccess()));
    }

    /**
     * 点击回复，使回复变为已读
     **/
    private void markAnswerRead(String questionId, String replyState) {
        // Only state "1" sends the request. Any other state, null included, returns without a
        // call.
        if (!TextUtils.equals(replyState, "1")) {
            return;
        }
        AnswerModifyStateReqModel request = new AnswerModifyStateReqModel();
        request.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        request.setQuestionId(questionId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.appBookQaModifyStateUrl), request),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_answer;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come before initData2, which reads view_list_empty and may call
        // showAnswerList using refreshListView.
        ButterKnife.bind(this, view);
        initData2();
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppActionManager.recordEventStatistics(getActivity(), null, "224");
                // ListView positions include header views, so the header count is subtracted
                // before indexing answerItems.
                int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();
                AnswerItemRespModel item = answerItems.get(index);
                markAnswerRead(item.getQuestionId(), item.getReplyState());
                // This local type shadows the field of the same name. Type "2" opens a topic, "3"
                // opens item.goUrl in a web view, and any other value opens the answer detail.
                String type = item.type;
                if (TextUtils.equals(type, "2")) {
                    Intent intent = new Intent(getActivity(), TopicDetailAty.class);
                    intent.putExtra("topicId", item.getQuestionId());
                    startActivity(intent);
                } else if (TextUtils.equals(type, "3")) {
                    RecommendUiUtils.setPositionTag(parent, "");
                    RecommendUiUtils.openWebView(getActivity(), item.goUrl, "");
                } else {
                    Intent intent = new Intent(getActivity(), AnswerDetailAty.class);
                    intent.putExtra("questionId", item.getQuestionId());
                    startActivity(intent);
                }
            }
        });
        if (isAdded()) {
            getActivity().registerReceiver(stateReceiver, new IntentFilter("action_change_state"));
        }
    }

    /**
     * Returns early when the fragment is not added, which leaves the reload button without a
     * listener. Otherwise it reads the arguments, then either shows the serialized page 1 or
     * requests it.
     */
    public void initData2() {
        if (!isAdded()) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("list")) {
                answerResp = (AnswerRespModel) bundle.getSerializable("list");
            }
            itemId = bundle.getString("itemId");
            type = bundle.getString("type");
            typeValue = bundle.getString("typeValue");
        }
        // Reload passes isPullRefresh true, so it never calls setSuppressLoading, and it asks for
        // whatever page pageIndex holds.
        view_list_empty.findViewById(R.id.reloadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAnswers(true);
            }
        });
        pageIndex = 1;
        if (answerResp == null) {
            loadAnswers(false);
        } else {
            answerCache.put("1", answerResp);
            AnswerReqModel request = new AnswerReqModel();
            request.setPageNum("1");
            showAnswerList(request, answerResp.getList());
        }
    }

    /**
     * Loading is done by initData2, which initViews calls.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        getActivity().unregisterReceiver(stateReceiver);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the page and emptying answerCache lets the new page-1 reply through the cache
        // check in onResponseSucceed, even when it is flagged isCache.
        pageIndex = 1;
        answerCache.clear();
        loadAnswers(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request is sent. onResponseFailed steps it back only
        // when both error flags are set.
        pageIndex++;
        loadAnswers(false);
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult errot) {
        super.onResponseFailed(taskId, requestModel, errot);
        refreshListView.onRefreshComplete();
        if (errot instanceof NetAccessResult) {
            hasNetworkError = true;
        }
        if (errot instanceof DBAccessResult) {
            hasDbError = true;
        }
        if (hasNetworkError && hasDbError) {
            if (hasNetworkError && hasDbError) {
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError));
                refreshListView.onRefreshComplete();
            }
            if (pageIndex > 1) {
                --pageIndex;
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel resModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, resModel, isCache);
        refreshListView.onRefreshComplete();
        if (requestModel instanceof AnswerReqModel) {
            AnswerReqModel request = (AnswerReqModel) requestModel;
            // A cached reply for a page already held in answerCache is dropped, so it cannot
            // overwrite data already shown for that page. A cached reply for a new page is still
            // shown.
            if (answerCache.get(request.getPageNum()) != null && isCache) {
                return;
            }
            AnswerRespModel response = (AnswerRespModel) resModel;
            // For type "2" requests, the unread count is broadcast on action_change_state.
            // getType() must not be null at this point.
            if (request.getType().equals("2")) {
                Intent intent = new Intent("action_change_state");
                intent.putExtra("unreadNum", response.getUnreadNum());
                getActivity().sendBroadcast(intent);
            }
            List<AnswerItemRespModel> list = response.getList();
            // An empty later page shows a no-more-data toast and leaves the list and pageIndex
            // unchanged. An empty page 1 still goes through, so the list clears and the empty view
            // shows.
            if ((list == null || list.isEmpty()) && pageIndex != 1) {
                LogUtils.showToast(getActivity(), getString(R.string.no_more_data), false);
                return;
            }
            answerCache.put(request.getPageNum(), response);
            showAnswerList(request, list != null ? list : new ArrayList<AnswerItemRespModel>());
        } else if (requestModel instanceof AnswerModifyStateReqModel) {
            AnswerModifyStateReqModel request = (AnswerModifyStateReqModel) requestModel;
            // Once the server accepts the read state, openQuestion updates the local cache and the
            // adapter is told about the question.
            openQuestion(this, request.getQuestionId());
            if (adapter != null) {
                adapter.markReplied(request.getQuestionId());
            }
        }
    }
}
