/*
 * Static screen shown under the title "密码找回". It inflates activity_forget_password_no_account with
 * the USER title style and has no inputs or click handling, and finishNow ignores its flag and
 * simply finishes.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.R;

public class ForgetPasswordNoAccountAty extends BaseFragmentAty{
    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password_no_account;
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
        super.onCreate(savedInstanceState);
        txtTitle.setText("密码找回");
    }
}
