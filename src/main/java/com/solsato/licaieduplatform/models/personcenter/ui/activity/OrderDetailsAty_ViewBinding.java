/*
 * Connects OrderDetailsAty to its layout. The constructor finds each required view under the
 * source root, casts it to the declared type and assigns it to the matching activity field. Seven
 * views get debounced click listeners, and all of them forward to the same target.onClick, which
 * has to tell them apart by view id. unbind nulls every field and removes every listener, and it
 * may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ExpandableLinearLayout;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class OrderDetailsAty_ViewBinding implements Unbinder {
	private OrderDetailsAty target;

	/**
	 * References to the clickable views, kept only so unbind can remove their listeners.
	 */
	private View fiveView;
	private View fourView;
	private View threeView;
	private View twoView;
	private View oneView;
	/**
	 * Holds the R.id.img_toDial view, which is bound for clicks only and has no activity field.
	 */
	private View refundView;
	/**
	 * Holds the R.id.reload_btn view, which is bound for clicks only and has no activity field.
	 */
	private View ticketView;

	@UiThread
	public OrderDetailsAty_ViewBinding(final OrderDetailsAty target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails at bind time if the id is missing or the view has another
		// type. The quoted field name is used only in that error message.
		target.orderDetailslayout = Utils.findRequiredViewAsType(source, R.id.order_details_layout, "field 'orderDetailslayout'", ExpandableLinearLayout.class);
		target.payStateTv = Utils.findRequiredViewAsType(source, R.id.order_details_pay_state, "field 'payStateTv'", TextView.class);
		target.payDescTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'payDescTv'", TextView.class);
		target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_totalPayAmount, "field 'totalTv'", TextView.class);
		target.deductionTv = Utils.findRequiredViewAsType(source, R.id.order_details_deduction, "field 'deductionTv'", TextView.class);
		target.deductionHintTv = Utils.findRequiredViewAsType(source, R.id.order_details_deduction_hint, "field 'deductionHintTv'", TextView.class);
		target.studyCardTv = Utils.findRequiredViewAsType(source, R.id.order_details_study_card, "field 'studyCardTv'", TextView.class);
		target.actualpayTv = Utils.findRequiredViewAsType(source, R.id.order_details_payment, "field 'actualpayTv'", TextView.class);
		// Clickable fields use findRequiredView followed by castView, because the same view is
		// needed both as a field and as a listener host.
		view = Utils.findRequiredView(source, R.id.tv_five, "field 'fiveTv' and method 'onClick'");
		target.fiveTv = Utils.castView(view, R.id.tv_five, "field 'fiveTv'", TextView.class);
		fiveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_four, "field 'fourTv' and method 'onClick'");
		target.fourTv = Utils.castView(view, R.id.tv_four, "field 'fourTv'", TextView.class);
		fourView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_three, "field 'threeTv' and method 'onClick'");
		target.threeTv = Utils.castView(view, R.id.tv_three, "field 'threeTv'", TextView.class);
		threeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_two, "field 'twoTv' and method 'onClick'");
		target.twoTv = Utils.castView(view, R.id.tv_two, "field 'twoTv'", TextView.class);
		twoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_one, "field 'oneTv' and method 'onClick'");
		target.oneTv = Utils.castView(view, R.id.tv_one, "field 'oneTv'", TextView.class);
		oneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.orderHintTv = Utils.findRequiredViewAsType(source, R.id.order_details_order_hint, "field 'orderHintTv'", TextView.class);
		// Bound as a plain View with no cast, so the layout may use any view type for
		// layout_empty.
		target.emptyLayout = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyLayout'");
		// Whatever the layout declares under R.id.relativeLayout must be a LinearLayout or a
		// subclass of it, or the cast check fails.
		target.infolLyt = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'infolLyt'", LinearLayout.class);
		target.studyCardrLyt = Utils.findRequiredViewAsType(source, R.id.order_details_use_study_card_layout, "field 'studyCardrLyt'", RelativeLayout.class);
		target.pointrLyt = Utils.findRequiredViewAsType(source, R.id.rlyt_point, "field 'pointrLyt'", RelativeLayout.class);
		target.frontrLyt = Utils.findRequiredViewAsType(source, R.id.order_details_front_layout, "field 'frontrLyt'", RelativeLayout.class);
		target.amountTipTv = Utils.findRequiredViewAsType(source, R.id.tv_amount_tip, "field 'amountTipTv'", TextView.class);
		target.couponRLyt = Utils.findRequiredViewAsType(source, R.id.rlyt_coupon, "field 'couponRLyt'", RelativeLayout.class);
		target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
		target.frontTv = Utils.findRequiredViewAsType(source, R.id.order_details_front, "field 'frontTv'", TextView.class);
		target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.order_details_scroll_view, "field 'refreshScrollView'", PullToRefreshScrollView.class);
		target.infoListView = Utils.findRequiredViewAsType(source, R.id.order_details_info_lst, "field 'infoListView'", MyListView.class);
		target.infoTagTv = Utils.findRequiredViewAsType(source, R.id.order_details_info_tag_txt, "field 'infoTagTv'", TextView.class);
		target.payInfoLayout = Utils.findRequiredViewAsType(source, R.id.pay_info_layout, "field 'payInfoLayout'", LinearLayout.class);
		// Views that only handle clicks are looked up without a cast. They are stored solely in
		// the listener-reference fields.
		view = Utils.findRequiredView(source, R.id.img_toDial, "method 'onClick'");
		refundView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Every listener here calls the same onClick. Adding a clickable view means handling its
		// id there as well.
		view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
		ticketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderDetailsAty target = this.target;
		// Calling unbind a second time throws, since target is nulled on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields lets the activity release the view hierarchy even if the activity
		// itself is still referenced.
		target.orderDetailslayout = null;
		target.payStateTv = null;
		target.payDescTv = null;
		target.totalTv = null;
		target.deductionTv = null;
		target.deductionHintTv = null;
		target.studyCardTv = null;
		target.actualpayTv = null;
		target.fiveTv = null;
		target.fourTv = null;
		target.threeTv = null;
		target.twoTv = null;
		target.oneTv = null;
		target.orderHintTv = null;
		target.emptyLayout = null;
		target.infolLyt = null;
		target.studyCardrLyt = null;
		target.pointrLyt = null;
		target.frontrLyt = null;
		target.amountTipTv = null;
		target.couponRLyt = null;
		target.couponTv = null;
		target.frontTv = null;
		target.refreshScrollView = null;
		target.infoListView = null;
		target.infoTagTv = null;
		target.payInfoLayout = null;

		// Each anonymous listener captures target. Removing them keeps the views from holding the
		// activity after unbind.
		fiveView.setOnClickListener(null);
		fiveView = null;
		fourView.setOnClickListener(null);
		fourView = null;
		threeView.setOnClickListener(null);
		threeView = null;
		twoView.setOnClickListener(null);
		twoView = null;
		oneView.setOnClickListener(null);
		oneView = null;
		refundView.setOnClickListener(null);
		refundView = null;
		ticketView.setOnClickListener(null);
		ticketView = null;
	}
}
