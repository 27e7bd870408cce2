/*
 * Binds a list of exam entries to rows of adapter_certification_exam2. Each row shows a title, a
 * time, a trimmed subtitle, optional like and browse counts, an optional grid of images and a
 * circular avatar. The caller supplies the list through the constructor or setItems, and getCount
 * and getView read that same list. A swapped list is therefore drawn only after the host list view
 * refreshes. Rows are recycled through convertView, which is why each optional view is set to
 * VISIBLE or GONE on every bind rather than only when shown.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.topic.adapter.ImageListAdapter;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.view.ResourceUtils;

public class CertificationExamAdapter2 extends BaseAdapter {
   private Context context;
   private List<CertificationExamItemListRespModel> items;

   public CertificationExamAdapter2(Context context, List<CertificationExamItemListRespModel> items) {
      super();
      this.context = context;
      this.items = items;
   }

   public void setItems(List<CertificationExamItemListRespModel> items) {
      this.items = items;
   }

   @Override
   public int getCount() {
      // A null list and an empty list both give zero rows, so the host view can be attached before
      // the first setItems.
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
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_certification_exam2, parent, false);
      }

      CertificationExamItemListRespModel item = this.items.get(position);

      ImageView headImgView = ResourceUtils.findViewCached(convertView, R.id.img_head);
      MyGridView gridView = ResourceUtils.findViewCached(convertView, R.id.grid_images);

      TextView titleView = ResourceUtils.findViewCached(convertView, R.id.txt_exam_title);
      TextView timeView = ResourceUtils.findViewCached(convertView, R.id.txt_time);
      TextView subTitleView = ResourceUtils.findViewCached(convertView, R.id.txt_exam_sub_title);
      TextView likeCountView = ResourceUtils.findViewCached(convertView, R.id.txt_praise_count);
      TextView browseCountView = ResourceUtils.findViewCached(convertView, R.id.txt_browse_count);

      timeView.setText(item.time);

      titleView.setText(item.title);

      String text = "";
      // Only a non-empty subtitle is trimmed. A null or empty one becomes the empty string, so a
      // recycled row does not keep its earlier subtitle.
      if (!TextUtils.isEmpty(item.subTitle)) {
         text = item.subTitle.trim();
      }
      subTitleView.setText(text);

      // Counts are shown only when present; an empty value hides the view instead of leaving a
      // blank label in the row.
      if (!TextUtils.isEmpty(item.likeCount)) {
         likeCountView.setText(item.likeCount);
         likeCountView.setVisibility(View.VISIBLE);
      } else {
         likeCountView.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(item.browseNum)) {
         browseCountView.setText(item.browseNum);
         browseCountView.setVisibility(View.VISIBLE);
      } else {
         browseCountView.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(item.imgUrl)) {
         gridView.setVisibility(View.VISIBLE);
         // Clickable, pressed and enabled are all turned off so the image grid does not act as a
         // touch target of its own inside the row.
         gridView.setClickable(false);
         gridView.setPressed(false);
         gridView.setEnabled(false);

         // several image urls are joined with "@_@"
         List<String> imgUrls = new ArrayList<>();
         // For example "u1@_@u2" splits to [u1, u2], and String.split drops trailing empty parts,
         // so "u1@_@" gives [u1]. The result is copied into an ArrayList, giving a resizable list
         // rather than the fixed-size view from Arrays.asList.
         if (item.imgUrl.contains("@_@")) {
            imgUrls = new ArrayList<>(Arrays.asList(item.imgUrl.split("@_@")));
         } else {
            imgUrls.add(item.imgUrl);
         }

         // A new ImageListAdapter is set on every bind, so a recycled row always shows the images
         // of its current entry.
         gridView.setAdapter(new ImageListAdapter(imgUrls, context));
      } else {
         gridView.setVisibility(View.GONE);
      }

      // If loading headImgUrl fails, Glide runs the error request instead. That request uses the
      // same URL passed through RecommendUiUtils.resolveLocalImageUrl, with the same circular
      // avatar options.
      Glide.with(context)
            .load(item.headImgUrl)
            .apply(HomePageAty.circleAvatarOptions)
            .error(
                  Glide.with(context)
                        .load(
                              RecommendUiUtils.resolveLocalImageUrl(
                                    context, item.headImgUrl))
                        .apply(HomePageAty.circleAvatarOptions))
            .into(headImgView);

      return convertView;
   }
}
