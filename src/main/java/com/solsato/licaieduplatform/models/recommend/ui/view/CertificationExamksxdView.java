/*
 * Shows a titled list of topic entries. setData copies the model's entries into examItems, which
 * the adapter displays. Tapping an entry opens TopicDetailAty, raises a plain numeric browse count
 * locally, records the browse and adds the topic id to history. Tapping the "more" label logs an
 * event and, 200 ms later, broadcasts "action_change_course_licai" with module 2 and a category
 * value.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CertificationExamAdapter2;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;

import java.util.ArrayList;
import java.util.List;

public class CertificationExamksxdView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_cert_topic_list)
    MyListView examListView;
    @BindView(R.id.id_cert_more_tv)
    TextView explainTv;
    @BindView(R.id.id_namebar_name_tv)
    TextView titleTv;
    private CertificationExamAdapter2 adapter;
    private Context context;
    private CertificationExamItemRespModel examModel;
    /**
     * Starts empty and is passed to RecommendUiUtils.addToHistory on every entry tap, together
     * with the tapped id.
     */
    private List<String> topicIds = new ArrayList<>();
    /**
     * Holds the same element objects as examModel.list, because addAll copies references. A change
     * to an item's browseNum therefore shows up in the adapter.
     */
    private List<CertificationExamItemListRespModel> examItems = new ArrayList<>();

    public CertificationExamksxdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View rootView = FrameLayout.inflate(context, R.layout.view_certification_exam_ksxd, this);
        ButterKnife.bind(rootView);
    }

    private void refreshList() {
        if (adapter == null) {
            adapter = new CertificationExamAdapter2(context, examItems);
            examListView.setAdapter(adapter);
            examListView.setOnItemClickListener(this);
        } else {
            adapter.setItems(examItems);
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(CertificationExamItemRespModel model) {
        // Null models and null or empty lists leave the model, the items and the display
        // unchanged.
        if (model == null) return;
        if (model.list == null || model.list.isEmpty()) return;
        this.examModel = model;
        examItems.clear();
        examItems.addAll(examModel.list);
        titleTv.setText(model.title);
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
                AppActionManager.recordEventStatistics(context, null, "276");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The category falls back to "ksxd" when typeValue is empty. For example,
                        // an empty typeValue broadcasts value "ksxd", while "abc" broadcasts
                        // "abc".
                        String category = TextUtils.isEmpty(examModel.typeValue) ? "ksxd" : examModel.typeValue;
                        context.sendBroadcast(new Intent("action_change_course_licai")
                                .putExtra("module", 2)
                                .putExtra("value", category));
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from examModel.list, whose elements are the same objects the adapter shows through
        // examItems.
        final CertificationExamItemListRespModel item = examModel.list.get(position);
        AppActionManager.recordEventStatistics(context, null, "275");
        context.startActivity(new Intent(context, TopicDetailAty.class).putExtra("topicId", item.itemId));
        //浏览数为具体数字时本地加一
        if (!item.browseNum.contains("万") && !item.browseNum.contains("亿")) {
            try {
                final int browseCount = Integer.parseInt(item.browseNum) + 1;
                // The shown count changes 1 s later, while recordTopicBrowse receives the new
                // count right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        item.browseNum = String.valueOf(browseCount);
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
                RecommendUiUtils.recordTopicBrowse(item.itemId, browseCount + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        RecommendUiUtils.addToHistory(context, topicIds, item.itemId, "home_history");
        adapter.notifyDataSetChanged();
    }
}
