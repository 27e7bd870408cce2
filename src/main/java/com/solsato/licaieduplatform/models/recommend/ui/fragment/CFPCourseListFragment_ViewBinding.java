/*
 * Binds the expandable list and the load-failure layout into CFPCourseListFragment and sends
 * reloadBtn clicks, through a debouncing listener, to its OnClick, which reloads the catalog.
 * unbind clears these references and throws if called a second time.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CFPCourseListFragment_ViewBinding implements Unbinder {
    private CFPCourseListFragment target;

    private View reloadView;

    @UiThread
    public CFPCourseListFragment_ViewBinding(final CFPCourseListFragment target, View source) {
        this.target = target;

        // A missing view, or one of the wrong class, makes the lookup throw, so the layout must
        // contain all three ids.
        target.expandListView = Utils.findRequiredViewAsType(source, R.id.expandListView, "field 'expandListView'", ExpandableListView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.r_load_failed_lyt, "field 'failedLyt'");
        // The button is held only so unbind can detach its listener; the fragment tells it apart
        // by v.getId().
        reloadView = Utils.findRequiredView(source, R.id.reloadBtn, "method 'OnClick'");
        reloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CFPCourseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.expandListView = null;
        target.failedLyt = null;

        // The anonymous listener captures target, so it is removed first; otherwise the button
        // would keep the fragment reachable.
        reloadView.setOnClickListener(null);
        reloadView = null;

        this.target = null;
    }
}
