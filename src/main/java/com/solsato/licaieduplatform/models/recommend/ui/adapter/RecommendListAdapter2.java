/*
 * Binds recommended courses into rows of one layout that switches between two presentations by
 * showType. Type "0" shows one wide cover sized from the screen width. Any other type shows a card
 * with a title, learner count, time, small corner image, right-hand cover, optional remote
 * background and optional text colors. getItems and setItems share the same list reference.
 * Background bitmaps load asynchronously, so the URL a row wants is stored as a tag on the card
 * layout, and the load callback compares it before applying the bitmap.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.view.ResourceUtils;
import app.display.ScreenUtils;

import java.util.List;

public class RecommendListAdapter2 extends BaseAdapter {
    private List<RecommendListRespModel> items;
    private Context context;

    public RecommendListAdapter2(Context context, List<RecommendListRespModel> items) {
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
        // A null list and an empty list both count as zero rows.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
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
        // A null entry gets a fresh, unbound row, so the list always has a view to lay out and no
        // recycled row keeps showing another item.
        final RecommendListRespModel item = items.get(i);
        if (item == null) {
            return LayoutInflater.from(context).inflate(R.layout.item_recommend_course, viewGroup, false);
        }
        // A recycled row is reused as is; the cached lookups below find its children.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_course, viewGroup, false);
        }
        ImageView iv_task_right = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_task_right);
        ImageView iv_task_over = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_task_over);
        ImageView iv_broadcast_buy = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_broadcast_buy);
        ImageView iv_task_new = (ImageView) ResourceUtils.findViewCached(view, R.id.iv_task_new);
        TextView tv_complete = (TextView) ResourceUtils.findViewCached(view, R.id.tv_complete);
        TextView tv_task_time = (TextView) ResourceUtils.findViewCached(view, R.id.tv_task_time);
        TextView tv_task_topic = (TextView) ResourceUtils.findViewCached(view, R.id.tv_task_topic);
        RelativeLayout layout_task = (RelativeLayout) ResourceUtils.findViewCached(view, R.id.layout_task);
        // The purchased badge shows only when isBuy is exactly "1".
        if (!TextUtils.isEmpty(item.isBuy) && TextUtils.equals(item.isBuy, "1")) {
            iv_broadcast_buy.setVisibility(View.VISIBLE);
        } else {
            iv_broadcast_buy.setVisibility(View.GONE);
        }
        // The default background is restored first, so a recycled row drops an earlier item's
        // remote bitmap; a remote background replaces it only when its asynchronous load later
        // succeeds.
        layout_task.setBackgroundResource(R.drawable.bg_task);
        // The tag records the background URL this row now wants, or null when none, so a load
        // still pending for an earlier item fails the check in onResourceReady.
        if (!TextUtils.isEmpty(item.backgroundUrl)) {
            layout_task.setTag(R.id.item_background_url, item.backgroundUrl);
        } else {
            layout_task.setTag(R.id.item_background_url, null);
        }
        // Only the exact value "0" selects the wide cover; null or any other value takes the card
        // branch.
        if (TextUtils.equals(item.showType, "0")) {
            iv_task_over.setVisibility(View.VISIBLE);
            // A recycled row may still hold another item's card, which this type does not show.
            iv_task_right.setVisibility(View.GONE);
            iv_task_new.setVisibility(View.GONE);
            tv_complete.setVisibility(View.GONE);
            tv_task_time.setVisibility(View.GONE);
            tv_task_topic.setVisibility(View.GONE);
            Glide.with(context).load(item.imgUrl)
                    .apply(HomePageAty.coverOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.imgUrl)).apply(HomePageAty.coverOptions))
                    .into(iv_task_over);
            //动态设置封面图大小
            ViewGroup.LayoutParams params = iv_task_over.getLayoutParams();
            // Width is half of the screen width minus 38dp, and height is half of that width; on a
            // 1080px screen where dpToPx(38) is 114, this gives (1080 - 114) / 2 = 483 wide and
            // 241 high after integer division.
            params.width = (ScreenUtils.getScreenWidth(context) - RecommendUiUtils.dpToPx(context, 38)) / 2;
            params.height = params.width / 2;
            // Writing the params back makes the view lay out again at the new size.
            iv_task_over.setLayoutParams(params);
        } else {
            // The card branch hides the wide cover and shows the right-hand cover and the title.
            iv_task_over.setVisibility(View.GONE);
            iv_task_right.setVisibility(View.VISIBLE);
            tv_complete.setVisibility(View.VISIBLE);
            // A blank learner count hides the topic line; a blank goods time hides the time line
            // below.
            if (TextUtils.isEmpty(item.studyNum)) {
                tv_task_topic.setVisibility(View.GONE);
            } else {
                tv_task_topic.setVisibility(View.VISIBLE);
                tv_task_topic.setText(item.studyNum);
            }
            if (TextUtils.isEmpty(item.goodsTime)) {
                tv_task_time.setVisibility(View.GONE);
            } else {
                tv_task_time.setVisibility(View.VISIBLE);
                tv_task_time.setText(item.goodsTime);
            }
            // The corner image is loaded only when its URL is present, with no fallback request.
            if (TextUtils.isEmpty(item.smallImgUrl)) {
                iv_task_new.setVisibility(View.GONE);
            } else {
                iv_task_new.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.smallImgUrl)
                        .apply(HomePageAty.listOptions)
                        .into(iv_task_new);
            }
            if (!TextUtils.isEmpty(item.backgroundUrl)) {
                // The bitmap is delivered later to this target, possibly after the row has been
                // rebound to another item.
                Glide.with(context).asBitmap().load(item.backgroundUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        String tag = (String) layout_task.getTag(R.id.item_background_url);
                        //设置背景图,视图复用机制中，为了防止图片延迟加载和图片异步加载视图错乱问题
                        if (!TextUtils.equals(item.backgroundUrl, tag)) {
                            return;
                        }
                        layout_task.setBackground(bitmapDrawable);
                    }
                });
            }
            //设置颜色
            if (!TextUtils.isEmpty(item.textColor)) {
                try {
                    // textColor holds two hex values separated by ';': index 0 colors the title
                    // and index 1 colors the topic and time, so "FFFFFF;CCCCCC" gives a #FFFFFF
                    // title and #CCCCCC for the other two. With no second part, color[1] throws
                    // before any color is set, and the views keep their current colors.
                    String[] color = item.textColor.split(";");
                    tv_task_topic.setTextColor(Color.parseColor("#" + color[1]));
                    tv_task_time.setTextColor(Color.parseColor("#" + color[1]));
                    tv_complete.setTextColor(Color.parseColor("#" + color[0]));
                } catch (Exception e) {
                    // 颜色格式有误时不处理
                }
            } else {
                // Without textColor the default resource colors are applied, replacing custom
                // colors left by a recycled row.
                tv_task_topic.setTextColor(context.getResources().getColor(R.color.white_deep_transparency_transparency));
                tv_task_time.setTextColor(context.getResources().getColor(R.color.white_deep_transparency_transparency));
                tv_complete.setTextColor(context.getResources().getColor(R.color.white_deep));
            }
            tv_complete.setText(item.title);
            // The right-hand cover uses the same fallback chain as the wide cover.
            Glide.with(context).load(item.imgUrl)
                    .apply(HomePageAty.coverOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.imgUrl)).apply(HomePageAty.coverOptions))
                    .into(iv_task_right);
        }
        return view;
    }
}
