/*
 * First screen of account deletion. It shows a fixed warning about what will be lost and a button
 * that moves on to LogoutAccountVerificationAty. Leaving by the title bar's finishNow just closes
 * the screen. Pressing the button starts verification and closes this screen, so going back from
 * verification does not return here.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;

/**
 * 注销账号第一步：注销须知，确认后进入注销验证
 */
public class LogoutReminderAty extends BaseFragmentAty implements View.OnClickListener {

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_logout_reminder;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, notice text and button label are set in code, which replaces whatever the layout
        // holds for them.
        txtTitle.setText("注销账号");
        ((TextView) findViewById(R.id.tv_logout_reminder)).setText("注销后，账号下的课程、学习记录、订单、证书与个人信息将无法找回，请确认已妥善处理后再申请注销。");
        TextView nextTv = findViewById(R.id.btn_logout_next);
        nextTv.setText("申请注销");
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_logout_next) {
            // Verification starts before finish so the task never goes without a screen in
            // between; finishing drops this reminder from the back stack.
            startActivity(new Intent(this, LogoutAccountVerificationAty.class));
            finish();
        }
    }
}
