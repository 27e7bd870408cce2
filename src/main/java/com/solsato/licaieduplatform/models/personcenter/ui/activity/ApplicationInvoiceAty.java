/*
 * Runs the invoice application screen. It reads order, business and refund data from the launching
 * Intent, then loads invoice types, the payable amount, express companies and the last used
 * invoice details from the server. A form edits one or two InvoiceRequestBuilder entries held in
 * invoiceItems, and currentIndex picks the entry being edited. getRemainingAmount shares
 * totalAmount between the entries when the split segment is on. Submitting runs validateInput,
 * then a confirmation popup that steps through each entry, then one of two request models whose
 * responses arrive in onResponseSucceed and onResponseFailed.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.display.ScreenUtils;
import app.core.view.ResourceUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.DecimalInputFilter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.keyboard.KeyboardStateListener;
import com.solsato.licaieduplatform.keyboard.KeyboardVisibilityListener;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.InvoiceTypeAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImageAdDialog;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.WebLinkMovementMethod;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ApplicationInvoicerOtherReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ApplyAndReturnInvoiceReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ApplyAndSpliteInvoiceReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoicePayReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceTypeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ApplicationInvoiceRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceExpressRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoicePayRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceTypeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceTypeRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceotherItemRespModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks in the invoice type list, focus changes of the form
 * fields, keyboard visibility and text changes. Each of those callbacks therefore tells its
 * sources apart, either by view id or by comparing the Editable with a field's own Editable.
 */
public class ApplicationInvoiceAty extends BaseFragmentAty implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, KeyboardStateListener, TextWatcher {
    /**
     * Intent extra keys read in onCreate. isFromReturnPage is read under KEY_ONLY_FINISH and
     * isRefund under KEY_FROM_RETURN_PAGE, so a caller must set each flag under that key for it to
     * take effect.
     */
    public static String KEY_BUSINESS_NAME = "invoice_businessname";
    public static String KEY_BUSINESS_CODE = "invoice_businesscode";
    public static String KEY_EXPRESS_NAME = "invoice_expressname";
    public static String KEY_EXPRESS_ID = "invoice_expressid";
    public static String KEY_ORDER_IDS = "invoice_orderids";
    public static String KEY_ADDRESS_ID = "address_id";
    public static String KEY_ITEM_IDS = "invoice_itemIds";
    public static String KEY_ONLY_FINISH = "isOnlyFinish";
    public static String KEY_ACTUAL_PAY = "invoice_actualpay";
    public static String KEY_IS_MERGER = "isMerger";
    public static String KEY_FROM_RETURN_PAGE = "isFromReturnPage";
    public static String KEY_REFUND_EXPRESS_NAME = "refundExpressName";
    public static String KEY_REFUND_CAUSE = "refundCause";
    public static String KEY_REFUND_EXPRESS_NUM = "refundExpressNum";
    public static String KEY_SHOW_SEGMENT_LAYOUT = "showSegmentLayout";
    /**
     * 开票用的地址Id。
     */
    private String defaultAddressId;
    /**
     * 发票申请编号。
     */
    private String invoiceId;
    /**
     * 快递编号
     */
    private String expressId;
    /**
     * 上一次历史记录的发票信息。
     */
    private InvoiceHistoryInfoBaseRespModel invoiceHistoryInfo;
    /**
     * 订单编号
     */
    private ArrayList<String> orderIds;
    /**
     * 课程包列表数据。
     */
    private ArrayList<String> goodsIds;
    /**
     * 发票信息。
     */
    private InvoiceInfoRespModel invoiceInfo;
    /**
     * 中心名称
     */
    private String businessName;
    /**
     * 中心编号
     */
    private String businessId;
    /**
     * 申请成功后是否只关闭页面
     */
    private boolean isFromReturnPage;
    /**
     * 是否从退订页面进入
     */
    private Boolean isRefund;
    /**
     * 退订申请时所填写的快递名称
     */
    private String refundExpressName;
    /**
     * 退订申请时所填写的退订原因
     */
    private String refundCause;
    /**
     * 退款申请时所填写的快递单号
     */
    private String refundExpressNum;
    @BindView(R.id.tv_bill_company)
    TextView tvBillCompany;
    @BindView(R.id.tv_bill_type)
    TextView tvBillType;
    /**
     * 开票金额。
     */
    @BindView(R.id.edit_bill_cost)
    EditText editBillCost;
    @BindView(R.id.llyt_unit_bill)
    RelativeLayout lLytUnit;
    @BindView(R.id.unit_type_radiogroup)
    RadioGroup unitTypeRadioGroup;
    @BindView(R.id.unitTypeCompanyRadioBtn)
    RadioButton unitTypeCompanyRadioBtn;
    @BindView(R.id.unitTypePersonalRadioBtn)
    RadioButton unitTypePersonalRadioBtn;
    /**
     * 快递弹框
     */
    private PopupWindow expressPopup;
    /**
     * Set when the express row is tapped before the express list has arrived. showExpressPopup
     * then shows the popup once, when the list response comes in, and clears the flag so later
     * list refreshes do not pop it up again.
     */
    private boolean isExpressPopupPending = false;
    /**
     * 快递列表
     */
    private ArrayList<InvoiceExpressRespModel.InvoiceExpressItemRespModel> expressList = new ArrayList<>();
    @BindView(R.id.rlyt_apply_bill)
    RelativeLayout rlyt_apply_bill;
    /**
     * 当前页面数据模式，0：全额开票；1：分票开票；
     */
    private int invoiceMode = 0;

    /**
     * Read from KEY_IS_MERGER. It is used only on final submit, to choose which of two statistics
     * events is recorded.
     */
    private boolean isMerger;
    /**
     * 开票金额是否可编辑
     */
    private boolean isCostEditable = false;
    @BindView(R.id.rlyt_company)
    RelativeLayout rlytCompany;
    /**
     * 统一社会信用代码/纳税人识别号、注册地址、电话、开户银行、银行账号
     */
    @BindView(R.id.rlyt_taxUnicode)
    RelativeLayout rlytTaxUnicode;
    @BindView(R.id.rlyt_registerAddress)
    RelativeLayout rlytRegisterAddress;
    @BindView(R.id.rlyt_phoneNumber)
    RelativeLayout rlytPhoneNumber;
    @BindView(R.id.rlyt_bank)
    RelativeLayout rlytBank;
    @BindView(R.id.rlyt_bankAccount)
    RelativeLayout rlytBankAccount;
    /**
     * 发送地址
     */
    @BindView(R.id.rlyt_send_address)
    RelativeLayout rlytSendAddress;
    @BindView(R.id.rlyt_express)
    RelativeLayout expressRlyt;
    @BindView(R.id.rlyt_email)
    RelativeLayout emailRlyt;


    @BindView(R.id.tv_segment_order)
    TextView tvSegOrder;
    @BindView(R.id.tv_segment_price)
    TextView tvSegPrice;
    /**
     * 当前票据索引
     */
    private int currentIndex = 0;
    /**
     * 是否分票展示段
     */
    @BindView(R.id.rlyt_title_segment)
    RelativeLayout segmentLayout;

    /**
     * Read from KEY_SHOW_SEGMENT_LAYOUT. A value of 1 shows the full/split segment control and
     * makes getRemainingAmount subtract the earlier invoices. Any other value hides the control,
     * and getRemainingAmount then returns totalAmount unchanged.
     */
    private int segmentMode = 0;

    /**
     * 开票费用提示
     */
    @BindView(R.id.tv_costTip)
    TextView costTipTv;
    /**
     * 开票费用上限提示
     */
    @BindView(R.id.tv_expiredTip)
    TextView costLimitTv;
    /**
     * 发送方式底部横线
     */
    @BindView(R.id.view_bottom_line)
    View bottomLineView;
    /**
     * 开票提示
     */
    @BindView(R.id.rl_apply_bill_tip)
    RelativeLayout billTipRlyt;
    @BindView(R.id.tv_apply_bill_tips1)
    TextView billTips1Tv;
    /**
     * 提示条款
     */
    @BindView(R.id.rl_apply_bill_bottom_tip)
    RelativeLayout billTips2Rlyt;
    @BindView(R.id.tv_apply_bill_tips2)
    TextView billTips2Tv;
    /**
     * 展示数据 item
     */
    @BindView(R.id.et_ApplyBill_title)
    EditText etApplyBillTitle;
    @BindView(R.id.et_ApplyBill_TaxUnicode)
    EditText etApplyBillTaxUnicode;
    @BindView(R.id.et_ApplyBill_registerAddress)
    EditText etApplyBillRegisterAddress;
    @BindView(R.id.et_ApplyBill_phoneNumber)
    EditText etApplyBillPhoneNumber;
    @BindView(R.id.et_ApplyBill_bank)
    EditText etApplyBillBank;
    @BindView(R.id.et_ApplyBill_bankAccount)
    EditText etApplyBillBankAccount;
    @BindView(R.id.et_ApplyBill_sendAddress)
    TextView etApplyBillSendAddress;
    @BindView(R.id.expressTv_2)
    TextView expressTv;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @BindView(R.id.tv_company_star)
    TextView tvCompanyStar;
    @BindView(R.id.tv_tax_unicode_star)
    TextView tvTaxUnicodeStar;
    @BindView(R.id.tv_register_address_star)
    TextView tvRegisterAddressStar;
    @BindView(R.id.tv_phonenumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.et_ApplyBill_cost)
    TextView btnApplyBillSubmit;
    @BindView(R.id.rlyt_empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.tv_empty)
    TextView emptyTv;
    @BindView(R.id.reloadBtn)
    Button reloadBtn;
    @BindView(R.id.other_llyt)
    LinearLayout otherLlyt;
    @BindView(R.id.invoiceScrollView)
    ScrollView invoiceScrollView;
    /**
     * 发票信息识别
     */
    @BindView(R.id.btnRecoginse)
    Button btnRecoginse;
    @BindView(R.id.etRecoginse)
    EditText etRecoginse;
    @BindView(R.id.rly_recoginse)
    RelativeLayout rlytRecoginse;

