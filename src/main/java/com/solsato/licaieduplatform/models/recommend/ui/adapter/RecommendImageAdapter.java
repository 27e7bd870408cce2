/*
 * Binds image rows of recommended items: a title, an optional subtitle, a browse count, a divider
 * between rows and a cover image loaded with Glide. Views are found once per inflated row and kept
 * in a ViewHolder stored as the row's tag. Each bind resets the visibility of the divider and the
 * subtitle, so recycled rows match their current entry.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendImageAdapter extends BaseAdapter {
   private Context context;
   private List<RecommendListRespModel> items;
   private int layoutType = 1;

   public RecommendImageAdapter(Context context, List<RecommendListRespModel> items) {
      super();
      this.context = context;
      this.items = items;
   }

   public List<RecommendListRespModel> getItems() {
      return items;
   }

   public void setItems(List<RecommendListRespModel> items) {
      // Only the reference is replaced; the host list view must be refreshed before the new
      // entries are drawn.
      this.items = items;
   }

   class ViewHolder {
      TextView titleView;
      TextView subTitleView;
      TextView browseCountView;
      ImageView coverImageView;
      TextView dividerView;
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
      // An untagged or missing convertView is inflated anew, while a tagged one reuses its holder.
      if (convertView == null || convertView.getTag() == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_image, parent, false);

         holder = new ViewHolder();

         holder.titleView = convertView.findViewById(R.id.txt_title);
         holder.subTitleView = convertView.findViewById(R.id.txt_serial);
         holder.browseCountView = convertView.findViewById(R.id.txt_read_count);
         holder.coverImageView = convertView.findViewById(R.id.img_recommend);

         holder.dividerView = convertView.findViewById(R.id.txt_divider);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      RecommendListRespModel item = items.get(position);

      holder.titleView.setText(item.getTitle());

      String subTitle = item.getSubTitle();
      // Uses getCount, so with 4 entries positions 0 to 2 show a divider and position 3 does not.
      if (position != getCount() - 1) {
         holder.dividerView.setVisibility(View.VISIBLE);
      } else {
         holder.dividerView.setVisibility(View.GONE);
      }
      // An empty subtitle hides the view, which also removes any subtitle left by a recycled row.
      if (CommonUtils.isEmptyString(subTitle)) {
         holder.subTitleView.setVisibility(View.GONE);
      } else {
         holder.subTitleView.setVisibility(View.VISIBLE);
         holder.subTitleView.setText(subTitle);
      }
      // browseNum is set as given, with no default value substituted when it is empty.
      holder.browseCountView.setText(item.getBrowseNum());

      // If the first load fails, Glide loads the URL resolved by
      // RecommendUiUtils.resolveLocalImageUrl, with the same centered placeholder options.
      Glide.with(context)
            .load(item.getImgUrl())
            .apply(HomePageAty.centerPlaceholderOptions)
            .error(
                  Glide.with(context)
                        .load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl()))
                        .apply(HomePageAty.centerPlaceholderOptions))
            .into(holder.coverImageView);

      return convertView;
   }
}
