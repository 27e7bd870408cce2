/*
 * Shows the refund status of one order. It reads refundId, orderID and cancelOrderId from the
 * launching Intent, requests the refund details from the server, and fills in the step list, a
 * single goods row, the amount, the cause and the apply time from the reply. The request is sent
 * on create, on pull-down, and when btn_refund_reapply is tapped. Every reply ends the
 * pull-to-refresh spinner. Across replies the activity tracks whether the refund has left schedule
 * "1", and broadcasts "action_refund_success" when a later reply returns to "1". Tapping
 * online_consult_btn hands the same ids to OrderRefundAty and closes this screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.RefundDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.RefundDetailResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.OrderGoodsAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.RefundStepAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class OrderRefundDetailAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView>, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.order_amount_tv)
    TextView amountTv;
    @BindView(R.id.order_cause_tv)
    TextView causeTv;
    @BindView(R.id.order_apply_time_tv)
    TextView applyTimeTv;

    @BindView(R.id.order_refund_detail_ll)
    LinearLayout refundDetailrLyt;
    @BindView(R.id.online_consult_btn)
    TextView applyTv;

    @BindView(R.id.refund_process_lislistview)
    MyListView mListView;
    @BindView(R.id.common_scrollview)
    PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.common_empty_layout)
    View emptyLayout;
    @BindView(R.id.cl_refund_detail_common)
    ConstraintLayout contentCstLyt;


    /**
     * Last successful reply; bindRefundList reads its step list and goods from here.
     */
    private RefundDetailResponseModel refundDetail;
    private RefundStepAdapter refundListAdapter;

    private OrderGoodsAdapter goodsAdapter;
    /**
     * Set in bindRefundList and read right after for the refund amount, so the amount text depends
     * on bindRefundList running first.
     */
    private OrderDetailsGoodsResponseModel goodsModel;
    private List<OrderDetailsGoodsResponseModel> goodsList = new ArrayList<>();

    /**
     * False until a reply has a schedule other than "1"; then true until a reply brings "1" back.
     */
    private boolean refundInProgress;
    /**
     * Schedule code from the latest reply; passed to the step adapter and compared with "1" and
     * "2".
     */
    private String refundSchedule;

    private String refundId;
    private String orderId;
    private String cancelOrderId;

    /**
     * 请求退款详情
     */
    private void requestRefundDetail() {
        // An id is null when the Intent lacked that extra, and it is sent as is.
        RefundDetailReqModel request = new RefundDetailReqModel();
        request.setRefundId(refundId);
        request.setCancelOrderId(cancelOrderId);
        request.setOrderId(orderId);
        // The URL joins MainApplication.webUrl with the REFUND_PROCESS string resource; the reply
        // is parsed as RefundDetailResponseModel and comes back through onResponseSucceed or
        // onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.REFUND_PROCESS), request), ResponseHolder.create(RefundDetailResponseModel.class, null));
    }

    private void bindRefundList() {
        // The step adapter is created once and updated in place on later replies; both branches
        // set the step type first, so the steps render with the current schedule.
        if (refundListAdapter == null) {
            refundListAdapter = new RefundStepAdapter(this, refundDetail.getList());
            refundListAdapter.setStepType(refundSchedule);
            mListView.setAdapter(refundListAdapter);
        } else {
            refundListAdapter.setStepType(refundSchedule);
            refundListAdapter.setSteps(refundDetail.getList());
            refundListAdapter.notifyDataSetChanged();
        }

        // goodsList holds just the reply's goods; clearing it first keeps refreshes from adding
        // entries.
        goodsList.clear();
        goodsModel = refundDetail.getGoods();
        goodsList.add(goodsModel);
        // The goods row is one view taken from position 0 of a fresh adapter and added to a plain
        // LinearLayout. The old row must be removed first, or rows would stack up on each refresh.
        refundDetailrLyt.removeAllViews();
        goodsAdapter = new OrderGoodsAdapter(this, goodsList, true);
        goodsAdapter.setCheckable(false);
        View view = goodsAdapter.getView(0, null, refundDetailrLyt);
        refundDetailrLyt.addView(view);
    }


    @Override
    protected void finishNow(boolean anim) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.order_refund_detail_aty;
    }

    @Override
    protected void initController() {
    }

    @OnClick({R.id.online_consult_btn, R.id.online_consult_rt, R.id.btn_refund_reapply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.online_consult_btn:
                // The ids go on with intentFrom "1", under the same keys read in onCreate;
                // finish() removes this screen so going back skips it.
                Intent intent = new Intent(this, OrderRefundAty.class);
                intent.putExtra("refundId", refundId);
                intent.putExtra("intentFrom", "1");
                intent.putExtra("cancelOrderId", cancelOrderId);
                intent.putExtra("orderID", orderId);
                startActivity(intent);
                finish();
                break;
            case R.id.online_consult_rt:
                RecommendUiUtils.startOnlineConsult(this);
                break;
            case R.id.btn_refund_reapply:
                // Only reloads the details; no reapply request is sent from here.
                requestRefundDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout already set by super.onCreate; a missing required view throws
        // here.
        ButterKnife.bind(this);
        txtTitle.setText("退款详情");
        refundId = getIntent().getStringExtra("refundId");
        orderId = getIntent().getStringExtra("orderID");
        cancelOrderId = getIntent().getStringExtra("cancelOrderId");
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setImageResource(R.drawable.end_icon);
        btnSearch.setVisibility(View.VISIBLE);
        refreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));// 下拉时显示的提示
        refreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_refresh_up_label));// 上拉时显示的提示
        refreshScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh_label));// 下来达到一定距离时，显示的提示
        refreshScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        refreshScrollView.setOnRefreshListener(this);
        // PULL_FROM_START allows only pull-down, so onPullDownToRefresh reloads and the empty
        // pull-up handler is not reached in this mode.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        requestRefundDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        new PermissionTipPopup(this,perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads on to the call-phone dialog; other granted codes are just
        // logged.
        if(requestCode==123){
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestRefundDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResponseFailed(long requestID, RequestModel request, AccessResult result) {
        super.onResponseFailed(requestID, request, result);
        // Ended before the type checks so the spinner stops for every failed request, not only
        // refund ones.
        refreshScrollView.onRefreshComplete();
        // Only a network-type failure of the refund request swaps the content for the empty layout
        // in its network-error state; other failures leave the screen as it was.
        if (request instanceof RefundDetailReqModel && result instanceof NetAccessResult) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshScrollView.setVisibility(View.GONE);
            RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    public void onResponseSucceed(long requestID, RequestModel request, ResponseModel response, boolean isCached) {
        super.onResponseSucceed(requestID, request, response, isCached);
        refreshScrollView.onRefreshComplete();
        if (request instanceof RefundDetailReqModel) {
            refundDetail = (RefundDetailResponseModel) response;
            // On a null reply the spinner is stopped but the views keep their previous content.
            if (response == null) {
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            refreshScrollView.setVisibility(View.VISIBLE);
            refundSchedule = refundDetail.getRefundSchedule();
            // applyTv shows only when the schedule is "2"; a null schedule hides it.
            applyTv.setVisibility(TextUtils.equals(refundSchedule, "2") ? View.VISIBLE : View.GONE);
            // Example: replies with schedules "2" then "1" set the flag on the first and send the
            // broadcast once on the second. A first reply of "1" sends nothing. A null schedule
            // counts as not "1".
            if (!refundInProgress) {
                if (!TextUtils.equals(refundSchedule, "1")) {
                    refundInProgress = true;
                }
            } else {
                if (TextUtils.equals(refundSchedule, "1")) {
                    refundInProgress = false;
                    OrderRefundDetailAty.this.sendBroadcast(new Intent("action_refund_success"));
                }
            }
            // Must come before the amount line, since it sets goodsModel.
            bindRefundList();
            amountTv.setText("\uffe5" + RecommendUiUtils.formatPrice(goodsModel.refundPrice));
            causeTv.setText(refundDetail.getRefundCause());
            applyTimeTv.setText(refundDetail.getRefundApplyDate());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
