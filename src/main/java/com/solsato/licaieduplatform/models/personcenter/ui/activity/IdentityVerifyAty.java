/*
 * Shows the identity check page and runs the check the user picks. The phone and email buttons
 * open ActivatingAccountAty, but only when a mobile or email is stored. The face button runs a
 * chain of steps: network check, init request, camera permission, ZIMFacade verify and result
 * request; a passed result opens ActivatingAccountChangeMobilAty and closes this page. The intent
 * extras verify_type and isRealNameVerified decide which layouts show and which event type code is
 * sent. initResp carries the certify id from the init reply into the verify and result steps, and
 * server replies come back through onResponseSucceed and onResponseFailed, chosen by request model
 * type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.net.NetworkUtils;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FaceRecognitionInitReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FaceRecognitionResultReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FaceRecognitionInitRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FaceRecognitionResultRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.FaceVerifyCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 身份验证页
 * 分为手机验证 邮箱验证 和 人脸验证
 */
public class IdentityVerifyAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.btn_phone_verify)
    Button btnPhoneVerify;
    @BindView(R.id.btn_email_verify)
    Button btnEmailVerify;
    @BindView(R.id.btn_face_verify)
    Button btnFaceVerify;

    /**
     * Found with findViewById in onCreate and only toggled in updateLayoutVisibility, which must
     * run after they are assigned.
     */
    private LinearLayout mobileLayout;
    private LinearLayout emailLayout;
    private LinearLayout faceLayout;


    //来源，更换手机号判断是哪个页面来的 1：手机号码 2：邮箱
    private int verifyType;
    private int isRealNameVerified;//0：未实名认证1：已实名认证(人脸)

    /**
     * Set only by handleFaceInitResponse; startFaceVerify checks it for null and requestFaceResult
     * reads its certify id without a check, which holds because that call is only reached from the
     * verify callback started with a non-null initResp.
     */
    private FaceRecognitionInitRespModel initResp;//保存人脸初始化返回的对象

    @Override
    protected int getContentView() {
        return R.layout.activity_identity_verify;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the button fields and before clicks can reach
        // onClick.
        ButterKnife.bind(this);
        //设置标题
        txtTitle.setText("身份验证");
        // Defaults to 1 when the extra is absent, so a caller that passes nothing gets the phone
        // layout and event type 14.
        verifyType = getIntent().getIntExtra("verify_type", 1);
        isRealNameVerified = getIntent().getIntExtra("isRealNameVerified", 0);

        mobileLayout = (LinearLayout) findViewById(R.id.mobile_layout);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        faceLayout = (LinearLayout) findViewById(R.id.face_layout);

        //根据不同的验证方式设置验证布局显示的内容
        updateLayoutVisibility();
    }

    @Override
    protected void finishNow(boolean isUser) {
        this.finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel baseRequest, AccessResult baseResult) {
        super.onResponseFailed(requestId, baseRequest, baseResult);
        // The failure content is cast to String; an empty or null message falls back to the fixed
        // text for whichever request failed, and failures of other request types show nothing here
        // beyond what the base class does.
        String noticeMsg = (String) baseResult.getContent();
        if (baseRequest instanceof FaceRecognitionInitReqModel){
            ToastUtils.showToast(this,
                    TextUtils.isEmpty(noticeMsg) ? "人脸识别初始化失败" : noticeMsg,
                    Toast.LENGTH_SHORT);
        }else if (baseRequest instanceof FaceRecognitionResultReqModel){
            ToastUtils.showToast(this,
                    TextUtils.isEmpty(noticeMsg) ? "查询验证结果失败" : noticeMsg,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel baseRequest, ResponseModel model, boolean isFromCache) {
        super.onResponseSucceed(requestId, baseRequest, model, isFromCache);
        // Cached replies stop here, so only a fresh server reply can open the camera or move on to
        // the change mobile page.
        if (isFromCache) {
            return;
        }
        if (baseRequest instanceof FaceRecognitionInitReqModel){
            handleFaceInitResponse(model);
        }else if (baseRequest instanceof FaceRecognitionResultReqModel){
            FaceRecognitionResultRespModel resp = (FaceRecognitionResultRespModel) model;
            // A pass needs a non-null reply whose passed value equals "T" in any case, so "t"
            // passes while null or any other value falls to the failure toast.
            if (resp != null && "T".equalsIgnoreCase(resp.getPassed())){
                ToastUtils.showToast(IdentityVerifyAty.this, "人脸识别验证成功", Toast.LENGTH_SHORT);
                //跳转到更换手机号页面
                startChangeMobile();
            }else {
                // A null reply shows the fixed failure text; a non-null reply with an empty
                // illegal message shows the generic face failure text instead.
                String illegalMsg = resp != null ? resp.getIllegalMsg() : "验证失败";
                ToastUtils.showToast(IdentityVerifyAty.this,
                        TextUtils.isEmpty(illegalMsg) ? "人脸识别验证失败" : illegalMsg,
                        Toast.LENGTH_SHORT);
            }
        }
    }


    @OnClick({R.id.btn_phone_verify, R.id.btn_email_verify, R.id.btn_face_verify})
    public void onClick(View v) {
        // Click dispatch for the three buttons wired by the binding class; each branch starts one
        // check.
        switch (v.getId()) {
            //手机验证
            case R.id.btn_phone_verify:
                startPhoneVerify();
                break;

            //邮箱验证
            case R.id.btn_email_verify:
                startEmailVerify();
                break;

            //人脸识别
            case R.id.btn_face_verify:
                checkNetworkAndFaceVerify();
                break;
        }
    }
    /**
     * 手机验证
     */
    private void startPhoneVerify() {
        //需要判断用户有没有绑定手机号
        String mobile = SharedSettings.getStoredString(this, "mobile");
        // An empty or missing stored mobile stops here with a toast, so ActivatingAccountAty is
        // only opened for a user who has a mobile bound.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(IdentityVerifyAty.this, "您尚未绑定手机号,请先绑定手机号", Toast.LENGTH_SHORT);
        } else {
            // mobilOrEmail 0 goes with verify_type 1 here, while the email branch below sends 1
            // with 2.
            Intent intent = new Intent(this, ActivatingAccountAty.class);
            intent.putExtra("mobilOrEmail", 0);
            intent.putExtra("verify_type", 1); //1：手机号
            startActivity(intent);
        }
    }
    /**
     * 邮箱验证
     */
    private void startEmailVerify() {

        String email = SharedSettings.getStoredString(this, "email");
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(IdentityVerifyAty.this, "您尚未绑定邮箱,请先绑定邮箱", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(this, ActivatingAccountAty.class);
            intent.putExtra("mobilOrEmail", 1);
            intent.putExtra("verify_type", 2);  //2：邮箱地址
            startActivity(intent);
        }
    }

    /**
     * 检查网络并进行人脸识别
     */
    private void checkNetworkAndFaceVerify() {
        String networkType = NetworkUtils.getNetworkType(IdentityVerifyAty.this);
        // Only the exact string unknown blocks the request; any other network type lets the init
        // request go out.
        if (!networkType.equals("unknown")) {
            requestFaceInit();
        } else {
            ToastUtils.showToast(IdentityVerifyAty.this, "请检查网络连接", Toast.LENGTH_SHORT);
        }
    }
    /**
     * 人脸识别初始化
     */
    private void requestFaceInit() {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(true);
        // Meta info from the face SDK is collected before the request so the server can start a
        // certification for this device.
        String metaInfos = ZIMFacade.getMetaInfos(this.getApplicationContext());

        FaceRecognitionInitReqModel reqModel = new FaceRecognitionInitReqModel();
        reqModel.setEventType("identity_verify");
        // The stored uids is sent as the event id.
        reqModel.setEventId(SharedSettings.getStoredString(this, "uids"));
        reqModel.setGoodsId("");
        reqModel.setMetaInfo(metaInfos);

        // The event type set above is replaced by 14 for verifyType 1 or 15 for verifyType 2; any
        // other verifyType keeps identity_verify.
        if (verifyType == 1) {
            reqModel.setEventType("14");
        } else if (verifyType == 2) {
            reqModel.setEventType("15");
        }

        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.face_recognition_init_url), reqModel),
                ResponseHolder.create(FaceRecognitionInitRespModel.class, null));
    }
    /**
     * 处理人脸识别初始化返回结果
     */
    private void handleFaceInitResponse(ResponseModel model) {
        // The reply is kept in initResp because the certify id it holds is needed again after the
        // permission prompt and after the verify callback.
        initResp = (FaceRecognitionInitRespModel) model;
        // An empty certify id means no face session can start, so the illegal message or a fixed
        // text is shown instead.
        String certifyId = initResp.getCertifyId();
        //如果certifyId有值，进行人脸识别流程，否则弹出错误信息
        if (!TextUtils.isEmpty(certifyId)) {
            //true已有摄像头权限
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startFaceVerify();
            } else {
                // Request code 132 must match the check in onPermissionsGranted, or a granted
                // camera permission would not resume the face flow.
                EasyPermissions.requestPermissions(this, "需要摄像头权限进行人脸识别",
                        132, Manifest.permission.CAMERA);
            }
        } else {
            String noticeMsg = initResp.getIllegalMsg();
            ToastUtils.showToast(IdentityVerifyAty.this,
                    TextUtils.isEmpty(noticeMsg) ? "人脸识别初始化失败" : noticeMsg,
                    Toast.LENGTH_SHORT);
        }
    }
    /**
     * 开始人脸识别验证
     */
    private void startFaceVerify(){
        if (initResp != null){
            // The certify id from the init reply names the session the SDK verifies.
            ZIMFacadeBuilder.create(this.getApplicationContext()).verify(initResp.getCertifyId(),
                    true, new FaceVerifyCallback(this,false) {
                        @Override
                        protected boolean onVerifySuccess() {
                            // The success callback hands off to the main thread, because the
                            // result request and the toasts it leads to touch the UI.
                            runOnUiThread(IdentityVerifyAty.this::onCertifySuccess);
                            return true;
                        }
                    });
        }
    }
    /**
     * 人脸识别验证成功
     */
    private void onCertifySuccess(){
        requestFaceResult(null, null, null);
    }
    /**
     * 人脸识别结果查询
     */
    private void requestFaceResult(String token, String eventType, String serviceType) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        FaceRecognitionResultReqModel reqModel = new FaceRecognitionResultReqModel();
        // The same certify id used for verify is sent back so the server reports the outcome of
        // that session.
        reqModel.setCertifyId(initResp.getCertifyId());
        // Event type follows the same 14 or 15 rule as the init request, so both requests carry
        // one code for one flow.
        if (verifyType == 1) {
            reqModel.setEventType("14");
        } else if (verifyType == 2) {
            reqModel.setEventType("15");
        }
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.face_recognition_result_url), reqModel),
                ResponseHolder.create(FaceRecognitionResultRespModel.class, null));
    }



    /**
     * 跳转到更换手机号页面
     */
    private void startChangeMobile() {
        Intent intent = new Intent(IdentityVerifyAty.this, ActivatingAccountChangeMobilAty.class);
        Bundle bundle = new Bundle();
        // verifyType 1 sends mobilOrEmail 0 and verifyType 2 sends 1; any other value starts the
        // page with no mobilOrEmail extra.
        if (verifyType == 1) {
            bundle.putInt("mobilOrEmail", 0);
        } else if (verifyType == 2) {
            bundle.putInt("mobilOrEmail", 1);
        }
        intent.putExtras(bundle);
        startActivity(intent);

        // Finishing drops this page from the back stack, so back from the change mobile page does
        // not return to a spent verification.
        finish();
    }

    /**
     * 根据不同的验证方式设置验证布局显示的内容
     */
    private void updateLayoutVisibility() {
        // Both account layouts are shown first, then one is hidden by verifyType; for example
        // verifyType 2 with isRealNameVerified 1 shows email and face and hides mobile, while a
        // verifyType other than 1 or 2 keeps both shown.
        mobileLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.VISIBLE);
        if (isRealNameVerified == 1) {
            faceLayout.setVisibility(View.VISIBLE);
        } else {
            faceLayout.setVisibility(View.GONE);
        }

        if (verifyType == 1) {
            emailLayout.setVisibility(View.GONE);
        } else if (verifyType == 2) {
            mobileLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //调用方法，成功回调/失败回调都在方法里
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Runs for any request code and lists the denied permissions in a popup; the face flow
        // stays stopped until the button is pressed again.
        new PermissionTipPopup(this,perms).show();
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(requestCode == 132){//权限获取成功后开启人脸识别
            startFaceVerify();
        }
    }
}
