/*
 * Shows images for a list of URL strings, one row each, loading each image through Glide into a
 * single ImageView. If the remote load fails, Glide's error request loads the same string after
 * RecommendUiUtils.resolveLocalImageUrl has mapped it. Both requests apply the same
 * HomePageAty.listOptions.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.core.view.ResourceUtils;

import java.util.List;

public class ImageUrlAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageUrls = null;

    public ImageUrlAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return 0;
        }
        return imageUrls.size();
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
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_row_refund_upload,
                    parent, false);
        }
        ImageView mImageView = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_upload);
        // The error branch is a second complete Glide request, built before the first one runs. It
        // targets the same ImageView, so if the first load fails, its result is shown in the same
        // place.
        Glide.with(context).load(imageUrls.get(position)).apply(
                HomePageAty.listOptions).error(
                Glide.with(context).load(
                        RecommendUiUtils.resolveLocalImageUrl(context, imageUrls
                                .get(position)))
                        .apply(HomePageAty.listOptions)).into(
                mImageView);
        return view;
    }
}
