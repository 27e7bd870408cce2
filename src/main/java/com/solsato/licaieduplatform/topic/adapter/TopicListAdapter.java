/*
 * Shows a feed of topic rows, each built from item_topic_list through a cached view holder. A row
 * shows time, like count with liked or unliked styling, browse count, an optional status label, an
 * optional image grid and the HTML title. Titles of topics in topicIds take the read color unless
 * filterTag is the fragment's publish or reply type. The setters only replace fields; rows reflect
 * them on their next bind.
 */
package com.solsato.licaieduplatform.topic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.licaieduplatform.models.topic.ui.fragment.TopicItemFragment;
import com.solsato.licaieduplatform.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 话题列表适配器
 */
public class TopicListAdapter extends BaseAdapter {
	private List<TopicItemRespModel> topics;// 话题列表
	private List<RecommendListRespModel> recommendList;// 推荐列表
	private Context context;// 上下文
	/**
	 * Ids of topics shown in the read color; null or empty marks none as read.
	 */
	private List<String> topicIds = new ArrayList<>();// 话题id列表
	/**
	 * Must stay non-null, since getView calls equals on it; it starts empty, which matches neither
	 * special type.
	 */
	private String filterTag = "";// 过滤标志

	/**
	 * 构造方法
	 */
	public TopicListAdapter(Context context, List<TopicItemRespModel> topics) {
		this.context = context;
		this.topics = topics;
	}

	/**
	 * @return the topics
	 */
	public List<TopicItemRespModel> getTopics() {
		return topics;
	}

	/**
	 * @param topics
	 *            the topics to set
	 */
	public void setTopics(List<TopicItemRespModel> topics) {
		this.topics = topics;
	}

	/**
	 * 设置话题id列表
	 */
	public void setTopicIds(List<String> topicIds) {
		this.topicIds = topicIds;
	}

	/**
	 * 设置过滤标志
	 */
	public void setFilterTag(String filterTag) {
		this.filterTag = filterTag;
	}

	// 获取item数量
	@Override
	public int getCount() {
		// Uses topics when set, falls back to the recommend list size, and gives 0 when both are
		// null.
		return topics != null ? topics.size() : recommendList != null ? recommendList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 创建并复用视图
		TopicViewHolder viewHolder;
		// A recycled view without a holder tag is inflated anew rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false);

			viewHolder = new TopicViewHolder();

			viewHolder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.browseCountView = (TextView) convertView.findViewById(R.id.browseNum);
			viewHolder.likeCountView = (TextView) convertView.findViewById(R.id.tv_commendNum);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.grid_view);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicViewHolder) convertView.getTag();
		}

		// 填充数据
		TopicItemRespModel data = topics.get(position);
		data.getTop();
		String title = data.getTitle();
		String summary = data.getSubTitle();
		String goods = data.getBrowseNum();
		String comment = data.getCommentNum();
		String topicId = data.getTopicId();

		// 显示话题时间
		viewHolder.timeView.setText(data.time);

		// 显示点赞数量
		if (!TextUtils.isEmpty(data.likeCount)) {
			// Only the exact value "1" counts as liked.
			if (!TextUtils.isEmpty(data.isLike) && TextUtils.equals(data.isLike, "1")) {
				// 已点赞样式
				Drawable drawableYes = context.getResources().getDrawable(R.drawable.icon_like_yes_blue);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first; without bounds the icon would not show.
				drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
				viewHolder.likeCountView.setCompoundDrawables(drawableYes, null, null, null);
				viewHolder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_528ee5));
			} else {
				// 未点赞样式
				Drawable drawableNo = context.getResources().getDrawable(R.drawable.icon_praise_normal);
				drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());
				viewHolder.likeCountView.setCompoundDrawables(drawableNo, null, null, null);
				viewHolder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_8c92a3));
			}

			// The liked state only sets icon and color; the text is the count as received.
			viewHolder.likeCountView.setText(data.likeCount);
			viewHolder.likeCountView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.likeCountView.setText("0");
		}

		// 处理已读未读
		if (filterTag.equals(TopicItemFragment.publishType) || filterTag.equals(TopicItemFragment.replyType)) {
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_464a60));
		} else {
			// A null or empty id list leaves every title in the normal color.
			if (topicIds != null && !topicIds.isEmpty()) {
				if (topicIds.contains(topicId)) {
					// 已读样式
					viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.read_title_color));
				} else {
					viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_464a60));
				}
			} else {
				viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_464a60));
			}
		}

		// 处理浏览量和评论量
		if (CommonUtils.isEmptyString(goods) || goods.equals("0")) {
		}
		// The browse count is shown exactly as received.
		viewHolder.browseCountView.setText(goods);

		if (CommonUtils.isEmptyString(comment) || comment.equals("0")) {
		}

		//处理标签
		if (CommonUtils.isEmptyString(data.topicStatus)){
			// Both branches set visibility, so a recycled row doesn't keep the previous topic's
			// label.
			viewHolder.statusView.setVisibility(View.GONE);
		}else {
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setText(data.topicStatus);
		}

		// 配置图片网格样式
		if (!TextUtils.isEmpty(data.imgUrl)) {
			viewHolder.imageGrid.setVisibility(View.VISIBLE);
			viewHolder.imageGrid.setClickable(false);
			viewHolder.imageGrid.setPressed(false);
			viewHolder.imageGrid.setEnabled(false);
			List<String> strList = new ArrayList<>();
			// URLs joined by "@_@" become separate cells, e.g. "a@_@b@_@c" gives three.
			if (data.imgUrl.contains("@_@")) {
				String[] imgs = data.imgUrl.split("@_@");
				strList = new ArrayList<>(Arrays.asList(imgs));
			} else {
				strList.add(data.imgUrl);
			}
			// No column count is set, so ImageGridAdapter uses its default: three columns sized
			// from the screen width minus four 13dp gaps.
			ImageGridAdapter imageGridAdapter = new ImageGridAdapter(strList, context);
			viewHolder.imageGrid.setAdapter(imageGridAdapter);
		} else {
			viewHolder.imageGrid.setVisibility(View.GONE);
		}

		// 设置标题
		viewHolder.titleView.setText(Html.fromHtml(title));

		return convertView;
	}

	// 话题列表视图持有者
	static class TopicViewHolder {
		TextView titleView;// 标题视图
		TextView summaryView;// 摘要视图
		TextView browseCountView;// 浏览量视图
		TextView likeCountView;// 点赞视图
		TextView timeView;
		TextView statusView;// 状态视图
		MyGridView imageGrid;// 图片网格视图
	}
}
