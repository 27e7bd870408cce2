/*
 * Shows a "同系列课程" header with a count line and a row of course cards, one per list item. Each card
 * shows a cover, title, price or "免费", a bought badge and an optional study count, and tapping a
 * card opens the item through RecommendUiUtils. setData rebuilds the row and stores the caller's
 * Handler; tapping the header posts message what = 2 to that Handler.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 同系列课程
 */
public class SeriesView extends FrameLayout implements View.OnClickListener {
    private TextView titleTv;
    private LinearLayout headerLayout, contentLayout;
    private TextView countTv;
    private Context context;
    private Handler handler;

    public SeriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(List<RecommendListRespModel> list, Handler handler, String titleName) {
        Activity activity = (Activity) context;
        // The context must be an Activity. If it is finishing or destroyed, nothing is changed and
        // the handler is not stored.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        this.handler = handler;
        contentLayout.removeAllViews();
        // For a null or empty list the row is cleared but the count text keeps its previous value.
        if (list == null || list.isEmpty()) {
            return;
        }

        countTv.setText(titleName + "条");

        LayoutInflater inflater = LayoutInflater.from(context);
        int i = 0;

        for (final RecommendListRespModel item : list) {
            final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_list_similar_course, null);
            ImageView courseImg = layout.findViewById(R.id.img_course_image);
            // If the remote cover fails, the error request loads the local URL that
            // RecommendUiUtils resolves from the same image URL, with the same poster options.
            Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.posterOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.posterOptions)).into(courseImg);

            TextView titleTv = layout.findViewById(R.id.tv_course_name);
            TextView priceTv = layout.findViewById(R.id.tv_course_price);
            ImageView isBuyImg = layout.findViewById(R.id.img_is_buy);
            TextView studyNumTv = layout.findViewById(R.id.tv_studyNum);
            titleTv.setText(item.getTitle());
            // Items whose parents code passes isTypeOneCode show "免费"; all others show "￥"
            // followed by the price string.
            if (RecommendUiUtils.isTypeOneCode(item.getParents())) {
                priceTv.setText("免费");
            } else {
                priceTv.setText("￥" + item.getPrice());
            }
            // The bought badge shows only when isBuy is exactly "1".
            if (TextUtils.equals(item.getIsBuy(), "1")) {
                isBuyImg.setVisibility(View.VISIBLE);
            } else {
                isBuyImg.setVisibility(View.GONE);
            }
            // The study count is shown after a "|" separator, so "1200" displays as "|1200".
            if (!TextUtils.isEmpty(item.getStudyNum())) {
                studyNumTv.setVisibility(View.VISIBLE);
                studyNumTv.setText("|" + item.getStudyNum());
            }
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendUiUtils.openRecommendItem(context, contentLayout, item);
                }
            });

            // Card width comes from the cover height set in the layout at a 16:9 ratio; for
            // example, a height of 90px gives 90 * 16 / 9 = 160px.
            int width = courseImg.getLayoutParams().height * 16 / 9;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != list.size() - 1) {
                // Every card except the last gets a 5dp right margin, using the screen density
                // read from the Activity.
                params.rightMargin = (int) (5 * RecommendUiUtils.getScreenDensity((Activity) context));
            }
            contentLayout.addView(layout, params);
            i++;
        }
    }

    private void initView(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.view_series, this);
        titleTv = this.findViewById(R.id.tv_title);
        titleTv.setText("同系列课程");
        countTv = this.findViewById(R.id.tv_countstr);
        headerLayout = this.findViewById(R.id.lLyt_header);
        // The header and count are made visible explicitly, whatever visibility the layout sets.
        countTv.setVisibility(VISIBLE);
        headerLayout.setVisibility(VISIBLE);
        contentLayout = this.findViewById(R.id.lLyt_course);
        headerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Header taps before setData has supplied a handler are ignored.
        if (handler == null) return;
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }
}
