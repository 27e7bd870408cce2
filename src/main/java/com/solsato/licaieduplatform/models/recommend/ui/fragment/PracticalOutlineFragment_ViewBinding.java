/*
 * Binds the outline fragment's empty-state view and title text view by id. unbind clears both
 * fields once, and a second unbind throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class PracticalOutlineFragment_ViewBinding implements Unbinder {
    private PracticalOutlineFragment target;

    @UiThread
    public PracticalOutlineFragment_ViewBinding(PracticalOutlineFragment target, View source) {
        this.target = target;

        // Throws if source lacks empty_state_lyt; the view is not cast, so any View type is
        // accepted.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_state_lyt, "field 'emptyLayout'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticalOutlineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLayout = null;
        target.titleTv = null;
    }
}
