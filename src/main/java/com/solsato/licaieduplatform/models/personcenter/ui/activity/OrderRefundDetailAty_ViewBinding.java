/*
 * Finds OrderRefundDetailAty's views by id with ButterKnife's Utils and stores them in the
 * activity's fields. It also routes clicks on online_consult_btn, online_consult_rt and
 * btn_refund_reapply to the activity's onClick. unbind later clears those fields and listeners,
 * and it may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class OrderRefundDetailAty_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, which then throws on any later call.
     */
    private OrderRefundDetailAty target;
    /**
     * Keeps online_consult_btn so unbind can detach its listener; the two fields below do the same
     * for online_consult_rt and btn_refund_reapply.
     */
    private View view2131298855;
    private View view2131299448;
    private View view2131298885;

    /**
     * Each required lookup throws IllegalStateException, quoting its description, if the id is
     * missing or the view has the wrong class.
     */
    @UiThread
    public OrderRefundDetailAty_ViewBinding(final OrderRefundDetailAty target, View source) {
        this.target = target;

        View view;
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'amountTv'", TextView.class);
        target.causeTv = Utils.findRequiredViewAsType(source, R.id.order_cause_tv, "field 'causeTv'", TextView.class);
        target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.order_apply_time_tv, "field 'applyTimeTv'", TextView.class);
        target.refundDetailrLyt = Utils.findRequiredViewAsType(source, R.id.order_refund_detail_ll, "field 'refundDetailrLyt'", LinearLayout.class);
        // online_consult_btn is both the applyTv field and a click target, so it is found once as
        // a View, cast to TextView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.online_consult_btn, "field 'applyTv' and method 'onClick'");
        target.applyTv = Utils.castView(view, R.id.online_consult_btn, "field 'applyTv'", TextView.class);
        view2131298855 = view;
        // The debouncing listener ignores a click that comes while an earlier one is still
        // pending, then passes the clicked view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.refund_process_lislistview, "field 'mListView'", MyListView.class);
        target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.common_scrollview, "field 'refreshScrollView'", PullToRefreshScrollView.class);
        // emptyLayout is a plain View field, so it needs no cast and any view type passes.
        target.emptyLayout = Utils.findRequiredView(source, R.id.common_empty_layout, "field 'emptyLayout'");
        target.contentCstLyt = Utils.findRequiredViewAsType(source, R.id.cl_refund_detail_common, "field 'contentCstLyt'", ConstraintLayout.class);
        // online_consult_rt and btn_refund_reapply have no field; they are found only for their
        // listeners.
        view = Utils.findRequiredView(source, R.id.online_consult_rt, "method 'onClick'");
        view2131299448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_reapply, "method 'onClick'");
        view2131298885 = view;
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
        OrderRefundDetailAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the activity must not use these views
        // after unbind.
        target.amountTv = null;
        target.causeTv = null;
        target.applyTimeTv = null;
        target.refundDetailrLyt = null;
        target.applyTv = null;
        target.mListView = null;
        target.refreshScrollView = null;
        target.emptyLayout = null;
        target.contentCstLyt = null;

        // Detaching the listeners drops their capture of target, so the views stop referencing the
        // activity.
        view2131298855.setOnClickListener(null);
        view2131298855 = null;
        view2131299448.setOnClickListener(null);
        view2131299448 = null;
        view2131298885.setOnClickListener(null);
        view2131298885 = null;
    }
}
