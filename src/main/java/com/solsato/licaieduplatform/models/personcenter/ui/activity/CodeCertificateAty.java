/*
 * Shows a profile card, a grid of certificate images and two code images (a bar code and a QR
 * code) on one screen. onCreate first fills the card and grid from local data in
 * bindCertificateData, then calls requestCertificate, which reads a bundled asset and only after
 * that sends the request. The outcome arrives in onResponseSucceed or onResponseFailed, and each
 * one switches between imgLayout and emptyLayout. A failure shows a network-error state whose btn2
 * calls requestCertificate again, and every image load here falls back on error to the address
 * RecommendUiUtils.resolveLocalImageUrl derives from the same URL.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ResultCallback;
import app.core.view.ResourceUtils;
import app.loader.AssetLoader;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CodeCertificateRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;
import com.bumptech.glide.Glide;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.List;

/**
 * The layout hook, txtTitle, setHideRequestDialog, sendRequest and the response callbacks used
 * below are inherited through BaseFragmentAty.
 */
public class CodeCertificateAty extends BaseFragmentAty {
    @BindView(R.id.barCode_img)
    ImageView barCodeImg;
    @BindView(R.id.qrCode_img)
    ImageView qrCodeImg;
    @BindView(R.id.img_layout)
    RelativeLayout imgLayout;
    /**
     * Bound as a plain View because it is only shown, hidden, searched for its btn2 retry button
     * and passed to RecommendUiUtils.bindEmptyState.
     */
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.realName_tv)
    TextView realNameTv;
    @BindView(R.id.nickName_tv)
    TextView nickNameTv;
    @BindView(R.id.registerNum_tv)
    TextView registerNumTv;
    @BindView(R.id.certificateInfo_lyt)
    LinearLayout certificateInfolLyt;
    @BindView(R.id.certificateInfo_gv)
    GridView certificateInfogv;
    /**
     * The user's certificates as last synced (DownloadVideoManager.statusInfos), handed to the grid
     * adapter when the screen is created. The adapter treats null or empty as zero cells.
     */
    private List<StatusInfo> certificateList;

    @Override
    protected int getContentView() {
        return R.layout.aty_code_certificate;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean isDestroy) {
        // isDestroy is ignored, so the screen finishes the same way in every case.
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout in place, so it follows super.onCreate, and every use of a
        // bound field in this class comes after it.
        ButterKnife.bind(this);
        txtTitle.setText("我的二维码");
        // Local data is bound before the request goes out, so the profile and grid show while the
        // codes load.
        bindCertificateData();
        requestCertificate();
        // The lookup is scoped to emptyLayout, so this btn2 is the retry button inside the empty
        // state.
        emptyLayout.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCertificate();
            }
        });
    }

    /**
     * The CheckResult suppression covers the ignored return value of the Glide chains.
     */
    @SuppressLint("CheckResult")
    private void bindCertificateData() {
        // The list is read once, at creation, and this class never refreshes the grid after that.
        certificateList = DownloadVideoManager.getInstance().statusInfos;
        certificateInfogv.setAdapter(new CertificateInfoAdapter(certificateList));
        // The primary and the fallback request both apply roundedGlideOptions, so the avatar keeps
        // the same shape whichever source succeeds.
        Glide.with(this)
                .load(SharedSettings.getStoredString(this, "photoUrl"))
                .apply(HomePageAty.roundedGlideOptions)
                .error(
                        Glide.with(this)
                                .load(RecommendUiUtils.resolveLocalImageUrl(this, SharedSettings.getStoredString(this, "photoUrl")))
                                .apply(HomePageAty.roundedGlideOptions)
                )
                .into(headImg);
        realNameTv.setText(SharedSettings.getStoredString(this, "realName"));
        nickNameTv.setText("用户名：" + SharedSettings.getStoredString(this, "nickName"));
        registerNumTv.setText("注册号：" + SharedSettings.getStoredString(this, "regNumber"));
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel baseResponseModel, boolean isFromCache) {
        super.onResponseSucceed(taskId, requestModel, baseResponseModel, isFromCache);
        // Other response types that reach this shared callback are left to super only.
        if (baseResponseModel instanceof CodeCertificateRespModel) {
            CodeCertificateRespModel certificateRespModel = (CodeCertificateRespModel) baseResponseModel;
            if (certificateRespModel != null) {
                imgLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                String barCodeUrl = certificateRespModel.getBarCodeUrl();
                String qrCodeUrl = certificateRespModel.getQrCodeUrl();
                // Both code images use the same pattern: load the server URL, and if that fails,
                // load the resolved local form of the same URL.
                Glide.with(this).load(barCodeUrl).apply(HomePageAty.centerPlaceholderOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, barCodeUrl))).into(barCodeImg);
                Glide.with(this).load(qrCodeUrl).apply(HomePageAty.centerPlaceholderOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, qrCodeUrl))).into(qrCodeImg);
            } else {
                imgLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // Any failure hides the codes and shows the network-error state, even if an earlier
        // response had filled them.
        super.onResponseFailed(taskId, requestModel, accessResult);
        imgLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
    }

    /**
     * Called from onCreate and from the retry button; each call reads the asset again before it
     * sends.
     */
    public void requestCertificate() {
        setHideRequestDialog(false);
        // Reads a bundled asset and hands it to the request as its preset result.
        AssetLoader.readAssetAsync(this, "topic_detail.txt", "UTF-8", new ResultCallback<TopicDetailRespModel>() {
            @Override
            public void onResult(TopicDetailRespModel result) {
                // The request is built inside the callback, so nothing is sent until the asset
                // read has delivered its result.
                NullRequestModel requestModel = new NullRequestModel();
                RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.personal_statusInfo), requestModel);
                // The response is parsed as CodeCertificateRespModel, while the preset result
                // wraps the TopicDetailRespModel read from the asset.
                ResponseHolder holder = ResponseHolder.create(CodeCertificateRespModel.class, null,
                        new NetAccessResult<>(1, result));
                sendRequest(requestEntry, holder);
            }
        });
    }

    /**
     * Grid adapter with one cell per certificate, each showing that certificate's image.
     */
    public class CertificateInfoAdapter extends BaseAdapter {
        private List<StatusInfo> certificateList;

        public CertificateInfoAdapter(List<StatusInfo> certificateList) {
            this.certificateList = certificateList;
        }

        @Override
        public int getCount() {
            // Null and empty are both treated as zero cells; a list of 3 gives 3 cells.
            if (null == certificateList || certificateList.isEmpty()) {
                return 0;
            } else {
                return certificateList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("CheckResult")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are, and only the image is reloaded for the new
            // position.
            if (null == convertView) {
                convertView = LayoutInflater.from(CodeCertificateAty.this).inflate(R.layout.view_certificate_item, parent, false);
            }
            ImageView certImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.cert_img);
            // Reads the activity's certificateList, which is the same reference that was passed to
            // this adapter's constructor in bindCertificateData.
            Glide.with(CodeCertificateAty.this)
                    .load(CodeCertificateAty.this.certificateList.get(position).getCertImgUrl())
                    .apply(HomePageAty.centerPlaceholderOptions)
                    .error(
                            Glide.with(CodeCertificateAty.this)
                                    .load(RecommendUiUtils.resolveLocalImageUrl(CodeCertificateAty.this, CodeCertificateAty.this.certificateList.get(position).getCertImgUrl()))
                                    .apply(HomePageAty.centerPlaceholderOptions)
                    )
                    .into(certImg);
            return convertView;
        }
    }
}
