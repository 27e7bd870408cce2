/*
 * Plays a course's free audition clips and shows a buy bar for the course. A course-list fragment
 * reports the chosen item through onTryPlaySelected, which stores the item with its group and
 * child position and calls playVideo. The player's prepared, completion, error and info callbacks,
 * plus the controller's position polling, post numbered messages to PlayerHandler, which updates
 * the MediaController or moves on to the next audition item in the same group. Goods info is
 * requested here through sendRequest and goods status through GoodsStatusHelper; onResponseSucceed
 * handles both, telling them apart by request model class. Orientation changes, the tab-panel
 * toggle and the controller popup all share the isFullscreen flag and the playerHeight set when
 * the window attaches.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.display.ScreenUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.GoodsStatusHelper;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CFPGoodsStatusRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPTryPlayItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CallPhoneRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.CFPCourseListFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CFPCourseAuditionAty extends BaseFragmentAty implements CFPCourseListFragment.TryPlayListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, GoodsPurchaseController.GoodsPurchaseCallback {
    @BindView(R.id.rlyt_cfp_detail_buy)
    RelativeLayout buyRlyt;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.pager_slid_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.video_container)
    RelativeLayout mPlayerLyt;
    @BindView(R.id.vp_course_fragment_pager)
    ViewPager mViewPager;
    @BindView(R.id.course_player_img)
    ImageView mPlayerBgImg;
    @BindView(R.id.lyt_cfp_course_tabs)
    LinearLayout mModuleTabsLyt;
    @BindView(R.id.vv_course_detail)
    BDCloudVideoView mBVideoView;
    @BindView(R.id.tv_cfp_buy_paperorder)
    TextView buyOrderIdTv;
    @BindView(R.id.tv_promote_cfp_price)
    TextView priceTv;
    /**
     * The only page of the tab pager; it also supplies the course adapter that message 3 walks to
     * find the next audition item, and clickChild to restart playback.
     */
    protected CFPCourseListFragment courseListFragment;
    /**
     * Item now loaded in the player; its isAudition flag and auditionTime, in seconds, cap how far
     * playback may run.
     */
    public CFPTryPlayItemRespModel tryPlayItem;
    /**
     * Titles indexed by pager position, so this array needs an entry for every fragment added in
     * setupFragments.
     */
    protected String[] tabTitles = {"课程试听"};
    protected List<Fragment> fragments = new ArrayList<>();
    public String parentsId;
    /**
     * Last purchase state seen; updateBuyState stores it and the next buy click passes it to the
     * dialog.
     */
    private String buyStatus, buyStatusTitle;
    private AudioManager audioManager;
    public String coverUrl, shareDesc, region, orderId;
    /**
     * True while the tab panel is slid up over the player; it is not the window's fullscreen flag.
     * The orientation listener ignores the sensor while it is set.
     */
    private boolean isFullscreen;
    private CFPGoodsStatusRespModel goodsStatusResp;
    private GoodDetailBaseRespModel goodDetailResp;
    /**
     * playerHeight is the 16:9 portrait height from updatePlayerHeight; groupPosition and
     * childPosition locate tryPlayItem in the course list, and message 3 advances childPosition.
     */
    private int playerHeight, groupPosition, childPosition;
    /**
     * Kept across items, so each new clip starts at the speed the user last chose.
     */
    private float playbackSpeed = 1.0f;
    private TabPagerAdapter tabPagerAdapter;
    /**
     * Playback events pass through this handler; onDestroy sets it to null, and the player
     * callbacks check for null before posting.
     */
    protected PlayerHandler handler = new PlayerHandler(this);
    /**
     * Path or URL handed to the player; onDestroy passes it to
     * DownloadService.toggleFileEncryption when the controller does not report online play.
     */
    private String localVideoPath;
    /**
     * Time of the last accepted tab-toggle click, used for the one-second debounce in onClick.
     */
    private long lastClickTime = 0;
    public String itemId;
    public String courseTitle;
    public String shareTitle;
    /**
     * Re-sends the goods-info request, with the stored uids, after a login completes. Only the
     * login-complete action does this; any other action delivered here returns at once.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getAction(), "login_complete_action_licai"))
                return;
            requestGoodsInfo();
        }
    };
    /**
     * Pauses on permanent or transient focus loss but only logs when focus returns, so playback is
     * not resumed automatically; ducking leaves playback running.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: // 获得音频焦点
                    LogUtils.debug("dev", "AUDIOFOCUS_GAIN");

                    break;
                case AudioManager.AUDIOFOCUS_LOSS: // 失去音频焦点
                    if (playerControllerListener != null)
                        playerControllerListener.pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 暂时失去焦点，比如来电等
                    if (playerControllerListener != null)
                        playerControllerListener.pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.debug("dev", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"); // 此事件不应暂停
                    break;

            }
        }
    };
    // Video control
    protected MediaController mediaController;
    private MediaOptionWindow optionWindow;
    OrientationEventListener orientationListener;
    /**
     * Callbacks the MediaController invokes for its buttons and progress polling; the ones with
     * empty bodies leave those controls without effect on this screen.
     */
    private MediaController.PlaybackControl playerControllerListener = new MediaController.PlaybackControl() {

        @Override
        public void setUserPaused(boolean stop) {

        }

        @Override
        public void toggleOrientation() {
            // Builds a fresh option popup on every call and shows it at the bottom of the window,
            // with feedback hidden and the current playback speed passed in.
            optionWindow = new MediaOptionWindow(CFPCourseAuditionAty.this);
            optionWindow.setFeedbackHidden(true);
            optionWindow.setDimAlpha(playbackSpeed);
            optionWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void setProjectionMode(boolean t) {

        }

        @Override
        public void share() {
            // Shares with the intent's title and description, the item and parent ids and the
            // fixed type "3", then records a statistics event.
            RecommendUiUtils.showSharePopup(CFPCourseAuditionAty.this, shareTitle, "", shareDesc, itemId, "3",
                    parentsId);
            //分享事件统计
            AppActionManager.recordEventStatistics(CFPCourseAuditionAty.this, null, "player_share");
        }

        @Override
        public void start() {
            // A hidden re-study layout means a clip is loaded, so the view just resumes. While it
            // shows (after the last item finished, or a non-audition item was picked with reset),
            // playback restarts from the first child of the first group.
            if (mediaController != null && mediaController.getReStudyLayout().getVisibility() == View.GONE) {
                if (mBVideoView != null) {
                    mBVideoView.start();
                }
            } else {
                courseListFragment.clickChild(0, 0);
            }
            // The traffic warning appears only off wifi and when the auto_play setting is on;
            // playback goes ahead either way.
            if (!TextUtils.equals(NetworkUtils.getNetworkType(CFPCourseAuditionAty.this), "wifi")
                    && SharedSettings.isFeatureEnabled(CFPCourseAuditionAty.this, "auto_play")) {
                ToastUtils.showToast(CFPCourseAuditionAty.this, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void seekTo(int millsecond) {
            // Seeking exactly to a known, non-zero end counts as completion: with a duration of
            // 120000, seekTo(120000) calls onCompletion(null) and moves to the next item, while
            // seekTo(119999) only seeks.
            if (mBVideoView != null) {
                mBVideoView.seekTo(millsecond);
                if (millsecond != 0 && getDuration() != 0 && millsecond == getDuration()) {
                    onCompletion(null);
                }
            }
        }

        @Override
        public void resume() {
            // requestAudioFocus returns 1 (AUDIOFOCUS_REQUEST_GRANTED) on success; any other
            // result shows a toast and returns before the player is touched.
            if (audioManager != null && 1 != audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                ToastUtils.showToast(CFPCourseAuditionAty.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
            if (mBVideoView != null) {
                mBVideoView.start();
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                    mediaController.showControls(6000);
                }
            }
        }

        @Override
        public void setSpeed(float speed) {
            // Stored first so that onTryPlaySelected applies it to later items too.
            playbackSpeed = speed;
            mBVideoView.setSpeed(speed);
        }

        @Override
        public void pause() {
            if (mBVideoView != null) {
                // Pause is sent only to a running player, but the controller's state and controls
                // are refreshed either way.
                if (isPlaying()) {
                    mBVideoView.pause();
                }
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                    mediaController.showControls(0);
                }
            }
        }

        @Override
        public void onScreenshot() {
            // Flips orientation based on screen shape: a screen taller than it is wide goes
            // landscape, and any other shape goes portrait.
            if (ScreenUtils.getScreenWidth(CFPCourseAuditionAty.this) < ScreenUtils.getScreenHeight(CFPCourseAuditionAty.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public boolean isPlaying() {
            return mBVideoView != null && mBVideoView.isPlaying();
        }

        @Override
        public void playNext() {

        }

        @Override
        public void openTiming() {

        }

        @Override
        public long getDuration() {
            // Returns 0 while the player is idle; the completion check in seekTo skips a zero
            // duration.
            return mBVideoView != null
                    && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE ?
                    mBVideoView.getDuration() : 0;
        }

        @Override
        public long getCurrentPosition() {
            if (mBVideoView != null && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
                // the audition time is up: move on as if the video had completed
                if (tryPlayItem != null && TextUtils.equals(tryPlayItem.isAudition, "1")
                        && mBVideoView.getCurrentPosition() >= Long.valueOf(tryPlayItem.auditionTime) * 1000) {
                    // auditionTime is in seconds, so "30" caps playback at 30000 ms; once the
                    // position reaches that point, every poll posts message 3 to advance and
                    // message 4 to reset the seek bar.
                    if (handler != null) {
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessage(4);
                    }
                }
                return mBVideoView.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public void onProjectionClick() {
        }

        @Override
        public void onOrientationAction(boolean isPortrait, int orientation) {
            // In portrait the orientation button leaves the screen; in landscape it only returns
            // to portrait.
            if (isPortrait) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    @Override
    public void onStudyAdded(String statusTitle) {
        // Marks the item as purchased, using the title the purchase controller supplies.
        updateBuyState(GoodsPurchaseController.PAY_STATE_PURCHASED, statusTitle);
    }

    @Override
    public void onSettle(String statusTitle) {
    }

    @Override
    public void onRefreshCart() {
        // Fetches the status again so the buy bar reflects the cart change.
        requestGoodsStatus();
    }

    @Override
    public void onBuyNow() {
    }

    @Override
    public void onPurchaseStatus(String buyStatus, String buyStatusTitle) {
        updateBuyState(buyStatus, buyStatusTitle);
    }

    @Override
    public void onQuickBuy() {
    }

    @Override
    public void onAddedToCart() {
    }

    @Override
    public void onAlreadyInCart() {
    }

    @Override
    public void onPurchased() {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The four listed MEDIA_ERROR codes map to a generic playback-error text, and any other
        // code keeps the network-warning text. The text reaches the UI through message 5, which
        // shows it as a toast.
        LogUtils.error("dev", what + "  " + extra);
        String errorMsg = "网络异常" + getString(R.string.network_warning);
        if (handler != null) {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                case MediaPlayer.MEDIA_ERROR_IO:
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    errorMsg = "视频播放错误";
                    break;
                default:
                    break;
            }
            Message msg = new Message();
            msg.what = 5;
            msg.obj = errorMsg;
            handler.sendMessage(msg);
        }
        return true;
    }

    /**
     * Slides the player container and the tab panel together by yOffset over time ms. Expanding
     * (isFullscreen false to true) hides the controller, stretches the panel to screen height and
     * locks portrait. Collapsing rebuilds the controller when the animation ends and shrinks the
     * panel. Example: with a screen height of 2160 and a player height of 607, expanding moves
     * both views by -607, and collapsing moves them by +607 and leaves the panel 2160 - 607 = 1553
     * high.
     */
    private void toggleVideoPanel(final int yOffset, final int time) {
        final int height;
        // The MIX 2 model reads its height through the two-argument ScreenUtils call; every other
        // model uses the one-argument form.
        if (TextUtils.equals(android.os.Build.MODEL, "MIX 2")) {
            height = ScreenUtils.getScreenHeight(this, true);
        } else {
            height = ScreenUtils.getScreenHeight(this);
        }
        if (!isFullscreen) {
            isFullscreen = true;
            if (mediaController != null) {
                mediaController.hideControls();
                mediaController.dismiss();
            }
            ViewGroup.LayoutParams params = mModuleTabsLyt.getLayoutParams();
            params.height = height;
            mModuleTabsLyt.setLayoutParams(params);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullscreen = false;
        }
        // Expanding waits 250 ms before moving; collapsing moves at once.
        final long duration = isFullscreen ? 250L : 0;
        mPlayerLyt.animate().translationYBy(yOffset).setStartDelay(duration).setDuration(time)
                .setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override

            public void onAnimationEnd(android.animation.Animator animation) {
                if (!isFullscreen) {
                    setupController(getOrientationMode(CFPCourseAuditionAty.this));
                    if (mediaController != null && playerControllerListener != null) {
                        if (playerControllerListener.isPlaying()) {
                            mediaController.showControls(6000);
                        } else {
                            mediaController.showControls(0);
                        }
                    }
                    ViewGroup.LayoutParams params = mModuleTabsLyt.getLayoutParams();
                    params.height = height - Math.abs(yOffset);
                    mModuleTabsLyt.setLayoutParams(params);
                }
                // A ViewPropertyAnimator keeps its listener for later animations, so clearing it
                // stops this end handler from running again on the next move of the player view.
                mPlayerLyt.animate().setListener(null);
            }
        });
        mModuleTabsLyt.animate().translationYBy(yOffset).setStartDelay(duration).setDuration(time)
                .setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Keeps the status for the buy dialog and lets GoodsStatusHelper lay out the buy bar,
     * including the order id.
     */
    private void updateBuyState(String buyStatus, String buyStatusTitle) {
        this.buyStatus = buyStatus;
        GoodsStatusHelper.updateStatusView(buyStatus, buyStatusTitle, buyRlyt, priceTv, buyTv, buyOrderIdTv, orderId);
    }

    /**
     * Shrinks only the first character to 13 dp; for the text "¥199" that is the "¥". The text
     * needs at least one character, which holds because onResponseSucceed calls this only for a
     * non-empty price.
     */
    private void applyPriceStyle(TextView priceTv) {
        SpannableString spannableString = new SpannableString(priceTv
                .getText().toString());
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(sizeSpan, 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(spannableString);
        priceTv.setMovementMethod(LinkMovementMethod.getInstance());
        priceTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Picks the icon and statistics event from the current state, then moves by the player height:
     * upward (negative) to expand the panel, downward to collapse it. toggleVideoPanel flips
     * isFullscreen.
     */
    private void toggleTabPanel(ImageView view) {
        if (isFullscreen) {
            view.setImageResource(R.drawable.cfp_tab_expand);
            AppActionManager.recordEventStatistics(CFPCourseAuditionAty.this, null, "click_videoplayer_collapseTab");
        } else {
            view.setImageResource(R.drawable.cfp_tab_colapse);
            AppActionManager.recordEventStatistics(CFPCourseAuditionAty.this, null, "click_videoplayer_expandTab");
        }
        int offset = (isFullscreen ? 1 : -1) * mPlayerLyt.getHeight();
        toggleVideoPanel(offset, 300);
    }

    /**
     * The fragments must exist before setupTabs builds the adapter over them, and the video view's
     * listeners are set before the goods request goes out. The window background is cleared and
     * the screen kept on.
     */
    private void initView() {
        setupFragments();
        setupTabs();
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setupVideoView();
        requestGoodsInfo();
    }

    /**
     * Keeps a single MediaController, creating it and wiring playerControllerListener on first
     * use, and dismisses it before every reposition. Landscape also sets the window's fullscreen
     * flag. The popup is shown 100 ms later, sized to the screen width and to the player
     * container's height at that moment, or -1 if the container is null.
     */
    private void setupController(int orientation) {
        if (mediaController != null) {
            mediaController.dismiss();
        }
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.setControllerListener(this.playerControllerListener);
            mediaController.setCenterMediaState("2");
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaController.exitLandscape();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mediaController.enterLandscape();
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        new Handler().postDelayed(new Runnable() {
            @Override

            public void run() {
                mediaController.showAtLocation(getWindow().getDecorView(),
                        0, 0, ScreenUtils.getScreenWidth(CFPCourseAuditionAty.this), mPlayerLyt != null ? mPlayerLyt.getHeight() : -1);
            }
        }, 100);
    }

    /**
     * Sends the goods-info request with the intent's ids, region and stored uids while the
     * inherited request dialog is hidden; onResponseSucceed uses the answer to fill the price.
     */
    private void requestGoodsInfo() {
        setHideRequestDialog(true);
        GoodsInfoReqModel goodsInfo = new GoodsInfoReqModel();
        goodsInfo.setParents(parentsId);
        goodsInfo.setItemId(itemId);
        goodsInfo.setRegion(region);
        goodsInfo.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_goods_cfp), goodsInfo),
                ResponseHolder.create(GoodDetailBaseRespModel.class, null));
    }

    /**
     * 判断屏幕旋转设置开关
     *
     * @param context 上下文（如activity）
     */
    private int getAutoRotation(Context context) {
        // Returns the system auto-rotate setting, non-zero when it is on. It returns 0 when the
        // setting cannot be read, which the orientation listener treats as off.
        int SystemValue = 0;
        try {
            SystemValue = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SystemValue;
    }

    @Override

    public void onStart() {
        super.onStart();
        // Player lifecycle hook, paired with onHostStop in onStop.
        if (mBVideoView != null) {
            mBVideoView.onHostStart();
        }
    }

    @Override

    protected void finishNow(boolean fromOnKeyDown) {
        finish();
    }

    @Override
    public ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public int getContentView() {
        return R.layout.aty_course_audition;
    }

    @Override
    protected void initController() {
        // Reads every id and text used later by requests, the share popup and the fragment
        // arguments, and registers parentsId, title and itemId with CrashHandler.
        parentsId = getIntent().getStringExtra(getString(R.string.intent_parents_id));
        itemId = getIntent().getStringExtra(getString(R.string.intent_item_id));
        courseTitle = getIntent().getStringExtra(getString(R.string.intent_item_title));
        CrashHandler.getInstance().setItemInfo(parentsId, courseTitle, itemId);
        shareTitle = getIntent().getStringExtra(getString(R.string.intent_title));
        coverUrl = getIntent().getStringExtra(getString(R.string.intent_cover_image));
        region = getIntent().getStringExtra(getString(R.string.intent_region));
        shareDesc = getIntent().getStringExtra(getString(R.string.intent_custom_share_desc));
    }

    @Override

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player height is set before the controller, whose popup is sized from it. The seek
        // bar stays disabled until message 0 enables it after preparation, and the projection
        // button is hidden.
        updatePlayerHeight();
        setupController(getOrientationMode(CFPCourseAuditionAty.this));
        if (mediaController != null) {
            mediaController.showControls(0);
            mediaController.setEnabledSeekBar(false);
            mediaController.getProjectionBtn().setVisibility(View.INVISIBLE);
        }
    }

    @Override

    public void onBackPressed() {
        // Back from landscape returns to portrait instead of leaving the screen.
        if (getOrientationMode(CFPCourseAuditionAty.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_course_detail_toggle, R.id.tv_kefu_call, R.id.rlyt_cfp_detail_buy})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_course_detail_toggle:
                // Debounce: clicks at 0 and 800 ms toggle once, and a click at 1200 ms is accepted
                // because 1200 - 0 > 1000.
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - lastClickTime) > 1000) {
                    lastClickTime = currentTimeMillis;
                    toggleTabPanel((ImageView) v);
                }
                break;
            case R.id.tv_kefu_call:
                // Without goods details the consult opens with no product card; otherwise the card
                // carries the title, item id, price, small image and share URL.
                if (goodDetailResp == null) {
                    RecommendUiUtils.startOnlineConsult(this);
                    break;
                }
                CallPhoneRespModel callPhoneRespModel = new CallPhoneRespModel();
                callPhoneRespModel.setTitle(goodDetailResp.getTitle());
                callPhoneRespModel.setDesc(itemId);
                callPhoneRespModel.setNote(goodDetailResp.getPrice());
                callPhoneRespModel.setPicture(goodDetailResp.getSmallImgUrl());
                callPhoneRespModel.setUrl(goodDetailResp.getShareUrl());
                if (goodsStatusResp != null && !buyTv.getText().equals("重新加载")) {
                    RecommendUiUtils.startOnlineConsult(this, callPhoneRespModel);
                } else {
                    RecommendUiUtils.startOnlineConsult(this, callPhoneRespModel);
                }
                break;
            case R.id.rlyt_cfp_detail_buy:
                // A missing status, or the reload label left by onResponseFailed, makes the button
                // retry the status request instead of buying.
                if (goodsStatusResp == null || buyTv.getText().equals("重新加载")) {
                    requestGoodsStatus();
                } else {
                    // Logged-out users are sent to login; the login-complete broadcast later
                    // reloads the goods info.
                    if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                        AppActionManager.openLogin(this, 52);
                    } else {
                        GoodsStatusHelper.showBuyDialog(this, this, this, itemId, parentsId,
                                region, buyStatus, orderId, null, goodsStatusResp.detailUrl);
                    }
                }
                break;
        }
    }

    /**
     * Uses the requested orientation when it is exactly landscape or portrait. Otherwise, for
     * example UNSPECIFIED after the sensor unlock, it goes by screen shape: 1080 x 2160 counts as
     * portrait, while 2160 x 1080 or a square screen counts as landscape.
     */
    public int getOrientationMode(Activity aty) {
        int orientationMode = aty.getRequestedOrientation();
        if (orientationMode != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientationMode != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return orientationMode;
    }


    /**
     * Sets up the tab strip without indicator or underline; the offscreen limit equals the
     * fragment count, so every page stays loaded.
     */
    protected void setupTabs() {
        if (mViewPager != null && mPagerSlidingTabStrip != null) {
            mPagerSlidingTabStrip.setIndicatorHeight(0);
            mPagerSlidingTabStrip.setUnderlineHeight(0);
            mPagerSlidingTabStrip.setShouldExpand(false);
            mPagerSlidingTabStrip.setTabColors(R.color.base_dark,
                    R.color.base_dark);
            mPagerSlidingTabStrip.setTextSize(18);
            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(tabPagerAdapter);
            mViewPager.setOffscreenPageLimit(fragments.size());
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        }
    }

    @Override

    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait restores the 16:9 height from updatePlayerHeight and landscape fills the
        // screen; then the controller is rebuilt for the new orientation.
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = mPlayerLyt.getLayoutParams();
        if (getOrientationMode(CFPCourseAuditionAty.this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            params.height = playerHeight;
        } else if (getOrientationMode(CFPCourseAuditionAty.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPlayerLyt.setLayoutParams(params);
        setupController(getOrientationMode(CFPCourseAuditionAty.this));
    }

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // playVideo and resume both need the audio manager; the receiver listens for both the
        // pay-success and login-complete actions.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        intentFilter.addAction("login_complete_action_licai");
        registerReceiver(loginReceiver, intentFilter);
        initView();
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and released only if it has left the idle state.
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.release();
        }

        audioManager.abandonAudioFocus(audioFocusListener);
        if (mediaController != null) {
            mediaController.dismiss();
            // The orientation listener is disabled inside the controller cleanup.
            orientationListener.disable();
            // For a clip the controller does not mark as online,
            // DownloadService.toggleFileEncryption is called on its path with true and mode "2".
            if (localVideoPath != null && !mediaController.getIsOnlinePlay()) {
                DownloadService.toggleFileEncryption(localVideoPath, true, "2");
            }
        }
        if (handler != null) {
            // With the handler nulled, later player callbacks skip posting messages.
            handler = null;
        }
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    @Override

    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Buffering start and end post messages 7 and 8; PlayerHandler has no case for them, so
        // they reach its default branch.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtils.debug("dev", "caching end,now playing url : " + mBVideoView.getCurrentPlayingUrl());
                if (handler != null) {
                    handler.sendEmptyMessage(8);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override

    public void onPause() {
        super.onPause();
        // Pauses only a clip that is playing, and goes through the same path as the pause button
        // so the controller is refreshed.
        if (mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING
                && playerControllerListener != null) {
            playerControllerListener.pause();
        }
    }

    @Override

    public void onPrepared(IMediaPlayer player) {
        LogUtils.error("dev", "准备完毕");
        // Sets the application-wide enableAudioCache flag, then posts message 0 to enable the seek
        // bar and show the controls.
        MainApplication.enableAudioCache = true;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Checks run in order: login, then audio focus, then tearing down any earlier clip before the
     * new one loads. Returns true only when a path was set and message 1 posted; a false return
     * after the teardown step leaves the earlier clip stopped and reset.
     */
    public boolean playVideo() {
        // judge login
        if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
            AppActionManager.openLogin(this);
            return false;
        }

        if (audioManager != null && 1 != audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return false;
        }

        // A player that has left idle is stopped and reset, and the seek bar zeroed, so the new
        // path starts from a clean state.
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.reset(); // same as reset
            if (mediaController != null) {
                mediaController.resetSeekBar();
            }
        }

        if (tryPlayItem == null || TextUtils.isEmpty(tryPlayItem.sourceVideoUrl)) {
            return false;
        }
        localVideoPath = tryPlayItem.sourceVideoUrl;
        if (mediaController != null) {
            // Audition clips are marked as online playback in the controller.
            mediaController.setIsOnlinePlay(true);
        }

        if (TextUtils.isEmpty(localVideoPath))
            return false;
        mBVideoView.setVideoPath(localVideoPath);
        // With auto-play on, the clip starts once prepared; message 1 then runs the controller's
        // start path and updates its title and buttons.
        mBVideoView.setAutoPlay(true);
        handler.sendEmptyMessage(1);
        return true;
    }

    /**
     * Created during field initialisation, so it runs on the looper of the thread that builds the
     * activity. It holds the activity weakly, and messages that arrive after the activity is gone
     * are dropped. Codes: 1 start, 0 prepared, 4 reset seek bar, 3 next item, 5 error toast, 6
     * finish, 9 network toast.
     */
    protected static class PlayerHandler extends Handler {
        private WeakReference<CFPCourseAuditionAty> activityRef;

        private PlayerHandler(CFPCourseAuditionAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CFPCourseAuditionAty courseAty = activityRef.get();
            if (courseAty == null)
                return;
            switch (msg.what) {
                case 1: // start playback
                    if (courseAty.playerControllerListener != null) {
                        courseAty.playerControllerListener.start();
                    }
                    if (courseAty.mediaController != null) {
                        courseAty.mediaController.setEnabledSeekBar(false);
                        courseAty.mediaController.setPlayStateBtnImg(false);
                        courseAty.mediaController.hideReStudy();
                        courseAty.mediaController.setVideoTitleTxt(courseAty.tryPlayItem != null ? courseAty.tryPlayItem.title : "");
                    }
                    break;
                case 0: // video prepared
                    if (courseAty.mediaController != null) {
                        courseAty.mediaController.setShouldStartVideo(false);
                        courseAty.mediaController.setPlayStateBtnImg(true);
                        courseAty.mediaController.setEnabledSeekBar(true);
                        courseAty.mediaController.showControls(6000);
                    }
                    break;
                case 4: // reset the seek bar
                    if (courseAty.mediaController != null) {
                        courseAty.mediaController.resetSeekBar();
                    }
                    break;
                case 3: // video completed: play the next audition item
                    // Walks forward in the current group. childPosition is advanced; an audition
                    // child is clicked, which calls onTryPlaySelected again, and a non-audition
                    // child posts 3 again to skip it. Example: with 4 children and the current one
                    // at 1, child 2 (not audition) is skipped and child 3 is clicked. From 3 the
                    // next step reaches 4, which is not below 4, so the re-study layout shows and
                    // playback stops. Any exception is only printed.
                    try {
                        int count = courseAty.courseListFragment.getCourseAdapter().getChildrenCount(courseAty.groupPosition);
                        courseAty.childPosition++;
                        if (courseAty.childPosition < count) {
                            CFPTryPlayItemRespModel courseChapter = (CFPTryPlayItemRespModel) courseAty.courseListFragment
                                    .getCourseAdapter().getChild(courseAty.groupPosition, courseAty.childPosition);
                            if (TextUtils.equals(courseChapter.isAudition, "1")) {
                                courseAty.courseListFragment.clickChild(courseAty.groupPosition,
                                        courseAty.childPosition);
                            } else {
                                sendEmptyMessage(3);
                            }

                        } else {
                            if (courseAty.mediaController != null) {
                                courseAty.mediaController.setCenterMediaDisplayAndGone(false);
                                courseAty.mediaController.showReStudy();
                                courseAty.mediaController.setShouldStartVideo(true);
                            }
                            courseAty.mBVideoView.stopPlayback();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 5: // playback error
                    ToastUtils.showToast(courseAty, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case 6:
                    courseAty.finish();
                    break;
                case 9:
                    ToastUtils.showToast(courseAty, "网络异常" +
                            courseAty.getString(R.string.network_warning), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Positions are stored first because message 3 continues from them. An audition item with a
     * URL loads a cover and plays, while one without a URL only shows a toast. A non-audition item
     * either stops on the re-study layout (needReset) or is skipped through message 3.
     */
    @Override
    public void onTryPlaySelected(CFPTryPlayItemRespModel tryPlayItem, int groupPosition, int childPosition, boolean needReset) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.tryPlayItem = tryPlayItem;

        if (TextUtils.equals(tryPlayItem.isAudition, "1")) {
            if (!TextUtils.isEmpty(tryPlayItem.sourceVideoUrl)) {
                String localUrl;
                // The item's own cover is used first, with the intent's coverUrl as fallback; if
                // loading fails, Glide retries with the URL from
                // RecommendUiUtils.resolveLocalImageUrl.
                if (!TextUtils.isEmpty(this.tryPlayItem.videoCover)) {
                    localUrl = this.tryPlayItem.videoCover;
                } else {
                    localUrl = coverUrl;
                }
                //设置播放器背景
                Glide.with(this).asDrawable()
                        .load(localUrl)
                        .error(Glide.with(this)
                                .load(RecommendUiUtils.resolveLocalImageUrl(this, localUrl)))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                                        @Nullable Transition<? super Drawable> transition) {
                                mBVideoView.setBackground(resource);
                            }
                        });
                // The speed is set before playVideo so the new clip keeps the user's chosen speed.
                mBVideoView.setSpeed(playbackSpeed);
                playVideo();
                if (mediaController != null) {
                    // The total-time label comes from the item's goodsTime, not from the player's
                    // duration.
                    mediaController.setTotalTimeTxt(this.tryPlayItem.goodsTime);
                }
            } else {
                ToastUtils.showToast(this, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
            }
        } else {
            if (needReset) {
                mediaController.showReStudy();
                mediaController.setShouldStartVideo(true);
                mBVideoView.stopPlayback();
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Reuses an existing fragment and passes the intent values as arguments, so parentsId,
     * courseTitle, itemId and region need to be set before this runs. Each call adds the fragment
     * to the list again.
     */
    private void setupFragments() {
        if (courseListFragment == null) {
            courseListFragment = new CFPCourseListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.intent_fromCFPInfo), true);
        bundle.putString(getString(R.string.intent_parents_id), parentsId);
        bundle.putString(getString(R.string.intent_item_title), courseTitle);
        bundle.putString(getString(R.string.intent_item_id), itemId);
        bundle.putString(getString(R.string.intent_region), region);
        courseListFragment.setArguments(bundle);
        courseListFragment.setTryPlayListener(this);
        fragments.add(courseListFragment);
    }

    /**
     * Pager adapter over the shared fragments list; page titles come from tabTitles by position.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override

        public int getCount() {
            return fragmentList.size();
        }

        @Override

        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override

        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    protected void updatePlayerHeight() {
        // 16:9 height from the screen width: 1080 / 1.777777 is about 607.5, cut to 607.
        playerHeight = (int) (ScreenUtils.getScreenWidth(this) / 1.777777);
        ViewGroup.LayoutParams params = mPlayerLyt.getLayoutParams();
        params.height = playerHeight;
        mPlayerLyt.setLayoutParams(params);
    }

    private void setupVideoView() {
        // Player keys are set statically before the listeners are wired. The probe time 60000 and
        // scaling mode 3 are passed to the view unchanged.
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);

        mBVideoView.setOnPreparedListener(this);
        mBVideoView.setOnCompletionListener(this);
        mBVideoView.setOnErrorListener(this);
        mBVideoView.setOnInfoListener(this);
        mBVideoView.setOnSeekCompleteListener(this);
        mBVideoView.setMaxProbeTime(60000);
        mBVideoView.setVideoScalingMode(3);

        // Releases a forced orientation once the device physically matches it. Locked landscape
        // with a sensor angle between 70 and 300, or locked portrait within 30 degrees of upright,
        // switches to UNSPECIFIED if auto-rotate is on. Example: after the landscape button,
        // turning the phone to 90 degrees unlocks it; with auto-rotate off the lock stays. The
        // sensor is ignored while the tab panel is expanded.
        orientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (isFullscreen)
                    return;
                int requestedOrientation = getRequestedOrientation();
                if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && (orientation > 70 && orientation < 300))
                        || (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                        ((orientation < 30) || (orientation > 330)))) {
                    if (getAutoRotation(CFPCourseAuditionAty.this) == 0) {
                        return;
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    return;
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * Cached responses are ignored for both types, so only fresh answers change state. A status
     * answer sets orderId and both status fields before the bar is redrawn; an info answer shows
     * the price only when it is non-empty.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean isCache) {
        if (request instanceof GoodsStatusReqModel) {
            if (!isCache) {
                goodsStatusResp = (CFPGoodsStatusRespModel) response;
                orderId = goodsStatusResp.orderId;
                updateBuyState(buyStatus = goodsStatusResp.buyNowStatus, buyStatusTitle = goodsStatusResp.buyNowStatusTitle);
            }
        } else if (request instanceof GoodsInfoReqModel) {
            if (!isCache) {
                goodDetailResp = (GoodDetailBaseRespModel) response;
                if (!TextUtils.isEmpty(goodDetailResp.getPrice())) {
                    priceTv.setVisibility(View.VISIBLE);
                    priceTv.setText(goodDetailResp.getPrice());
                    applyPriceStyle(priceTv);
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel request, AccessResult error) {
        // Only a failed status request changes the screen: the buy bar shows the reload label,
        // which onClick checks to retry.
        if (request instanceof GoodsStatusReqModel) {
            buyRlyt.setVisibility(View.VISIBLE);
            buyTv.setText("重新加载");
        }
    }

    @Override
    public void onPostExecute(long taskId, String result, RequestModel request, boolean isSuccess, boolean isCache) {
    }

    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb cacheDb, DBAccessResult result) {
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb cacheDb, DBAccessResult result) {
    }

    @Override

    public void onCompletion(IMediaPlayer player) {
        // Message 3 is posted before 4, so the next item is chosen before the seek bar is reset.
        if (handler != null) {
            handler.sendEmptyMessage(3);
            handler.sendEmptyMessage(4);
        }
    }

    @Override

    public void onResume() {
        super.onResume();
        // The purchase status is requested again on every resume.
        requestGoodsStatus();
    }

    private void requestGoodsStatus() {
        // Hides the request dialog and hands the request to GoodsStatusHelper; the answer is
        // handled in onResponseSucceed or onResponseFailed under GoodsStatusReqModel.
        setHideRequestDialog(true);
        GoodsStatusHelper.requestGoodsStatus(this, this, itemId, parentsId, region);
    }

    @Override

    public void onStop() {
        super.onStop();
        if (mBVideoView != null) {
            mBVideoView.onHostStop();
        }
    }

    @Override

    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    @Override

    public void onBufferingUpdate(IMediaPlayer player,
                                  int percent) {
    }


}
