/*
 * Shows a detail page fetched from the URL in the intent extra "web_key". onCreate reads the URL
 * and sends the request. A success shows the detail text and puts the response title in the title
 * bar. A network failure swaps in the failure layout, whose retry button sends the same request
 * again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RichTextRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

public class RichTextAty extends BaseFragmentAty {

    /**
     * Set once in onCreate and used as the complete request address, with no base URL added; it is
     * null when the extra is missing.
     */
    private String url;

    @BindView(R.id.detail_txt)
    TextView detailTxt;
    @BindView(R.id.failed_lyt)
    LinearLayout failedLyt;

    @Override
    protected int getContentView() {
        return R.layout.rich_text_aty;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean playExitPageAnim) {
        finish();
    }

    @OnClick({R.id.retry_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_tv:
                // A retry resends to the same url with a new, empty request model.
                requestGoodsInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be read before requestGoodsInfo, which sends to this address.
        url = getIntent().getStringExtra("web_key");
        requestGoodsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        e_2.r();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /** 请求商品的详情 */
    private void requestGoodsInfo() {
        // The loading dialog is hidden for this request, including on retries.
        setHideRequestDialog(true);
        // No fields are set on the model; the address alone selects the content.
        GoodsInfoReqModel model = new GoodsInfoReqModel();
        sendRequest(RequestEntry.create(url, model), ResponseHolder.create(RichTextRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long dataTag, RequestModel requestModel, ResponseModel result, boolean fromCache) {
        super.onResponseSucceed(dataTag, requestModel, result, fromCache);
        if (requestModel instanceof GoodsInfoReqModel) {
            // Both visibilities are reset on each success, so a retry that works hides an earlier
            // failure layout.
            failedLyt.setVisibility(View.GONE);
            detailTxt.setVisibility(View.VISIBLE);
            RichTextRespModel respModel = (RichTextRespModel) result;
            e_2.f(respModel.getDetail()).b(detailTxt);
            // The page title comes from the same response as the body text.
            txtTitle.setText(respModel.getTitle());
        }
    }

    @Override
    public void onResponseFailed(long dataTag, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(dataTag, requestModel, result);
        // Only NetAccessResult failures of this request switch to the failure layout; any other
        // failure leaves the views unchanged.
        if (requestModel instanceof GoodsInfoReqModel && result instanceof NetAccessResult) {
            failedLyt.setVisibility(View.VISIBLE);
            // The failure layout is filled with the network-error empty state, which includes the
            // retry button.
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            detailTxt.setVisibility(View.GONE);
        }
    }
}
