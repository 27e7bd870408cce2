package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows message notifications, and each row's layout depends on the message's item type. A null
 * list shows no rows.
 */
public class MessageNewsAdapter extends BaseAdapter {
    private Context context;
    private List<MessageNewItemRespModel> items;

    static class MessageViewHolder {
        TextView contentTextA;
        TextView contentTextB;
        TextView descText;
        ImageView thumbnail;
        TextView timeText;
        TextView titleText;
        TextView unreadDot;
        TextView zanText;

        MessageViewHolder() {
        }
    }

    public MessageNewsAdapter(Context context, List<MessageNewItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This does not notify, so the caller must call notifyDataSetChanged to redraw.
     */
    public void setItems(List<MessageNewItemRespModel> items) {
        this.items = items;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A recycled row without a holder tag is inflated anew instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.listitem_message_news, parent, false);
            holder = new MessageViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.thumbnail);
            holder.titleText = convertView.findViewById(R.id.title_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.contentTextA = convertView.findViewById(R.id.content_text_a);
            holder.contentTextB = convertView.findViewById(R.id.content_text_b);
            holder.descText = convertView.findViewById(R.id.desc_text);
            holder.descText = convertView.findViewById(R.id.desc_text);
            holder.unreadDot = convertView.findViewById(R.id.unread_dot);
            holder.zanText = convertView.findViewById(R.id.zan_text);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        MessageNewItemRespModel model = this.items.get(position);
        holder.titleText.setText(model.getTitle());
        holder.timeText.setText(DateUtils.formatRelativeTime(model.getTime()));
        // Content goes into both text views, and the type branch below picks which one is visible.
        holder.contentTextA.setText(Html.fromHtml(model.getContent()));
        holder.contentTextB.setText(Html.fromHtml(model.getContent()));
        holder.descText.setText(Html.fromHtml(model.getDesc()));
        // The row counts as unread only when isRead is "0". Any other value, including null, hides
        // the dot. INVISIBLE rather than GONE keeps its space, so the row text does not shift.
        if (TextUtils.equals(model.getIsRead(), "0")) {
            holder.unreadDot.setVisibility(View.VISIBLE);
        } else {
            holder.unreadDot.setVisibility(View.INVISIBLE);
        }
        String zanCount = model.getZanCount();
        // The count shows only above 1: empty or "1" hides it, while "12" shows 12. A non-numeric
        // value makes parseInt throw.
        if (TextUtils.isEmpty(zanCount) || Integer.parseInt(zanCount) <= 1) {
            holder.zanText.setVisibility(View.GONE);
        } else {
            holder.zanText.setVisibility(View.VISIBLE);
            holder.zanText.setText(zanCount);
        }
        // Each message type shows its own set of text views and either a loaded image or a fixed icon
        String itemType = model.getItemType();
        // itemType must be non-null. Each branch sets all three text views because rows are
        // recycled. A type matching no branch keeps the previous row's visibilities and image.
        if (itemType.equals(CommonUtils.ITEM_TYPE_0)) {
            holder.contentTextB.setVisibility(View.GONE);
            holder.contentTextA.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            // If the remote image fails, Glide falls back to the local image resolved from the
            // same URL, with the same rounding.
            Glide.with(this.context)
                    .load(model.getImgUrl())
                    .apply(HomePageAty.roundedGlideOptions)
                    .error(Glide.with(this.context)
                            .load(RecommendUiUtils.resolveLocalImageUrl(
                                    this.context,
                                    model.getImgUrl()))
                            .apply(HomePageAty.roundedGlideOptions))
                    .into(holder.thumbnail);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_1)) {
            holder.contentTextA.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.VISIBLE);
            Glide.with(this.context)
                    .load(model.getImgUrl())
                    .apply(HomePageAty.roundedGlideOptions)
                    .error(Glide.with(this.context)
                            .load(RecommendUiUtils.resolveLocalImageUrl(
                                    this.context,
                                    model.getImgUrl()))
                            .apply(HomePageAty.roundedGlideOptions))
                    .into(holder.thumbnail);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_2)) {
            holder.contentTextA.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            // Types with a fixed icon load no remote image.
            holder.thumbnail.setImageResource(R.drawable.message_type_new);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_3)
                || itemType.equals(CommonUtils.ITEM_TYPE_4)) {
            holder.contentTextA.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.descText.setVisibility(View.VISIBLE);
            Glide.with(this.context)
                    .load(model.getImgUrl())
                    .apply(HomePageAty.roundedGlideOptions)
                    .error(Glide.with(this.context)
                            .load(RecommendUiUtils.resolveLocalImageUrl(
                                    this.context,
                                    model.getImgUrl()))
                            .apply(HomePageAty.roundedGlideOptions))
                    .into(holder.thumbnail);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_5)) {
            holder.contentTextA.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.message_type_name);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_6)) {
            holder.contentTextA.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.message_type_debate);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_7)
                || itemType.equals(CommonUtils.ITEM_TYPE_8)) {
            holder.contentTextA.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.ic_msg_m_date);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_10)) {
            holder.contentTextA.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.ic_msg_up);
        } else if (itemType.equals(CommonUtils.ITEM_TYPE_11)) {
            holder.contentTextA.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
            holder.contentTextB.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.ic_msg_speak);
        }
        return convertView;
    }
}
