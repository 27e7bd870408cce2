/*
 * Runs the phone-verification step of a password change: step "1" shows the masked mobile number
 * and a button that requests an SMS code, and step "2" shows code entry, a resend countdown and a
 * voice-code link. All server replies arrive in onResponseSucceed or onResponseFailed and are told
 * apart by request model class. A confirmed send switches to step "2" and starts a 60-second
 * CountDownTimer whose ticks post messages to CountdownHandler, which counts the shared static
 * countdownSeconds down. The value 60 means no countdown is running, and every send path checks it
 * first. A verified code opens LoginSetPwdAty and finishes this screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileVoiceCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileVoiceCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;

import java.lang.ref.WeakReference;

public class LoginModifyPwdAty extends BaseFragmentAty {

	/**
	 * Filled in by ButterKnife.bind in onCreate, so these are null before that call and again
	 * after the binding is unbound.
	 */
	@BindView(R.id.psd_tip_tv) TextView psdTipTv;
	@BindView(R.id.psd_sub_tv) TextView psdSubTv;
	@BindView(R.id.vcode_tv) TextView vcodeTv;
	@BindView(R.id.num_tv) TextView numTv;
	@BindView(R.id.timecountdown_tv) TextView timecountdownTv;
	@BindView(R.id.btn_next_tv) TextView btnNextTv;
	@BindView(R.id.code_num_et) EditText codeNumEt;
	@BindView(R.id.send_voice_vcode_tv) TextView sendVoiceVcodeTv;
	/**
	 * refreshStepViews treats any value other than "1" as the code-entry step.
	 */
	private String step = "1";// 1手机号，2验证码
	/**
	 * Read from the "bundle" extras in onCreate and left null when those extras are missing.
	 */
	private String mobile, vCode, type;
	private CountDownTimer countDownTimer;
	/**
	 * Static, so one counter is shared by every instance. It is 60 while idle and drops by one per
	 * tick, so after three ticks it reads 57 and sends are blocked until it is 60 again.
	 */
	private static int countdownSeconds = 60;
	/**
	 * Counts SMS send attempts and dismissed fallback dialogs; when it is exactly 2, the next send
	 * goes through showImageCodeDialog instead.
	 */
	private int sendCount = 0;

	/**
	 * Holds the activity through a WeakReference; message 0 is a timer tick and message 1 is the
	 * timer finishing.
	 */
	private static class CountdownHandler extends Handler{
		private WeakReference<LoginModifyPwdAty> mActivity;

		public CountdownHandler(LoginModifyPwdAty activity){
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// The pre-decrement makes the first tick, which comes right after start, show
					// 59.
					mActivity.get().timecountdownTv.setText(--countdownSeconds + "S后重新发送");
					break;
				case 1:
					// Restoring the sentinel lets the send paths request a code again.
					countdownSeconds = 60;
					mActivity.get().timecountdownTv.setText("获取验证码");
					break;
			}
		}
	}

	/**
	 * 验证手机验证码
	 */
	private void verifyMobileCode(String mobile, String vcode) {

		setShowErrorNoticeToast(true);
		setHideRequestDialog(false);
		DoMobileCodeReqModel requestModel = new DoMobileCodeReqModel();
		requestModel.setMobile(mobile);
		// Uses type 1, the same value sendMobileCode sends.
		requestModel.setType(1);
		requestModel.setVcode(vcode);
        // code carries the text of vcodeTv ("+" plus vCode when one was passed in); the typed SMS
        // code goes in vcode.
        requestModel.setCode(vcodeTv.getText().toString());
		// Parsed as a plain ResponseModel; success is handled in the DoMobileCodeReqModel branch
		// of onResponseSucceed.
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.do_mobile_code), requestModel), ResponseHolder.create(ResponseModel.class, null));

	}

	private boolean inited;
	@Override
	public void onResponseSucceed(long pid, RequestModel requestModel, ResponseModel responseModel,
			boolean cancelRequest) {
		super.onResponseSucceed(pid, requestModel, responseModel, cancelRequest);
		if(requestModel instanceof SendMobileCodeReqModel){
			// When getShouImgCodeView returns "1", the screen does not advance: the countdown is
			// put back to idle and a captcha dialog is shown.
			if(TextUtils.equals(((SendMobileCodeRespModel) responseModel).getShouImgCodeView(),"1")){
				resetCountdown();// 验证码倒计时计还原
				FormValidator.showCaptchaDialog(this);
			}else{
				step = "2";
				refreshStepViews();
				ToastUtils.showToast(this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
				timecountdownTv.setText(countdownSeconds + "S后重新发送");
				// The timer starts only after the server confirms the send, so a failed send never
				// starts a countdown.
				countDownTimer.start();
			}
		}else if (requestModel instanceof DoMobileCodeReqModel) {
			startActivity(new Intent(this, LoginSetPwdAty.class));
			finish();
		}else if (requestModel instanceof SendMobileVoiceCodeReqModel) {
			SendMobileVoiceCodeRespModel respModel = (SendMobileVoiceCodeRespModel)responseModel;
			if(!TextUtils.isEmpty(respModel.getMsg())){
				ToastUtils.showToast(this, respModel.getMsg(), Toast.LENGTH_SHORT);
			}else{
				ToastUtils.showToast(this, "发送成功", Toast.LENGTH_SHORT);
			}

			// A voice code moves the screen forward only from step "1"; in step "2" only the toast
			// is shown.
			if (TextUtils.equals(step, "1")) {
				step = "2";
				refreshStepViews();
			}
		}
	}

	@Override
	public void onResponseFailed(long pid, RequestModel requestModel, AccessResult result) {
		super.onResponseFailed(pid, requestModel, result);
		if (requestModel instanceof SendMobileCodeReqModel) {

			// Resets the label so the user can try again; the timer was never started for this
			// request.
			timecountdownTv.setText("获取验证码");
		}
	}

	private void sendMobileCode(String mobile) {
		// Sends only while idle (countdownSeconds is 60), so taps during the countdown do nothing.
		if (countdownSeconds == 60) {// 如果没有在倒计时过程中

			// Counted before the request goes out, so failed sends count as well.
			sendCount++;
			setShowErrorNoticeToast(true);
			setHideRequestDialog(true);
			SendMobileCodeReqModel requestModel = new SendMobileCodeReqModel();
			requestModel.setMobile(mobile);
			requestModel.setType(1);
			requestModel.setCode(vcodeTv.getText().toString());
            RequestParams params = new RequestParams();
			sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.send_mobile_code), requestModel,params), ResponseHolder.create(SendMobileCodeRespModel.class, null));
		}
	}

	/**
	 * Reached with true from the third send attempt and with false from the voice link. Confirming
	 * with true resends the SMS, and any other outcome adds one to sendCount. Trace: taps one and
	 * two send (count 1, then 2), tap three opens this dialog, and confirming sends (count 3), so
	 * later taps send directly.
	 */
	private void showImageCodeDialog(Boolean isVoiceCode){
		setShowErrorNoticeToast(false);
		PersonCenterRequests.showVoiceCodeFallbackDialog(this, this, getWindow(), mobile, "", 1, new AlertPopup.NoticeDialogListener() {
			@Override
			public void onNoticeBtnClick(int what, boolean status) {
				if (status && isVoiceCode) {
					sendMobileCode(mobile);
				} else {
					sendCount++;
				}
			}
		});
	}

	private void refreshStepViews(){
		if (TextUtils.equals(step, "1")) {
			psdTipTv.setVisibility(View.VISIBLE);
			psdSubTv.setText("请验证你的手机号进行下一步操作");
			if (!TextUtils.isEmpty(vCode)) {
				vcodeTv.setText("+" + vCode);
			}
            vcodeTv.setVisibility(View.VISIBLE);
			numTv.setVisibility(View.VISIBLE);
            // The masked number is shown because the raw mobile never appears on screen.
            numTv.setText(maskMobile(mobile));
			codeNumEt.setVisibility(View.GONE);
			timecountdownTv.setVisibility(View.GONE);
			btnNextTv.setText("获取短信验证码");
			sendVoiceVcodeTv.setVisibility(View.GONE);
		} else {
			psdTipTv.setVisibility(View.GONE);
			psdSubTv.setText("短信验证码已发送到您的"+maskMobile(mobile)+"的手机上");
			vcodeTv.setVisibility(View.GONE);
			codeNumEt.setVisibility(View.VISIBLE);
			numTv.setVisibility(View.GONE);
			timecountdownTv.setVisibility(View.VISIBLE);
			btnNextTv.setText("下一步");
			sendVoiceVcodeTv.setVisibility(View.VISIBLE);
		}
	}

	private void resetCountdown(){
		// The timer is cancelled first so no later tick can move the counter off the sentinel just
		// restored.
		countDownTimer.cancel();
		countdownSeconds = 60;
		timecountdownTv.setText("获取验证码");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer!= null){
			// The static counter outlives this activity, so it is reset here; otherwise the next
			// instance would start mid-countdown and block every send.
			resetCountdown();
		}
	}

	@OnClick({ R.id.btn_next_tv, R.id.timecountdown_tv, R.id.send_voice_vcode_tv })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next_tv:
				if (TextUtils.equals(step, "1")) {// 手机号输入阶段
					if (countdownSeconds == 60) {// 如果没有在倒计时过程中
						if (sendCount >= 0) {
							sendVoiceVcodeTv.setVisibility(View.VISIBLE);
						}
						// The third attempt (sendCount 2) shows the fallback dialog instead of
						// sending.
						if (sendCount == 2) {
							showImageCodeDialog(true);
						} else {
							sendMobileCode(mobile);
						}
					}

				} else {// 验证阶段
					// 验证短信验证码
					if(!FormValidator.validateMinLength(this, codeNumEt)){
						return;
					}

					// No request is sent when the network type is "unknown"; only the error toast
					// appears.
					if (NetworkUtils.getNetworkType(this).equals("unknown")) {
						ToastUtils.showToast(this,getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
					} else {

						verifyMobileCode(mobile, codeNumEt.getText().toString());
					}
				}
				break;
			case R.id.send_voice_vcode_tv:
				showImageCodeDialog(false);
				break;
		// The countdown label also works as a resend button, with the same idle check and attempt
		// counting as the step "1" button.
		case R.id.timecountdown_tv:

			if (countdownSeconds == 60) {// 如果没有在倒计时过程中
				if (sendCount >= 0) {
					sendVoiceVcodeTv.setVisibility(View.VISIBLE);
				}
				if (sendCount == 2) {
					showImageCodeDialog(true);
				} else {
					sendMobileCode(mobile);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected int getContentView() {

		return R.layout.person_modifypwd;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inited = false;

		ButterKnife.bind(this);
		// The back button is hidden and onBackPressed is empty, so back navigation does nothing on
		// this screen.
		btnBack.setVisibility(View.INVISIBLE);
		txtTitle.setText("修改密码");
		Bundle extras = getIntent().getBundleExtra("bundle");
		if (extras != null) {
			type = extras.getString("type");
            mobile = extras.getString("mobile");
            vCode = extras.getString("vCode");

		}

		final CountdownHandler handler = new CountdownHandler(this);
		// Runs 60 seconds at 1-second steps, matching the sentinel 60; each callback only posts a
		// message to the handler.
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long miles) {

				handler.sendEmptyMessage(0);

			}
			@Override
			public void onFinish() {

				handler.sendEmptyMessage(1);
			}
		};
		// Draws step "1" from the extras just read.
		refreshStepViews();
	}

	/**
	 * Empty body: the system back key is ignored.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void finishNow(boolean anim) {
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {

		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {

	}

    /**
     * Keeps the first two and last two characters and replaces the rest with stars, so
     * "1234567890" becomes "12******90". A null input returns null, and any input shorter than 4
     * characters is returned unchanged.
     */
    public String maskMobile(String mobile){
        if(mobile == null){
            return null;
        }
        if(mobile.length() < 4){
            return mobile;
        }
        StringBuilder maskedMobile = new StringBuilder();
        maskedMobile.append(mobile.substring(0,2));
        for(int i = 2;i < mobile.length()-2;i++){
            maskedMobile.append("*");
        }
        maskedMobile.append(mobile.substring(mobile.length()-2));
        return maskedMobile.toString();
    }


}
