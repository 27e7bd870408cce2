/*
 * Shows a paged activity list in a pull-to-refresh list, loading pages through loadActivities and
 * merging each result in onResponseSucceed. The page being asked for is kept in pageIndex, which
 * scrolling near the end, pull-up, pull-down and the refresh button change before a load. Each
 * accepted page is cached by page number, split by activity state and written into displayItems,
 * which the adapter shows. The network-error empty state appears only after both a network failure
 * and a database failure have been seen.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ActivitiesMangeAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SiteAcitivitiesReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteActivitiesItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteActivitiesRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.SiteActivitiesAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 网校活动
 */

public class SiteActivitiesAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @BindView(R.id.person_mylistview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    private SiteActivitiesAdapter adapter;
    private SiteActivitiesRespModel latestResponse;
    private int lastVisibleIndex;
    /**
     * Both lists hold only the latest page, split by activity state, and are cleared before each
     * split.
     */
    private List<SiteActivitiesItemRespModel> completedItems = new ArrayList<>();
    private List<SiteActivitiesItemRespModel> pendingItems = new ArrayList<>();
    /**
     * The 1-based page to request; it is read when the asset callback runs, not when
     * loadActivities is called.
     */
    private int pageIndex = 1;
    /**
     * Maps a page-number string to its processed response, so that cache-flagged data for a page
     * already shown is ignored.
     */
    private Map<String, SiteActivitiesRespModel> responseCache = new HashMap<>();
    /**
     * Holds all rows shown so far, page after page; the adapter is handed this same list instance.
     */
    private List<SiteActivitiesItemRespModel> displayItems = new ArrayList<>();
    /**
     * Each flag is set by onResponseFailed for its kind of failure, and the error empty state
     * needs both to be true.
     */
    private boolean networkFailed;
    private boolean dbFailed;
    /**
     * Cleared when a later page comes back empty, which stops loading triggered by scrolling.
     */
    private boolean hasMore = true;

    @Override
    protected void finishNow(boolean animation) {

    }

    @Override
    protected int getContentView() {
        return R.layout.aty_dgvt_activities;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initView and setListener, because both use the bound
        // refreshListView.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    public void initView() {
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.extraKey1)));
        uploadBtn.setVisibility(View.VISIBLE);
        uploadBtn.setText(getString(R.string.user_manage_activity));
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter == null) {
                    return;
                }
                // The next page is loaded only when the last visible row is more than 10 below and
                // less than 4 above the adapter count, more data is expected, and the current
                // pages are full. With a page limit of 10, a count of 20, pageIndex 2 and
                // lastVisibleIndex 15: 15 > 10, 15 < 24 and 20 >= 20, so pageIndex becomes 3.
                if (lastVisibleIndex > adapter.getCount() - 10 && lastVisibleIndex < adapter.getCount() + 4 && hasMore) {
                    if (adapter.getCount() >= pageIndex * RecommendUiUtils.shortLimit) {
                        pageIndex++;
                        loadActivities();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
            }
        });
    }

    private void setListener() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        loadActivities();
    }

    public void loadActivities() {
        // The response is read from a bundled asset and handed to the request as its network result
        AssetLoader.readAssetAsync(this, "test_activities.txt", "UTF-8", new ResultCallback<SiteActivitiesRespModel>() {
            @Override
            public void onResult(SiteActivitiesRespModel response) {
                // pageIndex is read inside the callback, so any change made before the asset
                // finishes reading decides which page is sent.
                SiteAcitivitiesReqModel mReq = new SiteAcitivitiesReqModel();
                mReq.setPageNum(pageIndex + "");
                RequestEntry requestFactory = RequestEntry.create(MainApplication.baseUrl + getString(R.string.address_updateOrAddActivities), mReq);
                // The response read from the asset is wrapped in a NetAccessResult, so it reaches
                // this request as a network result.
                ResponseHolder responseFactory = ResponseHolder.create(SiteActivitiesRespModel.class, null,
                        new NetAccessResult<SiteActivitiesRespModel>(1, response));
                sendRequest(requestFactory, responseFactory);
            }
        });
    }

    @Override
    public void onResponseSucceed(long uuid, RequestModel request, ResponseModel response, boolean isCacheData) {
        super.onResponseSucceed(uuid, request, response, isCacheData);
        refreshListView.onRefreshComplete();
        if (request instanceof SiteAcitivitiesReqModel) {
            SiteAcitivitiesReqModel mReq = (SiteAcitivitiesReqModel) request;
            // Cache-flagged data is skipped when that page already has a stored response; network
            // data is always processed.
            if (!(responseCache.get(mReq.getPageNum()) != null && isCacheData)) {
                latestResponse = (SiteActivitiesRespModel) response;
                List<SiteActivitiesItemRespModel> list = latestResponse.getList();
                // An empty later page ends paging: pull-up is turned off, and the method returns
                // before caching or touching the shown rows. An empty first page carries on and
                // clears the list.
                if ((list == null || list.isEmpty()) && pageIndex != 1) {
                    hasMore = false;
                    LogUtils.showToast(this, getString(R.string.noMoreTips), false);
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    refreshListView.mFooterLoadingView.setLastMode();
                    return;
                }
                if (list == null)
                    list = new ArrayList<>();
                hasMore = true;
                responseCache.put(mReq.getPageNum(), latestResponse);
                // The split must run before updateListView, because its choice of pull mode reads
                // completedItems.
                splitByActivityState(list);
                updateListView(mReq, list);
            }
        }
    }

    private void splitByActivityState(List<SiteActivitiesItemRespModel> list) {
        completedItems.clear();
        pendingItems.clear();
        for (SiteActivitiesItemRespModel mu : list) {
            if (TextUtils.equals(mu.getActivityState(), "4")) {
                completedItems.add(mu);
            } else {
                pendingItems.add(mu);
            }
        }
    }

    private void updateListView(SiteAcitivitiesReqModel mReq, List<SiteActivitiesItemRespModel> list) {
        int pageNum = Integer.valueOf(mReq.getPageNum());
        if (pageNum == 1) {
            displayItems.clear();
        }
        // Offsets come from pageIndex, not from the request's page number. With a limit of 10 and
        // pageIndex 3, begin is 20, and a 10-item page gives end 30. If displayItems holds fewer
        // than 30 rows the page is appended; otherwise rows 20 to 29 are overwritten in place, as
        // happens when a page already shown is reloaded.
        int begin = (pageIndex - 1) * RecommendUiUtils.shortLimit;
        int end = begin + list.size();
        if (displayItems.size() < end) {
            displayItems.addAll(list);
        } else {
            for (int i = begin, j = 0; i < end; i++, j++) {
                displayItems.set(i, list.get(j));
            }
        }
        if (adapter == null) {
            adapter = new SiteActivitiesAdapter(this, displayItems);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setList(displayItems);
            adapter.notifyDataSetChanged();
        }

        emptyLayout.setVisibility(View.VISIBLE);
        RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
        refreshListView.setEmptyView(emptyLayout);

        // Pull-up is turned off when the page held some completed items but fewer than the limit
        // times pageIndex; otherwise both directions stay on and the labels are set again. With a
        // limit of 10 on page 2, 3 completed items are below 20, so only pull-down remains.
        if (!completedItems.isEmpty() && completedItems.size() < RecommendUiUtils.shortLimit * pageIndex) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.mFooterLoadingView.setLastMode();
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }

    @Override
    public void onResponseFailed(long uuid, RequestModel request, AccessResult error) {
        super.onResponseFailed(uuid, request, error);
        refreshListView.onRefreshComplete();
        // The flags stay set across calls, so the error view appears once both kinds of failure
        // have been seen, in either order.
        if (error instanceof NetAccessResult) {
            networkFailed = true;
        }
        if (error instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (networkFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
            refreshListView.setEmptyView(emptyLayout);
            // Stepping back stops a failed later page from being skipped on the next load, and
            // page 1 never drops below 1.
            if (pageIndex > 1)
                pageIndex--;
        }
    }

    @OnClick({R.id.upload_btn, R.id.ivRefresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_btn:
                // 打开"网校活动管理" 界面
                Intent intent = new Intent(this, ActivitiesMangeAty.class);
                startActivity(intent);
                break;
            case R.id.ivRefresh:
                // The button reloads page 1 without clearing responseCache.
                pageIndex = 1;
                loadActivities();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SiteActivitiesDetailAty.class);
        // The list's header row counts as position 0, so the row's index is position - 1.
        intent.putExtra("itemId", displayItems.get(position - 1).getItemId());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down also clears responseCache, so cache-flagged data for any page is processed
        // again.
        pageIndex = 1;
        responseCache.clear();
        loadActivities();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        loadActivities();
    }

}
