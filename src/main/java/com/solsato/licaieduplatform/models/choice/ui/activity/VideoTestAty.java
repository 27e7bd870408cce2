/*
 * Plays a server-supplied list of video URLs one after another in a video view, with a list
 * underneath and a MediaController overlay for playback. onCreate sets up the player and an
 * orientation listener, then sends the list request. onResponseSucceed fills the list and clicks
 * the current row in code, and onItemClick calls playUrl. Player callbacks post codes to
 * PlayerHandler, which updates the controller, moves to the next row after completion, or shows
 * toasts. Rotation and the tab toggle both rebuild the controller through setupController, and
 * they share the tabsHidden, currentIndex and itemSelected fields.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.crypto.CipherConfig;
import app.data.RequestApplication;
import app.display.ScreenUtils;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.VideoTestReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoTestRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.TitleListAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 视频测试界面
 */
public class VideoTestAty extends BaseFragmentAty implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        MediaRateWindow.RateListener2,
        ListView.OnItemClickListener {

    /**
     * Bound views are filled by ButterKnife.bind in onCreate and are null before it runs, so
     * initPlayer, initView and calcVideoHeight must run after binding.
     */
    @BindView(R.id.rice_player)
    BDCloudVideoView mBVideoView;
    @BindView(R.id.video_list_lyt)
    ListView mListView;
    /**
     * Panel that slides together with the video in toggleTabs; its height is set to the full
     * screen height while the tabs are hidden.
     */
    @BindView(R.id.module_tabs_lyt)
    LinearLayout mModuleTabsLyt;
    //为了控制双击链接
    private long lastClickTime = 0;
    /**
     * Row now playing. showVideoList clicks it on load, onItemClick updates it, and PLAY_NEXT
     * moves on to currentIndex + 1.
     */
    private int currentIndex = 0;
    private TitleListAdapter adapter;
    private OrientationEventListener orientationListener;
    protected MediaController controller;
    /**
     * True while the list panel has slid up over the video; while it is set, orientation events
     * are ignored and the controller stays dismissed.
     */
    private boolean tabsHidden;
    /**
     * Built as a field initializer, so it binds to the looper of the thread that creates the
     * activity; it holds the activity only weakly.
     */
    protected PlayerHandler playerHandler = new PlayerHandler(this);
    private float playbackSpeed = 1F;
    private MediaRateWindow rateWindow;
    /**
     * Portrait height of the video view, computed in calcVideoHeight and restored in
     * onConfigurationChanged.
     */
    private int videoHeight;
    /**
     * lastDuration and lastPosition cache the last nonzero readings from controlListener; playUrl
     * resets both to 0 for each new video.
     */
    private long lastDuration;
    private long lastPosition;
    /**
     * Set by onItemClick and cleared at the end of a successful playUrl; while it is true,
     * onCompletion does not post PLAY_NEXT.
     */
    private boolean itemSelected;//手动点击item播放

    @Override
    protected int getContentView() {
        return R.layout.activity_video_test;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected boolean noFillNotch() {
        return true;
    }

    /**
     * 倍数选择定义列表
     */
    private void initView() {
        // The rate window reports choices back through onRateSelected.
        rateWindow = new MediaRateWindow(this);
        rateWindow.setRateListener(this);
        calcVideoHeight();
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void finishNow(boolean immediately) {

    }

    /**
     * Dismisses any controller being shown, creates it on the first call only, switches it to the
     * layout for the given orientation, then shows it again. Landscape also sets the full-screen
     * window flag; the portrait branch does not clear that flag.
     */
    private void setupController(int orientationMode) {

        if (controller != null)
            controller.dismiss();

        // Created only once; later calls reuse the same instance and its listener.
        if (controller == null) {
            controller = new MediaController(this);
            controller.setControllerListener(controlListener);
            controller.setCenterMediaState(String.valueOf(2));
        }

        if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            controller.exitLandscape();
            mBVideoView.setVideoScalingMode(3);
        } else if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // Landscape (Normal)
            controller.enterLandscape();
            mBVideoView.setVideoScalingMode(1);

            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The controller is shown 100 ms later. The video view's height is read when the runnable
        // runs, with MATCH_PARENT used if the view is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controller.showAtLocation(VideoTestAty.this.getWindow().getDecorView(),
                        Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenWidth(VideoTestAty.this),
                        mBVideoView != null ? mBVideoView.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, 100);
    }


    /**
     * The first load creates the adapter; later loads replace its titles. The row at currentIndex
     * is then clicked in code, which reaches onItemClick and starts playback. A null or empty list
     * only shows a toast.
     */
    private void showVideoList(VideoTestRespModel respModel) {
        List<String> titles = respModel.getVideoUrls();
        if (titles != null) {
            if (adapter == null) {
                adapter = new TitleListAdapter(this);
                adapter.addTitles(titles);
                mListView.setAdapter(adapter);
            } else {
                adapter.clearTitles();
                adapter.addTitles(titles);
                adapter.notifyDataSetChanged();
            }
        }
        //加载完成默认点击position
        if (titles != null && !titles.isEmpty()) {
            // getChildAt indexes visible rows, so the view may not match the position; onItemClick
            // uses only the position argument.
            View view = mListView.getChildAt(currentIndex);
            mListView.performItemClick(view, currentIndex, currentIndex);
        } else {
            ToastUtils.showToast(this, getString(R.string.toast_no_more_items), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns the system auto-rotate setting: nonzero when rotation follows the sensor, 0 when it
     * is locked. Any lookup failure is logged and reported as 0.
     */
    private int isAutoRotateEnabled(Context context) {
        int autoRotateOn = 0;
        try {
            autoRotateOn = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoRotateOn;
    }

    /**
     * 播放器配置
     */
    private void initPlayer() {
        // Player credentials are set statically on BDCloudVideoView from
        // CourseDetailsFragmentAtyController before any video is prepared.
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
        mBVideoView.setOnPreparedListener(this);
        mBVideoView.setOnCompletionListener(this);
        mBVideoView.setOnErrorListener(this);
        mBVideoView.setOnInfoListener(this);
        mBVideoView.setOnSeekCompleteListener(this);
        mBVideoView.setMaxProbeTime(60000);
        mBVideoView.setVideoScalingMode(3);
        mBVideoView.setOnBufferingUpdateListener(this);

        // Releases an orientation lock once the device is physically held in the locked
        // orientation. From then on the system rotates with the sensor, but only if auto-rotate is
        // on in system settings.
        orientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (tabsHidden) {
                    return;
                }
                int requestOrientationMode = VideoTestAty.this.getRequestedOrientation();

                // && binds tighter than ||, so this reads (landscape and 71..299) or (portrait and
                // below 30 or above 330). Example: portrait is requested and the sensor reports
                // 350, so the lock becomes UNSPECIFIED.
                if ((requestOrientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (orientation > 70 && orientation < 300)
                        || (requestOrientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && (orientation < 30 || orientation > 330)) {

                    if (VideoTestAty.this.isAutoRotateEnabled(VideoTestAty.this) == 0)
                        return;
                    VideoTestAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };

        // Disabled again in onDestroy.
        orientationListener.enable();

    }


    /**
     * Bridge the controller calls into. It forwards play, pause, seek and speed to mBVideoView and
     * answers position and duration queries; several callbacks are empty.
     */
    private MediaController.PlaybackControl controlListener = new MediaController.PlaybackControl() {
        @Override
        public void onOrientationAction(boolean isRotate, int r) {
            // isRotate true closes the activity; otherwise the screen is locked to portrait.
            if (isRotate) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onProjectionClick() {
        }

        @Override
        public void share() {
        }

        @Override
        public void playNext() {
        }

        @Override
        public void toggleOrientation() {
        }

        @Override
        public void setSpeed(float speed) {
            playbackSpeed = speed;
            mBVideoView.setSpeed(speed);
        }

        // Flips the orientation lock: a portrait-shaped screen (width < height) is locked to
        // landscape, anything else to portrait.
        @Override
        public void onScreenshot() {
            if (ScreenUtils.getScreenWidth(VideoTestAty.this) < ScreenUtils.getScreenHeight(VideoTestAty.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void setUserPaused(boolean paused) {
        }

        @Override
        public void openTiming() {
        }

        // Returns 0 while the player is idle, so the controller shows no progress before a video
        // is set. Nonzero readings are also stored in lastPosition.
        @Override
        public long getCurrentPosition() {
            if (mBVideoView == null || mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                return 0;
            if (mBVideoView.getCurrentPosition() != 0)
                lastPosition = mBVideoView.getCurrentPosition();
            return mBVideoView.getCurrentPosition();
        }

        // Same idle rule as getCurrentPosition; nonzero readings are stored in lastDuration.
        @Override
        public long getDuration() {
            if (mBVideoView == null || mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                return 0;
            if (mBVideoView.getDuration() != 0)
                lastDuration = mBVideoView.getDuration();
            return mBVideoView.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return mBVideoView != null && mBVideoView.isPlaying();
        }

        @Override
        public void setProjectionMode(boolean isProjectionMode) {
        }

        // Pauses only while playing, so a repeated call just refreshes the controls, which are
        // then shown with 0.
        @Override
        public void pause() {
            if (mBVideoView != null) {
                if (isPlaying()) {
                    mBVideoView.pause();
                }
                if (controller != null) {
                    controller.refreshPlayState();
                    controller.showControls(0);
                }
            }
        }

        // Starts from any state and shows the controls with 6000 instead of pause's 0.
        @Override
        public void resume() {
            if (mBVideoView != null) {
                mBVideoView.start();
                if (controller != null) {
                    controller.refreshPlayState();
                    controller.showControls(6000);
                }
            }
        }

        // Seeking to exactly the duration calls onCompletion(null) at once, so the end-of-video
        // path runs without waiting for the player. Example: with duration 60000, seekTo(60000)
        // completes and seekTo(59999) does not.
        @Override
        public void seekTo(int msec) {

            if (mBVideoView != null) {
                mBVideoView.seekTo(msec);
                if (msec != 0 && getDuration() != 0 && msec == getDuration()) {
                    onCompletion(null);
                }
            }
        }

        @Override
        public void start() {
            if (mBVideoView != null) {
                mBVideoView.start();
            }
        }
    };

    /**
     * Flips tabsHidden, then slides the video view and the tab panel by distance pixels over
     * duration ms. Hiding dismisses the controller, stretches the panel to screen height, locks
     * portrait and waits 250 ms before moving. Showing moves at once, and when it ends it rebuilds
     * the controller and shrinks the panel. Example: screen 2340, video 607: hiding moves both up
     * 607 with the panel at 2340; showing moves both down 607 and sets the panel to 1733.
     */
    private void toggleTabs(int distance, int duration) {

        if (tabsHidden) {
            tabsHidden = false;
        } else {
            tabsHidden = true;
            if (controller != null) {
                controller.hideControls();
                controller.dismiss();
            }
            //全屏tabs隐藏tabs窗体占满全屏
            ViewGroup.LayoutParams layoutParams = mModuleTabsLyt.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenHeight(this);
            mModuleTabsLyt.setLayoutParams(layoutParams);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        long delay = 0;
        if (tabsHidden) {
            delay = 250L;
        }
        mBVideoView.animate().translationYBy(distance)
                .setStartDelay(delay).setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!tabsHidden) {
                            setupController(getOrientationMode(VideoTestAty.this));
                            if (controller != null && controlListener != null) {
                                // Controls get 6000 while playing and 0 when paused, matching
                                // resume and pause.
                                if (controlListener.isPlaying()) {
                                    controller.showControls(6000);
                                } else {
                                    controller.showControls(0);
                                }
                            }
                            ViewGroup.LayoutParams layoutParams = mModuleTabsLyt.getLayoutParams();
                            layoutParams.height = ScreenUtils.getScreenHeight(VideoTestAty.this) - Math.abs(distance);
                            mModuleTabsLyt.setLayoutParams(layoutParams);
                        }
                        // A ViewPropertyAnimator keeps its listener for later animations on the
                        // same view, so it is cleared to stop this end handler from running again.
                        mBVideoView.animate().setListener(null);
                    }
                });

        mModuleTabsLyt.animate().translationYBy(distance)
                .setStartDelay(delay).setDuration(duration)
                .setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 获得视频列表
     */
    private void requestVideoList() {
        // The result arrives in onResponseSucceed, which routes it by request model type to
        // showVideoList; failures only reach the base class.
        VideoTestReqModel model = new VideoTestReqModel();
        RequestParams params = new RequestParams();
        params.setAccessMode(RequestParams.ACCESS_DOWNLOAD);
        params.setSecurityConfig(CipherConfig.create(0, "", ""));
        RequestApplication.sendRequest(this,
                RequestEntry.create(MainApplication.videoTestUrl, model, params),
                ResponseHolder.create(VideoTestRespModel.class, null));
    }

    /**
     * Swaps the icon for the state being entered, then slides by the video height: negative
     * (upward) while the tabs are shown, positive (downward) while they are hidden. Example:
     * height 607 with tabs shown gives toggleTabs(-607, 300).
     */
    private void onToggleTabsClick(ImageView v) {
        if (tabsHidden) {
            v.setImageResource(R.mipmap.pull_up);
        } else {
            v.setImageResource(R.mipmap.pull_down);
        }
        toggleTabs((tabsHidden ? 1 : -1) * mBVideoView.getHeight(), 300);
    }

    /**
     * Called by rateWindow; it has the same effect as controlListener.setSpeed.
     */
    @Override
    public void onRateSelected(float speed) {
        playbackSpeed = speed;
        mBVideoView.setSpeed(speed);
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * The controller is first built here, once the activity has a window. The seek bar stays
     * disabled until PLAY_STARTED enables it, and the projection button is hidden.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupController(getOrientationMode(this));
        if (controller != null) {
            controller.showControls(0);
            controller.setEnabledSeekBar(false);
            controller.getProjectionBtn().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also called directly with null from controlListener.seekTo. Auto-advance is skipped while
     * itemSelected is set, but the seek bar reset is posted in every case.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (playerHandler != null) {
            if (!itemSelected) {
                playerHandler.sendEmptyMessage(PlayerHandler.PLAY_NEXT);
            }
            playerHandler.sendEmptyMessage(PlayerHandler.PREPARE_FINISHED);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * The mode comes from getOrientationMode, not from newConfig. Portrait restores the height
     * from calcVideoHeight and landscape fills the parent; the controller is then rebuilt for that
     * mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ViewGroup.LayoutParams layoutParams = mBVideoView.getLayoutParams();
        if (getOrientationMode(this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutParams.height = this.videoHeight;
        } else if (getOrientationMode(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        //横竖屏切换
        mBVideoView.setLayoutParams(layoutParams);

        setupController(getOrientationMode(this));
    }

    /**
     * The player is ready; PLAY_STARTED enables the seek bar and shows the playing state.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(PlayerHandler.PLAY_STARTED);
        }
    }

    /**
     * Binding must come before initPlayer and initView, which use the bound views. The list
     * request goes last so its response finds the view and adapter setup done.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initPlayer();

        initView();
        requestVideoList();
    }

    /**
     * Stops and releases the player only if it has left the idle state. The orientation listener
     * is disabled so it stops receiving sensor updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.release();
        }
        if (controller != null) {
            controller.dismiss();
        }
        orientationListener.disable();
    }

    /**
     * Picks one of two toast texts: the second when what matches one of four MediaPlayer error
     * codes, the first otherwise. Returning true reports the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        String errorTitle = "网络异常" + getString(R.string.serverError);
        if (playerHandler != null) {
            if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                //错误编码
                errorTitle = "视频播放错误";
            }
            Message message = new Message();
            message.what = PlayerHandler.TOAST;
            message.obj = errorTitle;
            playerHandler.sendMessage(message);
        }
        return true;
    }

    /**
     * Reached from real taps and from code-driven clicks in showVideoList and PLAY_NEXT. It gives
     * the old row state 2 and the new row state 1, then plays the row's URL.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemSelected = true;
        String url = (String) adapter.getItem(position);
        adapter.setItemState(currentIndex, 2);
        currentIndex = position;
        adapter.setItemState(position, 1);
        adapter.notifyDataSetChanged();
        playUrl(url);
    }

    /**
     * Pauses through controlListener rather than the view, so the controller also refreshes and
     * shows its controls.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING)
            if (controlListener != null)
                controlListener.pause();
    }

    /**
     * The base class runs first; only responses to a VideoTestReqModel are handled here.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respMode, boolean fromCeche) {
        super.onResponseSucceed(taskId, reqModel, respMode, fromCeche);
        if (reqModel instanceof VideoTestReqModel) {
            showVideoList((VideoTestRespModel) respMode);
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(taskId, reqModel, result);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (controller != null)
            controller.showControls(0);
    }

    /**
     * enterForeground here pairs with enterBackground in onStop.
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

    /**
     * Clicks less than 1000 ms after the last accepted one are dropped. Example: a click at 5000
     * is accepted, one at 5600 is ignored, one at 6100 is accepted. The clicked view must be an
     * ImageView.
     */
    @OnClick({R.id.collection_lyt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collection_lyt:
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime > 1000) {
                    //满足点击时间间隔
                    lastClickTime = currentClickTime;
                    onToggleTabsClick((ImageView) view);
                }
                break;
        }
    }

    /**
     * Returns the requested orientation when it is exactly portrait or landscape. Otherwise, for
     * example after the orientation listener sets UNSPECIFIED, it judges from screen size: width <
     * height means portrait. Example: 1080 x 2340 gives portrait.
     */
    public int getOrientationMode(Activity activity) {
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (ScreenUtils.getScreenWidth(VideoTestAty.this) < ScreenUtils.getScreenHeight(VideoTestAty.this)) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return orientation;
    }

    /**
     * Jumps 15000 ms forward or back. The jump is skipped when it would reach the end or go to
     * zero or below. Examples: position 50000 with duration 60000 gives 65000 >= 60000, so nothing
     * happens; position 10000 going back gives -5000, so nothing happens.
     */
    @Override
    public void onOptionToggled(boolean forward) {
        if (forward) {
            if (controlListener != null) {
                if (controlListener.getCurrentPosition() + 15000L >= controlListener.getDuration()) {
                    return;
                }

                controlListener.seekTo((int) (controlListener.getCurrentPosition() + 15000));
            }
        } else {
            if (controlListener != null) {
                if (controlListener.getCurrentPosition() - 15000L <= 0) {
                    return;
                }
                controlListener.seekTo((int) (controlListener.getCurrentPosition() - 15000));
            }
        }
    }

    /**
     * Stops and resets any current video and its seek bar, then sets the new path and prepares it.
     * Cached position and duration are reset, and PLAY_PRE is posted to start playback.
     */
    public boolean playUrl(String url) {
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.reset();

            if (controller != null)
                controller.resetSeekBar();
        }
        // An empty URL returns false after the old video has already stopped, and itemSelected
        // keeps its value.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (controller != null)
            controller.setIsOnlinePlay(true);
        mBVideoView.setVideoPath(url);
        mBVideoView.prepareVideo(true);
        if (playerHandler != null) {
            lastPosition = 0L;
            lastDuration = 0L;
            playerHandler.sendEmptyMessage(PlayerHandler.PLAY_PRE);
        }
        // Cleared only on success, so a later completion of this video will auto-advance.
        itemSelected = false;
        return true;
    }

    /**
     * Height is the screen width divided by 1.777777 and cut to an int. Example: width 1080 gives
     * 607.5, stored as 607.
     */
    protected void calcVideoHeight() {
        videoHeight = (int) (ScreenUtils.getScreenWidth(this) / 1.777777);
        ViewGroup.LayoutParams layoutParams = mBVideoView.getLayoutParams();
        layoutParams.height = videoHeight;
        mBVideoView.setLayoutParams(layoutParams);
    }

    /**
     * PLAY_PRE comes from playUrl, PLAY_STARTED from onPrepared, PLAY_NEXT and PREPARE_FINISHED
     * from onCompletion, and TOAST from onError. Messages that arrive after the activity has been
     * collected are dropped.
     */
    protected static class PlayerHandler extends Handler {
        private static final int PLAY_PRE = 1;
        private static final int PLAY_STARTED = 0;
        private static final int PLAY_NEXT = 3;
        private static final int PREPARE_FINISHED = 4;
        private static final int TOAST = 5;
        private static final int FINISH_AFTER_SCHEME = 6;
        private static final int TOAST_CHECK_NET = 9;

        private WeakReference<VideoTestAty> activityRef;

        private PlayerHandler(VideoTestAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoTestAty theActivity = activityRef.get();
            if (theActivity == null) {
                return;
            }
            switch (msg.what) {
                // Starts the player right after prepareVideo and keeps the seek bar off until
                // PLAY_STARTED.
                case PLAY_PRE:
                    if (theActivity.controlListener != null)
                        theActivity.controlListener.start();
                    if (theActivity.controller != null) {
                        theActivity.controller.setEnabledSeekBar(false);
                        theActivity.controller.setPlayStateBtnImg(false);
                    }
                    break;
                case PLAY_STARTED://准备完成
                    if (theActivity.controller != null) {
                        theActivity.controller.setShouldStartVideo(false);
                        theActivity.controller.setPlayStateBtnImg(true);
                        theActivity.controller.setEnabledSeekBar(true);
                        theActivity.controller.showControls(6000);
                    }
                    break;
                // Clicks the next row, which goes through onItemClick and playUrl. At the last row
                // the controller is refreshed and told to start the video again, and a toast is
                // shown. Exceptions, such as from a null adapter, are printed and the message is
                // dropped.
                case PLAY_NEXT:
                    try {
                        int count = theActivity.adapter.getCount();
                        int nextIndex = theActivity.currentIndex + 1;
                        if (nextIndex < count) {
                            //模拟列表点击事件
                            View view = theActivity.mListView.getChildAt(nextIndex);
                            theActivity.mListView.performItemClick(view, nextIndex, nextIndex);
                        } else {
                            //没有下一章
                            if (theActivity.controller != null) {
                                theActivity.controller.refreshPlayState();
                                theActivity.controller.setShouldStartVideo(true);
                            }
                            ToastUtils.showToast(theActivity, "当前章播放完成", Toast.LENGTH_SHORT);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PREPARE_FINISHED://播放完成
                    if (theActivity.controller != null)
                        theActivity.controller.resetSeekBar();
                    break;
                case TOAST:
                    ToastUtils.showToast(theActivity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case TOAST_CHECK_NET:
                    ToastUtils.showToast(theActivity, "网络异常" +
                            theActivity.getString(R.string.serverError), Toast.LENGTH_SHORT);
                    break;
                case FINISH_AFTER_SCHEME:
                    theActivity.finish();
                    break;
            }
        }
    }
}
