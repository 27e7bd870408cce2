/*
 * Runs one video full screen in landscape, with an overlay of controls, switching between playback
 * lines, picture-in-picture, casting and a feedback shortcut. onCreate reads the URL, title and
 * line list from the intent, configures the view and starts playback unless the same URL is
 * already being cast. One PlaybackControl instance, playerControlListener, is how the overlay, the
 * audio-focus listener, the media-session callback and the lifecycle methods all drive the view.
 * Player callbacks post numbered messages to a weak-reference handler that updates the overlay,
 * shows a toast or finishes the activity. Local files are decrypted through
 * DownloadService.toggleFileEncryption before they open, and encrypted again when the line changes
 * or the activity is destroyed.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Rational;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.crash.LogUtils;
import app.display.ScreenUtils;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ActivityHolder;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.melvinor.lib_screen.AppContext;
import com.melvinor.lib_screen.d.DeviceHolder;
import com.melvinor.lib_screen.d.MediaInfo;
import com.melvinor.lib_screen.g.CastManager;
import com.melvinor.lib_screen.g.ClingServiceManager;
import com.melvinor.lib_screen.g.DeviceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：横屏播放器
 */
public class LandscapePlayerAty extends BaseFragmentAty implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        MediaOptionWindow.LineSelectListener,
        MediaOptionWindow.LineListener,
        MediaOptionWindow.FeedbackListener{

    /**
     * Current playback address. onLineSelect replaces it from urlList, and the cast MediaInfo and
     * the encryption toggles also read it.
     */
    public String videoUrl;
    /**
     * Indexed by the line index that the option window reports to onLineSelect.
     */
    private ArrayList<String> urlList;//多线路Url合集
    private String videoTitle;

    @BindView(R.id.video_view)
    BDCloudVideoView mBVideoView;

    /**
     * Set to null in onDestroy, so every code path that posts to it checks for null first;
     * startPlayback also treats a non-null handler as a sign that the activity is still alive.
     */
    private PlayerHandler handler = new PlayerHandler(this);
    /**
     * Set in onDestroy; onCompletion checks it so a completion that arrives late does not post the
     * finish message.
     */
    private boolean destroyed;//是否界面已全部摧毁
    /**
     * Cleared by startPlayback and set by onPrepared; sendFeedback reports it as whether the video
     * started.
     */
    private boolean hasPrepared;
    /**
     * Last non-zero values read by getCurrentPosition and getDuration. startPlayback uses
     * lastPosition as the start point and then zeroes both, so switching lines at 65000 calls
     * setInitPlayPosition(65000) and then sets lastPosition to 0.
     */
    private long lastPosition = 0;
    private long lastDuration = 0;
    private MediaController mediaController;
    /**
     * IDLE makes getDuration and getCurrentPosition return 0 and lets startPlayback skip the stop
     * and reset. start() sets PREPARING, onPrepared sets PREPARED, and onError returns the state
     * to IDLE.
     */
    private PlayerState playerState = PlayerState.PLAYER_IDLE;//定义状态
    /**
     * Set to true only by onLineSelect and never cleared in this class, so every later
     * startPlayback passes lastPosition as the start point.
     */
    private boolean resumeFromLastPosition;
    /**
     * onResume recomputes it from the picture-in-picture app-op on each resume; onProjectionClick
     * checks it before entering picture-in-picture.
     */
    protected boolean pipSupported = true;
    /**
     * Mirrors the last onPictureInPictureModeChanged value. onStop compares it with the live mode
     * to tell when the picture-in-picture window has been closed.
     */
    public boolean inPipMode = false;
    /**
     * True from onPause until the next onResume.
     */
    public boolean paused = false;

    /**
     * Passed to setSpeed and handed to the option window through setDimAlpha when the window
     * opens.
     */
    private float playbackSpeed = 1.0f;//播放器倍速
    private int selectedIndex = 0;//当前线路索引（默认线路1）
    private MediaOptionWindow mediaOptionWindow;//设置弹框对象
    private AudioManager audioManager;//音频播放管理
    /**
     * Created lazily in enterPipMode and reused on later entries.
     */
    private PictureInPictureParams.Builder pipParamsBuilder;// 画中画 Params
    /**
     * enterPipMode applies these as the aspect ratio only when both are non-zero.
     */
    private int videoWidth;
    private int videoHeight;
    private AppOpsManager appOpsManager;
    /**
     * Created only by startMediaSession on the picture-in-picture path. It is released in onResume
     * when the activity is not in picture-in-picture, and again in onDestroy.
     */
    private MediaSessionCompat mediaSession;

    //音频焦点回调
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                //获得焦点。获得的有可能是永久焦点，也有可能是短暂焦点。
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.debug("hmy", "AUDIOFOCUS_GAIN");
                    break;

                //焦点丢失。播放被迫暂停
                case AudioManager.AUDIOFOCUS_LOSS:
                    break;
                //瞬间丢失焦点
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                //瞬间丢失焦点，但是可以和新的焦点共存，即降低音量
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.debug("hmy", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
            // Copied into a local so the null check and the use refer to the same reference.
            final MediaController.PlaybackControl playback = playerControlListener;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (null != playback) {
                        playerControlListener.pause();
                    }
                    break;
                default:
            }
        }
    };

    /**
     * Static, holding a weak reference, so queued messages do not keep a finished activity alive.
     * The codes are 0 for prepared, 1 to start, 3 to toast the text in msg.obj, and 4 to finish.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<LandscapePlayerAty> activityRef;

        @Override
        public void handleMessage(Message msg) {
            LandscapePlayerAty aty = activityRef.get();
            switch (msg.what) {
                // After preparation the overlay is told not to reopen the video on play, and the
                // button image is set with true; case 1 sets it with false.
                case 0:
                    //准备完成
                    if (aty.mediaController != null){
                        aty.mediaController.setShouldStartVideo(false);
                        aty.mediaController.setPlayStateBtnImg(true);
                    }
                    break;
                // startPlayback posts this right after openVideo, so start() and its PREPARING
                // state run on the main thread once the open call has returned.
                case 1:
                    //开始播放
                    if (aty.playerControlListener != null) {
                        aty.playerControlListener.start();
                        aty.mediaController.setPlayStateBtnImg(false);
                    }
                    break;
                case 3://播放错误
                    ToastUtils.showToast(aty, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                // Reaching the end of the video closes the player screen.
                case 4://播放完毕
                    aty.finish();
                    break;
            }
        }

        private PlayerHandler(LandscapePlayerAty aty) {
            activityRef = new WeakReference<>(aty);
        }
    }

    @Override
    protected void initController() {

    }

    /**
     * Creates a session that handles media buttons and transport controls, makes it this
     * activity's media controller, and attaches empty metadata and MediaSessionCallback. It
     * publishes an initial state taken from isPlaying, with play, pause, play/pause and skip
     * actions at position 0. onProjectionClick calls it just before enterPipMode, so
     * picture-in-picture system controls reach the callback. Each call builds a new session.
     */
    private void startMediaSession() {
        mediaSession = new MediaSessionCompat(this, "hmy");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);
        MediaControllerCompat.setMediaController(this, mediaSession.getController());

        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .build();
        mediaSession.setMetadata(metadata);

        MediaSessionCallback callback = new MediaSessionCallback();
        mediaSession.setCallback(callback);

        setPlaybackState(playerControlListener.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED
                , PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE, 0,  0);
    }

    /**
     * Maps system transport commands to the player. Skip commands go to playNextVideo and
     * playPreviousVideo.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {
        public MediaSessionCallback() {
            super();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            playNextVideo();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            playPreviousVideo();
        }

        @Override
        public void onPause() {
            // Pauses through the shared control, then republishes PAUSED while keeping the
            // existing actions through updatePlaybackState.
            super.onPause();
            if (playerControlListener != null){
                playerControlListener.pause();
            }
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, 0, 0);
        }

        @Override
        public void onPlay() {
            // If the overlay still expects a fresh start, the stream is fully reopened through
            // startPlayback; otherwise playback resumes. PLAYING is published after either branch.
            super.onPlay();
            if (mediaController != null){
                if (mediaController.getShouldStartVideo()){
                    startPlayback();
                }else {
                    if (playerControlListener != null){
                        playerControlListener.resume();
                    }
                }
            }
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, 0, 0);
        }
    }

    /**
     * Keeps the actions of the current state. It does nothing until setPlaybackState has stored a
     * state on a live session, so it only works after startMediaSession.
     */
    private void updatePlaybackState(int state, int position, int queueItemId) {
        if (mediaSession != null && mediaSession.getController().getPlaybackState() != null) {
            setPlaybackState(state, mediaSession.getController().getPlaybackState().getActions(), position, queueItemId);
        }
    }

    /**
     * The speed is fixed at 1, and every shown caller passes 0 for both the position and the queue
     * item id.
     */
    private void setPlaybackState(int state, long actions, int position, int queueItemId) {
        if (mediaSession != null) {
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(actions)
                    .setActiveQueueItemId(queueItemId)
                    .setState(state, position, 1);

            mediaSession.setPlaybackState(stateBuilder.build());
        }
    }

    public void playNextVideo(){
    }

    public void playPreviousVideo(){
    }

    /**
     * The overlay is created once and wired to playerControlListener; a later call dismisses it
     * and shows it again. It is shown 100 ms later, below the status bar, across the screen width,
     * at the video view's height or MATCH_PARENT. The delay lets the window attach and lay out
     * before the popup anchors to the decor view and reads that height.
     */
    private void setupController() {
        if (mediaController != null) {
            mediaController.dismiss();
        }
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.setControllerListener(playerControlListener);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaController.showAtLocation(getWindow().getDecorView(), 0, (int) ScreenUtils.getStatusBarHeight(LandscapePlayerAty.this),
                        ScreenUtils.getScreenWidth(LandscapePlayerAty.this),
                        mBVideoView != null ? mBVideoView.getHeight() : FrameLayout.LayoutParams.MATCH_PARENT);
            }
        },100);

        mediaController.enterLandscape();
        // Scaling mode 1 here replaces the 3 set in initPlayer once the overlay is set up.
        mBVideoView.setVideoScalingMode(1);
        mediaController.setVideoTitleTxt(videoTitle);
        mediaController.setCenterMediaState("2");//在线观看
        mediaController.setIsOnlinePlay(true);//是否为在线播放
    }

    @Override
    protected boolean noFillNotch(){
        return true;
    }

    @Override
    public void onLineSelect(int index) {
        if (selectedIndex == index){
            return;
        }
        String previousUrl = videoUrl;
        selectedIndex = index;
        videoUrl = urlList.get(index);
        resumeFromLastPosition = true;
        startPlayback();
        // The old file is encrypted only after the new one is open, and only when the address
        // really changed, so a line that shares the same address is not encrypted just after
        // startPlayback decrypted it.
        if (!TextUtils.isEmpty(previousUrl) && !TextUtils.equals(previousUrl, videoUrl)){
            //播放完毕加密
            DownloadService.toggleFileEncryption(previousUrl, true, "2");
        }
    }

    /**
     * Requires the view and API 26 or higher. It hides the overlay popup, sets the aspect ratio
     * when it is known, and uses the view's on-screen bounds as the source rectangle hint for the
     * transition. The mode is entered 100 ms later from a post on the view.
     */
    private void enterPipMode() {
        if (mBVideoView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != mediaController) {
                mediaController.dismiss();
            }

            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }

            // A zero width or height would make a degenerate ratio, so the previous ratio, if any,
            // is kept.
            if (0 != videoWidth && 0 != videoHeight) {
                Rational ratio = new Rational(videoWidth, videoHeight);
                pipParamsBuilder.setAspectRatio(ratio);
            }

            Rect sourceRect = new Rect();
            mBVideoView.getGlobalVisibleRect(sourceRect);
            pipParamsBuilder.setSourceRectHint(sourceRect);
            mBVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterPictureInPictureMode(pipParamsBuilder.build());
                }
            }, 100);
        }
    }

    /**
     * Makes the window full screen and keeps the screen on, then sets the view's static keys from
     * CourseDetailsFragmentAtyController. It registers this activity for the prepared, completion,
     * error and info callbacks, with a maximum probe time of 5000 and scaling mode 3.
     */
    private void initPlayer() {
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
        mBVideoView.setOnPreparedListener(this);
        mBVideoView.setOnCompletionListener(this);
        mBVideoView.setOnErrorListener(this);
        mBVideoView.setOnInfoListener(this);
        mBVideoView.setMaxProbeTime(5000);
        mBVideoView.setVideoScalingMode(3);
    }

    /**
     * Returns false without opening anything on an empty URL, on a refused audio focus request or
     * on a failed decryption. A true result means only that the open was issued; the stream starts
     * later, when the handler processes message 1.
     */
    public boolean startPlayback(){

        if (TextUtils.isEmpty(videoUrl)){
            ToastUtils.showToast(this, "播放地址有误，无法播放", Toast.LENGTH_SHORT);
            return false;
        }

        // Transient focus is requested before each start, and a refusal stops the start with a
        // toast. The request is skipped when there is no AudioManager.
        if (null != audioManager && AudioManager.AUDIOFOCUS_REQUEST_GRANTED !=
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return false;
        }

        // A stream that has been opened is stopped, the player is reset and the seek bar is
        // cleared, so line switches reuse the same view.
        if (playerState!= PlayerState.PLAYER_IDLE){
            mBVideoView.stopPlayback();
            mBVideoView.resetPlayer();
            if (mediaController != null){
                mediaController.resetSeekBar();
            }
            playerState = PlayerState.PLAYER_IDLE;
        }
        //此条视频开始播放前解密，播放完毕加密
        if (handler != null && !URLUtil.isNetworkUrl(videoUrl) && !DownloadService.toggleFileEncryption(videoUrl, false, "2")){
            LogUtils.error("hmy", "文件解密失败，无法播放!!!");
            return false;
        }
        mBVideoView.setVideoPath(videoUrl);
        mBVideoView.openVideo(true);
        // lastPosition must be read here, before the block below zeroes it.
        if (resumeFromLastPosition){
            mBVideoView.setInitPlayPosition(lastPosition);
        }
        // The counters are reset and the start message is posted only while the handler still
        // exists.
        if (handler != null){
            lastPosition = 0;
            lastDuration = 0;
            hasPrepared = false;
            handler.sendEmptyMessage(1);
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_landscape_player;
    }

    @Override
    protected void finishNow(boolean isReLogin) {
        finish();
    }

    /**
     * Intent extras are looked up under keys stored as string resources. Any activity held in
     * ActivityHolder, which onPictureInPictureModeChanged sets to a player that entered
     * picture-in-picture, is finished, so a new player replaces one left in that window.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        videoUrl = getIntent().getStringExtra(getString(R.string.video_url));
        videoTitle = getIntent().getStringExtra(getString(R.string.video_title));
        urlList = getIntent().getStringArrayListExtra(getString(R.string.urlList));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (ActivityHolder.getInstance().getActivity() != null){
            ActivityHolder.getInstance().getActivity().finish();
            ActivityHolder.getInstance().clear();
        }
        initPlayer();
        // When a cast is playing and MainApplication.extraInfo equals this URL, local playback is
        // skipped so it does not compete with the cast.
        if (CastManager.getInstance().getState() == CastManager.PlayState.PLAYING && TextUtils.equals(MainApplication.extraInfo, videoUrl)){
            return;
        }
        startPlayback();
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Teardown releases the player, gives up audio focus, dismisses the overlay and releases the
     * session. It then clears the handler so callbacks that arrive late post nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released whatever its state, including after an error.
        if (mBVideoView != null){
            mBVideoView.stopPlayback();
            mBVideoView.releasePlayer();
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        if (mediaController != null){
            mediaController.dismiss();

            // The file is encrypted again only inside this branch, so it happens only when
            // setupController created the overlay.
            if (!TextUtils.isEmpty(videoUrl)){
                //播放完毕加密
                DownloadService.toggleFileEncryption(videoUrl, true, "2");
            }
        }
        destroyed = true;
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * Unless the activity is already destroyed, this posts message 4 so the handler finishes the
     * activity on the main thread.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        //播放完毕
        if (!destroyed) {
            LogUtils.error("视频", "播放完毕");
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * The state goes back to IDLE, so the next startPlayback skips the stop and reset and the
     * position getters return 0. The four standard MediaPlayer error codes get a generic
     * playback-error text, and any other code keeps the network-error text with the retry hint.
     * The toast is shown through the handler, and the method always returns true.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.error("hmy", what + "  " + extra);

        String message = "网络异常" + getString(R.string.try_replay_later);

        // The state is reset before the handler check, so it applies even after onDestroy.
        playerState = PlayerState.PLAYER_IDLE;
        if (handler == null) {
            return true;
        }
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                message = "视频播放错误";
                break;
            default:
                break;
        }
        Message msg = new Message();
        msg.what = 3;
        msg.obj = message;
        handler.sendMessage(msg);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * While in picture-in-picture this instance is registered in ActivityHolder, so onCreate of a
     * new player can finish it. Leaving the mode clears the registration.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        inPipMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            ActivityHolder.getInstance().setActivity(this);
        }else {
            ActivityHolder.getInstance().clear();
        }
    }

    /**
     * Marks the stream prepared for feedback and for the position getters, then posts message 0 to
     * update the overlay.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        //准备完成
        LogUtils.error("视频", "准备完毕");
        hasPrepared = true;
        playerState = PlayerState.PLAYER_PREPARED;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Shows the overlay again if it is missing or hidden, and shows the controls with 3000. It
     * re-checks the picture-in-picture app-op for this package; below API 26 the mode is treated
     * as unsupported. The session exists only for picture-in-picture, so it is released on any
     * resume outside that mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaController == null || !mediaController.isShowing()){
            setupController();
        }
        mediaController.showControls(3000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Binder.getCallingUid(), getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                pipSupported = true;
            } else {
                pipSupported = false;
            }
        } else {
            pipSupported = false;
        }
        paused = false;
        // This local shadows the field, so the inPipMode field is left untouched here.
        boolean inPipMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            inPipMode = isInPictureInPictureMode();
        }
        if (!inPipMode) {
            //非画中画状态，释放媒体会话
            if (null != mediaSession) {
                mediaSession.release();
                mediaSession = null;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBVideoView != null){
            mBVideoView.enterForeground();
        }
    }

    /**
     * Tells the view it went to the background. If the field says picture-in-picture, the live
     * mode says it is not, and the activity is paused, the activity finishes. Otherwise a playing
     * video is paused, and in picture-in-picture the session also publishes PAUSED.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mBVideoView != null){
            mBVideoView.enterBackground();
        }

        boolean pipMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pipMode = isInPictureInPictureMode();
        }
        if (!pipMode && inPipMode && paused) {
            finish();
            return;
        }

        final MediaController.PlaybackControl playback = playerControlListener;
        if (null != playback && playback.isPlaying()) {
            playerControlListener.pause();
            if (pipMode) {
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, 0, 0);
            }
        }
    }

    /**
     * Callback from the option window's feedback entry.
     */
    @Override
    public void onFeedback() {
        sendFeedback();
    }

    /**
     * 发布反馈意见
     */
    public void sendFeedback(){
        Bitmap bitmap = mBVideoView.getBitmap();
        if (bitmap == null){
            return;
        }
        PhotoSelection.imageList.add(ImageUtils.encodeScaledBitmap(bitmap, 1, 50));
        FeedbackInfoModel feedbackInfoModel = new FeedbackInfoModel();
        feedbackInfoModel.setCertificateName("考试辅导");
        feedbackInfoModel.setModuleName("考试辅导");
        feedbackInfoModel.setChapterName(videoTitle);
        feedbackInfoModel.setSectionName(videoTitle);
        feedbackInfoModel.setCurrentPosition(CommonUtils.formatDuration(lastPosition));
        feedbackInfoModel.setDuration(CommonUtils.formatDuration(lastDuration));
        feedbackInfoModel.setDownloadStatus("在线");
        feedbackInfoModel.setVideoUrl(mBVideoView.getCurrentPlayingUrl());
        feedbackInfoModel.setVideoStart(hasPrepared ? "已播放" : "未播放");
        Intent intent = new Intent(this, FeedBackAty.class);
        intent.putExtra(getString(R.string.feedbackInfo), feedbackInfoModel);
        intent.putExtra("intent_from","1");
        startActivity(intent);
    }

    /**
     * Coarse player state that gates teardown in startPlayback and the values returned by the
     * position getters.
     */
    private enum PlayerState{
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED
    }

    /** 定义播放器回调接口 */
    private MediaController.PlaybackControl playerControlListener = new MediaController.PlaybackControl() {

        @Override
        public void start() {
            // Sets PREPARING rather than PREPARED, which is already enough for the getters to
            // report real values.
            playerState = PlayerState.PLAYER_PREPARING;
            if (mBVideoView != null){
                mBVideoView.start();
            }
        }

        @Override
        public void pause() {
            // Pauses only when playing, but refreshes the overlay's play state in either case.
            if (mBVideoView != null) {
                if (isPlaying()) {
                    mBVideoView.pause();
                }
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                }
            }
        }

        @Override
        public boolean isPlaying() {
            return mBVideoView != null && mBVideoView.isPlaying();
        }

        @Override
        public void onScreenshot() {

        }

        @Override
        public void seekTo(int i) {
            if (mBVideoView != null) {
                mBVideoView.seekTo(i);
            }
        }

        @Override
        public long getDuration() {
            // Returns 0 while idle; otherwise a non-zero duration is cached for sendFeedback
            // before it is returned.
            if (mBVideoView == null || playerState == PlayerState.PLAYER_IDLE) return 0;
            if (mBVideoView.getDuration() != 0){
                lastDuration = mBVideoView.getDuration();
            }
            return mBVideoView.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            // Same pattern as getDuration: 0 while idle, with each non-zero position cached in
            // lastPosition, which onLineSelect and sendFeedback later read.
            if (mBVideoView == null || playerState == PlayerState.PLAYER_IDLE){
                return 0;
            }
            if (mBVideoView.getCurrentPosition() != 0){
                lastPosition = mBVideoView.getCurrentPosition();
            }
            return mBVideoView.getCurrentPosition();
        }

        @Override
        public void resume() {
            // Requests transient audio focus again, as startPlayback does, but restarts the
            // existing stream without reopening it.
            if (null != audioManager && AudioManager.AUDIOFOCUS_REQUEST_GRANTED !=
                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                ToastUtils.showToast(LandscapePlayerAty.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return;
            }
            if (null != mBVideoView) {
                mBVideoView.start();
                if (mediaController != null){
                    mediaController.refreshPlayState();
                }
            }
        }

        @Override
        public void onOrientationAction(boolean start, int result) {
            // Ignores both arguments and finishes, since this screen only plays in landscape.
            finish();
        }

        @Override
        public void toggleOrientation() {
            // Opens the option window instead of rotating. It wires the line, feedback and
            // line-select callbacks to this activity, builds the line views with 1 and marks the
            // current line.
            mediaOptionWindow = new MediaOptionWindow(LandscapePlayerAty.this);
            mediaOptionWindow.hideComment();
            mediaOptionWindow.setLineSelectListener(LandscapePlayerAty.this);
            mediaOptionWindow.setFeedbackListener(LandscapePlayerAty.this);
            mediaOptionWindow.setLineListener(LandscapePlayerAty.this);
            mediaOptionWindow.buildLineViews(1);
            mediaOptionWindow.setSelectedLine(selectedIndex);
            mediaOptionWindow.setDimAlpha(playbackSpeed);
            mediaOptionWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void onProjectionClick() {
            // The session is started before entering the mode so the picture-in-picture window has
            // transport controls; without the permission only a toast is shown.
            if (pipSupported){
                startMediaSession();
                enterPipMode();
            }else {
                ToastUtils.showToast(LandscapePlayerAty.this, "请开启画中画权限", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void share() {
        }

        @Override
        public void setSpeed(float speed) {
            // Stored so the option window can show the current speed when it next opens.
            playbackSpeed = speed;
            mBVideoView.setSpeed(speed);
        }

        @Override
        public void playNext() {
            // Used as the cast entry. Local playback pauses first. If AppContext has no context
            // yet, the application context is set and ClingServiceManager connects, with any
            // exception printed and ignored.
            if (isPlaying() && mBVideoView!=null){
                pause();
            }
            if (AppContext.getContext() == null) {
                AppContext.setContext(getApplicationContext());
                try {
                    ClingServiceManager.getInstance().connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

          // Posted 500 ms after the connect call. It looks for a device whose friendly name equals
          // the name stored by SharedSettings.getLastProjection. A match sets the current device,
          // the media (title, URL, "1280x720") and the overlay's cast mode; an empty list, an
          // empty name or no match opens ProjectionSearchAty with request 889.
          handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  String lastProjection = SharedSettings.getLastProjection(LandscapePlayerAty.this);
                  List<DeviceHolder> deviceHolderList = DeviceManager.getInstance().getDeviceList();
                  if ((deviceHolderList != null && !deviceHolderList.isEmpty()) &&
                          !TextUtils.isEmpty(lastProjection)){
                      for (DeviceHolder device : deviceHolderList) {
                          if (TextUtils.equals(device.getDevice().getDetails().getFriendlyName(), lastProjection)) {
                              DeviceManager.getInstance().setCurrentDevice(device);
                              MediaInfo mediaInfo = new MediaInfo(videoTitle, "", "", 0L, "", "1280x720", videoUrl);
                              ClingServiceManager.getInstance().setCurrentMedia(mediaInfo);
                              if (mediaController != null){
                                  mediaController.onCastButtonClick();
                                  mediaController.enterProjection();
                                  mediaController.setProjectionTotal(mediaInfo.getUri());
                              }
                              // Returning after the first match keeps the search screen from
                              // opening too.
                              return;
                          }
                      }

                      Intent intent = new Intent(LandscapePlayerAty.this, ProjectionSearchAty.class);
                      startActivityForResult(intent, 889);
                  }else {
                      Intent intent = new Intent(LandscapePlayerAty.this, ProjectionSearchAty.class);
                      startActivityForResult(intent, 889);
                  }
              }
          },500);
        }

        @Override
        public void openTiming() {

        }

        @Override
        public void setProjectionMode(boolean isProjected) {

        }

        @Override
        public void setUserPaused(boolean pause) {

        }
    };

    /**
     * When the search screen started with 889 returns RESULT_OK, the same media and overlay cast
     * setup as a direct match is applied. No device is selected here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 889){
            if (resultCode == RESULT_OK){
                MediaInfo mediaInfo = new MediaInfo(videoTitle, "", "", 0L, "", "1280x720", videoUrl);
                ClingServiceManager.getInstance().setCurrentMedia(mediaInfo);
                if (mediaController != null){
                    mediaController.onCastButtonClick();
                    mediaController.enterProjection();
                    mediaController.setProjectionTotal(mediaInfo.getUri());
                }
            }
        }
    }
}
