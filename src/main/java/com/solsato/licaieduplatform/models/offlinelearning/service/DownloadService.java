/*
 * Runs an Android foreground service that downloads one offline course item at a time and reports
 * its progress to the rest of the app through broadcasts. onStartCommand looks up the item in
 * OfflineVideoCache and builds a VideoDownloader for it. The downloader reports back through the
 * listener, which keeps progress, progress text, byte count and status in the service fields and
 * in the cache record. When a download finishes, the file is marked and partly XOR-scrambled, or a
 * type "4" archive is unzipped. Bound clients pause, resume, select or cancel through
 * DownloadBinder. Two receivers restart pending downloads when the network returns or on request,
 * and the Wi-Fi setting decides whether they may run.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util.ZipUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AboutUsAty;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DownloadService extends Service {

    private final String TAG = "DownloadService";

    /**
     * Total bytes received by the device, read once when the service object is constructed.
     */
    private long startRxBytes;
    private VideoDownloader downloader;
    private File downloadFile;
    private String videoId;
    /**
     * True while no download is running; it is set to false only after onStartCommand has started
     * a downloader, and resetState sets it back. While it is true, progress callbacks are ignored.
     */
    private boolean idle = true;
    /**
     * Percent in 0..100 from the last progress callback; 0 also means no progress reported since
     * the last reset.
     */
    private int progress;
    private String progressText;
    /**
     * Bytes completed according to the last progress callback; saveProgress writes this value into
     * the cache record.
     */
    private long downloadBytes;

    public DownloadService() {
        startRxBytes = TrafficStats.getTotalRxBytes();
    }

    /**
     * Handle returned from onBind. Each control call does nothing when no downloader exists, and
     * the getters read the service fields directly.
     */
    public class DownloadBinder extends Binder {

        public void pause() {
            if (downloader == null) return;
            downloader.pause();
        }

        public void resume() {
            if (downloader == null) return;
            // State 100 is also what getState reports with no downloader, so it is treated as not
            // yet started and gets start(); only state 300, which the listener logs as a pause, is
            // resumed.
            if (downloader.getState() == 100) downloader.start();
            if (downloader.getState() == 300) downloader.resume();
        }

        public void selectVideo(String videoId) {
            if (downloader == null) return;
            downloader.selectVideo(videoId);
        }

        public int getState() {
            if (downloader == null) return 100;
            return downloader.getState();
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isIdle() {
            return idle;
        }

        public void cancel() {
            if (downloader == null) return;
            downloader.cancel();
        }
    }

    private DownloadBinder binder = new DownloadBinder();

    /**
     * Receives downloader events. Each event updates the cache record through saveProgress and
     * sends a "demo.service.*" broadcast carrying the item id under "videoUniqueIdentification".
     */
    private VideoDownloadCallback listener = new VideoDownloadCallback() {
        @Override
        public void onItemStatusChanged(ServiceException e, int status) {
            LogUtils.info("Download exception", e.getErrorCode().getCode() + " : " + videoId);
            // Failure path: the service stops and the status is stored. The error code is then
            // broadcast so that listeners can show the failure for this item.
            stopSelf();
            saveProgress(status);
            Intent intent = new Intent("demo.service.downloading");
            intent.putExtra("errorCode", e.getErrorCode().getCode());
            intent.putExtra("videoUniqueIdentification", videoId);
            sendBroadcast(intent);
        }

        @Override
        public void onItemRemoved(String title) {
            LogUtils.info(TAG, "cancel download, title: " + videoId + ", videoId: " + title);
            stopSelf();
            // A cancelled item clears all per-download state, so the next start begins from zero
            // progress.
            resetState();
            LogUtils.info("Check", "cancel-------------" + Thread.currentThread().getId());
        }

        @Override
        public void onProgressUpdated(long completed, long total, String unit) {
            if (idle) return;
            // Worked example: 30 of 120 units gives 0.25 * 100, so progress is 25. The division is
            // done in double before the cast so that it does not truncate to 0.
            progress = (int) ((double) completed / total * 100);
            Intent intent = new Intent("demo.service.progress");
            intent.putExtra("videoUniqueIdentification", videoId);
            intent.putExtra("progress", progress);
            // The text is only rebuilt while the percent is at most 100. A larger value, such as
            // completed running past total, keeps the previous text.
            if (progress <= 100) {
                progressText = FileSizeFormatter.formatMegabytes(completed)
                        .concat("M/ ")
                        .concat(FileSizeFormatter.formatMegabytes(total).concat("M"));
            }
            intent.putExtra("progressText", progressText);
            sendBroadcast(intent);
            // Only kept in memory here; it reaches the cache the next time saveProgress runs, on a
            // status change or an error.
            downloadBytes = completed;
        }

        @Override
        public void onStatusChanged(String videoId, int progress) {
            Intent intent = new Intent("demo.service.downloading");
            intent.putExtra("status", progress);
            intent.putExtra("videoUniqueIdentification", DownloadService.this.videoId);
            // A non-empty id from the downloader replaces the current one before saving, so the
            // status goes to that item's record. The intent above has already taken the id held
            // before the change.
            if (!TextUtils.isEmpty(videoId)) {
                DownloadService.this.videoId = videoId;
                saveProgress(progress);
            } else {
                saveProgress(progress);
            }

            // The parameter carries a status code despite its name: 200 downloading, 300 paused,
            // 400 finished. Other codes are saved but not broadcast.
            switch (progress) {
                case 200:
                    sendBroadcast(intent);
                    LogUtils.info(TAG, "download");
                    break;
                case 300:
                    sendBroadcast(intent);
                    LogUtils.info(TAG, "pause");
                    break;
                case 400:
                    LogUtils.info(TAG, "downdloadService finish ...");
                    DownloadVideoModel downloadVideoModel = null;
                    if (OfflineVideoCache.getCache() != null && OfflineVideoCache.getCache().size() != 0) {
                        downloadVideoModel = OfflineVideoCache.getByKey(DownloadService.this.videoId);
                        // If the finished id has no record in a non-empty cache, the method
                        // returns early, so neither finish broadcast is sent and the service is
                        // not stopped.
                        if (downloadVideoModel == null) return;
                        int downloadingNum = OfflineVideoCache.getCache().size();
                        if (OfflineVideoCache.getCache().size() == 1 && downloadingNum == 1)
                            intent.putExtra("mediaType", downloadVideoModel.getMediaType());
                        String mediaType = downloadVideoModel.getMediaType();
                        // Finished media of types other than "3" and "4" are switched to the
                        // encrypted marker. Type "4" is an archive that is unzipped in the
                        // background instead.
                        if (!TextUtils.equals(mediaType, "3") && !TextUtils.equals(mediaType, "4")) {
                            toggleFileEncryption(downloadVideoModel.getFilePath(), true, mediaType);
                        }

                        if (TextUtils.equals(mediaType, "4"))
                            unzipCourse(downloadVideoModel.getParents(), downloadVideoModel.getItemId());
                    }

                    stopSelf();
                    resetState();
                    // Two broadcasts: "downloaded" with the media type when the record was found,
                    // then the usual status intent carrying 400.
                    Intent intentDown = new Intent("demo.service.downloaded");
                    intentDown.putExtra("videoUniqueIdentification", DownloadService.this.videoId);
                    if (downloadVideoModel != null)
                        intentDown.putExtra(getString(R.string.download_media_type), downloadVideoModel.getMediaType());
                    DownloadService.this.sendBroadcast(intentDown);
                    DownloadService.this.sendBroadcast(intent);
                    LogUtils.info(TAG, "download finished.");
                    break;
            }
        }
    };

    // The marker byte ('O' = encrypted, 'W' = plain) is the first byte, or the last byte for media type "2";
    // the leading bytes are XOR-ed with their index.
    public static boolean toggleFileEncryption(String filePath, boolean isEncrypt, String mediaType) {
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            LogUtils.error("SecurityCheck", filePath + " 不存在，" + (isEncrypt ? "文件加密失败!" : "文件解密失败!"));
            return false;
        }

        RandomAccessFile raf = null;
        FileChannel fc = null;
        boolean result = false;
        try {
            raf = new RandomAccessFile(new File(filePath), "rw");
            // Media type "2" keeps its marker in the last byte, so it is read from there. An empty
            // file makes the seek or the read throw, which the catch turns into a false result.
            if (TextUtils.equals(mediaType, "2")) raf.seek(raf.length() - 1);
            byte b = raf.readByte();
            // Files with neither marker are left untouched and count as success.
            if (b != 'O' && b != 'W') {
                LogUtils.error("SecurityCheck", "旧资源文件，无需处理!");
                return true;
            }

            if ((isEncrypt && b == 'O') || (!isEncrypt && b == 'W')) {
                LogUtils.error("SecurityCheck", (isEncrypt ? "文件已加密" : "文件已解密") + "，无需处理!");
                return true;
            }

            raf.seek(0);
            // Other types: byte 0 is the marker and bytes 1..100 are scrambled, 101 bytes in all.
            // Type "2": bytes 0..99 are scrambled, and index 0 is unchanged because XOR with 0
            // does nothing.
            int bufferSize = TextUtils.equals(mediaType, "2") ? 100 : 101;
            long length = raf.length();
            if (TextUtils.equals(mediaType, "2")) {
                // For type "2" the region must not reach the last byte, which holds the marker. A
                // 50-byte file gives 49, and a 1-byte file gives 0, so nothing is scrambled.
                bufferSize = length > bufferSize ? bufferSize : ((int) length - 1);
            } else {
                // A file shorter than 101 bytes is processed over its whole length.
                bufferSize = length >= bufferSize ? bufferSize : (int) length;
            }
            fc = raf.getChannel();
            MappedByteBuffer wbb = fc.map(FileChannel.MapMode.READ_WRITE, 0, bufferSize);
            int i = 0;
            byte crapByte;
            while (i < bufferSize) {
                if (i == 0 && !TextUtils.equals(mediaType, "2")) {
                    wbb.put(i, isEncrypt ? (byte) 'O' : (byte) 'W');
                } else {
                    crapByte = (byte) (wbb.get(i) ^ i);
                    wbb.put(i, crapByte);
                }
                i++;
            }
            // force() writes the mapped changes to storage before the channels are closed in
            // finally.
            wbb.force();
            wbb.clear();

            if (TextUtils.equals(mediaType, "2")) {
                // The marker for type "2" is written last, after the scrambled region has been
                // flushed.
                wbb = fc.map(FileChannel.MapMode.READ_WRITE, length - 1, 1);
                wbb.put(0, isEncrypt ? (byte) 'O' : (byte) 'W');
                wbb.force();
                wbb.clear();
            }

            result = true;
            LogUtils.error("SecurityCheck", isEncrypt ? "文件加密完毕!" : "文件解密完毕!");
        } catch (Exception e) {
            LogUtils.error("SecurityCheck", (isEncrypt ? "Encrypt" : "Decrypt") + " error: " + Log.getStackTraceString(e));
        } finally {
            try {
                if (fc != null) fc.close();
                if (raf != null) raf.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Runs the extraction on the RxJava io scheduler and reports on the main thread. If the
     * archive file does not exist, the emitter neither completes nor errors, so no broadcast or
     * toast follows.
     */
    private void unzipCourse(final String parents, final String itemId) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                File targetFolder = CourseFileUtil.getCourseFile(DownloadService.this,
                        buildFileName(parents, itemId), "4");

                if (targetFolder.exists()) {
                    try {
                        String sourcePath = targetFolder.getAbsolutePath();
                        // The extracted folder is named like the archive, under AESCourses in the
                        // storage root.
                        String targetPath = CourseFileUtil.getStorageRoot(DownloadService.this) + "/" +
                                "AESCourses" + "/" + buildFileName(parents, itemId);
                        ZipUtils.unzip(sourcePath, targetPath);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(DownloadService.this, "解压失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete() {
                // Tells listeners which item's extracted course is ready by its parents and item
                // id.
                Intent intent = new Intent("action_zip_complete");
                intent.putExtra(getString(R.string.download_media_type), "4");
                intent.putExtra(getString(R.string.download_parents), parents);
                intent.putExtra(getString(R.string.download_item_id), itemId);
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Same pattern as the download file name in onStartCommand, but with the item type fixed at 0.
     */
    public String buildFileName(String parents, String itemId) {
        return ChoiceTypeUtil.getTypeCode(parents) + "_0_" + itemId;
    }

    /**
     * Writes the service's in-memory state into the record for the current videoId; an unknown id
     * is ignored.
     */
    private void saveProgress(int progress) {
        DownloadVideoModel downloadInfo = OfflineVideoCache.getByKey(videoId);
        if (downloadInfo == null) return;

        LogUtils.error("nxx", "videoUniqueIdentification = " + videoId + " status = "
                + progress + " downloadInfo = " + downloadInfo.getTitle());

        downloadInfo.setDownloadStatus(progress);
        // The guard keeps a record's stored percent and text from being wiped after resetState,
        // which sets progress to 0 and the text to null. The byte count is written
        // unconditionally.
        if (this.progress > 0) downloadInfo.setProgress(this.progress);
        if (progressText != null) downloadInfo.setProgressText(progressText);
        LogUtils.error("nxx", " 保存下载字节数 downloadBytes = " + FileSizeFormatter.formatMegabytes(downloadBytes)
                + "progress = " + this.progress + " downloadInfo id = " + downloadInfo.getItemId());
        downloadInfo.setDownloadBytes(downloadBytes);
        OfflineVideoCache.updateInCache(downloadInfo);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.error("Check", "DownloadService onBind~~~");
        return binder;
    }

    private Notification notification;

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        // From Android O on, a started service must call startForeground. A silent channel without
        // lights is created first, and notification id 1 is reused by onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "download";
            String CHANNEL_ONE_NAME = "下载服务";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.icon_licai_logo_notification)
                    .setContentTitle("金融之路，伴您同行！")
                    .setContentIntent(PlayerService.createContentIntent(this))
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notification != null) startForeground(1, notification);
            }
        }
        // Registering for a sticky broadcast returns the current sticky intent. It is kept so that
        // the receiver can tell the immediate replay apart from a real change.
        connectivityIntent = registerReceiver(connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(downloadReceiver, new IntentFilter("action_net_download"));
    }

    private Intent connectivityIntent;

    @Override
    public void onDestroy() {
        LogUtils.error("Check", "DownloadService onDestroy~~~");
        super.onDestroy();
        // Removes the foreground notification that onCreate and onStartCommand posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        // unregisterReceiver throws if a receiver is not registered; the try keeps onDestroy from
        // failing in that case.
        try {
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent occurs when the system restarts a sticky service, and nothing is
        // downloaded then.
        if (intent == null || binder == null) {
            LogUtils.info(TAG, "intent is null.");
            return START_STICKY_COMPATIBILITY;
        }

        super.onStartCommand(intent, flags, startId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeated on every start, because each start may come from a foreground-service
            // launch that needs startForeground.
            if (notification != null) startForeground(1, notification);
        }

        // A "justInit" start only brings the service up, with its notification and receivers, and
        // starts no download.
        if (intent.getBooleanExtra("justInit", false)) {
            LogUtils.error("Check", "DownloadService onStartCommand justInit~~~");
            return START_STICKY_COMPATIBILITY;
        }
        LogUtils.error("Check", "DownloadService onStartCommand~~~");
        String videoId = intent.getStringExtra("videoUniqueIdentification");
        // The old downloader is detached before pausing so that its late callbacks cannot change
        // this service's fields.
        if (downloader != null) {
            downloader.setCallback(null);
            downloader.pause();
        }
        if (!TextUtils.equals(videoId, this.videoId)) resetState();
        this.videoId = videoId;
        DownloadVideoModel downloadVideoModel = OfflineVideoCache.getByKey(videoId);

        if (downloader != null) resetState();

        if (this.videoId == null) {
            LogUtils.info(TAG, "videoUniqueIdentification is null");
            return START_STICKY_COMPATIBILITY;
        }

        if (downloadVideoModel == null) {
            LogUtils.info(TAG, "downloadVideoModel is null");
            return START_STICKY_COMPATIBILITY;
        }
        // Example: item type 1 and item id 42 give "<type code>_1_42".
        String fileName = ChoiceTypeUtil.getTypeCode(downloadVideoModel.getParents())
                + "_" + downloadVideoModel.getItemType()
                + "_" + downloadVideoModel.getItemId();
        if (downloader == null) {
            // The extension is taken from the last '.' in the URL and lowercased, so "…/clip.MP4"
            // gives ".mp4". A URL with no dot gives "".
            int index = downloadVideoModel.getVideoUrl().lastIndexOf(".");
            String oldFormat = index >= 0 ? downloadVideoModel.getVideoUrl()
                    .substring(index, downloadVideoModel.getVideoUrl().length()).toLowerCase() : "";
            downloadFile = CourseFileUtil.getCourseFile(this, fileName, downloadVideoModel.getMediaType(), oldFormat);
            if (downloadFile == null) {
                LogUtils.info(TAG, "File is null");
                return START_STICKY_COMPATIBILITY;
            }
            downloader = new VideoDownloader(downloadFile, downloadVideoModel.getVideoUrl(), downloadVideoModel.getMediaType(), this);
            LogUtils.info("nxx", "Downloader = " + downloadFile
                    + " url = " + downloadVideoModel.getVideoUrl()
                    + downloadFile.getName() + "  " + downloadFile.getAbsolutePath());
        }
        // The path is set on the cached record object so that the finish handler can find the file
        // to encrypt.
        downloadVideoModel.setFilePath(downloadFile.getAbsolutePath());
        downloader.setCallback(listener);
        downloader.start();
        Intent intentDownloading = new Intent("demo.service.downloading");
        intentDownloading.putExtra("status", 100);
        intentDownloading.putExtra("videoUniqueIdentification", this.videoId);
        sendBroadcast(intentDownloading);
        // Cleared only here, after the downloader has started. Progress callbacks arriving earlier
        // are dropped by the idle check.
        idle = false;
        LogUtils.info(TAG, "Start download service");
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.error("Check", "DownloadService onUnbind~~~");
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogUtils.error("Check", "DownloadService onTaskRemoved~~~");
        super.onTaskRemoved(rootIntent);
        if (downloader != null) {
            downloader.pause();
            resetState();
        }
    }

    private void resetState() {
        progress = 0;
        downloadBytes = 0;
        progressText = null;
        downloader = null;
        idle = true;
    }

    /**
     * Starts true. It becomes false when the network type is "unknown" and returns to true after
     * the recovery actions below have run once.
     */
    private boolean networkAlerted = true;

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The sticky broadcast delivered on registration is skipped.
                if (connectivityIntent != null) {
                    connectivityIntent = null;
                    return;
                }

                final String connType = NetworkUtils.getNetworkType(context);
                // Runs once when a known network type follows an "unknown" one. It sends a sign-in
                // broadcast when stored "uids" exist and reloads the popup cache.
                if (!networkAlerted && !connType.equals("unknown")) {
                    if (!TextUtils.isEmpty(SharedSettings.getStoredString(context, "uids"))) {
                        Intent signInIntent = new Intent("signin_action_licai");
                        signInIntent.putExtra("type", "998");
                        context.sendBroadcast(signInIntent);
                    }
                    AnywherePopWinCache.getInstance(context).loadItems("");
                    networkAlerted = true;
                } else if (connType.equals("unknown")) {
                    networkAlerted = false;
                }
                NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (netInfo != null) {
                    LogUtils.info("nxx", "接收到广播:  {isConnected = " + netInfo.isConnected() + "}");
                    if (netInfo.isConnected()) {
                        Activity activity = TopActivityHolder.getInstance().getActivity();
                        // The update check is skipped on the start page, on the about page, and
                        // while an update dialog is already showing.
                        if (!(activity instanceof StartPageAty)
                                && !(activity instanceof AboutUsAty)
                                && !UpdateChecker.dialogShowing)
                            UpdateChecker.getInstance(context).checkUpdate(true);
                        startDownloadIfWifi(context);
                    }
                }
            }
        }
    };

    /**
     * For each finished item of a type other than "3" or "4" whose file exists, a 'W' marker means
     * the file was left plain, so it is encrypted. Read failures are printed and the loop moves on
     * to the next item.
     */
    public static void repairDownloadedFiles(ArrayList<DownloadVideoModel> downloadingList) {
        for (DownloadVideoModel downloadVideoModel : downloadingList) {
            if (!TextUtils.isEmpty(downloadVideoModel.getFilePath())
                    && downloadVideoModel.getDownloadStatus() == 400
                    && !TextUtils.equals(downloadVideoModel.getMediaType(), "3")
                    && !TextUtils.equals(downloadVideoModel.getMediaType(), "4")
                    && new File(downloadVideoModel.getFilePath()).exists()) {
                try {
                    RandomAccessFile raf = new RandomAccessFile(new File(downloadVideoModel.getFilePath()), "rw");
                    if (TextUtils.equals(downloadVideoModel.getMediaType(), "2"))
                        raf.seek(raf.length() - 1);
                    byte b = raf.readByte();
                    if (b == 'W') {
                        toggleFileEncryption(downloadVideoModel.getFilePath(), true, downloadVideoModel.getMediaType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks the key from findFinishedKey first, else from findDownloadingKey. The download is
     * restarted if the "downloadVideo" setting is on or the network type is "wifi"; otherwise a
     * long toast is shown and nothing starts.
     */
    private void startDownloadIfWifi(Context context) {
        String videoUniqueIdentification = OfflineVideoCache.findFinishedKey();
        if (TextUtils.isEmpty(videoUniqueIdentification))
            videoUniqueIdentification = OfflineVideoCache.findDownloadingKey();

        if (TextUtils.isEmpty(videoUniqueIdentification)) return;
        if (SharedSettings.isFeatureEnabled(context, "downloadVideo")
                || NetworkUtils.getNetworkType(context).equals("wifi")) {
            DownloadVideoManager.getInstance().startDownloadService(videoUniqueIdentification);
        } else {
            ToastUtils.showToast(context, "网络切换至非wifi环境，已为您暂停下载，请去下载管理开启",
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * Lets other components trigger the same network-aware restart with an "action_net_download"
     * broadcast.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            startDownloadIfWifi(context);
        }
    };
}
