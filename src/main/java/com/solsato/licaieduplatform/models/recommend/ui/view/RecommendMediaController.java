/*
 * Draws the playback overlay for one recommendation item and forwards play, pause, seek and volume
 * requests to a MediaControllerListener, which owns the actual player. Most control paths compare
 * this view's respModel with the listener's getRespModel by item id, so only the controller whose
 * item is currently loaded treats playback as its own; any other controller pauses the player and
 * asks it to play its own item instead. Message 2 on ControllerHandler re-posts itself every
 * second to refresh the two 10-step seek bars and the time labels. Message 3 hides the control
 * panel once the delay given to showControls runs out. setControllerListener is expected to run
 * before togglePlay, hideControls or setCurTime, which call the listener directly.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import java.lang.ref.WeakReference;

public class RecommendMediaController extends RelativeLayout implements View.OnClickListener {
    /**
     * True while controlsPanel is shown; showControls and hideControls each act only when this
     * flag says the panel is in the other state.
     */
    public boolean controlsVisible;
    private TextView resumeBtn;
    private TextView closeBtn;
    private TextView lastPlayedText;
    private TextView purchaseButton;
    private TextView startButton;
    private View bigView;
    private TextView curTimeView;
    private TextView seekTimeView;
    private TextView totalTimeView;
    private ImageButton playStateBtn;
    private RelativeLayout controlsPanel;
    private RelativeLayout lockPanel;
    private SeekBar progressBar;
    private SeekBar miniProgressBar;
    /**
     * Tracks whether the history panel is slid in, so showHistory can ignore requests for the
     * state it is already in.
     */
    private boolean historyShown;
    private LinearLayout historyPanel;
    private CountDownTimer countDownTimer;
    private ImageView voiceIcon;
    private ImageView playIcon;
    /**
     * Cached from the listener on each progress tick; the seek listener scales drag positions
     * against this value.
     */
    private long duration;
    public ControllerHandler handler;
    /**
     * Both seek bars are also given a max of 10, so progress moves in steps of one tenth of the
     * duration.
     */
    private final int maxProgress = 10;
    /**
     * Set while the user drags the mini bar, so the progress tick neither overwrites the bar nor
     * re-posts itself during the drag.
     */
    private boolean seeking;
    /**
     * Position that the resume button on the history panel seeks to.
     */
    private int startPosition;

    private ImageView stateIcon;
    public MediaControllerListener controllerListener;
    private Activity activity;
    /**
     * When set, hideControls keeps the full panel layout instead of switching to the compact
     * progress view; pressing the start button clears it.
     */
    private boolean trialPlayed;

    /**
     * Chooses between a fresh playMedia and resume(true) when togglePlay starts the current item;
     * it is cleared on a user pause, so the next toggle resumes.
     */
    private boolean shouldStartVideo = true;

    private boolean pausedByUser;

    private RecommendListRespModel respModel;

    /**
     * Fallback position used when the listener reports zero or less; the tick advances it by 1000
     * and a drag on the seek bar resets it.
     */
    private long lastPosition = 0;

    /**
     * Stream volume read at construction, or 0 when the "play_voice" setting is off; setAllTime
     * passes it to the listener.
     */
    private int volume = 0;

    private String centerMediaState;

    public void setBigView(View bigView) {
        this.bigView = bigView;
    }

    /**
     * Callback into the player that this overlay controls; the view keeps no player of its own.
     */
    public interface MediaControllerListener {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(int pos);

        void resume( boolean paly);

        boolean isPlaying();

        void playMedia(View view,RecommendListRespModel respModel, String ... view_play);

        void setVolume(float volume);

        RecommendListRespModel getRespModel();
    }

    public RecommendMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler has to exist before any listener set up in initViews can post progress or
        // hide messages.
        handler = new ControllerHandler(this);
        initViews(context);
    }

    /**
     * Holds the controller through a WeakReference, so messages still queued cannot keep the view
     * alive; once it has been collected, a message does nothing.
     */
    private static class ControllerHandler extends Handler {
        private WeakReference<RecommendMediaController> controllerRef;

        public ControllerHandler(RecommendMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            RecommendMediaController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                // Progress tick. With duration 60000 and position 15000, each bar gets round(15000
                // * 10 / 60000) = round(2.5) = 3.
                case 2:
                    if (controller.controllerListener == null) {
                        return;
                    }
                    if (!controller.seeking) {
                        controller.duration = controller.controllerListener.getDuration();
                        // Zero or negative player positions are replaced by the estimate in
                        // lastPosition, so the bars still move when the player cannot report a
                        // position.
                        long position = controller.controllerListener.getCurrentPosition()<=0?controller.lastPosition:controller.controllerListener.getCurrentPosition();
                        LogUtils.error("mylog","position======="+position);
                        if (controller.duration > 0) {
                            controller.progressBar.setProgress(Math.round(position * 1.0f * controller.maxProgress / controller.duration));
                            controller.miniProgressBar.setProgress(Math.round(position * 1.0f * controller.maxProgress / controller.duration));
                            // 读不到播放位置时使用的估算位置，每秒前进一秒，直到总时长
                            if(controller.lastPosition<controller.duration){
                                controller.lastPosition =controller.lastPosition +1000;
                            }
                        } else {
                            // An unknown or zero duration clears the big bar and ends the tick
                            // loop without re-posting.
                            controller.resetProgress();
                            return;
                        }
                        // Re-posts itself every second; the loop restarts when showControls runs
                        // or a seek-bar drag ends.
                        sendEmptyMessageDelayed(2, 1000);
                        controller.seekTimeView.setText(CommonUtils.formatDuration(position));
                        // curTimeView shows the time remaining, and seekTimeView shows the elapsed
                        // position.
                        controller.setCurTime(CommonUtils.formatDuration(controller.duration - position));
                    }
                    break;
                // Posted by showControls with its delay so the panel hides itself.
                case 3:
                    controller.hideControls();
                    break;
            }
        }
    }

    private void initViews(final Context context) {
        activity = (Activity) context;
        // Ten-second timer that slides the history panel out again; showHistory restarts it each
        // time the panel appears.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showHistory(false);
                countDownTimer.cancel();
            }
        };
        LayoutInflater inflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_recommend_media_controller, this);
        playStateBtn = v.findViewById(R.id.btn_play_state);
        playStateBtn.setOnClickListener(this);

        controlsPanel = v.findViewById(R.id.panel_controls);
        lockPanel = v.findViewById(R.id.panel_lock);
        voiceIcon = v.findViewById(R.id.voice_icon);
        playIcon = v.findViewById(R.id.play_icon);
        historyPanel = v.findViewById(R.id.panel_history);
        curTimeView = v.findViewById(R.id.cur_time);
        seekTimeView = v.findViewById(R.id.seek_time);
        totalTimeView = v.findViewById(R.id.total_time);
        startButton = v.findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);
        purchaseButton = v.findViewById(R.id.tv_purchase);
        purchaseButton.setOnClickListener(this);
        // 大进度条
        progressBar = v.findViewById(R.id.progress);
        stateIcon = v.findViewById(R.id.state_icon);
        // The "all" tag marks the idle icon, so the first setCurTime call swaps in and starts the
        // animation.
        stateIcon.setTag("all");
        // In the shown code this is attached only to the mini bar; it turns bar steps into player
        // positions scaled by duration.
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            private int seekTarget;
            private boolean startedByScrub;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && controllerListener != null) {
                    // Progress 4 with duration 50000 gives a ratio of 0.4, a seek target and
                    // lastPosition of 20000, and a remaining time of 50000 * 6 / 10 = 30000.
                    float ratio = progress / 10.0f;
                    lastPosition = (long) (duration * ratio);
                    seekTarget = (int) (duration * ratio);
                    String time = CommonUtils.formatDuration(Math.round(duration * ratio));
                    seekTimeView.setText(time);
                    setCurTime(CommonUtils.formatDuration(Math.round(duration * 1.0f * (maxProgress - progress) / maxProgress)));
                    postTimeHide(time, 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress tick while dragging; if the player was idle it is started, so
                // the seek has something to act on.
                if (controllerListener != null) {
                    seeking = true;
                    seekTarget = (int) controllerListener.getCurrentPosition();
                    handler.removeMessages(2);
                    startedByScrub = !controllerListener.isPlaying();
                    if (startedByScrub) {
                        controllerListener.start();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The seek is applied once, on release, to the last position dragged to; if the
                // drag itself started playback, togglePlay runs to toggle it again.
                controllerListener.seekTo(seekTarget);
                if (startedByScrub) {
                    togglePlay();
                }
                // Restarts the tick loop that was halted when the drag began.
                handler.sendEmptyMessage(2);
            }
        };

        // The voice icon and the stored volume follow the "play_voice" setting; when it is on, the
        // volume is read from the system stream.
        if (!SharedSettings.isFeatureEnabled(context, "play_voice")) {
            voiceIcon.setImageResource(R.drawable.media_voice_off);
            volume = 0;
        } else {
            AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
            voiceIcon.setImageResource(R.drawable.media_voice_on);
        }
        // 小进度条
        miniProgressBar = v.findViewById(R.id.mini_progress);
        miniProgressBar.setOnSeekBarChangeListener(seekBarListener);
        // Matches maxProgress, which the tick and the drag math both divide by.
        miniProgressBar.setMax(10);
        progressBar.setMax(10);

        lastPlayedText = v.findViewById(R.id.last_play_text);
        resumeBtn = v.findViewById(R.id.btn_resume);
        resumeBtn.setOnClickListener(this);
        closeBtn = v.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
    }

    private void postTimeHide(String time, long delay) {
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, delay);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first press of a hook, play/pause or space key toggles playback, on key-down;
        // held-key repeats fall through to the later branches.
        if (event.getRepeatCount() == 0 &&
                (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                        keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                        keyCode == KeyEvent.KEYCODE_SPACE)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlay();
            }
            // The matching key-up is consumed too, so parent views never see half of the key pair.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (controllerListener != null) {
                controllerListener.pause();
                updatePlayIcon();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public ImageButton getmPlayStateBtn() {
        return playStateBtn;
    }

    @Override
    public void onClick(View v) {
        if (controllerListener == null) return;
        switch (v.getId()) {
            case R.id.btn_play_state:
                togglePlay();
                break;
            case R.id.tv_start:
                // The start button on the lock panel plays this item with the extra "1", removes
                // the lock panel and clears trialPlayed.
                controllerListener.playMedia((View) getParent(),respModel, "1");
                lockPanel.setVisibility(GONE);
                trialPlayed = false;
                break;
            case R.id.tv_purchase:
                GoodsPurchaseController payProxy = GoodsPurchaseController
                        .getInstance(activity)
                        .attachContext(activity);
                // A buyType of "2" maps to "0" and any other value, null included, maps to "1"
                // before it is passed to initWithCourse.
                String buyType = TextUtils.equals(respModel.buyType,"2") ? "0" : "1";
                payProxy.initWithCourse(respModel.getItemId(), respModel.getParents(), respModel.getRegion(), true, buyType);
                // Items with buyType "1" whose parents pass isTypeOneCode open the item page;
                // other items with that buyType use button mode 4, and all remaining items use
                // mode 1.
                if (TextUtils.equals(respModel.buyType, "1")) {
                    if (RecommendUiUtils.isTypeOneCode(respModel.getParents())) {
                        RecommendUiUtils.openRecommendItem(getContext(),v,respModel);
                    } else {
                        payProxy.onBuyButtonClick(4);
                    }
                } else {
                    payProxy.onBuyButtonClick(1);
                }
                break;
            // Hides the history panel and jumps to the position stored by setStartPosition.
            case R.id.btn_resume:
                showHistory(false);
                if (controllerListener != null) {
                    controllerListener.seekTo(startPosition);
                }
                break;
            case R.id.btn_close:
                showHistory(false);
                break;
        }
    }

    /**
     * 隐藏播放器控制面板
     */
    public void hideControls() {
        // When this item is the one playing and was not trial-played, hiding the panel leaves the
        // compact view: the big bar, the remaining time and the state icon, with the center button
        // hidden.
        if (controlsVisible) {
            handler.removeMessages(1);
            controlsPanel.setVisibility(View.GONE);
            if (controllerListener.isPlaying() && controllerListener.getRespModel() != null && respModel != null
                    && TextUtils.equals(respModel.getItemId(), controllerListener.getRespModel().getItemId())
                    && !trialPlayed) {
                playStateBtn.setImageResource(R.drawable.rmc_play_state_pause);
                playStateBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                curTimeView.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
            }
            controlsVisible = false;
        }
    }
    public void togglePlay( String... views) {
        // With no network, a toast is shown and nothing else happens.
        if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.toast_praise_no_network), 0);
            return;
        }
        // The lock panel blocks toggling until its start button clears it.
        if (lockPanel.getVisibility() == VISIBLE) return;
        // 视频控制器隐藏下，选中视频正在播放，不处理逻辑，只显示视频控制器
        if (playStateBtn.getVisibility() == GONE && controllerListener.getRespModel() != null && respModel != null
                && TextUtils.equals(respModel.getItemId(), controllerListener.getRespModel().getItemId())) {
            // In compact mode, a tap on the item that is playing only brings the controls back for
            // three seconds and does not pause.
            if (controllerListener != null && controllerListener.isPlaying()) {
                showControls(3000);
                return;
            }
        }
        // Any visible panel is hidden before the play state changes.
        if (controlsVisible) {
            hideControls();
        }
        // 当前条目不是正在播放的条目时，停止原播放并播放当前条目
        if (controllerListener.getRespModel() == null || respModel == null ||
                !TextUtils.equals(respModel.getItemId(), controllerListener.getRespModel().getItemId())) {
            // A different item is loaded, or none is: the player is paused and asked to play this
            // controller's item, with the caller's extras passed on.
            pausedByUser = false;
            controllerListener.pause();
            controllerListener.playMedia((View) getParent(),respModel,views);
            return;
        }
        // 当前条目正在播放则暂停，否则开始或继续播放
        if (controllerListener != null) {
            // Pausing clears shouldStartVideo, so the next toggle resumes instead of calling
            // playMedia again.
            if (controllerListener.isPlaying()) {
                shouldStartVideo = false;
                pausedByUser = true;
                controllerListener.pause();
            } else {
                pausedByUser = false;
                if (shouldStartVideo) {
                    controllerListener.playMedia((View) getParent(),respModel,views);
                } else {
                    controllerListener.resume(true);
                }
            }
        } else {
            pausedByUser = false;
            controllerListener.playMedia((View) getParent(),respModel);
        }
    }

    /**
     * Halts the tick loop as well as clearing the big bar; the mini bar keeps its progress.
     */
    public void resetProgress() {
        if (progressBar != null) {
            handler.removeMessages(2);
            progressBar.setProgress(0);
        }
    }

    /**
     * Switches to the idle display showing the total length, applies the stored volume through the
     * listener, and marks the item as view-played.
     */
    public void setAllTime(String time) {
        stateIcon.setVisibility(VISIBLE);
        playIcon.setVisibility(GONE);
        playStateBtn.setVisibility(View.GONE);
        curTimeView.setVisibility(View.VISIBLE);
        voiceIcon.setVisibility(GONE);
        controllerListener.setVolume(volume);
        stateIcon.setImageResource(R.drawable.media_state_all);
        // Resetting the tag to "all" lets the next setCurTime restart the playing animation.
        stateIcon.setTag("all");
        totalTimeView.setText(time);
        curTimeView.setText(time);
        respModel.isViewPlay = true;
    }

    /**
     * Shows or hides the center play button, changing it only when its visibility differs.
     */
    public void setCenterMediaDisplayAndGone(boolean display) {
        if (display) {
            if (playStateBtn.getVisibility() == GONE) {
                playStateBtn.setVisibility(VISIBLE);
            }
        } else {
            if (playStateBtn.getVisibility() == VISIBLE) {
                playStateBtn.setVisibility(GONE);
            }
        }
    }

    public void setCenterMediaState(String centerMediaState) {
        this.centerMediaState = centerMediaState;
    }

    public void setControllerListener(MediaControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    /**
     * The voice icon is revealed once, for items whose isVoice is "1", with an image that follows
     * the "play_voice" setting. The label itself always gets the given time.
     */
    public void setCurTime(String time) {
        if (voiceIcon.getVisibility() == GONE && controllerListener.getRespModel() != null && TextUtils.equals(controllerListener.getRespModel().getIsVoice(), "1")) {
            if (!SharedSettings.isFeatureEnabled(activity, "play_voice")) {
                voiceIcon.setImageResource(R.drawable.media_voice_off);
            } else {
                voiceIcon.setImageResource(R.drawable.media_voice_on);
            }
            voiceIcon.setVisibility(VISIBLE);
        }
        // The tag check starts the state animation only on the switch away from the idle icon, not
        // on every tick.
        if (!TextUtils.equals(stateIcon.getTag().toString(), "cur")) {
            stateIcon.setImageResource(R.drawable.media_state_cur_anim);
            AnimationDrawable anim = (AnimationDrawable) stateIcon.getDrawable();
            anim.start();
            stateIcon.setTag("cur");
        }
        curTimeView.setText(time);
    }

    public void setEnabledSeekBar(boolean enabled) {
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
    }

    public void setRespModel(RecommendListRespModel respModel) {
        this.respModel = respModel;
    }

    public void setSeekBarProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setShouldStartVideo(boolean shouldStartVideo) {
        this.shouldStartVideo = shouldStartVideo;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Showing fills in the last-played time from respModel; hiding does nothing unless the panel
     * is out. Either way, a request for the current state returns at once.
     */
    public void showHistory(boolean show) {
        if (show) {
            if (!historyShown) {
                historyPanel.setVisibility(View.VISIBLE);
                lastPlayedText.setText("您上次播至:" + CommonUtils.formatDuration(respModel.getStartPosition()));
            } else {
                return;
            }
        } else {
            if (!historyShown) {
                return;
            }
        }
        // Shown, the panel slides from minus its measured width to 0; hidden, it slides back from
        // 0 to minus its width. Its visibility stays VISIBLE after it hides.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(
                        historyPanel,
                        "translationX",
                        show ? -historyPanel.getMeasuredWidth() : 0, !show ? -historyPanel.getMeasuredWidth() : 0
                );
        animator.setDuration(300);
        animator.start();
        historyShown = show;
        // Each appearance restarts the ten-second timer that hides the panel again.
        if (show) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }
    /**
     * 显示播放器控制面板
     * @param duration 自动隐藏的延迟毫秒数，为 0 时不自动隐藏
     */
    public void showControls(int duration, boolean... isPlay) {
        // A pending hide is always cancelled first, so a delay of 0 keeps the panel up until
        // hideControls is called.
        handler.removeMessages(3);
        if (duration != 0) {
            handler.sendEmptyMessageDelayed(3, duration);
        }
        // The first show swaps the compact widgets for the full panel and restarts the progress
        // tick.
        if (!controlsVisible) {
            controlsPanel.setVisibility(View.VISIBLE);
            updatePlayIcon();
            handler.sendEmptyMessage(1);
            progressBar.setVisibility(View.GONE);
            curTimeView.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            // Any queued tick is removed before a new one is sent, so only one tick loop runs at a
            // time.
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendEmptyMessage(2);
            controlsVisible = true;
        }
    }

    /**
     * Sets the center button after a 500 ms delay, so it reflects the player state once a start or
     * pause has had time to take effect.
     */
    public void updatePlayIcon() {
        // Signed-out users never see the center button.
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            playStateBtn.setVisibility(GONE);
            return;
        }
        // Only items whose isVideoSure is "1", with a model loaded in the listener, get an icon
        // update.
        if (controllerListener.getRespModel() == null || respModel == null ||
                !TextUtils.equals(respModel.getIsVideoSure(), "1")) {
            return;
        }
        // new Handler() posts to the looper of the calling thread, and the check is skipped if the
        // activity has been destroyed or is finishing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                // While this item plays, the start image shows only with the panel open; in every
                // other case the button is shown with the pause image.
                if (controllerListener.isPlaying() && controllerListener.getRespModel() != null && respModel != null &&
                        TextUtils.equals(respModel.getItemId(), controllerListener.getRespModel().getItemId())) {
                    if (controlsVisible) {
                        playStateBtn.setVisibility(VISIBLE);
                        playStateBtn.setImageResource(R.drawable.rmc_play_state_start);
                    } else {
                        playStateBtn.setVisibility( GONE);
                    }
                } else {
                    if (playStateBtn.getVisibility() == GONE) {
                        playStateBtn.setVisibility(VISIBLE);
                    }
                    playStateBtn.setImageResource(R.drawable.rmc_play_state_pause);
                }
            }
        }, 500);
    }
}
