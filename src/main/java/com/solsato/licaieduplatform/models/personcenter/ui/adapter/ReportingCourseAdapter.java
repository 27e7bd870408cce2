/*
 * Feeds a list of reporting courses split into an unreported group followed by a reported group.
 * setItems stores the list and finds the first row of each group by its register-grade flag.
 * getView then puts a section title above those two rows and binds each row's course name and
 * course time with the credit unit name.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ReportingRecordItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

public class ReportingCourseAdapter extends BaseAdapter {
	private Context context;
	private List<ReportingRecordItemRespModel> items;

	private int unreportedPosition = -1;
	private int reportedPosition = -1;

	public ReportingCourseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Linear scan returning the first index whose flag equals the argument, or -1 when none does;
	 * items must be non-null.
	 */
	private int findPositionByRegisterGrade(String regiserGrade) {
		for (int i = 0; i < items.size(); i++) {
			ReportingRecordItemRespModel item = items.get(i);
			if (TextUtils.equals(item.getHasRegisterGrade(), regiserGrade)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Empties the list passed to setItems itself and leaves the header positions unchanged.
	 */
	public void clear() {
		items.clear();
	}

	/**
	 * Headers are placed only on the first match of each flag, so rows must arrive grouped; flags
	 * 0,0,1,1 put headers on rows 0 and 2.
	 */
	public void setItems(List<ReportingRecordItemRespModel> items) {
		this.items = items;
		unreportedPosition = findPositionByRegisterGrade("0");
		reportedPosition = findPositionByRegisterGrade("1");
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_reporting_course, parent, false);
		}

		View topLine = ResourceUtils.findViewCached(convertView, R.id.top_line);
		LinearLayout titleLayout = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.title_layout);
		TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.group_title);

		if (position == unreportedPosition) {// 未申报
			topLine.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			title.setText("未申报");
		} else if (position == reportedPosition) {// 已申报
			// The top line appears only above the reported header, separating it from the
			// unreported rows before it.
			topLine.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			title.setText("已申报");
		} else {
			topLine.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
		}

		TextView courseNameView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_course_name);
		// This view, with id text_expiry_date, shows the formatted course time followed by the
		// credit unit name from SharedSettings.
		TextView creditNumView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_expiry_date);

		courseNameView.setText(items.get(position).getCourseName());
		creditNumView.setText(RecommendUiUtils.formatNumber(items.get(position).getCourseTime())+SharedSettings.getCreditName(context));

		return convertView;
	}

}
