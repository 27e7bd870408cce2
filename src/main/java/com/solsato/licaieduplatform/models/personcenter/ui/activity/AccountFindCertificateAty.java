/*
 * Account-recovery step that asks for a certificate number. requestFindAccount copies the previous
 * step's query params and adds one entry of type 3 holding the entered value, then posts the
 * request to the findpsw endpoint. A fresh success for an AccountFindReqModel opens the mobile or
 * email step, chosen by accountType, with both the response and the request attached. Submit is
 * validated before sending: empty input is allowed only when isHaveNull is true, and non-empty
 * input must equal a value in the result list.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.AccountInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 账号找回-证件号
 *
 */
public class AccountFindCertificateAty extends AccountFindBaseAty {
    AccountInfoAdapter resultAdapter;

    @Override
    protected void requestFindAccount() {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        // A new local model that shadows the reqModel field; the field is read only to copy its
        // params.
        AccountFindReqModel reqModel = new AccountFindReqModel();
        List<AccountFindListReqModel> queryParams = new ArrayList<>();
        // Copying into a new list leaves the previous step's list unchanged when the type 3 entry
        // is added.
        queryParams.addAll(this.reqModel.getQueryParams());
        AccountFindListReqModel listReqModel = new AccountFindListReqModel();
        listReqModel.setType(3);
        listReqModel.setValue(inputValue);
        queryParams.add(listReqModel);
        reqModel.setQueryParams(queryParams);
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_get_findpsw), reqModel);
        ResponseHolder holder = ResponseHolder.create(AccountFindResponseModel.class, null);
        sendRequest(entry, holder);
    }

    @Override
    protected void initController() {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate replaces the submit listener set by the base initView with
        // this class's onClick.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.b_account_find_title));
        labelFirst.setText(getString(R.string.b_account_input_word));
        inputEdit.setHint(getString(R.string.b_account_hint_id));
        labelSecond.setText(getString(R.string.b_account_id));
        labelThird.setText(getString(R.string.b_account_result));
        noticeView.setText(getString(R.string.b_account_notice));
        if (resultList != null && resultList.size() != 0) {  //结果列表不为空
            // Type 3 matches the query type this step sends.
            resultAdapter = new AccountInfoAdapter(this, resultList,3);
            listView.setDivider(null);
            listView.setAdapter(resultAdapter);
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean isCacheData) {
        super.onResponseSucceed(requestId, request, response, isCacheData);
        // Cached results and responses to other request types do not navigate.
        if (!isCacheData && request instanceof AccountFindReqModel) {
            AccountFindReqModel reqModel = (AccountFindReqModel) request;
            AccountFindResponseModel responseModel = (AccountFindResponseModel) response;
            Intent intent;
            // accountType 0 sends the user to the mobile step; any other value goes to the email
            // step.
            if (accountType == 0) {                             //手机
                intent = new Intent(this, AccountFindMobilAty.class);
            } else {
                intent = new Intent(this, AccountFindEmailAty.class);
            }
            Bundle bundle = new Bundle();
            // The request forwarded here already holds the added type 3 entry, so the next step
            // builds on all params gathered so far.
            bundle.putSerializable("accountFindResponseModel", responseModel);
            bundle.putSerializable("accountFindReqModel", reqModel);
            intent.putExtra("curAccountType", accountType);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                inputValue = inputEdit.getText().toString().trim();
                // For example, empty input with isHaveNull true sends the request; empty input
                // with isHaveNull false, or "X" not found in the list, shows the mismatch toast.
                if (TextUtils.isEmpty(inputValue)) {
                    if (findResponse.isHaveNull()) {
                        requestFindAccount();
                    } else {
                        ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                    }
                } else if (hasListValue(inputValue)) {
                    requestFindAccount();
                } else {
                    ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                }
            // After the submit case, control continues into default, which only breaks.
            default:
                break;
        }

    }

}
