/*
 * Renders a recommendation section as a header (icon, name and optional more link) over a plain
 * list of the section's special_list entries. bindData keeps a copy of the list in models and
 * hands the model's own list to a RecommendListAdapter, built on the first bind and refreshed
 * afterwards. A tapped row opens LoginAty when the login flag is off, and otherwise opens the
 * matching models entry through RecommendUiUtils.openRecommendItem. The more link starts
 * ExampleAty with the section name.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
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
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ExampleAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendJCSPView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.recommend_name_tv)
    TextView recommendNameTv;
    @BindView(R.id.recommend_more_tv)
    TextView recommendMoreTv;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.myListView)
    MyListView myListView;

    private Context context;
    private String listType;
    /**
     * Copy of the latest non-empty special_list, refilled in place on each bind and indexed by row
     * position in onItemClick, while the adapter receives the model's own list.
     */
    private List<RecommendListRespModel> models = new ArrayList<>();
    private RecommendListAdapter adapter;
    private RecommendSpecialListRespModel specialListModel;


    public RecommendJCSPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation runs here so that the bound views exist before bindData is called.
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.recommend_view_jcsp, this);
        ButterKnife.bind(view);
    }

    public void bindData(final RecommendSpecialListRespModel specialListModel) {
        // The model is stored before the emptiness check, so an empty or null list replaces the
        // field but leaves the views, models and listeners unchanged.
        this.specialListModel = specialListModel;
        if (specialListModel.special_list != null && !specialListModel.special_list.isEmpty()) {
            models.clear();
            models.addAll(this.specialListModel.special_list);
            this.listType = specialListModel.listType;
            //设置图标
            if (!CommonUtils.isEmptyString(specialListModel.img)) {
                iconImg.setVisibility(VISIBLE);
                // If the remote icon fails to load, Glide falls back to the path that
                // resolveLocalImageUrl derives from the same img value.
                Glide.with(context)
                        .load(specialListModel.img)
                        .apply(HomePageAty.listOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, specialListModel.img)))
                        .into(iconImg);
            } else {
                // Without an icon URL the image is hidden, and the logo resource replaces any
                // image from an earlier bind.
                iconImg.setVisibility(GONE);
                iconImg.setImageResource(R.mipmap.live_ic_logo);
            }
            //设置推荐名字
            recommendNameTv.setText(specialListModel.name);
            //设置“更多"
            if (TextUtils.equals(specialListModel.isShowMore, "1")) {

                // Reached only when isShowMore equals "1"; a null flag takes the branch that hides
                // the link.
                recommendMoreTv.setVisibility(VISIBLE);
                // With no custom label, the text from the layout or from an earlier bind stays.
                if (!TextUtils.isEmpty(specialListModel.isShowMoreName)) {
                    recommendMoreTv.setText(specialListModel.isShowMoreName);
                }

                recommendMoreTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The section name is read through the outer instance at click time and
                        // passed under the key from the example_title_key string resource.
                        context.startActivity(new Intent(context, ExampleAty.class)
                                .putExtra(context.getString(R.string.example_title_key), RecommendJCSPView.this.specialListModel.name));
                    }
                });
            } else {
                recommendMoreTv.setVisibility(GONE);
            }

            // The adapter is created once; later binds swap in the new list and notify it so the
            // rows redraw.
            if (adapter == null) {
                adapter = new RecommendListAdapter(context, specialListModel.special_list);
                myListView.setAdapter(adapter);
            } else {
                adapter.setItems(specialListModel.special_list);
                adapter.notifyDataSetChanged();
            }
            myListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The login check runs first, so a logged-out tap opens LoginAty even when models is
        // empty.
        if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
            context.startActivity(new Intent(context, LoginAty.class));
            return;
        }
        if (models != null && !models.isEmpty()) {
            // position indexes models directly: tapping the third row opens models.get(2), and a
            // null entry there is skipped.
            RecommendListRespModel model = models.get(position);
            if (model != null) {
                RecommendUiUtils.openRecommendItem(context, parent, model);
            }
        }
    }

}
