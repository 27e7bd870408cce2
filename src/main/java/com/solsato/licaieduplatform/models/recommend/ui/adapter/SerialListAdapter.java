/*
 * Binds serial entries to rows showing a title, an optional subtitle, a time, an optional browse
 * count and a serial name. The serial name's background colour follows the entry's serialTag.
 * Unlike the holder-based adapters, it reuses any non-null convertView and looks up its views
 * through ResourceUtils.findViewCached on every bind. The list given to the constructor or
 * setItems is read directly by getCount and getView.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import app.core.view.ResourceUtils;

public class SerialListAdapter extends BaseAdapter {
   private Context context;
   private List<RecommendListRespModel> items;

   public SerialListAdapter(Context context, List<RecommendListRespModel> items) {
      super();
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
      // Null and empty lists both report zero rows, so no row is bound before a non-empty list is
      // set.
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
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_serial, parent, false);
      }

      ResourceUtils.findViewCached(convertView, R.id.img_serial);
      TextView titleView = ResourceUtils.findViewCached(convertView, R.id.txt_title);
      TextView timeView = ResourceUtils.findViewCached(convertView, R.id.txt_time);
      TextView subTitleView = ResourceUtils.findViewCached(convertView, R.id.txt_sub_title);
      TextView browseCountView = ResourceUtils.findViewCached(convertView, R.id.txt_browse_count);
      TextView serialNameView = ResourceUtils.findViewCached(convertView, R.id.txt_serial);

      RecommendListRespModel item = this.items.get(position);

      titleView.setText(item.title);

      // Subtitle and browse count are hidden when empty and shown again when present, since a
      // recycled row carries the previous visibility.
      if (!TextUtils.isEmpty(item.subTitle)) {
         subTitleView.setText(item.subTitle);
         subTitleView.setVisibility(View.VISIBLE);
      } else {
         subTitleView.setVisibility(View.GONE);
      }
      timeView.setText(item.time);
      if (TextUtils.isEmpty(item.browseNum)) {
         browseCountView.setVisibility(View.GONE);
      } else {
         browseCountView.setVisibility(View.VISIBLE);
         browseCountView.setText(item.browseNum);
      }
      serialNameView.setText(item.serialName);

      // TextUtils.equals accepts null, so a null tag matches none of the cases. "0", "1" and "2"
      // pick blue, green and orange backgrounds; any other value leaves the background as it was.
      if (TextUtils.equals(item.serialTag, "0")) {
         serialNameView.setBackgroundResource(R.drawable.shape_corner_bg_blue);
      } else if (TextUtils.equals(item.serialTag, "1")) {
         serialNameView.setBackgroundResource(R.drawable.shape_corner_bg_green);
      } else if (TextUtils.equals(item.serialTag, "2")) {
         serialNameView.setBackgroundResource(R.drawable.shape_corner_bg_orange);
      }

      return convertView;
   }
}
