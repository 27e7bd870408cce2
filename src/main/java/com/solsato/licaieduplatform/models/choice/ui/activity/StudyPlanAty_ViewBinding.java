/*
 * Assigns StudyPlanAty's root layout and failure view from the given root view and clears both on
 * unbind. A missing id fails at bind time naming the field, and unbinding twice throws.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class StudyPlanAty_ViewBinding implements Unbinder {
    private StudyPlanAty target;

    @UiThread
    public StudyPlanAty_ViewBinding(StudyPlanAty target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", LinearLayout.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyPlanAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.failedLyt = null;
    }
}
