/*
 * Lists filter names, skipping the first entry of the backing list, and colours each name by its
 * checked flag. Selection state lives in the FilterRespModel objects themselves. selectPosition
 * therefore changes the models, and the host view must be refreshed before the new colours appear.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
   private Context context;
   private List<FilterRespModel> items;
   private int selectedPosition = -1;

   public FilterAdapter(Context context, List<FilterRespModel> items) {
      super();
      this.context = context;
      this.items = items;
   }

   public void setItems(List<FilterRespModel> items) {
      this.items = items;
   }

   // the first filter entry is not shown, so positions are offset by one
   public void selectPosition(int position) {
      // Every flag is cleared first, so at most one entry stays checked. Selecting visible
      // position 0 marks items[1].
      for (FilterRespModel item : items) {
         item.setCheck(false);
      }
      items.get(position + 1).setCheck(true);
   }

   static class ViewHolder {
      TextView filterNameView;
   }

   @Override
   public int getCount() {
      // One less than the list size, matching the hidden first entry: a list of 5 filters shows 4
      // rows.
      return items.size() - 1;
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
      // A recycled view is reused only when it carries a tag. Otherwise a new row is inflated, its
      // text view is looked up once and its holder is stored as the tag.
      if (convertView == null || convertView.getTag() == null) {
         convertView =
               LayoutInflater.from(context).inflate(R.layout.adapter_filter_list, parent, false);
         holder = new ViewHolder();

         holder.filterNameView = convertView.findViewById(R.id.txt_filter_name);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      // Row 2, for example, reads items[3]; the checked entry set by selectPosition is drawn in
      // the red colour.
      FilterRespModel item = items.get(position + 1);

      holder.filterNameView.setText(item.getFilterName());

      if (item.isCheck()) {
         holder.filterNameView.setTextColor(context.getResources().getColor(R.color.txt_red_color));
      } else {
         holder.filterNameView.setTextColor(context.getResources().getColor(R.color.txt_type_hint));
      }

      return convertView;
   }

}
