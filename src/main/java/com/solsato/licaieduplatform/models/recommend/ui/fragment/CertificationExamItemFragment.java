/*
 * Shows one exam page given as an HTML string in a WebView and routes the links the user taps.
 * onCreateView reads the HTML and a position from the arguments and adds its view to the parent
 * ViewPagerForScrollView at that position. initViews then binds the WebView and loads the HTML. A
 * tapped link that contains "itemid:" opens the news details screen for the id after it; any other
 * tapped link opens in a separate web view screen.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.ViewPagerForScrollView;

public class CertificationExamItemFragment extends BaseFragment {
    /**
     * HTML markup itself, loaded directly into the WebView, taken from the "exam_key" argument.
     */
    private String examKey;
    @BindView(R.id.web_news_content)
    WebView contentWebView;
    /**
     * Page index passed to the parent pager; 0 when the "position_key" argument is absent, since
     * getInt defaults to 0.
     */
    private int position;

    private void initWebView() {
        String html = this.examKey;
        // Without arguments the WebView stays blank and no client is installed.
        if (html == null) {
            return;
        }
        // Transparent, so the page background shows through the HTML.
        this.contentWebView.setBackgroundColor(Color.TRANSPARENT);
        this.contentWebView.loadData(html, "text/html; charset=UTF-8", null);
        this.contentWebView.getSettings().setJavaScriptEnabled(true);
        this.contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts any load that hits an SSL error.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // Only react to links the user tapped (HitTestResult.SRC_ANCHOR_TYPE)
                if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    if (!url.contains("itemid:")) {
                        RecommendUiUtils.setPositionTag(webView, CertificationExamItemFragment.this.getTitle());
                        RecommendUiUtils.openWebView(CertificationExamItemFragment.this.getActivity(), url, "");
                    } else if (TextUtils.isEmpty(url)) {
                        return true;
                    } else {
                        if (url.split("itemid:") != null) {
                            // Limit -1 keeps a trailing empty piece. A URL ending in "itemid:"
                            // therefore gives an empty itemId and is ignored. For
                            // "…itemid:123/abc" the id is "123/abc", which is cut at the first "/"
                            // to "123".
                            String itemId = url.split("itemid:", -1)[1];
                            if (TextUtils.isEmpty(itemId)) {
                                return true;
                            }
                            CertificationExamItemFragment.this.startActivity(new Intent(CertificationExamItemFragment.this.getActivity(), NewsDetailsAty.class).putExtra(CertificationExamItemFragment.this.getContext().getString(R.string.parameter_news_item_id), itemId.contains("/") ? itemId.split("/")[0] : itemId));
                        }
                    }
                }
                // Returning true means the WebView itself never navigates away from the loaded
                // HTML.
                return true;
            }
        });
    }

    public static CertificationExamItemFragment newInstance() {
        return new CertificationExamItemFragment();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certification_exam_item;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.examKey = arguments.getString("exam_key");
            this.position = arguments.getInt("position_key");
        }
        if (view != null && viewGroup != null) {
            ((ViewPagerForScrollView) viewGroup).addPageView(view, this.position);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    protected void initViews(View view) {
        // Must run before initWebView, which uses contentWebView.
        ButterKnife.bind(this, view);
        initWebView();
    }
}
