/*
 * Feeds a list of reporting-period courses split into a current period and a history period.
 * setItems records the first row whose current-reporting flag is "1" and the first whose flag is
 * "0". getView titles those rows, adds a declared-credits summary under the current title, and
 * fills each row with course name, credit, declare date and a required marker. The summary comes
 * from declareInfo, which setDeclareInfo stores and buildReportedText turns into HTML on each
 * bind.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ReportingRecordItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

public class ReportingPeriodAdapter extends BaseAdapter {
	private Context context;
	private List<ReportingRecordItemRespModel> items;
	private String declareInfo;

	private int currentPosition = -1;
	private int historyPosition = -1;

	public ReportingPeriodAdapter(Context context) {
		this.context = context;
	}

	private int findPositionByReportingFlag(String reportingFlag) {
		for (int i = 0; i < items.size(); i++) {
			ReportingRecordItemRespModel item = items.get(i);
			if (TextUtils.equals(item.getIsCurrentReporting(), reportingFlag)) {
				return i;
			}
		}
		return -1;
	}

	private String buildReportedText(String reportedInfo) {
		if (TextUtils.isEmpty(reportedInfo)) {
			return "";
		}

		String[] infos = reportedInfo.split("@_@");
		// Zero parts happen only when the text is made of separators alone, since split drops
		// trailing empty strings; the raw text is then returned.
		if (infos.length == 0) {
			return reportedInfo;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("已申报");

		// This is always true after the check above; a single part yields only the required
		// amount.
		if (infos.length >= 1) {
			sb.append("必修课<font color='#F56B51'>" + infos[0] + "</font>"+SharedSettings.getCreditName(context));
		}

		if (infos.length >= 2) {
			sb.append("、选修课<font color='#F56B51'>" + infos[1] + "</font>"+SharedSettings.getCreditName(context));
		}

		return sb.toString();
	}

	/**
	 * Empties the list given to setItems; currentPosition and historyPosition keep their old
	 * values.
	 */
	public void clear() {
		items.clear();
	}

	public void setDeclareInfo(String declareInfo) {
		this.declareInfo = declareInfo;
	}

	public void setItems(List<ReportingRecordItemRespModel> items) {
		this.items = items;
		currentPosition = findPositionByReportingFlag("1");
		historyPosition = findPositionByReportingFlag("0");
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_reporting_period, parent, false);
		}

		ReportingRecordItemRespModel item = items.get(position);
		TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.group_title);
		TextView reportingInfoView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_reporting_info);

		if (position == currentPosition) {
			title.setText("当前报告期");
			title.setVisibility(View.VISIBLE);
			reportingInfoView.setVisibility(View.VISIBLE);
			// A null or empty declareInfo yields an empty summary line that still stays visible.
			reportingInfoView.setText(Html.fromHtml(buildReportedText(declareInfo)));
		} else if (position == historyPosition) {
			title.setText("历史报告期");
			title.setVisibility(View.VISIBLE);
			reportingInfoView.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.GONE);
			reportingInfoView.setVisibility(View.GONE);
		}

		TextView courseNameView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_course_name);
		TextView creditNumView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_course_credit);
		TextView expiryDateView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_expiry_date);
		TextView requiredView = (TextView) ResourceUtils.findViewCached(convertView, R.id.text_course_required_flag);

		courseNameView.setText(item.getCourseName());
		// getCourseCredit must parse as a double; a null or non-numeric value throws.
		creditNumView.setText(RecommendUiUtils.formatNumber(Double.parseDouble(item.getCourseCredit())) + SharedSettings.getCreditName(context));
		expiryDateView.setText(item.getDeclareDate());
		if (TextUtils.equals(item.getIsRequired(), "1")) {
			requiredView.setVisibility(View.VISIBLE);
		} else {
			requiredView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
