/*
 * Shows teacher ratings, each row with an avatar, a nickname, a read-only star rating and the
 * comment text. Empty fields get defaults before display: a drawable avatar for an empty image
 * URL, a generic user name, a score of 5 and a placeholder comment. The text defaults are written
 * back into the item objects, so the list's data changes as rows are bound.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TeacherCommentItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.view.ResourceUtils;

/**
 * 推荐模块-讲师评分Adapter
 */
public class TeacherCommentAdapter extends BaseAdapter {
	private Context context;
	private List<TeacherCommentItemRespModel> items;

	public TeacherCommentAdapter(Context context, List<TeacherCommentItemRespModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setItems(List<TeacherCommentItemRespModel> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.lecturer_comment_layout, parent, false);
		}

		TeacherCommentItemRespModel item = items.get(position);

		ImageView imageView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_image);
		// An empty URL sets the bundled avatar drawable directly instead of starting a Glide
		// request.
		if (!TextUtils.isEmpty(item.headImgUrl)) {
			Glide.with(context)
					.load(item.headImgUrl)
					.apply(HomePageAty.circleAvatarOptions)
					.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.headImgUrl)).apply(HomePageAty.circleAvatarOptions))
					.into(imageView);
		} else {
			imageView.setImageResource(R.drawable.avatar);
		}

		TextView nickNameView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_nickname);
		if (TextUtils.isEmpty(item.username)) {
			// The default is written into the model, so later binds of this item find a non-empty
			// name and skip this branch.
			item.username = "用户";
		}
		nickNameView.setText(item.username);

		RatingBar ratingBar = (RatingBar) ResourceUtils.findViewCached(convertView, R.id.ratingBar);
		if (TextUtils.isEmpty(item.score)) {
			item.score = "5";
		}
		// score must parse as a float. For example, "4.5" shows four and a half stars, subject to
		// the RatingBar's step size.
		ratingBar.setRating(Float.valueOf(item.score));
		// Indicator mode makes the bar display-only, so touching it cannot change the shown score.
		ratingBar.setIsIndicator(true);

		TextView contentView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_content);
		if (TextUtils.isEmpty(item.comment)) {
			item.comment = "未填写评价内容~";
		}
		contentView.setText(item.comment);

		return convertView;
	}

}
