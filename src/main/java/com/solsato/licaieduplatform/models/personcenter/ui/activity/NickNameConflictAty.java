/*
 * Lets the user pick a new nickname when a login attempt has hit a nickname conflict, then logs in
 * again with it. onCreate must run first: it reads the failure model, user name and password from
 * the launching intent, and onClick relies on them. The submit click builds a LoginReqModel from
 * those values plus the new name and sends it. The outcome comes back through onResponseSucceed or
 * onResponseFailed, and each of them decides whether this screen closes.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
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

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;

import app.core.net.JsonUtils;

/**
 * description ： 会员登录的用户名已存在
 */

public class NickNameConflictAty extends BaseFragmentAty {
	@BindView(R.id.nick_name_commit)
	Button nicknameCommit;
	@BindView(R.id.new_nick_name)
	EditText newNickName;
	@BindView(R.id.nick_name_special_txt)
	TextView nick_name_special_txt;
	/**
	 * Filled in onCreate from the "loginFailResModel" extra; its content is sent as the mobile
	 * field of the retry request.
	 */
	LoginFailResModel loginFailResModel;
	/**
	 * Taken from the "uname" and "upassword" extras and resent unchanged with the new nickname.
	 */
	private String userName, password;

	@Override
	protected int getContentView() {
		return R.layout.aty_activity_nickname_conflict;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void initController() {

	}

	@OnClick({R.id.nick_name_commit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nick_name_commit:
				// Trimming makes a name made only of spaces count as empty, so no request is sent
				// for it.
				String newName = newNickName.getText().toString().trim();
				if(TextUtils.isEmpty(newName)){
					ToastUtils.showToast(this,"请输入新的昵称",Toast.LENGTH_SHORT);
					return;
				}
				// Error toasts are turned on for this request; onResponseFailed turns them off
				// again before delegating.
				setShowErrorNoticeToast(true);
				setHideRequestDialog(false);

				LoginReqModel loginReqModel = new LoginReqModel();
				loginReqModel.setUname(userName);
				loginReqModel.setUpassword(password);
				// Emoji are stripped only from the value sent; the empty check above ran on the
				// unstripped text.
				loginReqModel.setNickName(CommonUtils.removeEmoji(newName));
				loginReqModel.setMobile(loginFailResModel.getContent());
				loginReqModel.setLoginType("1");
				// The reply is parsed as LoginResModel and handled by the UserInfoCache holder
				// before reaching the callbacks below.
				sendRequest(RequestEntry.create(MainApplication.baseUrl+ getString(R.string.user_login), loginReqModel), ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
				break;
		}

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		InputFilter inputFilter= CommonUtils.createCharFilter();
		// setFilters replaces the whole filter array, so only the CommonUtils character filter
		// applies to this field.
		newNickName.setFilters(new InputFilter[]{inputFilter});

		Intent intent = getIntent();
		loginFailResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
		userName = intent.getStringExtra("uname");
		password = intent.getStringExtra("upassword");
		txtTitle.setText("账号信息合并");

		String msg = getString(R.string.nick_name_special);
		// The string resource holds markup, so it is rendered through Html.fromHtml rather than
		// shown as raw text.
		nick_name_special_txt.setText(Html.fromHtml(msg));
	}

	@Override
	protected void finishNow(boolean isPermitRtnCompare) {
		finish();
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel request, final AccessResult result) {
		setShowErrorNoticeToast(false);
		super.onResponseFailed(requestId,request,result);
		// Only network results for a login request are handled here; anything else gets just the
		// base class handling.
		if (result instanceof NetAccessResult) {
			if(request instanceof LoginReqModel){
				LoginReqModel loginReqModel = (LoginReqModel) request;
				int code = result.getStatusCode();
				// these status codes continue in the login-fail flow
				if(code == 4 || code == 3 || code == 2 || code == 9){
					// The error body is parsed as LoginFailResModel and passed with the sent
					// request to the next failure page. This screen finishes so Back does not
					// return to it.
					DownloadVideoManager.openLoginFailPage(code,JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class),loginReqModel);
					this.finish();
				}else {
					// Any other code leaves the screen open so the user can try another name.
					ToastUtils.showToast(this,"昵称修改失败",Toast.LENGTH_SHORT);
				}
				return;
			}
		}
	}

	@Override
	public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean isReadDtb) {
		super.onResponseSucceed(requestId,request,response,isReadDtb);
		// A success with isReadDtb set is ignored here; only the other kind completes the login.
		if (request instanceof LoginReqModel &&!isReadDtb) {
			ToastUtils.showToast(this,"登录成功",Toast.LENGTH_SHORT);
			SharedSettings.saveLoginUser((LoginResModel) response, this);
			// Broadcasts PersonCenterFragment.CHANGE_ACTION to announce the new login, then
			// returns RESULT_OK to the caller.
			sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
			this.setResult(RESULT_OK);
			this.finish();
		}
	}
}
