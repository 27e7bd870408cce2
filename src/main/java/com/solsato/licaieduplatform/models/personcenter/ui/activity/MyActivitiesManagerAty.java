/*
 * Shows the details of one activity the user has registered for, which is chosen by the item id in
 * the launching Intent, and lets the user refund, register again, declare credit, sign in or leave
 * a review. loadActivityDetail sends the detail request. onResponseSucceed then checks the
 * response type in order: detail data goes to showActivityInfo, a cancel reply to
 * showCancelDialog, a base reply to post-cancel handling and a declare reply to updateCreditState.
 * showActivityInfo sets the labels of stateResultTv and bottomRightTv, and onClick compares those
 * label texts to pick an action, so the labels also act as page state. A sign-success broadcast
 * reloads the page. A completed cancellation sends "action_refresh" and closes the screen. The
 * cancel-reason dialog uses this activity as its TextWatcher to cap the reason at 100 characters.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.system.SystemUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.MyActivitiesManagerAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesManagerCancelRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.DeclareResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyActivitiesManagerRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.EntranceAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SignInAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives network callbacks through the base class, permission results through EasyPermissions,
 * text edits of the cancel reason, and pull-to-refresh events from the scroll view.
 */
public class MyActivitiesManagerAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks,
        TextWatcher, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.llyt_personal_info)
    LinearLayout infoLlyt;
    @BindView(R.id.vw_employ_null)
    View emptyView;
    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.tv_activity_title)
    TextView titleTv;
    @BindView(R.id.theme_tv)
    TextView themeTv;
    @BindView(R.id.tv_activity_type)
    TextView typeTv;
    @BindView(R.id.tv_activity_credit)
    TextView creditTv;
    @BindView(R.id.tv_activity_coupon)
    TextView couponTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.tv_activity_location)
    TextView locationTv;
    @BindView(R.id.sign_time_tv)
    TextView signTimeTv;
    @BindView(R.id.tv_apply_end_time)
    TextView applyTimeTv;
    @BindView(R.id.tv_apply_price)
    TextView applyPriceTv;
    @BindView(R.id.apply_person_tv)
    TextView applyPersonTv;
    @BindView(R.id.tv_apply_credit)
    TextView applyCreditTv;
    @BindView(R.id.apply_credit_state_tv)
    TextView applyCreditStateTv;
    @BindView(R.id.img_credit_arrow)
    ImageView applyCreditArrowTv;
    @BindView(R.id.tv_apply_coupon)
    TextView applyCouponTv;
    @BindView(R.id.tv_sign_fail_cause)
    TextView signFailCauseTv;
    @BindView(R.id.sign_state_tv)
    TextView signStateTv;
    @BindView(R.id.rlyt_sign)
    RelativeLayout signRlyt;
    @BindView(R.id.apply_coupon_state_tv)
    TextView applyCouponStateTv;
    @BindView(R.id.rlyt_sign_end_time)
    RelativeLayout signTimeRlyt;
    @BindView(R.id.rlyt_activity_price)
    RelativeLayout applyPriceRlyt;
    @BindView(R.id.rlyt_apply_person)
    RelativeLayout applyPersonRlyt;
    @BindView(R.id.rlyt_apply_credit)
    LinearLayout applyCreditRlyt;
    @BindView(R.id.rlyt_apply_coupon)
    RelativeLayout applyCouponRlyt;
    @BindView(R.id.tv_notice)
    TextView noticeTv;
    @BindView(R.id.rlyt_apply_end_time)
    RelativeLayout applyTimeRlyt;
    @BindView(R.id.rlyt_notice)
    RelativeLayout noticeRlyt;
    @BindView(R.id.tv_bottom_left)
    TextView bottomLeftTv;
    @BindView(R.id.state_result_tv)
    TextView stateResultTv;
    @BindView(R.id.bottom_right_tv)
    TextView bottomRightTv;
    @BindView(R.id.bottom_llyt)
    LinearLayout bottomLlyt;
    /**
     * itemId comes from the Intent extra and is sent with every request. creditStatus is first set
     * from the detail reply and is later replaced by the declare reply; onClick only acts on "1"
     * or "2".
     */
    private String itemId, creditStatus;
    /**
     * This flag and dbFailed are cleared at the start of each detail load. The error empty state
     * appears only after both kinds of failure have arrived for that load.
     */
    private boolean networkFailed;
    private boolean dbFailed;
    /**
     * Null until the first detail reply arrives. A later cached reply is ignored once this is set,
     * but a network reply always replaces it.
     */
    private MyActivitiesManagerRespModel activityInfo;// 页面详情的信息
    /**
     * Both views are assigned each time showCancelDialog builds its layout, and afterTextChanged
     * writes to them.
     */
    private EditText reasonEditText;
    private TextView reasonCountTv;
    /**
     * Set only when regStatus is "0", and passed to openRecommendItem when the evaluation button
     * is tapped.
     */
    private RecommendListRespModel goodsBean;
    /**
     * Length of the last accepted reason text, untrimmed. Lengths 0 to 4 are rejected when the
     * cancellation is confirmed.
     */
    private int reasonLength;
    /**
     * Text as it was before the latest edit, so that an edit that goes past 100 characters can be
     * undone.
     */
    String previousText;
    /**
     * A new popup is created on every showCancelDialog call. The link click in
     * setClickableAgreement closes whichever popup is current.
     */
    private AlertPopup noticeDialog;
    /**
     * 监听报名成功并进行刷新
     */
    private BroadcastReceiver signSucceedReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts a full reload, which also clears the failure flags and repaints the page.
            loadActivityDetail();
        }
    };

    /**
     * Dispatches on the view id. For the state and bottom buttons, the action depends on the text
     * showActivityInfo last wrote into them, not on the raw server fields.
     */
    @OnClick({R.id.result_btn, R.id.apply_credit_state_tv, R.id.state_result_tv, R.id.bottom_right_tv, R.id.top_info_rlyt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_credit_state_tv:
                // "1" opens a credit page, but only for a logged-in user; otherwise the login
                // screen opens and nothing else happens. "2" sends a declaration.
                if(TextUtils.equals(creditStatus,"1")){
                    if(!SharedSettings.isFeatureEnabled(this, "isLogin")){
                        AppActionManager.openLogin(this);
                        return;
                    }
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_alreadyDeclared");
                    // A creditJumpType of "1" opens the reporting period page; any other value,
                    // including null, opens the certificate page.
                    if(TextUtils.equals(activityInfo.creditJumpType,"1")){
                        startActivity(new Intent(this, ReportingPeriodAty.class));
                    }else{
                        startActivity(new Intent(this, MyCertificateAty.class));
                    }
                }
                else if(TextUtils.equals(creditStatus,"2")){
                    // The reply arrives as DeclareResponseModel, and its isSuccess value becomes
                    // the new creditStatus.
                    requestDeclare();
                }
                break;
            case R.id.result_btn:
                loadActivityDetail();
                break;
            case R.id.state_result_tv:
                // Each of these labels is set by one branch of showActivityInfo. Payment refunded:
                // signStatus "3" with a refund id and a paid price. Reapply: signStatus "0". Apply
                // for refund: isCancel "1".
                String stateResult = stateResultTv.getText().toString();
                if (TextUtils.equals(stateResult, getString(R.string.payment_refunded))) {// 已退款
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_alreadyRefunded");
                    startActivity(new Intent(this, OrderRefundDetailAty.class).putExtra("refundId", activityInfo.getRefundId()));
                } else if (TextUtils.equals(stateResult, getString(R.string.reapply))) {// 重新报名
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_cancelApply");
                    startActivity(new Intent(this, EntranceAty.class).putExtra(getString(R.string.item_id), itemId));
                } else if (TextUtils.equals(stateResult, getString(R.string.apply_for_refund))) {// 申请退款
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_cancelApply");
                    // This only asks the server whether cancelling is allowed. The server's reply
                    // type then decides which dialog showCancelDialog shows.
                    requestCancelPaid();
                }
                break;
            case R.id.bottom_right_tv:
                // The labels compared here come from regStatus: "0" gives evaluation, "1" gives
                // interact, "3" gives sign in.
                String bottomText = bottomRightTv.getText().toString();
                if (TextUtils.equals(bottomText, getString(R.string.evaluation))) {// 评价
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_review1");
                    RecommendUiUtils.openRecommendItem(this, view, goodsBean);
                } else if (TextUtils.equals(bottomText, getString(R.string.interact_enter))) {// 进入互动
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_signedInAndViewTickets");
                    startActivity(new Intent(this, EntranceAty.class).putExtra(getString(R.string.item_id), itemId));
                } else if (TextUtils.equals(bottomText, getString(R.string.sign_in))) {// 活动签到
                    AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_signIn");
                    startActivity(new Intent(this, SignInAty.class).putExtra(getString(R.string.item_id), itemId));
                }
                break;
            case R.id.top_info_rlyt:
                // Tapping the header does nothing when the reply has no detail URL.
                if (TextUtils.isEmpty(activityInfo.getDetailUrl()))
                    return;
                RecommendUiUtils.setPositionTag(view, getFloatTitle());
                AppActionManager.recordEventStatistics(this, null, "click_myActivity_item_topInfo");
                // The activity id is added to the detail URL as the activityid query parameter
                // before the web view opens.
                RecommendUiUtils.openWebView(this, activityInfo.getDetailUrl()+"?activityid="+ itemId, "活动详情", "0", "4");
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_my_activities_manager;
    }

    @Override
    protected void initController() {
    }

    /**
     * Reads the item id before the first load so the request can carry it. It then sets up the
     * pull-to-refresh labels, registers the sign-success receiver and starts loading.
     */
    private void initView() {
        txtTitle.setText("活动管理");
        itemId = getIntent().getStringExtra(getString(R.string.item_id));
        scrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        scrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh_or_load));
        scrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refreshing_or_loading));
        scrollView.setOnRefreshListener(this);
        // Only pulling down from the top is enabled, which is why onPullUpToRefresh is left empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只下拉
        // Paired with the unregister in onDestroy. Every sign-success broadcast triggers a reload
        // for as long as the screen exists.
        registerReceiver(signSucceedReceiver, new IntentFilter("action_sign_succeed"));
        loadActivityDetail();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView uses views that ButterKnife binds, such as
        // scrollView.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signSucceedReceiver != null)
            unregisterReceiver(signSucceedReceiver);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 123 opens the phone-call dialog; grants for other request codes are
        // ignored.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadActivityDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 加载活动详情信息
     */
    private void loadActivityDetail() {
        // Clearing both flags here means failures from an earlier attempt cannot combine with this
        // attempt to show the error view.
        networkFailed = false;
        dbFailed = false;
        setShowErrorNoticeToast(true);
        MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
        reqModel.setItemId(itemId);
        // This is the only request in the file sent with a non-null second holder argument. It is
        // also the only request whose cached replies and database failures the callbacks handle.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.activity_manager_url), reqModel),
                ResponseHolder.create(MyActivitiesManagerRespModel.class, new MyActivitiesManagerAccess()));
    }

    /**
     * 申报学分
     */
    private void requestDeclare() {
        setShowErrorNoticeToast(true);
        MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
        reqModel.setItemId(itemId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.declare_url), reqModel),
                ResponseHolder.create(DeclareResponseModel.class, null));
    }

    /**
     * 提交取消报名原因
     */
    private void requestCancelApply(String refundCause) {
        setShowErrorNoticeToast(true);
        MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
        reqModel.setItemId(itemId);
        reqModel.setRefundCause(refundCause);
        // A successful reply arrives as PersonCenterBaseResponseModel, and onResponseSucceed then
        // chooses between a toast and a dialog based on the price.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.activity_refund_url), reqModel),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * 发起取消报名
     */
    private void requestCancelPaid() {
        setShowErrorNoticeToast(true);
        MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
        reqModel.setItemId(itemId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.activity_cancel_pay_url), reqModel),
                ResponseHolder.create(ActivitiesManagerCancelRespModel.class, null));
    }

    /**
     * 填充页面
     */
    private void showActivityInfo(MyActivitiesManagerRespModel responseData) {
        // Loads the header image from the reply's URL. If that fails, it falls back to a local
        // image resolved from the same URL, using the same thumbnail options.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(responseData.getImgUrl()).apply(HomePageAty.thumbOptions);
        requestBuilder.error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, responseData.getImgUrl())).apply(HomePageAty.thumbOptions)).into(topImg);
        titleTv.setText(responseData.getTitle());
        String theme = responseData.getTheme();
        String credit = responseData.getCredit();
        String coupon = responseData.getCoupon();
        String activityType = responseData.getActivityType();
        // Each tag view is hidden when its value is null or empty, so blank tags take no space.
        setTextOrHide(themeTv, responseData.getTheme());
        setTextOrHide(typeTv, responseData.getActivityType());
        setTextOrHide(creditTv, responseData.getCredit());
        setTextOrHide(couponTv, responseData.getCoupon());
        //时间
        timeTv.setText(responseData.getTime());
        locationTv.setText(responseData.getAddress());
        String signTime = responseData.getSignTime();//签到时间
        // The bottom bar is shown only when isNeedSign is "1". The regStatus block at the end
        // checks this visibility, so this step must run before it.
        if (TextUtils.equals(responseData.getIsNeedSign(), "1"))
            bottomLlyt.setVisibility(View.VISIBLE);
        else
            bottomLlyt.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(signTime)) {
            signTimeRlyt.setVisibility(View.VISIBLE);
            signTimeTv.setText(signTime);
        } else
            signTimeRlyt.setVisibility(View.GONE);
        applyTimeTv.setText(responseData.getApplyTime());
        String signStatus = responseData.getSignStatus();//无值时不显示签到状态 0待签到 1未签到 2签到成功 3签到失败
        String applyPrice = responseData.getApplyPrice();
        // Both an empty price and the exact string "0" show as free in grey; any other value is
        // shown as given, in red.
        if (TextUtils.isEmpty(applyPrice) || TextUtils.equals(applyPrice, "0")) {
            applyPriceTv.setText("免费");
            applyPriceTv.setTextColor(getResources().getColor(R.color.c8B949E));
        } else {
            applyPriceTv.setText(responseData.getApplyPrice());
            applyPriceTv.setTextColor(getResources().getColor(R.color.cFF2932));
        }
        if (TextUtils.isEmpty(signStatus)) {
            signRlyt.setVisibility(View.GONE);
        } else if (TextUtils.equals(signStatus, "3")) {//失败
            signRlyt.setVisibility(View.VISIBLE);
            signStateTv.setText(getString(R.string.sign_fail));
            if (!TextUtils.isEmpty(responseData.getFailureReasons())) {
                signFailCauseTv.setVisibility(View.VISIBLE);
                signFailCauseTv.setText(responseData.getFailureReasons());
            } else
                signFailCauseTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(responseData.getRefundId()) || TextUtils.isEmpty(applyPrice) || TextUtils.equals(applyPrice, "0"))
                stateResultTv.setVisibility(View.GONE);
            else {
                stateResultTv.setVisibility(View.VISIBLE);
                stateResultTv.setText(getString(R.string.payment_refunded));
                Drawable drawable = getResources().getDrawable(R.drawable.ico_right_arrow_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateResultTv.setCompoundDrawables(null, null, drawable, null);
                stateResultTv.setCompoundDrawablePadding(5);
                applyPriceTv.setText(Html.fromHtml(responseData.getApplyPrice() + "<font color=\"#566676\">(" + "已退款" + ")"));
                stateResultTv.setBackgroundResource(R.color.white);
            }
        } else if (TextUtils.equals(signStatus, "0")) { //待签到
            signRlyt.setVisibility(View.VISIBLE);
            signStateTv.setText(getString(R.string.un_sign_state));
            stateResultTv.setVisibility(View.VISIBLE);
            signFailCauseTv.setVisibility(View.GONE);
            stateResultTv.setText(getString(R.string.reapply));
            // setFlags replaces all paint flags at once, so underline and anti-aliasing have to be
            // set together here.
            stateResultTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//下划线
            stateResultTv.getPaint().setAntiAlias(true);//抗锯齿
            stateResultTv.setBackgroundResource(R.color.white);
        } else {
            signRlyt.setVisibility(View.VISIBLE);
            if (TextUtils.equals(signStatus, "2")) {
                signStateTv.setText(getString(R.string.sign_succeed));
            } else if (TextUtils.equals(signStatus, "1")) {
                signStateTv.setText("未签到");
            } else {
                signStateTv.setText(getString(R.string.sign_un_start));
            }
            signFailCauseTv.setVisibility(View.GONE);
            if (TextUtils.equals(responseData.getIsCancel(), "1")) {
                stateResultTv.setVisibility(View.VISIBLE);
                stateResultTv.setText(getString(R.string.apply_for_refund));
                stateResultTv.setBackgroundResource(R.drawable.shape_red_help);
            } else {
                stateResultTv.setVisibility(View.GONE);
            }
        }
        applyPersonTv.setText(responseData.getApplyPerson());
        // The credit row and updateCreditState run only when isViewCredit is "1". Otherwise
        // creditStatus keeps whatever value it had before.
        if (TextUtils.equals(responseData.getIsViewCredit(), "1")) {
            applyCreditRlyt.setVisibility(View.VISIBLE);
            applyCreditTv.setText(responseData.getCredit());
            creditStatus = responseData.getCreditStatus();
            updateCreditState();
        } else
            applyCreditRlyt.setVisibility(View.GONE);
        if (TextUtils.equals(responseData.getIsViewCoupon(), "1")) {
            applyCouponRlyt.setVisibility(View.VISIBLE);
            // Builds the coupon text from couponPrice plus the 元优惠券 suffix; the status text is
            // read straight from the reply field.
            applyCouponTv.setText(responseData.getCouponPrice() + "元优惠券");
            applyCouponStateTv.setText(responseData.couponStatusText);
        } else
            applyCouponRlyt.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(responseData.getNotice())) {
            noticeRlyt.setVisibility(View.VISIBLE);
            noticeTv.setVisibility(View.VISIBLE);
            noticeTv.setText(responseData.getNotice());
        } else {
            noticeRlyt.setVisibility(View.GONE);
            noticeTv.setVisibility(View.GONE);
        }
        // A regStatus outside "0" to "4" changes neither bottom view, so both keep their earlier
        // state.
        if (bottomLlyt.getVisibility() == View.VISIBLE) {
            String regStatus = responseData.getRegStatus();
            if (TextUtils.equals(regStatus, "0")) {
                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomLeftTv.setText(getString(R.string.not_sign_in));
                goodsBean = responseData.getGoodsBean();
                // The evaluation button appears only when the goods entry has an item id, because
                // that entry is what the click handler opens.
                if (goodsBean.getItemId() != null) {
                    bottomRightTv.setText(getString(R.string.evaluation));
                    bottomRightTv.setVisibility(View.VISIBLE);
                } else
                    bottomRightTv.setVisibility(View.GONE);
            } else if (TextUtils.equals(regStatus, "1")) {
                bottomLeftTv.setVisibility(View.GONE);
                bottomRightTv.setVisibility(View.VISIBLE);
                bottomRightTv.setText(getString(R.string.interact_enter));
            } else if (TextUtils.equals(regStatus, "2")) {
                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomLeftTv.setText(getString(R.string.sign_succeed_unfinish));
                bottomRightTv.setVisibility(View.GONE);
            } else if (TextUtils.equals(regStatus, "3")) {
                bottomLeftTv.setVisibility(View.GONE);
                bottomRightTv.setText(getString(R.string.sign_in));
                bottomRightTv.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(regStatus, "4")) {
                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomLeftTv.setText(getString(R.string.sign_in));
                bottomRightTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows data in the view when it is non-empty; null or "" hides the view completely.
     */
    private void setTextOrHide(TextView textView, String data) {
        if (!TextUtils.isEmpty(data)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data);
        } else
            textView.setVisibility(View.GONE);
    }


    /**
     * Builds a new popup each time from a custom layout, and type picks the content. "1": reason
     * input with two buttons. "0": cannot cancel, with a clickable rule text. "2": plain message.
     * Any other value: cancel succeeded. Each listener branch dismisses the popup itself.
     */
    private void showCancelDialog(final String data, String type) {
        noticeDialog = new AlertPopup(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_activities_manager, null);
        TextView msgTv = (TextView) inflate.findViewById(R.id.msg_tv);
        final RelativeLayout reasonRlyt = (RelativeLayout) inflate.findViewById(R.id.reason_rlyt);
        reasonEditText = (EditText) inflate.findViewById(R.id.reason_et);
        // Besides this character filter, the activity is registered as TextWatcher so
        // afterTextChanged can enforce the 100-character limit and update the counter.
        reasonEditText.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        reasonEditText.addTextChangedListener(this);
        reasonCountTv = (TextView) inflate.findViewById(R.id.reason_count_tv);
        // The popup stays open after a button tap, so a failed reason check keeps it visible. This
        // is why every branch dismisses explicitly.
        noticeDialog.setKeepOpenOnClick(true);
        noticeDialog.setCustomView(inflate);
        if (TextUtils.equals(type, "1")) {//输入原因
            reasonRlyt.setVisibility(View.VISIBLE);
            noticeDialog.setTitle("取消报名");
            msgTv.setText(data);
            noticeDialog.setButtonTexts("再考虑下", "确定取消");
            noticeDialog.setNoticeListener(new AlertPopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean shouldConfirm) {
                    if (!shouldConfirm) {
                        String reason = reasonEditText.getText().toString().trim();
                        // The empty check uses the trimmed text, but the length check uses
                        // reasonLength, the untrimmed length recorded by afterTextChanged. Lengths
                        // 5 to 100 get through and the trimmed reason is submitted.
                        if (TextUtils.isEmpty(reason)) {
                            ToastUtils.showToast(MyActivitiesManagerAty.this, "请填写取消报名原因", Toast.LENGTH_SHORT);
                            return;
                        } else if (reasonLength < 5) {
                            ToastUtils.showToast(MyActivitiesManagerAty.this, "原因须大于5个字", Toast.LENGTH_SHORT);
                            return;
                        } else {
                            noticeDialog.dismiss();
                            AppActionManager.recordEventStatistics(MyActivitiesManagerAty.this, null, "click_myActivity_item_cancelApply_yes");
                            requestCancelApply(reason);
                        }
                    } else {
                        AppActionManager.recordEventStatistics(MyActivitiesManagerAty.this, null, "click_myActivity_item_cancelApply_no");
                        noticeDialog.dismiss();
                    }
                }
            });
        } else if (TextUtils.equals(type, "0")) {//已开票
            AppActionManager.recordEventStatistics(MyActivitiesManagerAty.this, null, "event_myActivity_cancelApply_failed_alreadyInvoice");
            reasonRlyt.setVisibility(View.GONE);
            noticeDialog.setTitle(getString(R.string.cannot_cancel));
            // The agreement link covers the last 13 characters of the cancel rule string.
            setClickableAgreement(msgTv, getString(R.string.cancel_sign_rule));
            noticeDialog.setButtonTexts("", "知道了");
            noticeDialog.setNoticeListener(new AlertPopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean shouldConfirm) {
                    if (!shouldConfirm)
                        noticeDialog.dismiss();
                }
            });
        } else if (TextUtils.equals(type, "2")) {
            reasonRlyt.setVisibility(View.GONE);
            noticeDialog.setTitle("取消报名");
            msgTv.setText(data);
            noticeDialog.setButtonTexts("", "知道了");
            noticeDialog.setNoticeListener(new AlertPopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean shouldConfirm) {
                    if (!shouldConfirm)
                        noticeDialog.dismiss();
                }
            });
        } else {//取消成功
            // Reached with type "3" after a free cancellation, or with any unknown type the server
            // sends.
            noticeDialog.setTitle(getString(R.string.alert));
            msgTv.setText(data);
            reasonRlyt.setVisibility(View.GONE);
            noticeDialog.setButtonTexts("", "确定");
            noticeDialog.setNoticeListener(new AlertPopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean shouldConfirm) {
                    if (!shouldConfirm) {
                        AppActionManager.recordEventStatistics(MyActivitiesManagerAty.this, null, "click_myActivity_paidItem_cancelApply_confirm");
                        noticeDialog.dismiss();
                        // The broadcast lets other screens listening for "action_refresh" reload
                        // before this screen closes. finish runs 200 ms after dismissing.
                        MyActivitiesManagerAty.this.sendBroadcast(new Intent("action_refresh"));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }
            });
        }
        // Hides the service link, ignores touches outside the popup and centres it on the window's
        // decor view.
        noticeDialog.setHideServiceLink(true);
        noticeDialog.setTouchOutsideBlocked(true);
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    // 使该TextView拥有一个可点击状态
    public void setClickableAgreement(TextView tv, String content) {
        SpannableString spanableInfo = new SpannableString(content);
        int end = content.length();
        final int start = end - 13;
        spanableInfo.setSpan(new TextLinkSpan(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the current notice popup if it is showing, adjusts the window alpha and
                // then opens online consultation.
                if (noticeDialog != null && noticeDialog.isShowing())
                    noticeDialog.closePopup();
                noticeDialog.setWindowAlpha(0.6f);
                RecommendUiUtils.startOnlineConsult(MyActivitiesManagerAty.this);
            }
        }, R.color.c6940E6, 1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanableInfo);
        // Without LinkMovementMethod, taps on the span would not reach TextLinkSpan's click
        // listener.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel, boolean isCacheData) {
        super.onResponseSucceed(taskId, reqModel, respModel, isCacheData);
        // Ends the refresh animation for every reply, whatever its type.
        scrollView.onRefreshComplete();
        if (respModel instanceof MyActivitiesManagerRespModel) {
            // A cached reply fills the page only while nothing is shown yet, and a network reply
            // always repaints it. If cached data comes first and network data second, both are
            // shown in turn; if network data comes first, the later cached data is ignored.
            if (activityInfo == null || !isCacheData) {
                emptyView.setVisibility(View.GONE);
                infoLlyt.setVisibility(View.VISIBLE);
                activityInfo = (MyActivitiesManagerRespModel) respModel;
                showActivityInfo(activityInfo);
            }
        } else if (respModel instanceof ActivitiesManagerCancelRespModel) {
            ActivitiesManagerCancelRespModel cancelRespModel = (ActivitiesManagerCancelRespModel) respModel;
            // The type from the server decides which showCancelDialog branch runs, and the message
            // is shown as returned.
            showCancelDialog(cancelRespModel.getMsg(), cancelRespModel.getType());
        } else if (respModel instanceof PersonCenterBaseResponseModel) {
            AppActionManager.recordEventStatistics(MyActivitiesManagerAty.this, null, "event_myActivity_cancelApply_success");
            // Any price other than exactly "0" counts as paid: a toast, a refresh broadcast, and
            // the screen closes after 200 ms. A free activity instead gets the success dialog with
            // type "3", which falls to that dialog's last branch.
            if (!TextUtils.equals(activityInfo.getApplyPrice(), "0")) {//付费时
                ToastUtils.showToast(this, "取消报名成功", Toast.LENGTH_SHORT);
                this.sendBroadcast(new Intent("action_refresh"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            } else
                showCancelDialog(getString(R.string.cancel_success), "3");
        }else if (respModel instanceof DeclareResponseModel) {
            DeclareResponseModel declareRespModel = (DeclareResponseModel) respModel;
            // The declare reply's isSuccess value replaces creditStatus, and onClick reads it on
            // the next credit tap.
            creditStatus=declareRespModel.getIsSuccess();
            updateCreditState();
        }
    }

    /**
     * 更新学分的状态
     */
    private void updateCreditState(){
        applyCreditStateTv.setText(activityInfo.creditStatusText);
        if(TextUtils.equals(creditStatus,"1")){
            applyCreditArrowTv.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(creditStatus,"2")){
            applyCreditArrowTv.setVisibility(View.GONE);
        }else{
            applyCreditArrowTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult failResult) {
        super.onResponseFailed(taskId, reqModel, failResult);
        scrollView.onRefreshComplete();
        // Only detail request failures change the page. Failures of the declare, cancel and refund
        // requests are left to the base class.
        if (reqModel instanceof MyActivitiesManagerReqModel) {
            if (failResult instanceof NetAccessResult)
                networkFailed = true;
            if (failResult instanceof DBAccessResult)
                dbFailed = true;
            // One failure alone leaves the page as it is, so cached content still shows if only
            // the network fails. The network-error empty state appears once both flags are set.
            if (networkFailed && dbFailed) {
                emptyView.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(emptyView, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void finishNow(boolean placeholder) {
        // Closes the screen whatever value placeholder has.
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Saves the text before each edit so afterTextChanged can put it back.
        previousText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At more than 100 characters, the keyboard is hidden and the earlier text is restored.
        // That setText call runs the watcher again on the shorter text, and the nested call
        // updates reasonLength and the counter. For example, pasting 5 characters into 100 gives
        // 105, which is reverted, and the counter stays "100/100".
        if (editable.length() > 100) {
            SystemUtils.hideKeyboard(this);
            reasonEditText.setText(previousText);
            ToastUtils.showToast(this, "字数不能超过100哦", Toast.LENGTH_SHORT);
        } else {
            reasonLength = editable.length();
            // The counter shows the current length out of 100, for example "37/100".
            reasonCountTv.setText(editable.length() + "/100");
        }
    }
}
