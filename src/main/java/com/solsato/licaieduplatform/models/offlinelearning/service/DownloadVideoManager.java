/*
 * Coordinates offline course downloads through one shared instance, which keeps the application
 * context, a status receiver and the DownloadService binding in static fields, so init must run
 * before the other members are used. Every database step is sent through
 * RequestApplication.sendLocalModifyCache as an OfflineVideoDbAccess whose bundle entry "Type"
 * picks the operation, and the outcome returns through the RequestCallback methods. When this
 * instance is the callback, type 1001 fills OfflineVideoCache with the user's list, type 6 adds
 * inserted items to it, and type 17 stores the cached uids; the first two may then call
 * startNextDownload, which picks a key from the cache and starts DownloadService for it.
 * startDownload checks network and the download setting, builds each item's file path and hands
 * items to VideoDownloadTask or to the insert request. Login failure codes are also routed here to
 * matching screens.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ActivateAccountAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FillMobilAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FrozenMobilAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FrozenUnameAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MergeAccountAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.NickNameConflictAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.QiciNickNameAty;
import com.solsato.licaieduplatform.offline.db.OfflineVideoDbAccess;
import com.solsato.licaieduplatform.download.receiver.DownloadStatusReceiver;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.data.RequestApplication;
import net.rentarex.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 离线视频下载管理入口。
 * 下载列表的查询、增删改。
 * 下载服务的启动。
 */
public class DownloadVideoManager implements RequestCallback {

    /**
     * Filled from the type 17 result when this instance is the callback; being static, every
     * caller sees the same list.
     */
    public static ArrayList<String> cachedUids = new ArrayList<>();
    /**
     * Created eagerly at class load; the private constructor keeps it the only instance, and init
     * returns this same object.
     */
    private static final DownloadVideoManager instance = new DownloadVideoManager();
    /**
     * Set by init to the application context; nearly every method dereferences it, so calling them
     * before init fails.
     */
    private static Context appContext;
    /**
     * Registered in init for the "demo.service.downloading" action, which the type 6 handler
     * broadcasts after an insert.
     */
    private static DownloadStatusReceiver downloadReceiver;
    private static ServiceConnection serviceConnection;
    /**
     * Set only when the service hands back a DownloadBinder; pauseDownload and
     * startDownloadService check it for null before use.
     */
    private static DownloadService.DownloadBinder downloadBinder;
    public List<StatusInfo> statusInfos = null;
    /**
     * Holds the list from the last type 1001 load, the same list placed into OfflineVideoCache.
     */
    ArrayList<DownloadVideoModel> downloadVideos;
    /**
     * Time of the previous startDownload call, used to tell apart calls less than one second
     * apart.
     */
    private long lastClickTime;
    /**
     * Position handed to VideoDownloadTask.start or addDownloadVideos; 0 means start without a
     * position, and it rises by one per task or per multi call.
     */
    private int downloadIndex = 0;
    private boolean autoStart = true;
    public List<DownloadVideoModel> pendingVideos = new ArrayList<>();
    public List<DownloadVideoModel> selectedVideos = new ArrayList<>();

    private DownloadVideoManager() {
    }

