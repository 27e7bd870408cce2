/*
 * Renders person-center function entries as cells with an icon, a title and a badge, keeping the
 * looked-up views in a ViewHolder stored as the cell's tag. The badge comes from the item's
 * numDesc, but type 6 shows the stored message count instead. A tap hands the parent view and the
 * item to the shared click listener, when one is set.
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
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonFunctionItemRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class PersonFunctionAdapter2 extends BaseAdapter {

    private Context context;
    private List<PersonFunctionItemRespModel> functionItems;
    /**
     * May be null; taps are then ignored.
     */
    private PersonFunctionAdapter.FunctionItemClickListener itemClickListener;

    public PersonFunctionAdapter2(Context context, List<PersonFunctionItemRespModel> datas, PersonFunctionAdapter.FunctionItemClickListener listener) {
        this.context = context;
        this.functionItems = datas;
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        if (functionItems != null) {
            return functionItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up only when a cell is first inflated; a reused cell takes its holder
        // back from the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.person_function_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_function_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_function_item_title);
            holder.badgeView = (TextView) convertView.findViewById(R.id.tv_badgeview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonFunctionItemRespModel item = functionItems.get(position);
        // The type must be a numeric string because it goes through Integer.parseInt; 5 and 6 get
        // special badge styling.
        final int type = Integer.parseInt(item.getType());

        // The message count is read from stored settings on every bind.
        String msgCount = SharedSettings.getStoredString(context, "msgCount");
        if (!TextUtils.isEmpty(item.numDesc)) {
            holder.badgeView.setVisibility(View.VISIBLE);
            // Type 5 gets a red round background with white text; other types only change the text
            // colour.
            if (type == 5) {
                holder.badgeView.setText(item.numDesc);
                holder.badgeView.setBackgroundResource(R.drawable.user_info_round_icon_red);
                holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.badgeView.setTextColor(context.getResources().getColor(R.color.price_color_s1));
                holder.badgeView.setText(item.numDesc);
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // Type 6 replaces the numDesc badge. For example, a stored count "3" with login enabled
        // shows a red "3". Count "0", an empty count or being logged out makes the badge
        // INVISIBLE, which keeps its space, unlike GONE.
        if (type == 6) {
            // A non-empty count must be numeric because it goes through Integer.parseInt.
            if (!TextUtils.isEmpty(msgCount) && Integer.parseInt(msgCount) > 0 && SharedSettings.isFeatureEnabled(context, "isLogin")) {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setText(msgCount + "");
                holder.badgeView.setBackgroundResource(R.drawable.user_info_round_icon_red);
                holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.badgeView.setVisibility(View.INVISIBLE);
            }
        }

        // An empty image URL hides the icon; otherwise Glide loads it with the shared strip
        // options.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.stripOptions).into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, item);
                }
            }
        });
        holder.titleView.setText(item.getTitle());
        return convertView;
    }

    /**
     * Holds a cell's views so that getView skips findViewById when the cell is reused.
     */
    class ViewHolder {
        TextView titleView;
        ImageView icon;
        TextView badgeView;
    }

}
