/*
 * Collects a new mobile number and an SMS code, then replays the login using the username and
 * password passed in the launching Intent together with that number, closing the screen with
 * RESULT_OK on success. onCreate reads the Intent extras and builds a 60-second CountDownTimer
 * whose callbacks post messages to CountdownHandler, which decrements the static countdownSeconds
 * and relabels the get-code button. onClick validates the inputs and routes to sendVerifyCode or
 * loginWithMobile; both go through the base activity's sendRequest, and replies come back in
 * onResponseSucceed or onResponseFailed. The static counter gates resending: a code request goes
 * out only while it equals 60, and resetCountdown restores it on destroy or after a failed code
 * request.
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

import app.system.SystemUtils;
import app.core.net.JsonUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/** 
* 手机号重置
*/

public class FillMobilAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks{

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
     * Deserialized in onCreate from the "loginFailResModel" Intent extra; it stays null when the
     * extra is absent, since getSerializableExtra returns null for a missing key.
     */
    LoginFailResModel loginFailRes;
    /**
     * Created once in onCreate, started by sendVerifyCode and cancelled by resetCountdown; its
     * callbacks only post messages to CountdownHandler.
     */
    private CountDownTimer countdownTimer;
    /**
     * Static, so every instance of this screen shares it. Exactly 60 means idle and allows a new
     * code request; any lower value means a countdown is running. For example, after 5 ticks it
     * holds 55, and both the guard in onClick and the one in sendVerifyCode reject a resend.
     */
    private static int countdownSeconds = 60;
    /**
     * Re-read from the two edit texts at the top of each onClick; isMobileInvalid checks mobile,
     * so it must be set before that call.
     */
    private String verifyCode,mobile;
    /**
     * Taken from the "uname" and "upassword" extras and sent again in the login request, together
     * with the new number.
     */
    private String userName,password;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.fill_mobil_view;
    }

    @Override
    protected void initController() {

    }

    /**
     * Ignores close_all and closes only this activity.
     */
    @Override
    protected void finishNow(boolean close_all) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first: the annotated view fields stay null until ButterKnife fills
        // them, and the next lines use them.
        ButterKnife.bind(this);
        // setFilters replaces any filters declared in the layout, so each field carries only the
        // CommonUtils char filter.
        etFillMobil.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        etFillMobilVcode.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        Intent intent = getIntent();
        loginFailRes = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        txtTitle.setText("填写手机号");
        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // the label updates in CountdownHandler run on the UI thread.
        final CountdownHandler handler = new CountdownHandler(this);
        // The timer runs 60000 ms with a 1000 ms interval. Each onTick posts what=0 (decrement and
        // relabel), and onFinish posts what=1 (reset to 60).
        countdownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };
    }


    @OnClick({R.id.fill_mobil_btn, R.id.get_verification,R.id.fill_mobil_call})
    public void onClick(View view) {
        // Both inputs are captured before the switch, so every branch and isMobileInvalid see the
        // current trimmed text.
        verifyCode = etFillMobilVcode.getText().toString().trim();
        mobile = etFillMobil.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_verification: // 获取验证码
                mobile = etFillMobil.getText().toString().trim();
                if (isMobileInvalid()) {
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // A running countdown leaves the counter below 60, so repeated taps are ignored
                // until onFinish or resetCountdown sets it back.
                if (countdownSeconds < 60) {
                    return;
                }
                hideKeyboard();
                sendVerifyCode(mobile, 8);
                break;
            case R.id.fill_mobil_btn: //完成
                if (isMobileInvalid()) {
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // Only emptiness is checked here; whether the code matches is left to the login
                // request.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                    return;
                }
                hideKeyboard();
                loginWithMobile(mobile,verifyCode);
                break;
            case R.id.fill_mobil_call://在线客服
                RecommendUiUtils.startOnlineConsult(this);
                break;
            default:
                break;
        }
    }

    /**
     * 复用登录
     * @param mobile
     * @param verifyCode
     */
    private void loginWithMobile(String mobile, String verifyCode) {
        // Unlike the code request, this call shows the request dialog
        // (setHideRequestDialog(false)) as well as error toasts while it runs.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        // The stored credentials pass through removeEmoji before sending; the new number and the
        // code go out as captured, already trimmed in onClick.
        loginReqModel.setUname(CommonUtils.removeEmoji(userName));
        loginReqModel.setUpassword(CommonUtils.removeEmoji(password));
        loginReqModel.setVcode(verifyCode);
        loginReqModel.setMobile_new(mobile);
        // The same fixed login type value is sent with every login from this screen.
        loginReqModel.setLoginType("7");
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl
                + getString(R.string.postdoLogin), loginReqModel);
        // The response is parsed as LoginResModel with a UserInfoCache holder; onResponseSucceed
        // acts only on a result that is not cache data.
        sendRequest(entry, ResponseHolder.create(LoginResModel.class,
                new UserInfoCache()));
    }

    /*
     *  获取验证码
     */
    private void sendVerifyCode(String tel, int type) {
        // This is the second idle check: the request goes out only when no countdown is running,
        // matching the guard in onClick.
        if (countdownSeconds == 60) {
            setShowErrorNoticeToast(true);
            // The code request runs without the request dialog but still toasts errors.
            setHideRequestDialog(true);
            SendMobileCodeReqModel sendMobileCodeReqModel = new SendMobileCodeReqModel();
            sendMobileCodeReqModel.setMobile(tel);
            sendMobileCodeReqModel.setType(type);
            // Attaches the value stored under the "ACTION_code" setting key to the request.
            sendMobileCodeReqModel.setCode(SharedSettings.getStoredString(this,"ACTION_code"));
            RequestEntry entry = RequestEntry.create(
                    MainApplication.baseUrl
                            + getString(R.string.postSendMobileCode),
                    sendMobileCodeReqModel);
            sendRequest(entry,
                    ResponseHolder.create(ResponseModel.class, null));
            // The label and the timer start as soon as the request is queued, not after a reply. A
            // network failure undoes this through onResponseFailed calling resetCountdown.
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            countdownTimer.start();
        }
    }

    /**
     * Static, with a WeakReference, so queued timer messages do not keep a strong reference to the
     * activity.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<FillMobilAty> activityRef;

        public CountdownHandler(FillMobilAty activity) {
            activityRef = new WeakReference<FillMobilAty>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On a tick, the shared counter is decremented and shown: 60 becomes 59, and the
                // button shows the resend text with 59.
                case 0:
                    countdownSeconds--;
                    activityRef.get().getVerification.setText("重新发送（" + countdownSeconds + "）");
                    break;
                // On finish, the counter returns to 60, which allows requests again, and the
                // default button label is restored.
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.verification_btn));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCountdown(); //页面销毁，重置倒计时时间再进入界面直接当做60秒重新开始
    }

    /**
     * cancel stops further callbacks, so no onFinish will reset the counter; the reset is done
     * here directly.
     */
    private void resetCountdown() {
        countdownTimer.cancel();
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.verification_btn));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    /**
     * Acts only on successful logins from live data. It shows a toast, stores the user through
     * SharedSettings, broadcasts PersonCenterFragment.CHANGE_ACTION, returns RESULT_OK and closes.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel,
                                  ResponseModel responseModel, boolean isCacheData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCacheData);
        if (requestModel instanceof LoginReqModel) {
            if (!isCacheData) {
                ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                LoginResModel loginResModel = (LoginResModel) responseModel;
                SharedSettings.saveLoginUser(loginResModel,this);
                sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Only NetAccessResult failures are handled, split by which request failed.
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel,
                                 AccessResult result) {
        super.onResponseFailed(taskId, requestModel, result);
        if (result instanceof NetAccessResult) {
            // A failed code request cancels the countdown and restores 60, so the user can request
            // again at once.
            if (requestModel instanceof SendMobileCodeReqModel) {
                resetCountdown();
            } else if (requestModel instanceof LoginReqModel) {
                LoginReqModel loginReqModel = (LoginReqModel) requestModel;
                int code = result.getStatusCode();
                // Status codes 2, 3, 4 and 9 pass the failure body and the original request to
                // openLoginFailPage; the body is parsed from result.getContent() as
                // LoginFailResModel JSON. Any other code only shows a toast.
                if ((code == 4 || code == 3 || code == 2 || code == 9)) {
                    DownloadVideoManager.openLoginFailPage(code, JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class), loginReqModel);
                } else {
                    ToastUtils.showToast(this, "保存手机号失败", Toast.LENGTH_SHORT);
                }
                // Every login failure handled here broadcasts "action_close_self" and closes the
                // screen.
                Intent intent = new Intent("action_close_self");
                sendBroadcast(intent);
                finish();
            }
        }
    }

    //权限相关
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("dev", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call-phone dialog; other grants are just logged.
        if (requestCode == 123){
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("dev", "onPermissionsDenied:" + requestCode);
        // Any denial, for any request code, shows a popup built from the denied permissions.
        new PermissionTipPopup(this,perms).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions with this as the receiver is what triggers
        // onPermissionsGranted and onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    //判断手机号是否无效
    public boolean isMobileInvalid() {
        // Reads the mobile field rather than an argument, so the result reflects the value last
        // captured in onClick. It returns true when CommonUtils.isPhoneNumber rejects that value.
        return !CommonUtils.isPhoneNumber(mobile);
    }
}
