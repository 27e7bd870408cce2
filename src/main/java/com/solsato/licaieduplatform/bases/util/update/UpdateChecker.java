/*
 * Checks the server for a newer app version and guides the user through updating. checkUpdate
 * sends a request whose results come back through the RequestCallback methods. A success is
 * broadcast and, when a popup was requested, handleUpdateResult chooses between the up-to-date
 * case, a forced update dialog and an optional one with a cancel countdown. Failures are broadcast
 * and retried on the handler after 2 s while retries remain. State lives in the lazily created
 * singleton and a few static fields.
 */
package com.solsato.licaieduplatform.bases.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.bases.util.update.entity.UpdateEntityMarker;
import com.solsato.licaieduplatform.bases.util.update.entity.UpdateReqModel;
import com.solsato.licaieduplatform.bases.util.update.entity.UpdateRespModel;
import com.solsato.licaieduplatform.bases.util.update.prefs.PrefsManager;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.umeng.analytics.MobclickAgent;

import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import com.solsato.licaieduplatform.R;

public class UpdateChecker implements RequestCallback {
    /**
     * Set in the constructor; the downloaded package path is updateDirPath + apkFileName, which is
     * why the file name starts with a slash.
     */
    public static String updateDirPath;
    public static String apkFileName;
    /**
     * Replaced with the release digest from each successful update response.
     */
    public static String releaseMd5 = "";
    /**
     * Set true each time an update popup is shown.
     */
    public static boolean dialogShowing;
    public NoticePopup noticeDialog;
    private Context context;
    private static UpdateChecker instance;
    private UpdateDownloadDialog downloadPopup;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first builds the singleton; the exit and retry runnables are posted here.
     */
    private UpdateHandler handler = new UpdateHandler(this);
    private UpdateRespModel updateResponse;
    private UpdateEntityMarker updateEntity;
    private CountDownTimer cancelTimer;
    /**
     * Cleared at the start of each check and set on a successful response; a failure only
     * schedules a retry while it is false.
     */
    private boolean checkSucceeded;
    /**
     * Shared by every check for the life of the singleton and only ever decremented, so at most
     * five delayed retries happen in total.
     */
    private int retryCount = 5;

    private UpdateChecker(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        PrefsManager.getInstance().open(this.context, "ApkUpdate_EduPlatform");
        updateDirPath = this.resolveUpdateDir();
        apkFileName = "/update.apk";
    }

    /**
     * 直接改变文件的权限
     *
     * @param chmodNumber
     * @param filePath
     */
    public static void chmodFile(String chmodNumber, String filePath) {
        // Starts chmod as a separate process and returns once it has started. It does not wait for
        // the exit status or read output; only a start failure is logged.
        String[] chmodCmd = new String[]{"chmod", chmodNumber, filePath};
        ProcessBuilder builder = new ProcessBuilder(chmodCmd);
        try {
            builder.start();
        } catch (IOException e) {
            Log.e("ApkUpdate", Log.getStackTraceString(e));
        }
    }

