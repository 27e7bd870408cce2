/*
 * Runs the settings screen: it restores each toggle from SharedSettings on creation and writes
 * every change straight back, keeps the push-notice checkbox in step with the system notification
 * permission, shows whether a newer version exists from an update broadcast, and handles logout.
 * Its largest job is cache clearing, which has two paths. The repair path loads the download
 * records, syncs them with the encrypted files on disk, sends the server a list of empty String
 * fields, writes the patched records back, reloads them, and only on that second load clears the
 * caches. The `firstLoad` flag tells the two loads apart. Both paths share one progress popup that
 * turns into a success popup.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CacheUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.PushHelper;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.bases.util.update.entity.UpdateRespModel;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CleanCacheReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CleanCacheRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.offline.db.OfflineVideoDbAccess;
import com.solsato.licaieduplatform.ui.dialog.BottomOptionDialog;
import com.solsato.licaieduplatform.ui.dialog.InfoDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class SetAty extends BaseFragmentAty {

    @BindView(R.id.chkbox_set_play_video)
    CheckBox chkbox_set_play_video;
    @BindView(R.id.chkbox_set_download_video)
    CheckBox chkbox_set_download_video;
    @BindView(R.id.chkbox_set_download_img)
    CheckBox chkbox_set_download_img;
    @BindView(R.id.chkbox_set_push)
    CheckBox chkbox_set_push;
    @BindView(R.id.chkbox_set_audio_continue)
    CheckBox chkbox_set_audio_continue;
    @BindView(R.id.chkbox_set_auto_play)
    CheckBox chkbox_set_auto_play;
    @BindView(R.id.chkbox_set_assistant)
    CheckBox chkbox_set_assistant;
    @BindView(R.id.chkbox_set_mini_auto_play)
    CheckBox chkbox_set_mini_auto_play;
    @BindView(R.id.chkbox_set_float)
    CheckBox chkbox_set_float;
    @BindView(R.id.txtLogout)
    TextView txtLogout;
    @BindView(R.id.txt_set_clear_data_size)
    TextView txt_set_clear_data_size;
    /**
     * Replaced on each Type 1001 local-cache result; the same list is synced with disk, sent,
     * patched from the reply, and stored back.
     */
    private ArrayList<DownloadVideoModel> downloadVideos;
    /**
     * Built by buildCleanParams: one map per model that has at least one null String field, and
     * this list becomes the clean request's list.
     */
    private List<Map<String, Object>> cleanCacheItems;
    /**
     * True means the next Type 1001 load is the first pass (sync and ask the server); false means
     * the second pass (replace the cache and clear).
     */
    private boolean firstLoad = true;
    /**
     * Created when the activity is built on the main thread, so the delayed runnables posted to it
     * touch the views on that thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * One popup serves first as the spinning progress view and then as the success view; it is set
     * to null after the success popup auto-closes, so each clean creates a new one.
     */
    private NoticePopup clearCacheDialog;
    /**
     * These three views are created in showClearingProgress and reused by showClearSuccess, so the
     * success view can only be shown after the progress view has been built.
     */
    private View progressView;
    private ImageView statusIcon;
    private TextView statusText;
    /**
     * File names in the AESCourses folder, refreshed on each syncCachedFiles call.
     */
    private ArrayList<String> aesCourseFiles;
    /**
     * The server's reply parsed from JSON: each map carries an "id" plus field names with the
     * values to write into the model with that id.
     */
    private List<Map<String, Object>> restoredItems;
    /**
     * Key used both when building request maps and when matching reply maps back to models.
     */
    private String idKey = "id";
    /**
     * Listens for "action_check_update" from registration in onCreate until onDestroy, and moves
     * the version text depending on whether the new-version button is shown.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no update model under the key changes nothing in the layout.
            UpdateRespModel upgradeVersion = (UpdateRespModel) intent.getSerializableExtra(getString(R.string.key_update));
            if (upgradeVersion == null)
                return;
            // Type "-1" hides the new-version button and pins the version text left of tvLine; any
            // other type pins it left of the button and shows it.
            if (TextUtils.equals(upgradeVersion.getType(), "-1")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) versionTv.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tvLine);
                versionTv.setLayoutParams(layoutParams);
                newBtn.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) versionTv.getLayoutParams();
                // The old LEFT_OF rule is dropped before the new anchor is added, so only one
                // LEFT_OF rule is left on the params.
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.newBtn);
                versionTv.setLayoutParams(layoutParams);
                newBtn.setVisibility(View.VISIBLE);
            }
        }
    };
    @BindView(R.id.newBtn)
    TextView newBtn;
    @BindView(R.id.versionTv)
    TextView versionTv;
    private NoticePopup pushNoticeDialog;
    /**
     * Set only by checkNotificationsEnabled, which onResume calls; the push-notice click reads
     * this cached value and does not query the system again.
     */
    private boolean notificationsEnabled;
    @BindView(R.id.chkbox_set_push_notice)
    CheckBox chkbox_set_push_notice;
    /**
     * Set when the user is sent to the system notification settings, so onResume can resume push
     * once they return with notifications turned on.
     */
    private boolean pendingNotificationSettings;

    @Override
    protected void initController() {

    }

    // Writes the values returned by the server into the matching models through their String setters
    private void applyRestoredValues() {
        LogUtils.error("lld", "参数并入原model----" + restoredItems.toString());
        for (Map<String, Object> restoreValues : restoredItems) {
            for (DownloadVideoModel videoModel : downloadVideos) {
                // Gson reads JSON numbers in an Object map as Double, so an id such as 12.0 is
                // cast to double, narrowed to 12 and compared with the model's int id.
                if ((restoreValues.get(idKey) instanceof Double || restoreValues.get(idKey) instanceof Integer) && (int) ((double) restoreValues.get(idKey)) == videoModel.getId()) {
                    Set<String> keySet = restoreValues.keySet();
                    for (String key : keySet) {
                        // The id itself and any null value are not written back.
                        if (TextUtils.equals(key, idKey))
                            continue;
                        else if (restoreValues.get(key) == null)
                            continue;
                        // A key such as "title" becomes "Title", so the setter looked up is
                        // setTitle(String).
                        String newKey = key.substring(0, 1).toUpperCase() + key.substring(1);
                        try {
                            // Only a setter taking one String is found; a key with no such setter
                            // throws NoSuchMethodException, which is printed, and that key is
                            // skipped while the rest still apply.
                            Method videoModelSet = videoModel.getClass().getDeclaredMethod("set" + newKey, new Class[]{String.class});
                            videoModelSet.setAccessible(true);
                            videoModelSet.invoke(videoModel, new Object[]{restoreValues.get(key)});
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Deletes encrypted files that have no download record and resets records whose file is missing
    private void syncCachedFiles() {
        // Lists what is stored under the AESCourses folder; each name is matched against every
        // record's key in both directions below.
        aesCourseFiles = CourseFileUtil.listCourseFiles(this, "AESCourses");
        LogUtils.info("lld", "AES目录下的文件--" + aesCourseFiles.toString());
        for (String aesCourseFile : aesCourseFiles) {
            // Only the part before the first dot is compared, so "5_2_88.mp4" yields "5_2_88".
            String[] split = aesCourseFile.split("\\.");
            String fileName = split[0];
            boolean isFind = false;
            for (DownloadVideoModel videoModel : downloadVideos) {
                LogUtils.info("lld", "查找videoModel-------" + aesCourseFile + "   " + buildVideoKey(videoModel));
                if (TextUtils.equals(fileName, buildVideoKey(videoModel))) {
                    isFind = true;
                    break;
                }
            }
            LogUtils.info("lld", "isFind-----" + isFind);
            // A file whose name matches no download record is deleted from the same folder it was
            // listed from.
            if (!isFind) {
                LogUtils.info("lld", "未找到videoModel-------" + aesCourseFile);
                File coursesDir = new File(CourseFileUtil.getStorageRoot(this).concat(File.separator).concat("AESCourses"));
                File resFile = new File(coursesDir + "/" + aesCourseFile);
                if (resFile.exists()) {
                    resFile.delete();
                    // delete() only removes an empty directory, so a directory that still exists
                    // after the call is removed recursively.
                    if (resFile.isDirectory())
                        CourseFileUtil.deleteRecursively(resFile);
                }
            }
        }
        // Second direction: a record whose key matches no file is reset so that it no longer
        // claims a finished download.
        for (DownloadVideoModel videoModel : downloadVideos) {
            boolean isFind = false;
            for (String aesCourseFile : aesCourseFiles) {
                String[] split = aesCourseFile.split("\\.");
                String fileName = split[0];
                if (TextUtils.equals(buildVideoKey(videoModel), fileName)) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                // Status 100, bytes and progress -1 and empty text are the reset values written
                // into records with no file on disk.
                videoModel.setDownloadStatus(100);
                videoModel.setDownloadBytes(-1);
                videoModel.setProgress(-1);
                videoModel.setProgressText("");
            }
        }
    }

    /**
     * The key is type code, item type and item id joined by underscores; a null item type counts
     * as "2", so type code "5", null type and item id 88 give "5_2_88".
     */
    private String buildVideoKey(DownloadVideoModel videoModel) {
        return ChoiceTypeUtil.getTypeCode(videoModel.getParents()) + "_" + (videoModel.getItemType() != null ? videoModel.getItemType() : "2") + "_" + videoModel.getItemId();
    }

    private void showClearSuccess() {
        // Stops the endless rotation started in showClearingProgress before the icon changes to
        // the success image.
        statusIcon.clearAnimation();
        statusIcon.setImageResource(R.drawable.clear_success);
        statusText.setPadding(0, (int) ScreenUtils.dpToPx(SetAty.this, 16), 0, 0);
        statusText.setText("清除成功");
        // Unlike the progress state, the success popup can be dismissed.
        clearCacheDialog.setCancelable(true);
        clearCacheDialog.setTouchOutsideBlocked(true);
        // clearDatabase has already closed the progress popup, so the same instance is shown again
        // with the success content.
        if (clearCacheDialog != null && !clearCacheDialog.isShowing()){
            clearCacheDialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
        }
        // Closes the success popup 2 seconds later and drops the reference, so the next clean
        // builds a new popup.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clearCacheDialog != null && clearCacheDialog.isShowing()){
                    clearCacheDialog.closePopup();
                    clearCacheDialog = null;
                }
            }
        },2000);
    }

    private void clearDatabase() {
        SQLiteDatabase db = LitePal.getDatabase();
        // The table list is queried on the calling thread, but the cursor is walked and the tables
        // are emptied on the new thread.
        final Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    Log.e("lld", "table name---" + tableName);
                    // The download records table is skipped, so clearing the data keeps what was
                    // saved for offline videos.
                    if (TextUtils.equals(tableName, "downloadvideomodel"))
                        continue;
                    LitePal.deleteAll(tableName);
                }
            }
        }).start();

        // The popup switch runs after a fixed 2 seconds, whether or not the table-deleting thread
        // has finished.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
                    clearCacheDialog.closePopup();
                }
                showClearSuccess();
            }
        }, 2000);
    }

    private void showClearOptions() {
        // Both options show the progress popup before clearing; rl_select shows it inside
        // startCacheClean, after the network check passes.
        new BottomOptionDialog(this, new BottomOptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int res) {
                switch (res) {
                    // The first option starts the server-assisted clean and opens its own progress
                    // popup. The second opens the progress popup here and then clears
                    // everything locally.
                    case R.id.rl_select:
                        startCacheClean();
                        break;
                    case R.id.rl_take:
                        showClearingProgress();
                        clearAllCache();
                        break;
                }
            }
        }).show();
    }

    /**
     * Clears the image cache folder, Glide's memory and disk caches and the glide_image folder,
     * then shows the remaining size of the image cache folder.
     */
    private void clearImageCache() {
        CacheUtils.clearFolder(MainApplication.imageCachePath);
        try {
            // Glide clears memory only on the main thread and its disk cache only off the main
            // thread, so memory is cleared only when called on the main thread, and the disk cache
            // is always cleared on a new thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SetAty.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(this).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SetAty.this).clearDiskCache();
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also removes the glide_image folder under the external cache directory, which is the
        // folder whose size onCreate shows.
        deleteRecursively(getExternalCacheDir() + "/glide_image", true);
        try {
            // The size text is read from the image cache folder here, while onCreate reads it from
            // the glide_image folder.
            txt_set_clear_data_size.setText(CacheUtils.getFormatSize(new File(MainApplication.imageCachePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showClearingProgress() {

        // A fresh popup and view are inflated on each clean, replacing any earlier instance in the
        // shared fields.
        clearCacheDialog = new NoticePopup(this);
        progressView = LayoutInflater.from(this).inflate(R.layout.dialog_clear_cache_progress, null, false);
        statusIcon = progressView.findViewById(R.id.statusIcon);
        statusText = progressView.findViewById(R.id.statusText);
        statusIcon.setImageResource(R.drawable.clear_progress);
        statusText.setPadding(0, (int) ScreenUtils.dpToPx(SetAty.this, 37), 0, 0);
        statusText.setText(getString(R.string.clearing));
        // The spinner repeats forever at constant speed until showClearSuccess clears the
        // animation.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_forever);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        statusIcon.startAnimation(rotateAnimation);
        clearCacheDialog.setCustomView(progressView);
        clearCacheDialog.hideBottomLayout();
        // While clearing is in progress, the popup cannot be cancelled.
        clearCacheDialog.setCancelable(false);
        clearCacheDialog.setTouchOutsideBlocked(false);
        if (clearCacheDialog != null && !clearCacheDialog.isShowing()) {
            clearCacheDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Images first, then WebView data, then the database; clearDatabase also schedules the switch
     * to the success popup.
     */
    private void clearAllCache() {
        clearImageCache();
        clearWebViewCache();
        clearDatabase();
        CacheUtils.clearAppCache(this);
    }

    private void clearWebViewCache() {
        try {
            // Removes the two WebView database files by name; errors are printed and do not stop
            // the cookie and folder clean-up.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From API 22 on, CookieManager removes cookies and flushes on its own; older versions go
        // through CookieSyncManager to sync the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(SetAty.this);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
        // Removes the WebView folder inside the cache directory and the app_webview folder next to
        // the cache directory in the app's data folder.
        deleteRecursively(getCacheDir().getAbsolutePath() + "/WebView", true);
        deleteRecursively(getCacheDir().getAbsoluteFile().getParent() + "/app_webview", true);
    }

    private void startCacheClean() {
        // A network type of "unknown" counts as offline: a retry popup is shown and no progress
        // popup or load is started.
        String connectType = NetworkUtils.getNetworkType(this);
        if ("unknown".equals(connectType)) {
            showNetworkError();
            return;
        }
        showClearingProgress();
        // Loads download records for the stored uids; the result comes back as a Type 1001
        // local-cache callback.
        DownloadVideoManager.loadVideosByUids(this, SharedSettings.getStoredString(SetAty.this, "uids"));
        // Reset so that a repeated clean starts again from the first pass.
        firstLoad = true;
    }

    private void saveDownloadsThenClear(ArrayList<DownloadVideoModel> respModelList) {
        LogUtils.error("lld", "更新缓存后的数据---" + respModelList.toString());
        // The offline cache is replaced with the reloaded records before anything is cleared.
        OfflineVideoCache.replaceCache(respModelList);
        clearAllCache();
    }

    /**
     * Deletes a file, or a folder's contents; deleteSelf false keeps the top folder and empties
     * it, and an empty path does nothing.
     */
    private void deleteRecursively(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) return;
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // A null listing from listFiles throws inside the try; the exception is printed
                // and that branch stops.
                for (File f : files) {
                    deleteRecursively(f.getAbsolutePath(), true);
                }
            }
            if (!deleteSelf) return;
            // A folder is removed only if it is empty after its children were handled, so a child
            // that could not be deleted keeps its parent.
            if (!file.isDirectory())
                file.delete();
            else if (file.listFiles().length == 0)
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collects, per model, the String fields whose getter returns null
    private void buildCleanParams() {
        // Rebuilt from scratch on each call, from the current downloadVideos.
        cleanCacheItems = new ArrayList<>();
        for (DownloadVideoModel videoModel : downloadVideos) {
            Map<String, Object> map = new HashMap<>();
            Field[] fields = videoModel.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                String methodName = f.getName();
                String newMethodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                Type fieldType = f.getGenericType();
                // Only fields whose declared type is exactly String qualify; Class.toString for
                // String gives "class java.lang.String".
                if (fieldType.toString().equals("class java.lang.String")) {
                    try {
                        // A String field with no matching no-argument getter throws
                        // NoSuchMethodException, which is printed, and that field is skipped.
                        Method getMethod = videoModel.getClass().getDeclaredMethod("get" + newMethodName);
                        getMethod.setAccessible(true);
                        String retStr = (String) getMethod.invoke(videoModel);
                        LogUtils.error("lld", "参数name---" + methodName);
                        // Only null values are recorded, as empty strings; an existing empty
                        // string is not sent.
                        if (retStr == null)
                            map.put(methodName, "");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The id is added only when some field was missing, so a model with id 7 and a null
            // title gives {title: "", id: 7}, and a complete model adds no map.
            if (!map.isEmpty()) {
                map.put(idKey, videoModel.getId());
                cleanCacheItems.add(map);
            }
        }
        LogUtils.info("lld", "fillInEmptyCharacters-----" + cleanCacheItems);
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_set;
    }

    @Override
    protected void finishNow(boolean hasBackValue) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Every toggle writes its setting at once; several also record a statistics event for the new
     * state.
     */
    @OnCheckedChanged({R.id.chkbox_set_play_video, R.id.chkbox_set_download_video, R.id.chkbox_set_download_img,
            R.id.chkbox_set_push, R.id.chkbox_set_audio_continue, R.id.chkbox_set_auto_play, R.id.chkbox_set_assistant, R.id.chkbox_set_mini_auto_play, R.id.chkbox_set_float})
    public void OnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chkbox_set_play_video:
                SharedSettings.setBooleanValue(this, "playVideoType", isChecked);
                if (isChecked) {
                    AppActionManager.recordEventStatistics(this, null, "click_settings_cellularPlayVideo");
                } else {
                    AppActionManager.recordEventStatistics(this, null, "click_settings_nonCellularPlayVideo");
                }
                break;
            case R.id.chkbox_set_download_video:
                if (isChecked) {
                    AppActionManager.recordEventStatistics(this, null, "click_settings_cellularDownload");
                } else {
                    AppActionManager.recordEventStatistics(this, null, "click_settings_nonCellularDownload");
                }
                SharedSettings.setBooleanValue(this, "downloadVideo", isChecked);
                // After the cellular-download setting changes, "action_net_download" is broadcast
                // so listeners can react.
                sendBroadcast(new Intent("action_net_download"));
                break;
            case R.id.chkbox_set_download_img:
                SharedSettings.setBooleanValue(this, "downloadImg", isChecked);
                break;
            case R.id.chkbox_set_push:
                SharedSettings.setBooleanValue(this, "push", isChecked);
                break;
            case R.id.chkbox_set_audio_continue:
                SharedSettings.setBooleanValue(this, "audioPlayback", isChecked);
                if (isChecked) {
                    // audioRemember follows the playback toggle, and ischeckedaudio is set true
                    // whichever way it is toggled.
                    SharedSettings.setBooleanValue(this, "audioRemember", true);
                    AppActionManager.recordEventStatistics(this, null, "198");
                } else {
                    SharedSettings.setBooleanValue(this, "audioRemember", false);
                    AppActionManager.recordEventStatistics(this, null, "200");
                }
                SharedSettings.setBooleanValue(this, "ischeckedaudio", true);
                break;
            case R.id.chkbox_set_auto_play:
                if (isChecked) {
                    AppActionManager.recordEventStatistics(this, null, "199");
                } else {
                    AppActionManager.recordEventStatistics(this, null, "201");
                }
                SharedSettings.setBooleanValue(this, "auto_play", isChecked);
                break;
            case R.id.chkbox_set_assistant:
                SharedSettings.setBooleanValue(this, "assistant", isChecked);
                // never_show_assistant is always stored as the opposite of the assistant setting.
                SharedSettings.setBooleanValue(this, "never_show_assistant", !isChecked);
                break;
            case R.id.chkbox_set_float:
                // The float setting is saved before either branch, so it changes even when the
                // branch returns early.
                SharedSettings.setBooleanValue(this, "float_window", isChecked);
                if (isChecked) {
                    // When the "slideFloat" check already returns true, turning on neither
                    // requests the window nor toasts; turning off only dismisses when it returns
                    // true.
                    if (com.lzf.easyfloat.a_2.d("slideFloat")) {
                        return;
                    }
                    FloatWindowManager.getInstance(this).requestFloatWindow(false);
                    ToastUtils.showToast(this, "开启成功", Toast.LENGTH_LONG);
                } else {
                    if (!com.lzf.easyfloat.a_2.d("slideFloat")) {
                        return;
                    } else {
                        FloatWindowManager.getInstance(this).dismissSlideFloat();
                        ToastUtils.showToast(this, "关闭成功", Toast.LENGTH_LONG);
                    }
                }
                break;
            case R.id.chkbox_set_mini_auto_play:
                SharedSettings.setBooleanValue(this, "mini_auto_play", isChecked);
                if (!isChecked) {
                    AppActionManager.recordEventStatistics(this, null, "click_close_mini_auto_play");
                }
                break;
        }
    }

    @OnClick({R.id.chkLayoutPlayVideo, R.id.chkLayoutDownloadVideo, R.id.chkLayoutDownloadImg, R.id.chkbox_set_push_notice,
            R.id.chkPlayAudioContinue, R.id.chkAutoPlay, R.id.chkAssistant, R.id.chkMiniAutoPlay, R.id.chkLayoutFloat,
            R.id.txtLogout, R.id.chkLayoutPush, R.id.imvBack, R.id.txt_set_clear_data_size, R.id.txtAbout, R.id.layoutHelp,
            R.id.layoutCheckUpdate, R.id.layoutClearCache})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvBack:
                finish();
                break;
            case R.id.chkLayoutPlayVideo:
                // Row clicks only flip their checkbox; the setting itself is saved by
                // OnCheckedChanged, which the flip triggers.
                chkbox_set_play_video.setChecked(!chkbox_set_play_video.isChecked());
                break;
            case R.id.chkLayoutDownloadVideo:
                chkbox_set_download_video.setChecked(!chkbox_set_download_video.isChecked());
                break;
            case R.id.chkLayoutDownloadImg:
                chkbox_set_download_img.setChecked(!chkbox_set_download_img.isChecked());
                break;
            case R.id.chkLayoutPush:
                chkbox_set_push.setChecked(!chkbox_set_push.isChecked());
                break;
            case R.id.chkPlayAudioContinue:
                chkbox_set_audio_continue.setChecked(!chkbox_set_audio_continue.isChecked());
                break;
            case R.id.chkAutoPlay:
                chkbox_set_auto_play.setChecked(!chkbox_set_auto_play.isChecked());
                break;
            case R.id.chkAssistant:
                chkbox_set_assistant.setChecked(!chkbox_set_assistant.isChecked());
                break;
            case R.id.chkMiniAutoPlay:
                chkbox_set_mini_auto_play.setChecked(!chkbox_set_mini_auto_play.isChecked());
                break;
            case R.id.chkLayoutFloat:
                chkbox_set_float.setChecked(!chkbox_set_float.isChecked());
                break;
            case R.id.layoutCheckUpdate:
                // Passes true here, while onCreate passes false for its automatic check.
                UpdateChecker.getInstance(this).checkUpdate(true);
                break;
            case R.id.layoutClearCache:
            case R.id.txt_set_clear_data_size:
                AppActionManager.recordEventStatistics(this, null, "202");
                showClearOptions();
                break;
            case R.id.txtLogout:
                AppActionManager.recordEventStatistics(this, null, "204");
                // Logout is refused while the imitate_login flag is set.
                if (SharedSettings.isFeatureEnabled(LitePalApplication.getContext(), "imitate_login")) {
                    ToastUtils.showToast(this, "当前处于模拟学员账号登录环境中，请先关闭后再退出", Toast.LENGTH_SHORT);
                    return;
                }
                showLogoutConfirm();
                break;
            case R.id.layoutHelp:
                AppActionManager.recordEventStatistics(this, null, "203");
                showHelpDialog();
                break;
            case R.id.txtAbout:
                AppActionManager.recordEventStatistics(this, null, "click_personal_aboutUs");
                startActivity(new Intent(this, AboutUsAty.class));
                break;
            case R.id.chkbox_set_push_notice:
                // Relies on the value cached by the last onResume; by this point the click has
                // already flipped the checkbox.
                if (notificationsEnabled) {
                    pendingNotificationSettings = false;
                    // Now checked means the user turned push on, so push resumes; now unchecked
                    // opens the confirm popup, whose listeners set the final state.
                    if (chkbox_set_push_notice.isChecked()) {
                        PushHelper.resumePush(this);
                    } else {
                        pushNoticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                } else {
                    // With notifications off, the system notification page is opened; both the
                    // older extra names and the standard APP_PACKAGE extra are added.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    startActivity(intent);
                    // Marks the return from settings, which onResume uses to resume push if
                    // notifications are now on.
                    pendingNotificationSettings = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is used below.
        ButterKnife.bind(this);
        txtTitle.setText(R.string.settings);
        // Each checkbox starts from its saved setting; setting them here also triggers
        // OnCheckedChanged, which writes the same values back.
        chkbox_set_play_video.setChecked(SharedSettings.isFeatureEnabled(this, "playVideoType"));
        chkbox_set_download_video.setChecked(SharedSettings.isFeatureEnabled(this, "downloadVideo"));
        chkbox_set_download_img.setChecked(SharedSettings.isFeatureEnabled(this, "downloadImg"));
        chkbox_set_audio_continue.setChecked(SharedSettings.isFeatureEnabled(this, "audioPlayback"));
        chkbox_set_auto_play.setChecked(SharedSettings.isFeatureEnabled(this, "auto_play"));
        chkbox_set_mini_auto_play.setChecked(SharedSettings.isFeatureEnabled(this, "mini_auto_play"));
        // The float checkbox is restored only when this check returns true; otherwise it keeps its
        // layout default.
        if (com.lzf.easyfloat.permission.a_2.a(this)) {
            chkbox_set_float.setChecked(SharedSettings.isFeatureEnabled(this, "float_window"));
        }
        chkbox_set_assistant.setChecked(SharedSettings.isFeatureEnabled(this, "assistant"));
        chkbox_set_push.setChecked(SharedSettings.isFeatureEnabled(this, "push"));
        pushNoticeDialog = new NoticePopup(this);
        pushNoticeDialog.setMessage("关闭后，您可能错过重要通知。");
        pushNoticeDialog.setButtonTexts("关闭推送", "继续推送");
        pushNoticeDialog.showCloseIcon();
        // Dismissing the confirm popup puts the checkbox back to checked, so push stays on.
        pushNoticeDialog.setCancelListener(new NoticePopup.CancelListener() {
            @Override
            public void onCancel() {
                chkbox_set_push_notice.setChecked(true);
            }
        });
        pushNoticeDialog.setNoticeListener(new NoticePopup.NoticeDialogListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isYes) {
                // With isYes true, push stops and the box is unchecked; with false, it is
                // re-checked.
                if (isYes) {
                    PushHelper.stopPush(SetAty.this);
                    chkbox_set_push_notice.setChecked(false);
                } else {
                    chkbox_set_push_notice.setChecked(true);
                }
            }
        });
        // The logout entry is shown only when the isLogin setting is on.
        if (!SharedSettings.isFeatureEnabled(SetAty.this, "isLogin")) {
            txtLogout.setVisibility(View.GONE);
        } else {
            txtLogout.setVisibility(View.VISIBLE);
        }
        try {
            // The first size shown is that of the glide_image folder; a failure to measure it is
            // printed and leaves the text unchanged.
            txt_set_clear_data_size.setText(CacheUtils.getFormatSize(new File(getExternalCacheDir() + "/glide_image")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered before the automatic update check starts, and unregistered in onDestroy.
        registerReceiver(updateReceiver, new IntentFilter("action_check_update"));
        UpdateChecker.getInstance(this).checkUpdate(false);
        // The version text joins "V", the app version name and the server label from
        // MainApplication.
        versionTv.setText("V" + MainApplication.versionName + MainApplication.buildServerLabel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly instead of using the base activity's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestCode, LocalCacheDb cache, DBAccessResult accessResult) {
        super.onLocalModifyCacheSucceed(requestCode, cache, accessResult);
        // Type 1001 is a finished load of download records; Type 1011 is a finished save from
        // saveDownloadsToDb.
        switch (cache.getBundle().getInt("Type")) {
            case 1001:
                downloadVideos = (ArrayList<DownloadVideoModel>) accessResult.getContent();
                for (DownloadVideoModel videoModel : downloadVideos) {
                    LogUtils.info("lld", "下载管理中的数据" + videoModel);
                }
                // The first load syncs with disk and asks the server to fill empty fields; the
                // reload after saving replaces the cache and clears.
                if (firstLoad) {
                    syncCachedFiles();
                    buildCleanParams();
                    sendCleanCacheRequest();
                } else {
                    LogUtils.error("lld", "首页--" + downloadVideos.toString());
                    saveDownloadsThenClear(downloadVideos);
                }
                break;
            case 1011:
                // After the patched records are saved, the flag flips and the records are loaded
                // again, which leads to the second pass.
                firstLoad = false;
                DownloadVideoManager.loadVideosByUids(this, SharedSettings.getStoredString(this, "uids"));
                break;
        }
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(requestCode, requestModel, errorResult);
        // A failed clean request only closes the progress popup, and no cache is cleared.
        if (requestModel instanceof CleanCacheReqModel) {
            if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
                clearCacheDialog.closePopup();
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestCode, requestModel, responseModel, isCache);
        if (requestModel instanceof CleanCacheReqModel) {
            CleanCacheReqModel reqModel = (CleanCacheReqModel) requestModel;
            CleanCacheRespModel respModel = (CleanCacheRespModel) responseModel;
            // With an empty reply, a non-empty request list counts as a failure and nothing is
            // cleared. An empty list means nothing needed repair, so the synced list is stored
            // and the second pass then clears the caches.
            if (respModel == null || TextUtils.isEmpty(respModel.getMsg())) {
                if (!reqModel.getList().isEmpty()) {
                    if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
                        clearCacheDialog.closePopup();
                    }
                    ToastUtils.showToast(this, "修复失败，请重新尝试", Toast.LENGTH_SHORT);
                    return;
                }
                saveDownloadsToDb();
                return;
            }
            // The reply's msg is a JSON array of maps; Gson turns numbers in it into Double, which
            // applyRestoredValues handles.
            Gson gson = new Gson();
            restoredItems = gson.fromJson(respModel.getMsg(),
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
            LogUtils.error("lld", "listRespModel----" + restoredItems.toString());
            applyRestoredValues();
            // The patched records are saved, and the Type 1011 callback continues the chain.
            saveDownloadsToDb();
        }
    }

    /**
     * Saves the current records under Type 1011 so that the callback triggers the reload.
     */
    private void saveDownloadsToDb() {
        LogUtils.error("lld", "更新数据库------" + downloadVideos.toString());
        LocalCacheDb localCache = new OfflineVideoDbAccess();
        Bundle bundle = localCache.getBundle();
        bundle.putInt("Type", 1011);
        bundle.putSerializable("videoModels", downloadVideos);
        RequestApplication.sendLocalModifyCache(this, localCache);
    }

    public void sendCleanCacheRequest() {
        setHideRequestDialog(true);
        CleanCacheReqModel reqModel = new CleanCacheReqModel();
        // Fixed clear mode "1", plus device model, OS release and the stored mobile number, sent
        // with the empty-field list.
        reqModel.clearMode = "1";
        reqModel.deviceType = Build.MODEL;
        reqModel.osVersion = Build.VERSION.RELEASE;
        reqModel.mobile = SharedSettings.getStoredString(this, "mobile");
        reqModel.setList(cleanCacheItems);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.clean_cache), reqModel),
                ResponseHolder.create(CleanCacheRespModel.class, null));
    }

    /**
     * Confirmation popup for logout; dismissing it or choosing the other button does nothing.
     */
    public void showLogoutConfirm() {
        NoticePopup dialog = new NoticePopup(this);
        dialog.setMessage("确认退出登录吗？");
        dialog.setButtonTexts("取消", "确认");
        dialog.setNoticeListener(new NoticePopup.NoticeDialogListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isYes) {
                // Logout runs when isYes is false: the server is told, the app state is reset, and
                // the screen closes.
                if (!isYes) {
                    sendLogoutRequest();
                    AppActionManager.getInstance(SetAty.this).logout(SetAty.this);
                    finish();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setTouchOutsideBlocked(true);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void sendLogoutRequest() {
        setHideRequestDialog(true);
        RequestApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + getString(R.string.logout), new NullRequestModel()),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    public void showHelpDialog() {
        InfoDialog dialog = new InfoDialog(this);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached permission state each time the screen comes back to the front.
        boolean enabled = checkNotificationsEnabled(this);
        if (enabled) {
            // Coming back from the system page with notifications now on resumes push and checks
            // the box once.
            if (pendingNotificationSettings) {
                PushHelper.resumePush(this);
                chkbox_set_push_notice.setChecked(true);
                pendingNotificationSettings = false;
            } else {
                // Otherwise the box shows the stored push_notice setting.
                chkbox_set_push_notice.setChecked(SharedSettings.isFeatureEnabled(this, "push_notice"));
            }
        } else {
            // With notifications off at the system level, the box is always shown unchecked.
            chkbox_set_push_notice.setChecked(false);
        }
    }

    /**
     * Any exception while asking the system counts as notifications off, and the result is kept in
     * the field for the click handler.
     */
    private boolean checkNotificationsEnabled(Context context) {
        try {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            notificationsEnabled = compat.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            notificationsEnabled = false;
        }
        return notificationsEnabled;
    }

    private void showNetworkError() {
        NoticePopup retryDialog = new NoticePopup(this);
        retryDialog.setMessage("网络不可用，请检查网络设置？");
        retryDialog.setButtonTexts("取消", "重新加载");
        retryDialog.setNoticeListener(new NoticePopup.NoticeDialogListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isYes) {
                // With isYes false, the popup closes and startCacheClean runs again, which
                // re-checks the network and may show this popup once more.
                if (!isYes) {
                    retryDialog.dismiss();
                    retryDialog.setWindowAlpha(0.6f);
                    startCacheClean();
                }
            }
        });
        retryDialog.setCancelable(true);
        retryDialog.setTouchOutsideBlocked(true);
        retryDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
