/*
 * Runs the purchase flow for one item at a time and keeps its state in a single shared instance.
 * That state includes which button started the current round (btnPayStatus), whether the path is
 * cart or buy-now (sourceType), and the item and order keys. Clicks enter through
 * onBuyButtonClick, which sets that state and sends a GoodsBuy request. onResponseSucceed
 * dispatches each reply by its request model class: it either acts on payStatus in handlePayStatus
 * or shows the server's alerts one by one and maps the last alert's button code in
 * handleAlertAction. After a purchase, a pay-success request loads the course item; identity
 * checks, a CourseRefundHelper request and its listener callbacks, dialogs, and broadcasts caught
 * by payReceiver then lead to openCourse. Callers must call an init method (which registers
 * payReceiver) and attachContext with an Activity before openCourse or the mailing dialog can run,
 * and must call unregisterPayReceiver to undo the registration.
 */
package com.solsato.licaieduplatform.util2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.CourseRefundHelper.RefundListener;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CheckAFPReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CheckAFPRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorDetailsAty;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsBuyReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.GoodsBuyRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PaySuccessAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingCartAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup.NoticeListener;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsAddStudyReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.crash.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买处理业务公用类
 */
public class GoodsPurchaseController implements RequestCallback, RefundListener {
    public static String STATUS_ERROR_CODE = "999";
    /**
     * The PAY_STATE codes are compared with a GoodsBuy reply's payStatus and are also sent back to
     * the server as btnPayStatus, which records the button that began the current round.
     */
    public static String PAY_STATE_UNPAID = "1";
    public static String PAY_STATE_ADD_TO_CART = "2";
    public static String PAY_STATE_SETTLE = "3";
    public static String PAY_STATE_PURCHASED = "4";
    public static String PAY_STATE_FAILED = "6";
    public static String PAY_STATE_ADDED = "5";
    public static String PAY_STATE_BUY_NOW = "7";
    public static String PAY_STATE_OTHER = "8";
    /**
     * These flags fill sourceType ("1" for the buy-now path, "0" for the cart path), the isOnlyAdd
     * argument of requestGoodsBuy, and the isQuickBuy flag of a new fill-order model.
     */
    public static String FLAG_TRUE = "1";
    public static String FLAG_FALSE = "0";
    /**
     * Chooses the branch in handlePayStatus, notifyPurchaseStatus and alert code 6.
     * handlePayStatus tests only for "0", so any other value, null included, takes the buy-now
     * branch there.
     */
    private String sourceType;
    /**
     * Item and order keys copied into every request. After a pay-success reply, itemId, parents
     * and region are replaced by the returned course item. orderId is also replaced by GoodsBuy
     * replies that carry alerts and by onFirstExpired.
     */
    private String itemId, parents, region, classId, orderId;
    /**
     * Sent as fromCI 2 when true and 1 when false by requestGoodsBuy.
     */
    private boolean fromCI;// 是否从理财顾问页面来的
    /**
     * Request code handed to the login screen by checkLogin: 53 for adding to the cart, 52 for buy
     * now. Each caller sets it before calling checkLogin.
     */
    private int loginRequestCode;
    /**
     * 购买流程回调
     */
    private GoodsPurchaseCallback purchaseCallback;
    /**
     * 接收补全信息、邮寄地址、实名认证结果的广播
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {

        // The first branch tests only the extras, not the action, so any registered broadcast with
        // complete_info_index 5 and this item's id takes it. onBeginNotice and onRefundAllowed
        // both start completeInfo with index 5, which is what ties their results to this branch.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (intent.getIntExtra("complete_info_index", 0) == 5
                    && TextUtils.equals(itemId, intent.getStringExtra("complete_info_itemId"))) {
                LogUtils.error("gooddeal", "接收补全信息发的广播");
                // The complete-info result is acted on only during a post-purchase round
                // (btnPayStatus "4"). A filled form for an item where isCfp holds goes through the
                // AFP check first; every other outcome goes straight to the mailing check in
                // continueAfterRefund.
                if (TextUtils.equals(btnPayStatus, PAY_STATE_PURCHASED)) {
                    if (intent.getBooleanExtra("complete_fill", false)) {
                        if (ChoiceTypeUtil.isCfp(courseProductItem.getParents()))
                            // 理财顾问服务
                            requestCheckAFP(courseProductItem.getItemId());
                        else
                            continueAfterRefund();
                    } else
                        continueAfterRefund();
                }
            } else if (TextUtils.equals(action, MailingBaseAddressAty.cerMailFinishAction)
                    && intent.getIntExtra("key_intentfrom", 0) == 1) { // 用户填写邮寄地址后
                // The address screen is opened with key_intentfrom 1 from the mailing dialog, so
                // this branch closes that dialog if it is still showing and then opens the course.
                if (null != mailingDialog && mailingDialog.isShowing()) {
                    mailingDialog.dismiss();
                }
                openCourse();
            } else if (TextUtils.equals(action, AccountIdentificationAty.realSuccessAction)
                    && intent.getIntExtra("key_intentfrom", 0) == 1) { // 用户实名认证后
                // key_intentfrom 1 matches the extra the identification screen is started with in
                // showEducationVerifyDialog. After verification the flow resumes at
                // bindRegisterNotice, the same step that dialog's other button takes directly.
                LogUtils.info("gooddeal", "接收实名认证发的广播");
                AppActionManager.recordEventStatistics(GoodsPurchaseController.this.context, null, "259");// 自统计：跳转实名认证
                bindRegisterNotice();
            }
        }
    };

    /**
     * A non-empty pluginMethod from initWithItem overrides every multiStatus and opens that page
     * in a web view instead. Otherwise the codes map to the handlers below; values other than 0 to
     * 5 and 11 do nothing, and pageFloatTitle is read only for code 11.
     */
    public void onBuyButtonClick(int multiStatus, String... pageFloatTitle) {
        if (!TextUtils.isEmpty(pluginMethod)) {
            // The cast requires the top activity to be a BaseFragmentAty; any other activity
            // throws ClassCastException here.
            RecommendUiUtils.setPositionTag(null, ((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_点击购买按钮后的公用方法");// action上报
            RecommendUiUtils.openWebView(context, pluginMethod, "");
        } else {
            switch (multiStatus) {
                case 0:// 加入购物车
                    addToCart();
                    break;
                case 1:// 立即购买
                    buyNow();
                    break;
                case 2:// 加入购物车或立即购买
                    handleCartOrBuyNow();
                    break;
                case 3:// 结算
                    handleCartOrGenerateOrder();
                    break;
                case 4:// 已购买
                    refundPaySuccess();
                    break;
                case 5:// 添加到学习中心
                    requestAddStudy();
                    break;
                case 11:// 已购买后的后续流程
                    // The first title, or an empty string, travels into the section info built by
                    // bindRegisterNotice, which clears it after use.
                    registerSource = pageFloatTitle != null && pageFloatTitle.length > 0 ? pageFloatTitle[0] : "";
                    handleItemPurchased();
                    break;
            }
        }
    }

    /**
     * btnPayStatus is set by each click handler before its request, so the reply is read against
     * the button that started it. pluginMethod comes only from initWithItem.
     */
    private String btnPayStatus, pluginMethod;
    private CourseProductRespModel courseProductResp;
    /**
     * Index of the alert on screen. showAlerts resets it to 0 and each advance increments it, so
     * it stays equal to the index passed to showAlertAt.
     */
    private int alertIndex = 0;

    /**
     * Alerts from the latest GoodsBuy reply whose status is not "1". The list is cleared and
     * refilled on each such reply.
     */
    private List<CheckAlertsRespModel> alerts = new ArrayList<CheckAlertsRespModel>();
    private String registerSource;
    /**
     * Last model delivered by a CourseRefundHelper callback. continueAfterRefund reads its
     * needMail flag, and openCourse and openRecommendItem pass it on as the courseDetailInfo
     * extra.
     */
    private CourseRefundRespModel refundModel;
    /**
     * Kept in fields so payReceiver can close mailingDialog when the address screen reports back.
     */
    private NoticePopup mailingDialog, renewalDialog, beginStudyDialog;

    /**
     * 加入购物车
     */
    private void addToCart() {
        // Both fields are set before the request because the request carries btnPayStatus and the
        // reply handler reads sourceType. checkLogin only opens the login screen and does not stop
        // the request, which is sent with isOnlyAdd "0".
        btnPayStatus = PAY_STATE_UNPAID;
        sourceType = FLAG_FALSE;
        loginRequestCode = 53;
        checkLogin();
        requestGoodsBuy(FLAG_FALSE);
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        // Same order of steps as addToCart, but on the buy-now path: sourceType "1", login code 52
        // and isOnlyAdd "2".
        btnPayStatus = PAY_STATE_UNPAID;
        sourceType = FLAG_TRUE;
        loginRequestCode = 52;
        checkLogin();
        requestGoodsBuy("2");
    }

    /**
     * 点击加入购物车或直接购买 (调用此方法该商品的加入购物车和立即购买都是可用)
     */
    private void handleCartOrBuyNow() {
        // Keeps the sourceType set by an init method and picks isOnlyAdd from it: "1" sends "2",
        // anything else sends "0". Only btnPayStatus "2" sets this apart from the settle handler
        // below.
        btnPayStatus = PAY_STATE_ADD_TO_CART;
        if (TextUtils.equals(sourceType, FLAG_TRUE)) {
            AppActionManager.recordEventStatistics(context, null, "click_goodsDetail_generateOrder");// 点击立即购买按钮
            requestGoodsBuy("2");
        } else {
            AppActionManager.recordEventStatistics(context, null, "click_goodsDetail_addToShoppingCart");// 点击加入购物车按钮
            requestGoodsBuy(FLAG_FALSE);
        }
    }

    /**
     * 点击结算
     */
    private void handleCartOrGenerateOrder() {
        // With btnPayStatus "3", handlePayStatus reacts only on the buy-now path. There, a
        // payStatus "3" reply opens the fill-order screen once orderId is known and a callback is
        // set.
        btnPayStatus = PAY_STATE_SETTLE;
        if (TextUtils.equals(sourceType, FLAG_TRUE)) {
            AppActionManager.recordEventStatistics(context, null, "click_goodsDetail_generateOrder");// 点击立即购买按钮
            requestGoodsBuy("2");
        } else {
            AppActionManager.recordEventStatistics(context, null, "click_goodsDetail_addToShoppingCart");// 点击加入购物车按钮
            requestGoodsBuy(FLAG_FALSE);
        }
    }

    /**
     * 已购买：标记为已购买并提交支付成功
     */
    private void refundPaySuccess() {
        // Setting state "4" first makes later broadcasts and the GoodsBuy table treat this round
        // as post-purchase. It then asks the server for the purchased course.
        btnPayStatus = PAY_STATE_PURCHASED;
        submitPaySuccess();
    }

    /**
     * Private so that getInstance is the only way to obtain the controller.
     */
    private GoodsPurchaseController(Context context2) {
        context = context2;
    }

    /**
     * Lazily creates the single instance from the first caller's application context; later calls
     * ignore their argument, and attachContext is the way to switch context. The null check is not
     * synchronized.
     */
    public static GoodsPurchaseController getInstance(Context context2) {
        if (instance == null) {
            instance = new GoodsPurchaseController(context2.getApplicationContext());
        }
        return instance;
    }

    /**
     * bindRegisterNotice:调用补全信息接口
     */
    private void bindRegisterNotice() {
        // Without a course item there is nothing to describe, so no request is sent. The section
        // info and refund request use courseProductItem's fields, not itemId, parents and region.
        // Results come back through this class's RefundListener methods, because it sets itself as
        // the helper's listener.
        if (null == courseProductItem) {
            return;
        }
        CourseDetailInfo sectionInfo = CourseRefundHelper.getInstance(context).buildSectionInfo(courseProductItem.getHasRegisterGrade(), courseProductItem.getTitle(), courseProductItem.getImgUrl(), "",
                courseProductItem.getHasFaceTeach(), "", "", registerSource);
        CourseRefundHelper.getInstance(context).requestRefund(courseProductItem.getParents(), courseProductItem.getItemId(), courseProductItem.getRegion(), sectionInfo);
        CourseRefundHelper.getInstance(context).setListener(this);
        // Clearing it keeps a title passed with code 11 from being attached to a later, unrelated
        // refund request.
        registerSource = "";// 置空
    }

    /**
     * submitPaySuccess:成功支付 课程详情下载
     */
    private void submitPaySuccess() {
        // The reply is a CourseProductRespModel, handled in onResponseSucceed, where its first
        // list item becomes the current course.
        PaySuceessReqModel reqModel = new PaySuceessReqModel();
        reqModel.setGoodsId(itemId);
        reqModel.setParents(parents);
        reqModel.setClassId(classId);
        reqModel.setOrderId(orderId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.commitpaysuccess), reqModel), ResponseHolder.create(CourseProductRespModel.class, null));
    }

    /**
     * showMailingBookDialog:(邮寄教材弹框)
     */

    private void showMailingBookDialog() {
        // The early return covers only a missing context. The message needs courseProductItem, and
        // showing the dialog needs the activity set by attachContext.
        if (null == context) {
            return;
        }
        mailingDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        mailingDialog.setTitle("教材邮寄");
        mailingDialog.setMessage("您的课程 \"" + courseProductItem.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
        mailingDialog.setButtonTexts("稍后再说", "选择邮寄地址");
        mailingDialog.setTouchOutsideBlocked(true);
        mailingDialog.setFocusable(true);
        // Keeping the popup open on click leaves closing to the listener, which dismisses it first
        // in every branch.
        mailingDialog.setKeepOpenOnClick(true);
        mailingDialog.setNoticeListener(new NoticeListener() {

            @Override
            public void onNoticeBtnClick(int index, boolean firstButtonClick) {
                mailingDialog.dismiss();
                if (firstButtonClick) {// 取消
                    mailingDialog.dismiss();
                    openCourse();
                    if (activity instanceof CFPGoodsDetailActivity)
                        AppActionManager.recordEventStatistics(context, null, "258");// 自统计
                } else {
                    // When not logged in, the login screen opens and the dialog is already closed,
                    // so the address step is dropped for this round.
                    if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {// 当前状态处于未登录状态
                        AppActionManager.openLogin(context);
                        return;
                    }
                    if (activity instanceof CFPGoodsDetailActivity)
                        AppActionManager.recordEventStatistics(context, null, "257");// 自统计
                    // This screen reports back through the cerMailFinishAction broadcast, which
                    // payReceiver accepts only with key_intentfrom 1.
                    Intent intent = new Intent(context, MailingBaseAddressAty.class);
                    intent.putExtra(context.getString(R.string.itemId), itemId);
                    intent.putExtra("key_intentfrom", 1);
                    TopActivityHolder.getInstance().getActivity().startActivityForResult(intent, 12);
                }
            }
        });
        // Anchored to the attached activity's window, unlike the other dialogs here, which use the
        // top activity.
        mailingDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 商品推荐列表数据模型
     */
    public RecommendListRespModel recommendItem;// 推荐商品数据实体
    /**
     * Holds the application context from getInstance until attachContext replaces it with an
     * Activity. activity is set only by attachContext.
     */
    private Context context;
    private Activity activity;
    /**
     * Set from the first item of a pay-success reply or built by initWithRecommendItem. The
     * mailing dialog, the AFP check and openCourse all read it.
     */
    private CourseProductItemRespModel courseProductItem;

    /**
     * showAlerts:(购买后的提示弹框)
     */

    private void showAlerts(String paystate) {
        // Restarts the chain from the first alert each time a reply brings a new list.
        alertIndex = 0;
        showAlertAt(0, paystate);
    }

    private static GoodsPurchaseController instance;

    /**
     * registerPayReceiver:注册广播
     */

    private void registerPayReceiver() {
        // Each init call runs this, so payReceiver is registered again with whatever context is
        // current at that moment.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_complete_info");
        filter.addAction(AccountIdentificationAty.realSuccessAction);
        filter.addAction(MailingBaseAddressAty.cerMailFinishAction);
        filter.addAction("action_pay_success");
        context.registerReceiver(payReceiver, filter);
    }

    /**
     * Dispatches on the request model's class, with one branch for each request type this class
     * sends.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        if (requestModel instanceof GoodsBuyReqModel) {
            // 购物车弹框接口
            GoodsBuyRespModel respModel = (GoodsBuyRespModel) responseModel;
            String paystate = respModel.payStatus;
            String payStatusTitle = respModel.payStatusTitle;
            // A status of "1" is handled by payStatus alone. Any other status is handled through
            // alerts; a reply without alerts ends here and leaves orderId unchanged.
            if (TextUtils.equals(respModel.status, "1")) {
                handlePayStatus(paystate, payStatusTitle);
            } else {
                alerts.clear();
                if (respModel.alerts != null)
                    alerts.addAll(respModel.alerts);
                if (alerts == null || alerts.isEmpty()) {
                    return;
                }
                // orderId is stored first because the settle notification reads it. States "4" and
                // "3" are reported to the callback, state "1" asks the callback to refresh its
                // cart, and the alerts are shown in every case.
                orderId = respModel.orderId;
                if (TextUtils.equals(paystate, PAY_STATE_PURCHASED) || TextUtils.equals(paystate, PAY_STATE_SETTLE)) {// 已购买或结算状态
                    notifyPurchaseStatus(paystate, payStatusTitle);
                } else if (TextUtils.equals(paystate, GoodsPurchaseController.PAY_STATE_UNPAID)) {
                    if (null != purchaseCallback) {
                        purchaseCallback.onRefreshCart();
                    }
                }
                showAlerts(paystate);
            }
        } else if (requestModel instanceof PaySuceessReqModel) {
            courseProductResp = (CourseProductRespModel) responseModel;
            if (null == courseProductResp) {
                return;
            }
            // An empty list only broadcasts the course-list change. Otherwise the first item
            // becomes the current course, and its ids replace the ones from init, so later
            // requests and intents use the server's values.
            if (courseProductResp.getList().isEmpty()) {
                context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
            } else {
                courseProductItem = courseProductResp.getList().get(0);
                parents = courseProductItem.getParents();
                itemId = courseProductItem.getItemId();
                region = courseProductItem.getRegion();
                verifyEducationOrBind();
            }
        } else if (requestModel instanceof GoodsAddStudyReqModel) {
            ToastUtils.showToast(context, "已加入学习中心", Toast.LENGTH_SHORT);
            if (purchaseCallback != null)
                purchaseCallback.onStudyAdded("课程学习");
        } else if (requestModel instanceof CheckAFPReqModel) {
            // AFP state "0", and any state other than "1" or "2", continue straight to
            // continueAfterRefund. States "1" and "2" first show the server's tip.
            final CheckAFPRespModel resp = (CheckAFPRespModel) responseModel;
            if (TextUtils.equals(resp.getState(), "0"))
                continueAfterRefund();
            else if (TextUtils.equals(resp.getState(), "1") || TextUtils.equals(resp.getState(), "2")) {
                final NoticePopup afpDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
                afpDialog.setMessage(resp.getTipContent());
                afpDialog.setButtonTexts("购买课程", "我已学习AFP");
                afpDialog.setNoticeListener(new NoticeListener() {

                    @Override
                    public void onNoticeBtnClick(int index, boolean firstButtonClick) {
                        // The first button leaves the course flow: state "1" opens the AFP goods
                        // page for the returned goods id, and state "2" opens the pending order
                        // for the returned order id. The second button continues as if the check
                        // had passed.
                        if (firstButtonClick) {
                            if (TextUtils.equals(resp.getState(), "1")) {// 跳转到AFP商品
                                Intent intent = new Intent(context, CFPGoodsDetailActivity.class);
                                intent.putExtra(context.getString(R.string.itemId), resp.getGoodsId());
                                TopActivityHolder.getInstance().getActivity().startActivity(intent);
                            } else if (TextUtils.equals(resp.getState(), "2")) {// 跳转到待付款界面
                                FillOrderIntentReqModel reqModel = new FillOrderIntentReqModel();
                                reqModel.orderId = resp.getOrderId();
                                reqModel.intentPath = "1";
                                RecommendUiUtils.startFillOrder(context, reqModel, "1");
                            }
                        } else {
                            continueAfterRefund();
                        }
                    }
                });
                afpDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                continueAfterRefund();
            }
        }
    }

    @Override
    public void onBeginNotice(CourseRefundRespModel model) {
        // The stored model later decides the mailing step and goes into the course intent. Only
        // the second button acts: it starts completeInfo with index 5, whose result broadcast
        // returns to payReceiver's first branch.
        this.refundModel = model;
        beginStudyDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        beginStudyDialog.setMessage(refundModel.getBeginMsg());
        beginStudyDialog.setButtonTexts("暂不学习", "开始学习");
        beginStudyDialog.setNoticeListener(new NoticeListener() {

            @Override
            public void onNoticeBtnClick(int index, boolean firstButtonClick) {
                if (!firstButtonClick)
                    UserInfoManager.getInstance(context).completeInfo(parents, itemId, region, 5, "1", TopActivityHolder.getInstance().getActivity().getWindow().getDecorView());
            }
        });
        beginStudyDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel model) {
    }

    /**
     * Acts only on the combinations tested below; any other mix of sourceType, btnPayStatus and
     * payStatus does nothing. On the cart path, button state "1" reports payStatus "1" or "2" to
     * the callback. Button state "2" reports "5", or opens the cart screen for "2".
     */
    private void handlePayStatus(String paystate, String payStatusTitle) {
        if (TextUtils.equals(sourceType, "0")) {// 加入购物车
            if (TextUtils.equals(btnPayStatus, PAY_STATE_UNPAID)) {// 未购买
                if (TextUtils.equals(paystate, PAY_STATE_UNPAID) || TextUtils.equals(paystate, PAY_STATE_ADD_TO_CART)) {// 未购买或已在购物车
                    notifyPurchaseStatus(paystate, payStatusTitle);
                }
            } else if (TextUtils.equals(btnPayStatus, PAY_STATE_ADD_TO_CART)) {// 加入购物车
                if (TextUtils.equals(paystate, PAY_STATE_ADDED)) {// 成功加入购物车
                    notifyPurchaseStatus(paystate, payStatusTitle);
                } else if (TextUtils.equals(paystate, PAY_STATE_ADD_TO_CART)) {
                    TopActivityHolder.getInstance().getActivity().startActivity(new Intent(context, ShoppingCartAty.class));
                }
            }
        } else {
            // Buy-now path. For example, buyNow sets sourceType "1" and btnPayStatus "1", so a
            // reply with status "1" and payStatus "2" reaches goToFillOrder. Button state "3"
            // reacts only to payStatus "3", and state "4" reacts to "1", "5", "3" or "4".
            if (TextUtils.equals(btnPayStatus, PAY_STATE_UNPAID)) {
                if (TextUtils.equals(paystate, PAY_STATE_UNPAID) || TextUtils.equals(paystate, PAY_STATE_ADD_TO_CART)) {
                    goToFillOrder();
                }
            } else if (TextUtils.equals(btnPayStatus, PAY_STATE_SETTLE)) {// 结算
                if (TextUtils.equals(paystate, PAY_STATE_SETTLE)) {
                    if (null != purchaseCallback) {
                        // Both a callback and an order id are required; otherwise this reply opens
                        // nothing, since goToFillOrder would instead build a new quick-buy order.
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }
                        LogUtils.info("gooddealUtil", "去结算");
                        goToFillOrder();
                    }
                }
            } else if (TextUtils.equals(btnPayStatus, PAY_STATE_PURCHASED)) {// 已购买
                if (TextUtils.equals(paystate, PAY_STATE_UNPAID) || TextUtils.equals(paystate, PAY_STATE_ADDED)) {
                    goToFillOrder();
                } else if (TextUtils.equals(paystate, PAY_STATE_SETTLE)) {
                    if (null != purchaseCallback) {
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }
                        LogUtils.info("gooddealUtil", "去结算");
                        goToFillOrder();

                    }
                } else if (TextUtils.equals(paystate, PAY_STATE_PURCHASED)) {
                    // Only a "4" reply during a "4" button state continues to the post-purchase
                    // steps.
                    verifyEducationOrBind();
                }
            }
        }
    }

	/**
	 * When isSpecialType holds and the stored id-card flag is "0", the identity dialog is shown
	 * first. Every other case goes straight to bindRegisterNotice.
	 */
	private void verifyEducationOrBind() {
		if (ChoiceTypeUtil.isSpecialType(parents) && TextUtils.equals(SharedSettings.getIdcardExist(context), "0")) {
		    showEducationVerifyDialog();
		} else {
		    bindRegisterNotice();
		}
	}

    /**
     * Both texts are formatted with the stored credit name. The first button records the "later"
     * event and continues with bindRegisterNotice. The second records "confirm" and opens the
     * identification screen with key_intentfrom 1, whose success broadcast brings the flow back to
     * bindRegisterNotice through payReceiver.
     */
    private void showEducationVerifyDialog() {
        final NoticePopup dialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_notice_continuingeducation, null, false);
        TextView tv = (TextView) contentView.findViewById(R.id.tv_education_restriction);
        TextView verificationText = (TextView) contentView.findViewById(R.id.tv_education_one);
        tv.setText(String.format(context.getString(R.string.continuingeducation_restriction), SharedSettings.getCreditName(context)));
        verificationText.setText(String.format(context.getString(R.string.continuingeducation_verification), SharedSettings.getCreditName(context)));
        dialog.setFocusable(true);
        dialog.setTouchOutsideBlocked(true);
        dialog.setCustomView(contentView);
        dialog.setTitle("温馨提示");
        dialog.setButtonTexts(context.getString(R.string.continuingeducation_verify), context.getString(R.string.cancellation));
        dialog.setNoticeListener(new NoticeListener() {

            @Override
            public void onNoticeBtnClick(int index, boolean firstButtonClick) {
                if (firstButtonClick) {
                    AppActionManager.recordEventStatistics(context, null, "click_continuingEducationVerify_later");
                    bindRegisterNotice();
                } else {
                    AppActionManager.recordEventStatistics(context, null, "click_continuingEducationVerify_confirm");
                    TopActivityHolder.getInstance().getActivity()
                            .startActivity(new Intent(context, AccountIdentificationAty.class).putExtra("key_intentfrom", 1));
                }
            }
        });
        dialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * With no callback nothing is reported, and paystate must not be null since equals is called
     * on it. For "3", an empty orderId returns before any callback, including onPurchaseStatus.
     * Every other path ends with onPurchaseStatus carrying the raw state and title.
     */
    private void notifyPurchaseStatus(String paystate, String payStatusTitle) {
        if (null == purchaseCallback) {
            return;
        }
        LogUtils.info("gooddealUtil", paystate);
        if (paystate.equals(PAY_STATE_SETTLE)) {// 结算
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            LogUtils.info("gooddealUtil", "去结算");

            purchaseCallback.onSettle(orderId);

        } else if (paystate.equals(PAY_STATE_ADD_TO_CART)) {
            // For example, a "2" reply on the buy-now path calls onQuickBuy and then
            // onPurchaseStatus("2", title); on any other sourceType it calls onAlreadyInCart
            // instead.
            if (TextUtils.equals(sourceType, FLAG_TRUE)) {// 立即购买
                LogUtils.info("gooddealUtil", "购物车中已存在快速购买商品");
                purchaseCallback.onQuickBuy();
            } else {
                LogUtils.info("gooddealUtil", "购物车中已存在");
                purchaseCallback.onAlreadyInCart();
            }
        } else if (paystate.equals(PAY_STATE_PURCHASED)) {
            LogUtils.info("gooddealUtil", "已购买");
            purchaseCallback.onPurchased();
        } else if (paystate.equals(PAY_STATE_ADDED)) {
            LogUtils.info("gooddealUtil", "加入购物车成功");
            purchaseCallback.onAddedToCart();
        } else {
            // Any unlisted state, such as "1" or "6", falls back to the path: onBuyNow when
            // sourceType is "1", otherwise onAddedToCart.
            if (TextUtils.equals(sourceType, FLAG_TRUE)) {
                LogUtils.info("gooddealUtil", "立即购买");
                purchaseCallback.onBuyNow();
            } else {
                LogUtils.info("gooddealUtil", "加入购物车");
                purchaseCallback.onAddedToCart();
            }
        }
        purchaseCallback.onPurchaseStatus(paystate, payStatusTitle);
    }

    /**
     * 检查是否需要邮寄教材，然后进入上课
     */
    private void continueAfterRefund() {
        // Requires a course item. The mailing dialog appears only when the last refund model's
        // needMail is "1", so with no refund model yet the course opens directly.
        if (courseProductItem == null) {
            return;
        }
        if (refundModel != null && TextUtils.equals(refundModel.getNeedMail(), "1")) {// 需要邮寄教材
            showMailingBookDialog();
        } else {
            openCourse();
        }
    }

    /**
     * openCourse:(进入上课流程)
     */
    private void openCourse() {
        // Needs an attached activity, and a recommend item with an id takes precedence. Otherwise
        // a mediaType of "5" opens the live screen, an item where isType20 holds opens the tutor
        // details, and an empty structure stops here. Everything else opens ChoiceFragmentAty with
        // the course item's fields.
        if (activity == null) {
            return;
        }
        if (recommendItem != null && !TextUtils.isEmpty(recommendItem.getItemId())) {
            openRecommendItem();
            return;
        }
        if (TextUtils.equals(courseProductItem.getMediaType(), "5")) {// 上课
            Intent intent = new Intent(TopActivityHolder.getInstance().getActivity(), NewLiveAty.class);
            intent.putExtra(context.getString(R.string.parents), parents);
            intent.putExtra(context.getString(R.string.itemId), itemId);
            intent.putExtra(context.getString(R.string.itemName), courseProductItem.getTitle());
            intent.putExtra(context.getString(R.string.shareUrl), courseProductItem.getShareUrl());
            TopActivityHolder.getInstance().getActivity().startActivity(intent);
            // The same broadcast with module 3 is sent when the pay-success reply has no items and
            // when a course opens from PaySuccessAty.
            context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
        } else {
            if (ChoiceTypeUtil.isType20(courseProductItem.getParents())) {// 理财顾问
                Intent intent = new Intent(TopActivityHolder.getInstance().getActivity(), TestTutorDetailsAty.class);
                intent.putExtra(context.getString(R.string.itemId), courseProductItem.getItemId());
                TopActivityHolder.getInstance().getActivity().startActivity(intent);
                return;
            }
            if (TextUtils.isEmpty(courseProductItem.getStructure())) {
                return;
            }
            Intent intent = new Intent(context, ChoiceFragmentAty.class);
            intent.putExtra(context.getString(R.string.parents), courseProductItem.getParents());
            intent.putExtra(context.getString(R.string.itemId), courseProductItem.getItemId());
            intent.putExtra(context.getString(R.string.itemType), courseProductItem.getItemType());
            intent.putExtra(context.getString(R.string.structure), courseProductItem.getStructure());
            intent.putExtra(context.getString(R.string.homeworkUrl), courseProductItem.getHomeworkUrl());
            intent.putExtra(context.getString(R.string.itemName), courseProductItem.getTitle());
            intent.putExtra(context.getString(R.string.seriesCourseType), courseProductItem.getSeriesCourseType());
            intent.putExtra(context.getString(R.string.imgUrl), courseProductItem.getImgUrl());
            intent.putExtra(context.getString(R.string.mediaType), courseProductItem.getMediaType());
            intent.putExtra(context.getString(R.string.region), courseProductItem.getRegion());
            intent.putExtra(context.getString(R.string.key), courseProductItem.getDeleteKey());
            intent.putExtra(context.getString(R.string.shareUrl), courseProductItem.getShareUrl());
            intent.putExtra(context.getString(R.string.hasGrad), courseProductItem.getHasRegisterGrade());
            intent.putExtra(context.getString(R.string.teachingType), courseProductItem.getTeachingType());
            intent.putExtra(context.getString(R.string.courseDetailInfo), refundModel);
            intent.putExtra(context.getString(R.string.isRequired), courseProductItem.getIsRequired());
            intent.putExtra(context.getString(R.string.credit), courseProductItem.getCredit());
            intent.putExtra(context.getString(R.string.requiredYear), courseProductItem.getRequiredYear());
            intent.putExtra(context.getString(R.string.requiredMsg), courseProductItem.getRequiredMsg());
            intent.putExtra(context.getString(R.string.pdfUrl), courseProductItem.getPdfUrl());
            intent.putExtra(context.getString(R.string.pdfMD5Digest), courseProductItem.getPdfMD5Digest());
            intent.putExtra(context.getString(R.string.pdfLength), courseProductItem.getPdfLength());
            TopActivityHolder.getInstance().getActivity().startActivity(intent);
            if (activity instanceof PaySuccessAty) {
                context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                TopActivityHolder.getInstance().getActivity().finish();// 进入上课界面，销毁支付成功界面
            }
        }
    }

    /**
     * handleItemPurchased:(处理已购买商品)
     */
    private void handleItemPurchased() {
        // Sets the post-purchase state, then needs recommendItem with non-empty parents. Both
        // outcomes of isSecondSubtype call bindRegisterNotice, so only the empty-parents check
        // changes the result.
        btnPayStatus = PAY_STATE_PURCHASED;
        String parent = recommendItem.getParents();
        if (TextUtils.isEmpty(parent))
            return;
        if (ChoiceTypeUtil.isSecondSubtype(parent)) {// 调用补全信息
            bindRegisterNotice();
        } else {
            bindRegisterNotice();
        }
    }

    /**
     * goToFillOrder:(跳转填写订单)
     */
    private void goToFillOrder() {
        // With an order id, the existing order is opened with intentPath "1" and classId. Without
        // one, a single-item list is built from itemId and parents and flagged as quick buy, so
        // the fill-order screen starts a new order for just this item.
        if (!CommonUtils.isEmptyString(orderId)) {// 已生成订单号
            FillOrderIntentReqModel reqModel = new FillOrderIntentReqModel();
            reqModel.orderId = orderId;
            reqModel.intentPath = "1";
            reqModel.classId = classId;
            RecommendUiUtils.startFillOrder(context, reqModel, "1");
        } else {
            List<FillOrderItemReqModel> list = new ArrayList<FillOrderItemReqModel>();
            FillOrderItemReqModel reqModel = new FillOrderItemReqModel();// 商品实体
            reqModel.itemId = itemId;
            reqModel.parents = parents;
            list.add(reqModel);
            FillOrderIntentReqModel fillModel = new FillOrderIntentReqModel();
            fillModel.payList = list;
            fillModel.classId = classId;
            fillModel.isQuickBuy = FLAG_TRUE;
            RecommendUiUtils.startFillOrder(TopActivityHolder.getInstance().getActivity(), fillModel, "1");
        }
    }

    /**
     * showLoginConflictDialog:(弹出登录账号冲突弹框)
     */

    private void showLoginConflictDialog() {
        // One-button dialog. Its click logs out and broadcasts the finish action only while a
        // "uids" value is stored, so a click after logout does nothing.
        final NoticePopup dialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        dialog.setMessage("您的账号已在其他设备登录，请重新登录后使用");
        dialog.setButtonTexts("确定", "");
        dialog.setNoticeListener(new NoticeListener() {

            @Override
            public void onNoticeBtnClick(int index, boolean firstButtonClick) {
                if (!TextUtils.isEmpty(SharedSettings.getStoredString(context, "uids"))) {// 当前状态处于登录状态
                    AppActionManager.getInstance(context).logout(context);// 退出登录
                    context.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW"));
                }
            }
        });
        // NoticePopup.sShowing is static and shared by all popups; setting it before the show
        // keeps a second conflict reply from queuing another dialog. new Handler() binds to the
        // calling thread's Looper, and post defers the show to a later turn of that loop.
        if (!dialog.isShowing() && !NoticePopup.sShowing) {
            NoticePopup.sShowing = true;
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    dialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    /**
     * showAlertAt:(依次显示提示弹框)
     */

    private void showAlertAt(final int index, final String payStatus) {
        // Returns once the index passes the end of the list. alertBtn holds "title=code" pairs
        // joined by "@_@": "取消=1@_@去结算=8" gives a first button 取消 with code 1 and a second button
        // 去结算 with code 8. A single "去结算=8" sets only the second button. Codes must parse as
        // integers when clicked.
        if (index >= alerts.size())
            return;
        final CheckAlertsRespModel alert = alerts.get(index);
        String[] alertBtn = null;
        // Cleared for each alert, so codes from the previous alert never apply to one that defines
        // fewer buttons.
        alertBtnOne = alertTitleOne = alertBtnTwo = alertBtnTwoText = null;
        alertDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        alertDialog.getContentContainer().setPadding((int) context.getResources().getDimension(R.dimen.cfb_full_padding), 0, (int) context.getResources().getDimension(R.dimen.cfb_full_padding), 0);
        if (!TextUtils.isEmpty(alert.alertBtn)) {
            if (alert.alertBtn.contains("@_@")) {
                alertBtn = alert.alertBtn.split("@_@");
                alertBtnOne = alertBtn[0].split("=")[1];
                alertBtnTwo = alertBtn[1].split("=")[1];
                alertTitleOne = alertBtn[0].split("=")[0];
                alertBtnTwoText = alertBtn[1].split("=")[0];
                alertDialog.setButtonTexts(alertTitleOne, alertBtnTwoText);
            } else {// 只有一个按钮的情况
                alertBtnTwo = alert.alertBtn.split("=")[1];
                alertBtnTwoText = alert.alertBtn.split("=")[0];
                alertDialog.setButtonTexts("", alertBtnTwoText);
            }
        }
        // Content containing "html" is rendered through Html.fromHtml in a custom view; other
        // content is shown as plain text. A showAlertX of "1" adds a close icon.
        if (alert.alertContent.contains("html")) {// 内容包含html标签时解析显示
            View contentView = LayoutInflater.from(TopActivityHolder.getInstance().getActivity()).inflate(R.layout.view_simple_message, null);
            TextView textView = (TextView) contentView.findViewById(R.id.tv_simple_message);
            textView.setText(Html.fromHtml(alert.alertContent));
            alertDialog.setCustomView(contentView);
        } else {
            alertDialog.setMessage(alert.alertContent);
        }
        alertDialog.setTitle(alert.alertTitle, 17f);
        if (TextUtils.equals("1", alert.showAlertX)) {
            alertDialog.showCloseIcon();
        }
        alertDialog.setNoticeListener(new NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean firstButtonClick) {
                // The code comes from the pressed button's half of alertBtn. Codes 0 and 1 end the
                // click here, so handleAlertAction only ever sees codes 2 and above. A button the
                // alert does not define (the layout's own 取消 and 确定 when alertBtn is empty)
                // counts as code 1.
                int status;
                if (firstButtonClick) // 触发第一个按钮
                    status = TextUtils.isEmpty(alertBtnOne) ? 1 : Integer.parseInt(alertBtnOne);
                else
                    status = TextUtils.isEmpty(alertBtnTwo) ? 1 : Integer.parseInt(alertBtnTwo);
                if (status == 0 || status == 1)
                    return;
                // Only the last alert's code runs an action. On earlier alerts, any code of 2 or
                // more closes the popup and shows the next one after 100 ms. With three alerts,
                // for example, code 8 on the first two advances, and code 8 on the third calls
                // goToFillOrder.
                if (index == alerts.size() - 1)
                    handleAlertAction(alertDialog, status, payStatus, alert);
                else {
                    alertDialog.closePopup();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // ++alertIndex equals index + 1, because showAlerts reset it to 0 and
                            // each step advances by one.
                            showAlertAt(++alertIndex, payStatus);
                        }
                    }, 100);
                }
            }
        });
        alertDialog.setFocusable(true);
        alertDialog.setTouchOutsideBlocked(true);
        if (null != alertDialog && !alertDialog.isShowing()) {
            alertDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Parsed button titles and codes of the alert on screen. The click listener reads these fields
     * at click time, not at creation.
     */
    String alertBtnOne, alertTitleOne, alertBtnTwo, alertBtnTwoText;
    private NoticePopup alertDialog;

    /**
     * handleAlertAction:(处理alert点击事件)
     */

    private void handleAlertAction(final NoticePopup dialog, int status, final String payStatus, CheckAlertsRespModel alert) {
        // Code 2 resends GoodsBuy with isOnlyAdd "1". Codes 3, 5 and 7 open the order list at
        // pages 2, 1 and 3 in a new task. Code 4 marks the round as purchased and requests pay
        // success, entering the post-purchase chain. Code 6 resends on the cart path and opens
        // fill order on others, code 8 opens fill order, and code 9 opens the alert's detail URL.
        // Other codes do nothing.
        switch (status) {
            case 1:
                dialog.dismiss();
                break;
            case 2:
                requestGoodsBuy(FLAG_TRUE);
                break;
            case 3:
                TopActivityHolder.getInstance().getActivity().startActivity(new Intent(context, ShoppingOrderAty.class).putExtra("pageIndex", 2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 4:
                btnPayStatus = PAY_STATE_PURCHASED;// 修改成已购买
                submitPaySuccess();
                break;
            case 5:
                TopActivityHolder.getInstance().getActivity().startActivity(new Intent(context, ShoppingOrderAty.class).putExtra("pageIndex", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 6:
                if (TextUtils.equals(sourceType, "0")) {
                    requestGoodsBuy(FLAG_TRUE);
                } else {
                    goToFillOrder();
                }
                break;
            case 7:
                TopActivityHolder.getInstance().getActivity().startActivity(new Intent(context, ShoppingOrderAty.class).putExtra("pageIndex", 3).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 8:
                goToFillOrder();// 直达结算
                break;
            case 9:
                // Same precondition as in onBuyButtonClick: the top activity must be a
                // BaseFragmentAty.
                RecommendUiUtils.setPositionTag(null, ((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_判断购买后的通用弹窗");// action上报
                RecommendUiUtils.openWebView(context, alert.toDeatailUrl, "");
                break;
        }
    }

    /**
     * Opens a recommend item as openCourse does for a course item. The live branch passes the raw
     * ids. The other branch keeps the raw ids as mainParents and mainItemId and, unless isType6
     * holds, passes the ids split by splitExtraType, with the type flag as itemType; structure is
     * fixed at "3_1".
     */
    private void openRecommendItem() {
        if (TextUtils.equals(recommendItem.getMediaType(), "5")) {// 上课
            Intent intent = new Intent(context, NewLiveAty.class);
            intent.putExtra(context.getString(R.string.parents), recommendItem.getParents());
            intent.putExtra(context.getString(R.string.itemId), recommendItem.getItemId());
            intent.putExtra(context.getString(R.string.itemName), recommendItem.getTitle());
            intent.putExtra(context.getString(R.string.shareUrl), recommendItem.getShareUrl());
            TopActivityHolder.getInstance().getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(context, ChoiceFragmentAty.class);
            String parents = recommendItem.getParents();
            String itemType = recommendItem.getItemType();
            String itemId = recommendItem.getItemId();
            // The isTest extra is added only when OfflineVideoCache reports a failure for these
            // raw ids.
            if (OfflineVideoCache.isModelFailed(parents, itemId)) {
                intent.putExtra(context.getString(R.string.isTest), true);
            }
            intent.putExtra(context.getString(R.string.mainParents), parents);
            intent.putExtra(context.getString(R.string.mainItemId), itemId);
            if (!ChoiceTypeUtil.isType6(parents)) {
                String[] resultExtraType = ChoiceTypeUtil.splitExtraType(parents, ChoiceTypeUtil.getTypeFlag(parents), itemId);
                parents = resultExtraType[0];
                itemId = resultExtraType[1];
                itemType = ChoiceTypeUtil.getTypeFlag(recommendItem.getParents());
            }
            intent.putExtra(context.getString(R.string.parents), parents);
            intent.putExtra(context.getString(R.string.itemId), itemId);
            intent.putExtra(context.getString(R.string.itemType), itemType);
            intent.putExtra(context.getString(R.string.structure), "3_1");
            intent.putExtra(context.getString(R.string.itemName), recommendItem.getTitle());
            intent.putExtra(context.getString(R.string.imgUrl), recommendItem.getBigImgUrl());
            intent.putExtra(context.getString(R.string.mediaType), recommendItem.getMediaType());
            // Items where isSpecialType holds use detailUrl as the homework URL, while others use
            // homeworkUrl. serialTag is added only when it is non-empty.
            if (ChoiceTypeUtil.isSpecialType(recommendItem.getParents())) {
                intent.putExtra(context.getString(R.string.homeworkUrl), recommendItem.getDetailUrl());
            } else {
                intent.putExtra(context.getString(R.string.homeworkUrl), recommendItem.homeworkUrl);
            }
            if (recommendItem.getSerialTag() != null && recommendItem.getSerialTag().length() > 0)
                intent.putExtra(context.getString(R.string.serialTag), recommendItem.getSerialTag());
            intent.putExtra(context.getString(R.string.pdfUrl), recommendItem.pdfUrl);
            intent.putExtra(context.getString(R.string.pdfMD5Digest), recommendItem.pdfMD5Digest);
            intent.putExtra(context.getString(R.string.pdfLength), recommendItem.pdfLength);
            intent.putExtra(context.getString(R.string.shareUrl), recommendItem.getShareUrl());
            intent.putExtra(context.getString(R.string.region), recommendItem.getRegion());
            intent.putExtra(context.getString(R.string.isRequired), recommendItem.isRequired);
            intent.putExtra(context.getString(R.string.key), recommendItem.deleteKey);
            intent.putExtra(context.getString(R.string.courseDetailInfo), refundModel);
            TopActivityHolder.getInstance().getActivity().startActivity(intent);
        }
    }

    /**
     * isOnlyAdd is "0" from the cart button, "2" from buy now, and "1" from alert codes 2 and 6.
     * The request carries the current btnPayStatus and orderId, so callers set those first; the
     * reply returns through onResponseSucceed.
     */
    private void requestGoodsBuy(String isOnlyAdd) {
        GoodsBuyReqModel reqModel = new GoodsBuyReqModel();
        reqModel.itemId = itemId;
        reqModel.parents = parents;
        reqModel.region = region;
        reqModel.isOnlyAdd = isOnlyAdd;
        reqModel.setFromCI(fromCI ? 2 : 1);// 2：从理财顾问进入
        reqModel.btnPayStatus = btnPayStatus;// 所处的状态（加入购物车或立即购买或没有任何操作）
        reqModel.orderId = orderId;
        reqModel.classId = classId;
        sendRequest(RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.GoodsBuy), reqModel), ResponseHolder.create(GoodsBuyRespModel.class, null));
    }

    /**
     * The reply is matched by GoodsAddStudyReqModel in onResponseSucceed, which shows a toast and
     * calls onStudyAdded.
     */
    private void requestAddStudy() {
        GoodsAddStudyReqModel reqModel = new GoodsAddStudyReqModel();
        reqModel.goodsId = itemId;
        reqModel.parents = parents;
        reqModel.region = region;
        sendRequest(RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.goodsAddStudy), reqModel), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Takes the course item's id rather than itemId. The reply's state decides whether the AFP tip
     * dialog appears.
     */
    private void requestCheckAFP(String courseItemId) {
        CheckAFPReqModel reqModel = new CheckAFPReqModel();
        reqModel.setItemId(courseItemId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + context.getString(R.string.checkAFP), reqModel), ResponseHolder.create(CheckAFPRespModel.class, null));
    }

    /**
     * Stores the model and its order id, which replaces orderId for later GoodsBuy and fill-order
     * steps. The single button asks the helper to start study for that order.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel model) {
        this.refundModel = model;
        orderId = model.getOrderId();
        renewalDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        renewalDialog.setTitle("温馨提示");
        renewalDialog.setMessage(model.getRenewalText());
        renewalDialog.setButtonTexts("", "开始学习");
        renewalDialog.setNoticeListener(new NoticeListener() {

            @Override
            public void onNoticeBtnClick(int index, boolean firstButtonClick) {
                CourseRefundHelper.getInstance(context).requestStartStudy(orderId);
            }
        });
        renewalDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Requires courseProductItem. completeInfo with index 5 makes its result broadcast match
     * payReceiver's first branch, which continues to the AFP check or the mailing step.
     */
    @Override
    public void onRefundAllowed(CourseRefundRespModel model) {
        this.refundModel = model;
        UserInfoManager.getInstance(context).completeInfo(courseProductItem.getParents(), courseProductItem.getItemId(), courseProductItem.getRegion(), 5, "1",
                TopActivityHolder.getInstance().getActivity().getWindow().getDecorView());
    }

    /**
     * Lets the page reload its cart after the helper finishes the refund.
     */
    @Override
    public void onRefundCompleted() {
        if (null != purchaseCallback) {
            purchaseCallback.onRefreshCart();
        }
    }

    /**
     * Must follow a registration on the same receiver; Android throws IllegalArgumentException
     * when unregistering a receiver that is not registered.
     */
    public void unregisterPayReceiver() {
        if (payReceiver != null) {
            context.unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localcacheDb, DBAccessResult accessResult) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localcacheDb, DBAccessResult accessResult) {

    }

    @Override
    public void onPreExecute(long requestId, String msg, RequestModel reqModel) {

    }

    @Override
    public void onPostExecute(long requestId, String msg, RequestModel reqModel, boolean success, boolean declared) {

    }

    /**
     * Sends through MainApplication with this controller as the callback and returns the id it
     * assigns.
     */
    protected long sendRequest(RequestEntry requestEntry, ResponseHolder responseHolder) {
        return MainApplication.sendRequest(this, requestEntry, responseHolder);
    }

    /**
     * Opens the login screen with loginRequestCode when the login flag is off, but returns either
     * way, so callers go on to send their request.
     */
    private void checkLogin() {
        if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {// 当前状态为未登录状态
            AppActionManager.openLogin(context, loginRequestCode);
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        // Status 999999 shows only the conflict dialog; no message or close-all broadcast follows.
        if (accessResult.getStatusCode() == 999999) {// 重复登录
            showLoginConflictDialog();
            return;
        }
        // For network results with non-empty text, only the first line is kept, so "msg\ndetail"
        // becomes "msg". "数据读写异常" is replaced by a network message plus the service phone string,
        // and the text is shown only when the top activity is a BaseFragmentAty. Every network
        // failure, with or without text, then broadcasts the close-all-dialog action.
        if (accessResult instanceof NetAccessResult) { // 网络请求接口返回错误信息处理
            Serializable content = accessResult.getContent();
            if (null != content && content instanceof String) {
                String result = (String) content;
                if (!TextUtils.isEmpty(result)) {
                    int lineNum = result.indexOf("\n");
                    if (lineNum != -1) {
                        result = result.substring(0, lineNum);
                        accessResult.setContent(result);
                    }
                    if (TextUtils.equals(accessResult.getContent().toString(), "数据读写异常"))
                        accessResult.setContent("网络不给力" + context.getString(R.string.service_phone_number));
                    String msg = (String) accessResult.getContent();
                    if (TopActivityHolder.getInstance().getActivity() instanceof BaseFragmentAty) {// 交由BaseFragmentAty处理
                        ((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).handleRemindMsg(msg);
                    }
                }
            }
            context.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_CLOSE_ALL_DIALOG"));
        }
    }

    /**
     * initWithItem:(初始化数据)
     */

    public void initWithItem(String itemId, String parents, String region, String classId, boolean fromCI, String type, String orderId, String pluginMethod) {
        // Sets every field the requests read, including classId, orderId and pluginMethod, then
        // registers payReceiver.
        sourceType = type;
        this.itemId = itemId;
        this.parents = parents;
        this.region = region;
        this.fromCI = fromCI;
        this.classId = classId;
        this.orderId = orderId;
        this.pluginMethod = pluginMethod;
        registerPayReceiver();
    }

    /**
     * Leaves classId, orderId and pluginMethod as the singleton last held them, so a non-empty
     * pluginMethod from an earlier initWithItem still sends clicks to the web view.
     */
    public void initWithCourse(String itemId, String parents, String region, boolean fromCI, String type) { // 初始化一个课程的数据
        sourceType = type;
        this.itemId = itemId;
        this.parents = parents;
        this.region = region;
        this.fromCI = fromCI;
        registerPayReceiver();
    }

    /**
     * Calls come from notifyPurchaseStatus, from GoodsBuy replies (onRefreshCart for state "1"),
     * from onRefundCompleted (onRefreshCart) and from the add-study reply (onStudyAdded with
     * "课程学习").
     */
    public interface GoodsPurchaseCallback {
        public void onSettle(String orderId);

        public void onBuyNow();

        public void onAddedToCart();

        public void onQuickBuy();

        public void onAlreadyInCart();

        public void onRefreshCart();

        public void onPurchased();

        public void onPurchaseStatus(String payState, String payStatusTitle); // 携带回去购买后的payStatus标注的信息

        public void onStudyAdded(String payStatusTitle); // 已加入学习中心
    }

    /**
     * Without a callback, notifyPurchaseStatus reports nothing, and settle replies in
     * handlePayStatus open no fill-order screen.
     */
    public void setPurchaseCallback(GoodsPurchaseCallback callback) {
        this.purchaseCallback = callback;
    }

    /**
     * Builds courseProductItem from the recommend item's fields, with parents and itemId taken
     * from splitExtraType using flag "2". It neither changes itemId, parents or region nor
     * registers payReceiver, so an init method is still needed before requests.
     */
    public void initWithRecommendItem(RecommendListRespModel recommendItem) {
        this.recommendItem = recommendItem;
        courseProductItem = new CourseProductItemRespModel();
        courseProductItem.setItemType(recommendItem.itemType);
        courseProductItem.setDeleteKey(recommendItem.deleteKey);
        courseProductItem.setPdfLength(recommendItem.pdfLength);
        courseProductItem.setTitle(recommendItem.title);
        courseProductItem.setStructure(recommendItem.structure);
        courseProductItem.setImgUrl(recommendItem.bigImgUrl);
        courseProductItem.setPdfUrl(recommendItem.pdfUrl);
        courseProductItem.setRelateProductType(recommendItem.relateProductType);
        courseProductItem.setShareUrl(recommendItem.shareUrl);
        courseProductItem.setRegion(recommendItem.region);
        courseProductItem.setHomeworkUrl(recommendItem.homeworkUrl);
        String[] resultExtraType = ChoiceTypeUtil.splitExtraType(recommendItem.getParents(), "2", recommendItem.getItemId());
        courseProductItem.setItemId(resultExtraType[1]);
        courseProductItem.setParents(resultExtraType[0]);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. It replaces the
     * application context for all later calls and returns this for chaining.
     */
    public GoodsPurchaseController attachContext(Context context2) {
        context = context2;
        activity = (Activity) context2;
        return this;
    }
}
