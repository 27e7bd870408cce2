/*
 * Shows a lecture's detail page and lets the user buy, join or study it. The ids from the
 * launching intent drive a detail request answered from network or cache, which binds the intro
 * video, price, course packages, introduction HTML, lecturers and homework banner. A course-status
 * request runs on every resume and sets payStatus through updateBuyButton. The buy click then
 * sends a buy, add-study or pay-success request, and onResponseSucceed routes each reply to order
 * filling, a server alert chain or registration through the refund helper. Refund-helper callbacks
 * and broadcasts finish registration and open the study page. The player callbacks branch on
 * playMode, and audio focus is requested before every start.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import c.h.a.e_2;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.BroadcastInfoDbAccess;
import com.solsato.licaieduplatform.util2.GoodsStatusHelper;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.popwin.database.AnywherePopWinDbAccess;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.AddShopcarReqModel;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsBuyReqModel;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CFPGoodsStatusRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.GoodsBuyRespModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsAddStudyReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.BroadcastInfoRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPLearnHelpItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CallPhoneRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.LecturerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CourseListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TagListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.GoodsMediaController;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.solsato.licaieduplatform.models.recommend.ui.view.ObserveScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 讲座详情
 */
public class BroadcastDetailActivity extends BaseFragmentAty implements NoticePopup.NoticeListener, CourseRefundHelper.RefundListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        MediaRateWindow.RateListener2, TagListAdapter.OnTagClickListener, AdapterView.OnItemClickListener {

    /**
     * Static, so every instance of this screen shares it. onCreate resets it to 0, and
     * bindBroadcastInfo turns a value of 1 back into 0 once the detail is bound.
     */
    private static int pendingRefresh;
    //课程状态信息  1 免费加入，2 加入购物车，3 待付款，4 已购买, 5 已报名, 6 已加入学习中心 7 已截止 8 报名未开始  999课程下架、无此课程、非法课程
    public static String STATUS_INVALID = "999";
    /**
     * Server status codes kept as strings and matched with TextUtils.equals. A null status
     * therefore matches none of them and falls into each else branch.
     */
    public static String STATUS_FREE_JOIN = "1";
    public static String STATUS_IN_CART = "2";
    public static String STATUS_PENDING_PAY = "3";
    public static String STATUS_PURCHASED = "4";
    public static String STATUS_ENROLLED = "5";
    public static String STATUS_JOIN_CENTER = "6";
    public static String STATUS_NOT_STARTED = "8";
    public static String STATUS_CLOSED = "7";
    /**
     * The detail last bound. It is set from a network response, or from the first cached one, and
     * read by share, consult, player and study-page code, which expects a bind to have happened
     * first.
     */
    private BroadcastInfoRespModel broadcastInfo;
    private boolean netFailed, dbFailed;
    /**
     * Popup for the current step of the server alert chain. showAlertAt creates a new one each
     * time, and its own click listener reads it back to close it.
     */
    private NoticePopup alertDialog;
    /**
     * Button codes and labels parsed from the current alert's alertBtn. All four are reset to null
     * before each parse, so a single-button alert leaves the positive pair null.
     */
    String alertPositiveCode, alertPositiveText, alertNegativeCode, alertNegativeText;
    /**
     * Alerts from the last buy response whose status was not "1". They are shown one at a time, in
     * list order, by showAlertAt using alertIndex.
     */
    private List<CheckAlertsRespModel> alertList;
    /**
     * Set from the pay-success reply. Its first list item becomes courseProductItem, whose ids and
     * metadata feed submitRegistration and openStudyPage.
     */
    private CourseProductRespModel courseProductResp;
    private CourseProductItemRespModel courseProductItem;
    //请求参数记录
    public String goodsId, parents, region, classId, itemType;
    /**
     * Order id taken from the status reply, a buy reply with status 3 or 4, or a first-expired
     * refund result. It is sent back with buy requests and used to reopen a pending order.
     */
    private String orderId;
    /**
     * Copied from the bound detail. The header share button uses it, and it is passed to the study
     * page.
     */
    private String shareUrl;

    /**
     * Error page, made visible only when both the network and the cache load of the detail have
     * failed. Its reload button retries both the detail and the status request.
     */
    @BindView(R.id.failed_layout)
    View failedLayout;
    /**
     * Bottom bar holding the buy controls. Its height is reported by getCorrectionSize, and it is
     * hidden while the error page shows.
     */
    @BindView(R.id.rlyt_bottom)
    RelativeLayout bottomRlyt;
    /**
     * This and the buy views below are handed to GoodsStatusHelper.updateStatusView, which renders
     * them for a payStatus value and the current orderId.
     */
    @BindView(R.id.txt_buy_orderId)
    TextView buyOrderIdTv;
    @BindView(R.id.rlyt_buy)
    RelativeLayout buyRlyt;
    /**
     * Its text also serves as state. The label "重新加载", set when a status request fails, makes the
     * buy and consult clicks treat the status as not loaded.
     */
    @BindView(R.id.txt_buy)
    TextView buyTv;
    //详细介绍
    @BindView(R.id.rlyt_course_intro)
    RelativeLayout introRlyt;
    /**
     * Renders the introduction HTML with JavaScript on. Its WebViewClient hands link taps to
     * in-app pages or an external viewer.
     */
    @BindView(R.id.webvew_introduction)
    WebView introductionWebvew;

    //底部购买相关
    private CFPGoodsStatusRespModel goodsStatus;
    /**
     * AppActionManager.fromType turned into a string, captured once in onCreate. Every browse
     * report sends it.
     */
    private String sourceTag;
    /**
     * Latest result from the refund helper callbacks. Its needMail flag decides whether textbook
     * mailing is offered, its mail-address flag goes to the address screen, and the whole object
     * is passed to the study page.
     */
    private CourseRefundRespModel refundResp;
    /**
     * The scroll listener set in onCreate reads this view's vertical offset to set the header
     * alpha, the icons and the fullscreen flags.
     */
    @BindView(R.id.scrollview)
    ObserveScrollView mScrollView;
    /**
     * Top bar. It is hidden during playback, shown again by stopPlayback, and padded by the top
     * system inset.
     */
    @BindView(R.id.layout_top)
    RelativeLayout headerrlyt;
    //头部更多
    @BindView(R.id.imgbtn_more)
    ImageButton moreImgBtn;
    //头部标题
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    //顶部图片
    @BindView(R.id.default_img)
    ImageView defaultImg;
    /**
     * Play overlay. It shows only when the detail has an intro video and nothing is playing, and
     * hides on the play click.
     */
    @BindView(R.id.imgbtn_topPlay)
    ImageButton topPlayImgBtn;
    RelativeLayout topPlayRlyt;
    /**
     * Intro video player. initVideoView registers this activity as its prepared, completion,
     * error, info and seek-complete listener.
     */
    @BindView(R.id.topvidel)
    BDCloudVideoView topVidelView;
    /**
     * Controller overlay. It calls back into controllerListener for play, pause, seek, share,
     * speed and orientation.
     */
    @BindView(R.id.mediacontroller)
    GoodsMediaController mMediaController;
    // 价格
    @BindView(R.id.price_tv)
    TextView priceTv;
    //公司明星讲师
    @BindView(R.id.teacher_rlyt)
    RelativeLayout teacherRlyt;
    /**
     * Filled by hand with one row per lecturer, at most four. The more-text beside it opens the
     * full lecturer list.
     */
    @BindView(R.id.teacher_list_view)
    LinearLayout teacherListView;
    @BindView(R.id.txt_teacher_more)
    TextView teacherMoreTv;
    /**
     * Rebuilt on every fillTeacherList call and used only to inflate row views.
     */
    private LecturerAdapter teacherAdapter;
    /**
     * Its icon switches between the float and solid variants as the page scrolls, together with
     * the more button.
     */
    @BindView(R.id.imgbtn_back)
    ImageButton backImgBtn;

    //课程套餐
    @BindView(R.id.rlyt_course)
    RelativeLayout courseRlyt;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    /**
     * Course package list. Its adapter is created on the first non-empty bind and refreshed on
     * later binds.
     */
    @BindView(R.id.detail_listview)
    MyListView detailListview;
    /**
     * Null until the first bind with a non-empty package list. Later binds reuse it and swap its
     * data.
     */
    private CourseListAdapter courseAdapter;

    /**
     * Homework banner, sized in bindBroadcastInfo to the screen width minus 30dp and 0.45 of that
     * width in height.
     */
    @BindView(R.id.imgbtn_homework)
    ImageView homeworkImg;

