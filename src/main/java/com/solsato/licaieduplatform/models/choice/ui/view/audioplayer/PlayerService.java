/*
 * Plays audio items from a server-supplied series list through one shared MediaPlayer, inside an
 * Android service that also keeps a media-style notification in step with playback. A client binds
 * through LocalBinder, registers a PlayerListener and calls requestMapTable. That response leads
 * to requestBigSeries, and its response rebuilds seriesList from bigSeriesMap and posts
 * playCurrent to the main thread. play() resets the player, picks a local file or a network URL
 * and prepares it asynchronously; the prepared, completion, info and error callbacks then drive
 * listener events, progress saving and playNext. Most playback state is static, so other classes
 * read it directly, while broadcast receivers react to notification buttons, calls, alarms,
 * network changes, logout and stop requests.
 */
package com.solsato.licaieduplatform.models.choice.ui.view.audioplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.data.RequestApplication;
import app.core.DateUtil;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.BigSeriesAccess;
import com.solsato.licaieduplatform.network.parser.CourseOfflineDataAccess;
import com.solsato.licaieduplatform.network.parser.WatchRecordAccess;
import com.solsato.licaieduplatform.network.parser.ZxSeriesDbAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.NewAudioController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.BigSeriesReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.MapTableReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.ZxSeriesReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BigSeriesRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseOfflineRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ItemInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MapTableItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MapTableRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesGroupModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ZxSeriesRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable supplies the 500 ms progress tick, RequestCallback receives every network and cache
 * response sent with this service as callback, and NoticeListener handles the Wi-Fi prompt
 * buttons.
 */
public class PlayerService extends Service implements Runnable, RequestCallback, NoticePopup.NoticeListener {
    /**
     * Created lazily in play() and released and set to null in stop(), so every method that
     * touches it checks for null first.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set true only in onPrepared and cleared by play() and stop(); getCurrentPosition,
     * getDuration and seekTo return 0 or do nothing until it is true.
     */
    public static boolean prepared;
    /**
     * Holds whether the last big-series response carried an isView value of "1".
     */
    public static boolean isViewed;
    /**
     * Flattened play queue that currentIndex points into; it is rebuilt from bigSeriesMap on each
     * big-series response, and zx-series responses prepend to it, append to it or replace it.
     */
    public static List<SeriesItemModel> seriesList = new ArrayList<>();
    /**
     * Copy of seriesList taken after each big-series rebuild and before finished items are
     * stripped out by removeFinishedItems.
     */
    public static List<SeriesItemModel> backupSeriesList = new ArrayList<>();
    /**
     * Items that inherited a group name and group time from a finished item removed just before
     * them, filled by removeFinishedItems and saveProgress.
     */
    public static List<SeriesItemModel> groupedList = new ArrayList<>();
    /**
     * Keyed by "seriesTag@_@action@_@roundCount". A LinkedHashMap keeps insertion order, so the
     * queue rebuild follows the order requests first succeeded; a repeated key replaces its value
     * but keeps its place.
     */
    public static Map<String, BigSeriesRespModel> bigSeriesMap = new LinkedHashMap<>();
    /**
     * Series groups from the map-table response; updateSeriesTag searches it for the group that
     * contains currentItemId.
     */
    public static List<MapTableItemRespModel> mapTableList;
    public static String totalCount = "0";
    public static String groupName = "";
    public static SeriesItemModel currentItem;
    public static int currentIndex = 0;
    /**
     * Last non-zero position read by getCurrentPosition, so a zero reading never overwrites a
     * known position.
     */
    public static long lastPosition;
    /**
     * play() compares the new item's series tag with lastSeriesTag to detect a series change;
     * addListener resets both fields to empty.
     */
    public String currentSeriesTag;
    public String lastSeriesTag;
    public String currentParents;
    /**
     * Item id targeted by the latest request. It can differ from currentItem's id while a new
     * selection loads, and notifyListeners reports currentItem only when the two match.
     */
    public static String currentItemId;
    /**
     * URL of the item loaded into the player; play() returns early when it matches, so stop() and
     * the error callback clear it to allow the same item to load again.
     */
    public static String currentVideoUrl;
    /**
     * Percentage of the duration to seek to once preparation ends, set by requestMapTable; 0 means
     * start at the beginning.
     */
    public int startPercent;
    public boolean paused;
    /**
     * Records whether the latest pause came from the user; the call, alarm and audio-focus
     * handlers resume only when it is false.
     */
    private boolean manualPause;
    /**
     * When the auto_play setting is off, play() uses this flag to skip preparation once and then
     * clears it.
     */
    public boolean autoPlayEnabled = true;
    private boolean buffering;
    private String playUrl;
    private String currentAction;
    /**
     * Reused for every notification-button press; four boolean extras are overwritten each time
     * before it is rebroadcast.
     */
    private Intent notificationIntent = new Intent("com.example.communication.NOTIFICATION_TO_ACTIVITY");
    private NotificationManager notificationManager;
    Notification.Builder notificationBuilder;
    RemoteViews remoteViews;
    String channelId = "audio";
    /**
     * Single-thread executor that calls run() every 500 ms once play() creates it; it keeps
     * ticking after stop(), since run() returns while mediaPlayer is null, and onDestroy shuts it
     * down.
     */
    private ScheduledThreadPoolExecutor progressExecutor;
    /**
     * Holds the service through a weak reference; message 2 is the self-repeating one-second loop,
     * started and cancelled from notifyListeners.
     */
    private ServiceHandler serviceHandler = new ServiceHandler(this); // 每秒增加学习次数
    private AudioManager audioManager;
    private LocalBinder binder = new LocalBinder();
    /**
     * Registered UI listeners in order; hasActiveController inspects only the first entry.
     */
    private List<PlayerListener> listeners = new ArrayList<>();
    private Handler mainHandler = new Handler();
    public NoticePopup wifiDialog, logoutDialog;
    /**
     * Set true when networkReceiver is registered, so the first connectivity broadcast after
     * registration only clears the flag; the same clearing happens on any broadcast that arrives
     * while nothing plays.
     */
    private boolean networkChangeIgnored = true;
    /**
     * Used only to log elapsed times between the request stages.
     */
    public static long requestStartTime = 0;
    public static long mapTableStartTime = 0;

    /**
     * Registered for "ACTION_LOGOUT" in onCreate; a logout stops and releases the player.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
        }
    };

    /**
     * ACTION_STOPSERVICE ends the whole service, whose onDestroy does the cleanup, while
     * ACTION_STOP only drops audio focus and releases the player.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.hmy.service.ACTION_STOPSERVICE":
                    stopSelf();
                    break;
                case "com.hmy.service.ACTION_STOP":
                    abandonAudioFocus();
                    stop();
                    break;
            }
        }
    };

    /**
     * Registered in addListener and removed in unregisterCallReceivers or onDestroy. An outgoing
     * call or ringing pauses with manual set to false, so the later idle state can resume
     * playback.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                pause(false);
            } else {
                //获取电话管理对象
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                //根据不同的状态进行相应处理
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING://响铃
                        pause(false);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE://无任何状态
                        // Resume runs 200 ms after the idle state arrives, and only if the user
                        // has not paused by hand in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!manualPause)
                                    resume();
                            }
                        }, 200);
                        break;
                }
            }
        }
    };

    /**
     * Same pause-then-resume pattern as the phone receiver, driven by the desk clock's alarm-alert
     * and alarm-done broadcasts; registered and removed together with the phone receiver.
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.android.deskclock.ALARM_ALERT")) {
                pause(false);
            } else if (intent.getAction().equals("com.android.deskclock.ALARM_DONE")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!manualPause)
                            resume();
                    }
                }, 200);
            }
        }
    };

    /**
     * 监听网络状态改变
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Registered only by removeListener while audio is playing, so it acts only when no UI
        // listener is attached, and addListener removes it again.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!networkChangeIgnored && isPlaying()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wif = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Acts only when the mobile connection is up and Wi-Fi is absent or
                    // disconnected, meaning playback has moved onto mobile data.
                    if (gprs != null && gprs.isConnected()) {
                        boolean wifiAbsent = wif == null;
                        if (wifiAbsent || !wif.isConnected()) {
                            // 禁止非Wi-Fi环境播放，暂停网络播放，给出提示页面，提示是否开启移动播放
                            if (!SharedSettings.isFeatureEnabled(PlayerService.this, "playVideoType")) {
                                if (isPlaying()) {
                                    // Passes the current manualPause value back in, so a pause
                                    // caused by the network switch keeps the earlier manual flag.
                                    pause(manualPause);
                                    showWifiDialog();
                                    wifiDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                }
                            } else {
                                ToastUtils.showToast(context, "", Toast.LENGTH_LONG);
                            }
                        }
                    }
                } else {
                    networkChangeIgnored = false;
                }
            }
        }
    };

    /**
     * Scans the whole list, so with duplicate ids the last match wins; with no match currentIndex
     * stays unchanged. currentItem must be non-null.
     */
    public void updateCurrentIndex() {
        for (int i = 0; i < seriesList.size(); i++) {
            if (TextUtils.equals(seriesList.get(i).getItemId(), currentItem.getItemId())) {
                currentIndex = i;
            }
        }
    }

