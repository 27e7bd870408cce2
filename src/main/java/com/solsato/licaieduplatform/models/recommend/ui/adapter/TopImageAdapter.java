/*
 * Shows a list of 75 dp poster images, skipping the first model in the list. Positions are shifted
 * by one: getCount reports one fewer than the list size, and getView reads the element after the
 * given position.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.core.view.ResourceUtils;

import java.util.List;

public class TopImageAdapter extends BaseAdapter {
    private Context context;
    private List<TopYuanchuangRespModel> dataList;

    public TopImageAdapter(Context context, List<TopYuanchuangRespModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList != null && !dataList.isEmpty()) {
            // For example, four models give three rows, and a single model gives zero rows.
            return dataList.size() - 1;
        }
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Children are found through ResourceUtils.findViewCached, so no holder class is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yuanchuang_item_top_layout, parent, false);
        }
        ImageView imageView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.top_list_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The size is reset on every bind, converting 75 dp to pixels for the current display.
        params.width = RecommendUiUtils.dpToPx(context, 75.0F);
        params.height = RecommendUiUtils.dpToPx(context, 75.0F);
        imageView.setLayoutParams(params);

        // the first item is not shown in this list
        TopYuanchuangRespModel model = dataList.get(position + 1);
        // Loads the image of the shifted model; with four models, row 2 reads element 3, the last
        // one. If that load fails, Glide loads the locally resolved image with the same poster
        // options.
        Glide.with(context).load(model.getImg()).apply(HomePageAty.posterOptions).
                error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, model.getImg()))
                        .apply(HomePageAty.posterOptions)).into(imageView);
        return convertView;
    }
}
