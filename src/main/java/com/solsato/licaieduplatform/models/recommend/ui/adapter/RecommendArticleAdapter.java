/*
 * Binds article rows showing a title, a relative time, browse and like counts, and a divider that
 * is hidden on the last row. Titles whose id appears in the list passed to setSelectedIds are
 * drawn in a separate read colour. Each row's views are found once and kept in a ViewHolder set as
 * the row's tag, so recycled rows skip the lookups.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendArticleAdapter extends BaseAdapter {
   private Context context;
   private List<RecommendListRespModel> items;
   private List<String> selectedIds = new ArrayList<>();

   public RecommendArticleAdapter(Context context, List<RecommendListRespModel> items) {
      super();
      this.context = context;
      this.items = items;
   }

   public List<RecommendListRespModel> getItems() {
      return items;
   }

   public void setSelectedIds(List<String> ids) {
      // Stores the caller's list itself, not a copy, so later changes to it show on the next bind.
      // Null is accepted and means no title is marked.
      this.selectedIds = ids;
   }

   public void setItems(List<RecommendListRespModel> items) {
      this.items = items;
   }

   class ViewHolder {
      TextView titleView;
      TextView timeView;
      TextView browseCountView;
      TextView likeCountView;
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
      // A tagged convertView reuses its holder; an untagged or missing one causes a fresh inflate
      // and lookup.
      if (convertView == null || convertView.getTag() == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_article, parent, false);

         holder = new ViewHolder();

         holder.titleView = convertView.findViewById(R.id.txt_article_title);
         holder.timeView = convertView.findViewById(R.id.txt_time);
         holder.dividerView = convertView.findViewById(R.id.txt_bottom_line);
         holder.browseCountView = convertView.findViewById(R.id.txt_browse_num);
         holder.likeCountView = convertView.findViewById(R.id.txt_like_count);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      RecommendListRespModel item = items.get(position);

      holder.titleView.setText(item.getTitle());
      // A null or empty id list gives every title the default colour without calling contains. The
      // else branches always reset the colour, so a recycled row does not keep the read colour.
      if (selectedIds != null && !selectedIds.isEmpty()) {
         if (selectedIds.contains(item.getItemId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.clr_read_text_2));
         } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.txt_title));
         }
      } else {
         holder.titleView.setTextColor(context.getResources().getColor(R.color.txt_title));
      }
      // Counts that CommonUtils.isEmptyString reports as empty are shown as "0" rather than left
      // blank.
      holder.browseCountView.setText(
            CommonUtils.isEmptyString(item.getBrowseNum()) ? "0" : item.getBrowseNum());
      holder.likeCountView.setText(
            CommonUtils.isEmptyString(item.getLikeCount()) ? "0" : item.getLikeCount());

      // Compares with items.size() - 1, so in a list of 3 only position 2 drops its divider.
      if (position == items.size()-1) {
         holder.dividerView.setVisibility(View.GONE);
      } else {
         holder.dividerView.setVisibility(View.VISIBLE);
      }
      String time = item.getTime();
      // DateUtils.formatRelativeTime is called only for a time that CommonUtils.isEmptyString does
      // not report as empty.
      if (!CommonUtils.isEmptyString(time)) {
         holder.timeView.setText(DateUtils.formatRelativeTime(time));
      }
      item.getSmallImgUrl();

      return convertView;
   }
}
