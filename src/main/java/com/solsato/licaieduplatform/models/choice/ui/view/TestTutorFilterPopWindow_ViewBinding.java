/*
 * Connects TestTutorFilterPopWindow's filterLyt to the filter_lyt view, failing at once if it is
 * missing or not a LinearLayout, and clears it on unbind.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class TestTutorFilterPopWindow_ViewBinding implements Unbinder {
    private TestTutorFilterPopWindow target;

    @UiThread
    public TestTutorFilterPopWindow_ViewBinding(TestTutorFilterPopWindow target, View source) {
        this.target = target;

        target.filterLyt = Utils.findRequiredViewAsType(source, R.id.filter_lyt, "field 'filterLyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestTutorFilterPopWindow target = this.target;
        // A second unbind() throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterLyt = null;
    }
}
