/*
 * Runs a three-step password recovery by mobile number. In step 0 the user enters a phone number
 * and SMS code, and a successful code check leads to a forget-password lookup. The lookup's
 * resultCode and isExistIdCard decide whether to show a not-registered link, an ID-card or account
 * chooser popup, or to advance to step 1. In step 1 the new password is submitted, and success
 * shows step 2. All requests go through the base class's sendRequest and return through
 * onResponseSucceed or onResponseFailed, which dispatch on the request model's type. A static
 * seconds counter, a CountDownTimer and a weakly held Handler together stop a new SMS request
 * while a 60-second countdown is running.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.NetworkUtils;
import app.system.SystemUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ForgetPassWordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SubmitNewPasswordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ForgetPassWordRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.lang.ref.WeakReference;

/**
 * The fields mobileNumber, username, accountNames, newPassword and currentStep are filled in by
 * earlier steps and read by later requests and responses, so the order of steps matters.
 */
public class PasswordFindByMobileAty extends BaseFragmentAty {

    private RadioButton accountRadioButton;
    /**
     * Account names from the last forget-password response whose isExistIdCard was "0".
     * showAccountSelectDialog and getCheckedAccount both read it, so it must be set before the
     * account dialog is built.
     */
    private String[] accountNames;
    /**
     * These are assigned only inside showAccountSelectDialog. The response branches that write to
     * them rely on that popup having been built by an earlier response.
     */
    private TextView idCardErrorTv, accountErrorTv;
    /**
     * Set from the phone field after the SMS code check succeeds, and reused by the
     * forget-password and new-password requests.
     */
    private String mobileNumber;
    /**
     * First account name from a forget-password response. It is saved to SharedSettings only after
     * the new password is accepted.
     */
    private String username;
    @BindView(R.id.tv_backlogin_center)
    TextView backLoginCenterTv;
    @BindView(R.id.tv_backlogin_left)
    TextView backLoginLeftTv;
    private TextView[] stepImgViews;
    private TextView[] stepTextViews;
    private TextView[] stepLineViews;
    /**
     * Visible step: 0 is phone and code, 1 is the new password, 2 is finished. showStep renders
     * it, and back navigation reads it.
     */
    private int currentStep = 0;
    @BindView(R.id.tel_et)
    EditText mTelEt;
    @BindView(R.id.verification_et)
    EditText verificationEt;
    @BindView(R.id.iv_verification)
    ImageView codeImageView;
    @BindView(R.id.bottomLine_verification)
    TextView codeLineTextView;
    @BindView(R.id.mobile_num_imageView)
    ImageView mobileImageView;
    @BindView(R.id.mobile_num_line_textView)
    TextView mobileLineTextView;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.tv_get_verification)
    TextView getVerificationBtn;
    @BindView(R.id.step1_img_tv)
    TextView topStep1ImgTv;
    @BindView(R.id.step2_img_tv)
    TextView topStep2ImgTv;
    @BindView(R.id.step3_img_tv)
    TextView topStep3ImgTv;
    @BindView(R.id.top_line_1_tv)
    TextView topLine1Tv;
    @BindView(R.id.top_line2_tv)
    TextView topLine2Tv;
    @BindView(R.id.top_line3_tv)
    TextView topLine3Tv;
    @BindView(R.id.top_line4_tv)
    TextView topLine4Tv;
    @BindView(R.id.step1_tv)
    TextView topStep1Tv;
    @BindView(R.id.step2_tv)
    TextView topStep2Tv;
    @BindView(R.id.top_step_3_tv)
    TextView topStep3Tv;
    @BindView(R.id.tip1_llyt)
    LinearLayout tip1LLyt;
    @BindView(R.id.tip2_llyt)
    LinearLayout tip2LLyt;
    @BindView(R.id.tip3_llyt)
    LinearLayout tip3LLyt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_sure_et)
    EditText passwordSureEt;
    @BindView(R.id.btn_finish)
    Button finishBtn;
    @BindView(R.id.child1_tv)
    TextView finshTv;
    @BindView(R.id.tv_findpwd_byemail)
    TextView findPwdByEmailTv;
    @BindView(R.id.setpwd_sure_line_tv)
    TextView setpwdSureLineTv;
    @BindView(R.id.setpwd_line_tv)
    TextView setPwdLineTv;
    @BindView(R.id.setpwd_imageView)
    ImageView setpwdImageView;
    @BindView(R.id.setpwd_sure_iv)
    ImageView setpwdSureImageView;
    @BindView(R.id.findpwd_finish_rlyt)
    RelativeLayout findpwdFinishRLyt;
    @BindView(R.id.errorTv)
    TextView errorTv;
    /**
     * Listens for the two actions registered in initView, and is unregistered in onDestroy.
     */
    private BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The resend branch runs only when this activity is the top one. It passes "1" as the
            // extra argument, which becomes the request's test-success value.
            if (TextUtils.equals(intent.getAction(), "action_CODE_SEND") && TopActivityHolder.getInstance().getActivity() instanceof PasswordFindByMobileAty) {
                SystemUtils.hideKeyboard(PasswordFindByMobileAty.this);
                requestSendMobileCode(mTelEt.getText().toString(), "1");
            } else {
                // Any other registered action, or "action_CODE_SEND" while another activity is on
                // top, copies the "code" extra into codeTv. Later SMS and code-check requests send
                // that text as their code value.
                codeTv.setText(intent.getStringExtra("code"));
            }
        }
    };
    NoticePopup noticeDialog;
    @BindView(R.id.setpwd_sure_hint_tv)
    TextView codeTv;
    private String newPassword;

    /**
     * Shared by every instance because it is static. It stays at 60 only when no countdown is
     * running, which is the condition requestSendMobileCode checks.
     */
    private static int countdownSeconds = 60;
    private CountDownTimer countDownTimer;

    /**
     * Scans the first accountNames.length children of the group and returns the text of the
     * checked radio button, or null if none is checked. The group's children must be the radios
     * added by showAccountSelectDialog.
     */
    private String getCheckedAccount(RadioGroup accountRadioGroup) {
        for (int i = 0; i < accountNames.length; i++) {
            RadioButton childRadioButton = (RadioButton) accountRadioGroup.getChildAt(i);
            if (childRadioButton.isChecked()) {
                return childRadioButton.getText().toString();
            }
        }
        return null;
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // 忘记密码
    private void requestForgetPassword(String type, String findType, String mobile, String typeNumber) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        ForgetPassWordReqModel reqModel = new ForgetPassWordReqModel();
        reqModel.setType(type);
        reqModel.setFindType(findType);
        reqModel.setMobile(CommonUtils.removeEmoji(mobile));
        reqModel.setTypeNumber(CommonUtils.removeEmoji(typeNumber));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.data_request_forget_pwd), reqModel),
                ResponseHolder.create(ForgetPassWordRespModel.class, null));
    }

    /**
     * Checks the typed SMS code against the mobile with type 1, and also sends codeTv's text as
     * the code. On success, onResponseSucceed chains into requestForgetPassword.
     */
    private void requestDoMobileCode(String mobile, String code) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        DoMobileCodeReqModel reqModel = new DoMobileCodeReqModel();
        reqModel.setMobile(mobile);
        reqModel.setType(1);
        reqModel.setVcode(code);
        reqModel.setCode(this.codeTv.getText().toString());
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.data_request_domobilecode), reqModel),
                ResponseHolder.create(ResponseModel.class, null));
    }

    /**
     * 发送短信验证码
     */
    private void requestSendMobileCode(String mobile, String... s) {
        // Acts as the gate: the request is sent only when the counter is back at 60. For example,
        // a second tap at 45 seconds does nothing until onFinish or resetCountDown sets the
        // counter back to 60.
        if (countdownSeconds == 60) {
            // The error toast and the request dialog are turned off for this call, and failures
            // are reported by onResponseFailed instead.
            setShowErrorNoticeToast(false);
            setHideRequestDialog(true);
            SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
            reqModel.setMobile(mobile);
            reqModel.setType(10);
            reqModel.setCode(this.codeTv.getText().toString());
            // The varargs array is empty for the normal button tap. Only the broadcast resend
            // passes a value.
            if (s != null && s.length > 0) {
                reqModel.setTestSuccess(s[0]);
            }
            sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.data_request_send_mobile_code), reqModel),
                    ResponseHolder.create(SendMobileCodeRespModel.class, null));
        }
    }

    /**
     * Turns characters 13 to 17 of the email-recovery string resource into a link (the span end 18
     * is exclusive). Tapping it broadcasts "forget_pwd_finish_self" with type "1" and closes this
     * screen. The string must be at least 18 characters long or setSpan throws.
     */
    private void showNotRegisteredLink(TextView textView) {
        SpannableString ss = new SpannableString(getString(R.string.findpwd_by_email));
        ss.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("forget_pwd_finish_self").putExtra("type", "1"));
                finish();
            }
        }), 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped link from flashing a background color.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Static and holding only a weak reference, so queued countdown messages do not keep the
     * activity alive. Message 0 takes one second off the shared counter and relabels the button;
     * message 1 restores 60 and the original label.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<PasswordFindByMobileAty> activityRef;

        public CountdownHandler(PasswordFindByMobileAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdownSeconds -= 1;
                    activityRef.get().getVerificationBtn.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerificationBtn.setText("获取验证码");
                    break;
            }
        }
    }

    /**
     * A 60 s timer ticking every 1000 ms posts message 0 on each tick and message 1 on finish,
     * which keeps the label in step with countdownSeconds. It must be created before the SMS
     * success path calls countDownTimer.start().
     */
    private void createCountDownTimer() {
        final CountdownHandler handler = new CountdownHandler(this);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }
        };
    }

    /**
     * Type 1 asks for an ID-card number. Any other type lists accountNames as radio buttons with
     * the first one pre-checked. Confirming sends requestForgetPassword with type "1" or "2".
     * Assigning noticeDialog here also makes it the popup that later dismiss and restore calls act
     * on.
     */
    private void showAccountSelectDialog(final int type) {
        noticeDialog = new NoticePopup(this);
        noticeDialog.setButtonTexts("", "确认");
        View view = LayoutInflater.from(this).inflate(R.layout.popup_account_selector, null);
        view.setFocusable(true);
        LinearLayout idCardLayout = (LinearLayout) view.findViewById(R.id.ll_id_card);
        idCardErrorTv = (TextView) view.findViewById(R.id.tv_error_id_card);
        accountErrorTv = (TextView) view.findViewById(R.id.tv_error_account);
        final LinearLayout accountLayout = (LinearLayout) view.findViewById(R.id.ll_account);
        final EditText idCardEt = (EditText) view.findViewById(R.id.et_id_card);
        final RadioGroup accountRadioGroup = (RadioGroup) view.findViewById(R.id.rg_account);

        //限制输入框的可输入内容
        idCardEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        if (type != 1) {
            idCardLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            noticeDialog.setTitle("您的手机号码存在异常,请选择您的用户名");
            for (int i = 0; i < accountNames.length; i++) {
                accountRadioButton = createAccountRadio(accountNames[i]);
                accountRadioGroup.addView(accountRadioButton);
                if (i == 0) {
                    accountRadioGroup.check(accountRadioButton.getId());
                }
            }
        } else {
            idCardLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.GONE);
            noticeDialog.setTitle("您的手机号码存在异常,请填写您的证件号");
        }
        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isLeftBtnClick) {
                // Only the right-hand "确认" button acts, because the left button is given an empty
                // label.
                if (!isLeftBtnClick) {
                    if (type == 1) {
                        //点击确定
                        idCardErrorTv.setVisibility(View.GONE);
                        if (FormValidator.validateIdCard(PasswordFindByMobileAty.this, idCardEt)) {
                            requestForgetPassword("1", "0", mobileNumber, idCardEt.getText().toString());
                        }
                    } else {
                        accountErrorTv.setVisibility(View.GONE);
                        // getCheckedAccount is called twice on the same group: once to test for an
                        // empty selection and once to get the value sent.
                        if (!TextUtils.isEmpty(getCheckedAccount(accountRadioGroup))) {
                            requestForgetPassword("2", "0", mobileNumber, getCheckedAccount(accountRadioGroup));
                        } else {
                            ToastUtils.showToast(PasswordFindByMobileAty.this, "请选择用户名", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        // The popup stays open after the click so that the validation texts shown in idCardErrorTv
        // and accountErrorTv by the response can be seen in it.
        noticeDialog.setKeepOpenOnClick(true);
        noticeDialog.setCustomView(view);
        noticeDialog.setCancelable(true);
        noticeDialog.setTouchOutsideBlocked(true);
        noticeDialog.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds one radio button per account with a fixed size, padding and color state list. It also
     * overwrites the accountRadioButton field with each new button.
     */
    private RadioButton createAccountRadio(String account) {
        accountRadioButton = new RadioButton(this);
        RadioGroup.LayoutParams statusLayoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountRadioButton.setLayoutParams(statusLayoutParams);
        accountRadioButton.setText(account);
        accountRadioButton.setTextSize(16f);
        accountRadioButton.setGravity(Gravity.CENTER);
        accountRadioButton.setButtonDrawable(R.drawable.radio_button_bkg);
        accountRadioButton.setPadding(16, 9, 10, 10);
        accountRadioButton.setTextColor(getResources().getColorStateList(R.color.radio_button_text_color));
        return accountRadioButton;
    }

    /**
     * Cancels the timer and resets the static counter at once, without waiting for onFinish. After
     * this a new SMS request can pass the 60 gate right away.
     */
    private void resetCountDown() {
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerificationBtn.setText("获取验证码");
    }

    /**
     * Sends the trimmed, emoji-stripped password with region "DPT" and the mobile stored after the
     * code check. Success moves the flow to step 2.
     */
    public void submitNewPassword() {
        setShowErrorNoticeToast(true);
        SubmitNewPasswordReqModel reqModel = new SubmitNewPasswordReqModel();
        reqModel.setNewpwd(CommonUtils.removeEmoji(newPassword));
        reqModel.setRegion("DPT");
        reqModel.setMobile(mobileNumber);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.data_request_submitnewPwd), reqModel),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    @Override
    protected void finishNow(boolean isFullExistence) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Registers the broadcast receiver, sets the titles, and fills the three step arrays used by
     * updateStepColors: three dots, three labels and four connector lines. It then applies input
     * filters and focus highlights, and draws step 0. It relies on ButterKnife having already
     * bound the views.
     */
    public void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_CODE_SEND");
        intentFilter.addAction("action_code_get");
        registerReceiver(codeReceiver, intentFilter);
        txtTitle.setText("找回密码(通过手机短信)");
        topStep1Tv.setText(R.string.findpwd_step_one_text);
        topStep2Tv.setText(R.string.findpwd_step_two_text);
        topStep3Tv.setText(R.string.findpwd_step_three_text);
        findPwdByEmailTv.setText("邮箱找回密码");
        stepImgViews = new TextView[]{topStep1ImgTv, topStep2ImgTv, topStep3ImgTv};
        stepTextViews = new TextView[]{topStep1Tv, topStep2Tv, topStep3Tv};
        stepLineViews = new TextView[]{topLine1Tv, topLine2Tv, topLine3Tv, topLine4Tv};

        FormValidator.setPhoneInput(this.mTelEt);
        FormValidator.setSixDigitInput(this.verificationEt);
        //限制输入框的可输入内容
        passwordEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        passwordSureEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});

        showStep(currentStep);
        FormValidator.setFocusHighlight(mTelEt, mobileImageView, mobileLineTextView,
                R.drawable.mobile_highlight, R.drawable.mobile_nor);
        FormValidator.setFocusHighlight(verificationEt, codeImageView, codeLineTextView,
                R.drawable.code_highlight, R.drawable.code_nor);
        FormValidator.setFocusHighlight(passwordEt, setpwdImageView, setPwdLineTv,
                R.drawable.pwd_highlight, R.drawable.pwd_nor);
        FormValidator.setFocusHighlight(passwordSureEt, setpwdSureImageView, setpwdSureLineTv,
                R.drawable.pwd_highlight, R.drawable.pwd_nor);
    }

    /**
     * true shows the left back-to-login link together with the email-recovery link. false hides
     * both and shows only the centered back-to-login link.
     */
    public void setBackLoginVisible(boolean isVisible) {
        if (isVisible) {
            backLoginLeftTv.setVisibility(View.VISIBLE);
            findPwdByEmailTv.setVisibility(View.VISIBLE);
            backLoginCenterTv.setVisibility(View.GONE);
        } else {
            backLoginLeftTv.setVisibility(View.GONE);
            findPwdByEmailTv.setVisibility(View.GONE);
            backLoginCenterTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks before calling the service number stored in SharedSettings. Both buttons close this
     * popup and reopen noticeDialog at the anchor, so noticeDialog must already exist. The confirm
     * button also starts an ACTION_CALL intent to that number.
     */
    public void showCallConfirmDialog(final Context context, final View anchor) {
        final NoticePopup noticePopup = new NoticePopup(this);
        noticePopup.setButtonTexts("确认", "取消");
        noticePopup.setMessage("确定要致电" + SharedSettings.getContactService(context) + "吗？");
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isLeftBtnClick) {
                if (isLeftBtnClick) {
                    noticePopup.setRestoreAlpha(false);
                    noticePopup.closePopup();
                    noticeDialog.setRestoreAlpha(true);
                    noticeDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedSettings.getContactService(context)));
                    context.startActivity(intent);
                } else {
                    noticePopup.setRestoreAlpha(false);
                    noticePopup.closePopup();
                    noticeDialog.setRestoreAlpha(true);
                    noticeDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                }
            }
        });
        noticePopup.setCancelable(true);
        noticePopup.setTouchOutsideBlocked(true);
        noticePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Steps 0 and 2 close the screen. Step 1 returns to step 0 without closing, which matches the
     * title back button in onClick.
     */
    @Override
    public void onBackPressed() {
        if (currentStep == 0 || currentStep == 2) {
            finish();
        } else {
            currentStep = 0;
            showStep(currentStep);
        }
    }

    @OnClick({R.id.tv_get_verification, R.id.btn_next, R.id.btn_finish, R.id.tv_backlogin_center, R.id.tv_backlogin_left,
            R.id.tv_findpwd_byemail, R.id.tv_backlogin_center_forgetpwd, R.id.top_title_back, R.id.code_area_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the country-code picker with bottom slide animations.
            case R.id.code_area_tv:
                startActivity(new Intent(this, CountryCodeAty.class));
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                break;
            case R.id.top_title_back:
                if (currentStep == 0 || currentStep == 2) {
                    finish();
                } else {
                    currentStep = 0;
                    showStep(currentStep);
                }
                break;
            // Hides any earlier error and requests a code only if the phone number passes
            // validation. requestSendMobileCode still ignores the tap while a countdown is
            // running.
            case R.id.tv_get_verification:
                errorTv.setVisibility(View.GONE);
                if (FormValidator.validatePhone(this, mTelEt)) {
                    requestSendMobileCode(mTelEt.getText().toString());
                }
                break;
            // These three back-to-login views send the finish broadcast without a type extra,
            // unlike the not-registered link, which adds type "1".
            case R.id.tv_backlogin_left:
            case R.id.tv_backlogin_center_forgetpwd:
            case R.id.tv_backlogin_center:
                sendBroadcast(new Intent("forget_pwd_finish_self"));
                finish();
                break;
            case R.id.tv_findpwd_byemail:
                startActivity(new Intent(this, PasswordFindByEmailAty.class));
                finish();
                break;
            // Resets the error line and the links, then checks the phone number and the code's
            // minimum length in that order. The code-check request is sent only when NetworkUtils
            // reports a network type other than "unknown".
            case R.id.btn_next:
                errorTv.setVisibility(View.GONE);
                setBackLoginVisible(false);
                if (!FormValidator.validatePhone(this, mTelEt)) {
                    return;
                }
                if (!FormValidator.validateMinLength(this, verificationEt)) {
                    return;
                }
                if (!NetworkUtils.getNetworkType(this).equals("unknown")) {
                    requestDoMobileCode(mTelEt.getText().toString(), verificationEt.getText().toString());
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.text_no_wifi), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_finish:
                // Stored in the field because submitNewPassword reads newPassword instead of
                // taking it as a parameter.
                newPassword = this.passwordEt.getText().toString().trim();
                String newPasswordConfirm = this.passwordSureEt.getText().toString().trim();
                // An empty value in either field is reported before the match check. Both values
                // are trimmed, so "abc " and "abc" count as equal.
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordConfirm)) {
                    ToastUtils.showToast(this, "请输入新密码", Toast.LENGTH_SHORT);
                } else {
                    if (!TextUtils.equals(newPassword, newPasswordConfirm)) {
                        ToastUtils.showToast(this, "您两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT);
                    } else {
                        submitNewPassword();
                        hideKeyboard(passwordEt);
                    }
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_passwordfindbyphone;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This flag is OR-ed in before super.onCreate runs.
        systemBarVisibility |= 4;
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads the bound views. The timer is created
        // last, before any request can start it.
        ButterKnife.bind(this);
        initView();
        createCountDownTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here also restores the static counter to 60, so the next time this screen
        // opens, the first SMS request is not blocked by a countdown left over from this one.
        if (countDownTimer != null) {
            resetCountDown();
        }
        unregisterReceiver(codeReceiver);
    }

    @Override
    public void onResponseFailed(long requestTag, RequestModel requestModel, AccessResult result) {
        // Turns the base class's error toast off before delegating, because this method shows its
        // own message taken from result.getContent(), which it casts to String.
        setShowErrorNoticeToast(false);
        super.onResponseFailed(requestTag, requestModel, result);
        String msg = (String) result.getContent();
        if (requestModel instanceof SendMobileCodeReqModel) {
            // A failed SMS request clears the countdown so the user can retry at once. One
            // specific server message switches to the email-recovery link instead of a toast.
            resetCountDown();
            if (TextUtils.equals("您的手机号不存在，建议尝试使用邮箱找回", msg)) {
                errorTv.setVisibility(View.VISIBLE);
                setBackLoginVisible(true);
                showNotRegisteredLink(errorTv);
            } else {
                ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponseSucceed(long requestTag, RequestModel requestModel, ResponseModel responseModel, boolean isAsync) {
        super.onResponseSucceed(requestTag, requestModel, responseModel, isAsync);
        if (requestModel instanceof SendMobileCodeReqModel) {
            // A "1" from getShouImgCodeView means no SMS was sent and a captcha is required. The
            // countdown is cleared and the captcha dialog opens. Otherwise the button shows the
            // current count and the timer starts.
            if (TextUtils.equals(((SendMobileCodeRespModel) responseModel).getShouImgCodeView(), "1")) {
                resetCountDown();
                FormValidator.showCaptchaDialog(PasswordFindByMobileAty.this);
            } else {
                ToastUtils.showToast(this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
                this.getVerificationBtn.setText("重新发送（" + countdownSeconds + "）");
                countDownTimer.start();
            }
        } else if (requestModel instanceof DoMobileCodeReqModel) {
            // A successful code check captures the phone number and immediately runs the type "0"
            // lookup, with the mobile as the type number.
            mobileNumber = mTelEt.getText().toString();
            requestForgetPassword("0", "0", mobileNumber, mobileNumber);
        } else if (requestModel instanceof ForgetPassWordReqModel) {
            ForgetPassWordRespModel forgetPassWordRespModel = (ForgetPassWordRespModel) responseModel;
            String resultCode = forgetPassWordRespModel.getResultCode();
            // resultCode "0" shows the not-registered link, "1" branches on isExistIdCard, "3"
            // shows the no-account hint in the account popup, and any other code is handled by the
            // last branch.
            if (TextUtils.equals("0", resultCode)) {
                //手机号没有注册
                errorTv.setVisibility(View.VISIBLE);
                setBackLoginVisible(true);
                showNotRegisteredLink(errorTv);
            } else if (TextUtils.equals("1", resultCode)) {
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(R.string.findpwd_no_has_account);
                String isExistIdCard = forgetPassWordRespModel.getIsExistIdCard();
                // isExistIdCard "0" shows the account chooser, "1" the ID-card prompt, "2" a
                // clickable contact hint, and "3" a wrong-ID message. Any other value closes the
                // popup, stores the first account and moves to step 1.
                if (TextUtils.equals("0", isExistIdCard)) {
                    accountNames = forgetPassWordRespModel.getAccountList();
                    showAccountSelectDialog(2);
                } else if (TextUtils.equals("1", isExistIdCard)) {
                    showAccountSelectDialog(1);
                } else if (TextUtils.equals(isExistIdCard, "2")) {
                    idCardErrorTv.setText(R.string.findpwd_has_account);
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    setClickableSpanHint(idCardErrorTv.getText().toString(), idCardErrorTv);
                } else if (TextUtils.equals(isExistIdCard, "3")) {//确认身份不正确
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    idCardErrorTv.setText("您输入的证件号有误，请重新输入");
                } else {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    if (forgetPassWordRespModel.getAccountList() != null && forgetPassWordRespModel.getAccountList().length > 0) {
                        username = forgetPassWordRespModel.getAccountList()[0];
                    }
                    currentStep = 1;
                    showStep(currentStep);
                }
            } else if (TextUtils.equals("3", resultCode)) {
                // Writes to accountErrorTv, so it assumes the account chooser popup was built by
                // an earlier response.
                accountErrorTv.setVisibility(View.VISIBLE);
                accountErrorTv.setText(getString(R.string.findpwd_no_account, SharedSettings.getContactService(this)));
                setClickableSpanHint(accountErrorTv.getText().toString(), accountErrorTv);
            } else {
                // For resultCode values other than "0", "1" and "3", only isExistIdCard "3" or "2"
                // keep the user on the popup. Every other value advances to step 1 the same way
                // the "1" branch does.
                if (TextUtils.equals(forgetPassWordRespModel.getIsExistIdCard(), "3")) {//确认身份不正确
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    idCardErrorTv.setText("您输入的证件号有误，请重新输入");
                } else if (TextUtils.equals(forgetPassWordRespModel.getIsExistIdCard(), "2")) {
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    idCardErrorTv.setText(R.string.findpwd_has_account);
                    setClickableSpanHint(idCardErrorTv.getText().toString(), idCardErrorTv);
                } else {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    if (forgetPassWordRespModel.getAccountList() != null && forgetPassWordRespModel.getAccountList().length > 0) {
                        username = forgetPassWordRespModel.getAccountList()[0];
                    }
                    currentStep = 1;
                    showStep(currentStep);
                }
            }
        } else if (requestModel instanceof SubmitNewPasswordReqModel) {
            // The username saved here is the first account from the last successful lookup. It may
            // be null if no account list was returned.
            currentStep = 2;
            showStep(currentStep);
            SharedSettings.setStringValue(this, "username", username);
            AppActionManager.recordEventStatistics(this, null, "36");
        }
    }

    /**
     * Makes the last 12 characters of the text clickable, so the text must be at least 12
     * characters long. A tap closes noticeDialog without restoring alpha, then opens the call
     * confirmation anchored on the title, which reopens noticeDialog afterward.
     */
    public void setClickableSpanHint(String text, TextView textView) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.setRestoreAlpha(false);
                noticeDialog.closePopup();
                showCallConfirmDialog(PasswordFindByMobileAty.this, txtTitle);
            }
        }), text.length() - 12, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Step values other than 0, 1 and 2 change nothing. Each valid step recolors the progress bar,
     * hides the back-to-login links, and shows only its own tip layout. Step 2 also hides the
     * centered back-to-login link.
     */
    public void showStep(int step) {
        if (step == 0) {
            updateStepColors(0);
            setBackLoginVisible(false);
            tip1LLyt.setVisibility(View.VISIBLE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.GONE);
        } else if (step == 1) {
            updateStepColors(1);
            setBackLoginVisible(false);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.VISIBLE);
            tip3LLyt.setVisibility(View.GONE);
        } else if (step == 2) {
            updateStepColors(2);
            setBackLoginVisible(false);
            backLoginCenterTv.setVisibility(View.GONE);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.VISIBLE);
        }
    }

    public void updateStepColors(int currentStep) {
        for (int i = 0; i < stepImgViews.length; i++) {
            stepLineViews[0].setBackgroundColor(getResources().getColor(R.color.color_main_blue1));
            if (currentStep == 0) {
                stepLineViews[1 + i].setBackgroundColor(getResources().getColor(R.color.color_main_gray2));
            } else {
                if (currentStep == stepImgViews.length - 1) {
                    stepLineViews[1 + i].setBackgroundColor(getResources().getColor(R.color.color_main_blue1));
                } else {
                    stepLineViews[1].setBackgroundColor(getResources().getColor(R.color.color_main_blue1));
                    stepLineViews[2].setBackgroundColor(getResources().getColor(R.color.color_main_blue1));
                    stepLineViews[3].setBackgroundColor(getResources().getColor(R.color.color_main_gray2));
                }
            }
            if (i <= currentStep) {
                stepImgViews[i].setBackgroundResource(R.drawable.step_active_bg);
                stepTextViews[i].setTextColor(getResources().getColor(R.color.color_main_blue1));
            } else {
                stepImgViews[i].setBackgroundResource(R.drawable.step_inactive_bg);
                stepTextViews[i].setTextColor(getResources().getColor(R.color.color_main_gray3));
            }

            // The finish layout is shown only on the last step, which is index 2 for three dots.
            // It is set again on each pass of the loop with the same result.
            if (currentStep == stepImgViews.length - 1) {
                findpwdFinishRLyt.setVisibility(View.VISIBLE);
            } else {
                findpwdFinishRLyt.setVisibility(View.GONE);
            }
        }
    }
}
