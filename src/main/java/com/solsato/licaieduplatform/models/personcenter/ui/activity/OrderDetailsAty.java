/*
 * Shows the details of one order: it loads the order for the id and region passed in the intent,
 * then renders one row per goods item, the price breakdown and up to five action buttons chosen by
 * order state, invoice state and mailing flag. Buttons one to four are routed by their visible
 * text to pay, invoice, close, delete or mailing flows. The fifth is routed by the order's refund
 * state. Paying goes through a pay-check request whose alerts are shown one popup at a time
 * through alertIndex before the fill-order screen opens. Broadcasts from other screens make it
 * reload or close. Click handlers read orderDetail, goodsList and orderId, which only a successful
 * detail response fills.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.view.ResourceUtils;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CancelOrderReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PayCheckReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PayCheckRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.OrderDetailAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ExpandableLinearLayout;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationDialog;
import com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Pull-to-refresh is limited to pulling from the top, so only the pull-down callback reloads. The
 * permission callbacks are reached through EasyPermissions from onRequestPermissionsResult.
 */
public class OrderDetailsAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * onRefreshComplete is called on every response, success or failure, so the pull indicator
     * never stays spinning.
     */
    @BindView(R.id.order_details_scroll_view)
    PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.order_details_pay_state)
    TextView payStateTv;
    /**
     * Made visible only when the detail request fails with a network access result, and hidden
     * again when a detail with goods arrives.
     */
    @BindView(R.id.layout_empty)
    View emptyLayout;
    /**
     * Made visible only once a detail response with at least one goods item has been rendered.
     */
    @BindView(R.id.relativeLayout)
    LinearLayout infolLyt;
    /**
     * Cleared and rebuilt with one inflated row per goods item on every detail response.
     */
    @BindView(R.id.order_details_layout)
    ExpandableLinearLayout orderDetailslayout;
    @BindView(R.id.tv_totalPayAmount)
    TextView totalTv;
    @BindView(R.id.order_details_payment)
    TextView actualpayTv;
    @BindView(R.id.tv_amount_tip)
    TextView amountTipTv;
    @BindView(R.id.tv_pay_desc)
    TextView payDescTv;
    @BindView(R.id.pay_info_layout)
    LinearLayout payInfoLayout;
    /**
     * The five action buttons. The text set on buttons one to four is also the key
     * onOrderActionClick matches against string resources.
     */
    @BindView(R.id.tv_one)
    TextView oneTv;
    @BindView(R.id.tv_two)
    TextView twoTv;
    @BindView(R.id.tv_three)
    TextView threeTv;
    @BindView(R.id.tv_four)
    TextView fourTv;
    @BindView(R.id.tv_five)
    TextView fiveTv;

    @BindView(R.id.order_details_info_lst)
    MyListView infoListView;
    @BindView(R.id.order_details_info_tag_txt)
    TextView infoTagTv;

    /**
     * Created with the list from the first response that has one. Later responses only call
     * notifyDataSetChanged and do not pass the new list to it.
     */
    private OrderDetailAdapter infoAdapter;
    /**
     * Taken from the latest detail response. The invoice and refund handlers read index 0, and the
     * response handler returns before rendering when this is null or empty.
     */
    private List<OrderDetailsGoodsResponseModel> goodsList;
    /**
     * Loop variable of fillGoodsList kept as a field. After rendering it holds the last goods
     * item, and the refund-button check in onResponseSucceed reads it.
     */
    private OrderDetailsGoodsResponseModel currentGoods;
    /**
     * Null until a detail response arrives, and set back to null before reloads from the retry
     * button and the receiver. onOrderActionClick does nothing while it is null.
     */
    private OrderDetailsResponseModel orderDetail;
    /**
     * Starts as the intent extra "orderId" and is replaced by the response's order id whenever
     * that is non-empty.
     */
    private String orderId;
    /**
     * cancelOrderId, orderAttr and orderType are copied from each detail response. region comes
     * only from the intent.
     */
    private String cancelOrderId;
    private String orderAttr;
    private String orderType;
    private String region;

    @BindView(R.id.order_details_order_hint)
    TextView orderHintTv;
    // 学习卡
    @BindView(R.id.order_details_study_card)
    TextView studyCardTv;
    @BindView(R.id.order_details_use_study_card_layout)
    RelativeLayout studyCardrLyt;
    // 积分抵扣
    @BindView(R.id.order_details_deduction_hint)
    TextView deductionHintTv;
    @BindView(R.id.order_details_deduction)
    TextView deductionTv;
    @BindView(R.id.rlyt_point)
    RelativeLayout pointrLyt;
    // 定金
    @BindView(R.id.order_details_front)
    TextView frontTv;
    @BindView(R.id.order_details_front_layout)
    RelativeLayout frontrLyt;
    // 优惠券抵扣
    @BindView(R.id.rlyt_coupon)
    RelativeLayout couponRLyt;
    @BindView(R.id.couponTv)
    TextView couponTv;
    /**
     * A new dialog is built on every call to showInvoiceApply.
     */
    private VerificationDialog invoiceDialog;
    /**
     * Item ids handed to the invoice screen. They are cleared and refilled before each
     * showInvoiceApply: one id from a row's apply link, or every goods item id from the
     * order-level button.
     */
    private ArrayList<String> invoiceItemIds = new ArrayList<>();

    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void finishNow(boolean ctrlActionTag) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;

    }

    @Override
    protected int getCorrectionSize() {
        // A fixed correction of 20 dp, converted to pixels for the current screen.
        return (int) ScreenUtils.dpToPx(this, 20.0F);
    }

    /**
     * Builds the verification dialog. Its success callback opens ApplicationInvoiceAty with the
     * business name and code, this order's id, invoiceItemIds, the invoice amount and a segment
     * flag. The callback reads invoiceItemIds and orderDetail when it runs, not when the dialog is
     * built.
     */
    private void showInvoiceApply() {

        invoiceDialog = new VerificationDialog(this);
        invoiceDialog.setCallback(new VerificationDialog.VerificationCallback() {
            @Override
            public void onSuccess() {

                Intent intent = new Intent(OrderDetailsAty.this, ApplicationInvoiceAty.class);
                Bundle bundle = new Bundle();
                bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, businessName);
                bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, businessId);

                // The invoice screen takes a list of order ids, but from here it always holds
                // exactly this one order.
                ArrayList<String> orderIds = new ArrayList<>();
                orderIds.add(orderId);

                bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS, orderIds);
                bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ITEM_IDS, invoiceItemIds);
                bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, orderDetail.getInvoicePay());

                // Only the exact state "0" sends 1. Null or any other state sends 0.
                if (TextUtils.equals(orderDetail.getInvoiceState(), "0")) {
                    // 可以开发票详情
                    bundle.putInt(ApplicationInvoiceAty.KEY_SHOW_SEGMENT_LAYOUT, 1);
                } else {
                    // 已经开出发票,或者审核中
                    bundle.putInt(ApplicationInvoiceAty.KEY_SHOW_SEGMENT_LAYOUT, 0);
                }

                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Set from each detail response before the goods rows are built, and read by the invoice
     * callback.
     */
    private String businessName;
    private String businessId;

    /**
     * Each button is shown with its title when the title is non-empty and hidden otherwise, so
     * passing null hides it. For example, a paid order with invoice state "1" and no mail or
     * refund flags passes (null, apply, view, null, null), and only buttons two and three appear.
     */
    private void showActionButtons(String oTitle, String aTitle, String bTitle, String cTile, String dTitle) {

        // 第一个按钮
        if (!TextUtils.isEmpty(oTitle)) {
            oneTv.setVisibility(View.VISIBLE);
            oneTv.setText(oTitle);
        } else {
            oneTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(aTitle)) {
            twoTv.setVisibility(View.VISIBLE);
            twoTv.setText(aTitle);
        } else {
            twoTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bTitle)) {
            threeTv.setVisibility(View.VISIBLE);
            threeTv.setText(bTitle);
        } else {
            threeTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cTile)) {
            fourTv.setVisibility(View.VISIBLE);
            fourTv.setText(cTile);
        } else {
            fourTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dTitle)) {
            fiveTv.setVisibility(View.VISIBLE);
            fiveTv.setText(dTitle);
        } else {
            fiveTv.setVisibility(View.GONE);
        }
    }

    /**
     * goods is final because every row's click listeners capture it together with the row index.
     * Rows are added to orderDetailslayout in list order after it has been emptied.
     */
    private void fillGoodsList(final List<OrderDetailsGoodsResponseModel> goods) {
        orderDetailslayout.removeAllViews();
        for (int index = 0; index < goods.size(); index++) {
            currentGoods = goods.get(index);

            View view = LayoutInflater.from(this).inflate(R.layout.detail_order_item, null);

            TextView tvBusinessName = (TextView) ResourceUtils.findViewCached(view, R.id.tv_business_name);
            TextView tvTitle = (TextView) ResourceUtils.findViewCached(view, R.id.tv_orderDetailItem_title);
            TextView tvPrice = (TextView) ResourceUtils.findViewCached(view, R.id.tv_price);
            ImageView imgCover = (ImageView) ResourceUtils.findViewCached(view, R.id.img_cover);
            ImageView img_discount_cover = (ImageView) ResourceUtils.findViewCached(view, R.id.img_discount_cover);
            ImageView img_tag = (ImageView) ResourceUtils.findViewCached(view, R.id.img_tag);

            TextView tvRefOperate = (TextView) ResourceUtils.findViewCached(view, R.id.tv_orderDetailItem_refOperate);
            TextView tvOrignPrice = (TextView) ResourceUtils.findViewCached(view, R.id.tv_orignPrice);
            TextView tv_classlevel = (TextView) ResourceUtils.findViewCached(view, R.id.tv_classlevel);
            TextView tv_credit = (TextView) ResourceUtils.findViewCached(view, R.id.tv_credit);
            View view_line = ResourceUtils.findViewCached(view, R.id.view_line);
            // Each row shows its divider regardless of content.
            view_line.setVisibility(View.VISIBLE);

            TextView desc = (TextView) ResourceUtils.findViewCached(view, R.id.tv_desc);
            TextView view_invoice = (TextView) ResourceUtils.findViewCached(view, R.id.view_invoice);
            TextView apply_invoice = (TextView) ResourceUtils.findViewCached(view, R.id.apply_invoice);

            LinearLayout ll_operate = (LinearLayout) ResourceUtils.findViewCached(view, R.id.ll_operate);

            // The subtitle is compared with three tag strings to pick the tag image. Any other
            // subtitle, null included, hides the tag.
            String tagImg = currentGoods.getSubTitle();
            String title = currentGoods.getTitle();

            if (TextUtils.equals(tagImg, getString(R.string.item_video_tag))) {
                img_tag.setVisibility(View.VISIBLE);
                img_tag.setImageResource(R.drawable.img_course_tag_app_good);
                // The title gets leading wide space characters only when a tag image is shown, and
                // the platform tag gets one extra, to leave room where the image sits.
                title = "\u3000\u3000\u2000 " + title;
                tvTitle.setText(title);
            } else if (TextUtils.equals(tagImg, getString(R.string.item_material_tag))) {
                img_tag.setVisibility(View.VISIBLE);
                img_tag.setImageResource(R.drawable.img_course_tag_study_good);
                title = "\u3000\u3000\u2000 " + title;
                tvTitle.setText(title);
            } else if (TextUtils.equals(tagImg, getString(R.string.item_plantform_tag))) {
                img_tag.setVisibility(View.VISIBLE);
                img_tag.setImageResource(R.drawable.img_course_tag_net);
                title = "\u3000\u3000\u3000\u2000  " + title;
                tvTitle.setText(title);
            } else {
                img_tag.setVisibility(View.GONE);
                tvTitle.setText(title);
            }

            tvBusinessName.setVisibility(View.VISIBLE);
            // Every row shows the same business name, taken from the order rather than from the
            // item.
            tvBusinessName.setText(orderDetail.getBusinessName());

            tv_classlevel.setText(currentGoods.getTeachingType());
            tv_credit.setText(currentGoods.getCredit());
            tvPrice.setText(RecommendUiUtils.formatPriceText(currentGoods.getPrice()));

            // Loads the cover from its URL and, on error, retries with the local image that
            // resolveLocalImageUrl derives from the same URL. The discount image is only loaded
            // when its URL is non-empty.
            Glide.with(this).load(currentGoods.getImgUrl()).apply(HomePageAty.coverOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, currentGoods.getImgUrl())).apply(HomePageAty.coverOptions)).into(imgCover);
            if (!TextUtils.isEmpty(currentGoods.getDiscountImgUrl())) {
                Glide.with(this).load(currentGoods.getDiscountImgUrl()).apply(HomePageAty.cardOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, currentGoods.getDiscountImgUrl())).apply(HomePageAty.cardOptions)).into(img_discount_cover);
            }

            String refunedState = currentGoods.getIsRefunded();

            // The original price is shown struck through only when it is non-empty and differs
            // from the price as a string. For example, price "99" with original "199" shows
            // "￥199". The pair "99" and "99" hides it, while "99" and "99.0" still counts as
            // different.
            String discountPrice = currentGoods.getOrgPrice();

            if (!TextUtils.isEmpty(discountPrice) && !TextUtils.equals(discountPrice, currentGoods.getPrice())) {
                img_discount_cover.setVisibility(View.VISIBLE);
                tvOrignPrice.setVisibility(View.VISIBLE);
                tvOrignPrice.setText("\uffe5" + currentGoods.getOrgPrice());
                TextPaint tp = tvOrignPrice.getPaint();
                tp.setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG); //中划线(删除线)
            } else {
                img_discount_cover.setVisibility(View.GONE);
                tvOrignPrice.setVisibility(View.GONE);
            }

            // Invoice links appear only when the item has an invoice state and the order flag is
            // "1". State "0" shows the apply link, and any other state shows the view link.
            if (!TextUtils.isEmpty(currentGoods.getGoodsInvoiceState()) && TextUtils.equals(orderDetail.getShowGoodsInvoiceBtn(), "1")) {

                if (TextUtils.equals(currentGoods.getGoodsInvoiceState(), "0")) {

                    apply_invoice.setVisibility(View.VISIBLE);
                    view_invoice.setVisibility(View.GONE);

                    // The index is captured so the listener re-reads the item from goods rather
                    // than from currentGoods, which has moved on by click time.
                    final int position = index;
                    apply_invoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            OrderDetailsGoodsResponseModel goodsResponseModel = goods.get(position);
                            invoiceItemIds.clear();
                            invoiceItemIds.add(goodsResponseModel.getItemId());
                            showInvoiceApply();
                        }
                    });

                } else {
                    //查看发票
                    apply_invoice.setVisibility(View.GONE);
                    view_invoice.setVisibility(View.VISIBLE);

                    final int position = index;
                    view_invoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            OrderDetailsGoodsResponseModel goodsResponseModel = goods.get(position);

                            // With state "2" and exactly one invoice id, the single invoice opens
                            // directly. Every other case opens the invoice list for this order and
                            // item.
                            if (TextUtils.equals(goodsResponseModel.getGoodsInvoiceState(), "2") && (goodsResponseModel.getInvoiceId() != null && goodsResponseModel.getInvoiceId().length == 1)) {
                                Intent intent = new Intent(OrderDetailsAty.this, InvoiceHistoryInfoActivity.class);
                                intent.putExtra("invoiceId", goodsResponseModel.getInvoiceId()[0]);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(OrderDetailsAty.this, MultiInvoiceOneOrderActivity.class);
                                intent.putExtra(getString(R.string.intent_orderId), orderId);
                                intent.putExtra(getString(R.string.intent_itemId), goodsResponseModel.getItemId());
                                startActivity(intent);
                            }
                        }
                    });
                }

            } else {

                apply_invoice.setVisibility(View.GONE);
                view_invoice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentGoods.getGoodDesc())) {
                desc.setVisibility(View.VISIBLE);
                // The one-argument fromHtml is used only below Android N, where the mode flag does
                // not exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    desc.setText(Html.fromHtml(currentGoods.getGoodDesc(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    desc.setText(Html.fromHtml(currentGoods.getGoodDesc()));
                }

            } else {
                desc.setVisibility(View.GONE);
            }

            // The refund link needs a refund state other than empty, "-1" and "3", plus non-empty
            // refund text. On click, "0" opens the refund application, "1", "2" and "4" open the
            // refund detail, and any other state does nothing.
            if (!TextUtils.isEmpty(refunedState) && !TextUtils.equals(refunedState, "-1") && !TextUtils.equals(refunedState, "3") && !TextUtils.isEmpty(currentGoods.getRefundText())) {

                tvRefOperate.setVisibility(View.VISIBLE);
                tvRefOperate.setText(currentGoods.getRefundText());

                final int position = index;
                tvRefOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OrderDetailsGoodsResponseModel goodsResponseModel = goods.get(position);
                        if (!TextUtils.isEmpty(goodsResponseModel.getIsRefunded())) {

                            switch (goodsResponseModel.getIsRefunded()) {
                                case "0":
                                    Intent intent = new Intent(OrderDetailsAty.this, OrderRefundAty.class);
                                    intent.putExtra("refundId", goodsResponseModel.getRefundId());
                                    intent.putExtra("orderID", orderId);
                                    intent.putExtra("cancelOrderId", cancelOrderId);
                                    startActivity(intent);
                                    break;
                                case "4":
                                case "1":
                                case "2":
                                    Intent refundDetailIntent = new Intent(OrderDetailsAty.this, OrderRefundDetailAty.class);
                                    refundDetailIntent.putExtra("refundId", goodsResponseModel.getRefundId());
                                    refundDetailIntent.putExtra("orderID", orderId);
                                    refundDetailIntent.putExtra("cancelOrderId", cancelOrderId);
                                    startActivity(refundDetailIntent);
                                    break;
                            }
                        }
                    }
                });

            } else {
                tvRefOperate.setVisibility(View.GONE);
            }

            // The operate strip is shown only when at least one of its four children is visible.
            // For example, a row with no description, invoice or refund link collapses it.
            if (tvRefOperate.getVisibility() == View.VISIBLE || desc.getVisibility() == View.VISIBLE || view_invoice.getVisibility() == View.VISIBLE || apply_invoice.getVisibility() == View.VISIBLE) {
                ll_operate.setVisibility(View.VISIBLE);
            } else {
                ll_operate.setVisibility(View.GONE);
            }

            // A final copy pins this row's item for the listener, because currentGoods is
            // overwritten on the next loop pass.
            final OrderDetailsGoodsResponseModel item = currentGoods;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // After recording the statistic, the item type picks the target. "3" or "5"
                    // with a detail URL opens a web view. "6" and "7" open their own detail
                    // screens. Every other type except "-1" opens the goods detail, so type "3"
                    // with an empty URL also lands there. "-1" only records the statistic.
                    AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "256");

                    String type = item.getType();
                    if (TextUtils.equals(type, "3") && !TextUtils.isEmpty(item.getDetailUrl())) {
                        RecommendUiUtils.setPositionTag(orderDetailslayout, getFloatTitle());
                        RecommendUiUtils.openWebView(OrderDetailsAty.this, item.getDetailUrl(), item.getTitle());
                    } else if (TextUtils.equals(type, "5") && !TextUtils.isEmpty(item.getDetailUrl())) {
                        RecommendUiUtils.setPositionTag(orderDetailslayout, getFloatTitle());
                        // Type "5" uses a fixed title and two extra arguments instead of the item
                        // title.
                        RecommendUiUtils.openWebView(OrderDetailsAty.this, item.getDetailUrl(), "基金从业", "0", "3");
                    } else if (TextUtils.equals(type, "6")) {
                        Intent intent = new Intent(OrderDetailsAty.this, CFPGoodsDetailActivity.class);
                        intent.putExtra(getString(R.string.intent_itemId), item.getItemId());
                        intent.putExtra(getString(R.string.intent_parents), item.getParents());
                        startActivity(intent);
                    } else if (TextUtils.equals(type, "7")) {
                        Intent intent = new Intent(OrderDetailsAty.this, BroadcastDetailActivity.class);
                        intent.putExtra(getString(R.string.intent_itemId), item.getItemId());
                        intent.putExtra(getString(R.string.intent_className), item.classId);
                        startActivity(intent);
                    } else if (!TextUtils.equals(type, "-1")) {
                        Intent intent = new Intent(OrderDetailsAty.this, GoodsDetailActivity.class);
                        intent.putExtra(getString(R.string.intent_itemId), item.getItemId());
                        intent.putExtra(getString(R.string.intent_parents), item.getParents());
                        startActivity(intent);
                    }
                }
            });
            orderDetailslayout.addView(view);
        }
    }

    /**
     * Alerts from the latest pay-check response. alertIndex is the position currently shown, and
     * noticePopup is rebuilt for each alert.
     */
    private List<CheckAlertsRespModel> alerts;
    private AlertPopup noticePopup;
    private int alertIndex = 0;

    /**
     * Walks the alert chain. An empty list or an index past the end goes straight to goToPcPay, so
     * a response with no alerts pays immediately.
     */
    private void showAlert(final int index) {
        if (alerts.isEmpty() || index >= alerts.size()) {
            goToPcPay();
            return;
        }
        CheckAlertsRespModel alert = alerts.get(index);

        // 是否显示过
        if (!TextUtils.isEmpty(alert.alertIdentify)) {
            String pay_notice = SharedSettings.getStoredString(OrderDetailsAty.this, "key_pay_notice");
            if (!TextUtils.isEmpty(pay_notice)) {
                if (pay_notice.contains(alert.alertIdentify)) {
                    // 显示下一个弹框
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertIndex++;
                            showAlert(alertIndex);
                        }
                    }, 100);

                    return;
                } else {
                    // Appends this identifier to the stored list, joined with "_".
                    SharedSettings.setStringValue(this, "key_pay_notice", pay_notice + "_" + alert.alertIdentify);
                }
            }
        }

        // Runs on every path that reaches here, so the stored value becomes this alert's
        // identifier alone, replacing the joined value written just above.
        SharedSettings.setStringValue(this, "key_pay_notice", alert.alertIdentify);

        // Clears the button fields so a previous alert's actions cannot carry over to one that
        // defines fewer buttons.
        firstBtnAction = null;
        firstBtnText = null;
        secondBtnAction = null;
        secondBtnText = null;
        noticePopup = new AlertPopup(this);

        int left = (int) getResources().getDimension(R.dimen.x30);
        int right = (int) getResources().getDimension(R.dimen.x30);
        noticePopup.getContentContainer().setPadding(left, 0, right, 0);
        // 按钮和按钮方法(文字=动作，两个按钮用@_@分隔)
        if (!TextUtils.isEmpty(alert.alertBtn)) {
            // The spec is "text=action", or two of them joined by "@_@". For example,
            // "Later=1@_@Pay=2" gives the first button "Later" with action 1 and the second "Pay"
            // with action 2. A single "OK=2" fills only the second button and gives the first
            // empty text. A part without "=" throws ArrayIndexOutOfBoundsException.
            if (alert.alertBtn.contains("@_@")) {
                String[] buttons = alert.alertBtn.split("@_@");
                firstBtnAction = buttons[0].split("=")[1];
                secondBtnAction = buttons[1].split("=")[1];
                firstBtnText = buttons[0].split("=")[0];
                secondBtnText = buttons[1].split("=")[0];
                noticePopup.setButtonTexts(firstBtnText, secondBtnText);
            } else {
                secondBtnAction = alert.alertBtn.split("=")[1];
                secondBtnText = alert.alertBtn.split("=")[0];
                noticePopup.setButtonTexts("", secondBtnText);
            }
        }
        // 弹框内容
        if (alert.alertContent.contains("html")) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_invoice_notice, null);
            TextView contentTv = view.findViewById(R.id.tv_dialog_message);
            contentTv.setText(Html.fromHtml(alert.alertContent));
            noticePopup.setCustomView(view);
        } else {
            noticePopup.setMessage(alert.alertContent);
        }
        noticePopup.setTitle(alert.alertTitle, 17.0F);
        // The close icon appears only when showAlertX is exactly "1".
        if (TextUtils.equals("1", alert.showAlertX)) {
            noticePopup.showCloseIcon();
        }
        noticePopup.setNoticeListener(new AlertPopup.NoticeDialogListener() {

            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isFirst) {
                // Actions are parsed as integers, so a non-numeric action throws
                // NumberFormatException. The button fields are shared across alerts and hold the
                // spec of the alert shown last. A button the alert does not define (the layout's
                // own 取消 and 确定 when alertBtn is empty) counts as action 1.
                int status;
                if (isFirst) {
                    status = TextUtils.isEmpty(firstBtnAction) ? 1 : Integer.parseInt(firstBtnAction);
                } else {
                    status = TextUtils.isEmpty(secondBtnAction) ? 1 : Integer.parseInt(secondBtnAction);

                }

                // Actions 0 and 1 stop here, so the handler neither advances the chain nor pays
                // for them.
                if (status == 0 || status == 1) {
                    return;
                }

                // Only the last alert's action is handed to handleAlertAction. Any other alert is
                // closed and the next one shown, whatever its action. For example, with three
                // alerts, action 2 on the first moves to the second, and action 2 on the third
                // goes to goToPcPay.
                if (index == alerts.size() - 1) {
                    handleAlertAction(noticePopup, status);
                } else {
                    noticePopup.closePopup();
                    // 显示下一个弹框
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertIndex++;
                            showAlert(alertIndex);
                        }
                    }, 100);
                }
            }
        });
        noticePopup.setCancelable(true);
        noticePopup.setTouchOutsideBlocked(true);
        if (noticePopup != null && !noticePopup.isShowing())
            noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Action 1 dismisses the popup, action 2 goes to payment, and any other value is ignored.
     * Through showAlert only values other than 0 and 1 arrive here, so in practice only 2 has an
     * effect.
     */
    private void handleAlertAction(AlertPopup popup, int status) {
        switch (status) {
            case 1:
                popup.dismiss();
                break;
            case 2:
                goToPcPay();
                break;
        }
    }

    /**
     * Kept as a field so onActivityResult can close it after an address has been chosen.
     */
    private AlertPopup mailDialog;

    // 教材邮寄地址选择弹框
    private void showMailingDialog(final String orderId) {
        mailDialog = new AlertPopup(this);
        mailDialog.setTouchOutsideBlocked(true);
        mailDialog.setCancelable(true);
        // Kept open on clicks so the dialog survives while the address screen runs or login is
        // shown. It is closed by the first button or by onActivityResult.
        mailDialog.setKeepOpenOnClick(true);
        mailDialog.setTitle("教材邮寄");
        mailDialog.setMessage("您的课程中包含有书面教材，请您选择收货地址，我们将会在三个工作日内给您邮寄。");
        mailDialog.setButtonTexts("稍后再说", "选择邮寄地址");
        mailDialog.setNoticeListener(new AlertPopup.NoticeDialogListener() {

            @Override
            public void onNoticeBtnClick(int which, boolean isFirst) {
                if (!isFirst) {

                    // Without the stored login flag, login opens instead and the dialog stays up.
                    if (!SharedSettings.isFeatureEnabled(OrderDetailsAty.this, "isLogin")) {
                        AppActionManager.openLogin(OrderDetailsAty.this);
                        return;
                    }

                    AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "257");
                    Intent intent = new Intent(OrderDetailsAty.this, MailingBaseAddressAty.class);
                    intent.putExtra(getString(R.string.order_id), orderId);
                    // onActivityResult checks the result code, not this request code 12.
                    startActivityForResult(intent, 12);
                } else {
                    AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "258");
                    if (mailDialog != null && mailDialog.isShowing()) {
                        mailDialog.closePopup();
                    }
                }
            }
        });
        mailDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Matches the clicked button's text against string resources. A title that matches none does
     * nothing, and nothing happens before a detail response has set orderDetail.
     */
    private void onOrderActionClick(View view, String title) {
        if (orderDetail == null) {
            return;
        }

        if (TextUtils.equals(title, getString(R.string.pay_pc))) {
            // 到PC支付
            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "236");
            // Only sends the pay check. Navigation happens when its response arrives, through
            // showAlert and goToPcPay.
            requestPayCheck(orderId);
        } else if (TextUtils.equals(title, getString(R.string.apply_invoice))) {
            // 申请开票
            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "251");

            // Orders flagged "1" as multi-certificate open the per-course invoice screen.
            // Otherwise every goods item id is collected for a whole-order invoice.
            if (TextUtils.equals(orderDetail.getIsMoreCerOrder(), "1")) {
                Intent intent = new Intent(this, InvoiceApplyByCourseAty.class);
                intent.putExtra("typeCode", orderDetail.getTypeCode());
                intent.putExtra("orderID", orderId);
                startActivity(intent);
            } else {
                invoiceItemIds.clear();
                for (OrderDetailsGoodsResponseModel goodsModel : goodsList) {
                    invoiceItemIds.add(goodsModel.getItemId());
                }
                showInvoiceApply();
            }

        } else if (TextUtils.equals(title, getString(R.string.view_invoice))) {
            // 查看发票
            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "252");

            Intent intent;
            String[] invoiceIdIntet = orderDetail.getInvoiceId();
            // Mixes sources: the first goods item's invoice state decides together with the
            // order-level invoice ids. Exactly one id with state "2" opens that invoice, and
            // anything else opens the list.
            if (TextUtils.equals(goodsList.get(0).getGoodsInvoiceState(), "2") && (invoiceIdIntet != null && invoiceIdIntet.length == 1)) {
                // 只有一张已开发票时直接查看详情
                intent = new Intent(OrderDetailsAty.this, InvoiceHistoryInfoActivity.class);
                intent.putExtra("invoiceId", invoiceIdIntet[0]);
            } else {
                intent = new Intent(OrderDetailsAty.this, MultiInvoiceOneOrderActivity.class);
                intent.putExtra(getString(R.string.intent_orderId), orderId);
                intent.putExtra(getString(R.string.intent_itemId), goodsList.get(0).getItemId());
            }

            startActivity(intent);

        } else if (TextUtils.equals(title, getString(R.string.close_order))) {
            // 关闭订单
            if (TextUtils.equals(orderAttr, "1")) {
                AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "227");
            } else {
                AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "250");
            }

            CommonUtils.showCloseOrderDialog(OrderDetailsAty.this, OrderDetailsAty.this, orderId, region, cancelOrderId, orderAttr);

        } else if (TextUtils.equals(title, getString(R.string.delete_order))) {
            // 删除订单
            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "248");
            CommonUtils.showDeleteOrderDialog(OrderDetailsAty.this, OrderDetailsAty.this, orderId, orderDetail.getCancelOrderId(), orderDetail.getOrderAttr());

        } else if (TextUtils.equals(title, getString(R.string.mail_address))) {

            RecommendUiUtils.setPositionTag(view, getFloatTitle());
            // Opens the order's mail URL in a web view with an empty title.
            RecommendUiUtils.openWebView(OrderDetailsAty.this, orderDetail.mailUrl, "");

            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "255");

        } else if (TextUtils.equals(title, getString(R.string.mailing))) {

            showMailingDialog(orderId);

            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "254");
        }
    }

    /**
     * Reacts to result codes 12 and 14 from any launched screen by closing the mail dialog and
     * broadcasting a bill success. This activity's own receiver handles that action, so the order
     * reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12 || resultCode == 14) {

            if (mailDialog != null && mailDialog.isShowing()) {
                mailDialog.closePopup();
            }

            sendBroadcast(new Intent("action_application_bill_success"));

        }
    }

    /**
     * Buttons one to four pass their current text to onOrderActionClick. Button five reads the
     * order's refund state directly, and the retry button clears orderDetail before refetching.
     */
    @OnClick({R.id.img_toDial, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.reload_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
                onOrderActionClick(v, oneTv.getText().toString());
                break;
            case R.id.tv_two:
                onOrderActionClick(v, twoTv.getText().toString());
                break;
            case R.id.tv_three:
                onOrderActionClick(v, threeTv.getText().toString());
                break;
            case R.id.tv_four:
                onOrderActionClick(v, fourTv.getText().toString());
                break;
            case R.id.tv_five:
                // Refund state "0" opens the refund application with the order-level refund id.
                // "1", "2" and "4" open the refund detail with the first goods item's refund id.
                // Other states do nothing.
                if (!TextUtils.isEmpty(orderDetail.getRefundState())) {
                    switch (orderDetail.getRefundState()) {
                        case "0":
                            // 申请退款
                            AppActionManager.recordEventStatistics(OrderDetailsAty.this, null, "253");
                            Intent intent = new Intent(OrderDetailsAty.this, OrderRefundAty.class);
                            intent.putExtra("refundId", orderDetail.getRefundId());
                            intent.putExtra("orderID", orderId);
                            intent.putExtra("cancelOrderId", cancelOrderId);
                            startActivity(intent);
                            break;
                        case "4":
                        case "1":
                        case "2":
                            // 有多个商品退款
                            Intent refundDetailIntent = new Intent(OrderDetailsAty.this, OrderRefundDetailAty.class);

                            String refId = goodsList.get(0).getRefundId();
                            refundDetailIntent.putExtra("refundId", refId);
                            refundDetailIntent.putExtra("orderID", orderId);
                            refundDetailIntent.putExtra("cancelOrderId", cancelOrderId);
                            startActivity(refundDetailIntent);
                            break;
                    }
                }

                break;

            case R.id.img_toDial:
                // 在线咨询
                AppActionManager.recordEventStatistics(this, null, "237");
                RecommendUiUtils.startOnlineConsult(OrderDetailsAty.this);
                break;

            case R.id.reload_btn:
                orderDetail = null;
                requestOrderDetail();
                break;
        }
    }

    /**
     * Refund success, coupon refresh and bill success clear orderDetail and reload. Student order
     * is re-broadcast and the screen closes. Pay success broadcasts a cancel-order action carrying
     * this order id and closes the screen.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent receiver) {
            String action = receiver.getAction();
            if (TextUtils.equals(action, "action_refund_success")) {
                orderDetail = null;
                requestOrderDetail();
            } else if (TextUtils.equals(action, "action_student_order")) {
                Intent intent = new Intent("action_student_order");
                sendBroadcast(intent);
                finish();
            } else if (TextUtils.equals(action, "action_pay_success")) {
                Intent intent = new Intent("action_cancel_order");
                intent.putExtra("orderID", orderId);
                sendBroadcast(intent);
                finish();
            } else if (TextUtils.equals(action, "action_refresh_coupon")) {
                orderDetail = null;
                requestOrderDetail();
            } else if (TextUtils.equals(action, "action_application_bill_success")) {
                orderDetail = null;
                requestOrderDetail();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initRefresh, which uses the scroll view and sends the first
        // request.
        ButterKnife.bind(this);
        txtTitle.setText("订单详情");
        initRefresh();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction("action_refund_success");
        filter.addAction("action_student_order");
        filter.addAction("action_refresh_coupon");
        filter.addAction("action_application_bill_success");
        // Registered for the activity's whole lifetime and unregistered in onDestroy.
        this.registerReceiver(actionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            this.unregisterReceiver(actionReceiver);
        }
    }

    /**
     * The alert button specs, reset by each showAlert and read by the popup listener at click
     * time.
     */
    String firstBtnAction;
    String secondBtnAction;
    String firstBtnText;
    String secondBtnText;

    /**
     * Reads the intent extras before the first request, because requestOrderDetail sends orderId
     * and region.
     */
    private void initRefresh() {
        orderId = getIntent().getStringExtra("orderId");
        region = getIntent().getStringExtra("region");

        refreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));
        refreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_load_more));
        refreshScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.loading_release_to_refresh));
        refreshScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading_refreshing));
        refreshScrollView.setOnRefreshListener(this);
        // Only pulling down is enabled, so onPullUpToRefresh is never triggered.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        requestOrderDetail();
    }

    /**
     * Sends the stored "uids", the order id and the region. The result comes back to
     * onResponseSucceed or onResponseFailed, which tell requests apart by the type of their
     * request model.
     */
    private void requestOrderDetail() {
        setShowErrorNoticeToast(true);
        OrderDetailReqModel reqModel = new OrderDetailReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setOrderID(orderId);
        reqModel.setRegion(region);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.service_select_order_detail), reqModel), ResponseHolder.create(OrderDetailsResponseModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel reqModel, ResponseModel resultResModel, boolean fromCache) {
        super.onResponseSucceed(requestId, reqModel, resultResModel, fromCache);
        // Stops the refresh indicator for every request type before the model-type dispatch.
        refreshScrollView.onRefreshComplete();
        if (reqModel instanceof OrderDetailReqModel) {
            orderDetail = ((OrderDetailsResponseModel) resultResModel);
            if (orderDetail == null) {
                return;
            }
            orderType = orderDetail.getOrderType();
            cancelOrderId = orderDetail.getCancelOrderId();
            orderAttr = orderDetail.getOrderAttr();

            // With no goods the handler returns early, leaving the views and buttons as the
            // previous response left them.
            goodsList = orderDetail.getGoods();
            if (goodsList == null || goodsList.isEmpty()) {
                return;
            }
            if (!TextUtils.isEmpty(orderDetail.getOrderId())) {
                orderId = orderDetail.getOrderId();
            }
            infolLyt.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            businessName = orderDetail.getBusinessName();
            businessId = orderDetail.getBusinessID();

            // Must run before the button logic below, because it leaves currentGoods set to the
            // last item, which the refund check reads.
            fillGoodsList(goodsList);

            // 总金额
            if (TextUtils.equals(orderDetail.priceShowType, "1")) {
                totalTv.setText(orderDetail.priceShowMsg);
            } else {
                totalTv.setText("\uffe5" + RecommendUiUtils.formatPrice(orderDetail.getTotalPay()));
            }

            // 学习卡
            if (orderDetail.getStudyCard() != 0) {
                studyCardrLyt.setVisibility(View.VISIBLE);
                studyCardTv.setText("-\uffe5" + RecommendUiUtils.formatPrice(orderDetail.getStudyCard()));
            } else {
                studyCardrLyt.setVisibility(View.GONE);
            }
            // 积分抵扣
            if (orderDetail.getStudyPoint() != 0) {
                pointrLyt.setVisibility(View.VISIBLE);
                deductionTv.setText("-\uffe5" + RecommendUiUtils.formatPrice(orderDetail.getStudyPoint()));
            } else {
                pointrLyt.setVisibility(View.GONE);
            }
            // 定金
            if (orderDetail.frontMoney != 0) {
                frontrLyt.setVisibility(View.VISIBLE);
                frontTv.setText("-\uffe5" + RecommendUiUtils.formatPrice(orderDetail.frontMoney));
            } else {
                frontrLyt.setVisibility(View.GONE);
            }
            // 优惠券
            if (TextUtils.equals((orderDetail.getCoupon()), "0")) {
                couponRLyt.setVisibility(View.GONE);
            } else {
                couponRLyt.setVisibility(View.VISIBLE);
                couponTv.setText("-\uffe5" + RecommendUiUtils.formatPrice(Double.parseDouble(orderDetail.getCoupon())));
            }

            actualpayTv.setText("\uffe5" + RecommendUiUtils.formatPrice(orderDetail.getActualPay()));

            if (orderDetail.getList() == null || orderDetail.getList().isEmpty()) {
                infoTagTv.setVisibility(View.GONE);
            } else {
                infoTagTv.setVisibility(View.VISIBLE);
                if (infoAdapter == null) {
                    infoAdapter = new OrderDetailAdapter(this, orderDetail.getList());
                    infoListView.setAdapter(infoAdapter);
                } else {
                    infoAdapter.notifyDataSetChanged();
                }
            }
            // Hidden by default, and shown again only for an unpaid type-5 order with a hint.
            payDescTv.setVisibility(View.GONE);
            // An empty order state returns before the buttons are updated.
            if (TextUtils.isEmpty(orderDetail.getOrderState())) {
                return;
            }

            // All titles start as null, so an order state not handled below, or "-1", hides all
            // five buttons.
            String oneTitle = null, twoTitle = null, threeTitle = null, fourTitle = null, fiveTitle = null;
            if (TextUtils.equals(orderDetail.getOrderState(), "-1")) {
                payStateTv.setText("待付款");
                amountTipTv.setText("需付款");

                if (TextUtils.equals(orderDetail.getOrderType(), "5") && !TextUtils.isEmpty(orderDetail.orderHint)) {
                    orderHintTv.setText(orderDetail.orderHint);
                }
            } else if (TextUtils.equals(orderDetail.getOrderState(), "0")) {
                // 未支付
                payStateTv.setText("待付款");
                amountTipTv.setText("需付款");
                // 到PC支付入口
                oneTitle = getString(R.string.pay_pc);
                // The close button is offered unless the cancel flag is "1".
                if (!TextUtils.equals(orderDetail.getIsCanCancle(), "1")) {
                    twoTitle = getString(R.string.close_order);
                }

                if (TextUtils.equals(orderDetail.getOrderType(), "5") && !TextUtils.isEmpty(orderDetail.orderHint)) {
                    payDescTv.setVisibility(View.VISIBLE);
                    payDescTv.setText(orderDetail.orderHint);
                }

            } else if (TextUtils.equals(orderDetail.getOrderState(), "2")) {
                // 关闭
                payStateTv.setText("已关闭");
                amountTipTv.setText("应付款");
                twoTitle = getString(R.string.delete_order);
                // The pay info block is hidden for closed orders, and no other branch here makes
                // it visible again.
                payInfoLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals(orderDetail.getOrderState(), "1")) {
                // 已支付
                payStateTv.setText("交易成功");
                amountTipTv.setText("实付款");
                // Needs a refund state other than empty, "-1" and "3", plus refund text on the
                // last goods item. The text actually shown comes from the order.
                if (!TextUtils.isEmpty(orderDetail.getRefundState()) && !TextUtils.equals(orderDetail.getRefundState(), "-1") && !TextUtils.equals(orderDetail.getRefundState(), "3") && !TextUtils.isEmpty(currentGoods.getRefundText())) {
                    fiveTitle = orderDetail.getRefundText();
                }
                // 发票
                if (!TextUtils.isEmpty(orderDetail.getInvoiceState())) {
                    if (TextUtils.equals(orderDetail.getInvoiceState(), "0")) {
                        twoTitle = getString(R.string.apply_invoice);
                    } else if (TextUtils.equals(orderDetail.getInvoiceState(), "1")) {
                        twoTitle = getString(R.string.apply_invoice);
                        threeTitle = getString(R.string.view_invoice);
                    } else if (TextUtils.equals(orderDetail.getInvoiceState(), "2")) {
                        threeTitle = getString(R.string.view_invoice);
                    }
                }
                // 教材
                if (!TextUtils.isEmpty(orderDetail.mailAddress)) {
                    if (TextUtils.equals(orderDetail.mailAddress, "1")) {
                        fourTitle = getString(R.string.mail_address);
                    } else if (TextUtils.equals(orderDetail.mailAddress, "0")) {
                        fourTitle = getString(R.string.mailing);
                    }
                }
            }
            // 显示按钮(五个)
            showActionButtons(oneTitle, twoTitle, threeTitle, fourTitle, fiveTitle);
        } else if (reqModel instanceof CancelOrderReqModel) {
            ToastUtils.showToast(this, "取消成功", Toast.LENGTH_SHORT);
            Intent intent = new Intent("action_cancel_order");
            sendBroadcast(intent);
            // Reloads after the cancel so the closed state and delete button appear.
            requestOrderDetail();
        } else if (reqModel instanceof OrderDeleteReqModel) {
            ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
            sendBroadcast(new Intent("action_delete_order"));
            // Closes 500 ms after the toast instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else if (reqModel instanceof PayCheckReqModel) {
            PayCheckRespModel payCheckRespModel = (PayCheckRespModel) resultResModel;
            if (payCheckRespModel != null) {
                alerts = payCheckRespModel.alerts;
                // Restarts the alert chain at the first alert for every pay-check response.
                alertIndex = 0;
                showAlert(alertIndex);
            }
        }
    }

    private void requestPayCheck(String orderId) {
        PayCheckReqModel reqModel = new PayCheckReqModel();
        reqModel.orderId = orderId;
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.service_pay_check), reqModel), ResponseHolder.create(PayCheckRespModel.class, null));
    }

    private void goToPcPay() {
        List<String> orderIdList = new ArrayList<>();
        // A region containing "-" stops here with a toast. Every other region, including none,
        // opens the fill-order flow.
        if (!TextUtils.isEmpty(region) && region.contains("-")) {
            ToastUtils.showToast(this, "老系统订单，请到pc端支付", Toast.LENGTH_SHORT);
            return;
        }
        RecommendUiUtils.startFillOrderByOrderId(this, orderId, null);
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel reqModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, reqModel, accessResult);
        refreshScrollView.onRefreshComplete();
        // Only network-type failures of the detail request show the empty state. Other failures
        // leave the current content in place.
        if (reqModel instanceof OrderDetailReqModel) {
            if (accessResult instanceof NetAccessResult) {
                infolLyt.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads without clearing orderDetail, so the handlers keep the old data until the
        // response arrives.
        requestOrderDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Shows a tip popup listing the permissions that were denied.
        PermissionTipPopup popup = new PermissionTipPopup(this, perms);
        popup.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads to the call dialog. Other grants are just logged.
        if (requestCode == 123) {
            // 打电话
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }
}
