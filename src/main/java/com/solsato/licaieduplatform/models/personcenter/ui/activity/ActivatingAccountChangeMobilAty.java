/*
 * Screen that either activates an account through a phone verification code or, when started with
 * a "mobilOrEmail" extra, changes the bound phone number or email. Button clicks and a
 * non-exported broadcast receiver feed sendMobileCode, submitVerifyCode and loginWithCode, which
 * post requests through the base class. onResponseSucceed and onResponseFailed then branch on the
 * type of request model. A static seconds counter, driven by a CountDownTimer through
 * CountdownHandler, throttles code requests: a code is sent only while it reads 60. The intent
 * extras read in onCreate fix the mode, labels, input limits and the code type sent with each
 * request.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.net.JsonUtils;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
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

import java.lang.ref.WeakReference;

public class ActivatingAccountChangeMobilAty extends BaseFragmentAty {
    /**
     * Static, so every instance of this screen shares it. 60 means no countdown is running and
     * anything lower means one is. onDestroy sets it back, so a later instance does not inherit a
     * running count.
     */
    private static int countdownSeconds = 60;//验证码获取时的秒数

    @BindView(R.id.get_verification)
    TextView getVerification;
    @BindView(R.id.activate_account_btn)
    Button activate_account_btn;
    @BindView(R.id.activate_account_mobile)
    EditText activate_account_mobile;
    @BindView(R.id.activate_account_mobile_line)
    TextView activate_account_mobile_line;
    @BindView(R.id.activate_account_mobile_vcode)
    EditText activate_account_mobile_vcode;
    @BindView(R.id.codeRlyt)
    RelativeLayout codeRlyt;
    @BindView(R.id.codeTv)
    TextView codeTv;

    /**
     * 验证码获取倒计时
     **/
    private CountDownTimer countDownTimer;

    /**
     * For "action_CODE_SEND" it requests a new code for the current mobile value, with type 4 in
     * change mode and 2 in activation mode. Any other registered action (here "action_code_get")
     * copies the "code" extra into codeTv, whose text later requests send along with the number.
     */
    private BroadcastReceiver codeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(!TextUtils.equals(intent.getAction(),"action_CODE_SEND")){
                codeTv.setText(intent.getStringExtra("code"));
            }else if(hasMobilOrEmailExtra){
                hideKeyboard();
                sendMobileCode(mobile,4);
            }else{
                hideKeyboard();
                sendMobileCode(mobile, 2);
            }
        }
    };
    LoginFailResModel loginFailResModel;
    private String verifyCode;//验证码
    private String mobile;//账号
    /**
     * userName and password come from the intent and are sent only with the code-login request.
     */
    private String userName;
    private String password;
    /**
     * Counts successful code sends. After three, onClick shows a captcha dialog instead of
     * sending.
     */
    private int sendCount;
    /**
     * True when the intent carries "mobilOrEmail" at all, which selects change mode.
     * mobilOrEmailType then picks email (1) or phone (any other value, default 0).
     */
    boolean hasMobilOrEmailExtra;
    /**
     * Word inserted into the code-sent toast, chosen in onCreate.
     */
    private String accountTypeLabel;
    int mobilOrEmailType;
    @Override
    protected int getContentView() {
        return R.layout.activity_activating_account;
    }

    @Override
    protected void initController() {

    }

    private void hideKeyboard(){
        SystemUtils.hideKeyboard(this);
    }

    /**
     * 登录
     *
     * @param mobile
     */
    private void loginWithCode(String mobile, String verifyCode) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);

        // Activation login sends the intent's user name and password with emoji stripped, the
        // typed number and code, and login type "3". The response is parsed as LoginResModel, with
        // a UserInfoCache handed to the response holder.
        LoginReqModel reqModel = new LoginReqModel();

        reqModel.setUname(CommonUtils.removeEmoji(userName));
        reqModel.setUpassword(CommonUtils.removeEmoji(password));

        reqModel.setVcode(verifyCode);
        reqModel.setMobile(mobile);
        reqModel.setLoginType("3");

        String loginUrl = MainApplication.baseUrl + getString(R.string.session_login);
        sendRequest(RequestEntry.create(loginUrl, reqModel),ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }

    /*
     * 账号激活时，提交验证码
     */
    private void submitVerifyCode(String mobile, String verifyCode, int type) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);

        DoMobileCodeReqModel reqModel = new DoMobileCodeReqModel();
        // Email mode sends only the email. Phone mode sends the codeTv text and the number. Both
        // send the stored "uids" value, the given type and the "complete_info_itemId" extra.
        if (mobilOrEmailType == 1){
            reqModel.setEmail(CommonUtils.removeEmoji(mobile));
        }else {
            reqModel.setCode(codeTv.getText().toString());
            reqModel.setMobile(CommonUtils.removeEmoji(mobile));
        }
        reqModel.setUids(SharedSettings.getStoredString(this,"uids"));
        reqModel.setVcode(verifyCode);
        reqModel.setType(type);
        reqModel.itemId =getIntent().getStringExtra("complete_info_itemId");
        String fetchUrl = MainApplication.baseUrl + getString(R.string.session_verification_account);
        sendRequest(RequestEntry.create(fetchUrl, reqModel),ResponseHolder.create(ResponseModel.class, null));
    }

    /*
     * 账号激活时，发送验证码
     */
    private void sendMobileCode(String phone, int type) {

        // Any value below 60 means the timer is active, so the call does nothing. This also covers
        // sends triggered by the broadcast receiver, which skip onClick's checks.
        if (countdownSeconds == 60) {
            setShowErrorNoticeToast(true);
            // Unlike login and submit, this request passes true to setHideRequestDialog.
            setHideRequestDialog(true);

            SendMobileCodeReqModel requestModel = new SendMobileCodeReqModel();
            if (mobilOrEmailType == 1){
                requestModel.setEmail(CommonUtils.removeEmoji(phone));
            }else {
                requestModel.setMobile(CommonUtils.removeEmoji(phone));
            }
            requestModel.setType(type);
            requestModel.setCode(codeTv.getText().toString());

            String sendCodeUrl = MainApplication.baseUrl + getString(R.string.session_send_code);
            sendRequest(RequestEntry.create(sendCodeUrl, requestModel),ResponseHolder.create(ResponseModel.class, null));

            //重新获取倒数60秒
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            // The timer starts as soon as the request is sent, not on success. If a network
            // failure comes back, onResponseFailed resets the countdown so the user can retry.
            countDownTimer.start();
        }
    }

    /**
     * Turns timer callbacks into counter and label updates on the handler's thread, and holds the
     * activity only through a WeakReference. Message 0 is a tick: for example 60 becomes 59 and
     * the label reads 重新发送（59）. Message 1 is the finish: the counter returns to 60 and the default
     * label is restored, which lets sendMobileCode send again.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<ActivatingAccountChangeMobilAty> activityRef;

        public CountdownHandler(ActivatingAccountChangeMobilAty activity) {
            this.activityRef = new WeakReference<ActivatingAccountChangeMobilAty>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    activityRef.get().getVerification.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.get_verification));
                    break;
            }
        }
    }

    ;

    /*
     * 重置倒计时
     */
    private void resetCountdown() {
        // Stops further ticks and the finish call, then restores the idle value 60 and the default
        // label so a new send is accepted at once.
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_verification));
    }

    @OnClick({R.id.activate_account_btn, R.id.get_verification,R.id.codeRlyt})
    public void onClick(View v) {
        // Both fields are read again on every click, so the submit and send paths see the current
        // text.
        verifyCode = activate_account_mobile_vcode.getText().toString().trim();
        mobile = activate_account_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.activate_account_btn:
                // validateInput returns true when the input is invalid, so a bad number or email
                // returns early here.
                if (validateInput()) return;

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                } else if(hasMobilOrEmailExtra){
                    hideKeyboard();
                    submitVerifyCode(mobile, verifyCode,4);
                }else{
                    hideKeyboard();
                    loginWithCode(mobile, verifyCode);
                }
                break;
            case R.id.get_verification:
                mobile = activate_account_mobile.getText().toString().trim();
                if (validateInput()) return;
                // sendCount only grows on successful sends, so once it reaches 3 the next tap
                // shows the captcha dialog instead, after resetting the countdown.
                if (sendCount > 2) {
                    resetCountdown();
                    FormValidator.showCaptchaDialog(this);
                } else if (countdownSeconds < 60) {//规定时间内不能重复点击

                } else if(hasMobilOrEmailExtra){
                    hideKeyboard();
                    sendMobileCode(mobile,4);
                }else{
                    hideKeyboard();
                    sendMobileCode(mobile, 2);
                }
                break;

            case R.id.codeRlyt:
                startActivity(new Intent(this,CountryCodeAty.class));
                overridePendingTransition(   R.anim.engagebleft_out,R.anim.engagebleft);
                break;
        }
    }

    /**
     * Returns true for invalid input, the reverse of the validators it calls. It reads the mobile
     * field, so onClick sets that first. Email mode accepts any non-empty text containing "@":
     * "a@b" passes, "ab" fails. Phone change mode checks the number against the region in codeTv.
     * Activation mode uses the plain phone check.
     */
    public boolean validateInput() {

        if (hasMobilOrEmailExtra){
            if ( mobilOrEmailType == 1){
                return !TextUtils.isEmpty(mobile) && mobile.contains("@")?false:true;
            }else{
                return FormValidator.validatePhoneByRegion(this, activate_account_mobile, codeTv.getText().toString())?false:true;
            }
        }
        return FormValidator.validatePhone(this, activate_account_mobile)?false:true;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        sendCount = 0;

        Intent intent = getIntent();
        loginFailResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");

        hasMobilOrEmailExtra = intent.hasExtra("mobilOrEmail");
        mobilOrEmailType = intent.getIntExtra("mobilOrEmail",0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_CODE_SEND");
        filter.addAction("action_code_get");
        // Not exported, so only broadcasts from this app reach the receiver. onDestroy unregisters
        // it.
        ContextCompat.registerReceiver(this, codeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        if (hasMobilOrEmailExtra){
            if (mobilOrEmailType == 1){
                codeRlyt.setVisibility(View.GONE);
                txtTitle.setText("邮箱认证");
                activate_account_mobile.setHint("请输入新的邮箱");
                activate_account_mobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                // Email input allows up to 50 characters and phone input up to 11, each with the
                // shared character filter.
                activate_account_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), CommonUtils.createCharFilter()});
                accountTypeLabel = "邮箱";
            }else{
                codeRlyt.setVisibility(View.VISIBLE);
                txtTitle.setText("手机号认证");
                activate_account_mobile.setHint("请输入新的手机号");
                accountTypeLabel = "手机号";
                activate_account_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
                activate_account_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), CommonUtils.createCharFilter()});
            }
            activate_account_btn.setText("保存修改");
        }else{
            txtTitle.setText("账号激活");
            accountTypeLabel = "手机号";
        }
        //设置倒计时
        final CountdownHandler handler = new CountdownHandler(this);
        // Runs 60 seconds with a 1-second interval. Each tick and the finish are forwarded to the
        // handler, which alone changes the counter while it runs.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished1) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isLocalData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isLocalData);
        // Submit and login successes share this path. Change mode stores the new email, or the
        // phone number plus the codeTv text, then closes. Activation mode opens the nickname
        // screen with the phone, code and EntryType, broadcasts "action_close_self" and closes.
        if (requestModel instanceof DoMobileCodeReqModel || requestModel instanceof LoginReqModel) {
            if(hasMobilOrEmailExtra){
                if (mobilOrEmailType == 1){
                    SharedSettings.setStringValue(this,"email",mobile);
                }else{
                    SharedSettings.setStringValue(this,"ACTION_code",codeTv.getText().toString());
                    SharedSettings.setStringValue(this,"mobile",mobile);
                }
                ToastUtils.showToast(this,"修改成功",Toast.LENGTH_SHORT);
                finish();
            }else{
                Intent intent = new Intent(this, RegistrationNicknameAty.class);
                intent.putExtra("phone", activate_account_mobile.getText().toString().trim());
                intent.putExtra("vcode", String.valueOf(activate_account_mobile_vcode.getText()));
                intent.putExtra("EntryType", getIntent().getIntExtra("EntryType",0));
                startActivity(intent);
                sendBroadcast(new Intent("action_close_self"));
                finish();
            }
        } else if (requestModel instanceof SendMobileCodeReqModel) {
            // Only successful sends count toward the captcha limit checked in onClick.
            sendCount++;
            if (hasMobilOrEmailExtra)
                ToastUtils.showToast(this,"验证码已经发送至您的" + accountTypeLabel,Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        // Only network access results are handled here. Other failure kinds get just the base
        // class handling.
        if (accessResult instanceof NetAccessResult) {
            if (requestModel instanceof SendMobileCodeReqModel) {//验证码发送异常
                resetCountdown();
            } else if (requestModel instanceof LoginReqModel) {//登录激活异常
                LoginReqModel loginReqModel = (LoginReqModel) requestModel;
                int code = accessResult.getStatusCode();
                // These status codes are passed, with the parsed body, to the login-fail page. Any
                // other code only shows a toast. The screen closes in both cases.
                if (code == 4 || code == 3 || code == 2 ||code ==9) {
                    DownloadVideoManager.openLoginFailPage(code, JsonUtils.fromJson(accessResult.getContent().toString(), LoginFailResModel.class), loginReqModel);
                } else {
                    ToastUtils.showToast(this,"激活账号失败",Toast.LENGTH_SHORT);
                }
                sendBroadcast(new Intent("action_close_self"));
                finish();
            }
        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean hasAnimation) {
        // hasAnimation is ignored, and the screen finishes directly either way.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here and putting the static counter back to 60 lets the next instance of this
        // screen start idle.
        resetCountdown();
        unregisterReceiver(codeReceiver);
    }
}
