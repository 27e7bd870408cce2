/*
 * Base activity for one step of account recovery. onCreate reads the account type, the previous
 * AccountFindResponseModel and the previous AccountFindReqModel from the intent. It shows the
 * response's result list and a notice when the response reports isHaveNull. A receiver for the
 * close action is registered in onCreate and unregistered in onDestroy. Subclasses supply
 * requestFindAccount, which submit calls once the input passes validation; hasListValue checks
 * input against the result list.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

/**
 * 描述 账号找回基类
 *
 */
public abstract class AccountFindBaseAty extends BaseFragmentAty {

    protected EditText inputEdit;
    protected ListView listView;
    protected LinearLayout listLayout;
    protected TextView submitButton;
    protected TextView noticeView;
    protected TextView helpButton;
    protected TextView labelFirst;
    protected TextView labelSecond;
    protected TextView labelThird;
    /**
     * Created in the constructor so that it already exists when onCreate registers it.
     */
    protected BroadcastReceiver finishReceiver;                     //发相应的广播时关闭当前页面

    protected String inputValue;
    protected int accountType;                                      //0为手机，否则为邮箱

    /**
     * Read from the intent in onCreate and then dereferenced without a null check, so the starting
     * intent must carry accountFindResponseModel.
     */
    AccountFindResponseModel findResponse;                          //查询结果
    /**
     * Holds the previous step's request; subclasses copy its query params and add their own.
     */
    AccountFindReqModel reqModel;                                   //请求参数
    List<AccountFindListResponseModel> resultList;                  //结果列表

    protected AccountFindBaseAty() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_find_base;
    }

    @Override
    protected void initController() {}

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isCustom) {
        finish();
    }

    private void initView() {
        inputEdit = (EditText) findViewById(R.id.et_info_account);
        // setFilters replaces any filters set in the layout with the single filter from
        // CommonUtils.createCharFilter.
        inputEdit.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        listView = (ListView) findViewById(R.id.listview_modify);
        listLayout = (LinearLayout) findViewById(R.id.linear_listview);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        helpButton = (TextView) findViewById(R.id.btn_help);
        labelFirst = (TextView) findViewById(R.id.label_first);
        labelSecond = (TextView) findViewById(R.id.label_second);
        labelThird = (TextView) findViewById(R.id.label_third);
        noticeView = (TextView) findViewById(R.id.tv_sub_notice);
        // A subclass that binds its own click handler to btn_submit after this runs replaces this
        // listener, because a view holds only one OnClickListener.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputValue = inputEdit.getText().toString().trim();
                boolean isHaveNull = findResponse.isHaveNull();
                // Empty input is rejected only when isHaveNull is true; empty input with
                // isHaveNull false still sends the request.
                if (isHaveNull && TextUtils.isEmpty(inputValue)) {
                    ToastUtils.showToast(AccountFindBaseAty.this, "用户名不能为空", Toast.LENGTH_SHORT);
                } else {
                    requestFindAccount();
                }
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.startOnlineConsult(AccountFindBaseAty.this);
            }
        });
    }

    /**
     * 描述 是否匹配list列表
     */
    public boolean hasListValue(String value) {
        // A missing list produces a toast and a false result, so no input can match it.
        if (resultList == null) {
            ToastUtils.showToast(this, "list列表为空", Toast.LENGTH_SHORT);
            return false;
        }
        for (AccountFindListResponseModel list : resultList) {
            // TextUtils.equals is null-safe. For example, list values "a" and "b" with input "b"
            // return true, and input "c" returns false.
            if (TextUtils.equals(list.getValue(), value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the intent is read, so the views exist for the list layout and notice
        // changes below.
        initView();
        Intent intent = getIntent();
        // Defaults to 0, the mobile case, when the extra is absent.
        accountType = intent.getIntExtra("curAccountType", 0);
        findResponse = (AccountFindResponseModel) intent.getSerializableExtra("accountFindResponseModel");
        reqModel = (AccountFindReqModel) intent.getSerializableExtra("accountFindReqModel");
        // A null or empty list skips the height change and keeps the layout's own parameters.
        resultList = findResponse.getList();
        if (resultList != null && resultList.size() != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listLayout.getLayoutParams();
            // Six or more entries cap the list at the dp165 height; one to five entries use
            // wrap_content.
            if (resultList.size() > 5) {
                params.height = (int) getResources().getDimension(R.dimen.dp165);
                listLayout.setLayoutParams(params);
            } else {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                listLayout.setLayoutParams(params);
            }
        }
        if (findResponse.isHaveNull()) {
            noticeView.setVisibility(View.VISIBLE);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("account_find_success_action_close");
        // Any broadcast with this action finishes every recovery screen that registered in
        // onCreate.
        registerReceiver(finishReceiver, intentFilter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for confirmation through a dialog instead of finishing directly.
                CommonUtils.showBackConfirmDialog(AccountFindBaseAty.this, btnBack);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Called only after the submit checks pass; it must build and send the request for this step.
     */
    protected abstract void requestFindAccount();   //抽象方法
}
