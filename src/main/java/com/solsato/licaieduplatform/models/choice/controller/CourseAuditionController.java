/*
 * Runs the course audition screen for ChoiceFragmentAty: it wires the video player callbacks, the
 * three-tab chapter pager and the purchase buttons below the player. onCreate registers broadcast
 * receivers, builds the fragments and player, and fetches goods info, and onResume re-fetches the
 * purchase status each time. Choosing a section in the chapter list plays it only if it is an
 * audition section; other sections are skipped through PlaybackHandler messages. Purchase clicks
 * go out through activity.trackRequest, and their replies return to onResponseSucceed, which
 * updates the shared buyNowStatus/addCartStatus pair and redraws the buttons in refreshButtons. A
 * reply can also chain server alerts, refund-helper callbacks and broadcasts until
 * openCourseActivity launches the full course.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.FLAG_FALSE;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.FLAG_TRUE;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.PAY_STATE_ADDED;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.PAY_STATE_ADD_TO_CART;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.PAY_STATE_FAILED;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.PAY_STATE_PURCHASED;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.PAY_STATE_SETTLE;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.PAY_STATE_UNPAID;
import static com.solsato.licaieduplatform.util2.GoodsPurchaseController.STATUS_ERROR_CODE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsBuyReqModel;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.GoodsBuyRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.GoodsStatusRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingCartAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsAddStudyReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程试听
 */
public class CourseAuditionController implements ChoiceController, CourseChapterListFragment.OnSectionSelectedListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, AlertPopup.NoticeListener, CourseRefundHelper.RefundListener {

    /**
     * Every view, id and request goes through this activity; a pay-success response also writes
     * courseId, moduleId and settingValue back into it.
     */
    protected ChoiceFragmentAty activity;
    protected CourseChapterListFragment chapterListFragment;
    protected CourseDetailsWebFragment detailsWebFragment;
    public CourseSectionItemRespModel currentSection;
    /**
     * Tab labels indexed by pager position; the order must match the order in which initFragments
     * adds the chapter list, web details and about pages, since getPageTitle reads this array by
     * the same index.
     */
    protected String[] tabTitles = {"目录", "测试", "相关"};
    /**
     * Position of the section being played in the chapter list; NEXT_SECTION advances
     * childPosition inside groupPosition to find the next audition section.
     */
    private int groupPosition, childPosition;
    protected List<Fragment> fragments = new ArrayList<>();
    protected MediaController mediaController;
    private CourseAboutFragment aboutFragment;
    /**
     * 16:9 height computed by updatePlayerHeight; it stays 0 until onAttachedToWindow runs, and
     * onDestroyView restores the player to it in portrait.
     */
    private int playerHeight;
    /**
     * True while the tab panel covers the screen; animateTabPanel flips it, and the orientation
     * listener ignores the sensor while it is set.
     */
    private boolean isTabExpanded;
    private MediaOptionWindow mediaOptionWindow;
    /**
     * Speed chosen through setSpeed; it is applied to the video view again for each audition
     * section, so a new section keeps the chosen speed.
     */
    private float playbackSpeed = 1.0f;
    /**
     * Created with the controller, so its messages run on that thread's looper; onDestroy nulls
     * it, and the callbacks that check for null stop posting after that.
     */
    protected PlaybackHandler handler = new PlaybackHandler(this);
    private AudioManager audioManager;
    /**
     * Last non-cached status response; it stays null until the first one arrives, and while null
     * the buy-now button re-requests the status instead of acting.
     */
    private GoodsStatusRespModel statusResp;
    /**
     * The two button states, compared against the PAY_STATE_* constants; refreshButtons draws from
     * them, and requestBuy sends one of them back as btnPayStatus.
     */
    private String buyNowStatus, addCartStatus;
    /**
     * Filled from the status response, from a SETTLE buy reply or from the first-expired refund
     * notice; refreshButtons shows its last four characters.
     */
    private String orderId;
    private CourseProductRespModel productResp;
    /**
     * First item of the pay-success response; submitCart and openCourseActivity read it, so that
     * response must have arrived before either runs.
     */
    private CourseProductItemRespModel productItem;
    private CourseRefundRespModel refundInfo;
    private AlertPopup mailDialog, renewalDialog, startDialog;
    private GoodDetailBaseRespModel goodDetail;
    private String videoUrl;
    private PathMeasure pathMeasure;
    OrientationEventListener orientationListener;
    /**
     * Alerts from the last buy reply whose status was not "1"; showAlertAt walks through them by
     * index.
     */
    private List<CheckAlertsRespModel> alerts;
    /**
     * Button labels (keys) and action codes (values) parsed from the current alert's alertBtn; all
     * four are reset to null before each alert is parsed.
     */
    String firstAlertValue, firstAlertKey, secondAlertValue, secondAlertKey;
    private AlertPopup alertDialog;
    /**
     * Index of the alert on screen; showAlerts resets it to 0, and each advance to the next alert
     * pre-increments it.
     */
    private int alertIndex = 0;
    /**
     * Time of the last accepted tab-toggle click, used for the 1000 ms debounce in onClick.
     */
    private long lastClickTime = 0;

    //constructor
    public CourseAuditionController(ChoiceFragmentAty courseActivity) {
        this.activity = courseActivity;
    }

