/*
 * Screen that recovers a forgotten username from an identity-card number. The user types the card
 * number and a locally drawn captcha, and the next button checks both on the device. Only when
 * both pass is the card number posted to the find-username endpoint through the base activity's
 * sendRequest. The reply reaches onResponseSucceed, which either shows an error under the card
 * field or keeps the first returned account and opens a popup that offers a return to login.
 * Leaving by that popup or by the back link broadcasts "forget_pwd_finish_self" so the
 * forgot-password menu closes as well, and the captcha bitmap is recycled in onDestroy.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CaptchaManager;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ForgetPassWordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ForgetPassWordRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopupWindow;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import com.solsato.licaieduplatform.R;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied.
 */
public class FindAccountAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks{

    // 身份证输入框
    @BindView(R.id.find_account_idcard)
    EditText idCardEt;
    // 身份证输入框图标
    @BindView(R.id.idCardImageView)
    ImageView idCardImageView;
    // 身份证线
    @BindView(R.id.find_account_line)
    TextView idCardLineTv;
    // 身份证错误文字提示
    @BindView(R.id.find_account_error)
    TextView idCardErrorTv;
    // 验证码输入框
    @BindView(R.id.find_account_vertification)
    EditText vertificationEt;
    // 验证码
    @BindView(R.id.find_account_image)
    ImageView imageView;
    // 验证码输入框图标
    @BindView(R.id.codeImageView_2)
    ImageView codeImageView;
    // 验证码线
    @BindView(R.id.find_account_code_line)
    TextView codeLineTv;
    // 验证码错误文字提示
    @BindView(R.id.vertificationError)
    TextView vertificationError;
    // 验证码下一步
    @BindView(R.id.find_account_next)
    Button nextTv;
    // 返回上一步
    @BindView(R.id.find_account_back)
    TextView backTv;
    //提示文字的所在布局
    @BindView(R.id.findpwd_tip1_lLyt)
    LinearLayout tip1LLyt;
    // 身份证显隐按钮
    @BindView(R.id.idCardstateImg)
    ImageView idCardstateImg;

    // 验证码管理类
    private CaptchaManager captchaManager;
    // 验证码
    private Bitmap captchaBitmap;
    // 身份证状态
    private boolean passwordVisible;
    // 已查找到的用户名
    private String foundAccount;

    @Override
    protected int getContentView() {
        return R.layout.activity_find_account;
    }

    /**
     * Uses the USER title style, as the other forgot-password screens below do.
     */
    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    /**
     * Ignores isCallSuper and always closes the screen with a plain finish().
     */
    @Override
    protected void finishNow(boolean isCallSuper) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ORs the bit value 4 into the inherited flags before super.onCreate runs, leaving any
        // bits already set in place.
        systemBarVisibility |= 4;
        super.onCreate(savedInstanceState);
        // Views must be bound before the filter and focus setup below, because those steps use the
        // bound fields.
        ButterKnife.bind(this);
        // setFilters replaces any filters already on the field with this single one, and it
        // applies to typed and pasted text alike.
        idCardEt.setFilters(new InputFilter[]{
                CommonUtils.createCharFilter()
        });
        vertificationEt.setFilters(new InputFilter[]{
                CommonUtils.createCharFilter()
        });
        txtTitle.setText("找回用户名");
        // passwordVisible starts false, so the card number is masked when the screen opens; the
        // eye toggle in onClick flips it later.
        if (!passwordVisible) {
            idCardEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Each call pairs an input with its icon and its underline, plus the focused and normal
        // drawables to swap between.
        FormValidator.setFocusHighlight(idCardEt, idCardImageView, idCardLineTv, R.drawable.input_idcard_focus, R.drawable.input_idcard_normal);
        FormValidator.setFocusHighlight(vertificationEt, codeImageView, codeLineTv, R.drawable.input_code_focus, R.drawable.input_code_normal);

        // The same manager draws the captcha image and supplies the code that onClick compares
        // against, so both come from this instance.
        captchaManager = CaptchaManager.getInstance();
        // Draws the first captcha now so the image is filled before the user can press next.
        refreshCaptcha();
    }

