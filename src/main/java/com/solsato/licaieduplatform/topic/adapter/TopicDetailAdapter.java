/*
 * Lays out a topic's detail list as host entries, then all other entries, then an optional footer,
 * and hands row creation and binding to holders from HolderFactory. recountItems turns the list
 * sizes into a count and two boundaries, which getItemViewType and getView use to map a position
 * to a type and an index within its section.
 */
package com.solsato.licaieduplatform.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;
import com.solsato.licaieduplatform.topic.holder.HolderFactory;
import com.solsato.licaieduplatform.topic.holder.TopicDetailHolder;
import com.solsato.licaieduplatform.topic.holder.TopicDetailListener;

/**
 * 话题详情适配器
 */
public class TopicDetailAdapter extends BaseAdapter {
	private TopicDetailRespModel detail;// 话题详情
	private Context context;// 上下文
	private TopicDetailListener callback;// 回调
	private String topicId;// 话题id
	private boolean showFooter;// 是否显示底部
	private String sourceTag;// 来源标志
	private String pageTag;// 页面标志
	private final int typeHost = 0;// 主持人类型
	private final int typeAll = 1;// 所有人类型
	/**
	 * Index typeHost holds where host entries end, index typeAll where all entries end; a footer
	 * sits at that second index.
	 */
	private int[] boundaries = null;// 边界数组
	private int itemCount;// 项目数量
	int hostCount, allCount;// 主持人数量和所有人数量

	/**
	 * 构造方法
	 */
	public TopicDetailAdapter(Context context, TopicDetailRespModel detail, String topicId,
			TopicDetailListener callback, boolean showFooter, String sourceTag, String pageTag) {
		this.context = context;
		this.detail = detail;
		this.callback = callback;
		this.topicId = topicId;

		boundaries = new int[2];

		this.showFooter = showFooter;
		this.sourceTag = sourceTag;
		this.pageTag = pageTag;
		// Must run after boundaries is allocated and showFooter is set, since it writes one and
		// reads the other; detail must be non-null.
		recountItems();
	}

	/**
	 * 重新计数项目
	 */
	private void recountItems() {
		hostCount = allCount = 0;

		if (detail.getHostList() != null && !detail.getHostList().isEmpty()) {
			hostCount = detail.getHostList().size();
		}

		if (detail.getAllList() != null && !detail.getAllList().isEmpty()) {
			allCount = detail.getAllList().size();
		}

		itemCount = hostCount + allCount;

		boundaries[0] = hostCount;
		// The footer is counted after the boundaries, so it lies beyond both: 2 host and 5 other
		// entries with a footer give 8 items, boundaries {2, 7}, footer at 7.
		boundaries[1] = itemCount;

		if (showFooter) {
			itemCount++;
		}
	}

	/**
	 * 更新数据
	 */
	public void update(TopicDetailRespModel detail, boolean showFooter, String sourceTag) {
		this.detail = detail;
		this.showFooter = showFooter;
		this.sourceTag = sourceTag;
		recountItems();
	}

	// 获取item数量
	@Override
	public int getCount() {
		return itemCount;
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

	// 获取item类型数量
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// 获取item类型
	@Override
	public int getItemViewType(int position) {
		return position < boundaries[typeHost] ? HolderFactory.TYPE_HOT_COMMENTS : //
				position < boundaries[typeAll] ? HolderFactory.TYPE_ALL_COMMENTS : //
						HolderFactory.TYPE_MORE;
	}

	// 获取指定位置的视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int itemType = getItemViewType(position);

		int pos;
		if (position < boundaries[typeHost]) {
			pos = position;
		} else if (position < boundaries[typeAll]) {
			// With boundaries {2, 7}: position 1 is host entry 1, position 4 is entry 2 of the all
			// list, and position 7 is the footer with index 0.
			pos = position - boundaries[typeHost];
		} else {
			pos = 0;
		}

		TopicDetailHolder holder;
		if (convertView == null) {
			holder = HolderFactory.createHolder(context, detail, topicId, itemType, pos, callback, sourceTag,
					String.valueOf(hostCount), pageTag);
		} else {
			// ListView hands back only a view of the same type, and reuse expects its tag to be
			// the TopicDetailHolder that built it.
			holder = (TopicDetailHolder) convertView.getTag();
		}

		holder.bindItem(position, pos, detail, sourceTag, String.valueOf(hostCount));
		convertView = holder.getRootView();
		return convertView;
	}
}
