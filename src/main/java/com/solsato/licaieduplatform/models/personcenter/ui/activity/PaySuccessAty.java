/*
 * Shows the result page after a payment and routes the user on from it. On creation it asks the
 * server for post-payment content through requestPayAfter; the reply fills an optional HTML area
 * and up to three buttons, and a failed reply falls back to two default buttons. Every button tap
 * goes through onButtonAction by type: open orders, start the learning flow, or pick a mailing
 * address. The learning flow fetches the first course of the order, runs an identity check and
 * CourseRefundHelper, and then reaches goToCourse. The shared fields pendingAction, addressFilled,
 * courseItem and paySuccessResp tie together the network callbacks, the broadcast receivers and
 * onActivityResult.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorDetailsAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PayAfterReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PaySuccessItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PaySuccessRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CourseRefundHelper listener so that submitCourseInfo gets its callbacks here. Only
 * onRefundAllowed and onBeginNotice do anything; the other callbacks are empty.
 */
public class PaySuccessAty extends BaseFragmentAty implements CourseRefundHelper.RefundListener {
    @BindView(R.id.contentWebView)
    WebView contentWebView;

    //去购物清单
    @BindView(R.id.toShoppingList)
    TextView toShoppingList;

    //去学习
    @BindView(R.id.toLearn)
    TextView toLearn;

    //填写邮寄地址按钮
    @BindView(R.id.toAddressTv)
    TextView toAddressTv;

    @BindView(R.id.lineView)
    View lineView;
    /**
     * Comes from the "orderId" extra. It is sent with both requests and passed on to the order
     * detail page.
     */
    private String orderId;
    /**
     * The "count" extra, kept as a string. goToCourse stops when it is empty, and the type "1"
     * action parses it to choose order details (exactly 1) or the order list.
     */
    private String itemCount;
    /**
     * Starts as the "region" extra and is overwritten with the first course's region once the
     * course-product reply arrives.
     */
    private String region;
    private String itemId;
    /**
     * courseProductResp, courseItem and parentId stay null until the course-product request
     * succeeds. Methods that read courseItem, such as goToCourse and submitCourseInfo, return
     * early while it is null.
     */
    private CourseProductRespModel courseProductResp;
    private CourseProductItemRespModel courseItem;
    private String parentId;

    /**
     * Stays null until the pay-after request succeeds. Until then, taps on the address button are
     * ignored.
     */
    private PaySuccessRespModel paySuccessResp;
    private String goodsId;
    /**
     * Starts at 0. Actions of type "2" and "3" set it to 1 and type "4" sets it to 2.
     * onActivityResult reads it to decide whether a returned address only relabels the address
     * button (2) or continues to the course (any other value).
     */
    private int pendingAction;
    /**
     * Once true, taps on toAddressTv run extralFinishButton instead of extralButton. Only
     * onActivityResult sets it, after an address is returned in the type "4" flow.
     */
    private boolean addressFilled;
    /**
     * Index 0 drives toShoppingList and index 1 drives toLearn, both in refreshButtons and in
     * onClick. It is filled from origButtons or from the failure fallback.
     */
    private List<PaySuccessItemRespModel> payButtons = new ArrayList<>();

    private void refreshButtons() {
        // Passes each entry's list index as its position. An entry at index 2 or beyond only shows
        // if its type is "1" to "4", because those types pick a fixed view whatever the position.
        for (int i = 0; i < payButtons.size(); i++) {
            PaySuccessItemRespModel model = payButtons.get(i);
            updateButton(model, i);
        }
    }


    /**
     * 由parents首段的类型与itemId拼接
     */
    private String buildItemKey(String parents, String itemId) {
        // Returns an empty string when either input is null. Example: parents "3_12,5_7" with
        // itemId "99" gives first segment "3_12", type "3", result "3_99". goToCourse passes this
        // key as the CpbBasic extra.
        if (parents == null || itemId == null) {
            return "";
        }
        String firstParent = parents.split(",")[0];
        String typeKey = firstParent.split("_")[0];
        return typeKey + "_" + itemId;

    }

