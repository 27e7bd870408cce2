/*
 * Shows a paged, pull-to-refresh list of messages of one type, requested through the base
 * fragment's sendRequest with a database cache holder. Each successful response is stored in
 * responseMap by page number and passed to mergePage, which writes it into the matching slice of
 * items, refreshes the adapter and sets the pull mode. Pull-down resets page to 1 and clears
 * responseMap, while pull-up increments page. A broadcast receiver, registered while binding
 * listeners and unregistered in onDestroy, marks every loaded message as read.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import app.core.crash.LogUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.MessageNewListDbAccess;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageNewListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNewListRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MessageNewsAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.ll_empty_message)
    View emptyLayout;
    /**
     * Merged list shared with the adapter in page order; page n starts at index (n - 1) *
     * mediumLimit.
     */
    private List<MessageNewItemRespModel> items = new ArrayList<>();
    private MessageNewsAdapter messageAdapter;
    /**
     * 1-based number of the page last requested; loadMessages sends it and mergePage uses it to
     * place the result.
     */
    private int page = 1;
    /**
     * Responses keyed by page number string; used to ignore later cache hits for a stored page,
     * and an empty map makes onHiddenChanged reload.
     */
    private Map<String, MessageNewListRespModel> responseMap = new HashMap<>();
    private MessageNewListRespModel lastResponse;
    /**
     * Reset by each load; the error state shows only once both this and cacheSuccess have been set
     * by failure callbacks.
     */
    private boolean netError;
    private boolean cacheSuccess;
    /**
     * Message type sent with each request; replaced by the "type" argument when arguments are
     * present.
     */
    private String type = "0";

    public static MessageItemFragment newInstance() {
        return new MessageItemFragment();
    }

    /**
     * For example, with a limit of 10, page 2 with 10 items covers indices 10 to 19: if items
     * holds 15, indices 10 to 14 are dropped and the 10 appended, giving 20; if it already holds
     * 20, those ten slots are overwritten.
     */
    private void mergePage(MessageNewListReqModel requestModel, List<MessageNewItemRespModel> pageList) {
        // A page-1 response replaces the whole list, so pull-down does not keep stale pages.
        if (Integer.valueOf(requestModel.getPageNum()) == 1) {
            items.clear();
        }
        int startIndex = (page - 1) * RecommendUiUtils.mediumLimit;
        int endIndex = startIndex + pageList.size();
        // If the list does not yet reach the end of this page's range, any items from startIndex
        // on are dropped and the page is appended. Otherwise the items already in that range are
        // overwritten, so a repeated response for the same page adds no duplicates.
        if (items.size() < endIndex) {
            items.subList(Math.min(startIndex, items.size()), items.size()).clear();
            items.addAll(pageList);
        } else { //已有数据时重新赋值
            for (int i = 0, j = startIndex; j < endIndex; i++, j++) {
                items.set(j, pageList.get(i));
            }
        }
        updateAdapter();
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
        // Fewer items than shortLimit per loaded page means the last page was short, so only
        // pull-down stays enabled; otherwise pull-up is enabled too and its labels are reapplied.
        if (items.size() < RecommendUiUtils.shortLimit * page) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        }
    }

    /**
     * Clears both failure flags first so results from an earlier request cannot combine with this
     * one's.
     */
    private void loadMessages() {
        netError = false;
        cacheSuccess = false;
        MessageNewListReqModel requestModel = new MessageNewListReqModel();
        requestModel.setType(type);
        requestModel.setPageNum(page + "");
        // The holder carries a cache access object, so a page can arrive from cache as well as
        // network; both reach onResponseSucceed, told apart by fromCache.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_message_list),
                requestModel),
                ResponseHolder.create(MessageNewListRespModel.class, new MessageNewListDbAccess()));
    }

    //绑定监听
    private void bindListeners() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        // The reload button repeats the request for the current page and type.
        emptyLayout.findViewById(R.id.btn_reload_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessages();
            }
        });
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction("action_refresh_commentCount_licai");
        // Registered on the activity, so it must be unregistered in onDestroy or the activity
        // keeps a reference to this fragment.
        getActivity().registerReceiver(refreshReceiver, intent);
    }


    //刷新列表
    public void updateAdapter() {
        // The adapter is created on the first call and attached to the list; later calls hand it
        // the same list and notify it.
        if (messageAdapter == null) {
            messageAdapter = new MessageNewsAdapter(getActivity(), items);
            refreshListView.setAdapter(messageAdapter);
        } else {
            messageAdapter.setItems(items);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_item;
    }

    @Override
    protected void initViews(View contentView) {
        ButterKnife.bind(this, contentView);
        bindListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Read before loadMessages so the first request carries this type.
            type = bundle.getString("type");
        }
        loadMessages();
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Loads on becoming visible only if no page has been stored yet.
            if (responseMap.isEmpty()) {
                loadMessages();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions are offset by one here: position 1 maps to the first message.
        MessageNewItemRespModel respModel = items.get(position - 1);
        CommonUtils.openMessageDetail(getActivity(), respModel, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Starts over from the first page; clearing the map lets a cached page 1 be shown again.
        page = 1;
        responseMap.clear();
        loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances before loading; a combined failure steps it back.
        page += 1;
        loadMessages();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult resposneResult) {
        super.onResponseFailed(requestId, requestModel, resposneResult);
        refreshListView.onRefreshComplete();
        if (resposneResult instanceof NetAccessResult) {
            netError = true;
        }
        if (resposneResult instanceof DBAccessResult) {
            cacheSuccess = true;
        }
        // The network-error empty state needs failures from both the network and the cache.
        if (netError && cacheSuccess) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            // Undoes the pull-up increment so the next pull-up asks for the same page again.
            if (page > 1) {
                page -= 1;
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel,
                                  ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
        refreshListView.onRefreshComplete();
        if (requestModel instanceof MessageNewListReqModel) {
            MessageNewListReqModel reqModel = (MessageNewListReqModel) requestModel;
            // A cached response for a page already stored is ignored, so cache data cannot replace
            // a page received earlier.
            if (responseMap.get(reqModel.getPageNum()) != null && fromCache) {
            } else {
                MessageNewListRespModel pageModel = (MessageNewListRespModel) responseModel;
                lastResponse = pageModel;
                List<MessageNewItemRespModel> list = pageModel.getList();
                emptyLayout.setVisibility(View.GONE);
                if (list == null || list.isEmpty()) {
                    // An empty later page only shows a toast and returns, storing and merging
                    // nothing.
                    if (page != 1) {
                        LogUtils.showToast(getActivity(), getString(R.string.noMoreData), false);
                        return;
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        // An empty first page shows the empty layout and merges an empty list,
                        // which clears items.
                        list = new ArrayList<>();
                    }
                }
                // The page is stored before merging, so later cache hits for it are skipped.
                responseMap.put(reqModel.getPageNum(), lastResponse);
                mergePage(reqModel, list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
        // Rebinds the list on resume so the adapter reflects any changes made to items while
        // paused.
        updateAdapter();
    }

    /**
     * Marks every loaded message read with "1" and redraws the list; items are not reloaded from
     * the server.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_refresh_commentCount_licai")) {
                for (MessageNewItemRespModel model : items) {
                    model.setIsRead("1");
                }
                updateAdapter();
            }
        }
    };
}
