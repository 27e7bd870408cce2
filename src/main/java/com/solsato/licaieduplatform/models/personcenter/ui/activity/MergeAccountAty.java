/*
 * Lets a user whose login came back with account-merge data enter the password for the other
 * account, then retries login with a merge request attached. onCreate reads the failure model and
 * the original credentials from the launching intent, then fills in the explanation text and the
 * masked phone or the email. Submitting nests a MergeAccountReqModel inside a LoginReqModel with
 * login type "2". Success saves the login user, broadcasts PersonCenterFragment.CHANGE_ACTION and
 * closes with RESULT_OK. Four failure status codes hand off to another failure page.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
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
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MergeAccountReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import app.core.net.JsonUtils;

/**
 * 合并账号
 */
public class MergeAccountAty extends BaseFragmentAty {
    @BindView(R.id.mobileText)
    TextView mobileText;
    @BindView(R.id.merge_account_forgetpassword)
    TextView merge_account_forgetpassword;
    @BindView(R.id.merge_account_str)
    TextView merge_account_str;
    @BindView(R.id.other_sites_password)
    EditText otherSitesPassword;
    /**
     * Required extra: onCreate dereferences it immediately, so launching without it throws. Its
     * site code, type and content feed both the display and the merge request.
     */
    LoginFailResModel loginFailInfo;
    /**
     * The original credentials are resent unchanged as the login part. The password typed on this
     * screen goes only into the merge part.
     */
    private String username;
    private String password;

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_merge_account;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        otherSitesPassword.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        Intent intent = getIntent();
        loginFailInfo = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        username = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        txtTitle.setText("账号信息合并");

        String string = getString(R.string.merge_account_str);
        // The default text is set first, so an unrecognised combine_website code keeps it. The
        // branches below only replace it for the four known codes.
        merge_account_str.setText(Html.fromHtml(String.format(string, "理财网")));
        if ("LCW".equals(loginFailInfo.getCombine_website())) {//理财网
            merge_account_str.setText(Html.fromHtml(String.format(string, "理财网")));
        } else if ("FXQ".equals(loginFailInfo.getCombine_website())) {//反洗钱
            merge_account_str.setText(Html.fromHtml(String.format(string, "反洗钱")));
        } else if ("JKW".equals(loginFailInfo.getCombine_website())) {//金库网
            merge_account_str.setText(Html.fromHtml(String.format(string, "金库网")));
        } else if ("DPT".equals(loginFailInfo.getCombine_website())) {//大平台
            merge_account_str.setText(Html.fromHtml(String.format(string, "大平台")));
        }
        merge_account_str.setMovementMethod(ScrollingMovementMethod.getInstance());
        // type=手机时手机号显示样式
        if ("0".equals(loginFailInfo.getType())) {
            // Type "0" shows the content masked through RecommendUiUtils. Any other type shows it
            // as an email, unmasked.
            mobileText.setText("手机号 : " + RecommendUiUtils.maskPhoneNumber(loginFailInfo.getContent()));
        } else {
            mobileText.setText("邮箱 : " + loginFailInfo.getContent());
        }
    }

    @OnClick({R.id.login_btn_submit, R.id.merge_account_forgetpassword})
    public void onClick(View view) {
        switch (view.getId()) {
            // 忘记密码
            case R.id.merge_account_forgetpassword:
                Intent forgetPasswordIntent = new Intent(this, ForgetPasswordBaseAty.class);
                startActivity(forgetPasswordIntent);
                break;
            // 提交
            case R.id.login_btn_submit:
                MergeAccountReqModel mergeAccountReqModel = new MergeAccountReqModel();
                mergeAccountReqModel.setWebsite(loginFailInfo.getCombine_website());
                mergeAccountReqModel.setType(loginFailInfo.getType());
                mergeAccountReqModel.setContent(loginFailInfo.getContent());
                // The typed password is trimmed. If it is empty, a toast is shown and nothing is
                // sent. Otherwise emoji are stripped before it goes into the merge model.
                String passWord = otherSitesPassword.getText().toString().trim();
                if (TextUtils.isEmpty(passWord)) {
                    ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                mergeAccountReqModel.setPassword(CommonUtils.removeEmoji(passWord));
                // Error toasts are turned on for this request. onResponseFailed turns them off
                // again before calling super.
                setShowErrorNoticeToast(true);
                setHideRequestDialog(false);
                // 登录
                LoginReqModel loginReqModel = new LoginReqModel();
                loginReqModel.setUname(username);
                loginReqModel.setUpassword(password);
                loginReqModel.setMergeAccount(mergeAccountReqModel);
                loginReqModel.setMobile(loginFailInfo.getContent());//手机号或邮箱
                loginReqModel.setLoginType("2");
                sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.login_url),
                        loginReqModel), ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
                break;
        }
    }

    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(id, requestModel, responseModel, isCache);
        if (requestModel instanceof LoginReqModel) {
            // Only a fresh network reply logs the user in. A reply served through UserInfoCache is
            // ignored here.
            if (!isCache) {
                ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                LoginResModel resModel = (LoginResModel) responseModel;
                SharedSettings.saveLoginUser(resModel, this);
                sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Error toasts are switched off before super runs. Only network failures of the login request
     * are handled here.
     */
    @Override
    public void onResponseFailed(long id, RequestModel requestModel, AccessResult accessResult) {
        setShowErrorNoticeToast(false);
        super.onResponseFailed(id, requestModel, accessResult);
        if (accessResult instanceof NetAccessResult) {
            if (requestModel instanceof LoginReqModel) {
                LoginReqModel model = (LoginReqModel) requestModel;
                int statusCode = accessResult.getStatusCode();
                // For status codes 4, 3, 2 and 9, the content is parsed as a new
                // LoginFailResModel. It is passed with this request to
                // DownloadVideoManager.openLoginFailPage, and this screen closes. Any other
                // network status shows a merge-failed toast and keeps the screen open.
                if (statusCode == 4 || statusCode == 3
                        || statusCode == 2 || statusCode == 9) {
                    LoginFailResModel loginFailInfo = JsonUtils.fromJson(accessResult.getContent().toString(), LoginFailResModel.class);
                    DownloadVideoManager.openLoginFailPage(statusCode, loginFailInfo, model);
                    finish();
                } else {
                    ToastUtils.showToast(this, "合并账号失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void finishNow(boolean hasChangeData) {
        finish();
    }
}
