/*
 * Renders one recommendation section as a header (optional icon, title, optional "more" link)
 * above a vertical list. setData copies the model's special_list into items, fills the header, and
 * gives the adapter the model's list itself, creating the adapter on the first call and refreshing
 * it afterwards. Taps reach onItemClick, which looks up the tapped entry in items and passes it to
 * RecommendUiUtils to open. Both lists come from the same special_list in the same call, so a
 * position refers to the same entry in each. The "more" link opens detailUrl in a web view titled
 * with the section name.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendListAdapter5;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendXKGGView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.recommend_name_tv)
    TextView recommendNameTv;
    @BindView(R.id.recommend_more_tv)
    TextView recommendMoreTv;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.myListView)
    MyListView myListView;
    private Context context;
    private RecommendListAdapter5 adapter;
    private List<RecommendListRespModel> items = new ArrayList<>();
    private RecommendSpecialListRespModel model;
    private String listType;
    public RecommendXKGGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = FrameLayout.inflate(context, R.layout.recommend_xkgg_view_layout, this);
        ButterKnife.bind(view);
    }
    public void setData(RecommendSpecialListRespModel model) {
        this.model = model;
        // A null or empty special_list returns before anything changes except the model field, so
        // the previous list stays on screen.
        if (this.model.special_list==null || this.model.special_list.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(this.model.special_list);
        listType=this.model.listType;
        if (!CommonUtils.isEmptyString(this.model.img)) {
            iconImg.setVisibility(VISIBLE);
            // Tries the remote image first. If that load fails, the path from resolveLocalImageUrl
            // is loaded instead.
            Glide.with(context).load(this.model.img).apply(HomePageAty.listOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,this.model.img))).into(iconImg);
        }else {
            iconImg.setVisibility(GONE);
            iconImg.setImageResource(R.mipmap.icon_rmgk);
        }
        recommendNameTv.setText(this.model.name);
        if (TextUtils.equals(this.model.isShowMore, "1")) {
            recommendMoreTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(this.model.isShowMoreName)) {
                recommendMoreTv.setText(this.model.isShowMoreName);
            }
            recommendMoreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model field when clicked, so it uses the detailUrl and name of the
                    // latest setData call, including one that returned early.
                    RecommendUiUtils.openWebView(context,RecommendXKGGView.this.model.detailUrl,RecommendXKGGView.this.model.name);
                }
            });
        }else {
            recommendMoreTv.setVisibility(GONE);
        }
        if (adapter == null) {
            // The adapter receives model.special_list directly, not the items copy. Later calls
            // swap in the new list and notify the list view to redraw.
            adapter = new RecommendListAdapter5(context, model.special_list,"1");
            myListView.setAdapter(adapter);
        } else {
            adapter.setModels(model.special_list);
            adapter.notifyDataSetChanged();
        }
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a setData call with a non-empty special_list has filled items.
        if (items == null || items.isEmpty()) {
            return;
        }
        // items holds the same entries in the same order as the adapter's list, so position
        // selects the tapped entry. A null entry is skipped.
        RecommendListRespModel bean = items.get(position);
        if (bean != null) {
            RecommendUiUtils.openRecommendItem(context, parent, bean);
        }
    }
}
