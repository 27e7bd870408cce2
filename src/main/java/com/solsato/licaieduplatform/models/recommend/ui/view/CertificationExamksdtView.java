/*
 * Shows a titled list of certification exam entries. setData accepts only a model with a non-empty
 * list, sets the title and "more" label, and refreshList binds examModel.list to the adapter,
 * creating the adapter on first use. Tapping an entry logs an event and opens it through
 * RecommendUiUtils.openCertificationItem. Tapping the "more" label logs an event and opens either
 * the model's detail URL or CertificationExamksdtMoreAty with the title.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CertificationExamksdtMoreAty;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CertificationExamItemListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.List;

public class CertificationExamksdtView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_cert_list)
    MyListView examListView;
    @BindView(R.id.id_cert_more_tv)
    TextView explainTv;
    @BindView(R.id.id_namebar_name_tv)
    TextView titleTv;
    private CertificationExamItemListAdapter adapter;
    private Context context;
    /**
     * Set only by setData when the list is non-empty. onClick and onItemClick both read it, so
     * they need an earlier successful setData.
     */
    private CertificationExamItemRespModel examModel;

    public CertificationExamksdtView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View rootView = FrameLayout.inflate(context, R.layout.view_certification_exam_ksdt, this);
        ButterKnife.bind(rootView);
    }

    /**
     * The adapter receives the model's own list rather than a copy held by this view, so each
     * setData gives the adapter the new model's list reference.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new CertificationExamItemListAdapter(context, examModel.list);
            examListView.setAdapter(adapter);
            examListView.setOnItemClickListener(this);
        } else {
            adapter.setDataList(examModel.list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(CertificationExamItemRespModel model) {
        // Null models and null or empty lists return before any field changes, so the previous
        // model and display stay as they were.
        if (model == null) return;
        if (model.list == null || model.list.isEmpty()) return;
        this.examModel = model;
        titleTv.setText(model.title);
        // Label rule: subTitle if present, else ">" when a detail URL exists, else empty.
        if (!TextUtils.isEmpty(model.subTitle)) {
            explainTv.setText(model.subTitle);
        } else {
            if (!TextUtils.isEmpty(model.detailUrl)) {
                explainTv.setText(">");
            } else {
                explainTv.setText("");
            }
        }
        refreshList();
    }

    @OnClick(R.id.id_cert_more_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_cert_more_tv:
                //统计
                AppActionManager.recordEventStatistics(context, null, "268");
                // With no detail URL, opens CertificationExamksdtMoreAty, passing the title under
                // the key read from the certification_title string resource. Otherwise opens the
                // URL in the web view.
                if (TextUtils.isEmpty(examModel.detailUrl)) {
                    context.startActivity(new Intent(context, CertificationExamksdtMoreAty.class).putExtra(context.getString(R.string.certification_title), examModel.title));
                } else {
                    RecommendUiUtils.setPositionTag(v, "");
                    RecommendUiUtils.openWebView(context, examModel.detailUrl, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppActionManager.recordEventStatistics(context, null, "267");
        RecommendUiUtils.setPositionTag(parent, "");
        // position indexes examModel.list, the same list the adapter was given, so the opened
        // entry matches the tapped row.
        RecommendUiUtils.openCertificationItem(context, examModel.list.get(position));
    }
}
