/*
 * Shows a paged list of point-account entries for one month, taking the month from dateTv's text
 * in "年…月" form. requestPage sends the current pageNum and that text. Replies arrive in
 * onResponseSucceed or onResponseFailed: a success is cached by page number and its items go to
 * updateList, which merges them into items and picks the pull mode. Pull-down, the right title
 * button and choosing a month each reset pageNum to 1 and clear the cache, while pull-up
 * increments pageNum. pageNum, items and responseCache are the state these paths share.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.ui.dialog.DateSelectDialog;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CreditDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditDetailBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditDetailItemResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CreditDetailAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面名称：积分账户明细
 * 页面功能：积分账户明细
 */
public class CreditDetailAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.txt_refresh_list)
    PullToRefreshListView refreshListView;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.dateTv)
    TextView dateTv;
    /**
     * Both flags must be raised before the network-error state shows. They are cleared once that state shows.
     */
    private boolean hasNetworkError;
    private boolean hasDbError;
    /**
     * One-based page being requested; every request sends this value as a string.
     */
    private int pageNum = 1;
    private CreditDetailAdapter adapter;
    /**
     * Passed to the adapter, which shows these entries.
     */
    private List<CreditDetailItemResponseModel> items = new ArrayList<>();
    /**
     * Keyed by the page number string; a cached reply for a page already stored here is ignored
     * rather than shown again.
     */
    private Map<String, CreditDetailBaseResponseModel> responseCache = new HashMap<>();
    /**
     * Set only by currentDateText.
     */
    private Calendar calendar;
    private CreditDetailBaseResponseModel baseResponse;


    @Override
    protected int getContentView() {
        return R.layout.aty_credit_details;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 更新列表
     */
    private void updateList(CreditDetailReqModel req, List<CreditDetailItemResponseModel> models) {
        // The page number comes from the request itself; page 1 empties items first, so a refresh
        // replaces the list instead of appending to it.
        int requestPageNum = Integer.valueOf(req.getPageNum());
        if (requestPageNum == 1) {
            items.clear();
        }
        // The offset comes from this.pageNum. With a limit of 10 and pageNum 3, startPos is 20 and
        // len is 20 plus the number of models.
        int startPos = RecommendUiUtils.mediumLimit * (this.pageNum - 1);
        for (int pos = startPos, j = 0, len = startPos + models.size(); pos < len; pos++, j++) {
            // When items is shorter than len, the whole page is appended in one step and the loop
            // ends. Otherwise the entries from startPos are overwritten in place, as happens when
            // a page is reloaded.
            if (this.items.size() < len) {
                this.items.addAll(models);
                break;
            }
            this.items.set(pos, models.get(j));
        }
        //初始化
        if (this.adapter == null) {
            this.adapter = new CreditDetailAdapter(this, this.items);
            refreshListView.setAdapter(this.adapter);

        } else {
            //更新
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
        }
        rLyt_search_empty.setVisibility(View.VISIBLE);
        // The no-data state becomes the list's empty view, so it shows only when the adapter has
        // no entries.
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
        // Fewer items than pageNum times the limit means the last page came back short, so only
        // pull-down is offered. With a limit of 10, pageNum 2 and 15 items, 15 < 20 gives
        // PULL_FROM_START.
        if (this.items.size() < this.pageNum * RecommendUiUtils.mediumLimit) {
            this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // The labels are set again after the mode is switched to BOTH.
            RecommendUiUtils.initPullLabels(this, this.refreshListView);
        }
    }


    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("积分账户明细");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        this.dateTv.setText(currentDateText());
        RecommendUiUtils.initPullLabels(this, this.refreshListView);
        this.refreshListView.setOnRefreshListener(this);
        // The first request goes out during onCreate for page 1 of the current month.
        requestPage();
    }

    private void requestPage() {
        setShowErrorNoticeToast(true);
        CreditDetailReqModel req = new CreditDetailReqModel();
        req.setPageNum("" + pageNum);
        // The month is sent exactly as displayed, so this text format is part of the request.
        req.setDate(this.dateTv.getText().toString());
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.member_center_pointAccount), req),
                ResponseHolder.create(CreditDetailBaseResponseModel.class, null));
    }


    @OnClick({R.id.dateTv, R.id.TextViewRight})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.dateTv:
                // Year and month are read back from the label: the digits before 年 give the year
                // and those between 年 and 月 give the month. This depends on the format set by
                // currentDateText and onDateSet.
                String dateStr = this.dateTv.getText().toString();
                int index = dateStr.indexOf("年");
                String year = dateStr.substring(0, index);
                String month = dateStr.substring(index + 1, dateStr.indexOf("月"));
                DateSelectDialog dateSelectDialog = new DateSelectDialog(this, 0, new DateSelectDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so 1 is added to match the label
                        // format of currentDateText.
                        String dateStr = String.format("%d年%d月", year, month + 1);
                        dateTv.setText(dateStr);
                        // A new month starts from page 1 with an empty cache, so the previous
                        // month's pages are not treated as already loaded.
                        pageNum = 1;
                        responseCache.clear();
                        requestPage();
                    }
                }, Integer.parseInt(year), Integer.parseInt(month), 0, false);
                dateSelectDialog.show();
                break;
            case R.id.TextViewRight:
                // The right title button reloads the list from the first page.
                pageNum = 1;
                responseCache.clear();
                requestPage();
                break;
        }
    }


    private String currentDateText() {
        this.calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives the calendar month shown to the user.
        int month = calendar.get(Calendar.MONTH) + 1;
        return year + "年" + month + "月";
    }

    @Override
    protected void finishNow(boolean hasAnima) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        responseCache.clear();
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If this request fails with both kinds of error, onResponseFailed rolls pageNum back, so
        // the next pull-up asks for the same page.
        pageNum++;
        requestPage();
    }

    @Override
    public void onResponseFailed(long reqId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(reqId, requestModel, accessResult);
        // The pull indicator is stopped on both the failure and the success path.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof CreditDetailReqModel) {
            if (accessResult instanceof NetAccessResult) {
                hasNetworkError = true;
            }
            if (accessResult instanceof DBAccessResult) {
                hasDbError = true;
            }
            if (hasNetworkError && hasDbError) {
                // Undoes the increment from a failed pull-up; page 1 is never lowered.
                if (pageNum > 1) pageNum--;
                hasNetworkError = false;
                hasDbError = false;
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            }
        }
    }

    @Override
    public void onResponseSucceed(long reqId, RequestModel requestMode, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(reqId, requestMode, responseModel, isCache);
        refreshListView.onRefreshComplete();
        if (requestMode instanceof CreditDetailReqModel) {
            CreditDetailReqModel req = (CreditDetailReqModel) requestMode;
            // A cached reply is skipped when that page is already stored, so it cannot replace
            // data taken from an earlier reply for the same page.
            if (responseCache.get(req.getPageNum()) != null && isCache) {
                return;
            }
            baseResponse = (CreditDetailBaseResponseModel) responseModel;
            List<CreditDetailItemResponseModel> list = baseResponse.getList();
            // An empty or missing page after the first gives only a toast; the list and the cache
            // stay unchanged.
            if ((list == null || list.isEmpty()) && pageNum != 1) {
                LogUtils.showToast(this, getString(R.string.no_data), false);
                return;
            }
            // On page 1 a missing list becomes empty, so updateList clears items and the no-data
            // state appears.
            if (list == null) {
                list = new ArrayList<>();
            }
            responseCache.put(req.getPageNum(), baseResponse);
            updateList(req, list);
        }
    }
}
