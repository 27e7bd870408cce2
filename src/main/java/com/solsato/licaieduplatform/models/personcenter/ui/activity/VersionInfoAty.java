/*
 * Shows one version's release notes as HTML in a web view. The markup comes from an intent extra
 * whose key is a string resource. No base URL is given, so relative links in the markup have
 * nothing to resolve against.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;

public class VersionInfoAty extends BaseFragmentAty {

    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_version_into;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("版本介绍");
        // This key must match the one VersionListAty uses when it starts this screen.
        String info = getIntent().getStringExtra(getString(R.string.intent_version_info));
        mWebView.loadDataWithBaseURL(null, info, "text/html; charset=UTF-8", null, null);
    }

    /**
     * Left empty, so a finish request from the base class does nothing here.
     */
    @Override
    protected void finishNow(boolean finish) {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }
}
