/*
 * Shows a grid of course categories above a pull-to-refresh grid of courses, and loads both
 * through the base fragment's sendRequest. Results come back in the onResponseSucceed and
 * onResponseFailed callbacks. Category results (NullRequestModel) fill the top grid and check the
 * item whose itemId is "99999", which triggers the first course request. Course results
 * (CourseListReqModel) are cached per page in responseCache and merged into courseList page by
 * page. currentPage, selectedItemId and responseCache are shared state: every path that starts
 * over (category click, pull-down, sign-in broadcast) resets the page to 1 and clears the cache
 * before requesting. Setup runs from initViews, which binds the views, registers the listeners and
 * issues the first category request.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.ResponseHolder;
import net.rentarex.RequestEntry;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.choose.database.ChooseCenterListDbAccess;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendGridAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.SpecialMoreAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {
    /**
     * Host activity kept from onAttach; it supplies the string resources for request URLs, refresh
     * labels and toasts.
     */
    protected Activity activity;
    @BindView(R.id.refreshListView)
    PullToRefreshGridView refreshListView;
    @BindView(R.id.emptyLyt)
    View emptyLayout;
    @BindView(R.id.topGridView)
    public GridView topGridView;
    /**
     * Created on the first showTopCategories call; later calls only swap its items.
     */
    private SpecialMoreAdapter topCategoryAdapter;
    private RecommendGridAdapter courseAdapter;
    /**
     * Backing list handed to courseAdapter, holding every loaded page in page order;
     * renderCourseList changes it in place.
     */
    private List<RecommendListRespModel> courseList = new ArrayList<>();
    /**
     * 1-based page of the latest course request; pull-up raises it before requesting, and a failed
     * or empty load lowers it again.
     */
    private int currentPage = 1;

    /**
     * Keyed by the page number as the string the request carries, such as "1" or "2". A cached
     * entry makes later isMock responses for that page be ignored, and an empty map makes the
     * fragment reload categories when it is shown again.
     */
    private Map<String, ChooseCenterListRespModel> responseCache = new HashMap<>();//缓存最近响应的分页结果
    /**
     * Set when a failure arrives as a NetAccessResult; the error state appears only once
     * hasDbError is also set, and any success clears both.
     */
    private boolean hasNetError;
    private boolean hasDbError;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_free_course_list;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //获取入参数据
        getArguments();
        // Clearing the selection makes the retry button reload categories until a category is
        // picked.
        selectedItemId = null;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered against the same activity in bindListeners.
        if (signInReceiver != null) {
            getActivity().unregisterReceiver(signInReceiver);
        }
    }

    private BroadcastReceiver signInReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast restarts from the category list rather than only refreshing the
            // courses.
            if (intent.getAction().equals("signin_action_licai")) {
                currentPage = 1;//发起刷新，恢复页码为初始值
                responseCache.clear();//发起刷新，清空缓存数据
                // Reloading categories checks the default item again, which in turn requests page
                // 1 of its courses.
                requestSpecialMore();
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { // 重新显示到最前端中
            // Copies this fragment's title into the host activity's title bar each time the
            // fragment is shown again.
            if ((BaseFragmentAty) getActivity() != null) {
                BaseFragmentAty baseFragmentAty = (BaseFragmentAty) getActivity();
                baseFragmentAty.txtTitle.setText(titleView.getText().toString());
            }
            // An empty cache means no course page is held, either because none has loaded or
            // because one was just cleared, so loading starts over from the categories.
            if (responseCache.size() == 0) {
                requestSpecialMore();
            }
        }
    }

    /**
     * itemId of the checked category, sent with each course request; null until a category is
     * chosen.
     */
    private String selectedItemId;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes specialMoreResp.lists directly, because the top grid's adapter is built
        // from that list.
        SpecialMoreItemRespModel specialMoreItemRespModel = specialMoreResp.lists.get(position);
        // Items without an itemId cannot be queried, so clicking one changes neither the selection
        // nor the data.
        if(TextUtils.isEmpty(specialMoreItemRespModel.itemId)) {
            return;
        }
        // Exactly one item ends up checked: the clicked one is set and every other index is
        // cleared before the grid is redrawn.
        specialMoreItemRespModel.isCheck = true;
        for (int i = 0; i < specialMoreResp.lists.size(); i++) {
            if (position != i) {
                specialMoreResp.lists.get(i).isCheck = false;
            }
        }
        showTopCategories();

        //请求数据
        selectedItemId = specialMoreItemRespModel.itemId;
        currentPage = 1;//发起刷新，恢复页码为初始值
        responseCache.clear();//发起刷新，清空缓存数据
        requestCourseList();
        // Statistic events are chosen by matching substrings of the clicked category's title.
        String title = specialMoreItemRespModel.choiceTitle;
        if(title.contains("深咨浅学")) {
            AppActionManager.recordEventStatistics(getActivity(), null, "97");
        } else if(title.contains("辅导")) {
            AppActionManager.recordEventStatistics(getActivity(), null, "98");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        currentPage = 1;//发起刷新，恢复页码为初始值
        responseCache.clear();//发起刷新，清空缓存数据
        requestCourseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The page is advanced before the request; onResponseFailed and the empty-page branch of
        // onResponseSucceed step it back.
        currentPage++;
        requestCourseList();
    }


    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult model) {
        super.onResponseFailed(requestId, requestModel, model);
        // Stops the refresh indicator whatever kind of failure arrived.
        refreshListView.onRefreshComplete();
        // Failures are tracked per source, network or database, and one failing source alone shows
        // nothing, since the other may still deliver data.
        if (model instanceof NetAccessResult) {
            hasNetError = true;
        }
        if (model instanceof DBAccessResult) {
            hasDbError = true;
        }
        // Only when both sources have failed is the error state shown, and the flags are reset so
        // the next pair is counted fresh. Example: after a pull-up to page 3, both failing brings
        // currentPage back to 2, so the next pull-up asks for page 3 again.
        if (hasNetError && hasDbError) {
            hasNetError = false;
            hasDbError = false;
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isMock) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isMock);
        refreshListView.onRefreshComplete();
        // A success from either source cancels any failure that has been only half recorded.
        hasNetError = false;
        hasDbError = false;
        if (requestModel instanceof CourseListReqModel) {
            CourseListReqModel reqModel = (CourseListReqModel) requestModel;
            // The cache is looked up with the page the request carried, not with currentPage. A
            // response flagged isMock is used only while nothing is cached for that page, while
            // one with isMock false always replaces the cached result.
            if (responseCache.get(reqModel.getCurrentPage()) == null || !isMock) {
                lastCourseListResp = (ChooseCenterListRespModel) responseModel;
                List<RecommendListRespModel> lists = lastCourseListResp.lists;
                // An empty later page means there is no more data: a toast is shown, the page
                // increment is undone, and the cache and list stay unchanged. An empty page 1
                // falls through so renderCourseList can show the no-data state.
                if ((lists == null || lists.isEmpty()) && currentPage != 1) {
                    LogUtils.showToast(getActivity(), activity.getString(R.string.common_reload_later), false);
                    currentPage--;
                    return;
                }
                responseCache.put(reqModel.getCurrentPage(), lastCourseListResp);
                renderCourseList(reqModel, lists);
            }
        } else if (requestModel instanceof NullRequestModel) {
            // The same rule as for course pages applies: isMock category data is applied only
            // while none is held yet.
            if (specialMoreResp == null || !isMock) {
                specialMoreResp = (SpecialMoreRespModel) responseModel;
                // With no categories the no-data state is shown and the top grid is left as it
                // was.
                if (specialMoreResp == null ||
                        specialMoreResp.lists == null
                        || specialMoreResp.lists.isEmpty()) {
                    RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                emptyLayout.setVisibility(View.GONE);
                topGridView.setVisibility(View.VISIBLE);
                // Checks only items whose itemId is "99999" and requests their courses, unchecking
                // all others; several items with that id would each send a request.
                for(SpecialMoreItemRespModel specialMoreItemRespModel : specialMoreResp.lists) {
                    if(TextUtils.equals(specialMoreItemRespModel.itemId, "99999")) {
                        specialMoreItemRespModel.isCheck = true;
                        selectedItemId = specialMoreItemRespModel.itemId;
                        requestCourseList();
                    } else {
                        specialMoreItemRespModel.isCheck = false;
                    }
                }
                showTopCategories();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    /**
     * 请求分类
     */
    private void requestSpecialMore() {
        setShowToast(true);
        NullRequestModel request = new NullRequestModel();
        // The response is parsed as SpecialMoreRespModel, paired with a LocalCacheDb, and comes
        // back to onResponseSucceed with this NullRequestModel.
        sendRequest(RequestEntry.create(MainApplication.webUrl + activity.getString(R.string.main_special_more), request),
                ResponseHolder.create(SpecialMoreRespModel.class, new LocalCacheDb()));
    }

    /**
     * Sends currentPage and selectedItemId as they are at call time, so callers set both first;
     * the result arrives in onResponseSucceed with the CourseListReqModel.
     */
    private void requestCourseList() {
        setShowToast(true);
        setSuppressLoading(true);
        CourseListReqModel model = new CourseListReqModel();
        model.setCurrentPage(String.valueOf(currentPage));
        model.setItemId(selectedItemId);
        sendRequest(RequestEntry.create(MainApplication.webUrl + activity.getString(R.string.common_course_list), model),
                ResponseHolder.create(ChooseCenterListRespModel.class, new ChooseCenterListDbAccess()));
    }

    /**
     * Last course response accepted by onResponseSucceed; the same object is stored in
     * responseCache under its page.
     */
    private ChooseCenterListRespModel lastCourseListResp;

    private void renderCourseList(CourseListReqModel reqModel, List<RecommendListRespModel> lists) {
        // A page-1 result replaces everything loaded before, for example after a pull-down.
        if (Integer.valueOf(reqModel.getCurrentPage()) == 1) courseList.clear();
        // Only page 1 reaches this point with an empty list, because onResponseSucceed turns back
        // empty later pages.
        if (lists == null || lists.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));
            return;

        }
        // The slots for the requested page are derived here. Example: with mediumLimit 10,
        // page 3 and 10 items, the slots are 20 to 29. If the list already reaches
        // endIndex, a page delivered again overwrites those slots instead of duplicating them.
        int startIndex = (Integer.valueOf(reqModel.getCurrentPage()) - 1) * RecommendUiUtils.mediumLimit;
        int endIndex = startIndex + lists.size();
        if (courseList.size() < endIndex) {
            // When the list is short of endIndex, everything from startIndex on is dropped and the
            // page is appended. Example with mediumLimit 10: a list of 25 items and page 3 with 10
            // items clears subList(20, 25), then appends 10 items for 30.
            courseList.subList(Math.min(startIndex, courseList.size()), courseList.size()).clear();
            courseList.addAll(lists);
        } else {
            int newIndex = 0;
            for (int index = startIndex; index < endIndex; index++) {
                courseList.set(index, lists.get(newIndex));
                newIndex++;
            }
        }

        // The adapter is created once around courseList; later renders only hand it the list again
        // and notify it.
        if (courseAdapter == null) {
            courseAdapter = new RecommendGridAdapter(getActivity(), courseList);
            refreshListView.setAdapter(courseAdapter);
        } else {
            courseAdapter.setItems(courseList);
            courseAdapter.notifyDataSetChanged();
        }

        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));

        // Fewer items than a full set of pages means the last page was short, so pull-up loading
        // is turned off. Example with mediumLimit 10: page 2 leaving 17 items gives 17 < 20, so
        // only pull-down remains, while 20 items keep both directions.
        if (courseList.size() < RecommendUiUtils.mediumLimit * Integer.valueOf(reqModel.getCurrentPage())) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // The labels are applied again whenever both directions are enabled.
            setRefreshLabels();
        }
    }

    /**
     * Must run after the views are bound, since it uses refreshListView and emptyLayout; its last
     * step issues the first category request.
     */
    private void bindListeners() {
        setRefreshLabels();
        getActivity().registerReceiver(signInReceiver, new IntentFilter("signin_action_licai"));
        refreshListView.setOnRefreshListener(this);
        emptyLayout.findViewById(R.id.retryView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats whichever request the screen is waiting on: categories while none
                // is selected, otherwise the current course page.
                if(TextUtils.isEmpty(selectedItemId)) {
                    requestSpecialMore();
                } else {
                    requestCourseList();
                }
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into courseList, so a negative value returns before
                // any lookup.
                if (position < 0) return;
                if (courseList.get(position) == null) return;
                RecommendUiUtils.openRecommendItem(getActivity(), parent, courseList.get(position));
            }
        });
        requestSpecialMore();
    }

    /**
     * The pull label differs by direction, refresh at the start and load more at the end, while
     * the release and refreshing labels are shared by both.
     */
    private void setRefreshLabels() {
        refreshListView.getLoadingLayoutProxy(true,
                false).setPullLabel(activity.getString(R.string.common_pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false,
                true).setPullLabel(activity.getString(R.string.common_pull_up_load_more));
        refreshListView.getLoadingLayoutProxy(true,
                true).setReleaseLabel(activity.getString(R.string.common_release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                activity.getString(R.string.common_loading_data));
    }

    /**
     * Reads specialMoreResp.lists, so it is called only after a category response has been stored;
     * the first call also makes this fragment the top grid's click listener.
     */
    private void showTopCategories() {
        if (topCategoryAdapter == null) {
            topCategoryAdapter = new SpecialMoreAdapter(getActivity(), specialMoreResp.lists);
            topGridView.setAdapter(topCategoryAdapter);
            topGridView.setOnItemClickListener(this);
        } else {
            topCategoryAdapter.setItems(specialMoreResp.lists);
            topCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View parentView) {
        // Views must be bound before bindListeners uses them.
        ButterKnife.bind(this, parentView);
        titleView.setText("全部课程");
        bindListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Works like onHiddenChanged for pager visibility: it reloads categories when nothing is
        // cached, then copies the title.
        if (isVisibleToUser) {
            if (responseCache.size() == 0) {
                requestSpecialMore();
            }
            if ((BaseFragmentAty) getActivity() != null) {
                BaseFragmentAty baseFragmentAty = (BaseFragmentAty) getActivity();
                baseFragmentAty.txtTitle.setText(titleView.getText().toString());
            }
        }
    }

    /**
     * Latest accepted category response; its lists back the top grid and its isCheck flags hold
     * the selection.
     */
    public SpecialMoreRespModel specialMoreResp;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the activity reference when the Context overload is the one the framework invokes.
        this.activity = getActivity();
    }
}
