/*
 * Shows the live-course list screen. It sets the header title, then places a BroadcastListFragment
 * into the broadcast_fragment container and hands it the category id it received in its own
 * intent, under the same key. Network callbacks pass straight to the base class, and closing the
 * screen just finishes the activity.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.BroadcastListFragment;

/**
 * 直播好课列表
 */
public class BroadcastListAty extends BaseFragmentAty {
    private BroadcastListFragment fragment;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_broadcast_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("直播好课");

        //启动直播课列表
        fragment = new BroadcastListFragment();
        Bundle bundle = new Bundle();
        // The intent extra is copied as-is, so the fragment gets a null category id when the
        // caller sent none.
        bundle.putString(getString(R.string.intent_categoryId), getIntent().getStringExtra(getString(R.string.intent_categoryId)));
        // A newly constructed fragment has no arguments yet, so this check passes and the bundle
        // is attached before the transaction runs.
        if (fragment.getArguments() == null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment already sits in the container before adding this one.
        fragmentTransaction.replace(R.id.broadcast_fragment, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void finishNow(boolean isFinish) {
        // Finishes regardless of the flag passed in.
        finish();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult response) {
        super.onResponseFailed(requestId, requestModel, response);

    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCached) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCached);
    }
}
