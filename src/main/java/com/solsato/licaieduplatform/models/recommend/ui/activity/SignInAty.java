/*
 * Drives the sign-in screen for one event, identified by an id passed in the launching intent, and
 * combines device location with two server calls. Network and GPS listeners, plus the last known
 * fixes, keep `currLatitude`/`currLongitude` current. Each update can trigger the info request,
 * whose response decides how the details, sign button and tip row look. Pressing the sign button
 * sends the sign request with the same coordinates; on success the entrance screen opens, a
 * broadcast goes out and this screen finishes. `bgResId`, the button texts and `autoLocation` are
 * shared state that several callbacks both read and change.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.cache.SignInCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.AssetModelLoader;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SignInReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SignReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SignInRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SignRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own permission callback, so EasyPermissions results come back here, and as the
 * pull-to-refresh listener, so a pull restarts location and the info request.
 */
public class SignInAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.scrollView)
    PullToRefreshScrollView  scrollView;
    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.sign_type)
    TextView signType;
    @BindView(R.id.sign_credit)
    TextView signCredit;
    @BindView(R.id.sign_coupon)
    TextView signCoupon;
    @BindView(R.id.sign_subject)
    TextView signSubject;
    @BindView(R.id.sign_date)
    TextView signDate;
    @BindView(R.id.sign_location)
    TextView signLocation;
    @BindView(R.id.declare_tip)
    TextView declareTip;
    @BindView(R.id.sign_declare)
    TextView signDeclare;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.sign_tip)
    TextView signTip;
    @BindView(R.id.tip_btn)
    TextView tipBtn;

    private String                  itemId;           //活动id
    private boolean                 needPosition;     //是否需要验证位置
    /**
     * When true the sign request sends signWay "0", otherwise "1".
     */
    private boolean                 showCode;         //决定签到方式(signWay)的标记
    private boolean                 hasPermission;    //是否有定位权限
    private boolean                 networkDisabled;  //是否开启网络定位，true:网络定位关闭
    private boolean                 gpsDisabled;      //是否开启GPS定位，true:GPS定位关闭
    /**
     * Shared by both provider listeners: once either listener's first fix has sent a request,
     * later fixes only update the coordinates. Only requestNetworkLocation resets it.
     */
    private boolean                 autoLocation;     //定位回调后是否已自动发起过一次请求
    private LocationManager         locationManager;  //定位管理器
    private LocationListener        networkLocationListener;
    private LocationListener        gpsLocationListener;
    /**
     * Zero means no fix is known yet; loadLastKnownLocation treats a zero latitude or longitude as
     * unset. Requests are still sent with 0,0 when nothing is known.
     */
    private double                  currLatitude;     //当前已知最新纬度
    private double                  currLongitude;    //当前已知最新经度
    /**
     * Overwritten in onCreate: true only when both providers were off at start. The first
     * provider-disabled callback then sends one info request and clears it.
     */
    private boolean                 forwordSign = true;    //定位关闭回调中是否还需发起一次请求
    private Drawable                locationDrawable;
    private Drawable                signTipDrawable;
    private Drawable                locatSettingDrawable;
    private Drawable                relocationDrawable;
    /**
     * Besides the button background, this value acts as a flag. onViewClicked asks for login only
     * when it equals the red background, which is set only when the user is inside the sign-in
     * area or has already signed.
     */
    private int                     bgResId;      //签到按钮背景图片
    /**
     * Created only for events whose signing has not started yet; onDestroy cancels it so onFinish
     * cannot send a request after the screen is gone.
     */
    private CountDownTimer          countDownTimer;
    /**
     * Warns that location mode is abnormal; shown from onResponseSucceed when the user is outside
     * the area and either provider is off.
     */
    private NoticePopup popup;

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the annotated views below, including scrollView.
        ButterKnife.bind(this);
        // Paired with unregisterReceiver in onDestroy. When this broadcast arrives, the receiver
        // sends the sign request directly.
        registerReceiver(broadcastReceiver, new IntentFilter("action_login"));
        itemId = getIntent().getStringExtra(getString(R.string.key_object_id));
        // Both flags default to false when the extra is missing, so needPosition is sent as "0"
        // and signWay as "1".
        needPosition = getIntent().getBooleanExtra(getString(R.string.next_need_position), false);
        showCode = getIntent().getBooleanExtra(getString(R.string.key_show_sign_code), false);
        txtTitle.setText("活动签到");
        scrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_label));
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.release_label));
        scrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
        scrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.pull_to_refresh));
        scrollView.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; onPullUpToRefresh is left empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        popup = new NoticePopup(this);
        popup.setTitle("定位模式异常");
        popup.setMessage("您的网络定位模式异常,此模式下会影响您活动签到,请在定位设置页面调整到高准确度模式。");
        popup.setButtonTexts("","去调整");
        // The listener ignores which button was pressed and always opens the system location
        // settings.
        popup.setNoticeListener(new NoticePopup.NoticeListener(){
            @Override
            public void onNoticeBtnClick(int index, boolean isMantative) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        //需要设置资源图片的尺寸
        locationDrawable = getResources().getDrawable(R.mipmap.sign_location);
        if (locationDrawable != null) {
            locationDrawable.setBounds(0, 0, locationDrawable.getIntrinsicWidth(), locationDrawable.getMinimumHeight());
        }
        signTipDrawable = getResources().getDrawable(R.mipmap.sign_tip);
        if (signTipDrawable != null) {
            signTipDrawable.setBounds(0, 0, signTipDrawable.getIntrinsicWidth(), signTipDrawable.getMinimumHeight());
        }
        locatSettingDrawable = getResources().getDrawable(R.mipmap.location_setting);
        if (locatSettingDrawable != null) {
            locatSettingDrawable.setBounds(0, 0, locatSettingDrawable.getIntrinsicWidth(), locatSettingDrawable.getIntrinsicHeight());
        }
        relocationDrawable = getResources().getDrawable(R.mipmap.error_relocation);
        if (relocationDrawable != null) {
            relocationDrawable.setBounds(0, 0, relocationDrawable.getIntrinsicWidth(), relocationDrawable.getIntrinsicHeight());
        }
        // Default grey background until a response chooses another; onViewClicked compares against
        // this value.
        bgResId = R.mipmap.default_sign_bg;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        forwordSign = !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With permission, both listeners are registered and the last known fix is loaded, which
        // sends the first info request. Without it, the rationale is shown with request code 127,
        // the code onPermissionsGranted checks. The info request is still sent with the current
        // coordinates, so the event details appear before any permission decision.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestNetworkLocation();
            requestGpsLocation();
            loadLastKnownLocation();
        } else {
            AppActionManager.showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
            sendSignInRequest(true);
        }
    }

    /**
     * GPS wins: the network fix is used only when the GPS fix was missing or left a coordinate at
     * 0. Example: GPS null and network at 31.2, 121.4 gives those values. GPS at 31.23, 121.47
     * keeps GPS even if a network fix exists. A loading request is sent whether or not any fix was
     * found, but only when locationManager is non-null.
     */
    private void loadLastKnownLocation() {
        if (locationManager != null) {
            @SuppressLint("MissingPermission") Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            @SuppressLint("MissingPermission") Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                currLatitude = gpsLocation.getLatitude();
                currLongitude = gpsLocation.getLongitude();
            }
            if (networkLocation != null && (currLatitude == 0 || currLongitude == 0)) {
                currLatitude = networkLocation.getLatitude();
                currLongitude = networkLocation.getLongitude();
            }
            sendSignInRequest(true);
        }
    }

    /**
     * Also resets autoLocation for both listeners, so callers must invoke this before
     * requestGpsLocation. Every shown call site does so: onCreate, onPermissionsGranted, pull
     * refresh and the relocate button.
     */
    @SuppressLint("MissingPermission")
    private void requestNetworkLocation() {
        autoLocation = false;
        hasPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission) {
            // Repeated calls from refresh or relocate would otherwise leave the old listener
            // registered next to the new one, and both would update the coordinates.
            if (networkLocationListener != null) {  //取消前置的定位监听请求
                locationManager.removeUpdates(networkLocationListener);
            }
            networkLocationListener = new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    LogUtils.debug("jdoe", "onStatusChanged  " + provider + "    " + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtils.debug("jdoe", "Enabled  " + provider);
                    networkDisabled = false;
                    sendSignInRequest(true);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtils.debug("jdoe", "Disabled  " + provider);
                    networkDisabled = true;
                    // The "location off" tip is shown only when GPS was also reported off; one
                    // provider alone going off does not change the tip row.
                    if (gpsDisabled) {
                        showLocationDisabledTip();
                    }
                    if (forwordSign) {
                        sendSignInRequest(true);
                        forwordSign = false;
                    }
                }

                @Override
                public void onLocationChanged(Location location) {
                    LogUtils.debug("jdoe", "onLocationChanged " + location.getLatitude() + "--" + location.getLongitude() + "-" + "-Net");
                    currLatitude = location.getLatitude();   //纬度
                    currLongitude = location.getLongitude();  //经度
                    if (autoLocation) {  //只发起一次自动请求
                        return;
                    }
                    sendSignInRequest(false);
                    autoLocation = true;
                }
            };
            try {
                // Updates at most every 1000 ms and only after at least 5 m of movement. Any
                // exception is printed and swallowed, leaving whatever coordinates were already
                // loaded.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, (float) 5.0, networkLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sendSignInRequest(true);
        }
    }

    //gps位置监听
    @SuppressLint("MissingPermission")
    private void requestGpsLocation() {
        hasPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission) {
            if (gpsLocationListener != null) {  //取消前置定位请求
                locationManager.removeUpdates(gpsLocationListener);
            }
            gpsLocationListener = new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    LogUtils.debug("jdoe", "onStatusChanged  " + provider + "    " + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtils.debug("jdoe", "Enabled  " + provider);
                    gpsDisabled = false;
                    sendSignInRequest(true);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtils.debug("jdoe", "Disabled  " + provider);
                    gpsDisabled = true;
                    // As with the network listener, the tip appears only when both providers have
                    // been reported off.
                    if (networkDisabled) {
                        showLocationDisabledTip();
                    }
                    if (forwordSign) {
                        sendSignInRequest(true);
                        forwordSign = false;
                    }
                }

                @Override
                public void onLocationChanged(Location location) {
                    LogUtils.debug("jdoe", "onLocationChanged " + location.getLatitude() + "--" + location.getLongitude() + "--" + "GPS");
                    currLatitude = location.getLatitude();   //纬度
                    currLongitude = location.getLongitude();  //经度
                    if (autoLocation) {   //只发起一次自动请求
                        return;
                    }
                    sendSignInRequest(false);
                    autoLocation = true;
                }
            };
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, (float) 5.0, gpsLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sendSignInRequest(true);
        }
    }

    /**
     * 签到信息请求
     */
    private void sendSignInRequest(boolean bLoading) {
        SignInReqModel model = new SignInReqModel();
        model.setItemId(itemId);
        model.setLatitude(currLatitude);
        model.setLongitude(currLongitude);
        model.setNeedPosition(needPosition ? "1" : "0");
        RequestEntry entity = RequestEntry.create(MainApplication.baseUrl
                + getString(R.string.url_sign_in), model);
        SignInRespModel respModel = (SignInRespModel) AssetModelLoader.loadAssetModel(this, "sign_in.txt", SignInRespModel.class);
        SignInCache progress = bLoading ? new SignInCache() : null;
        sendRequest(entity, ResponseHolder.create(SignInRespModel.class, progress));
    }


    /**
     * Holds the receiver for the login broadcast registered in onCreate; it resumes the sign
     * attempt that onViewClicked interrupted to open login.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendSignRequest();
        }
    };

    @Override
    protected void finishNow(boolean isShowAnima) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending onFinish from calling sendSignInRequest on a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Both listeners are removed so the location service no longer holds references to this
        // activity; failures are printed and ignored.
        try {
            if (networkLocationListener != null) {
                locationManager.removeUpdates(networkLocationListener);
            }
            if (gpsLocationListener != null) {
                locationManager.removeUpdates(gpsLocationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.sign_layout;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 127 is the code used by every rationale call here. Granting starts the same location
        // sequence as onCreate, which ends in a loading info request.
        if (requestCode == 127) {
            requestNetworkLocation();
            requestGpsLocation();
            loadLastKnownLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionTipPopup permissionTipPopup = new PermissionTipPopup(SignInAty.this, perms);
        permissionTipPopup.setMessage("签到需访问您所在地理位置");
        permissionTipPopup.show();
        // Without this the pull-to-refresh spinner would stay up, since a denial sends no request
        // whose response would end it.
        scrollView.onRefreshComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With permission, the refresh finishes when the resulting info response arrives. Without
        // it, only the rationale is shown, and the spinner ends in onPermissionsDenied or after
        // the request that follows a grant.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestNetworkLocation();
            requestGpsLocation();
            loadLastKnownLocation();
        } else {
            AppActionManager.showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onResponseFailed(long mark, RequestModel model, AccessResult res) {
        super.onResponseFailed(mark, model, res);
        // Stops the spinner for either request type, because each failure ends the pending
        // refresh.
        scrollView.onRefreshComplete();
    }

    @Override
    public void onResponseSucceed(long mark, RequestModel model, ResponseModel resModel, boolean isFromCache) {
        super.onResponseSucceed(mark, model, resModel, isFromCache);
        // Responses are dispatched by the type of the request model: SignInReqModel carries event
        // info and status, SignReqModel the result of signing.
        if (model instanceof SignInReqModel) {
            scrollView.onRefreshComplete();
            SignInReqModel signInReq = (SignInReqModel) model;
            SignInRespModel signInResp = (SignInRespModel) resModel;
            // actsStatus "0" shows the server text as a toast and returns before any view changes,
            // so the previous content stays on screen.
            if (TextUtils.equals(signInResp.getActsStatus(), "0")) {
                ToastUtils.showToast(this, signInResp.getActText(), 1);
                return;
            }
            Glide.with(this).load(signInResp.getImgUrl()).apply(HomePageAty.defaultGlideOptions).into(productImg);
            productName.setText(signInResp.getTitle());
            // Each optional field becomes visible only when its value is non-empty. Nothing here
            // hides a field again, so a later response with an empty value leaves the old text
            // showing.
            if (!TextUtils.isEmpty(signInResp.getActivityType())) {
                signType.setVisibility(View.VISIBLE);
                signType.setText(signInResp.getActivityType());
            }
            if (!TextUtils.isEmpty(signInResp.getCredit())) {
                signCredit.setVisibility(View.VISIBLE);
                signCredit.setText(signInResp.getCredit());
            }
            if (!TextUtils.isEmpty(signInResp.getCoupon())) {
                signCoupon.setVisibility(View.VISIBLE);
                signCoupon.setText(signInResp.getCoupon());
            }
            if (!TextUtils.isEmpty(signInResp.getTheme())) {
                signSubject.setVisibility(View.VISIBLE);
                signSubject.setText(signInResp.getTheme());
            }
            if (!TextUtils.isEmpty(signInResp.getTime())) {
                signDate.setVisibility(View.VISIBLE);
                signDate.setText(signInResp.getTime());
            }
            if (!TextUtils.isEmpty(signInResp.getAddress())) {
                signLocation.setVisibility(View.VISIBLE);
                signLocation.setText(signInResp.getAddress());
            }
            if (!TextUtils.isEmpty(signInResp.getSignDeclare())) {
                // Visibility is toggled on the label view while the text goes into the separate
                // declaration view.
                declareTip.setVisibility(View.VISIBLE);
                signDeclare.setText(signInResp.getSignDeclare());
            }
            signBtn.setVisibility(View.VISIBLE);
            // Cached responses fill the details but leave the button state and countdown to the
            // network response that follows.
            if (isFromCache) {
                return;
            }
            // Status "0" is not started. The countdown length is signStart minus timestamp, both
            // read as milliseconds. Example: 1,000,060,000 minus 1,000,000,000 gives a 60,000 ms
            // countdown that ticks once per second.
            if (TextUtils.equals(signInResp.getSignStatus(), "0")) {
                //未开始签到
                startCountDown(Long.valueOf(signInResp.getSignStart()), Long.valueOf(signInResp.getTimestamp()));
                signBtn.setText(getString(R.string.un_sign));
                signBtn.setTextColor(Color.parseColor("#4E4E4F"));
                bgResId = R.mipmap.default_sign_bg;
                signTip.setCompoundDrawables(signTipDrawable, null, null, null);
                signTip.setVisibility(View.VISIBLE);
                signTip.setText("签到时间：" + signInResp.getQdTime());
                signTip.setTextColor(Color.parseColor("#E94335"));
            } else if (TextUtils.equals(signInResp.getSignStatus(), "1")) {
                // isPosition "0" means outside the area: grey button, "not at event location" tip
                // and a relocate button. The abnormal-mode popup opens when either provider is
                // off, and only if it is not already showing.
                if (TextUtils.equals(signInResp.getIsPosition(), "0")) {
                    signBtn.setText(getString(R.string.sign_enable));
                    signBtn.setTextColor(Color.parseColor("#4E4E4F"));
                    bgResId = R.mipmap.default_sign_bg;
                    signTip.setCompoundDrawables(signTipDrawable, null, null, null);
                    signTip.setVisibility(View.VISIBLE);
                    signTip.setTextColor(Color.parseColor("#4A4A4A"));
                    //网络或GPS定位未开启时弹出提醒
                    if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (!popup.isShowing()) {
                            popup.showAtLocation(getWindow().getDecorView(),  Gravity.CENTER,0,0);
                        }
                    }
                    signTip.setText("当前不在活动地点");
                    tipBtn.setText(getString(R.string.con_location));
                    tipBtn.setCompoundDrawables(null, null, relocationDrawable, null);
                    tipBtn.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(signInResp.getIsPosition(), "1")) {
                    signBtn.setText(getString(R.string.sign_enable));
                    signBtn.setTextColor(Color.WHITE);
                    bgResId = R.mipmap.bg_sign_red;
                    signTip.setVisibility(View.VISIBLE);
                    signTip.setCompoundDrawables(locationDrawable, null, null, null);
                    signTip.setText(" 已进入活动签到区域");
                    signTip.setTextColor(Color.BLACK);
                    tipBtn.setVisibility(View.GONE);
                }
                // With both providers off, the location-disabled tip replaces the area tip. The
                // grey background removes the login check on click.
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    bgResId = R.mipmap.default_sign_bg;
                    showLocationDisabledTip();
                }
            } else if (TextUtils.equals(signInResp.getSignStatus(), "2")) {
                //已签到
                signBtn.setText(getString(R.string.show_sign));
                signBtn.setTextColor(Color.WHITE);
                bgResId = R.mipmap.bg_sign_red;
                tipBtn.setVisibility(View.GONE);
                signTip.setVisibility(View.GONE);
            } else if (TextUtils.equals(signInResp.getSignStatus(), "3")) {
                // Status "3" is ended. The button is disabled, and nothing shown enables it again.
                signBtn.setText(getString(R.string.sign_end));
                signBtn.setTextColor(Color.parseColor("#4E4E4F"));
                signBtn.setEnabled(false);
                bgResId = R.mipmap.default_sign_bg;
                signTip.setVisibility(View.GONE);
                tipBtn.setVisibility(View.GONE);
            }
            // Applied once after the branches. A status outside "0" to "3" keeps whatever
            // background the previous response chose.
            signBtn.setBackgroundResource(bgResId);
        } else if (model instanceof SignReqModel) {
            SignRespModel signResp = (SignRespModel) resModel;
            // Type "0" toasts the server message. Only an exact match of the already-signed text
            // changes the button to show_sign.
            if (TextUtils.equals(signResp.getType(), "0")) {  //显示提示信息
                if (TextUtils.equals(signResp.getMsg(), "您已签到，请不要重复签到")) {
                    signBtn.setText(getString(R.string.show_sign));
                    signBtn.setTextColor(Color.WHITE);
                }
                ToastUtils.showToast(this, signResp.getMsg(), 1);
            } else if (TextUtils.equals(signResp.getType(), "1")) {  //签到成功
                // Type "1" is success: records the statistics event, opens the entrance screen for
                // this event and broadcasts the sign success. Finishing afterwards removes this
                // screen from the back stack.
                AppActionManager.recordEventStatistics(this, null, "event_signIn_success");
                Intent intent = new Intent(SignInAty.this, EntranceAty.class);
                intent.putExtra(getString(R.string.key_object_id), itemId);
                startActivity(intent);
                sendBroadcast(new Intent("action_sign_succeed"));
                finish();
            }
        }
    }

    @OnClick({R.id.sign_btn, R.id.tip_btn})
    public void onViewClicked(View view) {
        // Both buttons are dispatched on their current text, because the response handler encodes
        // each button's state in that text.
        String btnText = ((TextView) view).getText().toString();
        switch (view.getId()) {
            case R.id.sign_btn:
                if (TextUtils.equals(btnText, getString(R.string.sign_enable))) {
                    //进入验证签到
                    if (bgResId == R.mipmap.bg_sign_red && !SharedSettings.isFeatureEnabled(this, "isLogin")) {
                        AppActionManager.openLogin(SignInAty.this);
                        return;
                    }
                    sendSignRequest();
                } else if (TextUtils.equals(btnText, getString(R.string.show_sign))) {
                    AppActionManager.recordEventStatistics(this, null, "click_signIn_signedInAndViewTickets");
                    Intent intent = new Intent(SignInAty.this, EntranceAty.class);
                    intent.putExtra(getString(R.string.key_object_id), itemId);
                    startActivity(intent);
                }
                break;
            case R.id.tip_btn:
                // Relocating re-registers both listeners, which resets autoLocation, so the next
                // fix sends a fresh info request. Unlike refresh, it does not load the last known
                // fix.
                if (TextUtils.equals(btnText, getString(R.string.con_location))) {
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        requestNetworkLocation();
                        requestGpsLocation();
                        ToastUtils.showToast(this, "重新定位中", 1);
                    } else {
                        AppActionManager.showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                } else if (TextUtils.equals(btnText, getString(R.string.location_open))) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                break;
        }
    }

    /**
     * Uses the latest coordinates from whichever listener or last known fix updated them most
     * recently. signWay is "0" when showCode is true and "1" otherwise. No progress holder is
     * passed, so no loading indicator is shown.
     */
    private void sendSignRequest() {
        SignReqModel signReqModel = new SignReqModel();
        signReqModel.setActivityId(itemId);
        signReqModel.setLatitude(currLatitude);
        signReqModel.setLongitude(currLongitude);
        signReqModel.setNeedPosition(needPosition ? "1" : "0");
        signReqModel.setSignWay(showCode ? "0" : "1");
        RequestEntry baseReqEntity = RequestEntry.create(MainApplication.baseUrl
                + getString(R.string.url_do_sign), signReqModel);
        SignInRespModel respModel = (SignInRespModel) AssetModelLoader.loadAssetModel(this, "sign_in.txt", SignInRespModel.class);
        sendRequest(baseReqEntity, ResponseHolder.create(SignRespModel.class, null));
    }

    /**
     * 时间格式化
     */
    public String formatRemainTime(long remainTime, long divisor) {
        int minutes, seconds, hours, days;
        long totalSeconds = remainTime / divisor;
        minutes = (int) (totalSeconds / 60);
        seconds = (int) (totalSeconds % 60);
        hours = 0;
        days = 0;
        //超过60min以上的转为小时
        if (minutes > 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        //超过24小时以上的转为天
        if (hours > 24) {
            days = hours / 24;
            hours = hours % 24;
        }
        String dayUnit = days == 0 ? "" : days + "天";
        String hourUnit = hours == 0 ? "" : hours + "小时";
        String minUnit = minutes == 0 ? "" : minutes + "分";
        String secUnit = seconds + "秒";
        return dayUnit + hourUnit + minUnit + secUnit;
    }

    /**
     * 显示定位服务未开启
     */
    private void showLocationDisabledTip() {
        signTip.setVisibility(View.VISIBLE);
        signTip.setTextColor(Color.parseColor("#4A4A4A"));
        signTip.setText("当前未开启定位服务");
        tipBtn.setVisibility(View.VISIBLE);
        tipBtn.setCompoundDrawables(null, null, locatSettingDrawable, null);
        tipBtn.setText(getString(R.string.location_open));
    }

    private void startCountDown(long countStartTime, long currentTime) {
        // A start time equal to or earlier than the server time starts no timer, and the button
        // keeps the plain un_sign text.
        if (countStartTime <= currentTime) {
            return;
        }
        // Pull refresh can bring status "0" again, so the previous timer is cancelled to keep only
        // one writing to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countStartTime - currentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick appends the formatted remaining time in parentheses to the un_sign
                // label, replacing the previous tick's text.
                signBtn.setText(getString(R.string.un_sign) + "(" + formatRemainTime(millisUntilFinished, 1000) + ")");
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // When signing opens, a silent info request fetches the new status and replaces
                // the countdown text with the matching button state.
                sendSignInRequest(false);
            }
        }.start();
    }
}
