/*
 * Plays one highlight video and the detail text that goes with it. On create it reads the item's
 * extras, restores a saved start position from LitePal and requests the item detail. A network
 * detail response, or a cache response that arrives before any detail, fills the controller and
 * starts playback. Controller buttons, audio-focus changes and the rate window all reach the
 * player through controllerListener. When the player reports it is ready, ActivityHandler seeks
 * once to the saved position. On destroy the current position is written back for the same item,
 * and if both the cache and network reads fail a retry layout is shown.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.ResultCallback;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.display.ScreenUtils;
import app.loader.AssetLoader;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.popwin.database.AnywherePopWinDbAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CFPGoodsStatusRespModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.JCSPDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.JCSPMediaController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * 精彩视频落地页
 */
public class JCSPDetailActivity extends BaseFragmentAty implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        MediaRateWindow.RateListener2 {

    public boolean hasStarted = false;
    public boolean hasLoaded = false;
    @BindView(R.id.media_controller)
    JCSPMediaController mMediaController;
    @BindView(R.id.failed_ly)
    View failedLayout;
    /**
     * Speed in use, set from the rate window; startPlayback applies it before each new playback so
     * a chosen rate carries over to a reloaded video.
     */
    private float playbackSpeed = 1.0f;
    /**
     * Null until the first GoodsInfoReqModel success; the code that reads url, duration or itemId
     * from it runs only after that.
     */
    private JCSPDetailRespModel detailResponse;
    /**
     * Pixel size read from the stream's metadata on a background thread; while either stays 0 the
     * view is not resized.
     */
    private int videoWidth;
    private int videoHeight;
    private String metadataDuration;
    /**
     * Created during construction on the UI thread, so its no-argument Handler posts to the main
     * looper; both the resize runnable and the prepared message run there.
     */
    protected ActivityHandler handler = new ActivityHandler(this);
    @BindView(R.id.view_container)
    View viewContainer;
    @BindView(R.id.bc_vv)
    BDCloudVideoView videlView;
    /**
     * Kept as a field; onCreate resets it to 0.
     */
    private int startOffset = 0;
    private String title;
    private String shareUrl;
    private String imgUrl;
    // 展示在分享页面使用
    private String releaseDuration;
    /**
     * Saved playback position in milliseconds, as a string; consumed and cleared by the first
     * prepared message.
     */
    private String startTime;
    private String itemId;
    private String time;
    private AudioManager audioManager;
    private String appKey = "YOUR_APP_KEY";
    private MediaRateWindow mediaRateWindow;
    private String detailUrl;
    /**
     * Together with dbFailed, records which source failed for the current detail request; both are
     * reset by requestDetail and both must be set before the failure layout shows.
     */
    private boolean netFailed;
    private boolean dbFailed;

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_jcsp_detail;
    }

    @Override
    public String getFloatTitle() {
        return "精彩视频详情页";
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType getControllerTitleType() {
        return com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType.NONE;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views first; every following step touches mMediaController or
        // videlView.
        ButterKnife.bind(this);
        setLoading(false);
        txtTitle.setText("精彩视频详情页");
        this.startOffset = 0;
        setupWindow();
        mMediaController.setVisibility(View.VISIBLE);
        videlView.overlayView.setVisibility(View.VISIBLE);
        // Must run before requestDetail, because playVideo and onDestroy use audioManager, and the
        // player listeners have to be set before a path is given.
        initPlayerWindow();
        // itemId has to be read before loadStartTime and requestDetail, which both look up this
        // item by it.
        readIntentExtras(getIntent());
        loadStartTime();
        requestDetail();

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter("login_complete_action_licai"));
    }

    private void loadStartTime() {
        // Without an item id there is nothing to look up, and startTime stays null, so no seek
        // happens on prepare.
        if (TextUtils.isEmpty(itemId)) return;
        List<JCSPDetailRespModel> list = LitePal.where("itemid=?", itemId).find(JCSPDetailRespModel.class);
        if (list == null || list.isEmpty()) return;
        // Only the first matching row is used; its value was written by saveStartTime when an
        // earlier visit ended.
        startTime = list.get(0).startTime;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Item status is requested again on every resume, with the request dialog hidden.
        requestGoodsStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only an actively playing video; other states are left as they are.
        if (BDCloudVideoView.PlayerState.STATE_PLAYING == videlView.getCurrentPlayerState()) {
            if (controllerListener != null) {
                controllerListener.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // An idle player has nothing to save or release.
        if (BDCloudVideoView.PlayerState.STATE_IDLE != videlView.getCurrentPlayerState()) {
            // The position is read before stopPlayback and releasePlayer run; a position of 0 is
            // not saved, so an unstarted video leaves the stored start time unchanged.
            if (videlView.getCurrentPosition() > 0) {
                saveStartTime(videlView.getCurrentPosition());
            }
            videlView.stopPlayback();
            videlView.releasePlayer();
        }
        if (null != mMediaController) {
            mMediaController.dismissPopup();
        }
        // Gives back the focus requested in playVideo or resume, so other audio can continue.
        audioManager.abandonAudioFocus(audioFocusListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent-derived fields are replaced here; the next detail request, share or
        // title fallback uses them.
        readIntentExtras(intent);
    }

    private void applyDetail(JCSPDetailRespModel detailResp) {
        shareUrl = detailResp.shareUrl;
        refreshDetailView();
    }

    private void startPlayback() {
        setLoading(true);
        // A detail without a playable url ends here with a toast, and the player is never given a
        // path.
        if (TextUtils.isEmpty(detailResponse.url)) {
            ToastUtils.showToast(this, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        videlView.setSpeed(playbackSpeed);
        playVideo(videlView, detailResponse.url);
    }

    /**
     * Each field is overwritten, including with null when the extra is absent.
     */
    private void readIntentExtras(Intent data) {
        itemId = data.getStringExtra(getString(R.string.param_itemId));
        title = data.getStringExtra("title");
        time = data.getStringExtra("time");
        releaseDuration = data.getStringExtra("releaseDuration");
        detailUrl = data.getStringExtra("detailUrl");
        imgUrl = data.getStringExtra("imgUrl");
    }

    /**
     * Only the two fixed orientations are handled; any other value changes nothing.
     */
    private void applyOrientation(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                // Portrait restores the fullscreen and share buttons and leaves the window's
                // fullscreen flag cleared.
                mMediaController.enableFullscreenButton();
                mMediaController.shareButton.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                // Landscape switches the controller's top panel layout and hides the status bar
                // through the window fullscreen flag.
                mMediaController.setLandscapeTopPanelLayout(true);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    private void refreshDetailView() {
        if (mMediaController != null) {
            mMediaController.dismissPopup();
        }
        // The detail's image replaces the one from the intent only when it is non-empty, so
        // onShare falls back to the intent image.
        if (!TextUtils.isEmpty(detailResponse.imgUrl)) {
            imgUrl = detailResponse.imgUrl;
        }

        mMediaController.setControllerListener(controllerListener);
        mMediaController.setCenterMediaState("2");

        // The description is shown when present, otherwise the title from the intent.
        mMediaController.setContent(TextUtils.isEmpty(detailResponse.describe) ? title : detailResponse.describe);
        // With no url, both the video and its controller are hidden, and startPlayback later stops
        // at its own empty-url check.
        if (TextUtils.isEmpty(detailResponse.url)) {
            videlView.setVisibility(View.GONE);
            mMediaController.setVisibility(View.GONE);
        } else {
            final String url = detailResponse.url;
            // The metadata of a remote video is read off the UI thread, which it would hold while
            // the network answers; the resize, which needs videoWidth and videoHeight, then runs
            // on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    extractVideoMetadata(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view height follows the video's aspect ratio at full screen
                            // width; for example a 1920x1080 video on a 1080-pixel-wide screen
                            // gives 1080*1080/1920 = 607 after integer division.
                            if (videoHeight != 0 && videoWidth != 0) {
                                int screenWidth = ScreenUtils.getScreenWidth(JCSPDetailActivity.this);
                                int videHeight = screenWidth * videoHeight / videoWidth;
                                ViewGroup.LayoutParams lp = videlView.getLayoutParams();
                                if (lp == null) {
                                    lp = new ViewGroup.LayoutParams(screenWidth, videHeight);
                                } else {
                                    lp.width = screenWidth;
                                    lp.height = videHeight;
                                }
                                videlView.setLayoutParams(lp);
                            }
                        }
                    });
                }
            }).start();
            // Visibility is set at once and does not wait for the background metadata read; the
            // size changes later when the posted runnable runs.
            videlView.setVisibility(View.VISIBLE);
            mMediaController.hideControls();
        }
    }

    /**
     * Used on completion and when the position passes the detail's duration: the player is reset,
     * progress is cleared and the replay layout is shown, with the next start marked as a fresh
     * start.
     */
    public void stopPlayback() {
        videlView.stopPlayback();
        videlView.resetPlayer();
        if (mMediaController != null) {
            mMediaController.resetProgress();
        }
        mMediaController.showReStudyLayout();
        mMediaController.setShouldStartVideo(true);
    }

    /**
     * The position is stored as a string in milliseconds on every row with this item id;
     * loadStartTime reads it back on the next visit.
     */
    protected void saveStartTime(int currentPosition) {
        ContentValues values = new ContentValues();
        values.put("startTime", "" + currentPosition);
        LitePal.updateAll(JCSPDetailRespModel.class, values, "itemId=?", detailResponse.itemId);
    }

    protected boolean playVideo(BDCloudVideoView player, String path) {
        if (audioManager != null) {
            // A result of 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED; any other result stops
            // here with a toast and returns false, leaving the player untouched.
            int request = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (1 != request) {
                ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                return false;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A player that is not idle is stopped and reset first, so the new path starts from a
        // clean state and the old progress is cleared.
        if (player.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            player.stopPlayback();
            player.resetPlayer();
            if (null != mMediaController) {
                mMediaController.resetProgress();
            }
        }
        if (mMediaController != null) {
            mMediaController.setIsOnlinePlay(true);
            // start also shows a reminder toast when the network type is not wifi.
            controllerListener.start();
            mMediaController.showControls(3000);
        }
        player.setVideoPath(path);
        // Auto-play makes the player start once prepared, and onPrepared then triggers the
        // saved-position seek.
        player.setAutoPlay(true);
        return true;
    }

    /**
     * Called by the rate window; the speed is kept so that startPlayback reapplies it to later
     * playbacks.
     */
    @Override
    public void onRateSelected(float rate) {
        playbackSpeed = rate;
        videlView.setSpeed(rate);
    }

    /**
     * 实现视频控制器的按钮的监听处理
     */
    private JCSPMediaController.PlayerControl controllerListener = new JCSPMediaController.PlayerControl() {
        @Override
        public void onShare() {
            // The share payload joins four values with the separator @_@_@, in the order share
            // url, title, image url and release duration, e.g. "u@_@_@t@_@_@i@_@_@r".
            RecommendUiUtils.showSharePopup(JCSPDetailActivity.this, title, releaseDuration, shareUrl + "@_@_@" + title + "@_@_@" + imgUrl + "@_@_@" + releaseDuration);
        }

        @Override
        public void onDownload() {
        }

        @Override
        public void onCollect() {
        }

        @Override
        public void onFullscreen() {
            // Width smaller than height means the screen is in portrait, so it switches to
            // landscape; otherwise it switches back to portrait.
            if (ScreenUtils.getScreenWidth(JCSPDetailActivity.this) < ScreenUtils.getScreenHeight(JCSPDetailActivity.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onBack() {
            // Opens the playback-rate window at the bottom of the screen, preselected with the
            // current speed.
            if (null != mediaRateWindow) {
                mediaRateWindow.setRate(playbackSpeed);
                mediaRateWindow.showAtLocation(JCSPDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void toggleOrientation(boolean isDisableLandscape) {
            // When landscape is disabled the activity is closed; otherwise the screen is forced
            // back to portrait.
            if (isDisableLandscape) {
                finish();
            } else {
                JCSPDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void pause() {
            if (videlView != null) {
                if (isPlaying()) {
                    videlView.pause();
                }
                if (null != mMediaController) {
                }
            }
        }

        @Override
        public long getDuration() {
            // Returns 0 while the player is idle, so callers treat an idle player as having no
            // length.
            long duration = 0;
            if (videlView != null && videlView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
                duration = videlView.getDuration();
            }
            return duration;
        }

        @Override
        public long getCurrentPosition() {
            long position = 0;
            if (videlView != null && videlView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
                // The detail's duration is in seconds and the position in milliseconds: with
                // duration "90", playback is stopped once the position reaches 90000. An
                // unparsable duration throws NumberFormatException here.
                if (null != detailResponse && !TextUtils.isEmpty(detailResponse.duration) && videlView.getCurrentPosition() >= Long.valueOf(detailResponse.duration) * 1000) {
                    stopPlayback();
                }
                position = videlView.getCurrentPosition();
            }
            return position;
        }

        @Override
        public void seekTo(int bar) {
            if (videlView != null) {
                videlView.seekTo(bar);
                // Seeking exactly to a non-zero duration is handled as completion; onCompletion
                // receives null as its player argument.
                if (bar != 0 && getDuration() != 0 && bar == getDuration()) {
                    JCSPDetailActivity.this.onCompletion(null);
                }
            }
        }

        @Override
        public boolean isPlaying() {
            return (videlView != null) && videlView.isPlaying();
        }

        @Override
        public void resume() {
            if (audioManager != null) {
                // Same focus check as playVideo: resuming is refused unless the request returns 1,
                // the granted value.
                int request = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (1 != request) {
                    ToastUtils.showToast(JCSPDetailActivity.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
                    return;
                }
            }
            if (null != videlView) {
                videlView.start();
                if (null != mMediaController) {
                    mMediaController.showControls(6000);
                }
            }
        }

        @Override
        public void start() {
            if (mMediaController != null) {
                if (null != videlView) {
                    videlView.start();
                }
            }
            // Compares the reported network type with "wifi"; any other value, mobile or unknown,
            // shows the data-use warning.
            boolean isWifi = TextUtils.equals(NetworkUtils.getNetworkType(JCSPDetailActivity.this), "wifi");
            if (!isWifi) {
                ToastUtils.showToast(JCSPDetailActivity.this, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void setUserPaused(boolean userPaused) {
        }
    };

    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Regaining focus resumes playback, which requests focus again before calling
                // start.
                case AudioManager.AUDIOFOCUS_GAIN: {
                    if (null != controllerListener) {
                        controllerListener.resume();
                    }
                    break;
                }
                // A short loss falls through to the full-loss case, so both pause playback.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //短暂失去
                case AudioManager.AUDIOFOCUS_LOSS: {
                    if (null != controllerListener) {
                        controllerListener.pause();
                    }
                    break;
                }
                // Ducking is ignored, and playback continues at full volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initController() {
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {
        super.onLocalModifyCacheSucceed(requestId, localCacheDb, dbAccessResult);
        // Only pop-window cache results with Type 3 are handled; the first item's message is
        // passed to handleRemindMsg.
        if (localCacheDb instanceof AnywherePopWinDbAccess) {
            int type = localCacheDb.getBundle().getInt("Type");
            if (type == 3) {
                List<AnywherePopWinItemRespModel> popWinList = (ArrayList<AnywherePopWinItemRespModel>) dbAccessResult.getContent();
                if (popWinList != null && !popWinList.isEmpty()) {
                    AnywherePopWinItemRespModel popWin = popWinList.get(0);
                    if (popWin != null) {
                        handleRemindMsg(popWin.getMsg());
                    }
                }
            }
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.error("hmy", what + "  " + extra);
        String error = "网络异常" + getString(R.string.net_error);
        // These four codes show the playback-error text, and any other code shows the
        // network-error text. Returning true marks the error as handled by this listener.
        if (what == -1010 || what == -1004 || what == -110 || what == 1) {
            error = "视频播放错误";
        }
        ToastUtils.showToast(JCSPDetailActivity.this, error, Toast.LENGTH_SHORT);
        return true;
    }

    /**
     * 设置窗口的展示
     */
    private void setupWindow() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears the fullscreen bit from the window attributes and clears layout-no-limits, so the
        // page starts in a normal portrait window.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        AppActionManager.recordEventStatistics(this, null, "335");
    }

    private void initPlayerWindow() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mediaRateWindow = new MediaRateWindow(this);
        mediaRateWindow.setRateListener(JCSPDetailActivity.this);
        // Removing the window background and using a translucent pixel format lets the video
        // surface draw without a background behind it.
        getWindow().setBackgroundDrawable(null);
        // 播放时保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 初始化视频播放器
        configureVideoView();
    }

    private void configureVideoView() {

        // 设置 AK 和 APP ID
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        // The key and app id are static and are taken from CourseDetailsFragmentAtyController;
        // they are set before any path is given to the player.
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
        videlView.setOnPreparedListener(this);
        videlView.setOnCompletionListener(this);
        videlView.setOnErrorListener(this);
        videlView.setOnInfoListener(this);
        videlView.setOnSeekCompleteListener(this);
        // The probe time and scaling mode are passed to BDCloudVideoView as given.
        videlView.setMaxProbeTime(60000);
        videlView.setVideoScalingMode(3);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // A null player comes from the seek-to-end path in controllerListener.seekTo; both paths
        // reset to the replay state.
        if (mp == null) {
            stopPlayback();
            return;
        }
        stopPlayback();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtils.error("hmy", "准备完毕");
        if (null != handler) {
            // Hands the rest of the ready handling to ActivityHandler on the UI thread as message
            // 0.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Returning false leaves info events unhandled.
        return false;
    }

    /**
     * Static, and holds the activity only weakly, so messages still queued after the activity is
     * gone do not keep it in memory; each message returns early once it has been collected.
     */
    protected static class ActivityHandler extends Handler {

        private WeakReference<JCSPDetailActivity> activityRef;

        private ActivityHandler(JCSPDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            JCSPDetailActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 0:// 播放器准备完毕
                    if (null != activity.mMediaController) {
                        activity.mMediaController.setShouldStartVideo(false);
                        activity.mMediaController.setEnabledSeekBar(true);
                        try {
                            // The saved position is used once and then cleared, so a later
                            // prepare, such as after a replay, starts from the beginning. A value
                            // that does not parse is skipped without a seek.
                            if (!TextUtils.isEmpty(activity.startTime)) {
                                activity.controllerListener.seekTo(Integer.parseInt(activity.startTime));
                                activity.startTime = "";
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                // Messages 5, 9 and 6 show the string carried in obj, show the network-error text,
                // and close the activity.
                case 5:
                    ToastUtils.showToast(activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case 9:
                    ToastUtils.showToast(activity, "网络异常" + activity.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    break;
                case 6:
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.seo_retry)
    @Nullable
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry re-requests both the item status and the detail; requestDetail also resets the
            // two failure flags.
            case R.id.seo_retry:// 重新加载网络
                requestGoodsStatus();
                requestDetail();
                break;
        }
    }

    @Override
    protected void finishNow(boolean immediate) {
        finish();
    }

    private void setLoading(boolean loading) {
    }

    @Override
    public void onResponseFailed(long netKey, RequestModel requestModel, AccessResult resultModel) {
        super.onResponseFailed(netKey, requestModel, resultModel);
        // The detail is read through a LocalCacheDb, so the cache and the network can each report
        // failure; the retry layout appears only after both have.
        if (requestModel instanceof GoodsInfoReqModel) {
            if (resultModel instanceof NetAccessResult) {
                netFailed = true;
            }
            if (resultModel instanceof DBAccessResult) {
                dbFailed = true;
            }
            if (netFailed && dbFailed) {
                failedLayout.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLayout, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long netKey, RequestModel requestModel, final ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(netKey, requestModel, responseModel, isCache);
        if (requestModel instanceof GoodsInfoReqModel) {
            failedLayout.setVisibility(View.GONE);
            // A cache result is ignored once a detail exists, so it cannot replace newer data; a
            // network result always replaces the detail and restarts playback.
            if (null != detailResponse && isCache) return;
            detailResponse = (JCSPDetailRespModel) responseModel;
            applyDetail(detailResponse);
            startPlayback();
        } else if (requestModel instanceof CommentReportReqModel) {
            CommitInfoRespModel respModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(this, respModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs on the background thread started in refreshDetailView. Width and height keep their
     * previous values when the metadata lacks them, and any failure is logged with the fields left
     * as they are.
     */
    private void extractVideoMetadata(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path != null) {
                HashMap<String, String> headers = new HashMap<>();
                // A fixed browser user-agent header is sent along with the metadata request for
                // the remote stream.
                String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1";
                headers.put("User-Agent", USER_AGENT);
                retriever.setDataSource(path, headers);
            }
            metadataDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(widthStr)) {
                videoWidth = Integer.parseInt(widthStr);
            }
            if (!TextUtils.isEmpty(heightStr)) {
                videoHeight = Integer.parseInt(heightStr);
            }
        } catch (Exception ex) {
            LogUtils.error("mylog", "MediaMetadataRetriever exception " + ex);
        } finally {
            try {
                // release is declared to throw IOException, so it is caught here and logged.
                retriever.release();
            } catch (java.io.IOException e) {
                LogUtils.error("mylog", "MediaMetadataRetriever release " + e);
            }
        }
    }

    @Override
    public void onOptionToggled(boolean isForward) {
        if (isForward) {
            if (controllerListener == null) return;
            // Skips in 15000 ms steps only when the target stays inside the video: at position
            // 80000 with duration 90000, forward is refused; an idle player reports duration 0, so
            // forward never seeks.
            if (controllerListener.getCurrentPosition() + 15000 >= controllerListener.getDuration()) {
                return;
            }
            controllerListener.seekTo((int) (controllerListener.getCurrentPosition() + 15000));
        } else {
            if (controllerListener == null) return;
            // Backward is refused when the target would be 0 or less: at position 10000, 10000 -
            // 15000 = -5000, so nothing happens.
            if (controllerListener.getCurrentPosition() - 15000 <= 0) {
                return;
            }
            controllerListener.seekTo((int) (controllerListener.getCurrentPosition() - 15000));
        }
    }

    // 请求商品详情
    private void requestDetail() {
        // Resets both flags so that failures from an earlier attempt do not count toward this one.
        netFailed = false;
        dbFailed = false;
        AssetLoader.readAssetAsync(this, "jcsp_detail.txt", "UTF-8", new ResultCallback<JCSPDetailRespModel>() {
            @Override
            public void onResult(JCSPDetailRespModel result) {
                // The detail request is built and sent only after the asynchronous asset read
                // calls back; it carries the current itemId.
                GoodsInfoReqModel model = new GoodsInfoReqModel();
                model.setItemId(itemId);
                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.GOODS_INFO), model);
                final ResponseHolder responseHolder = ResponseHolder.create(JCSPDetailRespModel.class, new LocalCacheDb());
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    /**
     * 获取产品状态
     */
    private void requestGoodsStatus() {
        // The status request is sent with the request dialog hidden, and its response type is
        // CFPGoodsStatusRespModel.
        setHideRequestDialog(true);
        GoodsStatusReqModel model = new GoodsStatusReqModel();
        model.itemId = itemId;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.GOODS_CHECK), model);
        ResponseHolder responseHolder = ResponseHolder.create(CFPGoodsStatusRespModel.class, null);
        sendRequest(requestEntry, responseHolder);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that carries a type extra asks for the recommend pop-up; any other
            // broadcast reloads the detail.
            if (intent.hasExtra("type")) {
                AppActionManager.getInstance(JCSPDetailActivity.this).requestRecommendPop("complete");
            } else {
                requestDetail();
            }
        }
    };
}
