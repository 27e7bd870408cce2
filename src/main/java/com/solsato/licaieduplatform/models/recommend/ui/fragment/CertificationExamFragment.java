/*
 * Shows a pull-to-refresh list of exam sections from one request, whose answer can come both from
 * a local cache and from the network. initViews binds the views, then setupList registers a
 * broadcast receiver and starts the first load. A login or logout broadcast, pull-down, becoming
 * visible, being unhidden, the empty-state retry button and a result for request code 17 all call
 * loadExamList again. Replies come back through onResponseSucceed and onResponseFailed, which
 * share examResp, the adapter and the two failure flags. A reload triggered by login while the
 * static pendingPosition is non-negative also presses the button of the first "rzks_ztlx" section.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.CertificationExamDBAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CertificationExamAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.CertificationExamZtlxView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CertificationExamFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Static, so every instance sees the same value. This class only reads its sign and resets it
     * to -1 in onCreateView; any non-negative value enables the auto-press in onResponseSucceed.
     */
    public static int pendingPosition = -1;
    /**
     * Created by the first showExamList call that has a non-null list, then reused with
     * setDataList.
     */
    private CertificationExamAdapter adapter;
    /**
     * Last accepted response. The receiver edits its items in place and the adapter shows those
     * same objects.
     */
    private CertificationExamRespModel examResp;
    @BindView(R.id.view_list_empty)
    View emptyLayout;
    @BindView(R.id.llyt_exam)
    LinearLayout examLlyt;
    /**
     * Each flag is set by onResponseFailed for one source of data; the error state needs both.
     */
    private boolean netFailed;
    @BindView(R.id.certificate_exam_refresh_list)
    PullToRefreshListView refreshListView;
    private boolean dbFailed = false;
    /**
     * Handles three actions, all registered in setupList: a browse-count update, login and logout.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "refresh_browse_num_licai": {
                    String topicId = intent.getStringExtra("topicId");
                    String browseNum = intent.getStringExtra("browseNum");
                    // Nothing to update before a response with sections arrives.
                    if (CertificationExamFragment.this.examResp == null || CertificationExamFragment.this.examResp.lists == null || CertificationExamFragment.this.examResp.lists.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < CertificationExamFragment.this.examResp.lists.size(); i++) {
                        CertificationExamItemRespModel certificationExamItemRespModel = CertificationExamFragment.this.examResp.lists.get(i);
                        // Only items in "rzks_ksxd" sections have their count changed. For
                        // example, topicId "42" matching an item whose itemId is "42" sets that
                        // item's browseNum. The adapter is not null here, because examResp with
                        // non-null lists means showExamList has already run.
                        if (TextUtils.equals(certificationExamItemRespModel.type, "rzks_ksxd") && certificationExamItemRespModel.list != null && !certificationExamItemRespModel.list.isEmpty()) {
                            for (CertificationExamItemListRespModel certificationExamItemListRespModel : certificationExamItemRespModel.list) {
                                if (TextUtils.equals(certificationExamItemListRespModel.itemId, topicId)) {
                                    certificationExamItemListRespModel.browseNum = browseNum;
                                    CertificationExamFragment.this.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                }
                case "action_login":
                    // The true flag lets the response auto-press the "rzks_ztlx" section when
                    // pendingPosition is non-negative.
                    CertificationExamFragment.this.loadExamList(true);
                    break;
                case "login_out_action":
                    CertificationExamFragment.this.loadExamList(false);
                    break;
                default:
                    break;
            }
        }
    };

    private void setupList() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_login");
        intentFilter.addAction("refresh_browse_num_licai");
        intentFilter.addAction("login_out_action");
        // Registered on the host activity, not the fragment, and unregistered in onDestroy.
        getActivity().registerReceiver(this.refreshReceiver, intentFilter);
        RecommendUiUtils.initPullLabels(getActivity(), this.refreshListView);
        this.refreshListView.setOnRefreshListener(this);
        // Retry button inside the empty-state layout.
        this.emptyLayout.findViewById(R.id.bt_empty_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CertificationExamFragment.this.loadExamList(false);
            }
        });
        // First load, started once the views are bound and the listeners are set.
        loadExamList(false);
    }

    private void showExamList(CertificationExamRespModel certificationExamRespModel) {
        List<CertificationExamItemRespModel> list = certificationExamRespModel.lists;
        // A response without lists changes nothing, not even the empty state.
        if (list == null) {
            return;
        }
        CertificationExamAdapter certificationExamAdapter = this.adapter;
        if (certificationExamAdapter == null) {
            // First call: builds the adapter and attaches it to the list.
            this.adapter = new CertificationExamAdapter(getActivity(), certificationExamRespModel.lists);
            this.adapter.setFragmentManager(getChildFragmentManager());
            this.refreshListView.setAdapter(this.adapter);
        } else {
            certificationExamAdapter.setDataList(list);
            // The child fragment manager is passed again on each refresh as well as on creation.
            this.adapter.setFragmentManager(getChildFragmentManager());
            this.adapter.notifyDataSetChanged();
        }
        this.emptyLayout.setVisibility(View.VISIBLE);
        // emptyLayout is registered as the list's empty view with the no-data state bound to it.
        this.refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(this.emptyLayout, RecommendUiUtils.stateNoData));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_certificaiton_exam;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 17 reloads the list whatever the resultCode.
        if (requestCode == 17) {
            loadExamList(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Each new view starts with the auto-press disabled until some other code sets a
        // non-negative position.
        pendingPosition = -1;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.refreshReceiver;
        // Undoes the registration made in setupList.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        loadExamList(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        loadExamList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        // Stops the pull-to-refresh spinner on every failure, whatever its source.
        this.refreshListView.onRefreshComplete();
        if (accessResult instanceof NetAccessResult) {
            this.netFailed = true;
        }
        if (accessResult instanceof DBAccessResult) {
            this.dbFailed = true;
        }
        // The error state is shown only once both the network and the cache have failed
        if (this.netFailed && this.dbFailed) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(this.emptyLayout, RecommendUiUtils.stateNetworkError));
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCache);
        // Stops the spinner on every success, including cached ones.
        this.refreshListView.onRefreshComplete();
        if (requestModel instanceof CourseListReqModel) {
            CourseListReqModel courseListReqModel = (CourseListReqModel) requestModel;
            // The response replaces examResp when nothing is loaded yet or when isCache is false.
            // A response with isCache true never overwrites data already held.
            if (this.examResp == null || !isCache) {
                this.examResp = (CertificationExamRespModel) responseModel;
                // A null response is stored as null, and the list is not redrawn.
                if (this.examResp == null) {
                    return;
                }
                showExamList(this.examResp);
                // The auto-press only happens for requests flagged isReceiver while
                // pendingPosition is non-negative and the response has lists.
                if (!courseListReqModel.isReceiver || pendingPosition < 0 || this.examResp.lists == null) {
                    return;
                }
                int sectionIndex = -1;
                // For example, section types ["rzks_ksxd", "rzks_ztlx"] give sectionIndex 1.
                int i = 0;
                // Finds the first section typed "rzks_ztlx". sectionIndex stays -1 when there is
                // none, and then nothing is pressed.
                while (true) {
                    if (i >= this.examResp.lists.size()) {
                        break;
                    }
                    if (TextUtils.equals(this.examResp.lists.get(i).type, "rzks_ztlx")) {
                        sectionIndex = i;
                        break;
                    }
                    i++;
                }
                if (sectionIndex >= 0) {
                    // A null convertView makes the adapter build a fresh row. The
                    // CertificationExamZtlxView in it has its button handler called directly as if
                    // tapped.
                    CertificationExamZtlxView certificationExamZtlxView = this.adapter.getView(sectionIndex, null, this.examLlyt).findViewById(R.id.certification_exam_ztlx_view);
                    certificationExamZtlxView.onItemButtonClick(certificationExamZtlxView);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    protected void initViews(View view) {
        // Must run before setupList, which uses refreshListView and emptyLayout.
        ButterKnife.bind(this, view);
        this.titleView.setText("报考动态");
        setupList();
    }

    private void loadExamList(boolean isReceiver) {
        // A detached fragment has no activity to build the URL from, so nothing is sent.
        if (getActivity() == null) {
            return;
        }
        setShowToast(true);
        setSuppressLoading(true);
        CourseListReqModel courseListReqModel = new CourseListReqModel();
        // The request asks for no particular item.
        courseListReqModel.setItemId("");
        courseListReqModel.isReceiver = isReceiver;
        // The URL is the application base URL plus the get_exam_dynamic_new string resource.
        // Giving the holder a CertificationExamDBAccess is what allows replies flagged isCache,
        // and DB failures, to reach the callbacks.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getActivity().getString(R.string.get_exam_dynamic_new), courseListReqModel), ResponseHolder.create(CertificationExamRespModel.class, new CertificationExamDBAccess()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads and copies its title into the host
        // activity's title bar. The cast assumes the host is a BaseFragmentAty.
        if (isVisibleToUser) {
            loadExamList(false);
            BaseFragmentAty baseFragmentAty = (BaseFragmentAty) getActivity();
            if (baseFragmentAty != null) {
                baseFragmentAty.txtTitle.setText(this.titleView.getText().toString());
            }
        }
    }
}
