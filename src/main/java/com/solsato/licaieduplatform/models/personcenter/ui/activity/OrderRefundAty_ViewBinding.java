/*
 * Looks up each view of OrderRefundAty's layout by id through ButterKnife's Utils and stores it in
 * the matching activity field. It also wires four views (getVertifyCodeTv, copyTv, btnSearch,
 * commitTv) so that a click on any of them goes to the activity's single onClick. The constructor
 * does all of this binding at once. unbind later reverses it by clearing every field the
 * constructor set and removing every listener it added. Binding must come before unbind, and
 * unbind may run only once; a second call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.CodeTextView;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;

/**
 * Holds the activity until unbind, plus one reference per clicked view so those listeners can be
 * removed later without looking the views up again.
 */
public class OrderRefundAty_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind; a null here is how unbind detects
     * that the bindings were already cleared.
     */
    private OrderRefundAty target;
    /**
     * Keeps the getVertifyCodeTv view; like the three fields below, it is the only handle unbind
     * uses to detach that view's listener.
     */
    private View view2131297515;
    private View view2131297040;
    private View view2131299448;
    private View view2131296952;

    /**
     * Must run on the main thread with the activity's layout already in place. Each findRequired
     * call throws IllegalStateException, quoting the given description, when the id is missing
     * from source or the view is not of the requested class.
     */
    @UiThread
    public OrderRefundAty_ViewBinding(final OrderRefundAty target, View source) {
        this.target = target;

        View view;
        // A failed lookup stops the constructor at that point, so every field after it stays
        // unset.
        target.refundListView = Utils.findRequiredViewAsType(source, R.id.refundListView, "field 'refundListView'", MyListView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.refund_amount_tv, "field 'amountTv'", TextView.class);
        target.causeEt = Utils.findRequiredViewAsType(source, R.id.refund_cause_et, "field 'causeEt'", EditText.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
        target.userInfoRlyt = Utils.findRequiredViewAsType(source, R.id.refund_user_info_rlyt, "field 'userInfoRlyt'", RelativeLayout.class);
        target.userBankRlyt = Utils.findRequiredViewAsType(source, R.id.refund_user_bank_rlyt, "field 'userBankRlyt'", RelativeLayout.class);
        target.userVertifyRlyt = Utils.findRequiredViewAsType(source, R.id.refund_user_vertify_rlyt, "field 'userVertifyRlyt'", RelativeLayout.class);
        target.logisticsRlyt = Utils.findRequiredViewAsType(source, R.id.logisticsRlyt, "field 'logisticsRlyt'", RelativeLayout.class);
        target.returnAddressRlyt = Utils.findRequiredViewAsType(source, R.id.refund_return_address_rlyt, "field 'returnAddressRlyt'", RelativeLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idCardEt, "field 'idCardEt'", EditText.class);
        target.mobileTv = Utils.findRequiredViewAsType(source, R.id.refund_vertify_mobile_tv, "field 'mobileTv'", TextView.class);
        target.bankNumEt = Utils.findRequiredViewAsType(source, R.id.refund_bank_num_et, "field 'bankNumEt'", EditText.class);
        target.bankEt = Utils.findRequiredViewAsType(source, R.id.bankEt, "field 'bankEt'", EditText.class);
        target.realNameEt = Utils.findRequiredViewAsType(source, R.id.realNameEt, "field 'realNameEt'", EditText.class);
        target.vertifyCodeEt = Utils.findRequiredViewAsType(source, R.id.refund_vertify_code_et, "field 'vertifyCodeEt'", EditText.class);
        target.returnAddressTv = Utils.findRequiredViewAsType(source, R.id.refund_return_address_tv, "field 'returnAddressTv'", TextView.class);
        target.logisticsNameEt = Utils.findRequiredViewAsType(source, R.id.refund_logistics_name_et, "field 'logisticsNameEt'", EditText.class);
        target.logisticsNumEt = Utils.findRequiredViewAsType(source, R.id.refund_logistics_num_et, "field 'logisticsNumEt'", EditText.class);
        target.idCardTipTv = Utils.findRequiredViewAsType(source, R.id.idCardTipTv, "field 'idCardTipTv'", TextView.class);
        // getVertifyCodeTv is both a field and a click target, so it is found once as a plain
        // View, cast to CodeTextView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.getVertifyCodeTv, "field 'getVertifyCodeTv' and method 'onClick'");
        target.getVertifyCodeTv = Utils.castView(view, R.id.getVertifyCodeTv, "field 'getVertifyCodeTv'", CodeTextView.class);
        view2131297515 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending, so a double tap runs onClick once; the clicked View is passed on so onClick can
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.realNameTagTv = Utils.findRequiredViewAsType(source, R.id.refund_real_name_tag_tv, "field 'realNameTagTv'", TextView.class);
        // copyTv, btnSearch and commitTv have no field in the activity; they are found only to
        // attach the click listener, and the local view variable is reused for each.
        view = Utils.findRequiredView(source, R.id.copyTv, "method 'onClick'");
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
        view2131299448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commitTv, "method 'onClick'");
        view2131296952 = view;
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
        OrderRefundAty target = this.target;
        // Clearing target before touching the fields makes any later unbind call fail here instead
        // of nulling the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity must not touch these views after
        // unbind.
        target.refundListView = null;
        target.amountTv = null;
        target.causeEt = null;
        target.couponTv = null;
        target.tipTv = null;
        target.userInfoRlyt = null;
        target.userBankRlyt = null;
        target.userVertifyRlyt = null;
        target.logisticsRlyt = null;
        target.returnAddressRlyt = null;
        target.nameTv = null;
        target.idCardEt = null;
        target.mobileTv = null;
        target.bankNumEt = null;
        target.bankEt = null;
        target.realNameEt = null;
        target.vertifyCodeEt = null;
        target.returnAddressTv = null;
        target.logisticsNameEt = null;
        target.logisticsNumEt = null;
        target.idCardTipTv = null;
        target.getVertifyCodeTv = null;
        target.realNameTagTv = null;

        // Removing the listeners drops the anonymous classes' hold on target, so the views no
        // longer reference the activity; the saved views are then nulled too.
        view2131297515.setOnClickListener(null);
        view2131297515 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131299448.setOnClickListener(null);
        view2131299448 = null;
        view2131296952.setOnClickListener(null);
        view2131296952 = null;
    }
}
