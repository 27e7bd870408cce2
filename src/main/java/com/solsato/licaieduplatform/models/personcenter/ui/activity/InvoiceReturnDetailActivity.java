/*
 * Shows the details of one invoice return request and lets the user submit the invoice or submit a
 * red reversal. onCreate reads the ids from the intent and sets up pull-to-refresh, then starts
 * the detail request. The same request runs again on pull-down and on the error reload button.
 * onResponseSucceed fills the invoice rows and return rows from the reply and may show a notice
 * popup. It also uses the showCommitBtn flag to set the bottom button: "1" means submit, "2" means
 * red reversal, and any other value hides the button. Clicking the button sends one of two commit
 * requests, built from the loaded reply. The replies to those requests come back through the same
 * callback and are told apart by whether the request carried a returnId.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceReturnInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * Implements the two-way refresh listener, but only pull-down triggers a reload.
 */
public class InvoiceReturnDetailActivity extends BaseFragmentAty implements  PullToRefreshBase.OnRefreshListener2<ScrollView>{

    @BindView(R.id.history_info_scrollview)
    PullToRefreshScrollView historyInfoScrollview;
    @BindView(R.id.view_list_empty)
    RelativeLayout viewListEmpty;
    @BindView(R.id.returnInfoType)
    RelativeLayout infoTypeRLyt;
    @BindView(R.id.returnInfoTypeContent)
    TextView infoTypeContentTv;
    @BindView(R.id.returnInfoBillTitle)
    RelativeLayout infoBillTitleRLyt;
    @BindView(R.id.returnInfoBillTitleContent)
    TextView infoBillTitleContentTv;
    @BindView(R.id.returnInfoInvoiceNumber)
    RelativeLayout infoInvoiceNumberRLyt;
    @BindView(R.id.returnInfoInvoiceNumberContent)
    TextView infoInvoiceNumberContentTv;
    @BindView(R.id.returnInfoPrice)
    RelativeLayout infoPriceRLyt;
    @BindView(R.id.returnInfoPriceContent)
    TextView infoPriceContentTv;
    @BindView(R.id.returnInfoInvoiceDetail)
    RelativeLayout infoInvoiceDetailRLyt;
    @BindView(R.id.returnInfoInvoiceDetailContent)
    TextView infoInvoiceDetailContentTv;
    @BindView(R.id.returnInfoApplyTime)
    RelativeLayout infoApplyTimeRLyt;
    @BindView(R.id.returnInfoApplyTimeContent)
    TextView infoApplyTimeContentTv;
    @BindView(R.id.info_cause_r_lyt)
    RelativeLayout infoCauseRLyt;
    @BindView(R.id.info_cause_content_tv)
    TextView infoCauseContentTv;
    @BindView(R.id.info_status_r_lyt)
    RelativeLayout infoStatusRLyt;
    @BindView(R.id.info_status_content_tv)
    TextView infoStatusContentTv;
    @BindView(R.id.info_success_time_r_lyt)
    RelativeLayout infoSuccessTimeRLyt;
    @BindView(R.id.info_success_time_content_tv)
    TextView infoSuccessTimeContentTv;
    @BindView(R.id.returnInfoMailcompany)
    RelativeLayout infoMailcompanyRLyt;
    @BindView(R.id.returnInfoMailcompanyContent)
    TextView infoMailcompanyContentTv;
    @BindView(R.id.info_mailnumber_r_lyt)
    RelativeLayout infoMailnumberRLyt;
    @BindView(R.id.info_mailnumber_content_tv)
    TextView infoMailnumberContentTv;
    @BindView(R.id.bill_commit_tv)
    TextView billCommitTv;

