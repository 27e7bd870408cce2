/*
 * Shows a user's sign-in entrance record for one item. onCreate reads the item id from the intent
 * and sends the entrance request at once, so the id must be read before requestEntrance copies it
 * into the request model. onResponseSucceed fills in the sign status, photo, title, name, entrance
 * code, time, an optional highlighted warning line and a list of coupon rows built by showCoupons.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.EntranceReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CouponItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.EntranceRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 签到入场信息页面
 */
public class EntranceAty extends BaseFragmentAty {


    @BindView(R.id.sign_state)
    TextView signState;           //签到状态
    @BindView(R.id.show_entrance)
    TextView showEntrance;        //查看入场码
    @BindView(R.id.entrance_title)
    TextView entranceTitle;       //标题
    @BindView(R.id.entrance_img)
    ImageView entranceImg;        //头像
    @BindView(R.id.entrance_name)
    TextView entranceName;        //姓名
    @BindView(R.id.entrance_num)
    TextView entranceNum;         //入场码
    @BindView(R.id.entrance_time)
    TextView entranceTime;        //签到时间
    @BindView(R.id.declare_tip)
    TextView declareTip;                          //备案预警
    @BindView(R.id.declare_tip_rlyt)
    RelativeLayout declareTipRlyt;             //备案预警布局
    @BindView(R.id.coupon_layout)
    LinearLayout couponLayout;

    /**
     * Comes from the launching intent; getStringExtra yields null if the extra was not supplied,
     * and the request is sent with it anyway.
     */
    private String itemId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra(getString(R.string.key_request_itemId));
        requestEntrance();
    }

    @Override
    protected void initController() {

    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_entrance;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Left empty, so this activity does not finish itself through this path.
     */
    @Override
    protected void finishNow(boolean needResetState) {
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isLocalData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isLocalData);
        // The response is matched by its request model's type; the cast relies on the holder
        // having been created with EntranceRespModel.class.
        if(requestModel instanceof EntranceReqModel){
            EntranceRespModel respModel = (EntranceRespModel) responseModel;

            // "0" means the event has ended and hides the entrance-code link; "1" shows success;
            // any other status, including null, leaves signState as laid out.
            if(TextUtils.equals(respModel.getRegStatus(),"0")){
                signState.setText("活动已结束，感谢您的参加");
                showEntrance.setVisibility(View.GONE);
            }else if(TextUtils.equals(respModel.getRegStatus(),"1")){
                signState.setText("签到成功");
            }
            // Falls back to a bundled default icon when no photo URL is given.
            if(!TextUtils.isEmpty(respModel.getIdPhotoUrl())){
                Glide.with(this).load(respModel.getIdPhotoUrl()).apply(HomePageAty.defaultGlideOptions).into(entranceImg);
            }else{
                entranceImg.setImageResource(R.mipmap.creditaty_default_user_icon);
            }
            entranceTitle.setText(respModel.getTitle());
            entranceName.setText(respModel.getApplyPerson());
            entranceNum.setText("入场码   "+respModel.getAdmission());
            entranceTime.setText(respModel.getSignTime());

            // The warning row is shown only when isGetCredit has text; otherwise it keeps its
            // layout visibility.
            if(!TextUtils.isEmpty(respModel.getIsGetCredit())){
                declareTipRlyt.setVisibility(View.VISIBLE);
                SpannableString sp = new SpannableString(respModel.getIsGetCredit());
                // The span covers the first two characters if they parse as an integer and only
                // the first otherwise. For example, "12..." styles "12", while "5x..." fails
                // Integer.valueOf("5x") and styles just "5".
                String num = respModel.getIsGetCredit().substring(0,2);
                try {
                    Integer.valueOf(num);
                    // The size is 23 dp because the second argument makes the size
                    // device-independent.
                    sp.setSpan(new AbsoluteSizeSpan(23,true),0,2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#E94335")),0,2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }catch (Exception e){
                    e.printStackTrace();
                    sp.setSpan(new AbsoluteSizeSpan(23,true),0,1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#E94335")),0,1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                declareTip.setText(sp);
            }

            showCoupons(respModel.getCouponList());
        }
    }

    /**
     * The layout is cleared first, so a repeated response replaces the coupon rows rather than
     * adding to them; a null or empty list hides the whole section.
     */
    private void showCoupons(List<CouponItemRespModel> list) {
        couponLayout.removeAllViews();
        if(null == list  || list.isEmpty()){
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        for(CouponItemRespModel model : list){
            // Inflated with the parent so its layout params apply, but not attached; addView
            // attaches it below.
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_coupon_list_item, couponLayout, false);
            TextView priceTv = view.findViewById(R.id.price_tv);
            // Price is shown with a leading yuan sign.
            priceTv.setText("¥"+model.getPrice());
            TextView title_tv = view.findViewById(R.id.coupon_title_tv);
            title_tv.setText(model.getTitle());
            TextView condition_tv = view.findViewById(R.id.condition_tv);
            condition_tv.setText(model.getUseLimit());
            TextView sign_time_tv = view.findViewById(R.id.sign_time_tv);
            sign_time_tv.setText(model.getTime());
            couponLayout.addView(view);
        }
    }

    /**
     * 功能：签到入场码请求
     */
    private void requestEntrance() {
        EntranceReqModel reqModel = new EntranceReqModel();
        reqModel.setItemId(itemId);

        // Unlike the explanation page, no cache object is passed to the response holder.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.response_entrance_code), reqModel)
                , ResponseHolder.create(EntranceRespModel.class, null));
    }
}
