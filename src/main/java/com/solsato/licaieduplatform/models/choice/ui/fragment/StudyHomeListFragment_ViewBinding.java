/*
 * Connects a StudyHomeListFragment's refresh list view and its failed-state layout to views found
 * under a given root, and clears them again later. The constructor looks up each required view by
 * id and casts it to the field's type, so a view that is missing or of the wrong type throws at
 * bind time. unbind nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.StudyHomeRefreshListView;

public class StudyHomeListFragment_ViewBinding implements Unbinder {

    private StudyHomeListFragment target;

    @UiThread
    public StudyHomeListFragment_ViewBinding(StudyHomeListFragment target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.study_refresh_list_view, "field 'refreshListView'", StudyHomeRefreshListView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.base_failed_layout, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyHomeListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.emptyLayout = null;
    }
}
