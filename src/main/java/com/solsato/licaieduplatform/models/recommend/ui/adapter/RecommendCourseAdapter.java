/*
 * Binds course rows: a title with read colouring, an optional media-type tag, browse and like
 * counts, a price block and a cover image. The price block depends on the entry. Type "1" shows
 * it, with either a fixed label in place of the price or the price with its label. Other types
 * hide it but keep its space. Rows reuse their views through a tagged ViewHolder. Besides items,
 * which getCount and getView read, the adapter keeps allItems: appendItems fills it, and
 * clearItems empties it together with items.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseAdapter extends BaseAdapter {
   private Context context;
   private List<RecommendListRespModel> items;
   private List<RecommendListRespModel> allItems = new ArrayList<>();
   private List<String> selectedIds = new ArrayList<>();

   private int page = 1;
   private boolean hasMore = false;

   public RecommendCourseAdapter(Context context, List<RecommendListRespModel> items) {
      super();
      this.context = context;
      this.items = items;
   }

   /**
    * Clears both lists in place, so items must be a non-null, mutable list. The list handed to the
    * constructor or setItems is emptied too, because the adapter holds that same object.
    */
   public void clearItems() {
      items.clear();
      allItems.clear();
   }

   public List<RecommendListRespModel> getItems() {
      return items;
   }

   /**
    * Adds only to allItems; items, and so getCount and the rows shown, stay unchanged.
    */
   public void appendItems(List<RecommendListRespModel> items) {
      allItems.addAll(items);
   }

   public void setPage(int page) {
      this.page = page;
   }

   /**
    * Holds the caller's list by reference. A null or empty list leaves every title in the default
    * colour.
    */
   public void setSelectedIds(List<String> ids) {
      this.selectedIds = ids;
   }

   public void setItems(List<RecommendListRespModel> items) {
      this.items = items;
   }

   class ViewHolder {
      TextView titleView;
      TextView priceView;
      TextView priceLabelView;
      TextView originalPriceView;
      TextView browseCountView;
      TextView likeCountView;
      ImageView coverImageView;
      LinearLayout priceLayout;
      TextView tagView;
      TextView mediaTypeView;
   }

   @Override
   public int getCount() {
      return items == null || items.isEmpty() ? 0 : items.size();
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
      ViewHolder holder = null;
      // A view is reused only when it carries a ViewHolder tag. Otherwise a fresh row is inflated
      // and its ten views are looked up once.
      if (convertView == null || convertView.getTag() == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_course, parent, false);

         holder = new ViewHolder();

         holder.titleView = convertView.findViewById(R.id.txt_course_title);
         holder.priceView = convertView.findViewById(R.id.txt_price);
         holder.priceLabelView = convertView.findViewById(R.id.txt_price_label);
         holder.originalPriceView = convertView.findViewById(R.id.txt_original_price);
         holder.browseCountView = convertView.findViewById(R.id.txt_browse_num);
         holder.likeCountView = convertView.findViewById(R.id.txt_like_count);
         holder.coverImageView = convertView.findViewById(R.id.img_cover);
         holder.priceLayout = convertView.findViewById(R.id.layout_price);
         holder.tagView = convertView.findViewById(R.id.txt_divider);
         holder.mediaTypeView = convertView.findViewById(R.id.txt_media_type);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      RecommendListRespModel item = items.get(position);

      holder.titleView.setText(item.getTitle());
      // Ids found in selectedIds get the read colour. Every other title is reset to the default
      // colour so a recycled row does not keep the read colour.
      if (selectedIds != null && !selectedIds.isEmpty()) {
         if (selectedIds.contains(item.getItemId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.clr_read_text_2));
         } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.txt_title));
         }
      } else {
         holder.titleView.setTextColor(context.getResources().getColor(R.color.txt_title));
      }
      item.getSubTitle();

      String mediaType = item.getMediaType();
      if (!CommonUtils.isEmptyString(mediaType)) {
         // Only mediaType "1" shows the tag; empty values and any other code hide it. Every path
         // sets visibility, so recycled rows match their entry.
         if (TextUtils.equals(mediaType, "1")) {
            holder.mediaTypeView.setVisibility(View.VISIBLE);
         } else {
            holder.mediaTypeView.setVisibility(View.GONE);
         }
      } else {
         holder.mediaTypeView.setVisibility(View.GONE);
      }

      // Counts that CommonUtils.isEmptyString reports as empty are shown as "0".
      holder.browseCountView.setText(
            CommonUtils.isEmptyString(item.getBrowseNum()) ? "0" : item.getBrowseNum());
      holder.likeCountView.setText(
            CommonUtils.isEmptyString(item.getLikeCount()) ? "0" : item.getLikeCount());

      // Only type "1" shows the price block; the inner branches then decide which parts of it
      // appear.
      if (!CommonUtils.isEmptyString(item.getType()) && item.getType().equals("1")) {
         holder.priceLayout.setVisibility(View.VISIBLE);
         // When RecommendUiUtils.isTypeOneCode accepts the entry's parents, a fixed label replaces
         // the price text and the price label is hidden.
         if (RecommendUiUtils.isTypeOneCode(item.getParents())) { //免费
            holder.priceLabelView.setVisibility(View.GONE);
            holder.priceView.setText("免费");
         } else {
            String originalPrice = item.getOriginalPrice();
            // The original price text is formatted through RecommendUiUtils.formatPriceText before
            // it is set on the view.
            if (!CommonUtils.isEmptyString(originalPrice)) {
               holder.originalPriceView.setVisibility(View.GONE);
               holder.originalPriceView.setText(RecommendUiUtils.formatPriceText(originalPrice));
               holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
               holder.originalPriceView.setVisibility(View.GONE);
            }
            // With a price, the raw price string is shown next to its label. Without one, the text
            // is cleared and the label hidden, so nothing from an earlier row remains.
            if (!CommonUtils.isEmptyString(item.getPrice())) {
               holder.priceView.setText(item.getPrice());
               holder.priceLabelView.setVisibility(View.VISIBLE);
            } else {
               holder.priceView.setText("");
               holder.priceLabelView.setVisibility(View.GONE);
            }
         }
      } else {
         // INVISIBLE rather than GONE keeps the space the price block takes in the row layout.
         holder.priceLayout.setVisibility(View.INVISIBLE);
      }

      // A failed cover load falls back to the URL passed through
      // RecommendUiUtils.resolveLocalImageUrl, with the same cover options.
      Glide.with(context)
            .load(item.getImgUrl())
            .apply(HomePageAty.coverOptions)
            .error(
                  Glide.with(context)
                        .load(
                              RecommendUiUtils.resolveLocalImageUrl(
                                    context, item.getImgUrl()))
                        .apply(HomePageAty.coverOptions))
            .into(holder.coverImageView);

      return convertView;
   }
}
