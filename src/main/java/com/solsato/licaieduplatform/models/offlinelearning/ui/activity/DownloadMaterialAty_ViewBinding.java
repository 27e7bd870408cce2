/*
 * Fills the material screen's list, empty-state, bottom-bar and divider fields from the layout by
 * resource id, and sends clicks on the delete-confirm, edit and select-all views to the activity's
 * onClick; unbind clears it all. Any missing view makes construction throw, naming the field or
 * method it was meant for.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class DownloadMaterialAty_ViewBinding implements Unbinder {
    private DownloadMaterialAty target;

    /**
     * The three clickable views have no activity fields of their own, so these references are what
     * let unbind detach their listeners.
     */
    private View view2131297084;
    private View view2131299441;
    private View view2131297082;

    @UiThread
    public DownloadMaterialAty_ViewBinding(final DownloadMaterialAty target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType checks the found view's type, so a layout change to a different
        // widget class fails here rather than later.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", ListView.class);
        // failedLyt and lineView are used as plain views, so no cast type is given.
        target.failedLyt = Utils.findRequiredView(source, R.id.refresh_failed, "field 'failedLyt'");
        target.delVideosLLyt = Utils.findRequiredViewAsType(source, R.id.del_videos_llyt, "field 'delVideosLLyt'", LinearLayout.class);
        target.delCheckBox = Utils.findRequiredViewAsType(source, R.id.del_checkbox, "field 'delCheckBox'", CheckBox.class);
        target.delAllTv = Utils.findRequiredViewAsType(source, R.id.del_all_tv, "field 'delAllTv'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.edit_line_view0, "field 'lineView'");
        view = Utils.findRequiredView(source, R.id.del_confirm_tv, "method 'onClick'");
        view2131297084 = view;
        // Each listener is debounced and forwards to the one onClick, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
        view2131299441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_select_all_llyt, "method 'onClick'");
        view2131297082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadMaterialAty target = this.target;
        // A second unbind throws; target is cleared before the fields so the binder can't be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.failedLyt = null;
        target.delVideosLLyt = null;
        target.delCheckBox = null;
        target.delAllTv = null;
        target.lineView = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity.
        view2131297084.setOnClickListener(null);
        view2131297084 = null;
        view2131299441.setOnClickListener(null);
        view2131299441 = null;
        view2131297082.setOnClickListener(null);
        view2131297082 = null;
    }
}
