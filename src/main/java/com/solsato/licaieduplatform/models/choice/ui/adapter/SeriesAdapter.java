/*
 * Shows a series of course items with one highlighted selection. The player's progress labels
 * depend on static PlayerService state (isViewed, isPrepared, mediaPlayer) read at bind time.
 * Login status is read once per appendItems and decides whether the selected row shows its check
 * mark. setSelectedPosition and appendItems change state without refreshing the list, so callers
 * trigger notifyDataSetChanged.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.DateUtil;
import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeriesAdapter extends BaseAdapter {
	private List<SeriesItemModel> items;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;
	private Context context;
	/**
	 * Reads the stored "isLogin" setting each time appendItems runs, so a later login shows only
	 * after the next append.
	 */
	private boolean loggedIn;
	/**
	 * Fixed at construction; when true, every row hides the duration and progress labels.
	 */
	private boolean compactMode;

	public SeriesAdapter(Context context, boolean useCompactMode) {
		this.context = context;
		this.compactMode = useCompactMode;
		items = new ArrayList<SeriesItemModel>();
	}

	public void clear() {
		items.clear();
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	public void appendItems(List<SeriesItemModel> items) {
		this.items.addAll(items);
		loggedIn = SharedSettings.isFeatureEnabled(context, "isLogin");
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.series_course_item, parent,
					false);
		}

		SeriesItemModel currentItem = items.get(position);

		View anomore = ResourceUtils.findViewCached(convertView, R.id.anomore);
		TextView courseTitle = ResourceUtils.findViewCached(convertView, R.id.courseTitle);
		courseTitle.setText(currentItem.getTitle());
		TextView courseDurationDescription = ResourceUtils.findViewCached(convertView,
				R.id.courseDurationDescription);
		if (!compactMode && PlayerService.isViewed) {
			if (!TextUtils.isEmpty(currentItem.getGoodsTime())) {
				// Adds a " | " separator after the duration text.
				courseDurationDescription.setText(currentItem.getGoodsTime() + " | ");
			} else {
				courseDurationDescription.setText("");
			}
		} else {
			courseDurationDescription.setVisibility(View.GONE);
		}
		TextView playFlag = ResourceUtils.findViewCached(convertView, R.id.playFlag);
		if (!compactMode && PlayerService.isViewed) {
			// A progress of 0 and of 100 each get their own fixed text. Any other value is shown
			// as a percentage, so 42 gives "42%".
			if (currentItem.getPlayPercent() == 0) {
				playFlag.setTextColor(Color.parseColor(""));
				playFlag.setText("");
			} else if (currentItem.getPlayPercent() == 100) {
				playFlag.setTextColor(Color.parseColor(""));
				playFlag.setText("");
			} else {
				playFlag.setTextColor(Color.parseColor(""));
				playFlag.setText("" + currentItem.getPlayPercent() + "%");
			}
		} else {
			playFlag.setVisibility(View.GONE);
		}
		TextView history = ResourceUtils.findViewCached(convertView, R.id.history);
		RelativeLayout itemLayout = ResourceUtils.findViewCached(convertView, R.id.item_layout);
		if (!TextUtils.isEmpty(currentItem.getGroupName()) && !TextUtils.isEmpty(currentItem.getGroupTime())) {
			anomore.setVisibility(View.VISIBLE);
		} else {
			anomore.setVisibility(View.GONE);
		}
		View sourceFlag = ResourceUtils.findViewCached(convertView, R.id.sourceFlag);
		// The series tag must parse as a long or Long.valueOf throws NumberFormatException. A
		// negative tag shows the source flag and formats the timestamp as yyyy/MM/dd into the
		// history label, which stays hidden.
		if (!TextUtils.isEmpty(currentItem.getSeriesTag()) && Long.valueOf(currentItem.getSeriesTag()) < 0) {
			anomore.setVisibility(View.VISIBLE);
			courseTitle.setTextColor(Color.BLACK);
			courseTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			sourceFlag.setVisibility(View.VISIBLE);
			history.setVisibility(View.GONE);
			history.setText(DateUtil.formatDate(new Date(Long.valueOf(currentItem.getTimestamp())), "yyyy/MM/dd"));
		} else {
			// Title colour and size are reset on both paths because recycled views may carry the
			// larger selected-row style.
			courseTitle.setTextColor(Color.BLACK);
			courseTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			history.setVisibility(View.GONE);
			sourceFlag.setVisibility(View.GONE);
		}

		ImageView circleCheckBox = ResourceUtils.findViewCached(convertView, R.id.circleCheckBox);

		if (selectedPosition == position) {
			courseTitle.setTextColor(Color.parseColor(""));
			courseTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			// Only logged-in users see the check mark. The progress label is overwritten when the
			// player is not prepared or is currently playing.
			if (loggedIn) {
				circleCheckBox.setVisibility(View.VISIBLE);
				if (!PlayerService.isPrepared() || PlayerService.mediaPlayer.isPlaying()) {
					playFlag.setTextColor(Color.parseColor(""));
					playFlag.setText("");
				}
			} else {
				circleCheckBox.setVisibility(View.GONE);
			}
			convertView.setBackgroundColor(context.getResources().getColor(R.color.playing_item_color));
		} else {
			circleCheckBox.setVisibility(View.GONE);
			courseTitle.setTextColor(Color.BLACK);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}
}
