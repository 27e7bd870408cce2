/*
 * Shows the signed-in user's invoice history as a paged pull-to-refresh list and opens a detail
 * screen for a tapped entry. loadInvoices requests the page in pageNum, and answers may arrive
 * marked as coming from the cache or from the network. onResponseSucceed stores each page in
 * responseCache and passes its items to updateOrderList, which fills the shared orders list,
 * builds or refreshes the adapter and decides whether pulling up for more is allowed. Pull-down
 * and the empty-state retry restart at page 1, while broadcasts either reload the current page or
 * change a single entry in place and in the local cache.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.InvoiceHistoryAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.InvoiceHistoryAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHistoryActivity extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private InvoiceHistoryAdapter adapter;
    @BindView(R.id.course_list_empty_Lyt)
    View historyEmptyILyt;
    @BindView(R.id.refreshListView_3)
    PullToRefreshListView refreshListView;
    /**
     * Holds every loaded page in order; the adapter shows this same list, and onItemClick and the
     * receiver read and change it directly.
     */
    private List<InvoiceHistoryItemRespModel> orders = new ArrayList();
    /**
     * One-based page to request next; pull-up raises it before loading, and a load that fails from
     * both sources lowers it again.
     */
    private int pageNum = 1;
    /**
     * Responses keyed by their page-number string; once a page is present, later cache-sourced
     * responses for it are ignored. Cleared whenever loading restarts at page 1 or after a submit
     * broadcast.
     */
    private Map<String, InvoiceHistoryRespModel> responseCache = new HashMap();
    /**
     * dbError and netError record which sources failed for the current load; loadInvoices resets
     * both, and the error view appears only when both are set.
     */
    private boolean dbError = false;
    private boolean netError = false;
    /**
     * Registered in onCreate and unregistered in onDestroy. A submit-success broadcast empties the
     * cache and reloads the current pageNum; a self-refresh broadcast carrying both invoiceId and
     * state updates the matching entry.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals("action_refresh_self")) {
                if (action.equals("action_submit_success")) {
                    InvoiceHistoryActivity.this.responseCache.clear();
                    InvoiceHistoryActivity.this.loadInvoices();
                }
            } else if (intent.hasExtra("invoiceId") && intent.hasExtra("state")) {
                String invoiceId = intent.getStringExtra("invoiceId");
                String state = intent.getStringExtra("state");
                // Only the first entry with the id is handled; the return right after it also
                // leaves the for-each loop straight after a removal, which would otherwise throw
                // ConcurrentModificationException on the next iteration.
                for (InvoiceHistoryItemRespModel invoiceHistoryItemRespModel : InvoiceHistoryActivity.this.orders) {
                    if (TextUtils.equals(invoiceHistoryItemRespModel.getInvoiceId(), invoiceId)) {
                        // state "-2" drops the invoice from the list
                        if (TextUtils.equals(state, "-2")) {
                            InvoiceHistoryActivity.this.orders.remove(invoiceHistoryItemRespModel);
                        } else {
                            invoiceHistoryItemRespModel.setState(state);
                        }
                        InvoiceHistoryActivity.this.adapter.notifyDataSetChanged();
                        // Mirrors the change into the local cache so a later cache-sourced load
                        // shows the same state; the bundle carries Type 1 along with the id and
                        // the new state.
                        LocalCacheDb invoiceHistoryAccess = new InvoiceHistoryAccess();
                        invoiceHistoryAccess.getBundle().putInt("Type", 1);
                        invoiceHistoryAccess.getBundle().putSerializable("key_invoiceId", invoiceId);
                        invoiceHistoryAccess.getBundle().putSerializable("key_invoiceState", state);
                        InvoiceHistoryActivity.this.sendLocalModifyCacheRequest(invoiceHistoryAccess);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Merges one page of items into orders, then creates or refreshes the adapter and sets the
     * pull mode.
     */
    private void updateOrderList(InvoiceHistoryReqModel invoiceHistoryReqModel, List<InvoiceHistoryItemRespModel> list) {
        // A page-1 response replaces everything, so a pull-down never leaves stale entries behind.
        if (Integer.valueOf(invoiceHistoryReqModel.getPageNum()).intValue() == 1) {
            this.orders.clear();
        }
        // h is the first index this page occupies and size is its last: for page 2 with three
        // items, h = mediumLimit and size = mediumLimit + 2. If orders holds fewer than size + 1
        // items the new items are appended; otherwise those same slots are overwritten, so a page
        // that arrives twice (cache, then network) replaces itself instead of duplicating.
        int h = (this.pageNum - 1) * RecommendUiUtils.mediumLimit;
        int size = (list.size() + h) - 1;
        if (this.orders.size() < size + 1) {
            this.orders.addAll(list);
        } else {
            int i = 0;
            while (h <= size) {
                this.orders.set(h, list.get(i));
                h++;
                i++;
            }
        }
        InvoiceHistoryAdapter invoiceHistoryAdapter = this.adapter;
        // The first page that succeeds creates the adapter and attaches the empty view; later
        // pages only pass in the list and notify.
        if (invoiceHistoryAdapter == null) {
            this.refreshListView.setVisibility(View.VISIBLE);
            this.adapter = new InvoiceHistoryAdapter(this, this.orders);
            this.refreshListView.setAdapter(this.adapter);
            ((TextView) this.historyEmptyILyt.findViewById(R.id.tip_txt)).setText("暂无开票记录");
            this.refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(this.historyEmptyILyt, RecommendUiUtils.stateNoData));
        } else {
            invoiceHistoryAdapter.setHistory(this.orders);
            this.adapter.notifyDataSetChanged();
        }
        // Fewer entries than mediumLimit times pageNum means the last page came back short, so
        // pull-up is turned off. Otherwise both directions stay enabled and the labels are set
        // again for that mode.
        if (this.orders.size() < RecommendUiUtils.mediumLimit * this.pageNum) {
            this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        RecommendUiUtils.initPullLabels(this, this.refreshListView);
    }

    /**
     * Clears both error flags so the both-sources failure check starts fresh, then sends the
     * request for pageNum with the uid stored in shared settings. The answer comes back through
     * onResponseSucceed or onResponseFailed.
     */
    private void loadInvoices() {
        setShowErrorNoticeToast(true);
        this.dbError = false;
        this.netError = false;
        InvoiceHistoryReqModel invoiceHistoryReqModel = new InvoiceHistoryReqModel();
        invoiceHistoryReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        invoiceHistoryReqModel.setPageNum(this.pageNum + "");
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.getinvoicehistory), invoiceHistoryReqModel), ResponseHolder.create(InvoiceHistoryRespModel.class, new InvoiceHistoryAccess()));
    }

    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding must come before anything below touches refreshListView or historyEmptyILyt,
        // which stay null until then.
        ButterKnife.bind(this);
        this.txtTitle.setText("开票记录");
        this.refreshListView.setOnItemClickListener(this);
        loadInvoices();
        RecommendUiUtils.initPullLabels(this, this.refreshListView);
        this.refreshListView.setOnRefreshListener(this);
        // Retry on the empty state works like a pull-down: it goes back to page 1 with an empty
        // cache.
        this.historyEmptyILyt.findViewById(R.id.refresh_action_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvoiceHistoryActivity.this.pageNum = 1;
                InvoiceHistoryActivity.this.responseCache.clear();
                InvoiceHistoryActivity.this.loadInvoices();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_submit_success");
        intentFilter.addAction("action_refresh_self");
        registerReceiver(this.refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.refreshReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the tapped invoice's id and state to InvoiceHistoryInfoActivity.
        Intent intent = new Intent(this, InvoiceHistoryInfoActivity.class);
        // position is offset by the list header
        InvoiceHistoryItemRespModel invoiceHistoryItemRespModel = this.orders.get(position - 1);
        intent.putExtra("invoiceId", invoiceHistoryItemRespModel.getInvoiceId());
        intent.putExtra("state", invoiceHistoryItemRespModel.getState());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.pageNum = 1;
        this.responseCache.clear();
        loadInvoices();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Advances the page before loading; onResponseFailed steps it back if both sources fail.
        this.pageNum++;
        loadInvoices();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        this.refreshListView.onRefreshComplete();
        if (accessResult instanceof NetAccessResult) {
            this.netError = true;
        }
        if (accessResult instanceof DBAccessResult) {
            this.dbError = true;
        }
        if (this.netError && this.dbError) {
            this.refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(this.historyEmptyILyt, RecommendUiUtils.stateNetworkError));
            int currentPage = this.pageNum;
            if (currentPage > 1) {
                this.pageNum = currentPage - 1;
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
        this.refreshListView.onRefreshComplete();
        // Responses to any other request type only complete the refresh animation.
        if (requestModel instanceof InvoiceHistoryReqModel) {
            InvoiceHistoryReqModel invoiceHistoryReqModel = (InvoiceHistoryReqModel) requestModel;
            // A cache answer for a page that is already stored is dropped, so a late cache result
            // cannot overwrite newer data for that page.
            if (this.responseCache.get(invoiceHistoryReqModel.getPageNum()) != null && fromCache) {
                return;
            }
            InvoiceHistoryRespModel invoiceHistoryRespModel = (InvoiceHistoryRespModel) responseModel;
            List<InvoiceHistoryItemRespModel> orders = invoiceHistoryRespModel.getOrders();
            // An empty later page means there is nothing more to load: a toast appears and both
            // the list and the cache stay as they were. On page 1, an empty or null list still
            // goes through, with null turned into an empty list, so updateOrderList clears orders
            // and the empty view shows.
            if ((orders == null || orders.isEmpty()) && this.pageNum != 1) {
                LogUtils.showToast(this, getString(R.string.page_no_data_desc), false);
                return;
            }
            if (orders == null) {
                orders = new ArrayList();
            }
            this.responseCache.put(invoiceHistoryReqModel.getPageNum(), invoiceHistoryRespModel);
            updateOrderList(invoiceHistoryReqModel, orders);
        }
    }
}
