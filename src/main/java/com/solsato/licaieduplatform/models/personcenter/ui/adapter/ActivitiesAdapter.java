/*
 * Fills a ListView with activity rows, reading each row from a list of ActivitiesListItemRespModel
 * that the caller passes in and may replace through setActivities. For each row, getView inflates
 * activity_item once and finds its views through ResourceUtils.findViewCached. It then loads the
 * picture with Glide and sets the optional labels, showing each only when its value is non-empty.
 * When the item has goods with an item id, a buy link records a statistics event and opens that
 * goods item through RecommendUiUtils.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesListItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import app.core.view.ResourceUtils;

import java.util.List;

public class ActivitiesAdapter extends BaseAdapter {
    /**
     * Read on every getView call; a null list is reported by getCount as zero rows.
     */
    private List<ActivitiesListItemRespModel> activities;
    private Context context;

    public ActivitiesAdapter(Context context, List<ActivitiesListItemRespModel> activities) {
        this.context = context;
        this.activities = activities;
    }

    /**
     * Only swaps the reference; the ListView redraws after notifyDataSetChanged is called on this
     * adapter.
     */
    public void setActivities(List<ActivitiesListItemRespModel> activities) {
        this.activities = activities;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.activities != null) {
            return this.activities.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0; getView reads row data
        // straight from the list instead.
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView, so only new rows are inflated; inflating against
        // parent without attaching keeps the layout params of activity_item.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_item, parent, false);
        }
        ImageView activITImage = (ImageView) ResourceUtils.findViewCached(convertView, R.id.ActivItImage);
        TextView regStatus = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItRegStatus);
        TextView activTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItTitle);
        TextView signStatus = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItSignStatus);
        TextView theme = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItTheme);
        TextView actItTypeTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.actItTypeTv);
        TextView activItCredit = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItCredit);
        TextView activItYouhuiquan = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItYouhuiquan);
        TextView activItTime = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItTime);
        TextView activItPlace = (TextView) ResourceUtils.findViewCached(convertView, R.id.ActivItPlace);
        TextView activItplaceIfr = (TextView) ResourceUtils.findViewCached(convertView, R.id.activItplaceIf);
        TextView buyTextIfr = (TextView) ResourceUtils.findViewCached(convertView, R.id.buyTextIf);
        // The ListView asks only for positions below getCount, so the list is non-null here.
        final ActivitiesListItemRespModel activity = this.activities.get(position);
        String imgUrl = activity.getImgUrl();
        String themeCont = activity.getTheme();
        String credit = activity.getCredit();
        String youhuiquan = activity.getCoupon();
        String type = activity.getActivityType();
        activTitle.setText(activity.getTitle());
        // Glide first loads imgUrl with the shared thumbnail options; if that fails it loads the
        // address RecommendUiUtils.resolveLocalImageUrl derives from the same URL, with the same
        // options.
        Glide.with(this.context).load(imgUrl).apply(HomePageAty.thumbOptions)
                .error(Glide.with(this.context).load(RecommendUiUtils.resolveLocalImageUrl(this.context, imgUrl))
                .apply(HomePageAty.thumbOptions)).into(activITImage);
        // A null or empty value hides the view, so a
        // recycled row never shows the previous item's text.
        if (!TextUtils.isEmpty(themeCont)) {
            theme.setVisibility(View.VISIBLE);
            theme.setText(themeCont);
        } else {
            theme.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(type)) {
            actItTypeTv.setVisibility(View.VISIBLE);
            actItTypeTv.setText(type);
        } else {
            actItTypeTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(credit)) {
            activItCredit.setVisibility(View.VISIBLE);
            activItCredit.setText(credit);
        } else {
            activItCredit.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(youhuiquan)) {
            activItYouhuiquan.setVisibility(View.VISIBLE);
            activItYouhuiquan.setText(youhuiquan);
        } else {
            activItYouhuiquan.setVisibility(View.GONE);
        }
        String time = activity.getTime();
        activItTime.setText(activity.getTime());
        // Time text longer than 25 characters moves the city into the second place view
        if (TextUtils.isEmpty(time) || time.length() <= 25) {
            // For example, a 30-character time hides activItPlace and shows the city in
            // activItplaceIfr, while a null time or one of exactly 25 characters keeps the city in
            // activItPlace.
            activItPlace.setText(activity.getCity());
            activItPlace.setVisibility(View.VISIBLE);
            activItplaceIfr.setVisibility(View.GONE);
        } else {
            activItPlace.setVisibility(View.GONE);
            activItplaceIfr.setVisibility(View.VISIBLE);
            activItplaceIfr.setText(activity.getCity());
        }
        // The buy link appears only when the item has a goods bean whose item id is non-empty; a
        // null bean and an empty id both hide it.
        if (activity.getGoodsBean() == null || TextUtils.isEmpty(activity.getGoodsBean().getItemId())) {
            buyTextIfr.setVisibility(View.GONE);
        } else {
            buyTextIfr.setVisibility(View.VISIBLE);
            // A fresh listener is set on every bind, so a tap uses this row's activity and not one
            // from an earlier position of the recycled view.
            buyTextIfr.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The statistics event is recorded before the goods item is opened.
                    AppActionManager.recordEventStatistics(ActivitiesAdapter.this.context, null, "click_myActivity_item_review2");
                    RecommendListRespModel recommendItem = activity.getGoodsBean();
                    RecommendUiUtils.openRecommendItem(ActivitiesAdapter.this.context, v, recommendItem);
                }
            });
        }
        // A missing reg map and empty status text both hide the registration label.
        if (activity.getRegMap() != null) {
            if (!TextUtils.isEmpty(activity.getRegMap().getRegStatusText())) {
                regStatus.setVisibility(View.VISIBLE);
                regStatus.setText(activity.getRegMap().getRegStatusText());
            } else {
                regStatus.setVisibility(View.GONE);
            }
        } else {
            regStatus.setVisibility(View.GONE);
        }
        if (activity.getSignMap() != null) {
            String signSt = activity.getSignMap().getSignStatus();
            if (!TextUtils.isEmpty(signSt)) {
                signStatus.setVisibility(View.VISIBLE);
                // Codes 1 and 3 share app_text_color, and 2 and 4 share app_text_color_opposite;
                // any other non-empty code leaves the colour the view already has.
                if (TextUtils.equals(signSt, "0")) {
                    signStatus.setTextColor(this.context.getResources().getColor(R.color.text_content_color2));
                } else if (TextUtils.equals(signSt, "1")) {
                    signStatus.setTextColor(this.context.getResources().getColor(R.color.app_text_color));
                } else if (TextUtils.equals(signSt, "2")) {
                    signStatus.setTextColor(this.context.getResources().getColor(R.color.app_text_color_opposite));
                } else if (TextUtils.equals(signSt, "3")) {
                    signStatus.setTextColor(this.context.getResources().getColor(R.color.app_text_color));
                } else if (TextUtils.equals(signSt, "4")) {
                    signStatus.setTextColor(this.context.getResources().getColor(R.color.app_text_color_opposite));
                }
                // The shown text comes from getSignStatusText, so the status code only picks the
                // colour.
                signStatus.setText(activity.getSignMap().getSignStatusText());
            } else {
                signStatus.setVisibility(View.GONE);
            }
        } else {
            signStatus.setVisibility(View.GONE);
        }
        return convertView;
    }
}
