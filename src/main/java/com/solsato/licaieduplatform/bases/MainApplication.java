/*
 * At startup, onCreate fills the static fields from string resources, package info, stored
 * settings and display metrics. It then initialises the crash handler, skin manager and download
 * manager. Other code reads these statics directly, so they hold real values only after onCreate
 * has run. buildServerLabel works on serverList and baseUrl, and setSelectedTags replaces
 * selectedTags.
 */
package com.solsato.licaieduplatform.bases;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.data.RequestApplication;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.bases.util.SkinManager;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用入口：保存全局状态（服务器地址、设备与用户信息、播放记录等），并初始化崩溃记录、换肤与下载管理
 */
public class MainApplication extends RequestApplication {
    public static MainApplication instance;
    /**
     * 接口服务器与网页服务器地址，取自settings中的server_base_url、server_web_url；发票识别与视频测试列表地址同样取自settings
     */
    public static String baseUrl;
    public static String webUrl;
    public static String updateUrl;
    public static String invoiceRecognizeUrl;
    public static String videoTestUrl;
    /**
     * 可切换的服务器，每项为{地址, 名称, 备注, 编号}
     */
    public static ArrayList<String[]> serverList = new ArrayList<>();
    public static ArrayList<String[]> testServers = new ArrayList<>();

    public static String versionName = "";
    public static String uids = "";
    public static String userDeviceToken = "";
    public static String deviceToken = "";
    public static String deviceModel = Build.MODEL;
    public static String channelId = "";
    public static String showErrLog = "0";
    public static boolean debugMode;
    public static boolean pendingFlag;

    public static String glideCachePath;
    public static String imageCachePath;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static float fontScale;

    public static WatchRecordRespModel watchRecord;
    public static boolean record;
    public static int dailyCount;
    public static boolean enableVideoCache = true;
    public static boolean enableAudioCache = true;
    public static String extraInfo;
    public static List<String> selectedTags = new ArrayList<>();

    public PlayerService playerService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other initialisation steps, so code they call can reach the application
        // through instance.
        instance = this;
        baseUrl = getString(R.string.server_base_url);
        webUrl = getString(R.string.server_web_url);
        // Formed by appending the update path to baseUrl, so it follows whatever baseUrl holds at
        // this point.
        updateUrl = baseUrl + getString(R.string.server_update_path);
        invoiceRecognizeUrl = getString(R.string.invoice_recognize_url);
        videoTestUrl = getString(R.string.video_test_url);
        // The default server becomes the first entry of serverList. buildServerLabel skips that
        // first entry, so it never gets a label.
        serverList.add(new String[]{baseUrl, getString(R.string.server_name), "", "1"});
        testServers.add(new String[]{webUrl, getString(R.string.server_name), "", "1"});
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionName stays an empty string.
            versionName = "";
        }
        channelId = getString(R.string.channel_id);
        uids = SharedSettings.getStoredString(this, "uids");
        // Read from the stored "test_mode" flag.
        debugMode = SharedSettings.isFeatureEnabled(this, "test_mode");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        // scaledDensity is the density combined with the user's font-size setting.
        fontScale = metrics.scaledDensity;
        // Only the paths are computed here; nothing in this method creates the directories.
        glideCachePath = new File(getCacheDir(), "glide").getAbsolutePath();
        imageCachePath = new File(getCacheDir(), "image").getAbsolutePath();

        CrashHandler.getInstance().init(this);
        SkinManager.init(this);
        DownloadVideoManager.init(this);
    }

    /**
     * 当前服务器的名称后缀：使用第一个（默认）服务器时为空
     */
    public static String buildServerLabel() {
        // Starts at index 1, so the default server gives "". Example: with serverList [default,
        // {url2, "Test", ...}] and baseUrl equal to url2, the result is "(Test)". A baseUrl
        // matching no entry also gives "".
        for (int i = 1; i < serverList.size(); i++) {
            if (TextUtils.equals(serverList.get(i)[0], baseUrl)) {
                return "(" + serverList.get(i)[1] + ")";
            }
        }
        return "";
    }

    /**
     * 记录需要弹窗的事件编号，needPop为逗号分隔的编号列表
     */
    public static void setSelectedTags(String needPop) {
        // Cleared first, so each call replaces the list. Example: "3,7" gives ["3", "7"], while
        // null or "" leaves it empty.
        selectedTags.clear();
        if (!TextUtils.isEmpty(needPop)) {
            selectedTags.addAll(Arrays.asList(needPop.split(",")));
        }
    }
}
