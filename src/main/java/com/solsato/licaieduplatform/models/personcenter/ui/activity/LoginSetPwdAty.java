/*
 * Collects a new password typed twice and submits it. Each edit in either field runs
 * changePwdTvState, which styles the confirm button and updates the sure flag. A confirm click
 * checks that both fields are filled, that sure is set and that the two entries match, and only
 * then sends the new password. Success shows a 5-second notice and then opens login; failure shows
 * the server message in red in the tip line.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.crash.LogUtils;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SubmitNewPasswordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

/**
 * 设置新密码
 */
public class LoginSetPwdAty extends BaseFragmentAty implements TextWatcher {

	/**
	 * Despite the names, these two fields hold the password and its repeat, and the two must match
	 * exactly.
	 */
	@BindView(R.id.old_password_person) EditText oldPasswordPerson;
	@BindView(R.id.new_password_person) EditText newPasswordPerson;
	@BindView(R.id.old_pwd_state_img) ImageView oldPwdStateImg;
	@BindView(R.id.new_pwd_state_img) ImageView newPwdStateImg;
	@BindView(R.id.psd_tip_tv) TextView psdTipTv;
	@BindView(R.id.pwd_sure_tv) TextView pwdSureTv;
	private boolean oldPwdVisible;// 原密码可见性
	private boolean newPwdVisible;// 新密码可见性
	/**
	 * Set from toggleTextViewBackground on every text change; while it is false, confirm clicks
	 * are ignored without any message.
	 */
	private boolean sure;// 能否提交
	private boolean inited;
	/**
	 * Filled from the trimmed field text on a confirm click; only newPassword is sent.
	 */
	String oldPassword, newPassword;
	private boolean goingSubmit;

	/**
	 * 输入框变化，输入完成按钮状态变化
	 */
	private void changePwdTvState(CharSequence sequence, int count){

		// Passes both current texts, the changed sequence, its inserted count and the previous
		// sure value, and takes back the new value.
		sure = ViewBitmapUtils.toggleTextViewBackground(pwdSureTv, this, oldPasswordPerson.getText().toString(),
				newPasswordPerson.getText().toString(), sequence.toString(), count, sure);
	}

	/**
	 * 恢复密码基本设置提示
	 */
	private void recoveryPsdTip(){
		// Turns the tip back to gray and clears any red failure message left by onResponseFailed.
		psdTipTv.setTextColor(getResources().getColor(R.color.gray_929));
		psdTipTv.setText("密码位数不能少于8位，需包含大小写字母及数字");
	}

