/*
 * Searches the local network for cast devices and lets the user pick one. startSearch runs once
 * the window is attached and again from the refresh or search icons; it clears remote devices,
 * shows progress and starts the Cling search after 2 s. Each Holder event received over EventBus
 * between onStart and onStop rebuilds the list from DeviceManager. Tapping a row makes that device
 * current, stops any cast, saves its name as the last projection and finishes with RESULT_OK. The
 * header shows the current Wi-Fi name, which needs the fine-location permission.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.NetworkUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.melvinor.lib_screen.d.DeviceHolder;
import com.melvinor.lib_screen.e.Holder;
import com.melvinor.lib_screen.g.CastManager;
import com.melvinor.lib_screen.g.ClingServiceManager;
import com.melvinor.lib_screen.g.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ProjectionSearchAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.search_tip)
    TextView searchTip;
    @BindView(R.id.cur_wifi)
    TextView curWifi;
    @BindView(R.id.refresh_img)
    ImageView refreshImg;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_result_layout)
    RelativeLayout noResultLayout;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;

    /**
     * Last list read from DeviceManager, null until the first refresh; the 6 s timer in
     * startSearch checks it.
     */
    private List<DeviceHolder> devices;
    /**
     * Filled row by row together with resultNames, so highlightDevice relies on index i in both
     * lists referring to the same row.
     */
    private List<ImageView> resultIcons = new ArrayList<>();
    private List<TextView> resultNames = new ArrayList<>();

    /**
     * Created on the main thread, so the runnables posted by startSearch run on the UI thread and
     * may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * True from startSearch until the 2 s timer fires; while it is true, an empty refresh leaves
     * the progress UI in place instead of showing the no-device state.
     */
    private boolean searching;

    @Override
    protected int getContentView() {
        return R.layout.activity_projection_search;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("投电视");
        // The title bar's text button becomes a help link that opens ProjectionHelpAty and records
        // a statistics event.
        editTv.setVisibility(View.VISIBLE);
        editTv.setText("帮助");
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProjectionSearchAty.this, ProjectionHelpAty.class));
                AppActionManager.recordEventStatistics(ProjectionSearchAty.this, null, "303");
            }
        });
    }

    @Override
    protected void initController() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Holder holder) {
        // Any Holder event, delivered on the main thread, triggers a full rebuild of the list
        // rather than an incremental update.
        refreshDeviceList();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first search starts when the window is attached, after onCreate has bound the views.
        startSearch();
    }

    @Override
    protected void finishNow(boolean pressBack) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register your events
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister your events
        EventBus.getDefault().unregister(this);
    }

    private String getWifiSsid() {
        // The application context is used for WifiManager; the SSID comes back wrapped in double
        // quotes, which are stripped, so a quoted MyNet becomes MyNet.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager == null) {
            return "unknown";
        } else {
            WifiInfo info = wifiManager.getConnectionInfo();
            return info.getSSID().replace("\"", "");
        }
    }

    private void refreshDeviceList() {
        devices = DeviceManager.getInstance().getDeviceList();
        if (devices == null || devices.isEmpty()) {
            // When nothing has been found during the searching phase, the spinner keeps running;
            // the empty state appears only once searching is false.
            if (!searching) {
                noResultLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                refreshImg.setVisibility(View.VISIBLE);
                searchTip.setText("未发现投屏设备");
            }
        } else {
            noResultLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Rows are rebuilt from scratch on each refresh, so devices no longer reported
            // disappear.
            resultLayout.removeAllViews();
            searchTip.setText("已找到以下设备");
            refreshImg.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);

            for (int i = 0; i < devices.size(); i++) {
                DeviceHolder holder = devices.get(i);
                View itemView = LayoutInflater.from(ProjectionSearchAty.this).inflate(R.layout.item_projection_device, resultLayout, false);
                TextView resultName = (TextView) itemView.findViewById(R.id.title);
                resultName.setText(holder.getDevice().getDetails().getFriendlyName());
                resultNames.add(resultName);
                ImageView imageView = itemView.findViewById(R.id.projection_result_img);
                resultIcons.add(imageView);
                String name = holder.getDevice().getDetails().getFriendlyName();
                // The row whose friendly name equals the current device's name gets the icon and
                // highlight colour; with no current device, the comparison is against an empty
                // string.
                String lastProjection = DeviceManager.getInstance().getCurrentDevice() == null ? "" : DeviceManager.getInstance().getCurrentDevice().getDevice().getDetails().getFriendlyName();
                if (TextUtils.equals(name, lastProjection)) {
                    imageView.setVisibility(View.VISIBLE);
                    resultName.setTextColor(Color.parseColor("#DB4C52"));
                }
                // A final copy of i is needed because the anonymous listener cannot capture the
                // changing loop variable.
                int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        highlightDevice(index);
                        // Selection makes this holder current, calls stopCast, saves the friendly
                        // name with SharedSettings and returns RESULT_OK before finishing.
                        DeviceManager.getInstance().setCurrentDevice(holder);
                        CastManager.getInstance().stopCast();
                        SharedSettings.setLastProjection(ProjectionSearchAty.this, name);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                resultLayout.addView(itemView);
            }
        }
    }

    /**
     * Clears known remote devices so stale ones are not listed. At 2 s it ends the searching phase
     * and calls search(). At 6 s, if still nothing was found, it refreshes so the empty state
     * appears. Each call queues another pair of timers.
     */
    private void startSearch() {
        searching = true;
        updateWifiText();
        searchTip.setText("正在搜索投屏设备...");
        refreshImg.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        ClingServiceManager.getInstance().getRegistry().removeAllRemoteDevices();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searching = false;
                ClingServiceManager.getInstance().search();
            }
        }, 2000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (devices == null || devices.isEmpty()) {
                    refreshDeviceList();
                }
            }
        }, 6000);
    }

    private void highlightDevice(int position) {
        // Shows the selected icon and red text only on the row at position and greys out every
        // other row; an empty icon list returns at once.
        if (resultIcons == null || resultIcons.isEmpty()) {
            return;
        }
        for (int i = 0; i < resultIcons.size(); i++) {
            ImageView imageView = resultIcons.get(i);
            TextView textView = resultNames.get(i);
            if (i == position) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.projection_device_selected);
                textView.setTextColor(Color.parseColor("#DB4C52"));
            } else {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    private void updateWifiText() {
        // There are three outcomes: off Wi-Fi the label shows 未连接; on Wi-Fi with location
        // permission it shows the SSID; without permission the rationale for request 127 is shown
        // and "unknown" stays until onPermissionsGranted fills in the SSID.
        if (TextUtils.equals(NetworkUtils.getNetworkType(this), "wifi")) {
            String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
            if (EasyPermissions.hasPermissions(this, permission)) {
                curWifi.setText("当前wifi：" + getWifiSsid());
            } else {
                AppActionManager.showPermissionRationale(127, permission);
                curWifi.setText("当前wifi：unknown");
            }
        } else {
            curWifi.setText("当前wifi：未连接");
        }
    }

    @OnClick({R.id.go_wifi_settings, R.id.refresh_img, R.id.search_img})
    public void OnClick(View view) {
        // The search and refresh icons both restart the search, and go_wifi_settings opens the
        // system Wi-Fi settings screen.
        switch (view.getId()) {
            case R.id.go_wifi_settings:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.search_img:
            case R.id.refresh_img:
                startSearch();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request 127, the one raised by updateWifiText, refreshes the SSID label.
        if (requestCode == 127) {
            curWifi.setText("当前wifi：" + getWifiSsid());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial of any request code resets the label to unknown.
        curWifi.setText("当前wifi：unknown");
    }
}
