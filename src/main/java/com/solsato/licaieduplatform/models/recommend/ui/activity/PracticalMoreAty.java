/*
 * Shows a paged, pull-to-refresh list of recommended courses for one item id passed in the launch
 * intent. Each load first reads a bundled asset asynchronously, then sends a course-list request
 * for currentPage. The base class answers through onResponseSucceed or onResponseFailed, which
 * either merge the page into recommendList via fillList or show an error state. Pull-down resets
 * to page 1 and clears the per-page response cache, and pull-up advances the page. So currentPage
 * must hold the wanted page before loadList runs.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.ResultCallback;
import app.core.crash.LogUtils;
import app.loader.AssetLoader;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticalMoreAty extends BaseFragmentAty implements  PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refresh_listView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.empty_view)
    View emptyLayout;

    private String itemId;
    /**
     * Each flag is set by the first failure of its kind, and nothing in this class resets either
     * one.
     */
    private boolean hasNetError, hasDbError;
    private RecommendListAdapter adapter;
    private ChooseCenterListRespModel respModel;
    /**
     * Holds every loaded page in order, with page p starting at index (p - 1) *
     * RecommendUiUtils.mediumLimit.
     */
    private List<RecommendListRespModel> recommendList = new ArrayList<>();
    /**
     * One-based page number; it is read when the request is built, not when loadList is called.
     */
    private int currentPage = 1;
    /**
     * Keyed by the page number string exactly as it is sent in the request model.
     */
    private Map<String, ChooseCenterListRespModel> responseCache = new HashMap<>();


    @Override
    protected int getContentView() {
        return R.layout.aty_practical_more;
    }


    @Override
    protected void finishNow(boolean requested) {
        finish();
    }


    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }


    @Override
    protected void initController() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The list opens with a "bundle" extra holding its title and list type; itemId is null
        // when it is missing and is sent as is.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        itemId = bundle == null ? null : bundle.getString(getString(R.string.practical_course_key));

        txtTitle.setText(bundle == null ? null : bundle.getString(getString(R.string.bundle_title_key)));

        initView();
    }


    private void initView() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);

        emptyLayout.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });

        loadList();
    }


    private void loadList() {
        // The request is sent only once the asset has been read. The asset result goes into the
        // response holder wrapped in a NetAccessResult with the value 1.
        AssetLoader.readAssetAsync(this, "free_list.txt", "UTF-8", new ResultCallback<ChooseCenterListRespModel>() {
            @Override
            public void onResult(ChooseCenterListRespModel result) {
                setShowErrorNoticeToast(true);

                CourseListReqModel model = new CourseListReqModel();
                // The page travels as a string, and fillList and responseCache both read it back
                // in that form.
                model.setCurrentPage(String.valueOf(currentPage));
                model.setItemId(itemId);

                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.general_course_list), model);
                ResponseHolder responseHolder = ResponseHolder.create(ChooseCenterListRespModel.class, null, new NetAccessResult<ChooseCenterListRespModel>(1, result));
                sendRequest(requestEntry, responseHolder);
            }
        });
    }


    private void fillList(CourseListReqModel reqModel, List<RecommendListRespModel> lists) {
        // A first-page reply replaces the whole list, which is how pull-down drops stale rows.
        if (Integer.valueOf(reqModel.getCurrentPage()) == 1) recommendList.clear();

        // With an illustrative mediumLimit of 10, page 3 starts at index 20, and a 10-item reply
        // gives n = 30.
        int start = (Integer.valueOf(reqModel.getCurrentPage()) - 1) * RecommendUiUtils.mediumLimit;
        int n = start + (lists == null ? 0 : lists.size());
        // If the list does not yet reach n, the page is appended. Otherwise the page's slots are
        // overwritten in place, so reloading a held page adds no duplicates. For example, with 30
        // rows held and page 2 reloaded with 10 items, start is 10 and n is 20, so indexes 10 to
        // 19 are replaced.
        if (recommendList.size() < n) {
            recommendList.addAll(lists);

        } else {
            int j = 0;

            for (int i = start; i < n; i++, j++)
                recommendList.set(i, lists.get(j));
        }

        // The adapter is created on the first fill and reused afterwards, so the list keeps its
        // position when later pages arrive.
        if (adapter == null) {
            adapter = new RecommendListAdapter(this, recommendList);
            refreshListView.setAdapter(adapter);

        } else {
            adapter.setItems(recommendList);
            adapter.notifyDataSetChanged();
        }

        emptyLayout.setVisibility(View.VISIBLE);
        // The empty view is bound to the no-data state, and the list shows it only while the
        // adapter has no rows.
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));

        // A short total means the last page has been reached. With a page size of 10 on page 2, 17
        // rows is less than 20, so only pull-down stays enabled.
        if (recommendList.size() < RecommendUiUtils.mediumLimit * currentPage) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // Re-applies the same pull labels that initView sets, after enabling both ends.
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }


    @Override
    public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(taskId, request, response, fromCache);

        // Stops the refresh spinner for every reply, before the request type is checked.
        refreshListView.onRefreshComplete();

        if (request instanceof CourseListReqModel) {
            CourseListReqModel model = (CourseListReqModel) request;

            // A fresh reply is always applied. A cached reply is applied only if no reply for that
            // page has been stored yet.
            if (responseCache.get(model.getCurrentPage()) == null || !fromCache) {
                respModel = (ChooseCenterListRespModel) response;
                List<RecommendListRespModel> lists = respModel.lists;

                // An empty page after the first only raises a toast. It is neither cached nor
                // merged, and currentPage is left as it is.
                if ((lists == null || lists.isEmpty()) && currentPage != 1) {
                    LogUtils.showToast(this, getString(R.string.general_get_list_data_null), false);
                    return;
                }

                // The reply is stored before the merge, so a later cached copy of this page is
                // ignored.
                responseCache.put(model.getCurrentPage(), respModel);
                fillList(model, lists);
            }
        }
    }


    @Override
    public void onResponseFailed(long taskId, RequestModel request, AccessResult result) {
        super.onResponseFailed(taskId, request, result);

        refreshListView.onRefreshComplete();

        if (result instanceof NetAccessResult)
            hasNetError = true;

        if (result instanceof DBAccessResult)
            hasDbError = true;

        // The network-error state appears only after both a network and a database failure have
        // been seen. Stepping the page back lets the next pull-up ask for the same page again; for
        // example, a failure on page 3 leaves currentPage at 2.
        if (hasNetError && hasDbError) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));

            if (currentPage > 1)
                currentPage--;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both resets must come before loadList, so the request asks for page 1 and the first-page
        // reply is not skipped as already cached.
        currentPage = 1;
        responseCache.clear();

        loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request is built. A failed load steps it back only once
        // both failure kinds have been seen.
        currentPage++;

        loadList();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
