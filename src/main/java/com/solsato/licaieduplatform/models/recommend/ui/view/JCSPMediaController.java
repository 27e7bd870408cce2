/*
 * Video player control overlay: it inflates the controller layout, sends every play, pause, seek,
 * share and orientation request to a PlayerControl supplied by the host, and keeps the seek bar
 * and time labels in step with the player. A Handler with five message codes drives the
 * once-a-second progress refresh and the delayed hiding of the controls, the seek tip and the
 * volume overlay, so each show method removes its pending message before posting again. Touch
 * input goes through TouchGestureHelper: a horizontal drag previews a seek target, lifting the
 * finger commits it, and a single tap toggles playback. Most handlers do nothing until
 * setControllerListener supplies a player.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import app.core.net.NetworkUtils;
import app.system.SystemUtils;

import java.lang.ref.WeakReference;

public class JCSPMediaController extends FrameLayout implements View.OnClickListener {
    /** 当前播放模式*/
    private String centerMediaState;
    /**
     * 触摸手势
     */
    private TouchGestureHelper gestureHelper;
    /**
     * 当前音量
     */
    private int currentVolume;
    /**
     * 音频管理
     */
    private AudioManager audioManager;
    /**
     * 手机可调节的最大音量
     */
    private int maxVolume;
    /**
     * 当前屏幕亮度
     */
    private float currentBrightness;
    /**
     * 锁屏状态
     */
    private boolean screenLocked;
    /**
     * 拖动的位置
     */
    private long seekTarget;
    /**
     * 控制栏是否显示
     */
    public boolean controlsVisible;
    /**
     * 音量条最大宽度
     */
    private int childPosition;
    /**
     * 中间部分布局
     */
    public View controlsLayout;
    /**
     * 顶部按钮布局
     */
    public View topBar;
    /**
     * 分享按钮
     */
    public ImageButton shareButton;
    /**
     * 重新学习按钮
     */
    public ImageButton restartButton;
    /**
     * 全屏按钮
     */
    public ImageButton orientationButton;
    /**
     * 播放暂停按钮
     */
    public ImageButton playPauseButton;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 占位布局
     */
    private View placeholderView;
    /**
     * 当前播放时间
     */
    private TextView currentTimeText;
    /**
     * 播放总进度条
     */
    private SeekBar seekBar;
    /**
     * 视频总时间
     */
    private TextView totalTimeText;
    /**
     * 音量/亮度 显示整个View
     */
    private View overlayLayout;
    /**
     * 音量图标
     */
    private ImageView overlayIcon;
    /**
     * 音量长度条
     */
    private ImageView overlayBar;
    /**
     * 进度条最大值
     */
    private final int maxProgress = 100;
    /**
     * seekbar滑动显示时间text
     */
    private TextView tipText;
    /**
     * 侧滑panel
     */
    private LinearLayout sidePanel;
    /**
     * 重播按钮
     */
    private LinearLayout restudyButton,reStudyLayout;
    /**
     * 关闭panel面板
     */
    private ImageView closePanelButton;
    /**
     * 上次播放时间text
     */
    private TextView lastPlayText;
    /**
     * toggle重播开始
     */
    private TextView resumeText;
    /**
     * 小节内容
     */
    private TextView contentText;

    /**
     * Host activity taken from the constructor's context and used for strings, window attributes,
     * system services and toasts.
     */
    private Activity activity;
    /**
     * Playback target set through setControllerListener; it is null until then, and most handlers
     * check for that before acting.
     */
    private PlayerControl player;
    /**
     * Only dismissed here; dismissPopup skips it while it is null.
     */
    private PopupWindow popupWindow;

    /**
     * Created along with the view, so its messages run on the thread that built the view, normally
     * the UI thread.
     */
    private ControllerHandler eventHandler = new ControllerHandler(this);

    /**
     * panel状态是否显示
     */
    private boolean panelShown;
    /**
     * 动画
     */
    private Animation fadeInAnim,slideInAnim, fadeOutAnim,slideOutAnim;
    /**
     * 播放总时长
     */
    private long videoDuration;

    /**
     * A player position shown in the side panel text and used as the seek target of the resume
     * button; set through setStartPosition.
     */
    private int startPosition;
    /**
     * When set, togglePlayback refuses to toggle while the network type reads "unknown".
     */
    private boolean onlinePlay;
    /**
     * 是否从头开始播放（否则恢复播放）
     */
    private boolean autoStart = true;
    /**
     * Passed to PlayerControl.toggleOrientation by the fullscreen button;
     * setLandscapeTopPanelLayout clears it and enableFullscreenButton restores it.
     */
    private boolean fullscreenAllowed = true;
    /**
     *课程数据类
     */
    private CourseDetailsFragmentAtyController courseController;
    /**
     * Ten-second countdown started when the side panel opens; when it finishes it slides the panel
     * closed.
     */
    private CountDownTimer hideTimer;

    /**
     * Only the XML-inflation constructor exists, and initView sets up every child before any
     * setter can run.
     */
    public JCSPMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Static, with a weak reference, so delayed messages still in the queue don't keep the
     * controller and its activity reachable after the view is gone.
     */
    private static class ControllerHandler extends Handler {
        private WeakReference<JCSPMediaController> controllerRef;

        public ControllerHandler(JCSPMediaController controller) {
            controllerRef = new WeakReference(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the controller has been collected are dropped.
            JCSPMediaController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            long pos;
            switch (msg.what) {
                // 每秒重复发送该消息
                case 1:
                    // Self-reposting tick kept alive while the controls are shown; hideControls
                    // and dismissPopup remove it to end the chain.
                    sendEmptyMessageDelayed(1, 1000);
                    break;
                // 启动实时刷新进度条信息
                case 2:
                    // Leaving without reposting ends the refresh chain, so a drag pauses updates
                    // until onStopTrackingTouch sends message 2 again.
                    if (controller.player == null || controller.seeking) {
                        break;
                    }
                    if(controller.player.isPlaying()) {
                        // Counts refresh ticks spent playing, about one per second; the counter is
                        // static in MainApplication, and each upload fires only on the tick where
                        // the counter equals its threshold exactly.
                        MainApplication.dailyCount++;
                        if (MainApplication.dailyCount == 60) {
                            AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "1", null);
                        } else if (MainApplication.dailyCount == 180) {
                            AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "3", null);
                        } else if (MainApplication.dailyCount == 600) {
                            AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "10", null);
                        } else if (MainApplication.dailyCount == 1800) {
                            AppActionManager.getInstance(controller.activity).uploadStudyTask("1", "30", null);
                        }
                    }
                    // 获取当前播放位置
                    pos = controller.player.getCurrentPosition();
                    // 获取当前播放时间长度
                    controller.videoDuration = controller.player.getDuration();
                    // A non-positive duration skips the bar and the total label, so the division
                    // never sees zero; for example, pos 30000 of 120000 gives round(25.0) = 25 on
                    // the 0 to 100 bar.
                    if(controller.videoDuration>0){
                        controller.totalTimeText.setText(CommonUtils.formatDuration(controller.videoDuration));
                        int rate = Math.round(pos * 100.0F / controller.videoDuration);
                        controller.seekBar.setProgress(rate);
                    }
                    controller.currentTimeText.setText(CommonUtils.formatDuration(pos));
                    // Reposting keeps the refresh going once per second for as long as a player is
                    // set and no drag is in progress.
                    sendEmptyMessageDelayed(2, 1000);
                    break;
                // 隐藏控制栏
                case 3:
                    controller.hideControls();
                    break;
                // 临时显示一会的 tipText 隐藏
                case 4:
                    controller.tipText.setVisibility(GONE);
                    break;
                // 隐藏音量或亮度调节的 overlayLayout
                case 5:
                    controller.overlayLayout.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Only horizontal scroll, touch up, single tap and scroll start do anything in these
     * callbacks.
     */
    private TouchGestureHelper.GestureCallback gestureListener = new TouchGestureHelper.GestureCallback() {
        @Override
        public void onLeftEdgeScroll(float percent) {
        }

        @Override
        public void onRightEdgeScroll(float percent) {
        }

        // Set by a horizontal drag so that onTouchUp knows a previewed seek is waiting to be
        // committed.
        private boolean seekPending;

        @Override
        public void onHorizontalScroll(float percent) {
            seekPending = true;
            seekByGesture(percent);
        }

        @Override
        public void onLongPress2() {
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onTouchUp() {
            // Commits the previewed target only after a horizontal drag, then clears it so a later
            // plain touch does not seek.
            if (player != null && seekPending) {
                player.seekTo((int) seekTarget);
                seekPending = false;
                seekTarget = 0;
            }
            overlayLayout.setVisibility(GONE);
        }

        @Override
        public void onSingleTap() {
            if (player == null) {
                return;
            }
            togglePlayback();
        }

        @Override
        public void onScrollStart() {
            // 当拖动刚开始时，记录当前的音量与亮度状态
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // screenBrightness is negative when the window follows the system setting, hence the
            // 0.01 floor below.
            currentBrightness = activity.getWindow().getAttributes().screenBrightness;
            currentVolume = Math.max(currentVolume, 0);
            currentBrightness = Math.max(currentBrightness, 0.01f);
        }

    };

    /**
     * Builds system UI flags by API level. KITKAT and later add immersive hiding of both bars,
     * JELLY_BEAN hides only the status bar, and ICE_CREAM_SANDWICH dims the bars with low profile;
     * show=true keeps only the layout flags. The flags go to rootView, which is this view, because
     * inflate with a non-null root returns that root.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setSystemUiVisibility(boolean show) {
        int uiFlags = 0;
        if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!show) {
                uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        } else if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!show) {
                uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
        } else if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (!show) {
                uiFlags |= SYSTEM_UI_FLAG_LOW_PROFILE;
            }
        }
        rootView.setSystemUiVisibility(uiFlags);
    }

    private void toggleScreenLock(boolean isLocked) {
        // Does nothing when the state already matches; otherwise it toggles seek bar dragging,
        // shows a one-second tip and re-registers the gesture callback with !isLocked as its
        // second argument.
        if(screenLocked!=isLocked){
            if (isLocked) {
                seekBar.setEnabled(false);
                showTipText(activity.getString(R.string.tips_screen_locked), 1000);
            } else {
                seekBar.setEnabled(true);
                showTipText(activity.getString(R.string.tips_screen_unlocked), 1000);
            }
            screenLocked = isLocked;
            gestureHelper.setCallback(gestureListener, !isLocked);
        }
    }

    /**
     * 手势seek调节.
     *
     * @param percent
     */
    private void seekByGesture(float percent) {
        if (player == null) {
            return;
        }
        // Adds percent × 500 to the current position, so percent 4 at 10000 gives 12000; the
        // target is clamped to 0..duration and mirrored on the bar, so 60000 of 120000 shows 50.
        float time = percent * 500f;
        seekTarget = (int) (player.getCurrentPosition() + time);
        if (seekTarget < 0) {
            seekTarget = 0;
        } else if (seekTarget > player.getDuration()) {
            seekTarget = player.getDuration();
        }
        seekBar.setProgress((int) (100*(seekTarget/(1f*player.getDuration()))));
        currentTimeText.setText(CommonUtils.formatDuration(seekTarget));
        showTipText(CommonUtils.formatDuration(seekTarget), 1000);
    }

    /**
     * 显示手势音量调节Bar.
     *  @param imgResId
     * @param rate
     */
    private void showVolumeOverlay(int imgResId, float rate) {
        tipText.setVisibility(GONE);
        overlayIcon.setImageResource(imgResId);
        // The full bar width is read once from rl_Content and cached; the filled bar is that width
        // times rate, so 200 px × 0.5 gives 100 px.
        if(childPosition==0){
            childPosition = findViewById(R.id.rl_Content).getLayoutParams().width;
        }
        ViewGroup.LayoutParams lp = overlayBar.getLayoutParams();
        lp.width = Math.round(childPosition *rate);
        overlayBar.setLayoutParams(lp);
        overlayLayout.setVisibility(VISIBLE);
        // Dropping the pending hide before reposting restarts the one-second timer on every
        // change, so the overlay stays up while the volume keeps changing.
        eventHandler.removeMessages(5);
        eventHandler.sendEmptyMessageDelayed(5, 1000);
    }

    private void showTipText(String tip, long duration) {
        tipText.setText(tip);
        tipText.setVisibility(VISIBLE);
        // Same restart pattern as the overlay: each new tip gets its full duration, even if an
        // earlier tip was still showing.
        eventHandler.removeMessages(4);
        eventHandler.sendEmptyMessageDelayed(4, duration);
    }

    /**
     * 初始化相关view
     *
     * @param context
     */
    private void initView(Context context) {
        // The cast requires an Activity context; any other context makes construction throw a
        // ClassCastException.
        activity = ((Activity) context);
        // Ticks are ignored; only the finish matters, closing the side panel ten seconds after
        // slidePanel(true) started the timer.
        hideTimer = new CountDownTimer(10000,1000)
        {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                slidePanel(false);
                hideTimer.cancel();
            }
        };
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_media_controller, this);

        // The controller starts with the system bars hidden.
        setSystemUiVisibility(false);
        controlsLayout = rootView.findViewById(R.id.view_controls);
        topBar = rootView.findViewById(R.id.ll_TopView);
        playPauseButton = (ImageButton) rootView.findViewById(R.id.ibtn_rightPlay);
        playPauseButton.setOnClickListener(this);
        orientationButton = (ImageButton) rootView.findViewById(R.id.ibtn_fullscreen);
        orientationButton.setOnClickListener(this);
        shareButton = (ImageButton) rootView.findViewById(R.id.ibtn_share);
        shareButton.setOnClickListener(this);
        sidePanel = (LinearLayout) rootView.findViewById(R.id.panel_sidebar);
        restudyButton = (LinearLayout) rootView.findViewById(R.id.btn_restudy);
        restudyButton.setOnClickListener(this);
        reStudyLayout = (LinearLayout) rootView.findViewById(R.id.ll_re_study);
        restartButton = (ImageButton) rootView.findViewById(R.id.ibtn_re_study);
        restartButton.setOnClickListener(this);
        placeholderView = rootView.findViewById(R.id.view_placeholder);
        currentTimeText = (TextView) rootView.findViewById(R.id.tv_currentTime);
        totalTimeText = (TextView) rootView.findViewById(R.id.tv_totalTime);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        // Dragging the bar only previews a position; the player seeks once, on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            private int setSeekPos;
            private boolean isPlayingStatus;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (!fromUser || player == null) {
                    return;
                }
                // Maps progress from 0..100 to a position, so 40 with a duration of 120000 gives
                // 48000; videoDuration comes from the last refresh tick and is 0 before the first
                // one.
                float rate = progress / 100f;
                setSeekPos = (int) (videoDuration * rate);
                String position = CommonUtils.formatDuration(Math
                        .round(videoDuration * rate));
                currentTimeText.setText(position);
                showTipText(position, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (player == null) {
                    return;
                }
                // seeking stops the refresh loop and removing message 2 cancels a pending tick, so
                // the thumb is not pulled back mid-drag; setSeekPos starts at the current
                // position, so a tap without moving seeks in place.
                seeking = true;
                setSeekPos = (int) player.getCurrentPosition();
                eventHandler.removeMessages(2);
                showControls(6000);
                // 拖动时若未在播放则先开始播放
                isPlayingStatus = !player.isPlaying();
                if (isPlayingStatus){
                    player.start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player == null) {
                    return;
                }
                seeking = false;
                player.seekTo(setSeekPos);
                // If playback was started only for the drag, togglePlayback pauses it again,
                // because the player now reports playing.
                if(isPlayingStatus){
                    togglePlayback();
                }
                tipText.setVisibility(GONE);
                showControls(3000);
                // Restarts the refresh chain that case 2 stopped while seeking.
                eventHandler.sendEmptyMessage(2);
            }
        });
        seekBar.setMax(maxProgress);
        tipText = (TextView) rootView.findViewById(R.id.vg_seek_txt);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        lastPlayText = (TextView) rootView.findViewById(R.id.tv_last_play);
        resumeText = (TextView) rootView.findViewById(R.id.btn_resume);
        resumeText.setOnClickListener(this);
        closePanelButton = (ImageView) rootView.findViewById(R.id.ibtn_close);
        closePanelButton.setOnClickListener(this);
        overlayLayout = rootView.findViewById(R.id.vg_overlay);
        overlayIcon = (ImageView) rootView.findViewById(R.id.img_overlay_icon);
        overlayBar = (ImageView) rootView.findViewById(R.id.img_overlay_progress_bg);
        fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in);
        slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out);
        fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        // The fade-out hides the controls layout only when the animation ends, so the layout stays
        // visible while it fades.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controlsLayout.setVisibility(GONE);
            }

        });

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        gestureHelper = new TouchGestureHelper(activity);
        gestureHelper.setCallback(gestureListener, true);

    }

    /**
     * 切换播放状态.
     */
    public void togglePlayback() {
        // The checks run in order: online play without a known network shows a toast, a logged-out
        // user is sent to login, and only then is the player toggled.
        if (onlinePlay&&NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity,activity.getString(R.string.internet_error), Toast.LENGTH_SHORT);
            return;
        }
        if(!SharedSettings.isFeatureEnabled(activity, "isLogin")){
            AppActionManager.openLogin(activity);
            return;
        }
        if(null != player){
            if(player.isPlaying()){
                // Pausing clears autoStart, so the next startPlayback resumes instead of starting
                // over.
                autoStart = false;
                player.setUserPaused(true);
                player.pause();
                playPauseButton.setVisibility(VISIBLE);
                AppActionManager.recordEventStatistics(activity,null,"click_videoplayer_pause");

            }else{
                player.setUserPaused(false);
                startPlayback();
                playPauseButton.setVisibility(GONE);
                AppActionManager.recordEventStatistics(activity,null,"click_videoplayer_play");
            }
        }
    }
    public void resetProgress(){
        if(null != seekBar){
            seekBar.setProgress(0);
        }
    }
    /**
     * On a non-wifi network, while courseController.mobileDataAllowed is set, either a
     * mobile-data dialog blocks playback or a one-off data-usage toast is shown.
     */
    public void startPlayback() {
        // The mobile-data checks run only with a course controller on a non-wifi network; a
        // section whose download status is not 400 gets the dialog, and playback stops here.
        if(courseController!=null&&!TextUtils.equals(NetworkUtils.getNetworkType(activity),"wifi")&&courseController.mobileDataAllowed){
            if(!SharedSettings.isFeatureEnabled(activity,"playVideoType")&&MainApplication.enableVideoCache){
                CourseSectionItemRespModel respModel = courseController.currentSection;
                if(respModel != null&&respModel.getDownloadStatus()!=400){
                    courseController.showMobileDataDialog();
                    if(null != courseController.wifiPromptDialog){
                        courseController.wifiPromptDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }

                    return;
                }
                if (courseController != null) {
                    courseController.autoPlayPending = true;
                }
            }else{
                // Clearing the flag keeps this branch from running again until mobileDataAllowed
                // is set once more.
                courseController.mobileDataAllowed = false;
                CourseSectionItemRespModel respModel = courseController.currentSection;
                if(respModel != null&&respModel.getDownloadStatus()!=400){
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗",Toast.LENGTH_LONG);
                }
            }
        }
        // autoStart chooses a fresh start, through the course controller when one is present;
        // otherwise the paused player is resumed.
        if (autoStart) {
            if(courseController!=null){
                courseController.startPlayback();
            }else{
                player.start();
            }
        } else {
            player.resume();
        }
    }
    public void enableFullscreenButton() {
        fullscreenAllowed = true;
    }

    /**
     * 开启/关闭左侧菜单面板.
     *
     * @param open
     */
    public void slidePanel(boolean open) {
        // Returns early when the panel is already in the requested state, so the animation and the
        // timer run only on a real change.
        if (open) {
            if (panelShown) {
                return;
            } else {
                sidePanel.setVisibility(VISIBLE);
                lastPlayText.setText("您上次播至:" + CommonUtils.formatDuration(startPosition));
            }
        } else {
            if (!panelShown) {
                return;
            }
        }
        // Slides translationX over 300 ms: opening goes from minus the measured width to 0, and
        // closing goes from 0 to minus the width.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(sidePanel,"translationX",open?-sidePanel.getMeasuredWidth():0,!open?-sidePanel.getMeasuredWidth():0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        panelShown = open;
        // Opening restarts the ten-second timer that closes the panel.
        if(panelShown){
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    /**
     * 显示相关控制view.
     *
     * @param timeoutMillis 消失前需等待的时间
     */
    public void showControls(int timeoutMillis, boolean... hideFullscreenButton) {
        // Any earlier hide is cancelled, and a new one is scheduled only when centerMediaState
        // equals "2" and the timeout is nonzero, so a timeout of 0 keeps the controls up.
        eventHandler.removeMessages(3);
        if(TextUtils.equals(centerMediaState,"2")&&timeoutMillis!=0){
            eventHandler.sendEmptyMessageDelayed(3, timeoutMillis);
        }

        // Only a change from hidden to shown starts the tick (1) and restarts the refresh (2);
        // removing 2 first keeps a single refresh chain instead of two running side by side.
        if (!controlsVisible) {
            controlsLayout.setVisibility(VISIBLE);
            eventHandler.sendEmptyMessage(1);
            if (eventHandler.hasMessages(2)) {
                eventHandler.removeMessages(2);
            }
            eventHandler.sendEmptyMessage(2);
            controlsVisible = true;

        }
    }

    public void showReStudyLayout() {
        if(reStudyLayout!= null){
            reStudyLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Volume keys are consumed on both down and up but change the volume by one step only on
        // down; setVolume clamps the result.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setVolume(currentVolume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
            }
            return true;
        } else if (screenLocked){
            showControls(3000);
            return true;
        } else {

            int repeatCount = event.getRepeatCount();

            // Requiring repeatCount 0 ignores auto-repeat, so holding the key toggles only once.
            if (repeatCount == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    togglePlayback();
                    showControls(3000);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (player != null) {
                    player.pause();
                }
                showControls(6000);
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    public boolean getIsOnlinePlay() {
        return onlinePlay;
    }

    public LinearLayout getReStudyLayout() {
        return reStudyLayout;
    }

    @Override
    public void onClick(View view) {
        // No button responds until a player is set; the like button also requires login.
        if(player != null){
            switch (view.getId()){
                case R.id.ibtn_download:
                    player.onDownload();
                    AppActionManager.recordEventStatistics(activity,null,"click_videoplayer_download");
                    break;
                case R.id.ibtn_fullscreen:
                    player.toggleOrientation(fullscreenAllowed);
                    break;
                case R.id.full_screen_layout:
                    player.onFullscreen();
                    AppActionManager.recordEventStatistics(activity,null,"click_videoplayer_fullscreen");
                    break;
                // Both play buttons toggle playback and then hide the re-study layout.
                case R.id.ibtn_re_study:
                case R.id.ibtn_rightPlay:
                    player.isPlaying();
                    togglePlayback();
                    hideReStudyLayout();
                    break;
                case R.id.ibtn_lock:
                    toggleScreenLock(!screenLocked);
                    break;
                case R.id.ibtn_like:
                    if(SharedSettings.isFeatureEnabled(activity,"isLogin")){
                        player.onCollect();
                    }else{
                        AppActionManager.openLogin(activity);
                        return;
                    }
                    break;
                case R.id.ibtn_back:
                    player.onBack();
                    break;

                // Resume closes the panel and seeks to startPosition.
                case R.id.btn_resume:
                    slidePanel(false);
                    player.seekTo(startPosition);
                    break;

                case R.id.ibtn_close:
                    slidePanel(false);
                    break;
                case R.id.jcsp_share:
                case R.id.ibtn_share:
                    player.onShare();
                    AppActionManager.recordEventStatistics(activity,null,"click_videoplayer_share");
                    break;
                case R.id.btn_restudy:
                    if(courseController != null){
                        courseController.captureFeedback();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host; every playback action and navigation request from this controller
     * goes through it.
     */
    public interface PlayerControl {
        void start();

        void pause();

        void resume();

        long getDuration();

        long getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        void setUserPaused(boolean isPause);

        void toggleOrientation(boolean fullscreenAllowed);

        void onBack();

        void onShare();

        void onCollect();

        void onFullscreen();

        void onDownload();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // While the player is playing, the parent is asked not to intercept, so drags reach
            // the gesture helper instead of scrolling the parent; lifting the finger, or a paused
            // player, hands interception back.
            if(event.getAction() == MotionEvent.ACTION_UP){
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (player.isPlaying()){
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            gestureHelper.handleTouch(event);
            return true;
        }catch (Exception e){
            return super.onTouchEvent(event);
        }


    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball movement only shows the controls and returns false, leaving the event
        // unconsumed.
        showControls(3000);
        return false;
    }

    /**
     * 设置音量
     *
     * @param index
     */
    private void setVolume(int index) {
        // Clamps to 0..maxVolume and applies the value with flags 0; with a max of 15, an index of
        // 16 becomes 15 and shows a full bar, while 7 shows 7/15 ≈ 0.47.
        int newVolume = Math.min(Math.max(index, 0), maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        float targetPercent = (float) newVolume / maxVolume;
        showVolumeOverlay(R.drawable.ic_volume_white, targetPercent);
    }

    /**
     * Only the value "2" lets showControls schedule an automatic hide.
     */
    public void setCenterMediaState(String centerMediaState) {
        this.centerMediaState = centerMediaState;
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * Must be called before the playback controls do anything; most handlers ignore input while
     * the player is null.
     */
    public void setControllerListener(PlayerControl player) {
        this.player = player;
    }

    public void setEnabledSeekBar(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    public void setIsOnlinePlay(boolean onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    /**
     * Whatever the argument, this hides share and clears fullscreenAllowed, which the fullscreen
     * button passes to toggleOrientation.
     */
    public void setLandscapeTopPanelLayout(boolean isLandscape) {
        shareButton.setVisibility(GONE);
        fullscreenAllowed = false;
    }

    /**
     * true makes startPlayback start from the beginning and false makes it resume; pausing through
     * togglePlayback also clears it.
     */
    public void setShouldStartVideo(boolean startVideo) {
        autoStart = startVideo;
    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    public void setTotalTimeTxt(String timeTxt) {
        totalTimeText.setText(timeTxt);
    }
    /**
     * Dismiss failures are caught and logged, and the tick chain (message 1) is stopped as well.
     */
    public void dismissPopup(){
        if(null != popupWindow){
            try {
                popupWindow.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (eventHandler.hasMessages(1)) {
            eventHandler.removeMessages(1);
        }
    }
    /**
     * Clears the flag and stops the tick so that the next showControls runs its start-up steps
     * again; the refresh chain (message 2) keeps running.
     */
    public void hideControls() {
        if (controlsVisible) {
            eventHandler.removeMessages(1);
            controlsVisible = false;
        }
    }

    public void hideReStudyLayout() {
        if(reStudyLayout!= null){
            reStudyLayout.setVisibility(GONE);
        }
    }

    /**
     * Set while the seek bar is being dragged; the refresh case reads it to stop updating the bar.
     */
    private boolean seeking;
}
