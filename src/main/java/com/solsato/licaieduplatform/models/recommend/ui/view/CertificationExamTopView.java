/*
 * Shows exam entries as a grid of cover images and opens the tapped entry's detail link in a web
 * view. setItems copies the list into this view's own list and passes that list to the adapter,
 * which is created on first use and refreshed afterwards. Clicks index that same list by position.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CoverImageAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class CertificationExamTopView extends FrameLayout implements AdapterView.OnItemClickListener {

    @BindView(R.id.top_grid_view)
    MyGridView topGridView;

    private Context context;
    /**
     * This view's own copy of the last non-empty list; the adapter is given this instance.
     */
    private List<CertificationExamItemListRespModel> items = new ArrayList<>();

    private CoverImageAdapter adapter;

    public CertificationExamTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.certification_exam_top_view, this);
        ButterKnife.bind(view);
    }

    private void setAdapter(List<CertificationExamItemListRespModel> list) {
        // The first call creates the adapter and registers the click listener; later calls reuse
        // the adapter, so the listener is set only once.
        if (adapter == null) {
            adapter = new CoverImageAdapter(context, list);
            topGridView.setAdapter(adapter);
            topGridView.setOnItemClickListener(this);
        } else {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItems(List<CertificationExamItemListRespModel> list) {
        // Null or empty input is ignored, keeping the current entries.
        if (list == null || list.isEmpty()) return;
        items.clear();
        items.addAll(list);
        setAdapter(items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two positions each record their own event code; every position then opens its
        // link.
        if (position == 0) {
            AppActionManager.recordEventStatistics(context, null, "265");
        } else if (position == 1) {
            AppActionManager.recordEventStatistics(context, null, "266");
        }

        RecommendUiUtils.setPositionTag(parent, "");
        // Reads from items, the same list passed to the adapter, so the position picks the tapped
        // entry.
        RecommendUiUtils.openWebView(context, items.get(position).detailUrl, "");
    }
}
