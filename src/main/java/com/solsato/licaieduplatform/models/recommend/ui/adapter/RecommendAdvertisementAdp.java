/*
 * Feeds a ViewPager banner from two parallel lists, holding one page view and one data model at
 * each index. instantiateItem takes the prepared view and detaches it from any old parent. It then
 * loads the model's image into the view with Glide, falling back to a locally resolved URL on
 * error, and makes a tap open the model. destroyItem only detaches the view again. updateData
 * swaps both lists, and because getItemPosition returns POSITION_NONE, the next
 * notifyDataSetChanged rebuilds every page. The caller owns the page views and must keep the two
 * lists aligned by index.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

/**
 * Banner pages: page i shows the image of models[i] and opens that item when tapped. The caller
 * builds the page views for the models (both lists padded at both ends for the endless loop); a
 * page without an ImageView gets one.
 */
public class RecommendAdvertisementAdp extends PagerAdapter {
    private Context context;
    private List<View> pageViews;
    private List<RecommendListRespModel> models;

    public RecommendAdvertisementAdp(Context context, List<View> pageViews, List<RecommendListRespModel> models) {
        this.context = context;
        this.pageViews = pageViews;
        this.models = models;
    }

    /**
     * Only replaces the references; the caller still calls notifyDataSetChanged for the pager to
     * pick up the new lists.
     */
    public void updateData(List<View> pageViews, List<RecommendListRespModel> models) {
        this.pageViews = pageViews;
        this.models = models;
    }

    /**
     * One page per model that has a page view.
     */
    @Override
    public int getCount() {
        // Lists of unequal length are cut to the shorter one, so 5 views and 4 models give 4 pages
        // and no index past either list is asked for.
        return pageViews == null || models == null ? 0 : Math.min(pageViews.size(), models.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as moved after a data change, so the pager destroys and
        // re-instantiates all of them and no page keeps a stale image or click target.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View page = pageViews.get(position);
        // The same view object is reused across rebuilds and may still sit in a parent. addView
        // below would throw IllegalStateException for a child that already has a parent.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        final RecommendListRespModel model = models.get(position);
        ImageView imageView = findImageView(page);
        // If the remote load fails, Glide runs the error request for resolveLocalImageUrl of the
        // same URL, with the same banner options.
        Glide.with(context).load(model.getImgUrl()).apply(HomePageAty.bannerOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, model.getImgUrl())).apply(HomePageAty.bannerOptions))
                .into(imageView);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.openRecommendItem(context, v, model);
            }
        });
        container.addView(page);
        return page;
    }

    /**
     * Returns the page itself if it is an ImageView, or else its first direct ImageView child.
     * Deeper descendants are not searched. A group with no such child gets a new full-size,
     * centre-cropped ImageView, which stays in it for later binds.
     */
    private ImageView findImageView(View page) {
        if (page instanceof ImageView) {
            return (ImageView) page;
        }
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ImageView) {
                    return (ImageView) group.getChildAt(i);
                }
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            group.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }
        throw new IllegalArgumentException("A banner page must be an ImageView or a ViewGroup");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
