/*
 * Supplies cover image rows for a list view from exam entries. Each image gets a fixed height,
 * worked out once in the constructor from the screen width and density. getView only sets that
 * height and loads imgUrl into img_banner. A second request runs if the first load fails.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.display.ScreenUtils;
import app.core.view.ResourceUtils;

public class CoverImageAdapter extends BaseAdapter {
   private Context context;
   private List<CertificationExamItemListRespModel> items;

   private int itemWidth;
   private int itemHeight;
   private float density;

   /**
    * The context must be an Activity, because it is cast to one to read the display metrics; any
    * other Context type throws ClassCastException here.
    */
   public CoverImageAdapter(Context context, List<CertificationExamItemListRespModel> items) {
      super();
      this.context = context;
      this.items = items;

      DisplayMetrics dm = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
      density = dm.density;

      // two columns with 39dp of spacing, image aspect ratio 179:81
      itemWidth = (ScreenUtils.getScreenWidth(context) - (int) (density * 39)) / 2;
      // Worked example: a screen 1080 px wide at density 3 gives 39 * 3 = 117, so the width is
      // (1080 - 117) / 2 = 481. The height is then 481 * 81 / 179 = 217 after integer division. A
      // fractional density is truncated too: 2.75 * 39 = 107.25 becomes 107.
      itemHeight = itemWidth * 81 / 179;
   }

   public void setItems(List<CertificationExamItemListRespModel> items) {
      this.items = items;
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
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cover_image, parent, false);
      }

      CertificationExamItemListRespModel item = this.items.get(position);

      ImageView headImgView = ResourceUtils.findViewCached(convertView, R.id.img_banner);
      // Only the height is forced here; the width stays whatever the inflated layout gives it.
      ViewGroup.LayoutParams l = headImgView.getLayoutParams();
      l.height = itemHeight;
      headImgView.setLayoutParams(l);

      // On a failed load, the error request retries with the URL passed through
      // RecommendUiUtils.resolveLocalImageUrl, using the same centered placeholder options.
      Glide.with(context)
            .load(item.imgUrl)
            .apply(HomePageAty.centerPlaceholderOptions)
            .error(
                  Glide.with(context)
                        .load(RecommendUiUtils.resolveLocalImageUrl(context, item.imgUrl))
                        .apply(HomePageAty.centerPlaceholderOptions))
            .into(headImgView);

      return convertView;
   }
}
