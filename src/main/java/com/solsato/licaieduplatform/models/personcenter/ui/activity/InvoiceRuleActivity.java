/*
 * Screen that loads the invoice rules from the server and displays them, with a cache-backed
 * fallback. onCreate binds the views, sets the title and sends the rule request; a view inside the
 * empty layout re-sends it. The results arrive through onResponseSucceed and onResponseFailed. On
 * success they fill the rule text and image and build a tappable customer-service line. The empty
 * layout shows a no-data state for a null response, or a network-error state once both a network
 * failure and a database failure have been seen. Permission results are forwarded to
 * EasyPermissions, which calls back into the granted and denied handlers here.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceRuleRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开票规则
 */
public class InvoiceRuleActivity extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rule_content_txt)
    TextView ruleContentTxt;
    @BindView(R.id.rule_service_tv)
    TextView ruleServiceTv;
    @BindView(R.id.rule_img)
    ImageView ruleImg;
    @BindView(R.id.include_empty_layout)
    View emptyLayout;
    /**
     * Set only in onResponseFailed and not reset by loadRule; the error state needs both flags
     * true, so one failing source alone leaves the layout as it is.
     */
    private boolean netErrorOccurred;
    private boolean dbErrorOccurred;

    @Override
    protected int getContentView() {
        return R.layout.activity_rule_of_invoice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate has set the content view, because the bound ids are looked
        // up in it.
        ButterKnife.bind(this);
        txtTitle.setText("开票规则");
        loadRule();
        // Retry path: the view inside the empty layout simply re-sends the same request.
        emptyLayout.findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRule();
            }
        });
    }

    @Override
    protected void initController() {
    }

    /**
     * Builds the request URL from the application's base URL plus a string resource path, with an
     * empty NullRequestModel body. The ResponseHolder pairs the response class with a
     * LocalCacheDb, so a result may come from cache as well as from the network.
     */
    private void loadRule(){
        setShowErrorNoticeToast(true);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.bill_rule_url),
                new NullRequestModel());
        ResponseHolder responseHolder = ResponseHolder.create(InvoiceRuleRespModel.class, new LocalCacheDb());
        // The call returns immediately; the outcome is delivered later to onResponseSucceed or
        // onResponseFailed.
        sendRequest(requestEntry, responseHolder);
    }

    @Override
    protected void finishNow(boolean animation) {
        // The animation flag is ignored and the activity always finishes directly.
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Makes part of the text a tappable link that opens online consultation. The span runs from
     * length-5 to length-1. For the 13-character text passed in onResponseSucceed, that is indices
     * 8 to 12, which covers the four characters before the trailing tab. Text shorter than five
     * characters gives a negative start, and setSpan throws.
     */
    public void setClickableServiceText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RecommendUiUtils.startOnlineConsult(InvoiceRuleActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The eight-digit hex value is read as ARGB, so the link colour is fully opaque.
                ds.setColor(Color.parseColor("#FF2C68FF"));
                ds.setUnderlineText(true);
            }
        }, text.length() - 5, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleServiceTv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan receives no taps. The transparent highlight
        // hides the default press tint on the span.
        ruleServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        ruleServiceTv.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("devlog", "onPermissionsGranted:"+requestCode);
        // Only request code 123 opens the call dialog; any other granted code is just logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("devlog", "onPermissionsDenied:"+requestCode);
        // The popup receives the list of denied permissions.
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions inspects the results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        // The two checks are independent, so a single result that matched both types would set
        // both flags at once.
        if (accessResult instanceof NetAccessResult) {
            netErrorOccurred = true;
        }
        if (accessResult instanceof DBAccessResult) {
            dbErrorOccurred = true;
        }
        // Example: a network failure alone sets one flag and shows nothing; a later database
        // failure sets the second, and only then does the error state appear.
        if (netErrorOccurred && dbErrorOccurred) {
            emptyLayout.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel,  boolean isDataFromCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isDataFromCache);
        // Filters to the rule request; the screen sends no other request type that this handler
        // acts on.
        if (requestModel instanceof NullRequestModel) {
            InvoiceRuleRespModel respModel = (InvoiceRuleRespModel)responseModel;
            // A null model counts as no data, not as an error, so it gets the no-data state rather
            // than the network-error state.
            if (respModel != null) {
                emptyLayout.setVisibility(View.GONE);
                ruleContentTxt.setText(respModel.getRule());
                ruleImg.setVisibility(View.VISIBLE);
                setClickableServiceText("4、如有疑问，请咨询客服\t");
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
            }
        }
    }
}
