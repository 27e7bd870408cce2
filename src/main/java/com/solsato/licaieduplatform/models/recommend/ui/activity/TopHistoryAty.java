/*
 * Shows a paged list of recommendation cards fetched from the server. Pull-down reloads from page
 * one and pull-up fetches the next page. onCreate reads the title and list type from the launching
 * intent, then initView wires the listeners and sends the first request through requestList.
 * onResponseSucceed caches each page in pageCache by page number, splices it into items at its
 * offset and refreshes the adapter; onResponseFailed shows the network-error state. pageNum is the
 * shared cursor that the pull handlers and the retry button set before each request.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.RecommendMoreCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendTopRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendCardAdapter2;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the refresh listener, registered on refreshListView in initView, so both
 * pull directions land in onPullDownToRefresh and onPullUpToRefresh below.
 */
public class TopHistoryAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * 列表adapter,和控件
     */
    private RecommendCardAdapter2 adapter;
    /**
     * Empty-state container. Its btn_requery child retries page one, and bindEmptyState fills it
     * for either the no-data or the network-error state before it is handed to the list as its
     * empty view.
     */
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    /**
     * 列表item
     */
    private List<RecommendListRespModel> items = new ArrayList<RecommendListRespModel>();

    /**
     * 对接口的类型
     */
    private String listType;

    /**
     * 按页保存的返回数据
     */
    private SparseArray<RecommendTopRespModel> pageCache = new SparseArray<RecommendTopRespModel>();
    /**
     * 返回Model
     */
    private RecommendTopRespModel topResponse;
    /**
     * 请求页数
     */
    private int pageNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.aty_top_history;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * ButterKnife.bind and reading listType must both happen before initView, because initView
     * touches the bound views and sends the first request with listType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        IntentFilter receiverfinish = new IntentFilter();
        receiverfinish.addAction("action_change_course_licai");
        // Registered here and unregistered in onDestroy, so the pair spans the whole activity
        // lifetime.
        registerReceiver(finishReceiver, receiverfinish);
        // The title extra is keyed by the text of the R.string.Title resource, not by a fixed
        // literal.
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.Title)));
        listType = getIntent().getStringExtra("listType");
        initView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * 网络错误
     */
    private boolean netFailed;
    /**
     * DB操作错误
     */
    private boolean dbFailed;

    /**
     * Finishes this screen on any broadcast it is registered for, whatever the intent carries.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.lyt_back_img_btn})
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Sets pull labels and the listener first, then requests page one with the initial pageNum of
     * 1, and finally wires the retry button and item clicks.
     */
    private void initView() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);

        requestList();
        rLyt_search_empty.findViewById(R.id.btn_requery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts at page one but leaves pageCache as it is, unlike pull-down.
                pageNum = 1;
                requestList();
            }
        });

        // 条目点击打开详情
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 maps to no item, and position n maps to items index n - 1; for
                // example, position 3 opens items.get(2).
                if (position < 1) {
                    return;
                }
                RecommendListRespModel model = items.get(position - 1);
                if (model != null) {
                    // Entries without an item id open their detail URL in a web view. Entries with
                    // an id go through openRecommendItem.
                    if (CommonUtils.isEmptyString(model.getItemId())) {
                        RecommendUiUtils.setPositionTag(parent, getFloatTitle());
                        RecommendUiUtils.openWebView(TopHistoryAty.this, model.getDetailUrl(), model.getTitle().concat("§¤¤§"),
                            "1");
                    } else {
                        RecommendUiUtils.openRecommendItem(TopHistoryAty.this, parent, model);
                    }
                }
            }
        });
    }

    /**
     * Clears both failure flags so that onResponseFailed only counts failures of this request. It
     * then posts listType and the current pageNum to baseUrl plus action_rcmd_top. The reply is
     * parsed as RecommendTopRespModel, with RecommendMoreCache as its cache. Both response
     * callbacks only act on a RecommendMoreReqModel.
     */
    private void requestList() {
        netFailed = false;
        dbFailed = false;
        RecommendMoreReqModel reqModel = new RecommendMoreReqModel();
        reqModel.listType = listType;
        reqModel.pageNum = pageNum;

        RequestEntry requestEntry =
            RequestEntry.create(MainApplication.baseUrl + getString(R.string.action_rcmd_top), reqModel);
        ResponseHolder responseHolder =
            ResponseHolder.create(RecommendTopRespModel.class, new RecommendMoreCache());
        sendRequest(requestEntry, responseHolder);
    }

    /**
     * Clearing pageCache makes the page-one reply pass the cache check in onResponseSucceed, so it
     * replaces items instead of being dropped.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        pageCache.clear();
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the cursor before asking; onResponseFailed may step it back.
        pageNum = pageNum + 1;
        requestList();
    }

    @Override
    protected void finishNow(boolean animated) {
        finish();
    }

    /**
     * Stops the refresh spinner and records which kind of failure occurred; only the network kind
     * changes the empty view.
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult ex) {
        super.onResponseFailed(requestId, requestModel, ex);
        if (requestModel instanceof RecommendMoreReqModel) {
            refreshListView.onRefreshComplete();
            if (ex instanceof NetAccessResult) {
                netFailed = true;
                refreshListView
                    .setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            }
            if (ex instanceof DBAccessResult) {
                dbFailed = true;
            }
            // After both a network and a DB failure, a page past the first is rolled back. The
            // next pull-up then asks for the same page again.
            if (netFailed && dbFailed && pageNum > 1) {
                pageNum = pageNum - 1;
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean flag) {
        super.onResponseSucceed(requestId, requestModel, responseModel, flag);
        // Runs before the type check, so any successful reply ends the refresh spinner.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof RecommendMoreReqModel) {
            RecommendMoreReqModel reqModel = (RecommendMoreReqModel)requestModel;
            topResponse = (RecommendTopRespModel)responseModel;
            // A reply for a page already held in pageCache is ignored when flag is true, leaving
            // items untouched.
            if (pageCache.get(reqModel.pageNum) != null && flag) {
                return;
            }

            // Uses the pageNum field, not the page of the reply, so an empty page one shows no
            // toast.
            if ((topResponse.getList() == null || topResponse.getList().isEmpty()) && pageNum != 1) {
                ToastUtils.showToast(this, getString(R.string.refresh_noData), Toast.LENGTH_SHORT);
            }
            pageCache.put(reqModel.pageNum, topResponse);
            // Page one replaces the whole list; later pages are merged below.
            if (reqModel.pageNum == 1) {
                items.clear();
            }
            // The offset comes from the pageNum field; with a limit of 10 and pageNum 3,
            // startPosition is 20, and a page of 10 gives toPosition 30.
            int startPosition = (pageNum - 1) * RecommendUiUtils.mediumLimit;
            List<RecommendListRespModel> pageList = topResponse.getList() == null
                ? new ArrayList<RecommendListRespModel>() : topResponse.getList();
            int toPosition = startPosition + pageList.size();
            // If items does not yet reach the end of the range, any items from startPosition on
            // are dropped and the page is appended. Otherwise it was loaded before and its slots
            // are overwritten in place.
            if (items.size() < toPosition) {
                // Math.min keeps the subList start in range. For example, with 5 items and
                // startPosition 20, subList(5, 5) clears nothing and the page is appended at index
                // 5.
                items.subList(Math.min(startPosition, items.size()), items.size()).clear();
                items.addAll(pageList);
            } else {
                // Copies pageList index c into items slot startPosition + c, one by one, up to
                // toPosition.
                for (int c = 0, start = startPosition; start < toPosition; start++, c++) {
                    items.set(start, pageList.get(c));
                }
            }

            // The first success creates the adapter and sets the no-data empty view, which
            // replaces any network-error view set earlier. Later replies reuse the adapter.
            if (adapter == null) {
                refreshListView.setVisibility(View.VISIBLE);
                adapter = new RecommendCardAdapter2(this, items);
                refreshListView.setAdapter(adapter);
                refreshListView
                    .setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
            } else {
                adapter.setDataList(items);
                adapter.notifyDataSetChanged();
            }

            // Fewer items than pageNum full pages means the last page came back short, so pull-up
            // is turned off. For example, a limit of 10, pageNum 2 and 17 items gives 17 < 20,
            // leaving only pull-down.
            if (items.size() < RecommendUiUtils.mediumLimit * pageNum) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Pull labels are applied again after switching to BOTH, as initView does at
                // start.
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
        }
    }
}
