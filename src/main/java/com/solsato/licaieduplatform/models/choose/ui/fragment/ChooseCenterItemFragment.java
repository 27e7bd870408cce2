/*
 * Shows one category's courses as a paged pull-to-refresh list. requestList asks for the current
 * page of the category held in itemId, and each request can be answered by both the cache and the
 * network. onResponseSucceed stores each accepted answer in pageCache under its page and passes
 * the rows to showList, which merges them into items and decides whether load-more stays on.
 * Pulling down or a sign-in broadcast resets to page 1. Pulling up asks for the next page, and
 * that step is undone if both sources fail.
 */
package com.solsato.licaieduplatform.models.choose.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.choose.database.ChooseCenterListDbAccess;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选课中心的各课程fragment
 */
public class ChooseCenterItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.empty_lyt)
    View emptyLayout;

    /**
     * Category id from the params_itemid argument, sent with every list request.
     */
    private String itemId;
    private ChooseCenterListRespModel listData;
    /**
     * All loaded rows in page order; the adapter is built over this list.
     */
    private List<RecommendListRespModel> items = new ArrayList<>();
    private RecommendListAdapter listAdapter;
    /**
     * Page most recently requested, starting at 1; pulling up raises it first, and a load that
     * fails on both sources lowers it back.
     */
    private int page = 1;
    /**
     * Accepted responses keyed by the page-number string of their request; a page present here
     * ignores later cache answers for it.
     */
    private Map<String, ChooseCenterListRespModel> pageCache = new HashMap<>();
    /**
     * Set per source by onResponseFailed and reset by requestList, so the error state needs both
     * failures from the same request.
     */
    private boolean netFailed;
    private boolean dbFailed;

    public static ChooseCenterItemFragment newInstance() {
        return new ChooseCenterItemFragment();
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_lyt_list;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        initListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // itemId must be read before requestList, which puts it into the request.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString(getString(R.string.params_itemid));
        }
        // A request is sent on each view creation, using whatever page the fragment currently
        // holds.
        requestList();
        return rootView;
    }

    private void requestList() {
        netFailed = false;
        dbFailed = false;
        setShowToast(true);
        CourseListReqModel listReq = new CourseListReqModel();
        // The page is sent as a string, and that same string later keys pageCache.
        listReq.setCurrentPage(String.valueOf(page));
        listReq.setItemId(itemId);
        listReq.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        RequestEntry listEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.requrl_course_list), listReq);
        // ChooseCenterListDbAccess lets the request be answered from the cache as well as the
        // network, so the callbacks may run once per source.
        ResponseHolder listHolder = ResponseHolder.create(ChooseCenterListRespModel.class, new ChooseCenterListDbAccess());
        sendRequest(listEntry, listHolder);
    }


    private void initListeners() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        emptyLayout.findViewById(R.id.tv_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestList();
            }
        });
        refreshListView.setOnRefreshListener(this);
        // Paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(loginReceiver, new IntentFilter("signin_action_licai"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload on becoming visible only if no page has been stored yet.
        if (!hidden && pageCache.isEmpty()) {
            requestList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing pageCache lets a fresh cache answer for page 1 be shown again before the
        // network one arrives.
        page = 1;
        pageCache.clear();
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request is sent; onResponseFailed lowers it again when both sources
        // fail.
        page++;
        requestList();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel model, AccessResult access) {
        super.onResponseFailed(taskId, model, access);
        // Stops the refresh indicator on every failure, even when the error state is not shown.
        refreshListView.onRefreshComplete();
        if (access instanceof NetAccessResult) {
            netFailed = true;
        }
        if (access instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Show the error state only once both network and cache have failed
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            // Roll back a failed load-more so the next pull asks for the same page. For example,
            // if page 3 fails on both sources, page becomes 2 and the next pull-up requests 3
            // again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel model, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(taskId, model, response, isCache);
        refreshListView.onRefreshComplete();
        if (model instanceof CourseListReqModel) {
            CourseListReqModel listReq = (CourseListReqModel) model;
            // A cache answer is taken only for a page not yet stored; a network answer is taken
            // even if the page is already stored.
            if (pageCache.get(listReq.getCurrentPage()) == null || !isCache) {
                listData = (ChooseCenterListRespModel) response;
                List<RecommendListRespModel> tmpItems = listData.lists != null ? listData.lists : new ArrayList<RecommendListRespModel>();
                // An empty result past page 1 only shows the no-more toast and is neither stored
                // nor shown. An empty page 1 is stored and shown, so the empty view appears.
                if (tmpItems == null || tmpItems.isEmpty()) {
                    if (page != 1) {
                        LogUtils.showToast(getActivity(), getString(R.string.common_load_no_more), false);
                        return;
                    }
                }
                pageCache.put(listReq.getCurrentPage(), listData);
                showList(listReq, tmpItems);
            }
        }
    }

    private void showList(CourseListReqModel listReq, List<RecommendListRespModel> tmpItems) {
        // A page-1 response resets the rows before merging.
        int reqPage = Integer.valueOf(listReq.getCurrentPage());
        if (reqPage == 1) {
            items.clear();
        }
        // Append a new page, or overwrite the slots of a page that is already loaded
        int currentItem = (page - 1) * RecommendUiUtils.mediumLimit;
        int size = tmpItems.size();
        // With a page size of 10, for example: page 2 from the cache leaves items 20 long, and the
        // network answer for page 2 then finds 20 < 10 + 10 false, so it overwrites slots 10 to 19
        // instead of appending.
        if (items.size() < currentItem + size) {
            items.addAll(tmpItems);
        } else {
            for (int i = currentItem, j = 0; i < currentItem + size; i++, j++) {
                items.set(i, tmpItems.get(j));
            }
        }
        // The adapter is built on the first shown response and only refreshed after that.
        if (listAdapter == null) {
            listAdapter = new RecommendListAdapter(getActivity(), items);
            refreshListView.setAdapter(listAdapter);
        } else {
            listAdapter.setItems(items);
            listAdapter.notifyDataSetChanged();
        }
        // The empty layout, bound to the no-data state, is registered as the list's empty view, so
        // it shows only while the list has no rows.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
        // Fewer rows than full pages up to the current page means the last page was reached, so
        // only pull-down stays on. For example, with a page size of 10, page 2 and 15 rows, 15 <
        // 20 turns load-more off.
        if (items.size() < RecommendUiUtils.mediumLimit * page) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        }
    }

    /**
     * On the sign-in broadcast, drops every stored page and reloads from page 1.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("signin_action_licai")) {
                page = 1;
                pageCache.clear();
                requestList();
            }
        }
    };
}
