/*
 * Attaches an InvoiceHistoryInfoActivity to its layout through Butter Knife. The constructor fills
 * the activity's view fields by id and sends clicks from seven views to the activity's single
 * onClick, which tells them apart by the view it receives. Four of those views are also fields.
 * Each clickable view is kept in this object so unbind can remove its listener; unbind nulls every
 * field and throws if called again.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class InvoiceHistoryInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private InvoiceHistoryInfoActivity target;
    /**
     * References to each clicked view, kept only so unbind can clear their listeners; the last
     * three belong to views the activity has no field for.
     */
    private View viewReturnState;
    private View viewMail;
    private View viewCancel;
    private View viewApplyAgain;
    private View viewRefreshAction;
    private View viewClick;
    private View viewOrderExpand;

    @UiThread
    public InvoiceHistoryInfoActivity_ViewBinding(final InvoiceHistoryInfoActivity invoiceHistoryInfoActivity, View view) {
        this.target = invoiceHistoryInfoActivity;
        // Every lookup is required: a missing id throws an IllegalStateException quoting the
        // description string, and findRequiredViewAsType also throws if the view is of another
        // type.
        invoiceHistoryInfoActivity.historyInfoScrollView = Utils.findRequiredViewAsType(view, R.id.history_info_scrollview, "field 'historyInfoScrollView'", PullToRefreshScrollView.class);
        invoiceHistoryInfoActivity.emptyLayout = Utils.findRequiredView(view, R.id.course_list_empty_Lyt, "field 'emptyLayout'");
        invoiceHistoryInfoActivity.returnRlyt = Utils.findRequiredViewAsType(view, R.id.invoice_return_rlyt, "field 'returnRlyt'", RelativeLayout.class);
        invoiceHistoryInfoActivity.statusRlyt = Utils.findRequiredViewAsType(view, R.id.history_status_rlyt, "field 'statusRlyt'", RelativeLayout.class);
        // Found once as a View and then cast, so the same object is both returnStatelTv and a
        // click source; castView throws if it is not a TextView.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_return_info_status, "field 'returnStatelTv' and method 'onClick'");
        invoiceHistoryInfoActivity.returnStatelTv = Utils.castView(findRequiredView, R.id.tv_return_info_status, "field 'returnStatelTv'", TextView.class);
        this.viewReturnState = findRequiredView;
        // A DebouncingOnClickListener drops a second click that comes before the main thread
        // re-enables clicks, so a double tap reaches onClick only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
        invoiceHistoryInfoActivity.billApplylLyt = Utils.findRequiredViewAsType(view, R.id.rl_apply_bill, "field 'billApplylLyt'", RelativeLayout.class);
        invoiceHistoryInfoActivity.stateTv = Utils.findRequiredViewAsType(view, R.id.tv_apply_state, "field 'stateTv'", TextView.class);
        invoiceHistoryInfoActivity.causeTv = Utils.findRequiredViewAsType(view, R.id.tv_apply_cause, "field 'causeTv'", TextView.class);
        // The mail status text is both shown and tappable, bound the same way as the return-status
        // text.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_mail_status, "field 'mailTv' and method 'onClick'");
        invoiceHistoryInfoActivity.mailTv = Utils.castView(findRequiredView2, R.id.tv_mail_status, "field 'mailTv'", TextView.class);
        this.viewMail = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
        invoiceHistoryInfoActivity.billTypeContentTv = Utils.findRequiredViewAsType(view, R.id.tv_bill_type_content, "field 'billTypeContentTv'", TextView.class);
        // orderList and infoList must be MyListView instances in the layout; the type check fails
        // on any other class.
        invoiceHistoryInfoActivity.orderList = Utils.findRequiredViewAsType(view, R.id.lstv_order_numbers, "field 'orderList'", MyListView.class);
        invoiceHistoryInfoActivity.orderCountTv = Utils.findRequiredViewAsType(view, R.id.tv_order_count, "field 'orderCountTv'", TextView.class);
        invoiceHistoryInfoActivity.orderExpanImg = Utils.findRequiredViewAsType(view, R.id.img_order_expan, "field 'orderExpanImg'", ImageView.class);
        invoiceHistoryInfoActivity.orderRlyt = Utils.findRequiredViewAsType(view, R.id.rl_order_info, "field 'orderRlyt'", RelativeLayout.class);
        // Cancel and apply-again are each wired as a field plus an onClick source; applyAgainTv
        // must be a TextView in the layout, or castView throws.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_cancel, "field 'cancelTv' and method 'onClick'");
        invoiceHistoryInfoActivity.cancelTv = Utils.castView(findRequiredView3, R.id.tv_cancel, "field 'cancelTv'", TextView.class);
        this.viewCancel = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.img_apply_bill_agagin, "field 'applyAgainTv' and method 'onClick'");
        invoiceHistoryInfoActivity.applyAgainTv = Utils.castView(findRequiredView4, R.id.img_apply_bill_agagin, "field 'applyAgainTv'", TextView.class);
        this.viewApplyAgain = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
        invoiceHistoryInfoActivity.addressContentTv = Utils.findRequiredViewAsType(view, R.id.tv_bill_address_content, "field 'addressContentTv'", TextView.class);
        invoiceHistoryInfoActivity.addressTypeTv = Utils.findRequiredViewAsType(view, R.id.tv_bill_address_type, "field 'addressTypeTv'", TextView.class);
        invoiceHistoryInfoActivity.addressRlyt = Utils.findRequiredViewAsType(view, R.id.rl_address_info, "field 'addressRlyt'", RelativeLayout.class);
        invoiceHistoryInfoActivity.infoRlyt = Utils.findRequiredViewAsType(view, R.id.rl_history_bill_type, "field 'infoRlyt'", RelativeLayout.class);
        invoiceHistoryInfoActivity.emailTipRlyt = Utils.findRequiredViewAsType(view, R.id.rl_tip_email, "field 'emailTipRlyt'", RelativeLayout.class);
        invoiceHistoryInfoActivity.emailTipTv = Utils.findRequiredViewAsType(view, R.id.tv_email_tip, "field 'emailTipTv'", TextView.class);
        invoiceHistoryInfoActivity.infoList = Utils.findRequiredViewAsType(view, R.id.listview_invoice_history_info, "field 'infoList'", MyListView.class);
        // The last three views have no field, so the listener is their only link to the activity,
        // and the saved reference is what lets unbind remove it.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.close_network, "method 'onClick'");
        this.viewRefreshAction = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.pop_online_service, "method 'onClick'");
        this.viewClick = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
        // The order-expand row is click-only, like the two views above it.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.rl_order_expand, "method 'onClick'");
        this.viewOrderExpand = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceHistoryInfoActivity.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceHistoryInfoActivity invoiceHistoryInfoActivity = this.target;
        // The target is nulled before anything else, so a repeated call sees null and throws.
        if (invoiceHistoryInfoActivity != null) {
            this.target = null;
            // The nulling follows the constructor's order; a field added to the constructor needs
            // a matching null here, or the activity keeps holding that view after unbind.
            invoiceHistoryInfoActivity.historyInfoScrollView = null;
            invoiceHistoryInfoActivity.emptyLayout = null;
            invoiceHistoryInfoActivity.returnRlyt = null;
            invoiceHistoryInfoActivity.statusRlyt = null;
            invoiceHistoryInfoActivity.returnStatelTv = null;
            invoiceHistoryInfoActivity.billApplylLyt = null;
            invoiceHistoryInfoActivity.stateTv = null;
            invoiceHistoryInfoActivity.causeTv = null;
            invoiceHistoryInfoActivity.mailTv = null;
            invoiceHistoryInfoActivity.billTypeContentTv = null;
            invoiceHistoryInfoActivity.orderList = null;
            invoiceHistoryInfoActivity.orderCountTv = null;
            invoiceHistoryInfoActivity.orderExpanImg = null;
            invoiceHistoryInfoActivity.orderRlyt = null;
            invoiceHistoryInfoActivity.cancelTv = null;
            invoiceHistoryInfoActivity.applyAgainTv = null;
            invoiceHistoryInfoActivity.addressContentTv = null;
            invoiceHistoryInfoActivity.addressTypeTv = null;
            invoiceHistoryInfoActivity.addressRlyt = null;
            invoiceHistoryInfoActivity.infoRlyt = null;
            invoiceHistoryInfoActivity.emailTipRlyt = null;
            invoiceHistoryInfoActivity.emailTipTv = null;
            invoiceHistoryInfoActivity.infoList = null;
            // Listeners are detached as well, because each anonymous listener captures the
            // activity and would keep it reachable from its view.
            this.viewReturnState.setOnClickListener(null);
            this.viewReturnState = null;
            this.viewMail.setOnClickListener(null);
            this.viewMail = null;
            this.viewCancel.setOnClickListener(null);
            this.viewCancel = null;
            this.viewApplyAgain.setOnClickListener(null);
            this.viewApplyAgain = null;
            this.viewRefreshAction.setOnClickListener(null);
            this.viewRefreshAction = null;
            this.viewClick.setOnClickListener(null);
            this.viewClick = null;
            this.viewOrderExpand.setOnClickListener(null);
            this.viewOrderExpand = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
