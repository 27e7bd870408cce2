/*
 * Shows a paged list of recommended items of one listType, with pull-to-refresh and a footer for
 * the end of the list. Clicking an item records it in history, raises its shown browse count and
 * opens it by its type. onCreateView reads the arguments; initViews(View) binds and sets up the
 * list, then requests a page if no rows are held. requestMoreList sends pageNum and listType.
 * onResponseSucceed stores each page in pageCache and passes its rows to showMoreList, which
 * merges them at the page's offset and picks the pull modes.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.cache.SpecialMoreListDbAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendCourseAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopMoreFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.listview_top_more)
    PullToRefreshListView refreshListView;
    @BindView(R.id.headerrlyt)
    RelativeLayout headerrlyt;
    @BindView(R.id.headertitle_tv)
    TextView headerTitleTv;
    @BindView(R.id.more_imgbtn)
    ImageButton moreImgbtn;
    @BindView(R.id.rlty_empty_recommend)
    View emptyLayout;

    /**
     * Sits inside a FrameLayout list footer. Shown when the last page has been reached or a page
     * came back empty.
     */
    private View footerView;
    private String listType, itemId, itemType;
    private List<RecommendListRespModel> recommendList = new ArrayList<>();
    private RecommendCourseAdapter listAdapter;
    /**
     * Reset on each request. The network-error state needs both a network failure and a database
     * failure.
     */
    private boolean netFailed, dbFailed;
    /**
     * Responses keyed by page number. A page stored here ignores later cache-served responses, and
     * an empty array makes onHiddenChanged request again.
     */
    private SparseArray<SpecialMoreListRespModel> pageCache = new SparseArray<>();
    /**
     * The 1-based page that the next request asks for.
     */
    private int pageNum = 1;
    private SpecialMoreListRespModel lastResponse;
    /**
     * Item ids kept under "top_history". They are passed to the adapter on every update and
     * extended when an item is clicked.
     */
    private List<String> historyIds;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString(getString(R.string.top_to_more_intent_type));
            // The course id and the message-list type are read only when the course-id key is
            // present.
            if (bundle.containsKey(getString(R.string.current_course_id))) {
                itemId = bundle.getString(getString(R.string.current_course_id));
                itemType = bundle.getString(getString(R.string.current_get_msg_list));
            }
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_more;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * 显示分页列表
     */
    private void showMoreList(RecommendMoreReqModel reqModel, List<RecommendListRespModel> items) {
        // Clearing and the offset below follow the request's page.
        if (reqModel.pageNum == 1) {
            recommendList.clear();
        }

        // If mediumLimit is 10, page 2 with 6 rows goes to indices 10 to 15. A page already held
        // is overwritten in place. A new page is appended after any rows from its start on are
        // dropped.
        int start = (reqModel.pageNum - 1) * RecommendUiUtils.mediumLimit;
        int end = start + items.size();
        if (recommendList.size() < end) {
            // Math.min keeps subList in range when the page starts past the rows held.
            recommendList.subList(Math.min(start, recommendList.size()), recommendList.size()).clear();
            recommendList.addAll(items);
        } else {
            for (int i = start, j = 0; i < end; i++, j++) {
                recommendList.set(i, items.get(j));
            }
        }
        listAdapter.setItems(recommendList);
        listAdapter.setSelectedIds(historyIds);
        listAdapter.notifyDataSetChanged();

        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));

        // Fewer rows than the full pages so far marks the last page. With mediumLimit 10, 16 rows
        // after page 2 is below 20, so the footer shows and pull-up is turned off.
        int limit = RecommendUiUtils.mediumLimit * reqModel.pageNum;
        if (recommendList.size() < limit) {
            footerView.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            footerView.setVisibility(View.GONE);
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        }
    }

    /**
     * 网络请求分页列表
     */
    private void requestMoreList() {
        setShowToast(true);
        netFailed = false;
        dbFailed = false;
        RecommendMoreReqModel reqModel = new RecommendMoreReqModel();
        reqModel.pageNum = pageNum;
        reqModel.listType = listType;
        // Uses MainApplication.baseUrl, with SpecialMoreListDbAccess as the cache access for the
        // response.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_specialMoreList), reqModel),
                ResponseHolder.create(SpecialMoreListRespModel.class, new SpecialMoreListDbAccess()));
    }

    private void initViews() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        refreshListView.setOnRefreshListener(this);
        // The footer sits in a FrameLayout that is added once as the ListView's footer, so later
        // only footerView's visibility changes. It starts hidden.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_recommend_footer, null);
        FrameLayout footerContainer = new FrameLayout(getActivity());
        footerContainer.addView(footerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        refreshListView.getRefreshableView().addFooterView(footerContainer);
        footerView.setVisibility(View.GONE);
        listAdapter = new RecommendCourseAdapter(getActivity(), recommendList);
        // The header's more button stays invisible but keeps its space in the layout.
        moreImgbtn.setVisibility(View.INVISIBLE);
        historyIds = RecommendUiUtils.getSearchHistoryList(getActivity(), "top_history");
        refreshListView.setAdapter(listAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (recommendList == null || recommendList.isEmpty()) {
                    return;
                }
                // Positions are shifted down by one before indexing recommendList. Anything
                // outside the list after the shift, such as position 0, is ignored.
                int click = position - 1;
                if (click < 0 || click >= recommendList.size()) {
                    return;
                }
                final RecommendListRespModel item = recommendList.get(click);
                // Items with no type are neither opened nor added to history.
                if (item == null || CommonUtils.isEmptyString(item.getType())) {
                    return;
                }

                // The id is recorded in history before the item opens.
                RecommendUiUtils.addToHistory(getActivity(), historyIds, item.getItemId(), "top_history");
                try {
                    //修改浏览量
                    final int browseNum = Integer.parseInt(item.getBrowseNum()) + 1;
                    // The raised count is written to the item and redrawn after 1000 ms, through a
                    // Handler on the clicking thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            item.setBrowseNum(String.valueOf(browseNum));
                            listAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Type "1" opens through RecommendUiUtils, "2" opens NewsDetailsAty with the item
                // id, and any other type opens the detail URL in a web view.
                switch (item.getType()) {
                    case "1":
                        RecommendUiUtils.openRecommendItem(getActivity(), parent, item);
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), NewsDetailsAty.class)
                                .putExtra(getString(R.string.news_details_needid), item.getItemId()));
                        break;
                    default:
                        String href = item.getDetailUrl();
                        RecommendUiUtils.setPositionTag(view, "");
                        RecommendUiUtils.openWebView(getActivity(), href, item.getTitle(), item.getShareType());
                        break;
                }
            }
        });
        // Reconnect retries the current pageNum without clearing pageCache, unlike pull-down.
        emptyLayout.findViewById(R.id.btn_reconnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMoreList();
            }
        });
        // A recreated view that still holds rows only redraws them instead of requesting again.
        if (recommendList.size() == 0) {
            requestMoreList();
        } else {
            listAdapter.notifyDataSetChanged();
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
        if (!hidden && pageCache.size() == 0) {
            requestMoreList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        pageCache.clear();
        requestMoreList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request. An empty page or a double failure lowers it again.
        ++pageNum;
        requestMoreList();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(taskId, reqModel, response, isCache);
        // Ends the refresh animation for every response, even ones ignored below.
        refreshListView.onRefreshComplete();
        if (reqModel instanceof RecommendMoreReqModel) {
            RecommendMoreReqModel model = (RecommendMoreReqModel) reqModel;
            // A cache-served response is used only when its page has no entry yet, while a network
            // response always is. For example, page 2 first served from cache is stored and shown;
            // the network answer then replaces the entry and rewrites those rows.
            if (pageCache.get(model.pageNum) == null || !isCache) {
                lastResponse = (SpecialMoreListRespModel) response;
                // A null list is handled as an empty one.
                List<RecommendListRespModel> items = lastResponse.list != null ? lastResponse.list : new ArrayList<RecommendListRespModel>();
                if (items == null || items.isEmpty()) {
                    // An empty page shows the footer. Past page 1 it also shows a toast, lowers
                    // pageNum and returns without caching. An empty page 1 is still stored and
                    // shown, which clears the list.
                    footerView.setVisibility(View.VISIBLE);
                    if (pageNum != 1) {
                        LogUtils.showToast(getActivity(), getString(R.string.string_no_more_data), false);
                        pageNum--;
                        return;
                    }
                }

                pageCache.put(model.pageNum, lastResponse);
                showMoreList(model, items);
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
        // A failure from one source alone leaves the list unchanged. Failures from both show the
        // network-error state and step a page above 1 back.
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }
}
