/*
 * Handles the e-mail step of account recovery. It labels the shared input screen for e-mail and
 * shows the candidate list handed over in resultList. It checks the entered value, then posts a
 * find-account query that keeps the query parameters carried in reqModel and appends one type-2
 * entry holding the typed value. The server's isSuccess code then picks the next screen: a
 * user-name screen chosen by accountType, the success screen, or a notice dialog.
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
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.AccountInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountFindEmailAty extends AccountFindBaseAty {

    /**
     * Created in onCreate only when resultList has entries, so it stays null when the list is null
     * or empty.
     */
    AccountInfoAdapter accountFindAdapter;

    @Override
    public void onResponseSucceed(long id, RequestModel request, ResponseModel response, boolean hasAnalyzedData) {
        super.onResponseSucceed(id, request, response, hasAnalyzedData);
        // Acts only when hasAnalyzedData is false, and only for find-account requests; any other
        // request is left to the superclass.
        if (!hasAnalyzedData) {
            if (request instanceof AccountFindReqModel) {
                AccountFindReqModel accountFindReqModel = (AccountFindReqModel) request;
                AccountFindResponseModel responseModel = (AccountFindResponseModel) response;
                int isSuccess = responseModel.getIsSuccess();
                // Codes other than 0, 1 and 2 fall through the switch and leave the user on this
                // screen.
                switch (isSuccess) {
                    case 0:
                        Intent unameIntent;
                        // accountType 0 goes to AccountFindModifyUnameAty and any other value to
                        // AccountFindUnameAty; both get the response, the request that produced it
                        // and the account type under the keys below.
                        if (accountType == 0) {
                            unameIntent = new Intent(this, AccountFindModifyUnameAty.class);
                        } else {
                            unameIntent = new Intent(this, AccountFindUnameAty.class);
                        }
                        Bundle unameBundle = new Bundle();
                        unameBundle.putSerializable("accountFindResponseModel",responseModel);
                        unameBundle.putSerializable("accountFindReqModel",accountFindReqModel);
                        unameIntent.putExtra("curAccountType",accountType);
                        unameIntent.putExtras(unameBundle);
                        startActivity(unameIntent);
                        break;
                    case 1:
                        Intent successIntent = new Intent(this, AccountFindSuccessAty.class);
                        startActivity(successIntent);
                        break;
                    case 2:
                        // Code 2 does not navigate; it opens the notice dialog anchored on
                        // btnDelete.
                        CommonUtils.showNoticeDialog(this, btnDelete);
                        break;

                }
            }
        }
    }

    @OnClick({R.id.submit})
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            inputValue = inputEdit.getText().toString().trim();
            // An empty field is sent only when findResponse reports an empty entry in the list,
            // and the request then carries an empty value; otherwise the same toast as for an
            // unmatched entry is shown.
            if (TextUtils.isEmpty(inputValue)) {//输入框没有输入
                if (!findResponse.isHaveNull()) {//列表没有空
                    ToastUtils.showToast(this, "\u60a8\u8f93\u5165\u7684\u4e0e\u5217\u8868\u4e2d\u7684\u9879\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT);
                } else {
                    requestFindAccount();
                }
            } else {//输入框输入后

                // A typed value must pass hasListValue before anything is sent.
                if (hasListValue(inputValue)) {
                    requestFindAccount();
                } else {
                    ToastUtils.showToast(this, "\u60a8\u8f93\u5165\u7684\u4e0e\u5217\u8868\u4e2d\u7684\u9879\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT);
                }

            }

        }
    }

    @Override
    protected void requestFindAccount() {
        // Request errors appear as toasts, and a progress dialog is shown while the query runs.
        this.setShowErrorNoticeToast(true);
        this.setHideRequestDialog(false);//有请求框
        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();
        // A fresh list is used, so reqModel's own parameter list is never appended to; e.g. two
        // parameters from earlier steps plus this entry give three.
        List<AccountFindListReqModel> queryParams = new ArrayList<>();
        //加入上个界面传过来的模块对象
        queryParams.addAll(reqModel.getQueryParams());
        //加入本页要添加的信息
        AccountFindListReqModel findListReqModel = new AccountFindListReqModel();
        // Type 2 is the entry type this e-mail step sends; the mobile step sends type 1 with the
        // same request shape.
        findListReqModel.setType(2);
        findListReqModel.setValue(inputValue);
        queryParams.add(findListReqModel);
        //放入新集合
        accountFindReqModel.setQueryParams(queryParams);
        // The reply is parsed as AccountFindResponseModel and handled in onResponseSucceed above.
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_account_find),
                accountFindReqModel);
        this.sendRequest(entry,
                ResponseHolder.create(AccountFindResponseModel.class, null));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding attaches the submit click listener from AccountFindEmailAty_ViewBinding, so
        // onClick works only after this call.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.AccountFindEmailAty_title));
        labelFirst.setText("\u8bf7\u586b\u5199\u8d26\u53f7\u4e2d\u7684\u90ae\u7bb1");
        inputEdit.setHint(getString(R.string.AccountFindEmailAty_hint));
        labelSecond.setText("\u60a8\u7684\u90ae\u7bb1\u53ef\u80fd\u4e3a\u4e0b\u5217\u4e4b\u4e00\uff1a");
        labelThird.setText("(*\u4ee3\u8868\u4e00\u4e2a\u6570\u5b57\u6216\u4e00\u4e2a\u5b57\u6bcd)");
        noticeView.setText(getString(R.string.AccountFindEmailAty_notice));
        // Mode 2 is passed to the adapter, while the mobile screen passes 1; the divider is
        // removed before the adapter is set.
        if (resultList != null && resultList.size() != 0) {
            accountFindAdapter = new AccountInfoAdapter(this, resultList, 2);
            listView.setDivider(null);
            listView.setAdapter(accountFindAdapter);
        }
    }
}