    /**
     * 根据订单号请求课程信息
     */
    private void requestCourseProduct() {
        // The loading dialog is hidden for this call. The reply is handled in the
        // CourseProductRespModel branch of onResponseSucceed, which picks the first course and
        // continues the learning flow.
        setHideRequestDialog(true);
        PaySuceessReqModel reqModel = new PaySuceessReqModel();
        reqModel.setOrderId(orderId);
        reqModel.setRegion(region);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.course_product),
                reqModel), ResponseHolder.create(CourseProductRespModel.class, null));
    }

    /**
     * 当支付成功，并且课程的parent都存在的时候跳转到课程学习页面
     */
    private void goToCourse() {
        // Needs both the count extra and a loaded first course; otherwise the screen stays open
        // and nothing is launched.
        if (TextUtils.isEmpty(itemCount)) {
            return;
        }
        if (courseItem == null) {
            return;
        }

        if (TextUtils.equals(courseItem.getMediaType(), "5")) {
            //直播
            Intent intent = new Intent(this, NewLiveAty.class);
            intent.putExtra(getString(R.string.comm_paramsKeyParents), courseItem.getParents());
            intent.putExtra(getString(R.string.comm_paramsKeyItemId), courseItem.getItemId());
            intent.putExtra(getString(R.string.comm_paramsKeyTitle), courseItem.getTitle());
            intent.putExtra(getString(R.string.comm_paramsKeyImgUrl), courseItem.getImgUrl());
            intent.putExtra(getString(R.string.comm_key_course_shareurl), courseItem.getShareUrl());
            startActivity(intent);
            // All three branches end the same way: the two broadcasts, then finish. This page is
            // therefore closed whichever course page is opened.
            sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
            sendBroadcast(new Intent("action_pay_success"));
            finish();
            return;
        }
        // This branch passes only the item id to the target page.
        if (ChoiceTypeUtil.isType20(courseItem.getParents())) {
            //测试辅导
            Intent intent = new Intent(this, TestTutorDetailsAty.class);
            intent.putExtra(getString(R.string.comm_paramsKeyItemId), courseItem.getItemId());
            startActivity(intent);
            sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
            sendBroadcast(new Intent("action_pay_success"));
            finish();
            return;
        }

        Intent intent = new Intent(this, ChoiceFragmentAty.class);
        // parentId holds the same value as courseItem.getParents(), because onResponseSucceed
        // copies it from the same item.
        intent.putExtra(getString(R.string.comm_paramsKeyParents), parentId);
        intent.putExtra(getString(R.string.comm_paramsKeyItemId), courseItem.getItemId());
        intent.putExtra(getString(R.string.comm_paramsKeyItemType), courseItem.getItemType());
        String structure = courseItem.getStructure();
        // The structure is normalised before it is sent. A value equal to structureMap entry "4"
        // or "5" becomes "3_1"; entries "1", "2", "3", "6", "7" and "8" become "2_1,3_1"; anything
        // else is passed unchanged. Example: if structure equals structureMap.get("2"), the target
        // receives "2_1,3_1".
        if (TextUtils.equals(ActionConstants.structureMap.get("4"), structure) ||
                TextUtils.equals(ActionConstants.structureMap.get("5"), structure)) {
            intent.putExtra(getString(R.string.comm_paramsKeyStructure), "3_1");
        } else {
            if (TextUtils.equals(ActionConstants.structureMap.get("1"), structure) ||
                    TextUtils.equals(ActionConstants.structureMap.get("2"), structure) ||
                    TextUtils.equals(ActionConstants.structureMap.get("3"), structure) ||
                    TextUtils.equals(ActionConstants.structureMap.get("6"), structure) ||
                    TextUtils.equals(ActionConstants.structureMap.get("7"), structure) ||
                    TextUtils.equals(ActionConstants.structureMap.get("8"), structure)) {
                intent.putExtra(getString(R.string.comm_paramsKeyStructure), "2_1,3_1");
            } else {
                intent.putExtra(getString(R.string.comm_paramsKeyStructure), structure);
            }
        }
        intent.putExtra(getString(R.string.comm_paramsKeyTitle), courseItem.getTitle());
        intent.putExtra(getString(R.string.comm_paramsKeyHomeworkurl), courseItem.getHomeworkUrl());
        intent.putExtra(getString(R.string.comm_key_course_shareurl), courseItem.getShareUrl());
        intent.putExtra(getString(R.string.comm_paramsKeyImgUrl), courseItem.getImgUrl());
        intent.putExtra(getString(R.string.comm_paramsKeyMediaType), courseItem.getMediaType());
        intent.putExtra(getString(R.string.comm_paramsKeyRegion), region);
        intent.putExtra(getString(R.string.comm_paramsKeyCpbBasic), buildItemKey(parentId, courseItem.getItemId()));
        intent.putExtra(getString(R.string.comm_paramsKeyPdfUrl), courseItem.getPdfUrl());//pdfUrl
        intent.putExtra(getString(R.string.comm_paramsKeyPdfMD5), courseItem.getPdfMD5Digest());//pdfMD5
        intent.putExtra(getString(R.string.comm_paramsKeyPdfSize), courseItem.getPdfLength());//pdfSize
        intent.putExtra(getString(R.string.comm_paramsKeyCredit), courseItem.getCredit());
        // 必修课考期
        intent.putExtra(getString(R.string.comm_bx_course_key), courseItem.getRequiredYear());
        // 必修课需求描述
        intent.putExtra(getString(R.string.comm_bx_course_require_msg), courseItem.getRequiredMsg());
        intent.putExtra(getString(R.string.comm_hasRegisterGrade), courseItem.getHasRegisterGrade());

        //系列课类型
        intent.putExtra(getString(R.string.comm_paramsKeySeriesCourseType), courseItem.getSeriesCourseType());
        // 是否必修课
        if (!CommonUtils.isEmptyString(courseItem.getIsRequired())) {
            intent.putExtra(getString(R.string.comm_isbxCourse), courseItem.getIsRequired());
        }
        startActivity(intent);
        sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
        sendBroadcast(new Intent("action_pay_success"));
        finish();
    }

    @Override
    protected void finishNow(boolean anim) {
        // The anim flag is ignored; the page always closes with a plain finish().
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_paysuccess;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @OnClick({R.id.toShoppingList, R.id.toLearn, R.id.toAddressTv})
    public void onClick(View v) {
        // Bottom buttons map to payButtons index 0 and 1. The address button picks the finish
        // entry once an address has been filled. Taps that arrive before the matching data are
        // ignored.
        switch (v.getId()) {
            case R.id.toAddressTv:
                PaySuccessRespModel resp = paySuccessResp;
                if (resp == null) {
                    return;
                }
                if (addressFilled) {
                    onButtonAction(v, resp.extralFinishButton);
                } else {
                    onButtonAction(v, resp.extralButton);
                }
                break;
            case R.id.toShoppingList:
                if (payButtons == null || payButtons.isEmpty()) {
                    return;
                }
                PaySuccessItemRespModel bottomBtnEntity = payButtons.get(0);
                if (bottomBtnEntity == null) {
                    return;
                }
                onButtonAction(v, bottomBtnEntity);
                break;
            case R.id.toLearn:
                // The size check alone already covers the empty case; index 1 needs at least two
                // entries.
                if (payButtons == null || payButtons.isEmpty() || payButtons.size() <= 1) {
                    return;
                }
                PaySuccessItemRespModel payItem = payButtons.get(1);
                if (payItem == null) {
                    return;
                }
                onButtonAction(v, payItem);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Resets the flow state so that onActivityResult and the address button start from the
        // defaults.
        pendingAction = 0;
        addressFilled = false;
        orderId = getIntent().getStringExtra("orderId");
        itemCount = getIntent().getStringExtra("count");
        region = getIntent().getStringExtra("region");
        goodsId = getIntent().getStringExtra("goodsId");
        txtTitle.setText("支付结果");
        toShoppingList.setText("查看订单");
        AppActionManager.recordEventStatistics(this, null, "318");

        // The pay-after request starts at once. Until it answers, the buttons show the layout
        // defaults plus the "查看订单" label set above.
        requestPayAfter();
        //清除该商品的离线缓存
        OfflineVideoCache.invalidateByGoodsId(goodsId);

        //隐藏去学习
        if (TextUtils.equals(FillOrderAty.isHideLearn, "1")) {
            toLearn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        //更新本地的购物车数量
        if (!FillOrderAty.isRefreshRequired) {
            // The local cart count is only reduced when FillOrderAty.isRefreshRequired is false.
            // Example: a stored "5" with goodsCount 2 becomes 3.
            SharedSettings.setShoppingCarCount(this, Integer.parseInt(SharedSettings.getShoppingCarCount(this))
                    - FillOrderAty.goodsCount);
        }
        // Both receivers are registered here and unregistered in onDestroy, so they only act while
        // this page exists.
        registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"));
        registerReceiver(identificationReceiver, new IntentFilter(AccountIdentificationAty.realSuccessAction));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (completeInfoReceiver != null) {
            unregisterReceiver(completeInfoReceiver);
        }
        if (identificationReceiver != null) {
            unregisterReceiver(identificationReceiver);
        }
    }

    /**
     * Compares the "complete_info_index" extra (default 0) with the current item id read as an
     * int. On a match, AFP/CFP, cross-border or CPB courses with FillOrderAty.needMail "1" get the
     * textbook mailing dialog. All other courses go straight to goToCourse. Broadcasts that arrive
     * before the first course is loaded are dropped.
     */
    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (courseItem == null) {
                return;
            }
            int pullItemId = intent.getIntExtra("complete_info_index", 0);
            int currentId = Integer.valueOf(courseItem.getItemId());
            if (pullItemId == currentId) {
                if ((ChoiceTypeUtil.isAfpOrCfp(parentId) || ChoiceTypeUtil.isCrossBorder(parentId)
                        || ChoiceTypeUtil.isCpb(parentId)) &&
                        TextUtils.equals(FillOrderAty.needMail, "1")) {
                    // The dialog is built and shown 500 ms later on a Handler created on the main
                    // thread, where registered receivers run by default.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //课程含有书面教材，需要用户填写邮寄信息
                            showTextbookMailDialog();
                            if (null != addressDialog && !addressDialog.isShowing())
                                addressDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }, 500);
                } else {
                    goToCourse();
                }
            }
        }
    };

    /**
     * Fires when identity verification succeeds, the path started by the right button of
     * showIdentityDialog. It then completes the info for the first course item.
     */
    private BroadcastReceiver identificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserInfoManager.getInstance(PaySuccessAty.this).completeInfo(courseItem.getParents(), courseItem.getItemId(), courseItem.getRegion(), Integer.valueOf(courseItem.getItemId()), "1", getWindow().getDecorView());
            //埋点
            AppActionManager.recordEventStatistics(context, null, "259");
        }
    };

    /**
     * 实名认证提示弹框
     */
    private void showIdentityDialog() {
        // The left button dismisses and calls completeInfo directly. The right button opens
        // AccountIdentificationAty, whose success broadcast later reaches identificationReceiver.
        // Both texts are formatted with the stored credit name.
        final NoticePopup popup = new NoticePopup(PaySuccessAty.this);
        View customView = LayoutInflater.from(PaySuccessAty.this).inflate(R.layout.info_reminder_dialog, null, false);
        TextView potraitTv = (TextView) customView.findViewById(R.id.potraitTv);
        TextView medalTv = (TextView) customView.findViewById(R.id.medalTv);
        potraitTv.setText(String.format(getString(R.string.realname_success_get_portrait), SharedSettings.getCreditName(this)));
        medalTv.setText(String.format(getString(R.string.realname_success_get_medal), SharedSettings.getCreditName(this)));
        // Because the popup stays open on click, each branch of the listener dismisses it
        // explicitly.
        popup.setKeepOpenOnClick(true);
        popup.setCancelable(true);
        popup.setCustomView(customView);
        popup.setTitle("温馨提示");
        popup.setButtonTexts(getString(R.string.add_now),
                getString(R.string.dqxn_course_filed_confirm));
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isLeft) {
                if (isLeft) {
                    popup.dismiss();
                    UserInfoManager.getInstance(PaySuccessAty.this).completeInfo(courseItem.getParents(), courseItem.getItemId(), courseItem.getRegion(), Integer.valueOf(courseItem.getItemId()), "1", getWindow().getDecorView());
                } else {
                    popup.dismiss();
                    startActivity(new Intent(PaySuccessAty.this, AccountIdentificationAty.class));
                }
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shared by completeInfoReceiver, showTextbookMailDialog and onActivityResult.
     * onActivityResult dismisses it when the address picker returns outside the type "4" flow.
     */
    NoticePopup addressDialog;

    /**
     * 课程含有书面教材，邮寄教材弹框
     */
    private void showTextbookMailDialog() {
        // A new popup replaces the field on every call; it is shown by the caller, not here.
        addressDialog = new NoticePopup(this);
        addressDialog.setTitle("教材邮寄");
        addressDialog.setMessage("您的课程 \"" + courseItem.getTitle() + "\" 包含有书面教材，" +
                "请您选择收货地址，我们将会在三个工作日内给您邮寄。");
        addressDialog.setButtonTexts("稍后再说", "选择邮寄地址");
        addressDialog.setHideServiceLink(true);
        addressDialog.setCancelable(true);
        addressDialog.setKeepOpenOnClick(true);
        addressDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isLeft) {
                // The left button skips mailing and goes to the course. The right button requires
                // the "isLogin" feature flag; otherwise it opens login and leaves the dialog up.
                // With the flag set, it launches the address picker for FillOrderAty.firstItemId
                // with request code 12.
                if (isLeft) {
                    addressDialog.dismiss();
                    goToCourse();
                    //埋点
                    AppActionManager.recordEventStatistics(PaySuccessAty.this, null, "258");
                } else {
                    if (!SharedSettings.isFeatureEnabled(PaySuccessAty.this, "isLogin")) {
                        AppActionManager.openLogin(PaySuccessAty.this);
                        return;
                    }
                    //埋点
                    AppActionManager.recordEventStatistics(PaySuccessAty.this, null, "257");
                    Intent intent = new Intent(PaySuccessAty.this, MailingBaseAddressAty.class);
                    intent.putExtra(getString(R.string.comm_paramsKeyItemId), FillOrderAty.firstItemId);
                    startActivityForResult(intent, 12);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code is 12; the request code is not checked. With
        // pendingAction 2, the address button takes the finish title and later taps use the finish
        // entry. Any other value closes the mailing dialog if shown and continues to the course.
        if (resultCode == 12) {
            if (pendingAction == 2) {
                if (paySuccessResp == null) {
                    return;
                }
                PaySuccessItemRespModel buttonEntity = paySuccessResp.extralFinishButton;
                toAddressTv.setText(buttonEntity.title);
                addressFilled = true;
            } else {
                if (null != addressDialog && addressDialog.isShowing()) {
                    addressDialog.dismiss();
                }
                goToCourse();
            }
        }
    }

    /**
     * 按类型与位置显示对应按钮，position为-1时为额外按钮
     */
    private void updateButton(PaySuccessItemRespModel entity, int position) {
        // Types "0" and "5" place the button by position: 0 is toShoppingList, 1 is toLearn, -1 is
        // toAddressTv. Types "1" and "3" always use toShoppingList, "2" uses toLearn and "4" uses
        // toAddressTv. Unknown types change nothing. Example: the failure fallback puts type "1"
        // at 0 and type "2" at 1.
        if (entity == null) {
            return;
        }
        String type = entity.type;
        String title = entity.title;
        switch (type) {
            case "0":
                if (position == 0) {
                    toShoppingList.setVisibility(View.VISIBLE);
                    toShoppingList.setText(title);
                } else if (position == 1) {
                    toLearn.setVisibility(View.VISIBLE);
                    toLearn.setText(title);
                } else if (position == -1) {
                    toAddressTv.setVisibility(View.VISIBLE);
                    toAddressTv.setText(title);
                }
                break;
            case "1":
            case "3":
                toShoppingList.setVisibility(View.VISIBLE);
                toShoppingList.setText(title);
                break;
            case "2":
                toLearn.setVisibility(View.VISIBLE);
                toLearn.setText(title);
                break;
            case "4":
                toAddressTv.setVisibility(View.VISIBLE);
                toAddressTv.setText(title);
                break;
            case "5":
                if (position == 0) {
                    toShoppingList.setVisibility(View.VISIBLE);
                    toShoppingList.setText(title);
                } else if (position == 1) {
                    toLearn.setVisibility(View.VISIBLE);
                    toLearn.setText(title);
                } else if (position == -1) {
                    toAddressTv.setVisibility(View.VISIBLE);
                    toAddressTv.setText(title);
                }
                break;
            default:
                break;
        }
    }


    private void checkIdentityThenSubmit() {
        // Only the special type, when the stored ID-card flag is "0", shows the identity dialog
        // instead of submitting. Every other case submits at once.
        if (ChoiceTypeUtil.isSpecialType(parentId)) {
            if (TextUtils.equals(SharedSettings.getIdcardExist(this), "0")) {
                showIdentityDialog();
            } else {
                submitCourseInfo();
            }
        } else {
            submitCourseInfo();
        }
    }

    private void submitCourseInfo() {
        if (courseItem == null) {
            return;
        }
        // The section info is built with a fixed "1" and three empty strings.
        CourseDetailInfo courseDetailInfo = CourseRefundHelper.getInstance(this).buildSectionInfo(courseItem.getHasRegisterGrade(), courseItem.getTitle(), courseItem.getImgUrl(), "1", courseItem.getHasFaceTeach(), "", "", "");
        // The listener is set before requestRefund so that the helper's callbacks reach this
        // activity.
        CourseRefundHelper.getInstance(this).setListener(this);
        CourseRefundHelper.getInstance(this).requestRefund(courseItem.getParents(), courseItem.getItemId(), courseItem.getRegion(), courseDetailInfo);
    }

    /**
     * The back key is swallowed. The page is only left through actions or flows that call
     * finish().
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }


    @Override
    public void onFirstExpired(CourseRefundRespModel model) {

    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel model) {

    }


    @Override
    public void onRefundAllowed(CourseRefundRespModel model) {
        // Reached through CourseRefundHelper after submitCourseInfo. It completes the info for the
        // first course, the same call the identity dialog makes.
        UserInfoManager.getInstance(this).completeInfo(courseItem.getParents(), courseItem.getItemId(), courseItem.getRegion(), Integer.valueOf(courseItem.getItemId()), "1", getWindow().getDecorView());
    }

    /**
     * Created on the first onBeginNotice and reused afterwards, so its message comes from the
     * first model only.
     */
    private NoticePopup beginLearnDialog;

    @Override
    public void onBeginNotice(CourseRefundRespModel model) {
        if (beginLearnDialog == null) {
            beginLearnDialog = new NoticePopup(this);
            beginLearnDialog.setMessage(model.getBeginMsg());
            beginLearnDialog.setButtonTexts("暂不学习", "开始学习");
            beginLearnDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean isLeft) {
                    // Only the right button ("开始学习") acts. It uses the parentId, itemId and region
                    // fields copied from the first course.
                    if (!isLeft) {
                        UserInfoManager.getInstance(PaySuccessAty.this).completeInfo(parentId, itemId, region, Integer.valueOf(itemId), "1", btnDelete);
                    }
                }
            });
        }
        beginLearnDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefundCompleted() {

    }

    public void requestPayAfter() {
        // Error toasts are enabled for this request; failures are also handled in
        // onResponseFailed.
        setShowErrorNoticeToast(true);
        PayAfterReqModel reqModel = new PayAfterReqModel();
        // orderNum is left unset when the order id is empty, and the request is sent anyway to
        // webUrl plus path_pay_after.
        if (!TextUtils.isEmpty(orderId)) {
            reqModel.orderNum = orderId;
        }
        RequestParams params = new RequestParams();
        sendRequest(RequestEntry.create(MainApplication.webUrl
                + getString(R.string.path_pay_after), reqModel, params), ResponseHolder.create(PaySuccessRespModel.class, null));
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(requestId, reqModel, result);
        // A failed pay-after request replaces the list with two default buttons of types "1" and
        // "2". The user can then still open orders or start learning.
        if (reqModel instanceof PayAfterReqModel) {
            payButtons.clear();
            payButtons.add(new PaySuccessItemRespModel("查看订单", "1"));
            payButtons.add(new PaySuccessItemRespModel("去学习", "2"));
            refreshButtons();
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel reqModel, ResponseModel respModel, boolean isFromCache) {
        super.onResponseSucceed(requestId, reqModel, respModel, isFromCache);
        if (respModel instanceof CourseProductRespModel) {
            this.courseProductResp = (CourseProductRespModel) respModel;
            //此为取课程单信息详情，下一步（用户去学习）
            if (courseProductResp != null) {
                // An empty course list broadcasts and finishes without opening any course.
                if (courseProductResp.getList().isEmpty()) {
                    //没有课程，则直接返回
                    sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                    finish();
                } else {
                    //取第一门课程信息，用于跳转到不同的页面
                    this.courseItem = courseProductResp.getList().get(0);
                    this.parentId = courseItem.getParents();
                    this.itemId = courseItem.getItemId();
                    this.region = courseItem.getRegion();
                    checkIdentityThenSubmit();
                }
            }
        } else if (respModel instanceof PaySuccessRespModel) {
            this.paySuccessResp = (PaySuccessRespModel) respModel;
            if (paySuccessResp == null) {
                return;
            }
            // The extra message is loaded as HTML with a null base URL, and the WebView is hidden
            // when the message is empty.
            if (!TextUtils.isEmpty(paySuccessResp.extralMsg)) {
                contentWebView.setVisibility(View.VISIBLE);
                contentWebView.loadDataWithBaseURL(null, paySuccessResp.extralMsg, "text/html", "UTF-8", null);
            } else {
                contentWebView.setVisibility(View.GONE);
            }
            PaySuccessItemRespModel extralBtn = paySuccessResp.extralButton;
            if (extralBtn != null) {
                // The extra button goes to the address slot through position -1.
                updateButton(extralBtn, -1);
            }
            payButtons.clear();
            // An empty origButtons list returns here and skips refreshButtons, so the button views
            // keep their earlier state.
            payButtons.addAll(paySuccessResp.origButtons);
            if (payButtons.isEmpty()) {
                return;
            }
        }
        // Also runs for the course-product reply, where it applies the current payButtons again.
        refreshButtons();
    }

    /**
     * 处理按钮事件
     */
    private void onButtonAction(View v, PaySuccessItemRespModel respModel) {
        // Type "1" opens orders and finishes. Type "2" starts the learning flow. Type "3" opens
        // the address picker and then continues to the course. Type "4" opens the picker with the
        // order id and code, and the return only relabels the button. Type "5" opens turnUrl in a
        // web view. Other types do nothing.
        if (respModel == null) {
            return;
        }
        String type = respModel.type;
        switch (type) {
            case "1":
                sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                AppActionManager.recordEventStatistics(this, null, "131");
                // Example: a count of "1" opens OrderDetailsAty; "3" or an empty count opens
                // ShoppingOrderAty at pageIndex 2.
                if (!TextUtils.isEmpty(itemCount) && Integer.parseInt(itemCount) == 1) {
                    //单商品进入订单详情
                    Intent intentOrderDetail = new Intent(this, OrderDetailsAty.class);
                    intentOrderDetail.putExtra("orderId", orderId);
                    intentOrderDetail.putExtra("region", region);
                    startActivity(intentOrderDetail);
                } else {
                    // 跳转到购物订单页
                    startActivity(new Intent(this, ShoppingOrderAty.class).putExtra("pageIndex",
                            2));
                }
                finish();
                break;
            case "2":
                // Set before the request so that a later address result continues to the course
                // instead of relabelling the address button.
                pendingAction = 1;
                requestCourseProduct();
                break;
            case "3":
                if (!SharedSettings.isFeatureEnabled(PaySuccessAty.this, "isLogin")) {
                    AppActionManager.openLogin(PaySuccessAty.this);
                    return;
                }
                pendingAction = 1;
                Intent intent = new Intent(PaySuccessAty.this, MailingBaseAddressAty.class);
                intent.putExtra(getString(R.string.comm_paramsKeyItemId), FillOrderAty.firstItemId);
                startActivityForResult(intent, 12);
                break;
            case "4":
                if (!SharedSettings.isFeatureEnabled(PaySuccessAty.this, "isLogin")) {
                    AppActionManager.openLogin(PaySuccessAty.this);
                    return;
                }
                pendingAction = 2;
                Intent addressIntent = new Intent(PaySuccessAty.this, MailingBaseAddressAty.class);
                addressIntent.putExtra(getString(R.string.comm_paramsKeyItemId), FillOrderAty.firstItemId);
                addressIntent.putExtra(getString(R.string.comm_paramsKeyOrderId), FillOrderAty.orderId);
                // The key "suceess_code" is written as it stands here, and the picker must read
                // the same spelling.
                addressIntent.putExtra("suceess_code", respModel.code);
                startActivityForResult(addressIntent, 12);
                break;
            case "5":
                // The view is tagged with the floating title before the web page opens.
                RecommendUiUtils.setPositionTag(v, getFloatTitle());
                RecommendUiUtils.openWebView(this, respModel.turnUrl, "");
                break;
        }
    }

}
