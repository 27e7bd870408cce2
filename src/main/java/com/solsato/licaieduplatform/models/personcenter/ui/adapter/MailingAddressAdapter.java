/*
 * Lists mailing addresses with name, phone, full address, an optional default label and a
 * selection mark. How the mark looks depends on a mode string that the host can change with
 * setMode. The adapter reads model fields on every bind, so after setMode or setAddressList the
 * host must call notifyDataSetChanged. A tap on a row's right-hand icon is forwarded, with the row
 * position, to the listener given by setClickListener, which must be set before any row is tapped.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;

import java.util.List;

import app.core.view.ResourceUtils;

public class MailingAddressAdapter extends BaseAdapter {
    private Context context;
    private List<MailingAddressListRespModel> addressList;
    private String mode;
    private OnAddressClickListener clickListener;
    /**
     * Receives the position of the row whose right-hand icon was tapped.
     */
    public interface OnAddressClickListener{
        void click(int position);
    }
    public MailingAddressAdapter(Context context,List<MailingAddressListRespModel> list,String mode){
        this.context = context;
        this.addressList = list;
        this.mode = mode;
    }
    public void setMode(String mode){
        this.mode = mode;
    }
    public void setAddressList(List<MailingAddressListRespModel> list){
        this.addressList = list;
    }
    public void setClickListener(OnAddressClickListener listener){
        this.clickListener = listener;
    }
    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated when there is none to reuse or the reused one has no tag. The
        // views are then fetched through ResourceUtils.findViewCached on every bind.
        if(convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mailing_address,parent,false);
        }
        MailingAddressListRespModel model = addressList.get(position);
        TextView realNameView = (TextView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_name);
        TextView defaultView = (TextView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_defaultTV);
        TextView mobileView = (TextView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_mobile);
        TextView addressView = (TextView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_address);
        ImageView markImage = (ImageView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_mark);
        ImageView checkImg = (ImageView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_img);
        ImageView rightImage = (ImageView) ResourceUtils.findViewCached(convertView,R.id.item_mailingAddress_right);
        realNameView.setText(model.getName());
        mobileView.setText(model.getMobile());
        // The region text from getAddress(getLocation()) and the detail are joined by two spaces.
        String address = model.getAddress(model.getLocation())+"  "+model.getAdressDetail();
        // The ten leading spaces are added only while the default label is visible, so the label
        // and the padding always change together.
        if(TextUtils.equals(model.getIsDefaultAddress(), "1")){//是默认地址要显示默认标记
            defaultView.setVisibility(View.VISIBLE);
            address = "          "+address;
        }else{
            defaultView.setVisibility(View.GONE);
        }
        // Mode "1" hides both images. In other modes the check image is INVISIBLE, keeping its
        // space, and a checked item shows the selected mark. An unchecked item shows nothing in
        // mode "0" but the unselected mark in any other mode; for example, mode "2" with isChecked
        // "0" shows mailingaddres_unselected.
        if(TextUtils.equals(mode, "1")){//不显示 勾选 标记
            markImage.setVisibility(View.GONE);
            checkImg.setVisibility(View.GONE);
        }else{
            checkImg.setVisibility(View.INVISIBLE);
            if(TextUtils.equals(model.getIsChecked(), "1")){//勾选
                markImage.setVisibility(View.VISIBLE);
                markImage.setImageResource(R.mipmap.mailmagcenter_address_selected);
            }else{//未勾选
                if(TextUtils.equals(mode, "0")){//不显示 勾选 标记
                    markImage.setVisibility(View.INVISIBLE);
                }else{
                    markImage.setVisibility(View.VISIBLE);
                    markImage.setImageResource(R.mipmap.mailingaddres_unselected);
                }
            }
        }
        addressView.setText(address);

        // The listener is reattached on each bind, so the captured position always matches the row
        // that a recycled view now shows.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(position);
            }
        });
        return convertView;
    }
}
