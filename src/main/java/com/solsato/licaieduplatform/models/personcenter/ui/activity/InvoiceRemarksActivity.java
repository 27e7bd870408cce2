/*
 * Lets the user choose which of eight items go into an invoice remark and returns the built text
 * to the caller. onCreate reads the goods, detail, address and phone texts and any earlier
 * boolean[8] selection from the intent, then asks the local cache for the user record. When that
 * record arrives, onLocalModifyCacheSucceed fills the text for each flag already set and ticks the
 * matching boxes. Each later tap in checkButtonClick flips one flag, sets or clears its text and
 * refreshes the preview through buildRemarkText. Submit returns the joined text, the per-item
 * array and the flags with result code 16.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import app.data.RequestApplication;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 发票备注选择页
 */
public class InvoiceRemarksActivity extends BaseFragmentAty {
    @BindView(R.id.invoice_scroll_view)
    ScrollView invoiceScrollView;
    @BindView(R.id.txt_title)
    TextView headerTitleTv;
    @BindView(R.id.checkbox_name)
    CheckBox checkboxName;
    @BindView(R.id.checkbox_id)
    CheckBox checkboxId;
    @BindView(R.id.checkbox_unit)
    CheckBox checkboxUnit;
    @BindView(R.id.checkbox_bank)
    CheckBox checkboxBank;
    @BindView(R.id.checkbox_goods)
    CheckBox checkboxGoods;
    @BindView(R.id.checkbox_content)
    CheckBox checkboxContent;
    @BindView(R.id.checkbox_position)
    CheckBox checkboxPosition;
    @BindView(R.id.checkbox_phone)
    CheckBox checkboxPhone;
    @BindView(R.id.shili_tv)
    TextView shiliTv;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.position_rl)
    RelativeLayout positionRl;
    @BindView(R.id.phone_line_view)
    View phoneLineView;
    @BindView(R.id.position_line_view)
    View positionLineView;
    //是否个人发票，是：隐藏购买方地址、购买方电话功能，否：显示对应功能
    public boolean individualInvoice;//是否个人发票
    /**
     * Stays null until the cache callback delivers the user record; until then checkButtonClick
     * drops every tap on an item.
     */
    private LoginResModel loginModel;//用户数据
    /**
     * Index map: 0 name, 1 ID number, 2 employer, 3 bank, 4 goods, 5 detail, 6 address, 7 phone.
     * It is the caller's array when one was passed, otherwise a new all-false array of length 8,
     * and submit returns this same array.
     */
    private boolean[] checkedFlags;//是否选中该标签：0-n对应的是备注信息的顺序
    /**
     * Each of these eight texts holds the chosen value while its item is on, and an empty string
     * after it is switched off.
     */
    private String realNameText = "";//真实姓名
    private String certificateNumText = "";//身份证号码
    private String organizationText = "";//工作单位
    private String subBranchText = "";//开户银行
    private String goodsRemark = "";//商品备注
    private String contentRemark = "";//明细
    private String positionRemark = "";//地址
    private String phoneRemark = "";//电话
    //商品名称、明细、地址、电话的描述信息
    public String goodsNameParam;
    public String contentParam;
    public String positionParam;
    public String phoneParam;

    public String remarkInfoParam;

    /**
     * 构建备注信息
     */
    private String buildRemarkText() {
        // The name goes first with no separator, and each further non-empty item follows one
        // space. With name "A", an empty ID and employer "B" the result is "A B"; with only
        // employer "B" it is " B".
        String remarkInfo = realNameText;
        if (certificateNumText != null && certificateNumText.length() > 0)
            remarkInfo += " " + certificateNumText;
        if (organizationText != null && organizationText.length() > 0)
            remarkInfo += " " + organizationText;
        if (subBranchText != null && subBranchText.length() > 0)
            remarkInfo += " " + subBranchText;
        if (goodsRemark != null && goodsRemark.length() > 0)
            remarkInfo += " " + goodsRemark;
        if (contentRemark != null && contentRemark.length() > 0)
            remarkInfo += " " + contentRemark;
        // For non-individual invoices the address starts a new line with its label and the phone
        // follows on that line: address "P" and phone "T" add "\n购买方地址:P 电话:T".
        if (!individualInvoice) {
            if (positionRemark != null && positionRemark.length() > 0)
                remarkInfo += "\n购买方地址:" + positionRemark;
            if (phoneRemark != null && phoneRemark.length() > 0)
                remarkInfo += " 电话:" + phoneRemark;
        }
        return remarkInfo;
    }

    /**
     * 构建备注信息数组
     */
    private String[] buildRemarkArray() {
        // Slots match the checkedFlags indexes, and an empty string replaces a null or empty text,
        // so the caller can read each item by position. Slot 0 is copied without that check.
        String[] strings = new String[8];
        strings[0] = realNameText;
        if (certificateNumText != null && certificateNumText.length() > 0)
            strings[1] = certificateNumText;
        else strings[1] = "";
        if (organizationText != null && organizationText.length() > 0)
            strings[2] = organizationText;
        else strings[2] = "";
        if (subBranchText != null && subBranchText.length() > 0)
            strings[3] = subBranchText;
        else strings[3] = "";
        if (goodsRemark != null && goodsRemark.length() > 0)
            strings[4] = goodsRemark;
        else strings[4] = "";
        if (contentRemark != null && contentRemark.length() > 0)
            strings[5] = contentRemark;
        else strings[5] = "";
        if (!individualInvoice) {
            if (positionRemark != null && positionRemark.length() > 0)
                strings[6] = positionRemark;
            else strings[6] = "";
            if (phoneRemark != null && phoneRemark.length() > 0)
                strings[7] = phoneRemark;
            else strings[7] = "";
        }
        return strings;
    }

    private void requestUserInfo() {
        // Type 2 tags this request so onLocalModifyCacheSucceed can recognise the reply; the
        // result comes back through that callback.
        LocalCacheDb cacheDb = new UserInfoCache();
        cacheDb.getBundle().putInt("Type", 2);
        RequestApplication.sendLocalModifyCache(this, cacheDb);
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_remarks;
    }

    @Override
    protected void finishNow(boolean runFinish) {
        // runFinish is ignored and the activity finishes in every case.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Until this request's reply sets loginModel, taps on the items are ignored.
        requestUserInfo();
        txtTitle.setText("选择备注");
        // The goods key is spelled "goodSNameParam" and the individual flag key
        // "isIndivadualInvoiceParam"; callers must send these exact keys.
        goodsNameParam = getIntent().getStringExtra("goodSNameParam");
        contentParam = getIntent().getStringExtra("contentParam");
        positionParam = getIntent().getStringExtra("positionParam");
        phoneParam = getIntent().getStringExtra("phoneParam");
        checkedFlags = getIntent().getBooleanArrayExtra("checkedArray");//备注信息选中状态
        individualInvoice = getIntent().getBooleanExtra("isIndivadualInvoiceParam", false);
        remarkInfoParam = getIntent().getStringExtra("remarkInfoParam");//之前已存在的备注信息
        // A missing array becomes eight false flags, so every index written or read below exists.
        if (checkedFlags == null)
            checkedFlags = new boolean[8];
        // Each of the eight item titles gets its bracketed part restyled by setTitleColor.
        TextView textView = findViewById(R.id.first_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_id_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_unit_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_bank_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_goods_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_content_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_position_name);
        setTitleColor(textView);
        textView = findViewById(R.id.first_phone_name);
        setTitleColor(textView);
        // Individual invoices hide the address and phone rows and their dividers; GONE also frees
        // the space they took.
        if (individualInvoice) {
            phoneRl.setVisibility(View.GONE);
            positionRl.setVisibility(View.GONE);
            phoneLineView.setVisibility(View.GONE);
            positionLineView.setVisibility(View.GONE);
        } else {
            phoneRl.setVisibility(View.VISIBLE);
            positionRl.setVisibility(View.VISIBLE);
            phoneLineView.setVisibility(View.VISIBLE);
            positionLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * （XXX）显示成灰色,字号为13
     */
    private void setTitleColor(TextView textView) {
        // Styles the text from the first full-width opening bracket to the end of the title; an
        // empty title is left unchanged.
        String title = textView.getText().toString();
        if (title.length() <= 0)
            return;
        SpannableString spannableString = new SpannableString(title);
        int start = title.indexOf("（");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_word_color_005)), start, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        float textsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());//字号为13
        // RelativeSizeSpan takes a ratio, so 13sp is converted to pixels and divided by the
        // current size. For example, if 13sp is 39px and the text is 48px, the bracketed part is
        // drawn at 0.8125 of the normal size.
        float fbili = textsize / textView.getTextSize();
        spannableString.setSpan(new RelativeSizeSpan(fbili), start, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * One handler serves both buttons, all eight check boxes and their eight rows. The buttons are
     * checked first; any other view toggles one item.
     */
    @OnClick({R.id.search_btn, R.id.submit_btn, R.id.checkbox_name, R.id.checkbox_id, R.id.checkbox_unit, R.id.checkbox_bank, R.id.checkbox_goods, R.id.checkbox_content, R.id.checkbox_position, R.id.checkbox_phone,
            R.id.name_rl, R.id.id_rl, R.id.unit_rl, R.id.bank_rl, R.id.goods_rl, R.id.content_rl, R.id.position_rl, R.id.phone_rl})
    void checkButtonClick(View view) {
        if (view.getId() == R.id.search_btn) {
            RecommendUiUtils.startOnlineConsult(this);
        } else if (view.getId() == R.id.submit_btn) {
            Intent intent = new Intent();
            intent.putExtra("RemarkInfo", buildRemarkText());//备注信息
            intent.putExtra("remarkInfoArray", buildRemarkArray());//各项备注信息数组
            intent.putExtra("checkedArray", checkedFlags);//各个备注信息的选中状态
            // The caller receives result code 16 with the joined text, the per-item array and the
            // updated flags. It can pass those flags back as "checkedArray" to restore this
            // selection later.
            setResult(16, intent);
            finish();
        } else {
            // Without the user record the name, ID, employer and bank texts cannot be filled, so
            // every item tap returns here until the cache reply arrives.
            if (loginModel == null)
                return;
            CheckBox checkBox;
            // A tapped check box has already toggled itself. A tapped row has not, so its child
            // box is found inside the row and flipped by hand; the final else covers phone_rl.
            if (view instanceof CheckBox)
                checkBox = (CheckBox) view;
            else {
                if (view.getId() == R.id.name_rl)
                    checkBox = view.findViewById(R.id.checkbox_name);
                else if (view.getId() == R.id.id_rl)
                    checkBox = view.findViewById(R.id.checkbox_id);
                else if (view.getId() == R.id.unit_rl)
                    checkBox = view.findViewById(R.id.checkbox_unit);
                else if (view.getId() == R.id.bank_rl)
                    checkBox = view.findViewById(R.id.checkbox_bank);
                else if (view.getId() == R.id.goods_rl)
                    checkBox = view.findViewById(R.id.checkbox_goods);
                else if (view.getId() == R.id.content_rl)
                    checkBox = view.findViewById(R.id.checkbox_content);
                else if (view.getId() == R.id.position_rl)
                    checkBox = view.findViewById(R.id.checkbox_position);
                else
                    checkBox = view.findViewById(R.id.checkbox_phone);
                checkBox.setChecked(!checkBox.isChecked());
            }
            // The box's new state sets both the flag and the text. For example, ticking the
            // employer box makes checkedFlags[2] true and organizationText the user's employer;
            // unticking it sets the flag false and the text to "".
            boolean bool = checkBox.isChecked();
            switch (view.getId()) {
                case R.id.checkbox_name:
                case R.id.name_rl:
                    checkedFlags[0] = bool;
                    realNameText = bool ? loginModel.getRealName() : "";
                    break;
                case R.id.checkbox_id:
                case R.id.id_rl:
                    checkedFlags[1] = bool;
                    certificateNumText = bool ? loginModel.getCertificate().getNum() : "";
                    break;
                case R.id.checkbox_unit:
                case R.id.unit_rl:
                    checkedFlags[2] = bool;
                    organizationText = bool ? loginModel.getOrganization(loginModel) : "";
                    break;
                case R.id.checkbox_bank:
                case R.id.bank_rl:
                    checkedFlags[3] = bool;
                    subBranchText = bool ? loginModel.getSubBranch(loginModel) : "";
                    break;
                case R.id.checkbox_goods:
                case R.id.goods_rl:
                    checkedFlags[4] = bool;
                    goodsRemark = bool ? goodsNameParam : "";
                    break;
                case R.id.checkbox_content:
                case R.id.content_rl:
                    checkedFlags[5] = bool;
                    contentRemark = bool ? contentParam : "";
                    break;
                case R.id.checkbox_position:
                case R.id.position_rl:
                    checkedFlags[6] = bool;
                    positionRemark = bool ? positionParam : "";
                    // For individual invoices the flag still records the tap, but the text is kept
                    // empty.
                    if (individualInvoice)
                        positionRemark = "";
                    break;
                case R.id.checkbox_phone:
                case R.id.phone_rl:
                    checkedFlags[7] = bool;
                    phoneRemark = bool ? phoneParam : "";
                    if (individualInvoice)
                        phoneRemark = "";
                    break;
                default:
                    break;
            }
            // An empty remark shows only the label; otherwise the label is followed by the text.
            shiliTv.setText(buildRemarkText().length() <= 0 ? "备注预览" : "备注预览: " + buildRemarkText());
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb cacheDb, DBAccessResult accessResult) {
        super.onLocalModifyCacheSucceed(requestId, cacheDb, accessResult);
        // Only replies to the Type 2 request from requestUserInfo are handled. An empty result
        // leaves loginModel null, so item taps stay disabled.
        if (cacheDb != null && cacheDb.getBundle().getInt("Type") == 2) {
            if (accessResult.getContent() == null)
                return;
            loginModel = (LoginResModel) accessResult.getContent();
            String realNameParam = loginModel.getRealName();
            String certificateNumParam = loginModel.getCertificate().getNum();
            String organizationParam = loginModel.getOrganization(loginModel);
            String subBankParam = loginModel.getSubBranch(loginModel);
            // Restores the selection that was passed in: each set flag gets its text and a ticked
            // box. setChecked does not run the click listener, so the texts are assigned here
            // directly.
            if (checkedFlags[0]) {
                realNameText = realNameParam;
                checkboxName.setChecked(true);
            }
            if (checkedFlags[1]) {
                certificateNumText = certificateNumParam;
                checkboxId.setChecked(true);
            }
            if (checkedFlags[2]) {
                organizationText = organizationParam;
                checkboxUnit.setChecked(true);
            }
            if (checkedFlags[3]) {
                subBranchText = subBankParam;
                checkboxBank.setChecked(true);
            }
            if (checkedFlags[4]) {
                // Goods, address and phone fall back to an empty string when their intent extra
                // was missing.
                goodsRemark = goodsNameParam == null ? "" : goodsNameParam;
                checkboxGoods.setChecked(true);
            }
            if (checkedFlags[5]) {
                contentRemark = contentParam;
                checkboxContent.setChecked(true);
            }
            if (checkedFlags[6]) {
                positionRemark = positionParam == null ? "" : positionParam;
                checkboxPosition.setChecked(true);
            }
            if (checkedFlags[7]) {
                phoneRemark = phoneParam == null ? "" : phoneParam;
                checkboxPhone.setChecked(true);
            }
            // Refreshes the preview once, after every restored item is in place.
            shiliTv.setText(buildRemarkText().length() <= 0 ? "备注预览" : "备注预览: " + buildRemarkText());
        }
    }
}
