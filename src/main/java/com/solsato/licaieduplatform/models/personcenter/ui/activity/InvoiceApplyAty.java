/*
 * Loads and lists the orders that can be invoiced, with pull-down refresh, a tip banner and an
 * empty state. requestInvoiceList sends the stored uids and runs on every onResume, on pull-down
 * and on the apply button, so the list reloads whenever the page comes back into view.
 * onResponseSucceed refills the one invoiceItems list and reuses one adapter over it.
 * onResponseFailed shows the network error state only for NetAccessResult failures. Tapping a row
 * opens InvoiceApplyByCourseAty with that row's typeCode, and the history and rules buttons open
 * their pages after logging a statistics event.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.InvoiceListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请开发票
 */
public class InvoiceApplyAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        AdapterView.OnItemClickListener {

    @BindView(R.id.invoice_tip_tv)
    TextView invoiceTipTv;
    @BindView(R.id.refresh_scrollview)
    PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.refresh_listview)
    MyListView refreshListView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.empty_rlyt)
    RelativeLayout emptyRlyt;

    /**
     * The one list the adapter is built over; each reply clears and refills it in place rather
     * than replacing it.
     */
    private List<InvoiceItemRespModel> invoiceItems = new ArrayList<>();
    /**
     * Created on the first non-empty reply and reused after that.
     */
    private InvoiceListAdapter invoiceAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_invoice_list;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 设置标题
        this.txtTitle.setText("开发票");

        // The first argument pair picks the header or footer loading layout, so the pull label
        // differs by end while release and refreshing labels are shared by both.
        refreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(
                this.getString(R.string.pull_to_refresh_pull_label));
        refreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(
                this.getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(
                this.getString(R.string.pull_to_refresh_release_label));
        refreshScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                this.getString(R.string.pull_to_refresh_refreshing_label));
        refreshListView.setOnItemClickListener(this);
        refreshScrollView.setOnRefreshListener(this);
        // Only pulling from the top refreshes, which is why onPullUpToRefresh is left empty.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void finishNow(boolean isUser) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel baseRequest, AccessResult baseResult) {
        super.onResponseFailed(requestId, baseRequest, baseResult);
        // The refresh spinner is stopped for any invoice list failure, but only a NetAccessResult
        // swaps the tip for the network error empty state; other failures leave the screen as it
        // was.
        if (baseRequest instanceof InvoiceBaseReqModel) {
            refreshScrollView.onRefreshComplete();
            if (baseResult instanceof NetAccessResult) {
                invoiceTipTv.setVisibility(View.GONE);
                emptyRlyt.setVisibility(View.VISIBLE);
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel baseRequest, ResponseModel model,
                                  boolean isFromCache) {
        super.onResponseSucceed(requestId, baseRequest, model, isFromCache);
        // Runs before the type check, so any successful reply stops the refresh spinner.
        refreshScrollView.onRefreshComplete();
        if (baseRequest instanceof InvoiceBaseReqModel) {
            InvoiceBaseRespModel resp = (InvoiceBaseRespModel) model;
            // The tip banner shows only when the reply carries text; an empty content hides it.
            if (!TextUtils.isEmpty(resp.getContent())) {
                invoiceTipTv.setVisibility(View.VISIBLE);
                invoiceTipTv.setText(resp.getContent());
            } else {
                invoiceTipTv.setVisibility(View.GONE);
            }
            if (invoiceItems != null) {
                // Cleared before the empty check so an empty reply also empties the list the
                // adapter shows.
                invoiceItems.clear();
            }
            // A null or empty list shows the empty block and leaves the adapter with the cleared
            // list.
            if (resp.getList() == null || resp.getList().isEmpty()) {
                emptyRlyt.setVisibility(View.VISIBLE);
            } else {
                emptyRlyt.setVisibility(View.GONE);
                invoiceItems.addAll(resp.getList());
                if(invoiceAdapter == null){
                    invoiceAdapter = new InvoiceListAdapter(this,invoiceItems);
                    refreshListView.setAdapter(invoiceAdapter);
                }else{
                    // The adapter is handed the same list object and told to redraw, rather than
                    // being rebuilt on every refresh.
                    invoiceAdapter.setInvoices(invoiceItems);
                    invoiceAdapter.notifyDataSetChanged();
                }
            }
            // The no data empty view is bound after every successful reply, replacing a network
            // error state left by an earlier failure, and its tip text is then overwritten with
            // this page's message.
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.ic_common_data_empty));
            TextView currentTipTv = (TextView)emptyLayout.findViewById(R.id.tv_empty_tips);
            currentTipTv.setText("暂无可开票订单");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestInvoiceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume refreshes the list after returning from the apply, history or rules
        // pages.
        requestInvoiceList();
    }

    @OnClick({R.id.btn_invoice_apply, R.id.btn_invoice_rules, R.id.btn_invoice_history})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_invoice_apply:
                // The apply button just reloads the list.
                requestInvoiceList();
                break;
            case R.id.btn_invoice_history:
                AppActionManager.recordEventStatistics(this, null, "click_invoice_history");
                startActivity(new Intent(this, InvoiceHistoryActivity.class));
                break;
            case R.id.btn_invoice_rules:
                AppActionManager.recordEventStatistics(this, null, "click_invoice_rules");
                startActivity(new Intent(this, InvoiceRuleActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap arriving while the list has been cleared by a reply.
        if (invoiceItems == null || invoiceItems.isEmpty()) {
            return;
        }
        String type = invoiceItems.get(position).getTypeName();
        // Rows whose type name contains 上海 or 北京 log their own statistics event; other rows log
        // nothing and still open the apply page.
        if(type.contains("上海")){
            AppActionManager.recordEventStatistics(this, null, "click_invoice_sfec");
        }else if(type.contains("北京")){
            AppActionManager.recordEventStatistics(this, null, "click_invoice_bfec");
        }

        Intent intent = new Intent(this, InvoiceApplyByCourseAty.class);
        // Only the row's type code is passed on; the next page works from it.
        intent.putExtra("typeCode",invoiceItems.get(position).getTypeCode());
        startActivity(intent);
    }

    /**
     * 申请发票List
     */
    private void requestInvoiceList(){
        setShowErrorNoticeToast(true);
        InvoiceBaseReqModel reqModel =
                new InvoiceBaseReqModel();
        // The stored uids identifies whose invoiceable orders the server returns.
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_apply_list_url)
                , reqModel), ResponseHolder.create(InvoiceBaseRespModel.class, null));
    }
}
