/*
 * Runs the refund-application screen for an order: it loads refund data for the order, shows the
 * goods and the form sections that apply, checks the input and submits the refund. The order,
 * refund and cancel-order ids come from the launching intent, and onCreate uses them to request
 * refund info at once. The reply arrives in onResponseSucceed, and bindRefundInfo then fills the
 * shared fields (goods list, refund type, certification flag, coupon state) that later goods
 * clicks and the submit check read. A successful submit broadcasts "action_refund_success" and
 * moves on to the refund-detail screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.SoftKeyboardAdjuster;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderRefundReqInfoModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OrderRefundReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.DeleteRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderRefundInfoResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.OrderGoodsAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.CodeTextView;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderRefundAty extends BaseFragmentAty implements AdapterView.OnItemClickListener {
    @BindView(R.id.refund_cause_et)
    EditText causeEt;
    /**
     * Order, refund and cancel-order ids come from the intent extras. They are sent unchanged in
     * both the info request and the submit request, and are passed on to the detail screen.
     */
    private String orderId;
    private String refundId;
    @BindView(R.id.refund_user_info_rlyt)
    RelativeLayout userInfoRlyt;
    @BindView(R.id.idCardEt)
    EditText idCardEt;
    @BindView(R.id.idCardTipTv)
    TextView idCardTipTv;
    @BindView(R.id.refund_user_bank_rlyt)
    RelativeLayout userBankRlyt;
    @BindView(R.id.refund_bank_num_et)
    EditText bankNumEt;
    @BindView(R.id.bankEt)
    EditText bankEt;
    @BindView(R.id.tipTv)
    TextView tipTv;
    @BindView(R.id.refund_amount_tv)
    TextView amountTv;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.refundListView)
    MyListView refundListView;
    /**
     * Set from the info response. Each item's check flag decides whether it counts toward the
     * refund amount and the submitted item ids.
     */
    private List<OrderDetailsGoodsResponseModel> orderGoodsList;
    private OrderGoodsAdapter goodsAdapter;
    private double refundAmount;
    /**
     * Rebuilt from scratch by updateRefundAmount each time it runs, so it always holds exactly the
     * ids of the items checked at that moment.
     */
    private List<String> selectedItemIds = new ArrayList<>();
    private String coupon;
    private String refundType;
    private String cancelOrderId;
    @BindView(R.id.refund_user_vertify_rlyt)
    RelativeLayout userVertifyRlyt;
    @BindView(R.id.refund_vertify_code_et)
    EditText vertifyCodeEt;
    @BindView(R.id.getVertifyCodeTv)
    CodeTextView getVertifyCodeTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.refund_vertify_mobile_tv)
    TextView mobileTv;
    @BindView(R.id.refund_real_name_tag_tv)
    TextView realNameTagTv;
    @BindView(R.id.realNameEt)
    EditText realNameEt;
    /**
     * isCertified comes from the info response and picks which identity fields are required.
     * mobile is set only in the uncertified branch of bindRefundInfo, so it stays null when the
     * ID-number branch is shown.
     */
    private String isCertified, mobile;
    /**
     * True only when the response has a coupon other than "0" and its use flag is "1". It forces
     * an all-items refund.
     */
    private boolean isCouponUsed;

    @BindView(R.id.logisticsRlyt)
    RelativeLayout logisticsRlyt;
    @BindView(R.id.refund_logistics_name_et)
    EditText logisticsNameEt;
    @BindView(R.id.refund_logistics_num_et)
    EditText logisticsNumEt;
    @BindView(R.id.refund_return_address_rlyt)
    RelativeLayout returnAddressRlyt;
    @BindView(R.id.refund_return_address_tv)
    TextView returnAddressTv;
    /**
     * Compared with "1" in bindRefundInfo to decide whether a prefilled ID number may still be
     * edited.
     */
    private String intentFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("申请退款");
        btnSearch.setImageResource(R.drawable.question_mark);
        btnSearch.setVisibility(View.VISIBLE);
        // All four extras may be absent; the getters then return null, and those nulls are passed
        // on unchanged to both requests.
        orderId = getIntent().getStringExtra("orderID");
        refundId = getIntent().getStringExtra("refundId");
        cancelOrderId = getIntent().getStringExtra("cancelOrderId");
        intentFrom=getIntent().getStringExtra("intentFrom");
        // The reply arrives later in onResponseSucceed, so until then refundInfo and
        // orderGoodsList are still null.
        requestRefundInfo();

        // Adjusts the layout when the soft keyboard opens, using 120dp converted to pixels for
        // this screen's density. The visibility callback below is left empty.
        SoftKeyboardAdjuster.attach(this, (int) ScreenUtils.dpToPx(this, 120.0F),new SoftKeyboardAdjuster.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void initController() {

    }

    private void requestRefundInfo() {//请求单次退款产品信息
        OrderRefundReqInfoModel reqModel = new OrderRefundReqInfoModel();
        reqModel.setRefundId(refundId);
        reqModel.setCancelOrderId(cancelOrderId);
        reqModel.setOrderId(orderId);
        // Goes through the base activity's sendRequest; the reply is handled by the
        // OrderRefundReqInfoModel branch of onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.req_order_refund_info), reqModel),
                ResponseHolder.create(OrderRefundInfoResponseModel.class, null));
    }

    @OnClick({R.id.btnSearch, R.id.getVertifyCodeTv, R.id.commitTv, R.id.copyTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                RecommendUiUtils.startOnlineConsult(this);
                break;
            // The checks run in a fixed order and the first failing one shows a toast and stops
            // the submit. The order is: item selection, identity and bank fields, logistics
            // fields, cause, then the coupon rule.
            case R.id.commitTv://提交退款
                if (selectedItemIds == null || selectedItemIds.isEmpty()) {
                    ToastUtils.showToast(this,"请选择退款商品",Toast.LENGTH_SHORT);
                    return;
                }
                // Refund type "3" with a non-empty isCertified shows the identity and bank sections
                // (see bindRefundInfo) and needs bank details. When isCertified is "1" the ID number
                // is required; with any other value, the SMS code and real name are required instead.
                // When isCertified is empty, these checks are skipped.
                if(TextUtils.equals(refundType,"3")&&!TextUtils.isEmpty(isCertified)){
                    if(!TextUtils.isEmpty(isCertified)){
                        if(TextUtils.equals(isCertified,"1")){
                            if(TextUtils.isEmpty(idCardEt.getText().toString().trim())){
                                ToastUtils.showToast(this,"证件号不能为空哦",Toast.LENGTH_SHORT);
                                return;
                            }
                        }else {
                            if(TextUtils.isEmpty(vertifyCodeEt.getText().toString().trim())){
                                ToastUtils.showToast(this,"手机验证码不能为空哦",Toast.LENGTH_SHORT);
                                return;
                            }
                            if(TextUtils.isEmpty(realNameEt.getText().toString().trim())){
                                ToastUtils.showToast(this,"姓名不能为空哦",Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    }
                    if(TextUtils.isEmpty(bankNumEt.getText().toString().trim())){
                        ToastUtils.showToast(this,"银行卡号不能为空哦",Toast.LENGTH_SHORT);
                        return;
                    }
                    if(TextUtils.isEmpty(bankEt.getText().toString().trim())){
                        ToastUtils.showToast(this,"开户行不能为空哦",Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Logistics fields are required only when the info response marks logistics as
                // enabled with "1", the same flag that shows logisticsRlyt.
                if(TextUtils.equals(refundInfo.logisticsEnable,"1")){
                    if(TextUtils.isEmpty(logisticsNameEt.getText().toString().trim())){
                        ToastUtils.showToast(this,"快递公司不能为空哦",Toast.LENGTH_SHORT);
                        return;
                    }
                    if(TextUtils.isEmpty(logisticsNumEt.getText().toString().trim())){
                        ToastUtils.showToast(this,"物流单号不能为空哦",Toast.LENGTH_SHORT);
                        return;
                    }
                }

                if (TextUtils.isEmpty(causeEt.getText().toString().trim())) {
                    ToastUtils.showToast(this,"退款原因不能为空哦",Toast.LENGTH_SHORT);
                    return;
                }

                // 使用了优惠券的订单只能全部商品退款
                if(isCouponUsed){
                    // Example: with a coupon and three goods, picking two gives size 2 against 3,
                    // so the submit is blocked. initGoodsList already checks every item when a
                    // coupon is used, so this mainly stops a partial selection.
                    if(selectedItemIds.size()!=orderGoodsList.size()){
                        ToastUtils.showToast(this,"订单包含优惠券，不支持部分商品退款\n如需退款，请勾选全部商品",Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // Every form field is sent whether or not its section is visible. Hidden sections
                // send whatever text they hold, usually the prefilled or empty values.
                OrderRefundReqModel reqRefund = new OrderRefundReqModel();
                reqRefund.setRefundId(refundId);
                reqRefund.setOrderID(orderId);
                reqRefund.setCancelOrderId(cancelOrderId);
                reqRefund.setRefundType(refundType);
                reqRefund.setRefundCause(causeEt.getText().toString().trim());
                reqRefund.setCardId(idCardEt.getText().toString().trim());
                reqRefund.setBankId(bankNumEt.getText().toString().trim());
                reqRefund.setBankName(bankEt.getText().toString().trim());
                reqRefund.setVerifyCode(vertifyCodeEt.getText().toString().trim());
                reqRefund.setIsCertified(isCertified);
                reqRefund.setTrueName(realNameEt.getText().toString().trim());
                // The area code is read from stored settings under "ACTION_code" and not from any
                // field on this screen.
                reqRefund.setAreaCode(SharedSettings.getStoredString(this, "ACTION_code"));
                reqRefund.setMobile(mobile);

                reqRefund.logisticsName=logisticsNameEt.getText().toString().trim();
                reqRefund.logisticsId=logisticsNumEt.getText().toString().trim();
                // Its success is handled by the OrderRefundReqModel branch of onResponseSucceed.
                RequestApplication.sendRequest(this,
                        RequestEntry.create(MainApplication.webUrl + getString(R.string.req_order_refund_req), reqRefund),
                        ResponseHolder.create(DeleteRespModel.class, null));
                break;
            case R.id.getVertifyCodeTv:
                // Uses the mobile stored when the uncertified branch was bound, so the code goes
                // to that number.
                getVertifyCodeTv.setPhone(mobile);
                getVertifyCodeTv.resendCode();
                break;
            case R.id.copyTv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw returnAddress from the response, not the reformatted text shown
                // in returnAddressTv.
                cmb.setPrimaryClip(ClipData.newPlainText("text", refundInfo.returnAddress));
                ToastUtils.showToast(this,"复制成功",Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the code countdown when the screen is destroyed, so it does not keep running
        // after the view is gone.
        if (getVertifyCodeTv != null) {
            getVertifyCodeTv.resetCountdown();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A single-item list is never toggled, because initGoodsList already checks that one item
        // and locks it.
        if (orderGoodsList == null || orderGoodsList.isEmpty() ||
                orderGoodsList.size() == 1)
            return;

        if(isCouponUsed){
            ToastUtils.showToast(this,"订单包含优惠券，暂不支持部分商品退款",Toast.LENGTH_SHORT);
            return;
        }

        // Flips the tapped item's check flag, redraws the list, then recomputes the total and the
        // selected ids from every item's flags.
        orderGoodsList.get(position).setCheck(!orderGoodsList.get(position).isCheck());
        goodsAdapter.notifyDataSetChanged();
        updateRefundAmount();
    }

    private void updateRefundAmount() {
        // Rebuilds both the total and the id list from the check flags. Example: checked items
        // priced 30.0 and 20.5 give 50.5 and two ids.
        refundAmount = 0;
        selectedItemIds.clear();
        for (OrderDetailsGoodsResponseModel aItem : orderGoodsList) {
            if (aItem.isCheck()) {
                refundAmount = refundAmount + aItem.refundPrice;
                selectedItemIds.add(aItem.getItemId());
            }
        }
        // A total of zero or less is shown as 0.00, so nothing is checked shows a zero amount.
        amountTv.setText("￥" + RecommendUiUtils.formatPrice(refundAmount > 0 ? refundAmount : 0.00));
    }

    private void initGoodsList() {
        goodsAdapter = new OrderGoodsAdapter(this, orderGoodsList);

        // With one item or a coupon in use, every item is checked, the total is recomputed and
        // checking is turned off, so the whole order is refunded.
        if (orderGoodsList != null && orderGoodsList.size() == 1 ||
                isCouponUsed == true) {
            tipTv.setText(getString(R.string.order_refund_default_tip));
            for (OrderDetailsGoodsResponseModel aItem : orderGoodsList) {
                aItem.setCheck(true);
            }
            updateRefundAmount();
            goodsAdapter.setCheckable(false);
        } else {
            tipTv.setText(getString(R.string.order_refund_tip));
            goodsAdapter.setCheckable(true);
        }
        refundListView.setAdapter(goodsAdapter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refundListView.getLayoutParams();
        // More than two items get a fixed height from the M110 dimension; shorter lists wrap their
        // content.
        if (orderGoodsList.size() > 2) {
            params.height = (int) getResources().getDimension(R.dimen.M110);
            refundListView.setLayoutParams(params);
        } else {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            refundListView.setLayoutParams(params);
        }
        // Row taps go to onItemClick, which ignores them for single-item lists and coupon orders.
        refundListView.setOnItemClickListener(this);
    }

    private OrderRefundInfoResponseModel refundInfo;

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCacheData) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCacheData);
        if (requestModel instanceof OrderRefundReqModel) {
            // Shows the server's message, then tells other components through the broadcast that a
            // refund succeeded.
            ToastUtils.showToast(this,((DeleteRespModel) responseModel).msg,Toast.LENGTH_SHORT);
            sendBroadcast(new Intent("action_refund_success"));
            // After 500 ms, opens the refund-detail screen with the same three ids and closes this
            // one, giving the toast time to show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mIntent = new Intent(OrderRefundAty.this, OrderRefundDetailAty.class);
                    mIntent.putExtra("refundId", refundId);
                    mIntent.putExtra("orderID", orderId);
                    mIntent.putExtra("cancelOrderId", cancelOrderId);
                    startActivity(mIntent);
                    finish();
                }
            }, 500);
        } else if (requestModel instanceof OrderRefundReqInfoModel) {
            refundInfo = (OrderRefundInfoResponseModel) responseModel;
            // A null response leaves the form unbound, so orderGoodsList and refundType stay
            // unset.
            if (refundInfo == null) return;

            bindRefundInfo();
        }
    }

    private void bindRefundInfo() {
        // Copies the response fields that onClick and onItemClick read later, so they must be set
        // before any submit or goods click.
        orderGoodsList=refundInfo.getGoodsList();
        coupon=refundInfo.getCoupon();
        refundType=refundInfo.getRefundType();
        isCertified=refundInfo.getIsCertified();

        // Refund type "3" with a non-empty certification flag shows the bank section. A flag of
        // "1" adds the ID-number block; any other value shows the SMS-code block with a real-name
        // field.
        if(TextUtils.equals(refundType,"3")&&!TextUtils.isEmpty(refundInfo.getIsCertified())){
            if(TextUtils.equals(refundInfo.getIsCertified(),"1")){
                userInfoRlyt.setVisibility(View.VISIBLE);
                userBankRlyt.setVisibility(View.VISIBLE);
                userVertifyRlyt.setVisibility(View.GONE);

                // Uses the server's refund name when present; otherwise uses the stored real name
                // passed through maskFirstChar. The certificate name from the response finishes
                // the sentence.
                nameTv.setText("请填写姓名为"+(!TextUtils.isEmpty(refundInfo.getRefundName())?refundInfo.getRefundName():
                        CommonUtils.maskFirstChar(SharedSettings.getStoredString(this, "realName")))+"的"+
                        refundInfo.getCertificateName());
                idCardTipTv.setText(refundInfo.getCertificateName());
                idCardEt.setHint("请输入"+refundInfo.getCertificateName());
                idCardEt.setText(refundInfo.getCardId());
                // Locks the ID field only when intentFrom is "1" and the server already filled in
                // an ID number. Example: intentFrom "1" with a prefilled ID makes it read-only; an
                // empty prefill keeps it editable.
                idCardEt.setEnabled(!(TextUtils.equals("1",intentFrom)&&!TextUtils.isEmpty(idCardEt.getText().toString().trim())));

                realNameEt.setVisibility(View.GONE);
                realNameTagTv.setVisibility(View.GONE);
            }else {
                userInfoRlyt.setVisibility(View.GONE);
                userVertifyRlyt.setVisibility(View.VISIBLE);
                userBankRlyt.setVisibility(View.VISIBLE);

                realNameEt.setVisibility(View.VISIBLE);
                realNameTagTv.setVisibility(View.VISIBLE);

                // The stored mobile is shown masked here and is later used both for sending the
                // code and in the submit request.
                mobile=SharedSettings.getStoredString(this,"mobile");
                mobileTv.setText("请完成对账号"+RecommendUiUtils.maskPhoneNumber(mobile)+"的验证");
                realNameEt.setText(refundInfo.getRefundName());
            }
            bankNumEt.setText(refundInfo.getBankId());
            bankEt.setText(refundInfo.getBankName());
        }else {
            userInfoRlyt.setVisibility(View.GONE);
            userBankRlyt.setVisibility(View.GONE);
            userVertifyRlyt.setVisibility(View.GONE);
        }

        // A coupon is shown and marked used only when the amount is not "0" and the use flag is
        // "1". Example: coupon "5" with flag "1" shows the text "已扣除优惠券￥5".
        if(!TextUtils.equals(coupon,"0")){
            if(TextUtils.equals(refundInfo.getIsUseCoupon(),"1")){
                isCouponUsed=true;

                couponTv.setVisibility(View.VISIBLE);
                couponTv.setText("已扣除优惠券￥" + coupon);
            }else {
                isCouponUsed=false;
                couponTv.setVisibility(View.GONE);
            }
        }else {
            isCouponUsed=false;
            couponTv.setVisibility(View.GONE);
        }

        if(TextUtils.equals(refundInfo.logisticsEnable,"1")){
            logisticsRlyt.setVisibility(View.VISIBLE);
        }else {
            logisticsRlyt.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(refundInfo.returnAddress)){//有返回地址
            // Takes the text after each full-width colon up to its line end. Example:
            // "name：N\nphone：P\naddr：D" gives "N\nP\nD\n".
            Pattern p = Pattern.compile("：([^\\n]+)");
            Matcher m = p.matcher(refundInfo.returnAddress);

            StringBuffer result=new StringBuffer();
            while (m.find()) {
                result.append(m.group(1));
                result.append("\n");
            }

            // The first newline becomes four spaces and the last newline is removed. Tracing the
            // example gives "N    P\nD", so the receiver and phone share a line and the address
            // goes on the next.
            String msg="退回地址\n收货人:"+result.toString().replaceFirst("\n","    ").replaceFirst("(\\n)(?!.*\\n)","");

            returnAddressTv.setText(msg);
            returnAddressRlyt.setVisibility(View.VISIBLE);

            // The 200-character limits on the logistics fields are set up only in this branch,
            // when a return address is present.
            logisticsNameEt.addTextChangedListener(new TextWatcher() {
                String string;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Saves the text as it was before the edit so that afterTextChanged can put it
                    // back.
                    string=s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An edit that goes past 200 characters is undone by restoring the saved text,
                    // with the cursor moved to the end. The restored text is within the limit, so
                    // the watcher does not fire the rollback again.
                    if(s.length()>200){
                        logisticsNameEt.setText(string);
                        logisticsNameEt.setSelection(logisticsNameEt.getText().length());
                        ToastUtils.showToast(OrderRefundAty.this,"最多输入200个字符",Toast.LENGTH_SHORT);
                    }
                }
            });

            logisticsNumEt.addTextChangedListener(new TextWatcher() {
                String string;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    string=s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.length()>200){
                        logisticsNumEt.setText(string);
                        logisticsNumEt.setSelection(logisticsNumEt.getText().length());
                        ToastUtils.showToast(OrderRefundAty.this,"最多输入200个字符",Toast.LENGTH_SHORT);
                    }
                }
            });
        }else {
            returnAddressRlyt.setVisibility(View.GONE);
        }

        causeEt.setText(refundInfo.getRefundCause());

        // Totals the flags as the server sent them first. initGoodsList may then check every item
        // and total again for single-item or coupon orders.
        updateRefundAmount();
        initGoodsList();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isNotinit) {
        finish();
    }
}
