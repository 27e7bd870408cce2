/*
 * Binds RecommendListRespModel items, one per position, to reused grid cells of the similar-course
 * layout. getView inflates a cell only when no recycled one is given. It then sets every part of
 * the cell on each call, so nothing carries over from the item the cell showed before. The list is
 * held by reference, and setItems swaps it without notifying, so the caller calls
 * notifyDataSetChanged afterwards.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

/**
 * Course cells for a grid: cover, title, price (free courses say so), a bought mark and the study
 * count. The grid's own item click opens the course.
 */
public class RecommendGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendListRespModel> items;

    public RecommendGridAdapter(Context context, List<RecommendListRespModel> items) {
        this.context = context;
        this.items = items;
    }

    public List<RecommendListRespModel> getItems() {
        return items;
    }

    public void setItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_similar_course, parent, false);
        }
        RecommendListRespModel item = items.get(position);
        ImageView cover = ResourceUtils.findViewCached(convertView, R.id.img_course_image);
        TextView title = ResourceUtils.findViewCached(convertView, R.id.tv_course_name);
        TextView price = ResourceUtils.findViewCached(convertView, R.id.tv_course_price);
        ImageView bought = ResourceUtils.findViewCached(convertView, R.id.img_is_buy);
        TextView studyNum = ResourceUtils.findViewCached(convertView, R.id.tv_studyNum);
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.posterOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.posterOptions))
                .into(cover);
        title.setText(item.getTitle());
        // Items whose parents value passes isTypeOneCode show "免费" instead of a price; every other
        // item gets formatPriceText of its price.
        price.setText(RecommendUiUtils.isTypeOneCode(item.getParents()) ? "免费" : RecommendUiUtils.formatPriceText(item.getPrice()));
        // Only the exact string "1" shows the bought mark; null, empty or any other value hides
        // it, and TextUtils.equals takes a null getIsBuy without throwing.
        bought.setVisibility(TextUtils.equals(item.getIsBuy(), "1") ? View.VISIBLE : View.GONE);
        // Visibility is set both ways on every bind, so a recycled cell that showed a count hides
        // it for an item without one; a null or empty count hides the view.
        studyNum.setVisibility(TextUtils.isEmpty(item.getStudyNum()) ? View.GONE : View.VISIBLE);
        studyNum.setText(item.getStudyNum());
        return convertView;
    }
}