    /**
     * Registered four times in onCreate, once per action. Each action is checked separately, and
     * afterwards a summary broadcast tells other components which of the four buttons was pressed.
     */
    BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean previous = false;
            Boolean next = false;
            Boolean pause = false;
            Boolean exit = false;

            currentAction = intent.getAction();
            if (currentAction.equals("notification_previous_music")) {
                previous = true;
                playPrevious();
            }

            if (currentAction.equals("notification_next_music")) {
                next = true;
                playNext();
            }

            if (currentAction.equals("notification_pause_music")) {
                if (isPlaying()) {
                    pause = true;
                    pause(true);
                    if (remoteViews != null) {
                        remoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.bg_notification_play);
                    }
                } else {
                    // If the item was never prepared, for example after auto-play skipped
                    // preparation, prepareMedia starts asynchronous preparation and onPrepared
                    // begins playback.
                    if (isPrepared()) {
                        resume();
                    } else {
                        prepareMedia();
                    }
                    if (remoteViews != null) {
                        remoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.bg_notification_pause);
                    }
                }
                if (notificationBuilder != null) {
                    // Uses id 1, the same id as the foreground notification, so it replaces that
                    // notification instead of adding a second one.
                    notificationManager.notify(1, notificationBuilder.build());
                }
            }

            if (currentAction.equals("notification_exit")) {
                exit = true;
                cancelNotification();
                // Exit removes the notification and broadcasts a finish request with forceUpdate
                // set, but leaves the player and service running.
                sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
            }

            notificationIntent.putExtra("notification_previous_music", previous);
            notificationIntent.putExtra("notification_next_music", next);
            notificationIntent.putExtra("notification_pause_music", pause);
            notificationIntent.putExtra("notification_exit", exit);
            sendBroadcast(notificationIntent);
        }
    };

    public static boolean isPrepared() {
        return prepared;
    }

    /**
     * Runs on the executor thread every 500 ms and posts the work to mainHandler, which was
     * created on the main thread, so the player and listeners are touched only there.
     */
    @Override
    public void run() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) return;
                updateProgress();
                notifyListeners(PlayerListener.WHAT_LOADED);
            }
        });

    }

    private int lastProgress = 0;

    /**
     * Sends a sticky broadcast holding an integer percentage only when it changes, so late
     * receivers still get the last value; nothing is sent while the duration is 0, which also
     * covers the unprepared state.
     */
    private void updateProgress() {
        if (getDuration() == 0) return;
        // Example: position 45,000 ms of a 180,000 ms duration gives 0.25 × 100 = 25.
        int progress = (int) (1.0f * getCurrentPosition() / getDuration() * 1.0f * 100);
        if (progress == lastProgress) return;
        Intent intent = new Intent("ACTION_REFRESH_PROGRESS");
        intent.putExtra(getString(R.string.___DATA), progress);
        sendStickyBroadcast(intent);
        lastProgress = progress;
    }

    /**
     * Event codes given to notifyListeners, which maps each code to one callback and to side
     * effects such as progress commits and the one-second loop.
     */
    public interface PlayerListener {
        int WHAT_STARTED = 1;
        int WHAT_LOADED = 2;
        int WHAT_PAUSED = 3;
        int WHAT_RESET = 4;
        int WHAT_ERROR = 5;
        int WHAT_STARTED_AT = 6;
        int WHAT_STOPPED = 7;
        int WHAT_COMPLETED = 8;
        int WHAT_FINISHED = 9;
        int WHAT_BUFFERING = 10;
        int WHAT_ITEM_LOADED = 11;

        void onStarted();

        void onItemLoaded(SeriesItemModel media);

        void onItemSelected(SeriesItemModel media);

        void onPaused();

        void onReset();

        void onError(int what, int extra);

        void onStartAt(int start);

        void onStopped();

        void onCompleted();

        void onFinished();

        void onBufferChanged(boolean buffered);
    }

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * Builds a history record from currentItem, saves it to the local cache as Type 1 under
     * "keyRecord", and publishes it as MainApplication.watchRecord; prepareMedia calls it each
     * time preparation starts.
     */
    private void saveWatchRecord() {
        if (currentItem == null) {
            return;
        }
        LocalCacheDb cacheDbAccess = new WatchRecordAccess(); // 保存到历史记录
        cacheDbAccess.getBundle().putInt("Type", 1);
        WatchRecordRespModel record = new WatchRecordRespModel();
        record.setParents(currentItem.getParents());
        record.setItemId(currentItem.getItemId());
        record.setItemType(currentItem.getItemType());
        record.setImgUrl(currentItem.getBigImgUrl());
        record.setTitle(currentItem.getTitle());
        record.setSerialTag(currentItem.getSeriesTag());
        record.setVideoUrl(currentItem.getVideoUrl());
        record.setMediaType("1");
        record.setGoodsTime(currentItem.getGoodsTime());
        record.setPlayDate(DateUtil.formatMillis(System.currentTimeMillis(), DateUtil.DATE_PATTERN));
        record.setPlayPercent(String.valueOf(currentItem.getPlayPercent()));
        record.setStructure("3_1");
        record.setRegion(currentItem.getRegion());
        record.setDeleteKey(currentItem.getDeleteKey());
        record.setShareUrl(currentItem.getShareUrl());
        record.setRelateProductType(ChoiceTypeUtil.getTypeName(currentItem.getParents()));
        record.setUids(SharedSettings.getStoredString(PlayerService.this, "uids"));
        record.setSectionParents(currentItem.getParents());
        record.setSectionItemId(currentItem.getItemId());
        cacheDbAccess.getBundle().putSerializable("keyRecord", record);
        RequestApplication.sendLocalModifyCache(this, cacheDbAccess);
        // 更新最近播放数据源
        MainApplication.watchRecord = record;
    }

    /**
     * Offline counterpart of commitStudyProgress: notifyListeners stores isFinish "1" on start and
     * "2" on completion in the local course cache as Type 3.
     */
    private void saveCourseRecord(String isFinish) {
        if (currentItem == null) {
            return;
        }
        CourseOfflineRespModel model = new CourseOfflineRespModel();
        model.setParents(currentItem.getParents());
        model.setItemId(currentItem.getItemId());
        model.setItemType(currentItem.getItemType());
        model.setPlayDate(formatTime(System.currentTimeMillis()));
        model.setRegion(currentItem.getRegion());
        model.setVideoName(currentItem.getTitle());
        model.setMediaType("1");
        model.setImgUrl(currentItem.getImgUrl());
        model.setIsFinish(isFinish);
        model.setHomeworkUrl(currentItem.getHomeworkUrl());
        model.setShareUrl(currentItem.getShareUrl());
        model.setRelateProductType(ChoiceTypeUtil.getTypeName(currentItem.getParents()));
        LocalCacheDb cacheDbAccess = new CourseOfflineDataAccess(); // 保存到本地
        cacheDbAccess.getBundle().putInt("Type", 3);
        cacheDbAccess.getBundle().putSerializable("keyRecord", model);
        RequestApplication.sendLocalModifyCache(this, cacheDbAccess);
    }

    /**
     * The side effects sit inside the per-listener loop, so they repeat once per listener: with
     * two listeners a start commits progress twice. With no listeners nothing runs, so no progress
     * is committed and the one-second loop never starts.
     */
    public void notifyListeners(int what, int... args) {
        for (PlayerListener listener : listeners) {
            if (listener == null) continue;
            switch (what) {
                case PlayerListener.WHAT_LOADED:
                    // Reports currentItem only when it is the item the latest request targeted;
                    // otherwise reports the queue entry at currentIndex, and an out-of-range index
                    // is caught so that listener gets no callback.
                    if (currentItem != null && TextUtils.equals(currentItem.getItemId(), currentItemId)) {
                        listener.onItemLoaded(currentItem);
                    } else {
                        try {
                            listener.onItemLoaded(seriesList.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case PlayerListener.WHAT_PAUSED:
                    listener.onPaused();
                    break;
                case PlayerListener.WHAT_STARTED:
                    listener.onStarted();
                    break;
                case PlayerListener.WHAT_RESET:
                    listener.onReset();
                    if (serviceHandler.hasMessages(2)) {
                        serviceHandler.removeMessages(2);
                    }
                    break;
                case PlayerListener.WHAT_STOPPED:
                    listener.onStopped();
                    if (serviceHandler.hasMessages(2)) {
                        serviceHandler.removeMessages(2);
                    }
                    break;
                case PlayerListener.WHAT_ERROR:
                    if (args.length >= 2) {
                        listener.onError(args[0], args[1]);
                    }
                    if (serviceHandler.hasMessages(2)) {
                        serviceHandler.removeMessages(2);
                    }
                    break;
                case PlayerListener.WHAT_STARTED_AT:
                    // A network type of "unknown" counts as offline: the start is saved locally;
                    // otherwise it is uploaded as isFinish "1" with watch time "0".
                    if (NetworkUtils.getNetworkType(this).equals("unknown"))
                        saveCourseRecord("1");
                    else
                        commitStudyProgress("1", "0"); // 记录到列表页
                    if (args.length >= 1) {
                        listener.onStartAt(args[0]);
                    }
                    if (serviceHandler.hasMessages(2)) {
                        serviceHandler.removeMessages(2);
                    }
                    // Any pending loop message is removed before a new one is sent, so only one
                    // one-second loop runs at a time.
                    serviceHandler.sendEmptyMessage(2);
                    break;
                case PlayerListener.WHAT_COMPLETED:
                    if (NetworkUtils.getNetworkType(this).equals("unknown"))
                        saveCourseRecord("2");
                    else
                        commitStudyProgress("2", "0");
                    listener.onCompleted();
                    if (serviceHandler.hasMessages(2)) {
                        serviceHandler.removeMessages(2);
                    }
                    break;
                case PlayerListener.WHAT_FINISHED:
                    listener.onFinished();
                    break;
                case PlayerListener.WHAT_BUFFERING:
                    // The buffering flag is passed through unchanged; true restarts the one-second
                    // loop and false stops it.
                    listener.onBufferChanged(buffering);
                    if (buffering) {
                        if (serviceHandler.hasMessages(2)) {
                            serviceHandler.removeMessages(2);
                        }
                        serviceHandler.sendEmptyMessage(2);
                    } else {
                        if (serviceHandler.hasMessages(2)) {
                            serviceHandler.removeMessages(2);
                        }
                    }
                    break;
                case PlayerListener.WHAT_ITEM_LOADED:
                    if (currentItem != null && TextUtils.equals(currentItem.getItemId(), currentItemId)) {
                        listener.onItemSelected(currentItem);
                    } else {
                        try {
                            listener.onItemSelected(seriesList.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each message 2 adds one to the shared daily counter while audio is playing, then reposts
     * itself after 1000 ms. The loop therefore keeps running while paused without counting, until
     * notifyListeners removes message 2.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<PlayerService> serviceRef;

        public ServiceHandler(PlayerService service) {
            serviceRef = new WeakReference<PlayerService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerService service = serviceRef.get();
            if (service == null) return;
            switch (msg.what) {
                case 2:
                    if (service.isPlaying()) {
                        // Uploads fire exactly when the counter reaches 60, 180, 600 and 1800, and
                        // each second argument equals the count divided by 60; for example, 600
                        // seconds sends "10".
                        MainApplication.dailyCount++;
                        if (MainApplication.dailyCount == 60) {
                            AppActionManager.getInstance(service).uploadStudyTask("1", "1", null);
                        } else if (MainApplication.dailyCount == 180) {
                            AppActionManager.getInstance(service).uploadStudyTask("1", "3", null);
                        } else if (MainApplication.dailyCount == 600) {
                            AppActionManager.getInstance(service).uploadStudyTask("1", "10", null);
                        } else if (MainApplication.dailyCount == 1800) {
                            AppActionManager.getInstance(service).uploadStudyTask("1", "30", null);
                        }
                    }
                    sendEmptyMessageDelayed(2, 1000);
            }
        }

    }

    /**
     * Broadcasts the play state and swaps the button icon. It needs the remoteViews and
     * notificationBuilder that showNotification creates, which play() calls before preparation can
     * finish.
     */
    private void updatePlayState(boolean isPlaying) {
        Intent intent = new Intent("com.solsato.licaieduplatform.ACTION_REFRESH");
        intent.putExtra(getString(R.string.___IS_PLAYING), isPlaying);
        sendBroadcast(intent);
        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.bg_notification_play);
        } else {
            remoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.bg_notification_pause);
        }
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Sends a summary of currentItem with the refresh action; currentItem must be non-null, which
     * play() guarantees before calling it.
     */
    private void sendRefreshBroadcast() {
        Intent refreshIntent = new Intent("com.solsato.licaieduplatform.ACTION_REFRESH");
        WatchRecordRespModel watchRecordRespModel = new WatchRecordRespModel();
        watchRecordRespModel.setParents(currentItem.getParents());
        watchRecordRespModel.setItemId(currentItem.getItemId());
        watchRecordRespModel.setItemType(currentItem.getItemType());
        watchRecordRespModel.setImgUrl(currentItem.getImgUrl());
        watchRecordRespModel.setTitle(currentItem.getTitle());
        watchRecordRespModel.setMediaType("1");
        watchRecordRespModel.setVideoUrl(currentItem.getVideoUrl());
        watchRecordRespModel.setStructure("3_1");
        watchRecordRespModel.setGoodsTime(currentItem.getGoodsTime());
        refreshIntent.putExtra(getString(R.string.___DATA), watchRecordRespModel);
        sendBroadcast(refreshIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.error("Check", "PlayerService onBind~~~");
        return binder;
    }

    /**
     * On Android O and later, creates the silent "audio" channel and enters the foreground with a
     * plain launcher notification under id 1, which showNotification later replaces. Below O the
     * service never calls startForeground.
     */
    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            PendingIntent pendingActivity = createContentIntent(this);
            Notification notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_logo)
                    .setContentTitle("金融之路，伴您同行！")
                    .setContentIntent(pendingActivity).build();
            startForeground(1, notification);
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The notification-button receiver registered below lasts for the service's lifetime; the
        // phone and alarm receivers are registered only while listeners attach.
        registerReceiver(logoutReceiver, new IntentFilter("ACTION_LOGOUT")); // 注销广播接收器
        IntentFilter filter = new IntentFilter(); // 停止服务广播接收器
        filter.addAction("com.hmy.service.ACTION_STOPSERVICE");
        filter.addAction("com.hmy.service.ACTION_STOP");
        registerReceiver(stopReceiver, filter);

        IntentFilter play_intent = new IntentFilter();
        play_intent.addAction("notification_previous_music");
        registerReceiver(notificationReceiver, play_intent);

        IntentFilter pause_intent = new IntentFilter();
        pause_intent.addAction("notification_next_music");
        registerReceiver(notificationReceiver, pause_intent);

        IntentFilter next_intent = new IntentFilter();
        next_intent.addAction("notification_pause_music");
        registerReceiver(notificationReceiver, next_intent);

        IntentFilter exit_intent = new IntentFilter();
        exit_intent.addAction("notification_exit");
        registerReceiver(notificationReceiver, exit_intent);
    }

    /**
     * Releases focus and the player, stops the progress executor, then removes the foreground and
     * all other notifications; receivers are unregistered in one try block because some may
     * already be unregistered.
     */
    @Override
    public void onDestroy() {
        LogUtils.error("Check", "PlayerService onDestroy~~~");
        super.onDestroy();
        abandonAudioFocus();
        stop();
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
        stopForeground(true);// 取消播放器的通知
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        try {
            unregisterReceiver(stopReceiver);
            unregisterReceiver(logoutReceiver); // 注销广播接收器
            unregisterReceiver(notificationReceiver);
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every start request clears all posted notifications, including the custom player one, and
     * asks to be restarted after being killed.
     */
    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.error("Check", "PlayerService onStartCommand~~~");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancelAll();
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Progress is saved before anything else. On O and later, if the channel exists and the custom
     * view was built, all notification buttons are redirected to the start page, and exit carries
     * an extra; the view changes appear when the notification is next posted.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtils.error("Check", "PlayerService onTaskRemoved~~~");
        saveProgress(getCurrentPosition()); // 要首先保存好进度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager.getNotificationChannel(channelId) == null) {
                return;
            }
            if (remoteViews != null) {
                try {
                    Intent restartIntent = new Intent(PlayerService.this, StartPageAty.class);
                    PendingIntent playPendingIntent = PendingIntent.getActivity(PlayerService.this, 0, restartIntent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.iv_notification_previous, playPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.iv_notification_next, playPendingIntent);
                    remoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, playPendingIntent);
                    Intent exitIntent = new Intent(PlayerService.this, StartPageAty.class);
                    exitIntent.putExtra("SPECIAL_EXTRA_KEY", "SPECIAL_EXTRA_KEY");
                    PendingIntent exitPendingIntent = PendingIntent.getActivity(PlayerService.this, 0, exitIntent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.iv_notification_exit, exitPendingIntent);
                } catch (Exception e) {
                    LogUtils.error("Check", "PlayerService onTaskRemoved Error: " + Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.error("Check", "PlayerService onUnbind~~~");
        return super.onUnbind(intent);
    }

    /**
     * Uploads only for a logged-in user and only for items that have parents. action becomes
     * isFinish ("1" started, "2" finished) and watchTime is the position in whole seconds.
     */
    private void commitStudyProgress(String action, String watchTime) {
        if (currentItem == null || TextUtils.isEmpty(currentItem.getParents())) return;

        if (SharedSettings.isFeatureEnabled(this, "isLogin")) {
            List<CourseOfflineItemReqModel> list = new ArrayList<>();
            CourseOfflineReqModel courseOfflineReqModel = new CourseOfflineReqModel();
            courseOfflineReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
            CourseOfflineItemReqModel courseOfflineItemReqModel = new CourseOfflineItemReqModel();
            courseOfflineItemReqModel.setParents(currentItem.getParents());
            courseOfflineItemReqModel.setItemId(currentItem.getItemId());
            courseOfflineItemReqModel.setItemType(currentItem.getItemType());
            courseOfflineItemReqModel.setPlayDate(formatTime(System.currentTimeMillis()));
            courseOfflineItemReqModel.setRegion(currentItem.getRegion());
            courseOfflineItemReqModel.setVideoName(currentItem.getTitle());
            courseOfflineItemReqModel.setMediaType("1");
            courseOfflineItemReqModel.setImgUrl(currentItem.getImgUrl());
            courseOfflineItemReqModel.setIsFinish(action);
            courseOfflineItemReqModel.setHomeworkUrl(currentItem.getHomeworkUrl());
            courseOfflineItemReqModel.setShareUrl(currentItem.getShareUrl());
            courseOfflineItemReqModel.setProgress(watchTime);
            courseOfflineItemReqModel.setRelateProductType(ChoiceTypeUtil.getTypeName(currentItem.getParents()));
            list.add(courseOfflineItemReqModel);
            courseOfflineReqModel.setList(list);
            MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.server_url_study_uploadprogress), courseOfflineReqModel),
                    ResponseHolder.create(CommitInfoRespModel.class, null));
        }
    }

    @Override
    public void onPreExecute(long requestId, String tag, RequestModel model) {

    }

    /**
     * Returns the first matching index and falls back to 0 when nothing matches, so callers cannot
     * tell a missing item from the first one.
     */
    private int indexOfItem(String itemId) {
        for (int i = 0; i < seriesList.size(); i++)
            if (TextUtils.equals(seriesList.get(i).getItemId(), itemId))
                return i;
        return 0;
    }

    /**
     * Looks up the offline cache under parents concatenated with itemId and returns true only when
     * that entry's download status is 400.
     */
    public boolean isDownloaded(SeriesItemModel item) {
        if (item == null) return false;
        DownloadVideoModel video = OfflineVideoCache.getByKey(item.getParents() + "" + item.getItemId());
        return video != null && video.getDownloadStatus() == 400;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Sets the shared current item, announces series changes, skips reloading an already loaded
     * URL, takes transient audio focus, resets the player to a local or network source, installs
     * callbacks, updates the notification, prepares when allowed and prefetches more items near
     * the end of the queue.
     */
    public void play(final SeriesItemModel currentItem) {
        if (currentItem == null) {
            return;
        }
        if (TextUtils.isEmpty(currentItem.getVideoUrl())) {
            ToastUtils.showToast(PlayerService.this, "", Toast.LENGTH_SHORT);
            return;
        }
        PlayerService.currentItem = currentItem;
        PlayerService.currentItemId = currentItem.getItemId();
        currentSeriesTag = PlayerService.currentItem.getSeriesTag();
        // Fires WHAT_ITEM_LOADED whenever the new item's series tag differs from the last one that
        // loaded; lastSeriesTag is updated only at the end of the try block.
        if (!TextUtils.equals(currentItem.getSeriesTag(), lastSeriesTag)) {
            // 系列切换时通知监听者
            notifyListeners(PlayerListener.WHAT_ITEM_LOADED);
        }
        // Same URL as the loaded one means no reload; if lastSeriesTag is empty, as right after
        // addListener, auto-play is also switched off.
        if (TextUtils.equals(currentItem.getVideoUrl(), currentVideoUrl)) {
            if (TextUtils.isEmpty(lastSeriesTag))
                autoPlayEnabled = false;
            return;
        }
        LogUtils.error("check", String.valueOf(System.currentTimeMillis() - requestStartTime));
        requestStartTime = System.currentTimeMillis();
        // Focus is requested as AUDIOFOCUS_GAIN_TRANSIENT; a refusal shows a toast and returns
        // before any player state changes.
        if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(PlayerService.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return;
        }
        prepared = false;
        paused = false;
        lastPosition = 0;
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        // Created once and scheduled at a fixed 500 ms rate starting immediately; later plays
        // reuse it.
        if (progressExecutor == null) {
            progressExecutor = new ScheduledThreadPoolExecutor(1);
            progressExecutor.scheduleAtFixedRate(this, 0, 500, TimeUnit.MILLISECONDS);
        }
        currentVideoUrl = PlayerService.currentItem.getVideoUrl();
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A local file is used only when isDownloaded is true and the course file for
            // getCurrentVideoKey exists; otherwise the network URL is played.
            if (!isDownloaded(currentItem)) // 若未下载，则播放网络视频
                playUrl = currentItem.getVideoUrl();
            else {  // 若已经下载，进一步判断本地文件是否存在
                File file = null;
                if (!TextUtils.isEmpty(currentItem.getSourceVideoUrl()))
                    file = CourseFileUtil.getCourseFile(PlayerService.this, getCurrentVideoKey(), "1");
                if (!TextUtils.isEmpty(currentItem.getVideoUrl()) && (file == null || !file.exists()))
                    file = CourseFileUtil.getCourseFile(PlayerService.this, getCurrentVideoKey(), "1");
                if (file != null && file.exists())
                    playUrl = file.getAbsolutePath();
                else
                    playUrl = currentItem.getVideoUrl();
            }
            // An empty source returns quietly, leaving the player reset and unprepared.
            if (TextUtils.isEmpty(playUrl)) {
                return;
            } else if (playUrl.startsWith("http") || playUrl.startsWith("https")) {
                mediaPlayer.setDataSource(playUrl);
            } else {
                // A local file is first passed to DownloadService.toggleFileEncryption with false;
                // if that call returns false, playback is abandoned.
                if (!DownloadService.toggleFileEncryption(playUrl, false, "1")) {
                    // 解密失败
                    LogUtils.error("", "文件解密失败，无法播放!!!");
                    return;
                }
                FileInputStream fileInputStream = new FileInputStream(playUrl);
                // Hands the player the open file descriptor with offset 1 and the file's full
                // channel size as the length.
                mediaPlayer.setDataSource(fileInputStream.getFD(), 1, fileInputStream.getChannel().size());
            }
            // Preparation completes asynchronously: the flag is set, STARTED_AT carries the item's
            // saved start position, playback starts, and startPercent seeks; for example, duration
            // 600,000 ms with 30 percent seeks to 180,000 ms.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    notifyListeners(PlayerListener.WHAT_STARTED_AT, currentItem.getStartPosition());
                    mediaPlayer.start();    // 开始播放
                    updatePlayState(false);
                    if (startPercent > 0) {
                        seekTo((int) (getDuration() * (startPercent * 0.01f)));
                    }
                }
            });
            notifyListeners(PlayerListener.WHAT_STARTED);
            // 激发前台服务通知
            showNotification();
            sendRefreshBroadcast();
            // When auto_play is off and autoPlayEnabled is still true, the flag is cleared and
            // nothing is prepared, so the item waits for the user. In every other case preparation
            // starts only if playVideoType is on or hasActiveController returns false.
            if (!SharedSettings.isFeatureEnabled(PlayerService.this, "auto_play") && autoPlayEnabled) {
                autoPlayEnabled = false; // 关闭自动播放
            } else if (SharedSettings.isFeatureEnabled(PlayerService.this, "playVideoType")
                    || !hasActiveController()) {
                prepareMedia();
            }
            currentIndex = indexOfItem(currentItem.getItemId());
            // Prefetch rule: with 10 items and currentIndex 6, 10 − 6 + 1 = 5 triggers a fetch,
            // while index 5 gives 6 and does not. The last item decides the request: with parents
            // it is an append big-series request, otherwise a zx-series request.
            if (!seriesList.isEmpty() && seriesList.size() != 1 && seriesList.size() - currentIndex + 1 <= 5) {
                SeriesItemModel tail = seriesList.get(seriesList.size() - 1);
                if (!TextUtils.isEmpty(tail.getParents())) {
                    requestBigSeries("2", tail.getSeriesTag(), tail.getParents(), tail.getItemId());
                } else {
                    requestZxSeries("2", tail.getItemId());
                }
            }
            lastSeriesTag = currentItem.getSeriesTag();
        } catch (Exception e) {
            // Any failure above, including data-source errors, shows the load-failure toast and
            // returns before the info, completion and error callbacks below are set.
            e.printStackTrace();
            ToastUtils.showToast(PlayerService.this, "" + getString(R.string.common_fail_load), Toast.LENGTH_SHORT);
            return;
        }
        // Buffering start stores false and buffering end stores true, and WHAT_BUFFERING then
        // stops or restarts the one-second loop to match.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        buffering = false;
                        notifyListeners(PlayerListener.WHAT_BUFFERING);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        buffering = true;
                        notifyListeners(PlayerListener.WHAT_BUFFERING);
                        break;
                }
                return false;
            }
        });

        // Runs only for a prepared item: saveProgress(-1) marks it 100 percent, COMPLETED commits
        // it as finished, and playNext moves on.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完毕自动播放下一个
                if (prepared && PlayerService.currentItem != null) {
                    saveProgress(-1); // 保存当前已经播放完毕
                    notifyListeners(PlayerListener.WHAT_COMPLETED);
                    playNext();
                }
            }
        });
        // Shows the load-failure toast for an unknown error with extra code -1004 or when offline,
        // and only logs other errors. Clearing currentVideoUrl lets play() reload the same item.
        // Returning false makes MediaPlayer also call the completion listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == -1004
                        || TextUtils.equals(NetworkUtils.getNetworkType(PlayerService.this), "unknown")) {
                    ToastUtils.showToast(PlayerService.this, "" + getString(R.string.common_fail_load), Toast.LENGTH_SHORT);
                } else {
                    LogUtils.error("", "" + what + " extra=" + extra);
                }
                notifyListeners(PlayerListener.WHAT_ERROR, what, extra);
                currentVideoUrl = "";
                return false;
            }
        });
    }

    /**
     * Needs a logged-in user and an existing player. prepareAsync returns at once and onPrepared
     * starts playback later; an exception from a wrong player state is caught and printed.
     */
    public void prepareMedia() {
        if (!SharedSettings.isFeatureEnabled(this, "isLogin")) return;
        if (mediaPlayer == null) return;
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.prepareAsync();
                MainApplication.enableAudioCache = true;
                saveWatchRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An out-of-range currentIndex is caught, and play() then runs with the previous currentItem,
     * which it skips when the URL is unchanged.
     */
    public void playCurrent() {
        try {
            currentItem = seriesList.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        play(currentItem);
    }

    /**
     * Because && binds tighter than ||, this returns when there is no current item, or when the
     * item has no parents and cross_play is off.
     */
    public void playNext() {
        if (currentItem == null || TextUtils.isEmpty(currentItem.getParents())
                && !SharedSettings.isFeatureEnabled(this, "cross_play")) return;
        currentIndex++;
        // Past the end of the queue, the index is clamped back to the last item, playback stops,
        // listeners hear STOPPED and the call receivers are released.
        if (currentIndex >= seriesList.size()) {
            currentIndex = seriesList.size() - 1;
            ToastUtils.showToast(PlayerService.this, "系列播放完成", Toast.LENGTH_SHORT);
            stop();
            notifyListeners(PlayerListener.WHAT_STOPPED);
            unregisterCallReceivers();
            return;
        }
        // With cross_series off, a next item from another series undoes the increment and stops at
        // the series boundary.
        if (!SharedSettings.isFeatureEnabled(this, "cross_series")
                && !TextUtils.equals(seriesList.get(currentIndex).getSeriesTag(), currentItem.getSeriesTag())) {
            currentIndex--;
            ToastUtils.showToast(PlayerService.this, "当前系列播放完成", Toast.LENGTH_SHORT);
            stop();
            notifyListeners(PlayerListener.WHAT_STOPPED);
            return;
        }
        // This prefetch test uses size − index without the +1 used in play(): with 10 items, index
        // 5 gives 5 and triggers a fetch.
        if (!seriesList.isEmpty() && seriesList.size() != 1 && seriesList.size() - currentIndex <= 5) {
            SeriesItemModel tail = seriesList.get(seriesList.size() - 1);
            if (tail == null) return;
            if (!TextUtils.isEmpty(tail.getParents())) {
                requestBigSeries("2", tail.getSeriesTag(), tail.getParents(), tail.getItemId());
            } else {
                requestZxSeries("2", tail.getItemId());
            }
        }
        playCurrent();
    }

    /**
     * At the start of the queue, the index is clamped to 0 and playback stops without a STOPPED
     * event. With cross_series off, crossing into another series restores the index and stops.
     */
    public void playPrevious() {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = 0;
            ToastUtils.showToast(PlayerService.this, "当前已经是第一个课程啦", Toast.LENGTH_SHORT);
            stop();
            unregisterCallReceivers();
            return;
        }
        if (!SharedSettings.isFeatureEnabled(this, "cross_series")
                && !TextUtils.equals(seriesList.get(currentIndex).getSeriesTag(), currentItem.getSeriesTag())) {
            currentIndex++;
            ToastUtils.showToast(PlayerService.this, "当前已经是第一个课程啦", Toast.LENGTH_SHORT);
            stop();
            notifyListeners(PlayerListener.WHAT_STOPPED);
            return;
        }
        playCurrent();
    }

    /**
     * Progress is saved before pausing, so the position is read while still playing; manual
     * records whether the user asked for the pause.
     */
    public void pause(boolean manual) {
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.isPlaying()) {
            saveProgress(getCurrentPosition());
            mediaPlayer.pause();
            paused = true;
            manualPause = manual;
            notifyListeners(PlayerListener.WHAT_PAUSED);
            updatePlayState(true);
        }
    }

    /**
     * prepared is cleared first so the completion callback ignores the stop. RESET is sent only if
     * audio was playing, and the player is released and set to null so the next play() builds a
     * new one.
     */
    public void stop() {
        if (mediaPlayer == null) return;
        prepared = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            notifyListeners(PlayerListener.WHAT_RESET);
            updatePlayState(true);
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        currentVideoUrl = "";
        cancelNotification();
    }

    /**
     * Stores tag, parents and id as the current request target, which the response and failure
     * handlers reuse. Action "1" results are placed at the front of the queue, while "0" and "2"
     * results are appended in map order.
     */
    public void requestBigSeries(String action, String seriesTag, String parents, String itemId) {
        currentSeriesTag = seriesTag;
        currentParents = parents;
        currentItemId = itemId;
        BigSeriesReqModel reqModel = new BigSeriesReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setActionState(action);
        reqModel.setSeriesTag(seriesTag);
        reqModel.setParents(parents);
        reqModel.setItemId(itemId);
        // roundCount counts how often currentItemId already appears in the queue, and it becomes
        // part of the bigSeriesMap key.
        reqModel.setRoundCount(String.valueOf(countItemOccurrences()));
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.server_url_request_bigseries), reqModel),
                ResponseHolder.create(BigSeriesRespModel.class, new BigSeriesAccess()));
    }

    /**
     * Entry point for a new selection. The queue and map are cleared unless the same item is
     * already playing; currentItem is read only while playing, thanks to short-circuiting.
     */
    public void requestMapTable(String parents, String itemId, int... startPercent) {
        requestStartTime = System.currentTimeMillis();
        mapTableStartTime = System.currentTimeMillis();
        if (!isPlaying() || !TextUtils.equals(currentItem.getItemId(), itemId)) {
            seriesList.clear();
            backupSeriesList.clear();
            bigSeriesMap.clear();
        }
        currentParents = parents;
        currentItemId = itemId;
        if (startPercent != null && startPercent.length > 0) {
            this.startPercent = startPercent[0];
        } else {
            this.startPercent = 0;
        }
        // Auto-play is disabled when a start percent is given or something is already playing;
        // otherwise it is re-enabled for the coming load.
        if (startPercent != null && startPercent.length > 0 || isPlaying()) {
            autoPlayEnabled = false;
        } else {
            autoPlayEnabled = true;
        }
        MapTableReqModel reqModel = new MapTableReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.server_url_request_map_table), reqModel),
                ResponseHolder.create(MapTableRespModel.class, new LocalCacheDb()));
    }

    /**
     * Only the initial load (action "0") is cached through ZxSeriesDbAccess; later pages are sent
     * without cache access.
     */
    public void requestZxSeries(String action, String zxId) {
        currentItemId = zxId;
        ZxSeriesReqModel reqModel = new ZxSeriesReqModel();
        reqModel.setActionState(action);
        reqModel.setZxId(zxId);
        RequestApplication.sendRequest(PlayerService.this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.server_url_request_zx_series), reqModel),
                TextUtils.equals(action, "0") ? ResponseHolder.create(ZxSeriesRespModel.class, new ZxSeriesDbAccess()) : ResponseHolder.create(ZxSeriesRespModel.class, null));
    }

    /**
     * Audio focus is requested again before restarting, and a refusal leaves the player paused;
     * start() exceptions from a wrong state are caught.
     */
    public void resume() {
        if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(PlayerService.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return;
        }
        if (mediaPlayer == null)
            return;
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                paused = false;
                notifyListeners(PlayerListener.WHAT_PAUSED);
                updatePlayState(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A position of -1 means finished. Once an item reaches 100 percent it never drops: for
     * example, 90,000 ms of 360,000 ms stores 25 only while the stored value is not 100.
     */
    public void saveProgress(int position) {
        if (currentItem == null) return;
        currentItem.setStartPosition(position);
        if (currentItem.getPlayPercent() != 100) {
            if (position == -1)
                currentItem.setPlayPercent(100);
            else {
                int percent = (int) (1.0f * position / getDuration() * 1.0f * 100);
                currentItem.setPlayPercent(percent);
            }
        }
        // With cross_studyed on, a finished item leaves the queue and currentIndex steps back. For
        // example, finishing index 3 sets it to 2, and playNext's increment then lands on the item
        // formerly at 4.
        if (position == -1
                && SharedSettings.isFeatureEnabled(this, "cross_studyed")
                && currentIndex + 1 < seriesList.size()) {
            // The following item inherits group name and time only if it is in the same series and
            // the finished item has a group time.
            if (!TextUtils.isEmpty(currentItem.getGroupTime())
                    && TextUtils.equals(currentItem.getSeriesTag(), seriesList.get(currentIndex + 1).getSeriesTag())) {
                seriesList.get(currentIndex + 1).setGroupName(currentItem.getGroupName());
                seriesList.get(currentIndex + 1).setGroupTime(currentItem.getGroupTime());
                groupedList.add(seriesList.get(currentIndex + 1));
            }
            seriesList.remove(currentItem);
            currentIndex--;
        }
        // Persists the item's position and percent to the matching row for this parents, itemId
        // and current user.
        currentItem.updateAll("parents=? and itemid=? and uids=?", currentItem.getParents(), currentItem.getItemId(), SharedSettings.getStoredString(this, "uids"));

        // Position is sent in whole seconds; -1 / 1000 is 0 in integer division, so a finished
        // item reports 0.
        commitStudyProgress("1", String.valueOf(position / 1000));
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            if (isPrepared()) {
                mediaPlayer.seekTo(pos);
            }
        }
    }

    /**
     * Speed changes need API 23 or later; on older versions this does nothing.
     */
    public void setSpeed2(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    /**
     * Returns 0 when the player is missing or unprepared and records any non-zero reading in
     * lastPosition.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            if (isPrepared()) {
                if (mediaPlayer.getCurrentPosition() != 0)
                    lastPosition = mediaPlayer.getCurrentPosition();
                return mediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            if (isPrepared()) {
                return mediaPlayer.getDuration();
            }
        }
        return 0;
    }

    /**
     * Exceptions from the audio manager are caught and printed, so teardown continues.
     */
    public void abandonAudioFocus() {
        try {
            audioManager.abandonAudioFocus(audioFocusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transient and permanent loss both pause without marking the pause manual; regaining focus
     * resumes only if the user did not pause.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 音频焦点已失去，暂停播放
                    pause(false);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 获得了音频焦点，恢复播放
                    if (!manualPause)
                        resume();
                    break;
            }
        }
    };

    /**
     * Builds a new formatter on each call and formats in the device's default time zone.
     */
    public String formatTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return sdf.format(new Date(timeStamp));

    }

    /**
     * Key is the type code, item type and item id joined by underscores; it is an empty string
     * when no item is current.
     */
    public String getCurrentVideoKey() {
        if (currentItem == null) return "";
        return ChoiceTypeUtil.getTypeCode(currentItem.getParents()) + "_" + currentItem.getItemType() + "_" + currentItem.getItemId();
    }

    @Override
    public void onPostExecute(long requestId, String tag, RequestModel model, boolean isCache, boolean succeed) {

    }

    /**
     * Status 999999 builds the logout dialog once and shows it through a post when a user id is
     * stored and no notice popup is showing; the static sShowing flag prevents stacked popups.
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel model, AccessResult accessResult) {
        if (accessResult.getStatusCode() == 999999) {
            if (logoutDialog == null) {
                showLogoutDialog(accessResult.getContent().toString());
            }
            if (!TextUtils.isEmpty(SharedSettings.getStoredString(PlayerService.this, "uids"))) {
                if (logoutDialog != null && !logoutDialog.isShowing() && !NoticePopup.sShowing) {
                    NoticePopup.sShowing = true;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            logoutDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    });
                }
            }
            return;
        }
        // A database result with code 103 for a map-table request moves on to the big-series load,
        // and every other database failure is dropped here.
        if (accessResult instanceof DBAccessResult && accessResult.getStatusCode() == 103) {
            if (model instanceof MapTableReqModel) {
                LogUtils.error("check", "MapTableRespModel耗时（缓存没过期） " + (System.currentTimeMillis() - requestStartTime));
                requestStartTime = System.currentTimeMillis();
                requestBigSeries("0", currentSeriesTag, currentParents, currentItemId);
            }
            return;
        }
        // Network failure messages are cut to their first line and shown as a toast, and an empty
        // first line becomes the generic load-failure text.
        if (accessResult instanceof NetAccessResult) {
            Object content = accessResult.getContent();
            if (content != null && content instanceof String) {
                String msg = (String) content;
                if (!TextUtils.isEmpty(msg)) {
                    int index = msg.indexOf("\n");
                    if (index != -1) {
                        accessResult.setContent(msg.substring(0, index));
                    }
                    if (TextUtils.equals(accessResult.getContent().toString(), "")) {
                        accessResult.setContent("" + getString(R.string.common_fail_load));
                    }
                    ToastUtils.showToast(PlayerService.this, (String) accessResult.getContent(), Toast.LENGTH_SHORT);
                }
            }
        }
        // Series-request network failures are broadcast as ACTION_FAILED; a map-table network
        // failure with code 103 still continues to the big-series load.
        if (model instanceof BigSeriesReqModel || model instanceof ZxSeriesReqModel) {
            if (accessResult instanceof NetAccessResult)
                sendBroadcast(new Intent("com.hmy.service.ACTION_FAILED"));
        } else if (model instanceof MapTableReqModel) {
            if (accessResult instanceof NetAccessResult && accessResult.getStatusCode() == 103) {
                requestBigSeries("0", currentSeriesTag, currentParents, currentItemId);
            }
        }
    }

    /**
     * Handles the map-table, big-series, progress-commit and zx-series responses in turn, chaining
     * map table to big series and ending each series load with a refresh broadcast.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        if (requestModel instanceof MapTableReqModel) {
            MapTableRespModel respModel = (MapTableRespModel) responseModel;
            mapTableList = respModel.getList();
            updateSeriesTag();
            totalCount = respModel.getTotalCount();
            // A fresh network response is cached as Type 0 and triggers the initial big-series
            // load; a cached response triggers it only when the network type is "unknown".
            if (!isCache) {
                LocalCacheDb cacheDbAccess = new BigSeriesAccess(); // 保存MapTable数据
                cacheDbAccess.getBundle().putInt("Type", 0);
                cacheDbAccess.getBundle().putSerializable("map_table_key", (ArrayList) respModel.getList());
                RequestApplication.sendLocalModifyCache(PlayerService.this, cacheDbAccess);
                LogUtils.error("check", "MapTableRespModel耗时 " + (System.currentTimeMillis() - requestStartTime));
                requestStartTime = System.currentTimeMillis();
                requestBigSeries("0", currentSeriesTag, currentParents, currentItemId);
            } else if (TextUtils.equals(NetworkUtils.getNetworkType(this), "unknown"))
                requestBigSeries("0", currentSeriesTag, currentParents, currentItemId);
        } else if (requestModel instanceof BigSeriesReqModel) {
            LogUtils.error("check", "BigSeriesReqModel耗时 " + (System.currentTimeMillis() - requestStartTime));
            requestStartTime = System.currentTimeMillis();
            BigSeriesReqModel reqModel = (BigSeriesReqModel) requestModel;
            BigSeriesRespModel respModel = (BigSeriesRespModel) responseModel;
            isViewed = TextUtils.equals(respModel.getIsView(), "1");
            // A response with exactly one group holding exactly one item forces totalCount to "1".
            if (!respModel.getList().isEmpty() && respModel.getList().size() == 1) {
                if (respModel.getList().get(0).getList().size() == 1) {
                    totalCount = "1";
                }
            }
            // For example, tag "A", action "2" and roundCount "1" give the key "A@_@2@_@1".
            bigSeriesMap.put(reqModel.getSeriesTag() + "@_@" + reqModel.getActionState() + "@_@" + reqModel.getRoundCount(), respModel);
            seriesList.clear();
            backupSeriesList.clear();
            // The queue is rebuilt from all stored pages in insertion order. With entries A@_@0,
            // B@_@2 and C@_@1, it becomes C's items, then A's, then B's.
            for (Map.Entry<String, BigSeriesRespModel> entry : bigSeriesMap.entrySet()) {
                String[] params = entry.getKey().split("@_@");
                switch (params[1]) {
                    case "0":
                        for (SeriesGroupModel groupModel : entry.getValue().getList()) {
                            seriesList.addAll(groupModel.getList());
                        }
                        break;
                    case "1":
                        List<SeriesItemModel> lastModels = new ArrayList<>();
                        for (SeriesGroupModel groupModel : entry.getValue().getList()) {
                            lastModels.addAll(groupModel.getList());
                        }
                        seriesList.addAll(0, lastModels);
                        break;
                    case "2":
                        for (SeriesGroupModel groupModel : entry.getValue().getList()) {
                            seriesList.addAll(groupModel.getList());
                        }
                        break;
                }
            }
            backupSeriesList.addAll(seriesList);
            if (SharedSettings.isFeatureEnabled(this, "cross_studyed"))
                removeFinishedItems();
            // Action "0" points at the requested item and "1" at the current item, since a prepend
            // shifts positions; for "2" currentIndex is left as it is.
            if (TextUtils.equals(reqModel.getActionState(), "0"))
                currentIndex = indexOfItem(currentItemId);
            else if (TextUtils.equals(reqModel.getActionState(), "1"))
                currentIndex = indexOfItem(currentItem.getItemId());
            // Runs on the main thread. If nothing plays, the selected item starts; otherwise
            // progress is saved and listeners are refreshed, unless a different item was chosen
            // with auto_play on, which switches playback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isPlaying()) {
                        playCurrent();
                    } else {
                        saveProgress(getCurrentPosition());
                        // 不是新的系列点击
                        if (TextUtils.equals(currentItem.getItemId(), currentItemId)) {
                            notifyListeners(PlayerListener.WHAT_ITEM_LOADED);
                        } else if (SharedSettings.isFeatureEnabled(PlayerService.this, "auto_play")) {
                            // 新的系列点击，且自动播放
                            playCurrent();
                        } else {
                            // 新的系列点击，且不自动播放
                            notifyListeners(PlayerListener.WHAT_ITEM_LOADED);
                        }
                    }
                }
            });
            // The action state string is broadcast under the IS_PLAYING key with the refresh
            // action.
            Intent success = new Intent("com.hmy.service.ACTION_REFRESH");
            success.putExtra(getString(R.string.___IS_PLAYING), reqModel.getActionState());
            sendBroadcast(success);
        } else if (requestModel instanceof CourseOfflineReqModel) {
            CommitInfoRespModel respModel = (CommitInfoRespModel) responseModel;
            LogUtils.debug("", respModel.getMsg());
        } else if (requestModel instanceof ZxSeriesReqModel) {
            // A null list is ignored. Otherwise "1" prepends, "2" appends and "0" replaces the
            // queue, and totalCount and groupName come from the response.
            ZxSeriesReqModel reqModel = (ZxSeriesReqModel) requestModel;
            ZxSeriesRespModel respModel = (ZxSeriesRespModel) responseModel;
            if (respModel.getList() == null) return;
            totalCount = respModel.getTotalCount();
            groupName = respModel.getGroupName();
            switch (reqModel.getActionState()) {
                case "1":
                    seriesList.addAll(0, respModel.getList());
                    break;
                case "2":
                    seriesList.addAll(respModel.getList());
                    break;
                case "0":
                    seriesList.clear();
                    seriesList.addAll(respModel.getList());
                    break;
            }
            if (TextUtils.equals(reqModel.getActionState(), "0"))
                currentIndex = indexOfItem(currentItemId);
            else if (TextUtils.equals(reqModel.getActionState(), "1"))
                currentIndex = indexOfItem(currentItem.getItemId());
            Intent success = new Intent("com.hmy.service.ACTION_REFRESH");
            success.putExtra(getString(R.string.___IS_PLAYING), reqModel.getActionState());
            sendBroadcast(success);
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb cacheAccess, DBAccessResult accessResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb cacheAccess, DBAccessResult accessResult) {

    }

    /**
     * Takes the series tag of the first map-table group containing currentItemId and leaves the
     * tag unchanged when none does; the labelled break exits both loops.
     */
    private void updateSeriesTag() {
        outer:
        for (MapTableItemRespModel model : mapTableList) {
            for (ItemInfoRespModel infoRespModel : model.getList()) {
                if (TextUtils.equals(infoRespModel.getItemId(), currentItemId)) {
                    currentSeriesTag = model.getSeriesTag();
                    break outer;
                }
            }
        }
    }

    public void cancelNotification() {
        if (notificationManager != null)
            notificationManager.cancel(1);
    }

    /**
     * Builder and RemoteViews are created once and reused. The cover loads asynchronously and
     * reposts the notification when ready, while the rest is posted at the end; currentItem and
     * notificationManager must be set.
     */
    @TargetApi(26)
    private void showNotification() {
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(PlayerService.this, channelId);
            } else {
                notificationBuilder = new Notification.Builder(PlayerService.this);
            }
            remoteViews = new RemoteViews(this.getPackageName(), R.layout.layout_notification);
            notificationBuilder.setSmallIcon(R.drawable.icon_logo)
                    .setContentIntent(createContentIntent(PlayerService.this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setCustomContentView(remoteViews);
            } else {
                notificationBuilder.setContent(remoteViews);
            }
        }
        remoteViews.setTextViewText(R.id.tv_notification_title, currentItem.getTitle());
        String goodsTime = TextUtils.isEmpty(currentItem.getGoodsTime()) ? "" : currentItem.getGoodsTime() + "";
        remoteViews.setTextViewText(R.id.tv_notification_time, goodsTime);
        Glide.with(this)
                .asBitmap()
                .load(currentItem.getImgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        remoteViews.setImageViewBitmap(R.id.iv_notification_image, resource);
                        if (notificationManager != null)
                            notificationManager.notify(1, notificationBuilder.build());
                    }
                });

        if (isPlaying()) {
            remoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.bg_notification_pause);
        } else {
            remoteViews.setImageViewResource(R.id.iv_notification_pause, R.drawable.bg_notification_play);
        }

        // 上一首
        Intent previousIntent = new Intent("notification_previous_music");
        // All four broadcast PendingIntents use request code 0, but each has its own action, so
        // they stay distinct.
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 0, previousIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_notification_previous, previousPendingIntent);

        // 下一首
        Intent nextIntent = new Intent("notification_next_music");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_notification_next, nextPendingIntent);

        // 暂停/播放
        Intent pauseIntent = new Intent("notification_pause_music");
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_notification_pause, pausePendingIntent);

        // 退出
        Intent exitIntent = new Intent("notification_exit");
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(this, 0, exitIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_notification_exit, exitPendingIntent);

        Intent targetIntent;
        // Items without parents open the news detail screen; course items open the choice screen
        // with the extras it needs.
        if (TextUtils.isEmpty(currentItem.getParents())) { // 如果属于资讯，打开资讯的详情
            targetIntent = new Intent(this, NewsDetailsAty.class)
                    .putExtra(getString(R.string.___ITEM_ID), currentItem.getItemId());
        } else {
            targetIntent = new Intent(this, ChoiceFragmentAty.class)
                    .putExtra(getString(R.string.___PARENTS), currentItem.getParents())
                    .putExtra(getString(R.string.___ITEM_ID), currentItem.getItemId())
                    .putExtra(getString(R.string.___ITEM_TYPE), currentItem.getItemType())
                    .putExtra(getString(R.string.___STRUCTURE), "3_1")
                    .putExtra(getString(R.string.___HOMEWORK_URL), currentItem.getHomeworkUrl())
                    .putExtra(getString(R.string.___MEDIA_TYPE), "1")
                    .putExtra(getString(R.string.___TITLE), currentItem.getTitle())
                    .putExtra(getString(R.string.___IMG_URL), currentItem.getImgUrl())
                    .putExtra(getString(R.string.___SERIAL_TAG), currentItem.getSeriesTag())
                    .putExtra(getString(R.string.___REGION), currentItem.getRegion())
                    .putExtra(getString(R.string.___SHARE_URL), currentItem.getShareUrl());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(PlayerService.this, 1, targetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                , 0);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Targets the start page as a launcher intent in a new task; onCreate and showNotification use
     * it as the default tap action.
     */
    public static PendingIntent createContentIntent(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(context, StartPageAty.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 1, mainIntent, 0);
    }

    public static List<SeriesItemModel> getSameSeriesItems(SeriesItemModel model) {
        // Collects items with the model's series tag, then drops later duplicates by id. For
        // example, ids a,b,a,c,b become a,b,c; the inner loop runs backwards so removals never
        // shift unchecked entries.
        List<SeriesItemModel> items = new ArrayList<SeriesItemModel>();
        for (SeriesItemModel item : seriesList) {
            if (TextUtils.equals(item.getSeriesTag(), model.getSeriesTag())) {
                items.add(item);
            }
        }
        for (int i = 0; i < items.size() - 1; i++) { // 倒序删除重复项
            for (int j = items.size() - 1; j > i; j--) {
                if (TextUtils.equals(items.get(i).getItemId(), items.get(j).getItemId())) {
                    items.remove(j);
                }
            }
        }
        return items;
    }

    /**
     * 统计列表中当前播放项出现次数
     */
    private int countItemOccurrences() {
        // The result becomes roundCount in requestBigSeries, so repeat requests for the same tag
        // and action get separate map entries.
        int count = 0;
        for (SeriesItemModel item : seriesList) {
            if (TextUtils.equals(item.getItemId(), currentItemId)) {
                count++;
            }
        }
        return count;
    }

    private void unregisterCallReceivers() {
        // Nothing is unregistered while audio plays; unregistering a receiver that is not
        // registered throws, and that exception is caught and printed.
        try {
            if (!isPlaying()) {
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(alarmReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wi-Fi prompt buttons: left pauses without marking the pause manual, and right resumes
     * playback and shows a toast.
     */
    @Override
    public void onNoticeBtnClick(int id, boolean isLeft) {
        if (isLeft) {
            pause(false);
        } else {
            resume();
            ToastUtils.showToast(PlayerService.this, "", Toast.LENGTH_LONG);
        }
    }

    /**
     * The popup is built once, bound to whatever activity is on top at the first call; the caller
     * shows it.
     */
    private void showWifiDialog() {
        if (wifiDialog == null) {
            wifiDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
            wifiDialog.setTitle("");
            wifiDialog.setMessage("当前为非wifi环境，是否使用移动流量播放");
            wifiDialog.setButtonTexts("", "");
            wifiDialog.setNoticeListener(this);
        }
    }

    /**
     * An empty message falls back to the default text. The button logs out and broadcasts a finish
     * request only while a user id is still stored.
     */
    private void showLogoutDialog(String msg) {
        logoutDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        logoutDialog.setMessage(TextUtils.isEmpty(msg) ? "您的账号已注销，请登录其他账号" : msg);
        logoutDialog.setButtonTexts("", "");
        logoutDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int id, boolean isLeft) {
                if (!TextUtils.isEmpty(SharedSettings.getStoredString(PlayerService.this, "uids"))) {
                    AppActionManager.getInstance(PlayerService.this).logout(PlayerService.this);
                    sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW"));
                }
            }
        });
    }

    /**
     * A UI attaching resets both series tags so the next play() announces its series, registers
     * the call and alarm receivers, and drops the network receiver because a UI now handles
     * playback.
     */
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
        currentSeriesTag = "";
        lastSeriesTag = "";
        // 注册来电监听广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(phoneStateReceiver, intentFilter);

        IntentFilter alarmFilter = new IntentFilter();
        alarmFilter.addAction("com.android.deskclock.ALARM_ALERT");
        alarmFilter.addAction("com.android.deskclock.ALARM_DONE");
        registerReceiver(alarmReceiver, alarmFilter);

        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When audio keeps playing with the UI gone, the network receiver is registered with
     * networkChangeIgnored set, so only later connectivity changes are acted on.
     */
    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
        unregisterCallReceivers();
        if (isPlaying()) {
            networkChangeIgnored = true;
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public boolean hasActiveController() {
        // Returns true only when the first listener is a NewAudioController whose noWifie popup is
        // showing or whose ignore flag is set; in that case play() prepares only if playVideoType
        // is on.
        if (listeners.isEmpty()) return false;
        if (listeners.get(0) instanceof NewAudioController) {
            NewAudioController controller = (NewAudioController) listeners.get(0);
            if (controller.noWifie != null
                    && (controller.noWifie.isShowing()
                    || controller.ignore)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从SeriesItemModel的总列表seriesList移除已学完(playPercent=100)的项
     */
    public void removeFinishedItems() {
        // Removes items at 100 percent except the one matching currentItemId. The item right after
        // a removed one with a group time inherits it: for [x at 100 with time g, y, z] with y
        // current, x is dropped and y gets g.
        groupedList.clear();
        SeriesItemModel lastRemoved = null;
        Iterator<SeriesItemModel> iterator = seriesList.iterator();
        while (iterator.hasNext()) {
            SeriesItemModel item = iterator.next();
            if (lastRemoved != null && !TextUtils.isEmpty(lastRemoved.getGroupTime())) {
                item.setGroupName(lastRemoved.getGroupName());
                item.setGroupTime(lastRemoved.getGroupTime());
                groupedList.add(item);
            }
            // If a removed item is followed by another finished item, that one is removed in turn
            // and passes the inherited group on, so the chain continues to the next unfinished
            // item.
            if (item.getPlayPercent() == 100 && !TextUtils.equals(item.getItemId(), currentItemId)) {
                iterator.remove();
                lastRemoved = item;
            } else {
                lastRemoved = null;
            }
        }
    }
}
