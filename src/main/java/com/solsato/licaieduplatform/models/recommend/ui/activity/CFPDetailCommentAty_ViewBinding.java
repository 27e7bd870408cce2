/*
 * Binds the comment sheet's list, failure layout, reload button, texts and close button into
 * fields of a CFPDetailCommentAty, and clears them again. The constructor finds each view by id on
 * the root, casts it and assigns it to the activity's non-private fields. It routes clicks on the
 * reload button to the activity's onClick, which then reloads the first page. unbind nulls those
 * fields, detaches the reload listener, and throws if it is called again.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CFPDetailCommentAty_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. That null state is what makes a second unbind throw.
     */
    private CFPDetailCommentAty target;
    /**
     * Kept so that unbind can detach the reload listener.
     */
    private View viewReloadBtn;

    @UiThread
    public CFPDetailCommentAty_ViewBinding(CFPDetailCommentAty cFPDetailCommentAty, View view) {
        this.target = cFPDetailCommentAty;
        cFPDetailCommentAty.refreshListView = Utils.findRequiredViewAsType(view, R.id.course_list, "field 'refreshListView'", PullToRefreshListView.class);
        cFPDetailCommentAty.failedLyt = Utils.findRequiredView(view, R.id.failed_lyt, "field 'failedLyt'");
        // One lookup feeds both the reloadBtn field and the click handler. The description names
        // both for the error raised when the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.reload_btn, "field 'reloadBtn' and method 'onClick'");
        cFPDetailCommentAty.reloadBtn = Utils.castView(findRequiredView, R.id.reload_btn, "field 'reloadBtn'", Button.class);
        this.viewReloadBtn = findRequiredView;
        // Debounced, so repeated taps arriving before the first click is handled do not trigger
        // several reload requests.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cFPDetailCommentAty.onClick(view2);
            }
        });
        cFPDetailCommentAty.emptyTv = Utils.findRequiredViewAsType(view, R.id.common_empty_tip_tv, "field 'emptyTv'", TextView.class);
        cFPDetailCommentAty.titleTv = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTv'", TextView.class);
        cFPDetailCommentAty.closeImgBtn = Utils.findRequiredViewAsType(view, R.id.close_img_btn, "field 'closeImgBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be cleared first while its fields are still reachable.
        CFPDetailCommentAty cFPDetailCommentAty = this.target;
        if (cFPDetailCommentAty != null) {
            this.target = null;
            cFPDetailCommentAty.refreshListView = null;
            cFPDetailCommentAty.failedLyt = null;
            cFPDetailCommentAty.reloadBtn = null;
            cFPDetailCommentAty.emptyTv = null;
            cFPDetailCommentAty.titleTv = null;
            cFPDetailCommentAty.closeImgBtn = null;
            this.viewReloadBtn.setOnClickListener(null);
            this.viewReloadBtn = null;
            return;
        }
        // Thrown only when the bindings were already cleared by an earlier call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
