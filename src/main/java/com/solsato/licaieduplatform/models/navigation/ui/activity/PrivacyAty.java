/*
 * Shows the privacy statement with clickable links and waits for a choice. Disagree closes the
 * activity and ends the process. Agree records acceptance and, through PrivacyHandler, opens
 * GuideAty on a first launch or HomePageAty otherwise. That choice uses the isFirst flag that
 * GuideAty clears.
 */
package com.solsato.licaieduplatform.models.navigation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.loader.PreferenceStore;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;

import java.lang.ref.WeakReference;

public class PrivacyAty extends BaseFragmentAty {
    /**
     * Navigation is sent through this handler, which holds the activity only weakly.
     */
    private PrivacyHandler handler = new PrivacyHandler(this);
    @BindView(R.id.tv_content)
    TextView contentTv;

    @Override
    protected int getContentView() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initController() {

    }

    private void startActivityAndFinish(Class cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @OnClick({R.id.btn_disagree, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_disagree:
                finish();
                // The exit is posted so it runs after this click handler returns and finish has
                // been requested.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                });
                break;
            case R.id.btn_agree:
                // hide_privacy is stored before choosing a destination, and isFirst defaults to
                // true, so a fresh install goes to the guide.
                PreferenceStore preference = PreferenceStore.open(this, "config",
                        Context.MODE_PRIVATE);
                preference.putBoolean("hide_privacy", true).commit();
                if (preference.getBoolean("isFirst", true)) {
                    // 1001 leads to GuideAty and 1000 to HomePageAty; see handleMessage.
                    handler.sendEmptyMessage(1001);
                } else {
                    handler.sendEmptyMessage(1000);
                }
                break;
        }
    }

    // Makes two fixed ranges near the end of the text open the privacy agreement page
    private void setupPrivacyLinks(final TextView textView, String content, String url) {
        SpannableString ss = new SpannableString(content);
        // Both spans are 13 characters counted back from the end, e.g. content of length 200 links
        // [164,177) and [133,146). Content shorter than 67 characters makes setSpan throw. Both
        // ranges open the same url.
        ss.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.setPositionTag(textView, getFloatTitle());
                RecommendUiUtils.openWebView(PrivacyAty.this, url, "", "5");
            }
        }, R.color.order_list_blue_line, 1), content.length() - 36, content.length() - 23, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.setPositionTag(textView, getFloatTitle());
                RecommendUiUtils.openWebView(PrivacyAty.this, url, "", "5");
            }
        }, R.color.order_list_blue_line, 1), content.length() - 67, content.length() - 54, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Clickable spans receive taps only with LinkMovementMethod, and the transparent highlight
        // hides the selection colour after a tap.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        systemBarVisibility |= 6;
        super.onCreate(savedInstanceState);
        // contentTv is assigned only by this binding, so setupPrivacyLinks must follow it.
        ButterKnife.bind(PrivacyAty.this);
        txtTitle.setText("隐私说明页");
        setupPrivacyLinks(contentTv, getString(R.string.privacy_content), SharedSettings
                .getPrivacyAgreement(PrivacyAty.this));
    }

    @Override
    protected void finishNow(boolean isSuspend) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    private static class PrivacyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while a message is still
         * queued; such a message is then ignored.
         */
        private WeakReference<PrivacyAty> activityRef;

        public PrivacyHandler(PrivacyAty activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrivacyAty activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case 1000:
                    activity.startActivityAndFinish(HomePageAty.class);
                    break;
                case 1001:
                    activity.startActivityAndFinish(GuideAty.class);
                    break;
            }
        }
    }
}
