/*
 * Connects CertificationExamFragment's list, empty-state and exam-layout fields to views found by
 * id under a root view, throwing if any is missing. unbind nulls the same three fields and may run
 * only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CertificationExamFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CertificationExamFragment target;

    @UiThread
    public CertificationExamFragment_ViewBinding(CertificationExamFragment certificationExamFragment, View view) {
        this.target = certificationExamFragment;
        // The cast to PullToRefreshListView is checked; the quoted name appears only in the error
        // message.
        certificationExamFragment.refreshListView = Utils.findRequiredViewAsType(view, R.id.certificate_exam_refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
        certificationExamFragment.emptyLayout = Utils.findRequiredView(view, R.id.view_list_empty, "field 'emptyLayout'");
        certificationExamFragment.examLlyt = Utils.findRequiredViewAsType(view, R.id.llyt_exam, "field 'examLlyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationExamFragment certificationExamFragment = this.target;
        if (certificationExamFragment == null) {
            // Thrown on a second unbind call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        certificationExamFragment.refreshListView = null;
        certificationExamFragment.emptyLayout = null;
        certificationExamFragment.examLlyt = null;
    }
}
