/*
 * Runs the identity check shown when a login needs phone verification. It reads the phone, user
 * ids and earlier login result from the launching intent, prompts with a security notice, sends an
 * SMS code and checks the typed digits. A passed check triggers a user-info sync; its result, or
 * on failure the login result passed in, is broadcast as action_login_self before the page closes.
 * sendCount counts code requests and decides when the voice-code dialog is offered instead.
 * Network replies arrive through onResponseSucceed and onResponseFailed, dispatched on the request
 * model's type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileVoiceCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SynchInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileVoiceCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.CodeTextView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationCodeView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 联系电话验证页
 */

public class LoginVerifyAty extends BaseFragmentAty {
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.ver_cd_code)
    VerificationCodeView codeView;
    @BindView(R.id.error_tip_tv)
    TextView errorTipTv;
    @BindView(R.id.get_vertify_code_tv)
    CodeTextView getVertifyCodeTv;
    @BindView(R.id.send_voice_vcode_tv)
    TextView sendVoiceVcodeTv;
    private String phone;
    private String code;
    private String uids;//用户id
    /**
     * Login result taken from the intent. It is replaced by the fresh sync reply and broadcast
     * either way.
     */
    private LoginResModel loginRes;
    private NoticePopup noticeDialog;
    /**
     * Incremented on every code request and on every voice offer that does not resend; onClick
     * offers the voice code only when it equals 2.
     */
    private int sendCount = 0;


    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.verify_mobile_layout;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        txtTitle.setText("身份认证");
        initData();

    }
    /**
     * Builds a notice that cannot be cancelled. Confirm closes the page; the other choice sets up
     * the countdown text and colour, sends the first code and counts it.
     */
    private void showSecurityNotice() {
        noticeDialog = new NoticePopup(this);
        noticeDialog.setMessage("系统检测到你的帐号有被盗风险。为了你的帐号安全，请进行安全验证。");
        noticeDialog.setButtonTexts("退出验证","开始验证");
        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean confirm) {
                if (confirm) {//退出验证
                    finish();
                } else {//开始验证
                    getVertifyCodeTv.setTickText("", "s后重新获取");
                    getVertifyCodeTv.setTextFinishColor(getResources().getColor(R.color.color_ed5f4c));
                    getVertifyCodeTv.setPhone(phone);
                    getVertifyCodeTv.resendCode();
                    sendCount++;
                    // The 200 ms delay lets the popup go away before focus moves to the code input
                    // and the keyboard opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            codeView.getEditText().setFocusable(true);
                            codeView.getEditText().setFocusableInTouchMode(true);
                            codeView.getEditText().requestFocus();
                            SystemUtils.showKeyboard(LoginVerifyAty.this, codeView.getEditText());
                        }
                    }, 200);
                }


            }
        });

        noticeDialog.setTouchOutsideBlocked(false);
        noticeDialog.setCancelable(false);
        if (noticeDialog != null && !noticeDialog.isShowing()) {
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
    //点击启动验证
    private void startResendCountdown() {
        getVertifyCodeTv.setPhone(phone);
        getVertifyCodeTv.resendCode();
        sendCount++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                codeView.getEditText().setFocusable(true);
                codeView.getEditText().setFocusableInTouchMode(true);
                codeView.getEditText().requestFocus();
                SystemUtils.showKeyboard(LoginVerifyAty.this, codeView.getEditText());
            }
        }, 200);
    }

    /**
     * aBoolean says whether confirming the voice dialog should also resend the SMS code.
     * Confirming with aBoolean true calls startResendCountdown; any other outcome only bumps
     * sendCount, so the sendCount == 2 check in onClick cannot match again.
     */
    private void requestVoiceCode(Boolean aBoolean) {
        // Error toasts are turned off before the dialog opens; syncUserInfo turns them back on.
        setShowErrorNoticeToast(false);
        PersonCenterRequests.showVoiceCodeFallbackDialog(this, LoginVerifyAty.this, getWindow(), phone, code,1,
                new NoticePopup.NoticeListener() {
                    @Override
                    public void onNoticeBtnClick(int index, boolean confirmly) {
                        if (confirmly&&aBoolean) {
                            startResendCountdown();
                        } else {
                            sendCount++;
                        }

                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a Bundle under "bundle" holding mobile, code, uids and a
        // serializable loginResModel.
        Bundle bundle = intent.getBundleExtra("bundle");
        phone = bundle.getString("mobile");
        code = bundle.getString("code");
        uids = bundle.getString("uids");
        loginRes = (LoginResModel) bundle.getSerializable("loginResModel");
        mobileTv.setText("验证码已发送至您的手机 " + RecommendUiUtils.maskExceptLastThree(phone));
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                Log.i("icv_input", codeView.getInputContent());
                if (codeView.isComplete()) {
                    requestVerifyCode();
                } else {
                    errorTipTv.setVisibility(View.GONE);
                }
            }
        });
        // Posted with a 100 ms delay, so the popup is shown after onCreate returns rather than
        // during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSecurityNotice();
            }
        }, 100);

        sendVoiceVcodeTv.setVisibility(View.VISIBLE);

    }
    /**
     * Builds the check request with type 1, the code stored in shared settings under "ACTION_code"
     * rather than the intent's code extra, device-token flag "1" and uids. The reply is parsed as
     * a plain ResponseModel and handled in the callbacks.
     */
    private void requestVerifyCode() {
        DoMobileCodeReqModel model = new DoMobileCodeReqModel();
        model.setMobile(phone);
        model.setVcode(codeView.getInputContent());
        model.setType(1);
        model.setCode(SharedSettings.getStoredString(this, "ACTION_code"));
        model.setRecordUserDeviceToken("1");
        model.setUids(uids);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.base_do_do_mobile_code), model),
                ResponseHolder.create(ResponseModel.class, null));
    }
    /**
     * 同步用户信息
     */
    private void syncUserInfo() {
        // Error toasts come back on and the loading dialog is hidden for the sync. The reply is
        // parsed as LoginResModel and stored through UserInfoCache.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(true);
        BaseRequestModel model = new SynchInfoReqModel();
        model.setUserInfoIds(uids);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.base_sync_self_stat), model),
                ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel response, boolean fromCache) {
        // Super runs first, so the base handling of each reply happens before the per-request
        // branches below.
        super.onResponseSucceed(taskId, requestModel, response, fromCache);
        if (requestModel instanceof DoMobileCodeReqModel) {
            errorTipTv.setVisibility(View.GONE);
            syncUserInfo();
        } else if (requestModel instanceof SynchInfoReqModel) {
            // A cached copy can also arrive through this callback. Only the fresh network reply
            // updates loginRes and closes the page.
            if (!fromCache) {
                loginRes = (LoginResModel) response;
                // setPackage keeps the login broadcast inside this app. The page then finishes
                // after 200 ms.
                sendBroadcast(new Intent("action_login_self").setPackage(getPackageName()).putExtra("loginResModel", loginRes).putExtra("uname", phone));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        } else if (requestModel instanceof SendMobileVoiceCodeReqModel) {
            SendMobileVoiceCodeRespModel mobileVoiceCodeResModel= (SendMobileVoiceCodeRespModel) response;
            // The server's message is preferred; a blank one falls back to a fixed "sent" toast.
            if (!TextUtils.isEmpty(mobileVoiceCodeResModel.getMsg())) {
                ToastUtils.showToast(this, mobileVoiceCodeResModel.getMsg(), Toast.LENGTH_SHORT);
            }else{
                ToastUtils.showToast(this, "发送成功", Toast.LENGTH_SHORT);
            }

        }

    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // A failed code check shows the server's message under the input and marks the input as
        // wrong. Returning early skips the base failure handling.
        if (requestModel instanceof DoMobileCodeReqModel) {
            dlgManager.dismissDialog();
            errorTipTv.setVisibility(View.VISIBLE);
            errorTipTv.setText(accessResult.getContent().toString());
            codeView.setErrorStyle();
            return;
        } else if (requestModel instanceof SynchInfoReqModel) {
            // A failed sync still completes the login, using the loginRes received from the
            // intent, and then closes the page.
            sendBroadcast(new Intent("action_login_self").setPackage(getPackageName()).putExtra("loginResModel", loginRes).putExtra("uname", phone));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);

        }
        super.onResponseFailed(taskId, requestModel, accessResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getVertifyCodeTv != null) {
            // Stops the button's countdown when the page is destroyed.
            getVertifyCodeTv.resetCountdown();
        }



    }
    /**
     * Trace of get-code taps: starting from the notice sets sendCount to 1, and the first tap
     * resends (1 → 2). The second tap finds 2 and offers the voice-code dialog, which resends on
     * confirm; either outcome lifts the count to 3, so later taps resend directly.
     */
    @OnClick({R.id.get_vertify_code_tv, R.id.send_voice_vcode_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vertify_code_tv://发送验证码
            if (sendCount>=0) {
                sendVoiceVcodeTv.setVisibility(View.VISIBLE);
            }
                if (sendCount == 2) {
                    requestVoiceCode(true);
                } else {
                    startResendCountdown();
                }
                break;
            case R.id.send_voice_vcode_tv:
                // The voice link opens the same dialog but never resends the SMS code on confirm.
                requestVoiceCode(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void finishNow(boolean direct) {
        finish();
    }
}
