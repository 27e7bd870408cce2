/*
 * Shows the result of an activity sign-up check for the itemId passed in the launching Intent.
 * Startup binds the views and calls requestData, which reads a model from an asset and then sends
 * a request carrying that model. onResponseSucceed fills the tip, order and notice views from the
 * reply, and onResponseFailed shows a network-error state. If the reply's message contains the
 * certificate prompt, that part becomes a link. Tapping it opens a photo picker once storage and
 * camera permissions are held, or asks for them under request code 124. The picked image then goes
 * through onActivityResult into crop and upload steps on the certUrl view.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.ResultCallback;
import app.loader.AssetLoader;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.ui.dialog.PhotoPickerHelper;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyActivitiesManagerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteAcitivitiesSuccessRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SiteActivitiesSuccessAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {
    /**
     * Marker searched for in the server message. The link span covers the five characters after
     * its leading full-width comma.
     */
    String certPromptText = "，上传证件照";
    /** 审核结果的模型 */
    private SiteAcitivitiesSuccessRespModel respModel;
    /** 活动Id */
    private String itemId;
    /**
     * Used by onResponseFailed to show the network-error state.
     */
    @BindView(R.id.emptyView)
    View emptyView;
    /** 资讯提示语 */
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    /** 审核状态 */
    @BindView(R.id.tipTv)
    TextView tipTv;
    /** 我的活动 */
    @BindView(R.id.activityTv)
    TextView activityTv;
    /** 订单 */
    @BindView(R.id.orderTv)
    TextView orderTv;
    /**上传证件照 */
    @BindView(R.id.certUrl)
    UploadingHeadPic certUrl;

    /** 请求数据 */
    private void requestData() {
        // The asset is read asynchronously, so the request is only built and sent inside the
        // callback once the file has been parsed.
        AssetLoader.readAssetAsync(this, "site_activities_success.txt", "UTF-8", new ResultCallback<SiteAcitivitiesSuccessRespModel>() {
            @Override
            public void onResult(SiteAcitivitiesSuccessRespModel data) {
                // The flag is set before each send, so both the first load and the refresh button
                // ask the base class to show error toasts.
                setShowErrorNoticeToast(true);
                MyActivitiesManagerReqModel reqModel = new MyActivitiesManagerReqModel();
                reqModel.setItemId(itemId);
                // The itemId read in initView goes into the request model. Its class is what the
                // response handlers check to pick out this reply.
                RequestEntry request = RequestEntry.create(MainApplication.baseUrl + getString(R.string.W_site_check_success),reqModel);
                // The asset-loaded model is wrapped in a NetAccessResult with code 1 and passed to
                // the base class together with the request.
                ResponseHolder response = ResponseHolder.create(SiteAcitivitiesSuccessRespModel.class, null, new NetAccessResult<>(1,data));
                sendRequest(request,response);
            }
        });
    }
    /** 初始化数据 */
    private void initView() {
        // May be null if the launching Intent has no extra. onClick then skips the my-activities
        // screen because of its empty check.
        itemId = getIntent().getStringExtra("itemId");
        requestData();
    }

    @Override
    protected void finishNow(boolean realResult) {

        // realResult is ignored, and every call simply finishes the screen.
        finish();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_site_success;
    }
    @Override
    protected void initController() {

    }
    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Request codes 1 and 2 both start a crop on the picked image, and code 3 uploads the cropped
     * result through the given upload view.
     */
    protected void handlePickedImage(int requestCode, UploadingHeadPic uploadingButton, Uri sourceUri) {
        // 1、2：拍照或相册返回后裁剪；3：裁剪完成后上传
        switch (requestCode) {
            case 1:
            case 2:
                if (sourceUri == null) {// 相机拍摄成功
                    // A null Uri means the result carried no data, so the file at temp.jpg in the
                    // temp directory is used instead.
                    sourceUri = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/temp.jpg"));
                }
                // The crop is started with 3, the code the next case treats as a finished crop.
                ImagePicker.cropImage(this,sourceUri, 3, 1);
                break;
            case 3:
                uploadingButton.upload(HomePageAty.logoOptions, sourceUri, 1);
                break;
            default:
                break;
        }
    }
    /** 权限 */
    public void requestGallery(Context activity) {
        // The picker opens only when both permissions are held; otherwise both are requested
        // together under code 124, which onPermissionsGranted checks for.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            //已经打开权限
            PhotoPickerHelper.getInstance().openPicker(true, null, this, null, 1, 2, 1);
        } else {
            //没有打开相关权限、申请权限
            AppActionManager.showPermissionRationale(124, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }
    /**
     * For example, with "审核通过，上传证件照" the marker starts at index 4, so the link spans 5 to 10 and
     * covers only the five characters after the comma.
     */
    public void setClickableHint(TextView target, String content) {
        // 字符串填空处有颜色及点击事件的span
        if (!content.contains(certPromptText)) {//没有要处理的特殊位置
            // With no marker the text view is left unchanged and no link is added.
            return;
        }
        int start = content.indexOf(certPromptText);
        SpannableString sp = new SpannableString(content);
        sp.setSpan(
                new TextLinkSpan(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the link goes through the same permission check as a direct
                        // gallery request.
                        requestGallery(SiteActivitiesSuccessAty.this);
                    }
                }, R.color.theme_color, 1),
                start + 1, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(sp);
        // LinkMovementMethod is needed for the span's click handler to receive taps. The highlight
        // color replaces the default pressed color.
        target.setMovementMethod(LinkMovementMethod.getInstance());
        target.setHighlightColor(getResources().getColor(R.color.half_transparency));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, so no crop or upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri sourceUri = null;
        if (data != null) {
            // A null data Intent leaves sourceUri null, and handlePickedImage then falls back to
            // the temp file.
            sourceUri = data.getData();
        }
        handlePickedImage(requestCode, certUrl, sourceUri);
    }
    @OnClick({R.id.refresh,R.id.activityTv,R.id.orderTv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both navigation buttons check the login flag first and open the login screen when it
            // is not set.
            case R.id.activityTv:
                //是否登录
                if(!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    AppActionManager.openLogin(this);
                    return;
                }
                // Without an itemId there is nothing to open, so the click is ignored silently.
                if(TextUtils.isEmpty(itemId)) {
                    return;
                }
                startActivity(new Intent(this, MyActivitiesManagerAty.class).putExtra(getString(R.string.A_activity_itemId),itemId));
                break;
            case R.id.orderTv:
                //是否登录
                if(!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    AppActionManager.openLogin(this);
                    return;
                }
                startActivity(new Intent(SiteActivitiesSuccessAty.this, ShoppingOrderAty.class));
                break;
            case R.id.refresh:
                // Sends the same asset-backed request again, and the results arrive through the
                // same response handlers.
                requestData();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before initView so the views that the response handlers write to are set
        // by the time a reply arrives.
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(id, requestModel, responseModel, fromCache);
        // Only replies to this screen's request model are handled; anything else is left to the
        // base class.
        if (requestModel instanceof MyActivitiesManagerReqModel) {
            if (responseModel == null) {
                return;
            }
            respModel = (SiteAcitivitiesSuccessRespModel) responseModel;
            tipTv.setText(respModel.getCheckState());
            // The order button is hidden only when the price is exactly the string "0". A value
            // such as "0.00" or null keeps it visible.
            orderTv.setVisibility(TextUtils.equals(respModel.getPrice(),"0")?View.GONE:View.VISIBLE);
            // Applies the certificate link only when the message contains the marker.
            setClickableHint(noticeTv,respModel.getMsg());
        }
    }
    @Override
    public void onResponseFailed(long id, RequestModel requestModel, AccessResult responseModel) {
        super.onResponseFailed(id, requestModel, responseModel);
        if (requestModel instanceof MyActivitiesManagerReqModel) {
            // Only failures of type NetAccessResult switch to the network-error state, and other
            // failure types are ignored here.
            if (!(responseModel instanceof NetAccessResult)) {
                return;
            }
            RecommendUiUtils.bindEmptyState(emptyView, RecommendUiUtils.stateNetworkError);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("appdebug", "onPermissionsGranted:" + requestCode);
        // Needs at least two granted permissions, one of them CAMERA, under code 124. If only one
        // of the pair is granted, the picker does not open.
        if (requestCode == 124 && perms != null && perms.size()>1 && perms.contains(Manifest.permission.CAMERA)) {
            PhotoPickerHelper.getInstance().openPicker(true, null, this, null, 1, 2, 1);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("appdebug", "onPermissionsDenied:" + requestCode);
        // Shows the denied permissions in a popup for any request code.
        new PermissionTipPopup(this, perms).show();
    }
}