    /**
     * 开票申请的数据。
     */
    private List<InvoiceRequestBuilder> invoiceItems;
    /**
     * 开票类型分页
     */
    private NoticePopup invoiceTypePopup;
    /**
     * 实际开票金额。
     */
    private double totalAmount;
    /**
     * 开票类型分页数据
     */
    private List<InvoiceTypeItemRespModel> invoiceTypeItems;
    /**
     * The server invoice type the form is showing. It is set in createInvoiceItem, when the type
     * list arrives and when a type is picked from the popup. refreshView reads its tips without a
     * null check, so it must be set before the form is first drawn.
     */
    private InvoiceTypeItemRespModel currentInvoiceType;
    /**
     * 开票类型 resp
     */
    private InvoiceTypeRespModel invoiceTypeResp;
    /**
     * 其他信息
     */
    private List<InvoiceotherItemRespModel> otherDetails;
    /**
     * The single bubble that showTipAbove adds to rlyt_apply_bill. It is removed when another tip
     * is shown, when the scroll view leaves the top, or when the keyboard hides.
     */
    private TextView tipView;
    /**
     * 是否正在提交
     */
    private boolean isSubmitting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves three fields, so the Editable is matched by identity against each
        // field's own. For the cost field, each change writes the parsed amount into the current
        // invoice and recolours the limit line. For example, with a total of 500 in split mode,
        // typing 500 on the first invoice reaches the remaining 500, which shows the warning
        // colour and the text that the first invoice must be below the order total.
        if (s == editBillCost.getEditableText()) {
            InvoiceRequestBuilder current = currentInvoiceItem();
            //剩余开票最大金额
            double remainMoney = getRemainingAmount();
            if (!TextUtils.isEmpty(s.toString())) {
                current.amount = Double.parseDouble(s.toString());
                // On the first invoice the threshold is the remaining amount. On later invoices
                // the threshold is totalAmount, while the figure printed is still remainMoney.
                if (currentIndex == 0) {// 最大不能超过剩余金额
                    if (Double.parseDouble(s.toString()) >= remainMoney) {
                        costLimitTv.setTextColor(getResources().getColor(R.color.fa8626));
                        costLimitTv.setText("可修改，第一张发票金额应小于订单总金额￥" + RecommendUiUtils.formatMoney(remainMoney));
                    } else {
                        costLimitTv.setTextColor(getResources().getColor(R.color.fe731e));
                        costLimitTv.setText("可修改，最多可申请开票金额￥" + RecommendUiUtils.formatMoney(remainMoney));
                    }
                } else {
                    if (Double.parseDouble(s.toString()) >= totalAmount) {
                        costLimitTv.setTextColor(getResources().getColor(R.color.fa8626));
                        costLimitTv.setText("可修改，开票金额应小于订单开票剩余总金额￥" + RecommendUiUtils.formatMoney(remainMoney));
                    } else {
                        costLimitTv.setTextColor(getResources().getColor(R.color.fe731e));
                        costLimitTv.setText("可修改，最多可申请开票金额￥" + RecommendUiUtils.formatMoney(remainMoney));
                    }
                }
            } else {
                costLimitTv.setTextColor(getResources().getColor(R.color.fe731e));
                costLimitTv.setText("可修改，最多可申请开票金额￥" + RecommendUiUtils.formatMoney(remainMoney));
            }
        } else if (s == etApplyBillPhoneNumber.getEditableText() || s == etApplyBillRegisterAddress.getEditableText()) {
            // Edits to phone or register address rebuild the remark from the parts chosen in the
            // remarks screen. An empty field leaves the remark untouched, and so does a null
            // result from buildRemarkText, which happens when no parts are stored.
            if (s.toString().length() == 0) {
                return;
            }
            String remark = buildRemarkText();
            if (remark != null) {
                etRemark.setText(remark);
            }
        }
    }

    /**
     * With no flag the star is shown. With a flag, only the first value is read: false makes the
     * star INVISIBLE, so it keeps its space in the row, and true shows it.
     */
    private void setStarVisible(TextView textview, boolean... isVisible) {
        if (isVisible != null && isVisible.length > 0) {
            if (!isVisible[0]) {
                textview.setVisibility(View.INVISIBLE);
            } else {
                textview.setVisibility(View.VISIBLE);
            }
        } else {
            textview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search of the server type list by type code. It returns null when the code is absent
     * and needs invoiceTypeItems to be loaded already.
     */
    private InvoiceTypeItemRespModel findInvoiceTypeItem(String type) {
        for (InvoiceTypeItemRespModel model : invoiceTypeItems) {
            if (TextUtils.equals(model.type, type)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever field holds focus.
     * HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(ApplicationInvoiceAty.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extras bundle is dereferenced directly, so this activity must be started with
        // extras. String extras and bundle values come from the same Intent.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        isMerger = false;
        isSubmitting = false;
        isMerger = bundle.getBoolean(KEY_IS_MERGER);
        invoiceId = intent.getStringExtra("invoiceId");
        defaultAddressId = intent.getStringExtra(KEY_ADDRESS_ID);
        invoiceInfo = (InvoiceInfoRespModel) intent.getSerializableExtra("invoiceInfo");

        businessName = bundle.getString(KEY_BUSINESS_NAME);
        businessId = bundle.getString(KEY_BUSINESS_CODE);
        expressId = bundle.getString(KEY_EXPRESS_ID);
        expressTv.setText(bundle.getString(KEY_EXPRESS_NAME));
        totalAmount = bundle.getDouble(KEY_ACTUAL_PAY, 0.0);
        orderIds = bundle.getStringArrayList(KEY_ORDER_IDS);
        goodsIds = bundle.getStringArrayList(KEY_ITEM_IDS);
        isFromReturnPage = bundle.getBoolean(KEY_ONLY_FINISH);
        isRefund = bundle.getBoolean(KEY_FROM_RETURN_PAGE);
        refundCause = bundle.getString(KEY_REFUND_CAUSE);
        refundExpressName = bundle.getString(KEY_REFUND_EXPRESS_NAME);
        refundExpressNum = bundle.getString(KEY_REFUND_EXPRESS_NUM);
        segmentMode = bundle.getInt(KEY_SHOW_SEGMENT_LAYOUT);
        if (segmentMode == 1) {
            segmentLayout.setVisibility(View.VISIBLE);
        } else {
            segmentLayout.setVisibility(View.GONE);
        }
        // 没有发票编号时请求可开票金额
        if (TextUtils.isEmpty(invoiceId)) {
            // When an invoiceId is passed, as on a reapplication, no payable-amount request is
            // sent and totalAmount keeps the value passed under KEY_ACTUAL_PAY.
            requestInvoicePay();
        }

        // Cost editing starts off because full-amount mode locks the amount to the payable total.
        // switchSegment(1) turns editing on.
        setCostEditable(false);

        // The type and express requests go out together, along with the pay request above when it
        // is sent. The type response drives form setup. The pay response only updates totalAmount,
        // so if it arrives after initInvoiceItems has run, the first invoice keeps the amount it
        // was created with.
        requestInvoiceType();
        requestExpressList();
        //设置过滤器，过滤不可识别字符
        etApplyBillTitle.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        etApplyBillRegisterAddress.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        etApplyBillPhoneNumber.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        etApplyBillBank.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        etApplyBillBankAccount.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        // The tax code field is capped at 18 characters on top of the shared character filter.
        // setFilters replaces the whole array, so any filter declared in the layout no longer
        // applies to these fields.
        etApplyBillTaxUnicode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), CommonUtils.createCharFilter()});
        //开票费用只输入到小数点后两位
        editBillCost.setFilters(DecimalInputFilter.wrapInputFilters(new DecimalInputFilter(15, 2)));
        // 设置标题
        txtTitle.setText(getString(R.string.title_apply_invoice));


        // The company button sets isPersonal to true and the personal button sets it to false. The
        // remark is cleared because its buyer address and phone part depends on isPersonal.
        // refreshView calls setChecked to match isPersonal, which does not change the checked id,
        // so it does not fire this listener again.
        unitTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                InvoiceRequestBuilder current = currentInvoiceItem();
                switch (checkedId) {
                    case R.id.unitTypeCompanyRadioBtn:
                        current.isPersonal = true;
                        etRemark.setText("");
                        refreshView();
                        break;

                    case R.id.unitTypePersonalRadioBtn:
                        current.isPersonal = false;
                        etRemark.setText("");
                        refreshView();

                        break;

                    default:
                        break;
                }
            }
        });
        // 设置监听
        etApplyBillTitle.setOnFocusChangeListener(this);
        etApplyBillTaxUnicode.setOnFocusChangeListener(this);
        etApplyBillRegisterAddress.setOnFocusChangeListener(this);
        etApplyBillPhoneNumber.setOnFocusChangeListener(this);
        etApplyBillBank.setOnFocusChangeListener(this);
        etApplyBillBankAccount.setOnFocusChangeListener(this);
        etEmail.setOnFocusChangeListener(this);
        editBillCost.setOnFocusChangeListener(this);

        // Only these three fields are watched. The cost field updates the amount and limit text,
        // and phone and address rebuild the remark.
        editBillCost.addTextChangedListener(this);
        etApplyBillPhoneNumber.addTextChangedListener(this);
        etApplyBillRegisterAddress.addTextChangedListener(this);

        //增加键盘监听
        invoiceScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(invoiceScrollView, this));
        //6.0以上才支持这个api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The scroll listener is only attached on API 23 and above. On older devices the tip
            // leaves only when the keyboard hides or another tip replaces it.
            invoiceScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChangedHandler(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        if (segmentMode == 1) {
            segmentLayout.setVisibility(View.VISIBLE);
        } else {
            segmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any scroll position other than the very top removes the tip bubble. Scrolling back to the
     * top does not bring it back.
     */
    private void onScrollChangedHandler(View v, int scrollX, int scrollY,
                                        int oldScrollX, int oldScrollY) {
        if (scrollY != 0 && tipView != null) {
            rlyt_apply_bill.removeView(tipView);
        }
    }

    /**
     * When the keyboard hides, the tip is removed and the cost field loses focus. onFocusChange
     * then formats the typed amount, so "12.5" is shown as formatMoney(12.5).
     */
    @Override
    public void onKeyboardStateChanged(boolean isVisible, int nChangedHeight, int nAppHeight, int nInvisibleHeight) {
        if (!isVisible) {
            if (tipView != null) {
                rlyt_apply_bill.removeView(tipView);
            }
            editBillCost.clearFocus();
        }
    }

    /**
     * Builds one invoice entry. Delivery data comes from invoiceInfo, then from the history
     * response, then from defaultAddressId with empty text. zipCode holds the address text shown
     * in the send-address field. The invoice type is then derived from the stored bill type key.
     * This needs invoiceTypeItems loaded and non-empty, so it only runs after the type response.
     */
    private InvoiceRequestBuilder createInvoiceItem(double amount) {
        InvoiceRequestBuilder item = new InvoiceRequestBuilder();
        item.amount = amount;
        if (invoiceInfo != null) {
            item.address = invoiceInfo.getAddressID();
            item.zipCode = invoiceInfo.getAddress();
            item.email = invoiceInfo.getEmail();

        } else if (invoiceHistoryInfo != null) {
            item.address = invoiceHistoryInfo.getAddressID();
            item.zipCode = invoiceHistoryInfo.getAddress();
            item.email = invoiceHistoryInfo.getEmail();
        } else {
            item.address = defaultAddressId;
            item.zipCode = "";
            item.email = "";
        }
        // key is the stored bill type. Without invoiceInfo it is "0", which picks server type "0"
        // when offered, and otherwise the first offered type.
        String key;
        if (invoiceInfo != null) {
            key = invoiceInfo.getBillType();
            item.invoiceTitle = invoiceInfo.getBillTypeName();
            item.header = invoiceInfo.getBillTitle();
            item.taxpayerId = invoiceInfo.getBillTaxUnicode();
            item.registAddress = invoiceInfo.getBillSendAddress();
            item.phone = invoiceInfo.getBillPhoneNumber();
            item.bank = invoiceInfo.getBillBank();
            item.account = invoiceInfo.getBillBankAccount();
            item.invoiceRemark = invoiceInfo.getInvoiceRemark();
            item.email = invoiceInfo.getEmail();
            item.address = invoiceInfo.getAddressID();
            // The express company is copied only when a name is stored. Otherwise consignee stays
            // empty, and validateInput later takes it from the form.
            if (!TextUtils.isEmpty(invoiceInfo.expressName)) {
                item.expressId = invoiceInfo.expressId;
                item.consignee = invoiceInfo.expressName;
            }

        } else {
            item.invoiceTitle = "";
            item.header = "";
            item.taxpayerId = "";
            item.registAddress = "";
            item.phone = "";
            item.bank = "";
            item.account = "";
            item.invoiceRemark = "";
            item.email = "";
            item.address = defaultAddressId;
            item.expressId = "";
            item.consignee = "";
            key = "0";
        }
        // Converts a stored key into a server type plus isPersonal. For example, key "4" becomes
        // invoiceType "2" with isPersonal false, provided the server lists type "2".
        // submitApplyAndReturn maps that pair back to 4. If the mapped type is not offered, the
        // first offered type is used instead.
        if (!TextUtils.isEmpty(key) && hasInvoiceType(key)) {
            switch (key) {
                case "0":
                    item.invoiceType = "0";
                    item.isPersonal = true;
                    currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
                    break;
                case "3":
                    item.invoiceType = "2";
                    item.isPersonal = true;
                    currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
                    break;
                case "2":
                    item.invoiceType = "0";
                    item.isPersonal = false;
                    currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
                    break;
                case "4":
                    item.invoiceType = "2";
                    item.isPersonal = false;
                    currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
                    break;
                case "5":
                    item.invoiceType = "3";
                    item.isPersonal = true;
                    currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
                    break;
                case "1":
                    item.invoiceType = "1";
                    item.isPersonal = true;
                    currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
                    break;
                default:
                    break;
            }
        } else {
            // For the fallback, codes "0" to "3" all set isPersonal to true. Any other code leaves
            // isPersonal and currentInvoiceType as they were before this call.
            item.invoiceType = invoiceTypeItems.get(0).type;
            if (TextUtils.equals(item.invoiceType, "0")) {
                item.isPersonal = true;
                currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
            } else if (TextUtils.equals(item.invoiceType, "1")) {
                item.isPersonal = true;
                currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
            } else if (TextUtils.equals(item.invoiceType, "2")) {
                item.isPersonal = true;
                currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
            } else if (TextUtils.equals(item.invoiceType, "3")) {
                item.isPersonal = true;
                currentInvoiceType = findInvoiceTypeItem(item.invoiceType);
            }
        }
        // applyReason takes the type's header, which refreshView reads as the unit-type code. This
        // needs currentInvoiceType to be non-null at this point.
        item.applyReason = currentInvoiceType.header;
        item.invoiceTitle = currentInvoiceType.title;

        return item;
    }

    /**
     * Maps a stored key onto the server type it needs: "0" and "2" need "0", "3" and "4" need "2",
     * "1" needs "1", and "5" needs "3". For example, "5" is true only when the list has type "3".
     * Unknown keys, null and empty give false.
     */
    private boolean hasInvoiceType(String typeKey) {
        if (TextUtils.equals(typeKey, "0") || TextUtils.equals(typeKey, "2")) {
            for (InvoiceTypeItemRespModel model : invoiceTypeItems) {
                if (TextUtils.equals(model.type, "0")) {
                    return true;
                }
            }
        }
        if (TextUtils.equals(typeKey, "3") || TextUtils.equals(typeKey, "4")) {
            for (InvoiceTypeItemRespModel model : invoiceTypeItems) {
                if (TextUtils.equals(model.type, "2")) {
                    return true;
                }
            }
        }
        if (TextUtils.equals(typeKey, "1")) {
            for (InvoiceTypeItemRespModel model : invoiceTypeItems) {
                if (TextUtils.equals(model.type, "1")) {
                    return true;
                }
            }
        }
        if (TextUtils.equals(typeKey, "5")) {
            for (InvoiceTypeItemRespModel model : invoiceTypeItems) {
                if (TextUtils.equals(model.type, "3")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the current entry into the form and ends with refreshView. Setting the phone and
     * register address texts fires afterTextChanged, which can rebuild the remark. The remark is
     * set after those two, so the entry's stored remark is the one that stays.
     */
    private void fillForm() {
        InvoiceRequestBuilder item = currentInvoiceItem();
        // The address text is shown only when both the address id and its text are present.
        // Otherwise the field is cleared.
        if (TextUtils.isEmpty(item.address) || TextUtils.isEmpty(item.zipCode)) {
            etApplyBillSendAddress.setText("");
        } else {
            etApplyBillSendAddress.setText(item.zipCode);
        }
        if (TextUtils.isEmpty(item.email)) {
            etEmail.setText("");
        } else {
            etEmail.setText(item.email);
        }
        etApplyBillTitle.setText(TextUtils.isEmpty(item.header) ? "" : item.header);
        etApplyBillTaxUnicode.setText(TextUtils.isEmpty(item.taxpayerId) ? "" : item.taxpayerId);
        etApplyBillRegisterAddress.setText(TextUtils.isEmpty(item.registAddress) ? "" : item.registAddress);
        etApplyBillPhoneNumber.setText(TextUtils.isEmpty(item.phone) ? "" : item.phone);
        etApplyBillBank.setText(TextUtils.isEmpty(item.bank) ? "" : item.bank);
        etApplyBillBankAccount.setText(TextUtils.isEmpty(item.account) ? "" : item.account);
        etRemark.setText(TextUtils.isEmpty(item.invoiceRemark) ? "" : item.invoiceRemark);
        // The express tip is hidden first. It comes back only when the stored express name equals
        // the server's expressRemarkKey, and it needs invoiceTypeResp to have arrived.
        billTipRlyt.setVisibility(View.GONE);
        bottomLineView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.consignee)) {
            expressTv.setText(item.consignee);
            if (invoiceInfo != null && TextUtils.equals(invoiceInfo.expressName, invoiceTypeResp.expressRemarkKey)) {
                billTipRlyt.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
                billTips1Tv.setText("\u3000\u2000" + invoiceTypeResp.expressRemarkValue);
            }
        }

        refreshView();
    }

    /**
     * 按当前发票刷新页面展示状态。
     */

    private void refreshView() {
        InvoiceRequestBuilder invoiceItem = currentInvoiceItem();
        if (invoiceItem == null || TextUtils.isEmpty(invoiceItem.invoiceType)) {
            return;
        }
        // fillOtherFields removes and re-inflates the extra rows, so values typed into them are
        // cleared on every refresh.
        fillOtherFields();
        // Setting the cost text fires afterTextChanged, which parses the formatted text back into
        // the same entry's amount.
        editBillCost.setText(RecommendUiUtils.formatMoney(invoiceItem.amount));
        tvBillCompany.setText(businessName);
        tvBillType.setText(invoiceItem.invoiceTitle);
        if (!TextUtils.isEmpty(currentInvoiceType.tips)) {
            billTips2Rlyt.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(currentInvoiceType.tips, Html.FROM_HTML_MODE_LEGACY);
            } else {
                Html.fromHtml(currentInvoiceType.tips);
            }
            // The tips text is rendered from HTML, and WebLinkMovementMethod is attached so that
            // links inside it respond to taps.
            billTips2Tv.setText(Html.fromHtml(currentInvoiceType.tips));
            billTips2Tv.setMovementMethod(WebLinkMovementMethod.obtain(ApplicationInvoiceAty.this));
        } else {
            billTips2Rlyt.setVisibility(View.GONE);
        }
        setStarVisible(tvSendAddress);
        setStarVisible(tvTaxUnicodeStar);

        // The register address, phone, bank and account stars show for types "1" and "3". For
        // types "0" and "2" they show only when isPersonal is false, and otherwise they are
        // INVISIBLE.
        setStarVisible(tvRegisterAddressStar, TextUtils.equals(invoiceItem.invoiceType, "1") ||
                TextUtils.equals(invoiceItem.invoiceType, "3") || !invoiceItem.isPersonal);
        setStarVisible(tvPhoneNumber, TextUtils.equals(invoiceItem.invoiceType, "1") ||
                TextUtils.equals(invoiceItem.invoiceType, "3") || !invoiceItem.isPersonal);
        setStarVisible(tvBank, TextUtils.equals(invoiceItem.invoiceType, "1") ||
                TextUtils.equals(invoiceItem.invoiceType, "3") || !invoiceItem.isPersonal);
        setStarVisible(tvBankAccount, TextUtils.equals(invoiceItem.invoiceType, "1") ||
                TextUtils.equals(invoiceItem.invoiceType, "3") || !invoiceItem.isPersonal);

        setStarVisible(tvCompanyStar);

        // Types "2" and "3" are sent by email, so the address and express rows hide and the email
        // row shows. Types "0" and "1" are the reverse. validateInput uses the same split to
        // decide which of these fields are required.
        rlytSendAddress.setVisibility(TextUtils.equals(invoiceItem.invoiceType, "2") || TextUtils.equals(invoiceItem.invoiceType, "3") ? View.GONE : View.VISIBLE);
        expressRlyt.setVisibility(TextUtils.equals(invoiceItem.invoiceType, "2") || TextUtils.equals(invoiceItem.invoiceType, "3") ? View.GONE : View.VISIBLE);
        emailRlyt.setVisibility(TextUtils.equals(invoiceItem.invoiceType, "2") || TextUtils.equals(invoiceItem.invoiceType, "3") ? View.VISIBLE : View.GONE);

        //单位类型：0 隐藏；1 仅单位；2 仅个人；3 单位和个人
        if (!TextUtils.isEmpty(invoiceItem.applyReason)) {
            switch (invoiceItem.applyReason) {
                case "0":
                    lLytUnit.setVisibility(View.GONE);
                    break;

                case "1":
                    lLytUnit.setVisibility(View.VISIBLE);
                    unitTypeRadioGroup.setVisibility(View.VISIBLE);
                    unitTypeCompanyRadioBtn.setVisibility(View.VISIBLE);
                    unitTypePersonalRadioBtn.setVisibility(View.GONE);
                    break;

                case "2":
                    lLytUnit.setVisibility(View.VISIBLE);
                    unitTypeRadioGroup.setVisibility(View.VISIBLE);
                    unitTypeCompanyRadioBtn.setVisibility(View.GONE);
                    unitTypePersonalRadioBtn.setVisibility(View.VISIBLE);
                    break;

                case "3":
                    lLytUnit.setVisibility(View.VISIBLE);
                    unitTypeRadioGroup.setVisibility(View.VISIBLE);
                    unitTypeCompanyRadioBtn.setVisibility(View.VISIBLE);
                    unitTypePersonalRadioBtn.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            lLytUnit.setVisibility(View.GONE);
        }
        // Types "1" and "3" always check the company button and show all five taxpayer rows. Types
        // "0" and "2" show them only when isPersonal is true, and also switch the title hint
        // between a unit name and a real name. Unknown types show all rows and leave the radio
        // buttons alone.
        switch (invoiceItem.invoiceType) {
            case "1":
            case "3":
                unitTypeCompanyRadioBtn.setChecked(true);
                rlytTaxUnicode.setVisibility(View.VISIBLE);
                rlytRegisterAddress.setVisibility(View.VISIBLE);
                rlytPhoneNumber.setVisibility(View.VISIBLE);
                rlytBank.setVisibility(View.VISIBLE);
                rlytBankAccount.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "0":
                if (invoiceItem.isPersonal) {
                    unitTypeCompanyRadioBtn.setChecked(true);
                    rlytTaxUnicode.setVisibility(View.VISIBLE);
                    rlytRegisterAddress.setVisibility(View.VISIBLE);
                    rlytPhoneNumber.setVisibility(View.VISIBLE);
                    rlytBank.setVisibility(View.VISIBLE);
                    rlytBankAccount.setVisibility(View.VISIBLE);
                    etApplyBillTitle.setHint("填写单位名称");
                } else {
                    unitTypePersonalRadioBtn.setChecked(true);
                    rlytTaxUnicode.setVisibility(View.GONE);
                    rlytRegisterAddress.setVisibility(View.GONE);
                    rlytPhoneNumber.setVisibility(View.GONE);
                    rlytBank.setVisibility(View.GONE);
                    rlytBankAccount.setVisibility(View.GONE);
                    etApplyBillTitle.setHint("填写真实姓名");
                }
                break;
            default:
                rlytTaxUnicode.setVisibility(View.VISIBLE);
                rlytRegisterAddress.setVisibility(View.VISIBLE);
                rlytPhoneNumber.setVisibility(View.VISIBLE);
                rlytBank.setVisibility(View.VISIBLE);
                rlytBankAccount.setVisibility(View.VISIBLE);
                break;
        }
        //设置开票费用提示
        if (invoiceMode == 1) {
            costTipTv.setText("开票金额" + "(" + (currentIndex + 1) + ")");
        } else {
            costTipTv.setText("开票金额");
        }
    }

    /**
     * Stores the flag and redraws the limit line, which also enables or disables the cost field.
     */
    public void setCostEditable(boolean costEditable) {
        isCostEditable = costEditable;
        updateCostLimitText();
    }

    /**
     * Checks, in order: the amount is positive; it does not exceed the remaining amount; it is not
     * the whole remainder on the first split invoice; required extra rows are filled; and the
     * delivery, title and taxpayer fields required for the type are filled. The first failing
     * check shows a toast and returns false. The form is copied into the current entry only after
     * every check passes.
     */
    private boolean validateInput() {
        InvoiceRequestBuilder item = currentInvoiceItem();
        Double cost = Double.parseDouble(editBillCost.getText().toString().trim());

        if (cost <= 0) {
            ToastUtils.showToast(ApplicationInvoiceAty.this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
            return false;
        }
        double remainingAmount = getRemainingAmount();
        // Example: total 500 with 180 on the first invoice leaves 320 for the second, so 330 there
        // is rejected with the 320 limit.
        if (cost > remainingAmount) {
            ToastUtils.showToast(ApplicationInvoiceAty.this, "最多可申请开票金额￥" + RecommendUiUtils.formatMoney(remainingAmount), Toast.LENGTH_SHORT);
            return false;
        }

        // On the first split invoice the amount must stay below the remainder, so that the second
        // invoice gets something. With a total of 500, entering 500 is rejected. The check is
        // exact equality between doubles.
        if (segmentMode == 1 && invoiceMode == 1 && currentIndex == 0 && (double) cost == remainingAmount) {
            ToastUtils.showToast(ApplicationInvoiceAty.this, "第一张发票不可为订单总金额\u00a5" + RecommendUiUtils.formatMoney(remainingAmount), Toast.LENGTH_SHORT);
            return false;
        }
        //检测其他信息输入
        if (otherDetails != null && !otherDetails.isEmpty() && otherLlyt.getVisibility() == View.VISIBLE) {
            int rowIndex = 0;
            for (int i = 0; i < otherDetails.size(); i++) {
                InvoiceotherItemRespModel data = otherDetails.get(i);
                if (TextUtils.equals(item.invoiceType, data.type)) {
                    rowIndex++;
                }
                //有输入要求检测
                if (TextUtils.equals(data.required, "1")
                        && TextUtils.equals(item.invoiceType, data.type)) {
                    // Reads this field's row among the rows shown for the current type, in the
                    // shape FrameLayout > RelativeLayout > third child EditText from
                    // invoice_details_other_item. It assumes one row per matching entry, in order.
                    FrameLayout frameLayout = (FrameLayout) otherLlyt.getChildAt(rowIndex - 1);
                    RelativeLayout relativeLayout = (RelativeLayout) frameLayout.getChildAt(0);
                    View view = relativeLayout.getChildAt(2);
                    if (view instanceof EditText) {
                        if (TextUtils.isEmpty(((EditText) view).getText().toString().trim())) {
                            ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                            return false;
                        }
                    }
                }
            }
        }
        //检测开票信息输入
        if (TextUtils.equals(item.invoiceType, "0") || TextUtils.equals(item.invoiceType, "2")) {
            if (TextUtils.equals(item.invoiceType, "0")) {
                if (TextUtils.isEmpty(etApplyBillSendAddress.getText().toString().trim())
                        || TextUtils.isEmpty(expressTv.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                    return false;
                }
            } else if (TextUtils.equals(item.invoiceType, "2")) {
                if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                    return false;
                }
            }
            if (item.isPersonal) {
                if (TextUtils.isEmpty(etApplyBillTitle.getText().toString().trim())
                        || TextUtils.isEmpty(etApplyBillTaxUnicode.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(etApplyBillTitle.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        } else {
            // Types "1" and "3" need their delivery field. Every type outside "0" and "2" then
            // needs all six title and taxpayer fields.
            if (TextUtils.equals(item.invoiceType, "1")) {
                if (TextUtils.isEmpty(etApplyBillSendAddress.getText().toString().trim())
                        || TextUtils.isEmpty(expressTv.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                    return false;
                }
            } else if (TextUtils.equals(item.invoiceType, "3")) {
                if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                    return false;
                }
            }
            //默认必输入
            if (TextUtils.isEmpty(etApplyBillTitle.getText().toString().trim())
                    || TextUtils.isEmpty(etApplyBillTaxUnicode.getText().toString().trim())
                    || TextUtils.isEmpty(etApplyBillRegisterAddress.getText().toString().trim())
                    || TextUtils.isEmpty(etApplyBillPhoneNumber.getText().toString().trim())
                    || TextUtils.isEmpty(etApplyBillBank.getText().toString().trim())
                    || TextUtils.isEmpty(etApplyBillBankAccount.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.invoice_input_cost), Toast.LENGTH_SHORT);
                return false;
            }
        }

        // The taxpayer fields are copied only when the form shows them. Otherwise the entry keeps
        // any earlier values, and bindConfirmItem hides them through taxPayRead.
        item.amount = cost;
        item.invoiceRemark = etRemark.getText().toString();
        if (TextUtils.equals(item.invoiceType, "1")
                || TextUtils.equals(item.invoiceType, "3")
                || item.isPersonal) {
            item.taxpayerId = CommonUtils.removeEmoji(etApplyBillTaxUnicode.getText().toString());
            item.registAddress = CommonUtils.removeEmoji(etApplyBillRegisterAddress.getText().toString());
            item.phone = CommonUtils.removeEmoji(etApplyBillPhoneNumber.getText().toString());
            item.bank = CommonUtils.removeEmoji(etApplyBillBank.getText().toString());
            item.account = CommonUtils.removeEmoji(etApplyBillBankAccount.getText().toString());
        }
        item.header = CommonUtils.removeEmoji(etApplyBillTitle.getText().toString());
        item.email = etEmail.getText().toString();
        // The express choice is taken from the form only when the entry has none. Choosing from
        // the express popup writes consignee and expressId into the entry directly.
        if (TextUtils.isEmpty(item.consignee)) {
            item.consignee = expressTv.getText().toString();
            item.expressId = expressId;
        }

        return true;
    }

    /**
     * Mode 0 is full-amount and mode 1 is split. Going to split with a total of 500 appends a
     * second entry of 1.0 and sets the first to 500 - 1 = 499. The "next" step later gives the
     * second entry whatever the first leaves. Going back to full removes the entries after the
     * first and gives the first the total again.
     */
    private void switchSegment(int segment) {
        if (invoiceMode == segment) {
            return;
        }
        invoiceMode = segment;
        if (invoiceMode == 0) {
            invoiceMode = 0;
            tvSegOrder.setBackground(this.getResources().getDrawable(R.drawable.bg_segment_selected));
            tvSegPrice.setBackground(this.getResources().getDrawable(R.drawable.bg_segment_btn));
            currentIndex = 0;
            for (int i = 1; i < invoiceItems.size(); i++) {
                invoiceItems.remove(i);
            }
            setCostEditable(false);
            double amount = getRemainingAmount();
            btnApplyBillSubmit.setText(getString(R.string.invoice_confirm));
            InvoiceRequestBuilder item = currentInvoiceItem();
            item.amount = amount;
        } else {
            invoiceMode = 1;
            tvSegPrice.setBackground(this.getResources().getDrawable(R.drawable.bg_segment_selected));
            tvSegOrder.setBackground(this.getResources().getDrawable(R.drawable.bg_segment_btn));
            setCostEditable(true);
            btnApplyBillSubmit.setText(getString(R.string.invoice_next));
            currentIndex = 0;
            InvoiceRequestBuilder item = createInvoiceItem(1.0);
            invoiceItems.add(item);
            double amount = getRemainingAmount();
            item = currentInvoiceItem();
            item.amount = amount - 1.0;
        }
        fillForm();
    }

    //请求开票类型及其他信息
    private void requestInvoiceType() {
        // This is the only request built with isIonvoiceType set, which onResponseFailed uses to
        // show the empty view when this call fails.
        InvoiceTypeReqModel model = new InvoiceTypeReqModel();
        model.businessID = businessId;
        model.setOrderId(orderIds);
        model.setGoodsId(goodsIds);
        model.isIonvoiceType = true;
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.invoice_type_url), model), ResponseHolder.create(InvoiceTypeRespModel.class, null));
    }

    private void requestInvoicePay() {
        setHideRequestDialog(true);

        InvoicePayReqModel model = new InvoicePayReqModel();
        model.setOrderId(orderIds);
        model.setGoodsId(goodsIds);
        // The response only raises totalAmount when the payable amount is above zero.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.invoice_paid_url), model), ResponseHolder.create(InvoicePayRespModel.class, null));
    }

    //请求快递公司信息
    private void requestExpressList() {
        setHideRequestDialog(true);
        setShowErrorNoticeToast(false);
        InvoiceTypeReqModel model = new InvoiceTypeReqModel();
        model.businessID = businessId;
        // The express company list is fetched with an empty request model.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.send_address_expresstype), new NullRequestModel()), ResponseHolder.create(InvoiceExpressRespModel.class, null));
    }

    //请求上一次的开票信息
    private void requestInvoiceInfo() {
        // The last application's details are fetched from baseUrl. The response replaces
        // invoiceInfo and rebuilds the entries from it.
        setShowErrorNoticeToast(true);
        InvoiceTypeReqModel model = new InvoiceTypeReqModel();
        model.businessID = businessId;
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_last_history_url), model), ResponseHolder.create(InvoiceHistoryInfoBaseRespModel.class, null));
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel model, AccessResult result) {
        super.onResponseFailed(requestCode, model, result);
        if (model instanceof InvoicePayReqModel) {
            return;
        }

        if (model instanceof ApplyAndReturnInvoiceReqModel) {
            isSubmitting = false;
            if (invoiceMode == 1) {
                resetToSingleInvoice();
            }
            return;
        }

        if (model instanceof ApplyAndSpliteInvoiceReqModel) {
            isSubmitting = false;
            if (invoiceMode == 1) {
                resetToSingleInvoice();
            }
            return;
        }
        if (model instanceof InvoiceTypeReqModel && ((InvoiceTypeReqModel) model).isIonvoiceType) {
            showEmptyView(true);
        }


    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel model, ResponseModel respModel, boolean fromCache) {
        super.onResponseSucceed(requestCode, model, respModel, fromCache);
        if (model instanceof ApplyAndReturnInvoiceReqModel) {
            isSubmitting = false;
            ToastUtils.showToast(this, getString(R.string.invoice_reapply_succeed), Toast.LENGTH_SHORT);
            ApplicationInvoiceRespModel invoiceModel = (ApplicationInvoiceRespModel) respModel;
            // Both broadcasts go out before the return detail page opens. This branch does not
            // finish the activity.
            Intent intent = new Intent("action_return_commit_success");
            sendBroadcast(intent);
            sendBroadcast(new Intent("action_submit_success"));
            String returnId = invoiceModel.getReturnId();
            Intent noticeIntent = new Intent(this, InvoiceReturnDetailActivity.class);
            noticeIntent.putExtra("invoiceId", invoiceId);
            noticeIntent.putExtra("returnId", returnId);
            noticeIntent.putExtra("businessID", businessId);
            noticeIntent.putExtra("businessName", businessName);
            noticeIntent.putExtra("orderIDs", orderIds);
            noticeIntent.putExtra("goodsIDS", goodsIds);
            startActivity(noticeIntent);
        } else if (model instanceof ApplyAndSpliteInvoiceReqModel) {
            isSubmitting = false;
            ToastUtils.showToast(this, getString(R.string.invoice_reapply_succeed), Toast.LENGTH_SHORT);
            ApplicationInvoiceRespModel invoiceModel = (ApplicationInvoiceRespModel) respModel;
            // A non-null invoiceId means this was a reapplication, so only a refresh broadcast
            // with the pending state is sent. The local invoiceId declared below shadows the
            // field.
            if (invoiceId != null) { // 重新开发票
                Intent intent = new Intent("action_refresh_self");
                intent.putExtra("invoiceId", invoiceId);
                intent.putExtra("state", "待审核");
                sendBroadcast(intent);
            } else {
                //发送申请成功的广播
                sendBroadcast(new Intent("action_application_bill_success"));

                String invoiceId = invoiceModel.getInvoiceId();
                if (invoiceId == null) {
                    invoiceId = invoiceModel.getInvoiceResults().get(0).getInvoiceId();
                }

                if (!isFromReturnPage) {
                    // A split into two invoices for a single order opens the one-order page with
                    // the first order and goods ids. Otherwise an id that is non-empty and other
                    // than "1" and "-1" opens the history detail page. Anything else shows a
                    // failure toast. isFromReturnPage skips all three.
                    if (invoiceItems.size() > 1 && orderIds.size() == 1) {
                        //拆票申请且只有一个订单时，跳到一个订单的分票详情页面
                        Intent intent = new Intent(this, MultiInvoiceOneOrderActivity.class);
                        intent.putExtra(getString(R.string.key_order_id), orderIds.get(0));
                        intent.putExtra(getString(R.string.key_item_id), goodsIds.get(0));
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(invoiceId) && !TextUtils.equals(invoiceId, "1") && !TextUtils.equals(invoiceId, "-1")) { // ID存在且不为"1"、"-1"时，直接进入详情页面
                        Intent intent = new Intent(this, InvoiceHistoryInfoActivity.class);
                        intent.putExtra("invoiceId", invoiceId);
                        startActivity(intent);
                    } else { // 否则提示发票申请失败
                        ToastUtils.showToast(this, "发票申请失败", Toast.LENGTH_SHORT);
                    }
                }
            }
            //延迟0.5秒关闭页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        } else if (respModel instanceof InvoiceHistoryInfoBaseRespModel) {
            invoiceHistoryInfo = (InvoiceHistoryInfoBaseRespModel) respModel;
            // Setting invoiceInfo makes createInvoiceItem take its first branch, so the form
            // starts from the last application.
            invoiceInfo = invoiceHistoryInfo.getInfo();
            initInvoiceItems();
            fillForm();
        } else if (respModel instanceof InvoiceExpressRespModel) {
            InvoiceExpressRespModel invoiceExpressRespModel = (InvoiceExpressRespModel) respModel;
            // The list is replaced in place, so an adapter already holding expressList sees the
            // new items. When no express name is shown yet, the first company becomes the default.
            expressList.clear();
            expressList.addAll(invoiceExpressRespModel.list);
            if (TextUtils.isEmpty(expressTv.getText().toString())) {
                expressTv.setText(expressList.get(0).expressName);
                expressId = expressList.get(0).expressId;
            }
            showExpressPopup();
        } else if (respModel instanceof InvoiceTypeRespModel) {
            //开票类型列表
            InvoiceTypeRespModel invoiceTypeResp = (InvoiceTypeRespModel) respModel;
            // A missing or empty type list shows the empty view. Otherwise the form is built at
            // once from the passed invoiceInfo, or only after the history request returns.
            this.invoiceTypeResp = invoiceTypeResp;
            if (this.invoiceTypeResp == null) {
                showEmptyView(true);
                return;
            }
            showEmptyView(false);
            invoiceTypeItems = invoiceTypeResp.getList();
            if (invoiceTypeItems == null || invoiceTypeItems.isEmpty()) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
                otherDetails = invoiceTypeResp.getOtherDetails();
                //已有发票信息时，直接初始化界面数据
                if (invoiceInfo != null) {
                    initInvoiceItems();
                    fillForm();
                } else {
                    //否则查询最后一次的开票数据。
                    currentInvoiceType = invoiceTypeItems.get(0);
                    requestInvoiceInfo();
                }
            }
        } else if (model instanceof InvoicePayReqModel) {
            InvoicePayRespModel payResp = (InvoicePayRespModel) respModel;
            // A payable amount of zero or less keeps the previous total, which is the
            // KEY_ACTUAL_PAY value unless an earlier response changed it.
            if (payResp.getInvoicePay() > 0) {
                //可开票金额大于0时才更新总开票金额
                totalAmount = payResp.getInvoicePay();
            }
        }
    }

    /**
     * Builds a fresh popup each time the express list arrives. Picking a company writes its name
     * and id into the current entry and into the expressId field. The express tip shows only for
     * the company whose name equals expressRemarkKey.
     */
    private void showExpressPopup() {
        View view = getLayoutInflater().inflate(R.layout.bill_express_popup, null, false);
        expressPopup = new PopupWindow(view, (int) getResources().getDimension(R.dimen.dp_150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        expressPopup.setFocusable(true);
        expressPopup.setBackgroundDrawable(null);
        expressPopup.setOutsideTouchable(true);
        expressPopup.update();
        view.setFocusableInTouchMode(true);
        ListView expressPopupLvy = (ListView) ResourceUtils.findViewCached(view, R.id.expressPopupLvy);
        expressPopupLvy.setAdapter(new InvoiceExpressAdapter(this, expressList));
        expressPopupLvy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expressPopup.dismiss();
                InvoiceRequestBuilder item = currentInvoiceItem();
                expressTv.setText(expressList.get(position).expressName);
                item.expressId = expressList.get(position).expressId;
                expressId = expressList.get(position).expressId;
                item.consignee = expressList.get(position).expressName;
                if (TextUtils.equals(expressTv.getText().toString(), invoiceTypeResp.expressRemarkKey)) {
                    billTipRlyt.setVisibility(View.VISIBLE);
                    bottomLineView.setVisibility(View.VISIBLE);
                    billTips1Tv.setText("\u3000\u2000" + invoiceTypeResp.expressRemarkValue);
                } else {
                    billTipRlyt.setVisibility(View.GONE);
                    bottomLineView.setVisibility(View.GONE);
                }
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs, so the content is measured at its natural size
        // before being shown.
        view.measure(0, 0);
        if (isExpressPopupPending) {
            isExpressPopupPending = false;
            int popupWidthOffset = (int) getResources().getDimension(R.dimen.dp_300);
            expressPopup.showAsDropDown(expressTv,
                    -popupWidthOffset, 0);
        }
    }

    /**
     * Sends one application built straight from the form fields and the current entry. The type
     * code is the reverse of the mapping in createInvoiceItem: "1" gives 1, "3" gives 5, "0" gives
     * 0 or 2, and "2" gives 3 or 4, with isPersonal choosing the lower value.
     */
    private void submitApplyAndReturn() {
        isSubmitting = true;
        InvoiceRequestBuilder item = currentInvoiceItem();
        ApplyAndReturnInvoiceReqModel model = new ApplyAndReturnInvoiceReqModel();
        if (!TextUtils.isEmpty(invoiceId)) {
            model.setInvoiceId(invoiceId);
            model.setOldInvoiceId(invoiceId);
        }
        model.setInvoiceRemark(etRemark.getText().toString());
        model.setGoodIds(goodsIds);
        model.setOrderID(orderIds);
        model.setUids(SharedSettings.getStoredString(this, "uids"));
        if (TextUtils.equals(item.invoiceType, "1")) {
            model.setType(1);
        } else if (TextUtils.equals(item.invoiceType, "0")) {
            model.setType(item.isPersonal ? 0 : 2);
        } else if (TextUtils.equals(item.invoiceType, "2")) {
            model.setType(item.isPersonal ? 3 : 4);
        } else if (TextUtils.equals(item.invoiceType, "3")) {
            model.setType(5);
        }
        model.setMoney(Double.parseDouble(editBillCost.getText().toString().trim()));
        model.setBusinessID(businessId);
        model.setBusinessName(businessName);

        // The taxpayer fields are sent only under the same rule that shows them in the form and in
        // the confirmation popup.
        if (TextUtils.equals(item.invoiceType, "1")
                || TextUtils.equals(item.invoiceType, "3")
                || item.isPersonal) {
            model.setTaxpayerID(CommonUtils.removeEmoji(etApplyBillTaxUnicode.getText().toString()));
            model.setRegistAddress(CommonUtils.removeEmoji(etApplyBillRegisterAddress.getText().toString()));
            model.setPhone(CommonUtils.removeEmoji(etApplyBillPhoneNumber.getText().toString()));
            model.setBank(CommonUtils.removeEmoji(etApplyBillBank.getText().toString()));
            model.setAcount(CommonUtils.removeEmoji(etApplyBillBankAccount.getText().toString()));
            model.setPaperData("");
        }
        // The expressId field is used when it is set or when there is no list. Otherwise the list
        // is scanned for the name shown in the form, and the last match wins.
        if (!TextUtils.isEmpty(expressId) || (expressList == null || expressList.isEmpty())) {
            model.expressId = expressId;
        } else {
            for (InvoiceExpressRespModel.InvoiceExpressItemRespModel itemRespModel : expressList) {
                if (TextUtils.equals(itemRespModel.expressName, expressTv.getText().toString())) {
                    model.expressId = itemRespModel.expressId;
                }
            }
        }
        model.setHeader(CommonUtils.removeEmoji(etApplyBillTitle.getText().toString()));
        model.setAdress(item.address);
        model.setEmail(etEmail.getText().toString());
        // item.otherDetails is filled by fillOtherDetails while the confirmation popup is bound,
        // and that happens before this call.
        if (item.otherDetails != null && !item.otherDetails.isEmpty()) {
            model.setOtherDetails(item.otherDetails);
        }

        // The return path sends 1 here and the split path sends 0.
        model.setReApplyInvoice(1);
        if (isRefund) {
            model.setRefundExpressName(refundExpressName);
            model.setRefundCause(refundCause);
            model.setRefundExpressNum(refundExpressNum);
        }
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_reapply_url), model), ResponseHolder.create(ApplicationInvoiceRespModel.class, null));
    }

    /**
     * Wraps every entry's buildRequest in one list, so a plain single application sends a list of
     * one. isSubmitting stays true until a response clears it.
     */
    private void submitApplyAndSplit() {
        isSubmitting = true;
        currentInvoiceItem();
        ApplyAndSpliteInvoiceReqModel model = new ApplyAndSpliteInvoiceReqModel();
        model.setOrderID(orderIds);
        model.setGoodIds(goodsIds);
        model.setBusinessID(businessId);
        model.setBusinessName(businessName);
        model.setReApplyInvoice(0);
        if (!TextUtils.isEmpty(invoiceId)) {
            model.setInvoiceId(invoiceId);
            model.setOldInvoiceId(invoiceId);
        }
        if (isRefund) {
            model.setRefundExpressName(refundExpressName);
            model.setRefundCause(refundCause);
            model.setRefundExpressNum(refundExpressNum);
        }

        List<ApplyAndReturnInvoiceReqModel> requestModels = new ArrayList<>();
        for (InvoiceRequestBuilder builder : invoiceItems) {
            requestModels.add(builder.buildRequest());
        }
        model.setList(requestModels);
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_reapply_push), model), ResponseHolder.create(ApplicationInvoiceRespModel.class, null));
    }

    /**
     * When editable, the limit line shows the current remaining amount in the normal colour. When
     * not, the line hides and the cost field is disabled.
     */
    private void updateCostLimitText() {
        if (isCostEditable) {
            costLimitTv.setVisibility(View.VISIBLE);
            costLimitTv.setTextColor(getResources().getColor(R.color.fe731e));
            costLimitTv.setText("可修改，" + "最多可申请开票金额￥" + RecommendUiUtils.formatMoney(getRemainingAmount()));
            editBillCost.setEnabled(true);
        } else {
            costLimitTv.setVisibility(View.GONE);
            editBillCost.setEnabled(false);
        }
    }

    /**
     * The empty view and the form are shown as alternatives. reloadBtn calls requestInvoiceType
     * again.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            reloadBtn.setVisibility(View.VISIBLE);
            invoiceScrollView.setVisibility(View.GONE);
            RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
        } else {
            emptyLayout.setVisibility(View.GONE);
            reloadBtn.setVisibility(View.GONE);
            invoiceScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one input row for each extra field of the current type, in list order.
     * validateInput and fillOtherDetails depend on that order when they read rows by position. The
     * container hides when the type has no rows.
     */
    private void fillOtherFields() {
        otherLlyt.removeAllViews();
        InvoiceRequestBuilder item = currentInvoiceItem();
        if (otherDetails == null || otherDetails.isEmpty()) {
            otherLlyt.setVisibility(View.GONE);
            return;
        }
        otherLlyt.setVisibility(View.VISIBLE);
        for (int i = 0; i < otherDetails.size(); i++) {
            InvoiceotherItemRespModel data = otherDetails.get(i);
            if (TextUtils.equals(data.type, item.invoiceType)) {
                View view = LayoutInflater.from(ApplicationInvoiceAty.this).inflate(R.layout.invoice_details_other_item, null);
                TextView title = (TextView) ResourceUtils.findViewCached(view, R.id.other_title_tv);
                TextView require = (TextView) ResourceUtils.findViewCached(view, R.id.other_require_tip);
                EditText edit = (EditText) ResourceUtils.findViewCached(view, R.id.other_edit);

                title.setText(data.title);
                require.setVisibility(TextUtils.equals(data.required, "1") ? View.VISIBLE : View.GONE);
                edit.setHint(data.holder);//hint

                otherLlyt.addView(view);
                edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus && !TextUtils.isEmpty(data.tips)) {//有提示则提示
                            // The row's y inside the container is passed as the offset, so the
                            // bubble sits above that row rather than above the container's top.
                            showTipAbove(edit, data.tips, R.id.other_llyt, view.getY());
                        }

                    }
                });
            }
        }
        //如果未展示填写的其他信息，则隐藏容器
        if (otherLlyt.getChildCount() == 0) {
            otherLlyt.setVisibility(View.GONE);
        }
    }

    /**
     * 在确认框中展示已填写的其他信息，并记录到当前发票
     */
    private void fillOtherDetails(LinearLayout ll, InvoiceRequestBuilder item) {
        // The target list needs to be non-null because it is cleared and appended to.
        ll.removeAllViews();
        // The form holds the current invoice only. An earlier invoice of a split shows the extra
        // fields collected from the form when the split moved on to the next invoice.
        boolean fromForm = item == currentInvoiceItem();
        if (otherDetails == null || otherDetails.isEmpty() || fromForm && otherLlyt.getVisibility() != View.VISIBLE) {
            ll.setVisibility(View.GONE);
            return;
        }
        ll.setVisibility(View.VISIBLE);
        if (fromForm) {
            item.otherDetails.clear();
        }
        // rowIndex advances for every entry of the type, including blank ones, so each entry still
        // reads its own row. For example, with two rows and the first left blank, only the second
        // value is stored, and it is read from child 1.
        int rowIndex = 0;

        for (int i = 0; i < otherDetails.size(); i++) {
            InvoiceotherItemRespModel data = otherDetails.get(i);
            if (TextUtils.equals(data.type, item.invoiceType)) {
                rowIndex++;
                View view = LayoutInflater.from(ApplicationInvoiceAty.this).inflate(R.layout.invoice_details_item, null);
                TextView title = (TextView) ResourceUtils.findViewCached(view, R.id.item_title_invoice_tv);
                TextView content = (TextView) ResourceUtils.findViewCached(view, R.id.item_content_invoice_tv);
                // An earlier invoice shows only the stored values whose field matches an entry.
                // Entries with no stored value add no line.
                if (!fromForm) {
                    for (ApplicationInvoicerOtherReqModel other : item.otherDetails) {
                        if (TextUtils.equals(other.getField(), data.field)) {
                            title.setText(data.title + ":");
                            content.setText(other.getContent());
                            ll.addView(view);
                            break;
                        }
                    }
                    continue;
                }
                FrameLayout frameLayout = (FrameLayout) otherLlyt.getChildAt(rowIndex - 1);
                RelativeLayout relativeLayout = (RelativeLayout) frameLayout.getChildAt(0);
                View inputView = relativeLayout.getChildAt(2);
                if (inputView instanceof EditText) {
                    String inputValue = ((EditText) inputView).getText().toString().trim();
                    if (TextUtils.isEmpty(inputValue)) {
                        continue;
                    }
                    title.setText(data.title + ":");
                    content.setText(inputValue);
                    ApplicationInvoicerOtherReqModel other = new ApplicationInvoicerOtherReqModel();
                    other.setContent(inputValue);
                    other.setField(data.field);
                    item.otherDetails.add(other);
                    ll.addView(view);

                }
            }
        }

    }

    /**
     * 弹出开票信息确认框
     */
    public void showConfirmPopup() {
        // One popup steps through the entries starting at index 0. In split mode, cancelling
        // returns the form to the first invoice. The popup is centred on btnDelete from the base
        // activity.
        NoticePopup popup = new NoticePopup(ApplicationInvoiceAty.this, null, R.attr.requestPopup);
        View view = LayoutInflater.from(this).inflate(R.layout.invoice_info_confirm_view, null);
        bindConfirmItem(popup, view, 0);
        TextView cancelBtn = view.findViewById(R.id.cancelTv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invoiceMode == 1) {
                    resetToSingleInvoice();
                }
                popup.dismiss();
            }
        });
        popup.setContentView(view);
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(false);
        popup.showAtLocation(btnDelete, Gravity.CENTER, 0, 0);
    }

    /**
     * Rebinds the same content view for each index, so stepping to the next invoice overwrites the
     * texts in place. Rows are hidden when their value is empty or the type does not use it.
     */
    private void bindConfirmItem(NoticePopup popup, View contentView, int index) {
        final InvoiceRequestBuilder item = invoiceItems.get(index);
        if (item == null) {
            return;
        }
        TextView dialogTitleTv = contentView.findViewById(R.id.dialogTitleTv);
        // A refund uses its own title whatever the count. Otherwise one entry gets the settlement
        // title, and two entries get first and second titles.
        if (isRefund) {
            dialogTitleTv.setText(getString(R.string.returned_course));
        } else if (invoiceItems.size() == 1) {
            dialogTitleTv.setText(getString(R.string.settlement_invoice_information));
        } else if (index == 0) {
            dialogTitleTv.setText("请确认第一张发票信息");
        } else {
            dialogTitleTv.setText("请确认第二张发票信息");
        }
        //金额
        TextView costTv = contentView.findViewById(R.id.cost);
        //中心名称
        TextView companyTv = contentView.findViewById(R.id.companyTv);
        //发票类型
        TextView invoiceTitleTypeTv = contentView.findViewById(R.id.invoiceTitleType);
        //抬头
        TextView invoiceTitleTv = contentView.findViewById(R.id.invoiceTitle);
        //纳税人识别号
        TextView taxpayerIdTv = contentView.findViewById(R.id.taxpayerId);
        //注册地址
        TextView registAddressTv = contentView.findViewById(R.id.registAddress);
        //电话
        TextView phoneTv = contentView.findViewById(R.id.phone);
        //开户银行
        TextView bankTv = contentView.findViewById(R.id.bank);
        //开户账号
        TextView accountTv = contentView.findViewById(R.id.account);
        //寄送地址
        TextView addressTv = contentView.findViewById(R.id.address);
        //备注
        TextView remarkTv = contentView.findViewById(R.id.remark);
        //邮箱
        TextView emailTv = contentView.findViewById(R.id.emailcontentTv);
        //快递
        TextView expressNameTv = contentView.findViewById(R.id.expresscontentTv);

        LinearLayout taxpayer = contentView.findViewById(R.id.taxpayer);
        LinearLayout registAddress = contentView.findViewById(R.id.registAddress_ll);
        LinearLayout phoneNumber = contentView.findViewById(R.id.phone_ll);
        LinearLayout bankLayout = contentView.findViewById(R.id.bank_ll);
        LinearLayout bankAccount = contentView.findViewById(R.id.bank_account_ll);
        LinearLayout remark = contentView.findViewById(R.id.remark_ll);
        LinearLayout emailll = contentView.findViewById(R.id.emailll);
        LinearLayout expressll = contentView.findViewById(R.id.expressll);
        LinearLayout addressll = contentView.findViewById(R.id.addressll);
        LinearLayout other = contentView.findViewById(R.id.other_ll);

        // The amount is printed by plain concatenation, so 320.0 shows as "￥320.0" rather than
        // through formatMoney.
        costTv.setText("￥" + item.amount);
        invoiceTitleTypeTv.setText(item.invoiceTitle);
        companyTv.setText(businessName);
        invoiceTitleTv.setText(item.header);
        if (TextUtils.equals(item.invoiceType, "2") || TextUtils.equals(item.invoiceType, "3")) {//类型2、3隐藏寄送地址，展示邮箱
            addressll.setVisibility(View.GONE);
            expressll.setVisibility(View.GONE);
            emailll.setVisibility(View.VISIBLE);
            emailTv.setText(item.email);
        } else {
            addressll.setVisibility(View.VISIBLE);
            expressll.setVisibility(View.VISIBLE);
            emailll.setVisibility(View.GONE);
            addressTv.setText(item.zipCode);
            expressNameTv.setText(item.consignee);
        }

        // taxPayRead follows the same rule as the form's taxpayer rows: types "1" and "3", or
        // isPersonal set.
        boolean taxPayRead = false;
        if (TextUtils.equals(item.invoiceType, "1")
                || TextUtils.equals(item.invoiceType, "3")
                || item.isPersonal) {
            taxPayRead = true;
        }

        if (TextUtils.isEmpty(item.taxpayerId) || !taxPayRead) {
            taxpayer.setVisibility(View.GONE);
        } else {
            taxpayerIdTv.setText(item.taxpayerId);
        }

        if (TextUtils.isEmpty(item.registAddress) || !taxPayRead) {
            registAddress.setVisibility(View.GONE);
        } else {
            registAddressTv.setText(item.registAddress.toString());
        }

        if (TextUtils.isEmpty(item.phone) || !taxPayRead) {
            phoneNumber.setVisibility(View.GONE);
        } else {
            phoneTv.setText(item.phone);
        }

        if (TextUtils.isEmpty(item.bank) || !taxPayRead) {
            bankLayout.setVisibility(View.GONE);
        } else {
            bankTv.setText(item.bank);
        }

        if (TextUtils.isEmpty(item.account) || !taxPayRead) {
            bankAccount.setVisibility(View.GONE);
        } else {
            accountTv.setText(item.account);
        }

        if (TextUtils.isEmpty(item.invoiceRemark)) {
            remark.setVisibility(View.GONE);
        } else {
            remark.setVisibility(View.VISIBLE);
            remarkTv.setText(item.invoiceRemark);
        }

        fillOtherDetails(other, item);

        TextView cancelBtn = contentView.findViewById(R.id.cancelTv);
        TextView sureBtn = contentView.findViewById(R.id.sureTv);
        // The last entry's button submits, through the refund path when isRefund is set and the
        // split path otherwise. Earlier entries' button binds the next index into this same view.
        if (index == invoiceItems.size() - 1) {
            sureBtn.setText("确认提交");
        } else {
            sureBtn.setText("下一张");
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == invoiceItems.size() - 1) {
                    popup.closePopup();
                    if (isRefund) {
                        submitApplyAndReturn();
                    } else {
                        submitApplyAndSplit();
                    }
                    // The statistics event recorded is chosen by isMerger.
                    if (isMerger) {
                        AppActionManager.recordEventStatistics(ApplicationInvoiceAty.this, null, "242");
                    } else {
                        AppActionManager.recordEventStatistics(ApplicationInvoiceAty.this, null, "243");
                    }
                } else {
                    bindConfirmItem(popup, contentView, index + 1);
                }
            }
        });
    }

    /**
     * Used after a cancel or a failed submission in split mode. The form returns to the first
     * invoice with cost editable and the "next" label. The entries and their amounts are kept.
     */
    private void resetToSingleInvoice() {
        setCostEditable(true);
        btnApplyBillSubmit.setText(getString(R.string.invoice_next));
        currentIndex = 0;
        fillForm();
    }

    /**
     * Every click hides the keyboard and clears cost focus first, so a half-typed amount is
     * formatted before any action runs. The submit button's id is et_ApplyBill_cost.
     */
    @OnClick({R.id.et_ApplyBill_sendAddress, R.id.et_ApplyBill_cost, R.id.ic_visitDetail, R.id.expressTv_2, R.id.tv_bill_type, R.id.et_remark,
            R.id.tv_segment_price, R.id.tv_segment_order, R.id.reloadBtn, R.id.btnRecoginse})
    public void onClick(View v) {
        hideKeyboard();
        editBillCost.clearFocus();
        switch (v.getId()) {
            case R.id.reloadBtn:
                //点击重新请求开票类型及其他信息
                requestInvoiceType();
                break;

            case R.id.et_ApplyBill_cost:
                onSubmitClicked();
                break;
            case R.id.ic_visitDetail:
                ImageAdDialog dialog = new ImageAdDialog(ApplicationInvoiceAty.this);
                dialog.show();
                break;
            case R.id.et_remark: {
                // The remarks screen receives the current form values and the entry's flags. Its
                // result returns under request code 16 and sets the entry's parts in
                // onActivityResult.
                InvoiceRequestBuilder current = currentInvoiceItem();
                Intent intent = new Intent(this, InvoiceRemarksActivity.class);
                intent.putExtra("invoiceId", invoiceId);
                intent.putExtra("goodSNameParam", invoiceTypeResp.projectName);
                intent.putExtra("contentParam", "培训费");
                intent.putExtra("remarkInfoParam", etRemark.getText().toString());
                intent.putExtra("positionParam", etApplyBillRegisterAddress.getText().toString());
                intent.putExtra("phoneParam", etApplyBillPhoneNumber.getText().toString());
                intent.putExtra("checkedArray", current.checkedFlags);
                intent.putExtra("isIndivadualInvoiceParam", !current.isPersonal);
                startActivityForResult(intent, 16);
                break;
            }
            case R.id.et_ApplyBill_sendAddress: { // 发送地址
                // Choosing an address needs the isLogin setting. Otherwise the login page opens
                // and nothing else happens. The result returns under request code 11.
                if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    // 未登录
                    AppActionManager.openLogin(this);
                    return;
                }
                etApplyBillSendAddress.setFocusable(false);
                Intent intent = new Intent(this, MailingBaseAddressAty.class);
                intent.putExtra("invoice_from_key", "0");
                startActivityForResult(intent, 11);
                break;
            }
            case R.id.expressTv_2: {// 快递方式
                // When the list has loaded, the popup built on its arrival is shown. Otherwise the
                // list is requested and the popup is marked to open when the response arrives.
                boolean listIsNotEmpty = expressList != null;
                if (listIsNotEmpty & !expressList.isEmpty()) {
                    int popupWidthOffset = (int) getResources().getDimension(R.dimen.dp_300);
                    expressPopup.showAsDropDown(expressTv, popupWidthOffset, 0);
                } else {
                    requestExpressList();
                    isExpressPopupPending = true;
                }
                break;
            }
            case R.id.tv_bill_type:// 发票类型
                if (invoiceTypeItems == null || invoiceTypeItems.isEmpty()) {
                    return;
                }
                showInvoiceTypePopup();
                break;

            case R.id.tv_segment_price:
                switchSegment(1);
                break;

            case R.id.tv_segment_order:
                switchSegment(0);
                break;

            case R.id.btnRecoginse:
                recognizeInvoice();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the pasted text, form-encoded, from a background thread. On success it copies
     * non-empty fields from the JSON "data" object into the form through runOnUiThread. Failures
     * show a toast with the response code or the exception message.
     */
    protected void recognizeInvoice() {
        String text = etRecoginse.getText().toString();
        if (text.isEmpty()) {
            ToastUtils.showToast(this, "请输入发票信息", Toast.LENGTH_SHORT);
            return;
        }
        ToastUtils.showToast(this, "请求中...", Toast.LENGTH_LONG);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedReader br = null;
                InputStreamReader isr = null;
                InputStream is = null;
                try {
                    URL url = new URL(MainApplication.invoiceRecognizeUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    StringBuffer sb = new StringBuffer();
                    // POST请求
                    conn.setRequestMethod("POST");
                    // Connect and read each wait up to 30000 ms, which is 30 seconds.
                    int timeout = 30000;
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Charset", "UTF-8");

                    // 写入请求实体的数据

                    String postData = "invoiceInfo=" + URLEncoder.encode(text, "UTF-8");

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.writeBytes(postData);//把数据写入到输出流
                    dos.flush();
                    dos.close();

                    int responseCode = conn.getResponseCode();
                    // A redirect is followed once by hand: a new connection to the Location header
                    // gets the same POST body. If that second connection answers with anything
                    // other than 200, the inner else shows its code.
                    if (responseCode == HttpURLConnection.HTTP_OK ||
                            responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                            responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                            responseCode == 307) { // 307 临时重定向

                        // 处理重定向
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                                responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                                responseCode == 307) {
                            String newUrl = conn.getHeaderField("Location");
                            if (newUrl != null && !newUrl.isEmpty()) {
                                conn.disconnect();
                                URL redirectUrl = new URL(newUrl);
                                conn = (HttpURLConnection) redirectUrl.openConnection();
                                // 重新设置请求参数
                                conn.setRequestMethod("POST");
                                conn.setConnectTimeout(timeout);
                                conn.setReadTimeout(timeout);
                                conn.setDoInput(true);
                                conn.setDoOutput(true);
                                conn.setUseCaches(false);
                                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                conn.setRequestProperty("Accept", "application/json");
                                conn.setRequestProperty("Charset", "UTF-8");

                                // 重新写入请求数据
                                DataOutputStream redirectDos = new DataOutputStream(conn.getOutputStream());
                                redirectDos.writeBytes(postData);
                                redirectDos.flush();
                                redirectDos.close();

                                responseCode = conn.getResponseCode();
                            }
                        }

                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // Cancels the long "请求中..." toast shown before the thread started.
                            ToastUtils.cancelToast();
                            is = conn.getInputStream();
                            isr = new InputStreamReader(is, "UTF-8");
                            br = new BufferedReader(isr);
                            String temp = null;
                            while ((temp = br.readLine()) != null) {
                                sb.append(temp);
                            }

                            // 解析JSON中的data字段
                            String jsonString = sb.toString();
                            JSONObject jsonObj = new JSONObject(jsonString);
                            // A response without a "data" object gives null here. The next line
                            // then throws, and the catch below shows that as a recognition error.
                            JSONObject dataObj = jsonObj.optJSONObject("data");

                            // 1. 银行：bank
                            String bank = dataObj.optString("bank", "");
                            // 2. 地址：address
                            String address = dataObj.optString("address", "");
                            // 3. 电话：phone
                            String phone = dataObj.optString("phone", "");
                            // 4. 纳税人识别号：taxId
                            String taxId = dataObj.optString("taxId", "");
                            // 5. 发票抬头：invoiceTitle
                            String invoiceTitle = dataObj.optString("invoiceTitle", "");
                            // 6. 银行账户：account
                            String account = dataObj.optString("account", "");

                            // Results reach the form only through the UI thread, and only when
                            // isPersonal is set and the taxpayer fields are shown. Empty values
                            // leave the form and the invoice as they were.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    InvoiceRequestBuilder item = currentInvoiceItem();
                                    if (!item.isPersonal) return;

                                    if (!TextUtils.isEmpty(bank)) etApplyBillBank.setText(item.bank = bank);
                                    if (!TextUtils.isEmpty(address))
                                        etApplyBillRegisterAddress.setText(item.registAddress = address);
                                    if (!TextUtils.isEmpty(phone)) etApplyBillPhoneNumber.setText(item.phone = phone);
                                    if (!TextUtils.isEmpty(taxId))
                                        etApplyBillTaxUnicode.setText(item.taxpayerId = taxId);
                                    if (!TextUtils.isEmpty(invoiceTitle))
                                        etApplyBillTitle.setText(item.header = invoiceTitle);
                                    if (!TextUtils.isEmpty(account))
                                        etApplyBillBankAccount.setText(item.account = account);
                                }
                            });
                        } else {
                            final int errorCode = responseCode;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(ApplicationInvoiceAty.this, "请求失败，响应码：" + errorCode, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    } else {
                        // 非200且非重定向的响应码显示失败提示
                        final int errorCode = responseCode;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ApplicationInvoiceAty.this, "请求失败，响应码：" + errorCode, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Every exception on this thread, including JSON parsing failures, ends as a
                    // toast posted to the UI thread.
                    e.printStackTrace(); // 打印完整异常信息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(ApplicationInvoiceAty.this, "识别异常：" + e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    });
                } finally {
                    // 关闭资源
                    if (br != null) {
                        // The reader chain is closed in order, and then the last connection
                        // opened, original or redirected, is disconnected.
                        try { br.close(); } catch (Exception e) { e.printStackTrace(); }
                    }
                    if (isr != null) {
                        try { isr.close(); } catch (Exception e) { e.printStackTrace(); }
                    }
                    if (is != null) {
                        try { is.close(); } catch (Exception e) { e.printStackTrace(); }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Builds a new popup on each tap. List clicks go to this activity's onItemClick.
     */
    private void showInvoiceTypePopup() {
        invoiceTypePopup = new NoticePopup(this);
        invoiceTypePopup.setTitle("选择发票类型");
        invoiceTypePopup.showCloseIcon();
        invoiceTypePopup.hideBottomLayout();
        View itemTypeView = LayoutInflater.from(this).inflate(R.layout.invoice_item_type_list_layout,
                null, false);
        ListView lvy = (ListView) ResourceUtils.findViewCached(itemTypeView, R.id.itemTypeLvy);
        lvy.setOnItemClickListener(this);
        InvoiceTypeAdapter adapter = new InvoiceTypeAdapter(this, invoiceTypeItems);
        lvy.setAdapter(adapter);
        invoiceTypePopup.setCustomView(itemTypeView);
        invoiceTypePopup.setCancelable(true);
        invoiceTypePopup.setTouchOutsideBlocked(true);
        invoiceTypePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (invoiceTypePopup != null && invoiceTypePopup.isShowing()) {
            invoiceTypePopup.dismiss();
        }
        currentInvoiceType = invoiceTypeItems.get(position);
        InvoiceRequestBuilder item = currentInvoiceItem();
        item.invoiceType = currentInvoiceType.type;
        item.applyReason = currentInvoiceType.header;
        item.invoiceTitle = currentInvoiceType.title;
        // The remark is cleared because a new type can change which remark parts apply.
        etRemark.setText("");
        refreshView();
    }

    /**
     * 初始化开票申请数据。
     */
    private void initInvoiceItems() {
        if (invoiceItems != null) {
            invoiceItems.clear();
        } else {
            invoiceItems = new ArrayList<>();
        }
        int n = 1;
        for (int i = 0; i < n; i++) {
            invoiceItems.add(createInvoiceItem(totalAmount));
        }
    }

    /**
     * Returns null when currentIndex is past the list. Most callers dereference the result
     * directly.
     */
    private InvoiceRequestBuilder currentInvoiceItem() {
        if (currentIndex < invoiceItems.size()) {
            return invoiceItems.get(currentIndex);
        }
        return null;
    }

    /**
     * In split mode, the amounts of the entries before currentIndex are subtracted. For example,
     * total 500 with 180 on entry 0 gives 320 at index 1 and 500 at index 0.
     */
    private double getRemainingAmount() {
        double remainMoney = totalAmount;
        if (segmentMode == 0) {
            return remainMoney;
        }
        for (int i = 0; i < currentIndex; i++) {
            remainMoney -= invoiceItems.get(i).amount;
        }
        return remainMoney;
    }

    /**
     * 在指定控件上方显示气泡提示
     */
    private void showTipAbove(View view, String text, int id, float... offsets) {
        if (tipView != null) {
            rlyt_apply_bill.removeView(tipView);
        }
        tipView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, id);
        int pickerItemIntervalHeight = 0;
        if (offsets != null && offsets.length > 0) {
            pickerItemIntervalHeight = (int) offsets[0];
        }
        layoutParams.bottomMargin = (int) ScreenUtils.dpToPx(ApplicationInvoiceAty.this, -15) - pickerItemIntervalHeight;
        tipView.setLayoutParams(layoutParams);
        tipView.setBackgroundResource(R.drawable.drawable_tip_radius_view);
        tipView.setPadding((int) ScreenUtils.dpToPx(ApplicationInvoiceAty.this, 10), (int) ScreenUtils.dpToPx(ApplicationInvoiceAty.this, 8),
                (int) ScreenUtils.dpToPx(ApplicationInvoiceAty.this, 10), (int) ScreenUtils.dpToPx(ApplicationInvoiceAty.this, 15));
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView.setText(text);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tipView.setTextColor(getResources().getColor(R.color.f6000));
        rlyt_apply_bill.addView(tipView);
    }

    /**
     * 输入框获取焦点时显示对应提示
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Tips come from the type response, so no tip is shown before it arrives. That also skips
        // the cost field's clear and format behaviour.
        if (invoiceTypeResp == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.et_ApplyBill_title:
                if (hasFocus && !TextUtils.isEmpty(invoiceTypeResp.headerTips)) {
                    showTipAbove(etApplyBillTitle, invoiceTypeResp.headerTips, R.id.rlyt_company);
                }
                break;
            case R.id.et_ApplyBill_TaxUnicode:
                if (hasFocus
                        && !TextUtils.isEmpty(invoiceTypeResp.codeTips)) {
                    showTipAbove(etApplyBillTaxUnicode, invoiceTypeResp.codeTips, R.id.rlyt_taxUnicode);
                }
                break;
            case R.id.et_ApplyBill_registerAddress:
                if (hasFocus
                        && !TextUtils.isEmpty(invoiceTypeResp.addressTips)) {
                    showTipAbove(etApplyBillRegisterAddress, invoiceTypeResp.addressTips, R.id.rlyt_registerAddress);
                }
                break;
            case R.id.et_ApplyBill_phoneNumber:
                if (hasFocus
                        && !TextUtils.isEmpty(invoiceTypeResp.mobileTips)) {
                    showTipAbove(etApplyBillPhoneNumber, invoiceTypeResp.mobileTips, R.id.rlyt_phoneNumber);
                }
                break;
            case R.id.et_email:
                if (hasFocus && !TextUtils.isEmpty(invoiceTypeResp.emailTips)) {
                    showTipAbove(etEmail, invoiceTypeResp.emailTips, R.id.rlyt_email);
                }
                break;
            case R.id.et_ApplyBill_bank:
                if (hasFocus
                        && !TextUtils.isEmpty(invoiceTypeResp.bankTips)) {
                    showTipAbove(etApplyBillBank, invoiceTypeResp.bankTips, R.id.rlyt_bank);
                }
                break;
            case R.id.et_ApplyBill_bankAccount:
                if (hasFocus
                        && !TextUtils.isEmpty(invoiceTypeResp.bankNumTips)) {
                    showTipAbove(etApplyBillBankAccount, invoiceTypeResp.bankNumTips, R.id.rlyt_bankAccount);
                }
                break;
            case R.id.edit_bill_cost:
                // On focus with existing text, the field is emptied so a new amount can be typed.
                // The keyboard is requested on a later frame through post, once the field is
                // ready.
                boolean hasText = editBillCost.getText() != null && editBillCost.getText().length() > 0;
                if (hasFocus && hasText) {//获取焦点且已有内容
                    editBillCost.setText("");
                    // 使光标显示到输入框开头
                    editBillCost.requestFocus();
                    editBillCost.setGravity(Gravity.START);
                    editBillCost.post(new Runnable() {
                        @Override
                        public void run() {
                            // 设置为输入法可见
                            InputMethodManager inputMethodManager = (InputMethodManager) editBillCost.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(editBillCost, 0);
                        }
                    });
                    editBillCost.setSelection(editBillCost.getText().length());
                    break;
                }
                // 失去焦点或内容为空时格式化金额
                if (TextUtils.isEmpty(editBillCost.getText().toString().trim())) {
                    editBillCost.setText(RecommendUiUtils.formatMoney(totalAmount));
                } else {
                    editBillCost.setText(RecommendUiUtils.formatMoney(Double.parseDouble(editBillCost.getText().toString().trim())));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击确定提交之前的判断与处理
     */
    private void onSubmitClicked() {
        if (!validateInput()) {
            return;
        }
        String status = btnApplyBillSubmit.getText().toString();
        if (TextUtils.equals(status, getString(R.string.invoice_confirm))) {
            if (isSubmitting) {
                return;
            }

            showConfirmPopup();

        } else if (TextUtils.equals(status, getString(R.string.invoice_next))) {
            // Moves to the second invoice and gives it whatever the first left over. For example,
            // total 500 with 180 on the first leaves 320, locked, on the second. The form's extra
            // fields are rebuilt empty for the second, so the first's are collected first.
            fillOtherDetails(new LinearLayout(this), currentInvoiceItem());
            setCostEditable(false);
            currentIndex++;
            InvoiceRequestBuilder item = currentInvoiceItem();
            double amount = getRemainingAmount();
            item.amount = amount;

            btnApplyBillSubmit.setText(getString(R.string.invoice_confirm));
            fillForm();
        }
    }

    /**
     * Joins the remark parts whose flags are set, each followed by a space. For example, with
     * flags 0 and 1 set and parts "A" and "B", the result is "A B ". It needs the entry's
     * extraFields and checkedFlags, which onActivityResult sets from the remarks screen, and it
     * returns null when all eight stored parts are null.
     */
    private String buildRemarkText() {
        String remarkText = "";
        InvoiceRequestBuilder item = currentInvoiceItem();
        String[] remarkInfoArray = item.extraFields;
        String goodSNameParam = remarkInfoArray[0];
        String contentParam = remarkInfoArray[1];
        String remarkInfoParam = remarkInfoArray[2];
        String positionParam = remarkInfoArray[3];
        String phoneParam = remarkInfoArray[4];
        String valueOfStar1Param = remarkInfoArray[5];
        String customerHeaderParam = remarkInfoArray[6];
        String contractParam = remarkInfoArray[7];
        String purposeParam = etApplyBillRegisterAddress.getText().toString();
        String phoneNumberParam = etApplyBillPhoneNumber.getText().toString();

        if (goodSNameParam == null && contentParam == null && remarkInfoParam == null && positionParam == null && phoneParam == null && valueOfStar1Param == null && customerHeaderParam == null && contractParam == null) {
            return null;
        }

        if (item.checkedFlags[0]) {
            remarkText = goodSNameParam + " ";
        }
        if (item.checkedFlags[1]) {
            remarkText = remarkText + contentParam + " ";
        }
        if (item.checkedFlags[2]) {
            remarkText = remarkText + remarkInfoParam + " ";
        }
        if (item.checkedFlags[3]) {
            remarkText = remarkText + positionParam + " ";
        }
        if (item.checkedFlags[4]) {
            remarkText = remarkText + phoneParam + " ";
        }
        if (item.checkedFlags[5]) {
            remarkText = remarkText + valueOfStar1Param + " ";
        }

        // When isPersonal is set and the form's address or phone differs from the stored parts, a
        // new line is added, followed by the buyer address and phone from the form when their
        // flags 6 and 7 are set and the fields are non-empty.
        if (item.isPersonal) {
            if (!TextUtils.equals(customerHeaderParam, purposeParam) || !TextUtils.equals(contractParam, phoneNumberParam)) {
                remarkText = remarkText + "\n";
                if (item.checkedFlags[6] && purposeParam.length() > 0) {
                    remarkText = remarkText + "购买方地址:" + purposeParam + " ";
                }
                if (item.checkedFlags[7] && phoneNumberParam.length() > 0) {
                    remarkText = remarkText + "电话:" + phoneNumberParam + " ";
                }
            }
        }
        return remarkText;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_application_invoice;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isNeedFitSystem) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final InvoiceRequestBuilder item = currentInvoiceItem();
        switch (requestCode) {
            case 11:       // 发送地址
                if (data != null) {
                    // Both the address id and its text come from the result. An empty id clears
                    // the shown text, but zipCode keeps whatever text was returned.
                    item.address = data.getStringExtra("addressID");
                    item.zipCode = data.getStringExtra("send_address");
                    if (TextUtils.isEmpty(item.address)) {
                        etApplyBillSendAddress.setText("");
                    } else {
                        String address = data.getStringExtra("send_address");
                        etApplyBillSendAddress.setText(address);
                    }
                }
                break;
            case 16: //发票备注
                if (null == data) {
                    break;
                }
                String remark = data.getStringExtra("RemarkInfo");
                // These parts and flags are what buildRemarkText later reads when the phone or
                // address changes.
                item.extraFields = data.getStringArrayExtra("remarkInfoArray");
                item.checkedFlags = data.getBooleanArrayExtra("checkedArray");
                etRemark.setText(remark);
                break;
            default:
                break;
        }
    }

    /**
     * Lists express company names for the express popup. The adapter holds the same list object as
     * expressList.
     */
    public class InvoiceExpressAdapter extends BaseAdapter {
        private Context context;
        private List<InvoiceExpressRespModel.InvoiceExpressItemRespModel> expressItems;

        public InvoiceExpressAdapter(Context context, List<InvoiceExpressRespModel.InvoiceExpressItemRespModel> expressItems) {
            this.context = context;
            this.expressItems = expressItems;
        }

        class ViewHolder {
            TextView expressNameView;
        }

        @Override
        public int getCount() {
            return expressItems.size();
        }

        /**
         * getItem returns null and getItemId returns 0. The popup's click handler reads
         * expressList by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled view without a tag is inflated again, so every row that is used has a
            // ViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bill_express_item_view, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.expressNameView = convertView.findViewById(R.id.expressNameView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            InvoiceExpressRespModel.InvoiceExpressItemRespModel itemRespModel = expressItems.get(position);
            viewHolder.expressNameView.setText(itemRespModel.expressName);
            viewHolder.expressNameView.setTextColor(context.getResources().getColor(R.color.title_text_color));
            return convertView;
        }
    }
}
