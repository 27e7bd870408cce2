/*
 * Binds the comment fragment's list and empty-state views by id and routes clicks on the reload
 * button to the fragment's onClick. unbind releases the fragment and both fields and removes the
 * click listener, so the button no longer calls into the fragment.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TeacherDetailCommentFragment_ViewBinding implements Unbinder {
    private TeacherDetailCommentFragment target;

    /**
     * Kept so unbind can detach the listener; it is not a field of the fragment.
     */
    private View reloadView;

    @UiThread
    public TeacherDetailCommentFragment_ViewBinding(final TeacherDetailCommentFragment target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.goods_listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.course_list_empty_Lyt, "field 'emptyLayout'");
        View view;
        view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
        reloadView = view;
        // ButterKnife's debouncing listener ignores clicks that follow too closely on one already
        // being handled, so a quick double tap does not start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherDetailCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.emptyLayout = null;

        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
