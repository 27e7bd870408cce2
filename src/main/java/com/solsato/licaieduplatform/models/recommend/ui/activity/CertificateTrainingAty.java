/*
 * Shows the certificate-training screen: it sets the layout and the user-style title bar, binds
 * views, sets the title text and keeps a reference to the training fragment declared in the
 * layout. Network callbacks pass straight to the base class.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.CertificateTrainingFragment;

public class CertificateTrainingAty extends BaseFragmentAty {

    /**
     * Filled in onCreate from the layout; stays null if the layout holds no fragment with that id.
     */
    private CertificateTrainingFragment trainingFragment;//证书培训fragment
    @Override
    protected int getContentView() {
        return R.layout.aty_certificate_training;
    }
    @Override
    protected void finishNow(boolean buttonBack) {
        // Closes the activity whether the request came from the back button or not.
        finish();
    }
    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }
    /**
     * Left empty, so the base class's controller setup gets nothing extra from this screen.
     */
    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, so the base class has already inflated getContentView's
        // layout when ButterKnife searches it.
        ButterKnife.bind(this);
        txtTitle.setText("证书培训");
        // findFragmentById returns null when no fragment has this id, and the cast passes null
        // through, so later use must allow for null.
        trainingFragment = (CertificateTrainingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_certificateTraining);
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel response, ResponseModel result, boolean isHistoryData) {
        // Only the base handling runs; this screen reacts to no response itself.
        super.onResponseSucceed(requestId, response, result, isHistoryData);


    }

    @Override
    public void onResponseFailed(long requestId, RequestModel response, AccessResult result) {
        super.onResponseFailed(requestId, response, result);

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
