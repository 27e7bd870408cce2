/*
 * Renders live-playback videos with title, duration, a download-state control and an optional
 * title highlight. It keeps a parallel list of integer flags, where 1 marks a highlighted
 * position. The download status decides which of the progress bar and the state icon is shown.
 * While a download runs, the row's progress bar is registered in the hosting activity's
 * progressBarMap under the item id, so the activity can update it. Tapping the state icon either
 * shows a toast or asks the activity to download the item, and records a statistics event each
 * time.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.LivePlaybackDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.MaterialProgressBar;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class LivePlaybackAdapter extends BaseAdapter {
	private Context context;
	private List<LivePlaybackItemRespModel> items;
	/**
	 * getView reads this list at the same index as items, so it needs an entry for every item
	 * position.
	 */
	private List<Integer> highlightFlags;

	public LivePlaybackAdapter(Context context) {
		this.context = context;
		items = new ArrayList<LivePlaybackItemRespModel>();
		highlightFlags = new ArrayList<Integer>();
	}

	public void clear() {
		items.clear();
	}

	public void addItems(List<LivePlaybackItemRespModel> items) {
		this.items.addAll(items);
		for (int i = 0; i < this.items.size(); i++) {
			highlightFlags.add(0);
		}
	}

	/**
	 * List.set throws IndexOutOfBoundsException for a position that has no flag yet, so call this
	 * only after addItems has covered that position.
	 */
	public void setHighlightFlag(int position, int flag) {
		highlightFlags.set(position, flag);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_playback, parent, false);
		}
		final LivePlaybackItemRespModel item = items.get(position);
		TextView tvTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.title);
		tvTitle.setText(item.getTitle());
		TextView tvTime = (TextView) ResourceUtils.findViewCached(convertView, R.id.goods_time);
		tvTime.setText("时长" + item.getGoodsTime());
		TextView tvPlayPercent = (TextView) ResourceUtils.findViewCached(convertView, R.id.study_progress);
		if (item.getPlayPercent() == 0) {
			tvPlayPercent.setVisibility(View.INVISIBLE);
		} else {
			tvPlayPercent.setTextColor(Color.parseColor("#FFB62D"));
			tvPlayPercent.setText(item.getPlayPercent() + "%");
			tvPlayPercent.setVisibility(View.INVISIBLE);
		}
		final MaterialProgressBar pbDownloadProgress = (MaterialProgressBar) ResourceUtils.findViewCached(convertView, R.id.audioProgressBar);
		final ImageView ivDownloadState = (ImageView) ResourceUtils.findViewCached(convertView, R.id.ivDownloadState);
		// Status 400 shows the failed icon and 100 shows the done icon. Status 200 shows the
		// progress bar at the current progress. Any other value changes neither view's visibility.
		if (item.getDownloadStatus() == 400) {
			pbDownloadProgress.setVisibility(View.INVISIBLE);
			ivDownloadState.setVisibility(View.VISIBLE);
			ivDownloadState.setImageResource(R.drawable.playback_download_failed);
		} else if (item.getDownloadStatus() == 100) {
			pbDownloadProgress.setVisibility(View.INVISIBLE);
			ivDownloadState.setVisibility(View.VISIBLE);
			ivDownloadState.setImageResource(R.drawable.playback_download_done);
		} else if (item.getDownloadStatus() == 200) {
			// This branch casts the context to LivePlaybackDetailsAty without a check, so a
			// downloading item requires the adapter to live inside that activity.
			pbDownloadProgress.setVisibility(View.VISIBLE);
			pbDownloadProgress.setProgress(item.getDownloadProgress());
			ivDownloadState.setVisibility(View.INVISIBLE);
			ivDownloadState.setImageResource(R.drawable.playback_download_done);
			((LivePlaybackDetailsAty) context).progressBarMap.put(item.getItemId(), pbDownloadProgress);
		}
		ivDownloadState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 400 only shows a toast. Any other status calls downloadVideo, but only
				// when the context is the details activity.
				if (item.getDownloadStatus() == 400) {
					ToastUtils.showToast(context, "该课程已下载", Toast.LENGTH_LONG);
				} else {
					if (context instanceof LivePlaybackDetailsAty) {
						((LivePlaybackDetailsAty) context).downloadVideo(item);
					}
				}
				// Recorded on every tap, whichever branch ran.
				AppActionManager.recordEventStatistics(context, null, "59");
			}
		});
		// Both branches set the color, so a recycled row does not keep a highlight from its
		// previous position.
		if (highlightFlags.get(position) == 1) {
			tvTitle.setTextColor(Color.parseColor("#F23C3C"));
		} else {
			tvTitle.setTextColor(context.getResources().getColor(R.color.video_list_section_txt_color));
		}
		return convertView;
	}
}
