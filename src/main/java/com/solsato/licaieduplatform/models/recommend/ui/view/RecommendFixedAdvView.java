/*
 * Shows the first entry of a section's special_list as a single full-width banner image that opens
 * that entry when tapped. The constructor inflates the layout, binds itemImg and computes the
 * banner width once from the screen width. bindData then loads the image and sizes it to that
 * width, with a height of one fifth of the width. Nothing changes when the list is empty or the
 * first entry has no image URL.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.display.ScreenUtils;

import java.util.List;

public class RecommendFixedAdvView extends FrameLayout {
    @BindView(R.id.item_img)
    ImageView itemImg;

    private Context context;
    private float density;
    /**
     * The banner width in pixels, fixed at construction, so a later change in screen width is not
     * picked up.
     */
    private int itemWidth;

    public RecommendFixedAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.recommend_layout_fixed_adv_view, this);
        ButterKnife.bind(view);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The context is cast to Activity to read the display metrics, so this view must be
        // created with an Activity context.
        density = metrics.density;

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Leaves 24 dp of horizontal margin. For example, on a 1080 px wide screen at density 3,
        // itemWidth is 1080 - 72 = 1008 px.
        itemWidth = screenWidth - (int) (24 * density);
    }

    public void bindData(final RecommendSpecialListRespModel specialListModel) {
        List<RecommendListRespModel> specialList = specialListModel.special_list;
        if (specialList != null && !specialList.isEmpty() && !CommonUtils.isEmptyString(specialListModel.special_list.get(0).imgUrl)) {
            Glide.with(this).load(specialListModel.special_list.get(0).imgUrl).apply(HomePageAty.coverOptions).into(itemImg);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemImg.getLayoutParams();
            layoutParams.width = itemWidth;
            // Gives a 5:1 banner, and integer division rounds down: a width of 1008 gives a height
            // of 201 px.
            layoutParams.height = layoutParams.width / 5;
            itemImg.setLayoutParams(layoutParams);

            itemImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens entry 0 of the captured model's list, read when the tap happens.
                    RecommendUiUtils.openRecommendItem(context, view, specialListModel.special_list.get(0));
                }
            });
        }
    }
}
