/*
 * Lists mail records. The goods type picks each row's icon and background, the mail state code
 * picks a text color, and the price part of the order text is highlighted. Views are found once
 * per inflated row and kept in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookups. setMailList replaces the list reference, after which the caller must notify the
 * adapter. getCount is null-safe, but getItem and getView need the list.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerItemRespModel;

import java.util.List;

public class MailManagerAdapter extends BaseAdapter {
    private List<MailManagerItemRespModel> mailList;
    private Context context;
    public MailManagerAdapter(Context context,List<MailManagerItemRespModel> mailList){
        this.context = context;
        this.mailList = mailList;
    }
    public void setMailList(List<MailManagerItemRespModel> mailList){
        this.mailList = mailList;
    }
    @Override
    public int getCount() {
        return mailList != null ? mailList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is used only if it carries a holder. Otherwise a fresh row is inflated,
        // its six views are looked up, and the holder is attached with setTag.
        if(convertView!=null&&convertView.getTag()!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_item_mail_manager,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_mailManager_img);
            holder.mailIdView = (TextView) convertView.findViewById(R.id.item_mailManager_mailId_tv);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.item_mailManager_order_tv);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_mailManager_state_tv);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_mailManager_title_tv);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_mailManager_layout);
            convertView.setTag(holder);
        }
        MailManagerItemRespModel model  = mailList.get(position);
        String goodsType = model.getGoodsType();
        // TextUtils.equals handles a null goods type, which falls through to the last branch like
        // any unknown code. Codes "0", "1" and "2" each map to one icon and background pair. Every
        // branch sets both, so a recycled row never keeps the previous look.
        if (TextUtils.equals(goodsType, "0")) {
            holder.icon.setImageResource(R.mipmap.mailmanager_short_icon_paperless);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.mm_shorr_item_bg));
        }else if (TextUtils.equals(goodsType, "1")) {
            holder.icon.setImageResource(R.mipmap.mailmanager_long_icon_paperless);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.mm_long_item_bg));
        }else if(TextUtils.equals(goodsType, "2")){
            holder.icon.setImageResource(R.mipmap.mailmanager_short_icon_paper);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.mm_paper_item_short_bg));
        }else{
            holder.icon.setImageResource(R.mipmap.mailmanager_other_icon_paper);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.mm_other_item_bg));
        }
        holder.titleView.setText(model.getTitle());
        holder.mailIdView.setText(model.getMailId());
        // Everything before the first "¥" stays plain. The piece after it, up to any second "¥",
        // is wrapped in an orange font tag and rendered with Html.fromHtml. For example, "Order
        // 12¥30.00" becomes "Order 12" followed by an orange "¥30.00".
        if(model.getOrderId().contains("¥")){
            String orderId = model.getOrderId().split("¥")[0]+"<font color='#FF7D01'>¥"+model.getOrderId().split("¥")[1]+"</font>";
            holder.orderIdView.setText(Html.fromHtml(orderId));
        }else{
            holder.orderIdView.setText(model.getOrderId());
        }
        String state = model.getMailStateId();
        // Only the color depends on the state code ("0", "1", anything else). The displayed
        // wording comes separately from getMailState.
        if (TextUtils.equals(state, "0")) {
            holder.stateView.setTextColor(context.getResources().getColor(R.color.mail_text_noSend));
        }else if(TextUtils.equals(state, "1")){
            holder.stateView.setTextColor(context.getResources().getColor(R.color.mail_text_send));
        }else{
            holder.stateView.setTextColor(context.getResources().getColor(R.color.mail_text_handle));
        }
        holder.stateView.setText(model.getMailState());

        return convertView;
    }
    /**
     * Caches a row's child views. One is created per inflated row and reused through the view tag.
     */
    class ViewHolder{
        public ImageView icon;
        public TextView titleView;
        public TextView mailIdView;
        public TextView orderIdView;
        public TextView stateView;
        public RelativeLayout rootLayout;
    }
}
