/*
 * Binds the download-course screen's views by resource id into the activity's fields and routes
 * clicks on three views to its OnClick method; unbind reverses this. Each lookup fails with an
 * exception naming the field when the view is missing from the layout.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class DownloadCourseManager_ViewBinding implements Unbinder {
    private DownloadCourseManager target;

    /**
     * These three hold the clickable views so unbind can detach their listeners; download_all_lyt
     * has no activity field, so this is the only reference to it.
     */
    private View view2131297223;
    private View view2131297224;
    private View view2131298885;

    @UiThread
    public DownloadCourseManager_ViewBinding(final DownloadCourseManager target, View source) {
        this.target = target;

        View view;
        target.downloadListView = Utils.findRequiredViewAsType(source, R.id.id_expandableListView, "field 'downloadListView'", ExpandableListView.class);
        target.failedLyt = Utils.findRequiredViewAsType(source, R.id.downloadFailedLyt, "field 'failedLyt'", LinearLayout.class);
        // The view is found once and then cast, so one lookup serves both the field and the click
        // handler.
        view = Utils.findRequiredView(source, R.id.download_all_tv, "field 'downloadAllTv' and method 'OnClick'");
        target.downloadAllTv = Utils.castView(view, R.id.download_all_tv, "field 'downloadAllTv'", TextView.class);
        view2131297223 = view;
        // Debounced listener, so rapid repeated taps are handled once; all three clickable views
        // share target.OnClick, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.storage_size_text = Utils.findRequiredViewAsType(source, R.id.storage_size_text, "field 'storage_size_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.manager_tv, "field 'managerTv' and method 'OnClick'");
        target.managerTv = Utils.castView(view, R.id.manager_tv, "field 'managerTv'", TextView.class);
        view2131297224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_all_lyt, "method 'OnClick'");
        view2131298885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadCourseManager target = this.target;
        // A second unbind throws; clearing target first marks the bindings as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadListView = null;
        target.failedLyt = null;
        target.downloadAllTv = null;
        target.storage_size_text = null;
        target.managerTv = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view2131297223.setOnClickListener(null);
        view2131297223 = null;
        view2131297224.setOnClickListener(null);
        view2131297224 = null;
        view2131298885.setOnClickListener(null);
        view2131298885 = null;
    }
}
