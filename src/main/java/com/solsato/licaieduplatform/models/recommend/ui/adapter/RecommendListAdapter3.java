/*
 * Binds recommendation rows with a title, index, registration count, series name and image. The
 * title is colored differently when the item's id is in the highlight list. Each row has two click
 * areas. The left area opens the item, as a web page when it has no id or through
 * RecommendUiUtils.openRecommendItem otherwise. The right area opens TopMoreAty with the series
 * name, count and list type. Only the items list decides which rows are shown.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TopMoreAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter3 extends BaseAdapter {

    private Context context;
    private List<RecommendListRespModel> items;
    private List<RecommendListRespModel> loadedItems = new ArrayList<>();
    private int displayMode = 1;
    private List<String> highlightIds = new ArrayList<>();

    public RecommendListAdapter3(Context context, List<RecommendListRespModel> items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * items is emptied in place, so the list given to the constructor or setItems is cleared for
     * its owner too, and it must be mutable.
     */
    public void clear() {
        this.items.clear();
        this.loadedItems.clear();
    }

    public List<RecommendListRespModel> getItems() {
        return this.items;
    }

    /**
     * This adds to loadedItems only. getCount and getView read items, so this alone adds no rows.
     */
    public void addItems(List<RecommendListRespModel> items) {
        this.loadedItems.addAll(items);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The caller's list is kept by reference. A null or empty list means no title is highlighted.
     */
    public void setHighlightIds(List<String> highlightIds) {
        this.highlightIds = highlightIds;
    }

    public void setItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so items may be unset without crashing the list.
        if (null != items && !items.isEmpty()) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RecommendViewHolder holder;
        // A row with no tag is treated as new and inflated, so the tag must only hold a
        // RecommendViewHolder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (RecommendViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_item_layout, parent, false);
            holder = new RecommendViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.serialNameView = convertView.findViewById(R.id.tv_serial_name);
            holder.indexView = convertView.findViewById(R.id.tv_index);
            holder.regCountView = convertView.findViewById(R.id.tv_reg_count);
            holder.extraLabelView = convertView.findViewById(R.id.tv_bottom_left_label);
            holder.image = convertView.findViewById(R.id.imageview);
            holder.moreLayout = convertView.findViewById(R.id.rl_right);
            holder.detailLayout = convertView.findViewById(R.id.rl_left_layout);
            convertView.setTag(holder);
        }
        final RecommendListRespModel item = items.get(position);
        holder.titleView.setText(item.getTitle());

        // Highlighting is an exact string match on getItemId. Both branches set a color, so a
        // recycled row never keeps the previous item's color.
        if (null != highlightIds && !highlightIds.isEmpty() && highlightIds.contains(item.getItemId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.slectedcolor));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_333333));
        }
        holder.indexView.setText(item.getIndex());
        holder.regCountView.setText(item.getRegcount());
        holder.serialNameView.setText(item.getSerialName());
        // On load failure Glide retries with the URL from RecommendUiUtils.resolveLocalImageUrl,
        // using the same list options.
        Glide.with(context)
                .load(item.getImgUrl())
                .apply(HomePageAty.listOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.listOptions))
                .into(holder.image);

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item whose id is empty, as judged by CommonUtils.isEmptyString, opens its
                // detail URL in a web view titled with the item title. The list's position tag is
                // reset to an empty string first.
                if (CommonUtils.isEmptyString(item.getItemId())) {
                    RecommendUiUtils.setPositionTag(parent, "");
                    RecommendUiUtils.openWebView(context, item.getDetailUrl(), item.getTitle());
                } else {
                    RecommendUiUtils.openRecommendItem(context, v, item);
                }
            }
        });
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys come from string resources, so TopMoreAty must read them under
                // the same names.
                Intent intent = new Intent(context, TopMoreAty.class);
                intent.putExtra(context.getString(R.string.title_data_series_name), item.getSerialName());
                intent.putExtra(context.getString(R.string.recommend_data_reg_count), item.getRegcount());
                intent.putExtra(context.getString(R.string.recommend_data_list_type), item.getListType());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, one per inflated row, kept in the row's tag for reuse.
     */
    class RecommendViewHolder {
        TextView titleView;
        TextView serialNameView;
        TextView indexView;
        TextView regCountView;
        TextView extraLabelView;
        ImageView image;
        RelativeLayout moreLayout;// 更多的布局
        RelativeLayout detailLayout;// 详情的布局
    }

}
