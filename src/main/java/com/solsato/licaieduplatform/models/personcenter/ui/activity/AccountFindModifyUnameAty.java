/*
 * Collects a user name during account recovery and resends the recovery query with it added. The
 * earlier query parameters and result come in as intent extras, and the new request is built on
 * top of those parameters. A non-cached success opens AccountFindSuccessAty with the new response
 * and the forwarded account type. This screen is not finished when it starts the next one. A
 * receiver registered in onCreate finishes it when the success screen broadcasts the close action.
 * Permission results are passed through EasyPermissions.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @describe 账号找回-修改用户名
 */
public class AccountFindModifyUnameAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {
    /**
     * Set by the generated binding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.et_account_find_modify_uname)
    EditText etAccountFindModifyUname;
    /**
     * Read from the "curAccountType" extra, 0 when absent, and passed unchanged to the success
     * screen.
     */
    private int accountType;
    /**
     * Set from the input on each next-button tap, trimmed; the tap path only calls sendAccountFind
     * when it is non-empty.
     */
    private String userName;
    /**
     * The earlier request from the intent; its query parameters become the start of every new
     * request, so it must be present before sendAccountFind runs.
     */
    AccountFindReqModel findRequest;
    AccountFindResponseModel findResponse;
    List<AccountFindListResponseModel> accountList;
    /**
     * Finishes this screen when the "account_find_success_action_close" broadcast arrives, which
     * AccountFindSuccessAty sends on its login button or when its countdown ends.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.aty_account_find_modifyuname;
    }

    @Override
    protected void initController() {

    }


    /**
     * Builds a new request from the earlier query parameters plus one user-name entry and sends it
     * to baseUrl plus the log_accountFind path. The response is parsed as AccountFindResponseModel
     * and handled in onResponseSucceed. For example, two earlier entries give a request with
     * three, the last holding the name.
     */
    protected void sendAccountFind() {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        AccountFindReqModel req = new AccountFindReqModel();
        List<AccountFindListReqModel> params = new ArrayList<>();
        // Copies into a new list, so the add below leaves findRequest's own list unchanged and
        // repeated taps never pile up extra entries.
        params.addAll(findRequest.getQueryParams());
        AccountFindListReqModel item = new AccountFindListReqModel();
        // The user name is sent as an entry of type 10, with emoji removed from the value.
        item.setType(10);
        item.setValue(CommonUtils.removeEmoji(userName));
        params.add(item);
        req.setQueryParams(params);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.log_accountFind), req),
                ResponseHolder.create(AccountFindResponseModel.class, null));
    }

    /**
     * Closes the screen whether or not the user started it.
     */
    @Override
    protected void finishNow(boolean isFromUser) {
        finish();
    }

    @OnClick({R.id.next_button, R.id.account_find_mobil_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_button:
                // Trimming makes whitespace-only input empty, so the check below rejects it.
                userName = etAccountFindModifyUname.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    // Shows "user name cannot be empty" and sends nothing.
                    ToastUtils.showToast(this, "用户名不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                sendAccountFind();
                break;
            case R.id.account_find_mobil_call:
                RecommendUiUtils.startOnlineConsult(this);
                break;
            default:
                break;
        }

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.person_code_judge));
        // Limits what can be typed to the characters that CommonUtils.createCharFilter accepts.
        etAccountFindModifyUname.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        Intent intent = getIntent();
        accountType = intent.getIntExtra("curAccountType", 0);
        findResponse = (AccountFindResponseModel) intent.getSerializableExtra("accountFindResponseModel");
        findRequest = (AccountFindReqModel) intent.getSerializableExtra("accountFindReqModel");
        // getList is called on the extra directly, so the "accountFindResponseModel" extra must be
        // present.
        accountList = findResponse.getList();

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("account_find_success_action_close");
        registerReceiver(closeReceiver, filter);
        // The back button opens a confirmation dialog instead of leaving at once.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showBackConfirmDialog(AccountFindModifyUnameAty.this,btnBack);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call dialog; a grant with any other code is only logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial shows a popup built from the denied permissions.
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onResponseSucceed(long requestID, RequestModel request, ResponseModel response, boolean isCacheResponse) {
        super.onResponseSucceed(requestID, request, response, isCacheResponse);
        // Cached responses are ignored, so only a live network answer moves the flow forward.
        if (!isCacheResponse) {
            if (request instanceof AccountFindReqModel) {
                AccountFindResponseModel accountFindresponse = (AccountFindResponseModel) response;
                Intent intent = new Intent(this, AccountFindSuccessAty.class);
                Bundle bundle = new Bundle();
                // Uses the same extra keys this screen reads in onCreate, so the success screen
                // can read them the same way.
                bundle.putSerializable("accountFindResponseModel", accountFindresponse);
                intent.putExtra("curAccountType", accountType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