    /**
     * Builds a new connection on each call and binds with BIND_AUTO_CREATE so the service is
     * created if needed; the binder arrives asynchronously in onServiceConnected, so
     * downloadBinder can still be null right after this returns.
     */
    public static void bindDownloadService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // A binder of any other type is ignored and downloadBinder keeps its previous
                // value.
                if (iBinder instanceof DownloadService.DownloadBinder) {
                    downloadBinder = (DownloadService.DownloadBinder) iBinder;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        Intent bindIntent = new Intent(appContext, DownloadService.class);
        appContext.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs on the type 1001 result: the content is cast to a list of models, replaces the whole
     * cache, is passed to DownloadService.repairDownloadedFiles, and only then is the next
     * download chosen, because startNextDownload reads its keys from the cache just replaced.
     */
    private void onDownloadListLoaded(DBAccessResult result) {
        downloadVideos = (ArrayList<DownloadVideoModel>) result.getContent();
        /**
         * 缓存数据
         */
        OfflineVideoCache.replaceCache(downloadVideos);
        LogUtils.info("", "" + OfflineVideoCache.getCache().toString());

        /**
         * 修复文件的状态
         */
        DownloadService.repairDownloadedFiles(downloadVideos);

        startNextDownload();
    }

    public static DownloadVideoManager getInstance() {
        return instance;
    }

    /**
     * Registers the receiver and queues the type 1001 load for the uids stored in SharedSettings,
     * with the instance as callback so the result reaches onDownloadListLoaded; each further call
     * registers another new receiver.
     */
    public static DownloadVideoManager init(Context context) {
        appContext = context.getApplicationContext();
        downloadReceiver = new DownloadStatusReceiver();
        appContext.registerReceiver(downloadReceiver, new IntentFilter("demo.service.downloading"));

        DownloadVideoManager instance = getInstance();
        // 查询当前用户的下载任务
        loadVideosByUids(instance, SharedSettings.getStoredString(appContext, "uids"));

        return instance;
    }

    /**
     * Maps a failure type to a screen: 2 NickNameConflictAty, 3 MergeAccountAty, 4
     * ActivateAccountAty, 6 QiciNickNameAty, 7 FrozenMobilAty, 8 FrozenUnameAty, 9 FillMobilAty;
     * any other type opens nothing. Each branch forwards uname and upassword from the request.
     */
    public static void openLoginFailPage(int type, LoginFailResModel loginFailResModel, LoginReqModel loginReqModel) {
        if (type == 2) {
            Intent intent = new Intent(appContext, NickNameConflictAty.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginFailResModel", loginFailResModel);
            intent.putExtras(bundle);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        if (type == 3) {
            Intent intent = new Intent(appContext, MergeAccountAty.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginFailResModel", loginFailResModel);
            intent.putExtras(bundle);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        if (type == 4) {
            Intent intent = new Intent(appContext, ActivateAccountAty.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginFailResModel", loginFailResModel);
            intent.putExtras(bundle);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        if (type == 6) {
            // Unlike the other branches, no failure model is attached to this intent.
            Intent intent = new Intent(appContext, QiciNickNameAty.class);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        if (type == 7) {
            Intent intent = new Intent(appContext, FrozenMobilAty.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginFailResModel", loginFailResModel);
            intent.putExtras(bundle);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        if (type == 8) {
            Intent intent = new Intent(appContext, FrozenUnameAty.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginFailResModel", loginFailResModel);
            intent.putExtras(bundle);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        if (type == 9) {
            Intent intent = new Intent(appContext, FillMobilAty.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginFailResModel", loginFailResModel);
            intent.putExtras(bundle);
            intent.putExtra("uname", loginReqModel.getUname());
            intent.putExtra("upassword", loginReqModel.getUpassword());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
    }

    /**
     * Type 1001 query filtered by the given uids string; only this class's own handler turns the
     * result into the cached list, other callbacks receive it raw.
     */
    public static void loadVideosByUids(RequestCallback callBack, String uids) {
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 1001);
        dbAccess.getBundle().putString("uids", uids);
        RequestApplication.sendLocalModifyCache(callBack, dbAccess);
    }

    /**
     * Type 2 query with no filter; the result is left entirely to the caller's callback.
     */
    public static void queryAllVideos(RequestCallback callback) {

        LocalCacheDb baseDbAccess = new OfflineVideoDbAccess();
        /** 请求类型 */
        baseDbAccess.getBundle().putInt("Type", 2);
        RequestApplication.sendLocalModifyCache(callback, baseDbAccess);
    }

    /**
     * Unbinds only if a connection was ever created; unbindService throws when the connection is
     * not bound, and that exception is caught and printed.
     */
    public static void unbindDownloadService() {
        if (serviceConnection != null) {
            try {
                appContext.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击删除按钮后
     */
    public void deleteDownloadVideo(String productGoodsId, String parentCodes, String itemTypeRefName, String cw_id) {
        // The lookup key is productGoodsId followed directly by parentCodes, so "88" and "P1" give
        // "88P1"; if nothing is cached under it, no file, cache entry or row is removed.
        ArrayList<DownloadVideoModel> itemInfos = new ArrayList<>();
        DownloadVideoModel downloadVideo = OfflineVideoCache.getByKey(productGoodsId + "" + parentCodes);
        if (downloadVideo == null)
            return;

        // 删除本地课件文件
        CourseFileUtil.deleteCourseFile(appContext,
                CourseFileUtil.buildCacheKey(downloadVideo.getParents(), downloadVideo.getItemType(), downloadVideo.getItemId()),
                downloadVideo.getMediaType());
        //删除缓存
        OfflineVideoCache.removeFromCache(downloadVideo);
        //删除数据库
        itemInfos.add(downloadVideo);

        // The type 7 removal runs after the file and cache entry are gone; the result handler has
        // no case for 7, so nothing further happens here.
        DownloadVideoManager.getInstance().dispatchVideos(this, itemInfos, 7);

    }

    /**
     * 查询、删除、已完成视频数据库操作.
     */
    public void dispatchVideos(RequestCallback callback, ArrayList<DownloadVideoModel> itemInfos, int type) {
        // Shared builder for list operations: the caller picks the Type, for example 7 from
        // deleteDownloadVideo, and the list travels as the serializable ListItems entry.
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", type);
        dbAccess.getBundle().putSerializable("ListItems", itemInfos);
        RequestApplication.sendLocalModifyCache(callback, dbAccess);
    }

    /**
     * 增加视频数据库操作。
     */
    public void addDownloadVideos(RequestCallback callback, ArrayList<DownloadVideoModel> itemInfos, int... downloadIndex) {
        // Type 6 insert; passing any downloadIndex value sets NoStartNewDownload, while the value
        // itself is not stored. With this instance as callback, the type 6 handler then caches the
        // items.
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 6);
        dbAccess.getBundle().putSerializable("ListItems", itemInfos);
        if (downloadIndex.length > 0) {
            dbAccess.getBundle().putBoolean("NoStartNewDownload", true);
        }
        RequestApplication.sendLocalModifyCache(callback, dbAccess);
    }

    public void addDownloadVideosAndStart(RequestCallback callback, ArrayList<DownloadVideoModel> itemInfos, int... downloadIndex) {
        // Builds exactly the same type 6 request as addDownloadVideos, including the flag rule.
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 6);
        dbAccess.getBundle().putSerializable("ListItems", itemInfos);
        if (downloadIndex.length > 0) {
            dbAccess.getBundle().putBoolean("NoStartNewDownload", true);
        }
        RequestApplication.sendLocalModifyCache(callback, dbAccess);
    }

    public void addDownloadVideo(DownloadVideoModel model, int... downloadIndex) {
        ArrayList<DownloadVideoModel> itemInfos = new ArrayList<>();
        itemInfos.add(model);
        // Forwarding an index only serves to set NoStartNewDownload; without one, the insert
        // result may start the next download.
        if (downloadIndex.length > 0) {
            this.addDownloadVideosAndStart(this, itemInfos, downloadIndex[0]);
        } else {
            this.addDownloadVideosAndStart(this, itemInfos);
        }
    }

    public void startDownload(ArrayList<DownloadVideoModel> items, boolean... isMulti) {
        // A network type of "unknown" is treated as offline and stops the call with a toast.
        if (NetworkUtils.getNetworkType(appContext).equals("unknown")) {
            ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.no_net), 0);
            return;
        }
        // With the downloadVideo setting off, downloads are allowed only on wifi; otherwise the
        // whole call stops here.
        if(!SharedSettings.isFeatureEnabled(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")){
            ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.download_video_impossible), 0);
            return;
        }
        boolean isAddToWait = true;
        isAddToWait = !SharedSettings.isFeatureEnabled(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi");
        if (isAddToWait){
            for (DownloadVideoModel item : items){
                item.setDownloadStatus(300);
            }
        }
        // A call more than one second after the previous one resets downloadIndex to 0 at once
        // when the cache has no first finished key; a quicker repeat defers that check by one
        // second so the positions of the earlier batch keep counting.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(OfflineVideoCache.getFirstFinishedKey())) {
                downloadIndex = 0;
            }
        } else {
            lastClickTime = System.currentTimeMillis();
            // Handler() attaches to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(OfflineVideoCache.getFirstFinishedKey())) {
                        downloadIndex = 0;
                    }
                }
            }, 1000);
        }

        for (DownloadVideoModel item : items) {
            // One already cached item aborts the whole call: no task starts, even for earlier
            // items whose uids and path were already set.
            if (OfflineVideoCache.containsModel(item)) {
                ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.download_when_already), 0);
                return;
            }
            String videoUrl = item.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {

                String filePath = null;
                // 按课程类型设置item对应的uids
                if (RecommendUiUtils.isTypeOneCode(item.getParents())) {
                    item.setUids("");
                } else {
                    item.setUids(SharedSettings.getStoredString(appContext, "uids"));
                }

                // The path is storage root, then AESCourses, then type code, item type and item id
                // joined by underscores; type code T, item type 2 and id 55 give the base name
                // T_2_55.
                File fileDir = new File(CourseFileUtil.getStorageRoot(appContext).concat(File.separator).concat("AESCourses"));
                String cacheKey = ChoiceTypeUtil.getTypeCode(item.getParents()) + "_"
                        + item.getItemType() + "_"
                        + item.getItemId();
                filePath = fileDir + "/" + cacheKey + "";
                // 添加文件对应的文件扩展名

                if (TextUtils.equals(item.getMediaType(), "3")) {
                    filePath = fileDir + "/" + cacheKey + ".pdf";
                } else if (TextUtils.equals(item.getMediaType(), "4")) {
                    filePath = fileDir + "/" + cacheKey + ".zip";
                } else if (TextUtils.equals(item.getMediaType(), "5")) {
                    filePath = fileDir + "/" + cacheKey + ".png";
                } else if (TextUtils.equals(item.getMediaType(), "6")) {
                    filePath = fileDir + "/" + cacheKey + ".jpg";
                } else if (TextUtils.equals(item.getMediaType(), "8")) {
                    filePath = fileDir + "/" + cacheKey + "";
                } else {
                    // Other types take the URL text from its last dot on, lower-cased, so a URL
                    // ending in clip.MP4 gives T_2_55.mp4; with no dot the path stays without
                    // extension. Items with an empty URL never get a path set.
                    int pos = videoUrl.lastIndexOf(".");
                    if (pos >= 0) {
                        String ext = videoUrl.substring(pos, videoUrl.length());
                        filePath = fileDir + "/" + cacheKey + ext.toLowerCase();
                    }
                }
                item.setFilePath(filePath);
            }
        }
        // isMulti is also checked for null because a caller may pass null explicitly to a varargs
        // parameter.
        if (isMulti == null || isMulti.length <= 0) {
            for (DownloadVideoModel item : items) {
                VideoDownloadTask task = new VideoDownloadTask(item);
                LogUtils.error("", "idx-------" + downloadIndex);
                // Each task gets its own position: starting from 0 with three items the calls are
                // start(), start(1), start(2), leaving downloadIndex at 3.
                if (downloadIndex == 0) {
                    task.start();
                } else {
                    task.start(downloadIndex);

                }
                downloadIndex++;
            }
        } else {
            // Multi mode inserts the whole list in one type 6 request; a nonzero index sets
            // NoStartNewDownload, and the index rises once per call, not once per item.
            if (downloadIndex == 0) {
                getInstance().addDownloadVideos(this, items);
            } else {
                getInstance().addDownloadVideos(this, items, downloadIndex);

            }
            downloadIndex++;

        }
    }

    /**
     * Only a binder reporting state 200 is cancelled; with no binder yet, nothing happens.
     */
    public void pauseDownload() {
        if (downloadBinder != null && downloadBinder.getState() == 200) {
            downloadBinder.cancel();
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb db, DBAccessResult result) {
        // Failures are only logged; the cache is left unchanged and nothing is retried.
        LogUtils.info("", " downloadVideoManager 中 失败");
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb db, DBAccessResult result) {
        // Handles only results of requests that named this instance as callback; types such as 7,
        // 11 and 12 match no case and are ignored.
        if (db instanceof OfflineVideoDbAccess) {
            switch (db.getBundle().getInt("Type")) {
                case 1001:
                    onDownloadListLoaded(result);
                    break;
                case 6:
                    // The confirmation toast is skipped while HomePageAty is the top activity.
                    if (!(TopActivityHolder.getInstance().getActivity() instanceof HomePageAty)){
                        Toast.makeText(appContext,appContext.getResources().getString(R.string.add_download_video),Toast.LENGTH_SHORT).show();
                    }
                    LogUtils.info("", "插入数据库之后成功回调。。。");
                    // Reads back the list the request carried, so the cache receives exactly the
                    // models that were inserted.
                    ArrayList<DownloadVideoModel> itemInfos = (ArrayList<DownloadVideoModel>) db.getBundle().getSerializable("ListItems");
                    for (DownloadVideoModel videoModel : itemInfos) {
                        OfflineVideoCache.addToCache(videoModel);
                    }
                    // Starts the next download unless NoStartNewDownload was set; even with the
                    // flag, it still starts when the cache has no first finished key.
                    if (!db.getBundle().getBoolean("NoStartNewDownload") || TextUtils.isEmpty(OfflineVideoCache.getFirstFinishedKey())) {
                        startNextDownload();
                    }
                    // The first broadcast reaches the receiver registered in init; the second
                    // announces the addition under its own action.
                    appContext.sendBroadcast(new Intent("demo.service.downloading"));
                    appContext.sendBroadcast(new Intent("action_add_download_video"));
                    LogUtils.info("", "");
                    break;
                case 17:
                    // Replaces the static list wholesale with the type 17 result.
                    cachedUids = (ArrayList<String>) result.getContent();
                    break;
            }
        }
    }

    /**
     * Only local cache requests are issued here, so the network callbacks are left empty.
     */
    @Override
    public void onPreExecute(long requestId, String tag, RequestModel model) {

    }

    @Override
    public void onPostExecute(long requestId, String tag, RequestModel model, boolean hasNetError, boolean hasResultError) {

    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel model, ResponseModel result, boolean refresh) {

    }

    @Override
    public void onResponseFailed(long requestId, RequestModel model, AccessResult result) {

    }

    /**
     * Type 17 query; cachedUids is updated only when this instance is the callback.
     */
    public void queryCachedUids(RequestCallback callback) {
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 17);
        RequestApplication.sendLocalModifyCache(callback, dbAccess);
    }

    /**
     * Type 3 query whose result is left to the caller's callback.
     */
    public void queryDownloadVideoList(RequestCallback callback) {
        LocalCacheDb baseDbAccess = new OfflineVideoDbAccess();
        baseDbAccess.getBundle().putInt("Type", 3);
        RequestApplication.sendLocalModifyCache(callback, baseDbAccess);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void startDownloadService(String productGoodsId) {
        // Returns silently when init has not set a context, when no key is given, or when the
        // network type is unknown.
        if (appContext == null || TextUtils.isEmpty(productGoodsId)) {
            return;
        }

        if (NetworkUtils.getNetworkType(appContext).equals("unknown")) {
            return;
        }

        if(!NetworkUtils.getNetworkType(appContext).equals("unknown")){
            // Applies the same wifi-only rule as startDownload before any service start.
            if (!SharedSettings.isFeatureEnabled(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")) {
                ToastUtils.showToast(appContext, "", 0);
                return;
            }
        }

        // Binding is asynchronous, so the binder may still be null while the service is started
        // just below.
        if (downloadBinder == null) {
            bindDownloadService();
        }
        Intent intent = new Intent(appContext, DownloadService.class);
        // The service receives the cache key chosen by startNextDownload under
        // videoUniqueIdentification.
        intent.putExtra("videoUniqueIdentification", productGoodsId);
        // From Android O on, a background start needs startForegroundService, which obliges the
        // service to call startForeground shortly after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * Prefers the key from getFirstFinishedKey and falls back to getFirstDownloadingKey only when
     * that is null; if both are null nothing starts. An empty but non-null key is passed on and
     * then rejected by startDownloadService.
     */
    public void startNextDownload() {
        String key = OfflineVideoCache.getFirstFinishedKey();
        if (key == null) {
            key = OfflineVideoCache.getFirstDownloadingKey();
            if (key != null) {
                startDownloadService(key);
            }
        } else {
            startDownloadService(key);
        }
    }

    /**
     * Cancels the running transfer through the binder first, then calls OfflineVideoCache.pauseAll
     * for the cached entries.
     */
    public void stopAllDownloads() {
        pauseDownload();
        OfflineVideoCache.pauseAll(appContext);
    }

    /**
     * Type 12 update of one entry's status; the cache key travels under the bundle entry named
     * uids.
     */
    public void updateDownloadStatus(RequestCallback callback, int downloadStatus, String cacheKey) {
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 12);
        dbAccess.getBundle().putInt("downloadStatus", downloadStatus);
        dbAccess.getBundle().putString("uids", cacheKey);
        RequestApplication.sendLocalModifyCache(callback, dbAccess);
    }

    /**
     * Type 11 update carrying the whole model as the serializable Item entry.
     */
    public void updateDownloadVideo(RequestCallback callback, DownloadVideoModel item) {
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 11);
        dbAccess.getBundle().putSerializable("Item", item);
        RequestApplication.sendLocalModifyCache(callback, dbAccess);
    }
}
