/*
 * Shows a popup with a title, subtitle, body text and an optional image row, inflated from the
 * pop_info layout. bindViews looks up the child views and wires the close button to closePopup.
 * bindData then fills the texts and either hides the image row or loads the icon into it through
 * Glide. Because bindData writes to the fields assigned in bindViews, it has to run after
 * bindViews.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

public class InfoPopup extends NoticePopup {
    private ImageView infoIconView;
    private ImageView closeButton;
    private TextView titleText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView infoText;
    private LinearLayout imageContainer;
    /**
     * Context given to the constructor, kept so bindData can pass it to Glide.with for both image
     * requests.
     */
    private Context hostContext;

    public InfoPopup(Context context) {
        super(context);
        hostContext=context;
        initDefaults();
    }
    /**
     * Runs once from the constructor, after the superclass constructor has finished: passes false
     * to setTouchOutsideBlocked and calls hideBottomLayout.
     */
    private void initDefaults(){
        setTouchOutsideBlocked(false);
        hideBottomLayout();
    }
    public void bindData(String title,String subTitle,String content,String info,String iconUrl){
        titleText.setText(title);
        subtitleText.setText(subTitle);
        contentText.setText(content);
        // A null or empty iconUrl hides the whole image row and leaves the info text untouched;
        // otherwise the info text is set and the icon is requested.
        if (TextUtils.isEmpty(iconUrl)){
            imageContainer.setVisibility(View.GONE);
        }else{
            imageContainer.setVisibility(View.VISIBLE);
            infoText.setText(info);
            // The first request loads iconUrl; if it fails, the error request loads whatever
            // RecommendUiUtils.resolveLocalImageUrl returns for the same URL, both with the shared
            // center placeholder options.
            Glide.with(hostContext)
                    .load(iconUrl)
                    .apply(HomePageAty.centerPlaceholderOptions)
                    .error(Glide.with(hostContext)
                            .load(RecommendUiUtils.resolveLocalImageUrl(hostContext,iconUrl))
                            .apply(HomePageAty.centerPlaceholderOptions))
                    .into(infoIconView);
        }
    }

    @Override
    protected void bindViews(View custom) {
        super.bindViews(custom);
        infoIconView=custom.findViewById(R.id.iconUrl);
        closeButton=custom.findViewById(R.id.btn_close);
        titleText=custom.findViewById(R.id.title);
        subtitleText=custom.findViewById(R.id.subTitle);
        contentText=custom.findViewById(R.id.content);
        infoText=custom.findViewById(R.id.info);
        imageContainer=custom.findViewById(R.id.linear_image);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pop_info;
    }
}
