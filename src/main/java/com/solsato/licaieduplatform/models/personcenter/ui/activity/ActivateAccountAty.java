/*
 * Shows a masked mobile number from a login-failure result and offers two actions: activate the
 * account, or change the mobile number. Both actions open another screen and pass on the same
 * extras this screen received: the failure model, the user name and the password. A broadcast
 * receiver registered in onCreate finishes the screen when an "action_close_self" broadcast
 * arrives, and it is unregistered in onDestroy.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 账号激活页面
 * 激活账号  修改手机号
 */
public class ActivateAccountAty extends BaseFragmentAty  {

    @BindView(R.id.activate_account_mobile_num)
    TextView activateAccountMobileNum;
    /**
     * Read from the loginFailResModel extra in onCreate, and its content is used as the mobile
     * number.
     */
    LoginFailResModel loginFailResModel;

    private String userName;
    private String userPassword;

    /**
     * Puts the failure model in a Bundle and adds the name and password as extras, all under the
     * same keys that onCreate reads.
     */
    private void startTargetActivity(Class cls){
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginFailResModel",loginFailResModel);
        intent.putExtras(bundle);
        intent.putExtra("uname",userName);
        intent.putExtra("upassword",userPassword);
        startActivity(intent);
    }

    @OnClick({R.id.activate_account_activating,R.id.activate_account_change_mobile_num})
    public void onClick(View v){
        switch (v.getId()){
            case  R.id.activate_account_activating://激活账号
                startTargetActivity(ActivatingAccountAty.class);
                break;
            case R.id.activate_account_change_mobile_num://修改手机号
                startTargetActivity(ActivatingAccountChangeMobilAty.class);
                break;
        }
    }

    //接收关闭页面的广播通知
    private BroadcastReceiver closeReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast that matches the filter set up in onCreate closes this screen, and the
            // intent's extras are not read.
            finish();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        loginFailResModel= (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");

        userName=intent.getStringExtra("uname");
        userPassword=intent.getStringExtra("upassword");

        // The model is dereferenced without a check, so the caller has to supply the
        // loginFailResModel extra.
        String mobile=loginFailResModel.getContent();

        String phone=getString(R.string.unicode_mobile_text);


        // The string resource is a format pattern whose placeholder is filled with the masked
        // number, and the result is then parsed as HTML.
        activateAccountMobileNum.setText(Html.fromHtml( String.format(phone, RecommendUiUtils.maskPhoneNumber(mobile))));

        txtTitle.setText("账号激活");
        IntentFilter filter=new IntentFilter();
        filter.addAction("action_close_self");
        // Registered here and unregistered in onDestroy, so the two calls have to stay paired.
        registerReceiver(closeReceiver,filter);

    }

    @Override
    protected int getContentView() {
        return R.layout.aty_account_activate;
    }

    @Override
    protected void initController() {

    }



    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean apply) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(closeReceiver);
    }
}
