/*
 * Shows the registration records (报名记录) for one item in a pull-to-refresh list. onCreateView reads
 * the item id from the arguments and sends the first request. Later requests come from a pull-down
 * or from the reload button, and all of them go through requestRecords. Results return through
 * BaseFragment's onResponseSucceed and onResponseFailed callbacks. A successful result goes to
 * showRecords, which builds the adapter the first time and refills it after that. The fields
 * adapter and lastResponse are the shared state that decides whether an error panel or a cached
 * result is shown.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ReportingPeriodAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 报名记录
 */
public class ReportingRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * This single layout serves as the list's no-data empty view and also as the network-error
     * panel.
     */
    @BindView(R.id.layout_failed)
    RelativeLayout failedLyt;
    @BindView(R.id.lv)
    public PullToRefreshListView refreshListView;
    @BindView(R.id.btn_reload)
    Button reloadBtn;
    /**
     * Stays null until some records have been shown. onResponseFailed relies on this to tell
     * whether there is content to keep on screen.
     */
    private ReportingPeriodAdapter adapter;
    private String itemId;//项目id
    /**
     * Lets onResponseSucceed ignore cached responses once a response has been stored, while fresh
     * network results are always shown.
     */
    private ReportingPeriodRespModel lastResponse;//上次取回的报名记录


    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        initRefresh();
    }

    @Override
    protected void initData() {

    }

    //显示报名记录信息
    private void showRecords(ReportingPeriodReqModel requestModel, ReportingPeriodRespModel response) {
        // When the list is null the adapter is left alone, so rows shown earlier stay visible, but
        // the empty view below is still bound.
        List<ReportingRecordItemRespModel> itemList = response.getList();
        if (itemList != null) {
            //显示数据
            if (adapter == null) {
                // On the first data the adapter is created and attached to the list.
                this.adapter = new ReportingPeriodAdapter(getActivity());
                adapter.setItems(itemList);
                adapter.setDeclareInfo(response.getDeclared());
                refreshListView.setAdapter(adapter);
            } else {
                // On later data the old rows are cleared before the new list and declared info are
                // set, and notifyDataSetChanged redraws the list.
                adapter.clear();
                adapter.setItems(itemList);
                adapter.setDeclareInfo(response.getDeclared());
                adapter.notifyDataSetChanged();
            }
        }
        //设置空白状态
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData));
    }

    //请求报名记录信息
    private void requestRecords() {
        ReportingPeriodReqModel requestModel = new ReportingPeriodReqModel();
        requestModel.setItemId(itemId);
        // The user ids come from the string stored under the key "uids".
        requestModel.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        // The endpoint is the application base URL with the path from a string resource appended.
        String url = MainApplication.baseUrl + getString(R.string.url_person_center_reportingPeriod);
        // No result comes back here. The reply, parsed as ReportingPeriodRespModel, reaches
        // onResponseSucceed or onResponseFailed together with this request model.
        sendRequest(RequestEntry.create(url, requestModel), ResponseHolder.create(ReportingPeriodRespModel.class, null));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //报名记录刷新
        requestRecords();
    }

    /**
     * The records are not paged, so pulling up does not start a request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //报名记录不需要上拉加载
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);

        // Without arguments itemId stays null and the request is sent without an item id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString(getString(R.string.key_item_id));//获取Id
        }

        //请求报名记录信息
        requestRecords();
        return view;
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        // Only failures of this fragment's own request type are handled here.
        if (requestModel instanceof ReportingPeriodReqModel) {//获取报名记录
            // Ends the pull-down spinner that onPullDownToRefresh may have started.
            refreshListView.onRefreshComplete();
            // If records were shown earlier they stay on screen. Only when nothing has been shown
            // does the network-error panel appear.
            if (adapter == null) {//没有报名记录
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
        // The spinner is ended for every successful response, before the request type is checked.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof ReportingPeriodReqModel) {//获取报名记录
            // A cached response is accepted only while lastResponse is null. For example, a cached
            // reply that arrives first is shown, a second cached reply is skipped, and a network
            // reply is always shown.
            if (lastResponse == null || (fromCache == false)) {
                ReportingPeriodRespModel response = (ReportingPeriodRespModel) responseModel;
                // This is stored before the null check. A null response therefore leaves
                // lastResponse null, and a later cached reply can still be shown.
                lastResponse = response;
                if (response != null) {//这里开始处理页面展示
                    //显示报名记录信息
                    showRecords((ReportingPeriodReqModel) requestModel, response);
                }
            }
        }
    }

    //刷新按钮
    @OnClick(R.id.btn_reload)
    public void OnClick(View v) {
        // Only the reload button is bound to this handler, so every other id is ignored.
        switch (v.getId()) {
            case R.id.btn_reload://刷新
                requestRecords();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are resumed here and paused in onPause, so the two calls follow the
        // fragment's visible period.
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    private void initRefresh() {
        //设置下拉、上拉刷新文本
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        //设置释放刷新文本
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_refresh_label));
        //设置正在刷新文本
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refreshing_label));
        // Registers this fragment to receive the pull-down and pull-up callbacks above.
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }
}
