/*
 * Binds reporting record rows, each with course name, credit, declare date, the credit name from
 * SharedSettings, an optional message and a required-course icon. The caller supplies the records
 * and a header text through the setters. The header is drawn inside the first row rather than as a
 * separate list header. getItem returns the record at a position, and the id is the position
 * itself. courseCredit must hold a number, because it is parsed as a double before
 * RecommendUiUtils formats it.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyReportingRecordItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import app.core.view.ResourceUtils;

import java.util.List;
import com.solsato.licaieduplatform.R;

public class MyReportingRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shown above position 0 only, and only when non-empty.
     */
    private String headerText;
    private List<MyReportingRecordItemRespModel> records;

    public MyReportingRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference; the list redraws after notifyDataSetChanged.
     */
    public void setRecords(List<MyReportingRecordItemRespModel> records) {
        this.records = records;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.records != null) {
            return this.records.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.records != null) {
            return this.records.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_my_reporting_record, parent, false);
        }
        MyReportingRecordItemRespModel record = this.records.get(position);
        View headerDivider = ResourceUtils.findViewCached(convertView, R.id.line_view);
        ImageView requiredIcon = (ImageView) ResourceUtils.findViewCached(convertView, R.id.requiredIcon);
        TextView headerView = (TextView) ResourceUtils.findViewCached(convertView, R.id.headerView);
        TextView noteView = (TextView) ResourceUtils.findViewCached(convertView, R.id.noteView);
        // Only the first row shows the header text
        if (position == 0 && !TextUtils.isEmpty(this.headerText)) {
            headerView.setText(this.headerText);
            headerDivider.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        } else {
            // Every other row, and row 0 when the header is empty, hides both header and divider,
            // so a recycled first row drops them.
            headerView.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
        }
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.record_course_name)).setText(record.courseName);
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.record_course_credit))
                .setText(RecommendUiUtils.formatNumber(Double.parseDouble(record.courseCredit)));
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.record_declare_date)).setText(record.declareDate);
        TextView infoMsgView = (TextView) ResourceUtils.findViewCached(convertView, R.id.infoMsgView);
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.record_credit_name)).setText(SharedSettings.getCreditName(this.context));
        // The message view is hidden for a null or empty infoMsg.
        if (!TextUtils.isEmpty(record.infoMsg)) {
            infoMsgView.setVisibility(View.VISIBLE);
            infoMsgView.setText(record.infoMsg);
        } else {
            infoMsgView.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the required icon.
        if (TextUtils.equals(record.isRequired, "1")) {
            requiredIcon.setVisibility(View.VISIBLE);
        } else {
            requiredIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
