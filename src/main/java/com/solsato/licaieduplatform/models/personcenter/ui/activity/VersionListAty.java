/*
 * Lists released versions fetched from the server in a pull-to-refresh list, and opens a version's
 * release notes on tap. onCreate and every pull-down send the same request. Each usable reply
 * replaces the adapter's rows, and when no rows remain a no-data layout is shown. Pull-up loads
 * nothing.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.VersionListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.VersionListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.VersionListRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.VersionListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 版本介绍
 */
public class VersionListAty extends BaseFragmentAty implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failedLyt)
    View failedLyt;
    @BindView(R.id.reloadBtn)
    Button reloadBtn;
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    /**
     * Created on the first reply whose list is not null, then reused, so later refreshes keep the
     * same adapter.
     */
    private VersionListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_version_list;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("版本介绍");
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);
        loadVersions();
    }

    /**
     * Sends the request to the base URL plus the version-list path; the reply comes back as a
     * VersionListRespModel through onResponseSucceed or onResponseFailed.
     */
    private void loadVersions() {
        VersionListReqModel reqModel = new VersionListReqModel();
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_version_list), reqModel), ResponseHolder.create(VersionListRespModel.class, null));
    }

    @Override
    protected void finishNow(boolean finish) {

    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(requestCode, request, response, fromCache);
        if (request instanceof VersionListReqModel) {
            showVersions((VersionListRespModel) response);
        }
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel request, AccessResult error) {
        super.onResponseFailed(requestCode, request, error);
        // Stops the refresh indicator so that a failed pull can be retried; the list keeps its
        // earlier rows.
        refreshListView.onRefreshComplete();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    private void showVersions(VersionListRespModel versionListRespModel) {
        // A null list leaves the adapter untouched, so earlier rows stay on screen.
        List<VersionListItemRespModel> versions = versionListRespModel.getList();
        if (versions != null) {
            if (adapter == null) {
                adapter = new VersionListAdapter(this);
                adapter.addVersions(versions);
                refreshListView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addVersions(versions);
                adapter.notifyDataSetChanged();
            }
        }
        // Stopped in every case, including a null list.
        refreshListView.onRefreshComplete();
        // The no-data layout hides whenever the adapter has rows, even old ones. If this reply's
        // list is null or empty while rows remain, a toast says so instead.
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            if (versions == null || versions.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.no_change), Toast.LENGTH_SHORT);
            }
        } else {
            // No rows at all: the no-data state is shown with its own message.
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
            emptyTv.setText(getString(R.string.no_version_new));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code takes list position 1 as adapter item 0, so every position is shifted down by
        // one.
        VersionListItemRespModel itemRespModel = (VersionListItemRespModel) adapter.getItem(position - 1);
        Intent intent = new Intent(VersionListAty.this, VersionInfoAty.class);
        // The release text goes to VersionInfoAty under the key it reads.
        intent.putExtra(getString(R.string.intent_version_info), itemRespModel.getReleaseInfo());
        startActivity(intent);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down sends the same request as the first load, and the reply replaces the current
        // rows.
        loadVersions();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
