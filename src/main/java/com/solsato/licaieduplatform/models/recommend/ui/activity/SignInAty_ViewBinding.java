/*
 * Binds the views of a SignInAty screen into the activity's fields and routes clicks on the sign
 * and tip buttons to its onViewClicked, using ButterKnife's Utils lookups. The constructor must
 * run first: it finds each view by id in the source hierarchy, assigns it to the matching field,
 * and attaches a debouncing listener to the two clickable views. unbind undoes this by clearing
 * every field and detaching both listeners, and it may be called only once per binding.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class SignInAty_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released, which a second unbind
     * call checks.
     */
    private SignInAty target;
    /**
     * Kept only so unbind can detach the click listener from the same view the constructor
     * attached it to.
     */
    private View viewSignBtn;
    private View viewTipBtn;

    @UiThread
    public SignInAty_ViewBinding(final SignInAty target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is missing from the source hierarchy
        // or the view has the wrong type; the quoted text only names the field in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.signType = Utils.findRequiredViewAsType(source, R.id.sign_type, "field 'signType'", TextView.class);
        target.signCredit = Utils.findRequiredViewAsType(source, R.id.sign_credit, "field 'signCredit'", TextView.class);
        target.signCoupon = Utils.findRequiredViewAsType(source, R.id.sign_coupon, "field 'signCoupon'", TextView.class);
        target.signSubject = Utils.findRequiredViewAsType(source, R.id.sign_subject, "field 'signSubject'", TextView.class);
        target.signDate = Utils.findRequiredViewAsType(source, R.id.sign_date, "field 'signDate'", TextView.class);
        target.signLocation = Utils.findRequiredViewAsType(source, R.id.sign_location, "field 'signLocation'", TextView.class);
        // The sign button is looked up as a plain View first because it serves two roles: the
        // field assignment on the next line and the click listener below.
        viewSignBtn = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onViewClicked'");
        target.signBtn = Utils.castView(viewSignBtn, R.id.sign_btn, "field 'signBtn'", Button.class);
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending. The sign and tip buttons share one handler, so onViewClicked must tell them
        // apart by the view it receives.
        viewSignBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.signTip = Utils.findRequiredViewAsType(source, R.id.sign_tip, "field 'signTip'", TextView.class);
        viewTipBtn = Utils.findRequiredView(source, R.id.tip_btn, "field 'tipBtn' and method 'onViewClicked'");
        target.tipBtn = Utils.castView(viewTipBtn, R.id.tip_btn, "field 'tipBtn'", TextView.class);
        viewTipBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.declareTip = Utils.findRequiredViewAsType(source, R.id.declare_tip, "field 'declareTip'", TextView.class);
        target.signDeclare = Utils.findRequiredViewAsType(source, R.id.sign_declare, "field 'signDeclare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInAty target = this.target;
        // Clearing target before the fields means any later call fails here instead of writing to
        // a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.productImg = null;
        target.productName = null;
        target.signType = null;
        target.signCredit = null;
        target.signCoupon = null;
        target.signSubject = null;
        target.signDate = null;
        target.signLocation = null;
        target.signBtn = null;
        target.signTip = null;
        target.tipBtn = null;
        target.declareTip = null;
        target.signDeclare = null;
        // Detaching the listeners drops the anonymous classes that still reference the activity
        // through the captured target.
        viewSignBtn.setOnClickListener(null);
        viewSignBtn = null;
        viewTipBtn.setOnClickListener(null);
        viewTipBtn = null;
    }
}
