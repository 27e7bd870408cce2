/*
 * Binds subject statistics rows. Each row shows a subject name and either a single total count, or
 * a wrong-answer count plus a not-done count. The choice is made per row from the isLogin setting
 * read through SharedSettings and the entry's isBuy flag. Both branches write the shared count and
 * label views, so a recycled row takes the state of its current entry.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;

import java.util.List;

import app.core.view.ResourceUtils;

public class ExamStatsAdapter extends BaseAdapter {
   private Context context;
   private List<CertificationExamItemListRespModel> items;

   public ExamStatsAdapter(Context context, List<CertificationExamItemListRespModel> items) {
      super();
      this.context = context;
      this.items = items;
   }

   public void setItems(List<CertificationExamItemListRespModel> items) {
      this.items = items;
   }

   @Override
   public int getCount() {
      return items == null || items.isEmpty() ? 0 : items.size();
   }

   @Override
   public Object getItem(int position) {
      // Unlike the other methods of this kind in these adapters, this returns the actual entry at
      // the position, read from the current list.
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.adapter_exam_stats, parent, false);
      }

      CertificationExamItemListRespModel item = this.items.get(position);

      TextView subjectNameView = ResourceUtils.findViewCached(convertView, R.id.txt_subject_name);
      TextView totalCountView = ResourceUtils.findViewCached(convertView, R.id.txt_total_count);
      TextView totalCountLabelView = ResourceUtils.findViewCached(convertView, R.id.txt_total_count_label);
      TextView wrongCountView = ResourceUtils.findViewCached(convertView, R.id.txt_wrong);
      TextView wrongCountLabelView = ResourceUtils.findViewCached(convertView, R.id.txt_wrong_label);
      RelativeLayout statsLayout = ResourceUtils.findViewCached(convertView, R.id.layout_stats);

      // An empty procode hides the name view altogether instead of leaving an empty line in the
      // row.
      if (!TextUtils.isEmpty(item.procode)) {
         subjectNameView.setVisibility(View.VISIBLE);
         subjectNameView.setText(item.procode);
      } else {
         subjectNameView.setVisibility(View.GONE);
      }

      // TextUtils.equals treats null as different from "0". So when the user is logged in, an
      // entry with a null isBuy takes the second branch and shows the stats layout. Not being
      // logged in always takes the first branch, whatever isBuy holds.
      if (!SharedSettings.isFeatureEnabled(context, "isLogin")
            || TextUtils.equals(item.isBuy, "0")) {
         statsLayout.setVisibility(View.GONE);
         totalCountView.setText(item.totalCount);
         totalCountLabelView.setText("共计");
      } else {
         statsLayout.setVisibility(View.VISIBLE);
         wrongCountView.setText(item.wrongCount);
         wrongCountLabelView.setText("错题");
         // totalCountView is reused here to carry notDoneCount, with its own label, while the
         // first branch puts totalCount in it. Each branch must therefore set both the value and
         // the label.
         totalCountView.setText(item.notDoneCount);
         totalCountLabelView.setText("未做");
      }

      return convertView;
   }
}
