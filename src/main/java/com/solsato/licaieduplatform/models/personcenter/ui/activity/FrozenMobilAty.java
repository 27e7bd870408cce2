/*
 * Lets a user enter a new mobile number and an SMS code, asks the server to send that code, then
 * submits a login request that carries the username and password from the launching intent
 * together with the new number. onCreate reads those extras and builds a 60-second CountDownTimer.
 * The timer's ticks and finish are posted to CountdownHandler, which updates the static
 * countdownSeconds that sendVerificationCode, resetCountdown and onClick also read. onClick checks
 * the input and starts either the code request or the login request. A login reply closes the
 * screen, and a failed code request resets the countdown so another code can be asked for.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.JsonUtils;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Network replies are handled in the overridden onResponseSucceed and onResponseFailed. The
 * EasyPermissions callbacks receive permission results that onRequestPermissionsResult forwards.
 */
public class FrozenMobilAty extends BaseFragmentAty implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    @BindView(R.id.get_verification)
    TextView getVerification;
    @BindView(R.id.et_fill_mobil)
    EditText etFillMobil;
    @BindView(R.id.et_fill_mobil_vcode)
    EditText etFillMobilVcode;
    @BindView(R.id.fill_mobil_call)
    TextView fillMobilCall;
    @BindView(R.id.fill_mobil_btn)
    TextView fillMobilBtn;
    /**
     * Seconds left before another code may be requested, with 60 meaning idle. Being static, one
     * value is shared by every instance of this screen and by the static CountdownHandler.
     * sendVerificationCode only sends at exactly 60, the handler counts it down on each tick and
     * sets it back to 60 on finish, and resetCountdown restores it.
     */
    private static int countdownSeconds = 60;
    /**
     * Created in onCreate; sendVerificationCode, resetCountdown and onDestroy all call it, so none
     * of them may run before onCreate.
     */
    private CountDownTimer countDownTimer;
    /**
     * mobile and vcode are re-read from the text fields on every click; uname and uPassword come
     * from the intent and are sent unchanged with the login request.
     */
    private String mobile, vcode, uname, uPassword;
    LoginFailResModel loginFailResModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_find_mobil;
    }

    @Override
    protected void initController() {
    }

    private void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    // 发送验证码
    private void sendVerificationCode(String mobile, int flag) {
        // Does nothing unless the countdown is idle. After queuing the request it shows 60 on the
        // button and starts the timer; each tick lowers the counter by one, so after the first
        // tick it reads 59 and onClick ignores further taps on the code button.
        if (countdownSeconds == 60) {
            setShowErrorNoticeToast(true);
            setHideRequestDialog(true);
            SendMobileCodeReqModel sendMobileCodeReqModel = new SendMobileCodeReqModel();
            sendMobileCodeReqModel.setMobile(mobile);
            sendMobileCodeReqModel.setType(flag);
            sendMobileCodeReqModel.setCode(SharedSettings.getStoredString(this, "ACTION_code"));
            // The reply is parsed as a plain ResponseModel; onResponseSucceed ignores it, and only
            // a network failure of this request is acted on, in onResponseFailed.
            sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.sendMobileCode), sendMobileCodeReqModel), ResponseHolder.create(ResponseModel.class, null));
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            countDownTimer.start();
        }
    }

    // 重置发送验证码计时器
    private void resetCountdown() {
        // Cancels the timer so it stops posting ticks, then restores 60 and the default label.
        // Called after a failed code request and from onDestroy.
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_verification_str));
    }

    // 新手机号登录
    private void loginByMobile(String mobile, String vcode){
        // Sends the intent's uname and uPassword plus the given code and new number. The reply is
        // parsed as LoginResModel with a UserInfoCache, and the outcome is handled in
        // onResponseSucceed or onResponseFailed.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        loginReqModel.setUname(uname);
        loginReqModel.setUpassword(uPassword);
        loginReqModel.setVcode(vcode);
        loginReqModel.setMobile_new(mobile);
        // This screen always sends login type "5"; FrozenUnameAty sends "6" to the same URL.
        loginReqModel.setLoginType("5");
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.loginUrl), loginReqModel), ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }

    @OnClick({R.id.fill_mobil_btn, R.id.get_verification, R.id.fill_mobil_call})
    public void onClick(View view) {
        // Both fields are read before the switch so that isMobileInvalid, which checks the mobile
        // field, sees the current input. The confirm button needs a valid number and a non-empty
        // code; the code is not checked further here.
        vcode = etFillMobilVcode.getText().toString().trim();
        mobile = etFillMobil.getText().toString().trim();
        switch (view.getId()) {
            case R.id.fill_mobil_btn:
                if(isMobileInvalid()){
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if(TextUtils.isEmpty(vcode)){
                    ToastUtils.showToast(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                    return;
                }
                hideKeyboard();
                loginByMobile(mobile, vcode);
                break;
            case R.id.get_verification:
                mobile = etFillMobil.getText().toString().trim();
                if(isMobileInvalid()){
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // Taps during a running countdown are ignored; for example, with 42 seconds left
                // nothing is sent. sendVerificationCode repeats the same check.
                if (countdownSeconds < 60) { return; }
                hideKeyboard();
                sendVerificationCode(mobile, 7);
                break;
            case R.id.fill_mobil_call:
                RecommendUiUtils.startOnlineConsult(this);
                break;
        }
    }

    @Override
    protected void finishNow(boolean animation) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both fields get the same InputFilter from CommonUtils, which limits what can be typed
        // before any validation runs.
        etFillMobil.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        etFillMobilVcode.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        Intent intent = getIntent();
        // Extras from the launching intent; a missing string extra leaves its field null, and
        // uname and upassword become the credentials of the login request.
        loginFailResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        uname = intent.getStringExtra("uname");
        uPassword = intent.getStringExtra("upassword");
        txtTitle.setText("填写手机号");

        // The timer callbacks post message 0 (tick) and 1 (finish) instead of touching views. The
        // handler is created here on the main thread, so handleMessage runs there.
        final CountdownHandler countdownHandler = new CountdownHandler(this);
        // 60000 ms total with 1000 ms intervals, matching the 60 that countdownSeconds starts
        // from.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { // 倒计时期间
                countdownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                countdownHandler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * A static nested class that holds the activity only through a WeakReference, so queued
     * messages do not keep the activity strongly reachable. It changes the static countdownSeconds
     * directly and updates the activity's getVerification label.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<FrozenMobilAty> activityRef;

        public CountdownHandler(FrozenMobilAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // countdown
                    // Each tick lowers the shared counter by one and shows it, e.g. 60 becomes 59
                    // after the first tick.
                    countdownSeconds--;
                    activityRef.get().getVerification.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1: // finish
                    // Back at 60, onClick and sendVerificationCode accept a new code request.
                    countdownSeconds = 60; //  重置计时器
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.get_verification_str));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the counter is static, resetting it here means a later instance of this screen
        // starts with an idle countdown.
        resetCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("dev","onPermissionsGranted:" + requestCode);
        // Request code 123 opens the call-phone dialog; any other granted code is only logged.
        if(requestCode == 123){
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("dev","onPermissionsDenied:" + requestCode);
        // Any denial, whatever the request code, shows the tip popup for the denied permissions.
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }


    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult error) {
        // Set before super.onResponseFailed, so the base handler already sees the toast flag off.
        setShowErrorNoticeToast(false);
        super.onResponseFailed(requestId, requestModel, error);
        // Only NetAccessResult errors are handled here; other error types get only the base
        // handling, and the countdown keeps running.
        if(error instanceof NetAccessResult){
            if (requestModel instanceof SendMobileCodeReqModel) {
                // Lets the user request a new code at once instead of waiting out the 60 seconds.
                this.resetCountdown();
            } else if (requestModel instanceof LoginReqModel) {
                LoginReqModel loginReqModel = (LoginReqModel) requestModel;
                int loginState = error.getStatusCode();
                // Status codes 4, 3, 2 and 9 pass the error body, parsed into LoginFailResModel,
                // and the original request to openLoginFailPage; any other code shows a failure
                // toast. In both cases the close broadcast is sent and this screen finishes.
                if (loginState == 4 || loginState == 3 || loginState == 2 ||loginState == 9) {
                    DownloadVideoManager.openLoginFailPage(loginState, JsonUtils.fromJson(error.getContent().toString(), LoginFailResModel.class), loginReqModel);
                } else {
                    ToastUtils.showToast(this, "保存手机号失败", Toast.LENGTH_SHORT);
                }
                sendBroadcast(new Intent("action_close_self"));
                this.finish();
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel result, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, result, isCache);
        // Cached deliveries are skipped, so only a fresh server reply saves the user, broadcasts
        // CHANGE_ACTION, returns RESULT_OK and closes the screen. Replies to the code request fall
        // through unhandled.
        if (requestModel instanceof LoginReqModel && !isCache) {
            // 登录成功，保存用户密码信息
            ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
            LoginResModel loginResModel = (LoginResModel) result;
            SharedSettings.saveLoginUser(loginResModel, this);
            sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /* 检查手机号是否输入合法 */
    public boolean isMobileInvalid(){
        // Checks the mobile field, not the text box, so callers must assign mobile first, as
        // onClick does. Returns true when CommonUtils.isPhoneNumber rejects the value.
        return !CommonUtils.isPhoneNumber(mobile);
    }

}
