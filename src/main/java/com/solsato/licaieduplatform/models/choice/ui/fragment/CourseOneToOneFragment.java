/*
 * Shows a pull-to-refresh list of tutoring arrangements for one course. The course keys (liveId,
 * itemId, faceClass) are stored in one of two ways: initViews reads them from a NewLiveAty host,
 * or setLiveParams receives them when the host is a LiveOneToOneAty. Either path then sends the
 * plan request. A successful response goes to showTeacherList, which builds or refills the adapter
 * and switches between the list and the empty layout. A receiver registered in onCreate and
 * removed in onDestroy reloads the list on a refresh broadcast and marks downloaded PDFs in the
 * adapter.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CoursePlanReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseTeacherRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.LiveOneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseTeacherAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

public class CourseOneToOneFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.teacher_refresh_listView)
    public PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Built on the first response that has a non-null teacher list. It is kept for the fragment's
     * whole life, past onDestroyView, so initViews can attach it again to a new list view.
     */
    private CourseTeacherAdapter adapter;
    /**
     * Set by ButterKnife.bind in initViews and released in onDestroyView, which sets the bound
     * view fields back to null.
     */
    private Unbinder unbinder;
    private boolean faceClass;
    /**
     * liveId reaches the adapter only when the adapter is first constructed; later values are not
     * passed to an existing adapter. Every request reads itemId and faceClass afresh.
     */
    private String liveId, itemId;

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity in onCreate, not tied to the view, so broadcasts still reach
        // the adapter while the view is torn down; onDestroy removes it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloaded");
        filter.addAction("onetoone_recommend_refresh_action");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown timers held by the adapter before the fragment goes away.
        if (adapter != null) {
            adapter.cancelCountDownTimers();
        }
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
    }

    /**
     * A null list leaves the adapter as it was but still ends the refresh. Example: the adapter
     * shows 3 teachers and the response list is null, so the count stays 3, the list stays and a
     * no-more-data toast appears. A non-null empty list instead clears the adapter to 0, and the
     * empty layout is shown.
     */
    private void showTeacherList(CourseTeacherRespModel res) {
        List<CourseTeacherItemRespModel> teacherList = res.getTeacherList();
        if (teacherList != null) {
            if (adapter == null) {
                adapter = new CourseTeacherAdapter(getActivity(), liveId, res.getWarnMsg());
                adapter.appendTeachers(teacherList);
                // The response can arrive after onDestroyView has nulled the view; the adapter is
                // then kept and attached later by initViews.
                if (refreshListView != null) {
                    refreshListView.setAdapter(adapter);
                }
            } else {
                adapter.clearTeachers();
                adapter.appendTeachers(teacherList);
                adapter.notifyDataSetChanged();
            }
        }
        // Without a bound view there is nothing to update, so the spinner and empty-state handling
        // are skipped.
        if (refreshListView == null) {
            return;
        }
        refreshListView.onRefreshComplete();
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            if (teacherList == null || teacherList.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT);
            }
        } else {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
            emptyTv.setText("暂无导师辅导安排");
        }
    }

    @OnClick(R.id.reload_btn)
    public void onViewClicked(View view) {
        // Resends the plan request using the course keys currently stored.
        if (view.getId() == R.id.reload_btn) {
            requestCoursePlan();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestCoursePlan();
    }

    /**
     * Does nothing; the list is never paged.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponseFailed(long reqKey, RequestModel request, AccessResult error) {
        super.onResponseFailed(reqKey, request, error);
        if (request instanceof CoursePlanReqModel) {
            // Only network failures stop the spinner here; other failure kinds leave the refresh
            // indicator as it is.
            if (error instanceof NetAccessResult && refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResponseSucceed(long reqKey, RequestModel request, ResponseModel response, boolean fromNetwork) {
        super.onResponseSucceed(reqKey, request, response, fromNetwork);
        // Responses to any other request type are ignored by this fragment.
        if (request instanceof CoursePlanReqModel) {
            showTeacherList((CourseTeacherRespModel) response);
        }
    }

    /**
     * Builds a fresh request from whatever itemId and faceClass are stored at call time, so it
     * asks for the right course only after the keys have been set.
     */
    private void requestCoursePlan() {
        CoursePlanReqModel planRequest = new CoursePlanReqModel();
        planRequest.setItemId(itemId);
        planRequest.setFaceClass(faceClass);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_course_teacher_arrange), planRequest);
        sendRequest(requestEntry, ResponseHolder.create(CourseTeacherRespModel.class, null));
    }

    /**
     * Acts only when the host is a LiveOneToOneAty; under any other host the values are dropped
     * and no request is sent.
     */
    public void setLiveParams(String liveId, String itemId, boolean faceClass) {
        if (getActivity() instanceof LiveOneToOneAty) {
            this.liveId = liveId;
            this.itemId = itemId;
            this.faceClass = faceClass;
            requestCoursePlan();
        }
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first, because the refreshListView calls below read the field it
        // fills.
        unbinder = ButterKnife.bind(this, view);
        //设置下拉刷新文本
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        // The start-side and end-side loading layouts get separate pull labels; the release and
        // refreshing labels apply to both.
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load_more));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        refreshListView.setOnRefreshListener(this);
        // Only pulling down from the top triggers a reload.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Reattaches the adapter kept from before the view was recreated, since the new list view
        // starts with none.
        if (adapter != null) {
            refreshListView.setAdapter(adapter);
        }
        // Under a NewLiveAty host the keys come from the activity, with its userId used as liveId,
        // and the list loads as soon as the views are ready.
        if (getActivity() instanceof NewLiveAty) {
            liveId = ((NewLiveAty) getActivity()).userId;
            itemId = ((NewLiveAty) getActivity()).itemId;
            faceClass = ((NewLiveAty) getActivity()).faceClass;
            requestCoursePlan();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_one_to_one;
    }

    //下载刷新的监听
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh action reloads the whole list. Any other broadcast, including the
            // download action, matters only when its operate type extra equals "3".
            if (TextUtils.equals(intent.getAction(), "onetoone_recommend_refresh_action")) {
                requestCoursePlan();
            } else if (TextUtils.equals(intent.getStringExtra(getString(R.string.operate_type)), "3")) {
                String videoId = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(videoId) && adapter != null) {
                    // Keeps the second '-'-separated part of the id, e.g. "v-123-x" becomes "123".
                    videoId = videoId.split("-")[1];
                    adapter.markPdfDownloaded(videoId);
                }
            }
        }
    };
}
