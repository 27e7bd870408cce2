/*
 * Runs an order checkout screen that loads order data, shows goods, discounts and the payable
 * amount, and then pays through Alipay, WeChat or UnionPay. Every network step goes out through
 * sendRequest and returns in onResponseSucceed or onResponseFailed, which branch on the request or
 * response model type, so each reply decides the next request. A pay tap first sends a pre-check
 * (requestRenewOrder or requestExistGoods); only a reply with no changes reaches
 * requestPayByChannel, whose reply starts the chosen SDK. After an SDK reports success, a
 * CountDownTimer repeatedly calls requestPaymentConfirmation until a confirmation succeeds and
 * PaySuccessAty opens. Public static fields keep order state beyond one instance's life, so
 * onCreate resets isHideLearn and needMail before reading the intent.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import com.alipay.sdk.app.PayTask;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.AgreementDialog;
import com.solsato.licaieduplatform.app.util.pay.AliPayResult;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.WeChatConfig;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.respmodel.NullRespModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OrderInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestRenewModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CancelOrderReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExamInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExistGoodsBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExistGoodsInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ExistGoodsRenewReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderAgreementReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PayOrderInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PaymentConfirmationReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCarDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AgreementItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AgreementRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CheckPriceRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ExistGoodsRenewRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FillOrderHintRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FillOrderRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PayOrderInfoResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PayTypeRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.UPPayOrderInfoResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.WXPayOrderInfoResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.FillOrderHintAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.OrderDetailsAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.StringListAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 填写订单
 */
