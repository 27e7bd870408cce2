/*
 * Drives a course page's buy button from a purchase status string. requestGoodsStatus asks the
 * server for the status; updateStatusView turns a status into the button's text, background,
 * enabled state and order suffix; showBuyDialog hands the status to the shared
 * GoodsPurchaseController as a click code. Status tests use TextUtils.equals, so in showBuyDialog
 * a null status falls through to code 1.
 */
package com.solsato.licaieduplatform.util2;

import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_CLOSED;
import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_FREE_JOIN;
import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_INVALID;
import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_JOIN_CENTER;
import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_NOT_STARTED;
import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_PENDING_PAY;
import static com.solsato.licaieduplatform.models.recommend.ui.activity.BroadcastDetailActivity.STATUS_PURCHASED;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CFPGoodsStatusRespModel;

/**
 * 商品购买状态：查询状态、按状态设置购买按钮、按状态进入购买流程（GoodsPurchaseController）
 */
public class GoodsStatusHelper {

    public static void requestGoodsStatus(BaseFragmentAty host, RequestCallback callback, String itemId, String parents, String region) {
        GoodsStatusReqModel goodsReq = new GoodsStatusReqModel();
        goodsReq.itemId = itemId;
        goodsReq.parents = parents;
        goodsReq.region = region;
        // The endpoint is MainApplication.webUrl plus a string resource read through host, which
        // is used for nothing else; the reply is parsed into CFPGoodsStatusRespModel and delivered
        // to callback.
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + host.getString(R.string.url_request_course_status), goodsReq);
        RequestApplication.sendRequest(callback, requestEntry, ResponseHolder.create(CFPGoodsStatusRespModel.class, null));
    }

    /**
     * 按购买状态设置按钮文字、价格与订单尾号；title不为空时作为按钮文字
     */
    public static void updateStatusView(String status, String title, RelativeLayout buyRlyt, TextView priceTv, TextView buyTv, TextView buyOrderIdTv, String orderId) {

        // An empty or invalid status hides the whole button, yet a non-empty title is still
        // applied at the end.
        if (TextUtils.isEmpty(status) || TextUtils.equals(status, STATUS_INVALID)) {
            buyRlyt.setVisibility(View.GONE);
        } else {
            buyRlyt.setVisibility(View.VISIBLE);
            // The order suffix is hidden on every visible bind and shown again only for pending
            // payment with a non-empty orderId.
            buyOrderIdTv.setVisibility(View.GONE);
            // Not started and closed get the grey background and are disabled; these branches
            // leave priceTv visibility as it was before.
            if (TextUtils.equals(status, STATUS_NOT_STARTED)) {
                buyTv.setText("报名未开始");
                buyRlyt.setBackgroundResource(R.drawable.shape_gray_tab_selected_bg);
                buyRlyt.setEnabled(false);
            } else if (TextUtils.equals(status, STATUS_CLOSED)) {
                buyTv.setText("报名截止");
                buyRlyt.setBackgroundResource(R.drawable.shape_gray_tab_selected_bg);
                buyRlyt.setEnabled(false);
            } else {
                buyRlyt.setEnabled(true);
                buyRlyt.setBackgroundResource(R.drawable.shape_orange_tab_selected_bg);
                // No branch here matches STATUS_FREE_JOIN, so that status reaches the final else
                // and shows 立即购买 with the price.
                if (TextUtils.equals(status, STATUS_JOIN_CENTER)) {
                    buyTv.setText("加入学习中心");
                    priceTv.setVisibility(View.VISIBLE);
                } else {
                    //根据课程不同的状态设置不同的文本
                    if (TextUtils.equals(status, STATUS_PURCHASED)) {
                        buyTv.setText("开始学习");
                        // INVISIBLE rather than GONE keeps the price's space in the layout.
                        priceTv.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals(status, STATUS_PENDING_PAY)) {
                        priceTv.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(orderId)) {
                            buyOrderIdTv.setVisibility(View.VISIBLE);
                            // Shows the last four characters of orderId, so orderId must have at
                            // least four. For example, "A1234567" gives "(订单尾号4567)".
                            buyOrderIdTv.setText("(订单尾号" + orderId.substring(orderId.length() - 4, orderId.length()) + ")");
                        }
                        buyTv.setText("去结算");
                    } else {
                        priceTv.setVisibility(View.VISIBLE);
                        buyTv.setText("立即购买");
                    }
                }
            }
        }
        // A non-empty title replaces whatever text the status chose, for example a purchased
        // status with title "复习" shows "复习".
        if (!TextUtils.isEmpty(title)) {
            buyTv.setText(title);
        }
    }

    /**
     * 按购买状态进入购买流程：已购买开始学习，待支付去结算，可免费加入的加入学习中心，其余立即购买
     */
    public static void showBuyDialog(Activity activity, GoodsPurchaseController.GoodsPurchaseCallback callback, Context context,
                                     String itemId, String parents, String region, String buyStatus, String orderId, String classId, String detailUrl) {
        // The controller comes from getInstance(context), so it is shared across callers; the item
        // data and the callback are set on it before the click code is sent.
        GoodsPurchaseController controller = GoodsPurchaseController.getInstance(context).attachContext(activity);
        controller.initWithItem(itemId, parents, region, classId, false, GoodsPurchaseController.FLAG_TRUE, orderId, null);
        controller.setPurchaseCallback(callback);
        if (TextUtils.equals(buyStatus, STATUS_PURCHASED)) {
            controller.onBuyButtonClick(4);
        } else if (TextUtils.equals(buyStatus, STATUS_PENDING_PAY)) {
            controller.onBuyButtonClick(3);
        } else if (TextUtils.equals(buyStatus, STATUS_FREE_JOIN) || TextUtils.equals(buyStatus, STATUS_JOIN_CENTER)) {
            // FREE_JOIN shares code 5 with JOIN_CENTER here, though updateStatusView shows it as a
            // normal purchase.
            controller.onBuyButtonClick(5);
        } else {
            controller.onBuyButtonClick(1);
        }
    }
}
