/*
 * Shows a teacher's courses as a paged pull-to-refresh list. requestCourses sends teacherId,
 * itemId and currentPage. onResponseSucceed stores each page in courseCache under its page number
 * and passes the page's rows to showCourses, which merges them into courseList at the page's
 * offset and decides whether pull-up is allowed. Pull-down and the reconnect button restart at
 * page 1 with an empty cache, and pull-up asks for the next page. An empty later page, or a
 * failure from both sources, steps the page back.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.cache.GoodsDetailTeacherMoreCache;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailTeacherMoreRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherDetailCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.listview_teacher_course)
    PullToRefreshListView refreshListView;
    @BindView(R.id.rlty_empty_recommend)
    View emptyLayout;

    /**
     * Sent with every request. When arguments are present, initViews replaces them, so values from
     * setTeacherAndItem last only when no arguments are set.
     */
    private String teacherId, itemId;
    private List<RecommendListRespModel> courseList = new ArrayList<>();
    private RecommendListAdapter courseAdapter;

    /**
     * Cleared at the start of each request. The network-error state is shown only once both a
     * network failure and a database failure have been reported since then.
     */
    private boolean netFailed, dbFailed;
    /**
     * Responses keyed by page number as a string, such as "2". A page with an entry here ignores
     * later cache-served responses, and an empty map makes onHiddenChanged request again.
     */
    private Map<String, GoodsDetailTeacherMoreRespModel> courseCache = new HashMap<>();
    private GoodsDetailTeacherMoreRespModel teacherCourseResp;
    /**
     * The 1-based page that the next request asks for.
     */
    private int currentPage = 1;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail_course;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Only stores the ids. The first request uses them only if this runs before the view is
     * created, because initViews sends that request.
     */
    public void setTeacherAndItem(String teacherId, String itemId) {
        this.itemId = itemId;
        this.teacherId = teacherId;
    }

    /**
     * 显示当前页的课程列表
     */
    private void showCourses(GoodsDetailTeacherReqModel model, List<RecommendListRespModel> list) {
        if (model.currentPage == 1) {
            courseList.clear();
        }

        // A page's rows start at (page - 1) * mediumLimit. If mediumLimit is 10, page 3 with 4
        // rows covers indices 20 to 23.
        int start = (model.currentPage - 1) * RecommendUiUtils.mediumLimit;
        int end = start + list.size();
        // A page not yet in the list is appended, after any rows from start on are dropped. A page
        // already held, such as one first served from cache, is overwritten slot by slot.
        if (courseList.size() < end) {
            // Math.min keeps subList in range when a page starts past the rows held, such as page
            // 3 with only page 1 loaded. Its rows then follow the existing ones directly.
            courseList.subList(Math.min(start, courseList.size()), courseList.size()).clear();
            courseList.addAll(list);
        } else {
            for (int i = start, j = 0; i < end; i++, j++) {
                courseList.set(i, list.get(j));
            }
        }
        updateAdapter();

        // After any success the empty view shows the no-data state, so an empty list no longer
        // shows a network error.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));

        // Fewer rows than the full pages so far marks the last page. With mediumLimit 10, page 2
        // holding 7 rows gives 17 < 20, so only pull-down stays and the footer takes its last-page
        // look. A full 20 rows keeps pull-up on.
        int limit = RecommendUiUtils.mediumLimit * model.currentPage;
        if (courseList.size() < limit) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.mFooterLoadingView.setHeaderText(R.color.color_999999, 14.0F);
            refreshListView.mFooterLoadingView.setLastMode();
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        }
    }

    /**
     * 网络请求课程列表
     */
    private void requestCourses() {
        setSuppressLoading(true);
        // Reset here so failures from an earlier request don't combine with this one's.
        netFailed = false;
        dbFailed = false;
        GoodsDetailTeacherReqModel reqModel = new GoodsDetailTeacherReqModel();
        reqModel.itemId = itemId;
        reqModel.teacherId = teacherId;
        reqModel.currentPage = currentPage;
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_goods_detail_teacher), reqModel),
                ResponseHolder.create(GoodsDetailTeacherMoreRespModel.class, new GoodsDetailTeacherMoreCache()));
    }

    private void initViews() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        refreshListView.setOnRefreshListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherId = bundle.getString("teacher_id_key");
            itemId = bundle.getString("item_id_key");
        }
        requestCourses();
    }

    private void updateAdapter() {
        // The adapter is created with the first data. Later updates hand it courseList again and
        // notify it.
        if (courseAdapter == null) {
            courseAdapter = new RecommendListAdapter(getActivity(), courseList);
            refreshListView.setAdapter(courseAdapter);
        } else {
            courseAdapter.setItems(courseList);
            courseAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_reconnect})
    public void onClick(View v) {
        // The reconnect button restarts like a pull-down: page 1, a cleared cache and a new
        // request.
        switch (v.getId()) {
            case R.id.btn_reconnect:
                currentPage = 1;
                courseCache.clear();
                requestCourses();
                break;
        }
    }

    /**
     * 当Activity或者Fragment正在与用户进行交互的时候回调的方法。
     */
    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    /**
     * 当Fragment所对应的Activity被暂停的时候回调的方法。
     */
    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    /**
     * Fragment显示或隐藏状态改变时回调，显示且没有缓存数据时重新请求。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && courseCache.size() == 0) {
            requestCourses();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = 1;
        courseCache.clear();
        requestCourses();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request. An empty page or a double failure decrements it again,
        // so the next pull-up asks for the same page.
        ++currentPage;
        requestCourses();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(taskId, reqModel, response, isCache);
        // Stops the refresh spinner for every response, including ones ignored below.
        refreshListView.onRefreshComplete();
        if (reqModel instanceof GoodsDetailTeacherReqModel) {
            GoodsDetailTeacherReqModel model = (GoodsDetailTeacherReqModel) reqModel;
            // A cache-served response is used only when its page has no entry yet, while a network
            // response is always used. For example, page 2 first served from cache is stored and
            // shown; the network answer then replaces the entry and rewrites those rows.
            if (courseCache.get(String.valueOf(model.currentPage)) == null || !isCache) {
                teacherCourseResp = (GoodsDetailTeacherMoreRespModel) response;
                // A missing response or list leaves both the list and the cache as they are.
                if (teacherCourseResp == null || teacherCourseResp.list == null) {
                    return;
                }

                // An empty page after the first shows a toast and is not cached. currentPage is
                // stepped back.
                if ((teacherCourseResp == null || teacherCourseResp.list.isEmpty()) && currentPage != 1) {
                    LogUtils.showToast(getActivity(), getString(R.string.string_no_more_data), false);
                    currentPage--;
                } else {
                    // With currentPage at 1, even an empty page is stored and shown, which clears
                    // the list.
                    courseCache.put(String.valueOf(model.currentPage), teacherCourseResp);
                    showCourses(model, teacherCourseResp.list);
                }
            }
        }
    }

    /**
     * 访问数据失败的回调方法。
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult failResult) {
        super.onResponseFailed(taskId, reqModel, failResult);
        refreshListView.onRefreshComplete();
        if (failResult instanceof NetAccessResult) {
            netFailed = true;
        }
        if (failResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            // Only pages after the first are stepped back, so currentPage stays at least 1.
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }
}
