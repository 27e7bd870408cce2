/*
 * Connects CertificationExamItemFragment's WebView field to the view with id web_news_content,
 * throwing if it is missing or of another type, and nulls it again in a single allowed unbind
 * call.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CertificationExamItemFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private CertificationExamItemFragment target;

    @UiThread
    public CertificationExamItemFragment_ViewBinding(CertificationExamItemFragment certificationExamItemFragment, View view) {
        this.target = certificationExamItemFragment;
        certificationExamItemFragment.contentWebView = Utils.findRequiredViewAsType(view, R.id.web_news_content, "field 'contentWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationExamItemFragment certificationExamItemFragment = this.target;
        if (certificationExamItemFragment == null) {
            // A second unbind call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        certificationExamItemFragment.contentWebView = null;
    }
}
