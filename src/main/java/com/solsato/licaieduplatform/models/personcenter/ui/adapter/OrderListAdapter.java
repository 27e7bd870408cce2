/*
 * Renders a list of orders as rows showing the business name, a state label, price deductions and
 * one inflated sub-row per goods entry. getView works out up to five button labels from the order
 * state, invoice state, mail-address flag and refund state. It passes them to updateBtnVisibility,
 * which shows a button only when its label is one it accepts. Each button's click listener hands
 * its current text to handleAction, which matches that text against string resources to pick an
 * OrderActionListener callback, so labels and dispatch must change together. Tapping the row
 * itself opens the order details screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingListItemResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ExpandableLinearLayout;
import com.solsato.licaieduplatform.models.personcenter.ui.view.OrderActionListener;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import app.core.view.ResourceUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list; when it is null, getCount reports zero rows. The adapter keeps the caller's
     * list reference rather than a copy of its own.
     */
    private List<ShoppingListItemResponseModel> orders;
    /**
     * Called directly from button taps without a null check, so a listener must be supplied to the
     * constructor.
     */
    private OrderActionListener actionListener;

    public OrderListAdapter(Context mContext, List<ShoppingListItemResponseModel> datas, OrderActionListener actionListener) {
        this.context = mContext;
        this.orders = datas;
        this.actionListener = actionListener;
    }

    /**
     * Only swaps the reference; the list shows the new data after notifyDataSetChanged is called.
     */
    public void setOrders(List<ShoppingListItemResponseModel> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        if (orders != null) {
            return orders.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; getView reads each order straight from orders by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it carries a tag; otherwise a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        }

        final ShoppingListItemResponseModel item = orders.get(position);

        // The click listeners below capture this goods list, so each button dispatches with this
        // row's goods.
        final List<OrderDetailsGoodsResponseModel> goods = orders.get(position).getGoods();

        // An order with a null goods list gets a freshly inflated row with no text, visibility or
        // listener bound.
        if(goods == null){
            return LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        }
        TextView tvOrganInfo, tvGetState, tvOrderHint, tvNoPayGoToPay, tvCancelOrderDetailDelete, tvInvoice,
                tvModifyAddress, tvRefund, tvWaitPayCount, tvPriceCoupon, tvPriceIntegral, tvPrePay, tvStudyCard;
        RelativeLayout rlIntegral, rlCoupon, rl_study_card_layout, rl_preSale_layout;
        View horizontalLine;
        tvOrganInfo = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_organ_info);
        horizontalLine = ResourceUtils.findViewCached(convertView, R.id.horizontal_line);

        TextView tvBusinessName = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_item4_order_business_name);

        TextView tvGetOrderState = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_item4_order_state);

        tvOrderHint = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_order_hit);

        tvGetState = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_order_state);

        tvNoPayGoToPay = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_no_pay_go_to_pay);
        tvCancelOrderDetailDelete = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_cancel_order_detail_delete);
        tvInvoice = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_invoice);
        tvModifyAddress = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_modify_address);
        tvRefund = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_refund);

        tvWaitPayCount = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_wait_pay_count);
        tvPriceCoupon = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_price_coupon);
        tvPriceIntegral = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_price_integral);
        tvPrePay = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_price_prepay);
        tvStudyCard = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_study_card_DE);
        rlIntegral = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.rl_order_integral);
        rlCoupon = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.rl_order_useCoupon);
        rl_study_card_layout = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.rl_study_card_layout);
        rl_preSale_layout = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.rl_preSale_layout);

        tvBusinessName.setText(item.getBusinessName());

        tvGetOrderState.setVisibility(View.VISIBLE);

        // The switch below handles states -1, 0, 1 and 2; any other value leaves all five labels
        // empty, so every action button is hidden.
        int state = item.getOrderState();

        // Each label stays empty unless a state case sets it, and an empty label hides its button.
        // The label text also decides what handleAction does when the button is tapped.
        String payText = "";
        String tvDelete = "";
        String invoiceText = "";
        String commitText = "";
        String tvDescribe = "";
        // Order type "5" shows its hint left-aligned; for a type-5 order in state -1 the case
        // below rewrites the hint with right alignment.
        if(TextUtils.equals(item.getOrderType(), "5")){
            if(!TextUtils.isEmpty(item.orderHint)){
                tvOrderHint.setVisibility(View.VISIBLE);
                tvOrderHint.setText(item.orderHint);
                tvOrderHint.setGravity(Gravity.LEFT);
            }else{
                tvOrderHint.setVisibility(View.GONE);
            }
        }

        switch (state) {
            // Shows the same unpaid label and count line as state 0, but sets no pay or cancel
            // label, so only the hint can appear.
            case -1:
                tvGetOrderState.setText(R.string.order_no_pay_str);
                tvGetOrderState.setTextColor(context.getResources().getColor(R.color.orange_str_e7));
                tvWaitPayCount.setText("共" + goods.size() + "个商品"+"   需付款：");
                if(!TextUtils.isEmpty(item.orderHint)){
                    tvOrderHint.setVisibility(View.VISIBLE);
                    tvOrderHint.setText(item.orderHint);
                    tvOrderHint.setGravity(Gravity.RIGHT);
                }else{
                    tvOrderHint.setVisibility(View.GONE);
                }
                break;
            /**未支付*/
            case 0:
                tvGetOrderState.setText(R.string.order_no_pay_str);
                tvGetOrderState.setTextColor(context.getResources().getColor(R.color.orange_str_e7));
                tvWaitPayCount.setText("共" + goods.size() + "个商品"+"   需付款：");
                // This is the only text updateBtnVisibility accepts for the pay button.
                payText = context.getString(R.string.go_to_pay_str);
                if(TextUtils.equals(item.isCanCancle,"1")){
                    //如果为1，不能取消订单
                }else{
                    tvDelete = context.getString(R.string.order_cancel_str);
                }
                break;
            /**已支付*/
            case 1:
                tvGetOrderState.setText(R.string.order_has_paied_str);
                tvGetOrderState.setTextColor(context.getResources().getColor(R.color.price_color_s1));
                tvWaitPayCount.setText("共" + goods.size() + "个商品"+"   实付款：");
                // A refund description is shown only when the refund state is non-empty, is
                // neither "-1" nor "3", and refund text exists. For example, state "1" with text
                // present fills the refund button, whose tap goes to onOrderGoodsCommitted.
                if(!TextUtils.isEmpty(item.getRefundState()) && !TextUtils.equals(item.getRefundState(), "-1") && !TextUtils.equals(item.getRefundState(), "3") && !TextUtils.isEmpty(item.getRefundText()) ){
                    tvDescribe = item.getRefundText();
                }
                // Invoice state "0" gives only the add-invoice label, "1" gives add-invoice plus
                // change-header, and "2" gives only change-header. The add-invoice label uses the
                // tvDelete slot, so a paid order never shows a cancel label there.
                if(!TextUtils.isEmpty(item.getInvoiceState())) {
                    if (TextUtils.equals(item.getInvoiceState(), "0")) {//仅开发票
                        tvDelete = context.getString(R.string.add_invoice_str);
                    } else if (TextUtils.equals(item.getInvoiceState(), "1")) {
                        tvDelete = context.getString(R.string.add_invoice_str);
                        invoiceText = context.getString(R.string.order_change_invoice_head_str);
                    } else if (TextUtils.equals(item.getInvoiceState(), "2")) {//仅修改
                        invoiceText = context.getString(R.string.order_change_invoice_head_str);
                    }
                }
                // Mail flag "1" asks for address confirmation and "0" offers mail booking. For
                // example, invoice "1" with mail "0" shows three buttons: add invoice, change
                // header and book mail.
                if(!TextUtils.isEmpty(item.mailAddress)){
                    if(TextUtils.equals(item.mailAddress, "1")) {
                        commitText = context.getString(R.string.order_make_sure_address_str);
                    }else if(TextUtils.equals(item.mailAddress, "0")) {
                        commitText = context.getString(R.string.appointment_mail_str);
                    }
                }
                break;
            case 2:
                tvGetOrderState.setText(R.string.order_has_been_get_str);
                tvGetOrderState.setTextColor(context.getResources().getColor(R.color.price_color_s1));
                tvWaitPayCount.setText("共" + goods.size() + "个商品"+"   应付款：");
                // Change-address reuses the tvDelete slot, which updateBtnVisibility accepts and
                // handleAction routes to onAddressChanged.
                tvDelete = context.getString(R.string.changeAddressAction);
                break;
        }

        updateBtnVisibility(tvNoPayGoToPay, tvCancelOrderDetailDelete, tvInvoice, tvModifyAddress, tvRefund,
                payText, tvDelete, invoiceText, commitText, tvDescribe);

        ExpandableLinearLayout ll_shopping_buy = (ExpandableLinearLayout) ResourceUtils.findViewCached(convertView, R.id.ll_shopping_buy);
        ll_shopping_buy.setHasBottom(false);
        ll_shopping_buy.reset();

        // Each deduction row appears only for a non-zero amount and is shown as "-￥" followed by
        // formatMoney of that amount.
        if(item.getStudyPoint() != 0) {
            rlIntegral.setVisibility(View.VISIBLE);
            tvPriceIntegral.setText("-￥" + RecommendUiUtils.formatMoney(item.getStudyPoint()));
        }else{
            rlIntegral.setVisibility(View.GONE);
        }
        if(item.getStudyPoint() != 0) {
            rlIntegral.setVisibility(View.VISIBLE);
            tvPriceIntegral.setText("-￥" + RecommendUiUtils.formatMoney(item.getStudyPoint()));
        }else{
            rlIntegral.setVisibility(View.GONE);
        }
        // frontMoney is the prepaid amount, shown in the pre-sale row.
        if(item.frontMoney != 0) {
            rl_preSale_layout.setVisibility(View.VISIBLE);
            tvPrePay.setText("-￥" + RecommendUiUtils.formatMoney(item.frontMoney));
        }else{
            rl_preSale_layout.setVisibility(View.GONE);
        }
        //学习卡抵扣
        if(item.getStudyCard() != 0) {
            rl_study_card_layout.setVisibility(View.VISIBLE);
            tvStudyCard.setText("-￥" + RecommendUiUtils.formatMoney(item.getStudyCard()));
        }else{
            rl_study_card_layout.setVisibility(View.GONE);
        }
        // The coupon arrives as a string: "0" hides the row, and any other value must be numeric
        // because it goes through Double.valueOf. For example, "12.5" is shown as "-￥" plus
        // formatMoney(12.5).
        if(TextUtils.equals(item.getCoupon(), "0")) {
            rlCoupon.setVisibility(View.GONE);
        }else{
            rlCoupon.setVisibility(View.VISIBLE);
            tvPriceCoupon.setText("-￥" + RecommendUiUtils.formatMoney(Double.valueOf(item.getCoupon())));
        }
        // The organisation info and its divider line are shown or hidden together.
        if(!TextUtils.isEmpty(item.getOrganInfo())){
            tvOrganInfo.setVisibility(View.VISIBLE);
            horizontalLine.setVisibility(View.VISIBLE);
            tvOrganInfo.setText(item.getOrganInfo());
        }else{
            tvOrganInfo.setVisibility(View.GONE);
            horizontalLine.setVisibility(View.GONE);
        }
        TextView goodPriceView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_price_hehe);
        // Price show type "1" replaces the amount with priceShowMsg in orange and hides the
        // count-and-pay line. Any other type shows "￥" with the formatted actual pay.
        if (TextUtils.equals(item.priceShowType, "1")){
            tvWaitPayCount.setVisibility(View.GONE);
            goodPriceView.setText(item.priceShowMsg);
            goodPriceView.setTextColor(context.getResources().getColor(R.color.orange_ep));
        } else {
            tvWaitPayCount.setVisibility(View.VISIBLE);
            goodPriceView.setText("￥" + RecommendUiUtils.formatMoney(item.getActualPay()));
            goodPriceView.setTextColor(context.getResources().getColor(R.color.item0_title_color_s1));
        }

        ll_shopping_buy.setVisibility(View.VISIBLE);

        // Recycled rows still hold the previous order's goods sub-rows, so they are cleared before
        // this order's goods are added.
        ll_shopping_buy.removeAllViews();
        // A fresh sub-row is inflated for every goods entry on every bind; sub-rows are not
        // reused.
        for (final OrderDetailsGoodsResponseModel good : goods) {
            View itemview = LayoutInflater.from(context).inflate(R.layout.cart_shopping_item, null);
            TextView good_title_item = (TextView) ResourceUtils.findViewCached(itemview, R.id.tv_item4_order_title_item);
            TextView tv_read_order_item_title_price = (TextView) ResourceUtils.findViewCached(itemview, R.id.tv_read_oder_item_title_price);
            ImageView iv_order_item = (ImageView) ResourceUtils.findViewCached(itemview, R.id.iv_item4_order_item);
            ImageView img_packaged = (ImageView) ResourceUtils.findViewCached(itemview, R.id.img_packaged);
            ImageView img_discount = (ImageView) ResourceUtils.findViewCached(itemview, R.id.img_discount);
            TextView tvRefundStatus = (TextView) ResourceUtils.findViewCached(itemview, R.id.tv_refund_state);
            TextView tv_order_item_old_price = (TextView) ResourceUtils.findViewCached(itemview, R.id.tv_order_item_old_price);
            TextView tvTeachingType= (TextView) ResourceUtils.findViewCached(itemview, R.id.tv_teachingType);
            TextView tvCredit = (TextView) ResourceUtils.findViewCached(itemview, R.id.tv_credit);
            TextView tvGoodDesc = (TextView) ResourceUtils.findViewCached(itemview, R.id.tvGoodDesc_normal_way);
            LinearLayout llGoodDesc = (LinearLayout) ResourceUtils.findViewCached(itemview, R.id.ll_shopping_item_desc);
            String subTitle = good.getSubTitle();
            final String title = good.getTitle();

            // When the subtitle matches one of three string resources, a badge image is shown and
            // the title gets a leading run of blank characters. The work book and manual use two
            // ideographic spaces, an en quad and a space; the student manual uses three
            // ideographic spaces, an en quad and two spaces.
            if (TextUtils.equals(subTitle, context.getString(R.string.work_book))) {
                img_packaged.setVisibility(View.VISIBLE);
                img_packaged.setImageResource(R.drawable.bg_push_work_book);
                good_title_item.setText("\u3000\u3000\u2000 " + title);
            } else if (TextUtils.equals(subTitle, context.getString(R.string.manual))) {
                img_packaged.setVisibility(View.VISIBLE);
                img_packaged.setImageResource(R.drawable.bg_push_manual);
                good_title_item.setText("\u3000\u3000\u2000 " + title);
            } else if (TextUtils.equals(subTitle, context.getString(R.string.stu_manual))) {
                img_packaged.setVisibility(View.VISIBLE);
                img_packaged.setImageResource(R.drawable.bg_push_stu_manual);
                good_title_item.setText("\u3000\u3000\u3000\u2000  " + title);
            } else {
                img_packaged.setVisibility(View.GONE);
                good_title_item.setText(title);
            }
            tvTeachingType.setText(good.getTeachingType());
            tvCredit.setText(good.getCredit());
            tv_read_order_item_title_price.setText(RecommendUiUtils.formatPriceText(good.getPrice()));
            // If loading the remote image fails, Glide falls back to the address that
            // resolveLocalImageUrl makes from the same URL, with the same request options.
            Glide.with(context).load(good.getImgUrl()).apply(HomePageAty.listOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, good.getImgUrl())).apply(HomePageAty.listOptions)).into(iv_order_item);

            // The discount badge is loaded only for a non-empty URL; whether it shows is decided
            // by the refund and price checks below.
            if(!TextUtils.isEmpty(good.getDiscountImgUrl())){
                Glide.with(context).load(good.getDiscountImgUrl()).apply(HomePageAty.badgeOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, good.getDiscountImgUrl())).apply(HomePageAty.badgeOptions)).into(img_discount);
            }
            final String refundState = good.getIsRefunded();
            // The per-goods refund test matches the order-level one. A refunded item shows its
            // refund text and hides both the discount badge and the old price.
            if(!TextUtils.isEmpty(refundState) && !TextUtils.equals(refundState, "-1") && !TextUtils.equals(refundState, "3") &&!TextUtils.isEmpty(good.getRefundText()) ){
                img_discount.setVisibility(View.GONE);
                tv_order_item_old_price.setVisibility(View.GONE);
                tvRefundStatus.setVisibility(View.VISIBLE);
                tvRefundStatus.setText(good.getRefundText());
            }else{

                tvRefundStatus.setVisibility(View.GONE);
                final String descPrice = good.getOrgPrice();
                // The original price and discount badge appear only when orgPrice is non-empty and
                // differs from price as text. For example, price "99" with orgPrice "129" shows
                // "129" struck through; "99" with "99.00" also counts as different, because the
                // check compares strings.
                if (!TextUtils.isEmpty(descPrice) && !TextUtils.equals(descPrice, good.getPrice()) ) {
                    img_discount.setVisibility(View.VISIBLE);
                    tv_order_item_old_price.setVisibility(View.VISIBLE);
                    tv_order_item_old_price.setText(RecommendUiUtils.formatPriceText(descPrice));
                    tv_order_item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    img_discount.setVisibility(View.GONE);
                    tv_order_item_old_price.setVisibility(View.GONE);
                }
            }
            String strDesc = good.getGoodDesc();
            if (!TextUtils.isEmpty(strDesc)) {
                tvGoodDesc.setVisibility(View.VISIBLE);
                // The description is treated as HTML markup.
                tvGoodDesc.setText(Html.fromHtml(strDesc));
            }else{
                tvGoodDesc.setVisibility(View.GONE);
            }
            // The description container follows the text view, so it is hidden whenever the
            // description is empty.
            if(tvGoodDesc.getVisibility() == View.VISIBLE){
                llGoodDesc.setVisibility(View.VISIBLE);
            }else{
                llGoodDesc.setVisibility(View.GONE);
            }
            ll_shopping_buy.addView(itemview);
        }

        // These final aliases let the anonymous listeners capture this row's order and buttons.
        // Each listener reads the button's text at tap time, so dispatch follows the label
        // updateBtnVisibility last set.
        final ShoppingListItemResponseModel clickedItem = item;
        final TextView tvCancelOrderDetailDeleteF = tvCancelOrderDetailDelete;
        final TextView tvNoPayGoToPayF = tvNoPayGoToPay;
        final TextView tvInvoiceF = tvInvoice;
        final TextView tvModifyAddressF = tvModifyAddress;
        tvCancelOrderDetailDeleteF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAction(clickedItem, tvCancelOrderDetailDeleteF.getText().toString(), goods);
            }
        });
        tvNoPayGoToPayF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAction(clickedItem, tvNoPayGoToPayF.getText().toString(), goods);
            }
        });

        tvInvoiceF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAction(clickedItem, tvInvoiceF.getText().toString(), goods);
            }
        });

        tvModifyAddressF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAction(clickedItem, tvModifyAddressF.getText().toString(), goods);
            }
        });

        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refund button is visible only when tvDescribe was set, which needs a
                // non-empty refund state, so a visible button always switches on a non-null value.
                // State "0" goes to onCartUpdated, the same call the apply-refund label makes;
                // "1", "2" and "4" go to onOrderGoodsCommitted; any other state does nothing.
                switch (clickedItem.getRefundState()) {
                    case "0": {
                        actionListener.onCartUpdated(goods, clickedItem.getOrderID(), clickedItem.getCancelOrderId(), clickedItem.getCoupon(), clickedItem.getRefundId(), clickedItem.getRefundToPage());
                        break;
                    }
                    case "1":
                    case "2":
                    case "4": {
                        actionListener.onOrderGoodsCommitted(goods, clickedItem.getOrderID(), clickedItem.getCancelOrderId(), clickedItem.getRefundToPage());
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives the order id and region as the "orderId" and
                // "region" extras.
                Intent intent = new Intent(context, OrderDetailsAty.class);
                intent.putExtra("orderId", clickedItem.getOrderID());
                intent.putExtra("region", clickedItem.getRegion());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    // Dispatches a button click by the text shown on the button.
    private void handleAction(ShoppingListItemResponseModel clickedItem, String buttonText, List<OrderDetailsGoodsResponseModel> goods) {
        // Two separate chains run: this one covers confirm-address, mail booking, cancel,
        // change-address, add-invoice and change-header, and the second covers pay and
        // apply-refund. Text that matches neither chain does nothing.
        if (TextUtils.equals(buttonText, context.getString(R.string.order_make_sure_address_str))) {
            actionListener.onRefundRequested(clickedItem.getOrderID(), clickedItem.mailUrl);
        } else if (TextUtils.equals(buttonText, context.getString(R.string.appointment_mail_str))) {
            // Mail booking passes the first goods entry's item id and title, so the order must
            // have at least one goods entry.
            OrderDetailsGoodsResponseModel good = clickedItem.getGoods().get(0);
            actionListener.onCouponChecked(clickedItem.getOrderID(), good.getItemId(), good.getTitle());
        } else if (TextUtils.equals(buttonText, context.getString(R.string.order_cancel_str))) {
            actionListener.onPaymentResult(clickedItem.getOrderID(), clickedItem.getRegion(), clickedItem.getCancelOrderId(), clickedItem.getOrderAttr());
        } else if (TextUtils.equals(buttonText, context.getString(R.string.changeAddressAction))) {
            actionListener.onAddressChanged(clickedItem.getOrderID(), clickedItem.getCancelOrderId(), clickedItem.getOrderAttr());
        } else if (TextUtils.equals(buttonText, context.getString(R.string.add_invoice_str))) {
            actionListener.onOrderGoodsSubmitted(goods, clickedItem.getBusinessID(), clickedItem.getBusinessName(), clickedItem.getOrderID(),clickedItem.getInvoicePay(),clickedItem.getTypeCode(), clickedItem.getIsMoreCerOrder(), clickedItem.getInvoiceStatus());
        } else if (TextUtils.equals(buttonText, context.getString(R.string.order_change_invoice_head_str))) {
            actionListener.onGoodsSpecSelected(goods, clickedItem.getOrderID(), clickedItem.getInvoiceId(), clickedItem.getInvoiceState(), clickedItem.getIsMoreCerOrder());
        }
        if (TextUtils.equals(buttonText, context.getString(R.string.go_to_pay_str))) {
            actionListener.onShoppingItemSelected(clickedItem);
        } else if (TextUtils.equals(buttonText, context.getString(R.string.apply_refund_str))) {
            actionListener.onCartUpdated(goods, clickedItem.getOrderID(), clickedItem.getCancelOrderId(), clickedItem.getCoupon(), clickedItem.getRefundId(), clickedItem.getRefundToPage());
        }
    }

    /**
     * Shows each of the five buttons only when its label is acceptable and sets its text. The pay
     * and invoice slots accept one exact string each; the tvDelete slot accepts add-invoice,
     * change-header, cancel or change-address.
     */
    private void updateBtnVisibility(TextView tvNoPayGoToPay, TextView tvCancelOrderDetailDelete, TextView tvInvoice,
                                     TextView tvModifyAddress, TextView tvRefund, String payText,
                                     String tvDelete, String invoiceText, String commitText, String tvDescribe) {
        if (!TextUtils.isEmpty(payText) && TextUtils.equals(payText, context.getString(R.string.go_to_pay_str))) {// 待付款
            tvNoPayGoToPay.setVisibility(View.VISIBLE);
            tvNoPayGoToPay.setText(payText);
        } else {
            tvNoPayGoToPay.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tvDelete) && TextUtils.equals(tvDelete, context.getString(R.string.add_invoice_str))
                || TextUtils.equals(tvDelete, context.getString(R.string.order_change_invoice_head_str))
                || TextUtils.equals(tvDelete, context.getString(R.string.order_cancel_str))
                || TextUtils.equals(tvDelete, context.getString(R.string.changeAddressAction))) {
            tvCancelOrderDetailDelete.setVisibility(View.VISIBLE);
            tvCancelOrderDetailDelete.setText(tvDelete);
        } else {
            tvCancelOrderDetailDelete.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(invoiceText) && TextUtils.equals(invoiceText, context.getString(R.string.order_change_invoice_head_str))) {
            tvInvoice.setVisibility(View.VISIBLE);
            tvInvoice.setText(invoiceText);
        } else {
            tvInvoice.setVisibility(View.GONE);
        }
        // The modify-address slot accepts any non-empty label; getView only puts confirm-address
        // or mail booking here.
        if (!TextUtils.isEmpty(commitText)) {
            tvModifyAddress.setVisibility(View.VISIBLE);
            tvModifyAddress.setText(commitText);
        } else {
            tvModifyAddress.setVisibility(View.GONE);
        }
        // The refund slot shows any non-empty refund text; its tap is handled by the listener in
        // getView, not by handleAction.
        if (!TextUtils.isEmpty(tvDescribe)) {
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText(tvDescribe);
        } else {
            tvRefund.setVisibility(View.GONE);
        }

    }

}
