/*
 * Shows the account-and-security screen for the signed-in user. onCreate and every onResume send a
 * local cache request tagged with Type 2. onLocalModifyCacheSucceed keeps only that tagged result,
 * stores the LoginResModel and fills in the name and registration number. The masked mobile number
 * and email are read from SharedSettings both when binding and directly in onResume. Button clicks
 * open the password, identity-verification, account-identification or logout-reminder screens,
 * passing flags taken from loginModel when it has been loaded.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.RequestApplication;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

/**
 * 描述 账户和安全页面
 *
 */
public class AccountAndSecurityAty extends BaseFragmentAty {

    @BindView(R.id.info_name)
    TextView infoName;                              // 用户姓名
    @BindView(R.id.info_mobile)
    TextView infoMobile;                            // 手机号
    @BindView(R.id.info_email)
    TextView infoEmail;                             // 邮箱
    @BindView(R.id.tv_registration_id)
    TextView regIdTv;
    @BindView(R.id.rlyt_reg_id)
    RelativeLayout regIdRlyt;
    @BindView(R.id.linear_person_info)
    LinearLayout linearPersonalInfo;

    /**
     * Stays null until the Type 2 cache result arrives, so onClick checks it for null before
     * reading it; bindAccountInfo is only called once it is set.
     */
    private LoginResModel loginModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_and_security;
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

    /**加载数据*/
    private void bindAccountInfo() {
        // 如果实名认证未通过，不显示姓名
        if (!TextUtils.isEmpty(loginModel.getRealName()) && loginModel.getCertificate() != null && !TextUtils.isEmpty(loginModel.getCertificate().getNum())) {
            // The name is shown only when both the real name and the certificate number are
            // non-empty; otherwise the field is blanked rather than left with an older value.
            infoName.setText(CommonUtils.maskFirstChar(loginModel.getRealName()));
        } else {
            infoName.setText("");
        }
        // Mobile and email do not come from loginModel but from values stored under the "mobile"
        // and "email" keys.
        infoMobile.setText(RecommendUiUtils.maskExceptLastThree(SharedSettings.getStoredString(this,"mobile")));
        infoEmail.setText(RecommendUiUtils.maskEmailPrefix(SharedSettings.getStoredString(this, "email")));
        // Set without a null check, so a missing registration number reaches setText as null.
        regIdTv.setText(loginModel.getRegNumber());

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the @BindView fields; txtTitle on the next line is a
        // base-class view.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.bpersonageTitleSercurity));
        // Also called again in onResume, so the first resume sends a second cache request right
        // after this one.
        loadPersonalData();

    }

    /**数据缓存*/
    public void loadPersonalData() {
        LocalCacheDb infoCache = new UserInfoCache();
        // The Type value is the only thing onLocalModifyCacheSucceed uses to recognise the answer
        // to this request.
        infoCache.getBundle().putInt("Type", 2);
        RequestApplication.sendLocalModifyCache(this, infoCache);
    }

    /**本地缓存响应成功*/
    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb cache, DBAccessResult
            result) {
        super.onLocalModifyCacheSucceed(requestId, cache, result);
        // Results for a null cache, or for a cache not tagged with Type 2, are ignored.
        if (cache == null || cache.getBundle().getInt("Type") != 2) {
            return;
        }
        // An empty result keeps the previous loginModel and leaves the views as they were.
        if (result.getContent() == null) {
            return;
        }
        // The content must be a LoginResModel; any other type throws ClassCastException here.
        loginModel = (LoginResModel) result.getContent();
        bindAccountInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPersonalData();
        // Mobile and email are refreshed straight from SharedSettings, without waiting for the
        // cache callback, so values stored while another screen was on top show at once.
        infoMobile.setText(RecommendUiUtils.maskExceptLastThree(SharedSettings.getStoredString(this,"mobile")));
        infoEmail.setText(RecommendUiUtils.maskEmailPrefix(SharedSettings.getStoredString(this,"email")));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response,
                                  boolean hasError) {
        super.onResponseSucceed(requestId, request, response, hasError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_modify_password, R.id.btn_verify_type_one, R.id.btn_verify_type_two,
            R.id.btn_account_id, R.id.btn_logout})
    public void onClick(View view) {
        // certificate stays null when loginModel has not loaded yet or carries no certificate.
        PersonalDataBaseModel certificate = null;
        if (loginModel != null && loginModel.getCertificate() != null) {
            certificate = loginModel.getCertificate();
        }
        // isCertificate is true when no certificate number exists. For example, with a null
        // certificate or an empty number, isCertificate is true and the screens below receive
        // isRealNameVerified 0; with a number present they receive 1.
        boolean isCertificate = certificate == null || TextUtils.isEmpty(certificate.getNum());
        switch (view.getId()) {
            case R.id.btn_modify_password:
                // Logs a statistics event before opening the password screen; the other buttons
                // log nothing.
                AppActionManager.recordEventStatistics(this, null, "166");
                Intent modifyIntent = new Intent(this, ModifyPasswordPersonAty.class);
                startActivity(modifyIntent);
                break;
            case R.id.btn_verify_type_one:                          //手机
                Intent intentone = new Intent(this, IdentityVerifyAty.class);
                // verify_type 1 is sent from the mobile button and 2 from the email button;
                // otherwise both intents are the same.
                intentone.putExtra("verify_type", 1);
                intentone.putExtra("isRealNameVerified", isCertificate ? 0 : 1);    //isRealNameVerified为1表示已实名认证
                startActivity(intentone);
                break;
            case R.id.btn_verify_type_two:                         //email
                Intent intenttwo = new Intent(this, IdentityVerifyAty.class);
                intenttwo.putExtra("verify_type", 2);
                intenttwo.putExtra("isRealNameVerified", isCertificate ? 0 : 1);    //isRealNameVerified为1表示已实名认证
                startActivity(intenttwo);
                break;
            case R.id.btn_account_id:
                Intent accountIntent = new Intent(this,AccountIdentificationAty.class);
                // Sends an empty string when loginModel is null or has no real name, so the extra
                // is never null.
                accountIntent.putExtra(getString(R.string.real_name_key), loginModel != null && !TextUtils.isEmpty(loginModel.getRealName()) ? loginModel.getRealName() : "");
                // Both branches give the same value: the certificate when loginModel has one,
                // otherwise null.
                accountIntent.putExtra(getString(R.string.personal_level_model_key), loginModel != null && loginModel.getCertificate() != null ? loginModel.getCertificate() : certificate);
                startActivity(accountIntent);
                break;
            case R.id.btn_logout:                               //注销
                startActivity(new Intent(this,LogoutReminderAty.class));
                break;
            default:
                break;
        }
    }
}
