/*
 * Shows an explanatory HTML text fetched from the server in a WebView. onCreate binds the views,
 * sets the title and sends a single request with an empty request model. The response holder is
 * given a LocalCacheDb, and the base class's callback passes an isLocalData flag with each result.
 * onResponseSucceed picks out the EducationExplainRespModel and loads its text into the WebView.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.EducationExplainRespModel;

/**
 * 继续教育说明
 */
public class EducationExplainAty extends BaseFragmentAty {

    /**
     * HTML text from the latest successful response; null until one arrives.
     */
    private String explainText;

    @BindView(R.id.explain_web_view)
    WebView explainWebView;

    /**
     * 网络请求
     */
    private void loadExplain() {
        // Failures are reported through the base activity's error toast; onResponseFailed adds
        // nothing beyond the base handling.
        setShowErrorNoticeToast(true);
        // The endpoint is the app-wide base URL plus a path from string resources.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.response_education_explain), new NullRequestModel())
                , ResponseHolder.create(EducationExplainRespModel.class,new LocalCacheDb()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("继续教育说明");
        loadExplain();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isLocalData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isLocalData);
        // Filters out responses of other types; a null responseModel also fails this check, so the
        // page stays blank.
        if (responseModel instanceof EducationExplainRespModel) {
            explainText = ((EducationExplainRespModel) responseModel).getExplain();
            // Scroll bars are hidden, but the content can still scroll.
            explainWebView.setHorizontalScrollBarEnabled(false);
            explainWebView.setVerticalScrollBarEnabled(false);
            // Loaded as HTML text in UTF-8, so "#" and "%" in it are kept as they are.
            explainWebView.loadDataWithBaseURL(null, explainText, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.aty_education_explain;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * needResetState is ignored; the page simply closes.
     */
    @Override
    protected void finishNow(boolean needResetState) {
        finish();
    }
}
