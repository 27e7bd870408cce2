/*
 * Fetches a reporting-period summary for one item and shows it in a header above a pull-to-refresh
 * list of records. onCreateView reads itemId from the arguments and sends the request. initHeader
 * inflates the header, and updateList attaches it when the adapter is first created.
 * onResponseSucceed fills the header texts and then updates the list. Failures show an error state
 * only while nothing is shown yet. Pull-down and the reload button resend the same request;
 * pull-up does nothing.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ReportingPeriodRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ReportingRecordItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ReportingCourseAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ReportingPeriodFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.lv)
    PullToRefreshListView refreshListView;
    //加载失败界面
    @BindView(R.id.failedLyt)
    LinearLayout failedLyt;
    //加载失败界面，重新加载页面
    @BindView(R.id.reloadBtn)
    Button reloadBtn;
    /**
     * Inflated without a parent in initHeader. It is added to the list once, when listAdapter is
     * first created.
     */
    private LinearLayout headerLyt;
    private ReportingCourseAdapter listAdapter;
    /**
     * Holds the last reply shown. Once it is set, later cached replies are ignored.
     */
    private ReportingPeriodRespModel periodResp;
    private TextView getCerDateTv, duringDateTv, appliedTimeTv, unappliedTimeTv;
    private String itemId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reporting_period;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        initHeader();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument key is itself a string resource, not a literal.
            itemId = bundle.getString(getString(R.string.item_id));
        }
        // The request is sent after super.onCreateView returns, and it includes the itemId read
        // above.
        loadPeriod();
        return root;
    }

    /**
     * A null list leaves the adapter and header as they are. The first non-null list adds the
     * header and creates the adapter, and later lists replace its items. failedLyt shows the
     * no-data state only while no adapter exists. An empty but non-null first list therefore hides
     * it.
     */
    private void updateList(ReportingPeriodReqModel request, ReportingPeriodRespModel response) {
        List<ReportingRecordItemRespModel> list = response.getList();
        if (list != null) {
            if (null == listAdapter) {
                // The header is added before setAdapter, the order that ListView needs on older
                // platform versions.
                refreshListView.getRefreshableView().addHeaderView(headerLyt);
                listAdapter = new ReportingCourseAdapter(getActivity());
                listAdapter.setItems(list);
                refreshListView.setAdapter(listAdapter);
            } else {
                listAdapter.clear();
                listAdapter.setItems(list);
                listAdapter.notifyDataSetChanged();
            }
        }
        refreshListView.onRefreshComplete();
        if (null == listAdapter) {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.drawable.img_nodata_reportperiod);
        } else {
            failedLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPeriod();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Sends itemId and the stored uids. The reply arrives in onResponseSucceed or
     * onResponseFailed.
     */
    private void loadPeriod() {
        setShowToast(true);
        ReportingPeriodReqModel request = new ReportingPeriodReqModel();
        request.setItemId(itemId);
        request.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.reportingPeriodUrl), request),
                ResponseHolder.create(ReportingPeriodRespModel.class, null));
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult error) {
        super.onResponseFailed(taskId, requestModel, error);
        if (requestModel instanceof ReportingPeriodReqModel) {
            refreshListView.onRefreshComplete();
            // When data is already shown, a failure keeps that data and only ends the refresh
            // animation.
            if (null == listAdapter) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel resModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, resModel, isCache);
        if (requestModel instanceof ReportingPeriodReqModel) {
            // Once any reply has been shown, a cached reply is ignored, so it cannot replace newer
            // data.
            if (periodResp != null && isCache) {
                return;
            }
            periodResp = (ReportingPeriodRespModel) resModel;
            if (periodResp != null) {
                getCerDateTv.setText(periodResp.getGetCerDate());
                duringDateTv.setText(periodResp.getDuringDate());
                // The credit name from shared settings is appended as a unit to both time values.
                appliedTimeTv.setText(periodResp.appliedTime + SharedSettings.getCreditName(getActivity()));
                unappliedTimeTv.setText(periodResp.unappliedTime + SharedSettings.getCreditName(getActivity()));
                getCerDateTv.setText(periodResp.getGetCerDate());
                duringDateTv.setText(periodResp.getDuringDate());
                appliedTimeTv.setText(periodResp.appliedTime + SharedSettings.getCreditName(getActivity()));
                unappliedTimeTv.setText(periodResp.unappliedTime + SharedSettings.getCreditName(getActivity()));
                updateList((ReportingPeriodReqModel) requestModel, periodResp);
            }
        }
    }

    private void initHeader() {
        headerLyt = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.reporting_period_list_header, null);
        getCerDateTv = (TextView) headerLyt.findViewById(R.id.getCerDateTv);
        duringDateTv = (TextView) headerLyt.findViewById(R.id.duringDateTv);
        appliedTimeTv = (TextView) headerLyt.findViewById(R.id.appliedTimeTv);
        unappliedTimeTv = (TextView) headerLyt.findViewById(R.id.unappliedTimeTv);
        // getLoadingLayoutProxy(start, end) chooses which loading layouts a label applies to: top
        // only, bottom only, or both.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_top_pull_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_refresh_bottom_pull_label));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        refreshListView.setOnRefreshListener(this);
    }

    /**
     * ButterKnife routes only reloadBtn here. A reload does not clear periodResp, so a cached
     * reply during it is ignored.
     */
    @OnClick({R.id.reloadBtn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.reloadBtn://重新加载数据
                loadPeriod();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Statistics pause and resume follow this fragment's own onPause and onResume.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }
}
