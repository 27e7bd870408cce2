/*
 * Shows the coupon usage explanation as HTML in a WebView, fetched from the server with an empty
 * request. onCreate sends the request. A successful response with non-empty text is loaded into
 * the WebView; a failure, a null response or empty text shows emptyView instead. Tapping the
 * reload area sends the request again.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

/**
 * Description：优惠券使用说明
 */

public class CouponExplainAty extends BaseFragmentAty {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Last accepted response; once it is set, responses from cache no longer replace it.
     */
    private PersonCenterBaseResponseModel explainModel;

    @Override
    protected int getContentView() {
        return R.layout.aty_coupon_explain;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("优惠券使用说明");
        requestExplain();
    }

    /**
     * 优惠券使用说明,webView
     */
    private void requestExplain() {
        // The URL is built from webUrl rather than baseUrl, and the response holder gets no local
        // cache.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.ACTION_COUPON_EXPLAIN), new NullRequestModel()),
                ResponseHolder.create(PersonCenterBaseResponseModel.class,null));
    }

    @OnClick({R.id.web_reload_rela})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.web_reload_rela:
                requestExplain();
                break;
        }
    }

    @Override
    public void onResponseFailed(long actionId, RequestModel model, AccessResult result) {
        super.onResponseFailed(actionId, model, result);
        // A failure hides the WebView and shows emptyView.
        emptyView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void onResponseSucceed(long actionId, RequestModel model, ResponseModel resModel, boolean isCache) {
        super.onResponseSucceed(actionId, model, resModel, isCache);
        // Handles the response only for the NullRequestModel request, and only when nothing is
        // stored yet or the result is not from cache.
        if(model instanceof NullRequestModel&&(explainModel==null||!isCache)){
            if(resModel!=null){
                explainModel= (PersonCenterBaseResponseModel) resModel;
                if(explainModel!=null&&!explainModel.explain.isEmpty()){
                    emptyView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    // The text is loaded as UTF-8 HTML with a null base URL, so relative links
                    // inside it have nothing to resolve against.
                    mWebView.loadDataWithBaseURL(null, explainModel.explain, "text/html", "UTF-8", null);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }else{
                // A null response also falls back to emptyView.
                emptyView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void finishNow(boolean isDestroy) {
        finish();
    }
}
