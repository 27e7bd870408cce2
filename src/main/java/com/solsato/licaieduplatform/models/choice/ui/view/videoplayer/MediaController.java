/*
 * Overlay for a video player that sits in a PopupWindow above the playback surface and drives the
 * player only through the PlaybackControl callbacks. Touches go to a TouchGestureHelper whose
 * callback turns taps, long presses and swipes into showing controls, 3x speed, volume, brightness
 * and seeking, while clicks on the inflated views pass through one onClick switch. A
 * ControllerHandler loop refreshes the time labels and progress bar every second and also carries
 * the delayed hide messages. Casting runs through CastManagerFacade, and its playback events
 * arrive through EventBus between showAtLocation and dismiss, filtered by the shared
 * MainApplication.extraInfo key.
 */
package com.solsato.licaieduplatform.models.choice.ui.view.videoplayer;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LivePlaybackDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.ProjectionSearchAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseChapterAdapter;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.TouchGestureHelper;
import com.bumptech.glide.Glide;

import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.display.ScreenUtils;
import app.system.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放控制类
 */
public class MediaController extends FrameLayout implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Host activity cast from the constructor's context. Resources, services, receivers and
     * statistics calls go through it, and its concrete type picks the start, cast and event-filter
     * paths.
     */
    private Activity activity;

    /**
     * Inflating with this view as root returns this view, so rootView is the controller itself and
     * also the PopupWindow's content.
     */
    private View rootView;

    /**
     * Made visible by showControls and set GONE only when the fade-out animation ends, so it stays
     * on screen while fading.
     */
    private View controlsView;

    private View topPanel;

    private TextView clockText, networkText;

    //播放器顶部提示相关
    private RelativeLayout topBar;
    private ImageView batteryImage, chargingIcon;
    /**
     * Clip layer inside the battery image's LayerDrawable. Its level, 0 to 10000, sets how much of
     * the fill shows; see toBatteryLevel.
     */
    private ClipDrawable batteryDrawable;

    /**
     * Player callbacks set by setControllerListener. Most handlers skip work while this is null,
     * but hideControls, setPipMode and enterMiniMode call it without a check, so it must be set
     * before they run.
     */
    private PlaybackControl playbackControl;

    private PopupWindow popupWindow;

    //播放进度条
    private SeekBar progressBar;
    private RelativeLayout rightPanel;

    private TextView titleText, downloadRateText, rate2Text, rate15Text, rate125Text, rate1Text, rate075Text, deviceNameText;

    private TextView rateText;

    private TextView speedText;
    private TextView lockText, batteryText;

    private LinearLayout leftPanel;
    private LinearLayout bottomPanel;
    private LinearLayout lockLayout;

    private TextView currentTimeText;
    private TextView totalTimeText;

    private ExpandableListView chapterList;

    private RelativeLayout chapterPanel, sharePanel;
    private LinearLayout timingPanel, lineContainer;
    private TextView line1Text, line3Text, projectionToggleText, line4Text, line5Text, line6Text;
    //投屏面板
    private LinearLayout projectionPanel;
    private TextView projectionStatusText;
    //断开投屏
    private ImageView disconnectButton;
    private ImageView projectionMenuButton;

    private TextView timing1Text, timing2Text, timing3Text, timing4Text;
    private TextView share1Text, share2Text, share3Text, share4Text;
    private Button stopProjectionButton, timingButton;

    private ImageView lockIcon;
    //投屏按钮
    private ImageButton projectionButton;
    private RelativeLayout reStudyLayout;
    private ImageButton nextButton;
    private ImageButton speedButton;
    private ImageButton zoomButton;
    private ImageButton shareButton;
    //画中画播放
    private ImageView pipButton;
    //悬浮窗播放
    private ImageButton floatPlayButton;
    private TextView captureButton;
    //全屏/旋转
    private ImageButton fullscreenButton;
    private ImageButton orientationButton;
    //中间的播放按钮
    private ImageButton centerPlayButton;
    private RelativeLayout topLayout;

    /**
     * Line index highlighted when the timing panel opens; set from outside by setCurIndex.
     */
    private int curIndex;
    /**
     * Selected timing option, 0 to 3 in timingTextViews order. setLandTimingStr writes countdown
     * text only into option 2 or 3.
     */
    private int timingIndex;
    /**
     * Filled by initView in the order 2x, 1.5x, 1.25x, 1x, 0.75x. setRateIndex indexes into this
     * order, so index 3 is normal speed.
     */
    private List<TextView> rateTextViews = new ArrayList<>();
    private List<TextView> timingTextViews = new ArrayList<>();
    /**
     * Rebuilt by setLineData, one generated label per playback line, in line order.
     */
    private List<TextView> lineTextViews = new ArrayList<>();
    private List<CourseChapterRespModel> chapters;
    /**
     * Section data handed to CourseChapterAdapter together with chapters. toggleChapterPanel does
     * nothing while either is null or empty.
     */
    private Map<String, CourseSectionRespModel> chapterSections = new HashMap<>();
    /**
     * Both stay -1 until setCheckedIndex runs. They are read only when showChapterList first
     * builds the adapter and clicks the selected group.
     */
    private int selectedGroupIndex = -1, selectedChildIndex = -1; //分组章节选中的索引
    /**
     * Chapter item ids whose group taps fall back to the list's own expand and collapse; see
     * onGroupClick.
     */
    private List<String> checkedChapterIds = new ArrayList<>();
    private CourseChapterListFragment.OnSectionSelectedListener chapterListener;
    private CourseChapterAdapter chapterAdapter;
    /**
     * Each panel flag holds the end state of that panel's last slide, so a hide request for a
     * panel already off screen returns early. seeking halts the progress loop during a seek-bar
     * drag.
     */
    private boolean chapterPanelShown, timingPanelShown, ratePanelShown, sharePanelShown, controlsShown, seeking,
            pipHideControls, pipSupported, isOnlinePlay, chapterListShown;
    /**
     * castMode is set by enterProjection and cleared by exitProjection. speedUpActive marks a held
     * 3x long press. miniMode is set by enterMiniMode and cleared by restoreNormalMode.
     */
    public boolean castMode, speedUpActive, miniMode, floatShown;
    /**
     * maxVolume is the music stream maximum normally and 100 while casting. volumeBase is the
     * level captured when a swipe or key press starts. castVolume is the last level the cast
     * device reported.
     */
    private int maxVolume, volumeBase, castVolume;
    private int lineCount;
    /**
     * Window brightness captured at the start of a swipe, at least 0.01, so the left-edge gesture
     * adds its distance to a fixed start rather than to its own last value.
     */
    private float brightnessBase;
    /**
     * Public, so outside code can post the same message codes; see ControllerHandler.
     */
    public ControllerHandler handler = new ControllerHandler(this);
    /**
     * Last known length, refreshed by each progress tick and by cast events. The seek bar converts
     * its 0 to 100 progress against this value.
     */
    private long duration;
    /**
     * portrait flips in enterLandscape and exitLandscape. shouldStartVideo is cleared when the
     * user pauses, so startPlayback later resumes instead of starting again.
     */
    private boolean portrait = true, shouldStartVideo = true;
    /**
     * Set with playingChildIndex by updateChapterData; onChildClick compares against both to
     * ignore a tap on the item already playing.
     */
    private String currentUrl;
    /**
     * Set from outside. Only when it equals "2" does showControls arm an auto-hide and does a
     * single tap hide the controls.
     */
    private String centerMediaState;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    private AudioManager audioManager;

    /**
     * initView sets bounds on these because setCompoundDrawables, unlike the intrinsic-bounds
     * variant, draws nothing for a drawable without them.
     */
    private Drawable drawableSpeed;
    private Drawable drawableBack;
    private Drawable drawableDisconnect;

    private View bottomMaskView;

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    private int playingChildIndex;
    /**
     * Position the live confirm label seeks to; set by setStartPosition.
     */
    private int startPosition;

    /**
     * Pending target of a horizontal swipe in milliseconds. seekByGesture updates it, and
     * onTouchUp applies it and resets it to 0.
     */
    private long seekTarget = 0;

    private ObjectAnimator rotationAnimator;

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * Holds the controller only through a WeakReference, so delayed messages cannot keep a
     * released view alive, and drops every message once the view is gone. Codes: SHOW_PROGRESS
     * refreshes time and progress and reschedules itself each second, 3 hides the controls, 4
     * hides the seek hint, 5 hides the gesture overlay.
     */
    public static class ControllerHandler extends Handler {
        private WeakReference<MediaController> controllerRef;

        public ControllerHandler(MediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaController controller = controllerRef.get();
            if (controller == null)
                return;

            long pos;
            switch (msg.what) {
                // Returning while seeking ends the loop instead of rescheduling it;
                // onStopTrackingTouch sends SHOW_PROGRESS again when the drag ends.
                case SHOW_PROGRESS:
                    if (controller.playbackControl == null || controller.seeking)
                        return;
                    // The shared daily counter rises once per tick while playing, about once a
                    // second. Because each branch tests exact equality, each study-task upload
                    // fires once, when the count reaches 60, 180, 600 or 1800.
                    if (controller.playbackControl.isPlaying()) {
                        MainApplication.dailyCount += 1;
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
                    pos = controller.playbackControl.getCurrentPosition();
                    controller.duration = controller.playbackControl.getDuration();
                    // The player is polled on every tick, but labels and bar update only while
                    // controls are visible. Example: position 30000 of 120000 ms gives progress
                    // 25.
                    if (controller.controlsShown) {
                        if (controller.duration > 0) {
                            controller.totalTimeText.setText(CommonUtils.formatDuration(controller.duration));
                            controller.progressBar.setProgress(Math.round((float) pos * 100 / (float) controller.duration));
                        }
                        controller.currentTimeText.setText(CommonUtils.formatDuration(pos));
                    }
                    // While casting, progress arrives through onEventBus instead, so the loop
                    // stops here.
                    if (!controller.castMode)
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                    break;
                // Sent by showControls with its timeout. hideControls still checks for itself
                // whether hiding is allowed.
                case 3:
                    controller.hideControls();
                    break;
                case 4:
                    controller.seekHintText.setVisibility(View.GONE);
                    break;
                case 5:
                    controller.gestureOverlay.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Full width of the gesture bar in pixels, read once on first use by showOverlayIcon.
     */
    private int overlayWidth;

    /**
     * Shows elapsed and total time joined by a slash, with the elapsed part colored; for elapsed
     * text "01:10" the span covers characters 0 to 5. Removing message 4 before resending it
     * restarts the hide delay, so rapid updates keep the hint up.
     */
    private void showSeekHint(String elapsedTime, long delayMillis) {
        SpannableString ss = new SpannableString(elapsedTime + "/" + CommonUtils.formatDuration(duration));
        int index = ss.toString().indexOf("/");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFB62D"));
        ss.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        seekHintText.setText(ss);
        seekHintText.setVisibility(View.VISIBLE);

        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, delayMillis);
    }

    /**
     * Maps TouchGestureHelper gestures to player actions. gestureSeeking records that a horizontal
     * swipe happened, so onTouchUp knows to commit seekTarget.
     */
    private TouchGestureHelper.GestureCallback gestureListener =
            new TouchGestureHelper.GestureCallback() {
                private boolean gestureSeeking;

                // A tap first closes all four side panels. In float mode it only flashes the float
                // button for three seconds. Otherwise it hides shown controls, or shows hidden
                // ones with a 3 second timeout while playing or casting and with no timeout while
                // paused.
                @Override
                public void onSingleTap() {
                    toggleRatePanel(false);
                    toggleSharePanel(false);
                    toggleTimingPanel(false);
                    toggleChapterPanel(false);
                    if (pipMode) {
                        floatPlayButton.setVisibility(View.VISIBLE);
                        floatPlayButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                floatPlayButton.setVisibility(View.GONE);
                            }
                        }, 3000);
                    } else if (controlsShown) {
                        // Hiding on tap applies only in state "2", and a paused local player keeps
                        // its controls.
                        if (TextUtils.equals(centerMediaState, "2")) {
                            if (playbackControl != null && !playbackControl.isPlaying() && !castMode)
                                return;
                            hideControls();
                        }
                    } else if (playbackControl != null) {
                        if (playbackControl.isPlaying() || castMode)
                            showControls(3000);
                        else
                            showControls(0);
                    }
                }

                @Override
                public void onLongPress2() {
                    // A long press plays at 3x while held. onTouchUp sets speed 1.0 back and
                    // clears the flag.
                    if (playbackControl != null && playbackControl.isPlaying() && !castMode) {
                        speedUpActive = true;
                        playbackControl.setSpeed(3f);
                        speedText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDoubleTap() {
                }

                // Captures the starting volume and brightness once per swipe. Window brightness
                // reads -1 when the app has not overridden it, so the 0.01 floor gives brightness
                // swipes a real start value.
                @Override
                public void onScrollStart() {
                    if (castMode) {
                        volumeBase = castVolume;
                    } else
                        volumeBase = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    brightnessBase = activity.getWindow().getAttributes().screenBrightness;
                    volumeBase = Math.max(volumeBase, 0);
                    brightnessBase = Math.max(brightnessBase, 0.01f);
                }

                // The distance is a fraction scaled by maxVolume. Local example: base 5, max 15,
                // distanceY 0.2 gives 5 + 3 = 8. While casting the max is 100 and the distance
                // counts double: base 40 with 0.1 gives 60. Both setters clamp to 0 through
                // maxVolume.
                @Override
                public void onRightEdgeScroll(float distanceY) {
                    if (castMode) {
                        setCastVolume(volumeBase + Math.round(2 * distanceY * maxVolume));
                    } else
                        setVolume(volumeBase + Math.round(distanceY * maxVolume));
                }

                @Override
                public void onHorizontalScroll(float distanceX) {
                    gestureSeeking = true;
                    seekByGesture(distanceX);
                }

                // Ends any gesture: commits a pending swipe seek once, drops a held 3x speed back
                // to 1.0, and hides the gesture overlay at once rather than after its timer.
                @Override
                public void onTouchUp() {
                    if (playbackControl != null) {
                        if (gestureSeeking) {
                            playbackControl.seekTo((int) seekTarget);
                            gestureSeeking = false;
                            seekTarget = 0;
                        }
                        if (speedUpActive) {
                            playbackControl.setSpeed((float) 1.0);
                            speedText.setVisibility(View.GONE);
                            speedUpActive = false;
                        }
                    }
                    gestureOverlay.setVisibility(View.GONE);
                }

                // Changes only this window's brightness, not the system setting, to the start
                // value plus the distance, clamped to 0.01 through 1.0. Example: start 0.5 and
                // distanceY 0.3 give 0.8, and the overlay bar fills 80 percent.
                @Override
                public void onLeftEdgeScroll(float distanceY) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = Math.min(Math.max(brightnessBase + distanceY, 0.01f), 1.0f);
                    activity.getWindow().setAttributes(lp);
                    showOverlayIcon(R.mipmap.icon_gesture_brightness, lp.screenBrightness);
                }
            };

    private TouchGestureHelper gestureDetector;
    private ImageView seekConfirmIcon;
    private TextView seekHintText;
    private TextView seekConfirmText;
    private TextView liveTimeText;
    private TextView rateIndicatorText;

    /**
     * The context must be an Activity, since it is cast. courseController and pipSupported are
     * settled before initView because initView hides the PiP button and sets lockedForGuest from
     * them. PiP needs API 26, the system feature and one of the three listed host types.
     */
    public MediaController(Context context) {
        super(context);

        activity = (Activity) context;

        if (activity instanceof ChoiceFragmentAty) {
            if (((ChoiceFragmentAty) activity).controller instanceof CourseDetailsFragmentAtyController)
                courseController = (CourseDetailsFragmentAtyController) ((ChoiceFragmentAty) activity).controller;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (courseController != null || activity instanceof LivePlaybackDetailsAty || activity instanceof LandscapePlayerAty)
                    pipSupported = true;
            }
        }

        // Inflating with this view as root attaches the layout and returns this view, which
        // becomes the popup's content below.
        rootView = LayoutInflater.from(activity).inflate(R.layout.media_controller, this);

        // Starts with the immersive full-screen flags; see setSystemUiVisibility(boolean).
        setSystemUiVisibility(false);

        popupWindow = new PopupWindow(activity);
        // A non-focusable popup leaves input focus with the activity window.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(rootView);

        initView();
    }

    /**
     * Looks up every child view, wires their clicks to onClick, and builds the fixed lists that
     * setRateIndex and setTimingIndex walk. Runs once, after inflation and after pipSupported and
     * courseController are known.
     */
    private void initView() {
        controlsView = rootView.findViewById(R.id.contentView);

        topPanel = rootView.findViewById(R.id.top_panel);
        clockText = rootView.findViewById(R.id.clock_text);
        networkText = rootView.findViewById(R.id.network_text);
        topBar = rootView.findViewById(R.id.top_bar);
        batteryImage = rootView.findViewById(R.id.battery_img);
        // The battery image's drawable must be a LayerDrawable with a clip layer, or these casts
        // throw.
        batteryDrawable = (ClipDrawable) ((LayerDrawable) batteryImage.getDrawable()).findDrawableByLayerId(R.id.clip);
        chargingIcon = rootView.findViewById(R.id.charge_icon);
        centerPlayButton = rootView.findViewById(R.id.btn_play_pause);
        centerPlayButton.setOnClickListener(this);
        floatPlayButton = rootView.findViewById(R.id.float_play_btn);
        floatPlayButton.setOnClickListener(this);

        topLayout = rootView.findViewById(R.id.top_layout);
        orientationButton = rootView.findViewById(R.id.orientation_button);
        orientationButton.setOnClickListener(this);
        zoomButton = rootView.findViewById(R.id.zoom_view);
        zoomButton.setOnClickListener(this);

        shareButton = rootView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        projectionButton = rootView.findViewById(R.id.projection_button);
        projectionButton.setOnClickListener(this);

        nextButton = rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);

        speedButton = rootView.findViewById(R.id.speed_button);
        speedButton.setOnClickListener(this);

        //迷你模式下
        miniContainer = rootView.findViewById(R.id.mini_layout);
        miniCoverLayout = rootView.findViewById(R.id.cover_rl);
        coverImage = rootView.findViewById(R.id.cover_img);
        playStateImage = rootView.findViewById(R.id.play_state_img);
        playStateImage.setOnClickListener(this);

        //分享面板
        sharePanel = rootView.findViewById(R.id.share_panel);
        stopProjectionButton = rootView.findViewById(R.id.stop_projection_btn);
        stopProjectionButton.setOnClickListener(this);
        timingButton = rootView.findViewById(R.id.start_timing_button);
        timingButton.setOnClickListener(this);

        //投屏提示面板
        projectionPanel = rootView.findViewById(R.id.projection_tips);
        projectionStatusText = rootView.findViewById(R.id.projection_status_text);
        deviceNameText = rootView.findViewById(R.id.device_name_text);
        deviceNameText.setOnClickListener(this);
        projectionMenuButton = rootView.findViewById(R.id.projection_menu_button);
        projectionMenuButton.setOnClickListener(this);
        disconnectButton = rootView.findViewById(R.id.projection_disconnect_button);
        disconnectButton.setOnClickListener(this);

        pipButton = rootView.findViewById(R.id.title_right_favorite);
        pipButton.setOnClickListener(this);

        if (!pipSupported)
            pipButton.setVisibility(View.GONE);

        titleText = (TextView) rootView.findViewById(R.id.titleText);
        titleText.requestFocus();
        titleText.requestFocusFromTouch();
        downloadRateText = rootView.findViewById(R.id.download_rate);
        speedText = rootView.findViewById(R.id.speedText);
        lockText = rootView.findViewById(R.id.lockText);
        batteryText = rootView.findViewById(R.id.battery_text);

        leftPanel = (LinearLayout) rootView.findViewById(R.id.leftPanel);

        lockLayout = rootView.findViewById(R.id.lock_rl);
        lockLayout.setOnClickListener(this);
        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        reStudyLayout = rootView.findViewById(R.id.re_study_layout);
        rateText = rootView.findViewById(R.id.re_study_text);
        rateText.setOnClickListener(this);
        fullscreenButton = rootView.findViewById(R.id.fullscreen_button);
        fullscreenButton.setOnClickListener(this);
        rate2Text = rootView.findViewById(R.id.rate_2_text);
        rate2Text.setOnClickListener(this);
        rate15Text = rootView.findViewById(R.id.rate_1_5_text);
        rate15Text.setOnClickListener(this);
        rate125Text = rootView.findViewById(R.id.rate_1_25_text);
        rate125Text.setOnClickListener(this);
        rate1Text = rootView.findViewById(R.id.rate_1_text);
        rate1Text.setOnClickListener(this);
        rate075Text = rootView.findViewById(R.id.rate_0_75_text);
        rate075Text.setOnClickListener(this);
        rateTextViews.add(rate2Text);
        rateTextViews.add(rate15Text);
        rateTextViews.add(rate125Text);
        rateTextViews.add(rate1Text);
        rateTextViews.add(rate075Text);
        // Index 3 is the 1x entry in rateTextViews, so normal speed starts highlighted.
        setRateIndex(3);

        chapterPanel = rootView.findViewById(R.id.chapter_panel);
        chapterList = rootView.findViewById(R.id.chapterList);
        chapterList.setOnGroupClickListener(this);
        chapterList.setOnChildClickListener(this);

        timingPanel = rootView.findViewById(R.id.timing_panel);
        lineContainer = rootView.findViewById(R.id.line_container);
        line1Text = rootView.findViewById(R.id.line_1_text);
        line1Text.setOnClickListener(this);
        projectionToggleText = rootView.findViewById(R.id.projection_toggle_text);
        projectionToggleText.setOnClickListener(this);
        line3Text = rootView.findViewById(R.id.line_3_text);
        line3Text.setOnClickListener(this);
        line4Text = rootView.findViewById(R.id.line_4_text);
        line4Text.setOnClickListener(this);
        line5Text = rootView.findViewById(R.id.line_5_text);
        line5Text.setOnClickListener(this);
        line6Text = rootView.findViewById(R.id.line_6_text);
        line6Text.setOnClickListener(this);

        timing1Text = rootView.findViewById(R.id.timing_1_text);
        timing1Text.setOnClickListener(this);
        timing2Text = rootView.findViewById(R.id.timing_2_text);
        timing2Text.setOnClickListener(this);
        timing3Text = rootView.findViewById(R.id.timing_3_text);
        timing3Text.setOnClickListener(this);
        timing4Text = rootView.findViewById(R.id.timing_4_text);
        timing4Text.setOnClickListener(this);
        timingTextViews.add(timing1Text);
        timingTextViews.add(timing2Text);
        timingTextViews.add(timing3Text);
        timingTextViews.add(timing4Text);

        share1Text = rootView.findViewById(R.id.share_1_text);
        share1Text.setOnClickListener(this);
        share2Text = rootView.findViewById(R.id.share_2_text);
        share2Text.setOnClickListener(this);
        share3Text = rootView.findViewById(R.id.share_3_text);
        share3Text.setOnClickListener(this);
        share4Text = rootView.findViewById(R.id.share_4_text);
        share4Text.setOnClickListener(this);

        // Spins the mini-mode cover one turn every 4 seconds at constant speed, repeating without
        // end; setRotating starts and pauses it.
        rotationAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 359);
        rotationAnimator.setRepeatCount(Animation.INFINITE);
        rotationAnimator.setDuration(4000);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        drawableSpeed = activity.getResources().getDrawable(R.mipmap.icon_sound);
        if (drawableSpeed != null)
            drawableSpeed.setBounds(0, 0, drawableSpeed.getIntrinsicWidth(), drawableSpeed.getMinimumHeight());
        drawableBack = activity.getResources().getDrawable(R.mipmap.icon_page_projection_return);
        if (drawableBack != null)
            drawableBack.setBounds(0, 0, drawableBack.getIntrinsicWidth(), drawableBack.getMinimumHeight());
        drawableDisconnect = activity.getResources().getDrawable(R.mipmap.icon_projection_disconnect);
        if (drawableDisconnect != null)
            drawableDisconnect.setBounds(0, 0, drawableDisconnect.getIntrinsicWidth(), drawableDisconnect.getMinimumHeight());

        bottomMaskView = rootView.findViewById(R.id.bottom_mask);
        rightPanel = rootView.findViewById(R.id.right_panel);
        currentTimeText = rootView.findViewById(R.id.currentTimeText);
        totalTimeText = rootView.findViewById(R.id.totalTimeText);
        progressBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        // A drag halts the progress loop and plays a paused video so the frame follows the thumb;
        // on release it seeks, and pauses again if the video had been paused.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            private int progressValue;
            private boolean wasPaused;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressValue is computed before the cast check, so a release can seek in either
                // mode. Example: progress 25 of maxProgress 100 with duration 120000 gives 30000.
                float prog = progress / (float) maxProgress;
                progressValue = (int) (duration * prog);
                if (!castMode) {
                    // Calls to setProgress from the tick loop also land here; only user drags
                    // update the label and hint.
                    if (!fromUser || playbackControl == null)
                        return;
                    String elapsedTime = CommonUtils.formatDuration(Math.round(duration * prog));
                    currentTimeText.setText(elapsedTime);
                    showSeekHint(elapsedTime, 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (castMode || playbackControl == null)
                    return;

                seeking = true;
                handler.removeMessages(SHOW_PROGRESS);
                showControls(6000);
                // wasPaused lets onStopTrackingTouch restore the paused state through togglePlay
                // after seeking.
                wasPaused = !playbackControl.isPlaying();
                if (wasPaused)
                    playbackControl.start();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (castMode) {
                    seekCast(progressValue);
                } else {
                    playbackControl.seekTo(progressValue);
                    if (wasPaused)
                        togglePlay();
                    seekHintText.setVisibility(GONE);
                    showControls(3000);
                    // Restarts the progress loop that the seeking flag halted.
                    handler.sendEmptyMessage(SHOW_PROGRESS);
                }
            }

        });
        progressBar.setMax(maxProgress);
        lockIcon = rootView.findViewById(R.id.lock_view);
        lockIcon.setOnClickListener(this);
        rateIndicatorText = rootView.findViewById(R.id.rate_text);
        rateIndicatorText.setOnClickListener(this);
        captureButton = rootView.findViewById(R.id.screen_shot_button);
        captureButton.setOnClickListener(this);
        seekHintText = rootView.findViewById(R.id.seek_hint_text);
        liveTimeText = rootView.findViewById(R.id.live_time_text);
        seekConfirmText = rootView.findViewById(R.id.live_confirm_text);
        seekConfirmText.setOnClickListener(this);
        seekConfirmIcon = rootView.findViewById(R.id.live_confirm_icon);
        seekConfirmIcon.setOnClickListener(this);
        gestureOverlay = rootView.findViewById(R.id.gesture_overlay);
        gestureIcon = rootView.findViewById(R.id.gesture_icon);
        gestureProgressIcon = rootView.findViewById(R.id.gesture_progress_icon);
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_dialog_enter);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_dialog_exit);
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        // controlsView is hidden only when the fade completes, so hideControls can start the fade
        // and return.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MediaController.this.controlsView.setVisibility(View.GONE);
            }

        });

        // Hosts other than the course page and live playback get a reduced bar. lockedForGuest
        // then stops enterLandscape and exitLandscape from showing those buttons again.
        if (courseController == null && !(activity instanceof LivePlaybackDetailsAty)) {
            nextButton.setVisibility(GONE);
            fullscreenButton.setVisibility(INVISIBLE);
            speedButton.setVisibility(GONE);
            captureButton.setVisibility(GONE);
            lockedForGuest = true;
        }
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Stream maximum used to scale volume swipes and clamp setVolume; enterProjection replaces
        // it with 100 and exitProjection reads it again.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new TouchGestureHelper(activity);
        gestureDetector.setCallback(gestureListener, true);
    }

    /**
     * Asks the cast session to stop. Only on success is the play state set to STOPED and the
     * extraInfo key that startCastPlayback set cleared; a failure is logged and the state left as
     * it was.
     */
    private void stopCast() {
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().stop(new com.melvinor.lib_screen.c.CastActionCallback() {
            @Override
            public void onSuccess() {
                com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.STOPED);
                MainApplication.extraInfo = "";
            }

            @Override
            public void onError(int statusCode, String responseBody) {
                LogUtils.error("hmy", String.format("Stop cast failed %s", responseBody));
            }
        });
    }

    /**
     * Ends the device session first, then requests a stop through stopCast.
     */
    private void disconnectCast() {
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().disconnect();
        stopCast();
    }

    private boolean lockedForGuest;

    /**
     * Turns a battery percentage into a ClipDrawable level from 0 to 10000 for a fill that starts
     * 2 dp into a 32.5 dp icon and spans up to 26.5 dp. Example at density 2: padding 4 px, fill
     * 53 px, icon 65 px; 50 percent gives 26 px, so (4 + 26) * 10000 / 65 = 4615.
     */
    private int toBatteryLevel(int batteryPercent) {
        int paddingLeft = dpToPx(activity, 2f);
        int iconWidth = dpToPx(activity, 26.5f);
        int styleWidth = dpToPx(activity, 32.5f);
        int iconSize = iconWidth * batteryPercent / 100;
        return (paddingLeft + iconSize) * 10000 / styleWidth;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 26.5 dp at density 1.5 is
     * 39.75, plus 0.5 gives 40.
     */
    private int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Last tapped group, reused by expandCheckedGroup; currentChapter is that group's model.
     */
    private int groupIndex;
    private CourseChapterRespModel currentChapter;

    /**
     * Simulates a tap on a group header so the same onGroupClick path runs as for a real tap. The
     * packed position becomes a flat list position, and subtracting the first visible position
     * gives the index among the list's child views. Any exception is printed and ignored, so the
     * panel still opens.
     */
    public void clickGroup(int groupIndex) {
        try {
            long longPosition = ExpandableListView.getPackedPositionForGroup(groupIndex);
            int flatPos = chapterList.getFlatListPosition(longPosition);
            int indexInView = flatPos - chapterList.getFirstVisiblePosition();
            View targetgGroupViewChildAt = chapterList.getChildAt(indexInView);
            long groupId = chapterList.getExpandableListAdapter().getGroupId(groupIndex);
            chapterList.performItemClick(targetgGroupViewChildAt, flatPos, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化章节列表，只在第一次时创建
     */
    private void showChapterList() {
        // Builds the adapter with the stored selection. With a single chapter, initChapterHeader
        // hides the group header. Then clickGroup taps the selected group so it expands just as a
        // user tap would.
        if (chapterAdapter != null) return;
        chapterAdapter = new CourseChapterAdapter(activity, chapters, chapterSections);
        chapterAdapter.setSelectedPosition(selectedGroupIndex, selectedChildIndex);
        chapterList.setAdapter(chapterAdapter);
        if (chapters.size() > 1) {
            chapterListShown = false;
        } else {
            initChapterHeader();
        }
        clickGroup(selectedGroupIndex);
    }

    /**
     * 只有一个分组的时候，隐藏分组头，只显示小节列表
     */
    private void initChapterHeader() {
        // A negative top margin of one header height pulls the list up. After the first layout, a
        // matching top padding and hiding the first child keep the lone group row out of view. The
        // listener removes itself, so this runs once.
        final View headerView = chapterAdapter.getGroupView(0, true, null, chapterList);
        headerView.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chapterList.getLayoutParams();
        layoutParams.topMargin = -headerView.getMeasuredHeight();
        chapterList.setLayoutParams(layoutParams);
        chapterList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chapterList.setPadding(0, headerView.getMeasuredHeight(), 0, 0);
                chapterList.getChildAt(0).setVisibility(View.GONE);
                chapterList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        chapterListShown = true;
    }

    /**
     * System picture-in-picture state, available from API 24; earlier versions report false.
     * Separate from the pipMode field, which tracks the in-view float mode.
     */
    private boolean isInPipMode() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            return activity.isInPictureInPictureMode();
        else
            return false;
    }

    /**
     * Float-play state toggled by the float button through setPipMode; onSingleTap and
     * dispatchKeyEvent behave differently while it is on.
     */
    private boolean pipMode;

    /**
     * Does nothing while paused or when the state already matches. Entering hides controls, swaps
     * the float icon and hides the button after 3 seconds; leaving shows controls for 3 seconds.
     * pipHideControls decides which button hideControls hides. The gesture callback is registered
     * again with its flag set to !enter.
     */
    private void setPipMode(boolean enter) { //小窗播放
        if (!playbackControl.isPlaying()) {
            return;
        }
        if (pipMode != enter) {
            if (enter) {//进入小窗
                pipHideControls = true;
                orientationButton.setVisibility(GONE);
                hideControls();
                floatPlayButton.setImageResource(R.mipmap.btn_float_close);
                //3s后隐藏小窗按钮
                floatPlayButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatPlayButton.setVisibility(View.GONE);
                    }
                }, 3000);
            } else {//退出小窗
                pipHideControls = false;
                orientationButton.setVisibility(View.VISIBLE);
                showControls(3000);
                floatPlayButton.setImageResource(R.mipmap.btn_float);
            }
            pipMode = enter;
            gestureDetector.setCallback(gestureListener, !enter);
        }
    }

    /**
     * Starts the current media on the cast device, marking TRANSITIONING until the callback
     * arrives. On success the extraInfo key is set from the host, to the course item id, the live
     * item id or the video URL, so onEventBus accepts events for this content. Failure resets the
     * state to STOPED.
     */
    private void startCastPlayback() {
        // Nothing happens when ClingServiceManagerFacade.getInstance().getCurrentMedia() returns null.
        if (com.melvinor.lib_screen.g.ClingServiceManagerFacade.getInstance().getCurrentMedia() == null) {
            return;
        }
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.TRANSITIONING);
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().playNew(com.melvinor.lib_screen.g.ClingServiceManagerFacade.getInstance().getCurrentMedia(), new com.melvinor.lib_screen.c.CastActionCallback() {
            @Override
            public void onSuccess() {
                com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PLAYING);
                com.melvinor.lib_screen.g.CastManagerFacade.getInstance().startReports();
                if (courseController != null) {
                    MainApplication.extraInfo = CourseDetailsFragmentAtyController.currentCourse.itemId;
                } else if (activity instanceof LivePlaybackDetailsAty) {
                    MainApplication.extraInfo = ((LivePlaybackDetailsAty) activity).courseItemId;
                } else if (activity instanceof LandscapePlayerAty) {
                    MainApplication.extraInfo = ((LandscapePlayerAty) activity).videoUrl;
                }
            }

            @Override
            public void onError(int statusCode, String responseBody) {
                com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.STOPED);
                LogUtils.error("hmy", String.format("New play cast remote content failed %s", responseBody));
            }
        });
        AppActionManager.recordEventStatistics(activity, null, "297");

    }

    /**
     * 通过手势滑动快进快退
     *
     * @param distanceX
     */
    private void seekByGesture(float distanceX) {
        if (playbackControl != null) {
            // Each unit of distanceX moves 500 ms. For example, position 60000 with distanceX 20
            // gives 70000, clamped to 0 through the duration. The real seek happens only in
            // onTouchUp.
            seekTarget = (int) (playbackControl.getCurrentPosition() + (distanceX * 500));

            if (seekTarget < 0) {
                seekTarget = 0;
            } else if (seekTarget > playbackControl.getDuration()) {
                seekTarget = playbackControl.getDuration();
            }
            // Example: a target of 70000 in a 200000 ms video gives progress 35.
            progressBar.setProgress((int) ((seekTarget * 1.0f) / (playbackControl.getDuration() * 1.0f) * 1.0f * 100));//设置进度条
            currentTimeText.setText(CommonUtils.formatDuration(seekTarget));
            showSeekHint(CommonUtils.formatDuration(seekTarget), 1000);
        }
    }

    /**
     * Pauses on the device; the state becomes PAUSED only after the device confirms, so
     * onCastButtonClick keeps seeing PLAYING until then.
     */
    private void pauseCast() {
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().pause(new com.melvinor.lib_screen.c.CastActionCallback() {
            @Override
            public void onSuccess() {
                com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PAUSED);
            }

            @Override
            public void onError(int statusCode, String responseBody) {
                LogUtils.error("hmy", String.format("Pause cast failed %s", responseBody));
            }
        });
        AppActionManager.recordEventStatistics(activity, null, "300");
    }

    /**
     * Reads the system brightness setting, which the platform stores as 0 to 255; returns 0 when
     * the setting is absent.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness =
                    Settings.System.getInt(
                            activity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Resumes on the device; the state becomes PLAYING only after success.
     */
    private void playCast() {
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().play(new com.melvinor.lib_screen.c.CastActionCallback() {
            @Override
            public void onSuccess() {
                com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PLAYING);
            }

            @Override
            public void onError(int statusCode, String responseBody) {
                LogUtils.error("hmy", String.format("Play cast failed %s", responseBody));
            }
        });
        AppActionManager.recordEventStatistics(activity, null, "301");
    }

    /**
     * Formats the value with the cast library's time formatter before sending. Success needs no
     * local work, since new positions come back through onEventBus.
     */
    private void seekCast(int millSeconds) {
        String position = com.melvinor.lib_screen.h.TimeUtil.formatMillis(millSeconds);
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().seek(position, new com.melvinor.lib_screen.c.CastActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int statusCode, String responseBody) {
                LogUtils.error("hmy", String.format("Seek cast failed %s", responseBody));
            }
        });
        AppActionManager.recordEventStatistics(activity, null, "302");
    }

    /**
     * ClipDrawable.setDrawable exists from API 23, so older devices keep the layout's fill image
     * and only the level changes.
     */
    private void setBatteryDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryDrawable.setDrawable(ContextCompat.getDrawable(activity, id));
        }
    }

    /**
     * Clamps to 0 through maxVolume, which is 100 in cast mode, and sends it to the device; a
     * failure is only logged.
     */
    private void setCastVolume(int volume) {
        volume = Math.min(Math.max(volume, 0), maxVolume);
        final int finalVolume = volume;
        com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setVolume(finalVolume, new com.melvinor.lib_screen.c.CastActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int statusCode, String responseBody) {
                LogUtils.error("hmy", String.format("Set cast volume failed %s", responseBody));
            }
        });
    }

    /**
     * Clamps to 0 through maxVolume, sets the music stream with no flags so no system panel shows,
     * and shows the level as a bar fraction: 8 of 15 fills about 53 percent.
     */
    private void setVolume(int volume) {
        volume = Math.min(Math.max(volume, 0), maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showOverlayIcon(R.mipmap.icon_gesture_volume, (float) volume / maxVolume);
    }

    /**
     * Replaces the seek hint with a gesture icon and a bar scaled by progress from 0 to 1; with a
     * 200 px bar, 0.4 gives 80 px. Resending message 5 keeps the overlay up while the gesture goes
     * on, and it hides one second after the last update.
     */
    private void showOverlayIcon(int resId, float progress) {
        seekHintText.setVisibility(GONE);
        gestureIcon.setImageResource(resId);
        if (overlayWidth == 0)
            overlayWidth = findViewById(R.id.gesture_bar).getLayoutParams().width;
        ViewGroup.LayoutParams lp = gestureProgressIcon.getLayoutParams();
        lp.width = Math.round(overlayWidth * progress);
        gestureProgressIcon.setLayoutParams(lp);
        gestureOverlay.setVisibility(View.VISIBLE);
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 1000);
    }

    /**
     * Seek-bar range; all progress math works in 100 steps.
     */
    private final int maxProgress = 100;

    public void setListener(CourseChapterListFragment.OnSectionSelectedListener listener) {
        chapterListener = listener;
    }

    /**
     * Stored only; the panel reads these when showChapterList first builds the adapter.
     */
    public void setChapterData(List<CourseChapterRespModel> chapters, Map<String, CourseSectionRespModel> chapterSections) {
        this.chapters = chapters;
        this.chapterSections = chapterSections;
    }

    public void setCheckedIndex(int sectionIndex, int subindex) {
        selectedGroupIndex = sectionIndex;
        selectedChildIndex = subindex;
    }

    /**
     * When true, togglePlay refuses to act while the network type is "unknown".
     */
    public void setIsOnlinePlay(boolean isOnlinePlay) {
        this.isOnlinePlay = isOnlinePlay;
    }

    public void setEnabledSeekBar(boolean isEnabled) {
        if (null != progressBar)
            progressBar.setEnabled(isEnabled);
    }

    public boolean getPortraitScreen() {
        return portrait;
    }

    public RelativeLayout getReStudyLayout() {
        return reStudyLayout;
    }

    private String courseImageUrl;
    private RelativeLayout miniContainer;
    private RelativeLayout miniCoverLayout;
    private ImageView coverImage;
    private ImageView playStateImage;

    public ImageButton getProjectionBtn() {
        return projectionButton;
    }


    public Button getTimingCloseBtn() {
        return timingButton;
    }

    public boolean getIsOnlinePlay() {
        return isOnlinePlay;
    }

    public void setStartPosition(int start) {
        startPosition = start;
    }

    public void setShouldStartVideo(boolean flag) {
        shouldStartVideo = flag;
    }

    public boolean getShouldStartVideo() {
        return shouldStartVideo;
    }

    /**
     * Pauses or starts with two guards: online play with no network shows a toast, and a
     * logged-out user is sent to login. Pausing clears shouldStartVideo so the next startPlayback
     * resumes, and setUserPaused tells the player whether the pause was the user's choice.
     */
    public void togglePlay() {

        if (isOnlinePlay && NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.network_is_disconnect), Toast.LENGTH_SHORT);
            return;
        }
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            AppActionManager.openLogin(activity);
            return;
        }
        if (null != playbackControl) {
            if (playbackControl.isPlaying()) {
                shouldStartVideo = false;
                playbackControl.setUserPaused(true);
                playbackControl.pause();
                AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_pause");
            } else {
                playbackControl.setUserPaused(false);
                startPlayback();
                AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_play");
            }
        }
    }

    /**
     * Steps the cast state: stopped starts the current media, paused resumes, playing pauses;
     * TRANSITIONING or any other state only shows a wait toast.
     */
    public void onCastButtonClick() {

        if (com.melvinor.lib_screen.g.CastManagerFacade.getInstance().getPlayState() == com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.STOPED)
            startCastPlayback();
        else if (com.melvinor.lib_screen.g.CastManagerFacade.getInstance().getPlayState() == com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PAUSED)
            playCast();
        else if (com.melvinor.lib_screen.g.CastManagerFacade.getInstance().getPlayState() == com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PLAYING)
            pauseCast();
        else
            Toast.makeText(activity, "正在连接设备，稍后操作", Toast.LENGTH_SHORT).show();
    }

    public void setOnTimingClickListener(MediaOptionWindow.TimingListener listener) {
        timingClickListener = listener;
    }

    private MediaOptionWindow.TimingListener timingClickListener;

    public void setOnShareClickListener(MediaOptionWindow.ShareListener listener) {
        shareClickListener = listener;
    }

    private MediaOptionWindow.ShareListener shareClickListener;

    public void setOnLineClickListener(MediaOptionWindow.LineSelectListener listener) {
        lineClickListener = listener;
    }

    private MediaOptionWindow.LineSelectListener lineClickListener;

    /**
     * 更新章节列表中选中的小节
     *
     * @param section
     * @param index
     */
    public void updateChapterData(int section, int index, String url) {
        // Does nothing until the chapter panel has first opened, since the adapter is built
        // lazily. The url and child index stored here back onChildClick's repeat check.
        if (chapterAdapter == null)
            return;
        chapterAdapter.setSelectedPosition(section, index);
        chapterAdapter.notifyDataSetChanged();
        playingChildIndex = index;
        currentUrl = url;
    }

    public void resetSeekBar() {
        if (null != progressBar)
            progressBar.setProgress(0);
    }

    private CourseDetailsFragmentAtyController courseController;

    /**
     * Applies the mobile-data rules on the course page before starting or resuming. The rules run
     * only off Wi-Fi while mobileDataAllowed is set; other hosts go straight to the start step.
     */
    public void startPlayback() {

        if (courseController != null && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && courseController.mobileDataAllowed) {
            // With the playVideoType setting off and caching on, a section whose download status
            // is not 400 shows the mobile-data prompt and stops here; otherwise autoPlayPending is
            // set and playback goes on.
            if (!SharedSettings.isFeatureEnabled(activity, "playVideoType") && MainApplication.enableVideoCache) {//本地缓存
                CourseSectionItemRespModel currentSection = courseController.currentSection;
                if (currentSection != null && currentSection.getDownloadStatus() != 400) {
                    courseController.showMobileDataDialog();
                    NoticePopup wifiPromptDialog = courseController.wifiPromptDialog;
                    if (null != wifiPromptDialog) {
                        wifiPromptDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                } else {
                    courseController.autoPlayPending = true;
                }
            } else {
                // With the setting on, mobileDataAllowed is cleared, so these rules are skipped on
                // later calls, and a data warning shows for sections whose status is not 400.
                courseController.mobileDataAllowed = false;
                if (courseController.currentSection != null && courseController.currentSection.getDownloadStatus() != 400)
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }
        // A fresh start goes through the course controller, then the landscape activity, and only
        // otherwise the player itself; after a user pause shouldStartVideo is false and the player
        // resumes instead.
        if (shouldStartVideo) {
            if (courseController != null)
                courseController.startPlayback();
            else if (activity instanceof LandscapePlayerAty)
                ((LandscapePlayerAty) activity).startPlayback();
            else
                playbackControl.start();
        } else {
            playbackControl.resume();
        }
    }

    /**
     * Callbacks the host player implements. This view never plays media itself; it calls these and
     * polls isPlaying, getCurrentPosition and getDuration.
     */
    public interface PlaybackControl {
        void share();

        void setUserPaused(boolean paused);

        void onScreenshot();

        void setSpeed(float speed);

        void playNext();

        void toggleOrientation();

        //全屏控制
        void onOrientationAction(boolean portrait, int viewId);

        long getCurrentPosition();

        long getDuration();

        void openTiming();

        void onProjectionClick();

        boolean isPlaying();

        void setProjectionMode(boolean enable);

        void pause();

        void resume();

        void seekTo(int msec);

        void start();
    }

    public void setControllerListener(PlaybackControl playbackControl) {
        this.playbackControl = playbackControl;
    }

    /**
     * Message code of the progress loop; codes 3 to 5 are written as bare numbers.
     */
    private static final int SHOW_PROGRESS = 0x02;

    /**
     * Hides the lock and rate buttons and swaps the fullscreen icon to its locked image.
     */
    public void showLockedState() {
        lockIcon.setVisibility(GONE);
        rateIndicatorText.setVisibility(GONE);

        fullscreenButton.setImageResource(R.mipmap.bottom_bar_landscape_locked);
        lockedState = true;
    }

    public void setVideoTitleTxt(String content) {
        titleText.setText(content);
    }

    public void setTotalTimeTxt(String totalTimeTxt) {
        totalTimeText.setText(totalTimeTxt);
    }

    /**
     * Writes the same label as setTotalTimeTxt; onEventBus uses it for cast totals.
     */
    public void setProjectionTotal(String totalTimeTxt) {
        totalTimeText.setText(totalTimeTxt);
    }

    /**
     * Switches to the landscape layout: taller top panel, wider rate panel, larger paddings, and
     * portrait-only buttons hidden. It registers the battery and minute-tick receivers that
     * exitLandscape unregisters, so calls should alternate with exitLandscape.
     */
    public void enterLandscape() {
        setTopPanelLayoutHeight(90);

        lockIcon.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        projectionButton.setVisibility(GONE);
        pipButton.setVisibility(GONE);
        clockText.setText(CommonUtils.currentTime());
        if (!lockedForGuest) {
            speedButton.setVisibility(VISIBLE);
            captureButton.setVisibility(VISIBLE);
        }
        if (miniMode)
            setMiniSize(166, 120, 40);
        coverImage.setBackgroundResource(R.mipmap.landscape_icon_verso);
        // When this check on "slideFloat" passes, floatShown is set so exitLandscape makes the
        // follow-up call with the same key.
        if (com.lzf.easyfloat.a_2.d("slideFloat")) {
            floatShown = true;
            com.lzf.easyfloat.a_2.c("slideFloat");
        }
        floatPlayButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = rightPanel.getLayoutParams();
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, activity.getResources().getDisplayMetrics());
        rightPanel.setLayoutParams(lp);
        portrait = false;
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
        llp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources().getDisplayMetrics());
        bottomPanel.setLayoutParams(llp);
        int p_t_b = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        int p_l_r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < rateTextViews.size(); i++) {
            rateTextViews.get(i).setPadding(p_l_r, p_t_b, p_l_r, p_t_b);
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The battery-changed broadcast is sticky, so the receiver gets the current level right
        // after registering.
        activity.registerReceiver(batteryReceiver, intentFilter);
        topBar.setVisibility(View.VISIBLE);

        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        // Minute-tick broadcasts reach only receivers registered in code; each one refreshes the
        // clock.
        activity.registerReceiver(timeReceiver, timeFilter);

        updateNetworkType();
    }

    /**
     * Labels the network only in landscape, where the top bar shows. The two known raw names get
     * readable labels and any other name shows as returned.
     */
    public void updateNetworkType() {
        if (networkText == null || portrait)
            return;
        String networkType = NetworkUtils.getNetworkType(activity);
        if (TextUtils.equals(networkType, "UNKNOWN"))
            networkType = "无网络";
        else if (TextUtils.equals(networkType, "WIFI"))
            networkType = "Wi-Fi";
        networkText.setText(networkType);
    }

    /**
     * Percent is level * 100 / scale, so 45 of 50 gives 90. Charging shows the highlight fill and
     * the plug icon, full shows the normal fill, and otherwise the fill turns red below 20
     * percent. The clip level follows the percent in every case.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int batteryPercent = level * 100 / scale;

                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    setBatteryDrawable(R.mipmap.icon_battery_highlight);
                    chargingIcon.setVisibility(VISIBLE);
                } else {
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        setBatteryDrawable(R.mipmap.icon_battery);
                        chargingIcon.setVisibility(GONE);
                    } else {
                        if (batteryPercent < 20) {
                            setBatteryDrawable(R.mipmap.icon_battery_red);
                        } else {
                            setBatteryDrawable(R.mipmap.icon_battery);
                        }
                        chargingIcon.setVisibility(GONE);
                    }
                }
                batteryDrawable.setLevel(toBatteryLevel(batteryPercent));
            }
        }
    };
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                clockText.setText(CommonUtils.currentTime());
            }
        }
    };

    /**
     * Reverses enterLandscape and also closes the timing and chapter panels.
     */
    public void exitLandscape() {
        setTopPanelLayoutHeight(50);

        lockIcon.setVisibility(VISIBLE);
        captureButton.setVisibility(GONE);
        floatPlayButton.setVisibility(GONE);
        speedButton.setVisibility(GONE);
        sharePanel.setVisibility(GONE);
        timingPanel.setVisibility(GONE);
        topBar.setVisibility(View.GONE);
        // In mini mode the portrait cover size is restored and the normal portrait buttons stay
        // hidden.
        if (miniMode)
            setMiniSize(93, 20, 20);
        else {
            if (!lockedForGuest && !castMode)
                nextButton.setVisibility(VISIBLE);
            projectionButton.setVisibility(VISIBLE);
            if (pipSupported)
                pipButton.setVisibility(VISIBLE);
        }
        coverImage.setBackgroundResource(R.mipmap.icon_verso);
        toggleTimingPanel(false);
        toggleChapterPanel(false);
        if (floatShown)
            com.lzf.easyfloat.a_2.e("slideFloat");
        ViewGroup.LayoutParams lp = rightPanel.getLayoutParams();
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, activity.getResources().getDisplayMetrics());
        rightPanel.setLayoutParams(lp);
        portrait = true;
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
        llp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, activity.getResources().getDisplayMetrics());
        bottomPanel.setLayoutParams(llp);
        int p_t_b = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        int p_l_r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < rateTextViews.size(); i++) {
            rateTextViews.get(i).setPadding(p_l_r, p_t_b, p_l_r, p_t_b);
        }
        // Android throws when unregistering a receiver that is not registered, as when this runs
        // without a prior enterLandscape; the catch keeps that from escaping.
        try {
            activity.unregisterReceiver(batteryReceiver);
            activity.unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves cast mode: reads the stream maximum again so swipes and keys scale locally, drops the
     * projection background, and brings back the play and rate controls, with portrait-only
     * buttons only in portrait.
     */
    public void exitProjection() {
        castMode = false;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        projectionPanel.setVisibility(GONE);
        rootView.setBackgroundResource(0);
        titleText.setVisibility(VISIBLE);
        if (portrait) {
            projectionButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
        }
        centerPlayButton.setVisibility(VISIBLE);
        rateIndicatorText.setVisibility(VISIBLE);
        if (!portrait)
            floatPlayButton.setVisibility(VISIBLE);
    }

    /**
     * Enters cast mode: shows the device name, hides local-only controls and sets maxVolume to 100
     * for cast volume. With castMode set, the progress loop stops rescheduling and showControls no
     * longer starts it.
     */
    public void enterProjection() {
        castMode = true;
        projectionPanel.setVisibility(VISIBLE);
        String deviceName = "";
        if (com.melvinor.lib_screen.g.DeviceManagerFacade.getInstance().getCurrentDevice() != null)
            deviceName = com.melvinor.lib_screen.g.DeviceManagerFacade.getInstance().getCurrentDevice().getDevice().getDetails().getFriendlyName();
        deviceNameText.setText(deviceName);
        rootView.setBackgroundResource(R.mipmap.bg_projection);
        titleText.setVisibility(GONE);
        projectionButton.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        centerPlayButton.setVisibility(View.GONE);
        rateIndicatorText.setVisibility(GONE);
        floatPlayButton.setVisibility(GONE);
        maxVolume = 100;
    }

    /**
     * The disconnected label doubles as a button: onClick compares device_name_text's text with
     * this reconnect string before calling playNext, so the two strings must stay equal.
     */
    private void setTopState(boolean disconnected) {
        if (disconnected) {
            projectionStatusText.setText("链接已中断");
            projectionStatusText.setCompoundDrawables(drawableDisconnect, null, null, null);
            projectionStatusText.setCompoundDrawablePadding(10);
            deviceNameText.setText("重新连接");
            deviceNameText.setBackgroundResource(R.mipmap.bg_projection_reconnect);
        } else {
            projectionStatusText.setText("投放中");
            projectionStatusText.setCompoundDrawables(null, null, null, null);
            projectionStatusText.setCompoundDrawablePadding(0);
            String deviceName = "";
            if (com.melvinor.lib_screen.g.DeviceManagerFacade.getInstance().getCurrentDevice() != null)
                deviceName = com.melvinor.lib_screen.g.DeviceManagerFacade.getInstance().getCurrentDevice().getDevice().getDetails().getFriendlyName();
            deviceNameText.setText(deviceName);
            deviceNameText.setBackgroundResource(0);
        }
    }

    private boolean lockedState;
    private View gestureOverlay;
    private ImageView gestureIcon;
    private ImageView gestureProgressIcon;

    /**
     * Updates the icons 100 ms later on a new Handler bound to the calling thread's looper, giving
     * the player time to change state after a call. In mini mode the cover spin follows the state.
     */
    public void refreshPlayState() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playbackControl != null) {
                    if (playbackControl.isPlaying()) {
                        centerPlayButton.setImageResource(R.mipmap.btn_play);
                        playStateImage.setImageResource(R.mipmap.audio_btn_pause);
                    } else {
                        if (centerPlayButton.getVisibility() == View.GONE && !miniMode)
                            centerPlayButton.setVisibility(View.VISIBLE);
                        centerPlayButton.setImageResource(R.mipmap.btn_pause);
                        playStateImage.setImageResource(R.mipmap.audio_btn_play);
                    }

                    setRotating(playbackControl.isPlaying());
                }
            }
        }, 100);
    }

    /**
     * Acts only in mini mode with the animator built; start runs the spin and pause freezes it.
     */
    public void setRotating(boolean rotate) {
        if (!miniMode || rotationAnimator == null)
            return;
        if (rotate) {
            rotationAnimator.start();
        } else {
            rotationAnimator.pause();
        }
    }

    /**
     * The hide timer is reset on every call and armed only in state "2" with a nonzero timeout, so
     * repeated calls extend it. Showing is skipped when already shown or in system PiP. The
     * optional flag hides the top panel instead of sliding it in. Any pending tick is removed
     * before one is sent, so one loop runs.
     */
    public void showControls(int timeout, boolean... hideTopPanel) {
        handler.removeMessages(3);
        if (TextUtils.equals(centerMediaState, "2") && timeout != 0)
            handler.sendEmptyMessageDelayed(3, timeout);
        if (controlsShown || isInPipMode())
            return;

        controlsView.setVisibility(View.VISIBLE);

        if (hideTopPanel != null && hideTopPanel.length != 0 && hideTopPanel[0])
            topPanel.setVisibility(View.GONE);
        else
            topPanel.startAnimation(slideInAnimation);
        bottomMaskView.startAnimation(fadeInAnimation);

        if (handler.hasMessages(SHOW_PROGRESS)) {
            handler.removeMessages(SHOW_PROGRESS);
        }
        if (!castMode)
            handler.sendEmptyMessage(SHOW_PROGRESS);
        controlsShown = true;
        setCenterMediaDisplayAndGone(true);
        if (portrait) {
            if (pipSupported && !miniMode)
                pipButton.setVisibility(VISIBLE);
        } else
            floatPlayButton.setVisibility(View.VISIBLE);
    }

    public void showReStudy() {
        if (null != reStudyLayout)
            reStudyLayout.setVisibility(VISIBLE);
    }

    public void hideReStudy() {
        if (null != reStudyLayout)
            reStudyLayout.setVisibility(GONE);
    }

    /**
     * Hides only while playing or casting, so a paused player keeps its controls. In landscape
     * outside float mode the float button hides; otherwise the PiP button hides.
     */
    public void hideControls() {
        if (controlsShown && (playbackControl.isPlaying() || castMode)) {
            if (topPanel.getVisibility() != View.GONE)
                topPanel.startAnimation(slideOutAnimation);
            bottomMaskView.startAnimation(fadeOutAnimation);
            controlsShown = false;
            setCenterMediaDisplayAndGone(false);
            if (!portrait && !pipHideControls)
                floatPlayButton.setVisibility(View.GONE);
            else
                pipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every touch goes to the gesture helper and is consumed so the rest of the gesture arrives
     * here; if the helper throws, the event gets the default handling.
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

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showControls(3000);
        return false;
    }

    /**
     * Volume keys change the stream by one step on key down, and both down and up are consumed so
     * the system does not change it too. In float mode other keys only show the controls. Headset,
     * play/pause and space toggle on the first press only. Stop pauses and shows controls for 6
     * seconds.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                volumeBase = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setVolume(volumeBase + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
            }
            return true;
        } else {
            if (pipMode) {
                showControls(3000);
                return true;
            }
            if ((event.getRepeatCount() == 0)
                    && ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE))) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    togglePlay();
                    showControls(3000);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (null != playbackControl) {
                    playbackControl.pause();
                    refreshPlayState();
                }
                showControls(6000);
                return true;
            } else
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Same icon mapping as refreshPlayState, applied at once with the given state.
     */
    public void setPlayStateBtnImg(boolean isPlaying) {
        if (centerPlayButton != null) {
            if (!isPlaying) {
                centerPlayButton.setImageResource(R.mipmap.btn_pause);
                playStateImage.setImageResource(R.mipmap.audio_btn_play);
            } else {
                centerPlayButton.setImageResource(R.mipmap.btn_play);
                playStateImage.setImageResource(R.mipmap.audio_btn_pause);
            }
        }
    }

    public void setFileName(String fileName) {
        titleText.setText(fileName);
        titleText.setVisibility(VISIBLE);
    }

    public void setDownloadRate(String downloadRate) {
        downloadRateText.setText(downloadRate);
        downloadRateText.setVisibility(VISIBLE);
    }

    public void setBatteryLevel(String batteryLevel) {
        batteryText.setText(batteryLevel);
        batteryText.setVisibility(View.VISIBLE);
    }

    /**
     * Cast and mini modes always hide the center button; otherwise its visibility follows display.
     */
    public void setCenterMediaDisplayAndGone(boolean display) {
        if (castMode || miniMode) {
            if (centerPlayButton.getVisibility() == View.VISIBLE) {
                centerPlayButton.setVisibility(View.GONE);
            }
        } else {
            if (display) {
                if (centerPlayButton.getVisibility() == View.GONE) {
                    centerPlayButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (centerPlayButton.getVisibility() == View.VISIBLE) {
                    centerPlayButton.setVisibility(View.GONE);
                }
            }
        }

    }

    public void setCenterMediaState(String state) {
        centerMediaState = state;
    }

    public void setCheckedChapterIds(List<String> checkedChapterIds) {
        this.checkedChapterIds = checkedChapterIds;
    }

    /**
     * Returning false for a group in checkedChapterIds lets the list toggle it itself. Other
     * groups go to the course page's chapter fragment when there is one, or are simply expanded;
     * returning true blocks the default toggle, so a tap never collapses them.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        groupIndex = groupPosition;
        currentChapter = (CourseChapterRespModel) chapterAdapter.getGroup(groupPosition);
        if (checkedChapterIds.contains(currentChapter.getItemId()))
            return false;
        if (null != courseController && null != courseController.chapterListFragment) {
            courseController.chapterListFragment.onGroupClick(parent, v, groupPosition, id);
            return true;
        }
        chapterList.expandGroup(groupIndex);
        return true;
    }

    public void expandCheckedGroup() {
        if (chapterPanelShown) {
            chapterList.expandGroup(groupIndex);
        }
    }

    /**
     * Rejects items with no video URL and ignores a tap on the item already playing, matched by
     * first URL and child position. Otherwise the section goes to the listener with true as its
     * last argument.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseSectionItemRespModel model = (CourseSectionItemRespModel) chapterAdapter.getChild(groupPosition, childPosition);
        if (model.getVideoUrlList() == null || model.getVideoUrlList().isEmpty()) {
            ToastUtils.showToast(activity, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
            return true;
        }
        if (TextUtils.equals(currentUrl, model.getVideoUrlList().get(0)) && playingChildIndex == childPosition) return true;
        if (null != chapterListener)
            chapterListener.onSectionSelected(model, groupPosition, childPosition, true);
        return true;
    }

    /**
     * Dispatches every clicked child by id and does nothing before a player is set. Cases that
     * break reach showControls(3000) at the end, keeping the bar up after a tap; cases that return
     * skip it.
     */
    @Override
    public void onClick(View v) {
        if (playbackControl == null)
            return;

        boolean isPlaying;
        switch (v.getId()) {
            case R.id.play_state_img:
            case R.id.btn_play_pause:
            case R.id.re_study_text:
                // The state is read before toggling: after a pause the bar stays for 6 seconds,
                // and after a start it falls through to the 3 second show.
                isPlaying = playbackControl.isPlaying();
                togglePlay();
                hideReStudy();
                if (isPlaying) {
                    showControls(6000);
                    return;
                }
                break;
            case R.id.stop_projection_btn:
                if (playbackControl != null)
                    playbackControl.setProjectionMode(false);
                restoreNormalMode();
                break;
            case R.id.lock_view:
                if (playbackControl != null)
                    playbackControl.onScreenshot();
                AppActionManager.recordEventStatistics(activity, null, "47");
                break;
            case R.id.title_right_favorite:
            case R.id.line_3_text:
                if (miniMode) {
                    ToastUtils.showToast(activity, "抱歉，当前模式暂不支持使用", Toast.LENGTH_LONG);
                    return;
                }
                if (playbackControl != null)
                    playbackControl.onProjectionClick();
                return;
            case R.id.lock_rl:
                if (courseController != null)
                    courseController.captureFeedback();
                break;
            case R.id.screen_shot_button:
                toggleChapterPanel(true);
                break;
            case R.id.projection_menu_button:
                Intent intent = new Intent(activity, ProjectionSearchAty.class);
                activity.startActivityForResult(intent, 889);
                AppActionManager.recordEventStatistics(activity, null, "299");
                break;
            case R.id.projection_disconnect_button:
                disconnectCast();
                exitProjection();
                AppActionManager.recordEventStatistics(activity, null, "298");
                break;
            case R.id.line_4_text:
            case R.id.line_5_text:
            case R.id.line_6_text:
                if (playbackControl != null)
                    playbackControl.onOrientationAction(portrait, v.getId());
                break;
            case R.id.projection_toggle_text:
                if (castMode) {
                    ToastUtils.showToast(activity, "抱歉，投屏模式下暂不支持使用", Toast.LENGTH_LONG);
                } else {
                    if (miniMode) {
                        if (playbackControl != null)
                            playbackControl.setProjectionMode(false);
                        restoreNormalMode();
                    } else {
                        if (playbackControl != null)
                            playbackControl.setProjectionMode(true);
                        enterMiniMode();
                    }
                    toggleTimingPanel(false);
                }
                break;
            case R.id.line_1_text:
            case R.id.projection_button:
                if (miniMode) {
                    ToastUtils.showToast(activity, "抱歉，当前模式暂不支持使用", Toast.LENGTH_LONG);
                    return;
                }
                if (playbackControl != null)
                    playbackControl.playNext();
                AppActionManager.recordEventStatistics(activity, null, "296");
                break;
            // Each rate button sets the speed, the indicator label and the highlight at its
            // position in rateTextViews, then slides the panel away.
            case R.id.rate_2_text:
                playbackControl.setSpeed(2f);
                rateIndicatorText.setText("2.0X");
                setRateIndex(0);
                toggleRatePanel(false);
                AppActionManager.recordEventStatistics(activity, null, "52");
                break;
            case R.id.rate_1_5_text:
                playbackControl.setSpeed(1.5f);
                rateIndicatorText.setText("1.5X");
                setRateIndex(1);
                toggleRatePanel(false);
                AppActionManager.recordEventStatistics(activity, null, "52");
                break;
            case R.id.rate_1_25_text:
                playbackControl.setSpeed(1.25f);
                rateIndicatorText.setText("1.25X");
                setRateIndex(2);
                toggleRatePanel(false);
                AppActionManager.recordEventStatistics(activity, null, "52");
                break;
            case R.id.rate_1_text:
                playbackControl.setSpeed(1f);
                rateIndicatorText.setText("倍速");
                setRateIndex(3);
                toggleRatePanel(false);
                AppActionManager.recordEventStatistics(activity, null, "52");
                break;
            case R.id.rate_0_75_text:
                playbackControl.setSpeed(.75f);
                rateIndicatorText.setText("0.75X");
                setRateIndex(4);
                toggleRatePanel(false);
                AppActionManager.recordEventStatistics(activity, null, "52");
                break;
            case R.id.rate_text:
                toggleRatePanel(true);
                AppActionManager.recordEventStatistics(activity, null, "51");
                break;
            case R.id.zoom_view:
            case R.id.orientation_button:
                if (playbackControl != null)
                    playbackControl.onOrientationAction(portrait, 0);
                break;
            case R.id.share_button:
                if (playbackControl != null)
                    playbackControl.share();
                AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_share");
                break;
            case R.id.next_button:
                if (playbackControl != null)
                    playbackControl.setProjectionMode(true);
                enterMiniMode();
                break;
            case R.id.float_play_btn:
                // Returns without showing controls, since entering float mode hides them.
                setPipMode(!pipMode);
                return;
            case R.id.speed_button:
                toggleSharePanel(true);
                break;
            case R.id.share_2_text:
                if (shareClickListener != null)
                    shareClickListener.onShare(share2Text.getText().toString());
                toggleSharePanel(false);
                break;
            case R.id.share_4_text:
                if (shareClickListener != null)
                    shareClickListener.onShare(share4Text.getText().toString());
                toggleSharePanel(false);
                break;
            case R.id.share_3_text:
                if (shareClickListener != null)
                    shareClickListener.onShare(share3Text.getText().toString());
                toggleSharePanel(false);
                break;
            case R.id.share_1_text: //分享
                if (shareClickListener != null)
                    shareClickListener.onShare(share1Text.getText().toString());
                toggleSharePanel(false);
                break;
            // Timing options pass their zero-based position to the listener and highlight it; in
            // cast mode setTimingIndex leaves the highlight and stored index unchanged.
            case R.id.timing_3_text:
                if (timingClickListener != null)
                    timingClickListener.onTimingSelect(2);
                setTimingIndex(2);
                break;
            case R.id.timing_4_text:
                if (timingClickListener != null)
                    timingClickListener.onTimingSelect(3);
                setTimingIndex(3);
                break;
            case R.id.start_timing_button: //计时
                // Portrait asks the host to open its timing view; landscape slides in the timing
                // panel.
                if (portrait) {
                    if (playbackControl != null)
                        playbackControl.openTiming();
                } else
                    toggleTimingPanel(true);
                break;
            case R.id.timing_1_text:
                if (timingClickListener != null)
                    timingClickListener.onTimingSelect(0);
                setTimingIndex(0);
                break;
            case R.id.timing_2_text:
                if (timingClickListener != null)
                    timingClickListener.onTimingSelect(1);
                setTimingIndex(1);
                break;
            case R.id.live_confirm_text:
                if (playbackControl != null)
                    playbackControl.seekTo(startPosition);
                break;
            case R.id.fullscreen_button://全屏按钮控制
                if (portrait) {
                    if (playbackControl != null)
                        playbackControl.toggleOrientation();
                } else
                    toggleTimingPanel(true);
                AppActionManager.recordEventStatistics(activity, null, "46");
                break;
            case R.id.device_name_text:
                // Acts only while setTopState has put the reconnect label on this view.
                if (TextUtils.equals(((TextView) v).getText().toString(), "重新连接")) {
                    if (playbackControl != null)
                        playbackControl.playNext();
                }
                break;
            default:
                break;
        }

        showControls(3000);

    }

    /**
     * Receives cast events on the main thread while registered. An event is kept only when
     * extraInfo matches what this host cast: the course item id, the live item id or the landscape
     * video URL. Positions update the bar and labels, state strings map onto CastManagerFacade
     * states, and volume is stored for the next cast swipe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(com.melvinor.lib_screen.e.PlaybackEvent event) {
        if (courseController == null || !TextUtils.equals(MainApplication.extraInfo, CourseDetailsFragmentAtyController.currentCourse.itemId)) {
            if (!(activity instanceof LivePlaybackDetailsAty)
                    || !TextUtils.equals(MainApplication.extraInfo, ((LivePlaybackDetailsAty) activity).courseItemId)) {
                if (!(activity instanceof LandscapePlayerAty)
                        || !TextUtils.equals(MainApplication.extraInfo, ((LandscapePlayerAty) activity).videoUrl)) {
                    return;
                }
            }
        }
        com.melvinor.lib_screen.d.PlaybackInfo stateInfo = event.getPlayback();
        if (stateInfo != null) {
            if (!TextUtils.isEmpty(stateInfo.getPosition())) {
                long position = com.melvinor.lib_screen.h.TimeUtil.parseSeconds(stateInfo.getPosition());
                // Cast positions are turned into numbers by TimeUtil.parseSeconds and multiplied by
                // 1000 before formatDuration. That treats them as seconds. Local playback stores
                // milliseconds from getDuration in the same field.
                long total = duration = com.melvinor.lib_screen.h.TimeUtil.parseSeconds(stateInfo.getDuration());
                // Example: position 30 of total 120 gives progress 25 and a label built from 30000
                // ms.
                progressBar.setProgress(Math.round(position * 100.0F / total));
                currentTimeText.setText(CommonUtils.formatDuration(position * 1000L));
                setProjectionTotal(CommonUtils.formatDuration(duration * 1000L));
            }
            if (!TextUtils.isEmpty(stateInfo.getState())) {
                if (stateInfo.getState().equals("TRANSITIONING")) {
                    com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.TRANSITIONING);
                    ToastUtils.showToast(activity, "TRANSITIONING", Toast.LENGTH_LONG);
                } else if (stateInfo.getState().equals("PLAYING")) {
                    com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PLAYING);
                    // A PLAYING report is what switches the controller into cast mode and enables
                    // the seek bar.
                    enterProjection();
                    setTopState(false);
                    setEnabledSeekBar(true);
                } else if (stateInfo.getState().equals("PAUSED_PLAYBACK")) {
                    com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.PAUSED);
                    LogUtils.error("hmy", "PAUSED_PLAYBACK");
                } else if (stateInfo.getState().equals("STOPPED")) {
                    com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.STOPED);
                    LogUtils.error("hmy", "STOPPED");
                    setTopState(true);
                } else if (stateInfo.getState().equals(com.melvinor.lib_screen.d.PlaybackInfo.STATE_COMPLETE)) {
                    com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.COMPLETE);
                    LogUtils.error("hmy", "COMPLETE");
                    // Completion resets the bar and lets the course page move on through
                    // onCastComplete.
                    resetSeekBar();
                    if (courseController != null)
                        courseController.onCastComplete();
                } else {
                    // Any state string not matched above is handled the same as STOPPED.
                    com.melvinor.lib_screen.g.CastManagerFacade.getInstance().setPlayState(com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.STOPED);
                    LogUtils.error("hmy", "STOPPED");
                    setTopState(true);
                }
            }
        }
        com.melvinor.lib_screen.d.VolumeInfo volumeInfo = event.getVolume();
        // castVolume is kept only while the session is not stopped; onScrollStart turns it into
        // volumeBase at the next swipe.
        if (volumeInfo != null && com.melvinor.lib_screen.g.CastManagerFacade.getInstance().getPlayState() != com.melvinor.lib_screen.g.CastManagerFacade.PlayStates.STOPED) {
            castVolume = volumeInfo.getVolume();
        }
    }

    /**
     * Highlights the entry at index and whitens the rest; an index outside the list whitens all.
     */
    private void setRateIndex(int index) {
        for (int i = 0; i < rateTextViews.size(); i++) {
            TextView tv = rateTextViews.get(i);
            if (i == index)
                tv.setTextColor(Color.parseColor("#FFB62D"));
            else
                tv.setTextColor(Color.WHITE);
        }
    }

    private void setLineIndex(int index) {
        if (lineTextViews == null || lineTextViews.isEmpty())
            return;
        for (int i = 0; i < lineTextViews.size(); i++) {
            TextView tv = lineTextViews.get(i);
            if (i == index)
                tv.setTextColor(Color.parseColor("#FFB62D"));
            else
                tv.setTextColor(Color.WHITE);
        }
    }

    /**
     * Stores the index and updates colors unless casting, so a selection made in cast mode is
     * neither stored nor shown.
     */
    private void setTimingIndex(int index) {
        if (timingTextViews == null || timingTextViews.isEmpty() || castMode)
            return;
        timingIndex = index;
        for (int i = 0; i < timingTextViews.size(); i++) {
            TextView tv = timingTextViews.get(i);
            if (i == index)
                tv.setTextColor(Color.parseColor("#FFB62D"));
            else
                tv.setTextColor(Color.WHITE);
        }
    }

    public void setCurTimingIndex(int i) {
        timingIndex = i;
    }

    /**
     * Writes countdown text into the selected option, only when the timing panel is open and the
     * option is 2 or 3.
     */
    public void setLandTimingStr(String timingStr) {
        if (!timingPanelShown)
            return;
        switch (timingIndex) {
            case 2:
                timing3Text.setText(timingStr);
                break;
            case 3:
                timing4Text.setText(timingStr);
                break;
        }
    }

    /**
     * Gives the top panel and top layout the same height in dp: 90 in landscape and 50 in
     * portrait.
     */
    private void setTopPanelLayoutHeight(float height) {
        int topPanelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics());
        //顶部提示布局高度
        ViewGroup.LayoutParams lp = topPanel.getLayoutParams();
        lp.height = topPanelHeight;
        topPanel.setLayoutParams(lp);
        lp = topLayout.getLayoutParams();
        lp.height = topPanelHeight;
        topLayout.setLayoutParams(lp);
    }

    /**
     * Sizes the square mini cover, its left margin and the image padding, all in dp; portrait uses
     * 93, 20, 20 and landscape 166, 120, 40.
     */
    public void setMiniSize(int coverSize, int coverMargin, int coverPadding) {
        if (miniCoverLayout == null)
            return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) miniCoverLayout.getLayoutParams();
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, coverSize, activity.getResources().getDisplayMetrics());
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, coverSize, activity.getResources().getDisplayMetrics());
        lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, coverMargin, activity.getResources().getDisplayMetrics());
        miniCoverLayout.setLayoutParams(lp);
        coverPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, coverPadding, activity.getResources().getDisplayMetrics());
        coverImage.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
    }

    /**
     * Shows the cover-only layout on a dark background, sized for the current orientation, and
     * spins the cover if playing. It calls playbackControl without a check, so a player must be
     * set. The cover loads courseImageUrl as a circle and falls back to a locally resolved image
     * on error, so setCourseImageUrl should run first.
     */
    public void enterMiniMode() {
        miniMode = true;
        projectionButton.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        pipButton.setVisibility(GONE);
        centerPlayButton.setVisibility(View.GONE);
        rootView.setBackgroundColor(Color.parseColor("#312F45"));
        miniContainer.setVisibility(VISIBLE);
        if (portrait)
            setMiniSize(93, 20, 20);
        else
            setMiniSize(166, 120, 40);
        projectionToggleText.setCompoundDrawables(null, drawableBack, null, null);
        setRotating(playbackControl.isPlaying());
        Glide.with(activity).load(courseImageUrl)
                .apply(HomePageAty.circleAvatarOptions)
                .error(Glide.with(activity).load(RecommendUiUtils.resolveLocalImageUrl(activity, courseImageUrl)))
                .into(coverImage);
    }

    /**
     * Hides the mini layout, restores the center button and, in portrait, the top buttons, and
     * gives the toggle label its speed icon again.
     */
    public void restoreNormalMode() {
        miniMode = false;
        if (portrait) {
            projectionButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            pipButton.setVisibility(VISIBLE);
        }
        centerPlayButton.setVisibility(View.VISIBLE);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        miniContainer.setVisibility(GONE);
        projectionToggleText.setCompoundDrawables(null, drawableSpeed, null, null);
    }

    /**
     * Rebuilds the line labels only when the count changes, so a count equal to the stored one,
     * including 0 at first, does nothing. Each label reports its zero-based index to
     * lineClickListener and highlights itself; labels after the first get 30 px of left padding.
     */
    public void setLineData(int lineNum) {
        if (lineNum == lineCount)
            return;
        lineContainer.removeAllViews();
        lineTextViews.clear();
        for (int i = 0; i < lineNum; i++) {
            TextView textView = new TextView(activity);
            textView.setTextColor(Color.WHITE);
            if (i != 0)
                textView.setPadding(30, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            textView.setGravity(Gravity.CENTER);
            textView.setText("指定线路-" + (i + 1));
            final int lineIndex = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lineClickListener != null)
                        lineClickListener.onLineSelect(lineIndex);
                    setLineIndex(lineIndex);
                }
            });
            lineContainer.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineTextViews.add(textView);
        }
        lineCount = lineNum;
    }

    public void setCurIndex(int index) {
        this.curIndex = index;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    /**
     * Slides the panel in from beyond the right edge, or back out, over 300 ms. Showing always
     * animates, even when already shown; hiding returns when not shown. The view stays VISIBLE
     * when hidden and is only moved off screen. Example: screen 1080 and panel 400 px slide from
     * 1480 to 0.
     */
    public void toggleTimingPanel(boolean show) {
        if (show) {
            timingPanel.setVisibility(VISIBLE);
            timingPanel.setClickable(true);
            setLineIndex(curIndex);
            setTimingIndex(timingIndex);
        } else {
            if (!timingPanelShown)
                return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(timingPanel, "translationX",
                show ? ScreenUtils.getScreenWidth(activity) + timingPanel.getMeasuredWidth() : 0,
                show ? 0 : ScreenUtils.getScreenWidth(activity) + timingPanel.getMeasuredWidth());
        animator.setDuration(300);
        animator.start();
        timingPanelShown = show;
    }

    /**
     * Same slide as the timing panel. Without chapter data both show and hide do nothing, and
     * showing builds the list on first use.
     */
    public void toggleChapterPanel(boolean show) {
        if (chapters == null || chapters.isEmpty() || chapterSections == null || chapterSections.isEmpty())
            return;
        if (show) {
            showChapterList();
            chapterPanel.setVisibility(VISIBLE);
            chapterPanel.setClickable(true);
        } else if (!chapterPanelShown) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(chapterPanel, "translationX",
                show ? ScreenUtils.getScreenWidth(activity) + chapterPanel.getMeasuredWidth() : 0,
                show ? 0 : ScreenUtils.getScreenWidth(activity) + chapterPanel.getMeasuredWidth());
        animator.setDuration(300);
        animator.start();
        chapterPanelShown = show;
    }

    /**
     * Sets the first rate option's top margin to 10 dp in portrait and 20 dp in landscape before
     * sliding in.
     */
    public void toggleRatePanel(boolean show) {
        if (show) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rate2Text.getLayoutParams();
            if (portrait)
                lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
            else
                lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
            rate2Text.setLayoutParams(lp);
            rightPanel.setVisibility(VISIBLE);
            rightPanel.setClickable(true);
        } else if (!ratePanelShown) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(rightPanel, "translationX",
                show ? ScreenUtils.getScreenWidth(activity) + rightPanel.getMeasuredWidth() : 0,
                show ? 0 : ScreenUtils.getScreenWidth(activity) + rightPanel.getMeasuredWidth());
        animator.setDuration(300);
        animator.start();
        ratePanelShown = show;
    }

    public void toggleSharePanel(boolean show) {
        if (show) {
            sharePanel.setVisibility(VISIBLE);
            sharePanel.setClickable(true);
        } else if (!sharePanelShown) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(sharePanel, "translationX",
                show ? ScreenUtils.getScreenWidth(activity) + sharePanel.getMeasuredWidth() : 0,
                show ? 0 : ScreenUtils.getScreenWidth(activity) + sharePanel.getMeasuredWidth());
        animator.setDuration(300);
        animator.start();
        sharePanelShown = show;
    }

    public boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

    /**
     * Skipped while in system PiP. The EventBus registration made here is undone in dismiss, so
     * cast events reach onEventBus only between the two; exceptions from either step are printed.
     */
    public void showAtLocation(View parent, int x, int y, int width, int height) {
        try {
            if (isInPipMode())
                return;
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // Gravity 0 places the popup at x, y from the top-left of the window.
            popupWindow.showAtLocation(parent, 0x0, x, y);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds flags for the root: the layout always extends under the system bars. When hiding, API
     * 19 and up add hidden navigation, full screen and immersive mode, API 16 to 18 add full
     * screen only, and older versions use low profile or nothing.
     */
    @TargetApi(19)
    private void setSystemUiVisibility(boolean show) {
        int sdkVersion = SystemUtils.getSdkVersion();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (sdkVersion >= 19) {
            if (!show) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        } else if (sdkVersion >= 16) {
            if (!show) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
        } else {
            flags = sdkVersion >= 14 && !show ? View.SYSTEM_UI_FLAG_LOW_PROFILE : 0;
        }
        rootView.setSystemUiVisibility(flags);
    }
}
