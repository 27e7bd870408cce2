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

public class ForgetPasswordBaseAty extends BaseFragmentAty{

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return 2131492934;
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
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setImageResource(2131231577);

        registerReceiver(finishReceiver, new IntentFilter("forget_pwd_finish_self"));
        sendBroadcast(new Intent("action_clean_pwd"));
    }

    @OnClick({2131297479, 2131297478, 2131297481, 2131297480, 2131299450})
    public void onClick(View view){
        switch (view.getId()){
            //手机验证找回密码
            case 2131297479:
                startActivity(new Intent(this, PasswordFindByMobileAty.class));
                break;
            //邮箱验证找回密码
            case 2131297478:
                startActivity(new Intent(this, PasswordFindByEmailAty.class));
                break;
            //找回用户名
            case 2131297481:
                startActivity(new Intent(this, FindAccountAty.class));
                break;
            //常见问题列表
            case 2131297480:
                AppActionManager.recordEventStatistics(this, null, "39");
                startActivity(new Intent(this, CommonProblemAty.class));
                break;
            case 2131299450:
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
        if(finishReceiver != null){
            unregisterReceiver(finishReceiver);
        }
    }


}
