/*
 * Plays a course's recorded live sessions: a video view on top and a list of sessions below, with
 * a popup control overlay, a sleep timer, casting to a device, picture-in-picture, downloads and
 * progress reporting. The session list comes from an intent extra or, if that is empty, from a
 * local cache read. refreshItemList turns it into one chapter and one section, fills the adapter,
 * and simulates a click on the requested or current item. onItemClick saves the old item's
 * position and calls playVideoUrl, which prepares the player and posts to PlaybackHandler; player
 * callbacks also go through that handler. Statistics requests carry startAction and endAction,
 * which each caller sets just before sending.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Rational;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.DateUtil;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.network.parser.LivePlaybackDbAccess;
import com.solsato.licaieduplatform.util.ActivityHolder;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.LiveVideoRecordReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StatisticsTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.LivePlaybackAdapter;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.MaterialProgressBar;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadCourseManager;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.melvinor.lib_screen.AppContext;
import com.melvinor.lib_screen.d.DeviceHolder;
import com.melvinor.lib_screen.d.MediaInfo;
import com.melvinor.lib_screen.g.CastManager;
import com.melvinor.lib_screen.g.ClingServiceManager;
import com.melvinor.lib_screen.g.DeviceManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.solsato.licaieduplatform.R;

/**
 * The activity registers itself as the player's prepared, completion, error, info and seek
 * listener. It also listens to the options window, the list and the chapter list, so most events
 * come back to methods of this class.
 */
