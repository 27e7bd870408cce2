/*
 * Drives the audio playback page of ChoiceFragmentAty by binding PlayerService, receiving its
 * playback callbacks and mirroring the playback state into the activity's seek bar, time labels,
 * play button, catalog or series rows and the last-position tip. While no seek is in progress, a
 * ControllerHandler message polls the service once a second for position and duration. Around
 * playback it sends network requests for comments, related courses, goods detail, likes, reports
 * and study time, and logs play, buffer and end events as local cache writes; results come back
 * through onResponseSucceed and onLocalModifyCacheSucceed. Broadcast receivers react to
 * connectivity changes, payment, finished downloads and login. onCreate binds the service and
 * registers the receivers, and onDestroy unregisters them, unbinds, and may save the position and
 * stop playback.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.DateUtil;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.system.SystemUtils;
import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseAboutAccess;
import com.solsato.licaieduplatform.network.parser.VideoStatisticsAccess;
import com.solsato.licaieduplatform.network.parser.WatchRecordAccess;
import com.solsato.licaieduplatform.util.KeyboardHeightWatcher;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.cache.GoodsDetailCache;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.AudioOtherInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitPraiseReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StatisticsTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AudioCourseAboutRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AudioOtherInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.NewSeriesPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TagListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One object serves as page controller, PlayerService listener, handler for the three NoticePopup
 * dialogs it creates, series-popup and speed-window listener, comment-publish listener and
 * tag-click listener. The activity is therefore the single source of every view it touches, and
 * each callback reads the shared fields below (currentSeries, playerService, series and the flags)
 * rather than passing state around.
 */
