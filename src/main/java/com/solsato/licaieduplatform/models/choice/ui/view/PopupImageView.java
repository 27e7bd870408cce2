package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImageSaver;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

/**
 * Shows a popup with a title and a remote image. Its action text saves that image and then closes
 * the popup, and its close icon closes the popup at once. setContent needs bindViews to have run
 * first, since it writes into the bound views.
 */
public class PopupImageView extends NoticePopup {
    private Context mContext;
    private ImageView bannerImage;
    private ImageView closeButton;
    private TextView titleText;
    private TextView actionText;
    private String linkUrl;

    public PopupImageView(Context context) {
        super(context);
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        setTouchOutsideBlocked(true);
        setCancelable(true);
    }

    /**
     * The image URL is also kept as the target of the save action. If Glide fails to load the URL,
     * it retries with the local path that RecommendUiUtils resolves for that URL, using the same
     * placeholder options.
     */
    public void setContent(String title, String imageUrl) {
        titleText.setText(title);
        this.linkUrl = imageUrl;

        Glide.with(mContext)
                .load(imageUrl)
                .apply(HomePageAty.centerPlaceholderOptions)
                .error(
                        Glide.with(mContext).load(RecommendUiUtils.resolveLocalImageUrl(mContext, imageUrl))
                                .apply(HomePageAty.centerPlaceholderOptions)
                )
                .into(bannerImage);
    }

    @Override
    protected void bindViews(View view) {
        bannerImage = (ImageView) view.findViewById(R.id.iv_popup_douban);
        closeButton = (ImageView) view.findViewById(R.id.iv_popup_close);
        titleText = (TextView) view.findViewById(R.id.tv_popup_title);
        actionText = (TextView) view.findViewById(R.id.tv_popup_action);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL makes the action do nothing and leaves the popup open. Otherwise
                // the save is started, and the popup closes 100 ms later on the thread that
                // handled the click.
                if (TextUtils.isEmpty(linkUrl)) return;
                ImageSaver.getInstance(context).saveImage(linkUrl);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closePopup();
                    }
                }, 100);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_popup_douban;
    }
}
