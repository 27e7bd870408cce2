/*
 * Lets the user choose how many days to renew a course, shows the per-day price, checks the entry
 * against optional bounds and shows the running total. The constructor stores the price and
 * bounds, and initView inflates pop_renew_days, builds the range hint and adds a text watcher. The
 * watcher keeps the error text, the total and the third button in step with the input. onClick
 * repeats the range check before submitRenewal passes the days and the host activity's course id
 * to RecommendUiUtils.startFillOrder. The context must be a CertificateStateAty, since the
 * constructor casts it to one.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;

public class RenewDaysPopup extends NoticePopup implements View.OnClickListener{
    private Context hostContext;
    private TextView unitPriceText;
    private TextView errorText;
    private TextView totalText;
    private EditText daysInput;
    /**
     * A value of -1 in minDays or maxDays means that side has no bound.
     */
    private int minDays;
    private int maxDays;
    /**
     * Price per day as text; calculateFee parses it as a decimal when it contains a dot and as an
     * integer otherwise.
     */
    private String unitPrice;
    private CertificateStateAty activity;
    /**
     * Built once in initView from the bounds, then reused as the input hint and inside the error
     * text.
     */
    private String rangeHint;
    public RenewDaysPopup(Context context,String unitPrice,int min,int max) {
        super(context);
        hostContext=context;
        activity= (CertificateStateAty) context;
        this.unitPrice=unitPrice;
        this.minDays=min;
        this.maxDays=max;
        initView();
    }
    private void initView(){
        setTitle(hostContext.getString(R.string.renew_days));
        setButtonTexts("暂不续期","立即支付");
        View contentView=LayoutInflater.from(hostContext).inflate(com.solsato.licaieduplatform.R.layout.pop_renew_days,getContentContainer(),false);
        bindContentViews(contentView);
        unitPriceText.setText("单价：¥"+unitPrice+"/天");
        String minDaysHint="",maxDaysHint="";
        // With min 7 and max 30 the hint becomes 最少7天，最多30天; with only one bound set it is that
        // part alone; with both at -1 it stays empty.
        if (minDays!=-1){
            minDaysHint="最少"+minDays+"天";
        }
        if (maxDays!=-1){
            maxDaysHint="最多"+maxDays+"天";
        }
        if (TextUtils.isEmpty(minDaysHint)){
            rangeHint=maxDaysHint;
        }else if(TextUtils.isEmpty(maxDaysHint)){
            rangeHint=minDaysHint;
        }else {
            rangeHint = minDaysHint + "，" + maxDaysHint;
        }
        daysInput.setHint(rangeHint);
        totalText.setText("¥0");
        // The pay button starts disabled and stays so until the watcher sees a value inside the
        // bounds.
        getThirdButton().setEnabled(false);
        daysInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the error, resets the total to ¥0 and disables the
                // third button.
                if (TextUtils.isEmpty(s.toString())){
                    errorText.setVisibility(View.INVISIBLE);
                    totalText.setText("¥0");
                    getThirdButton().setEnabled(false);
                }else {
                    // An out-of-range value shows the error and disables the button, but the total
                    // below is still worked out for the typed number.
                    if ((minDays!=-1&&Integer.valueOf(daysInput.getText().toString())<minDays)||(maxDays!=-1&&Integer.valueOf(daysInput.getText().toString())>maxDays)){
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("续期天数"+rangeHint);
                        getThirdButton().setEnabled(false);
                    }else {
                        errorText.setVisibility(View.INVISIBLE);
                        getThirdButton().setEnabled(true);
                    }
                    totalText.setText("¥"+calculateFee(Integer.valueOf(s.toString())));
                }
            }
        });
        setCustomView(contentView);
        int padding= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,hostContext.getResources().getDisplayMetrics());
        // 15dp of horizontal padding, converted to pixels for the current display density.
        getContentContainer().setPadding(padding,0,padding,0);
    }
    /**
     * With unitPrice 1.5 and 4 days the result is 6.0; with unitPrice 2 and 4 days it is 8,
     * because the integer branch prints no decimal part.
     */
    private String calculateFee(int days){
        if (unitPrice.contains(".")){
            return String.valueOf(days*Double.valueOf(unitPrice));
        }else {
            return String.valueOf(days*Integer.valueOf(unitPrice));
        }
    }
    private void bindContentViews(View view){
        unitPriceText=view.findViewById(R.id.unitPrice);
        errorText=view.findViewById(R.id.errorMessage);
        totalText=view.findViewById(R.id.total);
        daysInput=view.findViewById(R.id.daysInput);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_second:
                AppActionManager.recordEventStatistics(context,null,"click_learning_expirationPrompt_renew_no");
                closePopup();
                break;
            case R.id.btn_third:
                // The range is checked again on click, so the order starts only for a non-empty
                // value inside the bounds; a failing value shows the error and keeps the popup
                // open.
                if (TextUtils.isEmpty(daysInput.getText().toString().trim())){
                    ToastUtils.showToast(hostContext,"请输入续费天数",Toast.LENGTH_SHORT);
                    return;
                }
                if ((minDays!=-1&&Integer.valueOf(daysInput.getText().toString())<minDays)||(maxDays!=-1&&Integer.valueOf(daysInput.getText().toString())>maxDays)){
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("续期天数"+rangeHint);
                    return;
                }
                // The yes event is recorded first, then the order screen is started, then the
                // popup is closed.
                AppActionManager.recordEventStatistics(context,null,"click_learning_expirationPrompt_renew_yes");
                submitRenewal();
                closePopup();
                break;
        }
    }
    private void submitRenewal(){
        FillOrderIntentReqModel orderIntentReqModel=new FillOrderIntentReqModel();
        orderIntentReqModel.orderAttr="1";//续期
        orderIntentReqModel.goodsId=activity.courseId;
        // The entered day count is sent as text in minDay.
        orderIntentReqModel.minDay=daysInput.getText().toString();
        RecommendUiUtils.startFillOrder(activity,orderIntentReqModel);
    }
}
