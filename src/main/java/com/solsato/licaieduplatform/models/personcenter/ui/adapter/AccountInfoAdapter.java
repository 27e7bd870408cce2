/*
 * Shows a list of account entries, each row holding a label and a masked form of the entry's
 * value. getView picks the masking helper from RecommendUiUtils by the entry's type code, and for
 * the document types it also picks the label text.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

public class AccountInfoAdapter extends BaseAdapter {
    Context context;
    List<AccountFindListResponseModel> items;
    int certType;



    /**
     * items must be non-null, as getCount and getView read it directly.
     */
    public AccountInfoAdapter(Context context,List<AccountFindListResponseModel> items,int certType){
         this.context = context;
         this.items = items;
         this.certType=certType;
     }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled one keeps the state the previous item left,
        // including the label's visibility.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_account_info, null);
        }

        AccountFindListResponseModel model = items.get(position);
        // maskMiddle of the whole value is the fallback for the e-mail type without a usable "@"
        // and for any type code outside 0 to 9.
        String nameStr = RecommendUiUtils.maskMiddle(model.getValue());
        TextView name_tv = (TextView) ResourceUtils.findViewCached(convertView,R.id.name_tv);
        // Account types 3 to 9 are identity documents; their label is shown above the masked value
        String texttype ="身份证";
        switch (model.getType()){
            case 0:
                nameStr = RecommendUiUtils.maskLastChar(model.getValue());
                break;
            case 1:
                nameStr = RecommendUiUtils.maskPhoneNumber(model.getValue());
                break;
            case 2:
                String e_name  = model.getValue();
                if(e_name.contains("@")) {
                    String[] ems = e_name.split("@");
                    if(ems.length>1){
                        nameStr = RecommendUiUtils.maskMiddle(ems[0])+"@"+ems[1];
                    }

                }
                break;
            case 3:
                nameStr = RecommendUiUtils.maskIdCard(model.getValue());
                // Types 3 to 9 make the label visible; types 0 to 2 leave its visibility
                // unchanged.
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);
                break;
            case 4:
                texttype = "港澳通行证";
                nameStr = RecommendUiUtils.maskMiddle(model.getValue());
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);
                break;
            case 5:
                texttype = "台胞证";
                nameStr = RecommendUiUtils.maskMiddle(model.getValue());
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);
                break;
            case 6:
                texttype = "军官证";
                nameStr = RecommendUiUtils.maskMiddle(model.getValue());
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);


                break;
            case 7:
                texttype = "UUAP";
                nameStr = RecommendUiUtils.maskMiddle(model.getValue());
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);

                break;
            case 8:
                texttype = "护照";
                nameStr = RecommendUiUtils.maskMiddle(model.getValue());
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);

                break;
            case 9:
                texttype = "其他";
                nameStr = RecommendUiUtils.maskMiddle(model.getValue());
                convertView.findViewById(R.id.name_tv).setVisibility(View.VISIBLE);

                break;
        }

        // Both texts are written on every bind, so a recycled row never shows the previous entry's
        // label or value.
        name_tv.setText(texttype);

        TextView info_tv = (TextView) ResourceUtils.findViewCached(convertView,R.id.info_tv);
        info_tv.setText(nameStr);

        return convertView;
    }
}