public class NewAudioController implements ChoiceController, PlayerService.PlayerListener,
        NoticePopup.NoticeListener, NewSeriesPopWindow.SeriesSelectListener, MediaRateWindow.RateListener2,
        CommentPopWindow.OnPublishListener, TagListAdapter.OnTagClickListener {

    /**
     * Polls playback progress on the main looper. It holds the controller weakly so that a pending
     * PLAY_STATE message cannot keep a finished page and its activity in memory; once the
     * controller is collected the message is dropped.
     */
    private static class ControllerHandler extends Handler {
        private WeakReference<NewAudioController> mReference;

        public ControllerHandler(NewAudioController aty) {
            mReference = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            NewAudioController controller = mReference.get();
            if (controller == null) {
                return;
            }
            // Progress is only refreshed, and the one-second loop only rescheduled, while the
            // service is bound and the user is not dragging the seek bar. A drag removes pending
            // messages and onStopTrackingTouch sends a fresh one, so the loop resumes after the
            // seek.
            if (msg.what == PLAY_STATE && controller.playerService != null && !controller.seeking) {
                // The bar only follows the service when the item the service is playing is the one
                // this page shows; if another item is playing (for example, one started from a
                // different page), the labels and bar are zeroed instead.
                if (PlayerService.currentItem != null && controller.currentSeries != null
                        && TextUtils.equals(PlayerService.currentItem.getItemId(), controller
                        .currentSeries.getItemId())) {
                    long currentPosition = controller.playerService.getCurrentPosition();
                    controller.duration = controller.playerService.getDuration();
                    // The seek bar runs from 0 to 100, so the position is turned into a percentage
                    // of the duration. Example: position 45000 ms of 180000 ms gives
                    // 45000*100/180000 = 25. A duration of 0 or less, as before preparation
                    // finishes, skips the division and holds the bar at 0.
                    if (controller.duration > 0) {
                        controller.activity.timeSeekbar.setProgress(Math.round((float) currentPosition * 100 / controller.duration));
                        controller.activity.totalTime.setText(CommonUtils.formatDuration(controller.duration));
                    } else {
                        controller.activity.timeSeekbar.setProgress(0);
                    }
                    controller.activity.currentTime.setText(CommonUtils.formatDuration(currentPosition));
                } else {
                    controller.resetViews();
                }
                // The message reposts itself, forming a once-per-second loop that lasts until one
                // of the guard conditions above fails or the message is removed.
                sendEmptyMessageDelayed(PLAY_STATE, 1000);
            }
        }
    }

    /**
     * Request code for the full comment list; onActivityResult sets checkLogin only for this code
     * with RESULT_OK, which suppresses the next mobile-data toast in onResume.
     */
    private static final int MID = 999;
    /**
     * The only message the handler acts on; it is removed on track change, seeking and destroy,
     * and re-sent when playback starts.
     */
    private static final int PLAY_STATE = 1;
    /**
     * Values for the "Type" entry in the watch-record cache bundle; onLocalModifyCacheSucceed
     * reads the same entry back to tell a load result from an insert or update result.
     */
    private static final int TYPE_WATCH_RECORD = 0;
    private static final int TYPE_WATCH_RECORD_INSERT = 1;
    private static final int TYPE_WATCH_RECORD_ALTER = 2;
    /**
     * Extra key under which the homework URL is passed to HomeWorkWebAty.
     */
    private static final String WEB = "web_key";
    /**
     * Preference keys: KEY_PLAY_VIDEO_TYPE allows playback on mobile data without prompting,
     * KEY_DOWNLOAD allows downloads on mobile data, and KEY_AUDIO_REMEMBER records that the
     * background-play choice on exit was saved.
     */
    private static final String KEY_PLAY_VIDEO_TYPE = "playVideoType";
    private static final String KEY_DOWNLOAD = "downloadVideo";
    private static final String KEY_AUDIO_REMEMBER = "audioRemember";

    private final int progressMax = 100;
    private CountDownTimer mHideTipsTimer;
    private String loadTiems;
    private CountDownTimer counterLateTimer;
    private Drawable playIcon;
    private Drawable endPlayIcon;
    /**
     * Set when a switch to mobile data occurs while mobile playback is not allowed; the wifi
     * receiver uses it to announce the return to WiFi and resume playback once, then clears it.
     */
    private boolean fromWifi;
    /**
     * Starts true in onCreate and becomes false the first time WiFi is seen connected; while true,
     * a switch to mobile data does not pause playback or show the prompt.
     */
    private boolean noWifi;
    /**
     * True after the user paused with the play button; it keeps a returning WiFi connection from
     * resuming playback and is passed to the service when the network receiver pauses.
     */
    private boolean mPauseByManual;
    /**
     * Set when the user chooses to keep audio playing on exit; onPause then returns early so the
     * service is not paused.
     */
    private boolean mExit;
    /**
     * True when the current item has no offline copy; playOrStop uses it to refuse playing with no
     * network only for items that would need streaming.
     */
    private boolean isNotDownload;
    private boolean tipsIsOpen;
    private AudioCourseAboutRespModel courseAboutRespModel;
    /**
     * True while the user drags the seek bar; the progress loop neither updates the bar nor
     * reposts itself during a drag.
     */
    private boolean seeking;
    /**
     * Last duration read from the service by the progress loop, in milliseconds; the seek bar
     * listener converts drag percentages with it, so it is 0 until the first poll.
     */
    private long duration;
    /**
     * Set true when a related course is clicked and false when a catalog or series row is clicked;
     * when true, a payment broadcast finishes the page and onDestroy stops playback unless
     * background playback is enabled.
     */
    private boolean shoucopin;
    public String currentUrl;
    /**
     * Set by a catalog or series row click so that the next onItemLoaded from the service is
     * ignored once, since the click already refreshed the selection itself.
     */
    private boolean seriesSelect;
    public SeriesItemModel currentSeries;
    public TagListAdapter labelAdapter;
    private RecommendListAdapter adapter;
    public NoticePopup noWifie;
    /**
     * One-shot flag set when the user declines mobile-data playback; the next select() call
     * consumes it and returns without asking the service to play.
     */
    public boolean ignore;
    // 音频相关
    public PlayerService playerService;
    private AudioOtherInfoRespModel otherInfo;
    private long lastTime;
    private String currentItemId;
    private boolean checkLogin;
    private NoticePopup rePlay;
    private NoticePopup downloadNoticePopup;
    private NoticePopup brokenDownloadPopup;
    private NewSeriesPopWindow seriesPopWindow;
    private MediaRateWindow speedPopWindow;
    private CommentPopWindow commentPopWindow;
    public List<WatchRecordRespModel> watchRecords = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    /**
     * Forwards the report icon's popup choice to the report-reason dialog, carrying the comment's
     * remark id.
     */
    CommentReportPop.OnReportListener reportListener = new CommentReportPop.OnReportListener() {
        @Override
        public void onReport(String reportId, String itemId) {
            showReportDialog(reportId, itemId);
        }
    };
    /**
     * Items of the current series or catalog, replaced by onItemSelected; row views in
     * catalogLayout and seriesLayout are built in the same order, so an index into this list is
     * also a child index.
     */
    private List<SeriesItemModel> series = new ArrayList<>();
    /**
     * Start and end trigger labels sent with each study-time report; action1 stays fixed while
     * action2 is overwritten with the reason (completed, paused, speed change) just before each
     * sendPlayTime call.
     */
    private String action1 = "手动播放";
    public String action2 = "播放完";
    protected BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only audio downloads (media type "1") are handled. The unique identifier has the
            // form parents-itemId, as built in downloadCurr, so the two halves are compared with
            // the current item; for example "12_3-77" gives parents "12_3" and item id "77".
            if (TextUtils.equals(intent.getStringExtra(context.getString(R.string.extra_media_type)), "1")) {
                String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification");
                if (TextUtils.isEmpty(videoUniqueIdentification) || currentSeries == null) return;

                String videoUniqueIdentification1 = videoUniqueIdentification.split("-")[0];
                String videoUniqueIdentification2 = videoUniqueIdentification.split("-")[1];

                if (TextUtils.equals(videoUniqueIdentification1, currentSeries.getParents())
                        && TextUtils.equals(videoUniqueIdentification2, currentSeries.getItemId())) {
                    activity.downloadImg.setImageResource(R.drawable.audio_download_done);
                    LinearLayout catalogLayout = activity.catalogLayout;
                    // When the catalog is visible, every row whose item matches the finished
                    // download gets its downloaded marker shown; rows are found by index because
                    // the catalog is built in the same order as series.
                    if (catalogLayout != null && catalogLayout.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < series.size(); i++) {
                            SeriesItemModel model = series.get(i);
                            if (TextUtils.equals(model.getParents(), videoUniqueIdentification1)
                                    && TextUtils.equals(model.getItemId(), videoUniqueIdentification2)) {
                                try {
                                    activity.catalogLayout.getChildAt(i).findViewById(R.id.ivDownloadState)
                                            .setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    private int itemWidth = 0;
    /**
     * Index of the current item within series, kept by showCatalog, showSeries and
     * updateSelectedItem; multiplied by itemWidth it gives the horizontal scroll offset that
     * brings the current series row into view.
     */
    private int kouchiitem = 0;
    /**
     * Count of catalog items played to 100 percent, recomputed on every catalog rebuild or
     * selection change and shown in studyedTv.
     */
    private int studyed = 0;
    private ControllerHandler handler = new ControllerHandler(this);
    /**
     * Allows the mobile-data branch of playGoodCourse to run once; after it, or after the user
     * accepts mobile playback, later plays skip the check and the repeated warning.
     */
    private boolean isAllow = true;
    private float audioSpeed = 1.0f;
    /**
     * Set by sendPlayEvent and cleared by updateSelectedItem; while set, a selection change or
     * destroy does not send the play-end event, so an end is not reported right after a start.
     */
    private boolean isFirstStart = false;
    /**
     * True until the first selection change; the first call to updateSelectedItem skips the
     * play-end event because nothing was playing before it. onResume also skips its warning while
     * this is true.
     */
    private boolean isFirst = true;
    /**
     * True until onAttachedToWindow; the connectivity receiver ignores every broadcast before
     * then.
     */
    private boolean isFrist = true;
    /**
     * Lets the first updateSelectedItem call leave the last-position tip in place, since onStartAt
     * may have just opened it; later selections hide it.
     */
    private boolean isInit = true;
    // 拖动或切换曲目后的第一次缓冲不统计
    private boolean ignoreBuffering = true;
    /**
     * Binding is asynchronous, so playerService stays null until this callback runs; most code
     * checks it for null before use. On connection the controller registers for playback callbacks
     * and asks the service to load the course's item table, which later drives onItemSelected and
     * onItemLoaded.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerService.LocalBinder localBinder = (PlayerService.LocalBinder) service;
            playerService = localBinder.getService();
            playerService.addListener(NewAudioController.this);
            playerService.requestMapTable(activity.courseId, activity.moduleId);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Broadcasts received before the page is attached to its window are ignored, so
                // the state at registration time does not trigger a pause or prompt.
                if (isFrist) {
                    return;
                }
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobData = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // 切换到移动网络
                if (mobData != null && mobData.isConnected() && (wifiInfo == null || !wifiInfo
                        .isConnected())) {
                    // Mobile data without WiFi: if mobile playback is not allowed, playback is
                    // paused and the prompt is shown, but only once WiFi has been seen (noWifi
                    // false) and not in preview mode; if it is allowed and auto_play is on, a
                    // toast warns of data use unless the item is downloaded, in which case it says
                    // no data will be used.
                    if (!SharedSettings.isFeatureEnabled(activity, KEY_PLAY_VIDEO_TYPE)) {
                        fromWifi = true;
                        if (playerService != null && playerService.isPlaying() && !noWifi) {
                            playerService.pause(mPauseByManual);
                            initPlayView();
                            if (noWifie != null && !activity.previewMode) {
                                noWifie.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    } else if (SharedSettings.isFeatureEnabled(activity, "auto_play")) {
                        if (playerService != null && currentSeries != null
                                && !playerService.isDownloaded(currentSeries)) {
                            ToastUtils.showToast(context, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                            return;
                        }
                        ToastUtils.showToast(activity, "播放已下载课程，不消耗流量", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                // WiFi connected clears noWifi, enabling the pause-on-mobile behavior above for
                // later switches.
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    noWifi = false;
                }
                // Returning to WiFi after a forced pause resumes playback, but only if the app is
                // in the foreground, this page's activity class is on top and the user did not
                // pause manually; fromWifi is cleared either way so the resume happens once.
                if (wifiInfo != null && wifiInfo.isConnected() && fromWifi) {
                    ToastUtils.showToast(activity, "已恢复WiFi网络连接", Toast.LENGTH_SHORT);
                    if (SystemUtils.isAppInForeground(context, context.getPackageName())
                            && TextUtils.equals(getTopActivityName(context), ChoiceFragmentAty.class.getName())
                            && !mPauseByManual) {
                        playGoodCourse();
                    }
                    fromWifi = false;
                }
            }
        }
    };
    /**
     * Reacts to the payment broadcast by closing the page only when the user left through a
     * related-course click.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (shoucopin) {
                activity.finish();
            }
        }
    };
    /**
     * After login the item table is requested again so that per-user state in the service is
     * reloaded.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (playerService != null) {
                playerService.requestMapTable(activity.courseId, activity.moduleId);
            }
        }
    };
    protected ChoiceFragmentAty activity;

    public NewAudioController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    /**
     * Zeroes the seek bar and both time labels; used when the service plays another item, on track
     * skips, and on attach.
     */
    private void resetViews() {
        activity.timeSeekbar.setProgress(0);
        activity.currentTime.setText(CommonUtils.formatDuration(0L));
        activity.totalTime.setText(CommonUtils.formatDuration(0L));
    }

    /**
     * Starts or resumes the current item. On a non-WiFi network the first call (isAllow) checks
     * whether mobile playback is allowed; after that, or on WiFi, it either switches item,
     * resumes, or prepares the media, showing the progress bar until onStartAt hides it.
     */
    private void playGoodCourse() {
        if (playerService != null && currentSeries != null) {
            // Network type is compared with the literal "wifi"; any other value, including
            // "unknown", takes the mobile-data path.
            if (!TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && isAllow) {
                // When mobile playback is not allowed, nothing is playing and
                // MainApplication.record is set, a streamed item brings up the prompt instead of
                // playing, while a downloaded item plays immediately since it uses no data. The
                // return leaves isAllow untouched so the check repeats next time.
                if (!SharedSettings.isFeatureEnabled(activity, KEY_PLAY_VIDEO_TYPE) && !playerService.isPlaying()
                        && MainApplication.record) {
                    if (playerService != null && currentSeries != null
                            && !playerService.isDownloaded(currentSeries)) {
                        initPlayView();
                        if (noWifie != null) {
                            noWifie.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                        return;
                    }
                    if (PlayerService.isPrepared()) {
                        playerService.resume();
                    } else {
                        playerService.prepareMedia();
                        activity.audioProgressBar.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Otherwise the check is spent: the warning toast appears once for streamed items
                // and later calls go straight to playback.
                isAllow = false;
                if (playerService != null && !playerService.isDownloaded(currentSeries)) {
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
            }
            lastTime = System.currentTimeMillis();
            // If the service holds a prepared item other than the one this page shows, the page's
            // item is started from 0 through select(); if it is the same item it is resumed; if
            // nothing is prepared the service prepares it.
            if (PlayerService.isPrepared() && !TextUtils.equals(currentItemId,
                    PlayerService.currentItem.getItemId())) {
                activity.timeSeekbar.setProgress(0);
                select();
            } else if (PlayerService.isPrepared()) {
                playerService.resume();
            } else {
                playerService.prepareMedia();
                activity.audioProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 保存当前课程播放进度
     */
    private void recordPlayPosition(int startPosition) {
        // Nothing is saved when no item is selected. The position is stored on the item and
        // written to the local database row matched by parents, item id and the stored user id.
        if (currentSeries == null) return;
        currentSeries.setStartPosition(startPosition);
        // A finished item stays at 100 percent; later positions never lower it. A start position
        // of -1 marks the item as finished.
        if (currentSeries.getPlayPercent() != 100) {
            if (startPosition == -1) {
                currentSeries.setPlayPercent(100);
            } else {
                // Percent watched is position over duration. Example: 30000 ms of 120000 ms gives
                // 30000/120000*100 = 25.
                currentSeries.setPlayPercent((int) ((float) startPosition * 1.0f / (float) playerService.getDuration() * 1.0f * 100.0f));
            }
        }
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.seriesAdapter.notifyDataSetChanged();
        }
        currentSeries.updateAll("parents=? and itemid=? and uids=?", currentSeries.getParents(), currentSeries.getItemId(), SharedSettings.getStoredString(activity, "uids"));
    }

    /**
     * Shows the list of report reasons and submits the chosen one against the comment's remark id;
     * itemId is not used.
     */
    private void showReportDialog(final String reportId, String itemId) {
        final CharSequence[] items = {"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        CommonUtils.showSelectDialog(activity, items, new ChoiceListener() {
            @Override
            public void onChoice(int position) {
                // The chosen text is read one slot after the selected position, so position 0
                // submits the second entry of the array.
                String choice = (String) items[position + 1];

                submitReport(choice, reportId);
            }
        }, R.color.findpwd_text_bule_color);
    }

    //刷新页面
    private void refreshView() {
        // Fills the header, cover, price, download icon and play button for currentSeries and
        // starts the comment, related-course, goods-detail and like/comment-count requests for it.
        // It also records the item's url and id, which select(), playOrStop and the catalog clicks
        // compare against, so it must run before those for a new item. Requires currentSeries to
        // be non-null.
        LogUtils.info("check", "最终耗时 " + String.valueOf(System.currentTimeMillis() - PlayerService.requestStartTime));
        activity.txtTitle.setText(TextUtils.isEmpty(currentSeries.getGroupName()) ? currentSeries.getTitle() : currentSeries.getGroupName());
        activity.totalTime.setText(TextUtils.isEmpty(currentSeries.getGoodsTime()) ?
                CommonUtils.formatDuration(0L) : currentSeries.getGoodsTime());
        // Tags crash reports with the item being shown; onDestroy clears the tag.
        CrashHandler.getInstance().setItemInfo(currentSeries.getParents(),
                currentSeries.getItemType(), currentSeries.getItemId());
        prepareComment(currentSeries.getParents(), currentSeries.getItemType(), currentSeries
                .getItemId(), currentSeries.getRegion());
        prepareCourseAbout(currentSeries.getParents(), currentSeries.getItemType(),
                currentSeries.getItemId(), currentSeries.getRegion());
        Glide.with(activity).load(currentSeries.getBigImgUrl())
                .apply(HomePageAty.coverOptions).error(Glide.with(activity).load(RecommendUiUtils
                .resolveLocalImageUrl(activity, currentSeries.getBigImgUrl())))
                .into(activity.iconIv);
        activity.courseTitleTv.setText(currentSeries.getTitle());
        // Items of the second subtype are labelled free, others show their formatted price; the
        // label is then hidden right away.
        if (ChoiceTypeUtil.isSecondSubtype(currentSeries.getParents())) {
            activity.coursePriceTv.setText("免费");
        } else {
            activity.coursePriceTv.setText(RecommendUiUtils.formatPriceText(currentSeries.getPrice()));
        }
        activity.coursePriceTv.setVisibility(View.GONE);
        if (playerService != null) {
            if (playerService.isDownloaded(currentSeries)) {
                activity.downloadImg.setImageResource(R.drawable.audio_download_done);
            } else {
                activity.downloadImg.setImageResource(R.drawable.audio_download_normal);
            }
        }
        //获取商品详情
        prepareGoodsDetail(currentSeries.getParents(),
                currentSeries.getItemType(), currentSeries.getItemId());
        prepareOtherInfo(currentSeries.getItemId());

        // The offline check is made once per item here and read later by playOrStop.
        isNotDownload = !OfflineVideoCache.isDownloaded(currentSeries.getParents(),
                currentSeries.getItemId());
        currentUrl = currentSeries.getVideoUrl();
        currentItemId = currentSeries.getItemId();
        // The button shows pause only when the service is playing this very item; otherwise it
        // shows play and the bar is reset.
        if (playerService != null) {
            if (playerService.isPlaying() && TextUtils.equals(currentItemId,
                    PlayerService.currentItem.getItemId())) {
                activity.stateBtn.setImageResource(R.drawable.audio_state_pause);
                activity.timeSeekbar.setEnabled(true);
            } else {
                activity.stateBtn.setImageResource(R.drawable.audio_state_play);
                activity.timeSeekbar.setProgress(0);
            }
        }
        // An open series popup is moved to the service's current index so its highlight follows
        // track changes.
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.seriesAdapter.setSelectedPosition(PlayerService.currentIndex);
            seriesPopWindow.seriesAdapter.notifyDataSetChanged();
        }
    }

    // 滑入或滑出“上次播放”提示
    private void toggleTips(boolean show) {
        // Slides the last-position tip in or out by animating translationX between minus its
        // measured width and 0 over 300 ms. tipsIsOpen makes repeated requests for the same state
        // no-ops. Opening it restarts mHideTipsTimer, which is created in initReeiverAndDialog, so
        // that must run before the tip is shown.
        if (show) {
            if (tipsIsOpen) {
                return;
            }
        } else if (!tipsIsOpen) {
            return;
        }
        LinearLayout tipLayout = activity.tipLayout;
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipLayout, "translationX",
                show ? -tipLayout.getMeasuredWidth() : 0.0F, !show ? -activity.tipLayout.getMeasuredWidth() : 0.0F);
        animator.setDuration(300L);
        animator.start();
        tipsIsOpen = show;
        if (show) {
            // Cancel before start restarts the ten-second countdown, so each show gets the full
            // delay before onFinish hides the tip.
            mHideTipsTimer.cancel();
            mHideTipsTimer.start();
        }
    }

    /**
     * Asks the service to play currentSeries from the beginning and sets the button to match the
     * service's current state; all catalog, series and popup selections go through here.
     */
    private void select() {
        // A declined mobile-data prompt sets ignore; the next call only clears it and returns, so
        // the item is not started.
        if (ignore) {
            ignore = false;
            return;
        }
        if (playerService != null) {
            if (playerService.isPlaying()) {
                activity.stateBtn.setImageResource(R.drawable.audio_state_pause);
            } else {
                activity.stateBtn.setImageResource(R.drawable.audio_state_play);
                activity.timeSeekbar.setProgress(0);
            }
            playerService.play(currentSeries);
        }
    }

    /**
     * Queues a play-end statistics record (Type 4) for the current item through the local cache;
     * skipped when there is no current item.
     */
    private void sendPlayEndEvent() {
        if (currentSeries == null) return;
        LocalCacheDb localCacheDb = new VideoStatisticsAccess();
        localCacheDb.getBundle().putInt("Type", 4);
        VideoStatisticsRespModel playEvent = new VideoStatisticsRespModel();
        playEvent.setParents(currentSeries.getParents());
        playEvent.setItemId(currentSeries.getItemId());
        playEvent.setVideoUrl(currentSeries.getVideoUrl());
        localCacheDb.getBundle().putSerializable("key_model", playEvent);
        RequestApplication.sendLocalModifyCache(activity, localCacheDb);
    }

    /**
     * Queues a buffering record (Type 5) carrying the given description, network type, time,
     * device model and OS version; the error code is fixed at -1 because this is a slow-buffer
     * report rather than a player error.
     */
    private void sendBufferEvent(String desc) {
        if (currentSeries == null) return;
        LocalCacheDb localCacheDb = new VideoStatisticsAccess();
        localCacheDb.getBundle().putInt("Type", 5);
        VideoStatisticsRespModel playEvent = new VideoStatisticsRespModel();
        playEvent.setOperationType("0");
        playEvent.setParents(currentSeries.getParents());
        playEvent.setItemId(currentSeries.getItemId());
        playEvent.setVideoUrl(currentSeries.getVideoUrl());
        List<VideoStatisticsItemRespModel> itemList = new ArrayList<>();
        VideoStatisticsItemRespModel respModel = new VideoStatisticsItemRespModel();
        // -1 is the error code used for every buffering report.
        respModel.setErrorCode(-1);
        respModel.setErrorDesc(desc);
        respModel.setNetStatus(NetworkUtils.getNetworkType(activity));
        respModel.setTimestamp(DateUtil.formatDate(new Date(System.currentTimeMillis()),
                DateUtil.DATE_TIME_PATTERN));
        respModel.setDeviceType(Build.MODEL);
        respModel.setSystemVersion(Build.VERSION.RELEASE);
        itemList.add(respModel);
        playEvent.setList(itemList);
        localCacheDb.getBundle().putSerializable("key_model", playEvent);
        RequestApplication.sendLocalModifyCache(activity, localCacheDb);
    }

    /**
     * Queues a play-start record (Type 1) for the current item, adding an error entry when
     * playback failed. Setting isFirstStart here makes the next selection change skip the play-end
     * event.
     */
    private void sendPlayEvent(boolean playSuc, int err_what, int err_extra) {
        if (currentSeries == null) return;
        isFirstStart = true;
        LocalCacheDb localCacheDb = new VideoStatisticsAccess();
        localCacheDb.getBundle().putInt("Type", 1);
        VideoStatisticsRespModel playEvent = new VideoStatisticsRespModel();
        playEvent.setOperationType("0");
        playEvent.setParents(currentSeries.getParents());
        playEvent.setItemId(currentSeries.getItemId());
        playEvent.setVideoUrl(currentSeries.getVideoUrl());
        playEvent.setPlayDate(DateUtil.formatDate(new Date(System.currentTimeMillis()),
                DateUtil.DATE_PATTERN));
        // Only failures carry the detail list; a successful start sends just the item and play
        // date.
        if (!playSuc) {
            List<VideoStatisticsItemRespModel> itemList = new ArrayList<>();
            VideoStatisticsItemRespModel respModel = new VideoStatisticsItemRespModel();
            respModel.setErrorCode(err_what);
            respModel.setErrorDesc(mapErrorCode(err_what, err_extra));
            respModel.setNetStatus(NetworkUtils.getNetworkType(activity));
            respModel.setTimestamp(DateUtil.formatDate(new Date(System.currentTimeMillis()),
                    DateUtil.DATE_TIME_PATTERN));
            respModel.setDeviceType(Build.MODEL);
            respModel.setSystemVersion(Build.VERSION.RELEASE);
            itemList.add(respModel);
            playEvent.setList(itemList);
        }
        localCacheDb.getBundle().putSerializable("key_model", playEvent);
        RequestApplication.sendLocalModifyCache(activity, localCacheDb);
    }

    /**
     * The position is saved only when it is past 0, then the stop action is broadcast to the
     * service. The position is saved only while playerService is bound.
     */
    private void stopIfNeeded() {
        if (playerService != null && playerService.getCurrentPosition() > 0) {
            recordPlayPosition(playerService.getCurrentPosition());
        }
        // The stop request goes out as a broadcast rather than a direct call, so it is sent even
        // when the service is not bound here.
        Intent intent = new Intent("com.hmy.service.ACTION_STOP");
        activity.sendBroadcast(intent);
    }

    /**
     * Posts a comment with score for the page's course ids taken from the activity; emoji are
     * removed first. The reply arrives in onResponseSucceed, which shows the server message and
     * clears the comment box.
     */
    private void submitComment(String comment, String score) {
        CommitCommentReqModel commentReqModel = new CommitCommentReqModel();
        commentReqModel.setParents(activity.moduleId);
        commentReqModel.setItemId(activity.courseId);
        commentReqModel.setItemType(activity.parentId);
        commentReqModel.setRegion(activity.settingValue);
        commentReqModel.setContent(CommonUtils.removeEmoji(comment));
        commentReqModel.setScore(score);
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_course_comment_list), commentReqModel);
        ResponseHolder response = ResponseHolder.create(CommitInfoRespModel.class, null);
        activity.trackRequest(request, response);
        AppActionManager.recordEventStatistics(activity, null, "click_audioplayer_comment_post");
    }

    //下载按钮
    private void downloadCurr() {
        // Builds a one-item download for currentSeries and hands it to the download manager. The
        // download url falls back to the source url when no download url is set. The unique
        // identifier joins parents and item id with "-", which is the format downloadReceiver
        // splits when the download completes.
        ArrayList<DownloadVideoModel> downloadVideoModels = new ArrayList<>();
        DownloadVideoModel downloadVideoModel = new DownloadVideoModel();
        downloadVideoModel.setTitle(currentSeries.getTitle());
        downloadVideoModel.setVideoUrl(!TextUtils.isEmpty(currentSeries.getDownloadUrl()) ? currentSeries.getDownloadUrl() : currentSeries.getSourceVideoUrl());
        downloadVideoModel.setParents(currentSeries.getParents());
        downloadVideoModel.setItemType(currentSeries.getItemType());
        downloadVideoModel.setItemId(currentSeries.getItemId());
        downloadVideoModel.setMediaType("1");
        downloadVideoModel.setBelongsTitle("精选新品");
        downloadVideoModel.setCourseTitle(currentSeries.getTitle());
        downloadVideoModel.setCourseImageUrl(currentSeries.getBigImgUrl());
        downloadVideoModel.setShareUrl(currentSeries.getShareUrl());
        downloadVideoModel.setSerialTag(currentSeries.getSeriesTag());
        downloadVideoModel.setRegion(currentSeries.getRegion());
        downloadVideoModel.setDownloadStatus(100);
        downloadVideoModel.setValidTime(currentSeries.getValidTime());
        downloadVideoModel.setGoodsId(currentSeries.getItemId());
        downloadVideoModel.setGoodsName(currentSeries.getTitle());
        downloadVideoModel.setVideoUniqueIdentification(currentSeries.getParents()
                + "-" + currentSeries.getItemId());
        downloadVideoModel.setRelateProductType(ChoiceTypeUtil.getTypeName(currentSeries.getParents()));
        downloadVideoModels.add(downloadVideoModel);
        DownloadVideoManager.getInstance().startDownload(downloadVideoModels);
        AppActionManager.recordEventStatistics(activity, null, "click_audioplayer_download");
    }

    /**
     * Rebuilds the related-courses list from the response; an empty or null list hides the tab.
     * Rows are made through the adapter's getView and added directly into a plain layout, so there
     * is no recycling and every row is created up front.
     */
    private void showRelatedCourses(List<RecommendListRespModel> courseList) {
        activity.aboutLayout.removeAllViews();
        if (courseList == null || courseList.isEmpty()) {
            activity.aboutTab.setVisibility(View.GONE);
            return;
        }
        activity.aboutTab.setVisibility(View.VISIBLE);

        adapter = new RecommendListAdapter(activity);
        adapter.setItems(courseList);
        for (int index = 0; index < courseList.size(); ++index) {
            final RecommendListRespModel item = courseList.get(index);
            View convertView = adapter.getView(index, null, activity.aboutLayout);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked before the null check so that a later payment broadcast or destroy
                    // treats the page as left through a related course.
                    shoucopin = true;
                    if (item == null) {
                        return;
                    }
                    AppActionManager.recordEventStatistics(activity, null, "11");
                    // Second-subtype items reopen this same page for the clicked item and finish
                    // the current one; any other item opens the goods detail page on top.
                    if (ChoiceTypeUtil.isSecondSubtype(item.getParents())) {
                        Intent intent = new Intent(activity, ChoiceFragmentAty.class);
                        intent.putExtra(activity.getString(R.string.extra_parents), item
                                .getParents());
                        intent.putExtra(activity.getString(R.string.extra_item_id), item.getItemId());
                        intent.putExtra(activity.getString(R.string.extra_item_type), item
                                .getItemType());
                        intent.putExtra(activity.getString(R.string.extra_structure), "3_1");
                        intent.putExtra(activity.getString(R.string.extra_homework_url), item
                                .getDetailUrl());
                        intent.putExtra(activity.getString(R.string.extra_title), item.getTitle());
                        intent.putExtra(activity.getString(R.string.extra_img_url), item.getImgUrl());
                        intent.putExtra(activity.getString(R.string.extra_region), item.getRegion());
                        intent.putExtra(activity.getString(R.string.extra_media_type), item.getMediaType());
                        intent.putExtra(activity.getString(R.string.extra_delete_key),
                                buildItemKey(item.getParents(), item.getItemId()));
                        intent.putExtra(activity.getString(R.string.extra_share_url),
                                item.getShareUrl());
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, GoodsDetailActivity.class);
                        intent.putExtra(activity.getString(R.string.extra_parents), item
                                .getParents());
                        intent.putExtra(activity.getString(R.string.extra_item_id), item.getItemId());
                        activity.startActivity(intent);
                    }
                    AppActionManager.recordEventStatistics(activity, null, "click_audioplayer_oneOfRelatedGoods");
                }
            });
            activity.aboutLayout.addView(convertView);
        }
    }

    /**
     * Builds the course catalog: one row per item showing title, progress, duration and a
     * downloaded marker, with the service's current item highlighted and labelled as being
     * studied. Each row click saves the current position, makes the row's item current and plays
     * it unless its url is already the current one. Requires initView to have set playIcon bounds
     * and the service to be bound.
     */
    private void showCatalog(List<SeriesItemModel> series) {
        activity.audioCatalogLayout.setVisibility(View.VISIBLE);
        activity.audioSeriesLayout.setVisibility(View.GONE);
        activity.audioNumTv.setText("音频 " + series.size());
        // Homework counts start at one assigned and zero passed; the passed count becomes 1 only
        // when the current item's homework state is "3".
        activity.homeNumTv.setText("作业 1");
        activity.homePassTv.setText("作业 0");
        SeriesItemModel item = PlayerService.currentItem;
        if (item != null) {
            if (TextUtils.equals(item.getHomeworkState(), "1")) {
                activity.homeworkState.setTextColor(Color.parseColor("#F3A98C"));
                activity.homeworkState.setText("未作");
            } else if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(), "2")) {
                activity.homeworkState.setTextColor(Color.parseColor("#F3A98C"));
                activity.homeworkState.setText("测试中");
            } else if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(), "3")) {
                activity.homeworkState.setTextColor(Color.parseColor("#A3A3A3"));
                activity.homeworkState.setText("合格");
                activity.homePassTv.setText("作业 1");
            } else if (TextUtils.equals(PlayerService.currentItem.getHomeworkState(), "4")) {
                activity.homeworkState.setTextColor(Color.parseColor("#F3A98C"));
                activity.homeworkState.setText("不合格");
            }
        }
        // studyed and kouchiitem are recomputed from scratch on every rebuild.
        studyed = 0;
        activity.catalogLayout.removeAllViews();
        kouchiitem = 0;
        for (int index = 0; index < series.size(); index++) {
            final SeriesItemModel seriesItemModel = series.get(index);
            View childView = LayoutInflater.from(activity).inflate(R.layout.item_audio_catalog, activity.catalogLayout, false);
            TextView tvPointName = (TextView) childView.findViewById(R.id.item_title);
            tvPointName.setText(seriesItemModel.getTitle());
            TextView txtAction = (TextView) childView.findViewById(R.id.percent_tv);

            // The current row shows the playing icon and the studying label regardless of its
            // percent, but still counts as studied when at 100.
            if (PlayerService.currentItem != null && TextUtils.equals(seriesItemModel.getItemId(),
                    PlayerService.currentItem.getItemId())) {
                kouchiitem = index;
                tvPointName.setTextColor(Color.parseColor("#0879ED"));
                tvPointName.setCompoundDrawables(playIcon, null, null, null);
                txtAction.setText("学习中");
                if (seriesItemModel.getPlayPercent() == 100) {
                    studyed++;
                }
            } else {
                tvPointName.setTextColor(Color.parseColor("#4A4A4A"));
                tvPointName.setCompoundDrawables(null, null, null, null);
                if (seriesItemModel.getPlayPercent() == 0) {
                    txtAction.setTextColor(Color.parseColor("#ff7d01"));
                    txtAction.setText("未学");
                } else if (seriesItemModel.getPlayPercent() == 100) {
                    txtAction.setTextColor(Color.parseColor("#566676"));
                    txtAction.setText("已学完");
                    studyed++;
                } else {
                    txtAction.setTextColor(Color.parseColor("#ff7d01"));
                    txtAction.setText("已学" + seriesItemModel.getPlayPercent() + "%");
                }
            }
            ((TextView) childView.findViewById(R.id.media_time_tv)).setText("时长 " + seriesItemModel.getGoodsTime());
            ((ImageView) childView.findViewById(R.id.ivDownloadState)).setVisibility(playerService.isDownloaded(seriesItemModel) ? View.VISIBLE : View.GONE);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoucopin = false;
                    seriesSelect = true;
                    // Position is saved only when something has played past 0; seriesSelect makes
                    // the service's following onItemLoaded a no-op.
                    if (playerService.getCurrentPosition() > 0) {
                        recordPlayPosition(playerService.getCurrentPosition());
                    }
                    updateSelectedItem(currentSeries = seriesItemModel);
                    // Clicking the row that is already playing only updates the highlight and does
                    // not restart playback.
                    if (TextUtils.equals(currentUrl, seriesItemModel.getVideoUrl())) return;
                    activity.timeSeekbar.setProgress(0);
                    select();
                    AppActionManager.recordEventStatistics(activity, null, "10");
                }
            });
            activity.catalogLayout.addView(childView);
        }
        activity.studyedTv.setText("音频 " + studyed);
    }

    /**
     * Shows the comment count, overall score and at most the first three comments. An empty or
     * null list hides the score widgets and shows the no-comment view instead. Missing fields are
     * filled in on the model itself: user name, issue time (now), score "5" and a placeholder
     * text.
     */
    private void showComments(List<CourseCommentItemRespModel> commentList, String totalSize, String totalPoints) {
        activity.commentLayout.removeAllViews();
        if (commentList == null || commentList.isEmpty()) {
            activity.numTv.setVisibility(View.GONE);
            activity.commentGrade.setVisibility(View.GONE);
            activity.ratingBar.setVisibility(View.GONE);
            activity.commentLayout.setVisibility(View.GONE);
            activity.noComment.setVisibility(View.VISIBLE);
            return;
        }
        activity.numTv.setVisibility(View.VISIBLE);
        activity.numTv.setText(totalSize + "条>");
        activity.commentGrade.setVisibility(View.VISIBLE);
        activity.ratingBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(totalPoints)) {
            activity.commentGrade.setText("综合评分");
            activity.ratingBar.setRating(Float.valueOf(totalPoints));
        }
        activity.commentLayout.setVisibility(View.VISIBLE);
        activity.noComment.setVisibility(View.GONE);
        for (int i = 0; i < commentList.size(); i++) {
            // Stops after index 2, so no more than three comments are rendered however many come
            // back.
            if (i > 2) {
                break;
            }
            final CourseCommentItemRespModel item = commentList.get(i);
            View convertView = LayoutInflater.from(activity).inflate(R.layout.item_audio_comment, activity.commentLayout, false);
            //头像
            ImageView mHeaderIv = (ImageView) convertView.findViewById(R.id.head_img);
            if (!TextUtils.isEmpty(item.getHeadImgUrl())) {
                Glide.with(activity).load(item.getHeadImgUrl()).apply(HomePageAty.circleAvatarOptions).error(Glide.with(activity).load(RecommendUiUtils.resolveLocalImageUrl(activity, item.getHeadImgUrl())))
                        .into(mHeaderIv);
            } else {
                mHeaderIv.setImageResource(R.drawable.comment_avatar_default);
            }
            TextView userName = (TextView) convertView.findViewById(R.id.userName);
            // Defaults are written into the item rather than only into the views, so the model
            // keeps them afterwards.
            if (TextUtils.isEmpty(item.getUsername())) {
                item.setUsername("用户");
            }
            userName.setText(item.getUsername());
            TextView time = (TextView) convertView.findViewById(R.id.time_2);
            if (TextUtils.isEmpty(item.getIssueTime())) {
                item.setIssueTime(String.valueOf(System.currentTimeMillis()));
            }

            time.setText(DateUtils.formatRelativeTime(item.getIssueTime()));
            RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar_3);
            if (TextUtils.isEmpty(item.getScore())) {
                item.setScore("5");
            }
            ratingBar.setRating(Float.valueOf(item.getScore()));
            ratingBar.setIsIndicator(true);
            TextView content = (TextView) convertView.findViewById(R.id.content_2);
            if (TextUtils.isEmpty(item.getComment())) {
                item.setComment("未填写评价内容~");
            }
            e_2.f(item.getComment()).b(content);
            final ImageView mReportIv = (ImageView) convertView.findViewById(R.id.level_report);

            mReportIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                        AppActionManager.openLogin(activity, 69);
                        return;
                    }
                    CommentReportPop pop = new CommentReportPop(activity, reportListener, item.getRemarkId(), "", item.getIsReport());
                    int[] location = new int[2];
                    mReportIv.getLocationOnScreen(location);
                    pop.showAtLocation(activity.getWindow().getDecorView(), 0,
                            location[0] - mReportIv.getWidth(), location[1]);
                }
            });
            activity.commentLayout.addView(convertView);
        }
    }

    /**
     * Builds the horizontal series strip for non-catalog items; with exactly one item the strip is
     * hidden because there is nothing to switch to. Row clicks behave as in showCatalog and also
     * scroll the page back to the top.
     */
    private void showSeries(final List<SeriesItemModel> seriesItemModels) {
        activity.audioCatalogLayout.setVisibility(View.GONE);
        activity.seriesLayout.removeAllViews();
        // The size check reads the list directly, so a null list is not accepted here.
        if (seriesItemModels.size() == 1) {
            activity.audioSeriesLayout.setVisibility(View.GONE);
            return;
        }
        activity.audioSeriesLayout.setVisibility(View.VISIBLE);
        kouchiitem = 0;
        View convertView = null;
        for (int i = 0; i < seriesItemModels.size(); i++) {
            final SeriesItemModel selectedItem = seriesItemModels.get(i);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_audio_series, activity.seriesLayout, false);
            TextView tvPointName = (TextView) convertView.findViewById(R.id.item_title);
            tvPointName.setText(selectedItem.getTitle());
            if (PlayerService.currentItem != null && TextUtils.equals(selectedItem.getItemId(),
                    PlayerService.currentItem.getItemId())) {
                kouchiitem = i;
                convertView.setBackgroundResource(R.drawable.audio_series_current_bg);
                tvPointName.setTextColor(Color.parseColor("#0879ED"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                tvPointName.setTextColor(Color.parseColor("#4A4A4A"));
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_img);
            Glide.with(activity).load(selectedItem.getImgUrl()).apply(HomePageAty.roundCornerGlideOptions).error(Glide.with(activity).load(RecommendUiUtils.resolveLocalImageUrl(activity, selectedItem.getImgUrl())))
                    .into(imageView);
            TextView price = (TextView) convertView.findViewById(R.id.item_price);
            if (ChoiceTypeUtil.isSecondSubtype(selectedItem.getParents())) {
                price.setText("免费");
            } else {
                price.setText(RecommendUiUtils.formatPriceText(selectedItem.getPrice()));
            }
            ((TextView) convertView.findViewById(R.id.study_num)).setText(selectedItem.getStudyNum());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoucopin = false;
                    seriesSelect = true;
                    if (playerService.getCurrentPosition() > 0) {
                        recordPlayPosition(playerService.getCurrentPosition());
                    }
                    updateSelectedItem(currentSeries = selectedItem);
                    if (TextUtils.equals(currentUrl, selectedItem.getVideoUrl())) return;
                    activity.timeSeekbar.setProgress(0);
                    activity.mScrollView.smoothScrollTo(0, 0);
                    select();
                    AppActionManager.recordEventStatistics(activity, null, "click_audioplayer_oneOfSeriesOfGoods");
                }
            });
            activity.seriesLayout.addView(convertView);
        }
        // Widths are only known after layout, so the last row is measured in a posted runnable and
        // the strip scrolls to itemWidth * kouchiitem; for example rows 300 px wide with the
        // current item at index 3 scroll to 900 px. This assumes every row has the same width.
        if (convertView != null) {
            final View lastView = convertView;
            convertView.post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = lastView.getMeasuredWidth();
                    activity.mHsv.smoothScrollTo(itemWidth * kouchiitem, 0);
                }
            });
        }
    }

    /**
     * Builds a key from the first comma-separated part of parents, cut at its first underscore,
     * plus the item id. Example: parents "12_3,45" and item id "7" give "12_7". A null input gives
     * an empty key.
     */
    private String buildItemKey(String parents, String itemId) {
        if (parents == null || itemId == null) {
            return "";
        }
        String[] type = parents.split(",");
        String[] splits = type[0].split("_");
        return splits[0] + "_" + itemId;
    }

    /**
     * Names a MediaPlayer error for the statistics record. The what code is tried first; only when
     * it is neither MEDIA_ERROR_UNKNOWN nor MEDIA_ERROR_SERVER_DIED is the extra code checked, so
     * what = MEDIA_ERROR_UNKNOWN reports that name even if extra is MEDIA_ERROR_IO.
     */
    private String mapErrorCode(int err_what, int err_extra) {
        String error;
        switch (err_what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                error = "MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                error = "MEDIA_ERROR_SERVER_DIED";
                break;
            default:
                error = "UNKNOWN";
        }
        // An extra code outside the five listed cases leaves the result as "UNKNOWN".
        if (TextUtils.equals(error, "UNKNOWN")) {
            switch (err_extra) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    error = "MEDIA_ERROR_UNSUPPORTED";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    error = "MEDIA_ERROR_MALFORMED";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    error = "MEDIA_ERROR_IO";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    error = "MEDIA_ERROR_TIMED_OUT";
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    error = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                    break;
            }
        }
        return error;
    }

    /**
     * Sets up views, portrait lock, the four broadcast receivers, keep-screen-on, the popups and
     * the two timers, and starts loading watch records. It runs from onCreate after bindService,
     * and the receivers it registers are unregistered in onDestroy.
     */
    private void initReeiverAndDialog() {
        // initView must run first: it sets the seek bar listener and the icon bounds that later
        // catalog rows use.
        initView();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 联网情况改变广播
        activity.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 支付成功广播
        activity.registerReceiver(payReceiver, new IntentFilter("action_pay_success"));
        // 下载广播
        activity.registerReceiver(downloadReceiver, new IntentFilter("demo.service.downloaded"));
        // 登录广播
        activity.registerReceiver(loginReceiver, new IntentFilter("action_login"));
        //屏幕常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Popup type numbers come back as the type argument of onNoticeBtnClick: 1 is the
        // mobile-data prompt, 2 the mobile download prompt, 3 this exit prompt, 4 the
        // broken-download prompt.
        brokenDownloadPopup = new NoticePopup(activity, 4);
        rePlay = new NoticePopup(activity, 3);
        rePlay.setTitle("提示");
        rePlay.setMessage("是否在后台继续播放音频");
        rePlay.setButtonTexts("是", "否");
        // The remember checkbox starts checked, so by default the exit choice is stored in the
        // preferences and the prompt is not shown again.
        rePlay.getCheckBox().setChecked(true);
        rePlay.setCheckBox("  记住选择", new NoticePopup.CheckedListener() {
            @Override
            public void onChecked(int viewId, CompoundButton compoundButton, boolean isChecked) {

            }
        });
        rePlay.setNoticeListener(this);
        commentPopWindow = new CommentPopWindow(activity, false);
        commentPopWindow.setOnPublishListener(this);

        seriesPopWindow = new NewSeriesPopWindow(activity, false);
        seriesPopWindow.setSelectListener(this);
        speedPopWindow = new MediaRateWindow(activity);
        speedPopWindow.setRateListener(this);

        loadWatchRecord();
        // Ten-second countdown that hides the last-position tip; toggleTips(true) restarts it each
        // time the tip opens.
        mHideTipsTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                toggleTips(false);
                mHideTipsTimer.cancel();
            }
        };
        // Five-second timer started when buffering begins. Each tick stores the remaining whole
        // seconds in loadTiems, so a buffer that ends after about two seconds reports "3秒"; if the
        // timer runs out first a slow-buffer event is sent from onFinish.
        counterLateTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                sendBufferEvent("缓冲大于5秒，较慢");
                counterLateTimer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                loadTiems = millisUntilFinished / 1000 + "秒";
            }
        };

        // Hiding the keyboard also dismisses the comment popup so the input box does not stay open
        // without a keyboard.
        KeyboardHeightWatcher.attach(activity, new KeyboardHeightWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardHidden(int newHeight) {
                if (commentPopWindow != null) {
                    commentPopWindow.dismiss();
                }
            }

            @Override
            public void onKeyboardShown(int newHeight) {
            }
        });
    }

    /**
     * Creates the mobile-data prompt once, only for logged-in users; callers check noWifie for
     * null, so without a login the prompt is never shown.
     */
    private void initPlayView() {
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            return;
        }
        if (noWifie == null) {
            noWifie = new NoticePopup(activity, 1);
            noWifie.setTitle("提示");
            noWifie.setMessage("当前为非wifi环境，是否使用移动流量播放");
            noWifie.setButtonTexts("暂停播放", "继续播放");
            noWifie.setNoticeListener(this);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the connection callback fills playerService
     * later.
     */
    private void bindService() {
        Intent intent = new Intent(activity, PlayerService.class);
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Prepares static views and listeners. The seek bar stays disabled until playback starts
     * (onStartAt or the attach check enables it) so a drag cannot seek an unprepared player.
     */
    public void initView() {
        activity.detailWebview.setHorizontalScrollBarEnabled(false);
        activity.detailWebview.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.detailWebview.getSettings().setMixedContentMode(0);//兼容https和http
        }
        // Bounds are set here because setCompoundDrawables, used for the catalog rows, draws
        // nothing for a drawable without bounds.
        playIcon = activity.getResources().getDrawable(R.drawable.audio_catalog_playing);
        if (playIcon != null) {
            playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getMinimumHeight());
        }
        endPlayIcon = activity.getResources().getDrawable(R.drawable.audio_catalog_played);
        if (endPlayIcon != null) {
            endPlayIcon.setBounds(0, 0, endPlayIcon.getIntrinsicWidth(), endPlayIcon
                    .getMinimumHeight());
        }
        // The back button finishes only when onBackPressed allows it; otherwise the
        // background-play prompt is shown instead.
        activity.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBackPressed()) {
                    activity.finish();
                    AppActionManager.recordEventStatistics(activity, null, "5");
                }
            }
        });
        activity.timeSeekbar.setEnabled(false);
        activity.timeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // State kept across one drag: whether playback was paused when the drag began, and the
            // target position in milliseconds.
            private boolean pauseByManuall;
            private int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int barValue, boolean fromUser) {
                //如果不是用户手动拖动seekbar则不做信息更新
                if (fromUser && playerService != null) {
                    // The bar value is a percentage of duration. Example: value 40 with duration
                    // 200000 ms gives a target of 80000 ms, and the current-time label previews
                    // that position while dragging.
                    float percent = (float) barValue / 100;
                    progress = (int) (duration * percent);
                    String time = CommonUtils.formatDuration(Math.round(duration * percent));
                    activity.currentTime.setText(time);
                }
            }

            //用户拖动进度条
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag freezes the progress loop and records whether the player was
                // paused, so playback can be restarted after the seek.
                if (playerService != null) {
                    seeking = true;
                    progress = playerService.getCurrentPosition();
                    handler.removeMessages(PLAY_STATE);
                    pauseByManuall = !playerService.isPlaying();
                }
            }

            //用户停止拖动seekBar
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens only when the finger lifts. The buffering that follows is
                // marked to be ignored, a paused player is started through playOrStop, and the
                // progress loop is restarted.
                seeking = false;
                playerService.seekTo(progress);
                ignoreBuffering = true;
                if (pauseByManuall) {
                    playOrStop();
                }
                // Restarts the polling loop that onStartTrackingTouch stopped.
                handler.sendEmptyMessage(PLAY_STATE);
            }
        });
        activity.timeSeekbar.setMax(100);
        //android 6.0 以下不支持切换倍速 屏蔽掉
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.playSetting.setVisibility(View.GONE);
        }
    }

    // 提交评论举报
    private void submitReport(String content, String remarkId) {
        // Reports the chosen reason for one comment on the page's course; the server message is
        // toasted in onResponseSucceed.
        CommentReportReqModel requestModel = new CommentReportReqModel();
        requestModel.setItemId(activity.courseId);
        requestModel.setContent(content);
        requestModel.setRemarkId(remarkId);
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_comment_report), requestModel);
        ResponseHolder response = ResponseHolder.create(CommitInfoRespModel.class, null);
        activity.trackRequest(request, response);
    }

    //提交点赞
    private void submitPraise(String ifclicklike) {
        // Sends a like ("1") or dislike ("2") for currentSeries; logged-out users are sent to the
        // login page first. onResponseSucceed updates the counts locally from the request's value.
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            ToastUtils.showToast(activity, "请先登录", Toast.LENGTH_SHORT);
            //未登录，调整到登录界面
            AppActionManager.openLogin(activity, 65);
            return;
        }
        if (currentSeries == null) return;
        CommitPraiseReqModel praiseReqModel = new CommitPraiseReqModel();
        praiseReqModel.setParents(currentSeries.getParents());
        praiseReqModel.setItemId(currentSeries.getItemId());
        praiseReqModel.setItemType(currentSeries.getItemType());
        praiseReqModel.setSerialTag(currentSeries.getSeriesTag());
        praiseReqModel.setRegion(currentSeries.getRegion());
        praiseReqModel.setIfclicklike(ifclicklike);
        praiseReqModel.setUids(SharedSettings.getStoredString(activity, "uids"));
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_commit_praise), praiseReqModel);
        ResponseHolder response = ResponseHolder.create(CommitInfoRespModel.class, null);
        activity.trackRequest(request, response);
    }

    /**
     * Asks the local watch-record store for all records (TYPE_WATCH_RECORD); the result is
     * appended to watchRecords in onLocalModifyCacheSucceed.
     */
    public void loadWatchRecord() {
        LocalCacheDb localCacheDb = new WatchRecordAccess();
        localCacheDb.getBundle().putInt("Type", TYPE_WATCH_RECORD);
        activity.sendModifyCache(WatchRecordRespModel.class, localCacheDb);
    }

    /**
     * Called by the series popup. If the chosen item is in the series already shown, the matching
     * row is clicked so the row's own handler saves position, highlights and plays. Otherwise the
     * current position is saved and the model is played directly through select().
     */
    @Override
    public void onSeriesSelected(SeriesItemModel model, int position) {
        // Items with the service's current series tag are looked up in series by item id; if no
        // item id matches, control falls through to direct playback.
        if (TextUtils.equals(model.getSeriesTag(), playerService.currentSeriesTag)) {
            for (int i = 0; i < series.size(); i++) {
                SeriesItemModel seriesModel = series.get(i);
                if (TextUtils.equals(seriesModel.getItemId(), model.getItemId())) {
                    // Type 6 and type 15 items use the series strip; other items use catalog rows
                    // only when they are of the special type, and for the rest the match just
                    // returns without playing.
                    if (!ChoiceTypeUtil.isType6(seriesModel.getParents())
                            && !ChoiceTypeUtil.isType15(seriesModel.getParents())) {
                        if (ChoiceTypeUtil.isSpecialType(seriesModel.getParents())) {
                            View child = activity.catalogLayout.getChildAt(i);
                            if (child == null)
                                return;
                            child.performClick();
                        }
                    } else {
                        View child = activity.seriesLayout.getChildAt(i);
                        if (child == null)
                            return;
                        child.performClick();
                    }
                    return;
                }
            }
        }
        // Position is saved only when something has played, so selecting before playback leaves
        // the stored progress alone.
        if (playerService.getCurrentPosition() > 0) {
            recordPlayPosition(playerService.getCurrentPosition());
        }
        currentSeries = model;
        select();
    }

    // 高亮当前播放项并刷新已学数量
    public void updateSelectedItem(SeriesItemModel model) {
        // Moves the highlight to model in the catalog or series rows, recounts studied items,
        // sends the previous item's play-end event when appropriate, and scrolls the series strip
        // to the new row. It returns early when the matching layout has no rows yet, so nothing is
        // sent or counted before the list is built.
        if (!isInit) {
            toggleTips(false);
        } else {
            isInit = false;
        }
        // Special-type items live in the catalog; everything else in the series strip.
        if (ChoiceTypeUtil.isSpecialType(model.getParents())) {
            if (activity.catalogLayout.getChildCount() == 0) {
                return;
            }
        } else if (activity.seriesLayout.getChildCount() == 0) {
            return;
        }
        // The play-end event is skipped on the first call and when a play start was just reported;
        // otherwise switching items ends the previous one.
        if (!isFirst && !isFirstStart) {
            sendPlayEndEvent();
        } else {
            isFirst = false;
        }
        studyed = 0;
        // Rows are addressed by the same index as series, so the layout must already hold one row
        // per series item in order.
        for (int i = 0; i < series.size(); i++) {
            SeriesItemModel itemModel = series.get(i);
            if (TextUtils.equals(itemModel.getItemId(), model.getItemId())) {
                kouchiitem = i;
                if (ChoiceTypeUtil.isSpecialType(model.getParents())) {
                    ((TextView) activity.catalogLayout.getChildAt(i).findViewById(R.id.item_title))
                            .setTextColor(Color.parseColor("#0879ED"));
                    ((TextView) activity.catalogLayout.getChildAt(i).findViewById(R.id.item_title))
                            .setCompoundDrawables(playIcon, null, null, null);
                    ((TextView) activity.catalogLayout.getChildAt(i).findViewById(R.id.percent_tv)).setText("学习中");
                    if (itemModel.getPlayPercent() == 100) {
                        studyed++;
                    }
                } else {
                    activity.seriesLayout.getChildAt(i).setBackgroundResource(R.drawable.audio_series_current_bg);
                    ((TextView) activity.seriesLayout.getChildAt(i).findViewById(R.id.item_title))
                            .setTextColor(Color.parseColor("#0879ED"));
                }
            } else if (ChoiceTypeUtil.isSpecialType(model.getParents())) {
                ((TextView) activity.catalogLayout.getChildAt(i).findViewById(R.id.item_title))
                        .setTextColor(Color.parseColor("#4A4A4A"));
                ((TextView) activity.catalogLayout.getChildAt(i).findViewById(R.id.item_title))
                        .setCompoundDrawables(null, null, null, null);
                TextView txtAction = (TextView) activity.catalogLayout.getChildAt(i).findViewById(R.id.percent_tv);
                if (itemModel.getPlayPercent() == 0) {
                    txtAction.setTextColor(Color.parseColor("#ff7d01"));
                    txtAction.setText("未学");
                } else if (itemModel.getPlayPercent() == 100) {
                    txtAction.setTextColor(Color.parseColor("#566676"));
                    txtAction.setText("已学完");
                    studyed++;
                } else {
                    txtAction.setTextColor(Color.parseColor("#ff7d01"));
                    txtAction.setText("已学" + itemModel.getPlayPercent() + "%");
                }
            } else {
                activity.seriesLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                ((TextView) activity.seriesLayout.getChildAt(i).findViewById(R.id.item_title))
                        .setTextColor(Color.parseColor("#4A4A4A"));
            }
        }
        activity.studyedTv.setText("音频 " + studyed);
        // The scroll waits 100 ms so rows have been measured; itemWidth comes from showSeries, and
        // an empty strip is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.seriesLayout.getChildCount() == 0) {
                    return;
                }
                activity.mHsv.smoothScrollTo(itemWidth * kouchiitem, 0);
            }
        }, 100);
        // Clearing isFirstStart lets the next switch send its end event, and the first buffering
        // of the new item is not timed.
        isFirstStart = false;
        ignoreBuffering = true;
    }

    /**
     * At the end of an item, an open series popup is refreshed when cross_studyed is enabled, and
     * the study time is reported with the completed reason.
     */
    @Override
    public void onCompleted() {
        if (seriesPopWindow != null && seriesPopWindow.isShowing() && SharedSettings
                .isFeatureEnabled(activity, "cross_studyed")) {
            seriesPopWindow.refreshList();
        }
        action2 = "播放完";
        sendPlayTime();
    }

    /**
     * Reports study time for the current item for logged-in users only, without a loading dialog
     * or error toast. The start action is fixed, the end action is whatever action2 was set to
     * before the call, and the speed is the current audioSpeed; the activity's startDate goes into
     * the goods-name field.
     */
    public void sendPlayTime() {
        if (currentSeries != null && SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            StatisticsTimeReqModel studyReqModel = new StatisticsTimeReqModel();
            studyReqModel.setGoodsName(activity.startDate);
            studyReqModel.setVideoName(currentSeries.getTitle());
            studyReqModel.setTriggerStartAction(action1);
            studyReqModel.setTriggerEndAction(action2);
            studyReqModel.setPlaySpeed(String.valueOf(audioSpeed));
            studyReqModel.setParents(activity.moduleId);
            studyReqModel.setItemId(currentSeries.getItemId());
            RequestEntry request = RequestEntry.create(MainApplication.webUrl + activity.getString(R.string.api_statistics_time), studyReqModel);
            ResponseHolder response = ResponseHolder.create(CommitInfoRespModel.class, null);
            activity.setHideRequestDialog(true);
            activity.setShowErrorNoticeToast(false);
            activity.trackRequest(request, response);
            // lastTime marks when the last report was sent; playGoodCourse also updates it on each
            // play.
            lastTime = System.currentTimeMillis();
        }
    }

    //预加载完成，开播
    @Override
    public void onStartAt(int pos) {
        // Called once the player is prepared at a position. A resume point beyond 30000 ms (30
        // seconds) shows the "last played at" tip, whose play button seeks back there.
        if (pos > 30000) {
            activity.tipLayout.setVisibility(View.VISIBLE);
            activity.tipTitle.setText("您上次播至:" + CommonUtils.formatDuration(pos));
            toggleTips(true);
        }
        activity.timeSeekbar.setEnabled(true);
        // The pause icon is shown only when playback is expected to start (auto_play on, or auto
        // play turned off in the service) and the service reports no active controller.
        if ((SharedSettings.isFeatureEnabled(activity, "auto_play") || !playerService.autoPlayEnabled)
                && !playerService.hasActiveController()) {
            activity.stateBtn.setImageResource(R.drawable.audio_state_pause);
        }
        activity.audioProgressBar.setVisibility(View.GONE);
        sendPlayEvent(true, 0, 0);
        //重新开播的时候重新开启handler的刷新操作
        if (handler.hasMessages(PLAY_STATE)) {
            handler.removeMessages(PLAY_STATE);
        }
        // Any queued poll is removed first so only one one-second loop runs after a restart.
        handler.sendEmptyMessage(PLAY_STATE);
    }

    /**
     * Pause and stop both refresh the button through updatePlayButton.
     */
    @Override
    public void onPaused() {
        updatePlayButton();
    }

    /**
     * Waits 100 ms before reading isPlaying so the service's state has settled after a pause or
     * stop, then shows pause or play and makes sure the button is visible.
     */
    public void updatePlayButton() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerService != null) {
                    if (playerService.isPlaying()) {
                        activity.stateBtn.setImageResource(R.drawable.audio_state_pause);
                    } else {
                        if (activity.stateBtn.getVisibility() == View.GONE) {
                            activity.stateBtn.setVisibility(View.VISIBLE);
                        }
                        activity.stateBtn.setImageResource(R.drawable.audio_state_play);
                    }
                }
            }
        }, 100);
    }

    /**
     * Shows the like count and icon: an empty value or "2" shows the normal icon, "1" the selected
     * one; any other value leaves the icon as it was.
     */
    public void showPraiseInfo(AudioOtherInfoRespModel otherInfo) {
        activity.upTextView.setText(otherInfo.getPraiseCount());
        if (TextUtils.isEmpty(otherInfo.getIsPraised())) {
            activity.upImageView.setImageResource(R.drawable.audio_like_normal);
        } else if (TextUtils.equals(otherInfo.getIsPraised(), "1")) {
            activity.upImageView.setImageResource(R.drawable.audio_like_selected);
        } else if (TextUtils.equals(otherInfo.getIsPraised(), "2")) {
            activity.upImageView.setImageResource(R.drawable.audio_like_normal);
        }
    }

    /**
     * Opens search with the tapped tag as keyword, passed inside a nested bundle under "bundle".
     */
    @Override
    public void onTagClick(int position, String data) {
        Intent intent = new Intent(activity, SearchAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", data);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_hold);
        AppActionManager.recordEventStatistics(activity, null, "17");
    }

    //停止播放
    @Override
    public void onStopped() {
        // A stop resets the seek bar in addition to refreshing the button.
        updatePlayButton();
        activity.timeSeekbar.setProgress(0);
    }

    /**
     * The service reports the item it has chosen; the page loads all items of the same series and
     * builds the catalog for special types or the series strip otherwise.
     */
    @Override
    public void onItemSelected(SeriesItemModel item) {
        series = PlayerService.getSameSeriesItems(item);
        //课程目录
        if (ChoiceTypeUtil.isSpecialType(item.getParents())) {
            showCatalog(series);
        } else {
            showSeries(series);
        }
    }

    /**
     * Publishes the comment text and score from the comment popup.
     */
    @Override
    public void onPublish(String content, String grade) {
        submitComment(content, grade);
        AppActionManager.recordEventStatistics(activity, null, "14");
    }

    //切换倍速
    @Override
    public void onRateSelected(float rate) {
        // The chosen speed is applied to the service and kept for the speed popup and later
        // study-time reports, and a report is sent with the speed-change reason.
        audioSpeed = rate;
        playerService.setSpeed2(rate);
        action2 = "切换倍速";
        sendPlayTime();
    }

    /**
     * Start of a new item: seek is disabled until onStartAt, and speed returns to 1.0 for every
     * item, so a previously chosen rate does not carry over.
     */
    @Override
    public void onStarted() {
        activity.timeSeekbar.setEnabled(false);
        activity.playingGif.setVisibility(View.GONE);
        // Speed is reset on both the controller and the service so the speed popup and the player
        // agree.
        audioSpeed = 1.0f;
        playerService.setSpeed2(1.0f);
        if ((SharedSettings.isFeatureEnabled(activity, "auto_play") || !playerService.autoPlayEnabled)
                && SharedSettings.isFeatureEnabled(activity, "isLogin") && !playerService.hasActiveController()) {
            activity.audioProgressBar.setVisibility(View.VISIBLE);
        }
        // Auto play on mobile data with the record flag cleared shows a data-use warning, unless
        // the item is downloaded.
        if (SharedSettings.isFeatureEnabled(activity, "isLogin")
                && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                && SharedSettings.isFeatureEnabled(activity, "auto_play") && !MainApplication.record) {
            if (playerService != null && !playerService.isDownloaded(currentSeries)) {
                ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.USER;
    }

    // 缓冲开始时计时，缓冲结束时上报
    @Override
    public void onBufferChanged(boolean end) {
        // Times slow buffering. A start arms the five-second timer unless this buffering follows a
        // seek or item switch. The end after such ignored buffering only clears ignoreBuffering;
        // any other end reports loadTiems (the remaining seconds, or empty if no tick happened)
        // and cancels the timer.
        if (!end) {
            if (!ignoreBuffering) {
                loadTiems = "";
                counterLateTimer.start();
            }
        } else if (ignoreBuffering) {
            ignoreBuffering = false;
        } else {
            sendBufferEvent(loadTiems);
            counterLateTimer.cancel();
        }
    }

    /**
     * Returns the class name of the top activity of the most recent task; used to resume only when
     * this page's activity class is showing.
     */
    public String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }

    /**
     * A successful return from the comment list marks checkLogin so the next onResume skips its
     * data-use toast once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MID && resultCode == Activity.RESULT_OK) {
            checkLogin = true;
        }
    }

    /**
     * Once the page is on screen the connectivity receiver starts acting, and the time labels are
     * zeroed.
     */
    @Override
    public void onAttachedToWindow() {
        isFrist = false;
        resetViews();
        // After 100 ms the mobile-data prompt is shown if it was created, and when the service is
        // already playing this page's course the progress loop starts and seeking is enabled
        // without waiting for onStartAt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noWifie != null && !activity.previewMode) {
                    noWifie.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                if (playerService != null) {
                    if (PlayerService.currentItem != null && TextUtils.equals(PlayerService
                            .currentItem.getItemId(), activity.courseId)) {
                        handler.sendEmptyMessage(PLAY_STATE);
                        activity.timeSeekbar.setEnabled(true);
                    }
                }
            }
        }, 100);
    }

    /**
     * Returns false and shows the background-play prompt when the service is playing or not yet
     * prepared and no exit choice has been remembered; otherwise returns true so the caller
     * finishes the page.
     */
    @Override
    public boolean onBackPressed() {
        if ((playerService != null && playerService.isPlaying() && !SharedSettings
                .isFeatureEnabled(activity, KEY_AUDIO_REMEMBER)) ||
                (playerService != null && !PlayerService.isPrepared() && !SharedSettings
                        .isFeatureEnabled(activity, KEY_AUDIO_REMEMBER))) {
            rePlay.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Dispatches all clickable views by id; several actions first require a login and open the
     * login page with their own request code instead.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Previous and next hand the change to the service, stop the progress loop and zero
            // the views; onStartAt restarts the loop when the new item is ready.
            case R.id.backwardBtn:
                if (playerService != null) {
                    playerService.playPrevious();
                    if (handler.hasMessages(PLAY_STATE)) {
                        handler.removeMessages(PLAY_STATE);
                    }
                    resetViews();
                }
                AppActionManager.recordEventStatistics(activity, null, "8");
                break;
            case R.id.audio_comment_more:
            case R.id.num_tv:
                if (currentSeries == null) {
                    return;
                }
                intent = new Intent(activity, CourseCommentAty.class);
                intent.putExtra(activity.getString(R.string.extra_parents), currentSeries
                        .getParents());
                intent.putExtra(activity.getString(R.string.extra_item_id), currentSeries
                        .getItemId());
                intent.putExtra(activity.getString(R.string.extra_item_type), currentSeries
                        .getItemType());
                intent.putExtra(activity.getString(R.string.extra_region), currentSeries
                        .getRegion());
                // Opened for a result so that returning from the comment list can set checkLogin.
                activity.startActivityForResult(intent, MID);
                activity.overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_hold);
                AppActionManager.recordEventStatistics(activity, null, "12");
                break;
            case R.id.audio_comment_write:
                if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                    AppActionManager.openLogin(activity, 68);
                    return;
                }
                commentPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPopWindow.showKeyboardDelayed();
                AppActionManager.recordEventStatistics(activity, null, "13");
                break;
            // Download checks run in order: login, some network, an item loaded, not already
            // downloaded, not already downloading. Off WiFi a confirmation popup is shown whose
            // text and button depend on whether mobile downloads are allowed; the download itself
            // then starts from onNoticeBtnClick type 2.
            case R.id.download_img:
                if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                    AppActionManager.openLogin(activity, 66);
                    return;
                }
                AppActionManager.recordEventStatistics(activity, null, "6");
                // "unknown" is the network type treated as no connection.
                if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
                    ToastUtils.showToast(activity, activity.getString(R.string.toast_download_no_network), Toast.LENGTH_SHORT);
                    return;
                }
                if (currentSeries == null) {
                    ToastUtils.showToast(activity, "数据加载中，请稍后再试", Toast.LENGTH_SHORT);
                    return;
                }
                //已经下载
                if (OfflineVideoCache.isDownloaded(currentSeries.getParents(),
                        currentSeries.getItemId())) {
                    ToastUtils.showToast(activity, "该课程已下载", Toast.LENGTH_LONG);
                    return;
                }
                DownloadVideoModel downloadVideoModel = new DownloadVideoModel();
                downloadVideoModel.setParents(currentSeries.getParents());
                downloadVideoModel.setItemId(currentSeries.getItemId());
                //下载中
                if (OfflineVideoCache.containsModel(downloadVideoModel)) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.toast_already_downloading), Toast.LENGTH_SHORT);
                    return;
                }
                // Any network other than WiFi needs confirmation before downloading.
                if (!NetworkUtils.getNetworkType(activity).equals("wifi")) {
                    boolean downloadVideo = SharedSettings.isFeatureEnabled(activity, KEY_DOWNLOAD);
                    downloadNoticePopup = new NoticePopup(activity, 2);
                    downloadNoticePopup.setTitle("提示");
                    downloadNoticePopup.setMessage(downloadVideo ? activity.getString(R.string.download_mobile_network_tip) :
                            activity.getString(R.string.download_mobile_network_closed_tip));
                    downloadNoticePopup.setButtonTexts("取消", downloadVideo ? "继续下载" : "开启并下载");
                    downloadNoticePopup.setNoticeListener(this);
                    downloadNoticePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity
                            .CENTER, 0, 0);
                    return;
                }
                downloadCurr();
                break;
            // Opens the homework page of the service's current item, not currentSeries.
            case R.id.homework_layout:
                Intent homeWork = new Intent(activity, HomeWorkWebAty.class);
                homeWork.putExtra(WEB, PlayerService.currentItem.getHomeworkUrl());
                activity.startActivity(homeWork);
                break;
            case R.id.next_btn:
                if (playerService != null) {
                    playerService.playNext();
                    if (handler.hasMessages(PLAY_STATE)) {
                        handler.removeMessages(PLAY_STATE);
                    }
                    resetViews();
                }
                AppActionManager.recordEventStatistics(activity, null, "9");
                break;
            case R.id.playSetting:
                speedPopWindow.setRate(audioSpeed);
                speedPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity
                        .BOTTOM, 0, 0);
                break;
            case R.id.stateBtn:
                playOrStop();
                AppActionManager.recordEventStatistics(activity, null, "7");
                break;
            // Items without parents open the news detail page; others reopen this page for the
            // service's current item. The current page is finished in both cases.
            case R.id.audio_detail_open:
                if (TextUtils.isEmpty(PlayerService.currentItem.getParents())) {
                    AppActionManager.fromType = AppActionManager.getPageId(activity);
                    intent = new Intent(activity, NewsDetailsAty.class);
                    intent.putExtra(activity.getString(R.string.extra_item_id),
                            PlayerService.currentItem.getItemId());
                } else {
                    intent = new Intent(activity, ChoiceFragmentAty.class);
                    intent.putExtra(activity.getString(R.string.extra_parents),
                            PlayerService.currentItem.getParents());
                    intent.putExtra(activity.getString(R.string.extra_item_id),
                            PlayerService.currentItem.getItemId());
                    intent.putExtra(activity.getString(R.string.extra_item_type),
                            PlayerService.currentItem.getItemType());
                    intent.putExtra(activity.getString(R.string.extra_structure),
                            "3_1");
                    intent.putExtra(activity.getString(R.string.extra_homework_url),
                            PlayerService.currentItem.getHomeworkUrl());
                    intent.putExtra(activity.getString(R.string.extra_media_type), "1");
                    intent.putExtra(activity.getString(R.string.extra_title),
                            PlayerService.currentItem.getTitle());
                    intent.putExtra(activity.getString(R.string.extra_img_url),
                            PlayerService.currentItem.getImgUrl());
                    intent.putExtra(activity.getString(R.string.extra_series_tag),
                            PlayerService.currentItem.getSeriesTag());
                    intent.putExtra(activity.getString(R.string.extra_region),
                            PlayerService.currentItem.getRegion());
                    intent.putExtra(activity.getString(R.string.extra_share_url),
                            PlayerService.currentItem.getShareUrl());
                }
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.audio_series_open:
                seriesPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.audio_share:
                if (currentSeries == null) {
                    return;
                }
                RecommendUiUtils.showSharePopup(activity, currentSeries.getTitle(),
                        "", currentSeries.getShareUrl(), currentSeries.getItemId(), "3"
                        , currentSeries.getParents());
                AppActionManager.recordEventStatistics(activity, null, "15");
                break;
            case R.id.tip_close:
                toggleTips(false);
                break;
            // Playing from the tip seeks to the item's saved start position and resumes; a
            // position of 0 or less does nothing beyond closing the tip.
            case R.id.tip_play:
                toggleTips(false);
                if (currentSeries.getStartPosition() > 0) {
                    playerService.seekTo(currentSeries.getStartPosition());
                    playerService.resume();
                }
                break;
            // Like requires loaded like info and a login, and a second like is refused locally
            // when the item is already marked liked.
            case R.id.upLayout:
                if (otherInfo == null) {
                    return;
                }
                if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
                    AppActionManager.openLogin(activity, 65);
                    return;
                }
                if (TextUtils.equals(otherInfo.getIsPraised(), "1")) {
                    ToastUtils.showToast(activity, "您已赞过", Toast.LENGTH_SHORT);
                    return;
                }
                submitPraise("1");
                AppActionManager.recordEventStatistics(activity, null, "click_audioplayer_like");
                break;
            default:
                break;
        }
    }

    /**
     * noWifi starts true so no mobile-data pause happens until WiFi is seen. The mobile-data
     * prompt is created up front when auto play would otherwise stream on mobile data. The service
     * is bound before the receivers and popups are set up, and binding completes later.
     */
    @Override
    public void onCreate() {
        noWifi = true;
        if (activity.floatingBarMode) {
            activity.btnBack.setImageResource(R.drawable.title_back_dark);
        }
        if (MainApplication.record && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi")
                && !SharedSettings.isFeatureEnabled(activity, KEY_PLAY_VIDEO_TYPE)
                && SharedSettings.isFeatureEnabled(activity, "auto_play")) {
            initPlayView();
        }
        // bindService comes before initReeiverAndDialog, but playerService is still null when the
        // receivers are registered, which is why they check it.
        bindService();
        initReeiverAndDialog();
    }

    /**
     * Teardown: receivers are unregistered and the service unbound, the poll stopped, playback
     * possibly stopped with its position saved, the listener removed, the crash tag cleared, a
     * play-end event sent and the day's play time stored.
     */
    @Override
    public void onDestroy() {
        activity.unregisterReceiver(wifiReceiver);
        activity.unregisterReceiver(payReceiver);
        activity.unregisterReceiver(downloadReceiver);
        activity.unregisterReceiver(loginReceiver);
        activity.unbindService(connection);
        if (handler.hasMessages(PLAY_STATE)) {
            handler.removeMessages(PLAY_STATE);
        }
        // 保存播放进度
        if (SharedSettings.isFeatureEnabled(activity, "audioRemember") && !SharedSettings.isFeatureEnabled(activity, "audioPlayback")) {
            // With the exit choice remembered and background playback off, the position is saved
            // and the service stopped.
            stopIfNeeded();
        } else if (!SharedSettings.isFeatureEnabled(activity, "audioPlayback") && shoucopin) {
            // Without background playback, leaving through a related course also stops playback.
            stopIfNeeded();
        }
        if (playerService != null) {
            playerService.removeListener(this);
        }
        CrashHandler.getInstance().setItemInfo("", "", "");
        // No end event is sent when a play start was the last statistic reported.
        if (!isFirstStart) {
            sendPlayEndEvent();
        }
        // The daily play counter kept in MainApplication is persisted on every destroy.
        SharedSettings.setTotalPlayTime(activity, MainApplication.dailyCount);
    }

    /**
     * Handles watch-record cache results only. Status 10000 carries a message in its content,
     * which is toasted instead of processing the records.
     */
    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localCache,
                                          DBAccessResult response) {
        if (localCache instanceof WatchRecordAccess) {
            // The status check comes before the type switch, so a 10000 result is never treated as
            // records.
            if (response.getStatusCode() == 10000) {
                ToastUtils.showToast(activity, (String) response.getContent(), Toast.LENGTH_SHORT);
                return;
            }
            int type = localCache.getBundle().getInt("Type");
            switch (type) {
                case TYPE_WATCH_RECORD:
                    //获取观看记录
                    watchRecords.addAll((List<WatchRecordRespModel>) response.getContent());
                    // When loaded records arrive and the service is playing a course other than
                    // this page's, auto play stops that playback (saving its position), and
                    // otherwise a small playing animation is shown to indicate audio from
                    // elsewhere.
                    if (playerService != null && playerService.isPlaying()) {
                        if (PlayerService.currentItem != null && !TextUtils.equals(PlayerService
                                .currentItem.getItemId(), activity.courseId)) {
                            if (SharedSettings.isFeatureEnabled(activity, "auto_play")) {
                                stopIfNeeded();
                            } else {
                                activity.playingGif.setVisibility(View.VISIBLE);
                                Glide.with(activity).asGif().apply(new RequestOptions()
                                        .override(((int) ScreenUtils.dpToPx(activity, 20.0F)),
                                        ((int) ScreenUtils.dpToPx(activity, 20.0F))).centerCrop())
                                        .load(Integer.valueOf(R.drawable.audio_playing_gif))
                                        .into(activity.playingGif);
                            }
                        }
                    }
                    break;
                case TYPE_WATCH_RECORD_INSERT:
                case TYPE_WATCH_RECORD_ALTER:
                    LogUtils.debug("hmy", "观看记录插入或替换成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Button handler for the popups created here; type is the popup's number and isChecked
     * indicates which of its two buttons was pressed.
     */
    @Override
    public void onNoticeBtnClick(int type, boolean isChecked) {
        switch (type) {
            // Mobile-data prompt. One choice pauses and sets ignore so the pending select() is
            // skipped; the other resumes or prepares playback and turns off the auto-play and
            // record flags and isAllow, so the prompt does not come back this session.
            case 1:
                if (isChecked) {
                    ignore = true;
                    playerService.pause(false);
                } else {
                    if (PlayerService.isPrepared()) {
                        playerService.resume();
                    } else {
                        playerService.prepareMedia();
                        activity.audioProgressBar.setVisibility(View.VISIBLE);
                    }
                    // These three flags together stop playGoodCourse and onStarted from asking
                    // again.
                    playerService.autoPlayEnabled = false;
                    MainApplication.record = false;
                    isAllow = false;
                    ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
                }
                break;
            // Mobile download prompt: confirming enables mobile downloads permanently, then
            // downloads if any network is available.
            case 2:
                if (!isChecked) {
                    if (!SharedSettings.isFeatureEnabled(activity, KEY_DOWNLOAD)) {
                        SharedSettings.setBooleanValue(activity, KEY_DOWNLOAD, true);
                    }
                    if (NetworkUtils.getNetworkType(activity).equals("unknown")) {
                        ToastUtils.showToast(activity, activity.getString(R.string.toast_download_no_network), Toast.LENGTH_SHORT);
                        return;
                    }
                    downloadCurr();
                }
                break;
            // Exit prompt: one choice stops playback (saving position) and, when remembered,
            // disables background playback; the other keeps playing by setting mExit and, when
            // remembered, enables it. The page finishes in both cases.
            case 3:
                if (!isChecked) {
                    stopIfNeeded();
                    if (rePlay.getCheckBox().isChecked()) {
                        SharedSettings.setBooleanValue(activity, "audioRemember", true);
                        SharedSettings.setBooleanValue(activity, "audioPlayback", false);
                    }
                } else {
                    mExit = true;
                    if (rePlay.getCheckBox().isChecked()) {
                        SharedSettings.setBooleanValue(activity, "audioRemember", true);
                        SharedSettings.setBooleanValue(activity, "audioPlayback", true);
                    }
                }
                activity.finish();
                break;
            // Broken download prompt: deletes the file, plays the item and downloads it again.
            case 4:
                redownload();
                break;
            default:
                break;
        }
    }

    /**
     * An open series popup is dismissed. Unless the user chose to keep playing on exit, or
     * background playback is enabled, the service is paused as a manual pause.
     */
    @Override
    public void onPause() {
        if (seriesPopWindow != null && seriesPopWindow.isShowing()) {
            seriesPopWindow.dismiss();
        }
        if (mExit) return;
        if (!SharedSettings.isFeatureEnabled(activity, "audioPlayback")) {
            if (playerService != null)
                playerService.pause(true);
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel
            responseModel, boolean isCache) {
        // Routes each response by its request type. Related courses replace the shown list only
        // when none is held yet or the response is fresh, so a cached copy arriving after network
        // data does not overwrite it.
        if (requestModel instanceof CourseAboutReqModel) {
            //课程相关
            if (courseAboutRespModel == null || !isCache) {
                courseAboutRespModel = (AudioCourseAboutRespModel) responseModel;
                showRelatedCourses(courseAboutRespModel.list);
            }
        } else if (requestModel instanceof CommitPraiseReqModel) {
            CommitPraiseReqModel model = (CommitPraiseReqModel) requestModel;
            CommitInfoRespModel fabulousRespModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(activity, fabulousRespModel.getMsg(), Toast.LENGTH_SHORT);
            // A like raises the count by one locally; for example "12" becomes "13" and the item
            // is marked liked. With an empty count the label shows 0 and the model is left
            // unchanged.
            if (TextUtils.equals(model.getIfclicklike(), "1")) {
                //赞加一
                int num = 0;
                // otherInfo must have arrived before a like response; the like button refuses to
                // send while it is null.
                if (!TextUtils.isEmpty(otherInfo.getPraiseCount())) {
                    num = Integer.valueOf(otherInfo.getPraiseCount()) + 1;
                    otherInfo.setPraiseCount(String.valueOf(num));
                    otherInfo.setIsPraised("1");
                }
                activity.upTextView.setText(String.valueOf(num));
                activity.upImageView.setImageResource(R.drawable.audio_like_selected);
            } else if (TextUtils.equals(model.getIfclicklike(), "2")) {
                //踩加一
                if (!TextUtils.isEmpty(otherInfo.getDislikeCount())) {
                    int num = Integer.valueOf(otherInfo.getDislikeCount()) + 1;
                    otherInfo.setDislikeCount(String.valueOf(num));
                    otherInfo.setIsPraised("2");
                }
            }
        } else if (requestModel instanceof GoodsInfoReqModel) {
            GoodsDetailRespModel detailRespModel = (GoodsDetailRespModel) responseModel;
            // Course details load as HTML in the web view; no details hide both the tab and the
            // view.
            if (!TextUtils.isEmpty(detailRespModel.getCourseDetails())) {
                activity.detailTab.setVisibility(View.VISIBLE);
                activity.detailWebview.setVisibility(View.VISIBLE);
                activity.detailWebview.loadData(NewsDetailsAty.formatHtmlContent
                                (detailRespModel.getCourseDetails()),
                        "text/html; charset=UTF-8", null);
            } else {
                activity.detailTab.setVisibility(View.GONE);
                activity.detailWebview.setVisibility(View.GONE);
            }
            // Labels are copied into the shared list and a new adapter is created for each
            // response, with this controller handling tag clicks.
            if (detailRespModel.label != null && detailRespModel.label.length > 0) {
                labels.clear();
                activity.detailLabelRlyt.setVisibility(View.VISIBLE);
                for (String label : detailRespModel.label) {
                    labels.add(label);
                }
                labelAdapter = new TagListAdapter(activity);
                activity.detailLabels.setAdapter(labelAdapter);
                labelAdapter.setOnTagClickListener(this);
                labelAdapter.updateItems((ArrayList<String>) labels);
            } else {
                activity.detailLabelRlyt.setVisibility(View.GONE);
            }
            // With a release time, the study count is appended after a separator; without one, the
            // row shows only the study count, or is hidden when that is empty too.
            if (!TextUtils.isEmpty(detailRespModel.releaseTime)) {
                activity.detailTimeRlyt.setVisibility(View.VISIBLE);
                activity.detailTimeTv.setText(detailRespModel.releaseTime);
                if (!TextUtils.isEmpty(detailRespModel.studyNum)) {
                    activity.studyNumTv.setText("  |  " + detailRespModel.studyNum);
                }
            } else {
                if (!TextUtils.isEmpty(detailRespModel.studyNum)) {
                    activity.detailTimeRlyt.setVisibility(View.VISIBLE);
                    activity.studyNumTv.setText(detailRespModel.studyNum);
                } else {
                    activity.detailTimeRlyt.setVisibility(View.GONE);
                }
            }
        } else if (requestModel instanceof AudioOtherInfoReqModel) {
            // The comment count badge is hidden for an empty or "0" count; the like area is
            // refreshed from the same response.
            otherInfo = (AudioOtherInfoRespModel) responseModel;
            if (!TextUtils.isEmpty(otherInfo.getCommentCount()) && !TextUtils.equals(otherInfo.getCommentCount(), "0")) {
                activity.commentNum.setVisibility(View.VISIBLE);
                activity.commentNum.setText(otherInfo.getCommentCount());
            } else {
                activity.commentNum.setVisibility(View.GONE);
            }
            showPraiseInfo(otherInfo);
        } else if (requestModel instanceof CommitCommentReqModel) {
            CommitInfoRespModel respModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(activity, respModel.getMsg(), Toast.LENGTH_SHORT);
            // A posted comment clears the comment box; the list itself is not reloaded here.
            commentPopWindow.resetInput();
            AppActionManager.recordEventStatistics(activity, "40", "");
        } else if (requestModel instanceof CourseCommentReqModel) {
            // The comment list response feeds showComments, which renders at most three entries.
            CourseCommentRespModel commentRespModel = (CourseCommentRespModel) responseModel;
            showComments(commentRespModel.getList(), commentRespModel.getTotalSize(),
                    commentRespModel.getGrade());
        } else if (requestModel instanceof CommentReportReqModel) {
            CommitInfoRespModel respModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(activity, respModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Back on the page, a mobile-data warning is shown to logged-in users outside preview mode,
     * except on first display or right after returning from the comment list, when checkLogin is
     * consumed instead.
     */
    @Override
    public void onResume() {
        if (!isFirst && !TextUtils.equals(NetworkUtils.getNetworkType(activity), "wifi") && !SharedSettings
                .isFeatureEnabled(activity, KEY_PLAY_VIDEO_TYPE)) {
            if (!activity.previewMode && SharedSettings.isFeatureEnabled(activity, "isLogin") && !checkLogin) {
                ToastUtils.showToast(activity, "非wifi环境播放，请注意流量消耗", Toast.LENGTH_LONG);
            } else if (checkLogin) {
                checkLogin = false;
            }
        }
    }

    /**
     * Jumps 15 seconds: the left option moves forward, the other back. A jump that would reach or
     * pass the end, or reach 0 or less, is skipped; for example at 10000 ms going back would give
     * -5000 and nothing happens.
     */
    @Override
    public void onOptionToggled(boolean isLeft) {
        if (isLeft) {
            if (playerService != null) {
                if (playerService.getCurrentPosition() + 15000 >= playerService.getDuration()) {
                    return;
                }
                playerService.seekTo(playerService.getCurrentPosition() + 15000);
            }
        } else {
            if (playerService != null) {
                if (playerService.getCurrentPosition() - 15000 <= 0) {
                    return;
                }
                playerService.seekTo(playerService.getCurrentPosition() - 15000);
            }
        }
    }

    // 删除已损坏的下载文件后重新下载
    public void redownload() {
        // Removes the broken copy by parents, item id and both urls, plays the item again, then
        // starts the new download after 500 ms.
        if (currentSeries == null) return;
        DownloadVideoManager.getInstance().deleteDownloadVideo(currentSeries.getParents(),
                currentSeries.getItemId(), currentSeries.getSourceVideoUrl(), currentSeries.getVideoUrl());
        playerService.play(currentSeries);
        // The delay lets the deletion and the new play start before the download manager receives
        // the item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadCurr();
            }
        }, 500);
    }

    /**
     * Play-button action. It needs a login and, for items without an offline copy, some network.
     * If the service is playing this page's item it pauses as a manual pause and reports study
     * time; otherwise it starts or resumes through playGoodCourse.
     */
    public void playOrStop() {
        if (!SharedSettings.isFeatureEnabled(activity, "isLogin")) {
            AppActionManager.openLogin(activity, 67);
            return;
        }
        if (isNotDownload && NetworkUtils.getNetworkType(activity).equals("unknown")) {
            ToastUtils.showToast(activity, activity.getString(R.string.toast_praise_no_network), Toast.LENGTH_SHORT);
            return;
        }

        // The item comparison makes the button start this page's item when the service is playing
        // a different one.
        if (playerService.isPlaying() && TextUtils.equals(currentItemId,
                PlayerService.currentItem.getItemId())) {
            mPauseByManual = true;
            playerService.pause(true);
            action2 = "暂停";
            sendPlayTime();
        } else {
            mPauseByManual = false;
            playGoodCourse();
        }
    }

    //下一曲
    @Override
    public void onItemLoaded(SeriesItemModel model) {
        // The service moved to another item on its own, for example the next track: the page
        // adopts it, refreshes and moves the highlight. After a row click seriesSelect is set, so
        // this call only clears the flag.
        if (!seriesSelect && model != null && !TextUtils.equals(currentItemId, model.getItemId())) {
            currentSeries = model;
            refreshView();
            updateSelectedItem(currentSeries);
            return;
        }
        seriesSelect = false;
    }

    /**
     * Requests courses related to the given item for the current user; the response goes to
     * showRelatedCourses through onResponseSucceed.
     */
    public void prepareCourseAbout(String moudleID, String itemType, String itemId, String
            evnFlag) {
        CourseAboutReqModel courseAboutReqModel = new CourseAboutReqModel();
        courseAboutReqModel.setParents(moudleID);
        courseAboutReqModel.setItemType(itemType);
        courseAboutReqModel.setItemId(itemId);
        courseAboutReqModel.setRegion(evnFlag);
        courseAboutReqModel.setUids(SharedSettings.getStoredString(activity, "uids"));
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_course_about), courseAboutReqModel);
        ResponseHolder response = ResponseHolder.create(AudioCourseAboutRespModel.class,
                new CourseAboutAccess());
        activity.trackRequest(request, response);
    }

    // 错误
    @Override
    public void onError(int what, int extra) {
        // Every error is reported with its codes and the loading indicator is hidden. For
        // downloaded items a failure means the local file is damaged: at position 0 with no
        // network the broken-download prompt is shown, with a network the item is redownloaded
        // directly, and past position 0 the prompt is shown.
        sendPlayEvent(false, what, extra);
        activity.audioProgressBar.setVisibility(View.GONE);
        // Errors while streaming get no prompt beyond the statistics record.
        if (playerService.isDownloaded(currentSeries)) {
            if (PlayerService.lastPosition == 0L) {
                if (TextUtils.equals(NetworkUtils.getNetworkType(activity), "unknown")) {
                    brokenDownloadPopup.setTitle("提示");
                    brokenDownloadPopup.showCloseIcon();
                    brokenDownloadPopup.setMessage("已下载音频文件损坏，建议重新下载或在线播放");
                    brokenDownloadPopup.setButtonTexts("", "删除并重新下载");
                    brokenDownloadPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    redownload();
                }
            } else {
                brokenDownloadPopup.setTitle("提示");
                brokenDownloadPopup.showCloseIcon();
                brokenDownloadPopup.setMessage("已下载音频文件损坏，建议重新下载或在线播放");
                brokenDownloadPopup.setButtonTexts("", "删除并重新下载");
                brokenDownloadPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Requests the first page of comments for the item; the response is shown by showComments.
     */
    public void prepareComment(String moudleID, String itemType, String itemId, String evnFlag) {
        CourseCommentReqModel commentReqModel = new CourseCommentReqModel();
        commentReqModel.setParents(moudleID);
        commentReqModel.setItemType(itemType);
        commentReqModel.setItemId(itemId);
        commentReqModel.setRegion(evnFlag);
        commentReqModel.setPageNum("1");
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_commit_comment), commentReqModel);
        ResponseHolder response = ResponseHolder.create(CourseCommentRespModel.class, null);
        activity.trackRequest(request, response);
    }

    /**
     * Requests goods detail (HTML description, labels, release time, study count) with a cache
     * handler, handled in onResponseSucceed.
     */
    public void prepareGoodsDetail(String parents, String itemType, String itemId) {
        GoodsInfoReqModel infoReqModel = new GoodsInfoReqModel();
        infoReqModel.setParents(parents);
        infoReqModel.setItemType(itemType);
        infoReqModel.setItemId(itemId);
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_goods_detail), infoReqModel);
        ResponseHolder response = ResponseHolder.create(GoodsDetailRespModel.class, new GoodsDetailCache());
        activity.trackRequest(request, response);
    }

    //获取除去商品详情的其他信息
    public void prepareOtherInfo(String itemId) {
        // Before the request the like count shows "--" and the comment badge is hidden, so stale
        // values from the previous item are not shown while it loads.
        activity.setHideRequestDialog(true);
        activity.upTextView.setText("--");
        activity.commentNum.setVisibility(View.GONE);
        AudioOtherInfoReqModel infoReqModel = new AudioOtherInfoReqModel();
        infoReqModel.setItemId(itemId);
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.api_audio_other_info), infoReqModel);
        ResponseHolder response = ResponseHolder.create(AudioOtherInfoRespModel.class, null);
        activity.trackRequest(request, response);
    }

    /**
     * These ChoiceController callbacks have no behavior on the audio page; lifecycle work is done
     * in onCreate, onPause, onResume and onDestroy instead.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    public void addProgressUIMsg() {

    }

    /**
     * Layout the host activity inflates for this controller.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_audio;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setUserVisibleHint(boolean visible) {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localCache,
                                         DBAccessResult response) {

    }

    @Override
    public void onPostExecute(long requestId, String result, RequestModel requestModel, boolean isCache,
                              boolean isSuccess) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
