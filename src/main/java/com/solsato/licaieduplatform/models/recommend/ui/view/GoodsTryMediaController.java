/*
 * Draws a video player's on-screen controls, sends the user's actions to a PlayerControl supplied
 * by the host, and keeps its own display current through messages handled by ControllerHandler.
 * Touches go through TouchGestureHelper: horizontal drags seek, and single taps show or hide the
 * bars. Hardware keys change the volume or toggle playback. showControls starts the
 * once-per-second clock and progress loops, and it schedules the auto-hide message that calls
 * hideControls only when centerMediaState is "2". A play request passes network, login and
 * mobile-data checks before it reaches the course controller or PlayerControl, and
 * setControllerListener must be called first, because onClick and the progress loop do nothing
 * while playerControl is null.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.net.NetworkUtils;
import app.system.SystemUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.ViewTouchHelper;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.lang.ref.WeakReference;

public class GoodsTryMediaController extends FrameLayout implements View.OnClickListener {

    /**
     * Message ids handled by ControllerHandler; the values need only be distinct, and
     * HANDLE_CONTROLLER_DISPLAY_OR_GONE only ever hides the controls.
     */
    private static final int HANDLE_UPDATE_CLOCK = 1; // 更新时钟
    private static final int HANDLE_UPDATE = 2; // 刷新进度
    private static final int HANDLE_HIDE_TIP = 4; // 隐藏提示
    private static final int HANDLE_HIDE_GESTURE = 5; // 隐藏手势
    private static final int HANDLE_CONTROLLER_DISPLAY_OR_GONE = 3; // 隐藏控制栏

    /**
     * Also used as the re-post interval of the clock and progress loops, so both tick about once
     * per second.
     */
    private static final int DEFAULT_TIP_DELAY = 1000; // 默认提示延迟
    /**
     * 3000 ms; most interactions pass this to showControls, and initViews derives the 10000 ms
     * last-position timer from it.
     */
    private static final int DEFAULT_FADE_DURATION = 1000 * 3; // 默认淡出时间

    /**
     * The seek bar works in whole percent, 0 to 100, so a progress of 25 with a duration of 200000
     * maps to position 50000.
     */
    private static final int MAX_PROGRESS = 100; // 最大进度

    /**
     * Only read by dismissPopup; nothing shown here assigns it, so it stays null unless set
     * elsewhere.
     */
    private PopupWindow popupWindow;

    private Activity activity; // Activity对象
    private View rootView, controlsLayer; // 根布局和控制层
    private View topBar; // 顶部状态栏
    public ImageButton lockButton, shareButton; // 锁定屏幕按钮，分享按钮
    public ImageButton orientationButton; // 切换全屏按钮
    private TextView batteryText; // 电池电量
    private View bottomBar; // 底部状态栏
    private TextView currentTimeText, totalTimeText; // 当前进度时间，总时间
    private SeekBar seekBar; // 进度条
    public ImageButton playPauseButton; // 播放暂停按钮
    public ImageButton switchDefinitionButton; // 切换清晰度按钮
    private Animation fadeInAnim, fadeOutAnim, slideInAnim, slideOutAnim; // 动画

    /**
     * Counts down 10000 ms in 1000 ms ticks, and when it finishes it slides the last-position
     * panel away; showLastPositionPanel(true) restarts it.
     */
    private CountDownTimer hideTimer;

    private AudioManager audioManager; // 系统音频管理器对象

    /**
     * maxVolume bounds setVolume; startVolume is the music stream volume read at the start of a
     * key press or a scroll gesture.
     */
    private int maxVolume, startVolume;

    /**
     * Bound to the looper of the thread that builds the view, so the whole message loop runs on
     * the UI thread.
     */
    private ControllerHandler handler = new ControllerHandler(this); // 定时器对象

    /**
     * Set and cleared only by showControls and hideControls; while false, the progress loop keeps
     * running but does not touch the time texts or seek bar.
     */
    public boolean controlsVisible; // 控制栏是否显示
    /**
     * Passed to PlayerControl.setOrientation; setLandscapeTopPanelLayout turns it off permanently.
     */
    private boolean fullscreenEnabled = true; // 全屏是否开启

    /**
     * Set by setPlayButtonState and never read back in this class.
     */
    private boolean sideButtonsHidden; // 侧边按钮是否隐藏
    private boolean locked; // 屏幕是否锁定
    /**
     * When true, togglePlayPause refuses to play if NetworkUtils reports the network type
     * "unknown".
     */
    private boolean onlinePlay; // 是否为在线播放
    /**
     * True while the seek bar thumb is held; the progress loop stops re-posting itself so it
     * cannot overwrite the dragged position.
     */
    private boolean seeking; // 是否正在拖拽中

    /**
     * Cleared when the user pauses, so the next play calls resume instead of starting again from
     * the course controller.
     */
    private boolean shouldStartVideo = true; // 是否应该开始播放视频，默认是开始播放

    /**
     * Refreshed from PlayerControl on every progress tick; the seek bar listener converts percent
     * to position with this cached value.
     */
    private long duration; // 总时长
    /**
     * Target position built up by horizontal drags and applied on touch-up; reset to 0 afterwards.
     */
    private long seekTarget = 0; // 手势拖动时间
    private ImageView landscapeIcon;
    private TextView tipText;
    private LinearLayout episodeLayout, fullscreenLayout, lastPositionLayout, reStudyLayout; // 选集布局，全屏布局，播放位置布局，重学布局

    private TextView lastPositionText, resumeButton; // 断点文本，继续播放按钮
    private ImageView closeLastPositionButton; // 关闭播放断点布局的按钮

    private View gestureLayout;       //滑动
    private ImageView gestureImage;  //滑动图标
    private ImageView gestureProgress;
    private TextView qualityText;
    private TextView nextText;
    private TextView titleText, rateText, clockText;
    private TextView playToggleText;
    /**
     * Resume point shown in the last-position panel and used by the resume button's seek.
     */
    private int startPosition;
    /**
     * Window brightness captured at scroll start, floored at 0.01 because the window reports a
     * negative value when no override is set.
     */
    private float startBrightness;
    /**
     * Guards showLastPositionPanel so that repeated show or hide calls don't replay the slide
     * animation.
     */
    private boolean lastPositionShowing;

    /**
     * Callbacks are turned off while locked by passing false as the enable flag to setCallback.
     */
    private TouchGestureHelper gestureDetector;
    /**
     * Host callback; nearly every control path checks it for null first.
     */
    private PlayerControl playerControl;
    /**
     * Only the value "2" enables auto-hide in showControls and tap-to-hide in onSingleTap; any
     * other value, including null, keeps the controls on screen once shown.
     */
    private String centerMediaState;
    /**
     * Optional course screen controller; when it is set, startPlayback runs the mobile-data checks
     * and delegates the actual start to it.
     */
    private CourseDetailsFragmentAtyController courseDetailsFragmentAtyController;

    /**
     * Only the XML-inflation constructor exists, and the context must be an Activity because
     * initViews casts it.
     */
    public GoodsTryMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        activity = (Activity) context;
        // Total time is 3000 * 10 / 3 = 10000 ms with a 1000 ms tick; onTick is empty, so only
        // onFinish matters.
        hideTimer = new CountDownTimer(DEFAULT_FADE_DURATION * 10 / 3, DEFAULT_FADE_DURATION / 3) {
            public void onTick(long millisUntilFinished) {
            }

            // The cancel is redundant after finishing but harmless, and
            // showLastPositionPanel(false) returns early if the panel is already hidden.
            public void onFinish() {
                showLastPositionPanel(false);
                hideTimer.cancel();
            }
        };
        // Inflates with this view as parent and attaches, so rootView is this FrameLayout itself
        // and all findViewById calls search its own children.
        rootView = LayoutInflater.from(activity).inflate(R.layout.controller_view, this);
        controlsLayer = rootView.findViewById(R.id.controller_layer);
        topBar = rootView.findViewById(R.id.controller_top_bar);
        lockButton = (ImageButton) rootView.findViewById(R.id.controller_lock_button);
        lockButton.setOnClickListener(this);
        playPauseButton = (ImageButton) rootView.findViewById(R.id.play_pause_button_main); // 播放按钮
        playPauseButton.setOnClickListener(this);
        orientationButton = (ImageButton) rootView.findViewById(R.id.orientation_button); // 切换全屏按钮
        orientationButton.setOnClickListener(this);
        shareButton = (ImageButton) rootView.findViewById(R.id.controller_share_button); // 分享按钮
        shareButton.setOnClickListener(this);

        ViewTouchHelper.expandTouchArea(topBar, lockButton, new RectF(1f, 1f, 1.2f, 1.2f));

        titleText = (TextView) rootView.findViewById(R.id.video_title);
        titleText.requestFocus();
        titleText.requestFocusFromTouch();

        rateText = (TextView) rootView.findViewById(R.id.download_rate);
        clockText = (TextView) rootView.findViewById(R.id.controller_clock_text);
        batteryText = (TextView) rootView.findViewById(R.id.controller_battery_text);
        qualityText = (TextView) rootView.findViewById(R.id.live_quality_text);

        fullscreenLayout = (LinearLayout) rootView.findViewById(R.id.fullscreen_layout);
        fullscreenLayout.setOnClickListener(this);
        lastPositionLayout = (LinearLayout) rootView.findViewById(R.id.last_position_layout);
        episodeLayout = (LinearLayout) rootView.findViewById(R.id.episode_layout);
        episodeLayout.setOnClickListener(this);
        reStudyLayout = (LinearLayout) rootView.findViewById(R.id.re_study_layout);
        playToggleText = (TextView) rootView.findViewById(R.id.play_toggle_text);
        playToggleText.setOnClickListener(this);

        nextText = (TextView) rootView.findViewById(R.id.next_text);
        nextText.setOnClickListener(this);

        bottomBar = rootView.findViewById(R.id.controller_bottom_bar);
        currentTimeText = (TextView) rootView.findViewById(R.id.controller_current_time_text);
        totalTimeText = (TextView) rootView.findViewById(R.id.controller_total_time_text);
        seekBar = (SeekBar) rootView.findViewById(R.id.controller_seek_bar);
        // The listener keeps its own playing flag and position across one drag:
        // onStartTrackingTouch captures them, onProgressChanged updates position, and
        // onStopTrackingTouch applies them.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean playing = false;
            private int position;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled; programmatic setProgress calls from the progress
                // loop and gestures also fire this callback and must not rewrite position.
                if (fromUser && playerControl != null) {
                    float percent = progress / (float) MAX_PROGRESS;
                    position = (int) (duration * percent);
                    String time = CommonUtils.formatDuration(Math.round(duration * percent));
                    currentTimeText.setText(time);
                    showTip(time, DEFAULT_TIP_DELAY);
                }
            }

            // Stops progress updates and extends the controls to 6000 ms while dragging; playing
            // is set to true when the player was paused, and the player is then started so frames
            // follow the drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (playerControl != null) {
                    seeking = true;
                    handler.removeMessages(HANDLE_UPDATE);
                    showControls(DEFAULT_FADE_DURATION * 2);
                    playing = !playerControl.isPlaying();
                    position = (int) playerControl.getCurrentPosition();
                    if (playing) {
                        playerControl.start(); // 拖着进度条时视频也要播放
                    }
                }
            }

            // Seeks to the last dragged position, then, if playback was started only for the drag,
            // togglePlayPause pauses it again; HANDLE_UPDATE is sent right away because the loop
            // stopped re-posting while seeking was true.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                playerControl.seekTo(position);
                if (playing) {
                    togglePlayPause(); // 拖拽时视频不要播放了
                }
                tipText.setVisibility(View.GONE);
                showControls(DEFAULT_FADE_DURATION);
                handler.sendEmptyMessage(HANDLE_UPDATE); // 立即更新，不要等1秒
            }
        });
        // Max is set to 100 so that progress values are whole percentages, matching MAX_PROGRESS
        // in every conversion.
        seekBar.setMax(MAX_PROGRESS);
        switchDefinitionButton = (ImageButton) rootView.findViewById(R.id.switch_definition_button);
        switchDefinitionButton.setOnClickListener(this);

        landscapeIcon = (ImageView) rootView.findViewById(R.id.controller_landscape_iv);
        tipText = (TextView) rootView.findViewById(R.id.controller_tip_text); // 提示文本
        lastPositionText = (TextView) rootView.findViewById(R.id.controller_last_play_text);
        resumeButton = (TextView) rootView.findViewById(R.id.controller_resume_text);
        resumeButton.setOnClickListener(this);
        closeLastPositionButton = (ImageView) rootView.findViewById(R.id.controller_close_last_position);
        closeLastPositionButton.setOnClickListener(this);
        gestureLayout = rootView.findViewById(R.id.controller_gesture_layout);
        gestureImage = (ImageView) rootView.findViewById(R.id.controller_gesture_image);//手势底图
        gestureProgress = (ImageView) rootView.findViewById(R.id.controller_gesture_progress);


        // 淡入淡出动画
        fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.mc_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.mc_fade_out);
        slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.mc_slide_in_left);

        slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.mc_slide_out_left);
        // The bottom bar's slide-out is the one animation that hides the whole control layer, and
        // it does so only once the slide ends, so the bars stay visible while they animate away.
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controlsLayer.setVisibility(View.GONE);
            }
        });
        // The maximum is read once here; setVolume clamps to it and uses it as the denominator of
        // the volume bar.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Gestures start enabled; setLocked toggles them through the same setCallback call.
        gestureDetector = new TouchGestureHelper(activity);
        gestureDetector.setCallback(gestureListener, true);
    }

    /**
     * Only stores the value; the panel text and the resume seek read it later.
     */
    public void setStartPosition(int startPositionTime) {
        this.startPosition = startPositionTime;
    }

    /**
     * Does nothing when the state is unchanged, so the tip is not shown twice; locking disables
     * the seek bar and touch gestures, but taps on the lock button itself still reach onClick.
     */
    private void setLocked(boolean locked) {
        if (this.locked != locked) {
            if (locked) {
                seekBar.setEnabled(false);
                lockButton.setImageResource(R.drawable.player_lock_2);
                showTip(
                        activity.getString(R.string.controller_acquire_screen),
                        DEFAULT_TIP_DELAY);
            } else {
                seekBar.setEnabled(true);
                lockButton.setImageResource(R.drawable.player_lock_1);
                showTip(
                        activity.getString(R.string.controller_unacquire_screen),
                        DEFAULT_TIP_DELAY);
            }
            this.locked = locked;
            // 设置手势是否启用
            gestureDetector.setCallback(gestureListener, !locked);
        }
    }

    /**
     * Consumes every key except non-special keys while unlocked, which fall through to the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // 如果是音量加、减键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Only ACTION_DOWN changes the volume, but the matching ACTION_UP is still consumed by
            // the final return, so the system volume panel never sees either event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 记住音量值
                // Steps one unit from the live stream volume; at the maximum, for example 15 of
                // 15, volume up asks for 16 and setVolume clamps it back to 15.
                int direction = (keyCode == KeyEvent.KEYCODE_VOLUME_UP) ? 1 : -1;
                setVolume(startVolume + direction); // 改变音量值
            }
        } else {
            // 如果是锁屏状态下，点击其他键
            if (locked) {
                showControls(DEFAULT_FADE_DURATION);
            } else {
                // Repeat count 0 limits the toggle to the first press, so holding the key does not
                // flip playback repeatedly.
                if (event.getRepeatCount() == 0
                        && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_SPACE)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        togglePlayPause(); // 播放、暂停
                        showControls(DEFAULT_FADE_DURATION);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                    // Stop only pauses; the button icon is refreshed 100 ms later so isPlaying
                    // reflects the new state.
                    if (playerControl != null) {
                        playerControl.pause();
                        updatePlayButtonDelayed();
                    }
                    showControls(DEFAULT_FADE_DURATION * 2);
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        }
        // Reached for volume keys, locked-state keys and the handled media keys, all of which are
        // consumed.
        return true;
    }

    /**
     * Drives seeking from horizontal drags and showing or hiding the controls from taps; double
     * tap and long press are received but ignored.
     */
    private TouchGestureHelper.GestureCallback gestureListener = new TouchGestureHelper.GestureCallback() {

        // Set by any horizontal scroll so that only a touch-up ending a drag performs the seek.
        private boolean updateGesture;

        // Applies the drag's target once and then resets it, so a plain tap release does not seek
        // to 0.
        @Override
        public void onTouchUp() {
            if (playerControl != null) {
                if (updateGesture) {
                    playerControl.seekTo((int) seekTarget);
                    updateGesture = false;
                    seekTarget = 0;
                }
            }
            gestureLayout.setVisibility(View.GONE);
        }

        private void onGestureProgress(float distance) {
            if (playerControl != null) {
                // Each unit of distance moves the target by 500 position units, for example 60000
                // plus a drag of 20 gives 70000.
                int position1 = (int) (playerControl.getCurrentPosition() + distance * 500); // 移动1个像素前进/后退0.5秒

                long duration = playerControl.getDuration();
                seekTarget = position1;
                // Clamps to the range 0 to duration; a drag past the end with duration 180000
                // lands exactly on 180000.
                if (seekTarget < 0) {
                    seekTarget = 0;
                } else if (seekTarget > playerControl.getDuration()) {
                    seekTarget = playerControl.getDuration();
                }
                // Progress is shown as a percent, so a target of 45000 of 180000 sets the bar to
                // 25.
                float percent = seekTarget * 1f / duration * 1f;
                seekBar.setProgress((int) (percent * MAX_PROGRESS));
                currentTimeText.setText(CommonUtils.formatDuration(seekTarget));
                showTip(CommonUtils.formatDuration(seekTarget), DEFAULT_TIP_DELAY);
            }
        }

        // Both edge scrolls let the parent intercept again, so edge swipes pass to the parent
        // view.
        @Override
        public void onRightEdgeScroll(float start) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        @Override
        public void onLeftEdgeScroll(float start) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Claims the touch stream from the parent so a scrolling container cannot steal the seek
        // drag.
        @Override
        public void onHorizontalScroll(float distance) {
            getParent().requestDisallowInterceptTouchEvent(true);
            updateGesture = true;
            onGestureProgress(distance);
        }

        @Override
        public void onScrollStart() {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            // The floors keep later relative adjustments from starting at negative values.
            startVolume = Math.max(startVolume, 0);
            startBrightness = Math.max(startBrightness, 0.01f);
        }

        @Override
        public void onSingleTap() {
            // When visible, a tap hides only in the auto-hide state "2", and only if nothing is
            // paused, so a paused video keeps its controls.
            if (controlsVisible) {
                if (TextUtils.equals(centerMediaState, "2")) {
                    if (playerControl == null || playerControl.isPlaying()) {
                        hideControls();
                    }
                }
            } else {
                // A timeout of 0 when paused means no hide message is scheduled, so the controls
                // stay up until another action hides them.
                if (playerControl != null) {
                    if (playerControl.isPlaying()) {
                        showControls(DEFAULT_FADE_DURATION);
                    } else {
                        showControls(0);
                    }
                }
            }
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onLongPress2() {
        }
    };

    /**
     * The null check lets this be called safely whether or not initViews has found the button.
     */
    public void hideOrientationButton() {
        if (orientationButton != null) {
            orientationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the clock loop but not the progress loop; the fade-out is skipped for a top bar that
     * showControls left GONE.
     */
    public void hideControls() {
        if (controlsVisible) {
            handler.removeMessages(HANDLE_UPDATE_CLOCK);
            if (topBar.getVisibility() != View.GONE) {
                topBar.startAnimation(fadeOutAnim);
            }
            // The controls layer itself becomes GONE only when this animation's end listener runs.
            bottomBar.startAnimation(slideOutAnim);
            controlsVisible = false;
            setCenterMediaDisplayAndGone(false);
        }
    }

    public void hideReStudyLayout() {
        if (reStudyLayout != null) {
            reStudyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks flags by platform level: from KitKat it hides both bars immersively, Jelly Bean hides
     * only the status bar, Ice Cream Sandwich only dims with low profile, and older levels clear
     * all flags.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setSystemUiVisibility(boolean visible) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 显示状态栏、导航栏
            if (!visible) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE; // 沉浸式
            }
        } else if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 显示状态栏、导航栏
            if (!visible) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN; // 隐藏状态栏
            }
        } else if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 低版本只使用低调模式
            flags = visible ? 0 : View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else {
            flags = 0;
        }
        rootView.setSystemUiVisibility(flags);
    }

    /**
     * Checks network, then login, and only then toggles; either failed check returns before
     * playerControl is touched.
     */
    public void togglePlayPause() {
        if (onlinePlay) { // 在线播放时，才需要判断网络类型
            String netType = NetworkUtils.getNetworkType(activity);
            // 如果没有网络，提示并直接返回，不要播放了
            if (netType.equals("unknown")) {
                ToastUtils.showToast(activity,
                        activity.getString(R.string.not_connected_to_network), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Login state is read from SharedSettings each time, so a user who logs in elsewhere can
        // play without rebuilding this view.
        boolean isLogin = SharedSettings.isFeatureEnabled(activity, "isLogin");
        if (!isLogin) {
            AppActionManager.openLogin(activity);
            return;
        }
        if (playerControl != null) {
            if (playerControl.isPlaying()) {
                // Remembering the user pause makes startPlayback choose resume over a fresh start
                // next time.
                shouldStartVideo = false;
                playerControl.setUserPaused(true);
                playerControl.pause();
                AppActionManager.recordEventStatistics(activity, null,
                        "click_videoplayer_pause");//视频暂停
            } else {
                playerControl.setUserPaused(false);
                startPlayback();
                AppActionManager.recordEventStatistics(activity, null,
                        "click_videoplayer_play");//视频播放
            }
        }
    }

    /**
     * Only visual; the next progress tick overwrites it while controls are visible.
     */
    public void resetProgress() {
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    /**
     * With a course controller on a non-wifi network where mobile data is allowed, playback is
     * either blocked behind the mobile-data dialog or allowed with a usage toast; afterwards it
     * starts fresh or resumes depending on shouldStartVideo.
     */
    public void startPlayback() {
        if (courseDetailsFragmentAtyController != null
                && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                && courseDetailsFragmentAtyController.mobileDataAllowed) {
            boolean playVideoType = SharedSettings.isFeatureEnabled(activity, "playVideoType");
            // Blocks playback when the playVideoType setting is off and video caching is enabled,
            // unless the current section's download status is 400.
            if (!playVideoType && MainApplication.enableVideoCache) {
                CourseSectionItemRespModel courseSectionItem = courseDetailsFragmentAtyController.currentSection;
                if (courseSectionItem != null
                        && courseSectionItem.getDownloadStatus() != 400) {
                    courseDetailsFragmentAtyController.showMobileDataDialog();
                    if (courseDetailsFragmentAtyController.wifiPromptDialog != null) {
                        courseDetailsFragmentAtyController.wifiPromptDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                // autoPlayPending is set before playback continues below, for the course
                // controller to read.
                if (courseDetailsFragmentAtyController != null) {
                    courseDetailsFragmentAtyController.autoPlayPending = true;
                }
            } else {
                // Clearing mobileDataAllowed means the next non-wifi play skips this whole block.
                courseDetailsFragmentAtyController.mobileDataAllowed = false;
                CourseSectionItemRespModel courseSectionItem = courseDetailsFragmentAtyController.currentSection;
                if (courseSectionItem != null) {
                    if (courseSectionItem.getDownloadStatus() != 400) {
                        ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗",
                                Toast.LENGTH_LONG);
                    }
                }
            }
        }
        // Without a course controller, start and resume go straight to playerControl, which is
        // then expected to be non-null.
        if (shouldStartVideo) {
            if (courseDetailsFragmentAtyController != null) {
                courseDetailsFragmentAtyController.startPlayback();
            } else {
                playerControl.start();
            }
        } else {
            playerControl.resume();
        }
    }

    /**
     * Hides the landscape icon and share button; nothing here shows them again except
     * setLandscapeTopPanelLayout(true) for the icon.
     */
    public void setPlayButtonState() {
        landscapeIcon.setVisibility(View.GONE);
        shareButton.setVisibility(GONE);
        sideButtonsHidden = true;
    }

    /**
     * Showing sets the resume text and slides in from the left; hiding slides out but leaves the
     * view VISIBLE, only translated off-screen.
     */
    public void showLastPositionPanel(boolean isVisible) {
        if (isVisible) {
            if (lastPositionShowing) {
                return;
            }
            lastPositionLayout.setVisibility(View.VISIBLE);
            lastPositionText.setText("您上次播至:" + CommonUtils.formatDuration(startPosition));
        } else {
            if (!lastPositionShowing) {
                return;
            }
        }

        // Uses the measured width, so a 400 px panel animates from -400 to 0 when shown and from 0
        // to -400 when hidden; before the first layout the width is 0 and nothing visibly moves.
        ObjectAnimator closeLayoutObjectAnimator = ObjectAnimator.ofFloat(lastPositionLayout, "translationX", isVisible ? -lastPositionLayout.getMeasuredWidth() : 0, isVisible ? 0 : -lastPositionLayout.getMeasuredWidth());
        closeLayoutObjectAnimator.setDuration(300);
        closeLayoutObjectAnimator.start();

        lastPositionShowing = isVisible;

        // Restarting the timer gives each showing a fresh 10000 ms before it auto-hides.
        if (isVisible) {
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    /**
     * Always clears any pending hide first, so a repeated call just restarts the timeout; an
     * optional true first vararg shows the bars without the top bar.
     */
    public void showControls(int timeout, boolean... hideTopBar) {
        handler.removeMessages(HANDLE_CONTROLLER_DISPLAY_OR_GONE);
        // Auto-hide is scheduled only in state "2" and only for a non-zero timeout.
        if (TextUtils.equals(centerMediaState, "2")) {
            if (timeout != 0) { // 超时为0时一直显示
                handler.sendEmptyMessageDelayed(HANDLE_CONTROLLER_DISPLAY_OR_GONE, timeout);
            }
        }
        // Animations and loops start only on the hidden-to-shown change, so calling this while
        // visible does not restart the fade-in.
        if (!controlsVisible) {
            controlsLayer.setVisibility(View.VISIBLE);
            if (hideTopBar != null && hideTopBar.length != 0 && hideTopBar[0]) {
                topBar.setVisibility(View.GONE);
            } else {
                topBar.startAnimation(fadeInAnim);
            }
            bottomBar.startAnimation(slideInAnim);
            handler.sendEmptyMessage(HANDLE_UPDATE_CLOCK);
            // Removing any pending update before sending one keeps exactly one progress loop
            // alive.
            if (handler.hasMessages(HANDLE_UPDATE)) {
                handler.removeMessages(HANDLE_UPDATE);
            }
            handler.sendEmptyMessage(HANDLE_UPDATE);
            controlsVisible = true;
            setCenterMediaDisplayAndGone(true);
        }
    }

    public void showReStudyLayout() {
        if (reStudyLayout != null) {
            reStudyLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Waits 100 ms so the player has switched state before isPlaying is read; it picks the same
     * icons as setPlayStateBtnImg and also makes the button visible when not playing.
     */
    public void updatePlayButtonDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerControl != null) {
                    if (playerControl.isPlaying()) {
                        playPauseButton.setImageResource(R.drawable.video_play1);
                    } else {
                        if (playPauseButton.getVisibility() == GONE) {
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                        playPauseButton.setImageResource(R.drawable.video_pause1);
                    }
                }
            }
        }, 100);

    }

    @SuppressWarnings("unused")
    public boolean getIsOnlinePlay() {
        return onlinePlay;
    }

    //获取重学的layout
    public LinearLayout getReStudyLayout() {
        // Exposed so the host can populate the re-study panel; showReStudyLayout and
        // hideReStudyLayout only toggle its visibility.
        return reStudyLayout;
    }

    /**
     * Every click is ignored while playerControl is null; after a handled click, the controls are
     * shown for the default 3000 ms.
     */
    @Override
    public void onClick(View v) {
        // 播放控制监听器不为空时，才能处理事件
        if (playerControl != null) {
            switch (v.getId()) {
                case R.id.controller_lock_button:
                    setLocked(!locked);
                    break;

                // Playing state is read before the toggle: pausing keeps the controls up for 6000
                // ms and returns, skipping the default 3000 ms refresh.
                case R.id.play_pause_button_main:
                case R.id.play_toggle_text:
                    boolean isPlaying = playerControl.isPlaying();
                    togglePlayPause();
                    if (isPlaying) {
                        showControls(6 * 1000);
                        return;
                    }
                    break;

                // Sends the flag that setLandscapeTopPanelLayout clears, so after that call the
                // host receives false.
                case R.id.orientation_button:
                    if (playerControl != null) {
                        playerControl.setOrientation(fullscreenEnabled);
                    }
                    break;

                case R.id.next_text:
                    if (playerControl != null) {
                        playerControl.next();
                    }
                    break;

                case R.id.controller_share_button:
                case R.id.title_bar_share_button:
                    if (playerControl != null) {
                        playerControl.share();
                    }
                    AppActionManager.recordEventStatistics(activity, null,
                            "click_videoplayer_share");//点击视频分享按钮
                    break;
                case R.id.switch_definition_button:
                    if (playerControl != null) {
                        playerControl.switchDefinition();
                    }
                    break;
                // Redirects to login and returns early, so the controls are not refreshed for a
                // logged-out user.
                case R.id.controller_collect_button:
                    boolean isLogin = SharedSettings.isFeatureEnabled(activity, "isLogin");
                    if (!isLogin) {
                        AppActionManager.openLogin(activity);
                        return;
                    }
                    if (playerControl != null) {
                        playerControl.favorite();
                    }
                    break;
                case R.id.download_button:
                    if (playerControl != null) {
                        playerControl.download();
                    }
                    AppActionManager.recordEventStatistics(activity, null,
                            "click_videoplayer_download");//点击视频下载按钮
                    break;
                case R.id.fullscreen_layout:
                    playerControl.toggleFullscreen();
                    AppActionManager.recordEventStatistics(activity, null,
                            "click_videoplayer_fullscreen");//点击全屏
                    break;
                // Hides the panel before seeking to the stored start position.
                case R.id.controller_resume_text:
                    showLastPositionPanel(false);
                    if (playerControl != null) {
                        playerControl.seekTo(startPosition);
                    }
                    break;
                case R.id.episode_layout:
                    if (courseDetailsFragmentAtyController != null) {
                        courseDetailsFragmentAtyController.captureFeedback();
                    }
                    break;
                case R.id.controller_close_last_position:
                    showLastPositionPanel(false);
                    break;
            }

            // Reached by every case except the two early returns above.
            showControls(DEFAULT_FADE_DURATION);
        }
    }

    /**
     * All touches go to the gesture helper and are consumed; only if it throws does the default
     * handling get the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            gestureDetector.handleTouch(event);
            return true;
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Shows the controls but does not consume the event, so it still propagates.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showControls(DEFAULT_FADE_DURATION);
        return false;
    }

    /**
     * Holds the controller weakly so pending delayed messages don't keep a detached view alive;
     * messages arriving after it is collected are dropped.
     */
    private static class ControllerHandler extends Handler {

        private WeakReference<GoodsTryMediaController> controllerRef;

        public ControllerHandler(GoodsTryMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message message) {
            GoodsTryMediaController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            // The clock and progress cases re-post themselves, forming loops that showControls
            // starts and hideControls or dismissPopup stop.
            switch (message.what) {
                case HANDLE_UPDATE_CLOCK: // 每秒更新时钟
                    controller.clockText.setText(CommonUtils.currentTime());
                    sendEmptyMessageDelayed(HANDLE_UPDATE_CLOCK, DEFAULT_TIP_DELAY);
                    break;

                // The progress loop stops itself by not re-posting when there is no player or the
                // user is seeking; onStopTrackingTouch and showControls restart it.
                case HANDLE_UPDATE: // 更新时间及进度条
                    // 没有播放控制或正在拖拽时，不再更新进度
                    if (controller.playerControl != null && !controller.seeking) {
                        if (controller.playerControl.isPlaying()) {
                            // Counts ticks of about one second while playing, in a counter shared
                            // across the app; reaching exactly 60, 180, 600 and 1800 reports study
                            // tasks labelled 1, 3, 10 and 30.
                            ++MainApplication.dailyCount;
                            if (MainApplication.dailyCount == 60) {
                                AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "1", null);
                            } else if (MainApplication.dailyCount == 60 * 3) {
                                AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "3", null);
                            } else if (MainApplication.dailyCount == 60 * 10) {
                                AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "10", null);
                            } else if (MainApplication.dailyCount == 60 * 30) {
                                AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "30", null);
                            }
                        }
                        // Position and duration are fetched every tick even when the controls are
                        // hidden, so the cached duration stays current for the seek bar listener.
                        long currentPosition = controller.playerControl.getCurrentPosition();
                        controller.duration = controller.playerControl.getDuration();
                        if (controller.controlsVisible) {
                            if (controller.duration > 0) {
                                String total = CommonUtils.formatDuration(controller.duration);
                                controller.totalTimeText.setText(total);
                                // The percent is rounded, so 59999 of 120000 gives 50; the
                                // zero-duration guard above prevents division by zero.
                                controller.seekBar.setProgress(Math.round(currentPosition * 100f / controller.duration));
                            }
                            String current = CommonUtils.formatDuration(currentPosition);
                            controller.currentTimeText.setText(current);
                        }
                        // Re-posting only inside this branch is what ends the loop when the guard
                        // fails.
                        sendEmptyMessageDelayed(HANDLE_UPDATE, DEFAULT_TIP_DELAY);
                    }
                    break;

                case HANDLE_CONTROLLER_DISPLAY_OR_GONE:
                    controller.hideControls();
                    break;

                case HANDLE_HIDE_TIP: // 隐藏提示
                    controller.tipText.setVisibility(View.GONE);
                    break;

                case HANDLE_HIDE_GESTURE: // 隐藏手势
                    controller.gestureLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Cached width of the gesture bar background, read lazily on first use because layout params
     * are only known after inflation.
     */
    private int gestureBarMaxLength;

    public void setIsOnlinePlay(boolean isOnlinePlay) {
        this.onlinePlay = isOnlinePlay;
    }

    /**
     * Hides any text tip so the two overlays never show together, then sizes the bar to the given
     * fraction and schedules its own hide after 1000 ms.
     */
    private void showGestureLayout(int drawable, float percent) {
        tipText.setVisibility(View.GONE);
        gestureImage.setImageResource(drawable);
        if (gestureBarMaxLength == 0) {
            gestureBarMaxLength = findViewById(R.id.gesture_bg_layout).getLayoutParams().width;
        }
        ViewGroup.LayoutParams layoutParams = gestureProgress.getLayoutParams();
        // The bar is scaled linearly, so with a 200 px maximum and volume 7 of 15 the width is
        // round(93.3) = 93.
        layoutParams.width = Math.round(gestureBarMaxLength * percent);
        gestureProgress.setLayoutParams(layoutParams);
        gestureLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(HANDLE_HIDE_GESTURE);
        handler.sendEmptyMessageDelayed(HANDLE_HIDE_GESTURE, DEFAULT_TIP_DELAY);
    }

    /**
     * Replaces any pending hide, so the newest tip always gets its full delay rather than
     * vanishing with an older one.
     */
    private void showTip(String string, long millis) {
        tipText.setText(string);
        tipText.setVisibility(View.VISIBLE);
        handler.removeMessages(HANDLE_HIDE_TIP);
        handler.sendEmptyMessageDelayed(HANDLE_HIDE_TIP, millis);
    }

    /**
     * Clamps to the range 0 to maxVolume, sets the volume without the system UI flag, and shows
     * the volume bar at volume divided by maxVolume.
     */
    private void setVolume(int value) {
        int volume = Math.min(Math.max(value, 0), maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showGestureLayout(R.drawable.video_volume1, (float) volume / maxVolume);
    }

    /**
     * Shows the battery label only after the first value arrives.
     */
    public void setBatteryLevel(String batteryText) {
        this.batteryText.setText(batteryText);
        this.batteryText.setVisibility(View.VISIBLE);
    }

    /**
     * Ties the center play button to the bars: showControls passes true and hideControls false;
     * the visibility checks avoid redundant updates.
     */
    public void setCenterMediaDisplayAndGone(boolean isDisplay) {
        if (isDisplay) {
            if (playPauseButton.getVisibility() == GONE) {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (playPauseButton.getVisibility() == View.VISIBLE) {
                playPauseButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the value "2" switches on auto-hide and tap-to-hide; set it before showing the controls
     * for the timeout to apply.
     */
    public void setCenterMediaState(String centerMediaState) {
        this.centerMediaState = centerMediaState;
    }

    /**
     * Must be set before clicks, seeking or the progress loop do anything, since each checks this
     * for null.
     */
    public void setControllerListener(PlayerControl playerControl) {
        this.playerControl = playerControl;
    }

    public void setDownloadRate(String rate) {
        rateText.setText(rate);
        rateText.setVisibility(View.VISIBLE);
    }

    /**
     * Can re-enable the seek bar while locked, since setLocked only sets it at the moment of
     * locking.
     */
    public void setEnabledSeekBar(boolean isEnabled) {
        if (seekBar != null) {
            seekBar.setEnabled(isEnabled);
        }
    }

    public void setFileName(String fileName) {
        titleText.setText(fileName);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Whatever the argument, the share button is hidden and fullscreenEnabled becomes false, which
     * changes what the orientation button sends.
     */
    public void setLandscapeTopPanelLayout(boolean shouldShow) {
        if (shouldShow) {
            landscapeIcon.setVisibility(View.VISIBLE);
            landscapeIcon.setImageResource(R.drawable.fullscren_screen);
        } else {
            landscapeIcon.setVisibility(View.GONE);
        }
        shareButton.setVisibility(View.GONE);
        fullscreenEnabled = false;
    }

    /**
     * Same icon mapping as updatePlayButtonDelayed, but immediate and with no visibility change.
     */
    public void setPlayStateBtnImg(boolean isPlaying) {
        if (playPauseButton != null) {
            if (isPlaying) {
                playPauseButton.setImageResource(R.drawable.video_play1);
            } else {
                playPauseButton.setImageResource(R.drawable.video_pause1);
            }
        }
    }

    /**
     * Decides whether startPlayback does a fresh start or a resume; togglePlayPause clears it on a
     * user pause.
     */
    public void setShouldStartVideo(boolean shouldStartVideo) {
        this.shouldStartVideo = shouldStartVideo;
    }

    public void setTotalTimeTxt(String time) {
        totalTimeText.setText(time);
    }

    public void setVideoTitleTxt(String title) {
        titleText.setText(title);
    }

    /**
     * Stops the clock loop so it no longer re-posts every second once the popup is gone; any
     * failure while dismissing is only logged.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler.hasMessages(HANDLE_UPDATE_CLOCK)) {
            handler.removeMessages(HANDLE_UPDATE_CLOCK);
        }
    }

    /**
     * Implemented by the host player; positions passed to seekTo share units with
     * getCurrentPosition and getDuration, which the controller turns into text with
     * CommonUtils.formatDuration.
     */
    public interface PlayerControl {
        void start();

        void pause();

        void resume();

        void next();

        void download();

        void seekTo(int position);

        void favorite();

        void share();

        void switchDefinition();

        void toggleFullscreen();

        /**
         * Receives fullscreenEnabled, not the current orientation.
         */
        void setOrientation(boolean fullscreenEnabled);

        /**
         * A value of 0 or less makes the progress loop skip the seek bar and total time.
         */
        long getDuration();

        long getCurrentPosition();

        /**
         * Set to true just before a user pause and to false before a user play.
         */
        void setUserPaused(boolean userPaused);

        boolean isPlaying();
    }
}
