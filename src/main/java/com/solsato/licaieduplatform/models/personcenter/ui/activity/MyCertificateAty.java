/*
 * Shows the user's certificates and lets them submit a declaration for one. onCreate registers a
 * refresh receiver and sends the certificate query. A successful reply is stored in
 * certificateResp, and initView then shows either a no-certificate panel or a pull-to-refresh
 * list. Declare taps from the adapter reach submitDeclare through declareListener. Both response
 * callbacks tell the two request kinds apart by whether the request model is a DeclareReqModel.
 * After a declaration, dismissing the result popup reloads the list, and several other paths
 * (pull-down, tapping the empty state, the receiver) send the same query again.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.DeclareRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DeclareReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyCertificateRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MyCertificateAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CertificateTrainingAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 我的证书
 *
 */
public class MyCertificateAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Created on the first list display and reused afterwards; later replies only swap its data
     * through setCertificates.
     */
    private MyCertificateAdapter certificateAdapter;
    @BindView(R.id.pulltorefresh)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.rlyt_no_certificate)
    RelativeLayout noCerLlyt;
    @BindView(R.id.tv_no_certificate_title)
    TextView nocerTitleTv;
    @BindView(R.id.tv_no_certificate_content)
    TextView nocerContentTv;
    @BindView(R.id.tv_no_certificate_buy)
    TextView nocerBuyTv;
    @BindView(R.id.tv_help_consult)
    TextView tipTv;
    @BindView(R.id.rlyt_no_empty)
    RelativeLayout noEmptyRlyt;
    @BindView(R.id.view_list_empty)
    View view_list_empty;


    /**
     * Latest certificate query reply, replaced on each successful query; initView,
     * showNoCertificate and the buy-button click all read its type and messages.
     */
    private MyCertificateRespModel certificateResp;
    /**
     * Registered in onCreate for AccountIdentificationAty.realSuccessAction and unregistered in
     * onDestroy; each broadcast it receives re-runs the certificate query.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCertificates();
        }
    };
    /**
     * Html.fromHtml in initView turns the font tag into a colored span on the help line.
     */
    public static String helpHtml = "如需帮助请<font color=\"#2c68FF\">联系客服</font>";
    /**
     * Adapter callback that passes the four declare values unchanged to submitDeclare.
     */
    private MyCertificateAdapter.OnDeclareClickListener declareListener = new MyCertificateAdapter.OnDeclareClickListener() {
        @Override
        public void onDeclareClick(String identityType, String identityId, String declareRequiredScore, String declareElectiveScore) {
            submitDeclare(identityType, identityId, declareRequiredScore, declareElectiveScore);
        }
    };

    /**
     * Both the buy button and the help line are routed here by the view binding.
     */
    @OnClick({R.id.tv_no_certificate_buy, R.id.tv_help_consult})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_certificate_buy:
                // Type "0" opens account identification; any other type (for example "1") opens
                // certificate training with the course id and name read from SharedSettings, and
                // records a click statistic.
                if (TextUtils.equals(certificateResp.type, "0")) {
                    startActivity(new Intent(MyCertificateAty.this, AccountIdentificationAty.class));
                } else {
                    Intent intent = new Intent(MyCertificateAty.this, CertificateTrainingAty.class);
                    intent.putExtra("special_Id", SharedSettings.getStoredString(MyCertificateAty.this, "pxrz_id"));
                    intent.putExtra(getString(R.string.coursename), SharedSettings.getStoredString(MyCertificateAty.this, "pxrz_name"));
                    startActivity(intent);
                    AppActionManager.recordEventStatistics(MyCertificateAty.this, null, "click_declarationRecord_buyNow");
                }
                break;
            case R.id.tv_help_consult:
                RecommendUiUtils.startOnlineConsult(this);
                break;
        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks the popup cache for any message stored under this screen's key "11" once the window
        // is attached.
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "11");
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_myreporting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("我的证书");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(refreshReceiver, new IntentFilter(AccountIdentificationAty.realSuccessAction));
        // After a failed query the empty state shows a network error; tapping it sends the query
        // again.
        view_list_empty.findViewById(R.id.empty_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCertificates();
            }
        });
        loadCertificates();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Sends the query with an empty request body; the reply arrives in onResponseSucceed or
     * onResponseFailed, where it is recognised because its request model is not a DeclareReqModel.
     */
    private void loadCertificates() {
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.queryMyCertificate), new NullRequestModel()),
                ResponseHolder.create(MyCertificateRespModel.class, null));
    }

    /**
     * Hides the list and shows the panel; the title and content lines are each hidden when their
     * message is empty.
     */
    private void showNoCertificate() {
        noCerLlyt.setVisibility(View.VISIBLE);
        pullToRefreshListView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(certificateResp.msg1)) {
            nocerTitleTv.setVisibility(View.GONE);
        } else {
            nocerTitleTv.setVisibility(View.VISIBLE);
            nocerTitleTv.setText(certificateResp.msg1);
        }
        String content = certificateResp.msg2;
        if (TextUtils.isEmpty(content)) {
            nocerContentTv.setVisibility(View.GONE);
        } else {
            nocerContentTv.setVisibility(View.VISIBLE);
            nocerContentTv.setText(content);
            String msgSpecial = certificateResp.msg_special;
            // Only type "1" gets a link, and only when msg_special is non-empty and occurs in the
            // content. Example: content "Go buy a course now" with msg_special "buy a course"
            // makes characters 3 to 15 clickable.
            if (TextUtils.equals(certificateResp.type, "1") && !TextUtils.isEmpty(msgSpecial) && content.contains(msgSpecial)) {
                setLinkSpan(nocerContentTv, content, msgSpecial);
            }
        }
        // Keeps the button label in step with where OnClick sends the user for the same type.
        if (TextUtils.equals(certificateResp.type, "0")) {
            nocerBuyTv.setText(R.string.reporting_account_identification);
        } else {
            nocerBuyTv.setText(R.string.reporting_buy_course);
        }
    }

    /**
     * Runs after every successful query. Any type other than "2", including a null type, leads to
     * the no-certificate panel.
     */
    private void initView() {
        tipTv.setText(Html.fromHtml(helpHtml));
        if (!TextUtils.equals(certificateResp.type, "2")) {//0、1都是无证书
            showNoCertificate();
        } else {
            showCertificateList();
        }

    }

    /**
     * Re-applies the pull labels and the refresh listener on every call. On the first call it
     * builds the adapter, limits the list to pull-from-start (pull-up does nothing here), and
     * binds the no-data empty view. Later calls refresh the existing adapter in place.
     */
    private void showCertificateList() {
        noCerLlyt.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        RecommendUiUtils.initPullLabels(this, pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        if (certificateAdapter == null) {
            certificateAdapter = new MyCertificateAdapter(MyCertificateAty.this, certificateResp.list, declareListener);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshListView.setAdapter(certificateAdapter);
            pullToRefreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData));
        } else {
            certificateAdapter.setCertificates(certificateResp.list);
            certificateAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The reply is picked out in the response callbacks because its request model is a
     * DeclareReqModel.
     */
    private void submitDeclare(String identityType, String identityId, String declareRequiredScore, String declareElectiveScore) {
        DeclareReqModel reqModel = new DeclareReqModel();
        reqModel.identityId = identityId;
        reqModel.identityType = identityType;
        reqModel.declareRequiredScore = declareRequiredScore;
        reqModel.declareElectiveScore = declareElectiveScore;
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.btnDeclare), reqModel),
                ResponseHolder.create(DeclareRespModel.class, null));
    }

    /**
     * The span covers the first occurrence of needLink. The caller checks contains first, so
     * indexOf is never -1 here. A tap sends two broadcasts: a course change with module 3 and
     * action_cut_certificate.
     */
    private void setLinkSpan(TextView tv, String des, String needLink) {
        SpannableString spannableString = new SpannableString(des);
        //将需要链接的文字设置点击事件
        spannableString.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                        sendBroadcast(new Intent("action_cut_certificate"));
                    }
                }, R.color.refresh_text, 1),
                des.indexOf(needLink), des.indexOf(needLink) + needLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // Without LinkMovementMethod the span would draw but ignore taps; the transparent
        // highlight hides the press color.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void finishNow(boolean is) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The spinner this starts is stopped by onRefreshComplete in either response callback.
        loadCertificates();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * A failed declaration gets only the base handling. A failed query stops the refresh, hides
     * the main content and shows a network-error state that can be tapped to retry.
     */
    @Override
    public void onResponseFailed(long flag, RequestModel reqModel, AccessResult res) {
        super.onResponseFailed(flag, reqModel, res);
        if (!(reqModel instanceof DeclareReqModel)) {
            pullToRefreshListView.onRefreshComplete();
            noEmptyRlyt.setVisibility(View.GONE);
            view_list_empty.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError);

        }
    }

    /**
     * A successful declaration shows a popup only when the reply carries a message. A successful
     * query stores the reply, restores the main content, stops the refresh and rebuilds the view.
     */
    @Override
    public void onResponseSucceed(long flag, RequestModel reqModel, ResponseModel resModel, boolean isNetCached) {
        super.onResponseSucceed(flag, reqModel, resModel, isNetCached);

        if (reqModel instanceof DeclareReqModel) {
            DeclareRespModel respModel = (DeclareRespModel) resModel;
            if (!TextUtils.isEmpty(respModel.getMsg())) {
                showDeclareResult(respModel.getMsg());
            }
        } else if (resModel instanceof MyCertificateRespModel) {
            certificateResp = (MyCertificateRespModel) resModel;
            noEmptyRlyt.setVisibility(View.VISIBLE);
            view_list_empty.setVisibility(View.GONE);
            pullToRefreshListView.onRefreshComplete();
            initView();
        }
    }


    /**
     * Single-button popup that ignores outside touches; the message view gets LinkMovementMethod
     * so any link spans in the text respond to taps. Dismissing it reloads the certificates, so
     * the list reflects the new declaration.
     */
    private void showDeclareResult(String des) {
        final AlertPopup popup = new AlertPopup(this);
        popup.setTitle("申报结果");
        popup.setMessage(des);
        popup.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        popup.setButtonTexts("", "知道了");
        popup.setSingleButton(true);
        popup.setTouchOutsideBlocked(true);
        popup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popup.setDismissListener(new AlertPopup.DismissListener() {

            @Override
            public void onDismissed(int index) {
                loadCertificates();
            }
        });


    }
}
