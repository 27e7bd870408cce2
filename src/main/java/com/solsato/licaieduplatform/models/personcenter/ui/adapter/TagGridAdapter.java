/*
 * Feeds a grid of text tags, highlighting the one at selectedIndex and sizing each tag by its text
 * length, so long tags span a full row, medium ones half a row and short ones a quarter.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import app.display.ScreenUtils;
import app.core.view.ResourceUtils;

import java.util.List;

public class TagGridAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	/**
	 * Defaults to 0, so the first tag is highlighted until setSelected is called; setSelected does
	 * not redraw the grid itself.
	 */
	private int selectedIndex;

	public TagGridAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelected(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_tag, null);
		}
		TextView tagView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tag);
		
		String item = (String) getItem(position);
		tagView.setText(item);
		
		ViewGroup.LayoutParams params = tagView.getLayoutParams();
		// Widths subtract 15dp side margins and 8dp gaps. With 15dp at 45px, 8dp at 24px and a
		// 1080px screen, a tag over 8 chars gets 990, one of 6 to 8 chars gets 483, and one of 5
		// or fewer gets 229.
		if (item.length() > 8) {
			params.width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 15) * 2);
		} else if (item.length() > 5 && item.length() <= 8) {
			params.width = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 15) * 2 - ScreenUtils.dpToPx(context, 8)) / 2);
		} else {
			params.width = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 15) * 2 - ScreenUtils.dpToPx(context, 8) * 3) / 4);
		}
		tagView.setLayoutParams(params);
		
		// Both branches set background and text colour, so a recycled cell loses its old selection
		// styling.
		if (selectedIndex == position) {
			tagView.setBackgroundResource(R.drawable.shape_corner_checked);
			tagView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tagView.setBackgroundResource(R.drawable.shape_corner_unchecked);
			tagView.setTextColor(context.getResources().getColor(R.color.orange));
		}
		return convertView;
	}

}
