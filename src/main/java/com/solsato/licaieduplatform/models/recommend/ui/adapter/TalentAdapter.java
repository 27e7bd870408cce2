/*
 * Shows talent entries, each an image and a name. Rows are reused when recycled, and their child
 * views are fetched through ResourceUtils.findViewCached on each bind. setItems swaps the backing
 * list without refreshing the list view.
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
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPTalentItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.view.ResourceUtils;

/**
 * 推荐模块-理财榜样
 */
public class TalentAdapter extends BaseAdapter {

	private Context context;
	private List<CFPTalentItemRespModel> items;

	public TalentAdapter(Context context, List<CFPTalentItemRespModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * The caller must call notifyDataSetChanged afterwards for the list to redraw.
	 */
	public void setItems(List<CFPTalentItemRespModel> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null, because size() is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cfp_talent_list_item_layout, parent, false);
		}
		CFPTalentItemRespModel item = items.get(position);

		ImageView imageView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_talent);
		// If the remote image fails, Glide retries with the URL from
		// RecommendUiUtils.resolveLocalImageUrl, using the same options.
		Glide.with(context)
				.load(item.imgUrl)
				.apply(HomePageAty.defaultGlideOptions)
				.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.imgUrl)).apply(HomePageAty.defaultGlideOptions))
				.into(imageView);
		TextView textView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_talent_name);
		textView.setText(item.name);

		return convertView;
	}

}
