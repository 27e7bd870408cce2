/*
 * Shows a row of picked photos plus one trailing placeholder cell until PhotoSelection.maxCount
 * photos are present. Each cell is sized square from the screen width, using a formula picked by
 * maxCount and by the hosting context's class name. Every delete button carries its position as a
 * tag and shares the one click listener passed in, which can read that tag to learn which cell was
 * tapped.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.bumptech.glide.Glide;

import app.display.ScreenUtils;

import java.util.List;

public class PhotoAdapter2 extends BaseAdapter {
	private List<PhotoRespModel> photos;
	private Context context;
	private View.OnClickListener itemClickListener;
	/**
	 * Scales the fixed margin sums in adjustItemWidth into pixels.
	 */
	private float density;//像素密度比例

	public PhotoAdapter2(List<PhotoRespModel> photos, Context context, View.OnClickListener itemClickListener,
			float density) {
		this.photos = photos;
		this.context = context;
		this.itemClickListener = itemClickListener;
		this.density = density;
	}

	/**根据屏幕宽度计算item宽度，使一行放下所有item，高度与宽度相同
	 * @param thumbnail 需要调整宽度的item
	 */
	private void adjustItemWidth(ImageView thumbnail) {
		ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
		// Example for maxCount 4, screen width 1080 and density 2: (1080 - (int)((3*5+70)*2)) / 4
		// = (1080 - 170) / 4 = 227 pixels, with integer division dropping the remainder.
		if (PhotoSelection.maxCount == 4) {
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - (int) (((PhotoSelection.maxCount - 1) * 5 + 70) * density)) / PhotoSelection.maxCount;
		} else if (TextUtils.equals(context.getClass().getSimpleName(), "ChoiceFragmentAty") || TextUtils.equals(context.getClass().getSimpleName(), "TopicDetailAty")) {
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - (int) ScreenUtils.dpToPx(context, 90) - (int) (44 * density)) / 5;
		} else {
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - (int) (((PhotoSelection.maxCount - 1) * 5 + 24) * density)) / PhotoSelection.maxCount;
		}
		// Height copies width so each thumbnail is square.
		layoutParams.height = layoutParams.width;
		thumbnail.setLayoutParams(layoutParams);
	}

	public void setPhotos(List<PhotoRespModel> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// Example with maxCount 9: three photos give four cells, the fourth being the placeholder;
		// nine photos give nine cells and no placeholder. photos must not be null here.
		return photos.size() == PhotoSelection.maxCount ? PhotoSelection.maxCount : photos.size() + 1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view without a ViewHolder tag is replaced by a fresh inflation, so the cast
		// below only sees views built here.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_multi_photo2, null);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_photo_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Width is recomputed on each bind from the current screen width and maxCount.
		adjustItemWidth(viewHolder.thumbnail);
		// Tag and listener are reset on each bind because a reused cell may have shown another
		// position before.
		viewHolder.deleteButton.setTag(position);
		viewHolder.deleteButton.setOnClickListener(itemClickListener);
		// The index one past the last photo is the placeholder, which gets no delete button.
		if (position == photos.size()) {//最后一个item显示占位图片
			viewHolder.deleteButton.setVisibility(View.GONE);
			Glide.with(context).load(R.drawable.comment_illustration).apply(HomePageAty.centerPlaceholderOptions).into(viewHolder.thumbnail);
			if (position == PhotoSelection.maxCount) {//已达到最大个数时隐藏占位图片
				viewHolder.thumbnail.setVisibility(View.GONE);
			}
		} else {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			Glide.with(context).load(photos.get(position).getImagePath()).apply(HomePageAty.centerPlaceholderOptions).into(viewHolder.thumbnail);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView thumbnail;
		public ImageView deleteButton;
	}
}
