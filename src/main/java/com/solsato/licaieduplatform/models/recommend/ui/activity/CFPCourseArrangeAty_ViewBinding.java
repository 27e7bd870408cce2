/*
 * Copies the views of the course-arrange screen into fields of a CFPCourseArrangeAty and later
 * clears them. The constructor finds each view by id under the given root, casts it to the field's
 * type and writes it straight into the activity, so those fields cannot be private. It also sends
 * clicks on the reload button to the activity's onClick. unbind undoes all of this exactly once:
 * it nulls each field, detaches the listener, and throws if called a second time.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class CFPCourseArrangeAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses that null as the sign that the bindings are already
     * cleared.
     */
    private CFPCourseArrangeAty target;
    /**
     * Kept only so that unbind can remove the click listener it attached.
     */
    private View viewReloadBtn;

    @UiThread
    public CFPCourseArrangeAty_ViewBinding(CFPCourseArrangeAty cFPCourseArrangeAty, View view) {
        this.target = cFPCourseArrangeAty;
        cFPCourseArrangeAty.expandableListView = Utils.findRequiredViewAsType(view, R.id.pull_refresh_listview, "field 'expandableListView'", PullToRefreshExpandableListView.class);
        cFPCourseArrangeAty.failedLyt = Utils.findRequiredView(view, R.id.failed_layout, "field 'failedLyt'");
        // A single lookup serves both the field and the click binding. The description names both,
        // so an error about a missing view points at each use.
        View findRequiredView = Utils.findRequiredView(view, R.id.reload_btn, "field 'reloadBtn' and method 'onClick'");
        cFPCourseArrangeAty.reloadBtn = Utils.castView(findRequiredView, R.id.reload_btn, "field 'reloadBtn'", Button.class);
        this.viewReloadBtn = findRequiredView;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one
        // has been handled, so the activity's onClick is not run twice by a double tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cFPCourseArrangeAty.onClick(view2);
            }
        });
        cFPCourseArrangeAty.emptyTv = Utils.findRequiredViewAsType(view, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        cFPCourseArrangeAty.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        cFPCourseArrangeAty.closeImgBtn = Utils.findRequiredViewAsType(view, R.id.close_img_btn, "field 'closeImgBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so that this.target can be nulled before the
        // fields are cleared.
        CFPCourseArrangeAty cFPCourseArrangeAty = this.target;
        if (cFPCourseArrangeAty != null) {
            this.target = null;
            cFPCourseArrangeAty.expandableListView = null;
            cFPCourseArrangeAty.failedLyt = null;
            cFPCourseArrangeAty.reloadBtn = null;
            cFPCourseArrangeAty.emptyTv = null;
            cFPCourseArrangeAty.titleTv = null;
            cFPCourseArrangeAty.closeImgBtn = null;
            this.viewReloadBtn.setOnClickListener(null);
            this.viewReloadBtn = null;
            return;
        }
        // Reached only on a second unbind, because the first call leaves target null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
