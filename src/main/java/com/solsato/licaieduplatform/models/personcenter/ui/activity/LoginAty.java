/*
 * Drives a sign-in screen with two tabs: SMS-code login (loginMode 1) and password login
 * (loginMode 2). One TextWatcher serves both tabs and enables each tab's submit button as the
 * fields change. A submit builds a LoginReqModel, and onResponseSucceed and onResponseFailed
 * branch on the request type and on server fields or status codes to finish login, ask for a
 * password step, open a security-check screen or show a slider puzzle. Sending a code starts a
 * 60-second CountDownTimer whose ticks reach the label through CountdownHandler and the static
 * countdownSeconds, which also gates further sends. Broadcast receivers registered in onCreate and
 * initViews let other screens fill in the country code, clear the password, switch tabs or
 * complete login, and onDestroy unregisters them.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.CaptchaManager;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.analytics.SwipeGestureDetector;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.ContentObserverBase;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CancelLogoutReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ForgetPassWordReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileVoiceCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.GetLoginPswRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileVoiceCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.personcenter.ui.view.SliderVerifyPopWindow;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.HomepageFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;
import app.core.net.JsonUtils;
import app.core.net.NetworkUtils;
import app.system.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own TextWatcher for all four input fields, as the tab listener of loginRadioGroup,
 * as the EasyPermissions callback target and as the listener of the slider popup, so each of those
 * paths lands in a method of this class.
 */
