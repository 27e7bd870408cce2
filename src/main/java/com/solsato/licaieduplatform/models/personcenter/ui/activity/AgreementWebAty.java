/*
 * Displays an HTML fragment passed in the launching Intent and routes taps on its links. onCreate
 * reads the "urlContent" and "title" extras, sets the title bar and renders the markup, then
 * installs a WebViewClient for taps on the loaded page. The client decides from the WebView's
 * hit-test result, not the request. An app-open link sends two broadcasts and closes the screen,
 * pan.baidu.com and PDF links go to outside viewers, and any other link opens in the app's own web
 * screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 用户协议
 */
public class AgreementWebAty extends BaseFragmentAty {

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Holds the HTML markup from the "urlContent" extra; it is rendered as page content, not
     * loaded as an address.
     */
    private String urlContent;
    private String title;

    @Override
    protected int getContentView() {
        return R.layout.agreement_wev_activity;
    }

    @Override
    protected void initController() {

    }


    /**
     * 加载HTML内容
     */
    private void loadHtmlContent(String htmlContent) {
        // Wraps the markup in a div whose word-wrap style breaks long unspaced text, and passes it
        // through NewsDetailsAty.formatHtmlContent. The result is loaded as UTF-8 text/html with a
        // null base URL, so the page has no base address.
        webView.loadDataWithBaseURL(null, NewsDetailsAty.formatHtmlContent("<div style=\"word-wrap:break-word;\">" + htmlContent),
                "text/html; charset=UTF-8", null, null);
    }

    @Override
    protected void finishNow(boolean isLastActivity) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getIntent();
        urlContent = getIntent().getStringExtra("urlContent");
        title = getIntent().getStringExtra("title");
        txtTitle.setText(title);
        loadHtmlContent(urlContent);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The choice rests on what was last touched in the page, read from the hit test,
                // not on request.getUrl(); a null result falls through to default handling.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    int hitType = hitTestResult.getType();
                    // In the platform's HitTestResult constants, 7 is SRC_ANCHOR_TYPE, a plain
                    // link whose target is in getExtra(), and 4 is EMAIL_TYPE; other types get
                    // default handling.
                    if (hitType == 7) {
                        String urlContent = hitTestResult.getExtra();
                        // This local urlContent shadows the field that holds the page markup; each
                        // test is a substring match, so the marker may sit anywhere in the
                        // address.
                        if (urlContent.contains("licaijiaoyuwang://host/openApp")) {
                            // 关闭页面后仍交给默认处理
                            sendBroadcast(new Intent("action_message_study"));
                            sendBroadcast(new Intent("action_change_course_licai")
                                    .putExtra("module", 3));
                            finish();
                        } else if (urlContent.contains("pan.baidu.com")) {//百度网盘
                            // Hands the link to whichever app handles ACTION_VIEW for it and
                            // returns true, so this page stays loaded.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlContent));
                            startActivity(intent);
                            return true;
                        } else if (urlContent.contains(".pdf")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlContent));
                            try {
                                // If no app can view the PDF, the exception is swallowed and true
                                // is still returned, so the tap has no visible effect.
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // 没有可打开PDF的应用
                            }
                            return true;
                        } else {
                            //埋点
                            RecommendUiUtils.setPositionTag(webView, getFloatTitle());
                            //跳转
                            RecommendUiUtils.openWebView(AgreementWebAty.this, urlContent, "", "1");
                            // Returning true keeps the agreement in this WebView while the link
                            // opens in the separate web screen, after the position tag is set from
                            // the float title.
                            return true;
                        }
                    } else if (hitType == 4) {
                        // Email links are swallowed: returning true stops the WebView from loading
                        // them, and nothing else opens.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSucceed(long what, RequestModel requestModel, ResponseModel responseModel, boolean isHitCache) {
        super.onResponseSucceed(what, requestModel, responseModel, isHitCache);
    }

    @Override
    public void onResponseFailed(long what, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(what, requestModel, result);

    }
}
