/*
 * Lists the topics one author has published, or a single placeholder row when there are none. Each
 * row inflates one of two layouts, records which one in its view holder, and is rebuilt when a
 * recycled row's layout no longer fits the data. Topic rows show the HTML title, relative time,
 * browse and comment counts and an optional two-column image grid; a tap opens TopicDetailAty for
 * that topic and bumps its browse count in the shared list. setAuthors only swaps the list; rows
 * change on their next bind.
 */
package com.solsato.licaieduplatform.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicAuthorItemRespModel;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.DateUtils;

import app.display.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 话题作者适配器
 */
public class TopicAuthorAdapter extends BaseAdapter {
	/**
	 * Shared with the click handlers, which raise browse counts on these same objects.
	 */
	private List<TopicAuthorItemRespModel> authors;// 作者列表
	private Context context;// 上下文

	/**
	 * 构造方法
	 */
	public TopicAuthorAdapter(Context context, List<TopicAuthorItemRespModel> topics) {
		this.context = context;
		this.authors = topics;
	}

	/**
	 * 设置作者列表
	 */
	public void setAuthors(List<TopicAuthorItemRespModel> topics) {
		this.authors = topics;
	}

	// 获取item数量
	@Override
	public int getCount() {
		// A null or empty list still reports one row, which getView fills with the empty-state
		// layout.
		return authors != null && !authors.isEmpty() ? authors.size() : 1;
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

		// 创建并复用视图
		AuthorViewHolder viewHolder;
		// The layout is chosen only at inflation, from whether authors are present. A tagged
		// recycled view is reused only when its layout matches whether authors are present.
		if (convertView == null || convertView.getTag() == null
				|| (((AuthorViewHolder) convertView.getTag()).emptyImage != null) == (authors != null && !authors.isEmpty())) {
			if (authors != null && !authors.isEmpty()) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_author, parent, false);
				viewHolder = new AuthorViewHolder();

				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.topic_time);
				viewHolder.browseCountView = (TextView) convertView.findViewById(R.id.browseNum);
				viewHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentNum);
				viewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.grid_view);
				convertView.setTag(viewHolder);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_author_empty, parent, false);
				viewHolder = new AuthorViewHolder();

				viewHolder.emptyImage = (ImageView) convertView.findViewById(R.id.tv_empty_image);
				// In the empty layout the title field holds the placeholder text view and time,
				// counts and grid stay null; the data block below runs only when authors exist, so
				// it never touches them.
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_empty_text);

				// 更新空视图
				viewHolder.emptyImage.setImageResource(R.drawable.search_empty_icon);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.emptyImage
						.getLayoutParams();
				// The 87dp top margin is set on the inflated params and written back so the icon
				// moves down.
				layoutParams.topMargin = (int) ScreenUtils.dpToPx(context, 87.0f);
				viewHolder.emptyImage.setLayoutParams(layoutParams);

				viewHolder.titleView.setText("该学员暂未发表过话题");
			}
		} else {
			viewHolder = (AuthorViewHolder) convertView.getTag();
		}

		// 填充作者数据并配置
		if (authors != null && !authors.isEmpty()) {
			// Only reached when authors exist, where getCount equals the list size, so position
			// indexes the list directly.
			TopicAuthorItemRespModel data = authors.get(position);

			viewHolder.titleView.setText(Html.fromHtml(data.getTitle()));

			// 设置话题时间
			String time = DateUtils.formatRelativeTime(data.getTime());
			viewHolder.timeView.setText(time);
			String goods = data.getBrowseNum();
			String comment = data.getCommentNum();
			String commNum;
			String goodsNum;
			// An empty count and "0" both display as 0; any other text, including unit-formatted
			// values, is shown as given.
			if (CommonUtils.isEmptyString(goods) || goods.equals("0")) {
				goodsNum = "0";
			} else {
				goodsNum = goods;
			}
			if (CommonUtils.isEmptyString(comment) || comment.equals("0")) {
				commNum = "0";
			} else {
				commNum = comment;
			}
			viewHolder.browseCountView.setText(goodsNum);
			viewHolder.commentCountView.setText(commNum);

			// 配置图片网格样式
			if (!TextUtils.isEmpty(data.imgUrl)) {
				viewHolder.imageGrid.setVisibility(View.VISIBLE);
				viewHolder.imageGrid.setClickable(false);
				viewHolder.imageGrid.setPressed(false);
				viewHolder.imageGrid.setEnabled(false);
				List<String> strList = new ArrayList<>();
				// Several URLs are joined with "@_@": "a@_@b" becomes two grid cells, a lone URL
				// one cell.
				if (data.imgUrl.contains("@_@")) {
					String[] imgs = data.imgUrl.split("@_@");
					strList = new ArrayList<>(Arrays.asList(imgs));
				} else {
					strList.add(data.imgUrl);
				}
				ImageGridAdapter imageGridAdapter = new ImageGridAdapter(strList, context);
				// Two columns make ImageGridAdapter size each cell as half of the screen width
				// minus three 13dp gaps.
				imageGridAdapter.setColumns(2);
				viewHolder.imageGrid.setAdapter(imageGridAdapter);
			} else {
				viewHolder.imageGrid.setVisibility(View.GONE);
			}

			String topicId = data.getTopicId();
			// A new listener is set on every bind, capturing this row's topicId, so a recycled row
			// never opens the previous row's topic.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The event is tracked and the current page recorded as fromType before
					// opening the detail page.
					AppActionManager.recordEventStatistics(context, null, "150");
					AppActionManager.fromType = AppActionManager.getPageId(context);

					Intent intent = new Intent(context, TopicDetailAty.class);
					intent.putExtra("topicId", topicId);
					context.startActivity(intent);

					// 本地累加浏览量，已格式化为万或亿的不处理
					for (TopicAuthorItemRespModel data : authors) {
						if (data.getTopicId().equals(topicId)) {
							if (!CommonUtils.isEmptyString(data.getBrowseNum()) && !data.getBrowseNum().contains("万") && !data.getBrowseNum().contains("亿")) {
								int browseNum = Integer.parseInt(data.getBrowseNum()) + 1;
								data.setBrowseNum(String.valueOf(browseNum));
							}
						}
					}
				}
			});
		}

		return convertView;
	}

	// 作者视图持有者
	static class AuthorViewHolder {
		TextView titleView;// 标题视图
		TextView timeView;
		TextView browseCountView;// 浏览量视图
		TextView commentCountView;// 评论量视图
		MyGridView imageGrid;// 图片网格视图
		/**
		 * Set only for the empty layout, so being non-null tells getView which layout a recycled
		 * row holds.
		 */
		ImageView emptyImage;// 空视图图片
	}
}
