/*
 * Lets a user submit a new username. onCreate takes the current username and password from the
 * launching intent. onClick reads the text field and, when it is not empty, submitNewUname strips
 * emoji and sends a login request carrying the old credentials and the new name. A fresh
 * successful reply saves the logged-in user, broadcasts the change and finishes with RESULT_OK. A
 * network failure either opens the login-fail page or shows a toast, then broadcasts the close
 * action and finishes.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.JsonUtils;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FrozenUnameAty extends BaseFragmentAty implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    @BindView(R.id.et_account_find_modify_uname)
    EditText etAccountFindModifyUname;
    @BindView(R.id.account_find_next)
    TextView accountFindNext;
    /**
     * uname and uPassword come from the intent; inputUname is re-read on every click, whichever of
     * the two views was tapped.
     */
    private String uname, uPassword, inputUname;
    LoginFailResModel loginFailResModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_find_modify_uname;
    }

    @Override
    protected void initController() {
    }

    @OnClick({R.id.account_find_next,R.id.nav_call})
    public void onClick(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected;
        // the contact click ignores the value.
        inputUname = etAccountFindModifyUname.getText().toString().trim();
        switch (view.getId()) {
            case R.id.account_find_next:
                if(TextUtils.isEmpty(inputUname)){
                    ToastUtils.showToast(this, "请输入正确的用户名", Toast.LENGTH_SHORT);
                    return;
                }
                hideKeyboard();
                submitNewUname(inputUname);
                break;
            case R.id.nav_call:
                RecommendUiUtils.startOnlineConsult(this);
                break;
        }
    }

    @Override
    protected void finishNow(boolean animation) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The InputFilter limits what can be typed; removeEmoji is applied separately, only when
        // the name is submitted.
        etAccountFindModifyUname.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        Intent intent = getIntent();
        // A missing extra leaves its field null; uname and upassword are sent as the credentials
        // of the request.
        loginFailResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        uname = intent.getStringExtra("uname");
        uPassword = intent.getStringExtra("upassword");
        txtTitle.setText("修改用户名");
        accountFindNext.setText("确定");
    }

    private void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    /**
     * Uses the same login URL and response handling as FrozenMobilAty, but sends login type "6"
     * and the new name in place of a mobile number and code. The reply is parsed as LoginResModel
     * with a UserInfoCache.
     */
    private void submitNewUname(String inputUname){
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        loginReqModel.setUname(uname);
        loginReqModel.setUpassword(uPassword);
        loginReqModel.setName_new(CommonUtils.removeEmoji(inputUname));
        loginReqModel.setLoginType("6");
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.loginUrl), loginReqModel), ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("dev","onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call-phone dialog; other granted codes are only logged.
        if(requestCode == 123){
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("dev","onPermissionsDenied:" + requestCode);
        // Every denial shows the tip popup for the listed permissions.
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result back to onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }


    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult error) {
        // Cleared before super.onResponseFailed runs, so the base handler sees the toast flag off.
        setShowErrorNoticeToast(false);
        super.onResponseFailed(requestId, requestModel, error);
        // Only NetAccessResult failures of the login request close this screen; other failures get
        // only the base handling, and the user can try again.
        if(error instanceof NetAccessResult){
            if (requestModel instanceof LoginReqModel) {
                LoginReqModel loginReqModel = (LoginReqModel) requestModel;
                int loginState = error.getStatusCode();
                // Status codes 4, 3, 2 and 9 pass the error body, parsed into LoginFailResModel,
                // and the sent request to openLoginFailPage; other codes show a failure toast.
                // Either way the close broadcast goes out and the screen finishes.
                if (loginState == 4 || loginState == 3 || loginState == 2 ||loginState == 9) {
                    DownloadVideoManager.openLoginFailPage(loginState, JsonUtils.fromJson(error.getContent().toString(), LoginFailResModel.class), loginReqModel);
                } else {
                    ToastUtils.showToast(this, "保存手机号失败", Toast.LENGTH_SHORT);
                }
                sendBroadcast(new Intent("action_close_self"));
                this.finish();
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel result, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, result, isCache);
            // Cached replies are ignored; a fresh reply saves the user through SharedSettings,
            // broadcasts CHANGE_ACTION and returns RESULT_OK to the caller.
            if (requestModel instanceof LoginReqModel && !isCache) {
                // 登录成功，保存用户密码信息
                ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                LoginResModel loginResModel = (LoginResModel) result;
                SharedSettings.saveLoginUser(loginResModel, this);
                sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION));
                setResult(Activity.RESULT_OK);
                finish();
            }
    }
}
