/*
 * Forgot-password menu that opens the recovery screens: by mobile, by email, username lookup and a
 * common-problems list, plus an online-consult button in the title bar. While the menu exists it
 * listens for the "forget_pwd_finish_self" broadcast, which FindAccountAty sends, and finishes
 * when it arrives. Leaving a recovery screen can therefore close the menu as well. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.R;

public class ForgetPasswordBaseAty extends BaseFragmentAty{

    /**
     * Finishes on any matching broadcast and ignores the intent's contents.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password_base;
    }


    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isCallSuper) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        systemBarVisibility |= 4;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("忘记密码");
        // The inherited share button is given the service icon, and a click on it opens online
        // consult.
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setImageResource(R.drawable.title_service_icon);

        // Registered here and unregistered in onDestroy, so the menu reacts only while it exists.
        registerReceiver(finishReceiver, new IntentFilter("forget_pwd_finish_self"));
        // Broadcasts "action_clean_pwd" each time the menu is created.
        sendBroadcast(new Intent("action_clean_pwd"));
    }

    @OnClick({R.id.forgetpwd_by_mobile_rLyt, R.id.forgetpwd_by_email_rLyt, R.id.forgetpwd_find_account_rLyt, R.id.forgetpwd_common_problem_rLyt, R.id.title_share_btn})
    public void onClick(View view){
        switch (view.getId()){
            //手机验证找回密码
            case R.id.forgetpwd_by_mobile_rLyt:
                startActivity(new Intent(this, PasswordFindByMobileAty.class));
                break;
            //邮箱验证找回密码
            case R.id.forgetpwd_by_email_rLyt:
                startActivity(new Intent(this, PasswordFindByEmailAty.class));
                break;
            //找回用户名
            case R.id.forgetpwd_find_account_rLyt:
                startActivity(new Intent(this, FindAccountAty.class));
                break;
            //常见问题列表
            case R.id.forgetpwd_common_problem_rLyt:
                // Records a statistics event with the given id before the list opens.
                AppActionManager.recordEventStatistics(this, null, "39");
                startActivity(new Intent(this, CommonProblemAty.class));
                break;
            case R.id.title_share_btn:
                RecommendUiUtils.startOnlineConsult(this);
                break;
            default:
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // This check always succeeds because the field is set at construction, so the call pairs
        // with the registration in onCreate.
        if(finishReceiver != null){
            unregisterReceiver(finishReceiver);
        }
    }


}
