/*
 * Shows the user's activities as a paged pull-to-refresh list. requestActivities builds a page
 * request from pageNum and the stored "uids" value. Each result reaches onResponseSucceed with
 * fromDb telling whether it came from the database cache or the network, and showActivities merges
 * the page into activityList and resets the adapter, empty view and pull mode. The scroll
 * listener, pull callbacks, broadcast receiver and retry click share pageNum, hasMore and
 * pageResponses, and every full reload sets pageNum to 1 and clears pageResponses before
 * requesting. The network-error empty state appears only after both the network and the database
 * attempt for a request fail.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.cache.model.ActivitiesListAccess;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ActivitiesAdapter;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import app.core.crash.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动管理
 */
public class ActivitiesMangeAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.enterTv)
    TextView enterTv;
    @BindView(R.id.emptyTv)
    TextView emptyTv;

    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;

    /**
     * Both flags are cleared at the start of every request, so the error state reflects only the
     * current request's network and database outcomes.
     */
    private boolean netFailed, dbFailed;
    /**
     * One-based page that the latest request asked for. It is also used by showActivities to place
     * the page, and is stepped back when a request fails on both sources.
     */
    private int pageNum = 1;    //当前页
    private boolean firstLoad = true;
    /**
     * Written by onScroll and read by onScrollStateChanged to decide whether the user is near the
     * end of the list.
     */
    private int lastVisibleIndex; // 最后的可视项索引

    /**
     * Set false when a page after the first comes back empty, which stops scroll-triggered
     * loading. Any later non-empty page sets it true again.
     */
    private boolean hasMore = true;

    private List<ActivitiesListItemRespModel> activityList = new ArrayList<>();
    private ActivitiesAdapter adapter;
    /**
     * Keyed by the page-number string sent in the request. It lets a database response for a page
     * already received be ignored.
     */
    private Map<String, ActivitiesListRespModel> pageResponses = new HashMap<>(); //缓存
    private ActivitiesListRespModel response;
    /**
     * Any "action_refresh" broadcast reloads from page 1 with the cache cleared, the same as a
     * pull-down.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNum = 1;
            pageResponses.clear();
            requestActivities();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.aty_activities_manage;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("我的活动");
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter("action_refresh"));
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        requestActivities();
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean scrolled = false;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 最后的可视项索引等于第一个可视项索引加可视项总数
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is loaded only near the end of the list. For example, with 20
                // items the window is lastVisibleIndex 11 to 23. The inner check also requires
                // count >= pageNum * mediumLimit, meaning every page so far came back full.
                if (adapter!= null && lastVisibleIndex > adapter.getCount() - 10
                        && lastVisibleIndex < adapter.getCount() + 4 && hasMore)
                    if (adapter.getCount() >= pageNum * RecommendUiUtils.mediumLimit) {
                        pageNum++;
                        requestActivities();
                    }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        // 读取缓存 or 请求数据
        pageResponses.clear();
        requestActivities();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Unlike scroll loading, this does not check hasMore. The empty-page handling in
        // onResponseSucceed switches the mode back to pull-from-start only.
        pageNum++;
        requestActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions are offset by one from activityList, so position 0 is ignored and the record
        // is read at position - 1.
        if (position < 1) return;
        AppActionManager.recordEventStatistics(ActivitiesMangeAty.this, null, "click_myActivity_item");
        ActivitiesListItemRespModel record = activityList.get(position - 1);
        String type = record.getType();
        String detailUrl = record.getDetailUrl();
        // Type "3" opens detailUrl in a web view and does nothing when the URL is empty. Any other
        // type opens MyActivitiesManagerAty with the item id.
        if (TextUtils.equals(type, "3")) { //跳转到活动详情接口
            if (TextUtils.isEmpty(detailUrl)) return;
            RecommendUiUtils.setPositionTag(parent, getFloatTitle());
            RecommendUiUtils.openWebView(this, detailUrl, "", "0", "4");
        } else { //跳我的活动详情
            Intent intent = new Intent(this, MyActivitiesManagerAty.class);
            intent.putExtra(getString(R.string.aty_activities_id), record.getItemId());
            startActivity(intent);
        }
    }

    /**
     * 请求我的活动
     */
    private void requestActivities() {
        // Resetting the failure flags here lets onResponseFailed count this request's failures
        // from zero.
        setShowErrorNoticeToast(true);
        netFailed = false;
        dbFailed = false;
        ShopCartListReqModel weiReqModel = new ShopCartListReqModel();
        weiReqModel.setPageNum(pageNum+"");
        weiReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.bfec_url_activities), weiReqModel);
        // ActivitiesListAccess is passed as the database access, so one request may answer from
        // the database and from the network. onResponseSucceed tells the two apart with fromDb.
        ResponseHolder responseHolder = ResponseHolder.create(ActivitiesListRespModel.class, new ActivitiesListAccess());
        sendRequest(requestEntry, responseHolder);
    }

    private String activitiesUrl;

    private void showActivities(ShopCartListReqModel requestModel, List<ActivitiesListItemRespModel> activities) {
        // The page number is read back from the request as a string. Page 1 starts the list over.
        int cartPageNum = Integer.valueOf(requestModel.getPageNum());
        if (cartPageNum == 1) {
            activityList.clear();
        }

        // 截取边界范围内有重叠元素
        int start = (pageNum - 1) * RecommendUiUtils.mediumLimit;
        // The range uses pageNum rather than cartPageNum. For a page of L items, a repeat of page
        // 2 (database then network) gives start = L and end = 2L. If the list already holds 2L
        // items, those slots are overwritten in place; otherwise the page is appended.
        int end = start + activities.size();    // 请求记录的右边界(注意有可能不是满载的一页)
        int index = 0;  //初始值
        if (activityList.size() < end) {   // 原本容量不足，直接插入
            activityList.addAll(activities);
        } else {
            for (int i = start; i < end; i++) { // start <= i < end
                activityList.set(i, activities.get(index++));
            }
        }

        // The adapter is created on the first display; later pages only refresh it.
        if (adapter == null) {
            adapter = new ActivitiesAdapter(this, activityList);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setActivities(activityList);
            adapter.notifyDataSetChanged();
        }
        // 为Listview绑定空视图(用于显示暂无信息)
        rLyt_search_empty.setVisibility(View.VISIBLE);
        emptyTv.setText("您还未报名过活动");
        // Read again on every display. onClick uses the same field to decide whether enterTv opens
        // a page.
        activitiesUrl = SharedSettings.getStoredString(this, "activitiesUrl");
        if (TextUtils.isEmpty(activitiesUrl)) {
            enterTv.setVisibility(View.GONE);
        } else {
            enterTv.setVisibility(View.VISIBLE);
            enterTv.setText("去现场活动逛逛");
        }
        // The empty view is rebuilt each time so it shows the no-activities state, not a previous
        // network-error state.
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateCustom, R.drawable.brief_empty));

        // 设置模式(上或下拉刷新)
        if (activityList.size() < RecommendUiUtils.mediumLimit * pageNum)
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else {
            // Reached only when the list holds at least mediumLimit * pageNum items, i.e. every
            // page was full, so pull-up is enabled for the next page.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }

    /**
     * 全网访问错误
     *
     * @param requestId 请求的Id
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        refreshListView.onRefreshComplete(); // 停止刷新动作
        // Other request types are left to the base class.
        if (requestModel instanceof ShopCartListReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Only when both sources failed is pageNum stepped back, so a retry or scroll asks for
            // the same page again. Page 1 is never decremented.
            if (netFailed && dbFailed) {
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            }
        }
    }

    /**
     * 访问成功
     *
     * @param requestId     网络请求的Id
     * @param respModel     返回的数据对象
     * @param fromDb 是否是数据库
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel respModel, boolean fromDb) {
        super.onResponseSucceed(requestId, requestModel, respModel, fromDb);
        refreshListView.onRefreshComplete(); // 停止刷新动作
        if (requestModel instanceof ShopCartListReqModel) {
            ShopCartListReqModel reqModel = (ShopCartListReqModel) requestModel;
            response = (ActivitiesListRespModel) respModel;
            // A network result is always handled. A database result is handled only if that page
            // has no cached response yet, so stale cache data never replaces a page already
            // received.
            if (pageResponses.get(reqModel.getPageNum()) == null || !fromDb) {  // 若缓存中无该页数据请求
                response = (ActivitiesListRespModel) respModel;
                List<ActivitiesListItemRespModel> activities = response.getList();
                // An empty or null list on page 1 still goes to showActivities so the empty view
                // appears. On later pages it marks the end of the data instead.
                if ((activities == null || activities.isEmpty()) && (pageNum != 1)) {
                    hasMore = false;
                    LogUtils.showToast(this, getString(R.string.toast_last_page), false);
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    refreshListView.mFooterLoadingView.setLastMode();
                } else {
                    hasMore = true;
                    pageResponses.put(reqModel.getPageNum(), response);
                    // A null list becomes an empty one because showActivities calls size() on it.
                    showActivities(reqModel, activities != null ? activities : new ArrayList<ActivitiesListItemRespModel>());
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks the pop-message cache for this screen's message once the window is attached.
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "15");
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @OnClick({R.id.enterTv, R.id.mTxtClear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enterTv: //去现场活动
                // Without a stored URL the button has nothing to open, so it is hidden inside the
                // empty layout.
                if (!CommonUtils.isEmptyString(activitiesUrl)) {
                    RecommendUiUtils.setPositionTag(v, getFloatTitle());
                    RecommendUiUtils.openUrlDefault(this, activitiesUrl, "现场活动");
                } else {
                    TextView enterTv = rLyt_search_empty.findViewById(R.id.enterTv);
                    enterTv.setVisibility(View.GONE);
                }
                break;
            case R.id.mTxtClear: //加载失败点击重试
                // Retry reloads from page 1 with the cache cleared, the same as a pull-down.
                pageNum = 1;
                pageResponses.clear();
                requestActivities();
                break;
        }
    }

    @Override
    protected void finishNow(boolean finishBySwipe) {
        finish();
    }
}
