/*
 * Shows an agreement page in a WebView and reports whether the user accepted it. The page address
 * comes from the web_key extra. Every way out — the agree button, the back key and the title bar's
 * finishNow — goes through finishWithResult. That method hands back isAgree, which is true only
 * after the agree tap, with result code RESULT_CANCELED in every case. So the caller has to read
 * isAgree rather than the result code.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;

/**
 * 注销协议：展示 web_key 指向的协议页；返回时以 RESULT_CANCELED 带回 isAgree（同意为 true）
 */
public class LogoutAgreementAty extends BaseFragmentAty implements View.OnClickListener {

    /**
     * False until the agree button is tapped, so leaving by back key or title bar reports
     * isAgree=false.
     */
    private boolean agreed;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_logout_agreement;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean update) {
        finishWithResult();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTitle.setText("注销协议");
        WebView webView = findViewById(R.id.web_agreement);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("web_key");
        // Without a web_key extra nothing is loaded and the page stays blank, but the agree button
        // still works.
        if (url != null) {
            webView.loadUrl(url);
        }
        TextView agreeTv = findViewById(R.id.btn_agree);
        agreeTv.setText("我已阅读并同意");
        agreeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agree) {
            agreed = true;
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // Result code is RESULT_CANCELED whether or not the user agreed; only the extra tells the
        // two cases apart.
        setResult(RESULT_CANCELED, new Intent().putExtra("isAgree", agreed));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            // Returning true consumes the back key, so the default handling cannot finish the
            // screen without setting the result first.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
