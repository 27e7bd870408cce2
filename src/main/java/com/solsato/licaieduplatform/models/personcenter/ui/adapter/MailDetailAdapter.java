/*
 * Fills rows of a mail detail list from MessageMailDetailItemRespModel items. Each row keeps its
 * looked-up views in a MailDetailViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. Binding loads the thumbnail through Glide. It then shows the content either in a
 * WebView, whose client routes tapped links out of the list, or as text in a TextView.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageMailDetailItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MailDetailAdapter extends BaseAdapter {
    private Context context;
    private List<MessageMailDetailItemRespModel> items;

    class MailDetailViewHolder {
        public TextView authorText;
        public TextView contentText;
        public TextView ribbonText;
        public ImageView thumbnail;
        public ImageView topImage;
        public TextView timeText;
        WebView webView;

        MailDetailViewHolder() {
        }
    }

    public MailDetailAdapter(Context context,
                             List<MessageMailDetailItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List<MessageMailDetailItemRespModel> items) {
        this.items = items;
    }

    /**
     * A null list shows zero rows, though getItem and getView still need a non-null list.
     */
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        MailDetailViewHolder holder = null;
        // A recycled view with no tag is dropped and a fresh row is inflated, since its holder
        // cannot be recovered.
        if (convertView != null && convertView.getTag() != null) {
            holder = (MailDetailViewHolder) convertView.getTag();
        } else {
            holder = new MailDetailViewHolder();
            convertView = View.inflate(this.context, R.layout.listitem_mail_detail, null);
            holder.webView = (WebView) convertView.findViewById(R.id.content_webview);
            holder.topImage = (ImageView) convertView.findViewById(R.id.top_image);
            holder.timeText = (TextView) convertView.findViewById(R.id.mail_time_text);
            holder.authorText = (TextView) convertView.findViewById(R.id.author_text);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.mail_thumbnail);
            holder.ribbonText = (TextView) convertView.findViewById(R.id.ribbon_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            convertView.setTag(holder);
        }
        MessageMailDetailItemRespModel model = this.items.get(position);
        holder.topImage.setVisibility(View.GONE);
        // The first request loads getImgUrl with rounded corners; if it fails, Glide falls back to
        // a second request for the local image that resolveLocalImageUrl gives for the same URL,
        // with the same rounding.
        Glide.with(context).load(model.getImgUrl()).apply(HomePageAty.roundedGlideOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, model.getImgUrl())).apply(HomePageAty.roundedGlideOptions)).into(holder.thumbnail);
        holder.authorText.setText(model.getAuthor());
        // HTML content is rendered in the WebView, plain content in the TextView
        if (RecommendUiUtils.containsHtmlTag(model.getContent())) {
            // Only one of contentText and webView is visible per row, and each branch sets both
            // because a recycled row may come from the other branch.
            holder.contentText.setVisibility(View.GONE);
            holder.webView.setVisibility(View.VISIBLE);
            holder.webView.setHorizontalScrollBarEnabled(false);
            holder.webView.setVerticalScrollBarEnabled(false);
            holder.webView.getSettings().setJavaScriptEnabled(true);
            // A new client is set on each bind, so the parent it captures is the one from the
            // latest getView call for this row.
            holder.webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    // Only links the user tapped (type 7) are handled; PDFs go to an external viewer
                    if (hitTestResult != null && hitTestResult.getType() == 7) {
                        // The check is a plain substring test, so any URL holding ".pdf" anywhere,
                        // query included, opens through an ACTION_VIEW intent.
                        if (url.contains(".pdf")) {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            return true;
                        }
                        RecommendUiUtils.setPositionTag(parent, "");
                        RecommendUiUtils.openWebView(context, url, "");
                    }
                    // Returning true on every path keeps the WebView itself from loading the URL,
                    // whether or not the load came from a tap.
                    return true;
                }
            });
            holder.webView.setHorizontalScrollBarEnabled(false);
            holder.webView.setVerticalScrollBarEnabled(false);
            // The prefix test is exact and case-sensitive, so leading whitespace or "<!DOCTYPE
            // html>" skips these settings. They stay on the WebView afterwards, so a recycled row
            // keeps them for the next HTML item.
            if (model.getContent().startsWith("<table") || model.getContent().startsWith("<!doctype html>")) {
                holder.webView.getSettings().setUseWideViewPort(true);
                holder.webView.getSettings().setSupportZoom(true);
                holder.webView.getSettings().setTextZoom(100);
                holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                holder.webView.getSettings().setLoadWithOverviewMode(true);
            }
            holder.webView.loadData(NewsDetailsAty.formatHtmlContent(model.getContent()), "text/html; charset=UTF-8", null);
            // The time is filled here for HTML content and in the plain branch for plain content.
            holder.timeText.setText(DateUtils.formatRelativeTimeFromString(model.getTime()));
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            // Plain content still passes through Html.fromHtml, so entities such as &amp; are
            // decoded.
            holder.contentText.setText(Html.fromHtml(model.getContent()));
            holder.webView.setVisibility(View.GONE);
            holder.timeText.setText(DateUtils.formatRelativeTimeFromString(model.getTime()));
        }
        // The ribbon and the top image are hidden on every bind, whatever the item.
        holder.ribbonText.setVisibility(View.GONE);
        return convertView;
    }
}
