/*
 * Shows a paged, expandable list of recommendation groups with pull-down refresh and pull-up
 * paging. Each load first reads an asset asynchronously. When that read finishes, the callback
 * posts a CourseCommentReqModel for the current page through sendRequest. Replies come back into
 * onResponseSucceed or onResponseFailed. Successful pages are merged into recommendList by
 * showList, which also switches pull-up paging on or off. The page number, the per-page response
 * map and the two failure flags are shared by these callbacks. They are reset by refreshData and
 * requestData.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.solsato.licaieduplatform.cache.ExampleCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.RecommendExpandableAdapter;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ExampleRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Serves as the list's refresh listener for both pull directions and as its child-click listener.
 * The status button of the failed layout reloads from page 1.
 */
public class ExampleAty extends BaseFragmentAty
        implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnChildClickListener {
    @BindView(R.id.rec_activity_example_list)
    PullToRefreshExpandableListView refreshListView;
    @BindView(R.id.example_failed_lyt)
    View failedLyt;
    //列表底部
    private View footerView;
    // 下拉，上拉时刷新的页数
    private int pageNum = 1;
    // key为页数,value为响应对象
    private Map<String, ExampleRespModel> respCache = new HashMap<>();
    /**
     * Holds the last reply accepted for display. A null reply is ignored.
     */
    private ExampleRespModel exampleResp;
    private List<RecommendListRespModel> recommendList = new ArrayList<>();
    private RecommendExpandableAdapter adapter;
    /**
     * Both flags must be set before the failure handling runs, so the failed layout needs a
     * network failure and a database failure for the same load. requestData clears both.
     */
    private boolean netFailed, dbFailed;


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_example_layout;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isAnim) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRefreshView();
        // The extra key is itself read from a string resource, and the value becomes the title
        // text.
        String mClassName = getIntent().getStringExtra(getString(R.string.jump_catalog));
        txtTitle.setText(mClassName);
        requestData();

    }
    /**
     * The header and footer loading layouts each get their own pull, release and refreshing
     * labels. Every footer state uses the same foot label.
     */
    private void initRefreshView() {
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.foot_refresh_pull_label));
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.foot_refresh_pull_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.foot_refresh_pull_label));
        refreshListView.setOnRefreshListener(this);
        refreshListView.getRefreshableView().setOnChildClickListener(this);
        // 底部刷新时列表显示的布局
        footerView = LayoutInflater.from(this).inflate(R.layout.include_foot_view, null);
        // The footer is wrapped in a FrameLayout and the wrapper is what the list holds. showList
        // can then hide or show footerView without removing the list footer.
        FrameLayout container = new FrameLayout(this);
        container.addView(footerView, 0, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
        refreshListView.getRefreshableView().addFooterView(container);
    }
    // 请求推荐数据
    private void requestData() {
        // The failure flags are cleared before each load, so flags left over from an earlier page
        // cannot complete the both-failed check.
        netFailed = false;
        dbFailed = false;
        // The asset's parsed result is never used. The network request for pageNum is only built
        // once this read has completed.
        AssetLoader.readAssetAsync(this, "example.txt", "UTF-8",new ResultCallback<ExampleRespModel>() {
            @Override
            public void onResult(ExampleRespModel result) {
                // On page 1 the error toast is off. A failure with nothing shown is reported
                // through the failed layout in onResponseFailed. Later pages report errors by
                // toast.
                if (pageNum == 1) {
                    setShowErrorNoticeToast(false);
                } else {
                    setShowErrorNoticeToast(true);
                }
                setHideRequestDialog(true);
                // The page number is sent as a string. onResponseSucceed uses that same string as
                // the respCache key.
                CourseCommentReqModel reqModel=new CourseCommentReqModel();
                reqModel.setPageNum(String.valueOf(pageNum));
                RequestEntry entry = RequestEntry.create(MainApplication.webUrl +getString(R.string.course_comment_path), reqModel);
                ResponseHolder holder = ResponseHolder.create(ExampleRespModel.class,  new ExampleCache());
                sendRequest(entry, holder);

            }
        });

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Resets to page 1 and reloads, then collapses every group so the reloaded groups start
        // closed.
        refreshData();
        // 仅在折叠展开列表时的需要刷新操作
        if (adapter != null) {
            // The adapter is null until the first page has been shown, so nothing is collapsed
            // before that.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                refreshListView.getRefreshableView().collapseGroup(i);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // pageNum is advanced before the request. If both sources fail while items are shown,
        // onResponseFailed steps it back, so the next pull-up asks for the same page again.
        ++pageNum;
        requestData();
    }

    /**
     * Public and also reached from the status button. Page 1 reloads with an empty respCache, so a
     * cached reply for page 1 is not skipped.
     */
    public void refreshData() {
        pageNum = 1;
        respCache.clear();
        requestData();
    }
    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        // Only replies to the list request are handled here. Other request types are left to the
        // base class.
        if(requestModel instanceof CourseCommentReqModel){
            if(accessResult instanceof NetAccessResult){
                // The pull animation is stopped only on the network failure, not on the database
                // failure.
                netFailed=true;
                refreshListView.onRefreshComplete();
            }
            if(accessResult instanceof DBAccessResult){
                dbFailed = true;
            }
            // Both sources have failed for this load.
            if(netFailed && dbFailed) {
                // With no groups shown, the failed layout replaces the list and pull-up paging is
                // turned off.
                if (adapter == null || adapter.getGroupCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                    failedLyt.findViewById(R.id.failed_hidden_view).setVisibility(View.GONE);
                    ((TextView) failedLyt.findViewById(R.id.status_text)).setText((getString(R.string.loading_failed_header) + "," + getString(R.string.loading_failed_footer)));
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Items are already shown, so the page advanced by onPullUpToRefresh is given
                    // back.
                    --pageNum;
                }
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCache);
        // The refresh indicator is stopped for every successful reply, whatever its type.
        refreshListView.onRefreshComplete();
        if(responseModel instanceof  ExampleRespModel){
            CourseCommentReqModel reqModel=(CourseCommentReqModel)requestModel;
            // After a page is stored, a later cached reply for the same page is dropped. A network
            // reply for that page still goes through and replaces the shown items.
            if ((respCache.get(reqModel.getPageNum()) != null) && isCache){
                return;
            }
            exampleResp=(ExampleRespModel)responseModel;
            if(exampleResp ==null){
                return;
            }
            List<RecommendListRespModel> result = exampleResp.list;
            // An empty or missing page beyond the first only shows a "no data" toast. The list,
            // respCache and paging mode stay as they were.
            if ((result == null || result.isEmpty()) && pageNum !=1) {
                LogUtils.showToast(this, getString(R.string.toast_no_data), false);
                return;
            }
            // An empty first page is turned into an empty list. showList then clears the items and
            // the empty view can appear.
            if (result == null) {
                result = new ArrayList<>();
            }
            // The page is stored before it is shown, so a cached copy of it arriving later is
            // skipped.
            respCache.put(reqModel.getPageNum(), exampleResp);
            showList(reqModel, result);
        }

    }

    // 更新列表上显示的内容
    private void showList(CourseCommentReqModel reqModel, List<RecommendListRespModel> result) {
        // The reply's own page number decides whether the list is cleared. The offsets below use
        // the pageNum field.
        if (Integer.valueOf(reqModel.getPageNum()) == 1) {
            recommendList.clear();
        }
        // This is the item count expected once this page is in place. If mediumLimit were 10, a
        // reply of 10 items for page 2 gives 10 + 1 * 10 = 20.
        int count = result.size() + (pageNum - 1) * RecommendUiUtils.mediumLimit;
        // If the list is shorter, any items from this page's start on are dropped and the page is
        // appended. Otherwise the page was shown before (cache, then network) and its slots are
        // overwritten in place.
        if (recommendList.size() < count) {
            // Example with a limit of 10: the list holds 10 items and page 2 brings 10. Nothing
            // from index 10 on is cleared, and the 10 new items are appended, giving 20.
            recommendList.subList(Math.min((pageNum - 1) * RecommendUiUtils.mediumLimit, recommendList.size()), recommendList.size()).clear();
            recommendList.addAll(result);
        } else {
            // Example: 20 items are held and page 2 arrives again with 10. Slots 10 to 19 are
            // overwritten by result entries 0 to 9 and the size stays 20.
            for (int j = 0, i = (pageNum - 1) * RecommendUiUtils.mediumLimit; i < count; i++, j++) {
                recommendList.set(i, result.get(j));
            }
        }

        // The adapter is created on the first page and reused after that. Later pages only re-set
        // the groups and notify.
        if (adapter == null) {
            adapter = new RecommendExpandableAdapter(this);
            adapter.setGroups(recommendList);
            refreshListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.setGroups(recommendList);
            adapter.notifyDataSetChanged();
        }
        // 设置空布局
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.drawable.empty_example_list));
        // Fewer items than full pages up to pageNum means the last page was short. Pull-up is
        // turned off and the footer is shown. Otherwise pull-up is enabled again and the loading
        // labels are set once more.
        if (recommendList.size() < RecommendUiUtils.mediumLimit * pageNum) {
            // 关闭上拉刷新
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
            // 开启上拉刷新
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // 列表均设置相同的刷新文本
            refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.foot_refresh_pull_label));
            refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
            refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.foot_refresh_pull_label));
            refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.foot_refresh_pull_label));
        }
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks the click as handled, even when the group has no children to open.
        if (recommendList == null || recommendList.isEmpty() || recommendList.get(groupPosition).small_list == null || recommendList.get(groupPosition).small_list.isEmpty()) {
            return true;
        }
        // A user who is not logged in is sent to the login screen instead of the item.
        if(!SharedSettings.isFeatureEnabled(this, "isLogin")){
            AppActionManager.openLogin(this);
            return true;
        }
        RecommendUiUtils.openRecommendItem(this, parent, recommendList.get(groupPosition).small_list.get(childPosition));
        // Every path returns true, so the list never applies its own default child-click handling.
        return true;

    }
    @OnClick(R.id.status_button)
    public void onClick(View v) {
        // The failed layout's status button is the only id bound to this handler. It reloads from
        // page 1.
        switch (v.getId()) {
            case R.id.status_button:
                refreshData();
                break;
        }


    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
