/*
 * Binds the views of PracticalCourseAboutFragment to its fields by id and fails if a required view
 * is missing or has the wrong type. It also wires the reload button to the fragment's OnClick.
 * unbind clears every bound field and the click listener so the fragment holds no views
 * afterwards, and it may be called only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PracticalCourseAboutFragment_ViewBinding implements Unbinder{
    private PracticalCourseAboutFragment target;
    private View reloadView;

    @UiThread
    public PracticalCourseAboutFragment_ViewBinding(final PracticalCourseAboutFragment target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.ll_failed, "field 'failedLyt'");
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'reloadBtn' and method 'OnClick'");
        target.reloadBtn = Utils.castView(view, R.id.btn_reload, "field 'reloadBtn'", Button.class);
        reloadView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap starts one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PracticalCourseAboutFragment target = this.target;
        // A second unbind throws instead of passing silently, because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshListView = null;
        target.failedLyt = null;
        target.reloadBtn = null;
        target.emptyTv = null;
        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
