/*
 * Shows a single exam banner: a title, a short explanation and an image scaled to the screen
 * width. bindData fills these from the model and keeps the model. A tap on the image then opens
 * the model's detail link in a web view or, when there is none, shows its alternate content in a
 * popup. bindData must run before any tap, since the click path reads the stored model.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.display.ScreenUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

public class CertificationExamQzmkView extends FrameLayout {

    @BindView(R.id.exam_img)
    ImageView examImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.explain_tv)
    TextView explainTv;

    private Context context;
    /**
     * Set only by bindData, and only with a non-null model.
     */
    private CertificationExamItemRespModel itemModel;

    public CertificationExamQzmkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.certification_exam_qzmk_view, this);
        ButterKnife.bind(view);
    }

    public void bindData(CertificationExamItemRespModel item) {
        // A null model leaves the previous contents and model in place.
        if (item == null) return;
        this.itemModel = item;
        titleTv.setText(item.title);
        if (!TextUtils.isEmpty(item.subTitle)) {
            explainTv.setText(item.subTitle);
        } else if (!TextUtils.isEmpty(item.detailUrl)) {
            explainTv.setText(">");
        } else {
            explainTv.setText("");
        }
        // The height is set before loading so the image slot already has its final size.
        layoutImgHeight();
        // If the remote image fails, Glide falls back to a local URL resolved from the same
        // address, with the same placeholder options.
        Glide.with(context).load(item.imgUrl).apply(HomePageAty.centerPlaceholderOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.imgUrl)).apply(HomePageAty.centerPlaceholderOptions)).into(examImg);
    }

    /**
     * 布局图片高度
     */
    private void layoutImgHeight() {
        // Keeps a 345:120 width-to-height ratio across the screen width minus 15dp on each side.
        ViewGroup.LayoutParams layoutParams = examImg.getLayoutParams();
        float leftPadding = ScreenUtils.dpToPx(context, 15);
        float width = ScreenUtils.getScreenWidth(context) - leftPadding * 2;
        // The cast applies to width alone, so the rest is integer math that rounds down; for
        // example, a 1080px screen at 3x density gives a width of 990 and a height of 118800 / 345
        // = 344.
        int height = (int) width * 120 / 345;
        layoutParams.height = height;
        examImg.setLayoutParams(layoutParams);
    }

    /**
     * 显示消息弹框
     */
    public void showNoticeDialog() {
        // With no alternate content there is nothing to show, so no popup opens.
        if (TextUtils.isEmpty(itemModel.altContent)) return;
        NoticePopup noticePopup = new NoticePopup(context);
        noticePopup.setMessage(Html.fromHtml(itemModel.altContent));
        // Only the second button gets a label, taken from buttonName.
        noticePopup.setButtonTexts("", itemModel.buttonName);
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isCloseBtn) {
                // Only a non-close button with a button link opens that link; other taps do
                // nothing here.
                if (!isCloseBtn && !TextUtils.isEmpty(itemModel.buttonDetailUrl)) {
                    RecommendUiUtils.openWebView(context, itemModel.buttonDetailUrl, "");
                }
            }
        });
        noticePopup.setCancelable(true);
        noticePopup.setTouchOutsideBlocked(true);
        // Anchored to the decor view of the activity on top, centered with no offset.
        noticePopup.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.exam_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exam_img:
                RecommendUiUtils.setPositionTag(view, "");
                // The detail link takes priority; the popup is shown only when there is no link.
                if (!TextUtils.isEmpty(itemModel.detailUrl)) {
                    RecommendUiUtils.openWebView(context, itemModel.detailUrl, "");
                } else {
                    showNoticeDialog();
                }
                break;
        }
    }
}
