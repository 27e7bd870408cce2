/*
 * Splash screen that shows the downloaded start image if the file exists, waits 3 s (1 s without
 * it) and then routes once to the privacy page, the guide or the home page. A tap on the image
 * routes early and also opens the stored start_url above the home page. Launched with
 * SPECIAL_EXTRA_KEY it instead stops both services, broadcasts the app-finish action and closes.
 */
package com.solsato.licaieduplatform.models.navigation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.loader.PreferenceStore;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.io.File;

/**
 * 启动页：显示首页下载好的启动图（点击打开start_url），然后进入隐私说明页、引导页或首页
 */
public class StartPageAty extends BaseFragmentAty {
    /**
     * 启动图的保存路径，HomePageAty按path_startimg的结果下载到这里
     */
    public static final String SPLASH_IMAGE_PATH = new File(MainApplication.instance.getFilesDir(), "start_img").getAbsolutePath();
    /**
     * Created during activity construction on the main thread, so routeTask runs there.
     */
    private Handler handler = new Handler();
    /**
     * Set by the first route() call so the timer and a tap cannot both start the next screen.
     */
    private boolean routed;
    private Runnable routeTask = new Runnable() {
        @Override
        public void run() {
            route(null);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.aty_start_page;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        systemBarVisibility |= 6;
        super.onCreate(savedInstanceState);
        // 通知栏的退出按钮（PlayerService）经由启动页结束应用
        if (getIntent().hasExtra("SPECIAL_EXTRA_KEY")) {
            stopService(new Intent(this, DownloadService.class));
            stopService(new Intent(this, PlayerService.class));
            sendBroadcast(new Intent("finish_app_action_licai"));
            // Returns before the image and the route timer are set up, so this launch shows
            // nothing and routes nowhere.
            finish();
            return;
        }
        ImageView startImg = findViewById(R.id.start_img);
        // HomePageAty按path_startimg的结果下载或删除这张图
        boolean showImg = new File(SPLASH_IMAGE_PATH).exists();
        if (showImg) {
            // If the file cannot be decoded, decodeFile returns null and the view stays empty, but
            // the longer 3 s delay still applies.
            startImg.setImageBitmap(BitmapFactory.decodeFile(SPLASH_IMAGE_PATH));
            startImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String startUrl = SharedSettings.getStoredString(StartPageAty.this, "start_url");
                    // With no stored start_url a tap does nothing and the timer still routes.
                    if (!TextUtils.isEmpty(startUrl)) {
                        route(startUrl);
                    }
                }
            });
        }
        handler.postDelayed(routeTask, showImg ? 3000 : 1000);
    }

    /**
     * 未同意隐私说明时进入PrivacyAty；否则首次进入引导页，之后进入首页（url不为空时在首页之上打开它）
     */
    private void route(String url) {
        if (routed) {
            return;
        }
        routed = true;
        // Cancels the timer when a tap routed first.
        handler.removeCallbacks(routeTask);
        PreferenceStore preference = PreferenceStore.open(this, "config", Context.MODE_PRIVATE);
        // hide_privacy defaults to false and isFirst to true, so a fresh install sees the privacy
        // page first and the guide only after privacy is accepted.
        if (!preference.getBoolean("hide_privacy", false)) {
            startActivity(new Intent(this, PrivacyAty.class));
        } else if (preference.getBoolean("isFirst", true)) {
            startActivity(new Intent(this, GuideAty.class));
        } else {
            Intent homeIntent = new Intent(this, HomePageAty.class);
            // Extras from the launching intent are passed on to the home page.
            if (getIntent().getExtras() != null) {
                homeIntent.putExtras(getIntent().getExtras());
            }
            startActivity(homeIntent);
            // Started after the home page so the web page opens on top of it.
            if (!TextUtils.isEmpty(url)) {
                RecommendUiUtils.setPositionTag(null, "启动页");
                RecommendUiUtils.openWebView(this, url, "");
            }
        }
        // The splash finishes on every route, so back never returns to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending route so a destroyed splash cannot start another screen.
        handler.removeCallbacks(routeTask);
    }

    @Override
    protected void finishNow(boolean isSuspend) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }
}
