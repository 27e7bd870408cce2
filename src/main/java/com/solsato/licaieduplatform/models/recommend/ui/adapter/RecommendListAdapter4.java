/*
 * Binds recommended-course rows. Each row shows a cover image sized from the screen width, a
 * title, a formatted price, a time and a status badge. The badge text, colors and background image
 * come from the item's regStatusStyle, and an animated GIF is shown only for status type "4".
 * Items are held by reference, replaced with setItems, and a null or empty list yields no rows.
 * The context is cast to Activity to read display metrics, so it must be an Activity.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SignCommonRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.core.view.ResourceUtils;
import app.display.ScreenUtils;

import java.util.List;

/**
 * 描 述：课程列表adapter
 */
public class RecommendListAdapter4 extends BaseAdapter {
    private Context context;
    private List<RecommendListRespModel> items;

    public RecommendListAdapter4(Context context,
                                 List<RecommendListRespModel> items) {
        this.context = context;
        this.items = items;

    }

    public void setItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter reports zero rows rather than reading a
        // missing list.
        if (items != null && !items.isEmpty()) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return no row data. Callers need their own reference to the list
        // to identify a clicked item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course,
                    parent, false);
        }
        RecommendListRespModel recommendListRespModel = items.get(position);
        // A null entry returns the row without binding any of its views.
        if (recommendListRespModel == null) {
            return convertView;
        }
        TextView titleView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_title);
        TextView tvNowPrice = (TextView) ResourceUtils.findViewCached(convertView,R.id.tv_now_price);
        TextView timeView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_time);
        TextView statusView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_des);
        ImageView imgRemen = (ImageView) ResourceUtils.findViewCached(convertView, R.id.img_remen);
        ImageView imgCover = (ImageView) ResourceUtils.findViewCached(convertView, R.id.img_cover);
        final View layout_status = ResourceUtils.findViewCached(convertView, R.id.layout_status);
        // An empty image URL hides the cover with INVISIBLE, so the text column keeps its
        // position. Otherwise the remote URL loads first with coverOptions, and the locally
        // resolved URL is tried on error.
        if (!TextUtils.isEmpty(recommendListRespModel.imgUrl)) {
            Glide.with(context).load(recommendListRespModel.imgUrl).apply(HomePageAty.coverOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,recommendListRespModel.imgUrl)).apply(HomePageAty.coverOptions)).into(imgCover);
            imgCover.setVisibility(View.VISIBLE);
        } else {
            imgCover.setVisibility(View.INVISIBLE);
        }

        ViewGroup.LayoutParams params = imgCover.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cover width is the screen width minus 48 dp, divided by 2.33, and the height is a
        // 16:9 ratio of that width. On a 1080 px screen at density 3.0: (1080 - 144) / 2.33 ≈
        // 401.7, which truncates to 401, and the height is 401 * 9 / 16 = 225.
        params.width = (int) ((ScreenUtils.getScreenWidth(context) - (int) (dm.density * 48) )/ 2.33);
        params.height = params.width * 9 / 16;
        imgCover.setLayoutParams(params);

        if (!TextUtils.isEmpty(recommendListRespModel.title)) {
            // The title is always set, and an empty one is cleared, so a recycled row never shows
            // the previous title.
            titleView.setText("" + recommendListRespModel.title);
        } else {
            titleView.setText("");
        }
        // The price text comes from RecommendUiUtils.formatPriceText applied to the item's price.
        tvNowPrice.setText(RecommendUiUtils.formatPriceText(recommendListRespModel.getPrice()));

        // The animated GIF is loaded into imgRemen on every bind, while the status branch below
        // decides whether it is visible.
        Glide.with(context).asGif().load(R.drawable.zhibozhong).into(imgRemen);

        if (!TextUtils.isEmpty(recommendListRespModel.time)) {
            timeView.setText(recommendListRespModel.time);
        } else {
            timeView.setText("");
        }
        SignCommonRespModel regStatusStyle = recommendListRespModel.regStatusStyle;
        // Without a style object the whole status area is hidden.
        if (regStatusStyle == null) {
            layout_status.setVisibility(View.GONE);
        } else {
            layout_status.setVisibility(View.VISIBLE);
            statusView.setText(regStatusStyle.title);
            // Only style type "4" shows the GIF. Every other type hides it.
            if (TextUtils.equals(regStatusStyle.type, "4")) {
                imgRemen.setVisibility(View.VISIBLE);
            } else {
                imgRemen.setVisibility(View.GONE);
            }

            // fontColor and bgColor must be strings that Color.parseColor accepts, such as
            // "#RRGGBB" or "#AARRGGBB". Color.parseColor throws IllegalArgumentException for
            // anything else. Empty values skip the call.
            if (!TextUtils.isEmpty(regStatusStyle.fontColor)) {
                statusView.setTextColor(Color.parseColor(regStatusStyle.fontColor));
            }
            if (!TextUtils.isEmpty(regStatusStyle.bgColor)) {
                layout_status.setBackgroundColor(Color.parseColor(regStatusStyle.bgColor));
            }
            if (!TextUtils.isEmpty(regStatusStyle.bgUrl)) {
                // 异步加载图片资源并回调接口
                try {
                    // The background image loads asynchronously. The target sets it on the status
                    // layout once the drawable is ready, which is why layout_status is declared
                    // final.
                    Glide.with(context).asDrawable().load(regStatusStyle.bgUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // 成功加载图片后的背景设置
                            layout_status.setBackground(resource);
                        }
                    });
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return convertView;
    }

}
