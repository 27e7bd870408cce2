/*
 * Feeds a grid of topic images: each cell loads its URL with Glide, retrying with the address from
 * resolveLocalImageUrl on failure, and sizes the whole cell to a 16:9 box derived from the screen
 * width and the column setting.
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
 * 话题图片网格适配器
 */
public class ImageGridAdapter extends BaseAdapter {
	private List<String> imageUrls;// 图片地址列表
	private Context context;// 上下文
	/**
	 * 0, the default, means three columns with four gaps; any other n means n columns with n + 1
	 * gaps of 13dp.
	 */
	private int columns;// 列数

	/**
	 * 构造方法
	 */
	public ImageGridAdapter(List<String> urls, Context context) {
		this.imageUrls = urls;
		this.context = context;
	}

	/**
	 * 设置列数
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	// 获取item数量
	@Override
	public int getCount() {
		// A null or empty list gives zero cells.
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

		// The error request is the fallback: if the URL fails, Glide loads resolveLocalImageUrl's
		// result for the same entry, with the same options, into the same view.
		Glide.with(context).load(imageUrls.get(position)).apply(HomePageAty.listOptions).error(Glide.with(context)
				.load(RecommendUiUtils.resolveLocalImageUrl(context, imageUrls.get(position)))
				.apply(HomePageAty.listOptions)).into(imageView);

		// 重置尺寸
		float screenWidth = ScreenUtils.getScreenWidth(context);
		int realColumns = columns == 0 ? 4 : columns + 1;
		// Example at 1080px with 13dp = 39px: columns 2 gives (1080 - 117) / 2 = 481 wide and 481
		// * 9 / 16 = 270 high; columns 0 gives (1080 - 156) / 3 = 308 wide and 173 high.
		int width = (int) (screenWidth - realColumns * ScreenUtils.dpToPx(context, 13.0f));
		width = width / (columns == 0 ? 3 : columns);
		int height = width * 9 / 16;

		// The cell root, not the image, is sized; a recycled cell has its existing params
		// overwritten in place.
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
