/*
 * Shows why a course can no longer be studied and offers the matching next step: view a refund
 * order, renew the course, or contact customer service. onCreate reads every input from the
 * launching intent, registers four broadcast receivers and picks one of three display states from
 * markStyle and expiredFlag. The main button's text then selects the action in onClick. Broadcasts
 * and network responses change the shared orderId, and that field decides whether renewal reuses
 * an existing order or opens the period popup. Every exit through finishWithResult reports a
 * result code that depends on orderInfo.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OrderInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.RefundMarkRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestRenewModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.RenewDaysPopup;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.List;

public class CertificateStateAty extends BaseFragmentAty {
    @BindView(R.id.tip_1_tv)
    TextView tip1Tv;
    @BindView(R.id.tip_2_tv)
    TextView tip2Tv;
    @BindView(R.id.certificate_btn)
    Button certificateBtn;
    @BindView(R.id.call_tv)
    TextView callTv;
    /**
     * "2" makes onCreate show btnSearch with the more icon.
     */
    private String entryType;
    private String goodsId;
    /**
     * When empty or null, renewal shows the period popup. When set, renewal goes straight to order
     * filling for this order.
     */
    private String orderId;//订单编号
    /**
     * "1" sends the complete-info flow through the login check and the mailing-address screen
     * before finishing. Any other value finishes at once.
     */
    private String flowType;
    public String courseId;//课程id
    private String region;//区域id
    private String productCode;//产品代码
    private String courseTitle;//课程名
    private String stageIndex;//期数
    private String stageCount;//总共期数
    /**
     * Built only in the renewable state, and only when title, stage index and stage count are all
     * present, so it can stay null.
     */
    private RenewDaysPopup renewPopup;//期数选择弹框
    private List<RefundMarkRespModel> refundMarks; // 退款标识
    private String markStyle; // 标识样式
    /**
     * "0" means the course can still be renewed. Any other value, null included, means it cannot.
     */
    private String expiredFlag;
    private CourseDetailInfo orderInfo;

    /**
     * Any payment-success broadcast closes this screen.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            CertificateStateAty.this.finish();
        }
    };
    /**
     * Clearing orderId makes the next renew click open the period popup instead of the cancelled
     * order.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            orderId = "";
            ToastUtils.showToast(CertificateStateAty.this, "订单已取消，可重新下单续期", Toast.LENGTH_LONG);
        }
    };
    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only index 3 is handled; that is the same index onClick passes to completeInfo. A
            // missing extra reads as 0 and is ignored.
            int index = intent.getIntExtra("complete_info_index", 0);
            if (index == 3) {
                if (TextUtils.equals(flowType, "1")) {
                    // Without the login flag the user goes to login, and the address step is
                    // skipped until a later broadcast.
                    if (!SharedSettings.isFeatureEnabled(CertificateStateAty.this, "isLogin")) {
                        AppActionManager.openLogin(CertificateStateAty.this);
                        return;
                    }
                    Intent addressIntent = new Intent(CertificateStateAty.this, MailingBaseAddressAty.class);
                    addressIntent.putExtra(getString(R.string.goods_id_prefs_key), goodsId);
                    addressIntent.putExtra(getString(R.string.courseId_prefs_key), courseId);
                    // Request code 12 is sent. onActivityResult reacts to result code 12 from any
                    // request.
                    startActivityForResult(addressIntent, 12);
                } else {
                    finishWithResult();
                }
            }
        }
    };


    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    /**
     * Every value can be null when the launcher omits its extra; later checks use TextUtils so
     * null is treated like empty. The two Serializable extras are cast without a check, so the
     * sender must put a List of RefundMarkRespModel and a CourseDetailInfo under those keys.
     */
    private void readIntentExtras() {
        entryType = getIntent().getStringExtra(getString(R.string.cms_open_type_key));
        courseTitle = getIntent().getStringExtra(getString(R.string.content_name_key));
        stageIndex = getIntent().getStringExtra(getString(R.string.stageindex_key));
        stageCount = getIntent().getStringExtra(getString(R.string.stagecount_key));
        orderId = getIntent().getStringExtra(getString(R.string.order_id_key));
        region = getIntent().getStringExtra(getString(R.string.may_courses_regionId));
        productCode = getIntent().getStringExtra(getString(R.string.product_code_key));
        courseId = getIntent().getStringExtra(getString(R.string.courseId_prefs_key));
        flowType = getIntent().getStringExtra(getString(R.string.commodity_type_key));
        goodsId = getIntent().getStringExtra(getString(R.string.goods_id_prefs_key));
        expiredFlag = getIntent().getStringExtra(getString(R.string.is_expired_key));
        refundMarks = (List<RefundMarkRespModel>) getIntent().getSerializableExtra(getString(R.string.refund_marks_key));
        markStyle = getIntent().getStringExtra(getString(R.string.mark_style_key));
        orderInfo = (CourseDetailInfo) getIntent().getSerializableExtra(getString(R.string.course_detail_info));
    }

    /**
     * 应用mark的效果
     */
    private void applyMarkSpans(TextView locationTv, List<RefundMarkRespModel> allMarks) {
        // Each mark may carry a text size and a list of substrings to colour. getMark and
        // getMarkColor hold "@_@"-separated tokens that match up by position. Example: content
        // "Refund in 3 days", mark "3@_@days", colour "#FF0000@_@#0000FF" makes characters 10–11
        // red and 12–16 blue. Only the first occurrence of each token is coloured. Tokens not
        // found in the content are skipped. The colour list needs at least as many entries as the
        // mark list.
        SpannableStringBuilder markCombineBuilder = new SpannableStringBuilder();
        for (int index = 0; index < allMarks.size(); index++) {
            RefundMarkRespModel eachMarkRespModel = allMarks.get(index);
            SpannableString eachMarkSpanableString = new SpannableString(eachMarkRespModel.getContent());
            if (!TextUtils.isEmpty(eachMarkRespModel.getContent()) && !TextUtils.isEmpty(eachMarkRespModel.getContentSize().trim())) {
                // The size is read as an integer in dip units because the span's second argument
                // is true, and it covers the whole content.
                eachMarkSpanableString.setSpan(new AbsoluteSizeSpan(Integer.parseInt(eachMarkRespModel.getContentSize()), true), 0, eachMarkRespModel.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String subMarksString = eachMarkRespModel.getMark();
            String subMarkColorsString = eachMarkRespModel.getMarkColor();
            if (!TextUtils.isEmpty(subMarksString)) {
                String[] subMarksTokens = subMarksString.split("@_@");
                String[] subMarkColorsTokens = subMarkColorsString.split("@_@");
                for (int subMarkIndex = 0; subMarkIndex < subMarksTokens.length; subMarkIndex++) {
                    String subMarkString = subMarksTokens[subMarkIndex];
                    int startIndex = eachMarkRespModel.getContent().indexOf(subMarkString);
                    if (startIndex >= 0) {
                        int endIndex = startIndex + subMarkString.length();
                        eachMarkSpanableString.setSpan(new ForegroundColorSpan(Color.parseColor(subMarkColorsTokens[subMarkIndex])), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
            // Entries are separated by one blank line; nothing goes before the first one.
            if (index > 0) {
                markCombineBuilder.append("\n\n");
            }
            markCombineBuilder.append(eachMarkSpanableString);
        }
        locationTv.setText(markCombineBuilder);
    }

    /**
     * 返回到上一界面
     */
    private void finishWithResult() {
        // coverUrl "0" gives result 14, "1" gives 15, and anything else, including a null
        // orderInfo, gives 13.
        if (orderInfo != null && TextUtils.equals(orderInfo.getCoverUrl(), "0")) {
            setResult(14);
        } else if (orderInfo != null && TextUtils.equals(orderInfo.getCoverUrl(), "1")) {
            setResult(15);
        } else {
            setResult(13);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the result the mailing-address screen is expected to return after the address is
        // saved; it then finishes this screen as well.
        if (resultCode == 12) {
            finishWithResult();
        }
    }

    @OnClick({R.id.certificate_btn, R.id.call_tv, R.id.details})
    @Nullable
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certificate_btn:
                Button certificateBtn = (Button) v;
                // The action is chosen by comparing the button's current text. onCreate sets
                // "查看订单" for the refund state, so any text change here must match those
                // comparisons.
                if (TextUtils.equals(certificateBtn.getText(), getString(R.string.learning_promptly_renew))) {
                    AppActionManager.recordEventStatistics(this, null, "click_learning_expirationPrompt_renew");
                    if (TextUtils.isEmpty(orderId)) {
                        // The popup exists only if onCreate had all three stage values; otherwise
                        // this click does nothing visible.
                        if (renewPopup != null) {
                            renewPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    } else {
                        RecommendUiUtils.startFillOrderByOrderId(this, orderId, "1");
                    }
                } else if (TextUtils.equals(certificateBtn.getText(), getString(R.string.full_filled_information))) {
                    // Index 3 is the index that completeInfoReceiver waits for when the info flow
                    // broadcasts back.
                    UserInfoManager.getInstance(CertificateStateAty.this).completeInfo(productCode, courseId, region, 3, "1", btnDelete);
                } else if (TextUtils.equals(certificateBtn.getText(), "查看订单")) {
                    startActivity(new Intent(this, OrderDetailsAty.class).putExtra(getString(R.string.orderId_key), orderId));
                }
                break;
            case R.id.call_tv:
                RecommendUiUtils.startOnlineConsult(this);
                break;
            case R.id.details://跳转到课程证书详情
                Intent intent = new Intent(this, CertificateDetailsAty.class);
                intent.putExtra(getString(R.string.courseId_prefs_key), courseId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the view fields below are touched.
        ButterKnife.bind(this);
        readIntentExtras();
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getCourseName())) {
            txtTitle.setText(orderInfo.getCourseName());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        // Each of these four registrations has a matching unregister in onDestroy.
        registerReceiver(payReceiver, filter);
        registerReceiver(closeReceiver, new IntentFilter("action_close_self"));
        registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"));
        registerReceiver(refreshOrderReceiver, new IntentFilter("action_refresh_order"));
        if (TextUtils.equals(entryType, "2")) {
            btnSearch.setVisibility(View.VISIBLE);
            btnSearch.setImageResource(R.drawable.nav_bar_more_icon);
        }
        // Three exclusive states. Refund marks take priority over the expiry flag, and even
        // without marks the button still becomes "view order".
        if (TextUtils.equals(markStyle, "1")) {
            if (refundMarks != null && !refundMarks.isEmpty()) {
                LinearLayout.LayoutParams tip1TvLp = (LinearLayout.LayoutParams) tip1Tv.getLayoutParams();
                // Refund text is centred, inset 44dp on both sides and drawn in red; the spans
                // from applyMarkSpans can then override the colour and size of parts of it.
                tip1TvLp.topMargin = (int) ScreenUtils.dpToPx(this, 10f);
                tip1TvLp.leftMargin = (int) ScreenUtils.dpToPx(this, 44f);
                tip1TvLp.rightMargin = (int) ScreenUtils.dpToPx(this, 44f);
                tip1Tv.setLayoutParams(tip1TvLp);
                tip1Tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tip1Tv.setLineSpacing(ScreenUtils.dpToPx(this, 5f), 1f);
                tip1Tv.setTextColor(getResources().getColor(R.color.red));
                applyMarkSpans(tip1Tv, refundMarks);
                certificateBtn.setBackgroundResource(R.drawable.mod_certificate_btn_selected);
            }
            certificateBtn.setText("查看订单");
        } else if (TextUtils.equals(expiredFlag, "0")) {
            if (!TextUtils.isEmpty(courseTitle) && !TextUtils.isEmpty(stageIndex) && !TextUtils.isEmpty(stageCount)) {
                // stageIndex and stageCount must be decimal integers for Integer.valueOf.
                renewPopup =
                        new RenewDaysPopup(this, courseTitle, Integer.valueOf(stageIndex), Integer.valueOf(stageCount));
            }
            tip1Tv.setText("很遗憾，当前课程已失效。");
            tip2Tv.setText("如您需要继续学习，请进行课程续期");

        } else {
            tip1Tv.setText("很遗憾，当前课程已失效，无法进行续期");
            tip2Tv.setText("如您需要继续学习，请咨询客服");
            // With no renewal possible, the button is hidden, so onClick only handles call_tv and
            // details.
            certificateBtn.setVisibility(View.GONE);
        }
        // The customer-service hint is HTML and is rendered as styled text.
        callTv.setText(Html.fromHtml(RecommendUiUtils.customerServiceHint));
    }

    @Override
    protected int getContentView() {
        return R.layout.mod_choice_aty_certificate_state;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean hasAnimation) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // The receivers are field-initialised, so each check passes and every registration from
        // onCreate is released.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (completeInfoReceiver != null) {
            unregisterReceiver(completeInfoReceiver);
        }
        if (refreshOrderReceiver != null) {
            unregisterReceiver(refreshOrderReceiver);
        }
        super.onDestroy();
    }

    /**
     * Replaces orderId with the broadcast's "orderId" extra. If that extra is missing, orderId
     * becomes null and the next renew click uses the popup path.
     */
    private BroadcastReceiver refreshOrderReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            orderId = intent.getStringExtra("orderId");
        }
    };

    @Override
    public void onResponseSucceed(long uniqueId, RequestModel originalRequest, ResponseModel baseModel, boolean fromCache) {
        super.onResponseSucceed(uniqueId, originalRequest, baseModel, fromCache);
        // Only order-info responses are handled here; they are cast to TestRenewModel.
        if (originalRequest instanceof OrderInfoReqModel) {
            TestRenewModel testRenewModel = (TestRenewModel) baseModel;
            if (TextUtils.equals(testRenewModel.getIsFirstOrder(), "0")) {
                AppActionManager.recordEventStatistics(CertificateStateAty.this, "5", "new_order_created");
            }
            // A region containing "-" stops here with a toast, leaving orderId and region
            // unchanged.
            if (!TextUtils.isEmpty(testRenewModel.getRegion()) && testRenewModel.getRegion().contains("-")) {
                ToastUtils.showToast(CertificateStateAty.this, "老系统订单，请到pc端支付", Toast.LENGTH_SHORT);
                return;
            }
            // Saving the new orderId means later renew clicks reuse this order instead of creating
            // another.
            orderId = testRenewModel.getOrderID();
            region = testRenewModel.getRegion();
            RecommendUiUtils.startFillOrderByOrderId(CertificateStateAty.this, orderId, "1");
        }
    }
}
