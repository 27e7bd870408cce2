/*
 * Lets a signed-in user change the password. When the submit button is pressed, the two inputs are
 * read, checked for emptiness and sent with the stored user id; on a success callback a toast is
 * shown and the screen closes. The back image records a statistics event and closes without
 * sending anything. The entered values pass through fields from onClick to submitNewPassword, so
 * the click handler must fill them before the request is built.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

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

import app.system.SystemUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SubmitNewPasswordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

public class ModifyPasswordPersonAty extends BaseFragmentAty{
    @BindView(R.id.old_password_person)
    EditText oldPasswordPerson;
    @BindView(R.id.new_password_person)
    EditText newPasswordPerson;
    @BindView(R.id.modify_password_person_btn)
    Button modifyPasswordPersonBtn;
    /**
     * Trimmed input copied by onClick just before submitNewPassword reads it.
     */
    String oldPassword;
    String newPassword;

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isFinish) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.person_modify_password_aty_layout;
    }

    /**
     * Enables the base class's error-notice toast, strips emoji from both passwords and gives the
     * response holder no cache store, unlike the detail screens.
     */
    public void submitNewPassword(){
        setShowErrorNoticeToast(true);
        SubmitNewPasswordReqModel reqModel = new SubmitNewPasswordReqModel();
        reqModel.setRegion("DPT");
        // The user id is read from stored settings under the uids key, and the region is a fixed
        // value.
        reqModel.setUids(SharedSettings.getStoredString(ModifyPasswordPersonAty.this, "uids"));
        reqModel.setOldpwd(CommonUtils.removeEmoji(oldPassword));
        reqModel.setNewpwd(CommonUtils.removeEmoji(newPassword));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_for_modifyPassword), reqModel),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));

    }
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel dataObj, boolean isSuccess) {
        super.onResponseSucceed(taskId, requestModel, dataObj, isSuccess);
        // Only the password request closes this screen; other responses are left to the base
        // class.
        if(requestModel instanceof SubmitNewPasswordReqModel){
            ToastUtils.showToast(this,"新密码已修改成功",Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("修改密码");
        // setFilters replaces any filters set in the layout, so the shared character filter is the
        // only one on each field.
        oldPasswordPerson.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        newPasswordPerson.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
    }

    /**
     * Only hides the soft keyboard, and it is called after the request has been sent.
     */
    private void trackPageView() {
        SystemUtils.hideKeyboard(this);
    }

    @OnClick({R.id.modify_password_person_btn, R.id.head_left_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                // Records a statistics event before closing.
                AppActionManager.recordEventStatistics(ModifyPasswordPersonAty.this, null, "168");
                finish();
                break;
            case R.id.modify_password_person_btn:
                oldPassword = oldPasswordPerson.getText().toString().trim();
                newPassword = newPasswordPerson.getText().toString().trim();
                // The old password is checked first. Input such as "  abc  " becomes "abc", while
                // "   " becomes empty, shows a toast, and break leaves the switch without sending.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showToast(this, "请输入当前密码", Toast.LENGTH_SHORT);
                    break;
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast(this, "请输入新的密码", Toast.LENGTH_SHORT);
                    break;
                }
                AppActionManager.recordEventStatistics(ModifyPasswordPersonAty.this, null, "167");
                //修改密码
                submitNewPassword();
                trackPageView();
                break;
        }
    }
}
