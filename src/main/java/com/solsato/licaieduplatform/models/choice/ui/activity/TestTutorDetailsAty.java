/*
 * Shows a course detail page with a video player on top, a two-tab pager holding a web description
 * and a comment list, a tutor card, and praise, comment and share actions. onCreate binds the
 * views, builds the player, fragments and popups, then sends two requests. onResponseSucceed
 * branches on the request model's type to fill the UI; for the detail response it picks the first
 * video URL and calls startPlayback. The MediaController drives the video view through
 * playerControlListener, and player callbacks post codes to MessageHandler, which handles them on
 * the looper it was created on. lastPosition and lastDuration are cached during playback and read
 * later by the feedback form.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import app.display.ScreenUtils;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.AudioOtherInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitPraiseReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.TestTutorDetailsReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AudioOtherInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestTutorDetailsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CommentFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.licaieduplatform.models.choice.ui.view.CourseCommentPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TeacherDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the video view's prepared, completion, error, info and seek
 * listener, as the options window's line-select and feedback listener, and as the comment popup's
 * publish listener.
 */
public class TestTutorDetailsAty extends BaseFragmentAty implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        AdapterView.OnItemClickListener, MediaOptionWindow.LineSelectListener, CommentPopWindow.OnPublishListener,
        MediaOptionWindow.FeedbackListener {

    /**
     * Read from the intent in onCreate; put into every request model here and handed to the web
     * fragment under "web_key".
     */
    public String itemId;

    @BindView(R.id.mPlayerLyt)
    public RelativeLayout mPlayerLyt;
    @BindView(R.id.player)
    BDCloudVideoView mBVideoView;
    /**
     * Created on the first setupMediaController call and reused on every later orientation change;
     * its buttons call back into playerControlListener.
     */
    protected MediaController mediaController;

    private FragmentPagerAdapter pagerAdapter;
    @BindView(R.id.tab_strip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    private CourseDetailsWebFragment courseDetailsWebFragment;
    private CommentFragment commentFragment;

    /**
     * Source passed to setVideoPath; set from entry 0 of the detail response's list or by
     * onLineSelect. startPlayback refuses to run while it is empty.
     */
    public String videoUrl;
    public String videoName;
    /**
     * Alternative playback lines from the detail response; currentVideoIndex starts at 0, matching
     * the entry chosen when the response arrives.
     */
    private List<String> videoUrlList;
    private int currentVideoIndex;

    private boolean videoChanged;

    @BindView(R.id.teacher_layout)
    RelativeLayout teacherLayout;
    @BindView(R.id.icon)
    ImageView headIcon;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teacher_direction)
    TextView teacherDirection;
    @BindView(R.id.teacher_info)
    TextView teacherIntro;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;

    @BindView(R.id.watch_tv)
    TextView watchTv;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.up_tv)
    public TextView upTv;
    @BindView(R.id.comment_num)
    public TextView commentNum;

    private CommentPopWindow commentPopWindow;
    // 课程评价
    private CourseCommentPopWindow courseCommentPopWindow;

    /**
     * Drawn to the left of upTv; setCompoundDrawables needs bounds, so initView sets them once
     * after loading.
     */
    private Drawable unpraisedIcon;
    private Drawable praisedIcon;

    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position in TabPagerAdapter, so it must keep one title for each of the two
     * fragments added in initFragments.
     */
    protected String[] tabTitles = {"课程介绍", "课程讨论"};

    private AudioManager audioManager;
    private MediaOptionWindow mediaOptionWindow;
    /**
     * False from startPlayback until onPrepared; onPause only pauses when it is true, and the
     * feedback form reports it as played or not played.
     */
    private boolean isPrepared;
    /**
     * Last speed chosen in the controller; 1 means normal speed. It is handed to the options
     * window each time that window is built.
     */
    private float playbackSpeed = 1f;

    private AudioOtherInfoRespModel audioOtherInfo;

    /**
     * Holds the activity only weakly; onDestroy sets it to null, which is why every sender checks
     * for null first.
     */
    private MessageHandler handler = new MessageHandler(this);

    /**
     * Last non-zero position and duration in milliseconds seen by the controller polls;
     * startPlayback resets both to 0, and startFeedback formats them for the report.
     */
    private long lastPosition;
    private long lastDuration;

    private OrientationEventListener orientationListener;
    private int selectedTab = 1;

    /**
     * Portrait height of the player container from adjustPlayerHeight; restored in portrait by
     * onConfigurationChanged and subtracted from the screen height when sizing the comment popup.
     */
    private int playerHeight;


    @BindView(R.id.share_tv)
    public TextView shareTv;


    /**
     * Permanent and transient focus loss both pause through the control listener; gain and duck
     * only log, so playback is not resumed when focus comes back.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.debug("hmy", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (playerControlListener != null) {
                        playerControlListener.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.debug("hmy", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        }
    };

    /**
     * Bridge the MediaController calls for every player action; the empty methods mean those
     * controller buttons do nothing on this page.
     */
    private MediaController.PlaybackControl playerControlListener = new MediaController.PlaybackControl() {

        @Override
        public void playNext() {

        }

        @Override
        public void start() {
            if (mBVideoView != null) {
                mBVideoView.start();
            }
        }

        // The controller's play button is refreshed even when the video was not playing, so its
        // icon always matches the player after this call.
        @Override
        public void pause() {
            if (mBVideoView != null) {
                if (isPlaying()) {
                    mBVideoView.pause();
                }
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                }
            }
        }

        // Asks for transient focus on every resume; if it is refused a toast is shown and the
        // video stays paused.
        @Override
        public void resume() {
            if (audioManager != null) {
                int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    ToastUtils.showToast(TestTutorDetailsAty.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                    return;
                }
            }
            if (mBVideoView != null) {
                mBVideoView.start();
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                }
            }
        }

        @Override
        public void seekTo(int timeMillis) {
            if (mBVideoView != null) {
                mBVideoView.seekTo(timeMillis);
            }
        }

        // An idle player reports 0 without touching the cache; otherwise only non-zero readings
        // update lastPosition, so a read of 0 after a stop leaves an earlier 125000 ms in place.
        @Override
        public long getCurrentPosition() {
            if (mBVideoView == null || mBVideoView.getCurrentPlayerState() == BDCloudVideoView
                    .PlayerState.STATE_IDLE) {
                return 0;
            }
            if (mBVideoView.getCurrentPosition() != 0) {
                lastPosition = mBVideoView.getCurrentPosition();
            }
            return mBVideoView.getCurrentPosition();
        }

        // Same caching rule as getCurrentPosition, applied to lastDuration.
        @Override
        public long getDuration() {
            if (mBVideoView == null || mBVideoView.getCurrentPlayerState() == BDCloudVideoView
                    .PlayerState.STATE_IDLE) {
                return 0;
            }
            if (mBVideoView.getDuration() != 0) {
                lastDuration = mBVideoView.getDuration();
            }
            return mBVideoView.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return mBVideoView != null && mBVideoView.isPlaying();
        }

        @Override
        public void setSpeed(float speed) {
            playbackSpeed = speed;
            mBVideoView.setSpeed(speed);
        }

        // Flips the locked orientation: a screen narrower than it is tall gets landscape, anything
        // else gets portrait.
        @Override
        public void onScreenshot() {
            if (ScreenUtils.getScreenWidth(TestTutorDetailsAty.this) < ScreenUtils.getScreenHeight(TestTutorDetailsAty.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onProjectionClick() {

        }

        @Override
        public void setProjectionMode(boolean isProjectionMode) {

        }

        // Despite the name this opens the options window: a new window on each call, with line
        // buttons only when the line list has entries and the current index preselected.
        @Override
        public void toggleOrientation() {
            mediaOptionWindow = new MediaOptionWindow(TestTutorDetailsAty.this);
            mediaOptionWindow.hideComment();
            mediaOptionWindow.setLineSelectListener(TestTutorDetailsAty.this);
            mediaOptionWindow.setFeedbackListener(TestTutorDetailsAty.this);
            if (videoUrlList != null && !videoUrlList.isEmpty()) {
                mediaOptionWindow.buildLineViews(videoUrlList.size());
                mediaOptionWindow.setSelectedLine(currentVideoIndex);
            }
            mediaOptionWindow.setDimAlpha(playbackSpeed);
            mediaOptionWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void openTiming() {

        }

        @Override
        public void setUserPaused(boolean value) {

        }

        @Override
        public void share() {

        }

        // In portrait the back action closes the page; in landscape it only returns to portrait.
        @Override
        public void onOrientationAction(boolean isPortrait, int currentOrientation) {
            if (isPortrait) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    /**
     * Returns false with a toast for an empty URL or refused audio focus. Otherwise it clears any
     * current source, opens the new one, resets the cached position, duration and prepared flag,
     * posts code 1 to start, and broadcasts the stop-music action.
     */
    private boolean startPlayback() {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(this, "播放地址有误，无法播放", Toast.LENGTH_SHORT);
            return false;
        }

        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return false;
            }
        }
        // A player that already holds a source is stopped and reset before the new path is set,
        // and the seek bar is cleared so the old progress does not show.
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.reset();
            if (mediaController != null) {
                mediaController.resetSeekBar();
            }
        }
        mBVideoView.setVideoPath(videoUrl);
        mBVideoView.openVideo(true);
        // The reset and the start message only happen while the handler exists, that is before
        // onDestroy.
        if (handler != null) {
            lastPosition = 0;
            lastDuration = 0;
            isPrepared = false;
            // Code 1 calls start right away, possibly before onPrepared; code 0 later enables the
            // seek bar once the player is ready.
            handler.sendEmptyMessage(1);
        }

        sendStopMusicBroadcast();
        return true;
    }

    /**
     * Handles codes 0 (prepared), 1 (start), 3 (toast of the String in msg.obj) and 4 (finish);
     * any other code is ignored.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<TestTutorDetailsAty> activityRef;

        private MessageHandler(TestTutorDetailsAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TestTutorDetailsAty activity = activityRef.get();
            switch (msg.what) {
                // 播放器准备完成
                case 0:
                    if (activity.mediaController != null) {
                        activity.mediaController.setShouldStartVideo(false);
                        activity.mediaController.setPlayStateBtnImg(true);
                        activity.mediaController.setEnabledSeekBar(true);
                        activity.mediaController.showControls(6000);
                    }
                    break;
                // 开始播放
                case 1:
                    if (activity.playerControlListener != null) {
                        activity.playerControlListener.start();
                        if (activity.mediaController != null) {
                            activity.mediaController.setPlayStateBtnImg(false);
                        }
                    }
                    break;
                // 提示错误信息
                case 3:
                    ToastUtils.showToast(activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                // 关闭页面
                case 4:
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Returns the requested orientation when it is explicitly portrait or landscape; for anything
     * else, such as UNSPECIFIED from the orientation listener, it goes by screen size, so 1080 by
     * 2160 gives portrait.
     */
    public int getScreenOrientation(Activity activity) {
        int orientation;
        orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    /**
     * Dismisses the current overlay, then switches its layout for the orientation, and in
     * landscape also sets the fullscreen window flag. The overlay is shown 100 ms later, spanning
     * the screen width and the container height read at that moment, or MATCH_PARENT when the
     * container is unbound.
     */
    private void setupMediaController(int orientation) {
        if (mediaController != null) {
            mediaController.dismiss();
        }
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.setControllerListener(playerControlListener);
            mediaController.setCenterMediaState("2");
        }
        mediaController.getProjectionBtn().setVisibility(View.INVISIBLE);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaController.exitLandscape();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mediaController.enterLandscape();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaController.showAtLocation(getWindow().getDecorView(), 0, 0,
                        ScreenUtils.getScreenWidth(TestTutorDetailsAty.this), mPlayerLyt != null ? mPlayerLyt.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, 100);
    }

    // 点赞
    private void commitPraise(String value) {
        // A logged-out user is sent to login and no request is made.
        boolean isLogin = SharedSettings.isFeatureEnabled(TestTutorDetailsAty.this, "isLogin");
        if (!isLogin) {
            AppActionManager.openLogin(TestTutorDetailsAty.this);
            ToastUtils.showToast(TestTutorDetailsAty.this, "请先登录", Toast.LENGTH_SHORT);
            return;
        }
        CommitPraiseReqModel reqModel = new CommitPraiseReqModel();
        reqModel.setItemId(itemId);
        reqModel.setIfclicklike(value);
        // The result is handled in the CommitPraiseReqModel branch of onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_commit_praise_url), reqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    private void requestTutorDetail() {
        TestTutorDetailsReqModel reqModel = new TestTutorDetailsReqModel();
        reqModel.setItemId(itemId);
        // This request uses the webUrl base, while the other requests here use baseUrl.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.get_test_tutor_detail_url), reqModel),
                ResponseHolder.create(TestTutorDetailsRespModel.class, null));
    }

    /**
     * Sizes the container to 16:9 from the screen width: 1080 / 1.777777 is about 607.5, which the
     * int cast truncates to 607.
     */
    private void adjustPlayerHeight() {
        double ratio = 1.777777;
        playerHeight = (int) (ScreenUtils.getScreenWidth(this) / ratio);
        ViewGroup.LayoutParams lp = mPlayerLyt.getLayoutParams();
        lp.height = playerHeight;
        mPlayerLyt.setLayoutParams(lp);
    }

    /**
     * The player is set up first, and initFragments must run before initViewPager because the
     * adapter wraps the fragments list.
     */
    private void initView() {
        initPlayer();
        initFragments();
        initViewPager();
        commentPopWindow = new CommentPopWindow(this, false);
        commentPopWindow.setOnPublishListener(this);

        courseCommentPopWindow = new CourseCommentPopWindow(this);

        // Bounds come from the intrinsic width and the minimum height of each drawable.
        praisedIcon = getResources().getDrawable(R.drawable.praised);
        if (praisedIcon != null) {
            praisedIcon.setBounds(0, 0, praisedIcon.getIntrinsicWidth(), praisedIcon.getMinimumHeight());
        }
        unpraisedIcon = getResources().getDrawable(R.drawable.unpraised);
        if (unpraisedIcon != null) {
            unpraisedIcon.setBounds(0, 0, unpraisedIcon.getIntrinsicWidth(), unpraisedIcon.getMinimumHeight());
        }
    }

    private void initPlayer() {
        // The static key and app id are set before any source is opened.
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);

        mBVideoView.setOnPreparedListener(this);
        mBVideoView.setOnCompletionListener(this);
        mBVideoView.setOnErrorListener(this);
        mBVideoView.setOnInfoListener(this);
        mBVideoView.setOnSeekCompleteListener(this);
        mBVideoView.setMaxProbeTime(60 * 1000);
        mBVideoView.setVideoScalingMode(3);
        // Unlocks the orientation to UNSPECIFIED once the device matches the locked one: locked
        // landscape with a reading between 70 and 300 degrees, or locked portrait with one under
        // 30 or over 330. Nothing changes when system auto-rotate is off.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                int currentOri = getRequestedOrientation();
                if ((currentOri == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && rotation > 70 && rotation < 300)
                        || (currentOri == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && (rotation < 30 || rotation > 330))) {
                    if (readAutoRotateSetting(TestTutorDetailsAty.this) == 0) {
                        return;
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
        orientationListener.enable();
        adjustPlayerHeight();
    }

    /**
     * Returns the accelerometer rotation setting; when the read throws, the default 0 is returned,
     * which the caller treats as auto-rotate off.
     */
    private int readAutoRotateSetting(Context context) {
        int autoRotate = 0;
        try {
            autoRotate = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoRotate;
    }

    /**
     * Existing fragment instances are reused, but each call appends them to fragments again, so
     * the tab count stays at two only if this runs once. The web fragment gets itemId, and both
     * fragments get the text-zoom flag.
     */
    protected void initFragments() {
        if (courseDetailsWebFragment == null) {
            courseDetailsWebFragment = new CourseDetailsWebFragment();
        }
        Bundle webBundle = new Bundle();
        webBundle.putString("web_key", itemId);
        webBundle.putBoolean(getString(R.string.support_text_zoom_key), true);
        courseDetailsWebFragment.setArguments(webBundle);
        fragments.add(courseDetailsWebFragment);

        if (commentFragment == null) {
            commentFragment = new CommentFragment();
        }
        Bundle commentBundle = new Bundle();
        commentBundle.putBoolean(getString(R.string.support_text_zoom_key), true);
        commentFragment.setArguments(commentBundle);
        fragments.add(commentFragment);
    }

    /**
     * Skips setup when the views are unbound. An offscreen limit of 2 keeps both pages alive while
     * switching tabs.
     */
    private void initViewPager() {
        if (mViewPager == null || mPagerSlidingTabStrip == null) return;
        // The strip is passed the opposite of pendingFlag.
        mPagerSlidingTabStrip.setNewYearShowType(MainApplication.pendingFlag ? false : true);
        mPagerSlidingTabStrip.setTypefaces(0, 1);
        mPagerSlidingTabStrip.setTextSize(16);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Shares the activity's fragments list, so the page count follows that list; titles come from
     * the outer tabTitles by position.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Choosing the line already playing does nothing. Any other choice restarts playback from the
     * start, because startPlayback resets the player; if the line list is null the URL stays the
     * same but playback still restarts.
     */
    @Override
    public void onLineSelect(int position) {
        if (currentVideoIndex == position) return;
        currentVideoIndex = position;
        if (videoUrlList != null) {
            videoUrl = videoUrlList.get(currentVideoIndex);
        }
        videoChanged = true;
        startPlayback();
    }

    /**
     * Emoji are stripped from the text before sending; the score is sent as received from the
     * popup.
     */
    private void commitComment(String content, String score) {
        CommitCommentReqModel reqModel = new CommitCommentReqModel();
        reqModel.setItemId(itemId);
        reqModel.setContent(CommonUtils.removeEmoji(content));
        reqModel.setScore(score);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_commit_comment_url), reqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * comment_num opens the course comment popup over the area below the player, for example a
     * 2160 screen minus a 607 player leaves 1553. On the "MIX 2" model the height comes from the
     * overload that takes true.
     */
    @OnClick({R.id.comment_num, R.id.publish_tv, R.id.up_tv, R.id.share_tv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.comment_num:
                int height;
                if (TextUtils.equals(Build.MODEL, "MIX 2")) {
                    height = ScreenUtils.getScreenHeight(TestTutorDetailsAty.this, true);
                } else {
                    height = ScreenUtils.getScreenHeight(TestTutorDetailsAty.this);
                }
                courseCommentPopWindow.setHeight(height - playerHeight);
                courseCommentPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.publish_tv:
                commentPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPopWindow.showKeyboardDelayed();
                break;
            // Praise is only sent once the other-info response has arrived and the user has not
            // already praised ("1").
            case R.id.up_tv:
                if (audioOtherInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(audioOtherInfo.getIsPraised())
                        && TextUtils.equals(audioOtherInfo.getIsPraised(), "1")) {
                    ToastUtils.showToast(TestTutorDetailsAty.this, "您已赞过", Toast.LENGTH_SHORT);
                    return;
                }
                commitPraise("1");
                break;
            case R.id.share_tv:
                // Shares the course title and the intent URL; onCreate only shows this button when
                // that URL extra is non-empty.
                RecommendUiUtils.showSharePopup(this, courseName.getText().toString()
                        , "", getIntent().getStringExtra(getString(R.string.intent_url_key)));
                break;
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPublish(String content, String score) {
        commitComment(content, score);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    /**
     * Logs the codes; the four standard MediaPlayer error codes get a generic message, and any
     * other code gets "播放异常" followed by the resource text. The message is posted to the handler
     * as code 3 and true is returned.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        LogUtils.error("hmy", what + "  " + extra);
        String errorString = "播放异常" + getString(R.string.player_error_text);
        if (handler != null) {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                case MediaPlayer.MEDIA_ERROR_IO:
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    errorString = "视频播放错误";
                    break;
            }
            Message message = new Message();
            message.what = 3;
            message.obj = errorString;
            handler.sendMessage(message);
        }
        return true;
    }

    /**
     * Hides the request dialog and shows "--" in the praise counter until the response fills it
     * in.
     */
    public void requestAudioOtherInfo() {
        setHideRequestDialog(true);
        upTv.setText("--");
        AudioOtherInfoReqModel reqModel = new AudioOtherInfoReqModel();
        reqModel.setItemId(itemId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_audio_ohter_info_url), reqModel),
                ResponseHolder.create(AudioOtherInfoRespModel.class, null));
    }

    /**
     * The chosen index is shifted by one when reading options, so choice 0 sends the second entry
     * as the report reason.
     */
    private void showReportDialog(final String commentId, final String targetId) {
        final CharSequence[] options = new CharSequence[]{"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        CommonUtils.showSelectDialog(this, options, new ChoiceListener() {
            @Override
            public void onChoice(int choice) {
                String content = options[choice + 1].toString();
                reportComment(content, commentId);
            }
        }, R.color.dialog_item_text);
    }

    /**
     * The comment id goes in as the remark id. This request is sent through
     * MainApplication.sendRequest with this activity, not the activity's own sendRequest.
     */
    private void reportComment(String content, String commentId) {
        CommentReportReqModel reqModel = new CommentReportReqModel();
        reqModel.setItemId(itemId);
        reqModel.setContent(content);
        reqModel.setRemarkId(commentId);
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_comment_report_url), reqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * Stops and releases the player only when it is not idle, then gives up audio focus, stops
     * orientation events, dismisses the overlay and drops the handler, so later prepared or error
     * callbacks post nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.release();
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (mediaController != null) {
            mediaController.dismiss();
        }

        if (handler != null) {
            handler = null;
        }
    }

    @Override
    protected void finishNow(boolean hasReturnData) {
        finish();
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected boolean noFillNotch() {
        return true;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test_tutor_details;
    }

    /**
     * Views are bound before the intent extras are used. The window is made fullscreen and kept
     * awake while the page is open, and both requests are sent only after initView has built the
     * views their responses fill.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra(getString(R.string.itemId));
        if (!TextUtils.isEmpty(getIntent().getStringExtra(getString(R.string.intent_url_key)))) {
            shareTv.setVisibility(View.VISIBLE);
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initView();
        requestTutorDetail();
        requestAudioOtherInfo();
    }

    /**
     * The overlay is anchored to the decor view, so it is first set up here once the window
     * exists; the seek bar stays disabled until code 0 arrives after prepare.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupMediaController(getScreenOrientation(this));
        if (mediaController != null) {
            mediaController.setEnabledSeekBar(false);
        }
    }

    /**
     * Portrait restores the computed 16:9 height and landscape fills the parent; the overlay is
     * then rebuilt for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams lp = mPlayerLyt.getLayoutParams();
        if (getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            lp.height = playerHeight;
        } else if (getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPlayerLyt.setLayoutParams(lp);

        setupMediaController(getScreenOrientation(this));
    }

    /**
     * Shows the controller overlay again each time the page comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaController != null) {
            mediaController.showControls(0);
        }
    }

    /**
     * Pauses only a prepared player, so a video still loading is left alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPrepared && playerControlListener != null) {
            playerControlListener.pause();
        }
    }

    /**
     * Tells the video view the page is visible again; onStop sends the matching background call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mBVideoView != null) {
            mBVideoView.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBVideoView != null) {
            mBVideoView.enterBackground();
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
    }

    /**
     * Branches on the request model's class to tell which of the five requests this response
     * belongs to.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean loadFromCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, loadFromCache);
        if (requestModel instanceof TestTutorDetailsReqModel) {
            TestTutorDetailsRespModel respModel = (TestTutorDetailsRespModel) responseModel;

            courseName.setText(respModel.getTitle());
            watchTv.setText(respModel.getBrowseNum() + "人观看");

            // 添加标签
            labelLayout.removeAllViews();
            // Each label gets 11dp text with 30 by 10 px padding. The first label is added without
            // the params, so only later labels get the 30 px left margin.
            for (int i = 0; i < respModel.getLabel().size(); i++) {
                String label = respModel.getLabel().get(i);
                TextView labelView = new TextView(this);
                labelView.setText(label);
                labelView.setTextColor(Color.parseColor("#D94B4B"));
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                labelView.setBackgroundResource(R.drawable.label_shape);
                labelView.setPadding(30, 10, 30, 10);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 30;
                if (i == 0) {
                    labelLayout.addView(labelView);
                } else {
                    labelLayout.addView(labelView, lp);
                }
            }

            // The card is hidden when there is no teacher; otherwise only the first teacher is
            // shown.
            if (respModel.getTeacherList() == null || respModel.getTeacherList().isEmpty()) {
                teacherLayout.setVisibility(View.GONE);
            } else {
                // 老师信息
                final CourseLecturerItemRespModel tutor = respModel.getTeacherList().get(0);
                // On a load error Glide falls back to the local URL resolved from the same photo
                // URL.
                Glide.with(TestTutorDetailsAty.this).load(tutor.getPhotoUrl())
                        .apply(HomePageAty.circleAvatarOptions)
                        .error(Glide.with(TestTutorDetailsAty.this).load(RecommendUiUtils.resolveLocalImageUrl(this, tutor.getPhotoUrl())))
                        .into(headIcon);
                teacherName.setText(tutor.getTeacherName());
                teacherDirection.setText(tutor.getField());
                teacherIntro.setText(tutor.getTeacherDes());

                teacherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppActionManager.recordEventStatistics(TestTutorDetailsAty.this, null, "289");

                        // An empty detailUrl opens the native teacher page with name, id and
                        // itemId; otherwise the layout is tagged with the page title and the URL
                        // opens in a web view.
                        if (TextUtils.isEmpty(tutor.detailUrl)) {
                            // 跳转老师详情
                            Intent intent = new Intent(TestTutorDetailsAty.this, TeacherDetailAty.class);
                            intent.putExtra(getString(R.string.intent_teacher_name_key), tutor.getTeacherName());
                            intent.putExtra(getString(R.string.intent_teacher_id_key), tutor.getTeacherId());
                            intent.putExtra(getString(R.string.intent_course_item_key), itemId);
                            startActivity(intent);
                        } else {
                            RecommendUiUtils.setPositionTag(teacherLayout, getFloatTitle());
                            RecommendUiUtils.openWebView(TestTutorDetailsAty.this, tutor.detailUrl, "");
                        }
                    }
                });
            }


            // 设置播放地址
            videoName = respModel.getVideoName();
            // When the list is null or empty, videoUrl keeps its old value, so on first load it
            // stays unset and startPlayback shows the bad-address toast.
            videoUrlList = respModel.getVideoUrlList();
            if (videoUrlList != null && !videoUrlList.isEmpty()) {
                videoUrl = videoUrlList.get(0);
            }
            startPlayback();
        } else if (requestModel instanceof CommitCommentReqModel) {
            ToastUtils.showToast(TestTutorDetailsAty.this, ((CommitInfoRespModel) responseModel).getMsg(), Toast.LENGTH_SHORT);
            // The input is cleared only if the popup is still open.
            if (commentPopWindow.isShowing()) {
                commentPopWindow.resetInput();
            }
        } else if (requestModel instanceof CommentReportReqModel) {
            CommentReportReqModel reqModel = (CommentReportReqModel) requestModel;
            ToastUtils.showToast(TestTutorDetailsAty.this, ((CommitInfoRespModel) responseModel).getMsg(), Toast.LENGTH_SHORT);
        } else if (requestModel instanceof AudioOtherInfoReqModel) {
            audioOtherInfo = (AudioOtherInfoRespModel) responseModel;
            // The comment count is shown exactly as the server returned it.
            commentNum.setText(audioOtherInfo.getCommentCount());
            showPraiseState(audioOtherInfo);
        } else if (requestModel instanceof CommitPraiseReqModel) {
            CommitPraiseReqModel reqModel = (CommitPraiseReqModel) requestModel;
            ToastUtils.showToast(TestTutorDetailsAty.this, ((CommitInfoRespModel) responseModel).getMsg(), Toast.LENGTH_SHORT);
            // Only a "1" request updates the counter: "12" becomes "13" and the item is marked
            // praised. An empty count leaves count at 0, so the text shows "0" and isPraised is
            // not set.
            if (TextUtils.equals(reqModel.getIfclicklike(), "1")) {
                int count = 0;
                if (!TextUtils.isEmpty(audioOtherInfo.getPraiseCount())) {
                    count = Integer.valueOf(audioOtherInfo.getPraiseCount());
                    count++;
                    audioOtherInfo.setPraiseCount(String.valueOf(count));
                    audioOtherInfo.setIsPraised("1");
                }
                upTv.setVisibility(View.VISIBLE);
                upTv.setText(String.valueOf(count));
                upTv.setCompoundDrawables(praisedIcon, null, null, null);
            }
        }
    }

    /**
     * An empty value or "2" shows the unpraised icon and "1" the praised one; any other value
     * keeps the current icon. The button is re-enabled in every case.
     */
    public void showPraiseState(AudioOtherInfoRespModel otherInfo) {
        upTv.setText(otherInfo.getPraiseCount());
        upTv.setEnabled(true);
        if (TextUtils.isEmpty(otherInfo.getIsPraised())) {
            upTv.setCompoundDrawables(unpraisedIcon, null, null, null);
        } else if (TextUtils.equals(otherInfo.getIsPraised(), "1")) {
            upTv.setCompoundDrawables(praisedIcon, null, null, null);
        } else if (TextUtils.equals(otherInfo.getIsPraised(), "2")) {
            upTv.setCompoundDrawables(unpraisedIcon, null, null, null);
        }
    }

    /**
     * Marks the player ready and posts code 0 so the controller enables seeking.
     */
    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        isPrepared = true;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Returns silently when no frame can be captured. Otherwise the scaled frame goes into the
     * shared selectedImages list, and the form gets the video name, the cached position and
     * duration, the current URL and the prepared state before the feedback screen opens with
     * intent_from "1".
     */
    public void startFeedback() {
        Bitmap videoImg = mBVideoView.getBitmap();
        if (videoImg == null) return;
        PhotoSelection.selectedImages.add(ImageUtils.encodeScaledBitmap(videoImg, 1, 50));
        FeedbackInfoModel feedbackInfoModel = new FeedbackInfoModel();
        feedbackInfoModel.setCertificateName("考试辅导");
        feedbackInfoModel.setModuleName("考试辅导");
        feedbackInfoModel.setChapterName(videoName);
        feedbackInfoModel.setSectionName(videoName);
        feedbackInfoModel.setCurrentPosition(CommonUtils.formatDuration(lastPosition));
        feedbackInfoModel.setDuration(CommonUtils.formatDuration(lastDuration));
        feedbackInfoModel.setDownloadStatus("在线");
        feedbackInfoModel.setVideoUrl(mBVideoView.getCurrentPlayingUrl());
        feedbackInfoModel.setVideoStart(isPrepared ? "已播放" : "未播放");
        Intent intent = new Intent(this, FeedBackAty.class);
        intent.putExtra(this.getString(R.string.intent_key_feedback), feedbackInfoModel);
        intent.putExtra("intent_from", "1");
        startActivity(intent);
    }

    /**
     * Sends an implicit broadcast with the stop action; any receiver registered for that action
     * gets it.
     */
    private void sendStopMusicBroadcast() {
        Intent stopIntent = new Intent();
        stopIntent.setAction("com.hmy.service.ACTION_STOP");
        sendBroadcast(stopIntent);
    }

    /**
     * Forwards a report request from a comment popup to the reason dialog.
     */
    CommentReportPop.OnReportListener reportListener = new CommentReportPop.OnReportListener() {
        @Override
        public void onReport(String remarkId, String targetId) {
            showReportDialog(remarkId, targetId);
        }
    };

    @Override
    public void onFeedback() {
        startFeedback();
    }
}
