/*
 * Connects an InvoiceApplyByCourseAty to its layout through Butter Knife: the constructor looks up
 * each required view by id and stores it in the activity's fields. It also routes taps on the pay
 * text and on the bottom layout to the activity's onClick. unbind undoes both steps, nulling the
 * fields and detaching the two listeners, and it may run only once per binding.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InvoiceApplyByCourseAty_ViewBinding implements Unbinder {
    private InvoiceApplyByCourseAty target;
    /**
     * Kept only so unbind can detach its listener; after the cast it is the same object as the
     * activity's payTv field.
     */
    private View viewPayTv;
    /**
     * The bottom layout only forwards clicks and has no field on the activity, so this is the
     * binding's sole reference to it.
     */
    private View viewClick;

    @UiThread
    public InvoiceApplyByCourseAty_ViewBinding(final InvoiceApplyByCourseAty invoiceApplyByCourseAty, View view) {
        this.target = invoiceApplyByCourseAty;
        invoiceApplyByCourseAty.refreshListView = Utils.findRequiredViewAsType(view, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
        invoiceApplyByCourseAty.bottomrLyt = Utils.findRequiredViewAsType(view, R.id.invoice_bottom_Lyt, "field 'bottomrLyt'", RelativeLayout.class);
        // Looked up once as a plain View so the same object serves as both the payTv field and the
        // click source; a missing id throws an IllegalStateException quoting the description
        // string.
        View findRequiredView = Utils.findRequiredView(view, R.id.pay_tv, "field 'payTv' and method 'onClick'");
        invoiceApplyByCourseAty.payTv = Utils.castView(findRequiredView, R.id.pay_tv, "field 'payTv'", TextView.class);
        this.viewPayTv = findRequiredView;
        // Debounced so a rapid second tap is dropped instead of calling onClick twice; the
        // activity tells the two click sources apart by the view it receives.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceApplyByCourseAty.onClick(view2);
            }
        });
        invoiceApplyByCourseAty.emptylLyt = Utils.findRequiredView(view, R.id.course_list_empty_Lyt, "field 'emptylLyt'");
        invoiceApplyByCourseAty.courseAllImg = Utils.findRequiredViewAsType(view, R.id.course_all_img, "field 'courseAllImg'", ImageView.class);
        invoiceApplyByCourseAty.courseAllTxt = Utils.findRequiredViewAsType(view, R.id.course_all_tv, "field 'courseAllTxt'", TextView.class);
        invoiceApplyByCourseAty.courseAllPriceTxt = Utils.findRequiredViewAsType(view, R.id.course_all_price, "field 'courseAllPriceTxt'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.bottom_Lyt, "method 'onClick'");
        this.viewClick = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                invoiceApplyByCourseAty.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceApplyByCourseAty invoiceApplyByCourseAty = this.target;
        // A null target means unbind already ran, so a second call falls through to the exception
        // instead of doing nothing.
        if (invoiceApplyByCourseAty != null) {
            this.target = null;
            invoiceApplyByCourseAty.refreshListView = null;
            invoiceApplyByCourseAty.bottomrLyt = null;
            invoiceApplyByCourseAty.payTv = null;
            invoiceApplyByCourseAty.emptylLyt = null;
            invoiceApplyByCourseAty.courseAllImg = null;
            invoiceApplyByCourseAty.courseAllTxt = null;
            invoiceApplyByCourseAty.courseAllPriceTxt = null;
            // Each anonymous listener captures the activity, so the listeners are removed along
            // with the field references, or the activity would stay reachable from the views.
            this.viewPayTv.setOnClickListener(null);
            this.viewPayTv = null;
            this.viewClick.setOnClickListener(null);
            this.viewClick = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
