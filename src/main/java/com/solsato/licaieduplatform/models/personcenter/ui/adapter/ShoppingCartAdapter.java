/*
 * Binds shopping cart rows: the cover photo, selection mark, price, title with an optional
 * teaching icon, credit and teaching type, and an optional release duration. Views are cached in a
 * CartItemHolder stored as the row's tag, so a recycled row is rebound without looking its views
 * up again. Every optional element is shown or hidden explicitly because rows are reused. The
 * adapter only draws the selection from isCheck and never changes it.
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
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

    private Context context;
    private List<ShoppingCartItemResponseModel> items;
    /**
     * The holder of the row being bound. It is reassigned at the start of each getView and is
     * meaningful only within that call.
     */
    private CartItemHolder holder = null;

    public ShoppingCartAdapter(Context context, List<ShoppingCartItemResponseModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter: getItem gives null and getItemId 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in its tag. Otherwise the row is inflated against the
        // parent so the layout's params apply without attaching it, and each view is looked up
        // once and cached.
        if (convertView != null && convertView.getTag() != null) {
            holder = (CartItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_layout, parent, false);
            holder = new CartItemHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.course_photo);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.course_checkBox);
            holder.priceView = (TextView) convertView.findViewById(R.id.cart_course_price);
            holder.titleView = (TextView) convertView.findViewById(R.id.cart_course_title);
            holder.creditView = (TextView) convertView.findViewById(R.id.cart_course_credit);
            holder.teachingTypeView = (TextView) convertView.findViewById(R.id.course_teaching_type_label);
            holder.teachImage = (ImageView) convertView.findViewById(R.id.course_teach);
            holder.durationView = (TextView) convertView.findViewById(R.id.course_duration);
            convertView.setTag(holder);
        }
        ShoppingCartItemResponseModel item = items.get(position);
        // The price goes through RecommendUiUtils.formatNumber and is prefixed with the fullwidth
        // yen sign U+FFE5.
        holder.priceView.setText("\uffe5" + RecommendUiUtils.formatNumber(item.getPrice()));
        // With a teachUrl the icon is shown and loaded, falling back to a locally resolved image,
        // and the title is prefixed with an ideographic space and two plain spaces to leave room
        // for the icon. Without one, the icon is hidden and the title has no prefix.
        if (!TextUtils.isEmpty(item.teachUrl)) {
            holder.teachImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.teachUrl).apply(HomePageAty.listOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.teachUrl)).apply(HomePageAty.listOptions)).into(holder.teachImage);
            holder.titleView.setText("\u3000  " + item.getTitle());
        } else {
            holder.teachImage.setVisibility(View.GONE);
            holder.titleView.setText(item.getTitle());
        }
        if (!TextUtils.isEmpty(item.releaseDuration)) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(item.releaseDuration);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
        // With a credit, the credit view shows the credit plus the credit name, and the teaching
        // type follows with " | " in front, so "3" and type T read as "3N | T" across the two
        // views. Without a credit, the credit text is cleared and the type shows alone without the
        // separator. In both cases an empty teaching type hides its view.
        if (!TextUtils.isEmpty(item.getCredit())) {
            holder.creditView.setText(item.getCredit() + SharedSettings.getCreditName(context));
            if (!TextUtils.isEmpty(item.getTeachingtype())) {
                holder.teachingTypeView.setVisibility(View.VISIBLE);
                holder.teachingTypeView.setText(" | " + item.getTeachingtype());
            } else {
                holder.teachingTypeView.setVisibility(View.GONE);
            }
        } else {
            holder.creditView.setText("");
            if (!TextUtils.isEmpty(item.getTeachingtype())) {
                holder.teachingTypeView.setVisibility(View.VISIBLE);
                holder.teachingTypeView.setText(item.getTeachingtype());
            } else {
                holder.teachingTypeView.setVisibility(View.GONE);
            }
        }
        // The check mark is drawn from isCheck on every bind, so a reused row never shows the
        // previous item's state.
        if (item.isCheck()) {
            holder.checkBox.setImageResource(R.drawable.common_purchase_enable);
        } else {
            holder.checkBox.setImageResource(R.drawable.common_purchase_cancel);
        }
        // The cover loads with the blurOptions request options and falls back to the locally
        // resolved image for the same URL.
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.blurOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.blurOptions)).into(holder.photo);
        return convertView;
    }

    /**
     * Views of one cart row, cached in the row's tag.
     */
    class CartItemHolder {
        ImageView photo;
        ImageView checkBox;
        ImageView teachImage;
        TextView titleView;
        TextView priceView;
        TextView creditView;
        TextView teachingTypeView;
        TextView durationView;
    }
}
