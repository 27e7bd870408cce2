/*
 * Runs a three-step password reset by email: the user enters the email and the code sent to it,
 * then types a new password twice, then sees a finish screen. Clicks in onClick start network
 * requests through the base class's sendRequest, and onResponseSucceed moves currentStep forward
 * and calls showStep. showStep switches the step layouts and recolours the progress bar through
 * updateStepViews. The uids from the forget-password response is kept and reused by the code check
 * and the password submit. A CountDownTimer drives a static counter through CountDownHandler, so
 * only one code can be sent per 60-second window.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ForgetPassWordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SubmitNewPasswordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ForgetPassWordRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PasswordFindByEmailAty extends BaseFragmentAty implements
	EasyPermissions.PermissionCallbacks{
    @BindView(R.id.top_line1_tv)
    TextView topLine1Tv;
    @BindView(R.id.step1_img_tv)
    TextView topStep1ImgTv;
    @BindView(R.id.step1_tv)
    TextView topStep1Tv;
    @BindView(R.id.topLine2)
    TextView topLine2Tv;
    @BindView(R.id.step2_img_tv)
    TextView topStep2ImgTv;
    @BindView(R.id.step2_tv)
    TextView topStep2Tv;
    @BindView(R.id.topLine3)
    TextView topLine3Tv;
    @BindView(R.id.topStep3ImgTv)
    TextView topStep3ImgTv;
    @BindView(R.id.step3_tv)
    TextView topStep3Tv;
    @BindView(R.id.top_line4_tv)
    TextView topLine4Tv;
    @BindView(R.id.emailEt)
    EditText emailEt;
    @BindView(R.id.email_line_textView)
    TextView emailLineTv;
    @BindView(R.id.getVerificationTv)
    TextView getVerificationTv;
    @BindView(R.id.email_show_llyt)
    LinearLayout emailShowLLyt;
    @BindView(R.id.tip1_llyt)
    LinearLayout tip1LLyt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_line_textView)
    TextView codeLineTv;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    @BindView(R.id.tip2_llyt)
    LinearLayout tip2LLyt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.setPwdLineTv)
    TextView setPwdLineTv;
    @BindView(R.id.password_sure_et)
    EditText passwordSureEt;
    @BindView(R.id.setpwd_sure_line_tv)
    TextView setpwdSureLineTv;
    @BindView(R.id.finishBtn)
    Button finishBtn;
    @BindView(R.id.tip3_llyt)
    LinearLayout tip3LLyt;
    @BindView(R.id.backLoginCenterTv)
    TextView backLoginCenterTv;
    @BindView(R.id.codeImageView)
    ImageView codeImageView;
    @BindView(R.id.setpwd_imageView)
    ImageView setpwdImageView;
    @BindView(R.id.setpwd_sure_imageView)
    ImageView setpwdSureImageView;
    @BindView(R.id.backLoginLeftTv)
    TextView backLoginLeftTv;
    @BindView(R.id.findPwdByEmailTv)
    TextView findPwdByEmailTv;
    @BindView(R.id.findpwd_finish_rlyt)
    RelativeLayout findpwdFinishRLyt;
    @BindView(R.id.finshTv)
    TextView finshTv;

    /**
     * Set from the email field when Next is pressed, and reused later by the code check in
     * onResponseSucceed and by submitNewPassword.
     */
    String email;
    /**
     * uids comes from the forget-password response; once it is non-empty, Next skips that request
     * and checks the code directly.
     */
    private String uids, userName;
    private String newPassword;
    /**
     * Zero-based step: 0 is email and code, 1 is new password, 2 is finished. It starts at 0, and
     * back navigation reads it.
     */
    private int currentStep;
    private String certificateNo;
    /**
     * Built in initView before the first showStep; stepLineViews has four entries around the three
     * circles, one more than the other arrays.
     */
    private TextView stepImageViews[];
    private TextView stepTextViews[];
    private TextView stepLineViews[];

    /**
     * Static, so every instance of this activity shares it: 60 means no countdown is running and a
     * send is allowed, and any lower value blocks a resend. onDestroy and a failed send put it
     * back to 60.
     */
    private static int countdownSeconds = 60;
    private CountDownTimer countDownTimer;

	@Override
	protected int getContentView() {
		return R.layout.aty_forgetpassword_email;
	}

	@Override
	protected void finishNow(boolean isErrorFinish) {
		finish();
	}

	@Override
	protected void initController() {
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

    /**
     * true shows the side back-to-login and switch links and hides the centred back link; false
     * does the reverse. showStep always passes false.
     */
    public void setTopLinkVisible(boolean isVisible) {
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
     * Uses bound views, so it must run after ButterKnife.bind, and it builds the step arrays
     * before showStep because updateStepViews reads them.
     */
    public void initView() {
        txtTitle.setText("找回密码(通过邮箱验证)");
        topStep1Tv.setText(R.string.validate_total_step_1);
        topStep2Tv.setText(R.string.validate_total_step_2);
        topStep3Tv.setText(R.string.validate_total_step_3);
        findPwdByEmailTv.setText("手机短信找回密码");
        stepImageViews = new TextView[] { topStep1ImgTv, topStep2ImgTv, topStep3ImgTv };
        stepTextViews = new TextView[] { topStep1Tv, topStep2Tv, topStep3Tv };
        stepLineViews = new TextView[] { topLine1Tv, topLine2Tv, topLine3Tv, topLine4Tv };

        codeEt.setFilters(new InputFilter[] { CommonUtils.createCharFilter() });
        passwordEt.setFilters(new InputFilter[] { CommonUtils.createCharFilter() });
        passwordSureEt.setFilters(new InputFilter[] { CommonUtils.createCharFilter() });

        showStep(currentStep);

        // Each call ties a field's focus to an icon and an underline; the email field shares the
        // code field's icon.
        FormValidator.setFocusHighlight(codeEt, codeImageView, codeLineTv, R.drawable.vertify_icon_new_highlight,
            R.drawable.vertify_icon_new_normal);
        FormValidator.setFocusHighlight(emailEt, codeImageView, emailLineTv, R.drawable.vertify_icon_new_highlight,
            R.drawable.vertify_icon_new_normal);
        FormValidator.setFocusHighlight(passwordEt, setpwdImageView, setPwdLineTv,
            R.drawable.vertify_icon_new_pwd_highlight, R.drawable.vertify_icon_new_pwd_normal);
        FormValidator.setFocusHighlight(passwordSureEt, setpwdSureImageView, setpwdSureLineTv,
            R.drawable.vertify_icon_new_pwd_highlight, R.drawable.vertify_icon_new_pwd_normal);
    }

    /**
     * Values other than 0, 1 or 2 change nothing. Only step 0 sets the email block visible; later
     * steps leave it as it is.
     */
    public void showStep(int step) {
        if (step == 0) {
            updateStepViews(0);
            setTopLinkVisible(false);
            tip1LLyt.setVisibility(View.VISIBLE);
            emailShowLLyt.setVisibility(View.VISIBLE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.GONE);
        } else if (step == 1) {
            updateStepViews(1);
            setTopLinkVisible(false);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.VISIBLE);
            tip3LLyt.setVisibility(View.GONE);
        } else if (step == 2) {
            updateStepViews(2);
            setTopLinkVisible(false);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    public void updateStepViews(int step) {
        for (int i = 0; i < stepImageViews.length; i++) {
            stepLineViews[0].setBackgroundColor(getResources().getColor(R.color.text_color_cornflower_blue));
            if (step == 0) {
                // i runs from 0 to 2, so i + 1 reaches index 3, the last of the four lines.
                stepLineViews[i + 1].setBackgroundColor(getResources().getColor(R.color.bg_color5));
            } else if (step == stepImageViews.length - 1) {
                stepLineViews[i + 1].setBackgroundColor(getResources().getColor(R.color.text_color_cornflower_blue));
            } else {
                stepLineViews[1].setBackgroundColor(getResources().getColor(R.color.text_color_cornflower_blue));
                stepLineViews[2].setBackgroundColor(getResources().getColor(R.color.text_color_cornflower_blue));
                stepLineViews[3].setBackgroundColor(getResources().getColor(R.color.bg_color5));
            }
            if (i <= step) {
                stepImageViews[i].setBackgroundResource(R.drawable.circle_blue);
                stepImageViews[i].setTextColor(getResources().getColor(R.color.white));
                stepTextViews[i].setTextColor(getResources().getColor(R.color.text_color_cornflower_blue));
            } else {
                stepImageViews[i].setBackgroundResource(R.drawable.circle_gray);
                stepImageViews[i].setTextColor(getResources().getColor(R.color.white));
                stepTextViews[i].setTextColor(getResources().getColor(R.color.text_color_gray));
            }
            if (step == stepImageViews.length - 1) {
                findpwdFinishRLyt.setVisibility(View.VISIBLE);
            } else {
                findpwdFinishRLyt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the password step, Back returns to the email step; on the first and final steps it
        // closes the screen.
        if (currentStep == 0 || currentStep == 2) {
            finish();
        } else {
            currentStep = 0;
            showStep(currentStep);
        }
    }

    @OnClick({ R.id.nextBtn, R.id.getVerificationTv, R.id.finishBtn, R.id.backLoginCenterTv, R.id.backLoginLeftTv,
        R.id.findPwdByEmailTv, R.id.success_login, R.id.titleBackBtn })
    public void onClick(View v) {
        // One handler serves every listed id; titleBackBtn repeats the onBackPressed rule.
        switch (v.getId()) {
            case R.id.titleBackBtn:
                if (currentStep == 0 || currentStep == 2) {
                    finish();
                } else {
                    currentStep = 0;
                    showStep(0);
                }
                break;
            case R.id.success_login:
            case R.id.backLoginCenterTv:
            case R.id.backLoginLeftTv:
                // Broadcasts the forget_pwd_finish_self action before closing, so any receiver
                // registered for it can react.
                sendBroadcast(new Intent("forget_pwd_finish_self"));
                finish();
                break;
            case R.id.findPwdByEmailTv:
                // This view opens the SMS-based reset screen and closes this one.
                startActivity(new Intent(this, PasswordFindByMobileAty.class));
                finish();
                break;
            case R.id.nextBtn:
                setTopLinkVisible(false);
                // email is stored before validation so the response handler can reuse it.
                email = emailEt.getText().toString().trim();
                if (TextUtils.isEmpty(emailEt.getText().toString().trim())) {
                    ToastUtils.showToast(PasswordFindByEmailAty.this, "请输入邮箱", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                    ToastUtils.showToast(PasswordFindByEmailAty.this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // Without a uids from an earlier call, Next first requests one with nextStep 2,
                // and its success handler then submits the code. Once uids is known, the code goes
                // straight to the check.
                if (uids == null || TextUtils.isEmpty(uids)) {
                    requestForgetPassword(email, 2);
                    return;
                }
                submitMobileCode(email, codeEt.getText().toString());
                break;
            case R.id.getVerificationTv:
                if (TextUtils.isEmpty(emailEt.getText().toString().trim())) {
                    ToastUtils.showToast(PasswordFindByEmailAty.this, "请输入邮箱", Toast.LENGTH_SHORT);
                    return;
                }
                // nextStep 1 makes the success handler send the email code once uids arrives.
                requestForgetPassword(emailEt.getText().toString().trim(), 1);
                break;
            case R.id.finishBtn:
                newPassword = passwordEt.getText().toString().trim();
                String newPasswordSure = passwordSureEt.getText().toString().trim();
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordSure)) {
                    ToastUtils.showToast(PasswordFindByEmailAty.this, "请输入新密码", Toast.LENGTH_SHORT);
                    return;
                }
                // Both values were trimmed, so passwords that differ only in outer spaces count as
                // equal.
                if (!TextUtils.equals(newPassword, newPasswordSure)) {
                    ToastUtils.showToast(PasswordFindByEmailAty.this, "两次密码不一致", Toast.LENGTH_SHORT);
                    return;
                }
                submitNewPassword();
                hideKeyboard(passwordEt);
                break;
            default:
                break;
        }
    }

    private void hideKeyboard(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
    
    /**
     * Static nested class holding a weak reference, so the queued timer messages don't keep the
     * activity. what 0 is a tick that lowers the shared counter and shows it; what 1 is the finish
     * that restores 60 and the default label.
     */
    private static class CountDownHandler extends Handler {
        private WeakReference<PasswordFindByEmailAty> activityRef;

        public CountDownHandler(PasswordFindByEmailAty activity) {
            activityRef = new WeakReference<PasswordFindByEmailAty>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: after sendMobileCode shows 60, the next tick shows 重新发送（59）, and
                    // each tick after that one less.
                    countdownSeconds--;
                    activityRef.get().getVerificationTv.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerificationTv.setText(activityRef.get().getString(R.string.get_verification));
                    break;
                default:
                    break;
            }
        }
    };

    private void initCountDownTimer() {
        final CountDownHandler countDownHandler = new CountDownHandler(this);
        // 60000 ms in total at 1000 ms steps. The timer only posts messages; the handler, created
        // on the main thread in onCreate, does the counting and the text updates.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                countDownHandler.sendEmptyMessage(1);
            }
        };
    }

	// 参数 1 代表发送验证码，参数 2 代表下一步
	private void requestForgetPassword(String email, int step) {
		// onResponseSucceed reads nextStep back from this same model to choose what follows.
		ForgetPassWordReqModel model = new ForgetPassWordReqModel();
		model.email = email;
		model.nextStep = step;
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_forgetpsw), model),
			ResponseHolder.create(ForgetPassWordRespModel.class, null));
	}

	private void sendMobileCode(String email) {
		// Sends only while no countdown runs. A repeat tap during the window still makes the
		// forget-password request, but no second code is sent.
		if (PasswordFindByEmailAty.countdownSeconds == 60) {
			// Both flags are set before sending; submitMobileCode sets them the other way round.
			setShowErrorNoticeToast(false);
			setHideRequestDialog(true);
			SendMobileCodeReqModel m = new SendMobileCodeReqModel();
			m.setEmail(email);
			m.setType(1);
			sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_send_email), m),
				ResponseHolder.create(ResponseModel.class, null));

			// The label and timer start as soon as the request is queued, not on success;
			// onResponseFailed undoes them if the send fails.
			getVerificationTv.setText("重新发送（" + countdownSeconds + "）");
			countDownTimer.start();
		}
	}

	/**
	 * A successful check arrives as a DoMobileCodeReqModel in onResponseSucceed and moves the
	 * screen to step 1.
	 */
	private void submitMobileCode(String email, String code) {
		setShowErrorNoticeToast(true);
		setHideRequestDialog(false);
		DoMobileCodeReqModel m = new DoMobileCodeReqModel();
		m.setEmail(email);
		m.setType(1);
		m.setVcode(code);
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_submit_email_code), m),
			ResponseHolder.create(ResponseModel.class, null));
	}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        systemBarVisibility |= 4;
        super.onCreate(savedInstanceState);
        // Views are bound before initView uses them, and the timer is created before any send can
        // call countDownTimer.start().
        ButterKnife.bind(this);
        initView();
        initCountDownTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset matters because the counter is static: without it, a newly opened instance
        // would find a value below 60 and refuse to send.
        if (countDownTimer != null) {
            resetCountDown();
        }
    }

    private void resetCountDown() {
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerificationTv.setText(getString(R.string.get_verification));
    }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	  // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied below.
	  EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
	  Log.d("dev", "onPermissionsGranted:" + requestCode);
	  // Only request code 123 has a granted action; any other code is ignored.
	  switch (requestCode){
		case 123:
			RecommendUiUtils.showCallPhoneDialog(this);
			break;
		default:
			break;
	  }
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
	  Log.d("dev", "onPermissionsDenied:" + requestCode);
	  // Any denial, whatever the request code, shows a popup listing the denied permissions.
	  PermissionTipPopup popup = new PermissionTipPopup(this, perms);
	  popup.show();
  }

	@Override
	public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult error) {
		super.onResponseFailed(requestId, requestModel, error);
		// Only a failed email-code send resets the countdown, so the user can ask again at once;
		// other failures get only the base-class handling.
		if (requestModel instanceof SendMobileCodeReqModel) {
			resetCountDown();
		}
	}

	@Override
	public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
		super.onResponseSucceed(requestId, requestModel, responseModel, fromCache);
       if (requestModel instanceof ForgetPassWordReqModel) {
            ForgetPassWordRespModel respModel = (ForgetPassWordRespModel) responseModel;
            // A null response or an empty uids stops here, so neither the code send nor the code
            // check follows.
            if (respModel == null) {
                return;
            } else {
                uids = respModel.uids;
            }
            if (uids == null || TextUtils.isEmpty(uids)) {
                return;
            }
            ForgetPassWordReqModel model = (ForgetPassWordReqModel) requestModel;
            // nextStep 1 uses the email from the request model; nextStep 2 uses the email field
            // and the code as currently typed.
            if (model.nextStep == 1) {
                sendMobileCode(model.email);
            } else if (model.nextStep == 2) {
                submitMobileCode(email, codeEt.getText().toString());
            }
        }
       // This chain is separate from the block above and is checked on every success.
       if (requestModel instanceof SendMobileCodeReqModel){
           ToastUtils.showToast(PasswordFindByEmailAty.this, "发送成功，请查收", Toast.LENGTH_SHORT);
       }else if (requestModel instanceof DoMobileCodeReqModel) {
            currentStep = 1;
            showStep(currentStep);
        } else if (requestModel instanceof SubmitNewPasswordReqModel) {
            currentStep = 2;
            showStep(currentStep);
            // userName is saved under the username key, and then a statistics event for the
            // finished reset is recorded.
            SharedSettings.setStringValue(PasswordFindByEmailAty.this, "username", userName);
            AppActionManager.recordEventStatistics(PasswordFindByEmailAty.this, null, "37");
        }
	}

    /**
     * Reads newPassword, email and uids stored earlier, so it must run after onClick sets
     * newPassword; success moves to step 2 in onResponseSucceed.
     */
    public void submitNewPassword() {
        setShowErrorNoticeToast(true);
        SubmitNewPasswordReqModel m = new SubmitNewPasswordReqModel();
        m.setNewpwd(newPassword);
        m.setRegion("DPT");
        m.setEmail(email);
        m.uids = uids;
        m.setCertificateNum(CommonUtils.removeEmoji(certificateNo));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_submit_new_pwd), m),
            ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }
}
