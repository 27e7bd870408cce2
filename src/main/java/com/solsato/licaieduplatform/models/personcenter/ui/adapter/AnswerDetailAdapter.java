/*
 * Renders the entries of a question's detail page as either comments or replies, each with author,
 * avatar, author tag, time, like count and like state. getView picks fields by viewType: "1" reads
 * the comment fields such as comment, username and likeCountReal, and any other value reads the
 * reply accessors and also fills a picture grid. Images load through Glide and fall back to a
 * locally resolved URL on error. The adapter only draws rows: tapping a like count forwards the
 * viewType and row position to an OnLikeClickListener. refresh swaps the data and mode without
 * redrawing, so callers call notifyDataSetChanged afterwards.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import net.rentarex.RequestCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 问题回复详情页面回复列表适配器
 *
 */
public class AnswerDetailAdapter extends BaseAdapter implements RequestCallback {
	private Context context;
	/**
	 * Overwritten by each getView call and valid only during that call; click listeners capture
	 * position instead of reading this field.
	 */
	private AnswerDetailItemRespModel currentItem;
	/**
	 * Null until setLikeListener is called, and clicks are ignored while it is null.
	 */
	private OnLikeClickListener likeListener;
	private String sourceId;
	private List<AnswerDetailItemRespModel> items;
	/**
	 * "1" selects comment mode in getView; any other value, null included, selects reply mode.
	 */
	private String viewType;

	/**
	 * 构造方法
	 */
	public AnswerDetailAdapter(Context context, List<AnswerDetailItemRespModel> items, String sourceId, String viewType) {
		this.context = context;
		this.items = items;
		this.sourceId =sourceId;
		this.viewType = viewType;
	}

	// 重设数据源
	public void refresh(List<AnswerDetailItemRespModel> items,String sourceId, String viewType) {
		// Mode and data are replaced together because getView reads both on every bind.
		this.items = items;
		this.sourceId = sourceId;
		this.viewType = viewType;
	}

	public void setLikeListener(OnLikeClickListener likeListener) {
		// Read at click time, so a listener set after rows are bound still receives their clicks.
		this.likeListener = likeListener;
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		// Views inflated here get a DetailViewHolder tag, so a recycled row without a tag is
		// inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new DetailViewHolder();
			convertView = View
					.inflate(context, R.layout.answer_detail_item, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_details_content);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.item_ans_content_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_reply_time_tv);
			holder.author = (TextView) convertView
					.findViewById(R.id.item_teachingName_tv);
			holder.authorTag = (ImageView) convertView
					.findViewById(R.id.itembs_tc_iv);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.item_tc_iv);
			holder.images = (GridView) convertView
					.findViewById(R.id.item_gd_replied_photos);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.item_praise_tv);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		currentItem = items.get(position);

		if (TextUtils.equals(viewType, "1")) {
			// 显示评论信息
			holder.content.setText(Html.fromHtml(currentItem.comment));
			holder.time.setText(DateUtils.formatRelativeTime((currentItem.issueTime)));
			holder.author.setText(currentItem.username);
			// Glide first loads headImgUrl; if that fails it loads the URL RecommendUiUtils
			// derives from the same value, with the same circular avatar options.
			Glide.with(context).load(currentItem.headImgUrl).apply(HomePageAty.circleAvatarOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,currentItem.headImgUrl)).apply(HomePageAty.circleAvatarOptions)).into(holder.avatar);
			// Comment mode shows likeCountReal, while reply mode shows likeCount.
			holder.likeCount.setText(currentItem.likeCountReal);

		} else {
			// 显示回复信息
			holder.content.setText(Html.fromHtml(RecommendUiUtils.stripHtml(currentItem.getReply())));
			final List<String> imgUrls = currentItem.getImgUrls();
			// A null or empty picture list hides the grid.
			if (imgUrls != null && !imgUrls.isEmpty()) {
				holder.images.setVisibility(View.VISIBLE);
				ImageUrlAdapter adapter = new ImageUrlAdapter(context, imgUrls);
				holder.images.setAdapter(adapter);
				holder.images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// This position is the tapped picture index, shadowing the row position,
						// and becomes the gallery's starting "ID".
						Intent intent = new Intent(context,GalleryActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("ID", position);
						intent.putExtra("type","3");
						bundle.putSerializable("imgUrls", (Serializable) imgUrls);
						intent.putExtra("bundle", bundle);
						context.startActivity(intent);
					}
				});
			} else {
				holder.images.setVisibility(View.GONE);
			}
			holder.time.setText(DateUtils.formatRelativeTimeFromString(currentItem.getTime()));
			holder.author.setText(currentItem.getAuthor());
			Glide.with(context).load(currentItem.getImgUrl()).apply(HomePageAty.circleAvatarOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,currentItem.getImgUrl())).apply(HomePageAty.circleAvatarOptions)).into(holder.avatar);
			holder.likeCount.setText(currentItem.likeCount);
		}
		// 作者标识
		Glide.with(context).load(currentItem.authorTagUrl).apply(HomePageAty.iconOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,currentItem.authorTagUrl)).apply(HomePageAty.iconOptions)).into(holder.authorTag);
		// 点赞状态
		if (TextUtils.equals(currentItem.isLike, "0")) {
			// An isLike of "0" selects the already_praised icon with the pagetextopca color; any
			// other value, null included, selects the praise icon in orange.
			Drawable drawable = context.getResources().getDrawable(R.drawable.already_praised);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without bounds the icon would not appear.
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.likeCount.setCompoundDrawables(drawable, null, null, null);
			holder.likeCount.setTextColor(context.getResources().getColor(R.color.pagetextopca));
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.praise);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.likeCount.setCompoundDrawables(drawable, null, null, null);
			holder.likeCount.setTextColor(context.getResources().getColor(R.color.personcenter_orange_replystatus));
		}
		// A new listener is set on every bind so that a recycled row reports its current position,
		// not the one it was first built for.
		holder.likeCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(likeListener != null){
					// The mode is passed along so the listener knows whether the position refers
					// to a comment or to a reply.
					likeListener.onLikeClick(viewType, position);
				}
			}
		});
		return convertView;
	}

	class DetailViewHolder {
		public TextView content;
		public TextView subtitle;
		public TextView time;
		public TextView author;
		public ImageView authorTag;
		public ImageView avatar;
		public GridView images;
		public TextView likeCount;
	}

	@Override
	public void onResponseFailed(long reqId, RequestModel requestModel, AccessResult result) {

	}

	@Override
	public void onResponseSucceed(long reqId, RequestModel requestModel,
								  ResponseModel resp, boolean isCache) {

	}

	@Override
	public void onPreExecute(long reqId, String speedKey, RequestModel requestModel) {

	}

	@Override
	public void onPostExecute(long reqId, String speedKey, RequestModel requestModel, boolean responseSucceed, boolean isCache) {

	}

	@Override
	public void onLocalModifyCacheFailed(long reqId, LocalCacheDb localCacheDb, DBAccessResult result) {

	}

	@Override
	public void onLocalModifyCacheSucceed(long reqId, LocalCacheDb localCacheDb, DBAccessResult result) {

	}

	/** 点赞按钮点击事件回调接口 */
	public interface OnLikeClickListener{
		/**
		 * Receives the adapter's viewType and the tapped row's position in the list.
		 */
		public void onLikeClick(String viewType, int pos);
	}
}
