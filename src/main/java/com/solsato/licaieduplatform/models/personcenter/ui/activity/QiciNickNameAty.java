/*
 * Collects a nickname to finish a login and resends the credentials with it. onCreate reads the
 * user name, password and a failure model from the launching Intent and limits what can be typed.
 * A commit click builds a LoginReqModel from those credentials plus the cleaned nickname and sends
 * it to the login URL. The base class delivers the reply to onResponseSucceed, which stores the
 * login, notifies other screens, stops and reloads downloads and closes with RESULT_OK. Failures
 * go to onResponseFailed, which hands four status codes to DownloadVideoManager. onCreate must run
 * before a click, since the credentials are only set there.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.net.JsonUtils;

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
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

public class QiciNickNameAty extends BaseFragmentAty {

    @BindView(R.id.new_nick_name)
    EditText newNickName;

    @BindView(R.id.nickname_commit)
    Button nicknameCommit;
    /**
     * Both come from Intent extras and are null when the extra is missing; they are sent back
     * unchanged together with the nickname.
     */
    private String password;
    private String userName;
    LoginFailResModel loginFailResModel = null;

    /**
     * The flag is ignored; the screen just closes.
     */
    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @OnClick(R.id.nickname_commit)
    public void onClick(View view) {
        if (view.getId() != R.id.nickname_commit) {
            return;
        }
        // Trimming first means a nickname made only of spaces counts as empty and is refused with
        // a toast.
        String trim = this.newNickName.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToast(this, "请输入昵称", Toast.LENGTH_SHORT);
            return;
        }
        // Set before sending so the base class's error notice and request dialog settings apply to
        // this request.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        LoginReqModel loginReq = new LoginReqModel();
        loginReq.setUname(this.userName);
        loginReq.setUpassword(this.password);
        // The nickname is passed through CommonUtils.removeEmoji before sending. The field already
        // limits typing with CommonUtils' filter, set in onCreate.
        loginReq.setNickName(CommonUtils.removeEmoji(trim));
        loginReq.setLoginType("4");
        // The URL is the application base URL plus a string resource; the reply is parsed as
        // LoginResModel and handed to a UserInfoCache holder.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.com_post_login_url), loginReq), ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Binding fills newNickName, so it has to come before the filter is set below.
        ButterKnife.bind(this);
        // setFilters replaces every filter on the field, including any length limit from the
        // layout, with this single one.
        InputFilter[] inputFilterArr = new InputFilter[1];
        inputFilterArr[0] = CommonUtils.createCharFilter();
        this.newNickName.setFilters(inputFilterArr);
        Intent intent = getIntent();
        this.loginFailResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        this.userName = intent.getStringExtra("uname");
        this.password = intent.getStringExtra("upassword");
        this.txtTitle.setText("填写昵称");
    }

    @Override
    public void onResponseFailed(long id, RequestModel request, AccessResult result) {
        // The base handling runs first; the checks below add screen-specific handling for login
        // requests only.
        super.onResponseFailed(id, request, result);
        if ((request instanceof LoginReqModel) && (result instanceof NetAccessResult) && (request instanceof LoginReqModel)) {
            LoginReqModel loginReq = (LoginReqModel) request;
            int responseCode = result.getStatusCode();
            // These status codes pass the parsed failure body to DownloadVideoManager and close
            // this screen. Any other network failure keeps the screen open and shows a toast.
            if (responseCode == 4 || responseCode == 3 || responseCode == 2 || responseCode == 6) {
                // The raw response content is converted to a string and parsed as
                // LoginFailResModel, then passed on with the sent request before this screen
                // closes.
                com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager.openLoginFailPage(responseCode, JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class), loginReq);
                finish();
                return;
            }
            ToastUtils.showToast(this, "昵称提交失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponseSucceed(long id, RequestModel request, ResponseModel result, boolean hasMoreData) {
        super.onResponseSucceed(id, request, result, hasMoreData);
        // A success marked hasMoreData is ignored, so only a final response logs in and closes the
        // screen.
        if ((request instanceof LoginReqModel) && !hasMoreData) {
            LoginReqModel loginReq = (LoginReqModel) request;
            ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
            LoginResModel loginResModel = (LoginResModel) result;
            // The in-memory uids come straight from the response; the value read further down is a
            // separate SharedSettings entry.
            MainApplication.uids = loginResModel.getUids();
            // The login is stored before CHANGE_ACTION is broadcast and before uids is read back
            // below.
            SharedSettings.saveLoginUser(loginResModel, this);
            // The user name saved is the one sent in the request, not a value from the response.
            SharedSettings.setStringValue(this, "username", loginReq.getUname());
            sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
            // Downloads are stopped first, then the manager queries cached uids and loads videos
            // for the uids now held in SharedSettings.
            com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager.getInstance().stopAllDownloads();
            com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager.getInstance().queryCachedUids(com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager.getInstance());
            com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager.loadVideosByUids(com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager.getInstance(), SharedSettings.getStoredString(this, "uids"));
            // The result is set before finish so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            // The sign-in broadcast with type "998" and the statistics event are sent only when a
            // stored uids value exists; otherwise the screen closes without them.
            if (!TextUtils.isEmpty(SharedSettings.getStoredString(this, "uids"))) {
                Intent intent = new Intent("signin_action_licai");
                intent.putExtra("type", "998");
                sendBroadcast(intent);
                AppActionManager.recordEventStatistics(this, "3", "login_success");
            }
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_qici_nickname;
    }

    @Override
    protected void initController() {
    }
}
