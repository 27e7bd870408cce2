/*
 * Declares four ButterKnife-bound view fields that RecommendBroadcastView_ViewBinding fills by id.
 * The only constructor is protected, takes no arguments and passes a null context to FrameLayout.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solsato.licaieduplatform.R;

public class RecommendBroadcastView extends FrameLayout {
    @BindView(R.id.recommend_name_tv)
    TextView recommendNameTv;
    @BindView(R.id.more_txt)
    TextView moreTxt;
    @BindView(R.id.icon_img)
    ImageView iconImg;
    @BindView(R.id.lLyt_deep)
    LinearLayout lLyt_deep;

    protected RecommendBroadcastView(){
        super(null);
    }
}
