/*
 * Renders a list of submitted questions, one row per AnswerItemRespModel, showing the question
 * text, a relative time, a reply-state badge, an AI tag and an optional grid of attached pictures.
 * The adapter holds the caller's list by reference: markReplied edits one item in place and
 * refreshes, while setAnswers only swaps the list, so its caller must call notifyDataSetChanged
 * itself. getView reuses rows through an AnswerViewHolder stored as the row tag. Tapping a picture
 * opens GalleryActivity with the whole picture list and the tapped index.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.NestGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 答疑回复列表
 */
public class AnswerAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, resolve colors and start the gallery activity.
	 */
	private Context context;
	/**
	 * Shared with the caller; getCount treats null as empty, but getItem and getView index it
	 * directly.
	 */
	private List<AnswerItemRespModel> answers;

	/**
	 * 构造方法
	 */
	public AnswerAdapter(Context context, List<AnswerItemRespModel> answers) {
		this.context = context;
		this.answers = answers;
	}

	/** 标记指定id的提交问题状态为已回复 */
	public void markReplied(String questionId) {
		// Only the first item whose question id matches is changed, and it gets state "2", which
		// getView shows as replied with the like icon hidden; with no match nothing changes but
		// the list is still redrawn.
		for (AnswerItemRespModel a : answers) {
			if (TextUtils.equals(a.getQuestionId(), questionId)) {
				a.setReplyState("2");
				break;
			}
		}
		// Needed so visible rows run getView again and pick up the new state.
		this.notifyDataSetChanged();
	}

	/** 重设数据 */
	public void setAnswers(List<AnswerItemRespModel> answers) {
		// Does not redraw on its own; the caller must notify the adapter afterwards.
		this.answers = answers;
	}

	@Override
	public int getCount() {
		return (answers != null) ? answers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnswerViewHolder holder = null;
		// Rows inflated here get an AnswerViewHolder tag, so a recycled row without a tag is
		// inflated again rather than cast below.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AnswerViewHolder();
			convertView = View.inflate(context,
					R.layout.answer_question_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_search_course_tv_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_reply_time_tv);
			holder.status = (TextView) convertView
					.findViewById(R.id.item_reply_status_tv);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.item_teachingType_tv);
			holder.aiTag = (TextView) convertView
					.findViewById(R.id.item_ai_tag_tv);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.item_popular_iv);
			holder.pictureGrid = (NestGridView) convertView
					.findViewById(R.id.item_gd_replied_photos);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}

		AnswerItemRespModel item = answers.get(position);
		// The question has its HTML stripped by RecommendUiUtils, is then parsed by Html.fromHtml,
		// and is prefixed with a full-width space and a space.
		holder.title.setText("\u3000 " + Html.fromHtml(RecommendUiUtils.stripHtml(item.getQuestion())));
		holder.time.setText(DateUtils.formatRelativeTimeFromString(item
				.getTime()));

		String replyState = item.getReplyState() != null ? item.getReplyState() : "";
		// A null replyState is replaced by an empty string, because a switch on a null String throws
		// NullPointerException.
		switch (replyState) {
		case "0":
			// 待回复
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("待回复");
			holder.status.setTextColor(context.getResources().getColor(
					R.color.personcenter_orange_replystatus));
			holder.status
					.setBackgroundResource(R.drawable.background_no_reply_status);
			holder.likeIcon.setVisibility(View.GONE);
			break;
		// States "1" and "2" both show the replied badge and differ only in whether the like icon
		// is visible.
		case "1":
			// 已回复
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已回复");
			holder.status.setTextColor(context.getResources().getColor(
					R.color.personcenter_blue_unread_message));
			holder.status
					.setBackgroundResource(R.drawable.background_reply_status);
			holder.likeIcon.setVisibility(View.VISIBLE);
			break;
		case "2":
			// 已回复
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已回复");
			holder.status.setTextColor(context.getResources().getColor(
					R.color.personcenter_blue_unread_message));
			holder.status
					.setBackgroundResource(R.drawable.background_reply_status);
			holder.likeIcon.setVisibility(View.GONE);
			break;
		// Reached for any state other than "0", "1" or "2", including a null state turned into "";
		// both the badge and the like icon are hidden.
		default:
			holder.status.setVisibility(View.GONE);
			holder.likeIcon.setVisibility(View.GONE);
			break;
		}

		// Only the exact string "1" shows the tag; null or any other value hides it.
		if (TextUtils.equals(item.getHasAiRecord(), "1")) {
			// 需要显示AI标记
			holder.aiTag.setVisibility(View.VISIBLE);
		} else {
			holder.aiTag.setVisibility(View.GONE);
		}

		final List<String> pictures = item.getPictures();
		// A fresh ImageUrlAdapter and listeners are attached on every bind, because a recycled row
		// may still hold the previous item's grid.
		if (pictures != null && !pictures.isEmpty()) {
			holder.pictureGrid.setVisibility(View.VISIBLE);
			ImageUrlAdapter adapter = new ImageUrlAdapter(context, pictures);
			holder.pictureGrid.setAdapter(adapter);
			holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Here position is the tapped cell in the picture grid, not the list row; it
					// is sent as "ID" together with type "3" and the picture list inside the
					// "bundle" extra.
					Intent intent = new Intent(context,GalleryActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("ID", position);
					intent.putExtra("type","3");
					// The runtime list must implement Serializable for this cast to succeed.
					bundle.putSerializable("imgUrls", (Serializable) pictures);
					intent.putExtra("bundle", bundle);
					context.startActivity(intent);
				}
			});
			holder.pictureGrid
					.setOnTouchInvalidPositionListener(new NestGridView.OnTouchInvalidPositionListener() {

						@Override
						public boolean onInvalidPosition(int motionEvent) {
							return false;
						}
					});
		} else {
			// Hiding the grid keeps a recycled row from showing another item's pictures.
			holder.pictureGrid.setVisibility(View.GONE);
		}
		return convertView;
	}

	class AnswerViewHolder {
		public TextView title;
		public TextView subtitle;
		public TextView time;
		public TextView status;
		public TextView aiTag;
		public NestGridView pictureGrid;
		public ImageView likeIcon;
	}
}