public class FillOrderAty extends BaseFragmentAty {
    /**
     * Starts from the intent and can be replaced by fill-order, pre-check, order-info or pay-order
     * replies. Whether it is empty decides new-order versus existing-order behaviour throughout,
     * such as the page title, the coupon arrow and which fields go into the pay requests.
     */
    public static String orderId;
    public static String region;
    /**
     * Set from the goods adapter's count and by calcTotalPrice; shown in the "共N件商品" total label
     * and passed to PaySuccessAty as a string.
     */
    public static int goodsCount;
    public static boolean isRefreshRequired;
    /**
     * Set true in onStart and false in onDestroy; the Alipay result handler starts polling and the
     * spinner only while it is true.
     */
    public static boolean isActivityVisible;
    /**
     * Every request that carries it sends fromCI 2 when true and 1 when false.
     */
    public static boolean isFromCI;
    /**
     * Both are copied from the WeChat pay-order reply just before the WeChat request is sent.
     */
    public static String actualPayAmount;
    public static String sellerName;
    /**
     * Item id of the first good from the latest fill-order reply. PaySuccessAty receives it as
     * goodsId for orderAttr "1" when goodsId itself is empty.
     */
    public static String firstItemId;
    /**
     * Taken from whichever pay-order reply arrives; onCreate resets it to "0" because the static
     * would otherwise keep the previous order's value.
     */
    public static String needMail;
    /**
     * Reset in onCreate and then overwritten from each fill-order reply at the end of
     * bindOrderData.
     */
    public static String isHideLearn = "0";
    /**
     * Parsed forms of the string amounts further down. refreshPriceDisplay refreshes them on every
     * call, and the pre-check reply compares them with the server's values to decide whether a
     * price change is reported.
     */
    private double studyPointAmount;
    private double studyCardAmount;
    private double frontMoneyAmount;
    private double couponAmount;
    private double frostPointAmount;
    /**
     * Created in onCreate, registered with the app id that the WeChat pay-order reply supplies,
     * and released in onDestroy.
     */
    private IWXAPI wxApi;
    private ShopCartDeleteGoodReqModel deleteGoodReq;
    /**
     * Built in initView as a 60 s countdown with 10 s ticks; each tick asks payHandler to send one
     * more payment confirmation.
     */
    private CountDownTimer pollTimer;//轮询
    /**
     * Copy of payTypeIndex taken when pay is tapped. onResponseSucceed casts the pay-order reply
     * by this value, so changing the radio buttons while a request is pending cannot change which
     * reply class is expected.
     */
    private int payChannelIndex;
    private List<ExistGoodsInfoReqModel> goodsInfoList;
    /**
     * Holds the dialog most recently built by showOrderChangeDialog; callers attach their button
     * listener to it right after that call.
     */
    private NoticePopup noticeDialog;//支付状态改变弹窗
    private OrderDetailsAdapter orderGoodsAdapter;
    private FillOrderHintAdapter hintAdapter;
    /**
     * When empty, the total is summed item by item in calcTotalPrice. When set, it is sent with
     * the pre-check and pay requests, and the pre-check reports a combined-price change if the
     * server's totalPay differs.
     */
    private String combinationType;
    /**
     * Goods passed in through the intent; only the fill-order request sends them, while the pay
     * requests send goodList instead.
     */
    private List<FillOrderItemReqModel> payList;//支付的商品集合
    private String intentPath;
    private String goodsId;
    private String testId;
    private String minDay;
    /**
     * Latest fill-order reply. bindOrderData, refreshPriceDisplay, refreshGoodsAdapter,
     * showAgreementDialog and the cancel button read fields from it without a null check, so they
     * depend on a reply having arrived first.
     */
    private FillOrderRespModel fillOrderResp;
    @BindView(R.id.lLyt_pay_agreement)
    RelativeLayout agreementLayout;
    @BindView(R.id.txt_fill_order_agreement_lk)
    TextView agreementTxt;
    @BindView(R.id.arrow_tv)
    TextView arrowTv;
    private String positionId;
    @BindView(R.id.bottom_price_tip_tv)
    TextView bottom_price_tip_tv;
    private String fromWhere;
    @BindView(R.id.choose_checkBox)
    CheckBox chooseCheckBox;//阅读协议
    @BindView(R.id.coupon_explain_tv)
    TextView couponExplainTv;
    @BindView(R.id.coupon_llyt)
    RelativeLayout couponLlyt;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.empty_llyt)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.fill_scrollview)
    ScrollView fillScrollView;
    @BindView(R.id.front_llyt)
    RelativeLayout frontLlyt;
    @BindView(R.id.front_tv)
    TextView frontTv;
    @BindView(R.id.froststate_tv)
    TextView frostStateTv;
    @BindView(R.id.frostpay_tv)
    TextView frostpayTv;
    /**
     * A new dialog is created each time polling starts; the timer's onFinish or stopTimerAndDialog
     * dismisses it.
     */
    ProgressDialog loadingDialog;
    /**
     * Amount still payable. When empty the bottom price is hidden, when 0 or more it is shown, and
     * when above 0 the third-party pay channels appear.
     */
    public String actualPay;
    @BindView(R.id.order_hint_listview)
    MyListView hintListView;
    public String classId;
    @BindView(R.id.invite_et)
    TextView inviteEt;
    @BindView(R.id.invite_line_view)
    View inviteLineView;
    @BindView(R.id.invite_rlyt)
    RelativeLayout inviteRlyt;
    @BindView(R.id.invite_tip_tv)
    TextView inviteTipTv;
    /**
     * Comes from the server or from calcTotalPrice. The bottom total row is hidden while it is
     * empty.
     */
    public String totalPay;
    /**
     * Read when the cart-deletion reply arrives. True finishes the screen; false removes the
     * deleted goods locally and re-prices. Only the pre-check's goods-changed path sets it, and
     * that path sets it to false.
     */
    public boolean allowRemoveGoods;
    /**
     * These labels and dialogMessage describe the dialog on screen. Its listeners compare them
     * with string resources to choose an action, so the labels must still hold the text that was
     * set when the dialog was built.
     */
    String firstBtnAction;
    String secondBtnAction;
    @BindView(R.id.order_cancel)
    TextView orderCancelTv;
    @BindView(R.id.order_id)
    TextView orderIDTv;
    @BindView(R.id.order_info_order_layout)
    RelativeLayout orderInfoToprLyt;
    @BindView(R.id.order_info_layout)
    LinearLayout orderInforLyt;
    @BindView(R.id.order_listview)
    MyListView orderListView;
    @BindView(R.id.order_pay_layout)
    RelativeLayout orderPayRlyt;
    @BindView(R.id.order_time)
    TextView orderTimeTv;
    String dialogMessage;
    @BindView(R.id.pay_rlyt)
    RelativeLayout payRlyt;
    @BindView(R.id.pay_type_btn)
    RadioGroup payTypeBtn;
    @BindView(R.id.pay_point_line_view)
    View pointLineView;
    /**
     * Sent with cancel requests; it comes from the fill-order and pay-order replies.
     */
    private String cancelOrderId;
    /**
     * "1" and "2" route the pay tap through requestRenewOrder, and "2" also makes loading start
     * with requestExamInfo. Each fill-order reply overwrites it.
     */
    private String orderAttr;
    @BindView(R.id.radio_weixin)
    RadioButton radioWeixin;
    @BindView(R.id.radio_yinlian)
    RadioButton radioYinlian;
    @BindView(R.id.radio_zhifubao)
    RadioButton radioZhifubao;
    /**
     * Local coupon choice. The pre-check, the renew check and the fill-order reply compare or
     * replace it, and a server coupon id that differs from it opens the expired-coupon dialog.
     */
    private String couponId;
    @BindView(R.id.study_card_re)
    RelativeLayout studyCardRe;
    @BindView(R.id.study_point_re)
    RelativeLayout studyPointRe;
    @BindView(R.id.study_point_tip_tv)
    TextView studyTipTv;
    /**
     * "1" means a coupon was picked in the selector and "0" means the user chose none, which keeps
     * the coupon row visible with "不使用".
     */
    private String isUseCoupon;
    @BindView(R.id.third_pay_line_view)
    View thirdPayLineView;
    @BindView(R.id.line1_view)
    View thirdPayline1View;
    @BindView(R.id.line2_view)
    View thirdPayline2View;
    @BindView(R.id.line3_view)
    View thirdPayline3View;
    @BindView(R.id.third_pay)
    RelativeLayout third_pay;
    @BindView(R.id.txt_fill_order_price)
    TextView txt_fill_order_price;
    @BindView(R.id.txt_fill_order_price1)
    TextView txt_fill_order_price1;
    @BindView(R.id.txt_fill_order_tatol_num)
    TextView txt_fill_order_tatol_num;
    @BindView(R.id.txt_fill_order_to_pay)
    TextView txt_fill_order_to_pay;
    @BindView(R.id.txt_fill_qici)
    TextView txt_fill_qici;
    @BindView(R.id.study_card)
    TextView txt_studyCard;
    private final String defaultCode = "00";
    /**
     * Order id used for confirmation after a UnionPay result in onActivityResult; each pay-order
     * reply sets it.
     */
    public String payOrderId = "";
    /**
     * Amounts kept as strings with "0" as the default. refreshPriceDisplay turns empty values back
     * into "0" before parsing them, because server replies can assign null or empty here.
     */
    private String studyPoint = "0";
    private String studyCard = "0";
    private String isQuickBuy = "0";
    private String couponPrice = "0";
    private String frontMoney = "0";
    private String frostStudyPoint = "0";
    private List<OrderDetailsGoodsResponseModel> goodList = new ArrayList<>();
    private List<FillOrderHintRespModel> hintList = new ArrayList<>();
    private List<ShopCartDeleteGoodReqModel> deleteGoodList = new ArrayList<>();
    /**
     * 0 支付宝 1 微信 2 银联
     */
    private int payTypeIndex = 0;
    /**
     * Created during construction on the main thread, so its messages run there; timer ticks and
     * the Alipay worker thread both report through it.
     */
    private Handler payHandler = new PayResultHandler(this);
    /**
     * Guard for the pay button. A tap clears it so repeat taps are ignored, and response handlers
     * set it again. payBtnType "-1" or "2" clears it so the button stays inert.
     */
    private boolean isSubmitEnabled = true;
    /**
     * "1" makes a pre-check failure message appear in a dialog instead of a toast; bindOrderData
     * sets it from each reply.
     */
    private String alertType = "0";
    /**
     * Stays true until the first reply with needAgreement "0" is bound. Only that first bind may
     * open the agreement dialog by itself, and later binds use the false value to keep a tick the
     * user already gave.
     */
    private Boolean isAgreementShown = Boolean.TRUE;
    /**
     * Receives the coupon-selector result and the pay-success signal that other screens and this
     * one broadcast.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // The coupon selector reports its choice here. The order is then reloaded through
                // requestFillOrder(true) so the server recomputes the amounts.
                case "action_select_success":
                    isUseCoupon = intent.getStringExtra("isUseCoupon");
                    // For example, isUseCoupon "1" with a coupon priced "20" sets couponPrice "20"
                    // and its couponId. Any other value clears the coupon to "0" and null. A "1"
                    // without a coupon object keeps the previous values.
                    if (TextUtils.equals(isUseCoupon, "1")) {
                        CouponListItemRespModel itemRespModel = (CouponListItemRespModel) intent.getSerializableExtra("itemRespModel");
                        if (itemRespModel != null) {
                            couponPrice = itemRespModel.price;
                            couponId = itemRespModel.couponId;
                        }
                    } else {
                        couponPrice = "0";
                        couponId = null;
                    }
                    requestFillOrder(true);
                    break;
                case "action_pay_success":
                    // Several dialogs broadcast this action before opening another screen, so this
                    // screen closes too.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_fill_order;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    /**
     * Keeps only a weak reference, so a message still queued after the activity is gone does not
     * keep it reachable; handleMessage then returns without doing anything.
     */
    private static class PayResultHandler extends Handler {
        private WeakReference<FillOrderAty> activityRef;

        public PayResultHandler(FillOrderAty aty) {
            this.activityRef = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            final FillOrderAty aty = activityRef.get();
            if (aty == null) {
                return;
            }
            switch (msg.what) {
                // Timer ticks send what 0. Confirmation uses the static orderId, not the bundle
                // the tick attaches.
                case 0:
                    aty.requestPaymentConfirmation(orderId);
                    break;
                // The Alipay worker thread sends what 1, with the SDK's result map in obj and the
                // order id in the bundle.
                case 1:
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" leads on to confirmation: one immediate request, then
                    // polling and the spinner if the window exists and the screen is visible.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        aty.requestPaymentConfirmation(msg.getData().getString("orderID"));
                        if (aty.getWindow() != null && isActivityVisible) {
                            aty.pollTimer.start();
                            aty.loadingDialog = new ProgressDialog(aty);
                            aty.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            aty.loadingDialog.setMessage("支付结果查询中，请稍等。。。");
                            aty.loadingDialog.setIndeterminate(false);
                            aty.loadingDialog.setCancelable(true);
                            // On API 17 and later the spinner is skipped for a destroyed or
                            // finishing activity, since showing a dialog there can throw.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!aty.isDestroyed() && !aty.isFinishing()) {
                                    aty.loadingDialog.show();
                                }
                            } else {
                                aty.loadingDialog.show();
                            }
                        }
                    } else {
                        // A memo containing the cancel text shows a short cancel toast; any other
                        // memo is shown as the SDK returned it.
                        String result = payResult.getMemo();
                        if (result.contains("操作已经取消")) {
                            ToastUtils.showToast(aty, "您已取消支付", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(aty, payResult.getMemo(), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * ButterKnife must bind before getIntentData sets the title and before initView attaches
     * listeners. The receiver is registered last and unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);

        isHideLearn = "0";
        needMail = "0";
        getIntentData();
        requestFillOrderByType();
        initView();
        registerPayReceiver();
    }

    private void getIntentData() {
        // If the intent lacks the "intentReqModel" extra, the cast gives null and the next line
        // throws.
        FillOrderIntentReqModel intentReqModel = (FillOrderIntentReqModel) getIntent().getSerializableExtra("intentReqModel");
        orderId = intentReqModel.orderId;
        // An existing order id gets the "订单支付" title; a new order gets "提交支付".
        if (!TextUtils.isEmpty(orderId)) {
            txtTitle.setText("订单支付");
        } else {
            txtTitle.setText("提交支付");
        }
        payList = intentReqModel.payList;
        isQuickBuy = intentReqModel.isQuickBuy;
        combinationType = intentReqModel.combinationtype;
        classId = intentReqModel.classId;
        intentPath = intentReqModel.intentPath;
        positionId = intentReqModel.position_id;
        fromWhere = intentReqModel.fromWhere;
        orderAttr = intentReqModel.orderAttr;
        goodsId = intentReqModel.goodsId;
        minDay = intentReqModel.minDay;
        testId = intentReqModel.testId;
    }

    private void initView() {
        // 60000 ms with a 10000 ms interval gives roughly six ticks, each posting one confirmation
        // request. onFinish only dismisses the spinner, so polling stops after a minute even
        // without a confirmation.
        pollTimer = new CountDownTimer(60000L, 10000L) {
            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("orderID", orderId);
                message.setData(bundle);
                payHandler.sendMessage(message);
            }
        };
        // Maps the three radio buttons to payTypeIndex 0 (Alipay), 1 (WeChat) and 2 (UnionPay);
        // the value is only read when pay is tapped.
        payTypeBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_weixin:
                        payTypeIndex = 1;
                        break;
                    case R.id.radio_yinlian:
                        payTypeIndex = 2;
                        break;
                    case R.id.radio_zhifubao:
                        payTypeIndex = 0;
                        break;
                    default:
                        break;
                }
            }
        });
        // Does nothing before the first reply. Ticking restores the enabled look only when
        // payBtnType is "0", while unticking always greys the button; the tap check itself reads
        // the checkbox directly.
        chooseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (fillOrderResp == null) {
                    return;
                }
                if (isChecked) {
                    if (TextUtils.equals(fillOrderResp.payBtnType, "0")) {
                        txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_enabled);
                    }
                } else {
                    txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_disabled);
                }
            }
        });
    }

    /**
     * From API 33 the receiver is registered as not exported, so only broadcasts sent from this
     * app reach it.
     */
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction("action_select_success");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, filter);
        }
    }

    /**
     * Pre-check for renew-type orders, sending the coupon choice. The ExistGoodsRenewReqModel
     * branch of onResponseSucceed handles the reply.
     */
    private void requestRenewOrder() {
        setShowErrorNoticeToast(true);
        setIgnorePressBack(true);
        ExistGoodsRenewReqModel existGoodsRenewReqModel = new ExistGoodsRenewReqModel();
        existGoodsRenewReqModel.orderID = orderId;
        existGoodsRenewReqModel.goodsId = goodsId;
        existGoodsRenewReqModel.testId = testId;
        existGoodsRenewReqModel.type = orderAttr;
        existGoodsRenewReqModel.minDay = minDay;
        existGoodsRenewReqModel.couponId = couponId;
        existGoodsRenewReqModel.isUseCoupon = isUseCoupon;
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_exist_goods_renew), existGoodsRenewReqModel), ResponseHolder.create(ExistGoodsRenewRespModel.class, null));
    }

    /**
     * Deletes the entries in deleteGoodList from the cart using the stored uids; the
     * ShopCarDeleteReqModel branch handles the reply.
     */
    private void requestDeleteCart() {
        setShowErrorNoticeToast(true);
        ShopCarDeleteReqModel shopCarDeleteReqModel = new ShopCarDeleteReqModel();
        shopCarDeleteReqModel.setGoods(deleteGoodList);
        shopCarDeleteReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_shop_cart_delete), shopCarDeleteReqModel), ResponseHolder.create(MessageModel.class, null));

    }

    /**
     * 绑定数据
     */
    private void bindOrderData() {
        // Runs only after fillOrderResp has been assigned, because the header and every later step
        // read it.
        refreshOrderHeader();
        goodList = fillOrderResp.goodList;
        if (goodList != null && goodList.size() > 0) {
            firstItemId = goodList.get(0).getItemId();
        }
        refreshGoodsAdapter();
        // hasInviter "1" shows the inviter code read-only and "2" lets it be edited. The pay
        // requests send inviterCode only while the field is enabled, so with "1" the code is never
        // sent. Any other value hides the row.
        if (TextUtils.equals(fillOrderResp.hasInviter, "1") || TextUtils.equals(fillOrderResp.hasInviter, "2")) {
            inviteLineView.setVisibility(View.VISIBLE);
            inviteRlyt.setVisibility(View.VISIBLE);
            inviteTipTv.setText(fillOrderResp.inviterTitle);
            inviteEt.setHint(fillOrderResp.inviterTip);
            inviteEt.setText(fillOrderResp.inviterCode);
            if (TextUtils.equals(fillOrderResp.hasInviter, "1")) {
                inviteEt.setEnabled(false);
            } else {
                inviteEt.setEnabled(true);
            }
        } else {
            inviteLineView.setVisibility(View.GONE);
            inviteRlyt.setVisibility(View.GONE);
        }
        List<FillOrderHintRespModel> hintInfo = fillOrderResp.hintInfo;
        // Hints show only when the reply carries a non-empty list; the adapter is created on first
        // use and refreshed afterwards.
        if (hintInfo != null && !hintInfo.isEmpty()) {
            hintListView.setVisibility(View.VISIBLE);
            hintList = fillOrderResp.hintInfo;
            refreshHintList();
        } else {
            hintListView.setVisibility(View.GONE);
        }
        // payBtnType "-1" turns the button into plain text and blocks it, "1" greys it but leaves
        // it submittable, and "2" greys and blocks it. Any other value shows it enabled and then
        // applies the agreement tick below.
        if (TextUtils.equals(fillOrderResp.payBtnType, "-1")) {
            isSubmitEnabled = false;
            txt_fill_order_to_pay.setBackgroundResource(R.color.transparent);
            txt_fill_order_to_pay.setTextColor(getResources().getColor(R.color.color_212121));
        } else if (TextUtils.equals(fillOrderResp.payBtnType, "1")) {
            txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_disabled);
        } else if (TextUtils.equals(fillOrderResp.payBtnType, "2")) {
            isSubmitEnabled = false;
            txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_disabled);
        } else {
            txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_enabled);
            // For the remaining types, the checkbox starts in the server's default state, a reload
            // keeps a tick the user already gave, and the button background follows it.
            // agreementInfo must not be null here.
            if (TextUtils.equals(fillOrderResp.agreementInfo.defaultCheck, "1")
                    || (!isAgreementShown && chooseCheckBox.isChecked())) {
                chooseCheckBox.setChecked(true);
                txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_enabled);
            } else {
                chooseCheckBox.setChecked(false);
                txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_disabled);
            }
        }

        // The button text always comes from the server, whatever payBtnType was.
        txt_fill_order_to_pay.setText(fillOrderResp.payBtnTitle);
        // The VIP line is only made visible here, never hidden, and its content is rendered as
        // HTML.
        if (!TextUtils.isEmpty(fillOrderResp.bottomVipContent)) {
            txt_fill_qici.setVisibility(View.VISIBLE);
            txt_fill_qici.setText(Html.fromHtml(fillOrderResp.bottomVipContent));
        }
        // needAgreement "0" shows the agreement row. Its text appears only when the reply has both
        // a non-empty list and content, and only the first such bind opens the dialog
        // automatically. Any other value hides the row and sets the enabled look, replacing
        // whatever background the payBtnType step chose.
        AgreementRespModel agreementInfo = fillOrderResp.agreementInfo;
        if (TextUtils.equals(agreementInfo.needAgreement, "0")) {
            boolean showDialog = isAgreementShown;
            isAgreementShown = Boolean.FALSE;
            agreementLayout.setVisibility(View.VISIBLE);
            List<AgreementItemRespModel> agreementList = agreementInfo.list;
            if (agreementList != null && !agreementList.isEmpty()) {
                String agreementContent = agreementInfo.agreementContent;
                if (agreementContent == null || agreementContent.isEmpty()) {
                    agreementTxt.setVisibility(View.GONE);
                } else {
                    agreementTxt.setVisibility(View.VISIBLE);
                    agreementTxt.setText(agreementInfo.agreementContent);
                    if (showDialog) {
                        showAgreementDialog();
                    }
                }
            } else {
                agreementTxt.setVisibility(View.GONE);
            }
        } else {
            agreementLayout.setVisibility(View.GONE);
            txt_fill_order_to_pay.setBackgroundResource(R.drawable.fill_order_pay_enabled);
        }
        if (TextUtils.equals(fillOrderResp.alertType, "1")) {
            alertType = "1";
        } else {
            alertType = "0";
        }

        // Called last because it reads the amounts and fields of fillOrderResp set above and in
        // the reply handler.
        refreshPriceDisplay();
        isHideLearn = fillOrderResp.isHideLearn;
    }

    /**
     * The optional flag is passed to setHideRequestDialog; with no argument the current setting is
     * kept. The reply is matched in onResponseSucceed by its FillOrderRespModel type, not by
     * request type.
     */
    private void requestFillOrder(boolean... hide) {
        if (hide != null && hide.length > 0) {
            setHideRequestDialog(hide[0]);
        }
        FillOrderReqModel fillOrderReqModel = new FillOrderReqModel();
        fillOrderReqModel.orderId = orderId;
        fillOrderReqModel.goods = payList;
        fillOrderReqModel.couponId = couponId;
        fillOrderReqModel.isUseCoupon = isUseCoupon;
        fillOrderReqModel.goodsId = goodsId;
        fillOrderReqModel.testId = testId;
        fillOrderReqModel.type = orderAttr;
        fillOrderReqModel.minDay = minDay;
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.api_fill_order), fillOrderReqModel), ResponseHolder.create(FillOrderRespModel.class, null));

    }

    /**
     * 商品未组合计价时按单价累加总价
     */
    private void calcTotalPrice() {
        List<OrderDetailsGoodsResponseModel> list = goodList;
        if (list == null && list.isEmpty()) {
            return;
        }
        double total = 0.0;
        // The sum is taken only without combined pricing; with a combinationType the server's
        // totalPay stays. For example, prices "10" and "20.5" give totalPay "30.5". A price that
        // is not a number makes parseDouble throw.
        if (TextUtils.isEmpty(combinationType)) {
            for (OrderDetailsGoodsResponseModel goods : goodList) {
                total += Double.parseDouble(goods.getPrice());
            }
            totalPay = "" + total;
        }
        goodsCount = goodList.size();
    }

    /**
     * ButterKnife routes these view clicks here; only the views listed in the annotation can reach
     * this switch.
     */
    @OnClick({R.id.order_cancel, R.id.frostpay_tv, R.id.reloadBtn, R.id.txt_fill_order_to_pay, R.id.arrow_tv, R.id.coupon_tv, R.id.header_back, R.id.lLyt_pay_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_tv:
            case R.id.coupon_tv:
                // The arrow is visible only for orders that do not yet have an id, so coupons can
                // be changed only before an order exists. The selector answers through the
                // "action_select_success" broadcast.
                if (arrowTv.getVisibility() == View.GONE) {
                    return;
                }
                AppActionManager.recordEventStatistics(this, null, "324");

                Intent couponResult = new Intent(this, CouponSelectAty.class);
                Bundle bundle = new Bundle();
                bundle.putString("couponId", couponId);
                bundle.putString("orderID", orderId);
                bundle.putString("classId", classId);
                bundle.putSerializable("goods", (Serializable) goodList);
                bundle.putString("isUserCoupon", isUseCoupon);
                bundle.putString("type", orderAttr);
                couponResult.putExtra("bundle", bundle);
                startActivity(couponResult);
                overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_hold);
                break;
            case R.id.frostpay_tv:
                showFrostTipDialog();
                break;
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.lLyt_pay_agreement:
                // The row stays disabled until the agreement dialog's callback enables it again,
                // which stops a second dialog from opening while one is showing.
                view.setEnabled(false);
                showAgreementDialog();
                break;
            case R.id.order_cancel:
                // Reads fillOrderResp.orderAttr, so it relies on a fill-order reply having been
                // bound.
                CommonUtils.showCloseOrderDialog(this, this, orderId, region, cancelOrderId, fillOrderResp.orderAttr);
                break;
            case R.id.reloadBtn:
                requestFillOrderByType();
                break;
            case R.id.txt_fill_order_to_pay:
                // Checked in order: network present, then the submit guard, then the agreement
                // tick, which is required only while the agreement row is visible.
                if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
                    ToastUtils.showToast(this, "网络不给力" + getString(R.string.error_retry_later), Toast.LENGTH_SHORT);
                    return;
                }
                LogUtils.info("lld", "" + isSubmitEnabled);
                if (!isSubmitEnabled) {
                    return;
                }
                if (agreementLayout.getVisibility() == View.VISIBLE && !chooseCheckBox.isChecked()) {
                    ToastUtils.showToast(this, getString(R.string.toast_agree_purchase_protocol), Toast.LENGTH_SHORT);
                    return;
                }
                // The guard is cleared before sending, and the pay channel is fixed now, so a
                // second tap during the pre-check is ignored.
                isSubmitEnabled = false;
                payChannelIndex = payTypeIndex;
                AppActionManager.recordEventStatistics(this, null, "317");
                // orderAttr "1" and "2" take the renew pre-check; everything else takes the goods
                // and price pre-check.
                if (TextUtils.equals(orderAttr, "1") || TextUtils.equals(orderAttr, "2")) {
                    requestRenewOrder();
                } else {
                    requestExistGoods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单信息
     */
    private void requestOrderInfo() {
        // Creates the renew or exam order when none exists yet. The OrderInfoReqModel branch
        // stores the returned orderId and region and then starts payment.
        OrderInfoReqModel reqModel = new OrderInfoReqModel();
        reqModel.setType(orderAttr);
        reqModel.setGoodsId(goodsId);
        reqModel.setMinDay(minDay);
        reqModel.setTestId(testId);
        reqModel.setCouponId(couponId);
        reqModel.setIsUseCoupon(isUseCoupon);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_exam_renew), reqModel), ResponseHolder.create(TestRenewModel.class, null));
    }

    /**
     * 根据支付通道调用不同的请求
     */
    private void requestPayByChannel() {
        // payChannelIndex 0 is Alipay and 1 is WeChat; any other value goes to UnionPay.
        if (payChannelIndex == 0) {
            payWithAlipay();
        } else if (payChannelIndex == 1) {
            payWithWeixin();
        } else {
            payWithUnionPay();
        }
    }

    /**
     * couponMsg is the coupon id the server holds; null skips the check. For example, local "A"
     * and server "B" open the expired dialog and stop. After that, an order without an id is
     * created first through requestOrderInfo, and an existing one goes straight to payment.
     */
    private void checkCouponThenPay(String couponMsg) {
        if (couponMsg != null && !TextUtils.equals(couponId, couponMsg)) {
            showCouponExpiredDialog();
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            requestOrderInfo();
        } else {
            requestPayByChannel();
        }
    }

    /**
     * 填写订单调用接口
     */
    private void requestFillOrderByType() {
        // For orderAttr "2" the exam-info reply supplies orderId and region and only then calls
        // requestFillOrder, so the two loads happen in sequence.
        if (TextUtils.equals(orderAttr, "2")) {
            requestExamInfo();
        } else {
            requestFillOrder();
        }
    }

    /**
     * Pass true to recompute totalPay from item prices, as after goods are removed locally. Pass
     * false to keep a totalPay just taken from the server.
     */
    private void refreshAfterPriceChange(boolean countingPrices) {
        refreshGoodsAdapter();
        if (countingPrices) {
            calcTotalPrice();
        }
        refreshPriceDisplay();
    }

    /**
     * Explains frozen study points. Only a callback with isSingle false dismisses it, and touches
     * outside are blocked.
     */
    private void showFrostTipDialog() {
        final NoticePopup dialog = new NoticePopup(this);
        dialog.setTitle(getString(R.string.order_frost_tip_title));
        dialog.setMessage(getString(R.string.order_frost_tip_message));
        dialog.setButtonTexts("", "关闭");
        dialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                if (!isSingle) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setTouchOutsideBlocked(true);
        dialog.setHideServiceLink(true);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Its confirm button cancels the unpaid coupon order and tells coupon screens to refresh. The
     * NullRespModel reply then clears couponId and reloads the order.
     */
    public void showCouponExpiredDialog() {
        NoticePopup dialog = new NoticePopup(this);
        dialog.setTouchOutsideBlocked(false);
        dialog.setHideServiceLink(false);
        dialog.setTitle("温馨提示");
        dialog.setMessage("本订单所含优惠券已失效");
        dialog.setButtonTexts("", "确定");
        dialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                if (!isSingle) {
                    requestCancelUnpaid();
                    sendBroadcast(new Intent("action_refresh_coupon"));
                }
            }
        });
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Uses FillOrderReqModel just as the normal load does; onResponseSucceed tells the two apart
     * by the NullRespModel response type.
     */
    private void requestCancelUnpaid() {
        setHideRequestDialog(true);
        FillOrderReqModel fillOrderReqModel = new FillOrderReqModel();
        fillOrderReqModel.cancelOrderId = cancelOrderId;
        fillOrderReqModel.couponId = couponId;
        fillOrderReqModel.orderId = orderId;
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.api_cancel_coupon_order), fillOrderReqModel), ResponseHolder.create(NullRespModel.class, null));
    }

    /**
     * parseInt needs a numeric orderAttr in the last fill-order reply, otherwise it throws. The
     * reply shows a toast, broadcasts refresh actions and finishes the screen.
     */
    private void requestCancelOrder() {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(true);
        CancelOrderReqModel cancelOrderReqModel = new CancelOrderReqModel();
        cancelOrderReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        cancelOrderReqModel.setOrderID(orderId);
        cancelOrderReqModel.setRegion(region);
        cancelOrderReqModel.couponId = couponId;
        cancelOrderReqModel.setCancelOrderId(cancelOrderId);
        cancelOrderReqModel.setOrderAttr(Integer.parseInt(fillOrderResp.orderAttr));
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.api_cancel_order), cancelOrderReqModel), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * First step of loading for orderAttr "2"; its TestRenewModel reply is routed by request type
     * to the ExamInfoReqModel branch.
     */
    private void requestExamInfo() {
        ExamInfoReqModel examInfoReqModel = new ExamInfoReqModel();
        examInfoReqModel.setType(orderAttr);
        examInfoReqModel.setGoodsId(goodsId);
        examInfoReqModel.setMinDay(minDay);
        examInfoReqModel.setTestId(testId);
        examInfoReqModel.setCouponId(couponId);
        examInfoReqModel.setIsUseCoupon(isUseCoupon);
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.api_exam_info), examInfoReqModel), ResponseHolder.create(TestRenewModel.class, null));
    }

    /**
     * 支付前校验商品与价格
     */
    private void requestExistGoods() {
        // Builds one id-and-parents entry per displayed good. A new order sends these entries,
        // while an existing order sends only its id and lets the server look up the goods.
        goodsInfoList = new ArrayList<>();
        for (OrderDetailsGoodsResponseModel goods : goodList) {
            ExistGoodsInfoReqModel goodsInfo = new ExistGoodsInfoReqModel();
            goodsInfo.setGoodsId(goods.getItemId());
            goodsInfo.setParents(goods.getParents());
            goodsInfoList.add(goodsInfo);
        }
        setShowErrorNoticeToast(true);
        setIgnorePressBack(true);
        ExistGoodsBaseReqModel existGoodsBaseReqModel = new ExistGoodsBaseReqModel();
        existGoodsBaseReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        if (TextUtils.isEmpty(orderId)) {
            existGoodsBaseReqModel.setLists(goodsInfoList);
        } else {
            existGoodsBaseReqModel.setOrderId(orderId);
        }
        existGoodsBaseReqModel.couponId = couponId;
        existGoodsBaseReqModel.isUseCoupon = isUseCoupon;
        existGoodsBaseReqModel.setCombinationPriceParam(combinationType);
        existGoodsBaseReqModel.setFromCI(isFromCI ? 2 : 1);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_exist_goods_check), existGoodsBaseReqModel), ResponseHolder.create(ExistGoodsBaseRespModel.class, null));
    }

    /**
     * Matches server entries to local goods by item id. A pair counts as changed when both prices
     * are numeric and their formatNumber texts differ, or when exactly one side is empty. Two
     * non-numeric prices are never compared, and an empty goodList counts as unchanged.
     */
    private boolean isGoodsPriceUnchanged(List<CheckPriceRespModel> checkPrices) {
        if (goodList.size() > 0) {
            for (OrderDetailsGoodsResponseModel goods : goodList) {
                for (CheckPriceRespModel check : checkPrices) {
                    if (TextUtils.equals(check.getItemId(), goods.getItemId())) {
                        if (!TextUtils.isEmpty(check.getPrice()) && !TextUtils.isEmpty(goods.getPrice())
                                && CommonUtils.isNumeric(check.getPrice())
                                && CommonUtils.isNumeric(goods.getPrice())
                                && !TextUtils.equals(RecommendUiUtils.formatNumber(Double.parseDouble(check.getPrice())),
                                RecommendUiUtils.formatNumber(Double.parseDouble(goods.getPrice())))) {
                            return false;
                        }
                        if (!TextUtils.isEmpty(check.getPrice()) && TextUtils.isEmpty(goods.getPrice())
                                || TextUtils.isEmpty(check.getPrice()) && !TextUtils.isEmpty(goods.getPrice())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void removeGoodById(String itemId) {
        for (int i = 0; i < goodList.size(); i++) {
            if (TextUtils.equals(itemId, goodList.get(i).getItemId())) {
                goodList.remove(i);
            }
        }
    }

    /**
     * Returns the id itself when a local good has it and "" otherwise, so cart-deletion entries
     * carry an id only for goods still listed.
     */
    public String findItemId(String itemId) {
        if (goodList.size() > 0) {
            for (OrderDetailsGoodsResponseModel goods : goodList) {
                if (TextUtils.equals(itemId, goods.getItemId())) {
                    return goods.getItemId();
                }
            }
        }
        return "";
    }

    /**
     * Returns "" when no local good matches; callers drop empty titles before listing them in a
     * dialog.
     */
    public String findGoodTitle(String itemId) {
        if (goodList.size() > 0) {
            for (OrderDetailsGoodsResponseModel goods : goodList) {
                if (TextUtils.equals(itemId, goods.getItemId())) {
                    return goods.getTitle();
                }
            }
        }
        return "";
    }

    /**
     * Sent once on SDK success and then on each timer tick, with the error toast and request
     * dialog turned off so repeated attempts stay silent. A failure just waits for the next tick;
     * the first success stops the timer and opens the success page.
     */
    public void requestPaymentConfirmation(String payOrderId) {
        setShowErrorNoticeToast(false);
        setHideRequestDialog(true);
        PaymentConfirmationReqModel reqModel = new PaymentConfirmationReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setOrderID(payOrderId);
        reqModel.setFromCI(isFromCI ? 2 : 1);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_payment_confirm), reqModel), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    public void refreshPriceDisplay() {
        // Empty amounts become "0" so parseDouble does not throw; a non-empty value that is not a
        // number still throws.
        if (TextUtils.isEmpty(studyPoint)) {
            studyPoint = "0";
        }
        if (TextUtils.isEmpty(couponPrice)) {
            couponPrice = "0";
        }
        if (TextUtils.isEmpty(frontMoney)) {
            frontMoney = "0";
        }
        if (TextUtils.isEmpty(frostStudyPoint)) {
            frostStudyPoint = "0";
        }
        if (TextUtils.isEmpty(studyCard)) {
            studyCard = "0";
        }
        studyPointAmount = Double.parseDouble(studyPoint);
        studyCardAmount = Double.parseDouble(studyCard);
        // The study card row shows only for a non-zero amount, as a negative value.
        if (!TextUtils.isEmpty(studyCard) && studyCardAmount != 0.0) {
            studyCardRe.setVisibility(View.VISIBLE);
            txt_studyCard.setText("- " + getString(R.string.order_study_card_label) + RecommendUiUtils.formatPrice(studyCardAmount));
        } else {
            studyCardRe.setVisibility(View.GONE);
        }
        frontMoneyAmount = Double.parseDouble(frontMoney);
        if (!TextUtils.isEmpty(frontMoney) && frontMoneyAmount != 0.0) {
            frontLlyt.setVisibility(View.VISIBLE);
            frontTv.setText("-￥" + RecommendUiUtils.formatPrice(frontMoneyAmount));
        } else {
            frontLlyt.setVisibility(View.GONE);
        }
        couponAmount = Double.parseDouble(couponPrice);
        // && binds tighter than ||, so the row shows when a coupon id with a non-zero price is
        // set, or whenever isUseCoupon is "0". In the second case it reads "不使用" so the user can
        // still open the selector.
        if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(couponPrice) && couponAmount != 0.0 || TextUtils.equals(isUseCoupon, "0")) {
            couponLlyt.setVisibility(View.VISIBLE);
            arrowTv.setVisibility(TextUtils.isEmpty(orderId) ? View.VISIBLE : View.GONE);
            if (TextUtils.equals(isUseCoupon, "0")) {
                couponTv.setText("不使用");
            } else {
                couponTv.setText("-￥" + RecommendUiUtils.formatPrice(couponAmount));
            }
            couponExplainTv.setText(fillOrderResp.couponExplain);
        } else {
            couponLlyt.setVisibility(View.GONE);
        }
        double frostAmount = Double.parseDouble(frostStudyPoint);
        // For a new order, points above 0 show as a deduction, with the frozen amount beside them
        // when that is above 0. Only frozen points, such as studyPoint "0" with frostStudyPoint
        // "15", show "不可用" next to the frozen amount. Existing orders show only non-zero points.
        if (TextUtils.isEmpty(orderId)) {
            if (studyPointAmount > 0.0) {
                studyPointRe.setVisibility(View.VISIBLE);
                frostStateTv.setText("-￥" + RecommendUiUtils.formatPrice(studyPointAmount));
                if (frostAmount > 0.0) {
                    frostpayTv.setVisibility(View.VISIBLE);
                    frostpayTv.setText("冻结￥" + RecommendUiUtils.formatPrice(frostAmount));
                } else {
                    frostpayTv.setVisibility(View.GONE);
                }
            } else if (frostAmount > 0.0) {
                studyPointRe.setVisibility(View.VISIBLE);
                frostStateTv.setText("不可用");
                frostpayTv.setVisibility(View.VISIBLE);
                frostpayTv.setText("冻结￥" + RecommendUiUtils.formatPrice(frostAmount));
            } else {
                frostpayTv.setVisibility(View.GONE);
                studyPointRe.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(studyPoint) && studyPointAmount != 0.0) {
            studyPointRe.setVisibility(View.VISIBLE);
            frostStateTv.setText("-￥" + RecommendUiUtils.formatPrice(studyPointAmount));
        } else {
            studyPointRe.setVisibility(View.GONE);
        }
        // The divider is visible only if at least one of the four discount rows is visible.
        if (studyCardRe.getVisibility() != View.VISIBLE && studyPointRe.getVisibility() != View.VISIBLE && frontLlyt.getVisibility() != View.VISIBLE
                && couponLlyt.getVisibility() != View.VISIBLE) {
            pointLineView.setVisibility(View.GONE);
        } else {
            pointLineView.setVisibility(View.VISIBLE);
        }
        // actualPay "0" shows the price but hides the pay channels, since nothing is left to pay
        // outside; "12.5" shows both. A negative value leaves the price text unchanged.
        if (TextUtils.isEmpty(actualPay)) {
            txt_fill_order_price.setVisibility(View.GONE);
            bottom_price_tip_tv.setVisibility(View.GONE);
        } else {
            txt_fill_order_price.setVisibility(View.VISIBLE);
            bottom_price_tip_tv.setVisibility(View.VISIBLE);
            if (Double.parseDouble(actualPay) >= 0.0) {
                txt_fill_order_price.setText("￥" + RecommendUiUtils.formatPrice(Double.parseDouble(actualPay)));
                makePriceClickable(txt_fill_order_price);
            }
            if (Double.parseDouble(actualPay) > 0.0) {
                thirdPayLineView.setVisibility(View.VISIBLE);
                third_pay.setVisibility(View.VISIBLE);
                showThirdPayOptions(fillOrderResp.payWay);
            } else {
                thirdPayLineView.setVisibility(View.GONE);
                third_pay.setVisibility(View.GONE);
            }
        }
        // priceShowType "1" replaces the total with the server's message in plain style; otherwise
        // the count and the total appear in red bold.
        if (!TextUtils.isEmpty(totalPay)) {
            orderPayRlyt.setVisibility(View.VISIBLE);
            if (TextUtils.equals(fillOrderResp.priceShowType, "1")) {
                txt_fill_order_price1.setText(fillOrderResp.priceShowMsg);
                txt_fill_order_price1.setTextColor(getResources().getColor(R.color.color_212121));
                txt_fill_order_price1.setTypeface(Typeface.DEFAULT);
            } else {
                txt_fill_order_tatol_num.setText("共" + goodsCount + "件商品，合计");
                txt_fill_order_price1.setText("￥" + RecommendUiUtils.formatPrice(Double.parseDouble(totalPay)));
                txt_fill_order_price1.setTextColor(getResources().getColor(R.color.color_DA4B4B));
                txt_fill_order_price1.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            orderPayRlyt.setVisibility(View.GONE);
        }
    }

    /**
     * 银联支付下单
     */
    public void payWithUnionPay() {
        // Unlike the other two channels, the error toast is switched on here. The reply is a
        // UPPayOrderInfoResponseModel holding the transaction number.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        setIgnorePressBack(true);
        PayOrderInfoReqModel reqModel = new PayOrderInfoReqModel();
        if (!TextUtils.isEmpty(orderId)) {
            reqModel.setOrderID(orderId);
        }
        reqModel.setIsQuickBuy(isQuickBuy);
        reqModel.classId = classId;
        reqModel.couponId = couponId;
        reqModel.isUseCoupon = isUseCoupon;
        reqModel.setGoods(goodList);
        reqModel.position_id = positionId;
        reqModel.fromWhere = fromWhere;
        reqModel.setFromCI(isFromCI ? 2 : 1);
        reqModel.setCombinationPriceParam(combinationType);
        // The inviter code is sent only while the field is editable, which is hasInviter "2".
        if (inviteEt.isEnabled()) {
            reqModel.inviterCode = inviteEt.getText().toString().trim();
        }
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestParams options = new RequestParams();
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_unionpay_order_info), reqModel, options), ResponseHolder.create(UPPayOrderInfoResponseModel.class, null));
    }

    /**
     * 微信支付下单
     */
    public void payWithWeixin() {
        // Without WeChat installed, no request is sent and the guard is re-enabled so the user can
        // pick another channel.
        if (!isWeixinInstalled()) {
            ToastUtils.showToast(this, "系统检查到您未安装微信客户端，无法进行支付，请安装微信后再支付。", Toast.LENGTH_SHORT);
            isSubmitEnabled = true;
            return;
        }
        setHideRequestDialog(false);
        setIgnorePressBack(true);
        PayOrderInfoReqModel reqModel = new PayOrderInfoReqModel();
        reqModel.setGoods(goodList);
        reqModel.classId = classId;
        reqModel.couponId = couponId;
        reqModel.isUseCoupon = isUseCoupon;
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        if (!TextUtils.isEmpty(orderId)) {
            reqModel.setOrderID(orderId);
        }
        reqModel.setIsQuickBuy(isQuickBuy);
        reqModel.position_id = positionId;
        reqModel.fromWhere = fromWhere;
        if (inviteEt.isEnabled()) {
            reqModel.inviterCode = inviteEt.getText().toString().trim();
        }
        reqModel.setFromCI(isFromCI ? 2 : 1);
        reqModel.setCombinationPriceParam(combinationType);
        RequestParams options = new RequestParams();
        // WeChat and Alipay set their own timeout pairs on the request; UnionPay keeps the
        // defaults.
        options.setTimeoutValues(new int[]{20000, -1});
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_wxpay_order_info), reqModel, options), ResponseHolder.create(WXPayOrderInfoResponseModel.class, null));
    }

    /**
     * 支付宝支付下单
     */
    public void payWithAlipay() {
        // isPayByPoint in the reply skips the SDK entirely and goes straight to the success page.
        setHideRequestDialog(false);
        setIgnorePressBack(true);
        PayOrderInfoReqModel reqModel = new PayOrderInfoReqModel();
        if (!TextUtils.isEmpty(orderId)) {
            reqModel.setOrderID(orderId);
        }
        reqModel.classId = classId;
        reqModel.setIsQuickBuy(isQuickBuy);
        reqModel.setGoods(goodList);
        reqModel.couponId = couponId;
        reqModel.isUseCoupon = isUseCoupon;
        reqModel.position_id = positionId;
        reqModel.fromWhere = fromWhere;
        if (inviteEt.isEnabled()) {
            reqModel.inviterCode = inviteEt.getText().toString().trim();
        }
        reqModel.setCombinationPriceParam(combinationType);
        reqModel.setFromCI(isFromCI ? 2 : 1);
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestParams options = new RequestParams();
        options.setTimeoutValues(new int[]{-1, 25000});
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_alipay_order_info), reqModel, options), ResponseHolder.create(PayOrderInfoResponseModel.class, null));
    }

    @Override
    protected void finishNow(boolean isClearAnim) {
        finish();
    }

    /**
     * The UnionPay control returns its outcome through the "pay_result" extra. "success" starts
     * confirmation with polling, "cancel" shows a toast, "fail" shows an alert, and any other
     * value shows the alert with an empty message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        if (data.hasExtra("pay_result")) {
            String result = data.getExtras().getString("pay_result");
            String resultStr = "";
            if (result.equalsIgnoreCase("success")) {
                requestPaymentConfirmation(payOrderId);
                pollTimer.start();

                loadingDialog = new ProgressDialog(this);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setMessage("支付结果查询中，请稍等。。。");
                loadingDialog.setIndeterminate(false);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                return;
            } else if (result.equalsIgnoreCase("fail")) {
                resultStr = "支付失败！";
            } else if (result.equalsIgnoreCase("cancel")) {
                ToastUtils.showToast(this, "您已取消支付", Toast.LENGTH_SHORT);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(resultStr);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Cancels polling and the spinner, then unregisters the receiver that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
        }
        isActivityVisible = false;
        stopTimerAndDialog();
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    private void stopTimerAndDialog() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the id and time header on every return to the screen; it copes with
        // fillOrderResp still being null.
        refreshOrderHeader();
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityVisible = true;
    }

    /**
     * Stops polling and broadcasts the order id so order lists can refresh after leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopTimerAndDialog();
        sendBroadcast(new Intent("action_refresh_order").putExtra("orderId", orderId));
    }

    private void refreshOrderHeader() {
        // The header is shown only for existing orders, and the creation time only when the reply
        // carried one.
        if (TextUtils.isEmpty(orderId)) {
            orderInfoToprLyt.setVisibility(View.GONE);
        } else {
            orderInfoToprLyt.setVisibility(View.VISIBLE);
            if (fillOrderResp != null && TextUtils.equals(fillOrderResp.isCanCancle, "0") && !TextUtils.isEmpty(intentPath)) {
                AppActionManager.recordEventStatistics(this, null, "click_renewOrder_detail_cancel");
                orderCancelTv.setVisibility(View.GONE);
            } else {
                orderCancelTv.setVisibility(View.GONE);
            }
            orderIDTv.setText("订单编号: " + orderId);
            if (fillOrderResp == null || TextUtils.isEmpty(fillOrderResp.createTime)) {
                orderTimeTv.setVisibility(View.GONE);
            } else {
                orderTimeTv.setVisibility(View.VISIBLE);
                orderTimeTv.setText("下单时间: " + fillOrderResp.createTime);
            }
        }
    }

    /**
     * orderAttr "1" adds goodsId, falling back to the first item id.
     */
    private void jumpToPaySuccess() {
        Intent intent = new Intent(this, PaySuccessAty.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("region", region);
        intent.putExtra("count", String.valueOf(goodsCount));
        if (TextUtils.equals(orderAttr, "1")) {
            intent.putExtra("goodsId", !TextUtils.isEmpty(goodsId) ? goodsId : firstItemId);
        }
        startActivity(intent);
    }

    /**
     * Creates a separate API instance just to ask whether the WeChat app is installed.
     */
    private boolean isWeixinInstalled() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        return msgApi.isWXAppInstalled();
    }

    /**
     * 提示消息
     */
    private void showNoticeDialog(String message) {
        NoticePopup dialog = new NoticePopup(this);
        dialog.setMessage(message);
        dialog.setButtonTexts("", "我知道了");
        dialog.setTouchOutsideBlocked(true);
        dialog.setHideServiceLink(true);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Every failure re-enables the pay guard before the specific handling; the base handler runs
     * last with whatever error-toast setting the branch chose.
     */
    @Override
    public void onResponseFailed(long requestCode, RequestModel requestRecord, final AccessResult result) {
        isSubmitEnabled = true;
        if (requestRecord instanceof PayOrderInfoReqModel) {
            setShowErrorNoticeToast(false);
            // A failed pay-order request can still return a created order. If the body has "msg"
            // and "orderID" keys, a new order id is adopted and the order reloaded, and the
            // message is shown. A body that does not parse is shown as raw text.
            if (!result.getContent().toString().isEmpty()) {
                try {
                    if (result.getContent().toString().contains("\"msg\":") && result.getContent().toString().contains("\"orderID\":")) {
                        UPPayOrderInfoResponseModel payOrderInfoResponseModel = JsonUtils.fromJson(result.getContent().toString(), UPPayOrderInfoResponseModel.class);
                        if (TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payOrderInfoResponseModel.getOrderID())) {
                            orderId = payOrderInfoResponseModel.getOrderID();
                            requestFillOrderByType();
                        }
                        ToastUtils.showToast(this, payOrderInfoResponseModel.getMsg() != null ? payOrderInfoResponseModel.getMsg() : "支付失败", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(this, result.getContent().toString(), Toast.LENGTH_SHORT);
                }
            }
        } else if (requestRecord instanceof FillOrderReqModel || requestRecord instanceof ExamInfoReqModel) {
            // A failed load of order or exam data hides the content and pay bar and shows the
            // network-error empty state with its reload button.
            setShowErrorNoticeToast(true);
            emptyLayout.setVisibility(View.VISIBLE);
            fillScrollView.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.GONE);
            payRlyt.setVisibility(View.GONE);
            RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
        } else if (requestRecord instanceof ExistGoodsBaseReqModel) {
            setShowErrorNoticeToast(false);
            // Pre-check failures appear in a dialog when the last reply set alertType "1",
            // otherwise as a toast.
            if (TextUtils.equals(alertType, "1")) {
                showNoticeDialog(result.getContent().toString());
            } else {
                ToastUtils.showToast(this, result.getContent().toString(), Toast.LENGTH_SHORT);
            }
        }
        super.onResponseFailed(requestCode, requestRecord, result);
    }

    /**
     * Branches are tried in order. Most match the request type, but FillOrderRespModel and
     * NullRespModel match the response type, because a load and a coupon-order cancel both send
     * FillOrderReqModel.
     */
    @Override
    public void onResponseSucceed(long requestCode, RequestModel requestRecord, ResponseModel responseModel, boolean cache) {
        super.onResponseSucceed(requestCode, requestRecord, responseModel, cache);
        if (requestRecord instanceof PayOrderInfoReqModel) {
            isSubmitEnabled = true;
            // Any successful pay-order reply means an order now exists, so other screens are told
            // and the guard is re-enabled.
            sendBroadcast(new Intent("order_created_action"));
            AppActionManager.recordEventStatistics(this, null, "event_generateOrder_success");

            if (payChannelIndex == 0) {
                final PayOrderInfoResponseModel payResp = (PayOrderInfoResponseModel) responseModel;
                needMail = payResp.getNeedMail();
                cancelOrderId = payResp.getCancelOrderId();
                // A new order id from the reply is adopted and the page reloaded; from then on the
                // screen behaves as an existing order.
                if (TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResp.getOrderID())) {
                    orderId = payResp.getOrderID();
                    requestFillOrderByType();
                }
                if (payResp.isPayByPoint()) {
                    jumpToPaySuccess();
                    return;
                }
                try {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // hands the result map and order id to payHandler as what 1.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            String orderInfo = payResp.getPayInfo();
                            PayTask alipay = new PayTask(FillOrderAty.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            Bundle bundle = new Bundle();
                            bundle.putString("orderID", payResp.getOrderID());
                            msg.setData(bundle);
                            payHandler.sendMessage(msg);
                            payOrderId = payResp.getOrderID();
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (payChannelIndex == 1) {
                final WXPayOrderInfoResponseModel wxPayOrderInfoResponseModel = (WXPayOrderInfoResponseModel) responseModel;

                needMail = wxPayOrderInfoResponseModel.getNeedMail();
                // The server-supplied app id registers the API and is stored in WeChatConfig
                // before the pay request is sent.
                wxApi.registerApp(wxPayOrderInfoResponseModel.getAppid());
                WeChatConfig.appId = wxPayOrderInfoResponseModel.getAppid();
                cancelOrderId = wxPayOrderInfoResponseModel.getCancelOrderId();
                if (TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(wxPayOrderInfoResponseModel.getOrderID())) {
                    orderId = wxPayOrderInfoResponseModel.getOrderID();
                    requestFillOrderByType();
                }
                if (wxPayOrderInfoResponseModel.isPayByPoint()) {
                    jumpToPaySuccess();
                    return;
                }
                payOrderId = wxPayOrderInfoResponseModel.getOrderID();
                actualPayAmount = wxPayOrderInfoResponseModel.getActualPay();
                sellerName = wxPayOrderInfoResponseModel.getSellerName();
                // sendReq runs on the pool thread; its boolean only reports whether the request
                // was handed to WeChat, not the payment result.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PayReq req = new PayReq();
                        req.appId = wxPayOrderInfoResponseModel.getAppid();
                        req.partnerId = wxPayOrderInfoResponseModel.getPartnerid();
                        req.prepayId = wxPayOrderInfoResponseModel.getPrepayid();
                        // The fixed package value that the WeChat SDK's app payment request uses.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = wxPayOrderInfoResponseModel.getNoncestr();
                        req.timeStamp = wxPayOrderInfoResponseModel.getTimestamp();
                        req.sign = wxPayOrderInfoResponseModel.getSign();
                        boolean result = wxApi.sendReq(req);
                        LogUtils.error("nxx", " 结果是" + result);
                    }
                });
            } else {
                UPPayOrderInfoResponseModel payOrderInfoResponseModel = (UPPayOrderInfoResponseModel) responseModel;
                needMail = payOrderInfoResponseModel.getNeedMail();
                String tn = payOrderInfoResponseModel.getTn();
                payOrderId = payOrderInfoResponseModel.getOrderID();
                if (TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payOrderInfoResponseModel.getOrderID())) {
                    orderId = payOrderInfoResponseModel.getOrderID();
                    requestFillOrderByType();
                }
                cancelOrderId = payOrderInfoResponseModel.getCancelOrderId();
                if (payOrderInfoResponseModel.isPayByPoint()) {
                    jumpToPaySuccess();
                    return;
                }
                // An empty transaction number stops here with a toast, since the UnionPay control
                // cannot start without one.
                if (TextUtils.isEmpty(tn)) {
                    ToastUtils.showToast(this, "银联支付失败，请重试", Toast.LENGTH_SHORT);
                    return;
                }
                UPPayAssistEx.startPay(this, null, null, tn, "00");
            }
            // Once an order exists, the coupon arrow is hidden so the coupon can no longer be
            // changed.
            refreshCouponArrow();
        } else if (requestRecord instanceof FillOrderAgreementReqModel) {
            // nothing to do for agreement requests
        } else if (requestRecord instanceof PaymentConfirmationReqModel) {
            stopTimerAndDialog();
            jumpToPaySuccess();
        } else if (requestRecord instanceof ExistGoodsBaseReqModel) {
            isSubmitEnabled = true;
            ExistGoodsBaseRespModel existGoodsBaseRespModel = (ExistGoodsBaseRespModel) responseModel;
            if (existGoodsBaseRespModel == null) {
                return;
            }
            // A non-empty goodsId in the pre-check reply means the graduated-student case, and
            // nothing else is checked.
            String goodsIdValue = existGoodsBaseRespModel.getGoodsId();
            if (!TextUtils.isEmpty(goodsIdValue)) {
                showStudentGraduated(goodsIdValue);
                return;
            }
            final List<ExistGoodsInfoRespModel> lists = existGoodsBaseRespModel.getLists();
            List<ExistGoodsInfoRespModel> noPaymentList = existGoodsBaseRespModel.getNoPaymentList();
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(existGoodsBaseRespModel.getOrderId())) {
                orderId = existGoodsBaseRespModel.getOrderId();
            }
            StringBuffer pricingRights = new StringBuffer();
            // Missing server amounts become "0" so they can be parsed and compared with the local
            // ones.
            String coupon = !TextUtils.isEmpty(existGoodsBaseRespModel.getCoupon()) ? existGoodsBaseRespModel.getCoupon() : "0";
            String couponCheck = existGoodsBaseRespModel.couponId;
            String serverFrontMoney = !TextUtils.isEmpty(existGoodsBaseRespModel.frontMoney) ? existGoodsBaseRespModel.frontMoney : "0";
            String serverStudyCard = !TextUtils.isEmpty(existGoodsBaseRespModel.getStudyCard()) ? existGoodsBaseRespModel.getStudyCard() : "0";
            String serverStudyPoint = !TextUtils.isEmpty(existGoodsBaseRespModel.getStudyPoint()) ? existGoodsBaseRespModel.getStudyPoint() : "0";
            String serverFrostStudyPoint = !TextUtils.isEmpty(existGoodsBaseRespModel.getFrostStudyPoint()) ? existGoodsBaseRespModel.getFrostStudyPoint() : "0";
            // A server coupon id that differs from the local one opens the expired-coupon dialog
            // before any price comparison.
            if (couponCheck != null && !TextUtils.equals(couponId, couponCheck)) {
                showCouponExpiredDialog();
                return;
            }
            // A change is reported only if the raw strings differ and their formatPrice texts also
            // differ. Two values written differently that format to the same text are not
            // reported.
            if (!TextUtils.equals(couponPrice, coupon) && !TextUtils.equals(RecommendUiUtils.formatPrice(couponAmount), RecommendUiUtils.formatPrice(Double.parseDouble(coupon)))) {
                pricingRights.append("优惠券变动、");
            }
            if (!TextUtils.equals(frontMoney, serverFrontMoney) && !TextUtils.equals(RecommendUiUtils.formatPrice(frontMoneyAmount), RecommendUiUtils.formatPrice(Double.parseDouble(serverFrontMoney)))) {
                pricingRights.append("定金变动、");
            }
            // The balance reason covers study points, study card and frozen points together; any
            // one of them differing adds it once.
            if (!TextUtils.equals(studyPoint, serverStudyPoint) && !TextUtils.equals(RecommendUiUtils.formatPrice(studyPointAmount), RecommendUiUtils.formatPrice(Double.parseDouble(serverStudyPoint)))
                    || !TextUtils.equals(studyCard, serverStudyCard) && !TextUtils.equals(RecommendUiUtils.formatPrice(studyCardAmount), RecommendUiUtils.formatPrice(Double.parseDouble(serverStudyCard)))
                    || !TextUtils.equals(frostStudyPoint, serverFrostStudyPoint) && !TextUtils.equals(RecommendUiUtils.formatPrice(frostPointAmount), RecommendUiUtils.formatPrice(Double.parseDouble(serverFrostStudyPoint)))) {
                pricingRights.append("余额变动、");
            }
            // Everything after this point runs only when the reply lists goods. With no goods,
            // nothing happens beyond adopting the order id and re-enabling the guard.
            if (existGoodsBaseRespModel.getGoods() != null && existGoodsBaseRespModel.getGoods().size() != 0) {
                if (!isGoodsPriceUnchanged(existGoodsBaseRespModel.getGoods())) {
                    pricingRights.append("商品限时优惠调整、");
                }
                if (!TextUtils.isEmpty(combinationType) && !TextUtils.equals(totalPay, existGoodsBaseRespModel.getTotalPay())) {
                    pricingRights.append("商品组合价格调整、");
                }

                // Any reported change shows a toast naming the reasons, adopts the server's
                // amounts, item prices and coupon, and redraws without recomputing the total. The
                // user must tap pay again to pass a fresh pre-check.
                if (!TextUtils.isEmpty(pricingRights)) {
                    ToastUtils.showToast(this, "因" + pricingRights.toString() + "\n订单金额正在计算中", Toast.LENGTH_SHORT);
                    studyPoint = existGoodsBaseRespModel.getStudyPoint();
                    frostStudyPoint = existGoodsBaseRespModel.getFrostStudyPoint();
                    studyCard = serverStudyCard;
                    frontMoney = serverFrontMoney;
                    couponPrice = coupon;
                    couponId = existGoodsBaseRespModel.couponId;
                    totalPay = existGoodsBaseRespModel.getTotalPay();
                    actualPay = existGoodsBaseRespModel.getActualPay();
                    refreshApplyPriceDisplay(existGoodsBaseRespModel.getGoods());
                    refreshAfterPriceChange(false);
                    return;
                }
                // Payment starts only when the order state is neither 1 nor 2, lists is null or
                // empty, and the unpaid check does not apply. For example, with 3 local goods and
                // an empty lists the flow pays, while lists of size 1 opens the goods-changed
                // dialog. State 1, or lists of the same size as the local goods, opens the
                // already-paid dialog.
                if (existGoodsBaseRespModel.getOrderState() != 1 && (lists == null || goodList.size() != lists.size())) {
                    if (existGoodsBaseRespModel.getOrderState() == 2) {
                        dialogMessage = getString(R.string.order_msg_order_closed);
                        firstBtnAction = "";
                        secondBtnAction = getString(R.string.order_action_view_orders);
                        showOrderChangeDialog(list, firstBtnAction, secondBtnAction, dialogMessage);
                        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                            @Override
                            public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                                noticeDialog.closePopup();
                                if (!isSingle) {
                                    if (TextUtils.equals(secondBtnAction, getString(R.string.order_action_view_orders))) {
                                        Intent intent = new Intent(FillOrderAty.this, ShoppingOrderAty.class);
                                        intent.putExtra("pageIndex", 3);
                                        startActivity(intent);
                                        sendBroadcast(new Intent("action_pay_success"));
                                    }
                                }
                            }
                        });
                    } else if (lists != null && lists.size() > 0) {
                        for (ExistGoodsInfoRespModel goods : lists) {
                            String title = findGoodTitle(goods.getGoodsId());
                            if (!TextUtils.isEmpty(title)) list.add(title);
                        }
                        // The labels are set only when the server lists fewer goods than the
                        // screen. An existing order then offers to cancel it, and a new one offers
                        // to remove the goods.
                        if (!TextUtils.isEmpty(orderId)) {
                            if (goodList.size() > lists.size()) {
                                dialogMessage = getString(R.string.order_msg_goods_changed);
                                firstBtnAction = "";
                                secondBtnAction = getString(R.string.order_action_cancel_order);
                            }
                        } else {
                            if (goodList.size() > lists.size()) {
                                dialogMessage = getString(R.string.order_msg_goods_changed);
                                firstBtnAction = "";
                                secondBtnAction = getString(R.string.order_action_remove_goods);
                                allowRemoveGoods = false;
                            }
                        }
                        showOrderChangeDialog(list, firstBtnAction, secondBtnAction, dialogMessage);
                        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                            @Override
                            public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                                noticeDialog.closePopup();
                                if (!isSingle) {
                                    // At click time the listener decides by orderId and by
                                    // comparing secondBtnAction with the resource text, choosing
                                    // between cart deletion and cancelling the order.
                                    if (TextUtils.isEmpty(orderId)) {
                                        if (TextUtils.equals(secondBtnAction, getString(R.string.order_action_remove_goods))) {
                                            deleteGoodList.clear();
                                            //找出移除的商品
                                            for (ExistGoodsInfoRespModel goods : lists) {
                                                deleteGoodReq = new ShopCartDeleteGoodReqModel();
                                                deleteGoodReq.setItemId(findItemId(goods.getGoodsId()));
                                                deleteGoodReq.setParents(goods.getParents());
                                                deleteGoodReq.setRegion(goods.getRegion());
                                                deleteGoodList.add(deleteGoodReq);
                                            }
                                            requestDeleteCart();
                                        }
                                    } else {
                                        if (TextUtils.equals(secondBtnAction, getString(R.string.order_action_cancel_order))) {
                                            requestCancelOrder();
                                        }
                                    }
                                }
                            }
                        });
                    } else if (noPaymentList != null && noPaymentList.size() > 0
                            && goodList != null && goodList.size() > 0 && !TextUtils.equals(intentPath, "2")) {
                        // If every displayed good has an unpaid order, a general message is shown;
                        // otherwise the affected titles are listed. The button opens order list
                        // page 1 and closes this screen through the pay-success broadcast.
                        if (noPaymentList.size() == goodList.size()) {
                            dialogMessage = getString(R.string.order_msg_all_unpaid);
                        } else {
                            dialogMessage = getString(R.string.order_msg_some_unpaid);
                            for (ExistGoodsInfoRespModel goods : noPaymentList) {
                                if (!TextUtils.isEmpty(findGoodTitle(goods.getGoodsId())))
                                    list.add(findGoodTitle(goods.getGoodsId()));
                            }
                        }
                        showOrderChangeDialog(list, "", getString(R.string.order_action_go_pay), dialogMessage);
                        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                            @Override
                            public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                                if (!isSingle) {
                                    noticeDialog.closePopup();
                                    Intent intent = new Intent(FillOrderAty.this, ShoppingOrderAty.class);
                                    intent.putExtra("pageIndex", 1);
                                    startActivity(intent);
                                    sendBroadcast(new Intent("action_pay_success"));
                                }
                            }
                        });
                    } else {
                        requestPayByChannel();
                    }
                } else {
                    // Second button: broadcast, switch course module and finish. The isSingle
                    // callback opens order list page 2 instead.
                    dialogMessage = getString(R.string.order_msg_already_paid);
                    firstBtnAction = getString(R.string.order_action_view_orders);
                    secondBtnAction = getString(R.string.order_action_back_to_course);
                    showOrderChangeDialog(list, firstBtnAction, secondBtnAction, dialogMessage);
                    noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                        @Override
                        public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                            noticeDialog.closePopup();
                            if (!isSingle) {
                                if (TextUtils.equals(secondBtnAction, getString(R.string.order_action_back_to_course))) {
                                    sendBroadcast(new Intent("action_pay_success"));
                                    sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                                    finish();
                                }
                            } else {
                                if (TextUtils.equals(firstBtnAction, getString(R.string.order_action_view_orders))) {
                                    Intent intent = new Intent(FillOrderAty.this, ShoppingOrderAty.class);
                                    intent.putExtra("pageIndex", 2);
                                    startActivity(intent);
                                    sendBroadcast(new Intent("action_pay_success"));
                                }
                            }
                        }
                    });
                }
            }
        } else if (requestRecord instanceof ShopCarDeleteReqModel) {
            if (allowRemoveGoods) {
                sendBroadcast(new Intent("action_onfresh"));
                finish();
            } else {
                // Each deleted item is removed locally, the total recomputed, and the bottom price
                // rewritten; the server's price message is used when priceShowType is "1".
                for (ShopCartDeleteGoodReqModel model : deleteGoodList) {
                    removeGoodById(model.getItemId());
                    sendBroadcast(new Intent("action_onfresh"));
                    refreshAfterPriceChange(true);
                    if (TextUtils.equals(fillOrderResp.priceShowType, "1")) {
                        txt_fill_order_price.setText(fillOrderResp.priceShowMsg);
                    } else {
                        txt_fill_order_price.setText("￥" + RecommendUiUtils.formatPrice(Double.parseDouble(totalPay)));
                    }
                }
            }

        } else if (requestRecord instanceof CancelOrderReqModel) {
            ToastUtils.showToast(this, "订单已取消，可重新下单购买", Toast.LENGTH_SHORT);
            sendBroadcast(new Intent("action_close_self"));
            sendBroadcast(new Intent("action_onfresh"));
            finish();
        } else if (responseModel instanceof FillOrderRespModel) {
            fillOrderResp = (FillOrderRespModel) responseModel;
            // A reply without a goods list shows only the empty layout and leaves the previous
            // state in place.
            if (fillOrderResp == null || fillOrderResp.goodList == null) {
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (!TextUtils.isEmpty(fillOrderResp.orderNum)) {
                orderId = fillOrderResp.orderNum;
            }
            emptyLayout.setVisibility(View.GONE);
            fillScrollView.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.VISIBLE);
            payRlyt.setVisibility(View.VISIBLE);
            txt_fill_order_to_pay.setEnabled(true);
            actualPay = fillOrderResp.actualPay;
            totalPay = fillOrderResp.totalPay;
            // Amounts are replaced only by non-empty server values, so an omitted field keeps its
            // earlier value. The coupon id changes only together with the coupon price.
            if (!TextUtils.isEmpty(fillOrderResp.studyPoint)) {
                studyPoint = fillOrderResp.studyPoint;
            }
            if (!TextUtils.isEmpty(fillOrderResp.frostStudyPoint)) {
                frostStudyPoint = fillOrderResp.frostStudyPoint;
            }
            if (!TextUtils.isEmpty(fillOrderResp.coupon)) {
                couponPrice = fillOrderResp.coupon;
                couponId = fillOrderResp.couponId;
            }
            if (!TextUtils.isEmpty(fillOrderResp.frontMoney)) {
                frontMoney = fillOrderResp.frontMoney;
            }
            if (!TextUtils.isEmpty(fillOrderResp.studyCard)) {
                studyCard = fillOrderResp.studyCard;
            }
            orderAttr = fillOrderResp.orderAttr;
            cancelOrderId = fillOrderResp.cancelOrderId;
            bindOrderData();
        } else if (responseModel instanceof NullRespModel) {
            // Reached after the unpaid coupon order is cancelled: the coupon id is cleared and the
            // order reloaded quietly.
            couponId = "";
            requestFillOrder(true);
        } else if (requestRecord instanceof OrderInfoReqModel) {
            TestRenewModel testPayModel = (TestRenewModel) responseModel;
            // isFirstOrder "0" records a new-order statistic. A region containing "-" is refused
            // with a toast and no payment, and an empty order id stops silently.
            if (TextUtils.equals(testPayModel.getIsFirstOrder(), "0")) {
                AppActionManager.recordEventStatistics(this, "5", "new_order_created");
            }
            if (!TextUtils.isEmpty(testPayModel.getRegion()) && testPayModel.getRegion().contains("-")) {
                ToastUtils.showToast(this, "老系统订单，请到pc端支付", Toast.LENGTH_SHORT);
            } else {
                orderId = testPayModel.getOrderID();
                region = testPayModel.getRegion();
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                requestPayByChannel();
            }
        } else if (requestRecord instanceof ExistGoodsRenewReqModel) {
            isSubmitEnabled = true;
            ExistGoodsRenewRespModel existGoodsRenewRespModel = (ExistGoodsRenewRespModel) responseModel;
            if (existGoodsRenewRespModel == null) {
                return;
            }
            // An empty orderState or "0" goes to the coupon check and payment, "1" goes straight
            // to the success page, and "2" shows the closed-order dialog; other states do nothing.
            String couponMsg = existGoodsRenewRespModel.couponId;
            if (TextUtils.isEmpty(existGoodsRenewRespModel.orderState)) {
                checkCouponThenPay(couponMsg);
                return;
            }
            switch (existGoodsRenewRespModel.orderState) {
                case "0":
                    checkCouponThenPay(couponMsg);
                    break;
                case "1":
                    jumpToPaySuccess();
                    break;
                case "2":
                    dialogMessage = getString(R.string.order_msg_order_closed);
                    firstBtnAction = "";
                    secondBtnAction = getString(R.string.order_action_view_orders);
                    showOrderChangeDialog(new ArrayList<String>(), firstBtnAction, secondBtnAction, dialogMessage);
                    noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                        @Override
                        public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                            noticeDialog.closePopup();
                            if (!isSingle) {
                                if (TextUtils.equals(secondBtnAction, getString(R.string.order_action_view_orders))) {
                                    Intent intent = new Intent(FillOrderAty.this, ShoppingOrderAty.class);
                                    intent.putExtra("pageIndex", 3);
                                    startActivity(intent);
                                    sendBroadcast(new Intent("action_pay_success"));
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (requestRecord instanceof ExamInfoReqModel) {
            // The exam reply only supplies orderId and region; the full page data comes from the
            // requestFillOrder it starts.
            final TestRenewModel testPayModel = (TestRenewModel) responseModel;
            orderId = testPayModel.getOrderID();
            region = testPayModel.getRegion();
            requestFillOrder();

        }
    }

    /**
     * 显示学生已毕业，按原价购买商品弹窗
     */
    private void showStudentGraduated(final String goodsId) {
        NoticePopup dialog = new NoticePopup(this);
        dialog.setMessage("您已经毕业了，请按原价购买商品");
        dialog.setButtonTexts("关闭", "购买");
        dialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int buttonIndex, boolean isSingle) {
                sendBroadcast(new Intent("action_student_order"));
                if (!isSingle) {
                    Intent intent = new Intent(FillOrderAty.this, GoodsDetailActivity.class);
                    intent.putExtra(getString(R.string.extra_item_id), goodsId);
                    startActivity(intent);
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500L);
            }
        });
        dialog.setTouchOutsideBlocked(true);
        dialog.setHideServiceLink(true);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Copies server price and original price onto each local good with a matching item id, then
     * refreshes the list; an empty server list changes nothing.
     */
    private void refreshApplyPriceDisplay(List<CheckPriceRespModel> checkPrices) {
        if (checkPrices.size() > 0) {
            for (OrderDetailsGoodsResponseModel orderGoods : goodList) {
                for (CheckPriceRespModel check : checkPrices) {
                    if (TextUtils.equals(check.getItemId(), orderGoods.getItemId())) {
                        if (check.getPrice() != orderGoods.getPrice()) {
                            orderGoods.setPrice(check.getPrice());
                            orderGoods.setOrgPrice(String.valueOf(check.getOrgPrice()));
                        }
                    }
                }
            }
            refreshGoodsAdapter();
        }
    }

    private void refreshGoodsAdapter() {
        // The adapter is created on first use and updated in place afterwards. Both paths read
        // fillOrderResp for the price header, and goodsCount follows the adapter's count.
        if (orderGoodsAdapter == null) {
            orderGoodsAdapter = new OrderDetailsAdapter(this, goodList);
            orderGoodsAdapter.setPriceTag(combinationType);
            orderGoodsAdapter.setHeader(fillOrderResp.priceShowType, fillOrderResp.priceShowMsg);
            orderListView.setAdapter(orderGoodsAdapter);
        } else {
            orderGoodsAdapter.setItems(goodList);
            orderGoodsAdapter.setPriceTag(combinationType);
            orderGoodsAdapter.setHeader(fillOrderResp.priceShowType, fillOrderResp.priceShowMsg);
            orderGoodsAdapter.notifyDataSetChanged();
        }
        goodsCount = orderGoodsAdapter.getCount();
    }

    private void refreshHintList() {
        if (hintAdapter == null) {
            hintAdapter = new FillOrderHintAdapter(this, hintList);
            hintListView.setAdapter(hintAdapter);
        } else {
            hintAdapter.setItems(hintList);
            hintAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shrinks only the first character, the currency sign, to 12 dp and removes the click
     * highlight colour.
     */
    private void makePriceClickable(TextView priceTv) {
        SpannableString spanText = new SpannableString(priceTv.getText().toString());
        spanText.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(spanText);
        priceTv.setMovementMethod(LinkMovementMethod.getInstance());
        priceTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 显示支付通道
     */
    private void showThirdPayOptions(List<PayTypeRespModel> payTypeList) {
        // Only makes channels visible, using type "0", "1" and "2" in the same numbering as
        // payTypeIndex; nothing in this method hides a channel.
        if (payTypeList == null || payTypeList.size() == 0) return;
        for (PayTypeRespModel payType : payTypeList) {
            String type = payType.getType();
            if (TextUtils.equals(type, "0")) {
                radioZhifubao.setVisibility(View.VISIBLE);
                thirdPayline1View.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(type, "1")) {
                radioWeixin.setVisibility(View.VISIBLE);
                thirdPayline2View.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(type, "2")) {
                radioYinlian.setVisibility(View.VISIBLE);
                thirdPayline3View.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showAgreementDialog() {
        List<String> itemIds = new ArrayList<>();
        for (OrderDetailsGoodsResponseModel goods : goodList) {
            itemIds.add(goods.getItemId());
        }
        // The dialog opens with the current tick state. Any result ticks the box and re-enables
        // the row that onClick disabled.
        new AgreementDialog(FillOrderAty.this, fillOrderResp.agreementInfo.list, chooseCheckBox.isChecked(), new AgreementDialog.Callback() {
            @Override
            public void onResult(int result) {
                chooseCheckBox.setChecked(true);
                findViewById(R.id.lLyt_pay_agreement).setEnabled(true);
            }
        }).show();
    }

    private void refreshCouponArrow() {
        if (couponLlyt.getVisibility() == View.VISIBLE) {
            arrowTv.setVisibility(TextUtils.isEmpty(orderId) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With no list, the message fills the body; with a list, it becomes the title above the listed
     * strings. A new popup replaces noticeDialog on every call, so a listener set on an older one
     * no longer applies to what is shown.
     */
    public void showOrderChangeDialog(List<String> mListData, String firstBtnText, String secondBtnText, String... dialogMessage) {
        noticeDialog = new NoticePopup(FillOrderAty.this);
        noticeDialog.setTouchOutsideBlocked(true);
        noticeDialog.setHideServiceLink(true);
        noticeDialog.showCloseIcon();
        if (mListData == null || mListData.isEmpty()) {
            if (dialogMessage != null && dialogMessage.length > 0) {
                noticeDialog.setMessage(dialogMessage[0]);
            }
        } else {
            if (dialogMessage != null && dialogMessage.length > 0) {
                noticeDialog.setTitle(dialogMessage[0]);
            }
            View view = LayoutInflater.from(FillOrderAty.this).inflate(R.layout.dialog_fill_order_list, null);
            ListView listView = (ListView) view.findViewById(R.id.listView_2);
            listView.setAdapter(new StringListAdapter(FillOrderAty.this, mListData, listView));
            noticeDialog.setCustomView(view);
        }
        noticeDialog.setButtonTexts(firstBtnText, secondBtnText);
        if (noticeDialog == null || !noticeDialog.isShowing()) {
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Returns the agreement row's measured height while it is not gone, and 0 otherwise.
     */
    @Override
    protected int getCorrectionSize() {
        int correct = 0;
        if (agreementLayout.getVisibility() != View.GONE) {
            correct = agreementLayout.getMeasuredHeight();
        }
        return correct;
    }
}
