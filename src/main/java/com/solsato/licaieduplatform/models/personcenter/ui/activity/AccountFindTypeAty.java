/*
 * First step of account recovery: the user picks whether to identify the account by username or by
 * phone number, fills one shared input field, and on the phone path requests an SMS code and types
 * it. The radio group sets accountType, which onClick and requestAccountFind both read to choose
 * the validation and how the single query entry is built. A CountDownTimer posts ticks to
 * CountdownHandler, which decrements the static countdownSeconds and rewrites the resend label.
 * The value 60 is the idle state that gates new code requests, and resetCountdown puts it back. A
 * successful lookup opens AccountFindCertificateAty with both models, and a broadcast closes this
 * page.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 找回账号选择账号类型页面
 *
 */
public class AccountFindTypeAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rl_video_audio_title)
    LinearLayout videoAudioTitle;
    /**
     * Shared input field that holds either a username or a phone number, depending on accountType;
     * both the lookup and the code request read it.
     */
    @BindView(R.id.et_account_find_uname)
    EditText etAccountFindUname;
    /**
     * SMS code entry, checked only when accountType is 1; onCreate installs
     * CommonUtils.createCharFilter on it.
     */
    @BindView(R.id.et_account_find_mobil_vcode)
    EditText et_account_find_mobil_vcode;
    /**
     * Serves both as the button that requests a code and as the countdown display, e.g. 重新发送（59）
     * after the first tick.
     */
    @BindView(R.id.getVerification)
    TextView getVerification;
    @BindView(R.id.radioButton_account_find_mobil)
    RadioButton radioAccountFindMobil;
    @BindView(R.id.radioButton_account_find_uname)
    RadioButton radioAccountFindUname;
    @BindView(R.id.account_find_mobil_rel)
    RelativeLayout accountFindMobilRel;
    @BindView(R.id.account_find_mobil_line)
    TextView accountFindMobilLine;
    @BindView(R.id.account_find_mobil_call)
    TextView accountFindMobilCall;
    @BindView(R.id.account_find_next)
    TextView accountFindNext;
    /**
     * Its checked-change listener in onCreate is the only place accountType changes.
     */
    @BindView(R.id.radio_account_find)
    RadioGroup radioAccountFind;

    /**
     * Starts at 0, so the page behaves in username mode until the phone button is checked.
     */
    private int accountType = 0;//1：手机号登录  0：用户名登录
    /**
     * Trimmed copies refreshed on each Next click; requestAccountFind reads these and not the
     * fields themselves.
     */
    private String accountInput;//用户输入
    private String verifyCode;//验证码输入
    /**
     * Set only on the code-request path; the lookup path reads accountInput instead.
     */
    private String mobileNumber;
    /**
     * Static, so one countdown value is shared by every instance of this page; 60 means no
     * countdown is running, and any lower value blocks new code requests in onClick and in
     * sendVerifyCode.
     */
    private static int countdownSeconds = 60;//发送验证码的倒计时
    /**
     * Created in onCreate with a 60000 ms total and a 1000 ms interval; it only posts messages,
     * and CountdownHandler makes the label changes.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the activity through a WeakReference, so queued countdown messages do not keep a
     * finished page reachable.
     */
    final CountdownHandler handler = new CountdownHandler(this);

    @Override
    protected int getContentView() {
        return R.layout.aty_account_find_type;
    }

    @Override
    protected void initController() {
    }

    /**
     * Ignores the flag and always finishes.
     */
    @Override
    protected void finishNow(boolean flag) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * 收起键盘
     */
    private void closeKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    @OnClick({R.id.account_find_next, R.id.account_find_mobil_call, R.id.getVerification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_find_next:
                // Both fields are read on every Next click, even in username mode, where
                // requestAccountFind then ignores verifyCode.
                accountInput = etAccountFindUname.getText().toString().trim();//账号输入
                verifyCode = et_account_find_mobil_vcode.getText().toString().trim();//验证码输入

                // The checks run in order, and the first failure shows a toast and stops. For
                // accountType 1 the phone number is validated before the code, so a bad number is
                // reported even when the code is also empty.
                if (accountType == 0 && TextUtils.isEmpty(accountInput)) {//用户名为空
                    ToastUtils.showToast(this, "用户名不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (accountType == 1 && !CommonUtils.isPhoneNumber(accountInput)) {//验证手机号合法性
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                } else if (accountType == 1 && TextUtils.isEmpty(verifyCode)) {//验证码为空验证
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                requestAccountFind();
                break;
            case R.id.account_find_mobil_call:
                // Opens online consultation; the phone-call dialog is reached only through
                // onPermissionsGranted.
                RecommendUiUtils.startOnlineConsult(this);
                break;
            case R.id.getVerification://获取验证码
                // Reads the shared input field, which holds the number in phone mode.
                mobileNumber = etAccountFindUname.getText().toString().trim();//账号输入
                if (!CommonUtils.isPhoneNumber(mobileNumber)) {//验证手机号合法性
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // A value below 60 means a countdown is running, so the tap is ignored silently,
                // with no toast.
                if (countdownSeconds < 60) return;
                closeKeyboard();
                // The type argument 5 is passed unchanged into SendMobileCodeReqModel.
                sendVerifyCode(mobileNumber, 5);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the listener setup below, which dereferences the bound views.
        ButterKnife.bind(this);
        //标题
        txtTitle.setText(getString(R.string.account_find_login));

        et_account_find_mobil_vcode.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});

        radioAccountFind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_account_find_mobil://手机号
                        accountType = 1;
                        etAccountFindUname.setHint(getString(R.string.account_find_hint_type_tel));
                        // Only the phone branch clears the input; switching back to username keeps
                        // whatever text is there.
                        etAccountFindUname.setText("");
                        accountFindMobilRel.setVisibility(View.VISIBLE);
                        accountFindMobilLine.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioButton_account_find_uname://用户名
                        accountType = 0;
                        etAccountFindUname.setHint(getString(R.string.account_find_hint_type_account));
                        // With the code row and divider hidden, requestAccountFind does not read
                        // verifyCode in this mode.
                        accountFindMobilRel.setVisibility(View.GONE);
                        accountFindMobilLine.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Counts down 60 s in 1 s steps; each tick posts what=0 to handler and the end posts
        // what=1.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }

            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };
        // Registered here and unregistered in onDestroy; the pair must stay balanced, because
        // unregisterReceiver throws for a receiver that is not registered.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("account_find_success_action_close");
        registerReceiver(closeReceiver, mFilter);
        //顶部返回布局
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showBackConfirmDialog(AccountFindTypeAty.this, btnBack);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick reaches the handler after destruction, and returns the
        // static counter to 60 so the next instance can request a code at once.
        resetCountdown();
        unregisterReceiver(closeReceiver);
    }

    /**
     * 找帐号 request
     */
    private void requestAccountFind() {
        // Sets both base-class flags before sending; sendVerifyCode passes true to
        // setHideRequestDialog where this method passes false.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);

        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();
        // The query list carries exactly one entry from this page.
        List<AccountFindListReqModel> list = new ArrayList<AccountFindListReqModel>();
        AccountFindListReqModel accountFindListReqModel = new AccountFindListReqModel();

        if (accountType == 0) {
            accountFindListReqModel.setType(0);
            // Usernames pass through CommonUtils.removeEmoji before sending; phone values are sent
            // as typed, together with the code.
            String nicNname = CommonUtils.removeEmoji(accountInput);
            accountFindListReqModel.setValue(nicNname);
        } else {
            accountFindListReqModel.setType(1);
            accountFindListReqModel.setValue(accountInput);
            accountFindListReqModel.setVcode(verifyCode);
        }
        list.add(accountFindListReqModel);
        accountFindReqModel.setQueryParams(list);
        // The response is parsed as AccountFindResponseModel and handled in onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.accountfindlist), accountFindReqModel), ResponseHolder.create(AccountFindResponseModel.class, null));
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode(String phoneNumber, int type) {
        // Repeats the guard from onClick: a code is sent only when the counter is at its idle
        // value of 60.
        if (countdownSeconds == 60) {
            setShowErrorNoticeToast(true);
            setHideRequestDialog(true);

            SendMobileCodeReqModel sendMsgReq = new SendMobileCodeReqModel();
            sendMsgReq.setMobile(phoneNumber);
            sendMsgReq.setType(type);
            // Adds the value stored in SharedSettings under the key ACTION_code.
            sendMsgReq.setCode(SharedSettings.getStoredString(this, "ACTION_code"));
            sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.mobile_code), sendMsgReq), ResponseHolder.create(ResponseModel.class, null));
            // The label and the timer change right after the request is queued, before any reply:
            // the label shows 重新发送（60） at once and 59 after the first tick. onResponseFailed
            // undoes both through resetCountdown.
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            countDownTimer.start();
        }
    }

    /**
     * 重置倒计时
     */
    private void resetCountdown() {
        // Called on destroy and on a failed code request; cancelling first stops further ticks
        // from decrementing the counter after it is reset.
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_verification));
    }

    /**
     * 接收关闭本页面
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on the close action registered in onCreate.
            finish();
        }
    };

    /**
     * 倒计时handler
     */
    private static class CountdownHandler extends Handler {
        /**
         * Weak reference to the page whose label the countdown updates.
         */
        private WeakReference<AccountFindTypeAty> activity;

        public CountdownHandler(AccountFindTypeAty aty) {
            this.activity = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 is a tick: it decrements and then shows the value, so the first tick from 60
            // shows 59. what 1 is the finish: it restores 60 and the default label, which allows
            // code requests again.
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    activity.get().getVerification.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    activity.get().getVerification.setText(activity.get().getString(R.string.get_verification));
                    break;

            }
        }
    }

    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel responseModel, boolean isFailure) {
        super.onResponseSucceed(id, requestModel, responseModel, isFailure);
        // Only successful lookup replies move on; a successful code request needs nothing here
        // because the countdown has already started.
        if (!isFailure) {
            if (requestModel instanceof AccountFindReqModel) {
                AccountFindReqModel findReqModel = (AccountFindReqModel) requestModel;
                AccountFindResponseModel findResponseModel = (AccountFindResponseModel) responseModel;

                // Forwards the submitted request, the response, and accountType (as
                // curAccountType) to AccountFindCertificateAty.
                Intent intent = new Intent(this, AccountFindCertificateAty.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("accountFindResponseModel", findResponseModel);
                bundle.putSerializable("accountFindReqModel", findReqModel);
                intent.putExtra("curAccountType", accountType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResponseFailed(long id, RequestModel request, AccessResult accessResult) {
        super.onResponseFailed(id, request, accessResult);
        // Only a failed code request resets the countdown, which frees the button for an immediate
        // retry; a failed lookup leaves the page as it is.
        if (request instanceof SendMobileCodeReqModel) {
            resetCountdown();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Shows a popup built from the denied permissions.
        PermissionTipPopup popup = new PermissionTipPopup(this, perms);
        popup.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads to the call dialog; other granted codes are just logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }
}