    /**
     * 找回密码的请求
     */
    private void requestForgetPassword(String type, String findType, String mobile, String typeNumber) {
        // Sets the base activity's error-toast and request-dialog flags for this call before the
        // request is sent.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);

        ForgetPassWordReqModel reqModel = new ForgetPassWordReqModel();
        reqModel.setType(type);
        reqModel.setFindType(findType);
        reqModel.setMobile(mobile);
        // Only the card number goes through CommonUtils.removeEmoji; mobile is null when this is
        // called from onClick.
        reqModel.setTypeNumber(CommonUtils.removeEmoji(typeNumber));

        // The URL is baseUrl plus the api_find_username string, and the reply is parsed as
        // ForgetPassWordRespModel and delivered to onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.api_find_username), reqModel), ResponseHolder.create(ForgetPassWordRespModel.class,null));
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onResponseSucceed(long requestTime, RequestModel reqModel, ResponseModel response, boolean isCache) {
        // Base handling runs first for every response; only replies to a ForgetPassWordReqModel
        // are handled below.
        super.onResponseSucceed(requestTime, reqModel, response, isCache);
        if (reqModel instanceof ForgetPassWordReqModel) {
            ForgetPassWordRespModel forgetPassWordRespModel = (ForgetPassWordRespModel) response;
            // "0" and "2" each show an error under the card field; any other value, null included,
            // is treated as a found account.
            String result = forgetPassWordRespModel.getIsExistIdCard();
            if (TextUtils.equals(result, "0")) {
                idCardErrorTv.setVisibility(View.VISIBLE);
                idCardErrorTv.setText("您输入的证件号不存在，请仔细核对后再次进行输入");
            } else if (TextUtils.equals(result, "2")) {
                idCardErrorTv.setVisibility(View.VISIBLE);
                idCardErrorTv.setText(R.string.findaccount_idcard_multi);
                // Applies FormValidator's trailing-link styling to the multi-account message that
                // was just set.
                FormValidator.setTrailingLink(this, idCardErrorTv.getText().toString(), idCardErrorTv);
            } else {
                // Only the first account in the list is kept; with a null or empty list,
                // foundAccount keeps its previous value, which is null on a first lookup.
                if(forgetPassWordRespModel.getAccountList() != null && forgetPassWordRespModel.getAccountList().length > 0){
                    foundAccount = forgetPassWordRespModel.getAccountList()[0];
                }
                showAccountFoundDialog(FindAccountAty.this, idCardErrorTv);
            }
        }
    }

    /**
     * 显示已找到用户名提示
     */
    public void showAccountFoundDialog(final Context context, View deviatedView){
        // The context parameter is used only to save the username; this activity hosts the popup.
        final NoticePopupWindow detailsPopupWindow = new NoticePopupWindow(this);
        detailsPopupWindow.setTitleText("已查找到您的用户名为：");
        // The first button text is empty; the second reads as a return-to-login action.
        detailsPopupWindow.setButtonTexts("", "返回登录");
        detailsPopupWindow.setContentText(foundAccount, R.color.person_cer_notice_color);
        detailsPopupWindow.setOnNoticeBtnClickListener(new NoticePopupWindow.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int type, boolean isCloseBtn) {
                // Only the non-close button stores the account under the "username" setting,
                // broadcasts so the forgot-password menu finishes, and closes this screen; the
                // close button does nothing here.
                if (!isCloseBtn) {
                    SharedSettings.setStringValue(context, "username", foundAccount);
                    sendBroadcast(new Intent("forget_pwd_finish_self"));
                    finish();
                }
            }
        });
        detailsPopupWindow.setCancelOnOutside(true);
        detailsPopupWindow.setCloseVisible(true);
        // Centred in the window of deviatedView, so any view on this screen gives the same
        // position.
        detailsPopupWindow.showAtLocation(deviatedView, Gravity.CENTER, 0, 0);
    }

    /**
     * 刷新验证码
     */
    public void refreshCaptcha(){
        // Each call draws a new image and replaces captchaBitmap, the reference that onDestroy
        // recycles.
        captchaBitmap = captchaManager.createBitmap();
        imageView.setImageBitmap(captchaBitmap);
    }

    /**
     * Handles the four views that FindAccountAty_ViewBinding wires with click listeners.
     */
    @OnClick({R.id.find_account_image, R.id.find_account_next, R.id.find_account_back, R.id.idCardstateImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idCardstateImg:
                // PasswordTransformationMethod masks the digits; HideReturnsTransformationMethod
                // shows them plainly.
                if (passwordVisible) {
                    passwordVisible = false;
                    idCardstateImg.setImageResource(R.drawable.eye_closed);
                    idCardEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    idCardstateImg.setImageResource(R.drawable.eye_open);
                    idCardEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                idCardEt.setSelection(idCardEt.getText().length());
                break;
            //刷新验证码按钮
            case R.id.find_account_image:
                refreshCaptcha();
                break;
            //下一步按钮
            case R.id.find_account_next:
                // Old error messages are hidden before every attempt so that only the current
                // failure shows.
                idCardErrorTv.setVisibility(View.GONE);
                vertificationError.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(idCardErrorTv.getWindowToken(), 0);
                // Checks run in order: card number, then empty captcha, then wrong captcha. Each
                // failure returns before any request is sent.
                if (!FormValidator.validateIdCard(this, idCardEt)) {
                    return;
                }

                // The input is trimmed, so " ab12 " counts as "ab12".
                String code = vertificationEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }

                // The comparison ignores case, so typing "ab12" passes when the code is "AB12".
                if (!captchaManager.getCode().equalsIgnoreCase(code)) {
                    vertificationError.setVisibility(View.VISIBLE);
                    vertificationError.setText("你输入的验证码有误，请仔细核对后再次进行输入");
                    return;
                }

                // Sends fixed type and find-type values with no mobile number; the raw card text
                // goes in as typeNumber.
                requestForgetPassword("1", "2", null, idCardEt.getText().toString());
                break;
            //返回上一步
            case R.id.find_account_back:
                // Broadcasts first so the forgot-password menu closes too, then finishes this
                // screen.
                sendBroadcast(new Intent("forget_pwd_finish_self"));
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Guards against a null bitmap and against recycling the same bitmap twice.
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
    }


    //=====================================================权限申请================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms){
        Log.d("xyz", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call-phone dialog; other granted codes are only logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms){
        Log.d("xyz", "onPermissionsDenied:" + requestCode);

        // Any denial shows PermissionTipPopup with the list of denied permissions.
        PermissionTipPopup dialog = new PermissionTipPopup(this, perms);
        dialog.show();
    }
}
