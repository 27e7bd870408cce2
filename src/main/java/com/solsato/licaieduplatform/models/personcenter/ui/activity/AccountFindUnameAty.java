/*
 * Username step of account recovery: built on AccountFindBaseAty's views and state, the page lists
 * candidate usernames with masked characters and asks the user to type the full name. A click
 * checks the input against the list, or allows an empty entry when the earlier response permits
 * it. It then sends a lookup carrying the earlier query entries plus the typed name, and the
 * reply's isSuccess picks between the success page and a notice dialog.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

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

/**
 * 找回用户名
 *
 */
public class AccountFindUnameAty extends AccountFindBaseAty {

	/**
	 * Stays null when resultList is null or empty, because onCreate returns before creating it.
	 */
	AccountInfoAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//标题
		txtTitle.setText(getString(R.string.account_find_uname_title));
		labelFirst.setText("请填写账号中的用户名");
		inputEdit.setHint(getString(R.string.account_find_hint_type_account));
		labelSecond.setText("您的用户名可能为下列之一：");
		labelThird.setText("(*代表一个数字、字母或汉字)");
		noticeView.setText(getString(R.string.account_find_no_account));
		// The labels are set first, so they appear even when there are no candidates; with a null
		// or empty list, no adapter is attached.
		if (resultList==null||resultList.size()==0)return;
		adapter = new AccountInfoAdapter(this, resultList, 2);
		listView.setDivider(null);
		listView.setAdapter(adapter);
	}

	@OnClick({R.id.account_find_next})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.account_find_next:
				inputValue = inputEdit.getText().toString().trim();
				// A typed name must match an entry through hasListValue. An empty entry is sent
				// only when findResponse.isHaveNull() is true; otherwise it gets the same mismatch
				// toast.
				if(!TextUtils.isEmpty(inputValue)){
					if(hasListValue(inputValue)){
						requestFindAccount();
					}else {
						ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
					}
				}else {
					if(!findResponse.isHaveNull()){
						ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
					}else{
						requestFindAccount();
					}
				}
				break;
		}
	}

	@Override
	public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel responseModel, boolean isFailure) {
		super.onResponseSucceed(id, requestModel, responseModel, isFailure);
		if (!isFailure) {
			if (requestModel instanceof AccountFindReqModel) {
				AccountFindResponseModel accountFindResponseModel = (AccountFindResponseModel) responseModel;
				// Values 1 and 0 both open AccountFindSuccessAty; 2 shows a notice dialog on
				// btnDelete and keeps the user here; any other value does nothing.
				switch (accountFindResponseModel.getIsSuccess()){
					case 1:
						startActivity(new Intent(AccountFindUnameAty.this, AccountFindSuccessAty.class));
						break;
					case 2:

						CommonUtils.showNoticeDialog(this,btnDelete);
						break;
					case 0:
						startActivity(new Intent(AccountFindUnameAty.this, AccountFindSuccessAty.class));
						break;
				}
			}
		}
	}
	/**
	 * 找帐号 request
	 */
	@Override
	protected void requestFindAccount(){
		setShowErrorNoticeToast(true);
		setHideRequestDialog(false);
		AccountFindReqModel accountFindReqModel = new AccountFindReqModel();

		List<AccountFindListReqModel> list = new ArrayList<AccountFindListReqModel>();
		// Copies the earlier query entries from reqModel and appends a type 0 entry with the typed
		// name, so one earlier entry becomes two.
		list.addAll(reqModel.getQueryParams());
		AccountFindListReqModel accountFindListReqModel = new AccountFindListReqModel();

		accountFindListReqModel.setType(0);
		// inputValue may be empty here when the earlier response allowed it; no emoji stripping is
		// applied to it.
		accountFindListReqModel.setValue(inputValue);
		list.add(accountFindListReqModel);
		accountFindReqModel.setQueryParams(list);
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.accountfindlist), accountFindReqModel), ResponseHolder.create(AccountFindResponseModel.class, null));
	}
}
