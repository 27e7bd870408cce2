/*
 * Shows one organisation's course list under a header holding its title, online count, course
 * count and valid time. organId comes from the launch intent and type from the header's radio
 * group. loadOrgan reads a bundled asset asynchronously and then sends a request carrying both
 * values. onResponseSucceed stores the reply in organResp and calls showOrgan. showOrgan builds
 * the header, adapter and listeners on the first reply and afterwards only swaps the adapter's
 * items.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.ResultCallback;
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
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendOrganNumReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.PracticalOrgRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PracticalOrganAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.list_deep)
    PullToRefreshListView refreshListView;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Each flag is set by the first failure of its kind and is never reset here.
     */
    private boolean hasNetError, hasDbError;
    private RecommendListAdapter adapter;
    /**
     * type stays null until a header radio button is checked, and it is sent as is.
     */
    private String organId, type;
    private PracticalOrgRespModel organResp;

    private View headerView;


    @Override
    protected int getContentView() {
        return R.layout.aty_practical_organ;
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


        initView();
    }


    private void initView() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        // organId is null if the intent carries no "organId" extra; it is still sent with every
        // request.
        organId = getIntent().getStringExtra("organId");

        refreshListView.setOnRefreshListener(this);

        emptyView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrgan();
            }
        });

        txtTitle.setText("机构学习");

        loadOrgan();

    }


    private void loadOrgan() {
        AssetLoader.readAssetAsync(this, "practica_org.txt", "UTF-8", new ResultCallback<PracticalOrgRespModel>() {
            @Override
            public void onResult(PracticalOrgRespModel result) {
                setShowErrorNoticeToast(true);

                SendOrganNumReqModel model = new SendOrganNumReqModel();
                model.organId = organId;
                // The first load sends a null type. Later loads send whatever value the radio
                // group last set.
                model.type = type;

                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.common_org_list), model);
                ResponseHolder responseHolder = ResponseHolder.create(PracticalOrgRespModel.class, null, new NetAccessResult<PracticalOrgRespModel>(1, result));
                sendRequest(requestEntry, responseHolder);
            }
        });
    }


    private void showOrgan(boolean hasAnim) {
        // A null adapter marks the first reply. The header texts are filled from that reply only,
        // so later replies change the rows but not the header.
        if (adapter == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_org_header, null);
            final TextView organTitle = headerView.findViewById(R.id.titleName);
            final TextView onlineTv = headerView.findViewById(R.id.onlineNum);
            final TextView collaTv = headerView.findViewById(R.id.collaNum);
            final TextView validTv = headerView.findViewById(R.id.validTime);
            final RadioGroup typeRg = headerView.findViewById(R.id.rg_type);
            final RadioButton funB = headerView.findViewById(R.id.rb_next);
            final RadioButton autoB = headerView.findViewById(R.id.rb_proNum);

            organTitle.setText(organResp.title);
            onlineTv.setText(organResp.onlineNum);
            collaTv.setText(organResp.courseNum);
            validTv.setText(organResp.validTime);

            // The header is added before setAdapter, which older ListView versions require for
            // headers to show.
            refreshListView.getRefreshableView().addHeaderView(headerView);
            adapter = new RecommendListAdapter(this, organResp.list);
            // The list is pull-from-start only, so onPullUpToRefresh is never triggered.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setAdapter(adapter);

            refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Click positions include header rows, and the count is taken at click time
                    // rather than assumed. With two headers, position 2 opens organResp.list item
                    // 0. The list is read from the latest reply, which matches the adapter's
                    // items.
                    int headerCount = refreshListView.getRefreshableView().getHeaderViewsCount();
                    if (position < headerCount) return;
                    RecommendUiUtils.openRecommendItem(PracticalOrganAty.this, parent, organResp.list.get(position - headerCount));
                }
            });

            typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_proNum:
                            // The values "1" and "0" are sent unchanged as the request's type. The
                            // reload reuses the pull-down path, which simply calls loadOrgan.
                            type = "1";
                            autoB.setChecked(true);
                            onPullDownToRefresh(refreshListView);
                            break;

                        case R.id.rb_next:
                            type = "0";
                            funB.setChecked(true);
                            onPullDownToRefresh(refreshListView);
                            break;
                    }
                }
            });

        } else {
            adapter.setItems(organResp.list);
            adapter.notifyDataSetChanged();
        }

        // The header is made visible on every reply, not only the first.
        headerView.setVisibility(View.VISIBLE);

        // hasAnim is true only for non-cached replies, so the no-data state is bound only after a
        // network answer.
        if (hasAnim)
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyView, RecommendUiUtils.stateNoData));
    }


    @Override
    public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(taskId, request, response, fromCache);

        if (request instanceof SendOrganNumReqModel) {
            // Unlike PracticalMoreAty, the spinner is stopped only for this activity's own request
            // type.
            refreshListView.onRefreshComplete();

            // A cached reply is used only while nothing has been shown yet. A fresh reply always
            // replaces organResp.
            if (organResp == null || !fromCache) {
                organResp = (PracticalOrgRespModel) response;
                showOrgan(!fromCache);
            }
        }

    }


    @Override
    public void onResponseFailed(long taskId, RequestModel request, AccessResult result) {
        super.onResponseFailed(taskId, request, result);

        if (request instanceof SendOrganNumReqModel) {
            refreshListView.onRefreshComplete();

            if (result instanceof NetAccessResult)
                hasNetError = true;

            if (result instanceof DBAccessResult)
                hasDbError = true;

            // The network-error state is bound only after both a network and a database failure
            // have occurred.
            if (hasNetError && hasDbError) {
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyView, RecommendUiUtils.stateNetworkError));
                refreshListView.onRefreshComplete();
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrgan();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
