/*
 * Feeds a list of topic images with the same cell layout and Glide fallback as the grid adapter,
 * but every cell gets one fixed 16:9 size that depends only on the screen width and density.
 */
package com.solsato.licaieduplatform.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.display.ScreenUtils;
import app.core.view.ResourceUtils;

import java.util.List;

/**
 * 话题图片列表适配器
 */
public class ImageListAdapter extends BaseAdapter {
	private List<String> imageUrls;// 图片地址列表
	private Context context;// 上下文

	/**
	 * 构造方法
	 */
	public ImageListAdapter(List<String> urls, Context context) {
		this.imageUrls = urls;
		this.context = context;
	}

	// 获取item数量
	@Override
	public int getCount() {
		if (imageUrls != null && !imageUrls.isEmpty()) {
			return imageUrls.size();
		} else {
			return 0;
		}
	}

	// 获取指定位置的item
	@Override
	public Object getItem(int position) {
		return null;
	}

	// 获取指定item的id
	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 获取指定位置的视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_detail2, parent, false);
		}

		// 加载图片
		ImageView imageView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.image_view);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();

		// When the URL fails to load, Glide falls back to resolveLocalImageUrl's address for the
		// same entry with the same options.
		Glide.with(context).load(imageUrls.get(position)).apply(HomePageAty.listOptions).error(Glide.with(context)
				.load(RecommendUiUtils.resolveLocalImageUrl(context, imageUrls.get(position)))
				.apply(HomePageAty.listOptions)).into(imageView);

		// 重置尺寸
		int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 15.0f) * 2 - ScreenUtils
				.dpToPx(context, 10.0f) * 2 - ScreenUtils.dpToPx(context, 43.0f)) / 3;
		// Width is the screen minus 15dp and 10dp on each side and 43dp more, truncated to int,
		// then split three ways: on a 1080px screen at 3px per dp, (1080 - 279) / 3 = 267 wide and
		// 267 * 9 / 16 = 150 high.
		int height = width * 9 / 16;

		// Existing params on the root are updated in place, otherwise new ones are made, so each
		// bound cell ends at the computed size.
		ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}

}
