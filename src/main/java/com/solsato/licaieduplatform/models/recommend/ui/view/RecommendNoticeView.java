/*
 * Shows rotating notice titles for a special list in a ViewFlipper; each title opens its item and
 * records event "74". setNotices rebuilds every child from special.special_list and hides the
 * flipper when the list is null or empty. The "all" link asks signed-out users to log in;
 * signed-in users get the message screen when detailUrl is empty, or else a web page at detailUrl.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class RecommendNoticeView extends FrameLayout {
    /**
     * Holds the list last shown, so a repeat call with an equal list skips the rebuild.
     */
    private List<RecommendListRespModel> notices=new ArrayList<>();
    @BindView(R.id.advertswitcher)
    ViewFlipper  advertswitcher;
    @BindView(R.id.all_notice_tv)
    TextView allNoticeTv;
    private Context context;

    public RecommendNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        ButterKnife.bind(inflate(context, R.layout.view_recommend_notice,this));
    }

    public void setNotices(RecommendSpecialListRespModel special) {
        // List.equals compares the elements in order, so a new list with the same entries causes
        // no rebuild or flipper restart.
        if (notices!=null&&notices.equals(special.special_list)){
            return;
        }
        notices=special.special_list;
        advertswitcher.stopFlipping();
        advertswitcher.removeAllViews();
        // With no notices, the flipper is hidden and the "all" listener is left as it was.
        if(notices==null||notices.isEmpty()){
            advertswitcher.setVisibility(GONE);
            return;
        }
        advertswitcher.setVisibility(VISIBLE);
        allNoticeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedSettings.isFeatureEnabled(context, "isLogin")){
                    AppActionManager.openLogin(context);
                }else {
                    if (TextUtils.isEmpty(special.detailUrl)){
                        AppActionManager.recordEventStatistics(context, null, "75");
                        Intent intent = new Intent(context, MessageManagerNewAty.class);
                        intent.putExtra(context.getString(R.string.KEY_COME_FROM), 2);
                        context.startActivity(intent);
                    }else {
                        RecommendUiUtils.setPositionTag(v, "");
                        RecommendUiUtils.openWebView(context, special.detailUrl, "");
                    }

                }
            }
        });
        // Each notice becomes one flipper child; its click reads the notice by index from the
        // notices field at click time.
        for (int i = 0; i < notices.size(); i++) {
            View noticeItem=LayoutInflater.from(context)
                    .inflate(R.layout.item_recommend_notice_title,null);
            TextView noticeTv=noticeItem.findViewById(R.id.custom_plugin_filter_title_tv);
            // Titles are parsed as HTML, so markup in a title is rendered rather than shown as
            // text.
            noticeTv.setText(Html.fromHtml(notices.get(i).getTitle()));
            final int index =i;
            noticeItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendListRespModel bean = notices.get(index);
                    RecommendUiUtils.openRecommendItem(context, v, bean);
                    AppActionManager.recordEventStatistics(context, null, "74");
                }
            });
            advertswitcher.addView(noticeItem);
        }
        // Flipping starts only when there are two or more children; a single notice stays put.
        if (notices !=null&& !notices.isEmpty() &&notices.size()>1){
            advertswitcher.startFlipping();
        }else{
            advertswitcher.stopFlipping();
        }
    }
}
