/*
 * Shows the detail page of one on-site event, identified by the "itemId" intent extra, and walks
 * the user through signing up for it. On creation the activity starts two loads: the event detail
 * and the sign-up status. Each load reads an asset file, then sends a request whose response
 * returns through onResponseSucceed, where the response type picks the handler. The sign-up status
 * drives the bottom bar, whose label text is the state that onClick later reads back, and one
 * status runs a one-second countdown on a worker thread that posts ticks to a main-thread handler.
 * A sign-up click passes through the login check and the real-name check, with broadcasts resuming
 * the flow, and then requests the apply limit, whose answer decides the next screen.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.ResultCallback;
import app.core.crash.LogUtils;
import app.loader.AssetLoader;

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
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AgreementWebAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyActivitiesManagerRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CouponAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticeDialog;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteAcitivitiesApplyLimitRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteAcitivitiesDetailBottomRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteAcitivitiesDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.ActivitiesDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SiteActivitiesDetailAty extends BaseFragmentAty {
    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.aty_activities_detail_tv_title)
    TextView titleTv;
    @BindView(R.id.aty_activities_detail_tv_time)
    TextView timeTv;
    @BindView(R.id.aty_activities_detail_tv_holder_price)
    TextView holderPriceTv;
    @BindView(R.id.aty_activities_detail_tv_location)
    TextView locationTv;
    @BindView(R.id.guest_tv)
    TextView guestTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.time_llyt)
    LinearLayout timeLlyt;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.aty_activities_detail_tv_time_hour_num)
    TextView hourTv;
    @BindView(R.id.aty_activities_detail_tv_time_minute_num)
    TextView minuteTv;
    @BindView(R.id.aty_activities_detail_tv_time_second_num)
    TextView secondTv;
    @BindView(R.id.activities_state_tv)
    TextView activitiesStateTv;
    @BindView(R.id.theme_tv)
    TextView themeTv;
    @BindView(R.id.aty_activities_detail_rlyt_theme)
    RelativeLayout themeRlyt;
    @BindView(R.id.aty_activities_detail_tv_credit_content)
    TextView creditContentTv;
    @BindView(R.id.credit_rlyt)
    RelativeLayout creditRlyt;
    @BindView(R.id.coupon_content_tv)
    TextView couponContentTv;
    @BindView(R.id.coupon_rlyt)
    RelativeLayout couponRlyt;
    @BindView(R.id.aty_activities_detail_tv_notice_content)
    TextView noticeContentTv;
    @BindView(R.id.notice_rlyt)
    RelativeLayout noticeRlyt;
    @BindView(R.id.aty_activities_detail_tv_content)
    TextView contentTv;
    @BindView(R.id.aty_activities_detail_rlyt_content)
    RelativeLayout contentRlyt;
    @BindView(R.id.aty_activities_detail_tv_bottom_left)
    TextView bottomLeftTv;
    @BindView(R.id.aty_activities_detail_tv_bottom_right)
    TextView bottomRightTv;
    @BindView(R.id.aty_activities_detail_img_bottom_right)
    ImageView bottomRightTipImg;
    @BindView(R.id.bottom_right_rlyt)
    RelativeLayout bottomRightRlyt;
    @BindView(R.id.aty_activities_detail_llyt_bottom)
    LinearLayout bottomLlyt;
    @BindView(R.id.aty_activities_detail_empty_view)
    View emptyView;
    /**
     * Replaced by a new dialog each time the real-name or apply-limit dialog is shown.
     */
    private NoticeDialog noticeDialog;
    /**
     * Rebuilt on each coupon or credit click, so dialog content never carries over from an earlier
     * click.
     */
    private ActivitiesDialog.Builder activitiesDialog;
    /**
     * Taken from the launching intent; it is sent with every request and passed on to the info,
     * success and fill-order screens.
     */
    private String itemId;
    /**
     * Filled by bindDetailView from the detail response; the coupon dialog reads it.
     */
    private List<CouponListItemRespModel> couponList;
    /**
     * Starts true and is only ever set to false, when the display reaches zero; after that the
     * handler ignores ticks and every worker loop exits.
     */
    private boolean countingDown = true;
    /**
     * Remaining countdown parts, set by setCountdownFrom and decremented by tickCountdown on the
     * main thread.
     */
    private long days, hours, minutes, seconds;
    /**
     * A Handler created with no Looper binds to the thread that builds the activity, so these
     * messages are handled on the main thread, where the views may be touched. Only what == 1
     * ticks the timer, and only while the countdown runs: the worker posts one more tick after
     * it reached zero.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && countingDown) {
                tickCountdown();
                dayTv.setText(days + "");
                hourTv.setText(hours + "");
                minuteTv.setText(minutes + "");
                secondTv.setText(seconds + "");
                // Each tick updates the four labels before this check, so the final 0/0/0/0 is
                // shown. For example, a start of 0 days, 0 hours, 0 minutes and 4 seconds shows 3,
                // 2, 1 and then 0, and stops on the fourth tick.
                if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
                    countingDown = false;
                    ToastUtils.showToast(SiteActivitiesDetailAty.this, "倒计时结束", Toast.LENGTH_SHORT);
                    // Status "2" relabels the bottom button so that a click takes the login and
                    // real-name path.
                    updateBottomButtons("2");
                }
            }
        }
    };
    /**
     * Null until the detail response arrives; the share click checks for null before reading it.
     */
    SiteAcitivitiesDetailRespModel activityDetail;
    /**
     * Assigned only in updateBottomButtons for status "0".
     */
    private RecommendListRespModel goodsBean;
    /**
     * Holds the last apply-limit response so that goToFillOrder can read its order id.
     */
    private SiteAcitivitiesApplyLimitRespModel applyLimit;

    /**
     * Asks a user without real-name verification to verify first, naming the credit type from
     * settings in the message.
     */
    private void showRealNameDialog() {
        noticeDialog = new NoticeDialog(this);
        String accountType = SharedSettings.getCreditName(this);
        String message = String.format(getString(R.string.realname_notice_message), accountType);
        noticeDialog.setMessage(message);
        noticeDialog.setCancelable(true);
        noticeDialog.setCancelable(true);
        noticeDialog.setButtons("取消", "实名认证");
        noticeDialog.setNoticeListener(new NoticeDialog.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int id, boolean isTopBtn) {
                // Only the button reported as not top opens AccountIdentificationAty. A successful
                // verification later comes back as realSuccessAction through loginReceiver.
                if (!isTopBtn) {
                    Intent intent = new Intent(SiteActivitiesDetailAty.this, AccountIdentificationAty.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shown when the apply-limit response forbids sign-up; the limit text is placed into an
     * HTML-formatted string resource.
     */
    private void showApplyLimitDialog(String applyLimit) {
        noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitle("抱歉");
        String message = String.format(getString(R.string.apply_notice), applyLimit);
        noticeDialog.setMessage(Html.fromHtml(message));
        noticeDialog.setCancelable(true);
        noticeDialog.setCancelable(true);
        // The first label is empty, leaving only the acknowledge button with text.
        noticeDialog.setButtons("", "知道了");
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Only the stored value "0" counts as unverified. Any other value, including a missing one,
     * goes straight on to the apply-limit request.
     */
    private void checkRealNameStatus() {
        String realNameStatus = SharedSettings.getIdcardExist(this);
        if (TextUtils.equals(realNameStatus, "0")) {
            showRealNameDialog();
        } else {
            requestApplyLimit();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up the @BindView ids in the activity's current layout, so binding
        // follows super.onCreate. initView comes after binding because it, and the responses it
        // triggers, write to those views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.act_recommend_site_activities_detail;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Maps the server sign-up status to the bottom bar. onClick tells the states apart by
     * comparing the right button's text with the same string resources, so a label changed here
     * also changes what a click does. A status outside "0" to "4" leaves the bar as it was.
     */
    private void updateBottomButtons(String regStatus) {
        if (TextUtils.equals(regStatus, "0")) {
            bottomLeftTv.setVisibility(View.VISIBLE);
            timeLlyt.setVisibility(View.GONE);
            bottomLeftTv.setText(getString(R.string.coming_registration));
            // If the status arrives before the detail response, activityDetail is still null and
            // the share button stays hidden.
            goodsBean = activityDetail != null ? activityDetail.getGoodsBean() : null;
            // The share label is set only when goodsBean and its item id exist, so a share click
            // can rely on goodsBean being non-null.
            if (goodsBean != null && goodsBean.getItemId() != null) {
                bottomRightTv.setText(getString(R.string.backgroup_share));
                bottomRightRlyt.setVisibility(View.VISIBLE);
                bottomRightTipImg.setVisibility(View.GONE);
                bottomRightRlyt.setBackgroundResource(R.drawable.btn_edit_ok_bg_shape);
            } else {
                bottomRightTv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(regStatus, "1")) {
            bottomRightTv.setVisibility(View.GONE);
            bottomLeftTv.setText(getString(R.string.txt_fill_order_apply_success));
            bottomLeftTv.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(regStatus, "2")) {
            bottomLeftTv.setVisibility(View.GONE);
            bottomRightTv.setText(getString(R.string.signup_nowbegun));
            bottomRightTipImg.setVisibility(View.GONE);
            timeLlyt.setVisibility(View.GONE);
            bottomRightRlyt.setBackgroundResource(R.drawable.btn_edit_cancel_bg_shape);
            bottomRightRlyt.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(regStatus, "3")) {
            bottomLeftTv.setVisibility(View.GONE);
            bottomRightTv.setText(getString(R.string.signup_naw));
            bottomRightTipImg.setVisibility(View.VISIBLE);
            bottomRightTipImg.setImageResource(R.drawable.signup_ic_clock);
            bottomRightRlyt.setBackgroundResource(R.drawable.btn_edit_ok_bg_shape);
            timeLlyt.setVisibility(View.VISIBLE);
            // The start point is 4444 ms before now, so setCountdownFrom computes 0 days, 0 hours,
            // 0 minutes, and 4.444 seconds rounded to 4.
            setCountdownFrom(System.currentTimeMillis() - 4444);
            bottomRightRlyt.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(regStatus, "4")) {
            bottomLeftTv.setVisibility(View.GONE);
            bottomRightTv.setText(getString(R.string.backgroup_over));
            bottomRightTipImg.setVisibility(View.VISIBLE);
            timeLlyt.setVisibility(View.GONE);
            bottomRightTipImg.setImageResource(R.drawable.signup_ic_see);
            bottomRightRlyt.setBackgroundResource(R.drawable.btn_edit_ok_bg_shape);
            bottomRightRlyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a what == 1 message every second for as long as countingDown is true. Because it
     * sleeps before posting, the first tick comes one second after the start. An interruption is
     * only printed, and the loop keeps going.
     */
    private void startCountdownThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (countingDown) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timerHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void initView() {
        txtTitle.setText("活动详情");
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setImageResource(R.drawable.ic_share);
        // Null when the extra is missing; the requests then carry a null item id.
        itemId = getIntent().getStringExtra("itemId");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AccountIdentificationAty.realSuccessAction);
        intentFilter.addAction("login_complete_action_licai");
        // The receiver is registered before any request so that it can resume a sign-up started
        // from this page. onDestroy unregisters it.
        registerReceiver(loginReceiver, intentFilter);
        requestActivityDetail();
        requestApplyBottomInfo();
    }

    /**
     * Splits the milliseconds elapsed since the given time into days, hours, minutes and seconds,
     * then starts a worker thread. Each call starts its own thread.
     */
    private void setCountdownFrom(long from) {
        long periodSecond = (System.currentTimeMillis() - from);
        // A start time in the future leaves the fields unchanged and starts no thread.
        if (periodSecond < 0) {
            return;
        }
        // 1000 * 24 * 60 * 60 is 86,400,000 and fits in an int. The later products use the long
        // fields, so they are computed as long.
        days = periodSecond / (1000 * 24 * 60 * 60);
        hours = (periodSecond - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        minutes = (periodSecond - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000)) / (60 * 1000);
        // Seconds are the remaining milliseconds divided by 1000 and rounded: 4444 gives 4.444 and
        // then 4, while 4500 gives 5.
        float seconds2 = (periodSecond - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) % 60000 / (float) 1000;
        seconds = Math.round(seconds2);
        startCountdownThread();
        LogUtils.error("lld", days + "---" + hours + "-----" + minutes + "------" + seconds);

    }

    /**
     * Subtracts one second and borrows from the larger units. For example, 1 day, 0 hours, 0
     * minutes and 0 seconds becomes 0 days, 23 hours, 59 minutes and 59 seconds.
     */
    private void tickCountdown() {
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
                hours--;
                if (hours < 0) {
                    hours = 23;
                    days--;
                }
            }
        }
    }

    /**
     * Called only right after activityDetail is assigned from a detail response. It fills the
     * header, prices, optional sections and the coupon list from that response.
     */
    private void bindDetailView() {
        // If the first load fails, Glide retries with the URL resolved by RecommendUiUtils.
        Glide.with(this).load(activityDetail.getImgUrl()).apply(HomePageAty.defaultGlideOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, activityDetail.getImgUrl())).apply(HomePageAty.defaultGlideOptions)).into(topImg);
        titleTv.setText(activityDetail.getTitle());
        activityDetail.getTheme();
        String applyPrice = activityDetail.getApplyPrice();//个人申请费用,为空或者0就是免费
        String holderApplyPrice = activityDetail.getHolderApplyPrice();
        timeTv.setText(activityDetail.getTime());
        locationTv.setText(activityDetail.getAddress());
        guestTv.setText(activityDetail.getSpeaker());
        // An empty or "0" personal price is shown as free; any other value is shown as it is.
        if (TextUtils.isEmpty(applyPrice) || TextUtils.equals(applyPrice, "0")) {
            priceTv.setText("免费");
        } else {
            priceTv.setText(applyPrice);
        }
        // The holder price shows only when it differs from the personal price. With "100" and
        // "80", both are shown; when both are null, TextUtils.equals treats them as equal and the
        // holder price is hidden.
        if (TextUtils.equals(applyPrice, holderApplyPrice)) {
            holderPriceTv.setVisibility(View.GONE);
        } else {
            holderPriceTv.setVisibility(View.VISIBLE);
            holderPriceTv.setText(holderApplyPrice);
        }
        // The credit and coupon rows appear only when their flags are exactly "1"; these rows are
        // also the click targets for their explanation dialogs.
        if (TextUtils.equals(activityDetail.getIsViewCredit(), "1")) {
            creditRlyt.setVisibility(View.VISIBLE);
            creditContentTv.setText(activityDetail.getCredit());
        } else {
            creditRlyt.setVisibility(View.GONE);
        }
        if (TextUtils.equals(activityDetail.getIsViewCoupon(), "1")) {
            couponRlyt.setVisibility(View.VISIBLE);
            couponContentTv.setText(activityDetail.getCoupon());
        } else {
            couponRlyt.setVisibility(View.GONE);
        }
        couponList = activityDetail.getCouponList();

        // The notice section is hidden when the notice text is null or empty.
        if (!TextUtils.isEmpty(activityDetail.getApplyNotice())) {
            noticeRlyt.setVisibility(View.VISIBLE);
            noticeContentTv.setText(activityDetail.getApplyNotice());
        } else {
            noticeRlyt.setVisibility(View.GONE);
        }
        contentTv.setText(activityDetail.getActivitiesContent());

    }

    /**
     * Reads the detail asset asynchronously and, once it is parsed, sends the item id to the
     * detail URL. All three requests use the same URL, so only the response class given to
     * ResponseHolder decides which branch of onResponseSucceed handles the answer.
     */
    private void requestActivityDetail() {
        AssetLoader.readAssetAsync(this, "activities_detail.txt", "UTF-8", new ResultCallback<SiteAcitivitiesDetailRespModel>() {
            @Override
            public void onResult(SiteAcitivitiesDetailRespModel result) {
                setShowErrorNoticeToast(true);
                MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
                reqModel.setItemId(itemId);
                RequestEntry requestFactory = RequestEntry.create(MainApplication.baseUrl + getString(R.string.site_activities_detail), reqModel);
                ResponseHolder responseFactory = ResponseHolder.create(SiteAcitivitiesDetailRespModel.class, null, new NetAccessResult<>(1, result));
                sendRequest(requestFactory, responseFactory);
            }
        });
    }

    /**
     * Reached from checkRealNameStatus and from the real-name success broadcast. Its response
     * decides whether and where the user goes next.
     */
    private void requestApplyLimit() {
        AssetLoader.readAssetAsync(this, "activities_limit.txt", "UTF-8", new ResultCallback<SiteAcitivitiesApplyLimitRespModel>() {
            @Override
            public void onResult(SiteAcitivitiesApplyLimitRespModel result) {
                setShowErrorNoticeToast(true);
                MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
                reqModel.setItemId(itemId);
                RequestEntry requestFactory = RequestEntry.create(MainApplication.baseUrl + getString(R.string.site_activities_detail), reqModel);
                ResponseHolder responseFactory = ResponseHolder.create(SiteAcitivitiesApplyLimitRespModel.class, null, new NetAccessResult<>(1, result));
                sendRequest(requestFactory, responseFactory);
            }
        });
    }

    /**
     * Loads the sign-up status that updateBottomButtons turns into the bottom bar.
     */
    private void requestApplyBottomInfo() {
        AssetLoader.readAssetAsync(this, "activities_apply.txt", "UTF-8", new ResultCallback<SiteAcitivitiesDetailBottomRespModel>() {
            @Override
            public void onResult(SiteAcitivitiesDetailBottomRespModel result) {
                setShowErrorNoticeToast(true);
                MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
                reqModel.setItemId(itemId);
                RequestEntry requestFactory = RequestEntry.create(MainApplication.baseUrl + getString(R.string.site_activities_detail), reqModel);
                ResponseHolder responseFactory = ResponseHolder.create(SiteAcitivitiesDetailBottomRespModel.class, null, new NetAccessResult<>(1, result));
                sendRequest(requestFactory, responseFactory);
            }
        });
    }

    @OnClick({R.id.share_btn_ll, R.id.reload_btn, R.id.credit_rlyt, R.id.coupon_rlyt, R.id.bottom_right_rlyt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn_ll:
                // Sharing needs a loaded detail with a non-empty share URL; otherwise the click is
                // ignored.
                if (activityDetail == null || TextUtils.isEmpty(activityDetail.getShareUrl())) {
                    return;
                }
                RecommendUiUtils.setPositionTag(v, getFloatTitle());
                RecommendUiUtils.showSharePopup(this, activityDetail.getTitle(), "", activityDetail.getShareUrl());
                break;
            case R.id.reload_btn:
                // Only the detail is loaded again; the sign-up status is not re-requested.
                requestActivityDetail();
                break;
            case R.id.coupon_rlyt:
                // couponList comes from the detail response. With no coupons, no dialog opens.
                if (couponList.isEmpty() || couponList.size() == 0) {
                    return;
                }
                activitiesDialog = new ActivitiesDialog.Builder(this);
                activitiesDialog.setTitle("优惠券说明");
                activitiesDialog.setContent(getString(R.string.coupon_hint));
                addCouponViews(activitiesDialog.getContentLayout());
                activitiesDialog.create().show();
                break;
            case R.id.credit_rlyt:
                activitiesDialog = new ActivitiesDialog.Builder(this);
                // The title and the HTML body both include the credit name from settings; the body
                // also takes the event's credit and credit-support values.
                activitiesDialog.setTitle("继续教育" + SharedSettings.getCreditName(this) + "说明");
                activitiesDialog.setContent(Html.fromHtml(String.format(getString(R.string.credit_hint), activityDetail.getCredit(),
                        activityDetail.getCreditSupport(), SharedSettings.getCreditName(this))));
                activitiesDialog.create().show();
                break;
            case R.id.bottom_right_rlyt:
                // The button's current label stands for the state set by updateBottomButtons, so
                // each branch below matches one status: share for "0", over for "4", and sign-up
                // for "2".
                String rightBtnStr = bottomRightTv.getText().toString();
                if (TextUtils.equals(rightBtnStr, getString(R.string.backgroup_share))) {
                    //分享
                    RecommendUiUtils.showSharePopup(this, goodsBean.getTitle(), "", goodsBean.getShareUrl(), goodsBean.getItemId(), "3", goodsBean.getParents());
                } else if (TextUtils.equals(rightBtnStr, getString(R.string.backgroup_over))) {
                    startActivity(new Intent(this, AgreementWebAty.class).putExtra("urlContent", activityDetail.getActivitiesContent())
                            .putExtra("title", activityDetail.getTitle()));
                } else if (TextUtils.equals(rightBtnStr, getString(R.string.signup_nowbegun))) {
                    // Without a login, the login screen opens. Its completion broadcast reaches
                    // loginReceiver, which runs the same real-name check as the else branch.
                    if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                        AppActionManager.openLogin(this);
                    } else {
                        checkRealNameStatus();
                    }
                }
                break;
        }
    }

    /**
     * Adds one row per coupon to the dialog body. Passing null as the convert view makes the
     * adapter build a fresh view for each row.
     */
    protected void addCouponViews(LinearLayout contentLayout) {
        CouponAdapter adapter = new CouponAdapter(this, couponList);
        for (int i = 0; i < couponList.size(); i++) {
            contentLayout.addView(adapter.getView(i, null, contentLayout));
        }
    }

    /**
     * Resumes the sign-up flow after another screen finishes. Real-name success goes straight to
     * the apply-limit request, while login completion must still pass the real-name check.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AccountIdentificationAty.realSuccessAction)) {
                requestApplyLimit();
            } else if (TextUtils.equals(action, "login_complete_action_licai")) {
                checkRealNameStatus();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            // Pairs with the registration in initView, so the receiver does not outlive the
            // activity.
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    protected void finishNow(boolean isForward) {
        // Finishes whatever the value of isForward.
        finish();
    }

    @Override
    public void onResponseFailed(long sequence, RequestModel requestModel, AccessResult reqResult) {
        super.onResponseFailed(sequence, requestModel, reqResult);
        // All three requests in this class use MyActivitiesManagerReqModel, so a failure of any of
        // them can show the empty view. The network-error state appears only when the result is a
        // NetAccessResult.
        if (!(requestModel instanceof MyActivitiesManagerReqModel)) return;
        if (reqResult instanceof NetAccessResult) {
            RecommendUiUtils.bindEmptyState(emptyView, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    public void onResponseSucceed(long sequence, RequestModel requestModel, ResponseModel respModel, boolean isRefresh) {
        super.onResponseSucceed(sequence, requestModel, respModel, isRefresh);
        if (respModel instanceof SiteAcitivitiesDetailRespModel) {
            if (respModel == null) return;
            activityDetail = (SiteAcitivitiesDetailRespModel) respModel;
            bindDetailView();
        } else if (respModel instanceof SiteAcitivitiesApplyLimitRespModel) {
            if (respModel == null) return;
            applyLimit = (SiteAcitivitiesApplyLimitRespModel) respModel;
            // When sign-up is allowed, isInfoSure "1" opens the info screen first. Otherwise,
            // isNeedpay "1" goes to the order form, and any other value goes straight to the
            // success screen. When sign-up is not allowed, the limit dialog is shown.
            String isCanApply = applyLimit.getIsCanApply();
            if (TextUtils.equals(isCanApply, "1")) {
                String isInfoSure = applyLimit.getIsInfoSure();
                if (TextUtils.equals(isInfoSure, "1")) {
                    startActivity(new Intent(this, SiteActivitiesInfoAty.class).putExtra("itemId", itemId));
                } else {
                    String isNeedpay = applyLimit.getIsNeedpay();
                    if (TextUtils.equals(isNeedpay, "1")) {
                        goToFillOrder();
                    } else {
                        startActivity(new Intent(this, SiteActivitiesSuccessAty.class).putExtra("itemId", itemId));
                    }
                }
            } else {
                showApplyLimitDialog(applyLimit.getApplyLimit());
            }
        } else if (respModel instanceof SiteAcitivitiesDetailBottomRespModel) {
            if (respModel == null) return;
            SiteAcitivitiesDetailBottomRespModel bottomRespModel = (SiteAcitivitiesDetailBottomRespModel) respModel;
            updateBottomButtons(bottomRespModel.getRegStatus());
        }
    }

    /**
     * With no order id in the apply-limit response, a new order is started from a one-item list
     * holding this item id. With an existing order id, that order is reopened.
     */
    private void goToFillOrder() {
        String orderId = applyLimit.getOrderId();
        if (TextUtils.isEmpty(orderId)) {
            List<FillOrderItemReqModel> items = new ArrayList<>();
            FillOrderItemReqModel orderItem = new FillOrderItemReqModel();
            orderItem.itemId = itemId;
            items.add(orderItem);
            RecommendUiUtils.startFillOrderByItems(this, items, "1");
        } else {
            RecommendUiUtils.startFillOrderByOrderId(this, orderId, null);
        }
    }
}
