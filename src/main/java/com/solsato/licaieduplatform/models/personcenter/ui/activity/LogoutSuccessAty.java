/*
 * Shows the screen after a logout and runs the logout steps when it is created. It clears local
 * login state through AppActionManager, posts a logout request to the server, broadcasts
 * "login_out_action" and stores false under "imitate_login". The message comes from an Intent
 * string extra. The back key is swallowed and the back button hidden, so the screen offers only
 * its own button, which sends a broadcast and leaves the activity open.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

public class LogoutSuccessAty extends BaseFragmentAty{
    /**
     * Filled by LogoutSuccessAty_ViewBinding when ButterKnife.bind runs in onCreate; null before
     * that.
     */
    @BindView(R.id.tv_log_info)
    TextView infoTv;
    @Override
    protected int getContentView() {
        return R.layout.aty_logout_success;
    }

    @Override
    protected void initController() {
    }

    /**
     * Left empty without calling super, so the system back key neither finishes this activity nor
     * navigates anywhere.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before infoTv is used below; until binding, the field is null.
        ButterKnife.bind(this);
        // txtTitle and btnBack are inherited title-bar views; the back button is made invisible
        // but still takes its layout space.
        txtTitle.setText(getString(R.string.logout_tip));
        btnBack.setVisibility(View.INVISIBLE);
        // The extra's key is the text of the bundle string resource; a missing extra yields null,
        // which the TextView shows as empty text.
        infoTv.setText(getIntent().getStringExtra(getString(R.string.bundle)));
        // Local logout runs first, then the server request, then the broadcast and the flag reset,
        // all synchronously inside onCreate.
        AppActionManager.getInstance(this).logout(this);
        requestLogout();
        sendBroadcast(new Intent("login_out_action"));
        SharedSettings.setBooleanValue(this, "imitate_login", Boolean.FALSE);
    }

    @OnClick(R.id.btn_tag3_logout_success)
    public void onClick(View view){
        if(view.getId() == R.id.btn_tag3_logout_success){
            // The broadcast carries module 0; this handler does not finish the activity.
            this.sendBroadcast(new Intent("action_change_course_licai").
                    putExtra("module", 0));
        }
    }

    public void requestLogout(){
        // Sets the base-class flag before sending, so it applies to this logout request.
        setHideRequestDialog(true);
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl+getString(R.string.logout_url),new NullRequestModel());
        // Passes null where MailManagerAty passes a database access object.
        RequestApplication.sendRequest(this, entry, ResponseHolder.create(PersonCenterBaseResponseModel.class, null ));
    }

    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel responseModel, boolean isCacheData) {
        super.onResponseSucceed(id, requestModel, responseModel, isCacheData);

    }

    @Override
    protected void finishNow(boolean stopLoginEntry) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }
}