public class LoginAty extends BaseFragmentAty implements TextWatcher, RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks, SliderVerifyPopWindow.OnVerifyListener {
    /**
     * Static so that the static completeLogin and the receivers can compare it with
     * HomePageAty.entryType. Each onCreate overwrites it from the EntryType extra (default 0), so
     * the most recently created instance sets it.
     */
    public static int entryType;
    /**
     * Copied from the intent in onCreate and sent with every login request as itemId and parents.
     * It is static, so all instances share it.
     */
    private static String itemId;
    private static String parentIds;
    /**
     * Turns timer callbacks into label updates. Message 0 counts the shared countdownSeconds down
     * by one and shows it in seconds; message 1 resets it to 60 and restores the request label.
     * The handler itself holds the activity only through a WeakReference.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<LoginAty> activityRef;
        public CountdownHandler(LoginAty activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: the first tick after start takes the value from 60 to 59 and the
                    // label shows 59s. The value is static, so it outlives any single instance.
                    --countdownSeconds;
                    activityRef.get().getVerificationCodeTv.setText(countdownSeconds+"s");
                    activityRef.get().getVerificationCodeTv.setTextColor(activityRef.get().getResources().getColor(R.color.icon_tip));
                    break;
                case 1:
                    // Resetting to 60 reopens requestMobileCode, which sends only while the value
                    // is exactly 60.
                    countdownSeconds = 60;
                    activityRef.get().getVerificationCodeTv.setText("获取验证码");
                    activityRef.get().getVerificationCodeTv.setTextColor(activityRef.get().getResources().getColor(R.color.icon_tip));
                    break;
            }
        }
    }
    /**
     * Receives the broadcast sent when the forgot-password flow closes; type 1 moves the screen to
     * the SMS-code tab. onCheckedChanged is also called directly, so the layouts are swapped even
     * when the radio button was already checked and RadioGroup fires no change event.
     */
    private BroadcastReceiver forgetPwdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type") != null && TextUtils.equals(intent.getStringExtra("type"),"1")){
                verificationRadioBtn.setChecked(true);
                onCheckedChanged(loginRadioGroup,R.id.verification_login_radio);
            }
        }
    };
    /**
     * Read from the IntentFromkey extra and passed to the login request as its page entry.
     */
    public String pageEntry;
    /**
     * Registered in initViews for two broadcasts: the login-complete broadcast that completeLogin
     * sends and the pop-dismiss action. Either one tells the profile screen to refresh, adding
     * module 3 when this screen was opened from the home page, and then closes the login screen.
     */
    private BroadcastReceiver loginCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent changeIntent = new Intent(PersonCenterFragment.CHANGE_ACTION);
            if (entryType ==  HomePageAty.entryType) {
                changeIntent.putExtra("module", 3);
            }
            sendBroadcast(changeIntent);
            finish();
        }
    };
    /**
     * Receives a country calling code under the code extra and shows it in telCodeTv. Phone checks
     * and requests then read that text as the region code.
     */
    private BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            telCodeTv.setText(code);
        }
    };
    /**
     * Empties the password field on the clean-password broadcast.
     */
    private BroadcastReceiver cleanPwdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mVerificationEt.setText("");
        }
    };
    /**
     * Completes a login whose result arrives by broadcast. It reads the serialized LoginResModel
     * and the user name from the extras and runs the normal success path. It is registered as not
     * exported, so broadcasts from other apps do not reach it.
     */
    private BroadcastReceiver loginSelfReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_login_self")) {
                LoginResModel res = (LoginResModel) intent.getSerializableExtra("loginResModel");
                String username = intent.getStringExtra("uname");
                handleLoginSuccess(username, res);
            }
        }
    };
    /**
     * Listens for the action exposed by SwipeGestureDetector, the same class whose detector is
     * attached to the logo in onCreate. The password field is read as a token and the password-tab
     * phone field as the mobile, and both must be non-empty. requestLoginPassword then asks the
     * server for a login password, which onResponseSucceed fills in and submits as a password
     * login.
     */
    private BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(SwipeGestureDetector.testAction)){
                // 如果密码输入为空，提示请输入token
                if(TextUtils.isEmpty(mVerificationEt.getText().toString())){
                    ToastUtils.showToast(LoginAty.this, "请输入token",Toast.LENGTH_LONG);
                    return;
                }
                // 如果手机号为空，提示请输入手机号
                if(TextUtils.isEmpty(mTelEt.getText().toString())){
                    ToastUtils.showToast(LoginAty.this, "请输入手机号",Toast.LENGTH_LONG);
                    return;
                }
                requestLoginPassword(mTelEt.getText().toString().trim(), mVerificationEt.getText().toString().trim());
            }
        }
    };

    /**
     * Unregistered in onDestroy only when non-null.
     */
    private ContentObserverBase settingsObserver;

    /**
     * Value of the type extra. It is forwarded in the action_login broadcast and used as the type
     * when status 888888 opens the password-change screen.
     */
    private String loginSource;

    @BindView(R.id.person_login_back_btn) ImageButton personcenter_back_login;
    @BindView(R.id.pwd_next_btn) TextView pwd_btn_next;
    @BindView(R.id.verification_next_btn) TextView verification_btn_next;
    @BindView(R.id.verification_login_radio) RadioButton verificationRadioBtn;
    @BindView(R.id.pwd_login_radio) RadioButton pwdRadioBtn;
    @BindView(R.id.txt_account_bindmobile) TextView account_tv;
    /**
     * Phone field of the password tab. It also feeds sendCancelLogout and the 888888 bundle,
     * whichever tab is showing.
     */
    @BindView(R.id.login_tel_et) ClearableEditText mTelEt;
    /**
     * Password field of the password tab. It is masked by default and also serves as the token
     * input for tokenReceiver.
     */
    @BindView(R.id.login_verification_et) ClearableEditText mVerificationEt;
    /**
     * Phone and code fields of the SMS-code tab.
     */
    @BindView(R.id.verification_login_tel_et) ClearableEditText verificationTelEt;
    @BindView(R.id.verification_login_code_et) ClearableEditText verificationCodeEt;
    /**
     * Request-code label, which doubles as the countdown display.
     */
    @BindView(R.id.verification_code_tip) TextView getVerificationCodeTv;
    @BindView(R.id.img_person_logo) RelativeLayout imgPersonLogo;
    @BindView(R.id.person_vertification_pwd_state_img) ImageView img_psd_state;
    @BindView(R.id.img_pwd) ImageView pwdImg;
    @BindView(R.id.login_title_tv) TextView titleTv;
    @BindView(R.id.forget_jinku) TextView jinkuTv;
    @BindView(R.id.account_find_tv) TextView forget_password;
    @BindView(R.id.lLyt_person_account) LinearLayout lLyt_person_account;
    @BindView(R.id.verification_code_voice_tip) TextView sendVoiceVcodeTv;
    @BindView(R.id.pwd_login_layout) LinearLayout pwdLoginLayout;
    @BindView(R.id.verification_login_layout) LinearLayout verificationLoginLayout;
    @BindView(R.id.login_radioGroup) RadioGroup loginRadioGroup;
    @BindView(R.id.person_procotol_cb) CheckBox chooseCheckBox;
    /**
     * Shows the selected country calling code. Its text is passed as the region to every phone
     * check and as the code in code and login requests.
     */
    @BindView(R.id.tel_code) TextView telCodeTv;
    @BindView(R.id.country_delete_iv) ImageView telImgview;
    @BindView(R.id.loginlLyt) RelativeLayout loginlLyt;
    @BindView(R.id.new_reg_img) ImageView newRegImg;

    /**
     * Shared countdown value. 60 means no countdown is running, and it is the only value at which
     * requestMobileCode sends.
     */
    private static int countdownSeconds = 60;
    private CountDownTimer countDownTimer;
    /**
     * Whether each tab's submit button is enabled, as last computed by updateInputState. The login
     * click returns early while the flag for the current tab is false.
     */
    private boolean pwdPrepared,verificationPrepared;
    /**
     * 1 is the SMS-code tab and 2 the password tab. The value selects which fields are read, which
     * login type is sent and which slider token a status-20 failure uses.
     */
    private int loginMode = 1;
    /**
     * Counts code sends, successful or failed, SMS or voice. When it is exactly 2, a tap on the
     * request label goes through the voice-code dialog instead of sending directly.
     */
    private int sendCount = 0;
    /**
     * Whether the password is shown as plain text. It starts false, so initViews masks the field.
     */
    private boolean passwordVisible;
    /**
     * Created on first use and reused after that.
     */
    private SliderVerifyPopWindow sliderPopup;
    private boolean sliderPassed; // 滑块图验证通过后立即发送验证码，标记已通过

    /**
     * Persists a successful login for any activity. The uids go to MainApplication and
     * SharedSettings, the user name is stored under username for prefilling, downloads are stopped
     * and videos are reloaded for the stored uids, and the result is set to RESULT_OK. The
     * login-complete and sign-in broadcasts and the success event go out only when the stored uids
     * are non-empty. The optional info values pass info[0] to the password-change screen as its
     * code.
     */
    public static void completeLogin(final Activity activity, final LoginResModel res, String username, String... info) {
        // 把登录的用户信息保存到内存中缓存起来
        MainApplication.uids = res.getUids();

        // 把用户信息缓存到本地
        SharedSettings.saveLoginUser(res, activity);
        SharedSettings.setStringValue(activity, "username", username);
        // The order is: stop downloads, re-query the cached uids, then load videos for the uids
        // now stored under the uids key.
        DownloadVideoManager.getInstance().stopAllDownloads();
        // 制空service当前uids的状态值，重新为service装载缓存
        DownloadVideoManager.getInstance().queryCachedUids(DownloadVideoManager.getInstance());
        String storageUids = SharedSettings.getStoredString(activity, "uids");
        DownloadVideoManager.loadVideosByUids(DownloadVideoManager.getInstance(), storageUids);
        // The result is set before any finish, so a caller that started this screen for a result
        // sees success.
        activity.setResult(Activity.RESULT_OK);
        if (!TextUtils.isEmpty(SharedSettings.getStoredString(activity, "uids"))) {
            activity.sendBroadcast(new Intent("login_complete_action_licai"));
            Intent signIntent = new Intent("signin_action_licai");
            signIntent.putExtra("type", "998");
            activity.sendBroadcast(signIntent);
            // 埋点 登录成功
            AppActionManager.recordEventStatistics(activity, null, "35");
        }
        // The cached pop-up message for key 9 decides whether the screen closes here. An empty
        // message, one without an underscore, or one whose part before the first underscore is -1
        // or 0 posts the same close-out runnable. Any other value, for example 3_x with prefix 3,
        // posts nothing; closing then falls to loginCompleteReceiver, which listens for the
        // login-complete broadcast above and for the pop-dismiss action.
        String pop = AnywherePopWinCache.getInstance(activity).getPopMessage(activity, "9");
        if (CommonUtils.isEmptyString(pop)) {
            // The runnable is posted to the current thread's looper, so it runs after the current
            // message, once the broadcasts above are queued. It refreshes the profile screen,
            // opens LoginModifyPwdAty when writePwdType is 1 or 2, announces the completed login
            // with that type, and finishes the activity.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    Intent changeIntent = new Intent(PersonCenterFragment.CHANGE_ACTION);
                    if (entryType ==   HomePageAty.entryType) {
                        changeIntent.putExtra("module", 3);
                    }
                    activity.sendBroadcast(changeIntent);

                    String writePwdType = res.getWritePwdType();
                    if (TextUtils.equals(writePwdType, "1") || TextUtils.equals(writePwdType, "2")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", writePwdType);
                        bundle.putString("mobile", res.getMobile());
                        // info is a varargs array, so it is empty when no value is passed, as from
                        // handleLoginSuccess; the vCode entry is then left out.
                        if (info != null && info.length > 0) {
                            bundle.putString("vCode", info[0]);
                        }
                        activity.startActivity(new Intent(activity, LoginModifyPwdAty.class).putExtra("bundle", bundle));

                    }
                    activity.sendBroadcast(new Intent("action_home_complete_login").putExtra("type", writePwdType));
                    activity.finish();
                }
            });
        } else {
            // Same close-out as the empty case, used when the message has no underscore.
            if (!pop.contains("_")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Intent changeIntent = new Intent(PersonCenterFragment.CHANGE_ACTION);
                        if (entryType ==   HomePageAty.entryType) {
                            changeIntent.putExtra("module", 3);
                        }
                        activity.sendBroadcast(changeIntent);

                        String writePwdType = res.getWritePwdType();
                        if (TextUtils.equals(writePwdType, "1") || TextUtils.equals(writePwdType, "2")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", writePwdType);
                            bundle.putString("mobile", res.getMobile());
                            if (info != null && info.length > 0) {
                                bundle.putString("vCode", info[0]);
                            }
                            activity.startActivity(new Intent(activity, LoginModifyPwdAty.class).putExtra("bundle", bundle));

                        }
                        activity.sendBroadcast(new Intent("action_home_complete_login").putExtra("type", writePwdType));
                        activity.finish();
                    }
                });
            } else {
                // Only the part before the first underscore is compared. With prefix -1 or 0 the
                // screen closes as above; with any other prefix nothing is posted.
                if (TextUtils.equals(pop.split("_")[0], "-1") || TextUtils.equals(pop.split("_")[0], "0")) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            Intent changeIntent = new Intent(PersonCenterFragment.CHANGE_ACTION);
                            if (entryType ==   HomePageAty.entryType) {
                                changeIntent.putExtra("module", 3);
                            }
                            activity.sendBroadcast(changeIntent);

                            String writePwdType = res.getWritePwdType();
                            if (TextUtils.equals(writePwdType, "1") || TextUtils.equals(writePwdType, "2")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", writePwdType);
                                bundle.putString("mobile", res.getMobile());
                                if (info != null && info.length > 0) {
                                    bundle.putString("vCode", info[0]);
                                }
                                activity.startActivity(new Intent(activity, LoginModifyPwdAty.class).putExtra("bundle", bundle));

                            }
                            activity.sendBroadcast(new Intent("action_home_complete_login").putExtra("type", writePwdType));
                            activity.finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void finishNow(boolean right) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        // This screen uses no title-bar controller.
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getContentView() {
        return R.layout.login_main;
    }

    @Override
    public String getFloatTitle() {
        return "登录页";
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Explains the denied permissions in a popup.
        new PermissionTipPopup(LoginAty.this, perms).show();
    }

    @Override
    public void
    onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发到EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        systemBarVisibility |= 4;
        super.onCreate(savedInstanceState);
        // The intent extras are read into the static fields before any request can be sent,
        // because requestLogin copies itemId and parentIds and completeLogin reads entryType.
        entryType = getIntent().getIntExtra("EntryType", 0);
        pageEntry = getIntent().getStringExtra("IntentFromkey");
        itemId = getIntent().getStringExtra(getString(R.string.item_id));
        parentIds = getIntent().getStringExtra(getString(R.string.parent_ids));
        // Binding must come before the calls below, which all touch the annotated views.
        ButterKnife.bind(this);
        updatePwdLoginVisibility();
        updateRadioStyle(loginMode);
        titleTv.setTextColor(getResources().getColor(R.color.color_FF010101));
        FormValidator.setAgreementLinks(LoginAty.this, getString(R.string.login_procotol_txt), jinkuTv);
        initViews();
        setListener();
        // Five receivers are registered here and loginCompleteReceiver in initViews. onDestroy
        // unregisters all six, so any new receiver needs a matching unregister.
        registerReceiver(cleanPwdReceiver, new IntentFilter("action_clean_pwd"));
        IntentFilter codeFilter = new IntentFilter();
        codeFilter.addAction("action_code_get");
        registerReceiver(codeReceiver, codeFilter);
        registerReceiver(tokenReceiver, new IntentFilter(SwipeGestureDetector.testAction));
        registerReceiver(forgetPwdReceiver, new IntentFilter("forget_pwd_finish_self"));
        // Registered through ContextCompat with RECEIVER_NOT_EXPORTED, so only this app's
        // broadcasts reach this receiver.
        ContextCompat.registerReceiver(this, loginSelfReceiver, new IntentFilter("action_login_self"), ContextCompat.RECEIVER_NOT_EXPORTED);
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(LoginAty.this, new SwipeGestureDetector());
        // Making the logo long-clickable lets the view claim the touch sequence even when the
        // detector returns false for the down event. Later move and up events then still reach the
        // detector through this listener.
        imgPersonLogo.setLongClickable(true);
        imgPersonLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Keeps a reference to the shared CaptchaManager instance.
        dataManager = CaptchaManager.getInstance();
    }

    @Override
    protected void initController() {}

    /**
     * 更新输入框提示后进行的有限制编辑文字的大小
     */
    private void adjustTextSize(EditText et) {
        // An empty field, where only the hint shows, uses 16sp; any text switches it to 18sp.
        // onTextChanged reruns this for all four fields on every edit.
        if (et.length() == 0) {
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    /**
     * 展示密码登录入口
     */
    private void updatePwdLoginVisibility() {
        // The flag is read with default 0, so the password tab appears only when the stored value
        // is exactly 1.
        if (TextUtils.equals(SharedSettings.getStoredString(this,"hasPwdLogin","0"),"1")) {
            pwdRadioBtn.setVisibility(View.VISIBLE);
        } else {
            pwdRadioBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the input fields, registers loginCompleteReceiver and builds the countdown timer.
     * It is called once from onCreate, after binding and before the listeners are attached.
     */
    private void initViews() {
        adjustTextSize(mTelEt);
        adjustTextSize(mVerificationEt);
        adjustTextSize(verificationTelEt);
        adjustTextSize(verificationCodeEt);
        IntentFilter intentFilter = new IntentFilter();
        // loginSource is read here rather than in onCreate, and it stays null when the type extra
        // is absent.
        loginSource = getIntent().getStringExtra("type");
        intentFilter.addAction("login_complete_action_licai");
        intentFilter.addAction("anywhere_pop_dismiss_action");
        registerReceiver(loginCompleteReceiver, intentFilter);
        img_psd_state.setVisibility(View.VISIBLE);
        // passwordVisible starts false, so the password field starts masked, in line with the
        // toggle handled in onClick.
        if (!passwordVisible) {
            mVerificationEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTelEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mVerificationEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(verificationCodeEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(verificationTelEt.getWindowToken(), 0);
        // The password field gets a character filter, both phone fields get phone input rules, and
        // the code field gets six-digit input.
        mVerificationEt.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});
        FormValidator.setPhoneInput(verificationTelEt);
        FormValidator.setSixDigitInput(verificationCodeEt);
        FormValidator.setPhoneInput(mTelEt);
        // Prefills the password-tab phone with the user name that completeLogin stored. onResume
        // may overwrite it with the saved login user name.
        mTelEt.setText(SharedSettings.getStoredString(LoginAty.this, "username"));
        newRegImg.setVisibility(TextUtils.equals(HomepageFragment.regActDoing,"1")?View.VISIBLE:View.GONE); //若进行中，展示标志
        // This handler receives the timer's tick and finish messages. The timer below runs for 60
        // 000 ms with 1 000 ms ticks. It is only built here; onResponseSucceed starts it after a
        // code is sent.
        CountdownHandler countdownHandler = new CountdownHandler(this);
        //定义倒计时
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                countdownHandler.sendEmptyMessage(1);
            }
            @Override
            public void onTick(long millisUntilFinished) {
                countdownHandler.sendEmptyMessage(0);
            }
        };
    }
    /**
     * Mode 1 bolds the code-tab label and unbolds the password label; any other value does the
     * reverse.
     */
    private void updateRadioStyle(int newMode) {
        if (newMode == 1) {
            verificationRadioBtn.getPaint().setFakeBoldText(true);
            pwdRadioBtn.getPaint().setFakeBoldText(false);
        } else {
            verificationRadioBtn.getPaint().setFakeBoldText(false);
            pwdRadioBtn.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Opens the slider check with a token naming what it guards: 0 for sending a code, 1 for
     * password login and 2 for code login. The pass flag is cleared and the keyboard hidden first.
     * The popup is shown centered over the top activity's window only if it is not already
     * showing.
     */
    private void showSliderPopup(String verificationType){
        sliderPassed = false;
        SystemUtils.hideKeyboard(LoginAty.this);
        if(sliderPopup==null) sliderPopup = new SliderVerifyPopWindow(LoginAty.this);
        sliderPopup.setToken(verificationType);
        sliderPopup.setVerifyListener(this);
        if (sliderPopup != null && !sliderPopup.isShowing()){
            sliderPopup.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }



    /**
     * Called by the slider popup with the token given to showSliderPopup. For 0, focus moves to
     * the code field on the code tab and the code request is retried with the passed flag 1. For 1
     * and 2, both secret fields are emptied so the user types them again and resubmits.
     */
    @Override
    public void onVerified(String token) {
        sliderPassed = true; // 滑块图验证通过后立即发送验证码，标记已通过
        switch (token) {
            case "0": //发送验证码
                if (loginMode == 1) {
                    verificationCodeEt.requestFocus();
                }
                // 滑块图验证通过后立即发送验证码，传入已通过标记
                requestMobileCode(verificationTelEt.getText().toString(), "1");
                break;
            case "1": //登录密码登录
            case "2": //免密登录
                mVerificationEt.setText("");
                verificationCodeEt.setText("");
                break;
        }
    }

    /**
     * Recomputes the submit-button state for the current tab from the changed text. On the code
     * tab, the agreement checkbox state and both code-tab fields are passed in; on the password
     * tab, the agreement is passed as true. The returned flag replaces verificationPrepared or
     * pwdPrepared, which the login click checks.
     */
    private void updateInputState(CharSequence s, int count) {
        if (loginMode == 1) {
            verificationPrepared = ViewBitmapUtils.toggleTextViewState(verification_btn_next, LoginAty.this, s.toString(), count, verificationPrepared, chooseCheckBox.isChecked(), verificationTelEt.getText().toString(), verificationCodeEt.getText().toString());
        } else {
            pwdPrepared = ViewBitmapUtils.toggleTextViewState(pwd_btn_next, LoginAty.this, s.toString(), count, pwdPrepared, true, mTelEt.getText().toString(), mVerificationEt.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by all four fields and also called directly by the agreement checkbox, so s may
        // come from any field. Sizes are refreshed for every field, then the active tab's button
        // state is updated.
        adjustTextSize(mTelEt);
        adjustTextSize(mVerificationEt);
        adjustTextSize(verificationTelEt);
        adjustTextSize(verificationCodeEt);
        updateInputState(s, count);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Attaches this activity as the watcher of all four fields and as the tab listener. Without
     * it, the prepared flags would stay false and the login click would always return early.
     */
    private void setListener() {
        mTelEt.addTextChangedListener(this);
        mVerificationEt.addTextChangedListener(this);
        verificationTelEt.addTextChangedListener(this);
        verificationCodeEt.addTextChangedListener(this);
        loginRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both phone values are read before either field is rewritten. Switching tabs copies the
        // number from the tab being left when it is non-empty, and otherwise keeps the target
        // field's own value. For example, a number typed on the code tab fills the password-tab
        // phone when switching to passwords.
        String mobile = mTelEt.getText().toString().trim();
        String verificationMobile = verificationTelEt.getText().toString().trim();
        switch (checkedId) {
            case R.id.pwd_login_radio:
                loginMode = 2;
                updateRadioStyle(loginMode);
                verificationLoginLayout.setVisibility(View.GONE);//验证码登录不可见
                mTelEt.setText(TextUtils.isEmpty(verificationMobile) ? mobile : verificationMobile);
                pwdLoginLayout.setVisibility(View.VISIBLE);//登陆密码登录可见
                forget_password.setVisibility(View.VISIBLE);
                AppActionManager.recordEventStatistics(LoginAty.this, null, "27");
                break;
            case R.id.verification_login_radio:
                loginMode = 1;
                updateRadioStyle(loginMode);
                verificationLoginLayout.setVisibility(View.VISIBLE);
                verificationTelEt.setText(TextUtils.isEmpty(mobile) ? verificationMobile : mobile);
                pwdLoginLayout.setVisibility(View.GONE);
                forget_password.setVisibility(View.GONE);

                AppActionManager.recordEventStatistics(LoginAty.this, null, "28");
                break;
        }
    }

    @OnClick({R.id.person_login_back_btn, R.id.verification_next_btn, R.id.pwd_next_btn, R.id.person_vertification_pwd_state_img, R.id.account_find_tv, R.id.txt_account_bindmobile,
            R.id.country_delete_iv,
            R.id.person_procotol_cb,
            R.id.verification_code_tip,
            R.id.country_code_layout,
            R.id.verification_code_voice_tip})
    public void onClick(View view) {
        // These three are filled only by the login branch, and vCode stays null for a password
        // login.
        String username = null;
        String verificationRes = null;
        String vCode = null;
        switch (view.getId()) {
            case R.id.verification_code_voice_tip: //获取语音验证码
                // Voice code: the phone is validated against the selected region, then the
                // voice-code dialog is shown without the SMS fallback (force false).
                if(FormValidator.validatePhoneByRegion(this, verificationTelEt, telCodeTv.getText().toString().trim())) {
                    requestCodeWithSlider(false);
                }
                break;
            case R.id.country_code_layout: //切换区号
                startActivity(new Intent(LoginAty.this, CountryCodeAty.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.person_procotol_cb: //协议复选
                // The checkbox feeds onTextChanged a dummy one-character change, so the code tab's
                // button state follows the agreement.
                onTextChanged("协议", 0, 0, 1);
                break;
            case R.id.person_login_back_btn: //回退
                AppActionManager.recordEventStatistics(LoginAty.this, null, "30");
                FormValidator.hideKeyboardAndFinish(this, mTelEt);
                break;
            case R.id.pwd_next_btn:
            case R.id.verification_next_btn: {//登录
                // Ignores clicks that arrive once the activity is finishing or destroyed.
                if (isDestroyed() || isFinishing()) return;
                SystemUtils.hideKeyboard(this);
                // Hides the account-recovery hint that a status-5 failure may have shown.
                lLyt_person_account.setVisibility(View.GONE);
                if (loginMode == 1) {
                    AppActionManager.recordEventStatistics(LoginAty.this, null, "31");
                    // Code login needs the enabled-button flag, a ticked agreement, a phone valid
                    // for the selected region and a code of the minimum length. Any failed check
                    // returns without sending a request.
                    if (!verificationPrepared || !chooseCheckBox.isChecked()) return;
                    if (!FormValidator.validatePhoneByRegion(this, verificationTelEt, telCodeTv.getText().toString())) {
                        return;
                    }
                    if (!FormValidator.validateMinLength(this, verificationCodeEt)) return;
                    username = verificationTelEt.getText().toString().trim();
                    verificationRes = verificationCodeEt.getText().toString().trim();
                    // The country code travels as vCode and becomes the code field of the login
                    // request.
                    vCode = telCodeTv.getText().toString();
                } else {
                    AppActionManager.recordEventStatistics(LoginAty.this, null, "32");
                    // Password login skips the agreement check and validates the user name and
                    // password instead.
                    if (!pwdPrepared) return;
                    if (!FormValidator.validateUsername(this, mTelEt)) {
                        return;
                    }
                    if (!FormValidator.validatePassword(this, mVerificationEt)) {
                        return;
                    }
                    username = mTelEt.getText().toString().trim();
                    verificationRes = mVerificationEt.getText().toString().trim();
                }
                // A network type of unknown is treated as offline, and only a toast is shown.
                if (!NetworkUtils.getNetworkType(LoginAty.this).equals("unknown")) {
                    requestLogin(username, verificationRes, vCode);
                } else {
                    ToastUtils.showToast(LoginAty.this, getResources().getString(R.string.offline_load_failed), Toast.LENGTH_SHORT);
                }
                break;
            }
            case R.id.account_find_tv: //找回密码
                Intent forgetIntent = new Intent(LoginAty.this,ForgetPasswordBaseAty.class);
                forgetIntent.putExtra("EntryType", entryType);
                startActivity(forgetIntent);
                AppActionManager.recordEventStatistics(LoginAty.this, null, "34");
                break;
            case R.id.person_vertification_pwd_state_img: //密码显隐状态控制
                // Toggles between masked and plain text, then moves the cursor back to the end of
                // the text.
                if (passwordVisible) {
                    passwordVisible = false;
                    img_psd_state.setImageResource(R.drawable.password_close);
                    mVerificationEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    img_psd_state.setImageResource(R.drawable.password_open);
                    mVerificationEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mVerificationEt.setSelection(mVerificationEt.getText().length());
                AppActionManager.recordEventStatistics(LoginAty.this, null, "33");
                break;
            case R.id.verification_code_tip: //获取验证码
                // sendCount starts at 0 and only increases, so this condition holds on every tap.
                if (sendCount >= 0) sendVoiceVcodeTv.setVisibility(View.VISIBLE);
                // After two counted sends, sendCount is 2 and the tap goes through the voice-code
                // dialog with the SMS fallback allowed (force true). At 0, 1, or 3 and above, the
                // SMS code is requested directly, which does nothing while a countdown runs.
                if (sendCount == 2) {
                    if (FormValidator.validatePhoneByRegion(this, verificationTelEt, telCodeTv.getText().toString().trim())) {
                        requestCodeWithSlider(true);
                    }
                } else {
                    if (FormValidator.validatePhoneByRegion(this, verificationTelEt, telCodeTv.getText().toString().trim())) {
                        requestMobileCode(verificationTelEt.getText().toString());
                    }
                    AppActionManager.recordEventStatistics(LoginAty.this, null, "29");
                }
                break;
            case R.id.txt_account_bindmobile: //帐号找回提示
                startActivity(new Intent(LoginAty.this, AccountFindTypeAty.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters all six receivers registered in onCreate and initViews. Unregistering a
        // receiver that was never registered throws, so this list must match the registrations.
        unregisterReceiver(loginCompleteReceiver);
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(cleanPwdReceiver);
        unregisterReceiver(codeReceiver);
        unregisterReceiver(forgetPwdReceiver);
        unregisterReceiver(loginSelfReceiver);
        if(settingsObserver!=null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
        }
        // Cancelling also resets the shared countdownSeconds to 60, so a later instance can
        // request codes at once.
        if (countDownTimer != null) {
            cancelCountdown();
        }
        // Recycles the cached bitmap if one is held and not yet recycled.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Final step of a login that needs neither a password step nor a security check;
     * loginSelfReceiver also reaches it. It records whether an ID number came back, toasts the
     * server tip or a default text, runs completeLogin, asks for the login recommendation pop-up,
     * stores the tags to show, queues the personal-data request and broadcasts action_login with
     * the uids and loginSource. A null result returns before any of it.
     */
    private void handleLoginSuccess(String username, LoginResModel res) {
        if (res == null) return;
        // The ID flag is written only when a certificate object is present: 0 for an empty number
        // and 1 otherwise. Without a certificate, the stored flag keeps its previous value.
        if (res.getCertificate() != null) { //保存身份证信息
            if (TextUtils.isEmpty(res.getCertificate().getNum())) {
                SharedSettings.setIdcardExist(this, "0");
            } else {
                SharedSettings.setIdcardExist(this, "1");
            }
        }

        ToastUtils.showToast(LoginAty.this, TextUtils.isEmpty(res.getTipContent())?"登录成功":res.getTipContent(), Toast.LENGTH_SHORT);
        completeLogin(LoginAty.this, res, username);
        AppActionManager.getInstance(LoginAty.this).requestRecommendPop("login");
        MainApplication.setSelectedTags(res.getNeedPop());
        // Posted through a fresh handler, so the request runs on a later message of the current
        // looper, after completeLogin's synchronous work.
        new CountdownHandler(this).post(new Runnable() {
            @Override
            public void run() {
                requestPersonalData();
            }
        });
        Intent intent = new Intent("action_login");
        intent.putExtra(getString(R.string.uids), res.getUids());
        intent.putExtra("type", loginSource);
        sendBroadcast(intent);
    }

    /**
     * Opens LoginVerifyAty for a login the server marks as needing a security check. One bundle
     * carries the phone of the active tab, the country code, the uids and the whole LoginResModel.
     */
    private void goToLoginVerify(String uids, LoginResModel res) {
        String mobile;
        if (loginMode == 1) {
            mobile = verificationTelEt.getText().toString().trim();
        } else {
            mobile = mTelEt.getText().toString().trim();
        }
        Intent intent = new Intent(this, LoginVerifyAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", telCodeTv.getText().toString());
        bundle.putString("uids", uids);
        bundle.putSerializable("loginResModel", res);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Handles failed requests by request type. For a login, only NetAccessResult failures are
     * examined, and their status code picks the reaction. Code sends count toward sendCount and
     * stop the countdown, voice sends only count, and the password lookup just toasts. Several
     * branches cast the result content to String for the toast text.
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult result) {
        // The error toast is switched off before delegating, since the branches below choose their
        // own messages.
        setShowErrorNoticeToast(false);
        super.onResponseFailed(taskId, reqModel, result);
        if (reqModel instanceof LoginReqModel) {
            if (!(result instanceof NetAccessResult)) return;
            LoginReqModel orgReqModel = (LoginReqModel) reqModel;
            final int code = result.getStatusCode();
            switch (code) {
                // These codes open a dedicated failure page with the parsed LoginFailResModel and
                // the original request, then close this screen.
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    DownloadVideoManager.openLoginFailPage(code, JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class), orgReqModel);
                    finish();
                    break;
                // Shows the underlined account-recovery hint; the next login click or onResume
                // hides it again.
                case 5:
                    lLyt_person_account.setVisibility(View.VISIBLE);
                    account_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //设置下划线
                    break;
                // The server demands the slider check: token 1 on the password tab and 2 on the
                // code tab. onVerified then clears the fields so the user can submit again.
                case 20:
                    ToastUtils.showToast(LoginAty.this, (String) result.getContent(), Toast.LENGTH_SHORT);
                    // 展示滑块图校验
                    if (loginMode == 2) {
                        showSliderPopup("1"); //密码登录
                    } else if (loginMode == 1) {
                        showSliderPopup("2"); //验证码登录
                    }
                    break;
                // A popup offers two buttons. When the listener gets showDialog true, a
                // cancel-logout request is sent for the password-tab phone.
                case 11:
                    final NoticePopup alert = new NoticePopup(this);
                    alert.setMessage((String) result.getContent());
                    alert.showCloseIcon();
                    alert.setButtonTexts(getString(R.string.notice_open_idcard_valid), getString(R.string.cancel_txt));
                    alert.setNoticeListener(new NoticePopup.NoticeListener(){
                        @Override
                        public void onNoticeBtnClick(int btnIndex, boolean showDialog) {
                            if (showDialog) {
                                sendCancelLogout();
                            }
                        }
                    });
                    alert.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                // Opens the password-change screen with loginSource as the type, plus the
                // password-tab phone and the country code.
                case 888888:
                    Bundle bundle = new Bundle();
                    bundle.putString("type", loginSource);
                    bundle.putString("mobile", mTelEt.getText().toString().trim());
                    bundle.putString("vCode", telCodeTv.getText().toString());
                    startActivity(new Intent(this, LoginModifyPwdAty.class).putExtra("bundle", bundle));
                    break;
                default:
                    ToastUtils.showToast(LoginAty.this, (String) result.getContent(), Toast.LENGTH_SHORT);
                    break;
            }
        } else if (reqModel instanceof SendMobileCodeReqModel) {
            sendCount++;
            ToastUtils.showToast(LoginAty.this,(String) result.getContent(),Toast.LENGTH_SHORT);
            // Stopping the countdown resets the label and countdownSeconds, so a new code can be
            // requested at once.
            cancelCountdown();
        } else if (reqModel instanceof ForgetPassWordReqModel) {
            ToastUtils.showToast(LoginAty.this,(String) result.getContent(),Toast.LENGTH_SHORT);
        } else if (reqModel instanceof SendMobileVoiceCodeReqModel) {
            sendCount++;
            ToastUtils.showToast(LoginAty.this, (String) result.getContent(), Toast.LENGTH_SHORT);
        }
    }
    /**
     * Routes successful responses. Login, code and voice-code results are matched on the request
     * type; the password lookup and cancel-logout results are matched on the response type.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel responseModel, boolean validData) {
        super.onResponseSucceed(taskId, reqModel, responseModel, validData);
        if (reqModel instanceof LoginReqModel) {
            // The login result is processed only when validData is false.
            if (!validData) {
                LoginReqModel loginReqModel = (LoginReqModel) reqModel;
                // Saves the submitted user name, which onResume later uses to prefill both phone
                // fields.
                SharedSettings.setLoginUserName(this, loginReqModel.getUname());
                AppActionManager.fromType = 0;
                LoginResModel res = (LoginResModel) responseModel;
                if (res == null) return;
                String uids = res.getUids();
                String writePwdType = res.getWritePwdType(); //返回字段中的写密码的类型
                // writePwdType 1 or 2 puts a password step before completion. A code login (type
                // 8) goes to LoginSetPwdAty, and a password login goes to LoginModifyPwdAty with
                // the type, mobile and country code. This screen then closes without calling
                // completeLogin; only the in-memory uids are set.
                if (TextUtils.equals(writePwdType, "1") || TextUtils.equals(writePwdType, "2")) {
                    MainApplication.uids = res.getUids();
                    if (TextUtils.equals(loginReqModel.getLoginType(), "8")) { //免密码登录，设置新登录密码
                        startActivity(new Intent(this, LoginSetPwdAty.class));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", writePwdType);
                        bundle.putString("mobile", res.getMobile());
                        bundle.putString("vCode", telCodeTv.getText().toString());
                        startActivity(new Intent(this, LoginModifyPwdAty.class).putExtra("bundle", bundle));
                    }
                    finish();
                } else {
                    // needSafeVertify 1 hands completion to LoginVerifyAty; otherwise the login
                    // finishes here.
                    if (TextUtils.equals(res.getNeedSafeVertify(), "1")) { //需要安全验证
                        goToLoginVerify(uids, res);
                    } else {
                        handleLoginSuccess(loginReqModel.getUname(), res);
                    }
                }
            }
        } else if (reqModel instanceof SendMobileCodeReqModel) {
            SendMobileCodeRespModel vcodeRespModel = (SendMobileCodeRespModel) responseModel;
            // shouImgCodeView 1 means the server wants the slider first. No send is counted, the
            // countdown is stopped, and the slider opens with token 0; passing it resends with the
            // passed flag.
            if (TextUtils.equals(vcodeRespModel.getShouImgCodeView(),"1")) { //若为1；证明需弹窗滑块图，在发送信息
                //取消验证码倒计时
                cancelCountdown();
                showSliderPopup("0");
            } else { //0：直接发送验证码
                // Otherwise the code was sent. The count rises, the label shows 60s and the timer
                // starts; its first tick takes the label to 59s.
                sendCount++;
                //倒计时60秒
                ToastUtils.showToast(LoginAty.this,!TextUtils.isEmpty(vcodeRespModel.getMsg())?vcodeRespModel.getMsg():"验证码已发送到您的手机",0 );
                getVerificationCodeTv.setText(countdownSeconds+"s");
                getVerificationCodeTv.setTextColor(getResources().getColor(R.color.icon_tip));
                countDownTimer.start();
            }
        } else if(responseModel instanceof GetLoginPswRespModel) {
            // Reply to the lookup started by tokenReceiver. The returned value goes into the
            // password field, and loginMode is forced to 2 without changing the visible tab. A
            // click on the password submit button then runs the usual password-login checks and
            // request.
            final GetLoginPswRespModel modifyModel = (GetLoginPswRespModel) responseModel;
            mVerificationEt.setText(modifyModel.resultCode);
            mVerificationEt.setFocusable(true);
            mVerificationEt.setFocusableInTouchMode(true);
            mVerificationEt.requestFocus();
            loginMode = 2;
            pwd_btn_next.performClick();
        } else if (responseModel instanceof CommitInfoRespModel) {
            CommitInfoRespModel commitInfoRespModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(LoginAty.this, commitInfoRespModel.getMsg(), Toast.LENGTH_SHORT);
        } else if (reqModel instanceof SendMobileVoiceCodeReqModel) {
            // Voice code sent: it counts toward sendCount, and the server message or a default is
            // toasted.
            sendCount++;
            SendMobileVoiceCodeRespModel voiceCodeRespModel = (SendMobileVoiceCodeRespModel) responseModel;
            if (!TextUtils.isEmpty(voiceCodeRespModel.getMsg())) {
                ToastUtils.showToast(this, voiceCodeRespModel.getMsg(), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(this, "发送成功", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * On each return, both phone fields are refilled from the saved login user name when it is not
     * the empty string. The recovery hint is hidden and focus goes to the password-tab phone
     * field.
     */
    @Override protected void onResume() {
        super.onResume();
        if (!TextUtils.equals(SharedSettings.getLoginUserName(LoginAty.this),"")) {
            mTelEt.setText(SharedSettings.getLoginUserName(LoginAty.this));
            verificationTelEt.setText(SharedSettings.getLoginUserName(LoginAty.this));
        }
        lLyt_person_account.setVisibility(View.GONE);
        mTelEt.setFocusable(true);
        mTelEt.setFocusableInTouchMode(true);
        mTelEt.requestFocus();
    }

    /**
     * Fetches the profile after login with no error toast and no loading dialog, parsing the reply
     * as PersonalDataBaseModel.
     */
    private void requestPersonalData() {
        setShowErrorNoticeToast(false);
        setHideRequestDialog(true);
        this.sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_personal_data), new NullRequestModel()),
                ResponseHolder.create(PersonalDataBaseModel.class, null));
    }

    /**
     * Builds the login request for the current tab. Code login sends the phone, the code as vcode,
     * login type 8 and the country code; password login sends the user name, the password and type
     * 0. Emoji are stripped from both values, and itemId, parentIds and pageEntry are attached.
     * The reply is parsed as LoginResModel with a UserInfoCache, the request dialog is shown and
     * setIgnorePressBack is turned on.
     */
    private void requestLogin(String name, String password, String vCode) {
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        setIgnorePressBack(true);
        LoginReqModel reqModel = new LoginReqModel();
        reqModel.itemId = itemId;
        reqModel.parents = parentIds;
        if (loginMode == 1) {
            reqModel.setUname(CommonUtils.removeEmoji(name));
            reqModel.setVcode(CommonUtils.removeEmoji(password));
            reqModel.setLoginType("8");
            reqModel.setCode(vCode);
        } else {
            reqModel.setUname(CommonUtils.removeEmoji(name));
            reqModel.setUpassword(CommonUtils.removeEmoji(password));
            reqModel.setLoginType("0");
        }
        reqModel.setPageEntry(pageEntry);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_login), reqModel),
                ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }

    /**
     * Sends an SMS code request only while countdownSeconds is 60, that is, while no countdown
     * runs; a tap when 37s remain does nothing. Type 9 and the country code go with the phone, and
     * the optional first extra argument is sent as the slider-passed flag.
     */
    private void requestMobileCode(String phone, String... testSuccess) {
        if(countdownSeconds==60){ //发送请求 倒计时时值为60
            setShowErrorNoticeToast(true);
            setHideRequestDialog(true);
            SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
            reqModel.setMobile(phone);
            reqModel.setType(9);
            reqModel.setCode(telCodeTv.getText().toString());
            if (testSuccess != null && testSuccess.length > 0) {
                reqModel.setTestSuccess(testSuccess[0]);
            }
            RequestParams params = new RequestParams();
            sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_me_send_vcode), reqModel,params),
                    ResponseHolder.create(SendMobileCodeRespModel.class, null));
        }
    }

    /**
     * Shows the voice-code dialog for the code-tab phone and country code with type 9. When the
     * listener reports showDialog true and force is true, the SMS code is requested instead; in
     * every other case the error toast is switched off.
     */
    private void requestCodeWithSlider(Boolean force) {
        final String mobile = verificationTelEt.getText().toString();
        String addressCode = telCodeTv.getText().toString().trim();
        PersonCenterRequests.showVoiceCodeFallbackDialog(this, this, getWindow(), mobile, addressCode, 9, new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean showDialog) {
                if (showDialog && force) {
                    requestMobileCode(verificationTelEt.getText().toString());
                } else {
                    LoginAty.this.setShowErrorNoticeToast(false);
                }
            }
        });
    }

    /**
     * Asks the web endpoint for a login password for the given phone, sending the token as
     * typeNumber. The GetLoginPswRespModel branch of onResponseSucceed then logs in with the
     * returned value.
     */
    private void requestLoginPassword(String phone, String token){
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        ForgetPassWordReqModel forgetPassWordReqModel = new ForgetPassWordReqModel();
        forgetPassWordReqModel.setMobile(phone);
        forgetPassWordReqModel.setTypeNumber(token);
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_me_loginpwd_get), forgetPassWordReqModel),
                ResponseHolder.create(GetLoginPswRespModel.class, null));
    }
    /**
     * Sends the cancel-logout request for the phone in the password-tab field, whichever tab is
     * active. The CommitInfoRespModel reply is shown as a toast.
     */
    private void sendCancelLogout(){
        setShowErrorNoticeToast(true);
        CancelLogoutReqModel cancelLogoutReqModel = new CancelLogoutReqModel();
        cancelLogoutReqModel.mobile = mTelEt.getText().toString();
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_cancel_logout), cancelLogoutReqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }
    private Bitmap cachedBitmap;
    private CaptchaManager dataManager;

    /**
     * Stops the timer and restores countdownSeconds to 60 and the request label. countDownTimer
     * must already exist, which initViews ensures during onCreate.
     */
    private void cancelCountdown() {
        countDownTimer.cancel();
        countdownSeconds=60;
        getVerificationCodeTv.setText("获取验证码");
    }
}
