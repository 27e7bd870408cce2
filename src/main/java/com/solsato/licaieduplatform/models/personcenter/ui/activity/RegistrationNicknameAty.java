/*
 * Collects nickname, password and ID number for registration, then submits them with the phone and
 * verification code from the launching Intent. One shared TextWatcher recomputes btnEnable on each
 * edit. The next button checks that flag, then each field and the network, before submitRegister
 * sends the request. A successful non-cache response stores the logged-in user, broadcasts
 * completion and moves to the success screen. The ID-card explanation holds a clickable span that
 * opens online consultation, and permission results are routed through EasyPermissions.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.authorize.ResizeLayout;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.RegisterReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 注册昵称设置界面
 */
public class RegistrationNicknameAty extends BaseFragmentAty implements TextWatcher,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.et_nickName)
    EditText mNickNameEt;
    @BindView(R.id.et_pwd)
    EditText mPwdEt;
    @BindView(R.id.et_idNum)
    EditText mIdCardEt;

    @BindView(R.id.imgStatePSD)
    ImageView psdStateImg;
    @BindView(R.id.idcard_help_img)
    ImageView idCardHelpImg;
    @BindView(R.id.idcard_explain_tv)
    TextView idCardExplainTv;

    // 标题栏返回键
    @BindView(R.id.personcenter_back_login)
    ImageButton personcenter_back_login;

    @BindView(R.id.nickname_img)
    ImageView nicknameImg;
    @BindView(R.id.nickname_pwd_img)
    ImageView nicknamePwdImg;
    @BindView(R.id.idcard_img)
    ImageView idcardImg;
    @BindView(R.id.nickname_line_tv)
    TextView nicknameLineTv;
    @BindView(R.id.nickname_pwd_line_tv)
    TextView nicknamePwdLineTv;
    @BindView(R.id.idcard_line_tv)
    TextView idcardLineTv;
    @BindView(R.id.resLyt_nick)
    ResizeLayout resLyt_nick;

    /**
     * Result of the last text change; btn_next clicks are ignored while it is false.
     */
    private boolean btnEnable = false;

    /**
     * Password display state; false means masked, matching the transformation set in initInputs.
     */
    private boolean openEyes = false;
    /**
     * Toggled by the help icon; it starts false, so the first tap hides the explanation and shows
     * the up arrow.
     */
    private boolean explainShow = false;

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_registration_two;
    }

    @Override
    protected void finishNow(boolean isManual) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initInputs and setListener touch them.
        ButterKnife.bind(this);

        initInputs();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initInputs(){
        // The explanation comes from the layout text, so the span offsets in setupIdCardExplain
        // depend on that string's length.
        String idCardExplainHtml = idCardExplainTv.getText().toString();
        setupIdCardExplain(idCardExplainHtml);

        mNickNameEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        mPwdEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        // ID numbers are capped at 18 characters, and the length filter runs before the character
        // filter.
        mIdCardEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), CommonUtils.createCharFilter()});
        //密码框显示状态
        if (!openEyes) {
            mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Pairs each field with its icon, underline view and off/on drawables.
        FormValidator.setFocusHighlight(mNickNameEt, nicknameImg, nicknameLineTv, R.drawable.nickname_off,
                R.drawable.nickname_on);
        FormValidator.setFocusHighlight(mPwdEt, nicknamePwdImg, nicknamePwdLineTv, R.drawable.search_off,
                R.drawable.search_on);
        FormValidator.setFocusHighlight(mIdCardEt, idcardImg, idcardLineTv, R.drawable.id_card_off,
                R.drawable.id_card_on);

    }

    private void setListener() {
        // All three fields share this activity as watcher, so any edit re-evaluates the button
        // from all three values.
        mNickNameEt.addTextChangedListener(this);
        mPwdEt.addTextChangedListener(this);
        mIdCardEt.addTextChangedListener(this);
    }

    /**
     * 说明文字点击联系客服下划线样式
     ***/
    public void setupIdCardExplain(String idCardExplain){
        ClickableLinkSpan phoneSpan = new ClickableLinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.startOnlineConsult(RegistrationNicknameAty.this);
            }
        });

        SpannableString spannableString = new SpannableString(idCardExplain);
        // The span runs from 15 characters before the end to 3 before it: for a 40-character text,
        // indices 25 to 36. A text shorter than 15 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(phoneSpan, idCardExplain.length() - 15, idCardExplain.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        idCardExplainTv.setText(spannableString);
        // LinkMovementMethod lets the span receive taps; clearLinkHighlight then removes the tap
        // highlight.
        idCardExplainTv.setMovementMethod(LinkMovementMethod.getInstance());
        clearLinkHighlight(idCardExplainTv);
    }

    /**
     * 设置可点击区域
     */
    class ClickableLinkSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener onClickListener) {
            listener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the default link color with red_pressed, keeps the underline and drops any
            // shadow.
            ds.setColor(getResources().getColor(R.color.red_pressed));
            ds.setUnderlineText(true);//显示下划线
            ds.clearShadowLayer();//removes shadow
        }
    }

    // 处理点击事件
    @OnClick({R.id.personcenter_back_login, R.id.btn_next, R.id.imgStatePSD, R.id.idcard_help_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personcenter_back_login:
                FormValidator.hideKeyboardAndFinish(this, mNickNameEt);
                break;
            case R.id.btn_next:
                // Checks run in order and stop at the first failure: enabled flag, nickname,
                // password, ID number, then network type. A network type of "unknown" counts as no
                // connection and shows a toast.
                if (!btnEnable) {
                    return;
                } else if (!FormValidator.validateNickname(this, mNickNameEt)) {
                    return;
                } else if (!FormValidator.validatePassword(this, mPwdEt)){
                    return;
                }
                else if (!FormValidator.validateIdCard(this, mIdCardEt)){
                    return;
                }
                else if (NetworkUtils.getNetworkType(this).equals("unknown")) {
                    ToastUtils.showToast(this,getResources().getString(R.string.nonetwork),Toast.LENGTH_SHORT);
                    return;
                } else {
                    // The "phone" and "vcode" extras come from the launching Intent and are null
                    // if absent.
                    submitRegister(getIntent().getStringExtra("phone"),
                            getIntent().getStringExtra("vcode"),
                            mNickNameEt.getText().toString(),
                            mPwdEt.getText().toString(),
                            mIdCardEt.getText().toString());
                    // Every other branch of this chain returns, so this break is reached only
                    // after submitting, and control never falls into the next case.
                    break;
                }
            case R.id.imgStatePSD:
                if (openEyes) {
                    openEyes = false;
                    psdStateImg.setImageResource(R.drawable.pwd_eyes_off);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    openEyes = true;
                    psdStateImg.setImageResource(R.drawable.pwd_eyes_on);
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display change.
                mPwdEt.setSelection(mPwdEt.getText().length());
                break;
            case R.id.idcard_help_img:
                // 请求隐藏软键盘
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard using mNickNameEt's window token before toggling the
                // explanation.
                if (m.isActive()){
                    m.hideSoftInputFromWindow(mNickNameEt.getWindowToken(),0);
                }
                if (explainShow) {
                    explainShow = false;
                    idCardExplainTv.setVisibility(View.VISIBLE);
                    idCardHelpImg.setImageResource(R.drawable.arrow_down);
                } else {
                    explainShow = true;
                    idCardExplainTv.setVisibility(View.GONE);
                    idCardHelpImg.setImageResource(R.drawable.arrow_up);
                }
                break;
        }
    }

    /**
     * 提交注册信息
     *
     * @param mobile
     * @param vcode
     * @param userName
     * @param upassword
     * @param certificateNum
     */
    private void submitRegister(String mobile, String vcode, String userName, String upassword, String certificateNum) {
        // Sets the base activity's error-toast and request-dialog flags before sending.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        RegisterReqModel _registModel = new RegisterReqModel();
        _registModel.setMobile(mobile);// 手机号
        _registModel.setVcode(vcode);// 验证码
        // Emoji are stripped from all three typed values, so the request can differ from what the
        // user entered.
        _registModel.setNickName(CommonUtils.removeEmoji(userName));//用户名
        _registModel.setUpassword(CommonUtils.removeEmoji(upassword));//密码
        _registModel.setCertificateNum(CommonUtils.removeEmoji(certificateNum));//身份证号
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string
                        .common_register_url),
                _registModel);
        // The response is parsed as LoginResModel and handed to UserInfoCache.
        ResponseHolder holder = ResponseHolder.create(LoginResModel.class,
                new UserInfoCache());
        sendRequest(entry, holder);
    }

    @Override
    public void onResponseSucceed(long reqTag, RequestModel requestModel, ResponseModel responseModel, boolean
            byCache) {
        super.onResponseSucceed(reqTag, requestModel, responseModel, byCache);
        // Only a non-cache register response finishes the flow. It broadcasts
        // "registration_complete_action", saves the user and stores getNeedPop as the selected
        // tags. It then opens the success screen and closes this one.
        if (requestModel instanceof RegisterReqModel && !byCache) {
            sendBroadcast(new Intent("registration_complete_action"));
            LoginResModel resModel = (LoginResModel) responseModel;
            SharedSettings.saveLoginUser(resModel, this);
            MainApplication.setSelectedTags(resModel.getNeedPop());
            startActivity(new Intent(this, RegistrationSuccessAty.class));
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 控制下一步按钮是否可用
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the changed text, count, previous state and the current values of all three
        // fields; the returned value becomes the new btnEnable.
        btnEnable = ViewBitmapUtils.toggleTextViewState(btn_next, this, s.toString(), count, btnEnable,
                true, mNickNameEt.getText().toString(), mPwdEt.getText().toString(),
                mIdCardEt.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 去掉点击说明文字后的TextView默认两次点击背景闪烁问题
     */
    public void clearLinkHighlight(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 需要拨打电话权限 请求码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy","onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call-phone dialog; other granted codes are just logged.
        if (requestCode == 123){
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy","onPermissionsDenied:" + requestCode);
        // Any denial shows PermissionTipPopup with the denied permissions, whatever the request
        // code.
        new PermissionTipPopup(this, perms).show();
    }
}