public class LivePlaybackDetailsAty extends BaseFragmentAty implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, MediaOptionWindow.LineListener, MediaOptionWindow.LineSelectListener,
        IMediaPlayer.OnSeekCompleteListener, MediaOptionWindow.FeedbackListener, MediaOptionWindow.ShareListener, AdapterView.OnItemClickListener, MediaOptionWindow.TimingListener,
        CourseChapterListFragment.OnSectionSelectedListener, MediaOptionWindow.CommentListener {

    /**
     * Portrait height of the player, from setupPlayerSize as screen width / 1.777777. For example,
     * a 1080 px wide screen gives 607. onConfigurationChanged restores it when returning to
     * portrait.
     */
    private int playerHeight;
    /**
     * Last accepted tap on the arrow button; onViewClicked drops taps that come within 1000 ms of
     * it.
     */
    private long lastClickTime = 0;
    /**
     * True while the player layout is slid up out of view and the list area is stretched to full
     * screen height (see slidePlayerLayout). The orientation listener ignores the sensor while it
     * is set.
     */
    private boolean isFullScreen;
    private OrientationEventListener orientationListener;
    /**
     * Running sleep countdown, or null; startTimingClose cancels it before starting another.
     */
    private CountDownTimer timingTimer;
    /**
     * Length in minutes of the running countdown, 0 when none; startTimingClose compares against
     * it to ignore a repeat of the same choice.
     */
    private int timingMinutes;
    /**
     * Last non-zero position read through controllerListener.getCurrentPosition; playVideoUrl
     * resets it to 0 for each new source.
     */
    private long lastPlayPosition;
    /**
     * Last non-zero duration read through controllerListener.getDuration; sendVideoRecord reports
     * it as the attachment time, and playVideoUrl resets it.
     */
    private long lastDuration;
    /**
     * Rebuilt each time the options or timing sheet is opened; the countdown tick writes the
     * remaining time into whichever instance is current.
     */
    private MediaOptionWindow optionWindow;
    /**
     * Created only by initMediaSession when entering picture-in-picture; released in onResume once
     * out of picture-in-picture, and in onDestroy.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Single chapter built by buildCourseSections; it is passed to the controller and to the
     * download manager screen.
     */
    public List<CourseChapterRespModel> chapterList = new ArrayList<>();
    /**
     * Keyed by courseItemId, one section per course holding every session; isItemInSections
     * searches it and it goes to the download manager as "sectionsKey".
     */
    public HashMap<String, CourseSectionRespModel> sectionMap = new HashMap<>();
    /**
     * Progress bars keyed by session item id; progressReceiver updates them and downloadedReceiver
     * clears the map when a download finishes.
     */
    public Map<String, MaterialProgressBar> progressBarMap = new HashMap<>();
    private NoticePopup noticeDialog;
    /**
     * Number of sessions with playPercent 100, recounted by refreshDownloadStatus and shown in
     * alreadyStudyTv.
     */
    private int finishedCount;
    protected MediaController mediaController;//视频播放控制器
    private PictureInPictureParams.Builder pipParamsBuilder;
    private int aspectWidth;//用于画中画模式下设置
    private int aspectHeight;//用于画中画模式下设置
    /**
     * Trigger fields copied into the next statistics request; every call site assigns both just
     * before sendStatistics, so their values describe only that one report.
     */
    private String startAction = "1";
    public String endAction = "";
    /**
     * Built in the field initializer, so it runs on the thread that created the activity; every
     * player callback and skip request goes through it.
     */
    protected PlaybackHandler playerHandler = new PlaybackHandler(this);
    private String playUrl;
    /**
     * Current speed; sendStatistics reports it and the options window receives it.
     */
    private float playSpeed = 1.0f;
    /**
     * Sleep option index as handled in onTimingSelect: 0 off, 1 stop after the current video, 2
     * thirty minutes, 3 sixty minutes. Index 1 stops onCompletion from advancing to the next item.
     */
    private int timingIndex = 0;
    /**
     * Fetched in onCreate; onResume uses it to check the picture-in-picture app-op.
     */
    private AppOpsManager appOpsManager;

    /**
     * Recomputed in every onResume; setProjectionMode shows a permission toast instead of entering
     * picture-in-picture when it is false.
     */
    protected boolean isPipAllowed = true;
    /**
     * Mirrors the last onPictureInPictureModeChanged value; onStop uses it with isPaused to detect
     * that the picture-in-picture window was closed.
     */
    public boolean isInPip = false;


    public boolean isPaused = false;//是否已不在前台

    @BindView(R.id.alreadyStudyTv)
    TextView alreadyStudyTv;
    @BindView(R.id.batchDownload)
    TextView batchDownload;
    @BindView(R.id.mBVideoView)
    BDCloudVideoView mBVideoView;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.module_tabs_layout)
    public LinearLayout mModuleTabsLyt;
    @BindView(R.id.playerLayout)
    RelativeLayout playerLayout;
    @BindView(R.id.size_tv)
    public TextView sizeTv;
    @BindView(R.id.validTimeTv)
    TextView validTimeTv;


    /**
     * Builds the controller popup once and reuses it. On each call it dismisses it, switches it to
     * portrait or landscape layout, and re-shows it. The popup spans the screen width and the
     * player layout's height, so the player must be laid out first.
     */
    private void setupMediaController(int orientation) {

        // Dismiss first so the following showAtLocation does not stack a second copy of the popup.
        if (mediaController != null) {
            mediaController.dismiss();
        }

        // Listeners and the cover image are set only when the controller is first created; later
        // calls only change its layout.
        if (mediaController == null) {
            mediaController = new MediaController(this);

            mediaController.setControllerListener(controllerListener);
            mediaController.setOnLineClickListener(this);
            mediaController.setOnTimingClickListener(this);
            mediaController.setOnShareClickListener(this);
            mediaController.setListener(this);
            mediaController.setCenterMediaState("2");
            mediaController.setCourseImageUrl(courseImageUrl);
        }

        // getScreenOrientation returns only portrait or landscape, so one of these branches always
        // runs. The fullscreen window flag is added in landscape and is not cleared on the way
        // back here.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaController.exitLandscape();
            mBVideoView.setVideoScalingMode(3);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mediaController.enterLandscape();
            mBVideoView.setVideoScalingMode(1);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The 500 ms delay gives the layout time to settle after a rotation or slide, so
        // playerLayout.getHeight() is the new height. MATCH_PARENT is used only if the layout is
        // gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaController.showAtLocation(getWindow().getDecorView(), 0, 0, ScreenUtils.getScreenWidth(LivePlaybackDetailsAty.this),
                        playerLayout != null ? playerLayout.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, 500);
    }

    /**
     * Enters picture-in-picture only on Android 8.0 and above; on older systems nothing happens.
     * The popup is dismissed because it is a separate window that would not shrink with the
     * activity. The aspect ratio is 1280:720 from setupPlayerSize, and the source hint is the
     * video view's visible rectangle.
     */
    private void enterPictureInPicture() {
        if (mBVideoView == null) {
            return;
        }

        // 在android 8.0及以上系统播放小窗模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mediaController != null) {
                mediaController.dismiss();
            }

            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }

            // A zero side would make the Rational invalid, so the ratio is set only once
            // setupPlayerSize has filled both.
            if (aspectWidth != 0 && aspectHeight != 0) {
                Rational rational = new Rational(aspectWidth, aspectHeight);
                pipParamsBuilder.setAspectRatio(rational);
            }

            Rect bounds = new Rect();
            mBVideoView.getGlobalVisibleRect(bounds);
            pipParamsBuilder.setSourceRectHint(bounds);

            // Entering is posted 100 ms later on the video view, after the popup dismissal and
            // hint setup.
            mBVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterPictureInPictureMode(pipParamsBuilder.build());
                }
            }, 100);
        }
    }

    /**
     * minute is -1 to cancel, 0 to do nothing, or a positive length. Passing the length already
     * running returns early, so picking the same option again does not restart the countdown. For
     * example, 30 gives a 1,800,000 ms timer that ticks every 1000 ms.
     */
    private void startTimingClose(int minute) {
        if (minute == 0 || minute == timingMinutes) {
            return;
        }
        // An existing countdown is always stopped; with -1 the reference is dropped as well, so no
        // timer stays behind.
        if (timingTimer != null) {
            timingTimer.cancel();
            timingMinutes = 0;
            if (minute == -1) {
                timingTimer = null;
                return;
            }
        }
        if (minute == -1) {
            return;
        }
        timingTimer = new CountDownTimer(minute * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick writes the remaining time to the portrait button, the landscape label
                // and any open options window.
                mediaController.getTimingCloseBtn().setText(CommonUtils.formatDuration(millisUntilFinished));
                mediaController.setLandTimingStr(CommonUtils.formatDuration(millisUntilFinished));
                if (optionWindow != null) {
                    optionWindow.setTimingText(CommonUtils.formatDuration(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                timingTimer.cancel();
                timingMinutes = 0;
                if (controllerListener != null && controllerListener.isPlaying()) {
                    controllerListener.pause();
                }
                if (mediaController != null) {
                    mediaController.getTimingCloseBtn().setText("");
                    mediaController.getTimingCloseBtn().setTextColor(Color.WHITE);
                    timingIndex = 0;
                    mediaController.setCurTimingIndex(timingIndex);
                }
            }
        }.start();
        timingMinutes = minute;
    }

    /**
     * Bridge between the controller popup and the video view. PlaybackHandler and the
     * media-session callback also drive playback through it. Play, pause, resume, speed and
     * completion send a statistics report with their own action code.
     */
    private MediaController.PlaybackControl controllerListener = new MediaController.PlaybackControl() {
        @Override
        public void start() {
            // If nothing has been loaded into the view yet, starting means loading the current
            // item. playVideoUrl later posts WHAT_PLAY_VIDEO, which calls start() again; by then
            // the URL is set and playback begins.
            if (mBVideoView != null && TextUtils.isEmpty(mBVideoView.getCurrentPlayingUrl()) && currentItem != null) {
                playVideoUrl(currentItem.getVideoUrl());
                return;
            }
            if (mBVideoView != null) {
                mBVideoView.start();
            }
            if (mediaController != null) {
                // Seeking stays disabled until the prepared message re-enables it in
                // PlaybackHandler.
                mediaController.setEnabledSeekBar(false);
                mediaController.setPlayStateBtnImg(false);
            }
            // Restarting the tick count makes the periodic "4" report count from this start.
            playTickCount = 0;
            startAction = "1";
            endAction = "";
            sendStatistics("1");
        }

        @Override
        public void pause() {
            if (mBVideoView != null) {
                // The pause report is sent only when the view was actually playing; the controls
                // are refreshed either way and stay shown with a 0 timeout.
                if (isPlaying()) {
                    mBVideoView.pause();
                    startAction = "";
                    endAction = "0";
                    sendStatistics("6");
                }
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                    mediaController.showControls(0);
                }
            }
        }

        @Override
        public void resume() {
            if (mBVideoView != null) {
                mBVideoView.start();
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                    mediaController.showControls(6000);
                }
                // Resume restarts the periodic report counter, like start(), but reports code "2".
                playTickCount = 0;
                startAction = "1";
                endAction = "";
                sendStatistics("2");
            }
        }

        @Override
        public void seekTo(int i) {
            if (mBVideoView != null) {
                mBVideoView.seekTo(i);
                // Seeking to exactly the known duration is treated as finishing the video. For
                // example, with a duration of 600000 ms, seekTo(600000) calls onCompletion(null),
                // which saves 100% and may advance.
                if (i != 0 && getDuration() != 0 && i == getDuration()) {
                    LivePlaybackDetailsAty.this.onCompletion(null);
                }
            }
        }

        @Override
        public void toggleOrientation() {
            if (mediaController != null) {
                optionWindow = new MediaOptionWindow(LivePlaybackDetailsAty.this);

                optionWindow.setLineSelectListener(LivePlaybackDetailsAty.this);
                optionWindow.setFeedbackListener(LivePlaybackDetailsAty.this);
                optionWindow.setCommentListener(LivePlaybackDetailsAty.this);
                optionWindow.setShareListener(LivePlaybackDetailsAty.this);
                optionWindow.setLineListener(LivePlaybackDetailsAty.this);
                optionWindow.setTimingListener(LivePlaybackDetailsAty.this);
                optionWindow.buildLineViews(1);
                optionWindow.setSelectedLine(0);
                optionWindow.setDimAlpha(playSpeed);
                optionWindow.setSelectionLocked(mediaController.castMode);
                optionWindow.setSelectedTiming(timingIndex);
                optionWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        // Returns 0 when the view is idle or has completed, so callers get no stale length. Any
        // non-zero value is also kept in lastDuration.
        @Override
        public long getDuration() {
            if (mBVideoView != null && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE
                    && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                if (mBVideoView.getDuration() != 0) {
                    lastDuration = mBVideoView.getDuration();
                }
                return mBVideoView.getDuration();
            }
            return 0;
        }

        // Like getDuration, this reads 0 when idle or completed. It also drives the periodic
        // report: every call while playing increments playTickCount, and on calls 20, 40, 60 and
        // so on it sends statistics code "4" with both triggers blank.
        @Override
        public long getCurrentPosition() {
            if (mBVideoView != null && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE
                    && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                if (mBVideoView.getCurrentPosition() != 0) {
                    lastPlayPosition = mBVideoView.getCurrentPosition();
                }
                if (isPlaying()) {
                    playTickCount++;
                    // 每20次进度回调上报一次播放统计
                    if (playTickCount % 20 == 0) {
                        startAction = "";
                        endAction = "";
                        sendStatistics("4");
                    }
                }
                return mBVideoView.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return mBVideoView != null && mBVideoView.isPlaying();
        }

        // Rotates by comparing the screen's current width and height, so a portrait screen is
        // forced to landscape and the other way round.
        @Override
        public void onScreenshot() {
            if (ScreenUtils.getScreenWidth(LivePlaybackDetailsAty.this) < ScreenUtils.getScreenHeight(LivePlaybackDetailsAty.this)) {
                LivePlaybackDetailsAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                LivePlaybackDetailsAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void setUserPaused(boolean isCollect) {
        }

        @Override
        public void openTiming() {
            if (mediaController != null) {
                optionWindow = new MediaOptionWindow(LivePlaybackDetailsAty.this);

                optionWindow.setTimingListener(LivePlaybackDetailsAty.this);
                optionWindow.showTimingOptions(timingIndex);
                optionWindow.setDimAlpha(playSpeed);
                optionWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void onOrientationAction(boolean finish, int resId) {
            if (finish) {
                LivePlaybackDetailsAty.this.finish();
            } else {
                if (resId == R.id.land_answer_tv) {
                    ToastUtils.showToast(LivePlaybackDetailsAty.this, "抱歉，当前课程暂不支持使用", Toast.LENGTH_LONG);
                    return;
                }
                if (resId == R.id.land_comment_tv) {
                    ToastUtils.showToast(LivePlaybackDetailsAty.this, "抱歉，当前课程暂不支持使用", Toast.LENGTH_LONG);
                    return;
                }
                if (resId == R.id.land_feedback_tv) {
                    onFeedback();
                }

                LivePlaybackDetailsAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void setProjectionMode(boolean enable) {
            if (isPipAllowed) {
                initMediaSession();
                enterPictureInPicture();
            } else {
                ToastUtils.showToast(LivePlaybackDetailsAty.this, "请开启画中画权限", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void setSpeed(float speed) {
            playSpeed = speed;
            mBVideoView.setSpeed(speed);
            if (mediaController != null && mediaController.speedUpActive) {
                return;
            }
            ToastUtils.showToast(LivePlaybackDetailsAty.this, "" + speed + "", Toast.LENGTH_LONG);
            startAction = "";
            endAction = "2";
            sendStatistics("3");
        }

        public void onSpeedUp(boolean speedUp) {
            mBVideoView.setSpeedUp(speedUp);
        }

        @Override
        public void onProjectionClick() {
            if (isPlaying()) {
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
            playerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String lastDeviceName = SharedSettings.getLastProjection(LivePlaybackDetailsAty.this);
                    List<DeviceHolder> items = DeviceManager.getInstance().getDevices();
                    if (items == null || items.isEmpty() || TextUtils.isEmpty(lastDeviceName)) {
                        Intent intent = new Intent(LivePlaybackDetailsAty.this, ProjectionSearchAty.class);
                        startActivityForResult(intent, 889);

                        return;
                    }

                    boolean isActive = false;
                    for (DeviceHolder holder : items) {
                        if (TextUtils.equals(holder.getDevice().getDetails().getFriendlyName(), lastDeviceName)) {
                            isActive = true;
                            DeviceManager.getInstance().selectDevice(holder);

                            // The media info carries only the title and the video URL; every other
                            // field is empty or 0.
                            MediaInfo media = new MediaInfo(currentItem.getTitle(), "", "", 0L, "",
                                    "", currentItem.getVideoUrl());
                            ClingServiceManager.getInstance().setCurrentMedia(media);
                            if (mediaController != null) {
                                mediaController.onCastButtonClick();
                                mediaController.enterProjection();
                                mediaController.setProjectionTotal(media.getUri());
                            }
                            break;
                        }
                    }

                    if (!isActive) {
                        Intent intent = new Intent(LivePlaybackDetailsAty.this, ProjectionSearchAty.class);
                        startActivityForResult(intent, 889);
                    }
                }
            }, 500);
        }

        @Override
        public void share() {
            onShare("");
        }

        @Override
        public void playNext() {
            playNextItem();
        }
    };

    /**
     * Adapter position of the item now playing; the handler's next and previous steps start from
     * it, and refreshItemList selects it when no item was requested.
     */
    private int currentIndex = 0;
    /**
     * Filled from intent extras in onCreate and forwarded to statistics, downloads, sharing and
     * the download manager.
     */
    public String courseItemId, parentsId, goodsName, goodsId, courseTitle, courseImageUrl, shareUrl, requestedItemId;
    private String liveType;
    /**
     * currentItem is the session now playing; currentModel is the one most recently asked to
     * download, read later by downloadCurrentVideo after the network dialog.
     */
    private LivePlaybackItemRespModel currentItem, currentModel;
    private ArrayList<LivePlaybackItemRespModel> itemList;
    private LivePlaybackAdapter itemAdapter;
    public long validTime;
    public CourseDetailsRespModel detailsRespModel;
    /**
     * Set by onItemClick so that a completion caused by switching does not also trigger
     * auto-advance; playVideoUrl clears it only when it reaches the end, so an early return leaves
     * it true.
     */
    private boolean isUserSwitchingItem;
    /**
     * Lets progressReceiver reload the list's download states once after each finished download
     * instead of on every progress broadcast.
     */
    private boolean needListRefresh = true;
    /**
     * Handles only media type "9", the type downloadCurrentVideo assigns. The key has the form
     * parentsId-itemId, so "p12-345" gives item "345". Every list entry with that id is marked
     * 400, the status playVideoUrl checks before looking for a local file.
     */
    protected BroadcastReceiver downloadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//下载完成后刷新当前页面
            if (TextUtils.equals(intent.getStringExtra(getString(R.string.extra_media_type)), "9")) {
                String key = intent.getStringExtra("videoUniqueIdentification");
                if (TextUtils.isEmpty(key)){
                    return;
                }
                String parent = key.split("-")[0];
                String itemId = key.split("-")[1];
                if (itemList != null && !itemList.isEmpty()) {
                    for (LivePlaybackItemRespModel item : itemList) {
                        if (TextUtils.equals(item.getItemId(), itemId)) {
                            item.setDownloadStatus(400);
                        }
                    }

                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }

                    // Progress bars are dropped after a download finishes, and the next progress
                    // broadcast redraws the list.
                    progressBarMap.clear();
                    needListRefresh = true;
                }
            }
        }
    };
    /**
     * Takes the item id from the second dash-separated part of the key. Broadcasts for items
     * outside this course's section are ignored. The first accepted broadcast after
     * needListRefresh is set reloads statuses for the whole list.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//用于刷新下载进度条
            String key = intent.getStringExtra("videoUniqueIdentification");
            String itemId = key.split("-")[1];
            if (!isItemInSections(itemId)) {
                return;
            }
            if (progressBarMap.containsKey(itemId)) {
                MaterialProgressBar progressView = progressBarMap.get(itemId);
                progressView.setProgress(intent.getIntExtra("progress", 0));
            }
            if (needListRefresh) {
                if (itemAdapter != null) {
                    refreshDownloadStatus();
                    itemAdapter.notifyDataSetChanged();
                }
                needListRefresh = false;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 889) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            MediaInfo media = new MediaInfo(currentItem.getTitle(), "", "", 0L, "",
                    "", currentItem.getVideoUrl());
            ClingServiceManager.getInstance().setCurrentMedia(media);

            if (mediaController != null) {
                mediaController.onCastButtonClick();
                mediaController.enterProjection();
                mediaController.setProjectionTotal(media.getUri());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupMediaController(getScreenOrientation(this));
        refreshItemList();
        if (mediaController != null) {
            mediaController.showControls(0);
            mediaController.setEnabledSeekBar(false);
        }
    }

    /**
     * Nothing is sent without a current item or a login. The loading dialog and error toast are
     * turned off, and onResponseSucceed only logs the result. goodsId goes in the request's item
     * id field, and parentsId in its parents field.
     */
    public void sendStatistics(String actionType) {
        if (currentItem == null || !SharedSettings.isFeatureEnabled(this, "isLogin")) return;
        StatisticsTimeReqModel reqModel = new StatisticsTimeReqModel();
        reqModel.setGoodsName(goodsName);
        reqModel.setVideoName(currentItem.getTitle());
        reqModel.setVideoUrl(currentItem.getVideoUrl());
        reqModel.setCourseName(courseTitle);
        reqModel.setActionType(actionType);
        reqModel.setTriggerStartAction(startAction);
        reqModel.setTriggerEndAction(endAction);
        reqModel.setPlaySpeed(String.valueOf(playSpeed));
        reqModel.setParents(parentsId);
        reqModel.setItemId(goodsId);

        RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.api_statistics_time), reqModel);
        ResponseHolder holder = ResponseHolder.create(CommitInfoRespModel.class, null);
        setHideRequestDialog(true);
        setShowErrorNoticeToast(false);
        sendRequest(entry, holder);
    }

    /**
     * Linear scan over every section's items; returns false when the map is empty.
     */
    private boolean isItemInSections(String itemId) {
        if (sectionMap == null || sectionMap.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, CourseSectionRespModel> entry : sectionMap.entrySet()) {
            List<CourseSectionItemRespModel> list = entry.getValue().getList();
            for (CourseSectionItemRespModel model : list) {
                if (TextUtils.equals(model.getItemId(), itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    /**
     * Refuses until the course structure and adapter exist, and sends a logged-out user to login.
     * The current index is passed only while playing. The session list is cached after opening the
     * download screen.
     */
    public void openDownloadManager() {
        if (detailsRespModel == null || detailsRespModel.getList() == null) {
            Toast.makeText(LivePlaybackDetailsAty.this, "数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (itemAdapter == null) {
            Toast.makeText(LivePlaybackDetailsAty.this, "数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
            AppActionManager.openLogin(this);
            return;
        }
        Intent intent = new Intent(LivePlaybackDetailsAty.this, DownloadCourseManager.class);

        Bundle b = new Bundle();

        if (mediaController != null) {
            if (controllerListener != null && controllerListener.isPlaying()) {
                b.putInt("curChildPosition", currentIndex);
            }
        }
        b.putSerializable("detailsRespModel", detailsRespModel);
        b.putSerializable("sectionsKey", sectionMap);
        b.putString("parents", parentsId);
        b.putString("itemId", courseItemId);
        b.putString("itemType", "2");
        b.putString("courseTitle", courseTitle);
        b.putString("courseImageUrl", courseImageUrl);
        b.putString("shareUrl", shareUrl);
        b.putString("goodsId", goodsId);
        b.putBoolean("isLivePlayback", true);
        b.putLong(getString(R.string.extra_valid_time), validTime);
        b.putString(getString(R.string.extra_live_type), liveType);

        intent.putExtras(b);
        startActivity(intent);
        AppActionManager.recordEventStatistics(LivePlaybackDetailsAty.this, null, "audioplay_download");

        saveItemCache();
    }

    /**
     * status is "1" for a finished video and "0" otherwise, as chosen by savePlayPosition.
     * lastPlayTime is in seconds. Nothing is sent without a current item or a login.
     */
    private void sendVideoRecord(String status, String lastPlayTime) {
        if (currentItem == null || !SharedSettings.isFeatureEnabled(this, "isLogin")) return;
        LiveVideoRecordReqModel reqModel = new LiveVideoRecordReqModel();
        reqModel.setItemId(currentItem.getItemId());
        reqModel.setUserId(SharedSettings.getStoredString(this, "uids"));
        reqModel.setLastPlayTime(lastPlayTime);
        reqModel.setAttachmentTime(String.valueOf(lastDuration));
        reqModel.setStatus(status);

        RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.api_live_video_record), reqModel);
        ResponseHolder holder = ResponseHolder.create(CommitInfoRespModel.class, null);
        setHideRequestDialog(true);
        setShowErrorNoticeToast(false);
        sendRequest(entry, holder);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(PlaybackHandler.WHAT_PLAY_PREPARED);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        startAction = "";
        endAction = "1";
        sendStatistics("5");
        savePlayPosition(-1);
        if (playerHandler != null) {
            if (!isUserSwitchingItem && timingIndex != 1) {
                playerHandler.sendEmptyMessage(PlaybackHandler.WHAT_PLAY_NEXT);
            }
            timingIndex = 0;
            playerHandler.sendEmptyMessage(PlaybackHandler.WHAT_PLAY_PAUSE);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        String info = "" + getString(R.string.error_retry_later);
        if (playerHandler != null) {
            if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                info = "";
            }
            Message msg = new Message();
            msg.what = PlaybackHandler.WHAT_PLAY_TOAST;
            msg.obj = info;
            playerHandler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void finishNow(boolean finish) {

    }

    private int playTickCount;

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onTimingSelect(int timingType) {
        if (mediaController != null) {
            if (mediaController.castMode) {
                ToastUtils.showToast(this, "抱歉，投屏模式下暂不支持使用", Toast.LENGTH_LONG);
                return;
            }
            if (timingType == 0) {
                if (mediaController.miniMode) {
                    mediaController.getTimingCloseBtn().setText("");
                    mediaController.getTimingCloseBtn().setTextColor(Color.WHITE);
                }
                startTimingClose(-1);
            } else if (timingType == 1) {
                if (mediaController.miniMode) {
                    mediaController.getTimingCloseBtn().setText("");
                    mediaController.getTimingCloseBtn().setTextColor(Color.WHITE);
                }
                ToastUtils.showToast(this, "视频将在播完当前视频后关闭", Toast.LENGTH_LONG);
                startTimingClose(-1);
            } else if (timingType == 2) {
                startTimingClose(30);
                if (mediaController.miniMode) {
                    mediaController.getTimingCloseBtn().setTextColor(Color.parseColor(""));
                }
                ToastUtils.showToast(this, "视频将在30分钟后关闭", Toast.LENGTH_LONG);
            } else if (timingType == 3) {
                startTimingClose(60);
                if (mediaController.miniMode) {
                    mediaController.getTimingCloseBtn().setTextColor(Color.parseColor(""));
                }
                ToastUtils.showToast(this, "视频将在60分钟后关闭", Toast.LENGTH_LONG);
            }
            this.timingIndex = timingType;
            mediaController.setCurTimingIndex(timingType);
        }
    }

    @Override
    public void onSectionSelected(CourseSectionItemRespModel sectionItem, int groupPosition, int childPosition, boolean commit) {
        onItemClick(mListView, null, childPosition, childPosition);
    }

    @Override
    public void onShare(String type) {
        AppActionManager.getInstance(LivePlaybackDetailsAty.this).showShareDialog(type, courseTitle, "",
                shareUrl, courseItemId, "3", parentsId, "0");
        AppActionManager.recordEventStatistics(LivePlaybackDetailsAty.this, null, "45");
    }

    @Override
    public void onLineSelect(int tabId) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mediaController != null) {
            mediaController.showControls(0);
        }
        if (itemAdapter != null) {
            refreshDownloadStatus();
            itemAdapter.notifyDataSetChanged();
        }

        // 检测画中画权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int mode = appOpsManager.checkOpNoThrow("android:picture_in_picture",
                    Binder.getCallingUid(), getPackageName());

            if (mode == AppOpsManager.MODE_ALLOWED) {
                isPipAllowed = true;
            } else {
                isPipAllowed = false;
            }
        } else {
            isPipAllowed = false;
        }

        isPaused = false;
        // 不在画中画模式时释放mediaSession
        boolean isActive = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isActive = isInPictureInPictureMode();
        }
        if (!isActive && mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }

    @Override
    protected boolean noFillNotch() {
        return true;
    }

    @Override
    public void onResponseSucceed(long requestTime, RequestModel reqModel, ResponseModel respModel, boolean fromCache) {
        super.onResponseSucceed(requestTime, reqModel, respModel, fromCache);

        if (reqModel instanceof StatisticsTimeReqModel) {
            LogUtils.debug("", "统计时间成功");
        } else if (reqModel instanceof LiveVideoRecordReqModel) {
            LogUtils.debug("", "上传进度成功");
        }
    }

    @Override
    public void onFeedback() {
        Intent intent = new Intent(LivePlaybackDetailsAty.this, FeedBackAty.class);
        startActivity(intent);
    }

    public void downloadVideo(LivePlaybackItemRespModel item) {
        // Checks run in this order: network present, item present, logged in. Off wifi, a notice
        // appears whose text depends on the "downloadVideo" flag. Confirming sets the flag and
        // re-checks the network before downloading; cancelling does nothing.
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            ToastUtils.showToast(this, getString(R.string.toast_download_no_network), Toast.LENGTH_SHORT);
            return;
        }

        if (item == null) {
            Toast.makeText(LivePlaybackDetailsAty.this, "当前需要下载的信息不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
            AppActionManager.openLogin(this);
            return;
        }

        // Stored because the notice's button handler and downloadCurrentVideo read the item later.
        currentModel = item;

        if (!NetworkUtils.getNetworkType(this).equals("wifi")) {
            boolean hasShow = SharedSettings.isFeatureEnabled(this, "downloadVideo");

            noticeDialog = new NoticePopup(this);
            noticeDialog.setTitle("");
            noticeDialog.setMessage(getString(hasShow ? R.string.download_mobile_network_tip : R.string.download_mobile_network_closed_tip));
            noticeDialog.setButtonTexts("", hasShow ? "" : "");
            noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int btnIndex, boolean negative) {
                    if (!negative) {
                        if (!SharedSettings.isFeatureEnabled(LivePlaybackDetailsAty.this, "downloadVideo")) {
                            SharedSettings.setBooleanValue(LivePlaybackDetailsAty.this, "downloadVideo", Boolean.TRUE);
                        }

                        if (NetworkUtils.getNetworkType(LivePlaybackDetailsAty.this).equals("unknown")) {
                            ToastUtils.showToast(LivePlaybackDetailsAty.this, getString(R.string.toast_download_no_network), Toast.LENGTH_SHORT);
                            return;
                        }

                        downloadCurrentVideo();
                    }
                }
            });
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            downloadCurrentVideo();
        }
    }

    @Override
    public void onComment() {
        ToastUtils.showToast(this, "抱歉，当前课程暂不支持使用", Toast.LENGTH_LONG);
    }


    /**
     * Queues the one selected session as a single-entry batch with status 100. The unique id is
     * parentsId-itemId and the media type is "9", which is what downloadedReceiver and
     * progressReceiver parse. The session list is cached afterwards.
     */
    private void downloadCurrentVideo() {
        if (currentModel == null || TextUtils.isEmpty(currentModel.getVideoUrl())) {
            Toast.makeText(LivePlaybackDetailsAty.this, "当前需要下载的信息不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<DownloadVideoModel> mList = new ArrayList<>();

        DownloadVideoModel item = new DownloadVideoModel();
        item.setTitle(currentModel.getTitle());
        item.setVideoUrl(currentModel.getVideoUrl());
        item.setParents(parentsId);
        item.setItemType("7");
        item.setItemId(currentModel.getItemId());
        item.setMediaType("9");
        item.setCourseTitle(courseTitle);
        item.setSerialTag(courseItemId);
        item.setCourseImageUrl(courseImageUrl);
        item.setGoodsName(goodsName);
        item.setGoodsId(goodsId);
        item.setLiveType(liveType);
        item.setValidTime(validTime);
        item.setDownloadStatus(100);
        item.setVideoUniqueIdentification(parentsId + "-" + currentModel.getItemId());

        mList.add(item);

        DownloadVideoManager.getInstance().startDownload(mList);

        saveItemCache();
    }

    protected void saveItemCache() {
        // Type 1 writes the whole list under courseItemId; the result only reaches a log line in
        // onLocalModifyCacheSucceed.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        LocalCacheDb localCacheDb = new LivePlaybackDbAccess();
        localCacheDb.getBundle().putInt("Type", 1);
        localCacheDb.getBundle().putSerializable("key_video_list", itemList);
        localCacheDb.getBundle().putString("key_itemid", courseItemId);
        sendLocalModifyCacheRequest(localCacheDb);
    }

    /**
     * curPosition is in milliseconds, or -1 for a finished video. For example, 125400 ms of a
     * 600000 ms video sets a start of 125 s and a percent of 20, kept only if above the stored
     * value. With -1 the start becomes 0, the percent 100, and the record is sent as status "1"
     * with time "0", since -1 / 1000 is 0 in integer division.
     */
    protected void savePlayPosition(int curPosition) {
        if (currentItem == null) {
            return;
        }

        if (curPosition == -1) {
            currentItem.setStartPosition(0);
        } else {
            currentItem.setStartPosition(curPosition / 1000);
        }

        // Once the stored percent reaches 95 it is no longer updated here.
        if (currentItem.getPlayPercent() < 95) {
            if (curPosition == -1) {
                currentItem.setPlayPercent(100);
            } else {
                int percent = (int) (((curPosition * 1.0f / controllerListener.getDuration()) * 1.0f) * 100);
                if (percent > 0 && percent > currentItem.getPlayPercent()) {
                    currentItem.setPlayPercent(percent);
                }
            }
        }

        if (curPosition == -1) {
            sendVideoRecord("1", String.valueOf(curPosition / 1000));
        } else {
            sendVideoRecord("0", String.valueOf(curPosition / 1000));
        }
    }

    /**
     * The url argument is checked only for emptiness; the source is always taken from currentItem,
     * which must already be set. A view that is not idle is stopped and reset first, so the old
     * video's seek bar and index do not carry over.
     */
    public boolean playVideoUrl(String url) {
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.resetPlayer();
            if (mediaController != null) {
                mediaController.resetSeekBar();
                mediaController.setCurIndex(0);
                mediaController.setCurTimingIndex(timingIndex);
            }
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Status 400 means a local copy may exist. It is used only if the file under
        // getVideoCacheKey is present; otherwise playback falls back to the online URL.
        if (currentItem.getDownloadStatus() == 400) {
            // 如果本地视频已经下载完成，使用本地视频播放，否则使用原视频播放
            File downloadedFile = null;

            if (!TextUtils.isEmpty(currentItem.getVideoUrl())) {
                downloadedFile = CourseFileUtil.getCourseFile(this, getVideoCacheKey(), "2");
            }

            if (downloadedFile != null && downloadedFile.exists()) {
                playUrl = downloadedFile.getAbsolutePath();
                if (mediaController != null) {
                    mediaController.setIsOnlinePlay(false);
                }
            } else {
                playUrl = currentItem.getVideoUrl();
                if (mediaController != null) {
                    mediaController.setIsOnlinePlay(true);
                }
            }
        } else {
            playUrl = currentItem.getVideoUrl();
            if (mediaController != null) {
                mediaController.setIsOnlinePlay(true);
            }
        }

        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }

        // 本地文件需解密后才可播放
        if (playerHandler != null && !mediaController.getIsOnlinePlay() && !DownloadService.toggleFileEncryption(playUrl, false, "2")) {
            LogUtils.error("", "文件解密失败，无法播放!!!");
            return false;
        }

        // 设置播放视频源
        mBVideoView.setVideoPath(playUrl);
        mBVideoView.preparePlayer(true);

        // Position and duration caches are cleared so the next record does not use the old video's
        // values. WHAT_PLAY_VIDEO starts playback through the handler.
        if (playerHandler != null) {
            lastPlayPosition = 0;
            lastDuration = 0;
            playerHandler.sendEmptyMessage(PlaybackHandler.WHAT_PLAY_VIDEO);
        }
        isUserSwitchingItem = false;
        return true;
    }

    /**
     * Counts finished items and copies status and progress from the offline cache onto each list
     * item. Items with no cache entry get status 100. The lookup key is parentsId joined directly
     * to the item id.
     */
    private void refreshDownloadStatus() {
        finishedCount = 0;
        int curPlayPercent;
        for (LivePlaybackItemRespModel item : itemList) {
            curPlayPercent = item.getPlayPercent();
            if (curPlayPercent == 100) {
                finishedCount++;
            }
            DownloadVideoModel downloadedItem = OfflineVideoCache.getByKey(parentsId + "" + item.getItemId());
            if (downloadedItem == null) {
                item.setDownloadStatus(100);
                continue;
            }
            item.setDownloadStatus(downloadedItem.getDownloadStatus());
            item.setDownloadProgress(downloadedItem.getProgress());
        }
    }

    /**
     * Wraps the flat session list in one chapter and one section keyed by courseItemId, the
     * chapter-and-section shape used by the controller, the download manager and isItemInSections.
     * Each session is entered with type "7" and its single video URL. Each call appends another
     * chapter to chapterList and replaces the section entry.
     */
    private void buildCourseSections() {
        detailsRespModel = new CourseDetailsRespModel();
        CourseChapterRespModel fakeChapter = new CourseChapterRespModel();
        fakeChapter.setTitle(courseTitle);
        fakeChapter.setItemId(courseItemId);
        fakeChapter.setGoodsName(goodsName);
        chapterList.add(fakeChapter);
        detailsRespModel.setList(chapterList);

        CourseSectionRespModel fakeSection = new CourseSectionRespModel();
        List<CourseSectionItemRespModel> items = new ArrayList<>();
        CourseSectionItemRespModel item;
        List<String> urlList;
        for (LivePlaybackItemRespModel model : itemList) {
            item = new CourseSectionItemRespModel();
            urlList = new ArrayList<>();
            urlList.add(model.getVideoUrl());

            item.setTitle(model.getTitle());
            item.setVideoUrl(model.getVideoUrl());
            item.setVideoUrlList(urlList);
            item.setDownloadUrl(model.getVideoUrl());
            item.setGoodsTime(model.getGoodsTime());
            item.setItemId(model.getItemId());
            item.setParents(parentsId);
            item.setItemType("7");

            items.add(item);
        }

        fakeSection.setList(items);

        sectionMap.put(courseItemId, fakeSection);
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    /**
     * Holds the activity through a weak reference, so a queued message does not keep a destroyed
     * activity; messages that arrive after it is collected are dropped.
     */
    protected static class PlaybackHandler extends Handler {
        public static final int WHAT_PLAY_VIDEO = 1;

        public static final int WHAT_PLAY_PREPARED = 0;
        public static final int WHAT_PLAY_NEXT = 3;
        public static final int WHAT_PLAY_PAUSE = 4;
        public static final int WHAT_PLAY_TOAST = 5;
        public static final int WHAT_END_ACTIVITY = 6;
        public static final int WHAT_SHOW_ERROR = 9;
        public static final int WHAT_PLAY_PREVIOUS = 10;

        private WeakReference<LivePlaybackDetailsAty> activityRef;

        private PlaybackHandler(LivePlaybackDetailsAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlaybackDetailsAty activity = activityRef.get();
            if (activity == null) {
                return;
            }
            int position;
            int chapterCount;
            switch (msg.what) {
                // Turns on the controls, copies the saved progress from the adapter entry if it is
                // the same item, and resumes 5 seconds before the saved start. For example, a
                // start of 125 s seeks to 120000 ms; a start of 5 s or less plays from the
                // beginning.
                case WHAT_PLAY_PREPARED:
                    if (activity.mediaController != null) {
                        activity.mediaController.setShouldStartVideo(false);
                        activity.mediaController.setPlayStateBtnImg(true);
                        activity.mediaController.setEnabledSeekBar(true);
                        activity.mediaController.refreshPlayState();
                        activity.mediaController.showControls(6000);

                        position = activity.currentIndex;
                        LivePlaybackItemRespModel tmpItem = (LivePlaybackItemRespModel) activity.itemAdapter.getItem(position);
                        if (TextUtils.equals(tmpItem.getItemId(), activity.currentItem.getItemId())) {
                            activity.currentItem.setPlayPercent(tmpItem.getPlayPercent());
                            activity.currentItem.setStartPosition(tmpItem.getStartPosition());
                        }
                        if (activity.currentItem.getStartPosition() > 5 && activity.controllerListener != null) {
                            activity.controllerListener.seekTo((activity.currentItem.getStartPosition() - 5) * 1000);
                        }
                    }
                    break;

                case WHAT_SHOW_ERROR:
                    ToastUtils.showToast(activity, "" + activity.getString(R.string.error_retry_later), Toast.LENGTH_SHORT);
                    break;
                // Sent by playVideoUrl after preparation starts; seeking stays disabled until
                // WHAT_PLAY_PREPARED.
                case WHAT_PLAY_VIDEO://正式开始播放视频
                    if (activity.controllerListener != null) {
                        activity.controllerListener.start();
                    }
                    if (activity.mediaController != null) {
                        activity.mediaController.setEnabledSeekBar(false);
                        activity.mediaController.setPlayStateBtnImg(false);
                        activity.mediaController.setVideoTitleTxt(activity.currentItem != null ? activity.currentItem.getTitle() : "");
                    }
                    break;
                // Advances by simulating a list click on the next position, so saving progress,
                // highlighting and loading all run as for a tap. At the last item the controller
                // is told a new start is needed; the media session's play action then reloads.
                // Exceptions are caught and printed.
                case WHAT_PLAY_NEXT:
                    activity.startAction = "0";

                    try {
                        position = activity.currentIndex;
                        chapterCount = activity.itemAdapter.getCount();

                        if (position + 1 < chapterCount) {
                            activity.mListView.performItemClick(activity.mListView.getChildAt(position + 1), position + 1, position + 1);
                        } else {
                            if (activity.mediaController != null) {
                                activity.mediaController.refreshPlayState();
                                activity.mediaController.setShouldStartVideo(true);
                            }
                            ToastUtils.showToast(activity, "当前章播放完成", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Sent after every completion: clears the seek bar and timing button and shows the
                // reset timing index.
                case WHAT_PLAY_PAUSE:
                    if (activity.mediaController != null) {
                        activity.mediaController.resetSeekBar();
                        activity.mediaController.getTimingCloseBtn().setText("");
                        activity.mediaController.getTimingCloseBtn().setTextColor(Color.WHITE);
                        activity.mediaController.setCurTimingIndex(activity.timingIndex);
                        activity.mediaController.refreshPlayState();
                    }
                    break;
                case WHAT_PLAY_TOAST:
                    String info = (String) msg.obj;
                    ToastUtils.showToast(activity, info, Toast.LENGTH_SHORT);
                    break;
                case WHAT_END_ACTIVITY:
                    activity.finish();
                    break;

                // The variable named chapterCount holds the target index here; position 0 produces
                // the "first chapter" toast instead of a click.
                case WHAT_PLAY_PREVIOUS:
                    try {
                        position = activity.currentIndex;
                        chapterCount = position - 1;
                        if (chapterCount >= 0) {
                            activity.mListView.performItemClick(activity.mListView.getChildAt(chapterCount), chapterCount, chapterCount);
                        } else {
                            ToastUtils.showToast(activity, "当前已是第一章", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 横竖屏切换时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait goes back to the 16:9 height except in picture-in-picture, where the player
        // fills the window; landscape always fills. The controller popup is not re-shown while in
        // picture-in-picture.
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams lp = playerLayout.getLayoutParams();
        if (getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            lp.height = playerHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isInPictureInPictureMode()) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        } else if (getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        playerLayout.setLayoutParams(lp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
                return;
            }
        }
        setupMediaController(getScreenOrientation(this));
    }

    /**
     * Height is width / 1.777777 (16:9). The picture-in-picture ratio is fixed at 1280:720
     * whatever the video's real size.
     */
    protected void setupPlayerSize() {
        playerHeight = (int) ((ScreenUtils.getScreenWidth(this) / 1.777777));
        ViewGroup.LayoutParams lp = playerLayout.getLayoutParams();
        lp.height = playerHeight;
        playerLayout.setLayoutParams(lp);

        aspectWidth = 1280;
        aspectHeight = 720;
    }

    /**
     * 获取当前屏幕横竖屏
     * 0 横屏，1 竖屏
     */
    public int getScreenOrientation(Activity activity) {
        // An explicitly requested portrait or landscape is returned as is. Otherwise the screen
        // size decides: portrait only if width is less than height, so a square screen counts as
        // landscape.
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // 屏幕宽小于高时为竖屏
            if (ScreenUtils.getScreenWidth(this) < ScreenUtils.getScreenHeight(this)) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }

        return orientation;
    }

    /**
     * Returns 0 if the setting cannot be read, so a failure counts as rotation locked.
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

    @OnClick({R.id.mArrowsDownImg, R.id.batchDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.batchDownload:

                openDownloadManager();
                AppActionManager.recordEventStatistics(this, null, "58");
                break;
            case R.id.mArrowsDownImg:
                long currentClickTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted one are ignored so the slide animation
                // cannot be started twice.
                if (currentClickTime - lastClickTime > 1000) {
                    lastClickTime = currentClickTime;
                    toggleFullScreen((ImageView) view);
                }
                break;
        }
    }

    /**
     * The arrow icon is picked from the state before the toggle. Sliding in moves by -height (up),
     * sliding back by +height.
     */
    private void toggleFullScreen(ImageView btn) {
        if (isFullScreen) {
            btn.setImageResource(R.drawable.course_tab_arrow_down);
        } else {
            btn.setImageResource(R.drawable.course_tab_arrow_up);
        }
        slidePlayerLayout((isFullScreen ? 1 : -1) * playerLayout.getHeight(), 300);
    }

    /**
     * Expanding sets isFullScreen first, hides the popup, stretches the tab area to screen height,
     * locks portrait and starts after 250 ms. Collapsing starts at once and, when done, re-shows
     * the controller. With a 607 px player, collapsing sets the tabs to screen height minus 607.
     */
    private void slidePlayerLayout(final int translation, final int duration) {
        if (!isFullScreen) {
            isFullScreen = true;
            if (mediaController != null) {
                mediaController.hideControls();
                mediaController.dismiss();
            }

            ViewGroup.LayoutParams lyt = mModuleTabsLyt.getLayoutParams();
            lyt.height = ScreenUtils.getScreenHeight(this);
            mModuleTabsLyt.setLayoutParams(lyt);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullScreen = false;
        }

        long delay = isFullScreen ? 250 : 0;
        playerLayout.animate().translationYBy(translation).setStartDelay(delay)
                .setDuration(duration).setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isFullScreen) {
                            setupMediaController(getScreenOrientation(LivePlaybackDetailsAty.this));
                            if (mediaController != null && controllerListener != null) {
                                if (controllerListener.isPlaying()) {
                                    mediaController.showControls(6000);
                                } else {
                                    mediaController.showControls(0);
                                }
                            }
                            ViewGroup.LayoutParams lyt = mModuleTabsLyt.getLayoutParams();
                            lyt.height = ScreenUtils.getScreenHeight(LivePlaybackDetailsAty.this) - Math.abs(translation);

                            mModuleTabsLyt.setLayoutParams(lyt);

                        }
                        // The listener is removed so the next animation on this view does not call
                        // it again.
                        playerLayout.animate().setListener(null);
                    }
                });

        mModuleTabsLyt.animate().translationYBy(translation).setStartDelay(delay)
                .setDuration(duration).setInterpolator(new AccelerateInterpolator());
    }

    /**
     * The player key and app id are set statically before the view is used. The orientation
     * listener releases a forced orientation once the device is held the same way. Landscape
     * counts for angles 70 to 300; portrait counts below 30 or above 330. The lock is released
     * only if system auto-rotate is on.
     */
    private void initVideoPlayer() {
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
        //点播初始化
        mBVideoView.setOnPreparedListener(this);//准备监听
        mBVideoView.setOnCompletionListener(this);//播放完成监听
        mBVideoView.setOnErrorListener(this);//错误监听
        mBVideoView.setOnInfoListener(this);//信息监听  如视频渲染开始
        mBVideoView.setOnSeekCompleteListener(this);
        mBVideoView.setMaxProbeTime(60000);
        mBVideoView.setVideoScalingMode(3);

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (isFullScreen) {
                    return;
                }
                int requestedOrientation = getRequestedOrientation();
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation > 70 && orientation < 300
                        || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && (orientation < 30 || orientation > 330)) {
                    int autoRotate = readAutoRotateSetting(LivePlaybackDetailsAty.this);
                    if (autoRotate == 0) {
                        return;
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
        orientationListener.enable();

        // Sized after the player is configured; playerHeight is ready before any configuration
        // change.
        setupPlayerSize();
    }

    /**
     * Creates a new session that takes media buttons and transport controls, with empty metadata.
     * Its first state is playing or paused to match the view, at position 0. It offers pause,
     * play, play-pause, next and previous, the actions the picture-in-picture window uses.
     */
    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(this, "");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);

        MediaControllerCompat.setMediaController(this, mediaSession.getController());

        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .build();
        mediaSession.setMetadata(metadata);

        PlaybackSessionCallback sessionCallback = new PlaybackSessionCallback();
        mediaSession.setCallback(sessionCallback);

        setPlaybackState(controllerListener.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, 0, 0);
    }

    /**
     * Keeps the actions already set; does nothing when there is no session or no state yet.
     */
    private void updatePlaybackState(int state, int currentPosition, int queueItemId) {
        if (mediaSession != null && mediaSession.getController().getPlaybackState() != null) {
            setPlaybackState(state, mediaSession.getController().getPlaybackState().getActions(), currentPosition, queueItemId);
        }
    }

    /**
     * The reported speed is always 1.0, whatever playSpeed is.
     */
    private void setPlaybackState(int state, long availableActions, int currentPosition, int queueItemId) {
        if (mediaSession != null) {
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(availableActions)
                    .setActiveQueueItemId(queueItemId)
                    .setState(state, currentPosition, 1.0f);
            mediaSession.setPlaybackState(stateBuilder.build());
        }
    }

    /**
     * Handles transport actions from the picture-in-picture window and media buttons by calling
     * the same paths the controller uses.
     */
    private class PlaybackSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPause() {
            super.onPause();
            if (controllerListener != null) {
                controllerListener.pause();
            }
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, 0, 0);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            // After the list has finished, play reloads. playVideoUrl takes the first item's URL
            // only as a non-empty check and loads currentItem. Otherwise it resumes.
            if (mediaController != null) {
                if (mediaController.getShouldStartVideo()) {
                    LivePlaybackDetailsAty.this.playVideoUrl(itemList.get(0).getVideoUrl());
                } else if (controllerListener != null) {
                    controllerListener.resume();
                }
            }

            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, 0, 0);
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();

            LivePlaybackDetailsAty.this.playPreviousItem();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();

            LivePlaybackDetailsAty.this.playNextItem();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_live_playback_details;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isUserSwitchingItem = true;
        if (mBVideoView != null && mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE
                && mBVideoView.getCurrentPosition() > 0) {
            savePlayPosition(mBVideoView.getCurrentPosition());
        }

        LivePlaybackItemRespModel item = (LivePlaybackItemRespModel) itemAdapter.getItem(position);

        if (mediaController != null) {
            mediaController.updateChapterData(0, position, item.getVideoUrl());
            mediaController.setCheckedIndex(0, position);

            mediaController.setLineData(1);

            if (timingIndex == 1) {
                timingIndex = 0;
            }
            mediaController.getTimingCloseBtn().setText("");
            mediaController.getTimingCloseBtn().setTextColor(Color.WHITE);
            mediaController.setCurTimingIndex(timingIndex);
        }

        currentItem = item;
        itemAdapter.setHighlightFlag(currentIndex, 2);
        currentIndex = position;
        itemAdapter.setHighlightFlag(currentIndex, 1);
        itemAdapter.notifyDataSetChanged();

        // In cast mode the new item is sent to the device instead of playing locally.
        if (mediaController != null && mediaController.castMode) {
            MediaInfo media = new MediaInfo(currentItem.getTitle(), "", "", 0L, "",
                    "", currentItem.getVideoUrl());
            ClingServiceManager.getInstance().setCurrentMedia(media);

            if (mediaController != null) {
                mediaController.onCastButtonClick();
                mediaController.enterProjection();
                mediaController.setProjectionTotal(media.getUri());
            }
            AppActionManager.recordEventStatistics(this, null, "304");
        } else {
            // Local playback is skipped while the cast manager reports playing and the
            // application's extraInfo equals this course id.
            if (CastManager.getInstance().getPlayState() == CastManager.PlayState.PLAYING && TextUtils.equals(MainApplication.extraInfo, courseItemId)) {
                return;
            }
            playVideoUrl(item.getVideoUrl());
            if (mediaController != null) {
                mediaController.setTotalTimeTxt(currentItem.getGoodsTime());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view is stopped and released only if it left the idle state. Both receivers were
        // registered in onCreate and are unregistered here.
        if (mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            mBVideoView.stopPlayback();
            mBVideoView.release();
        }

        if (mediaController != null) {
            mediaController.dismiss();
        }
        orientationListener.disable();

        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }

        if (downloadedReceiver != null) {
            unregisterReceiver(downloadedReceiver);
        }
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding comes first because validTimeTv and the list are used further down. A validTime
        // of 0 keeps the expiry notice hidden.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        itemList = (ArrayList<LivePlaybackItemRespModel>) getIntent().getSerializableExtra(getString(R.string.extra_data));
        courseItemId = getIntent().getStringExtra(getString(R.string.extra_item_id));
        parentsId = getIntent().getStringExtra(getString(R.string.extra_parents));
        goodsName = getIntent().getStringExtra(getString(R.string.extra_goods_name));
        goodsId = getIntent().getStringExtra(getString(R.string.extra_goods_id));
        requestedItemId = getIntent().getStringExtra(getString(R.string.extra_chapter_id));

        validTime = getIntent().getLongExtra(getString(R.string.extra_valid_time), 0);
        liveType = getIntent().getStringExtra(getString(R.string.extra_live_type));


        if (validTime != 0) {
            validTimeTv.setVisibility(View.VISIBLE);
            validTimeTv.setText("视频有效期至" + DateUtil.formatDate(new Date(validTime), DateUtil.DATE_PATTERN) + "，到期后将关闭入口，请合理安排时间观看。");
        }
        courseTitle = getIntent().getStringExtra(getString(R.string.extra_title));
        courseImageUrl = getIntent().getStringExtra(getString(R.string.extra_img_url));
        shareUrl = getIntent().getStringExtra(getString(R.string.extra_share_url));

        // With no list in the intent, the cached one is read; it arrives in
        // onLocalModifyCacheSucceed.
        if (itemList == null || itemList.isEmpty()) {
            loadCachedItems();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloaded");
        registerReceiver(downloadedReceiver, filter);

        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("demo.service.progress");
        registerReceiver(progressReceiver, progressFilter);

        //用于 监测画中画权限
        appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if(ActivityHolder.getInstance().getActivity() != null){
            ActivityHolder.getInstance().getActivity().finish();
            ActivityHolder.getInstance().clear();
        }
        // The player is set up before the list click listener; items are loaded once the window is
        // attached or the cache read returns.
        initVideoPlayer();
        initView();
    }

    private void initView() {
        mListView.setOnItemClickListener(this);
    }

    /**
     * Type 2 reads the list stored under courseItemId by saveItemCache.
     */
    private void loadCachedItems() {
        LocalCacheDb localCacheDb = new LivePlaybackDbAccess();
        localCacheDb.getBundle().putInt("Type", 2);
        localCacheDb.getBundle().putString("key_itemid", courseItemId);
        sendLocalModifyCacheRequest(localCacheDb);
    }

    /**
     * Returns the type code of parentsId, then "_7_", then the current item id, for example code +
     * "_7_345"; it returns an empty string when nothing is playing.
     */
    public String getVideoCacheKey() {
        if (currentItem == null) {
            return "";
        }
        return ChoiceTypeUtil.getTypeCode(parentsId) + "_7_" + currentItem.getItemId();
    }


    @Override
    public void onLocalModifyCacheSucceed(long requestTime, LocalCacheDb localData, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(requestTime, localData, result);

        if (localData instanceof LivePlaybackDbAccess) {
            // Type 1 is the write from saveItemCache and is only logged; type 2 replaces the list
            // with the cached one and rebuilds the screen.
            switch (localData.getBundle().getInt("Type")) {
                case 1:
                    LogUtils.debug("", "");

                    break;
                case 2:
                    itemList = (ArrayList<LivePlaybackItemRespModel>) result.getContent();
                    refreshItemList();
                    break;
            }
        }
    }

    /**
     * Nothing happens until both the list and the controller exist. It is called from
     * onAttachedToWindow and after a cache read, whichever happens second. It selects the
     * requested item if found, otherwise currentIndex (0 on first load).
     */
    private void refreshItemList() {
        if (itemList == null || itemList.isEmpty() || mediaController == null) return;

        refreshDownloadStatus();

        buildCourseSections();

        sizeTv.setText("" + itemList.size() + "");
        alreadyStudyTv.setText(String.valueOf(finishedCount));

        if (itemAdapter == null) {
            itemAdapter = new LivePlaybackAdapter(this);
            itemAdapter.addItems(itemList);
            mListView.setAdapter(itemAdapter);
        } else {
            itemAdapter.clear();
            itemAdapter.addItems(itemList);
            itemAdapter.notifyDataSetChanged();
        }

        mediaController.setChapterData(chapterList, sectionMap);

        if (!TextUtils.isEmpty(requestedItemId)) {
            LivePlaybackItemRespModel item;
            for (int i = 0; i < itemList.size(); i++) {
                item = itemList.get(i);
                if (TextUtils.equals(item.getItemId(), requestedItemId)) {
                    mListView.performItemClick(mListView.getChildAt(i), i, i);
                    return;
                }
            }
        }

        mListView.performItemClick(mListView.getChildAt(currentIndex), currentIndex, currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBVideoView != null) {
            mBVideoView.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the foreground saves the current position, as long as playback has moved past 0.
        super.onStop();
        if (mBVideoView != null) {
            mBVideoView.enterBackground();
            if (mBVideoView.getCurrentPosition() > 0) {
                savePlayPosition(mBVideoView.getCurrentPosition());
            }
        }

        boolean isActive = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isActive = isInPictureInPictureMode();
        }

        // Not in picture-in-picture now, previously in it, and paused since the last resume:
        // onStop treats this as the picture-in-picture window being closed and finishes the
        // screen.
        if (!isActive && isInPip && isPaused) {
            finish();
            return;
        }
        // Playback is paused when going to the background unless the controller is in mini mode;
        // in picture-in-picture the session state is also set to paused.
        if (controllerListener != null && controllerListener.isPlaying()) {
            if (mediaController != null && !mediaController.miniMode) {
                controllerListener.pause();
                if (isActive) {
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED, 0, 0);
                }
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {//画中画回调
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        isInPip = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            ActivityHolder.getInstance().setActivity(this);
        } else {
            ActivityHolder.getInstance().clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Skips are posted to the handler instead of run directly, so they follow any completion
     * messages already queued.
     */
    public void playNextItem() {
        playerHandler.sendEmptyMessage(PlaybackHandler.WHAT_PLAY_NEXT);
    }

    public void playPreviousItem() {
        playerHandler.sendEmptyMessage(PlaybackHandler.WHAT_PLAY_PREVIOUS);
    }


}
