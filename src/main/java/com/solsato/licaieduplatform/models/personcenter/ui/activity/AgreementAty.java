/*
 * Shows a web page from the "web_key" extra with JavaScript, zoom and wide-viewport fit turned on.
 * A top progress bar tracks loading, and the page title is copied into the title bar. When the
 * share extra is true the page gets a white background and a share button, and it reloads on every
 * resume; otherwise the title starts from the "title" extra. Page script can ask for the login
 * screen through an exposed "toLoginInterface" object. On destroy the WebView is detached and
 * destroyed.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 协议页
 */
public class AgreementAty extends BaseFragmentAty {
	@BindView(R.id.webview)
	WebView mWebView;
	@BindView(R.id.progressbar)
	ProgressBar mProgressBar;
	@BindView(R.id.buy)
	TextView buyLyt;

	private String url;
	private String title;
	private boolean shareEnabled = false;

	@OnClick({R.id.buy,R.id.txt_share})
	@Nullable
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy:
			ToastUtils.showToast(this, getResources().getString(R.string.buy_toast), Toast.LENGTH_SHORT);
			break;

		case R.id.txt_share:
			// Shares whatever the title bar shows now, which may be the page's own title, together
			// with the loaded url.
			String title = CommonUtils.stripPrefixBeforeColon(txtTitle.getText().toString());
			RecommendUiUtils.showSharePopup(this, title, "", url);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		
		url = getIntent().getStringExtra("web_key");
		// Without the extra, title stays null.
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		// The extra's key is a string resource, not a fixed literal.
		shareEnabled = getIntent().getBooleanExtra(getString(R.string.legal_rights_share), false);
		if (shareEnabled) {
			mWebView.setBackgroundColor(getResources().getColor(R.color.white));
		}
		
		mWebView.getSettings().setJavaScriptEnabled(true);// 可用JS 
		mWebView.getSettings().setSupportZoom(true); // 支持缩放
		mWebView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		mWebView.setWebViewClient(new WebViewClient());

		// Page script reaches toLogin as toLoginInterface.toLogin().
		mWebView.addJavascriptInterface(new JsLoginInterface(), "toLoginInterface");

		mWebView.setWebChromeClient(new WebChromeClient() {
			/**
			 * 监听进度
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shown again whenever a new load starts after an earlier one finished.
				if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				mProgressBar.setProgress(newProgress);
				// Hidden once loading reaches 100.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String webTitle) {
				super.onReceivedTitle(view, webTitle);
				// Runs whether or not sharing is on, so a page that reports a title replaces the
				// one from the extra.
				txtTitle.setText(webTitle);
			}
		});

		buyLyt.setVisibility(View.GONE);
		// With sharing off, the extra title is shown until the page sends its own.
		if (shareEnabled) {
			shareBtn.setVisibility(View.VISIBLE);
		}else {
			shareBtn.setVisibility(View.GONE);
			txtTitle.setText(title);
		}
		// An empty or missing url loads nothing here.
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so a sharing page loads the url a second time on
		// open.
		if (shareEnabled) {
			mWebView.loadUrl(url);
		}
	}
	
	final class JsLoginInterface {
		@JavascriptInterface
		public void toLogin() {
			// Opens login only when the "isLogin" setting is off.
			if (!SharedSettings
					.isFeatureEnabled(AgreementAty.this, "isLogin")) {
				AppActionManager.openLogin(AgreementAty.this);
			}
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_agreement;
	}

	@Override
	protected void initController() {
		
	}

	@Override
	protected void finishNow(boolean delay) {
		finish();
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.SHARE;
	}
}
