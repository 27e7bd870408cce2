package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.SwipeGestureDetector;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.bases.util.update.entity.UpdateRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.network.reqmodel.SwichSetReqModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.SwichSetRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.Date;
import java.util.List;

import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

public class AboutUsAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.curVersion_tv)
    TextView curVersionTv;
    @BindView(R.id.versionInfo_tv)
    TextView versionInfoTv;
    @BindView(R.id.checkNew_btn)
    TextView checkNewBtn;
    @BindView(R.id.copyright_tv)
    TextView copyrightTv;
    @BindView(R.id.filingNumber_rlyt)
    RelativeLayout filingNumberRlyt;
    @BindView(R.id.filingNumber_tv)
    TextView filingNumberTv;
    /**
     * Last update result from updateReceiver. It is null until the first broadcast arrives and is
     * read again when the check-new button is clicked.
     */
    private UpdateRespModel updateInfo;
    /**
     * Raw flag from the same broadcast; only the value "1" makes the check-new click pass true as
     * the last argument to handleUpdateResult.
     */
    private String forceUpdateFlag;
    /**
     * Set true only in the long-press timer's onFinish, and cleared whenever DebugAty is launched
     * in forced mode, so it allows one direct launch per completed hold.
     */
    private boolean debugUnlocked;
    /**
     * Created lazily on the first long press and reused. It is nulled after a direct debug launch,
     * so the next long press builds a new one.
     */
    private CountDownTimer longPressTimer;
    /**
     * The filter captures this value in onCreate, while debugReceiver compares against its current
     * value, so the two must stay equal.
     */
    public String checkStateAction = "action_check_state";
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's single action, so only update results reach the branches below.
            if (TextUtils.equals(intent.getAction(), "action_check_update")) {
                // Both extras are looked up by string-resource keys; if the sender uses other
                // keys, getSerializableExtra yields null here.
                updateInfo = (UpdateRespModel) intent.getSerializableExtra(getString(R.string.isForce));
                forceUpdateFlag = intent.getStringExtra(getString(R.string.isKnowLimit));
                // 通知UI界面
                if (TextUtils.equals(updateInfo.getType(), "-1")) {//已是最新版本
                    versionInfoTv.setText("已是最新版本");
                    // With the check button gone, the text is pinned to the parent's right edge.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) versionInfoTv.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    versionInfoTv.setLayoutParams(layoutParams);
                    checkNewBtn.setVisibility(View.GONE);
                } else {//显示查看更新
                    versionInfoTv.setText("发现新版本v" + updateInfo.getReleaseVersion().substring(0, updateInfo.getReleaseVersion().length() - 4));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) versionInfoTv.getLayoutParams();
                    // The right-edge rule from the other branch is removed first; otherwise it
                    // would still pull the text right while the text also sits left of the now
                    // visible button.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.checkNew_btn);
                    versionInfoTv.setLayoutParams(layoutParams);
                    checkNewBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private BroadcastReceiver debugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A check-state broadcast either opens DebugAty in forced mode when a hold has
            // completed, or falls back to the switch-set request.
            if (TextUtils.equals(intent.getAction(), checkStateAction)) {
                if (debugUnlocked) {
                    Intent debugIntent = new Intent(AboutUsAty.this, DebugAty.class);
                    debugIntent.putExtra(getString(R.string.isForce), true);
                    startActivity(debugIntent);
                    longPressTimer.cancel();
                    longPressTimer = null;
                    debugUnlocked = false;
                } else {
                    requestSwitchSet();
                }
            } else {
                // Given the filter built in onCreate, this branch receives the development or test
                // action and records it before either launch path reads debugEnvType.
                if (intent.getAction().equals(SwipeGestureDetector.developmentAction)) {
                    debugEnvType = "development";
                } else if (intent.getAction().equals(SwipeGestureDetector.testAction)) {
                    debugEnvType = "test";
                }
                // In debug mode without the imitate_login feature, openDebugPage(false) goes
                // through requestSwitchSet unless a hold is unlocked. Otherwise DebugAty opens at
                // once with the chosen environment.
                if (MainApplication.debugMode
                        && !SharedSettings.isFeatureEnabled(LitePalApplication.getContext(), "imitate_login")) {
                    openDebugPage(false);
                } else {
                    Intent debugIntent = new Intent(AboutUsAty.this, DebugAty.class);
                    debugIntent.putExtra(getString(R.string.EnvType), debugEnvType);
                    startActivity(debugIntent);
                }
            }
        }
    };
    /**
     * Environment label passed to DebugAty under the EnvType key; null until a development or test
     * broadcast sets it.
     */
    private String debugEnvType;

    /**
     * Has two outcomes. With a completed hold, it launches DebugAty in forced mode and resets the
     * flag and timer. Otherwise it asks the server through requestSwitchSet, and onResponseSucceed
     * decides whether DebugAty opens.
     */
    public void openDebugPage(boolean isPermitted) {
        if (debugUnlocked) {
            debugUnlocked = false;
            Intent debugIntent = new Intent(AboutUsAty.this, DebugAty.class);
            debugIntent.putExtra(getString(R.string.isForce), true);
            startActivity(debugIntent);
            longPressTimer.cancel();
            longPressTimer = null;
        } else {
            requestSwitchSet();
        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initController() {

    }

    /**
     * Ignores the flag and always just finishes the activity.
     */
    @Override
    protected void finishNow(boolean is_force) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated fields through AboutUsAty_ViewBinding before any bound view is
        // touched below.
        ButterKnife.bind(this);
        //设置顶部导航条
        txtTitle.setText("关于我们");
        //备案号
        String filingNumber = SharedSettings.getStoredString(this, "filingNumber");
        // An empty or missing stored filing number hides the whole row rather than showing a blank
        // one.
        if (!TextUtils.isEmpty(filingNumber)) {
            filingNumberRlyt.setVisibility(View.VISIBLE);
            filingNumberTv.setText(filingNumber);
        } else {
            filingNumberRlyt.setVisibility(View.GONE);
        }
        // The label joins versionName with the server label; for example, "2.1.0" and "-t" give
        // 当前版本V2.1.0-t.
        curVersionTv.setText(String.format("当前版本V%s", MainApplication.versionName + MainApplication.buildServerLabel()));
        copyrightTv.setText("Copyright " + SharedSettings.getCurYear(this) + " All Rights Reserved");
        //注册广播
        ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter("action_check_update"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // The update receiver is registered just before this call, so a result broadcast from the
        // check can be received. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        UpdateChecker.getInstance(this).checkUpdate(false);
        //默认长按3秒有效
        btnBack.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // One timer is reused across long presses: 3000 ms in total with 1000 ms ticks.
                // onTick does nothing, so only the finish matters.
                if (longPressTimer == null) {
                    longPressTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // The flag must be set before openDebugPage runs, since that call
                            // branches on it.
                            debugUnlocked = true;
                            openDebugPage(false);
                        }
                    };
                }
                // Starting the timer again begins a fresh three seconds; lifting the finger
                // cancels it through the touch listener below.
                longPressTimer.start();
                return true;
            }
        });
        // One receiver handles the two environment actions and the check-state action. It is
        // unregistered in onDestroy together with the update receiver.
        IntentFilter filter = new IntentFilter(SwipeGestureDetector.developmentAction);
        filter.addAction(SwipeGestureDetector.testAction);
        filter.addAction(checkStateAction);
        ContextCompat.registerReceiver(this, debugReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //测试环境切换功能
        final GestureDetectorCompat gestureDetector =
                new GestureDetectorCompat(this, new SwipeGestureDetector());
        // Every touch on the title goes to the swipe detector, and its return value decides
        // whether the event is consumed.
        txtTitle.setLongClickable(true);
        txtTitle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        //点击抬起，取消longPressTimer
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP cancels the hold timer. Returning false leaves the event to the
                // button's own click and long-click handling, which starts the timer in the first
                // place.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                    }
                }
                return false;
            }
        });
    }

    private void requestSwitchSet() {
        SwichSetReqModel reqModel = new SwichSetReqModel();
        // The current time in milliseconds serves as the random number, so onResponseSucceed can
        // match the reply to this request.
        reqModel.setRandomNum(String.valueOf(new Date().getTime()));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.CurrentSwitchSet), reqModel),
                ResponseHolder.create(SwichSetRespModel.class, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in onCreate; Android throws if a receiver that was
        // never registered is unregistered.
        unregisterReceiver(updateReceiver);
        unregisterReceiver(debugReceiver);
    }

    @Override
    public void onResponseSucceed(long totalLen, RequestModel requestModel, ResponseModel respModel, boolean isAll) {
        super.onResponseSucceed(totalLen, requestModel, respModel, isAll);
        // Only switch-set replies are handled here, and the reply must echo the same random
        // number. For example, request 123 with reply 123 opens DebugAty, while reply 122 does
        // nothing.
        if (requestModel instanceof SwichSetReqModel) {
            SwichSetReqModel reqModel = (SwichSetReqModel) requestModel;
            SwichSetRespModel switchSetResp = (SwichSetRespModel) respModel;
            if (reqModel.getRandomNum().equals(switchSetResp.getRandomNum())) {
                Intent intent = new Intent(this, DebugAty.class);
                intent.putExtra(getString(R.string.EnvType), debugEnvType);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports the outcome back through onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("dbg", "onPermissionsGranted:" + requestCode);
        // Only request code 130 leads to the debug page; other granted codes are just logged.
        if (requestCode == 130) {
            openDebugPage(true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull final List<String> perms) {
        Log.d("dbg", "onPermissionsDenied:" + requestCode);
        // Shows the tip popup on a later turn of the current thread's looper instead of inside the
        // permission callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                new PermissionTipPopup(AboutUsAty.this, perms).show();
            }
        });
    }


    /**
     * 应用包名
     */
    private static final String PACKAGE_NAME = "com.solsato.licaieduplatform";

    /**
     * android系统手机应用商店
     */
    public static void openAppMarket(Context context, String packageName, String market) {
        try {
            // An empty package name returns without doing anything. Any failure while starting,
            // such as no app handling market links, is caught and printed.
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A market package restricts the view intent to that store app; without one, the
            // system picks any app that handles market links.
            if (!TextUtils.isEmpty(market)) {
                intent.setPackage(market);
            }
            // NEW_TASK lets a context that is not an activity start the store page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.checkNew_btn, R.id.dismissUpdate_btn, R.id.share_btn, R.id.recommend_btn, R.id.userAgreement_btn,
        R.id.privacyPolicy_btn, R.id.versionList_btn, R.id.rateApp_btn})
    public void onViewClicked(View view) {
        // Each branch performs its action, and most also record a statistics event with a fixed
        // code. The agreement and check-new branches record none.
        switch (view.getId()) {
            // Runs the same update check as onCreate, with the same argument.
            case R.id.dismissUpdate_btn:
                //手动检查更新
                UpdateChecker.getInstance(this).checkUpdate(false);
                AppActionManager.recordEventStatistics(this, null, "205");
                break;
            case R.id.versionList_btn://查看版本列表
                startActivity(new Intent(this, VersionListAty.class));
                AppActionManager.recordEventStatistics(this, null, "206");
                break;
            case R.id.rateApp_btn:
                //判断手机系统品牌
                String phoneBrand = Build.BRAND;
                // The brand is compared ignoring case. Four brand groups get a brand-specific
                // store package; every other brand opens the web download page in a browser.
                if (phoneBrand.equalsIgnoreCase("HUAWEI") || phoneBrand.equalsIgnoreCase("HONOR")) {
                    openAppMarket(this, PACKAGE_NAME, "com.huawei.appmarket");
                } else if (phoneBrand.equalsIgnoreCase("Xiaomi")) {
                    openAppMarket(this, PACKAGE_NAME, "com.xiaomi.market");
                } else if (phoneBrand.equalsIgnoreCase("OPPO")) {
                    openAppMarket(this, PACKAGE_NAME, "com.oppo.market");
                } else if (phoneBrand.equalsIgnoreCase("VIVO")) {
                    openAppMarket(this, PACKAGE_NAME, "com.bbk.appstore");
                } else {
                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + PACKAGE_NAME);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                AppActionManager.recordEventStatistics(this, null, "208");
                break;
            case R.id.share_btn:
                RecommendUiUtils.startOnlineConsult(this);
                AppActionManager.recordEventStatistics(this, null, "207");
                break;
            case R.id.recommend_btn:
                RecommendUiUtils.showSharePopup(this, "推荐一个学习金融理财知识的专业应用",
                        "考取AFP、CFP证书，学习基金、股票、保险、房产…金融理财知识，就上示例学堂！",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.solsato.licaieduplatform");
                AppActionManager.recordEventStatistics(this, null, "209");
                break;
            // Relies on updateInfo from an earlier broadcast; the receiver makes this button
            // visible only in the branch that has just set it. The force argument is true only
            // when forceUpdateFlag is "1".
            case R.id.checkNew_btn://跳转检查更新弹窗
                UpdateChecker.getInstance(this).handleUpdateResult(updateInfo.getType(), updateInfo.getReleaseVersion(),
                        updateInfo.getReleaseInfo(), updateInfo.getReleaseUrl(), TextUtils.equals(forceUpdateFlag, "1"));
                break;
            case R.id.userAgreement_btn:
                // Tags the view with the floating title, then opens the web page at the URL stored
                // in SharedSettings.
                RecommendUiUtils.setPositionTag(view,getFloatTitle());
                RecommendUiUtils.openWebView(this, SharedSettings.getRegisterProtocol(this), "示例学堂用户协议");
                break;
            case R.id.privacyPolicy_btn:
                RecommendUiUtils.setPositionTag(view,getFloatTitle());
                RecommendUiUtils.openWebView(this, SharedSettings.getPrivacyAgreement(this), "示例学堂隐私协议");
                break;
        }
    }

}