    /**
     * invoiceId and returnId come from the intent extras and are copied into each request this
     * screen sends.
     */
    private String invoiceId;
    private String returnId;
    /**
     * The most recent successful detail reply. commitBill reads its showCommitBtn flag, and after
     * a successful submit the flag is overwritten with "0" so later clicks do nothing.
     */
    private InvoiceHistoryInfoBaseRespModel infoResponse;
    private NoticePopup noticeDialog;
    private String businessId;
    private String businessName;
    private ArrayList<String> orderIds;
    private ArrayList<String> goodsIds;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void finishNow(boolean update) {
        // Ignores the update flag and simply closes the screen.
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_history_info;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; it has to run before the scroll view is set up below.
        ButterKnife.bind(this);

        txtTitle.setText("退票详情");
        invoiceId = getIntent().getStringExtra("invoiceId");
        returnId = getIntent().getStringExtra("returnId");
        businessId =getIntent().getStringExtra("businessID");
        businessName = getIntent().getStringExtra("businessName");
        orderIds = getIntent().getStringArrayListExtra("orderIDs");
        goodsIds = getIntent().getStringArrayListExtra("goodsIDS");

        // getLoadingLayoutProxy(start, end) selects the loading layouts: (true, false) is the top
        // one, (false, true) is the bottom one and (true, true) is both. So the pull labels differ
        // per end, while the release and refreshing labels are shared.
        historyInfoScrollview.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_previous));
        historyInfoScrollview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_next));
        historyInfoScrollview.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
        historyInfoScrollview.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refresh));
        historyInfoScrollview.setOnRefreshListener(this);

        requestInvoiceHistory();
    }

    /**
     * One handler serves both the reload button in the error empty state and the bottom commit
     * button.
     */
    @OnClick({R.id.view_list_error_reload_btn, R.id.bill_commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_list_error_reload_btn:
                requestInvoiceHistory();
                break;
            case R.id.bill_commit_tv:
                commitBill();
                break;
        }

    }

    /**
     * 提交
     */
    private void commitBill(){
        // The flag check matches the one that set the button text: "1" submits the invoice and "2"
        // requests the red reversal. Any other value sends nothing, which matches the case where
        // the button is hidden.
        InvoiceInfoRespModel info = infoResponse.getInfo();
        if (TextUtils.equals(info.getShowCommitBtn(), "1")){
            requestCommitInvoice();
        }else if (TextUtils.equals(info.getShowCommitBtn(), "2")){
            requestCommitReturn();
        }
    }

    /**
     * 请求发票红冲
     */
    private void requestCommitReturn() {
        // Unlike the submit request, this request sets returnId; onResponseSucceed relies on that
        // to close the screen after this reply.
        setShowErrorNoticeToast(true);
        InvoiceHistoryInfoReqModel requestModel = new InvoiceHistoryInfoReqModel();
        requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
        requestModel.setInvoiceId(invoiceId);
        requestModel.setReturnId(returnId);
        // The reply is parsed as PersonCenterBaseResponseModel and lands in the second branch of
        // onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_commit_return_use), requestModel), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * 请求发票提交（开票）
     */
    private void requestCommitInvoice() {
        setShowErrorNoticeToast(true);
        InvoiceHistoryInfoReqModel requestModel = new InvoiceHistoryInfoReqModel();
        requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
        requestModel.setInvoiceId(invoiceId);
        // returnId is left unset here, which is how the reply handler recognises a submit reply.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_commit_invoice_bill), requestModel), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }



    private void requestInvoiceHistory() {
        setShowErrorNoticeToast(true);

        InvoiceHistoryInfoReqModel requestModel = new InvoiceHistoryInfoReqModel();
        requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
        requestModel.setInvoiceId(invoiceId);
        requestModel.setReturnId(returnId);

        // The reply type InvoiceHistoryInfoBaseRespModel routes the result to the first branch of
        // onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_invoice_history_detail), requestModel), ResponseHolder.create(InvoiceHistoryInfoBaseRespModel.class, null));
    }

    private void setInfoRow(RelativeLayout rowRootRLyt, TextView contentTv, String content) {
        rowRootRLyt.setVisibility(View.VISIBLE);
        // A row is always made visible; null or empty content is shown as "--". For example, a
        // null bill title displays "--".
        contentTv.setText(TextUtils.isEmpty(content) ? "--" : content);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestInvoiceHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult errResult) {
        super.onResponseFailed(taskId, reqModel, errResult);

        // The refresh indicator is stopped for every failed request, including the commit
        // requests.
        historyInfoScrollview.onRefreshComplete();
        // Only network-level failures of requests built with InvoiceHistoryInfoReqModel replace
        // the content with the network-error empty state; any other failure keeps what is already
        // on screen.
        if (reqModel instanceof InvoiceHistoryInfoReqModel
                && errResult instanceof NetAccessResult) {
            viewListEmpty.setVisibility(View.VISIBLE);
            historyInfoScrollview.setVisibility(View.GONE);
            RecommendUiUtils.bindEmptyState(viewListEmpty, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel response, boolean isLocal) {
        super.onResponseSucceed(taskId, reqModel, response, isLocal);

        historyInfoScrollview.onRefreshComplete();

        if (response instanceof InvoiceHistoryInfoBaseRespModel) {
            // The reply is stored before the null checks, so commitBill always sees the latest
            // detail reply.
            infoResponse = (InvoiceHistoryInfoBaseRespModel) response;

            // A reply without invoice info switches to the no-data empty state and returns before
            // any rows or the button are touched.
            if (infoResponse == null || infoResponse.getInfo() == null){
                viewListEmpty.setVisibility(View.VISIBLE);
                historyInfoScrollview.setVisibility(View.GONE);
                RecommendUiUtils.bindEmptyState(viewListEmpty, RecommendUiUtils.stateNoData);
                return;
            }
            historyInfoScrollview.setVisibility(View.VISIBLE);
            viewListEmpty.setVisibility(View.GONE);

            //开票信息
            InvoiceInfoRespModel info = infoResponse.getInfo();
            if (info != null) {  //非空
                setInfoRow(infoTypeRLyt, infoTypeContentTv, info.getBillTypeName());
                setInfoRow(infoBillTitleRLyt, infoBillTitleContentTv, info.getBillTitle());
                setInfoRow(infoInvoiceNumberRLyt, infoInvoiceNumberContentTv, info.getInvoiceNumber());
                // The price string is parsed as a double, formatted and suffixed with "元". Because
                // of the suffix, the text is never empty, so setInfoRow's "--" fallback never
                // applies to this row.
                setInfoRow(infoPriceRLyt, infoPriceContentTv, RecommendUiUtils.formatPrice(Double.parseDouble((info.getPrice())))+"元");
                setInfoRow(infoInvoiceDetailRLyt, infoInvoiceDetailContentTv, info.getInvoiceDetail());
            }

            //退票信息
            InvoiceReturnInfoRespModel returnInfo = infoResponse.getReturnInfo();
            // Without return info, the method returns here, so the return rows, mail rows, notice
            // popup and button all keep their previous state.
            if (returnInfo == null){
                return;
            }
            setInfoRow(infoApplyTimeRLyt, infoApplyTimeContentTv,returnInfo.getReturnApplyTime());//申请时间
            setInfoRow(infoCauseRLyt, infoCauseContentTv, returnInfo.getReturnCause());//申请原因
            setInfoRow(infoStatusRLyt, infoStatusContentTv, returnInfo.getReturnStatusDesc());//当前状态
            setInfoRow(infoSuccessTimeRLyt, infoSuccessTimeContentTv, returnInfo.getReturnSuccessTime());//退票成功时间
            //邮寄信息是否显示
            if (TextUtils.equals(info.getIsElectronicInvoice(), "1")){//1 电子发票
                infoMailcompanyRLyt.setVisibility(View.GONE);
                infoMailnumberRLyt.setVisibility(View.GONE);
            }else {
                setInfoRow(infoMailcompanyRLyt, infoMailcompanyContentTv, returnInfo.getReturnExpressName());//快递公司
                setInfoRow(infoMailnumberRLyt, infoMailnumberContentTv, returnInfo.getReturnExpressNum());//快递单号
            }

            // The notice is shown only for a reply that is not local and only when the alert text
            // is non-empty, so a locally served copy of the reply does not pop it up.
            if (!isLocal && !TextUtils.isEmpty(info.getRedConfirmAlert())){
                noticeDialog = new NoticePopup(InvoiceReturnDetailActivity.this);
                noticeDialog.setMessage(info.getRedConfirmAlert());
                noticeDialog.setButtonTexts(null, "好的");
                noticeDialog.setNoticeListener(new NoticePopup.NoticeDialogListener() {
                    @Override
                    public void onNoticeBtnClick(int tag, boolean checkUpdate) {
                    }
                });
                noticeDialog.setCancelable(true);
                noticeDialog.setHideServiceLink(true);
                noticeDialog.showAtLocation(getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }

            //退票提交按钮
            if (TextUtils.equals(info.getShowCommitBtn(), "1")){//1 提交
                billCommitTv.setVisibility(View.VISIBLE);
                billCommitTv.setText(R.string.bill_status_commit_msg);
            }else if (TextUtils.equals(info.getShowCommitBtn(), "2")){ //2 红冲
                billCommitTv.setVisibility(View.VISIBLE);
                billCommitTv.setText(R.string.bill_status_return_use_msg);
            }else {
                billCommitTv.setVisibility(View.GONE);
            }

        }else if (response instanceof PersonCenterBaseResponseModel){
            // Both commit requests are built as InvoiceHistoryInfoReqModel, so a
            // PersonCenterBaseResponseModel reply can be cast back to its request. The server
            // message is shown as a toast in both cases.
            InvoiceHistoryInfoReqModel request = (InvoiceHistoryInfoReqModel)reqModel;
            PersonCenterBaseResponseModel responseModel = (PersonCenterBaseResponseModel)response;
            ToastUtils.showToast(this, responseModel.getMsg(), Toast.LENGTH_SHORT);
            // A submit reply (returnId unset) hides the button and sets the flag to "0", so the
            // user stays on the screen and commitBill ignores further clicks. A red reversal reply
            // closes the screen instead.
            if (request.getReturnId() == null) {
                billCommitTv.setVisibility(View.GONE);
                infoResponse.getInfo().setShowCommitBtn("0");
            }else {
                finish();
            }
        }

    }


}
