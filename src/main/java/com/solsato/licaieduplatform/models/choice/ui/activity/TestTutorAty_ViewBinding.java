/*
 * Connects TestTutorAty's three annotated fields, the empty view, the refresh view and the
 * recycler view, to its layout by id; each lookup fails if the view is missing. No clicks are
 * bound, so unbind only clears the fields.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.CustomXRefreshView;

public class TestTutorAty_ViewBinding implements Unbinder {
    private TestTutorAty target;

    @UiThread
    public TestTutorAty_ViewBinding(TestTutorAty target, View source) {
        this.target = target;

        target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", CustomXRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestTutorAty target = this.target;
        // target is nulled right after this check, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rLyt_search_empty = null;
        target.xRefreshView = null;
        target.mRecyclerView = null;
    }
}
