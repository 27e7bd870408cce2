/*
 * A touch overlay that sits over a video surface and drives playback through a PlayerControl
 * callback supplied with setControllerListener. Taps, horizontal drags, the seek bar, hardware
 * keys and button clicks are all turned into calls on that callback, and the overlay updates its
 * own time labels, seek bar and icons to match. A private Handler runs one-second loops for the
 * clock and the playback position, plus delayed messages that auto-hide the panels, seek hint and
 * gesture overlay. The playback loop also counts seconds of active playback and reports study
 * milestones. Starting playback may go through a course controller first, which can stop it to ask
 * about mobile data.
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

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.ViewTouchHelper;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import app.core.net.NetworkUtils;
import app.system.SystemUtils;

import java.lang.ref.WeakReference;

public class GoodsMediaController extends FrameLayout implements View.OnClickListener {
   /**
    * The seek bar's maximum, so its progress is a percentage of durationMs: 0 is the start and 100
    * is the end.
    */
   private final int maxProgress = 100;
   private Activity activity;
   private View panelContainer;
   /**
    * True between showControls and hideControls; single taps, the play-time loop and both show and
    * hide read it to decide what to do.
    */
   public boolean controlsVisible;
   private ImageButton switchButton;
   public ImageButton volumeButton;
   public ImageButton orientationButton;
   public ImageButton shareButton;
   public ImageButton centerPlayButton;
   private View topBar;
   private View bottomBar;
   private TextView titleText;
   private TextView downloadRateText;
   private TextView clockText;
   private TextView batteryText;
   private TextView infoText;
   private LinearLayout fullScreenLayout;
   private TextView currentTimeText;
   private TextView totalTimeText;
   private SeekBar playSeekBar;
   private Animation topBarShowAnimation;
   private Animation topBarHideAnimation;
   private Animation bottomBarShowAnimation;
   private Animation bottomBarHideAnimation;
   private ImageView landscapeLogoView;
   /**
    * Receives every playback command; many paths check it for null, so until setControllerListener
    * runs most input does nothing.
    */
   private PlayerControl playerControl;
   private TextView seekHintText;
   private View seekOverlay;
   private ImageView seekOverlayIcon;
   private LinearLayout backLayout;
   private int overlayBarFullWidth;
   private boolean seeking;
   private View rootView;
   private LinearLayout lastPlayedLayout;
   private TextView lastPlayedText;
   private LinearLayout reStudyLayout;
   private TextView replayButton;
   private ImageView seekOverlayBar;
   private ImageView closeResumeButton;
   private TextView resumeButton;
   /**
    * Refreshed from the player on every play-time tick; the seek bar listener multiplies it by the
    * bar's percentage, so it stays 0 until the first tick.
    */
   private long durationMs;
   /**
    * Position in milliseconds shown in the last-played banner and used as the seek target by the
    * resume button.
    */
   private int startPosition;
   private CountDownTimer lastPlayedTimer;
   private boolean lastPlayedShown;
   private boolean logoHidden;

   /**
    * Passed as-is to PlayerControl.setOrientation; setLandscapeTopPanelLayout sets it to false and
    * showLogo sets it back to true.
    */
   private boolean portraitMode = true;
   /**
    * Only the value "2" lets showControls schedule an auto-hide and lets a single tap hide visible
    * controls.
    */
   private String centerMediaState;
   private CourseDetailsFragmentAtyController courseController;
   private boolean onlinePlay;
   /**
    * When true, startPlayback does a fresh start (through the course controller if there is one);
    * a user pause sets it to false, so the next play resumes instead.
    */
   private boolean shouldStartVideo = true;

   /**
    * Target of a horizontal drag in milliseconds; it is applied with a single seekTo when the
    * finger lifts, not while the drag is in progress.
    */
   private long pendingSeekPosition = 0;
   private boolean muted;

   private PopupWindow popupWindow;
   private AudioManager audioManager;
   private TouchGestureHelper gestureHelper;
   private int maxVolume;
   private int currentVolume;
   private float originalBrightness;

   /**
    * Created with the field initialisers, so it exists before initViews runs and for the whole
    * life of the view.
    */
   private GoodsMediaController.UiHandler uiHandler = new GoodsMediaController.UiHandler(this);

   /**
    * Maps gestures from TouchGestureHelper onto playback; the edge-scroll, double-tap and
    * long-press callbacks do nothing here.
    */
   private TouchGestureHelper.GestureCallback gestureListener = new TouchGestureHelper.GestureCallback() {
      // Set only by a horizontal drag, so onTouchUp seeks after a drag but not after a tap or a
      // vertical move.
      private boolean scrolledHorizontally;

      @Override
      public void onScrollStart() {
         // Takes a snapshot of volume and brightness when a scroll starts, so later changes have a
         // starting value.
         currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         originalBrightness = activity.getWindow().getAttributes().screenBrightness;
         currentVolume = Math.max(currentVolume, 0);

         // A window brightness below zero (such as -1, meaning no override) is raised to 0.01 so
         // the snapshot is a usable level.
         originalBrightness = Math.max(originalBrightness, 0.01f);
      }

      @Override
      public void onRightEdgeScroll(float progressRatio) {
      }

      @Override
      public void onHorizontalScroll(float progressRatio) {
         // Marks the gesture so onTouchUp knows it must apply pendingSeekPosition.
         scrolledHorizontally = true;
         seekByGesture(progressRatio);
      }

      @Override
      public void onTouchUp() {
         // Seeks once with the last computed target and then clears both the flag and the target,
         // so a later tap does not seek again.
         if (playerControl != null && scrolledHorizontally) {
            playerControl.seekTo((int) pendingSeekPosition);
            scrolledHorizontally = false;
            pendingSeekPosition = 0;
         }
         // The overlay is hidden on every touch-up, whether or not a seek took place.
         seekOverlay.setVisibility(View.GONE);
      }

      @Override
      public void onDoubleTap() {
      }

      @Override
      public void onLeftEdgeScroll(float progressRatio) {
      }

      @Override
      public void onSingleTap() {
         // Visible controls are hidden only in state "2", and not while a player exists and is
         // paused; this keeps the play button on screen during a pause.
         if (controlsVisible) {
            if (TextUtils.equals(centerMediaState, "2")) {
               if (null != playerControl && !playerControl.isPlaying()) {
                  return;
               }
               hideControls();
            }
         } else {
            // Hidden controls come back with a 3 s auto-hide while playing, or with 0 (no
            // auto-hide) while paused; showControls only honours the timeout in state "2".
            if (playerControl != null) {
               if (playerControl.isPlaying()) {
                  showControls(3000);
               } else {
                  showControls(0);
               }
            }
         }

      }

      @Override
      public void onLongPress2() {
      }
   };

   public boolean getIsOnlinePlay() {
      return onlinePlay;
   }

   public LinearLayout getReStudyLayout() {
      return reStudyLayout;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      try {
         // While video plays, the parent may not intercept, so drags on the video are not taken by
         // a scrolling parent; lifting the finger or pausing gives interception back.
         if (event.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
         } else {
            if (playerControl.isPlaying()) {
               getParent().requestDisallowInterceptTouchEvent(true);
            } else {
               getParent().requestDisallowInterceptTouchEvent(false);
            }
         }
         // Every event is passed on and then consumed, so the gesture helper sees the whole stream
         // from down to up.
         gestureHelper.handleTouch(event);
         return true;
      } catch (Exception e) {
         // Reached when there is no player yet (isPlaying on null throws) or no parent; the event
         // then falls back to the default FrameLayout handling.
         return super.onTouchEvent(event);
      }
   }

   @Override
   public boolean onTrackballEvent(MotionEvent event) {
      // Returns false, so a trackball event only shows the controls for 3 s and is not consumed.
      showControls(3000);
      return false;
   }

   public GoodsMediaController(Context context, AttributeSet attrs) {
      super(context, attrs);

      initViews(context);
   }

   private void initViews(Context context) {
      // The cast means this view can only be inflated with an Activity context; the Activity also
      // supplies the window for brightness and the dialogs.
      activity = (Activity) context;
      // A 10 s, one-tick-per-second timer whose only job is to hide the last-played banner when it
      // ends; setLastPlayedVisible restarts it each time the banner is shown.
      lastPlayedTimer = new CountDownTimer(10 * 1000, 1000) {

         @Override
         public void onTick(long progress) {
         }

         @Override
         public void onFinish() {
            setLastPlayedVisible(false);
            lastPlayedTimer.cancel();
         }
      };

      LayoutInflater inflater = LayoutInflater.from(activity);
      // Inflating with this view as the root attaches the layout directly, so rootView and this
      // view share the same children.
      rootView = inflater.inflate(R.layout.controller_circumgyrate_play, this);

      panelContainer = rootView.findViewById(R.id.llyt_panel_container);
      topBar = rootView.findViewById(R.id.rlyt_top_panel);
      volumeButton = (ImageButton) rootView.findViewById(R.id.vol);
      volumeButton.setOnClickListener(this);
      centerPlayButton = (ImageButton) rootView.findViewById(R.id.btn_center);
      centerPlayButton.setOnClickListener(this);
      orientationButton = (ImageButton) rootView.findViewById(R.id.orientation_btn);
      orientationButton.setOnClickListener(this);
      shareButton = (ImageButton) rootView.findViewById(R.id.share_btn);
      shareButton.setOnClickListener(this);

      ViewTouchHelper.expandTouchArea(topBar, volumeButton, new RectF(1f, 1f, 1.2f, 1.2f));
      titleText = (TextView) rootView.findViewById(R.id.video_title_tv);
      titleText.requestFocus();
      titleText.requestFocusFromTouch();
      downloadRateText = (TextView) rootView.findViewById(R.id.download_rate);
      clockText = (TextView) rootView.findViewById(R.id.clock);
      batteryText = (TextView) rootView.findViewById(R.id.battery);
      infoText = (TextView) rootView.findViewById(R.id.info);

      fullScreenLayout = (LinearLayout) rootView.findViewById(R.id.full_screen_layout);
      fullScreenLayout.setOnClickListener(this);
      lastPlayedLayout = (LinearLayout) rootView.findViewById(R.id.last_played_layout);

      bottomBar = rootView.findViewById(R.id.rlyt_bottom_panel);
      backLayout = (LinearLayout) rootView.findViewById(R.id.back_layout);
      backLayout.setOnClickListener(this);
      reStudyLayout = (LinearLayout) rootView.findViewById(R.id.re_study_layout);
      replayButton = (TextView) rootView.findViewById(R.id.replay_button);
      replayButton.setOnClickListener(this);
      currentTimeText = (TextView) rootView.findViewById(R.id.current_gt);
      totalTimeText = (TextView) rootView.findViewById(R.id.total_gt);
      playSeekBar = (SeekBar) rootView.findViewById(R.id.poi_seekbar);

      // Dragging the bar only updates the labels and a hint; the player seeks once, when the
      // finger is lifted.
      playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         // Target in milliseconds; it starts at the current position, so a touch with no movement
         // seeks back to where playback already was.
         private int seekTarget;

         // Records that touching the bar started a paused player, so releasing the bar pauses it
         // again.
         private boolean startedPlayback;

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made by code (the play-time loop, gestures) are ignored; only user drags
            // move the target. Example: with durationMs 200000 and progress 25, the target is
            // 50000 ms.
            if (fromUser && playerControl != null) {
               float percent = progress / 100f;
               seekTarget = (int) (durationMs * percent);
               String timeText = CommonUtils.formatDuration(Math.round(durationMs * percent));
               currentTimeText.setText(timeText);
               showSeekHint(timeText, 1000);
            }
         }

         public void onStartTrackingTouch(SeekBar bar) {
            if (playerControl != null) {
               seeking = true;
               // Setting seeking before anything else also stops the play-time loop from
               // overwriting the bar while it is held.
               seekTarget = (int) playerControl.getCurrentPosition();
               // Cancels the pending tick; onStopTrackingTouch posts a new one, because the loop
               // does not reschedule itself while seeking is true.
               uiHandler.removeMessages(UiHandler.MSG_UPDATE_PLAY_TIME);
               showControls(6000);
               // A paused player is started so the seek gives visible feedback during the drag.
               startedPlayback = !playerControl.isPlaying();
               if (startedPlayback) {
                  playerControl.start();
               }
            }
         }

         public void onStopTrackingTouch(SeekBar bar) {
            seeking = false;
            // Applies the single seek for this drag, using the target from the last user change or
            // the position captured at touch start.
            playerControl.seekTo(seekTarget);
            // Goes through togglePlayPause, which pauses the player if it is playing, so the
            // paused state from before the touch comes back.
            if (startedPlayback) {
               togglePlayPause();
            }
            seekHintText.setVisibility(View.GONE);
            showControls(3000);
            // Restarts the tick loop that onStartTrackingTouch cancelled; without this the time
            // labels would stay frozen after a drag.
            uiHandler.sendEmptyMessage(UiHandler.MSG_UPDATE_PLAY_TIME); // 继续更新播放进度
         }
      });
      // Bar values are percentages, so onProgressChanged divides by 100 to get a fraction.
      playSeekBar.setMax(maxProgress);

      switchButton = (ImageButton) rootView.findViewById(R.id.switch_btn);
      switchButton.setOnClickListener(this);
      landscapeLogoView = (ImageView) rootView.findViewById(R.id.home_logo);
      seekHintText = (TextView) rootView.findViewById(R.id.seek_hint);
      lastPlayedText = (TextView) rootView.findViewById(R.id.last_played_text);
      resumeButton = (TextView) rootView.findViewById(R.id.resume_button);
      resumeButton.setOnClickListener(this);
      closeResumeButton = (ImageView) rootView.findViewById(R.id.close_resume_button);
      closeResumeButton.setOnClickListener(this);
      seekOverlay = rootView.findViewById(R.id.overlay_gestureOver);
      seekOverlayIcon = (ImageView) rootView.findViewById(R.id.controller_float_icon);
      seekOverlayBar = (ImageView) rootView.findViewById(R.id.overlay_progress);
      topBarShowAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_panel_show);
      topBarHideAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_panel_hide);
      bottomBarShowAnimation = AnimationUtils.loadAnimation(activity, R.anim.buttom_panel_show);
      bottomBarHideAnimation = AnimationUtils.loadAnimation(activity, R.anim.buttom_panel_hide);

      // 动画监听
      bottomBarHideAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation arg0) {
         }

         @Override
         public void onAnimationRepeat(Animation arg0) {
         }

         @Override
         public void onAnimationEnd(Animation arg0) {
            // Hiding the whole container waits for the bottom panel's hide animation to finish;
            // otherwise the slide-out would not be visible. The top bar's hide animation has no
            // listener and relies on this one.
            panelContainer.setVisibility(View.GONE);
         }
      });

      audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      // The upper bound that setVolume clamps to and divides by to get the overlay fraction.
      maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

      gestureHelper = new TouchGestureHelper(activity);
      // Gestures start enabled; setMuted later sets this flag to the opposite of the mute state.
      gestureHelper.setCallback(gestureListener, true);
   }

   private void setMuted(boolean isMuted) {
      // Acts only when the state really changes, so repeated calls don't flash the hint or swap
      // the icon again.
      if (muted != isMuted) {
         if (isMuted) {
            // While muted the seek bar is disabled and dispatchKeyEvent takes every non-volume key
            // just to show the controls.
            playSeekBar.setEnabled(false);
            volumeButton.setImageResource(R.drawable.mute_btn_selector);
            showSeekHint(activity.getString(R.string.muted_hint), 1000);
         } else {
            playSeekBar.setEnabled(true);
            volumeButton.setImageResource(R.drawable.voice_btn_selector);
            showSeekHint(activity.getString(R.string.unmuted_hint), 1000);
         }

         muted = isMuted;
         // Gesture handling is tied to mute state: the flag is true while unmuted and false while
         // muted.
         gestureHelper.setCallback(gestureListener, !isMuted);
      }
   }

   /**
    * Static with a weak reference, so delayed messages in the queue never keep a detached
    * controller in memory.
    */
   private static class UiHandler extends Handler {

      private static final int MSG_UPDATE_CLOCK = 1;
      private static final int MSG_UPDATE_PLAY_TIME = 2;
      private static final int MSG_HIDE_CONTROLS = 3;
      private static final int MSG_HIDE_SEEK_HINT = 4;
      private static final int MSG_HIDE_OVERLAY = 5;
      /**
       * Once the controller has been garbage-collected, the handler drops every message without
       * rescheduling, which ends both loops.
       */
      private WeakReference<GoodsMediaController> controllerRef;

      public UiHandler(GoodsMediaController controller) {
         controllerRef = new WeakReference<GoodsMediaController>(controller);
      }

      @Override
      public void handleMessage(Message msg) {
         GoodsMediaController controller = controllerRef.get();
         if (controller == null) {
            return;
         }

         switch (msg.what) {
            case MSG_UPDATE_CLOCK:
               controller.clockText.setText(CommonUtils.currentTime());
               // The clock reschedules itself every second until hideControls or dismissPopup
               // removes its message.
               sendEmptyMessageDelayed(MSG_UPDATE_CLOCK, 1000);
               break;
            case MSG_UPDATE_PLAY_TIME:
               // With no player, or while the seek bar is held, nothing is posted again, so the
               // loop stops until showControls or onStopTrackingTouch restarts it.
               if (controller.playerControl != null && !controller.seeking) {

                  if (controller.playerControl.isPlaying()) {
                     // The counter goes up by one per tick only while playing, so it roughly
                     // counts seconds played. Each upload fires once, when the count equals
                     // exactly 60, 180, 600 or 1800, and the second argument is that count in
                     // minutes (for example 600 gives "10").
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
                  long positionMs = controller.playerControl.getCurrentPosition();
                  // Duration is refreshed on every tick because the seek bar listener and the
                  // gesture seek depend on it.
                  controller.durationMs = controller.playerControl.getDuration();

                  if (controller.controlsVisible) {
                     if (controller.durationMs > 0) {
                        controller.totalTimeText.setText(CommonUtils.formatDuration(controller.durationMs));
                        // Progress is only written when duration is positive, which avoids
                        // dividing by zero before the media is ready. Example: position 30000 of
                        // 120000 ms gives 25.
                        controller.playSeekBar.setProgress(Math.round(positionMs * 100f / controller.durationMs));
                     }

                     controller.currentTimeText.setText(CommonUtils.formatDuration(positionMs));
                  }

                  // One tick per second while the loop stays active; labels are only written while
                  // the controls are visible, but counting continues while they are hidden.
                  sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 1000);
               }
               break;
            case MSG_HIDE_CONTROLS:
               controller.hideControls();
               break;
            case MSG_HIDE_SEEK_HINT:
               controller.seekHintText.setVisibility(View.GONE);
               break;
            case MSG_HIDE_OVERLAY:
               controller.seekOverlay.setVisibility(View.GONE);
               break;
         }
      }
   }

   /**
    * @param progressRatio 进度变化比例 , +-<br>
    */
   private void seekByGesture(float progressRatio) {
      // Each call computes the target from the player's current position, not from the previous
      // pending value, because the player does not move until touch-up.
      if (playerControl != null) {
         long progress = playerControl.getCurrentPosition();
         // Each unit of ratio is 500 ms. Example: at 10000 ms a ratio of 4 gives 12000 and a ratio
         // of -30 gives -5000, which is then clamped to 0.
         int seek = (int) (progress + progressRatio * 500);
         pendingSeekPosition = seek;
         // Keeps the target within 0 and the duration so the later seekTo stays inside the media.
         if (pendingSeekPosition < 0) {
            pendingSeekPosition = 0;
         } else if (pendingSeekPosition > playerControl.getDuration()) {
            pendingSeekPosition = playerControl.getDuration();
         }

         // The target is shown as a percentage on the bar. Example: 12000 of 60000 ms gives 20.
         playSeekBar.setProgress((int) (pendingSeekPosition * 1f / playerControl.getDuration() * 1f * 100));
         currentTimeText.setText(CommonUtils.formatDuration(pendingSeekPosition));
         showSeekHint(CommonUtils.formatDuration(pendingSeekPosition), 1000);
      }
   }

   private void showOverlay(int icon, float progress) {
      seekHintText.setVisibility(View.GONE);
      seekOverlayIcon.setImageResource(icon);
      // The full width is read once from the layout container's parameters, and 0 means it has not
      // been read yet; later calls use the cached value.
      if (overlayBarFullWidth == 0) {
         overlayBarFullWidth = findViewById(R.id.overlay_gesture_progress_layout).getLayoutParams().width;
      }
      ViewGroup.LayoutParams layoutParams = seekOverlayBar.getLayoutParams();
      // The bar's width is the fraction of the full width. Example: a full width of 200 and
      // progress 0.5 gives 100.
      layoutParams.width = Math.round(overlayBarFullWidth * progress);
      seekOverlayBar.setLayoutParams(layoutParams);
      seekOverlay.setVisibility(View.VISIBLE);

      uiHandler.removeMessages(UiHandler.MSG_HIDE_OVERLAY);
      // Clearing and then re-posting the hide message means the overlay stays 1 s after the last
      // update, not after the first one.
      uiHandler.sendEmptyMessageDelayed(UiHandler.MSG_HIDE_OVERLAY, 1000);
   }

   private void showSeekHint(String text, long hideAfterMs) {
      seekHintText.setText(text);
      seekHintText.setVisibility(View.VISIBLE);
      // Removing the earlier hide message lets each new hint set its own delay, so an older,
      // shorter timer cannot hide a newer text early.
      uiHandler.removeMessages(UiHandler.MSG_HIDE_SEEK_HINT);
      uiHandler.sendEmptyMessageDelayed(UiHandler.MSG_HIDE_SEEK_HINT, hideAfterMs);
   }

   @TargetApi(Build.VERSION_CODES.KITKAT)
   private void setSystemUiVisibility(boolean visible) {
      // Visible keeps the layout-stable and fullscreen-layout flags so content does not jump;
      // hidden also hides the bars, and adds immersive mode from KitKat on. Below Jelly Bean only
      // visible or low-profile remains, and below Ice Cream Sandwich no flags are set.
      int sdkVersion = SystemUtils.getSdkVersion();
      // 4.4以上支持沉浸模式
      int visibility = sdkVersion >= Build.VERSION_CODES.KITKAT ? (visible ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) : (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN ? (visible ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) : (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? (visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_LOW_PROFILE) : 0));
      rootView.setSystemUiVisibility(visibility);
   }

   private void setVolume(int volume) {
      // Keeps the volume between 0 and maxVolume. Example: with a maximum of 15, a volume-up at 15
      // stays at 15 and the overlay shows 15/15 = 1.
      volume = Math.min(Math.max(volume, 0), maxVolume);
      // Flag 0 shows no system volume panel; the overlay from showOverlay takes its place.
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
      showOverlay(R.drawable.gesture_sound, (float) volume / maxVolume);
   }

   public void hideControls() {
      // Only acts while visible, so a second call does not replay the hide animations.
      if (controlsVisible) {
         uiHandler.removeMessages(UiHandler.MSG_UPDATE_CLOCK);
         // The top bar may already be GONE after an instant show, and animating it would make it
         // flash.
         if (topBar.getVisibility() != View.GONE) {
            topBar.startAnimation(topBarHideAnimation);
         }

         // The container is hidden in this animation's end listener, not here.
         bottomBar.startAnimation(bottomBarHideAnimation);
         controlsVisible = false;
         setCenterMediaDisplayAndGone(false);
      }
   }

   public void hideReStudyLayout() {
      if (reStudyLayout != null) {
         reStudyLayout.setVisibility(View.GONE);
      }
   }

   public void hideShareButton() {
      if (shareButton != null) {
         shareButton.setVisibility(View.GONE);
      }
   }

   public void hideLandscapeLogo() {
      landscapeLogoView.setVisibility(View.GONE);
      logoHidden = true;
   }

   public void showLogo() {
      landscapeLogoView.setImageResource(R.drawable.home_logo_selector);
      portraitMode = true;
   }

   public void resetProgress() {
      if (playSeekBar != null) {
         playSeekBar.setProgress(0);
      }
   }

   public void setControllerListener(PlayerControl playerControl) {
      this.playerControl = playerControl;
   }

   public void setEnabledSeekBar(boolean enabled) {
      if (playSeekBar != null) {
         playSeekBar.setEnabled(enabled);
      }

   }

   // 设置文件名
   public void setFileName(String name) {
      titleText.setText(name);
      titleText.setVisibility(View.VISIBLE);
   }

   // 设置下载速率
   public void setDownloadRate(String rate) {
      downloadRateText.setText(rate);
      downloadRateText.setVisibility(View.VISIBLE);
   }

   // 设置电池信息
   public void setBatteryLevel(String level) {
      batteryText.setText(level);
      batteryText.setVisibility(View.VISIBLE);
   }

   // 显示/隐藏播放按钮
   public void setCenterMediaDisplayAndGone(boolean show) {
      // Only switches between VISIBLE and GONE; a button that is INVISIBLE is left as it is by
      // both branches.
      if (show) {
         if (centerPlayButton.getVisibility() == View.GONE) {
            centerPlayButton.setVisibility(View.VISIBLE);
         }
      } else {
         if (centerPlayButton.getVisibility() == View.VISIBLE) {
            centerPlayButton.setVisibility(View.GONE);
         }
      }
   }

   public void setCenterMediaState(String state) {
      centerMediaState = state;
   }

   // 在线、本地
   public void setIsOnlinePlay(boolean isOnlinePlay) {
      this.onlinePlay = isOnlinePlay;
   }

   public void setLandscapeTopPanelLayout(boolean show) {
      if (show) {
         landscapeLogoView.setVisibility(View.VISIBLE);
         landscapeLogoView.setImageResource(R.drawable.home_is_back_selector);
      } else {
         landscapeLogoView.setVisibility(View.GONE);
      }
      // Entering this layout always hides share and marks the orientation as landscape for the
      // orientation button.
      shareButton.setVisibility(View.GONE);
      portraitMode = false;
   }

   // 设置上次播放时间、是否展示
   public void setLastPlayedVisible(boolean visible) {
      // The lastPlayedShown guard makes repeated show or hide calls do nothing, so the slide
      // animation never runs twice in a row.
      if (visible) {
         if (lastPlayedShown) {
            return;
         }
         lastPlayedLayout.setVisibility(View.VISIBLE);
         lastPlayedText.setText("您上次播至:" + CommonUtils.formatDuration(startPosition));
      } else if (!lastPlayedShown) {
         return;
      }

      // The banner slides in from its own width off the left edge and slides back out the same
      // way. Example: for a width of 300, showing animates -300 to 0 and hiding animates 0 to
      // -300. Before layout the measured width is 0, so there is no movement.
      float distance = visible ? -lastPlayedLayout.getMeasuredWidth() : 0;
      float distance2 = !visible ? -lastPlayedLayout.getMeasuredWidth() : 0;
      ObjectAnimator animator = ObjectAnimator.ofFloat(lastPlayedLayout, "translationX", distance, distance2);

      animator.setDuration(300);
      animator.start();
      lastPlayedShown = visible;

      if (visible) {
         // Cancelling first restarts the full 10 s countdown, so the banner stays 10 s after the
         // latest show.
         lastPlayedTimer.cancel();
         lastPlayedTimer.start();
      }
   }

   public void setPlayStateBtnImg(boolean isPlaying) {
      if (centerPlayButton != null) {
         if (!isPlaying) {
            centerPlayButton.setImageResource(R.drawable.control_play_ex);
         } else {
            centerPlayButton.setImageResource(R.drawable.control_pause_ex);
         }
      }
   }

   public void setShouldStartVideo(boolean shouldStartVideo) {
      this.shouldStartVideo = shouldStartVideo;
   }

   public void setStartPosition(int startPosition) {
      this.startPosition = startPosition;
   }

   public void setTotalTimeTxt(String totaltime) {
      totalTimeText.setText(totaltime);
   }

   public void setVideoTitleTxt(String videoTitle) {
      titleText.setText(videoTitle);
   }

   // 是否展示分享按钮
   public void showShareButton() {
      if (shareButton != null) {
         shareButton.setVisibility(View.VISIBLE);
      }
   }

   /**
    * 显示控制面板
    * @param timeOutMs 自动隐藏时间。为0表示不自动隐藏
    * @param instant 为true时隐藏顶部面板，不播放其动画
    */
   public void showControls(final int timeOutMs, boolean... instant) {
      // Any earlier auto-hide is removed first, so each call replaces the timeout even when the
      // controls are already visible.
      uiHandler.removeMessages(UiHandler.MSG_HIDE_CONTROLS);

      // Auto-hide is scheduled only in state "2" with a non-zero timeout; in every other case the
      // controls stay until hideControls is called.
      if (TextUtils.equals(centerMediaState, "2")) {
         if (timeOutMs != 0) {
            uiHandler.sendEmptyMessageDelayed(UiHandler.MSG_HIDE_CONTROLS, timeOutMs);
         }
      }

      // The animations and loops below run only when the controls go from hidden to visible.
      if (!controlsVisible) {
         panelContainer.setVisibility(View.VISIBLE);
         // Passing true as the optional flag keeps the top bar GONE instead of animating it in,
         // and hideControls then skips it.
         if (instant != null && instant.length != 0 && instant[0]) {
            topBar.setVisibility(View.GONE);
         } else {
            topBar.startAnimation(topBarShowAnimation);
         }
         bottomBar.startAnimation(bottomBarShowAnimation);

         uiHandler.sendEmptyMessage(UiHandler.MSG_UPDATE_CLOCK);
         // Removing a pending tick before posting a new one keeps a single loop running; two loops
         // would double the dailyCount increments and the label updates.
         if (uiHandler.hasMessages(UiHandler.MSG_UPDATE_PLAY_TIME)) {
            uiHandler.removeMessages(UiHandler.MSG_UPDATE_PLAY_TIME);
         }
         // 立即更新进度和播放时间
         uiHandler.sendEmptyMessage(UiHandler.MSG_UPDATE_PLAY_TIME);
         controlsVisible = true;
         setCenterMediaDisplayAndGone(true);
      }
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      int keyCode = event.getKeyCode();

      // Volume keys are always consumed: the volume changes by one step on key down and the
      // overlay appears, while key up is swallowed.
      if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
         // 拦截物理按键，使用我们自己的层代替
         if (event.getAction() == KeyEvent.ACTION_DOWN) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            setVolume(currentVolume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
         }
         return true;
      } else if (muted) {
         showControls(3000);
         return true;
      } else if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
         if (event.getAction() == KeyEvent.ACTION_DOWN) {
            togglePlayPause();
            showControls(3000);
         }
         return true;
      } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
         // 停止
         if (playerControl != null) {
            // A stop key pauses rather than stops, and the controls stay for 6 s.
            playerControl.pause();
            refreshPlayIcon();
         }
         showControls(6000);
         return true;
      }
      return super.dispatchKeyEvent(event);
   }

   @Override
   public void onClick(View view) {
      // Clicks are ignored until a player is set, and so is the final showControls.
      if (playerControl != null) {
         switch (view.getId()) {
            case R.id.replay_button: // 重播
            case R.id.btn_center: // 播放
               boolean playing = playerControl.isPlaying();
               togglePlayPause();
               hideReStudyLayout();
               // Replay and the center button share this path. If playback was running (so this
               // click paused it), the controls stay 6 s and the method returns without the 3 s
               // call below.
               if (playing) {
                  showControls(6000);
                  return;
               }
               break;
            case R.id.vol:
               setMuted(!muted);
               break;
            case R.id.back_layout:
               if (courseController != null) {
                  courseController.captureFeedback();
               }
               break;
            case R.id.full_screen_layout:
               playerControl.toggleFullScreen();
               AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_fullscreen");
               break;
            case R.id.orientation_btn:
               if (playerControl != null) {
                  playerControl.setOrientation(portraitMode);
               }
               break;
            case R.id.download_btn:
               if (playerControl != null) {
                  playerControl.download();
               }
               AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_download");
               break;
            case R.id.switch_btn:
               if (playerControl != null) {
                  playerControl.switchVideo();
               }
               break;
            case R.id.share_btn:
            case R.id.home_share_btn:
               if (playerControl != null) {
                  playerControl.share();
               }
               AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_share");
               break;

            case R.id.collect_btn:
               // Without login, the user is sent to the login screen and the method returns before
               // the controls are shown.
               if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                  AppActionManager.openLogin(activity);
                  return;
               }
               if (playerControl != null) {
                  playerControl.favorite();
               }
               break;
            case R.id.resume_button:
               setLastPlayedVisible(false);
               if (playerControl != null) {
                  // Jumps to the saved position that is also shown in the banner, after the banner
                  // is dismissed.
                  playerControl.seekTo(startPosition);
               }
               break;
            case R.id.close_resume_button:
               setLastPlayedVisible(false);
               break;
         }
         // 延时收起控制层
         showControls(3000);
      }
   }

   /**
    * 延时刷新中间播放按钮图标
    */
   public void refreshPlayIcon() {
      // The check runs 100 ms later on the calling thread's looper, so it sees the player's state
      // after the pause or start call has taken effect.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            if (playerControl != null) {
               if (playerControl.isPlaying()) {
                  centerPlayButton.setImageResource(R.drawable.control_pause_ex);
               } else {
                  if (centerPlayButton.getVisibility() == View.GONE) {
                     centerPlayButton.setVisibility(View.VISIBLE);
                  }
                  centerPlayButton.setImageResource(R.drawable.control_play_ex);
               }
            }
         }
      }, 100);
   }

   /**
    * 关闭弹窗并停止时钟更新
    */
   public void dismissPopup() {
      if (popupWindow != null) {
         try {
            popupWindow.dismiss();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // Stops the clock loop so it does not keep rescheduling itself after the popup is gone.
      if (uiHandler.hasMessages(UiHandler.MSG_UPDATE_CLOCK)) {
         uiHandler.removeMessages(UiHandler.MSG_UPDATE_CLOCK);
      }
   }

   /**
    * 播放或者暂停
    */
   public void togglePlayPause() {
      // For online play with no detected network, a toast is shown and the state is left
      // unchanged.
      if (onlinePlay) {
         if (NetworkUtils.getNetworkType(activity).equals("unknown")) { // 无网络
            ToastUtils.showToast(activity, activity.getString(R.string.plz_check_network), Toast.LENGTH_SHORT);
            return;
         }

      }
      // A user who is not logged in is sent to the login screen instead, whichever way the toggle
      // would go.
      if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
         AppActionManager.openLogin(activity);
         return;
      }
      if (playerControl != null) {
         if (playerControl.isPlaying()) {
            // Marking the pause as user-initiated and clearing shouldStartVideo makes the next
            // play call resume rather than start from the beginning.
            shouldStartVideo = false;
            playerControl.setUserPaused(true);
            playerControl.pause();
            AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_pause");
         } else {
            playerControl.setUserPaused(false);
            startPlayback();
            AppActionManager.recordEventStatistics(activity, null, "click_videoplayer_play");
         }
      }
   }

   public void startPlayback() {
      // The mobile-data check runs only with a course controller present, a non-wifi network and
      // mobileDataAllowed set.
      if (null != courseController && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && courseController.mobileDataAllowed) {
         // 非wifi环境：未设置playVideoType且开启缓存时弹出流量提示
         if (!SharedSettings.isFeatureEnabled(activity, "playVideoType") && MainApplication.enableVideoCache) {
            // A missing section or download status 400 continues to playback; any other status
            // shows the course controller's data dialog and its wifi popup centred on the window,
            // then returns without starting.
            CourseSectionItemRespModel section = courseController.currentSection;
            if (null == section || section.getDownloadStatus() == 400) {

            } else {
               courseController.showMobileDataDialog();
               NoticePopup popup = courseController.wifiPromptDialog;
               if (null != popup) {
                  popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
               }
               return;
            }
            // Set only when the dialog branch is passed without returning, just before playback
            // continues.
            if (null != courseController) {
               courseController.autoPlayPending = true;
            }
         } else {
            // Clearing the flag means later calls skip this whole check, so the warning toast
            // appears once.
            courseController.mobileDataAllowed = false;
            CourseSectionItemRespModel section = courseController.currentSection;
            if (null == section || section.getDownloadStatus() == 400) {

            } else {
               ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }

         }
      }

      // A fresh start goes through the course controller when there is one; otherwise the player
      // starts directly. After a user pause, resume is used instead.
      if (shouldStartVideo) {
         if (null != courseController) {
            courseController.startPlayback();
         } else {
            playerControl.start();
         }
      } else {
         playerControl.resume();
      }

   }

   /**
    * Callback contract between this overlay and the player; positions and durations are in
    * milliseconds, and seekTo takes an int while getCurrentPosition returns a long.
    */
   public interface PlayerControl {
      void start();

      void setUserPaused(boolean userPaused);

      void toggleFullScreen();

      void switchVideo();

      void pause();

      void resume();

      void download();

      void share();

      void favorite();

      long getCurrentPosition();

      long getDuration();

      boolean isPlaying();

      void seekTo(int i);

      void setOrientation(boolean isPortrait);
   }

}