    /**
     * Pauses playback when focus is lost outright or lost transiently; gaining focus and a loss
     * that allows ducking are only logged, and the code does not change the volume. resume and
     * playVideo pass this same listener to requestAudioFocus, and onDestroy abandons it.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.debug("hmy", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.debug("hmy", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (controllerListener != null)
                        controllerListener.pause();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Callbacks the media controller calls for its buttons and for position polling; the handler's
     * START_PLAYING case and the audio focus listener also call into it directly.
     */
    private MediaController.PlaybackControl controllerListener = new MediaController.PlaybackControl() {
        @Override
        public void toggleOrientation() {
            // This hook opens a new option window at the bottom of the screen, with feedback
            // hidden and the current playback speed passed in.
            mediaOptionWindow = new MediaOptionWindow(activity);
            mediaOptionWindow.setFeedbackHidden(true);
            mediaOptionWindow.setDimAlpha(playbackSpeed);
            mediaOptionWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void onOrientationAction(boolean back, int orientation) {
            // A back action closes the activity; any other action returns the player to portrait.
            if (back)
                activity.finish();
            else
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void setProjectionMode(boolean enabled) {

        }

        @Override
        public void onProjectionClick() {

        }

        @Override
        public void openTiming() {

        }

        @Override
        public void share() {
            //点击分享
            RecommendUiUtils.showSharePopup(activity, activity.extraA, "", activity.extraTag, activity.moduleId, "3", activity.courseId);
            // The share popup gets the activity's extras, with "3" and courseId as its last
            // arguments; the statistics event is recorded after the popup is requested.
            AppActionManager.recordEventStatistics(activity, null, "player_share");
        }

        @Override
        public void playNext() {
        }

        @Override
        public void onScreenshot() {
            // This hook toggles orientation: a screen narrower than it is tall is switched to
            // landscape, and any other shape to portrait.
            if (ScreenUtils.getScreenWidth(activity) < ScreenUtils.getScreenHeight(activity))
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void setSpeed(float speed) {
            // Stores the speed before applying it, so onSectionSelected can apply it again to
            // later sections.
            playbackSpeed = speed;
            activity.mBVideoView.setSpeed(speed);
        }

        @Override
        public long getCurrentPosition() {
            // Returns 0 when there is no view or the player is idle, so the controller never reads
            // a position from an unprepared player.
            if (activity.mBVideoView == null || activity.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                return 0;
            // Reading the position also enforces the audition limit. auditionTime is in seconds
            // and is compared with the millisecond position, so a limit of "300" ends the clip
            // once the position reaches 300000. The handler then moves to the next audition
            // section and resets the seek bar. Each poll past the limit posts both messages again.
            if (currentSection != null && TextUtils.equals(currentSection.getIsAudition(), "1")) {
                if (activity.mBVideoView.getCurrentPosition() >= Long.valueOf(currentSection.getAuditionTime()) * 1000) {
                    if (handler != null) {
                        handler.sendEmptyMessage(PlaybackHandler.NEXT_SECTION);
                        handler.sendEmptyMessage(PlaybackHandler.PLAYER_STOP);
                    }
                }
            }
            return activity.mBVideoView.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            // Same idle guard as getCurrentPosition; seekTo relies on the 0 returned here to skip
            // its end-of-clip check.
            if (activity.mBVideoView == null || activity.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                return 0;
            return activity.mBVideoView.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return activity.mBVideoView != null && activity.mBVideoView.isPlaying();
        }

        @Override
        public void pause() {
            if (activity.mBVideoView == null)
                return;
            // Pauses only while playing, but always resets the controls by hiding them and then
            // showing them with 0, rather than the 6000 used after resume.
            if (isPlaying())
                activity.mBVideoView.pause();
            if (mediaController != null) {
                mediaController.hideControls();
                mediaController.showControls(0);
            }

        }

        @Override
        public void resume() {
            // Playback restarts only if transient audio focus is granted or no AudioManager exists
            // yet; if focus is refused, a toast asks the user to close other music apps and
            // nothing starts.
            if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                ToastUtils.showToast(activity, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            } else {
                if (activity.mBVideoView != null) {
                    activity.mBVideoView.start();
                    if (mediaController != null) {
                        mediaController.hideControls();
                        mediaController.showControls(6000);
                    }
                }
            }


        }

        @Override
        public void seekTo(int position) {

            if (activity.mBVideoView == null)
                return;
            // Seeking exactly to a non-zero duration counts as finishing: with a duration of
            // 120000, seekTo(120000) calls onCompletion directly, which moves on to the next
            // audition section.
            activity.mBVideoView.seekTo(position);
            if ((position != 0) && (getDuration() != 0) && (position == getDuration()))
                onCompletion(null);

        }

        @Override
        public void start() {
            // When there is no controller, or its re-study overlay is not GONE, play starts again
            // from the first child of the first group through the chapter list instead of resuming
            // the view.
            if (mediaController == null || mediaController.getReStudyLayout().getVisibility() != View.GONE) {
                chapterListFragment.clickChild(0, 0);
            } else {
                if (activity.mBVideoView != null) {
                    activity.mBVideoView.start();
                }
            }
            // On a network other than wifi with the auto_play setting on, a toast warns about data
            // use. When there is no section, or its download status is 400, the no-data-used
            // message is shown instead.
            if (!TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && SharedSettings.isFeatureEnabled(activity, "auto_play")) {
                if (currentSection == null || currentSection.getDownloadStatus() == 400) {
                    ToastUtils.showToast(activity, "播放已下载课程，不消耗流量", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
            }

        }

        @Override
        public void setUserPaused(boolean userPaused) {

        }
    };
    /**
     * Reused x/y output for PathMeasure.getPosTan on every animation frame, so no frame allocates
     * a new array.
     */
    private float[] positionBuffer = new float[2];

    /**
     * Moves a 25x25 copy of startView's drawable along a quadratic path into the cart icon over
     * 600 ms, with every coordinate relative to addCartRlyt, which holds the temporary image. When
     * the animation ends, the stored cart count goes up by one and the states switch to
     * ADD_TO_CART, so the button redraw waits until the animation finishes.
     */
    private void animateAddToCart(ImageView startView) {
        final ImageView animation_image = new ImageView(activity);
        animation_image.setImageDrawable(startView.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(25, 25);
        activity.addCartRlyt.addView(animation_image, params);
        int[] parentLocation = new int[2];
        activity.addCartRlyt.getLocationInWindow(parentLocation);
        int startLoc[] = new int[2];
        startView.getLocationInWindow(startLoc);
        int endLoc[] = new int[2];
        activity.addcartImg.getLocationInWindow(endLoc);
        // The start point is the centre of startView; the end point is offset by the cart icon's
        // full width and height; both are in addCartRlyt's coordinates.
        float startX = startLoc[0] - parentLocation[0] + startView.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + startView.getHeight() / 2;
        float toX = endLoc[0] - parentLocation[0] - activity.addcartImg.getWidth();
        float toY = endLoc[1] - parentLocation[1] - activity.addcartImg.getHeight();
        Path path = new Path();
        path.moveTo(startX, startY / 2);
        path.quadTo((startX - toX) / 2, -60, toX, toY);
        pathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path linearly from 0 to the path's length; each frame
        // turns that distance into a point.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, positionBuffer, null);//根据进度获取对应的view坐标
                animation_image.setTranslationX(positionBuffer[0]);
                animation_image.setTranslationY(positionBuffer[1]);
            }
        });
        valueAnimator.start();
        // The listener is added after start(); this still works because the animation advances on
        // later frames, and the end callback fires then.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The stored count is a string parsed as an int; a stored "2" becomes 3.
                int carCount = Integer.parseInt(SharedSettings.getShoppingCarCount(activity)) + 1;
                SharedSettings.setShoppingCarCount(activity, carCount);
                setStatuses(PAY_STATE_ADD_TO_CART, buyNowStatus);
                activity.addCartRlyt.removeView(animation_image);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sends the buy or add-to-cart request: addMode is "0" from the cart button, "2" from buy now,
     * and "1" from alert actions 2 and 6. The reply comes back in onResponseSucceed through its
     * GoodsBuyReqModel branch.
     */
    private void requestBuy(String addMode) {
        GoodsBuyReqModel buyReqModel = new GoodsBuyReqModel();
        buyReqModel.itemId = activity.moduleId;
        buyReqModel.parents = activity.courseId;
        buyReqModel.region = activity.settingValue;
        buyReqModel.isOnlyAdd = addMode;
        // The server gets the state of the button the user pressed: the cart state when
        // payClickType is 1, otherwise the buy-now state.
        if (payClickType == 1) {
            buyReqModel.btnPayStatus = addCartStatus;
        } else
            buyReqModel.btnPayStatus = buyNowStatus;
        buyReqModel.orderId = orderId;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_buy_add_cart), buyReqModel);
        ResponseHolder responseHolder = ResponseHolder.create(GoodsBuyRespModel.class, null);
        activity.trackRequest(requestEntry, responseHolder);
    }

    /**
     * Used when buy-now is in the FAILED state; the success toast and the change of state happen
     * in onResponseSucceed.
     */
    private void addStudy() {
        //加入学习中心
        GoodsAddStudyReqModel goodsAddStudyReqModel = new GoodsAddStudyReqModel();
        goodsAddStudyReqModel.goodsId = activity.moduleId;
        goodsAddStudyReqModel.parents = activity.courseId;
        goodsAddStudyReqModel.region = activity.settingValue;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_goods_add_study), goodsAddStudyReqModel);
        ResponseHolder responseHolder = ResponseHolder.create(PersonCenterBaseResponseModel.class, null);
        activity.trackRequest(requestEntry, responseHolder);
    }

    /**
     * Creates the controller only once and lays it out again for the given orientation; an
     * existing controller is dismissed first so it can be shown again. Landscape also makes the
     * window fullscreen. The show runs 100 ms later on a new Handler, sized to the screen width
     * and to the player layout's current height, or -1 when there is no player layout.
     */
    private void setupMediaController(int requestedOrientation) {
        if (mediaController != null)
            mediaController.dismiss();
        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setControllerListener(controllerListener);
            mediaController.setCenterMediaState("2");
        }

        mediaController.getProjectionBtn().setVisibility(View.INVISIBLE);
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            mediaController.exitLandscape();
        else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mediaController.enterLandscape();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaController.showAtLocation(activity.getWindow().getDecorView(), 0, 0, ScreenUtils.getScreenWidth(activity), activity.mPlayerLyt != null ? activity.mPlayerLyt
                        .getHeight() : -1);
            }
        }, 100);
    }


    /**
     * Joins the part of parents before the first comma and the first underscore with itemId:
     * parents "12_3,45_6" and itemId "789" give "12_789". If either argument is null, the key is
     * empty.
     */
    private String buildItemKey(String parents, String itemId) {
        if (parents == null || itemId == null)
            return "";
        return parents.split(",")[0].split("_")[0] + "_" + itemId;
    }

    /**
     * Fetches the goods detail that openCourseActivity and the mail dialog read; it is sent at
     * startup and again after a login completes.
     */
    private void requestGoodsInfo() {
        GoodsInfoReqModel goodsInfoReqModel = new GoodsInfoReqModel();
        goodsInfoReqModel.setParents(activity.courseId);
        goodsInfoReqModel.setItemId(activity.moduleId);
        goodsInfoReqModel.setItemType(activity.parentId);
        goodsInfoReqModel.setRegion(activity.settingValue);
        goodsInfoReqModel.setUids(SharedSettings.getStoredString(activity, "uids"));
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_goods_info), goodsInfoReqModel);
        ResponseHolder holder = ResponseHolder.create(GoodDetailBaseRespModel.class, null);
        activity.trackRequest(entry, holder);
    }

    /**
     * region is not used; the fill-order page is opened by order id with "1".
     */
    private void openOrderPage(String orderId, String region) {
        RecommendUiUtils.startFillOrderByOrderId(activity, orderId, "1");
    }

    /**
     * Builds section info from productItem and asks the refund helper to check this course; this
     * controller is set as the helper's listener, and the refund callbacks below handle the
     * outcome. productItem must already be set by a pay-success response.
     */
    private void submitCart() {
        CourseDetailInfo detailInfo = CourseRefundHelper.getInstance(activity).buildSectionInfo("", productItem.getTitle(), productItem.getImgUrl(), "", productItem.getHasFaceTeach(), "", "", "");
        CourseRefundHelper.getInstance(activity).requestRefund(activity.courseId, activity.moduleId, activity.settingValue, detailInfo);
        CourseRefundHelper.getInstance(activity).setListener(this);
    }

    /**
     * Reads the system auto-rotate switch; if it cannot be read, the result is 0, which blocks
     * sensor rotation in the orientation listener.
     */
    private int getAutoRotateSetting(Context ctx) {
        int flag = 0;
        try {
            flag = Settings.System.getInt(ctx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Fetches both button states with the request dialog hidden. It runs on every resume, after a
     * refund completes, when a buy reply reports UNPAID, and from the reload button. It is built
     * on webUrl rather than baseUrl.
     */
    private void requestStatus() {
        activity.setHideRequestDialog(true);
        GoodsStatusReqModel goodsStatusReqModel = new GoodsStatusReqModel();
        goodsStatusReqModel.itemId = activity.moduleId;
        goodsStatusReqModel.parents = activity.courseId;
        goodsStatusReqModel.region = activity.settingValue;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + activity.getString(R.string.api_goods_status), goodsStatusReqModel);
        ResponseHolder responseHolder = ResponseHolder.create(GoodsStatusRespModel.class, null);
        activity.trackRequest(requestEntry, responseHolder);
    }

    /**
     * Fetches the product list for this item; the response sets productItem, rewrites the
     * activity's ids and continues into handleBuyAction.
     */
    private void requestPay() {
        PaySuceessReqModel paySuceessReqModel = new PaySuceessReqModel();
        paySuceessReqModel.setGoodsId(activity.moduleId);
        paySuceessReqModel.setParents(activity.courseId);
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_pay_success_commit), paySuceessReqModel);
        ResponseHolder holder = ResponseHolder.create(CourseProductRespModel.class, null);
        activity.trackRequest(entry, holder);
    }

    /**
     * Starts a ChoiceFragmentAty for the full course, copying the ids, the goods detail and the
     * product fields into extras; goodDetail and productItem must both have been set by earlier
     * responses.
     */
    private void openCourseActivity() {
        Intent intent = new Intent(activity, ChoiceFragmentAty.class);
        intent.putExtra(activity.getString(R.string.extra_parents), activity.courseId);
        intent.putExtra(activity.getString(R.string.extra_item_id), activity.moduleId);
        intent.putExtra(activity.getString(R.string.extra_item_type), activity.parentId);
        String type = goodDetail.getStructure();
        // The goods structure is compared with entries of structureMap: keys "4" and "5" send
        // "3_1", keys "1" to "3" and "6" to "8" send "2_1,3_1", and any other structure is passed
        // on unchanged.
        if (TextUtils.equals(ActionConstants.structureMap.get("4"), type) || TextUtils.equals(ActionConstants.structureMap.get("5"), type))
            intent.putExtra(activity.getString(R.string.extra_structure), "3_1");
        else if (TextUtils.equals(ActionConstants.structureMap.get("1"), type) || TextUtils.equals(ActionConstants.structureMap.get("2"), type) || TextUtils.equals(ActionConstants.structureMap.get("3"), type)
                || TextUtils.equals(ActionConstants.structureMap.get("6"), type) || TextUtils.equals(ActionConstants.structureMap.get("7"), type) || TextUtils.equals(ActionConstants.structureMap.get("8"), type))
            intent.putExtra(activity.getString(R.string.extra_structure), "2_1,3_1");
        else
            intent.putExtra(activity.getString(R.string.extra_structure), type);

        intent.putExtra(activity.getString(R.string.extra_title), goodDetail.getTitle());
        intent.putExtra(activity.getString(R.string.extra_homework_url), goodDetail.getHomeworkUrl());
        intent.putExtra(activity.getString(R.string.extra_share_url), goodDetail.getShareUrl());
        intent.putExtra(activity.getString(R.string.extra_img_url), goodDetail.getSmallImgUrl());
        intent.putExtra(activity.getString(R.string.extra_media_type), goodDetail.getMediaType());
        intent.putExtra(activity.getString(R.string.extra_region), activity.settingValue);
        intent.putExtra(activity.getString(R.string.extra_delete_key), buildItemKey(activity.courseId, activity.moduleId));
        intent.putExtra(activity.getString(R.string.extra_pdf_url), productItem.getPdfUrl());
        intent.putExtra(activity.getString(R.string.extra_pdf_md5_digest), productItem.getPdfMD5Digest());
        intent.putExtra(activity.getString(R.string.extra_pdf_length), productItem.getPdfLength());
        intent.putExtra(activity.getString(R.string.extra_credit), productItem.getCredit());
        intent.putExtra(activity.getString(R.string.extra_required_year), productItem.getRequiredYear());
        intent.putExtra(activity.getString(R.string.extra_has_register_grade), productItem.getHasRegisterGrade());
        intent.putExtra(activity.getString(R.string.extra_refund_info), refundInfo);
        // The required flag is added only when it is non-empty, so the next screen gets no extra
        // at all rather than an empty string.
        if (!CommonUtils.isEmptyString(productItem.getIsRequired()))
            intent.putExtra(activity.getString(R.string.extra_is_required), productItem.getIsRequired());
        activity.startActivity(intent);
    }

    /**
     * Adds the three pages in tab order. Each call appends to the list, so it runs once, from
     * initViews. The chapter list and the web page both get extra_entry_from set to true, and the
     * web page is keyed by the activity's sectionId.
     */
    private void initFragments() {
        if (chapterListFragment == null)
            chapterListFragment = new CourseChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(activity.getString(R.string.extra_entry_from), true);
        chapterListFragment.setArguments(bundle);
        chapterListFragment.setSectionSelectedListener(this);
        fragments.add(chapterListFragment);
        if (detailsWebFragment == null)
            detailsWebFragment = new CourseDetailsWebFragment();
        Bundle webArgs = new Bundle();
        webArgs.putString("web_key", activity.sectionId);
        webArgs.putString(activity.getString(R.string.extra_region), activity.settingValue);
        webArgs.putBoolean(activity.getString(R.string.extra_entry_from), true);
        detailsWebFragment.setArguments(webArgs);
        fragments.add(detailsWebFragment);
        if (aboutFragment == null)
            aboutFragment = new CourseAboutFragment();
        fragments.add(aboutFragment);
    }

    /**
     * Sets the player's key and app id from CourseDetailsFragmentAtyController before wiring the
     * callbacks, a 60 s probe time and scaling mode 3, then enables the orientation listener.
     */
    private void initVideoPlayer() {
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
       /*设置视频视图监听*/
        activity.mBVideoView.setOnPreparedListener(this);
        activity.mBVideoView.setOnCompletionListener(this);
        activity.mBVideoView.setOnErrorListener(this);
        activity.mBVideoView.setOnInfoListener(this);
        activity.mBVideoView.setOnSeekCompleteListener(this);
        activity.mBVideoView.setMaxProbeTime(60 * 1000);
        activity.mBVideoView.setVideoScalingMode(3);
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // No sensor rotation while the tab panel covers the screen.
                if ((isTabExpanded))
                    return;
                int currentOrientation = activity.getRequestedOrientation();
                // Continues only when the device is held near the requested orientation: requested
                // landscape with a reading from 71 to 299 degrees, or requested portrait with a
                // reading below 30 or above 330. For example, requested portrait with a reading of
                // 10 passes; with auto-rotate on, the orientation becomes UNSPECIFIED and the
                // sensor takes over again.
                if (!((currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (orientation > 70) && (orientation < 300))
                        && !((currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && ((orientation < 30) || (orientation > 330))))
                    return;
                if (getAutoRotateSetting(activity) == 0)
                    return;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };
        orientationListener.enable();
    }

    /**
     * Order matters: the fragments must exist before setupPager, and the video view is configured
     * before goods info is requested.
     */
    private void initViews() {
        initFragments();
        setupPager();
        activity.getWindow().setBackgroundDrawable(null);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initVideoPlayer();
        requestGoodsInfo();
    }

    /**
     * Opens fill-order for this one item; isOnlyAdd is FLAG_TRUE while the buy-now button is
     * visible.
     */
    private void goToBuy() {
        List<FillOrderItemReqModel> fillOrderItemReqModelList = new ArrayList<>();
        FillOrderItemReqModel fillOrderItemReqModel = new FillOrderItemReqModel();
        fillOrderItemReqModel.itemId = activity.moduleId;
        fillOrderItemReqModel.parents = activity.courseId;
        fillOrderItemReqModelList.add(fillOrderItemReqModel);
        String isOnlyAdd = (activity.buyNowRlyt.getVisibility() == View.VISIBLE) ? FLAG_TRUE : FLAG_FALSE;
        RecommendUiUtils.startFillOrderByItems(activity, fillOrderItemReqModelList, isOnlyAdd);
    }

    /**
     * Asks for identity verification, naming the stored credit. position true continues to
     * submitCart; false opens AccountIdentificationAty, whose success broadcast later reaches
     * payReceiver, which also calls submitCart.
     */
    private void showTipDialog() {
        AlertPopup tipDialog = new AlertPopup(activity);
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_identify_tip, null, false);
        TextView addText = (TextView) customView.findViewById(R.id.tv_addtext);
        TextView addText2 = (TextView) customView.findViewById(R.id.tv_addtext2);
        addText.setText(String.format(activity.getString(R.string.identify_dialog_declare), SharedSettings.getCreditName(activity)));
        addText2.setText(String.format(activity.getString(R.string.identify_dialog_continue_tip), SharedSettings.getCreditName(activity)));
        tipDialog.setRestoreAlpha(true);
        tipDialog.setTouchOutsideBlocked(true);
        tipDialog.setCustomView(customView);
        tipDialog.setTitle("温馨提示");
        tipDialog.setButtonTexts(activity.getString(R.string.identify_dialog_go_identify), activity.getString(R.string.identify_dialog_continue));
        tipDialog.setNoticeListener(new AlertPopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btn, boolean position) {
                if (position) {
                    submitCart();
                } else {
                    activity.startActivity(new Intent(activity, AccountIdentificationAty.class));
                }
            }
        });
        tipDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Slides the player and tab layouts together by verticalMovement. Expanding marks the panel
     * expanded, removes the controller, makes the tabs full screen height and forces portrait
     * before the move starts after 250 ms. Collapsing moves at once and, when the move ends,
     * restores the controller and shrinks the tabs.
     */
    private void animateTabPanel(final int verticalMovement, int duration) {
        int screenHeight;
        // One device model takes the alternate height measure (the true flag); every other model
        // uses the default screen height.
        if (TextUtils.equals(Build.MODEL, "MIX 2"))
            screenHeight = ScreenUtils.getScreenHeight(activity, true);
        else
            screenHeight = ScreenUtils.getScreenHeight(activity);
        if (!isTabExpanded) {
            isTabExpanded = true;
            if (mediaController != null) {
                mediaController.hideControls();
                mediaController.dismiss();
            }
            ViewGroup.LayoutParams lp = activity.mModuleTabsLyt.getLayoutParams();
            lp.height = screenHeight;
            activity.mModuleTabsLyt.setLayoutParams(lp);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            isTabExpanded = false;
        final int totalHeight = screenHeight;
        int startDelay = isTabExpanded ? 250 : 0;
        activity.mPlayerLyt.animate().translationYBy(verticalMovement)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After collapsing, the tab height becomes the screen height minus the
                        // distance moved: 2160 - 607 = 1553 on a 2160-pixel screen. The controls
                        // stay up for 6000 while playing, and are shown with 0 otherwise.
                        if (!isTabExpanded) {
                            setupMediaController(getTargetOrientation(activity));
                            if (null != mediaController && null != controllerListener) {
                                if (controllerListener.isPlaying()) {
                                    mediaController.showControls(6000);
                                } else {
                                    mediaController.showControls(0);
                                }
                            }
                            ViewGroup.LayoutParams mModuleTabsLytLayoutParams = activity.mModuleTabsLyt
                                    .getLayoutParams();
                            mModuleTabsLytLayoutParams.height = (totalHeight - Math.abs(verticalMovement));
                            activity.mModuleTabsLyt.setLayoutParams(mModuleTabsLytLayoutParams);
                        }
                        // Clears the listener so later animate() calls on the player layout do not
                        // run this end logic again.
                        activity.mPlayerLyt.animate().setListener(null);
                    }
                });
        activity.mModuleTabsLyt.animate().translationYBy(verticalMovement)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Draws both buttons from the two states. ERROR hides buy-now. FAILED offers joining the study
     * center, PURCHASED offers starting to study, SETTLE offers checkout, and any other state
     * offers buy now. FAILED, PURCHASED and SETTLE also set the cart state to ERROR, so the cart
     * button is hidden below.
     */
    private void refreshButtons() {
        if (TextUtils.equals(buyNowStatus, STATUS_ERROR_CODE)) {
            activity.buyNowRlyt.setVisibility(View.GONE);
        } else {
            activity.buyNowRlyt.setVisibility(View.VISIBLE);
            if (TextUtils.equals(buyNowStatus, PAY_STATE_FAILED)) {
                addCartStatus = STATUS_ERROR_CODE;
                activity.addCartRlyt.setVisibility(View.GONE);
                activity.buyNowTv.setText("加入学习中心");
                activity.buyOrderIdTv.setVisibility(View.GONE);
                activity.buyNowImg.setImageResource(R.drawable.course_buy_start_study);
            } else if (TextUtils.equals(buyNowStatus, PAY_STATE_PURCHASED)) {
                addCartStatus = STATUS_ERROR_CODE;
                activity.addCartRlyt.setVisibility(View.GONE);
                activity.buyNowTv.setText("开始学习");
                activity.buyOrderIdTv.setVisibility(View.GONE);
                activity.buyNowImg.setImageResource(R.drawable.course_buy_start_study);
            } else if (TextUtils.equals(buyNowStatus, PAY_STATE_SETTLE)) {
                addCartStatus = STATUS_ERROR_CODE;
                activity.addCartRlyt.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderId)) {
                    activity.buyOrderIdTv.setVisibility(View.VISIBLE);
                    // Shows the last four characters: order "9876543210" shows "3210".
                    activity.buyOrderIdTv.setText("(订单尾号" + orderId.substring(orderId.length() - 4, orderId.length()) + ")");
                }
                activity.buyNowTv.setText("去结算");
                activity.buyNowImg.setImageResource(R.drawable.course_buy_settle);
            } else {
                activity.buyNowTv.setText("立即购买");
                activity.buyNowImg.setImageResource(R.drawable.course_buy_now);
                activity.buyOrderIdTv.setVisibility(View.GONE);
            }
        }
        // The cart button shows only for ADD_TO_CART (already added, with the tip) or UNPAID (add
        // to cart); every other cart state hides it.
        if (TextUtils.equals(addCartStatus, PAY_STATE_ADD_TO_CART)) {
            activity.addCartRlyt.setVisibility(View.VISIBLE);
            activity.addCartTv.setText("已加入购物车");
            activity.addcartImg.setImageResource(R.drawable.course_add_cart_disabled);
            activity.tipTv.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(addCartStatus, PAY_STATE_UNPAID)) {
            activity.addCartRlyt.setVisibility(View.VISIBLE);
            activity.tipTv.setVisibility(View.GONE);
            activity.addCartTv.setText("加入购物车");
            activity.addCartRlyt.setVisibility(View.VISIBLE);
            activity.addcartImg.setImageResource(R.drawable.course_add_cart_disabled);
        } else {
            activity.addCartRlyt.setVisibility(View.GONE);
        }
    }

    /**
     * Also decides which state requestBuy sends, and which branch handleBuyStatus and alert action
     * 6 take.
     */
    private int payClickType = 0; //1-加入购物车 2-立即购买
    /**
     * Reacts to action_complete_info with index 4 for this item; 4 is the index onRefundAllowed
     * and onBeginNotice pass to completeInfo. Nothing happens until a status response exists. When
     * the course is purchased, some course types whose refundInfo requires mail first show the
     * mail dialog, whose buttons lead to onNoticeBtnClick; all others go straight to the course.
     */
    private BroadcastReceiver payCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("complete_info_index", 0);
            if (4 == flag && TextUtils.equals(activity.moduleId, intent.getStringExtra("complete_info_itemId"))) {
                if (statusResp == null)
                    return;
                if (buyNowStatus.equals(PAY_STATE_PURCHASED)) {
                    if ((ChoiceTypeUtil.isAfpOrCfp(activity.courseId) || ChoiceTypeUtil.isCrossBorder(activity.courseId) || ChoiceTypeUtil.isCpb(activity.courseId)) &&
                            refundInfo != null && TextUtils.equals(refundInfo.getNeedMail(), "1")) {
                        if (mailDialog == null) {
                            mailDialog = new AlertPopup(activity);
                            mailDialog.setNoticeListener(CourseAuditionController.this);
                        }
                        mailDialog.setTitle("教材邮寄");
                        mailDialog.setMessage("您的课程 \"" + goodDetail.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
                        mailDialog.setButtonTexts("稍后再说", "选择邮寄地址");
                        mailDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else
                        openCourseActivity();

                }
            }
        }
    };
    /**
     * action_pay_success：支付成功
     * 实名认证成功后加入购物车
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login completion fetches goods info again.
            String action = intent.getAction();

            if (TextUtils.equals(action, "action_pay_success"))//支付成功
                activity.finish();
            else if (TextUtils.equals(action, AccountIdentificationAty.realSuccessAction)) {//实名认证成功后加入购物车
                AppActionManager.recordEventStatistics(activity, null, "259");
                submitCart();
            } else if (TextUtils.equals(action, "login_complete_action_licai")) {
                requestGoodsInfo();
            }


        }
    };

    /**
     * Starts the alert chain from the first entry.
     */
    private void showAlerts(String payState) {
        alertIndex = 0;
        showAlertAt(0, payState);
    }

    /**
     * Moves a final cart state into the buy-now state: a cart state of PURCHASED, SETTLE or FAILED
     * becomes the buy-now state, and the cart state becomes ERROR before the buttons redraw. For
     * example, cart PURCHASED with buy-now UNPAID ends as buy-now PURCHASED with no cart button.
     */
    private void updatePayState() {
        if (TextUtils.equals(addCartStatus, PAY_STATE_PURCHASED)) {
            addCartStatus = STATUS_ERROR_CODE;
            buyNowStatus = PAY_STATE_PURCHASED;
        } else if (TextUtils.equals(addCartStatus, PAY_STATE_SETTLE)) {
            addCartStatus = STATUS_ERROR_CODE;
            buyNowStatus = PAY_STATE_SETTLE;
        } else if (TextUtils.equals(addCartStatus, PAY_STATE_FAILED)) {
            addCartStatus = STATUS_ERROR_CODE;
            buyNowStatus = PAY_STATE_FAILED;
        }
        refreshButtons();
    }

    /**
     * The cart state is the first argument and the buy-now state the second, the reverse of the
     * assignment order below.
     */
    private void setStatuses(String addCart, String buyNow) {
        buyNowStatus = buyNow;
        addCartStatus = addCart;
        updatePayState();
    }

    /**
     * Acts on a buy reply with status "1" by comparing the server's status with the state of the
     * button that was pressed. For the cart button, starting from UNPAID, an UNPAID reply or an
     * ADD_TO_CART reply while no tip is shown plays the add animation; starting from ADD_TO_CART,
     * ADDED animates and ADD_TO_CART opens the cart. For buy now, UNPAID leads to fill-order and
     * SETTLE to the existing order; starting from PURCHASED, the reply chooses fill-order, the
     * order page or the refund check.
     */
    private void handleBuyStatus(String status) {
        if (payClickType == 1) {
            if ((TextUtils.equals(addCartStatus, PAY_STATE_UNPAID))) {
                if (TextUtils.equals(status, PAY_STATE_UNPAID))
                    animateAddToCart(activity.redCicleImg);
                else if (TextUtils.equals(status, PAY_STATE_ADD_TO_CART)) {
                    if (activity.tipTv.getVisibility() == View.GONE)
                        animateAddToCart(activity.redCicleImg);
                }
            } else if ((TextUtils.equals(addCartStatus, PAY_STATE_ADD_TO_CART))) {
                if (TextUtils.equals(status, PAY_STATE_ADDED)) {
                    animateAddToCart(activity.redCicleImg);
                } else if (TextUtils.equals(status, PAY_STATE_ADD_TO_CART)) {
                    activity.startActivity(new Intent(activity, ShoppingCartAty.class));
                }
            }
        } else {
            if (TextUtils.equals(buyNowStatus, PAY_STATE_UNPAID)) {
                if (TextUtils.equals(status, PAY_STATE_UNPAID) || TextUtils.equals(status, PAY_STATE_ADD_TO_CART)) {
                    goToBuy();
                }
            } else if (TextUtils.equals(buyNowStatus, PAY_STATE_SETTLE)) {
                if (TextUtils.equals(status, PAY_STATE_SETTLE))
                    openOrderPage(statusResp.orderId, activity.settingValue);
            } else if (TextUtils.equals(buyNowStatus, PAY_STATE_PURCHASED)) {
                if (TextUtils.equals(status, PAY_STATE_UNPAID) || TextUtils.equals(status, PAY_STATE_ADDED)) {
                    goToBuy();
                } else if (TextUtils.equals(status, PAY_STATE_SETTLE)) {
                    openOrderPage(statusResp.orderId, activity.settingValue);
                } else if (TextUtils.equals(status, PAY_STATE_PURCHASED)) {
                    // A purchased course with no id card ("0") whose course id isCancelledStatus
                    // accepts gets the verification tip first; otherwise the refund check runs at
                    // once.
                    if (TextUtils.equals(SharedSettings.getIdcardExist(activity), "0") && RecommendUiUtils.isCancelledStatus(activity.courseId)) {
                        AppActionManager.recordEventStatistics(activity, null, "click_goodsDetail_generateOrder");
                        showTipDialog();
                    } else
                        submitCart();
                }
            }
        }
    }

    /**
     * Shows the alert at index, replacing alertDialog. alertBtn "A=2@_@B=3" gives buttons A and B
     * with codes 2 and 3, while a single "B=3" fills only the second button. An alertContent
     * containing "html" is shown as HTML in a custom view. An index past the end does nothing.
     */
    private void showAlertAt(final int index, final String payState) {
        if (index >= alerts.size())
            return;
        CheckAlertsRespModel currentAlert = alerts.get(index);
        firstAlertValue = null;
        firstAlertKey = null;
        secondAlertValue = null;
        secondAlertKey = null;
        alertDialog = new AlertPopup(activity);
        alertDialog.getContentContainer().setPadding((int) activity.getResources().getDimension(R.dimen.alert_content_padding), 0, (int) activity.getResources().getDimension(R.dimen.alert_content_padding), 0);
        if (!TextUtils.isEmpty(currentAlert.alertBtn)) {
            if (currentAlert.alertBtn.contains("@_@")) {
                String[] buttonTexts = currentAlert.alertBtn.split("@_@");
                firstAlertValue = buttonTexts[0].split("=")[1];
                secondAlertValue = buttonTexts[1].split("=")[1];
                firstAlertKey = buttonTexts[0].split("=")[0];
                secondAlertKey = buttonTexts[1].split("=")[0];
                alertDialog.setButtonTexts(firstAlertKey, secondAlertKey);
            } else {
                secondAlertValue = currentAlert.alertBtn.split("=")[1];
                secondAlertKey = currentAlert.alertBtn.split("=")[0];
                alertDialog.setButtonTexts("", secondAlertKey);
            }
        }
        if (currentAlert.alertContent.contains("html")) {
            View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_html_info, null);
            TextView customInfo = (TextView) customView.findViewById(R.id.tv_customInfo);
            customInfo.setText(Html.fromHtml(currentAlert.alertContent));
            alertDialog.setCustomView(customView);
        } else {
            alertDialog.setMessage(currentAlert.alertContent);
        }
        alertDialog.setTitle(currentAlert.alertTitle, 17);
        if (TextUtils.equals("1", currentAlert.showAlertX))
            alertDialog.showCloseIcon();
        alertDialog.setNoticeListener(new AlertPopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btn, boolean position) {
                // Codes 0 and 1 do nothing here. Any other code on an alert that is not the last
                // closes it and shows the next one 100 ms later; on the last alert, the code goes
                // to handleAlertAction with the buy state that started the chain.
                int alertValue = position ? Integer.parseInt(firstAlertValue) : Integer.parseInt(secondAlertValue);
                if ((alertValue != 0 && alertValue != 1)) {
                    if (index == (alerts.size() - 1)) {
                        handleAlertAction(alertDialog, alertValue, payState);
                    } else {
                        alertDialog.closePopup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAlertAt(++alertIndex, payState);
                            }
                        }, 100);

                    }
                }
            }
        });
        alertDialog.setRestoreAlpha(true);
        alertDialog.setTouchOutsideBlocked(true);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Maps the action codes: 1 dismisses, 2 sends the buy again with mode "1", and 4 fetches the
     * product list. 6 sends the buy again for the cart button, or goes to fill-order otherwise. 3,
     * 5 and 7 open the order list on pages 2, 1 and 3, and any code not listed does nothing.
     */
    private void handleAlertAction(AlertPopup alertDialog, int alertType, String payState) {
        switch (alertType) {
            case 1:
                alertDialog.dismiss();
                break;
            case 2:
                requestBuy("1");
                break;
            case 3:
                activity.startActivity(new Intent(activity, ShoppingOrderAty.class).putExtra("pageIndex", 2));
                break;
            case 4:
                requestPay();
                break;
            case 5:
                activity.startActivity(new Intent(activity, ShoppingOrderAty.class).putExtra("pageIndex", 1));
                break;
            case 6:
                if (payClickType == 1) {
                    requestBuy("1");
                } else
                    goToBuy();
                break;
            case 7:
                activity.startActivity(new Intent(activity, ShoppingOrderAty.class).putExtra("pageIndex", 3));
                break;
        }
    }

    /**
     * For courses that isSpecialType accepts, a missing id card ("0") shows the verification tip
     * before the refund check; every other course goes straight to submitCart.
     */
    private void handleBuyAction() {
        if (ChoiceTypeUtil.isSpecialType(activity.courseId)) {
            if (TextUtils.equals(SharedSettings.getIdcardExist(activity), "0"))
                showTipDialog();
            else
                submitCart();
        } else
            submitCart();
    }

    /**
     * Returns false without starting when the user is not logged in (the login screen opens), when
     * audio focus is refused, or when the section has no URL. Otherwise it resets a player that is
     * not idle, sets the URL with auto-start on, and posts START_PLAYING so the controls update on
     * the handler's thread.
     */
    public boolean playVideo() {
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            AppActionManager.openLogin(activity);
            return false;
        }
        if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(activity, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return false;
        }
        // Stopping and resetting first lets the same view take a new path; the seek bar is reset
        // to match.
        if (activity.mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            activity.mBVideoView.stopPlayback();
            activity.mBVideoView.reset();
            if (mediaController != null)
                mediaController.resetSeekBar();
        }
        if (currentSection == null || TextUtils.isEmpty(currentSection.getVideoUrl()))
            return false;
        videoUrl = currentSection.getVideoUrl();
        if (mediaController != null)
            mediaController.setIsOnlinePlay(true);

        if (TextUtils.isEmpty(videoUrl))
            return false;
        activity.mBVideoView.setVideoPath(videoUrl);
        activity.mBVideoView.setAutoStart(true);
        handler.sendEmptyMessage(PlaybackHandler.START_PLAYING);
        return true;

    }


    /**
     * The arrow shows the state being switched to, and the distance moved equals the player
     * height: for a 607-pixel player, expanding moves by -607 and collapsing back moves by +607.
     */
    private void toggleTab(ImageView view) {
        if (isTabExpanded) {
            view.setImageResource(R.drawable.course_tab_arrow_down);
            AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_collapseTab");
        } else {
            view.setImageResource(R.drawable.course_tab_arrow_up);
            AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_expandTab");
        }
        final int verticalDelta = (isTabExpanded ? 1 : -1) * activity.mPlayerLyt.getHeight();
        final int duration = 300;
        animateTabPanel(verticalDelta, duration);
    }

    @Override
    public void onRefundCompleted() {
        // Refreshes the button states after the refund helper finishes.
        requestStatus();
    }

    /**
     * Returns the requested orientation when it is landscape or portrait. Otherwise, for example
     * after the orientation listener sets UNSPECIFIED, it works out the orientation from the
     * screen size: portrait when the screen is narrower than it is tall. The size is read from the
     * controller's activity, not from the parameter.
     */
    public int getTargetOrientation(Activity activity) {
        int toOrientation = activity.getRequestedOrientation();
        if ((toOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (toOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
            if (ScreenUtils.getScreenWidth(this.activity) < ScreenUtils.getScreenHeight(this.activity))
                toOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else
                toOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        return toOrientation;
    }

    /**
     * Skipped when either pager view is missing; an offscreen limit of 3 keeps all three pages
     * alive while tabs change.
     */
    protected void setupPager() {
        if (activity.mViewPager != null && activity.mPagerSlidingTabStrip != null) {
            activity.mPagerSlidingTabStrip.setTabColors(R.color.course_detail_tab_unselected,
                    R.color.course_detail_tab_selected);
            activity.mPagerSlidingTabStrip.setTextSize(16);
            activity.pagerAdapter = new ChapterPagerAdapter(activity.getSupportFragmentManager(), fragments);
            activity.mViewPager.setAdapter(activity.pagerAdapter);
            activity.mViewPager.setOffscreenPageLimit(3);
            activity.mPagerSlidingTabStrip.setViewPager(activity.mViewPager);
        }
    }

    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Keeps the refund data and its order id, then shows a renewal notice whose only labelled
     * button asks the helper to start study for that order.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel refundRespModel) {
        refundInfo = refundRespModel;
        orderId = refundInfo.getOrderId();
        renewalDialog = new AlertPopup(activity);
        renewalDialog.setTitle("温馨提示");
        renewalDialog.setMessage(refundRespModel.getRenewalText());
        renewalDialog.setButtonTexts("", "开始学习");
        renewalDialog.setNoticeListener(new AlertPopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btn, boolean position) {
                CourseRefundHelper.getInstance(activity).requestStartStudy(orderId);
            }
        });
        renewalDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_audition;
    }

    @Override
    public void initView() {

    }

    /**
     * Records the selection and decides how to play it. Non-audition sections are never played:
     * with shouldPlay set, the re-study overlay appears and playback stops; otherwise NEXT_SECTION
     * skips ahead. Audition sections set the crash context, load the cover (or activity.extraB) as
     * the view's background, apply the saved speed and start playback.
     */
    @Override
    public void onSectionSelected(CourseSectionItemRespModel section, int groupPosition, int childPosition, boolean shouldPlay) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        currentSection = section;
        if (!TextUtils.equals(section.getIsAudition(), "1")) {
            if (shouldPlay) {
                mediaController.showReStudy();
                mediaController.setShouldStartVideo(true);
                activity.mBVideoView.stopPlayback();
            } else
                handler.sendEmptyMessage(PlaybackHandler.NEXT_SECTION);
            return;
        }
        CrashHandler.getInstance().setItemInfo(currentSection.getParents(), currentSection.getItemType(), currentSection.getItemId());
        if (!TextUtils.isEmpty(section.getVideoUrl())) {
            String cachedImageUri = !TextUtils.isEmpty(currentSection.getVideoCover()) ? currentSection.getVideoCover() : activity.extraB;
            // If the cover fails to load, Glide falls back to the local image URL resolved from
            // the same source.
            Glide.with(activity).asDrawable().load(cachedImageUri).error(Glide.with(activity).load(RecommendUiUtils.resolveLocalImageUrl(activity, cachedImageUri))).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    activity.mBVideoView.setBackground(resource);
                }
            });


            activity.mBVideoView.setSpeed(playbackSpeed);
            playVideo();
            if (mediaController != null) {
                mediaController.setTotalTimeTxt(currentSection.getGoodsTime());
            }
        } else {
            ToastUtils.showToast(activity, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRefundAllowed(CourseRefundRespModel refundRespModel) {
        // Stores the refund info and calls completeInfo with index 4, the index
        // payCompleteReceiver waits for.
        refundInfo = refundRespModel;
        UserInfoManager.getInstance(activity).completeInfo(activity.courseId, activity.moduleId, activity.settingValue, 4, "1", activity.btnDelete);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel refundRespModel) {

    }

    @Override
    public void onDestroyView() {
        // Sets the player layout height for the current orientation, the 16:9 playerHeight in
        // portrait or full height in landscape, then lays the controller out again.
        final ViewGroup.LayoutParams lp = activity.mPlayerLyt.getLayoutParams();
        if (getTargetOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            lp.height = playerHeight;
        else if (getTargetOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.mPlayerLyt.setLayoutParams(lp);
        setupMediaController(getTargetOrientation(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 12 and 13 close the mail dialog if it is showing and open the course; 12 is
        // also the request code used for the address page.
        if ((12 == resultCode) || (13 == resultCode)) {
            if (mailDialog != null && mailDialog.isShowing())
                mailDialog.dismiss();
            openCourseActivity();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {

    }

    @Override
    public void onAttachedToWindow() {
        // Sizes the player first so setupMediaController can read its height; the seek bar stays
        // disabled until PLAYER_READY enables it.
        updatePlayerHeight();
        setupMediaController(getTargetOrientation(activity));
        if (null != mediaController) {
            mediaController.showControls(0);
            mediaController.setEnabledSeekBar(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In landscape, a back press returns to portrait and reports false; in any other
        // orientation it reports true.
        if (getTargetOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Both purchase buttons need a login (request codes 53 and 52 for the login screen);
        // buy-now first re-requests the status if none has arrived or the reload label is showing.
        long currentTime;
        switch (v.getId()) {
            case R.id.addCartRlyt:
                payClickType = 1;
                if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                    AppActionManager.openLogin(activity, 53);
                    return;
                }
                requestBuy("0");
                break;
            case R.id.buyNowRlyt:
                //立即购买
                payClickType = 2;
                if (statusResp == null || activity.buyNowTv.getText().equals("重新加载")) {
                    requestStatus();
                    return;
                }
                if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                    AppActionManager.openLogin(activity, 52);
                    return;
                }
                // UNPAID and any unlisted state send a buy with mode "2"; FAILED adds the course
                // to the study center; PURCHASED fetches the product list.
                if (TextUtils.equals(buyNowStatus, PAY_STATE_UNPAID))
                    requestBuy("2");
                else if (TextUtils.equals(buyNowStatus, PAY_STATE_FAILED)) {
                    addStudy();
                } else if (TextUtils.equals(buyNowStatus, PAY_STATE_PURCHASED)) {
                    requestPay();
                } else
                    requestBuy("2");
                break;
            case R.id.btn_turn:
                // Clicks within 1000 ms of the last accepted click are dropped: after a click
                // accepted at 5000, a click at 5800 is ignored and one at 6100 toggles.
                currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    toggleTab((ImageView) v);
                }
                break;
            case R.id.lyt_back:
                activity.finish();
                break;
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Moves to the next audition section and resets the seek bar; seekTo also reaches this at
        // the end of a clip, passing a null player.
        if (handler != null) {
            handler.sendEmptyMessage(PlaybackHandler.NEXT_SECTION);
            handler.sendEmptyMessage(PlaybackHandler.PLAYER_STOP);
        }
    }

    @Override
    public void onCreate() {
        // The receivers are registered before initViews and unregistered in onDestroy.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction(AccountIdentificationAty.realSuccessAction);
        filter.addAction("login_complete_action_licai");
        activity.registerReceiver(payReceiver, filter);
        activity.registerReceiver(payCompleteReceiver, new IntentFilter("action_complete_info"));
        initViews();
    }

    @Override
    public void onDestroy() {
        // Stops and releases a player that is not idle, then gives up audio focus. The orientation
        // listener is disabled only when a controller exists, and after play that was not online,
        // the file is passed back to DownloadService with true. Setting handler to null stops the
        // callbacks that check it from posting.
        if (activity.mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            activity.mBVideoView.stopPlayback();
            activity.mBVideoView.release();
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        if (mediaController != null) {
            mediaController.dismiss();
            orientationListener.disable();
            if (videoUrl != null && !mediaController.getIsOnlinePlay())
                DownloadService.toggleFileEncryption(videoUrl, true, "2");
        }
        if (handler != null)
            handler = null;
        if (null != payCompleteReceiver)
            activity.unregisterReceiver(payCompleteReceiver);
        if (null != payReceiver)
            activity.unregisterReceiver(payReceiver);
    }


    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.error("hmy", what + "  " + extra);
        // The four standard MediaPlayer error codes produce the playback-error text, and any other
        // code keeps the network-error text; the toast is shown through ERROR_INFO.
        String msg = "网络异常" + activity.getString(R.string.error_retry_later);

        if (handler != null) {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                case MediaPlayer.MEDIA_ERROR_IO:
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    msg = "视频播放错误";
                    break;
                default:
                    break;
            }
            Message message = new Message();
            message.what = PlaybackHandler.ERROR_INFO;
            message.obj = msg;
            handler.sendMessage(message);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Only buffering start and end are passed to the handler; this method always returns
        // false.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (handler != null)
                    handler.sendEmptyMessage(PlaybackHandler.BUFFERING_START);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtils.debug("hmy", "caching end,now playing url : " + activity.mBVideoView.getCurrentPlayingUrl());
                if (handler != null)
                    handler.sendEmptyMessage(PlaybackHandler.BUFFERING_END);
                break;
        }
        return false;
    }

    /**
     * Serves only mailDialog, the only popup that registers this controller as its listener.
     * position true dismisses it and opens the course; false needs a login, then opens the address
     * page with request code 12, passing the mail-address flag from the activity's refundInfo.
     */
    @Override
    public void onNoticeBtnClick(int btn, boolean position) {
        if (position) {
            AppActionManager.recordEventStatistics(activity, null, "258");
            mailDialog.dismiss();
            openCourseActivity();
        } else {
            if (!SharedSettings.isFeatureEnabled(activity, "isLogin"))
                AppActionManager.openLogin(activity);
            else {
                AppActionManager.recordEventStatistics(activity, null, "257");
                Intent intent = new Intent(activity, MailingBaseAddressAty.class);
                intent.putExtra(activity.getString(R.string.extra_has_mail_address), activity.refundInfo.getHasMailAddress());
                intent.putExtra(activity.getString(R.string.extra_item_id), activity.moduleId);
                activity.startActivityForResult(intent, 12);

            }
        }
    }

    @Override
    public void onPause() {
        // Pauses through controllerListener, so the controls are reset as well, and only while the
        // player is actually playing.
        if (activity.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING) {
            if (controllerListener != null) {
                controllerListener.pause();
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Sets the application-wide enableAudioCache flag, then PLAYER_READY enables the seek bar
        // and shows the controls.
        LogUtils.error("hmy", "准备完毕");
        MainApplication.enableAudioCache = true;
        if (handler != null)
            handler.sendEmptyMessage(PlaybackHandler.PLAYER_READY);
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {
        if (requestModel instanceof GoodsStatusReqModel) {
            // Only a GoodsStatusReqModel failure changes the buttons to the reload state.
            activity.addCartRlyt.setVisibility(View.GONE);
            activity.buyNowRlyt.setVisibility(View.VISIBLE);
            activity.buyNowTv.setText("重新加载");
        }
    }

    /**
     * Handles each reply by its request model type. Status replies are ignored when they come from
     * the cache. Buy replies with status "1" go to handleBuyStatus; other buy replies can update
     * the states and start the alert chain.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCached) {

        //课程状态
        if (requestModel instanceof GoodsStatusReqModel) {
            if (!isCached) {
                statusResp = (GoodsStatusRespModel) responseModel;
                addCartStatus = statusResp.addCartStatus;
                buyNowStatus = statusResp.buyNowStatus;
                orderId = statusResp.orderId;
                updatePayState();
            }
        }
        //立即购买
        else if (requestModel instanceof GoodsBuyReqModel) {
            GoodsBuyRespModel respModel = (GoodsBuyRespModel) responseModel;
            String addedState = respModel.payStatus;
            if (TextUtils.equals(respModel.status, "1"))
                handleBuyStatus(addedState);
            else {
                // A buy reply without alerts changes nothing. With alerts, PURCHASED and SETTLE
                // replies update buy-now (SETTLE also takes the new order id), UNPAID fetches the
                // status again, and then the alerts run.
                alerts = respModel.alerts;
                if (alerts == null || alerts.isEmpty())
                    return;
                if (TextUtils.equals(addedState, PAY_STATE_PURCHASED))
                    setStatuses(addCartStatus, PAY_STATE_PURCHASED);
                if (TextUtils.equals(addedState, PAY_STATE_SETTLE)) {
                    orderId = respModel.orderId;
                    setStatuses(addCartStatus, PAY_STATE_SETTLE);
                }
                if (TextUtils.equals(addedState, PAY_STATE_UNPAID))
                    requestStatus();
                showAlerts(addedState);
            }
        } else if (requestModel instanceof GoodsInfoReqModel) {
            if (!isCached) {
                goodDetail = (GoodDetailBaseRespModel) responseModel;
            }
        } else if (requestModel instanceof PaySuceessReqModel) {
            productResp = (CourseProductRespModel) responseModel;
            // A null reply stops here; an empty list broadcasts action_change_course_licai with
            // module 3 instead of continuing.
            if (productResp == null)
                return;
            if (productResp.getList().isEmpty()) {
                activity.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
            } else {
                //拿到当前商品
                productItem = productResp.getList().get(0);
                // The activity's ids are replaced by the product's, so later requests and
                // openCourseActivity use the product's course, item and region.
                activity.courseId = productItem.getParents();
                activity.moduleId = productItem.getItemId();
                activity.settingValue = productItem.getRegion();
                handleBuyAction();
            }

        } else if (requestModel instanceof GoodsAddStudyReqModel) {//加入学习中心
            ToastUtils.showToast(activity, "已加入学习中心", Toast.LENGTH_SHORT);
            // Joining the study center turns buy-now into PURCHASED and hides the cart button.
            setStatuses(STATUS_ERROR_CODE, PAY_STATE_PURCHASED);
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheDb, DBAccessResult accessResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localCacheDb, DBAccessResult accessResult) {

    }

    @Override
    public void onPostExecute(final long requestId, final String eventType, RequestModel requestModel, final boolean isCached, final boolean result) {

    }

    @Override
    public void onResume() {
        // The status is fetched again on every resume, so the buttons show purchases made on other
        // screens.
        requestStatus();
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void onStart() {
        // Lets the video view switch to foreground mode; onStop below switches it back to
        // background.
        if (activity.mBVideoView != null) {
            activity.mBVideoView.enterForeground();
        }
    }

    @Override
    public void onStop() {
        if (activity.mBVideoView != null) {
            activity.mBVideoView.enterBackground();
        }
    }

    @Override
    public void onDetach() {

    }

    protected void updatePlayerHeight() {
        final double screenRatio = 1.777777;
        // 16:9 height from the screen width: 1080 / 1.777777 gives 607 after truncation.
        playerHeight = (int) ((double) ScreenUtils.getScreenWidth(activity) / screenRatio);
        ViewGroup.LayoutParams layoutParams = activity.mPlayerLyt.getLayoutParams();
        layoutParams.height = playerHeight;
        activity.mPlayerLyt.setLayoutParams(layoutParams);
    }

    @Override
    public void onBeginNotice(CourseRefundRespModel refundRespModel) {
        // The dialog is built once, with the message from the first notice, and then reused; its
        // listener calls completeInfo with index 4 when position is false.
        refundInfo = refundRespModel;
        if (startDialog == null) {
            startDialog = new AlertPopup(activity);
            startDialog.setMessage(refundInfo.getBeginMsg());
            startDialog.setButtonTexts("暂不学习", "开始学习");
            startDialog.setNoticeListener(new AlertPopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int btn, boolean position) {
                    if (!position)
                        UserInfoManager.getInstance(activity).completeInfo(activity.courseId, activity.moduleId, activity.settingValue, 4, "1", activity.btnDelete);
                }
            });
        }
        startDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Turns player events into UI work on its looper. It holds the controller weakly, so pending
     * messages do not keep the controller alive, and they are dropped once it has been collected.
     */
    protected static class PlaybackHandler extends Handler {
        private static final int PLAYER_READY = 0;
        private static final int START_PLAYING = 1;
        private static final int NEXT_SECTION = 3;
        private static final int PLAYER_STOP = 4;
        private static final int ERROR_INFO = 5;
        private static final int PLAYER_EXIT = 6;
        private static final int BUFFERING_START = 7;
        private static final int BUFFERING_END = 8;
        private static final int TIME_OUT = 9;

        private WeakReference<CourseAuditionController> controllerRef;

        private PlaybackHandler(CourseAuditionController courseDetailsController) {
            controllerRef = new WeakReference<>(courseDetailsController);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseAuditionController courseDetailsController = controllerRef.get();
            if (null == courseDetailsController)
                return;
            int childrenCount = 0;
            switch (msg.what) {
                case PLAYER_READY:
                    if (null != courseDetailsController.mediaController) {
                        courseDetailsController.mediaController.setShouldStartVideo(false);
                        courseDetailsController.mediaController.setPlayStateBtnImg(true);
                        courseDetailsController.mediaController.setEnabledSeekBar(true);
                        courseDetailsController.mediaController.showControls(6000);
                    }
                    break;
                case START_PLAYING:
                    if (null != courseDetailsController.controllerListener)
                        courseDetailsController.controllerListener.start();
                    if (null != courseDetailsController.mediaController) {
                        courseDetailsController.mediaController.setEnabledSeekBar(false);
                        courseDetailsController.mediaController.setPlayStateBtnImg(false);
                        courseDetailsController.mediaController.hideReStudy();
                        courseDetailsController.mediaController.setVideoTitleTxt(courseDetailsController.currentSection != null ? courseDetailsController.currentSection.getTitle() : "");
                    }
                    break;
                case NEXT_SECTION:
                    try {
                        // Searches forward inside the current group only, one child per message.
                        // With 5 children and current child 2, child 3 is checked first; if it is
                        // not an audition section, the message is posted again and child 4 is
                        // tried. Past the last child, the re-study overlay appears and playback
                        // stops, and any exception is printed and swallowed.
                        childrenCount = courseDetailsController.chapterListFragment.getChapterAdapter().getChildrenCount(courseDetailsController.groupPosition);
                        ++courseDetailsController.childPosition;
                        if (courseDetailsController.childPosition < childrenCount) {
                            if (TextUtils.equals(((CourseSectionItemRespModel) courseDetailsController.chapterListFragment.getChapterAdapter().getChild(courseDetailsController.groupPosition,
                                    courseDetailsController.childPosition)).getIsAudition(), "1"))
                                courseDetailsController.chapterListFragment.clickChild(courseDetailsController.groupPosition, courseDetailsController.childPosition);
                            else
                                sendEmptyMessage(PlaybackHandler.NEXT_SECTION);
                        } else {
                            if (null != courseDetailsController.mediaController) {
                                courseDetailsController.mediaController.setCenterMediaDisplayAndGone(false);
                                courseDetailsController.mediaController.showReStudy();
                                courseDetailsController.mediaController.setShouldStartVideo(true);
                            }
                            courseDetailsController.activity.mBVideoView.stopPlayback();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PLAYER_STOP:
                    if (null != courseDetailsController.mediaController)
                        courseDetailsController.mediaController.resetSeekBar();
                    break;
                case ERROR_INFO:
                    ToastUtils.showToast(courseDetailsController.activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case PLAYER_EXIT:
                    courseDetailsController.activity.finish();
                    break;
                case TIME_OUT:
                    ToastUtils.showToast(courseDetailsController.activity, "网络异常" + courseDetailsController.activity.getString(R.string.error_retry_later), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Serves the shared fragments list, with titles taken from tabTitles at the same index;
     * getPageTitle assumes the list has no more entries than tabTitles.
     */
    private class ChapterPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> pages;

        public ChapterPagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
