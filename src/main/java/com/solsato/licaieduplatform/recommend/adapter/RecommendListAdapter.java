/*
 * Binds a list of recommended items to rows of the list_item_more layout. getView reuses a row
 * through the ViewHolder kept in its tag. It loads the cover, teach badge and discount card with
 * Glide; when a load fails, it loads the address resolveLocalImageUrl makes from the same URL. It
 * then shows or hides the credit, bought, release, price and original-price views from the item's
 * fields. Tapping a row records a statistics event and passes the item to
 * RecommendUiUtils.openRecommendItem.
 */
package com.solsato.licaieduplatform.recommend.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Description: App推荐列表适配器
 */
public class RecommendListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, Glide requests, the credit name and the click handling.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy; it stays null under the one-argument constructor until
     * set, which getCount treats as no rows.
     */
    private List<RecommendListRespModel> items;

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    public RecommendListAdapter(Context context, List<RecommendListRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Neither this nor replaceItems notifies observers, so the caller must call
     * notifyDataSetChanged for a shown list to redraw.
     */
    public void setItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    public List<RecommendListRespModel> getItems() {
        return items;
    }

    public void replaceItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
        final ViewHolder viewHolder;
        // A recycled view without a holder in its tag is inflated again, so the cast in the else
        // branch only meets views made here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_more, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cover = convertView.findViewById(R.id.app_cover);
            viewHolder.teachImage = convertView.findViewById(R.id.teach_img);
            viewHolder.credit = convertView.findViewById(R.id.app_credit);
            viewHolder.buyStatus = convertView.findViewById(R.id.buy_identify);
            viewHolder.title = convertView.findViewById(R.id.list_app_title);
            viewHolder.price = convertView.findViewById(R.id.list_app_price);
            viewHolder.discountImage = convertView.findViewById(R.id.list_card_discount);
            viewHolder.originalPrice = convertView.findViewById(R.id.original_price);
            viewHolder.studyNum = convertView.findViewById(R.id.list_app_pool);
            viewHolder.releaseDuration = convertView.findViewById(R.id.list_class_release_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getView is only asked for positions below getCount, which here is the size of items.
        final RecommendListRespModel item = items.get(position);
        // The error request uses the same display options as the first load and runs only if that
        // load fails.
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.coverOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.coverOptions))
                .into(viewHolder.cover);
        if (!TextUtils.isEmpty(item.teachUrl)) {
            viewHolder.teachImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.teachUrl).apply(HomePageAty.listOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.teachUrl)).apply(HomePageAty.listOptions))
                    .into(viewHolder.teachImage);
            // While the teach badge is shown, the title is pushed right by a full-width space and
            // two spaces; otherwise it starts at the edge.
            viewHolder.title.setText("\u3000  " + item.getTitle());
        } else {
            viewHolder.teachImage.setVisibility(View.GONE);
            viewHolder.title.setText(item.getTitle());
        }
        // The discount card is only loaded here; whether it shows is decided later by the
        // original-price check.
        if (!TextUtils.isEmpty(item.getDiscountImgUrl()))
            Glide.with(context).load(item.getDiscountImgUrl()).apply(HomePageAty.cardOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getDiscountImgUrl())).apply(HomePageAty.cardOptions))
                    .into(viewHolder.discountImage);
        // The bought mark shows only for an isBuy of exactly "1"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(item.isBuy)) {
            if (TextUtils.equals(item.getIsBuy(), "1"))
                viewHolder.buyStatus.setVisibility(View.VISIBLE);
            else
                viewHolder.buyStatus.setVisibility(View.GONE);
        } else {
            viewHolder.buyStatus.setVisibility(View.GONE);
        }
        viewHolder.releaseDuration.setVisibility(!TextUtils.isEmpty(item.releaseDuration) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.releaseDuration))
            viewHolder.releaseDuration.setText(item.releaseDuration);
        //学分
        if (!CommonUtils.isEmptyString(item.getCredit())) {
            // The text is the credit, then the credit name from SharedSettings, then a "  |  "
            // separator.
            viewHolder.credit.setVisibility(View.VISIBLE);
            viewHolder.credit.setText(item.getCredit() + SharedSettings.getCreditName(context) + "  |  ");
        } else
            viewHolder.credit.setVisibility(View.GONE);
        //设置app_list副标题
        if (TextUtils.equals(item.isExclusive, "2")) {
            // An isExclusive of "2" replaces the price with the faceApply text at 14sp; any other
            // value shows the formatted price.
            viewHolder.price.setText(item.faceApply);
            viewHolder.price.setTextSize(14f);
        } else {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(RecommendUiUtils.formatPriceText(item.getPrice()));
        }
        //设置app_list原价
        if (!CommonUtils.isEmptyString(item.getOriginalPrice()) && !TextUtils.equals(item.getPrice(), item.getOriginalPrice())) {
            // The struck-through original price and the discount card appear together. This
            // happens only when an original price exists and differs from the price as text, so
            // "10" and "10.0" count as different.
            viewHolder.discountImage.setVisibility(View.VISIBLE);
            viewHolder.originalPrice.setVisibility(View.VISIBLE);
            viewHolder.originalPrice.setText(RecommendUiUtils.formatPriceText(item.getOriginalPrice()));
            //中划线
            viewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.discountImage.setVisibility(View.GONE);
            viewHolder.originalPrice.setVisibility(View.GONE);
        }
        viewHolder.studyNum.setText(item.getStudyNum());
        // A new listener is set on every bind, so a recycled row opens the item it now shows; the
        // event is recorded before the item opens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                AppActionManager.recordEventStatistics(context, null, "click_goodsDetail_oneOfRelatedGoods");
                RecommendUiUtils.openRecommendItem(context, v, item);
            }
        });
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static
    class ViewHolder {
        ImageView cover, teachImage, discountImage;
        TextView title, price, originalPrice, studyNum, releaseDuration, credit, buyStatus;
    }

    @Override
    public boolean isEmpty() {
        // BaseAdapter answers this from getCount, so a null or empty list reads as empty.
        return super.isEmpty();
    }
}
