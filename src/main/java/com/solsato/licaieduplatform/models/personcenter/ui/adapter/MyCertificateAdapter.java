/*
 * Binds certificate rows for a ListView, each showing the certificate image, the reporting period,
 * the required and pending scores and a detail message. Two areas of each row open
 * MyCertificateRecordAty on tab 0 or tab 1 for the row's identity. medalType picks how the row
 * reads: type "0" shows a fixed completed text and a linked message. Type "1" shows a highlighted
 * message and, when showReportBtn is "1", a declare button that hands the row's scores to the
 * OnDeclareClickListener given at construction. Any other type shows a linked message whose click
 * action depends on that type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyCertificateItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyCertificateRecordAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import java.util.List;

public class MyCertificateAdapter extends BaseAdapter {
    /**
     * Replaced by setCertificates; a null list is reported as zero rows.
     */
    private List<MyCertificateItemRespModel> certificates;
    /**
     * Called without a null check, so it must be set whenever a type "1" row has showReportBtn
     * "1".
     */
    private OnDeclareClickListener declareListener;
    private Context context;

    /**
     * Receives the identity and the declare-required and declare-elective scores of the row whose
     * declare button was tapped.
     */
    public interface OnDeclareClickListener {
        void onDeclareClick(String identityType, String identityId, String requiredScore, String electiveScore);
    }

    public MyCertificateAdapter(Context context, List<MyCertificateItemRespModel> certificates, OnDeclareClickListener declareListener) {
        this.context = context;
        this.certificates = certificates;
        this.declareListener = declareListener;
    }

    public void setCertificates(List<MyCertificateItemRespModel> certificates) {
        this.certificates = certificates;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.certificates != null) {
            return this.certificates.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the ListView passes no recycled row.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.medal_center_item, parent, false);
        }
        ImageView medal_imageview = (ImageView) ResourceUtils.findViewCached(convertView, R.id.medal_imageview);
        ImageView medal_img_small_view = (ImageView) ResourceUtils.findViewCached(convertView, R.id.medal_img_small_view);
        TextView case_time = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_case_time);
        TextView knowledge_point = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_knowledge_point);
        TextView certain_points = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_certain_points);
        TextView stay_points_name = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_stay_points_name);
        TextView stay_points = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_stay_points);
        TextView medal_detail = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_detail);
        TextView medal_to_declare = (TextView) ResourceUtils.findViewCached(convertView, R.id.medal_to_declare);
        RelativeLayout report_lin = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.medal_item_record_relative);
        RelativeLayout declare_lin = (RelativeLayout) ResourceUtils.findViewCached(convertView, R.id.medal_item_declare_relative);
        // The label joins a fixed prefix with the credit name held in SharedSettings.
        stay_points_name.setText("待申报" + SharedSettings.getCreditName(this.context));
        final MyCertificateItemRespModel medal = this.certificates.get(position);
        // If the load fails, Glide falls back to the address resolved locally from the same
        // certificateImg, using the same list options.
        Glide.with(this.context).load(medal.certificateImg).apply(HomePageAty.listOptions)
                .error(Glide.with(this.context)
                .load(RecommendUiUtils.resolveLocalImageUrl(this.context, medal.certificateImg))
                .apply(HomePageAty.listOptions)).into(medal_imageview);
        // The small image starts hidden and is shown only for status "0" with a non-empty
        // smallImgUrl.
        medal_img_small_view.setVisibility(View.GONE);
        if (TextUtils.equals(medal.status, "0")) {
            if (!TextUtils.isEmpty(medal.smallImgUrl)) {
                medal_img_small_view.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(medal.smallImgUrl).apply(HomePageAty.photoOptions)
                        .error(Glide.with(this.context)
                        .load(RecommendUiUtils.resolveLocalImageUrl(this.context, medal.smallImgUrl))
                        .apply(HomePageAty.photoOptions)).into(medal_img_small_view);
            }
        } else {
            medal_img_small_view.setVisibility(View.GONE);
        }
        // These are the defaults for the "still short" layout: the required score at 20dp in the
        // title colour. medalType "0" overwrites them below, and they are reset on
        // every bind because rows are recycled.
        certain_points.setText(medal.requiredScore);
        certain_points.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        certain_points.setTextColor(this.context.getResources().getColor(R.color.public_title_text_color));
        knowledge_point.setText("当前报告期还差" + SharedSettings.getCreditName(this.context));
        case_time.setText(medal.reportingTime);
        stay_points.setText(medal.stayScore);
        // Tapping the record area opens the record screen on tab 0, passing the identity id and
        // type under keys taken from string resources.
        report_lin.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Intent intent = new Intent(MyCertificateAdapter.this.context, MyCertificateRecordAty.class);
                intent.putExtra(MyCertificateAdapter.this.context.getString(R.string.mcr_selected_position), 0);
                intent.putExtra(MyCertificateAdapter.this.context.getString(R.string.mcr_identity_id), medal.identityId);
                intent.putExtra(MyCertificateAdapter.this.context.getString(R.string.mcr_identity_type), medal.identityType);
                MyCertificateAdapter.this.context.startActivity(intent);
            }
        });
        // The declare area opens the same screen with the same identity extras, but on tab 1.
        declare_lin.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Intent intent = new Intent(MyCertificateAdapter.this.context, MyCertificateRecordAty.class);
                intent.putExtra(MyCertificateAdapter.this.context.getString(R.string.mcr_selected_position), 1);
                intent.putExtra(MyCertificateAdapter.this.context.getString(R.string.mcr_identity_id), medal.identityId);
                intent.putExtra(MyCertificateAdapter.this.context.getString(R.string.mcr_identity_type), medal.identityType);
                MyCertificateAdapter.this.context.startActivity(intent);
            }
        });
        // These resets run before the type branches so a recycled row never keeps the date
        // visibility, declare button or detail text of the item it showed before.
        case_time.setVisibility(View.VISIBLE);
        medal_to_declare.setVisibility(View.GONE);
        medal_detail.setText("");
        // Logs the fields that choose and build the detail message.
        LogUtils.info("lld", medal.medalType + "  " + medal.infoMsg + "   " + medal.linkMsg + "   " + medal.detailUrl + "  " + medal.needUids);
        // Type "0" replaces the score with a fixed completed text in blue at 14dp, and the detail
        // link's click action is taken from needUids.
        if (TextUtils.equals(medal.medalType, "0")) {
            knowledge_point.setText("当前报告期" + SharedSettings.getCreditName(this.context));
            certain_points.setText("已修满");
            certain_points.setTextColor(this.context.getResources().getColor(R.color.mycer_need_blue_color));
            certain_points.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            if (!TextUtils.isEmpty(medal.infoMsg)) {
                linkifyText(parent, medal_detail, medal.infoMsg, medal.linkMsg, medal.detailUrl, medal.needUids);
            }
        } else if (TextUtils.equals(medal.medalType, "1")) {
            // Type "1" only colours part of the message, so its detail text holds no clickable
            // link.
            if (!TextUtils.isEmpty(medal.infoMsg)) {
                highlightText(medal_detail, medal.infoMsg, medal.linkMsg);
            }
            // The declare button shows only when showReportBtn is exactly "1"; its tap passes the
            // declare scores, not requiredScore or stayScore.
            if (TextUtils.equals(medal.showReportBtn, "1")) {
                medal_detail.setGravity(Gravity.CENTER_VERTICAL);
                medal_to_declare.setVisibility(View.VISIBLE);
                medal_to_declare.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        MyCertificateAdapter.this.declareListener.onDeclareClick(medal.identityType, medal.identityId, medal.declareRequiredScore, medal.declareElectiveScore);
                    }
                });
            } else {
                medal_to_declare.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(medal.infoMsg)) {
            linkifyText(parent, medal_detail, medal.infoMsg, medal.linkMsg, medal.detailUrl, medal.medalType);
        }
        return convertView;
    }

    /**
     * Colours the first occurrence of needUids in mainMsg with secondary_color and sets it to
     * 20dp; when it is absent the message is set without styling. Both strings must be non-null,
     * since indexOf is called on mainMsg with needUids.
     */
    private void highlightText(TextView view, String mainMsg, String needUids) {
        SpannableString spanString = new SpannableString(mainMsg);
        if (mainMsg.indexOf(needUids) != -1) {
            // For example, mainMsg "abc12" with the
            // substring "12" gets the span from 3 to 5.
            spanString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.secondary_color)), mainMsg.indexOf(needUids), mainMsg.indexOf(needUids) + needUids.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(20, true), mainMsg.indexOf(needUids), mainMsg.indexOf(needUids) + needUids.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spanString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(this.context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Turns the first occurrence of linkMsg in mainMsg into a TextLinkSpan whose click action
     * depends on linkUrl; parent and detailUrl are captured for that click. When linkMsg is
     * absent, the message is set with no span and no size change.
     */
    private void linkifyText(final View parent, TextView view, final String mainMsg, String linkMsg, final String detailUrl, final String linkUrl) {
        SpannableString spanString = new SpannableString(mainMsg);
        if (mainMsg.indexOf(linkMsg) != -1) {
            spanString.setSpan(new TextLinkSpan(this.context, new View.OnClickListener() {
                // Type "2" switches to the course module; any other type except "3" opens the detail page
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (TextUtils.equals(linkUrl, "2")) {
                        // The two broadcasts go out in this order: first the course-switch action
                        // with module 3, then the certificate action.
                        MyCertificateAdapter.this.context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                        MyCertificateAdapter.this.context.sendBroadcast(new Intent("action_cut_certificate"));
                    } else if (!TextUtils.equals(linkUrl, "3") && !TextUtils.isEmpty(detailUrl)) {
                        // The parent's position tag is cleared before the web view for detailUrl
                        // opens; an empty detailUrl makes the tap do nothing.
                        RecommendUiUtils.setPositionTag(parent, "");
                        RecommendUiUtils.openWebView(MyCertificateAdapter.this.context, detailUrl, "");
                    }
                }
            }, R.color.secondary_color, 0), mainMsg.indexOf(linkMsg), mainMsg.indexOf(linkMsg) + linkMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The 14dp size span runs from 0 to length minus one, exclusive; for a 10-character
            // message it covers characters 0 to 8 and leaves the last one at the view's own size.
            spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, mainMsg.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spanString);
        // LinkMovementMethod lets clickable spans in the text receive taps, and the transparent
        // highlight keeps a pressed link from drawing a coloured box.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(this.context.getResources().getColor(android.R.color.transparent));
    }
}