    /**
     * Speed picker created in initWindowSettings. The chosen value arrives through onRateSelected.
     */
    private MediaRateWindow mediaRateWindow;
    /**
     * Current speed, 1.0 by default. startPlayback applies it to the player, and it preselects the
     * picker when shown.
     */
    private float playbackSpeed = 1.0f;
    /**
     * playMode is 0 until the user starts playback and 1 after the play button or a fullscreen
     * toggle. onPrepared, onInfo, onCompletion and onOptionToggled branch on it, with a separate
     * branch for 2. fromIntentIndex comes from the launching intent and is sent with every browse
     * report.
     */
    private int playMode = 0, unusedCounter = 0, fromIntentIndex;
    private int createState = 0;
    /**
     * renewDialog is built once in onCreate with this activity as listener and offers textbook
     * mailing. beginDialog is built on first use and reused afterwards. refundDialog is rebuilt on
     * every onFirstExpired.
     */
    private NoticePopup refundDialog, renewDialog, beginDialog;
    /**
     * Status currently shown on the buy button, assigned only through updateBuyButton. The buy
     * click, handleBuyResult and the buy request all read it.
     */
    private String payStatus;
    private AudioManager audioManager;
    /**
     * Bridges the controller overlay to topVidelView and to this screen's orientation, share and
     * speed UI. The focus listener and onOptionToggled also call it.
     */
    private GoodsMediaController.PlayerControl controllerListener = new GoodsMediaController.PlayerControl() {

        @Override
        public void favorite() {
        }

        @Override
        public void share() {
            // Reads broadcastInfo directly, so sharing from the controller needs a bound detail.
            RecommendUiUtils.showSharePopup(BroadcastDetailActivity.this, broadcastInfo.title,"",broadcastInfo.shareUrl,broadcastInfo.itemId,"3",broadcastInfo.parents);
        }

        @Override
        public void toggleFullScreen() {
            // Toggling full screen also counts as user playback for onPrepared and onOptionToggled.
            playMode = 1;
            //全屏播放
            if (ScreenUtils.getScreenWidth(BroadcastDetailActivity.this) < ScreenUtils.getScreenHeight(BroadcastDetailActivity.this)) {
                //强制竖屏切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // A width smaller than the height means the screen is portrait now. This branch
                // forces landscape, moves the controller to its landscape top panel and sets
                // FLAG_FULLSCREEN on the window.
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //横屏变竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void download() {
            //播放速率
            if (mediaRateWindow != null) {
                // Opens the speed picker with the current speed preselected. The choice comes back
                // through onRateSelected.
                mediaRateWindow.setRate(playbackSpeed);
                mediaRateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void setOrientation(boolean isBack) {
            // false returns to portrait without stopping playback. true, the back action, closes
            // the whole screen.
            if (!isBack) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }

        }

        @Override
        public void setUserPaused(boolean isPaused) {
        }

        @Override
        public void switchVideo() {
        }

        @Override
        public long getCurrentPosition() {
            if (topVidelView != null) {
                if (topVidelView.getCurrentPlayerState() != BDCloudVideoView.n.STATE_IDLE) {
                    // Each position read enforces the audition limit. auditionTime is in seconds
                    // and parsed with Long.valueOf, so "60" stops playback once the position
                    // reaches 60000 ms. The position is still returned after stopping.
                    if (broadcastInfo != null && !TextUtils.isEmpty(broadcastInfo.auditionTime) && topVidelView.getCurrentPosition() >= Long.valueOf(broadcastInfo.auditionTime) * 1000L) {
                        stopPlayback();
                    }
                    return topVidelView.getCurrentPosition();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public long getDuration() {
            if (topVidelView != null) {
                // Returns 0 while the player is idle. seekTo reads 0 as an unknown duration, so an
                // idle player never triggers the synthetic completion.
                if (topVidelView.getCurrentPlayerState() != BDCloudVideoView.n.STATE_IDLE) {
                    return topVidelView.getDuration();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public boolean isPlaying() {
            return topVidelView != null && topVidelView.isPlaying();
        }

        @Override
        public void pause() {
            // Refreshes the play icon even when nothing was playing, so the controller always
            // matches the player.
            if (topVidelView != null) {
                if (isPlaying()) {
                    topVidelView.pause();
                }
                if (mMediaController != null) {
                    mMediaController.refreshPlayIcon();
                }
            }
        }

        @Override
        public void resume() {
            // Asks for transient focus before starting. Any result other than 1, the platform's
            // granted value, aborts with a toast and leaves the player paused.
            if (audioManager != null && 1 != audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                ToastUtils.showToast(BroadcastDetailActivity.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
            if (null != topVidelView) {
                topVidelView.start();
                if (mMediaController != null) {
                    mMediaController.refreshPlayIcon();
                    mMediaController.showControls(6000);
                }
            }
        }

        @Override
        public void seekTo(int process) {
            if (topVidelView != null) {
                topVidelView.seekTo(process);
                // Seeking exactly onto the duration counts as finishing and calls onCompletion
                // with a null player. Outside playMode 2 that stops playback. Example: with
                // duration 120000, process 120000 triggers it and 119999 does not.
                if (process != 0 && getDuration() != 0 && process == getDuration()) {
                    //如果拖到视频结尾，则调用完成回调
                    onCompletion(null);
                }
            }
        }

        @Override
        public void start() {
            if (mMediaController != null && topVidelView != null) {
                // The player starts only when both views exist. The mobile-data warning shows
                // whenever the network type string is not "wifi", even if nothing started.
                topVidelView.start();
            }
            if (!TextUtils.equals(NetworkUtils.getNetworkType(BroadcastDetailActivity.this), "wifi")) {
                ToastUtils.showToast(BroadcastDetailActivity.this, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }

        }
    };

    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver stays registered while the screen is in the background, so this check
            // makes it act only while this screen is on top.
            if (!(TopActivityHolder.getInstance().getActivity() instanceof BroadcastDetailActivity)) {
                return;
            }
            int completeInfoIndex = intent.getIntExtra("complete_info_index", 0);
            String completeInfoItemId = intent.getStringExtra("complete_info_itemId");
            // Only index 4 for the current goods counts, the index this screen passes to
            // completeInfo in onRefundAllowed and onBeginNotice. No status loaded yet means
            // nothing happens.
            if (completeInfoIndex == 4 && TextUtils.equals(goodsId, completeInfoItemId)) {
                if (goodsStatus == null) {
                    return;
                }
                if (payStatus.equals(STATUS_PURCHASED)) {
                    // Mailing is offered only for the course families tested here and only when
                    // the refund result's needMail is "1". The dialog buttons land in
                    // onNoticeBtnClick. All other purchased courses go straight to the study page.
                    if ((ChoiceTypeUtil.isAfpOrCfp(parents) || ChoiceTypeUtil.isCrossBorder(parents) || ChoiceTypeUtil.isCpb(parents)) && refundResp != null && TextUtils.equals(refundResp.getNeedMail(), "1")) {
                        renewDialog.setTitle("教材邮寄");
                        renewDialog.setMessage("您的课程 \"" + broadcastInfo.title + "\" 包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
                        renewDialog.setButtonTexts("稍后再说", "选择邮寄地址");
                        renewDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        openStudyPage();
                    }
                }
            }
        }
    };

    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A pay-success broadcast closes this screen. An identity-verification success resumes
            // the registration that showVerifyDialog sent to the verification screen.
            if (TextUtils.equals(action, "action_pay_success")) {
                finish();
            } else if (TextUtils.equals(action, AccountIdentificationAty.realSuccessAction)) {
                //报名时认证成功，报名成功
                AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "259");
                submitRegistration();
            }
        }
    };
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A login broadcast with a type extra only asks for the recommendation popup. Any
            // other login reloads the detail for the new session.
            if (intent.hasExtra("type")) {
                AppActionManager.getInstance(BroadcastDetailActivity.this).requestRecommendPop("complete");
            } else {
                loadBroadcastInfo();
            }
        }
    };

    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient or full loss pauses playback. A regained focus resumes through
            // controllerListener.resume, which asks for focus again before starting.
            switch (focusChange) {
                //失去焦点时暂停播放
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (controllerListener != null) {
                        controllerListener.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (controllerListener != null) {
                        controllerListener.resume();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created with the activity and used by the player callbacks to post toast, finish and
     * playback messages.
     */
    protected MessageHandler messageHandler = new MessageHandler(this);


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Only playMode 2 reacts to info events. Code 702 is logged as the end of caching and
        // hides the controller. Every other mode ignores them.
        if (playMode == 2) {
            switch (what) {
                case 701:
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(MessageHandler.SHOW_BUFFER_INFO);
                    }
                    break;
                case 702:
                    LogUtils.debug("hmy", "caching end,now playing url : " + topVidelView.getCurrentPlayingUrl());
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(MessageHandler.HIDE_CONTROLLER);
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        LogUtils.error("hmy", "准备完毕");
        // In playMode 1 the controller is told not to start the video itself and shows the playing
        // state. In any other mode, RETRY_PLAY is posted to the handler.
        if (playMode == 1) {
            if (mMediaController != null) {
                mMediaController.setShouldStartVideo(false);
                mMediaController.setPlayStateBtnImg(true);
            }
        } else {
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(MessageHandler.RETRY_PLAY);
            }
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        LogUtils.error("hmy", what + "  " + extra);
        String evilText = "网络异常" + getString(R.string.customer_service_phone_number);
        // Error codes -1010, -1004, -110 and 1 get a generic playback message. Every other code
        // gets the network message with the service phone number. Returning true reports the error
        // as handled here.
        ToastUtils.showToast(BroadcastDetailActivity.this, (what == -1010 || what == -1004 || what == -110 || what == 1) ? "视频播放错误" : evilText, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Outside playMode 2, a real completion or the synthetic one from seekTo stops playback
        // and restores the poster, header and play button.
        if (playMode == 2) {
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(4);
            }
        } else {
            //停止播放
            stopPlayback();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }


    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a closed screen
     * in memory. Messages that arrive after it is collected are dropped.
     */
    protected static class MessageHandler extends Handler {
        private WeakReference<BroadcastDetailActivity> activityRef;
        protected static final int SHOW_BUFFER_INFO = 7;
        protected static final int HIDE_CONTROLLER = 8;
        protected static final int RETRY_PLAY = 0;
        //提示信息
        protected static final int OBTAIN_TOAST = 5;
        //结束页面
        protected static final int AID_COMPLETION = 6;
        //网络异常
        protected static final int NET_EXCEPTION = 9;

        private MessageHandler(BroadcastDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the activity is gone, so the message has nothing to act on.
            BroadcastDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case NET_EXCEPTION:
                    ToastUtils.showToast(activity, "网络异常" + activity.getString(R.string.customer_service_phone_number), Toast.LENGTH_SHORT);
                    break;
                case OBTAIN_TOAST:
                    // OBTAIN_TOAST expects its text as a String in msg.obj. Any other type fails
                    // the cast.
                    ToastUtils.showToast(activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case AID_COMPLETION:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * isOnlyAdd is "2" from the buy button and "1" from alert code 2. payStatus and orderId echo
     * the button's current state. The GoodsBuyRespModel reply is handled in onResponseSucceed.
     */
    private void requestBuyCourse(String isOnlyAdd) {
        GoodsBuyReqModel buyReq = new GoodsBuyReqModel();
        buyReq.itemId = goodsId;
        buyReq.parents = parents;
        buyReq.region = region;
        buyReq.classId = classId;
        buyReq.isOnlyAdd = isOnlyAdd;
        buyReq.setFromCI(1);
        buyReq.btnPayStatus = payStatus;
        buyReq.orderId = orderId;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_request_buy_course), buyReq);
        ResponseHolder holder = ResponseHolder.create(GoodsBuyRespModel.class, null);
        sendRequest(requestEntry, holder);
    }
    /**
     * Used when the button shows status 6. Success shows a toast and switches the button to
     * purchased.
     */
    private void requestAddStudy() {
        GoodsAddStudyReqModel addStudy = new GoodsAddStudyReqModel();
        addStudy.goodsId = goodsId;
        addStudy.parents = parents;
        addStudy.region = region;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_goods_add_study), addStudy);
        ResponseHolder holder = ResponseHolder.create(PersonCenterBaseResponseModel.class, null);
        sendRequest(requestEntry, holder);
    }

    /**
     * Portrait only restores the controller logo and leaves the window flags alone. Landscape
     * switches the top panel and sets FLAG_FULLSCREEN. Any other value changes nothing.
     */
    private void applyOrientation(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mMediaController.showLogo();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mMediaController.setLandscapeTopPanelLayout(true);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Builds rows without a ListView. Each adapter view is made with a null convertView and added
     * directly to the linear layout. The click handlers index broadcastInfo.teacherList by the
     * same position, which works because the shown list is the first four or fewer entries of it,
     * in order.
     */
    private void fillTeacherList(List<CourseLecturerItemRespModel> list) {
        teacherListView.removeAllViews();
        teacherAdapter = new LecturerAdapter(this, list);
        for (int i = 0; i < list.size(); i++) {
            View view = teacherAdapter.getView(i, null, teacherListView);
            int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A lecturer without a detail URL opens the native lecturer page with name, id
                    // and goods id. Otherwise the URL opens in the in-app web view after the
                    // position tag is set.
                    if (TextUtils.isEmpty(broadcastInfo.teacherList.get(position).detailUrl)) {
                        startActivity(new Intent(BroadcastDetailActivity.this, TeacherDetailAty.class)
                                .putExtra(getString(R.string.intent_teacherName), broadcastInfo.teacherList.get(position).getTeacherName())
                                .putExtra(getString(R.string.intent_teacherId), broadcastInfo.teacherList.get(position).teacherId)
                                .putExtra(getString(R.string.intent_itemId), goodsId));
                    } else {
                        RecommendUiUtils.setPositionTag(teacherListView, getFloatTitle());
                        RecommendUiUtils.openWebView(BroadcastDetailActivity.this, broadcastInfo.teacherList.get(position).detailUrl, "");
                    }
                }
            });
            //添加子view
            teacherListView.addView(view);
        }
    }

    //初始化视频播放界面
    private void initPlayerViews() {
        if (mMediaController != null) {
            mMediaController.dismissPopup();
        }
        mMediaController.setControllerListener(controllerListener);
        mMediaController.setCenterMediaState("2");
        // The share button in the controller appears only when the detail has a share URL.
        if (!TextUtils.isEmpty(broadcastInfo.shareUrl)) {
            mMediaController.showShareButton();
        } else {
            mMediaController.hideShareButton();
        }
        mMediaController.hideLandscapeLogo();
        // The poster loads from the remote URL. On error it falls back to a locally resolved URL
        // with the same placeholder options.
        Glide.with(this).load(broadcastInfo.bigImgUrl).apply(HomePageAty.centerPlaceholderOptions).
                error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, broadcastInfo.bigImgUrl)).apply(HomePageAty.centerPlaceholderOptions)).into(defaultImg);
        // Without an intro video, the player, play button and controller are hidden and only the
        // poster stays.
        if (TextUtils.isEmpty(broadcastInfo.introVidel)) {
            topVidelView.setVisibility(View.GONE);
            topPlayImgBtn.setVisibility(View.GONE);
            defaultImg.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.GONE);
        } else {
            topPlayImgBtn.setVisibility(View.VISIBLE);
            topVidelView.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.VISIBLE);
            mMediaController.hideControls();
            // The same image also loads into a SimpleTarget, and the drawable becomes the player
            // view's background.
            Glide.with(this).asDrawable()
                    .load(RecommendUiUtils.resolveLocalImageUrl(this, broadcastInfo.bigImgUrl))
                    .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, broadcastInfo.bigImgUrl)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            //设置背景
                            topVidelView.setBackground(resource);
                        }
                    });
        }
    }


    /**
     * Takes the first comma segment of parents, cuts it at the first underscore and joins it to
     * the goods id. For example, parents "12_3,45" with id "99" gives "12_99". A null in either
     * argument gives an empty key.
     */
    private String buildItemKey(String parents, String goodsId) {
        if (parents == null || goodsId == null) {
            return "";
        }
        return parents.split(",")[0].split("_")[0] + "_" + goodsId;
    }

    private void loadBroadcastInfo() {
        // The detail request is sent from the asset-read callback, so it goes out only after the
        // read finishes. The callback ignores the asset result. An empty goodsId sends nothing.
        AssetLoader.readAssetAsync(this, "broadcast_detail.txt", "UTF-8", new ResultCallback<BroadcastInfoRespModel>() {
            @Override
            public void onResult(BroadcastInfoRespModel result) {
                if (TextUtils.isEmpty(goodsId)) {
                    return;
                }
                GoodsInfoReqModel model = new GoodsInfoReqModel();
                model.setParents(parents);
                model.setItemId(goodsId);
                model.setItemType(itemType);
                model.classId = classId;
                model.setRegion(region);
                model.setFromCI(1);
                model.setUids(SharedSettings.getStoredString(BroadcastDetailActivity.this, "uids"));
                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.url_broadcast_detail), model);
                // BroadcastInfoDbAccess pairs the request with a local cache. Results can
                // therefore arrive flagged isCache, and failures as DBAccessResult as well as
                // NetAccessResult.
                ResponseHolder holder = ResponseHolder.create(BroadcastInfoRespModel.class, new BroadcastInfoDbAccess());
                sendRequest(requestEntry, holder);
            }
        });
    }

    /**
     * Fills the request parameters from an intent. onNewIntent calls it again but does not reload
     * the detail.
     */
    private void readIntentExtras(Intent intent) {
        this.goodsId = intent.getStringExtra(getString(R.string.intent_goodsId));
        this.parents = intent.getStringExtra(getString(R.string.intent_parents));
        this.region = intent.getStringExtra(getString(R.string.intent_region));
        fromIntentIndex = getIntent().getIntExtra(getString(R.string.intent_from_index), 0);
        this.classId = intent.getStringExtra(getString(R.string.intent_class_id));
    }

    /**
     * Must run after ButterKnife.bind, because initVideoView configures the bound player view.
     * FLAG_KEEP_SCREEN_ON keeps the display awake for the whole screen's life.
     */
    private void initWindowSettings() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //播放速度设置
        mediaRateWindow = new MediaRateWindow(this);
        mediaRateWindow.setRateListener(this);
        //去掉surfaceview的背景色
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initVideoView();
    }

    /**
     * The player's key and app id are set statically, before any listener is attached. Every
     * callback then runs on this activity.
     */
    private void initVideoView() {
        // 设置播放器AK
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        // 设置权限验证AppId
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
        //准备完毕
        topVidelView.setOnPreparedListener(this);
        //播放完成
        topVidelView.setOnCompletionListener(this);
        //播放错误
        topVidelView.setOnErrorListener(this);
        //播放信息，状态
        topVidelView.setOnInfoListener(this);
        //seek完成事件
        topVidelView.setOnSeekCompleteListener(this);
        //最大探测时间
        topVidelView.setMaxProbeTime(60 * 1000);
        topVidelView.setVideoScalingMode(3);
    }

    /**
     * Builds a one-item quick-buy order for the current goods, with isQuickBuy and intentPath both
     * "1", and hands it to the fill-order screen.
     */
    private void goToFillOrder() {
        List<FillOrderItemReqModel> fillOrderItemList = new ArrayList<>();
        FillOrderItemReqModel item = new FillOrderItemReqModel();
        item.itemId = goodsId;
        item.parents = parents;
        fillOrderItemList.add(item);
        FillOrderIntentReqModel model = new FillOrderIntentReqModel();
        model.payList = fillOrderItemList;
        model.isQuickBuy = "1";
        model.intentPath = "1";
        model.classId = classId;
        RecommendUiUtils.startFillOrder(this, model);
    }


    /**
     * The dialog text names the user's credit name from settings. A click with isAdvice false
     * opens identification, whose success broadcast resumes registration through payReceiver.
     * isAdvice true registers at once without verifying.
     */
    private void showVerifyDialog() {
        NoticePopup verifyDialog = new NoticePopup(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_verify_sub_notice, null, false);
        TextView whatIsTv = view.findViewById(R.id.txt_what_is);
        TextView howIsTv = view.findViewById(R.id.txt_how_is);
        whatIsTv.setText(String.format(getString(R.string.string_creditName_with_blanket), SharedSettings.getCreditName(this)));
        howIsTv.setText(String.format(getString(R.string.string_content_new_rule), SharedSettings.getCreditName(this)));
        verifyDialog.setCancelable(true);
        verifyDialog.setTouchOutsideBlocked(true);
        verifyDialog.setCustomView(view);
        verifyDialog.setTitle("温馨提示");
        verifyDialog.setButtonTexts(getString(R.string.string_authentication_now), getString(R.string.string_authentication_later));
        verifyDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isAdvice) {
                if (!isAdvice) {
                    AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "click_continuingEducationVerify_confirm");
                    startActivity(new Intent(BroadcastDetailActivity.this, AccountIdentificationAty.class));
                } else {
                    AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "click_continuingEducationVerify_later");
                    submitRegistration();
                }
            }
        });
        verifyDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Resets the shared alertIndex to 0 before showing the first alert. The click listener in
     * showAlertAt advances it for later alerts.
     */
    private void startAlertChain(String payStatus) {
        alertIndex = 0;
        showAlertAt(alertIndex, payStatus);
    }

    private int alertIndex = 0;

    /**
     * The only place that assigns payStatus, so the field and the rendered button always carry the
     * same status.
     */
    private void updateBuyButton(String status) {
        payStatus = status;
        GoodsStatusHelper.updateStatusView(status, null, buyRlyt, priceTv, buyTv, buyOrderIdTv, orderId);
    }

    /**
     * The parameter shadows the field, and callers pass the field, so both name the same object.
     * Each section shows only when its data is present.
     */
    private void bindBroadcastInfo(BroadcastInfoRespModel broadcastInfo) {
        //分享链接
        shareUrl = broadcastInfo.shareUrl;
        if (!TextUtils.isEmpty(shareUrl)) {
            moreImgBtn.setVisibility(View.VISIBLE);
        } else {
            moreImgBtn.setVisibility(View.GONE);
        }
        //价格
        if (!TextUtils.isEmpty(broadcastInfo.price)) {
            // setPriceStyle restyles whatever text the view already holds, so it must run after
            // this setText.
            priceTv.setText(RecommendUiUtils.formatPriceText(broadcastInfo.price));
            setPriceStyle(priceTv);
        }
        //播放视频
        initPlayerViews();
        //讲座套餐
        List<CFPCourseItemRespModel> courseList = broadcastInfo.courseList;
        // The section shows only for a non-empty package list. The first bind creates the adapter
        // and click listener, and later binds swap the data and notify.
        if (courseList != null && !courseList.isEmpty()) {
            courseRlyt.setVisibility(View.VISIBLE);
            nameTxt.setText(broadcastInfo.courseName);
            if (courseAdapter == null) {
                courseAdapter = new CourseListAdapter(this, broadcastInfo.courseList);
                detailListview.setAdapter(courseAdapter);
                detailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<CFPCourseItemRespModel> list = ((CourseListAdapter) parent.getAdapter()).getCourses();
                        if (list != null && !list.isEmpty()) {
                            //套餐详情
                            String url = list.get(position).detailUrl;
                            if (!TextUtils.isEmpty(url)) {
                                // Package details need a login. Without one, the login page opens
                                // and the click goes no further.
                                if (!SharedSettings.isFeatureEnabled(BroadcastDetailActivity.this, "isLogin")) {
                                    AppActionManager.openLogin(BroadcastDetailActivity.this);
                                    return;
                                }
                                RecommendUiUtils.setPositionTag(parent, getFloatTitle());
                                RecommendUiUtils.openWebView(BroadcastDetailActivity.this, url, "");
                            }
                        }
                    }
                });
            } else {
                courseAdapter.setCourses(broadcastInfo.courseList);
                courseAdapter.notifyDataSetChanged();
            }
        }

        //详细介绍
        if (!TextUtils.isEmpty(broadcastInfo.introduction)) {
            introRlyt.setVisibility(View.VISIBLE);
            introductionWebvew.setHorizontalScrollBarEnabled(false);
            introductionWebvew.setVerticalScrollBarEnabled(false);
            introductionWebvew.getSettings().setJavaScriptEnabled(true);
            introductionWebvew.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    // Only SRC_ANCHOR_TYPE links are handled. The method always returns true, so
                    // the introduction web view never navigates away itself.
                    if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        // Any URL containing ".pdf" goes to an external viewer through
                        // ACTION_VIEW. Other anchors open in the in-app web view.
                        if (url.contains(".pdf")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        RecommendUiUtils.setPositionTag(view, getFloatTitle());
                        RecommendUiUtils.openWebView(BroadcastDetailActivity.this, url, "");
                    }
                    return true;
                }
            });
            introductionWebvew.setHorizontalScrollBarEnabled(false);
            introductionWebvew.setVerticalScrollBarEnabled(false);
            // Content starting with a table or a full document gets a wide viewport, overview
            // mode, zoom and text autosizing at 100% text zoom. Fragments keep the default
            // settings.
            if (broadcastInfo.introduction.startsWith("<table") || broadcastInfo.introduction.startsWith("<!doctype html>")) {
                introductionWebvew.getSettings().setUseWideViewPort(true);
                introductionWebvew.getSettings().setSupportZoom(true);  //设置可以支持缩放
                introductionWebvew.getSettings().setTextZoom(100);
                introductionWebvew.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                introductionWebvew.getSettings().setLoadWithOverviewMode(true);
            }
            // The HTML passes through NewsDetailsAty.formatHtmlContent and loads with a UTF-8
            // content type and a null encoding.
            introductionWebvew.loadData(NewsDetailsAty.formatHtmlContent(broadcastInfo.introduction), "text/html; charset=UTF-8", null);
        }
        //明星老师
        List<CourseLecturerItemRespModel> teacherList = broadcastInfo.teacherList;
        if (teacherList != null && !teacherList.isEmpty()) {
            teacherRlyt.setVisibility(View.VISIBLE);
            List<CourseLecturerItemRespModel> finalList = new ArrayList<>();
            // Only the first four lecturers are listed. For example, six lecturers give four rows
            // plus the visible more link, and three give three rows with the link hidden.
            if (broadcastInfo.teacherList.size() > 4) {
                teacherMoreTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    finalList.add(broadcastInfo.teacherList.get(i));
                }
            } else {
                teacherMoreTv.setVisibility(View.GONE);
                finalList.addAll(broadcastInfo.teacherList);
            }
            fillTeacherList(finalList);
        } else {
            teacherRlyt.setVisibility(View.GONE);
        }
        //开营包
        final CFPLearnHelpItemRespModel homework = broadcastInfo.homework;
        if (homework != null && !TextUtils.isEmpty(homework.imgUrl)) {
            homeworkImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(broadcastInfo.homework.imgUrl).apply(HomePageAty.coverOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, broadcastInfo.homework.imgUrl)).apply(HomePageAty.coverOptions)).into(homeworkImg);
            // Height is 45% of the width, truncated. Example: a 1080px screen at density 3 loses
            // 90px for 30dp, giving 990 wide by 445 high, since 445.5 is cut down.
            int width = (int) (ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F));
            int height = (int) (width * 0.45);
            ViewGroup.LayoutParams params = homeworkImg.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            homeworkImg.setLayoutParams(params);
            homeworkImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the banner needs a login, and does nothing when the homework has no
                    // goUrl.
                    if (!SharedSettings.isFeatureEnabled(BroadcastDetailActivity.this, "isLogin")) {
                        AppActionManager.openLogin(BroadcastDetailActivity.this);
                        return;
                    }
                    if (TextUtils.isEmpty(broadcastInfo.homework.goUrl)) {
                        return;
                    }
                    RecommendUiUtils.setPositionTag(v, getFloatTitle());
                    RecommendUiUtils.openWebView(BroadcastDetailActivity.this, broadcastInfo.homework.goUrl, "");
                }
            });
        }

        // Clears the static refresh marker once a bind has finished.
        if (pendingRefresh == 1) {
            pendingRefresh = 0;
        }
    }

    /**
     * Turns fullscreen on or off by editing FLAG_FULLSCREEN in the window attributes, and adds or
     * clears FLAG_LAYOUT_NO_LIMITS together with it.
     */
    private void setFullscreenFlags(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Sets only the first character to 13sp, density-independent. A price text like "X99" keeps
     * "99" at the view's normal size.
     */
    private void setPriceStyle(TextView priceTxt) {
        SpannableString msp = new SpannableString(priceTxt.getText().toString());
        msp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTxt.setText(msp);
        priceTxt.setMovementMethod(LinkMovementMethod.getInstance());
        priceTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Compares the button's current status (the field) with the status in the buy reply (the
     * parameter). Button 1 with reply 1 or 2 goes to fill order. Button 3 with reply 3 reopens the
     * pending order. Button 4 with reply 4 registers, first asking for verification when no ID
     * card is stored and the parents match. Other pairs do nothing.
     */
    private void handleBuyResult(String payStatus) {
        //免费加入，加入购物车 进入填写页
        if (TextUtils.equals(this.payStatus, STATUS_FREE_JOIN) && (TextUtils.equals(payStatus, STATUS_FREE_JOIN) || TextUtils.equals(payStatus, STATUS_IN_CART))) {
            this.goToFillOrder();
        } else if (TextUtils.equals(this.payStatus, STATUS_PENDING_PAY) && TextUtils.equals(payStatus, STATUS_PENDING_PAY)) {
            this.openOrderDetail(this.goodsStatus.orderId, this.region);
        } else {
            //根据不同的状态进行不同的操作
            if (TextUtils.equals(this.payStatus, STATUS_PURCHASED)) {
                if (TextUtils.equals(payStatus, STATUS_FREE_JOIN) || TextUtils.equals(payStatus, STATUS_ENROLLED)) {
                    this.goToFillOrder();
                } else if (TextUtils.equals(payStatus, STATUS_PENDING_PAY)) {
                    this.openOrderDetail(this.goodsStatus.orderId, this.region);
                } else if (TextUtils.equals(payStatus, STATUS_PURCHASED)) {
                    if (TextUtils.equals(SharedSettings.getIdcardExist(this), "0") && RecommendUiUtils.isCancelledStatus(this.parents)) {
                        AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_generateOrder");
                        showVerifyDialog();
                    } else {
                        this.submitRegistration();
                    }
                    reportAction(4);
                }
            }
        }
    }

    /**
     * Reopens the order by the stored orderId field, with intent path "1".
     */
    private void openOrderDetail(String orderId, String region) {
        RecommendUiUtils.startFillOrderByOrderId(this, this.orderId, "1");
    }

    private void showAlertAt(final int index, final String extra) {
        if (index >= alertList.size()) {
            return;
        }
        final CheckAlertsRespModel alert = alertList.get(index);
        alertPositiveCode = null;
        alertPositiveText = null;
        alertNegativeCode = null;
        alertNegativeText = null;
        alertDialog = new NoticePopup(this);
        int dimen = (int) getResources().getDimension(R.dimen.login_padding);
        alertDialog.getContentContainer().setPadding(dimen, 0, dimen, 0);
        if (!TextUtils.isEmpty(alert.alertBtn)) {
            if (alert.alertBtn.contains("@_@")) {
                String[] btns = alert.alertBtn.split("@_@");
                alertPositiveCode = btns[0].split("=")[1];
                alertNegativeCode = btns[1].split("=")[1];
                alertPositiveText = btns[0].split("=")[0];
                alertNegativeText = btns[1].split("=")[0];
                alertDialog.setButtonTexts(alertPositiveText, alertNegativeText);
            } else {
                alertNegativeCode = alert.alertBtn.split("=")[1];
                alertNegativeText = alert.alertBtn.split("=")[0];
                alertDialog.setButtonTexts("", alertNegativeText);
            }
        }
        // Content containing "html" is rendered with Html.fromHtml inside a custom view. Any other
        // content becomes a plain message.
        if (alert.alertContent.contains("html")) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_html_text, null);
            TextView contentText = contentView.findViewById(R.id.txt_top);
            contentText.setText(Html.fromHtml(alert.alertContent));
            alertDialog.setCustomView(contentView);
        } else {
            alertDialog.setMessage(alert.alertContent);
        }
        alertDialog.setTitle(alert.alertTitle, 17f);

        // The close icon appears only when showAlertX is "1".
        if (TextUtils.equals("1", alert.showAlertX)) {
            alertDialog.showCloseIcon();
        }
        alertDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isAdvice) {
                // isAdvice selects the positive code, otherwise the negative one. The value is
                // parsed as a decimal int.
                int currRegCode = Integer.parseInt(isAdvice ? alertPositiveCode : alertNegativeCode);
                //按钮码为0或1时不处理；最后一个弹窗执行对应操作，否则关闭并显示下一个
                if (currRegCode != 0 && currRegCode != 1) {
                    if (index == alertList.size() - 1) {
                        handleAlertAction(alertDialog, currRegCode, extra);
                    } else {
                        alertDialog.closePopup();
                        // The current popup closes first, and the next one shows 100 ms later.
                        // Each step increments the shared alertIndex, while the captured index
                        // only tests for the last alert.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAlertAt(++alertIndex, extra);
                            }
                        }, 100);
                    }
                }
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setTouchOutsideBlocked(true);
        if (alertDialog != null && !alertDialog.isShowing()) {
            //显示在屏幕的中央
            alertDialog.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Maps a server button code to an action. Code 2 sends the buy again with isOnlyAdd "1", 4
     * requests pay success and 6 goes to fill order. Codes 3, 5 and 7 open the shopping orders
     * screen at pageIndex 2, 1 and 3. Codes outside 1 to 7 do nothing.
     */
    private void handleAlertAction(NoticePopup closeDialog, int currRegCode, String extra) {
        switch (currRegCode) {
            case 1:
                closeDialog.dismiss();
                break;
            case 2:
                requestBuyCourse("1");
                break;
            //待付款
            case 3:
                startActivity(new Intent(BroadcastDetailActivity.this, ShoppingOrderAty.class).putExtra("pageIndex", 2));
                break;
            case 4:
                requestPaySuccess();
                break;
            case 5:
                startActivity(new Intent(BroadcastDetailActivity.this, ShoppingOrderAty.class).putExtra("pageIndex", 1));
                break;
            //去填写页
            case 6:
                this.goToFillOrder();
                break;
            case 7:
                startActivity(new Intent(BroadcastDetailActivity.this, ShoppingOrderAty.class).putExtra("pageIndex", 3));
                break;
            default:
                break;
        }
    }

    /**
     * Action numbers used on this screen: 3 free join, 4 purchased registration, 5 other buy, 6
     * consult, 7 share, 8 header back, 9 status reload.
     */
    private void reportAction(int action) {
        AppActionManager.reportGoodsBrowse(this, sourceTag, action, fromIntentIndex, goodsId);
    }

    /**
     * Runs after the pay-success reply loads the product. Special parents types without a stored
     * ID card get the verification dialog first, and everything else registers directly.
     */
    private void onProductLoaded() {
        if (ChoiceTypeUtil.isSpecialType(parents)) {
            if (TextUtils.equals(SharedSettings.getIdcardExist(this), "0")) {
                showVerifyDialog();
            } else {
                submitRegistration();
            }
        } else {
            submitRegistration();
        }
    }

    @Override
    protected int getCorrectionSize() {
        // Reports the bottom bar height to the base class. Before the first layout it is 0.
        return bottomRlyt.getHeight();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void finishNow(boolean resumePay) {
        // Closes the screen whatever resumePay says.
        finish();
    }

    /**
     * Needs courseProductItem from a pay-success reply, and returns silently without it. The
     * refund helper's outcome comes back through onRefundCompleted, onFirstExpired,
     * onRefundAllowed, onBeginNotice or onDeclareRequired.
     */
    private void submitRegistration() {
        if (courseProductItem == null) {
            return;
        }
        CourseDetailInfo info = CourseRefundHelper.getInstance(this).buildSectionInfo(courseProductItem.getHasRegisterGrade(), courseProductItem.getTitle(), courseProductItem.getImgUrl(), "1", courseProductItem.getHasFaceTeach(), "", "", "");
        CourseRefundHelper.getInstance(this).requestRefund(courseProductItem.getParents(), courseProductItem.getItemId(), courseProductItem.getRegion(), info);
        CourseRefundHelper.getInstance(this).setListener(BroadcastDetailActivity.this);
    }

    //加载课程状态
    private void requestGoodsStatus() {
        // Runs without the loading dialog. It is called on every resume, after a refund completes,
        // on reload and after a free-join alert reply.
        setHideRequestDialog(true);
        GoodsStatusReqModel goodsReq = new GoodsStatusReqModel();
        goodsReq.itemId = goodsId;
        goodsReq.classId = classId;
        goodsReq.parents = parents;
        goodsReq.region = region;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.url_request_course_status), goodsReq);
        ResponseHolder holder = ResponseHolder.create(CFPGoodsStatusRespModel.class, null);
        sendRequest(requestEntry, holder);
    }

    /**
     * The reply replaces parents, goodsId and region with the first product's values before
     * registration starts.
     */
    private void requestPaySuccess() {
        PaySuceessReqModel paySuccess = new PaySuceessReqModel();
        paySuccess.setGoodsId(goodsId);
        paySuccess.setParents(parents);
        paySuccess.setClassId(classId);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_payment_success), paySuccess);
        ResponseHolder holder = ResponseHolder.create(CourseProductRespModel.class, null);
        sendRequest(requestEntry, holder);
    }

    private void openStudyPage() {
        // Expects courseProductItem to be set. Media type "5" opens the live screen with a short
        // set of extras, and every other type opens the course screen.
        if (TextUtils.equals(courseProductItem.getMediaType(), "5")) {
            Intent intent = new Intent(this, NewLiveAty.class);
            intent.putExtra(getString(R.string.intent_parents), courseProductItem.getParents());
            intent.putExtra(getString(R.string.intent_goodsId), goodsId);
            intent.putExtra(getString(R.string.intent_goodsTitle), courseProductItem.getTitle());
            intent.putExtra(getString(R.string.intent_goodsImgUrl), courseProductItem.getImgUrl());
            intent.putExtra(getString(R.string.intent_shareUrl), courseProductItem.getShareUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChoiceFragmentAty.class);
            intent.putExtra(getString(R.string.intent_parents), broadcastInfo.parents);
            intent.putExtra(getString(R.string.intent_goodsId), goodsId);
            intent.putExtra(getString(R.string.intent_itemType), broadcastInfo.itemType);
            // structureMap keys 4 and 5 become "3_1", keys 1 to 3 and 6 to 8 become "2_1,3_1", and
            // any other structure passes through unchanged.
            if (TextUtils.equals(ActionConstants.structureMap.get("4"), courseProductItem.getStructure()) || TextUtils.equals(ActionConstants.structureMap.get("5"), courseProductItem.getStructure())) {
                intent.putExtra(getString(R.string.intent_item_structure), "3_1");
            } else if (TextUtils.equals(ActionConstants.structureMap.get("1"), courseProductItem.getStructure()) || TextUtils.equals(ActionConstants.structureMap.get("2"), courseProductItem.getStructure()) || TextUtils.equals(ActionConstants.structureMap.get("3"), courseProductItem.getStructure()) || TextUtils.equals(ActionConstants.structureMap.get("6"), courseProductItem.getStructure()) || TextUtils.equals(ActionConstants.structureMap.get("7"), courseProductItem.getStructure()) || TextUtils.equals(ActionConstants.structureMap.get("8"), courseProductItem.getStructure())) {
                intent.putExtra(getString(R.string.intent_item_structure), "2_1,3_1");
            } else {
                intent.putExtra(getString(R.string.intent_item_structure), courseProductItem.getStructure());
            }
            intent.putExtra(getString(R.string.intent_goodsTitle), courseProductItem.getTitle());
            intent.putExtra(getString(R.string.intent_homeworkUrl), courseProductItem.getHomeworkUrl());
            intent.putExtra(getString(R.string.intent_shareUrl), shareUrl);
            intent.putExtra(getString(R.string.intent_goodsImgUrl), courseProductItem.getImgUrl());
            intent.putExtra(getString(R.string.intent_mediaType), courseProductItem.getMediaType());
            intent.putExtra(getString(R.string.intent_region), region);
            intent.putExtra(getString(R.string.intent_item_key), buildItemKey(parents, goodsId));
            intent.putExtra(getString(R.string.intent_pdfUrl), courseProductItem.getPdfUrl());
            intent.putExtra(getString(R.string.intent_pdf_MD5), courseProductItem.getPdfMD5Digest());
            intent.putExtra(getString(R.string.intent_pdf_MD5_length), courseProductItem.getPdfLength());
            intent.putExtra(getString(R.string.intent_credits), courseProductItem.getCredit());
            intent.putExtra(getString(R.string.intent_requiredYear), courseProductItem.getRequiredYear());
            intent.putExtra(getString(R.string.intent_hasRegisterGrade), courseProductItem.getHasRegisterGrade());
            intent.putExtra(getString(R.string.intent_refun_resp), refundResp);
            //课程分为必修/选修
            if (!CommonUtils.isEmptyString(courseProductItem.getIsRequired())) {
                intent.putExtra(getString(R.string.intent_isRequiredCourse), courseProductItem.getIsRequired());
            }
            startActivity(intent);
        }
    }

    @OnClick({R.id.img_consult, R.id.rlyt_buy, R.id.txt_teacher_more, R.id.imgbtn_topPlay, R.id.mediacontroller, R.id.imgbtn_back, R.id.imgbtn_more})
    @Nullable
    public void onClick(View v) {
        // The consult and share cases read broadcastInfo, so they need a bound detail.
        switch (v.getId()) {
            //在线咨询
            case R.id.img_consult:
                AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "click_goodsDetail_advisory");
                CallPhoneRespModel model = new CallPhoneRespModel();
                model.setTitle(broadcastInfo.title);
                model.setDesc(goodsId);
                model.setNote(broadcastInfo.price);
                model.setPicture(broadcastInfo.smallImgUrl);
                model.setUrl(broadcastInfo.shareUrl);
                // Consulting works even before the status is loaded. In that case the browse
                // report with action 6 is skipped.
                if (goodsStatus == null || buyTv.getText().equals("重新加载")) {
                    RecommendUiUtils.startOnlineConsult(this, model);
                    return;
                }
                RecommendUiUtils.startOnlineConsult(this, model);

                this.reportAction(6);
                break;
            //去购买，支付等
            case R.id.rlyt_buy:
                // With no status yet, or after a failed load, the click retries the status request
                // instead of buying.
                if (goodsStatus == null || buyTv.getText().equals("重新加载")) {
                    this.requestGoodsStatus();
                    this.reportAction(9);
                } else {
                    if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                        AppActionManager.openLogin(BroadcastDetailActivity.this, 52);
                        return;
                    }
                    AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_generateOrder");
                    // Free join and any unlisted status send a buy request with isOnlyAdd "2".
                    // Status 6 adds the course to the study centre. Status 4 asks for pay success,
                    // which leads to registration.
                    if (TextUtils.equals(payStatus, STATUS_FREE_JOIN)) {
                        this.requestBuyCourse("2");
                        this.reportAction(3);
                    } else if (TextUtils.equals(payStatus, STATUS_JOIN_CENTER)) {
                        this.requestAddStudy();
                    } else if (TextUtils.equals(payStatus, STATUS_PURCHASED)) {
                        this.requestPaySuccess();
                        this.reportAction(4);
                    } else {
                        this.requestBuyCourse("2");
                        this.reportAction(5);
                    }
                }
                break;
            //老师详情
            case R.id.txt_teacher_more:
                Intent intent = new Intent(this, CFPDetailTeacherAty.class);
                intent.putExtra(getString(R.string.intent_goodsId), goodsId);
                intent.putExtra(getString(R.string.intent_parents), parents);
                intent.putExtra(getString(R.string.intent_class_id), classId);
                startActivity(intent);
                overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
                break;
            case R.id.mediacontroller:
                // Touches on the controller switch off scroll-view clicks.
                mScrollView.setClickable(false);
                break;
            case R.id.imgbtn_topPlay:
                //开始播放
                if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    AppActionManager.openLogin(this);
                    return;
                }
                // playMode 1 must be set before playback starts, because onPrepared and onOptionToggled
                // test it.
                playMode = 1;
                headerrlyt.setVisibility(View.GONE);
                defaultImg.setVisibility(View.GONE);
                topPlayImgBtn.setVisibility(View.GONE);
                this.startPlayback();
                break;
            case R.id.imgbtn_back:
                this.reportAction(8);
                finish();
                break;
            case R.id.imgbtn_more:
                AppActionManager.recordEventStatistics(this, null, "click_goodsDetail_share");
                RecommendUiUtils.showSharePopup(BroadcastDetailActivity.this, broadcastInfo.title,"",shareUrl,goodsId,"3",parents);
                this.reportAction(7);
                break;
            default:
                break;
        }
    }


    //开始播放
    private void startPlayback() {
        // Goes fullscreen, records the item with the crash handler, then plays the intro video at
        // the current speed. The total-time label comes from goodsTime.
        this.setFullscreenFlags(true);
        CrashHandler.getInstance().setItemInfo(parents, itemType, goodsId);
        if (!TextUtils.isEmpty(broadcastInfo.introVidel)) {
            topVidelView.setSpeed(playbackSpeed);
            playVideo(topVidelView, broadcastInfo.introVidel);
            if (mMediaController != null) {
                mMediaController.setTotalTimeTxt(broadcastInfo.goodsTime);
            }
        } else {
            ToastUtils.showToast(this, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any following line touches them.
        ButterKnife.bind(this);
        setFullscreenFlags(false);
        createState = 0;
        // The scroll to the top is posted 100 ms later rather than done at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, 0);
            }
        }, 100);
        initWindowSettings();
        sourceTag = String.valueOf(AppActionManager.fromType);
        // Resets the static marker shared by every instance.
        pendingRefresh = 0;
        ViewCompat.setOnApplyWindowInsetsListener(headerrlyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                //全面屏适配处理
                headerrlyt.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("action_pay_success");
        payFilter.addAction(AccountIdentificationAty.realSuccessAction);
        // The three receivers registered here are not exported, and onDestroy unregisters all of
        // them.
        ContextCompat.registerReceiver(this, payReceiver, payFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("login_complete_action_licai");
        ContextCompat.registerReceiver(this, loginReceiver, loginFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        renewDialog = new NoticePopup(this);
        renewDialog.setTouchOutsideBlocked(true);
        renewDialog.setCancelable(true);
        renewDialog.setKeepOpenOnClick(true);
        renewDialog.setNoticeListener(this);
        //加载失败后重新加载
        failedLayout.findViewById(R.id.reloadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBroadcastInfo();
                requestGoodsStatus();
            }
        });
        // Intent extras are read before the first load, because the detail request needs goodsId.
        readIntentExtras(getIntent());
        loadBroadcastInfo();
        ContextCompat.registerReceiver(this, completeInfoReceiver, new IntentFilter("action_complete_info"), ContextCompat.RECEIVER_NOT_EXPORTED);
        mScrollView.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int x, int y, int oldX, int oldY) {
                //根据滑动距离改变标题栏透明度
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.broadcast_header_bg);
                // Example with a 45dp threshold at density 3, which is 135px: y of 0 with an
                // active player hides the header and goes fullscreen; y of 67 gives alpha
                // 67*255/135, or 126; y of 135 or more gives 255 and the solid icons.
                int threshold = (int) ScreenUtils.dpToPx(BroadcastDetailActivity.this, 45.0F);
                int alpha = 0;
                if (y > 0 && y >= threshold) {
                    setFullscreenFlags(false);
                    headerrlyt.setVisibility(View.VISIBLE);
                    alpha = 255;
                    backImgBtn.setImageResource(R.drawable.broadcast_back_solid);
                    moreImgBtn.setImageResource(R.drawable.broadcast_more_solid);
                } else if (y <= 0) {
                    if (topVidelView != null && topVidelView.getCurrentPlayerState() != BDCloudVideoView.n.STATE_IDLE) {
                        headerrlyt.setVisibility(View.GONE);
                        setFullscreenFlags(true);
                    } else {
                        setFullscreenFlags(false);
                        headerrlyt.setVisibility(View.VISIBLE);
                        backImgBtn.setImageResource(R.drawable.broadcast_back_float);
                        moreImgBtn.setImageResource(R.drawable.broadcast_more_float);
                    }
                } else {
                    setFullscreenFlags(false);
                    headerrlyt.setVisibility(View.VISIBLE);
                    alpha = (int) (y * 255.0F / threshold);
                    backImgBtn.setImageResource(R.drawable.broadcast_back_solid);
                    moreImgBtn.setImageResource(R.drawable.broadcast_more_solid);
                }
                // mutate keeps this alpha from affecting other users of the same drawable
                // resource.
                drawable.mutate().setAlpha(alpha);
                headerrlyt.setBackground(drawable);
                headerTitleTv.setAlpha(alpha / 255.0F);
                headerTitleTv.setText(broadcastInfo != null && !TextUtils.isEmpty(broadcastInfo.title) ? broadcastInfo.title : "");
            }
        });
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel req, AccessResult result) {
        super.onResponseFailed(taskId, req, result);
        // A failed status request shows the buy bar with the reload label. That label makes the
        // next buy click retry the status.
        if (req instanceof GoodsStatusReqModel) {
            this.buyRlyt.setVisibility(View.VISIBLE);
            this.buyTv.setText("重新加载");
        } else if (req instanceof AddShopcarReqModel) {
            // A read/write error while the network type is "unknown" shows a fetch failure.
            // Otherwise the message is toasted unless it contains "msg", and three known messages
            // set the button to pending payment, in cart or purchased.
            if (result.getContent() != null) {
                if (result.getContent().toString().equals("数据读写异常") && NetworkUtils.getNetworkType(this).equals("unknown")) {
                    ToastUtils.showToast(this, "获取数据失败" + this.getString(R.string.customer_service_phone_number), Toast.LENGTH_SHORT);
                } else {
                    if (!result.getContent().toString().contains("msg")) {
                        ToastUtils.showToast(this, result.getContent().toString(), Toast.LENGTH_SHORT);
                    }
                    if (result.getContent().toString().equals("商品待付款")) {
                        this.updateBuyButton(STATUS_PENDING_PAY);
                    } else if (result.getContent().toString().equals("商品已添加购物车")) {
                        this.updateBuyButton(STATUS_IN_CART);
                    } else if (result.getContent().toString().equals("商品已购买")) {
                        this.updateBuyButton(STATUS_PURCHASED);
                    }
                }
            }
        } else if (req instanceof GoodsInfoReqModel) {
            // Network and cache failures are tracked separately. The failure page shows only after
            // both have failed. A successful detail load clears both flags.
            if (result instanceof NetAccessResult) {
                this.netFailed = true;
            }
            if (result instanceof DBAccessResult) {
                this.dbFailed = true;
            }
            if (this.netFailed && this.dbFailed) {
                bottomRlyt.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                RecommendUiUtils.bindEmptyState(failedLayout, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel req, ResponseModel resp, boolean isCache) {
        super.onResponseSucceed(taskId, req, resp, isCache);
        if (req instanceof GoodsStatusReqModel) {
            // Cached status replies are ignored, so the button only ever shows a server-fresh
            // status.
            if (!isCache) {
                goodsStatus = (CFPGoodsStatusRespModel) resp;
                orderId = goodsStatus.orderId;
                updateBuyButton(goodsStatus.payStatus);
            }
        } else if (req instanceof GoodsBuyReqModel) {
            GoodsBuyRespModel goodsBuy = (GoodsBuyRespModel) resp;
            String btnPayStatus = goodsBuy.payStatus;
            // Status "1" passes the reply status to handleBuyResult. Any other status leads to the
            // alert chain, and with no alerts nothing happens.
            if (TextUtils.equals(goodsBuy.status, "1")) {
                this.handleBuyResult(btnPayStatus);
            } else {
                this.alertList = goodsBuy.alerts;
                if (this.alertList == null || this.alertList.isEmpty()) {
                    return;
                }
                // Before the alerts show, a purchased or pending reply updates the button and
                // order id, and a free-join reply refetches the status.
                if (TextUtils.equals(btnPayStatus, STATUS_PURCHASED) || TextUtils.equals(btnPayStatus, STATUS_PENDING_PAY)) {
                    this.updateBuyButton(btnPayStatus);
                    this.orderId = goodsBuy.orderId;
                } else if (TextUtils.equals(btnPayStatus, STATUS_FREE_JOIN)) {
                    this.requestGoodsStatus();
                }
                this.startAlertChain(btnPayStatus);
            }
        } else if (req instanceof GoodsInfoReqModel) {
            this.netFailed = false;
            this.dbFailed = false;
            failedLayout.setVisibility(View.GONE);
            bottomRlyt.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);

            // The first result, cached or not, is bound, and every network result rebinds. A cache
            // result that arrives after data is bound is skipped, so it cannot overwrite newer
            // network data.
            if (broadcastInfo == null || !isCache) {
                broadcastInfo = (BroadcastInfoRespModel) resp;
                bindBroadcastInfo(broadcastInfo);
            }
        } else if (req instanceof CommentReportReqModel) {
            CommitInfoRespModel commitInfo = (CommitInfoRespModel) resp;
            ToastUtils.showToast(this, commitInfo.getMsg(), Toast.LENGTH_SHORT);
        } else if (req instanceof PaySuceessReqModel) {
            courseProductResp = (CourseProductRespModel) resp;
            if (courseProductResp != null) {
                // An empty product list broadcasts a course change with module 3 instead of
                // registering.
                if (courseProductResp.getList().isEmpty()) {
                    sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                } else {
                    courseProductItem = courseProductResp.getList().get(0);
                    parents = courseProductItem.getParents();
                    goodsId = courseProductItem.getItemId();
                    region = courseProductItem.getRegion();
                    this.onProductLoaded();
                }
            }
        } else if (req instanceof GoodsAddStudyReqModel) {
            ToastUtils.showToast(this, "已加入学习中心", Toast.LENGTH_SHORT);
            updateBuyButton(STATUS_PURCHASED);
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb dbAccess, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(taskId, dbAccess, result);
        // Only popup caches of Type 3 matter here. The first message in the result goes to
        // handleRemindMsg, and an empty list is ignored.
        if (dbAccess instanceof AnywherePopWinDbAccess) {
            if (dbAccess.getBundle().getInt("Type") == 3) {
                @SuppressWarnings("unchecked")
                ArrayList<AnywherePopWinItemRespModel> resultMsgs = (ArrayList<AnywherePopWinItemRespModel>) result.getContent();
                if (resultMsgs == null || resultMsgs.isEmpty()) {
                    return;
                }
                AnywherePopWinItemRespModel model = resultMsgs.get(0);
                if (model != null) {
                    this.handleRemindMsg(model.getMsg());
                }
            }
        }
    }

    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.aty_broadcast_detail;
    }

    @Override
    public void onRateSelected(float rate) {
        // The speed applies at once and is kept for later starts.
        playbackSpeed = rate;
        topVidelView.setSpeed(playbackSpeed);
    }

    //快进或快退15秒
    @Override
    public void onOptionToggled(boolean forward) {
        // Seeks that would pass either end are skipped. With position 110000 and duration 120000,
        // forward (125000) is ignored. At 10000, back (-5000) is ignored. Only playMode 1 seeks at
        // all.
        if (playMode == 1) {
            if (forward) {
                if (controllerListener != null) {
                    if (controllerListener.getCurrentPosition() + 15000L >= controllerListener.getDuration()) {
                        return;
                    }
                    controllerListener.seekTo((int) (controllerListener.getCurrentPosition() + 15000L));
                }
            } else {
                if (controllerListener != null) {
                    if (controllerListener.getCurrentPosition() - 15000L <= 0L) {
                        return;
                    }
                    controllerListener.seekTo((int) (controllerListener.getCurrentPosition() - 15000L));
                }
            }
        }
    }

    @Override
    public void onTagClick(int position, String tag) {
        // Opens search with the tag as "keyword" in a bundle extra.
        Intent intent = new Intent(this, SearchAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", tag);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    protected boolean playVideo(BDCloudVideoView videoView, String url) {
        // Asks for transient audio focus before anything else, and a refusal returns false with a
        // toast. An empty URL returns false without a message.
        if (null != audioManager && 1 != audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A player that is not idle first goes through d0 and T. For the top player the progress
        // is also reset, so the new video starts from a clean controller.
        if (videoView.getCurrentPlayerState() != BDCloudVideoView.n.STATE_IDLE) {
            videoView.d0();
            videoView.T();
            if (videoView.getId() == R.id.topvidel && mMediaController != null) {
                mMediaController.resetProgress();
            }
        }
        // For the top player the controller switches to online mode. controllerListener.start
        // shows the mobile-data warning, and the controls show with the play button in its stopped
        // image.
        if (videoView.getId() == R.id.topvidel && mMediaController != null) {
            mMediaController.setIsOnlinePlay(true);
            //初始化视频界面
            controllerListener.start();
            mMediaController.setPlayStateBtnImg(false);
            mMediaController.showControls(3000);
        }
        // Returns true once the path is set and b0 has been called with true.
        videoView.setVideoPath(url);
        videoView.b0(true);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without the action-8 browse report that the header back button sends.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the player is actually playing. Going through controllerListener also
        // refreshes the play icon.
        if (topVidelView.getCurrentPlayerState() == BDCloudVideoView.n.STATE_PLAYING) {
            if (controllerListener != null) {
                controllerListener.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is refetched on every resume, so the button reflects changes made on payment
        // or order screens.
        requestGoodsStatus();
    }

    public void stopPlayback() {
        this.setFullscreenFlags(false);
        // A player that is not idle goes through d0 and U. The header, poster and play button then
        // come back, and the window leaves fullscreen.
        if (topVidelView.getCurrentPlayerState() != BDCloudVideoView.n.STATE_IDLE) {
            topVidelView.d0();
            topVidelView.U();
        }
        if (mMediaController != null) {
            mMediaController.dismissPopup();
        }
        headerrlyt.setVisibility(View.VISIBLE);
        defaultImg.setVisibility(View.VISIBLE);
        topPlayImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the three receivers from onCreate, stops a non-idle player and abandons
        // audio focus before the base teardown.
        if (completeInfoReceiver != null) {
            unregisterReceiver(completeInfoReceiver);
        }
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        if (topVidelView.getCurrentPlayerState() != BDCloudVideoView.n.STATE_IDLE) {
            topVidelView.d0();
            topVidelView.U();
        }
        if (mMediaController != null) {
            mMediaController.dismissPopup();
        }
        //释放音频焦点
        audioManager.abandonAudioFocus(audioFocusListener);
        e_2.r();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only refreshes the stored request parameters. The detail is not reloaded.
        super.onNewIntent(intent);
        this.readIntentExtras(intent);
    }

    @Override
    public void onRefundCompleted() {
        // A finished refund flow refetches the status so the button updates.
        this.requestGoodsStatus();
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel result) {
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel result) {
        // Keeps the result and its order id, then shows a single-button notice. Its click starts
        // study for that stored order.
        refundResp = result;
        orderId = refundResp.getOrderId();
        refundDialog = new NoticePopup(this);
        refundDialog.setTitle("温馨提示");
        refundDialog.setMessage(result.getRenewalText());
        refundDialog.setButtonTexts("", "开始学习");
        refundDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isAdvice) {
                CourseRefundHelper.getInstance(BroadcastDetailActivity.this).requestStartStudy(orderId);
            }
        });
        refundDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefundAllowed(CourseRefundRespModel result) {
        // Completes registration with index 4 and "1", the index completeInfoReceiver waits for
        // before offering mailing or the study page.
        refundResp = result;
        //报名完成
        UserInfoManager.getInstance(BroadcastDetailActivity.this).completeInfo(parents, goodsId, region, 4, "1", btnDelete);
    }

    @Override
    public void onBeginNotice(CourseRefundRespModel result) {
        refundResp = result;
        // The dialog and its message are built on the first call and shown again on later ones.
        // Only a click with isAdvice false completes registration.
        if (beginDialog == null) {
            beginDialog = new NoticePopup(this);
            beginDialog.setMessage(refundResp.getBeginMsg());
            beginDialog.setButtonTexts("暂不学习", "开始学习");
            beginDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean isAdvice) {
                    if (!isAdvice) {
                        UserInfoManager.getInstance(BroadcastDetailActivity.this).completeInfo(parents, goodsId, region, 4, "1", btnDelete);
                    }
                }
            });
        }
        beginDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 12 or 13, whatever the request code, closes the mailing dialog and opens the
        // study page. The mailing address screen is started with request code 12.
        if (resultCode == 12 || resultCode == 13) {
            if (renewDialog != null && renewDialog.isShowing()) {
                renewDialog.dismiss();
            }
            openStudyPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    //renewDialog监听
    @Override
    public void onNoticeBtnClick(int index, boolean isAdvice) {
        // Listener of renewDialog only, since the other dialogs set their own. isAdvice is the
        // "later" button: it closes the dialog and opens the study page. The other button, with a
        // login, opens the mailing address screen for a result.
        if (isAdvice) {
            AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "click_applyTextbookMailing_later");
            //稍后再说，关闭弹层
            renewDialog.dismiss();
            openStudyPage();
            AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "258");
        } else {
            //选择邮寄地址
            if (!SharedSettings.isFeatureEnabled(BroadcastDetailActivity.this, "isLogin")) {
                AppActionManager.openLogin(BroadcastDetailActivity.this);
                return;
            }
            AppActionManager.recordEventStatistics(BroadcastDetailActivity.this, null, "257");
            Intent intent = new Intent(this, MailingBaseAddressAty.class);
            // Tells the address screen whether the refund result already has a mailing address,
            // together with the goods id.
            intent.putExtra(getString(R.string.intent_has_address), refundResp.getHasMailAddress());
            intent.putExtra(getString(R.string.intent_goodsId), goodsId);
            startActivityForResult(intent, 12);
        }
    }
}