    private void collectDeviceInfo(Map<String, String> map) {
        // Reads the static Build fields by reflection and keeps only MANUFACTURER, BRAND and
        // MODEL. field.get(null) works because these fields are static, and a field that fails is
        // logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String fieldName = field.getName();
                if (fieldName.equals("MANUFACTURER") || fieldName.equals("BRAND") || fieldName.equals("MODEL")) {
                    map.put(fieldName, field.get(null).toString());
                }
            } catch (Exception e) {
                Log.e("ApkUpdate", Log.getStackTraceString(e));
            }
        }
    }

    public static UpdateChecker getInstance(Context context) {
        // The first caller's context is the one kept; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            instance = new UpdateChecker(context);
        }
        return instance;
    }

    private String resolveUpdateDir() {
        File e = this.context.getExternalFilesDir(null);
        String path;
        // Uses the external files dir plus "/update" only when storage is mounted, not removable,
        // and the dir exists. Otherwise it uses "/udisk" for one exact manufacturer, brand and
        // model match, or internal files plus "/update".
        if (Environment.getExternalStorageState().equals("mounted") && !Environment.isExternalStorageRemovable() && e != null) {
            path = (e.getAbsolutePath().concat("/update"));
        } else {
            String manufacturer = "";
            String brand = "";
            String model = "";
            Map<String, String> deviceInfoMap = new LinkedHashMap();
            this.collectDeviceInfo(deviceInfoMap);
            if (deviceInfoMap.get("MANUFACTURER") != null) {
                manufacturer = deviceInfoMap.get("MANUFACTURER");
            }
            if (deviceInfoMap.get("BRAND") != null) {
                brand = deviceInfoMap.get("BRAND");
            }
            if (deviceInfoMap.get("MODEL") != null) {
                model = deviceInfoMap.get("MODEL");
            }
            if (manufacturer != null
                    && manufacturer.equals("YuLong")
                    && brand != null
                    && brand.equals("Coolpad")
                    && model != null
                    && model.equals("8190")) {
                path = ("/udisk");
            } else {
                path = (this.context.getFilesDir().getAbsolutePath().concat("/update"));
            }
        }
        return path;
    }

    public void checkUpdate(boolean show, String... debug) {
        // The check proceeds when debug arguments are passed or the update_test_mode setting is
        // off. For example, checkUpdate(true) with test mode on sends no request and only
        // broadcasts action_check_push.
        if (this.context != null && (debug == null || debug.length != 0 || !SharedSettings.isFeatureEnabled(this.context, "update_test_mode"))) {
            // No new check starts while a download dialog is on screen.
            if (this.downloadPopup != null && this.downloadPopup.isShowing()) {
                return;
            }

            this.checkSucceeded = false;
            String netType = NetworkUtils.getNetworkType(this.context);
            // With no usable network the check ends silently, without any broadcast.
            if (netType.equals("unknown")) {
                return;
            }
            UpdateReqModel updateRequest = new UpdateReqModel();
            // In debug mode, debug[0] is reported as the client version instead of the real one.
            if (debug != null && debug.length != 0) {
                updateRequest.setIsDebug("1");
                updateRequest.setClientVersion(debug[0]);
            } else {
                updateRequest.setIsDebug("0");
            }

            // The popup flag travels in the request, so onResponseSucceed and the retry can tell
            // whether to show UI.
            updateRequest.setNeedPop(show ? "1" : "0");

            String updateUrl = MainApplication.baseUrl + this.context.getString(R.string.api_update_check);
            RequestEntry requestEntry = RequestEntry.create(updateUrl, updateRequest);
            ResponseHolder holder = ResponseHolder.create(UpdateRespModel.class, null);
            MainApplication.sendRequest(this, requestEntry, holder);
        } else {
            this.context.sendBroadcast(new Intent("action_check_push"));
        }
    }

    public void handleUpdateResult(String updateType, String releaseVersion, String releaseInfo, String releaseUrl, boolean inDebug) {
        // updateType comes from the response: empty means nothing to do, "-1" up to date, and "0"
        // forced. Any other number is an optional update whose cancel countdown is that number
        // times 7 seconds, capped at 20.
        if (TextUtils.isEmpty(updateType)) {
            return;
        }
        if (TextUtils.equals(updateType, "-1")) {
            if (inDebug) {
                ToastUtils.showToast(context, "当前版本已经是最新版本", Toast.LENGTH_LONG);
            }
            // Removes a previously downloaded package once the app is reported current.
            File f = new File(updateDirPath + apkFileName);
            if (f.exists()) {
                f.delete();
            }
            context.sendBroadcast(new Intent("action_check_push"));
        } else if (TextUtils.equals(updateType, "0")) {
            this.showUpdateDialog(releaseVersion, releaseInfo, releaseUrl, true);
        } else {
            // "1" gives 7, "2" gives 14, and "3" gives 21, which is capped to 20. A non-numeric
            // type makes Integer.valueOf throw NumberFormatException.
            int cannelTime = Integer.valueOf(updateType) * 7;
            if (cannelTime > 20) {
                cannelTime = 20;
            }
            this.showUpdateDialog(releaseVersion, releaseInfo, releaseUrl, false, cannelTime);
        }
    }

    /**
     * actionTime is only read on the optional path, where actionTime[0] must be present; the
     * forced path ignores it.
     */
    public void showUpdateDialog(String releaseVersion, String releaseInfo, String releaseUrl, boolean updateForce, int... actionTime) {
        Activity topActivity = TopActivityHolder.getInstance().getActivity();
        // Without a live top Activity there is nothing to attach the popup to, so nothing is shown
        // and no broadcast is sent.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        this.noticeDialog = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        this.noticeDialog.setHideServiceLink(true);
        this.noticeDialog.getCloseIcon().setVisibility(View.GONE);
        this.noticeDialog.setKeepOpenOnClick(true);
        this.noticeDialog.setTitle(releaseVersion);

        noticeDialog.getMessageView().setMaxLines(4);
        noticeDialog.setMessage(releaseInfo);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(noticeDialog.getBottomLayout().getLayoutParams());
        bottomLayoutParams.setMargins(0, 20, 0, 0);
        noticeDialog.getBottomLayout().setLayoutParams(bottomLayoutParams);

        noticeDialog.getMessageView().setGravity(Gravity.LEFT);
        // Every dismissal, whatever closed the popup, broadcasts action_check_push.
        noticeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.sendBroadcast(new Intent("action_check_push"));
            }
        });

        if (updateForce) {
            this.noticeDialog.setButtonTexts("退出", "更新");
            this.noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int btnPosPos, boolean leftbtn) {
                    // The left button exits. The finish broadcast goes out first, and the
                    // kill-process report and System.exit are posted to the handler so they run
                    // after this click callback returns.
                    if (leftbtn) {
                        noticeDialog.closePopup();
                        context.sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
                        UpdateChecker.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MobclickAgent.onKillProcess(context);
                                System.exit(0);
                            }
                        });
                    } else if (!TextUtils.isEmpty(releaseUrl)) {
                        // The download dialog receives the message view's current height, read
                        // from the popup on screen.
                        downloadPopup = new UpdateDownloadDialog(TopActivityHolder.getInstance().getActivity(), noticeDialog.getMessageView().getHeight());
                        downloadPopup.setDownloadUrl(releaseUrl.trim());
                        downloadPopup.setForceUpdate(true);
                        downloadPopup.showDialog();
                    }
                }
            });
        } else {
            this.noticeDialog.setButtonTexts("取消" + "(" + actionTime[0] + ")", "更新");
            // The second button starts disabled and is only enabled when the countdown finishes.
            this.noticeDialog.getSecondButton().setEnabled(false);
            // A timer is only created when none is running. Its callbacks read the noticeDialog
            // field, so they update whichever popup that field points to at each tick.
            if (this.cancelTimer == null) {
                // Counts actionTime[0] seconds in 1 s ticks. With 7 it runs 7000 ms, and each
                // label shows millisUntilFinished / 1000, rounded down.
                this.cancelTimer = new CountDownTimer(actionTime[0] * 1000, 1000) {
                    /**
                     * Callback fired on regular interval.
                     *
                     * @param millisUntilFinished The amount of time until finished.
                     */
                    @Override
                    public void onTick(long millisUntilFinished) {
                        noticeDialog.getSecondButton().setText("取消" + "(" + millisUntilFinished / 1000 + ")");
                    }

                    /**
                     * Callback fired when the time is up.
                     */
                    @Override
                    public void onFinish() {
                        noticeDialog.getSecondButton().setText("取消");
                        noticeDialog.getSecondButton().setEnabled(true);
                        // Clearing the field lets the next optional dialog start a fresh
                        // countdown.
                        cancelTimer = null;
                    }
                }.start();
            }
            this.noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int btnPosPos, boolean leftbtn) {
                    // leftbtn false starts the download when a URL is present; true just closes
                    // the popup.
                    if (!leftbtn) {
                        if (!TextUtils.isEmpty(releaseUrl)) {
                            downloadPopup = new UpdateDownloadDialog(TopActivityHolder.getInstance().getActivity(), noticeDialog.getMessageView().getHeight());
                            downloadPopup.setDownloadUrl(releaseUrl.trim());
                            downloadPopup.setForceUpdate(false);
                            downloadPopup.showDialog();
                        }
                    } else {
                        noticeDialog.closePopup();
                    }
                }
            });
        }
        this.noticeDialog.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        dialogShowing = true;
    }

    /**
     * Request lifecycle hooks that need no work for the update check.
     */
    @Override
    public void onPreExecute(long uuid, String reqExtra, RequestModel reqParams) {

    }

    @Override
    public void onPostExecute(long uuid, String reqExtra, RequestModel reqParams, boolean success, boolean end) {

    }

    @Override
    public void onResponseSucceed(long uuid, RequestModel reqParams, ResponseModel respModel, boolean success) {
        if (reqParams instanceof UpdateReqModel) {
            UpdateReqModel updateRequest = (UpdateReqModel) reqParams;
            updateResponse = (UpdateRespModel) respModel;
            releaseMd5 = updateResponse.getReleaseMd5();
            // The result is broadcast before any popup, even when no popup was requested. The
            // response and the request's debug flag go out as extras keyed by string resources.
            Intent intent = new Intent("action_check_update")
                    .putExtra(context.getString(R.string.extra_data), updateResponse)
                    .putExtra(context.getString(R.string.extra_is_debug), updateRequest.getIsDebug());
            context.sendBroadcast(intent);
            checkSucceeded = true;
            // A check with needPop "0" stops after the broadcast. Otherwise the debug flag "1"
            // decides whether an up-to-date result is toasted.
            if (TextUtils.equals(updateRequest.getNeedPop(), "0")) {
                return;
            }
            this.handleUpdateResult(updateResponse.getType(), updateResponse.getReleaseVersion(), updateResponse.getReleaseInfo(), updateResponse.getReleaseUrl(), TextUtils.equals(updateRequest.getIsDebug(), "1"));
        }
    }

    private static class UpdateHandler extends Handler {
        /**
         * Weak reference, so a pending message does not keep the checker alive.
         */
        private WeakReference<UpdateChecker> ownerRef;

        private UpdateHandler(UpdateChecker owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateChecker owner = ownerRef.get();
            // Nothing is done once the checker is gone or no update entity is set.
            if (owner == null || owner.updateEntity == null) {
                return;
            }

            String prompt = owner.context.getResources().getString(R.string.update_found_new_version);
            throw new NullPointerException();
        }
    }

    @Override
    public void onResponseFailed(long uuid, RequestModel reqParams, AccessResult result) {
        LogUtils.error("hmy", "checkUpdate onResponseFailed");
        if (reqParams instanceof UpdateReqModel) {
            // The failure is broadcast and, for debug requests, its content is toasted before any
            // retry is considered.
            context.sendBroadcast(new Intent("action_check_update_failed"));
            UpdateReqModel failedRequest = (UpdateReqModel) reqParams;
            if (TextUtils.equals(failedRequest.getIsDebug(), "1")) {
                ToastUtils.showToast(context, result.getContent().toString(), Toast.LENGTH_LONG);
            }
            if (!this.checkSucceeded && this.retryCount > 0) {
                // Retries after 2000 ms with the same popup flag but no debug arguments, so a
                // retried check runs as a normal, non-debug request; retryCount drops by one each
                // time.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UpdateChecker.this.checkUpdate(TextUtils.equals(failedRequest.getNeedPop(), "1"));
                    }
                }, 2000L);
                --this.retryCount;
            }

        }
    }

    /**
     * Cache callbacks are not used by the update check.
     */
    @Override
    public void onLocalModifyCacheSucceed(long uuid, LocalCacheDb cacheDb, DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheFailed(long uuid, LocalCacheDb cacheDb, DBAccessResult result) {

    }
}
