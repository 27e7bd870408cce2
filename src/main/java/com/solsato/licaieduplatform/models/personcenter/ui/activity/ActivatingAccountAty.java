/*
 * Drives a verification-code screen in one of two modes, chosen in onCreate by whether the
 * launching intent carries "mobilOrEmail". In account-activation mode, a code is sent at once to
 * the contact in loginFailInfo, and the entered code is submitted as a login request. In
 * change-contact mode, the user's stored mobile or email is shown masked, and the entered code is
 * checked before the change page opens. Sending starts a 60-second countdown that feeds
 * CountDownHandler, and the static countdownSeconds doubles as the "may send" flag. Each server
 * reply comes back through onResponseSucceed or onResponseFailed, which branch on the request
 * model's type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.system.SystemUtils;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import app.core.net.JsonUtils;

import java.lang.ref.WeakReference;

//1,获取用户名密码,登录类型,以及登陆请求单位
//2.  发送验证码
//3.  核对验证码
public class ActivatingAccountAty extends BaseFragmentAty {

    /**
     * Registered in onCreate and unregistered in onDestroy; on "action_CODE_SEND" it resends only
     * in change-contact mode.
     */
    private BroadcastReceiver codeSendReceiver;
    private String userName;
    private String password;
    LoginFailResModel loginFailInfo;
    private CountDownTimer countDownTimer;
    /**
     * Static, so every instance of this activity shares one value. At exactly 60 no countdown is
     * running and sendVerifyCode may send; any lower value blocks sending.
     */
    private static int countdownSeconds = 60;
    @BindView(R.id.send_vcode_btn)
    TextView getVerification;
    @BindView(R.id.activate_account_next_btn)
    Button activate_account_btn;
    @BindView(R.id.account_mobile_text)
    TextView account_mobil_text;
    @BindView(R.id.activate_account_mobile_vcode)
    EditText activate_account_mobile_vcode;
    /**
     * Defaults to 0 when the extra is absent, so activation mode always sends to a mobile number.
     */
    int mobilOrEmailType;//1表示邮箱 0表示手机号
    /**
     * Counts successful sends only. It is incremented in onResponseSucceed and reset to 0 in
     * onCreate.
     */
    private int sendCount;
    private boolean isChangingContact;
    /**
     * Holds the stored mobile or email in change-contact mode; it stays null in activation mode.
     */
    private String contactAddress;
    private String verifyCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_activating_account;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean needResult) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @OnClick({R.id.activate_account_next_btn, R.id.send_vcode_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activate_account_next_btn:
                verifyCode = activate_account_mobile_vcode.getText().toString().trim();
                // Only emptiness is checked here; the six-digit limit is set on the input field in
                // onCreate.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                } else {
                    if (isChangingContact) {
                        hideKeyboard();
                        // Type 3 is the change-contact verification; the activation path sends
                        // type 2 instead.
                        verifyMobileCode(contactAddress, verifyCode, 3);
                    } else {
                        loginWithVerifyCode(verifyCode);
                    }
                }
                break;
            case R.id.send_vcode_btn:
                //三次重新发送之后弹出验证
                if (sendCount > 2) {
                    resetCountDown();
                    FormValidator.showCaptchaDialog(this);
                    return;
                }
                if (isChangingContact) {
                    sendVerifyCode(contactAddress, 3);
                } else {
                    // Activation mode reads the target from loginFailInfo, so that extra must be
                    // present or this call fails.
                    sendVerifyCode(loginFailInfo.getContent(), 2);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        codeSendReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "action_CODE_SEND")) {
                    if (isChangingContact) {
                        sendVerifyCode(contactAddress, 3);
                    }
                }
            }
        };
        // Paired with the unregisterReceiver call in onDestroy; a receiver left registered after
        // the activity is destroyed would leak it.
        registerReceiver(codeSendReceiver, new IntentFilter("action_CODE_SEND"));
        FormValidator.setSixDigitInput(activate_account_mobile_vcode);
        Intent intent = getIntent();
        sendCount = 0;
        loginFailInfo = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        mobilOrEmailType = intent.getIntExtra("mobilOrEmail", 0);
        // The mode is decided by the presence of the extra, not its value, so a caller passing 0
        // still gets change-contact mode.
        isChangingContact = intent.hasExtra("mobilOrEmail");
        // Timer callbacks only post messages; the handler updates the label and the shared
        // counter, and skips a finishing activity.
        CountDownHandler handler = new CountDownHandler(this);
        // Gives 60 one-second ticks, matching the starting value of countdownSeconds, and onFinish
        // restores 60.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };
        if (isChangingContact) {
            account_mobil_text.setVisibility(View.VISIBLE);
            activate_account_btn.setText("下一步");
            switch (mobilOrEmailType) {
                case 0:
                    txtTitle.setText("修改手机号");
                    contactAddress = SharedSettings.getStoredString(this, "mobile");
                    account_mobil_text.setText("请验证您的手机" + RecommendUiUtils.maskPhoneNumber(contactAddress));
                    break;
                case 1:
                    txtTitle.setText("修改邮箱");
                    contactAddress = SharedSettings.getStoredString(this, "email");
                    account_mobil_text.setText("请验证您的邮箱" + RecommendUiUtils.maskEmailPrefix(contactAddress));
                    break;
            }
        } else {
            txtTitle.setText("账号激活");
            // In activation mode the first code is sent on entry without a button press.
            sendVerifyCode(loginFailInfo.getContent(), 2);
            account_mobil_text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and puts countdownSeconds back to 60; otherwise the static value could
        // block sending on the next visit.
        resetCountDown();
        unregisterReceiver(codeSendReceiver);
    }

    private void loginWithVerifyCode(String verify_code) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        loginReqModel.setUname(userName);
        loginReqModel.setUpassword(password);
        loginReqModel.setVcode(verify_code);
        // The login request carries the verification code, the stored credentials and the contact
        // from loginFailInfo, under login type "3".
        loginReqModel.setMobile(loginFailInfo.getContent());
        loginReqModel.setLoginType("3");
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.loginAction), loginReqModel);
        // The UserInfoCache holder lets cached replies arrive; onResponseSucceed ignores them for
        // login.
        ResponseHolder responseHolder = ResponseHolder.create(LoginResModel.class, new UserInfoCache());
        sendRequest(requestEntry, responseHolder);
    }

    //对验证码进行验证
    private void verifyMobileCode(String mobile, String vcode, int type) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        RequestParams requestParams = new RequestParams();
        DoMobileCodeReqModel doMobileCodeReqModel = new DoMobileCodeReqModel();
        // The parameter named mobile holds an email address when mobilOrEmailType is 1.
        if (mobilOrEmailType == 1) {
            doMobileCodeReqModel.setEmail(mobile);
        } else {
            doMobileCodeReqModel.setMobile(mobile);
        }
        doMobileCodeReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        doMobileCodeReqModel.setVcode(vcode);
        // Read straight from the launching intent, so it is null when the caller did not pass
        // "complete_info_itemId".
        doMobileCodeReqModel.itemId = getIntent().getStringExtra("complete_info_itemId");
        doMobileCodeReqModel.setType(type);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.sendVerifyCodeAction), doMobileCodeReqModel, requestParams);
        sendRequest(requestEntry, ResponseHolder.create(ResponseModel.class, null));
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String mobile, int type) {
        // Returns silently while a countdown is running. For example, one tick after a send the
        // counter is 59, so a second send is skipped.
        if (countdownSeconds != 60) {
            return;
        }
        setShowErrorNoticeToast(true);
        // Sending a code passes true here, while login and code verification pass false.
        setHideRequestDialog(true);
        SendMobileCodeReqModel sendMobileCodeReqModel = new SendMobileCodeReqModel();
        if (mobilOrEmailType == 1) {//邮箱
            sendMobileCodeReqModel.setEmail(mobile);
        } else {//手机号
            sendMobileCodeReqModel.setMobile(mobile);
        }
        sendMobileCodeReqModel.setType(type);
        sendMobileCodeReqModel.setCode(SharedSettings.getStoredString(this, "ACTION_code"));
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.sendMobileCodeAction), sendMobileCodeReqModel);
        ResponseHolder responseHolder = ResponseHolder.create(ResponseModel.class, null);
        sendRequest(requestEntry, responseHolder);
        // Shows the count at send time, 60, and the timer starts at once, before the server
        // replies.
        getVerification.setText("重新发送（" + countdownSeconds + "）");
        countDownTimer.start();
    }

    private void showCodeSentToast() {
        if (mobilOrEmailType == 1) {//邮箱
            ToastUtils.showToast(this, "验证码已经发送至您的邮箱", Toast.LENGTH_SHORT);
        } else {//手机号
            ToastUtils.showToast(this, "验证码已发送至您的手机", Toast.LENGTH_SHORT);
        }
    }

    private void openChangeContactPage() {
        Intent intent = new Intent(ActivatingAccountAty.this, ActivatingAccountChangeMobilAty.class);
        Bundle bundle = new Bundle();
        // Passes the same mobile-or-email type on; this page finishes so the back button skips it.
        bundle.putInt("mobilOrEmail", mobilOrEmailType);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private static class CountDownHandler extends Handler {
        /**
         * A weak reference keeps queued timer messages from holding the activity alive after it
         * closes.
         */
        private WeakReference<ActivatingAccountAty> activityRef;

        public CountDownHandler(ActivatingAccountAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivatingAccountAty activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Pre-decrement, so the first tick changes the label from 60 to 59.
                    activity.getVerification.setText("重新发送（" + (--countdownSeconds) + "）");
                    break;
                case 1:
                    // Restoring 60 here is what lets sendVerifyCode send again.
                    countdownSeconds = 60;
                    activity.getVerification.setText(activity.getString(R.string.get_message_verification_number));
                    break;
            }
        }
    }

    private void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    private void resetCountDown() {
        // Cancelling stops further ticks, so no later message can decrement the counter after the
        // reset.
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_message_verification_number));
    }

    @Override
    public void onResponseFailed(long reqCode, RequestModel respObj, AccessResult accResult) {
        // Cleared on every failure; each request method sets it back to true before sending.
        setShowErrorNoticeToast(false);
        super.onResponseFailed(reqCode, respObj, accResult);
        // Only network-layer results are handled below; other failure kinds stop after the base
        // class.
        if (!(accResult instanceof NetAccessResult)) {
            return;
        }
        String info;
        if (respObj instanceof LoginReqModel) {
            //登录失败有多种情况，根据情况具体处理
            LoginReqModel loginReq = (LoginReqModel) respObj;
            int loginStatusCode = accResult.getStatusCode();
            // Status codes 2, 3, 4 and 9 carry a LoginFailResModel body, which is parsed and
            // handed to the login-failure page. Any other code only shows a toast.
            if (loginStatusCode != 4 && loginStatusCode != 3 &&
                    loginStatusCode != 2 && loginStatusCode != 9) {
                //接口请求报错，登录失败
                ToastUtils.showToast(ActivatingAccountAty.this, "激活账号失败", Toast.LENGTH_SHORT);
            } else {
                LoginFailResModel loginFailResModel = JsonUtils.fromJson(accResult.getContent().toString(), LoginFailResModel.class);
                DownloadVideoManager.openLoginFailPage(loginStatusCode, loginFailResModel, loginReq);
            }
            // On every login failure the screen broadcasts "action_close_self" and finishes,
            // whichever branch ran.
            Intent intent = new Intent("action_close_self");
            sendBroadcast(intent);
            finish();
        } else if (respObj instanceof SendMobileCodeReqModel) {
            info = (String) accResult.getContent();
            ToastUtils.showToast(this, info, Toast.LENGTH_SHORT);
            // Clearing the countdown after a failed send lets the user retry at once, without
            // waiting 60 seconds.
            resetCountDown();
        } else if (respObj instanceof DoMobileCodeReqModel) {
            info = (String) accResult.getContent();
            ToastUtils.showToast(this, info, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onResponseSucceed(long reqCode, RequestModel respObj, ResponseModel result, boolean isCache) {
        super.onResponseSucceed(reqCode, respObj, result, isCache);
        if (respObj instanceof DoMobileCodeReqModel) {
            // Verification succeeded, so this page is replaced by the change-contact page.
            openChangeContactPage();
        } else if (respObj instanceof SendMobileCodeReqModel) {
            // Only sends the server accepts count toward the three-send limit before the captcha.
            sendCount++;
            showCodeSentToast();
        } else if (respObj instanceof LoginReqModel && !isCache) {
            ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
            SharedSettings.saveLoginUser((LoginResModel) result, this);
            // Broadcasts PersonCenterFragment.CHANGE_ACTION after the logged-in user is saved.
            sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
            setResult(RESULT_OK);
            finish();
        }
    }

}
