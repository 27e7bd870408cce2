/*
 * Loads a teacher's comments on an item page by page and shows them in a pull-to-refresh list.
 * requestComments sends a request for currentPage with the teacher and item ids. Results return
 * through onResponseSucceed or onResponseFailed, and a reply may come from the local cache as well
 * as from the network. Pages that succeed are stored in pageCache by page number, and showComments
 * merges them into the shared comments list and decides whether pulling up stays enabled. Pull
 * down and the reload button restart at page 1 with an empty cache. Pull up advances one page and
 * steps back when that page comes back empty or fails from both sources.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.core.crash.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.h.a.e_2;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.TeacherCommentAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TeacherCommentItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TeacherCommentRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TeacherCommentAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherDetailCommentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private TeacherCommentAdapter commentAdapter;
    private TeacherCommentRespModel teacherComment;
    @BindView(R.id.goods_listview)
    PullToRefreshListView refreshListView;// 下拉上拉刷新组件
    @BindView(R.id.course_list_empty_Lyt)
    View emptyLayout;
    /**
     * Set by a failed network reply; the error state appears only when dbFailed is also set, and
     * requestComments resets both.
     */
    private boolean networkFailed; // 网络是否访问失败的标识
    private boolean dbFailed; // 本地缓存是否访问失败的标识
    /**
     * Page n covers list positions from (n-1)*mediumLimit onward.
     */
    private int currentPage = 1;// 区分当前页数
    private String teacherId;
    private String itemId;

    private List<TeacherCommentItemRespModel> comments = new ArrayList<>();
    /**
     * Keyed by page number as a string. An entry means that page has already been shown, so a
     * later cached reply for it is ignored. An empty map is what makes onHiddenChanged fetch.
     */
    private Map<String, TeacherCommentRespModel> pageCache = new HashMap<>();

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_comment;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        e_2.r();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Fetches only while no page is stored, so switching back to this fragment after data
            // has arrived does not reload it.
            if (pageCache.isEmpty()) {
                requestComments();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing the cache together with the page reset lets the next replies for page 1, cached
        // or not, be shown again.
        currentPage = 1;
        pageCache.clear();
        requestComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request; onResponseSucceed or onResponseFailed moves it
        // back if the page yields nothing.
        currentPage++;
        requestComments();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel resp, boolean cachedData) {
        super.onResponseSucceed(taskId, requestModel, resp, cachedData);
        refreshListView.onRefreshComplete();

        if (requestModel instanceof GoodsDetailTeacherReqModel) {
            GoodsDetailTeacherReqModel requObj = (GoodsDetailTeacherReqModel) requestModel;
            // A cached reply for a page that is already stored is dropped, so it cannot replace
            // fresher data. A network reply for the same page still goes through and overwrites
            // the entry.
            if (pageCache.get(String.valueOf(requObj.currentPage)) != null && cachedData) {
                return;
            }
            teacherComment = (TeacherCommentRespModel) resp;
            if (teacherComment == null || teacherComment.list == null) {
                return;
            }

            // An empty page is accepted only as page 1, which shows the no-data state. An empty
            // later page is not cached; it shows a toast and, if still the current page, ends the list.
            if (!teacherComment.list.isEmpty() || requObj.currentPage == 1) {

                pageCache.put(String.valueOf(requObj.currentPage), teacherComment);
                showComments(requObj, teacherComment.list);
            } else {
                // Steps back and stops pull-up only if the user has not moved to another page
                // since this request was sent; with currentPage 3 and an empty page 3, currentPage
                // returns to 2.
                if (currentPage == requObj.currentPage) {
                    currentPage--;
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    refreshListView.mFooterLoadingView.setHeaderText(R.string.ptr_refresh_down_last, 14f);
                    refreshListView.mFooterLoadingView.setLastMode();
                }
                LogUtils.showToast(getActivity(), getString(R.string.data_error), false);
                return;
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult message) {
        super.onResponseFailed(taskId, requestModel, message);
        refreshListView.onRefreshComplete();
        if (requestModel instanceof GoodsDetailTeacherReqModel) {
            if (message instanceof NetAccessResult) {
                networkFailed = true;
                refreshListView.onRefreshComplete();
            }
            if (message instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Both flags must be set, meaning the cache and the network each reported failure for
            // this request, before the error state is shown and a pulled-up page is given back;
            // page 1 is never reduced.
            if (networkFailed && dbFailed) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));

                if (currentPage > 1)
                    currentPage--;
            }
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

    /******************************************* 内部辅助函数 ***********************************************/

    @OnClick({R.id.reload_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                currentPage = 1;
                pageCache.clear();
                requestComments();
                break;
        }
    }

    private void initView() {
        RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        refreshListView.setOnRefreshListener(this);

        // 初始化数据
        Bundle arguments = getArguments();
        // When arguments exist they override ids set earlier through setIds, and a missing key
        // yields null; the ids must be in place before the requestComments call below.
        if (arguments != null) {
            teacherId = arguments.getString("teacher_id_key");
            itemId = arguments.getString("item_id_key");
        }
        // 初始化请求数据
        requestComments();
    }

    /**
     * initView overwrites these ids when the fragment has arguments; if called after initView,
     * they apply from the next request on.
     */
    public void setIds(String teacherId, String itemId) {
        this.itemId = itemId;
        this.teacherId = teacherId;
    }

    /**
     * 访问网络
     */
    private void requestComments() {
        // Both failure flags start fresh for each request.
        setSuppressLoading(true);
        networkFailed = false;
        dbFailed = false;
        GoodsDetailTeacherReqModel getChoiceDataReqModel = new GoodsDetailTeacherReqModel();
        getChoiceDataReqModel.teacherId = teacherId;
        getChoiceDataReqModel.itemId = itemId;
        getChoiceDataReqModel.currentPage = currentPage;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.course_comment), getChoiceDataReqModel);
        sendRequest(requestEntry, ResponseHolder.create(TeacherCommentRespModel.class, new TeacherCommentAccess()));
    }

    private void showComments(GoodsDetailTeacherReqModel req, List<TeacherCommentItemRespModel> newComments) {
        if (req.currentPage == 1) {
            comments.clear();
        }

        // The page's slot in the full list: with a limit of 10, page 3 holding 4 comments gives
        // start 20 and end 24.
        int start = (req.currentPage - 1) * RecommendUiUtils.mediumLimit;
        int end = start + newComments.size();

        // When the page reaches past the end of the list, everything from start onward is dropped
        // and the page is appended: with 15 held and a page 2 of 10 arriving, positions 10 to 14
        // go and 10 new ones follow, giving 20. Math.min keeps the subList bounds valid when start
        // lies past the list's end. Otherwise the page lies inside what is held, as when page 2 is
        // refreshed with 30 comments held, and its positions are overwritten in place, leaving
        // later pages as they are.
        if (comments.size() < end) {
            comments.subList(Math.min(start, comments.size()), comments.size()).clear();
            comments.addAll(newComments);
        } else {
            for (int i = 0; start < end; i++, start++) {
                comments.set(start, newComments.get(i));
            }
        }
        updateAdapter();
        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData));

        // 判断是否已经是最后一页
        if (comments.size() < RecommendUiUtils.mediumLimit * req.currentPage) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.mFooterLoadingView.setHeaderText(R.string.ptr_refresh_down_last, 14f);
            refreshListView.mFooterLoadingView.setLastMode();
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(getActivity(), refreshListView);
        }
    }

    private void updateAdapter() {
        // The adapter is created once, on the first page shown, and reused; later pages hand it
        // the same list and ask for a redraw.
        if (commentAdapter == null) {
            commentAdapter = new TeacherCommentAdapter(getActivity(), comments);
            refreshListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.setItems(comments);
            commentAdapter.notifyDataSetChanged();
        }
    }

}
