/*
 * Binds a list of recommendation response models to list rows through BaseAdapter. Each row shows
 * the model's title and, when a hot image URL is present, loads that image with Glide using the
 * home page's shared icon options. A row view is inflated only when no recycled view is passed in,
 * and its children are looked up through a cached finder. setModels swaps the list without calling
 * notifyDataSetChanged itself.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.view.ResourceUtils;

public class RecommendListAdapter5 extends BaseAdapter {

    private List<RecommendListRespModel> models;

    private Context context;

    /**
     * labels is null only when null is passed explicitly; calling the constructor with no trailing
     * arguments gives an empty array instead.
     */
    private String[] labels;

    public RecommendListAdapter5(Context context,List<RecommendListRespModel> models,String... labels){
        this.labels = labels;
        this.context = context;
        this.models = models;
    }

    public void setModels(List<RecommendListRespModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView is not asked for any
        // position in either case.
        return models != null && !models.isEmpty() ? models.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_listview5,viewGroup,false);
        }
        RecommendListRespModel model = models.get(i);
        // A null entry returns the view untouched, so a recycled row keeps whatever it last
        // displayed.
        if(model == null){
            return view;
        }

        TextView recommendTitleTv = (TextView) ResourceUtils.findViewCached(view,R.id.item_recommend_title_tv);
        ImageView recommendHotIv = (ImageView) ResourceUtils.findViewCached(view,R.id.item_recommend_hot_iv);
        // Without labels the title uses the plain content style
        if(labels == null){
            recommendTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            recommendTitleTv.setTextColor(context.getResources().getColor(R.color.color_content));
        }
        recommendTitleTv.setText(model.title);
        // Both branches set visibility because a recycled row may have been hidden by an earlier
        // item with no hot image.
        if(TextUtils.isEmpty(model.hotimg)){
            recommendHotIv.setVisibility(View.GONE);
        }else{
            recommendHotIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.hotimg).apply(HomePageAty.iconOptions).into(recommendHotIv);
        }
        return view;
    }
}
