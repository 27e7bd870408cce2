/*
 * Shows a code image with a title, a name, a description and an optional action label, all taken
 * from one server response. onCreate sends the request and sets the hide_jinku_code flag in
 * SharedSettings. A CodeOfficailRespModel is kept in officialInfo and drawn by bindOfficialInfo,
 * while a failure switches to a network-error empty state whose btn2 retries. Tapping code_tv
 * copies officialInfo.wxNum, and long-pressing the image offers to save officialInfo.imgUrl, so
 * both handlers depend on a response having arrived first.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CodeOfficailRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImageSaver;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

public class CodeOfficialAty extends BaseFragmentAty {
    @BindView(R.id.code_img)
    ImageView codeImg;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyRlyt;
    /**
     * Holds the last successful response. It is null until one arrives and is not cleared on
     * failure, so the click handlers keep reading the latest data that loaded.
     */
    CodeOfficailRespModel officialInfo;
    @BindView(R.id.code_rlyt)
    RelativeLayout codeRlyt;

    @Override
    protected int getContentView() {
        return R.layout.aty_code_official;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean isDestroy) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Taps on both ids are routed here by the view binding; any other id falls through and does
     * nothing.
     */
    @OnClick({R.id.code_tv, R.id.btn2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_tv:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard entry carries the fixed label "Label" and the wxNum value from the
                // stored response.
                ClipData mClipData = ClipData.newPlainText("Label", officialInfo.wxNum);
                cm.setPrimaryClip(mClipData);
                // The Handler is created on the thread running the click, so the toast is posted
                // back to that thread 50 ms after the copy.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtils.showToast(CodeOfficialAty.this, "复制成功", Toast.LENGTH_SHORT);
                    }
                }, 50);
                break;
            case R.id.btn2:
                requestOfficialInfo();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        requestOfficialInfo();
        // The flag is written on every creation of this screen, after the request has been sent.
        SharedSettings.setBooleanValue(this, "hide_jinku_code", Boolean.TRUE);
    }

    @OnLongClick(R.id.code_img)
    public boolean OnLongClick(View view) {
        if (view.getId() == R.id.code_img) {
            CommonUtils.showSelectDialog(this, new CharSequence[]{"", "保存到手机", "取消"},
                    new ChoiceListener() {
                        @Override
                        public void onChoice(int position) {
                            // The save runs only for choice position 0; any other choice just
                            // closes the dialog.
                            if (position == 0) {
                                ImageSaver.getInstance(CodeOfficialAty.this).saveImage(officialInfo.imgUrl);
                            }
                        }
                    }, R.color.code_tv_color);
        }
        return true;
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel baseResponseModel, boolean isFromCache) {
        super.onResponseSucceed(taskId, requestModel, baseResponseModel, isFromCache);
        // Other response types that reach this shared callback are left to super only.
        if (baseResponseModel instanceof CodeOfficailRespModel) {
            officialInfo = (CodeOfficailRespModel) baseResponseModel;
            if (null != officialInfo) {
                bindOfficialInfo();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void bindOfficialInfo() {
        emptyRlyt.setVisibility(View.GONE);
        codeRlyt.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(officialInfo.title);
        nameTv.setText(officialInfo.name);
        descTv.setText(officialInfo.desc);
        // If actionName is null or "", the copy label is hidden, so the copy tap is never offered
        // for that response.
        if (!TextUtils.isEmpty(officialInfo.actionName)) {
            codeTv.setText(officialInfo.actionName);
            codeTv.setVisibility(View.VISIBLE);
        } else {
            codeTv.setVisibility(View.GONE);
        }
        // listOptions applies only to the primary load; the fallback load of the resolved local
        // address has no options.
        Glide.with(this)
                .load(officialInfo.imgUrl)
                .apply(HomePageAty.listOptions)
                .error(
                        Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, officialInfo.imgUrl))
                )
                .into(codeImg);
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // officialInfo stays as it was, so a failed retry leaves any earlier data in the field
        // while the screen shows the error state.
        super.onResponseFailed(taskId, requestModel, accessResult);
        emptyRlyt.setVisibility(View.VISIBLE);
        codeRlyt.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        RecommendUiUtils.bindEmptyState(emptyRlyt, RecommendUiUtils.stateNetworkError);
    }

    /**
     * Sent from onCreate and from the btn2 retry.
     */
    public void requestOfficialInfo() {
        setHideRequestDialog(false);
        NullRequestModel requestModel = new NullRequestModel();
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.personal_officialInfo), requestModel);
        // The second ResponseHolder argument is null here, whereas the problem list screen passes
        // a LocalCacheDb in that position.
        ResponseHolder holder = ResponseHolder.create(CodeOfficailRespModel.class, null);
        sendRequest(requestEntry, holder);
    }
}
