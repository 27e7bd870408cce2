/*
 * Renders one order hint row: an optional icon, HTML-formatted text, an optional line above the
 * row and an optional "go" link that opens a web page. getView decides how the row looks from the
 * hint's fields in a fixed order: the icon from imgUrl, then the styling from bgColor, then the
 * top line from lineShow and position, then the link from gotoUrl. Each branch sets both the shown
 * and the hidden state, so a reused row does not keep the previous hint's visibility, text size,
 * padding or margins. Rows can also be built outside a list, as OrderDetailsAdapter does when it
 * calls getView with null views.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FillOrderHintRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.display.ScreenUtils;
import app.core.view.ResourceUtils;

/**
 * 订单确认页面提示信息
 */

public class FillOrderHintAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images through Glide and convert dp values to pixels.
     */
    private Context context;
    /**
     * May be null, and getCount then reports 0; getItem and getView still need a non-null list
     * that holds the requested index.
     */
    private List<FillOrderHintRespModel> items;

    public FillOrderHintAdapter(Context context, List<FillOrderHintRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the list reference; a list view bound to this adapter is not told about the
     * change.
     */
    public void setItems(List<FillOrderHintRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused only when it carries a tag; otherwise, including when
        // convertView is null, a fresh item_fill_order_hint row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_fill_order_hint, null);
        }
        final FillOrderHintRespModel hint = items.get(position);
        View view_line = ResourceUtils.findViewCached(convertView, R.id.view_line);
        View order_hint_div = ResourceUtils.findViewCached(convertView, R.id.order_hint_div);
        RelativeLayout order_hint_container = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.order_hint_container);
        ImageView hint_icon = (ImageView) ResourceUtils.findViewCached(convertView, R.id.hint_icon);
        TextView hint_content = (TextView) ResourceUtils.findViewCached(convertView, R.id.hint_content);
        TextView hint_go = (TextView) ResourceUtils.findViewCached(convertView, R.id.hint_go);
        // The divider beside the icon follows the icon's visibility. If the download fails, Glide
        // loads instead the local image that RecommendUiUtils resolves from the same URL.
        if (!TextUtils.isEmpty(hint.imgUrl)) {
            hint_icon.setVisibility(View.VISIBLE);
            order_hint_div.setVisibility(View.VISIBLE);
            Glide.with(context).load(hint.imgUrl).apply(HomePageAty.photoOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, hint.imgUrl)).apply(HomePageAty.photoOptions)).into(hint_icon);
        } else {
            hint_icon.setVisibility(View.GONE);
            order_hint_div.setVisibility(View.GONE);
        }
        // content is parsed as HTML, so any markup in it renders as styling instead of appearing
        // as literal tags.
        hint_content.setText(Html.fromHtml(hint.content)); // 不要漏了这个方法
        // A background colour marks a highlighted hint. The icon and divider are forced visible
        // even when imgUrl was empty, the text becomes 14dp, the box gets 15dp side and 10dp
        // vertical padding and sits with no top margin. bgColor is hex without the '#', so
        // "FFF3E0" becomes "#FFF3E0"; Color.parseColor throws on text it cannot parse.
        if (!TextUtils.isEmpty(hint.bgColor)) {
            hint_icon.setVisibility(View.VISIBLE);
            order_hint_div.setVisibility(View.VISIBLE);
            hint_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            order_hint_container.setBackgroundColor(Color.parseColor("#" + hint.bgColor));
            order_hint_container.setPadding((int) ScreenUtils.dpToPx(context, 15), (int) ScreenUtils.dpToPx(context, 10), (int) ScreenUtils.dpToPx(context, 15), (int) ScreenUtils.dpToPx(context, 10));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) order_hint_container.getLayoutParams();
            layoutParams.topMargin = 0;
            order_hint_container.setLayoutParams(layoutParams);
        } else {
            // Plain hints use 13dp text on a transparent box with side padding only and a 10dp gap
            // above.
            hint_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            order_hint_container.setBackgroundColor(Color.TRANSPARENT);
            order_hint_container.setPadding((int) ScreenUtils.dpToPx(context, 15), 0, (int) ScreenUtils.dpToPx(context, 15), 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) order_hint_container.getLayoutParams();
            layoutParams.topMargin = (int) ScreenUtils.dpToPx(context, 10);
            order_hint_container.setLayoutParams(layoutParams);
        }
        // The line shows only when lineShow is exactly "1". Position 0 gets no top margin so the
        // line sits at the top edge; any later position gets 10dp.
        if (TextUtils.equals(hint.lineShow, "1")) {
            if (position == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
                layoutParams.topMargin = 0;
                view_line.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
                layoutParams.topMargin = (int) ScreenUtils.dpToPx(context, 10);
                view_line.setLayoutParams(layoutParams);
            }
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }

        // The listener below is attached either way, but a GONE view receives no clicks, so the
        // link only works when gotoUrl is non-empty.
        if (!TextUtils.isEmpty(hint.gotoUrl)) {
            hint_go.setVisibility(View.VISIBLE);
        } else {
            hint_go.setVisibility(View.GONE);
        }
        hint_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent is whatever ViewGroup was passed to getView, and it is null when the row
                // was built outside a list.
                RecommendUiUtils.setPositionTag(parent, "");
                RecommendUiUtils.openWebView(context, hint.gotoUrl, "");
            }
        });

        return convertView;
    }
}