	/**
	 * 隐藏输入法键盘
	 */
	private void hideinputMethod(){
		SystemUtils.hideKeyboard(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews(){
		// 设置输入字符限制
		oldPasswordPerson.setFilters(new InputFilter[] { CommonUtils.createCharFilter() });
		newPasswordPerson.setFilters(new InputFilter[] { CommonUtils.createCharFilter() });
		// Both flags are false at startup, so both fields start masked.
		if (!oldPwdVisible) {
			oldPasswordPerson.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		if (!newPwdVisible) {
			newPasswordPerson.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		recoveryPsdTip();
	}

	/**
	 * 密码修改成功倒计时提示
	 */
	private void resetSuccTip(){
		// Looked up directly because this view is not one of the ButterKnife-bound fields.
		final TextView showSuccessTV = findViewById(R.id.reset_success_tv);
		showSuccessTV.setVisibility(View.VISIBLE);
		// Each tick rounds the remaining seconds up, so 4987 ms gives 4.987 and shows "5S". After
		// 5 seconds onFinish hides the notice, opens login and finishes.
		new CountDownTimer(5 * 1000, 1000) {
			@Override
			public void onFinish() {

				showSuccessTV.setVisibility(View.GONE);
				AppActionManager.openLogin(LoginSetPwdAty.this);
				finish();
			}
			@Override
			public void onTick(long millisUntilFinished) {
				float second = millisUntilFinished / 1000.0f;
				LogUtils.error("mylog", "millisUntilFinished===" + millisUntilFinished + "&&&&&&&&&&&"+ (int) Math.ceil(second));
				showSuccessTV.setText("密码修改成功，即将跳转登录（" + (int) Math.ceil(second) + "S）");
			}
		}.start();
	}

	/**
	 * 实例化监听
	 */
	private void setListener(){

		// The activity itself watches both fields, and only onTextChanged does anything.
		oldPasswordPerson.addTextChangedListener(this);
		newPasswordPerson.addTextChangedListener(this);
	}

	/**
	 * 提交新密码
	 */
	public void submitNewPassword() {
		setShowErrorNoticeToast(true);
		SubmitNewPasswordReqModel model = new SubmitNewPasswordReqModel();
		// removeEmoji is applied to the new password before it goes into the request.
		model.setNewpwd(CommonUtils.removeEmoji(newPassword));

		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.member_service_newpasswd_url), model), ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count is the number of characters inserted by this change.
		changePwdTvState(s,count);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@OnClick({ R.id.pwd_sure_tv, R.id.new_pwd_state_img, R.id.old_pwd_state_img })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pwd_sure_tv:
				oldPassword = oldPasswordPerson.getText().toString().trim();
				newPassword = newPasswordPerson.getText().toString().trim();

				// Checks run in order: an empty field shows a toast, sure being false does
				// nothing, and a mismatch shows a toast.
				if (TextUtils.isEmpty(oldPassword)
						|| TextUtils.isEmpty(newPassword)) {
					ToastUtils.showToast(this, getString(R.string.firstpwd_cannot_empty),
							Toast.LENGTH_SHORT);
				}else if(!sure){
				} else if(!TextUtils.equals(oldPassword, newPassword)){
					ToastUtils.showToast(this, "两次输入密码不一致", Toast.LENGTH_SHORT);
				} else {
					// The tip is reset before the request so an earlier red error does not stay on
					// screen.
					recoveryPsdTip();
					AppActionManager.recordEventStatistics(this, null, "click_personal_changePassword_confirm");
					submitNewPassword();
					hideinputMethod();
				}
				break;
			case R.id.new_pwd_state_img:
				if (newPwdVisible) {
					newPwdVisible = false;
					newPwdStateImg.setImageResource(R.drawable.common_hidden_eye_blue);
					// 隐藏密码
					newPasswordPerson.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					newPwdVisible = true;
					newPwdStateImg.setImageResource(R.drawable.common_show_eye_blue);
					// 设置EditText文本为可见的
					newPasswordPerson.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// Puts the cursor back at the end of the text after the transformation method
				// changes.
				newPasswordPerson.setSelection(newPasswordPerson.getText().length());
				break;
			case R.id.old_pwd_state_img:
				if (oldPwdVisible) {
					oldPwdVisible = false;
					oldPwdStateImg.setImageResource(R.drawable.common_hidden_eye_blue);
					// 隐藏密码
					oldPasswordPerson.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					oldPwdVisible = true;
					oldPwdStateImg.setImageResource(R.drawable.common_show_eye_blue);
					// 设置EditText文本为可见的
					oldPasswordPerson.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				oldPasswordPerson.setSelection(oldPasswordPerson.getText().length());
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponseSucceed(long pid, RequestModel requestModel, ResponseModel responseModel,
			boolean cancelRequest) {
		super.onResponseSucceed(pid, requestModel, responseModel, cancelRequest);
		if (requestModel instanceof SubmitNewPasswordReqModel) { // 修改密码

			goingSubmit = false;

			resetSuccTip();

		}
	}

	@Override
	public void onResponseFailed(long pid, RequestModel requestModel, AccessResult result) {

		// The error toast is switched off before super.onResponseFailed runs; the failure text is
		// shown in psdTipTv below.
		setShowErrorNoticeToast(false);
		super.onResponseFailed(pid, requestModel, result);
		if (requestModel instanceof SubmitNewPasswordReqModel) {// 修改密码

			psdTipTv.setTextColor(getResources().getColor(R.color.red_d74));
			// Shows the failure content from the AccessResult in red in place of the rules tip.
			psdTipTv.setText(result.getContent().toString());

		}
	}

	@Override
	protected int getContentView() {

		return R.layout.person_setpwd;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inited = false;

		ButterKnife.bind(this);
		// The back button is hidden and onBackPressed is empty, so this screen can only be left
		// through the success path.
		btnBack.setVisibility(View.INVISIBLE);
		txtTitle.setText("修改密码");

		// Filters and masking are set before the watchers are attached.
		initViews();
		setListener();
	}


	/**
	 * Empty body: the system back key is ignored.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void finishNow(boolean anim) {
		// Ends the activity whatever the anim argument is.
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {

	}

}
