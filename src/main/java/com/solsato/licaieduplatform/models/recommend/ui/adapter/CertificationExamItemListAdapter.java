/*
 * Fills a list view with certification-exam article rows showing title, serial name, optional
 * subtitle, pinned badge, time and optional browse count. A row view is reused when the list view
 * passes one back. Child views are found through ResourceUtils.findViewCached instead of a holder
 * class. The subtitle, badge and browse-count visibilities are each set in both branches, so a
 * recycled row does not carry over the previous item's state.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;

import java.util.List;

public class CertificationExamItemListAdapter extends BaseAdapter {
    private Context context;
    private List<CertificationExamItemListRespModel> dataList;

    public CertificationExamItemListAdapter(Context context, List<CertificationExamItemListRespModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces only the list reference; callers refresh the rows with notifyDataSetChanged.
     */
    public void setDataList(List<CertificationExamItemListRespModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (null != dataList && !dataList.isEmpty()) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so no model is reachable
        // through these calls.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when nothing can be recycled; a reused view keeps its cached children.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_certification_exam_item_list, parent, false);
        }
        CertificationExamItemListRespModel model = dataList.get(position);
        TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.cert_exam_item_list_title);
        TextView serialName = (TextView) ResourceUtils.findViewCached(convertView, R.id.cert_exam_item_serial_name);
        TextView isTop = (TextView) ResourceUtils.findViewCached(convertView, R.id.cert_exam_item_top);
        TextView time = (TextView) ResourceUtils.findViewCached(convertView, R.id.cert_exam_item_time);
        TextView browseNum = (TextView) ResourceUtils.findViewCached(convertView, R.id.cert_exam_item_browse_num);
        TextView subTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.cert_exam_sub_title);

        // This title text is overwritten by the pinned check below in both branches.
        title.setText(model.title);
        serialName.setText(model.serialName);
        if (!TextUtils.isEmpty(model.subTitle)) {
            subTitle.setText(model.subTitle);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }

        // Only an isTop value of exactly "1" marks a pinned item; null or any other value hides
        // the badge.
        if (TextUtils.equals(model.isTop,"1")) {
            isTop.setVisibility(View.VISIBLE);
            // Prefixes four U+2000 space characters to leave blank room at the start of the title
            // while the badge is visible; for example, "Notice" becomes four spaces followed by
            // "Notice".
            title.setText("\u2000\u2000\u2000\u2000"+model.title);
        } else {
            isTop.setVisibility(View.GONE);
            title.setText(model.title);
        }
        time.setText(model.time);
        // A null or empty browse count hides the field instead of showing blank text.
        if (!TextUtils.isEmpty(model.browseNum)){
            browseNum.setVisibility(View.VISIBLE);
            browseNum.setText(model.browseNum);
        }else {
            browseNum.setVisibility(View.GONE);
        }
        return convertView;
    }
}
