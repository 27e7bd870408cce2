/*
 * Runs the phone sign-up screen, which has a phone field, an SMS code field and a password field;
 * all three feed one TextWatcher that restyles them and recomputes whether the register button may
 * act. Tapping the code link validates the phone, sends a code request and starts a 60-second
 * countdown held in the static countdown field; a failed request or onDestroy resets it to 60.
 * Tapping register runs the validators and posts the request, and a live success stores the login
 * and closes the screen. A global layout listener detects the soft keyboard and hands scroll
 * deltas to ScrollHandler, which animates registerlLyt.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;

import app.core.net.NetworkUtils;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.RegisterReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.lang.ref.WeakReference;

/**
 * Title: RegistrationPhoneAty
 * </p>
 * Description: 手机注册
 */
public class RegistrationPhoneAty extends BaseFragmentAty implements TextWatcher, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views may be touched before that
     * call.
     */
    @BindView(R.id.registerlLyt)    LinearLayout registerlLyt;
    @BindView(R.id.mTelEt)    EditText mTelEt;    //注册-手机号
    @BindView(R.id.btn_next)    Button btn_next;    //注册-注册(next)
    @BindView(R.id.mGetVerificationTv)    TextView mGetVerificationTv;    //获取验证码
    @BindView(R.id.mVerificationEt)    EditText mVerificationEt;    //注册-验证码
    @BindView(R.id.personcenter_back_login)    ImageButton personcenter_back_login;    //注册-返回(go back)
    @BindView(R.id.chooseCheckBox)    CheckBox chooseCheckBox;
    @BindView(R.id.jinkuTv)    TextView jinkuTv;
    @BindView(R.id.telImg)    ImageView telImg;
    @BindView(R.id.getverificationLineTv)    TextView getverificationLineTv;
    @BindView(R.id.psdStateImg)    ImageView psdStateImg;
    @BindView(R.id.mPwdEt)    EditText mPwdEt;
    @BindView(R.id.nicknamePwdImg)    ImageView nicknamePwdImg;
    @BindView(R.id.nicknamePwdLineTv)    TextView nicknamePwdLineTv;
    @BindView(R.id.topTitle)    TextView topTitle;
    @BindView(R.id.loginTv)    TextView loginTv;
    @BindView(R.id.telLineTv)    TextView telLineTv;
    @BindView(R.id.verificationImg)    ImageView verificationImg;

    //保存手机号
    public static String savedTel;
    //保存验证码
    public static String savedVerificationCode;
    /**
     * True while the password shows as clear text. Only the psdStateImg click flips it, and
     * initViews reads it to choose the starting transformation.
     */
    private boolean isSee = false;

    //验证码重发时间（秒）
    private static int countdown = 60;
    //验证码倒计时
    private CountDownTimer waitingTimer;
    //注册按钮是否可用
    private boolean isRegistString;
    /**
     * Empty TextWatcher callback; all the work happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shared by all three fields and also called by hand from setListener and from the checkbox
     * click with count 1, so the button state is recomputed whenever an input or the agreement box
     * changes. All three fields are restyled, not only the one that fired. The result is kept in
     * isRegistString, which is the first gate checked when btn_next is tapped.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	//改变输入框样式
    	returnTextStyle(mTelEt);
    	returnTextStyle(mVerificationEt);
    	returnTextStyle(mPwdEt);
    	
    	//---根据输入内容更新注册按钮状态
    	isRegistString=ViewBitmapUtils.toggleBackgroundResource(btn_next,this,mTelEt.getText().toString(),mVerificationEt.getText().toString(),mPwdEt.getText().toString(), s.toString(), count, isRegistString, chooseCheckBox.isChecked());
    }

    private int scrollOffset = 0;
    /**
     * Holds the activity only weakly, so messages still queued after the screen closes are dropped
     * instead of keeping it alive.
     */
    private ScrollHandler scrollHandler = new ScrollHandler(this);
    /**
     * Called on every layout pass of registerlLyt. A gap of more than 50dp between the screen
     * height and the bottom of the visible frame counts as an open keyboard, and the layout is
     * scrolled up by that gap minus 85dp, with the navigation bar height and a 10dp edge also
     * subtracted when a bar is present. Otherwise any existing scroll is undone.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = ScreenUtils.getScreenHeight(this, true);
        // Example at density 3 on a 1920px screen whose visible frame ends at 1100: the gap is
        // 820, above the 150px threshold. With no navigation bar the scroll is 820 - 255 = 565;
        // with a 126px bar it is 820 - 126 - 30 - 255 = 409.
        int heightDifference = screenHeight - r.bottom;
        int mEdge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        if (heightDifference > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())) {//软键盘显示
    
            Message msg = Message.obtain(scrollHandler);
            msg.what = 0;
            msg.arg1 = CommonUtils.hasNavigationBar(this) ? heightDifference - CommonUtils.getNavigationBarHeight(this) - mEdge :
                heightDifference;
             msg.arg1 =   msg.arg1 -offset;   
            msg.sendToTarget();
           
        } else {
           // Keyboard closed: the delta is minus the current scroll, so the animation ends at
           // scrollY 0.
           if (registerlLyt.getScrollY() > 0) {
                Message msg = Message.obtain(scrollHandler);
                msg.what = 0;
                msg.arg1 = -registerlLyt.getScrollY();
                msg.sendToTarget();
            }
        }
    }

    /**
     * Animates registerlLyt on the main thread. Message 0 starts a 300 ms Scroller from the
     * current scroll position by msg.arg1, and message 1 steps it every 1 ms until the Scroller
     * finishes or the goal is reached.
     */
    private static class ScrollHandler extends Handler {
        private WeakReference<RegistrationPhoneAty> activityRef;
        private Scroller scroller;
        /**
         * Delta from the last message 0. Message 1 compares the live scroll position against it,
         * treating a positive value as an absolute goal and a negative one as a return to 0.
         */
        private int targetOffset;

        private ScrollHandler(RegistrationPhoneAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegistrationPhoneAty activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A fresh Scroller replaces any animation still running, so the latest layout
                    // pass wins.
                    scroller = new Scroller(activity);
                    targetOffset = msg.arg1;
                    scroller.startScroll(0, activity.registerlLyt.getScrollY(), 0, targetOffset, 300);
                    sendEmptyMessage(1);
                    break;
                case 1:
                    // A positive delta is checked against the absolute scrollY, so repeated layout
                    // passes with the keyboard open stop at once. If the layout is already
                    // scrolled to 565, a new delta of 565 fails the "scrollY < 565" test on the
                    // first step and the animation is aborted.
                    if (scroller.computeScrollOffset() && (targetOffset > 0 && activity.registerlLyt.getScrollY() < targetOffset ||
                        targetOffset < 0 && activity.registerlLyt.getScrollY() > 0)) {
                        activity.registerlLyt.scrollTo(0, scroller.getCurrY());
                        sendEmptyMessageDelayed(1, 1);
                    } else {
                        scroller.abortAnimation();
                    }
                    break;
            }
        }
    }

    /**
     * Single dispatcher for the six clickable views. Every branch except the back button reports a
     * statistics event before acting.
     */
    @OnClick({ R.id.mGetVerificationTv, R.id.personcenter_back_login, R.id.btn_next, R.id.loginTv, R.id.chooseCheckBox, R.id.psdStateImg })
    public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mGetVerificationTv: //获取验证码
			AppActionManager.recordEventStatistics(this, null,	"click_registration_verificationCode");
	      // An invalid number stops here, so no request is sent and no countdown starts.
	      if (FormValidator.validatePhone(this, mTelEt)){		
			requestVerificationCode(mTelEt.getText().toString());
		}
			break;
		case R.id.psdStateImg: //隐藏/显示密码
				AppActionManager.recordEventStatistics(this, null,"click_registration_cleartext");
			if (isSee) {
				isSee = false;
				psdStateImg.setImageResource(R.mipmap.icon_pwd_hidden);
				mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				isSee = true;
				psdStateImg.setImageResource(R.mipmap.icon_pwd_showing);
				mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			// Keeps typing at the end of the text after the transformation changes.
			mPwdEt.setSelection(mPwdEt.getText().length());
			break;
		case R.id.loginTv: //去登录
			AppActionManager.recordEventStatistics(this, null,"click_registration_toLogin");
			// Stored statically so the next RegistrationPhoneAty refills both fields in
			// setListener.
			savedTel = mTelEt.getText().toString();
			savedVerificationCode = mVerificationEt.getText().toString();
			AppActionManager.openLogin(this);
			finish();
			break;
		case R.id.personcenter_back_login: //返回
			FormValidator.hideKeyboardAndFinish(this,mTelEt);
			break;
		case R.id.btn_next: //注册
			AppActionManager.recordEventStatistics(this, null,"click_registration_go");
			// Gates run in order: the isRegistString flag from onTextChanged and the agreement
			// box, then the phone, code-length and password validators, then the network. The
			// request is sent only when all of them pass.
			if (!isRegistString || !chooseCheckBox.isChecked()) {
		        return; //输入非法
		    }
		    if (!FormValidator.validatePhone(this, mTelEt)) {
		    	return;
		    }
		    if (!FormValidator.validateMinLength(this, mVerificationEt)){
		    	return;
		    }
		    if (!FormValidator.validatePassword(this, mPwdEt)) {
		    	return;
		    }
		    // A network type of "unknown" is treated as offline; a toast is shown and nothing is
		    // sent.
		    if (NetworkUtils.getNetworkType(this).equals("unknown")) {
		    	ToastUtils.showToast(RegistrationPhoneAty.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
		    }else{
		    	AppActionManager.recordEventStatistics(this, null,"personcenter_set_nickname");
		    	submitRegister(mTelEt.getText().toString(), mVerificationEt.getText().toString(), mPwdEt.getText().toString());
		    }
			break;
		case R.id.chooseCheckBox:
			AppActionManager.recordEventStatistics(this, null,"click_registration_userAgreement");
		    //直接走协议方法
			onTextChanged("协议", 0, 0, 1);
			break;

		}
	}



    /** 注册 */
    private void submitRegister(String mobile, String vcode, String upassword) {
        // Shows the request dialog and error toasts, and sends the password with emoji stripped.
        // The reply is parsed as LoginResModel with a UserInfoCache and arrives later in
        // onResponseSucceed or onResponseFailed.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        RegisterReqModel reqModel = new RegisterReqModel();
        reqModel.setMobile(mobile);
        reqModel.setVcode(vcode);
        reqModel.setUpassword(CommonUtils.removeEmoji(upassword));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.register_url),reqModel)
        		,ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }
    
    /** 获取验证码*/
    private void requestVerificationCode(String phone) {
        // countdown equals 60 only when no countdown is running, so taps during the wait are
        // ignored. The field is static and therefore shared by every instance.
        if (countdown != 60) {
            return;
        }
        setShowErrorNoticeToast(true);
        setHideRequestDialog(true);
        SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
        reqModel.setMobile(phone);
        reqModel.setType(0);
        RequestParams params=new RequestParams();
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.toSendPhoneCode_url),reqModel,params)
        		,ResponseHolder.create(ResponseModel.class,null));
        // The label and the timer start before the server replies, and onResponseFailed undoes
        // both through returnTime. waitingTimer is created in initViews, so this needs onCreate to
        // have run.
        mGetVerificationTv.setText("重新发送" + "（" + countdown + "）");
        waitingTimer.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.licai_fm_personcenter_register;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void finishNow(boolean showPreviousPageAnimation) {
        finish();
    }

    /**
     * Order matters here. Views are bound before initViews touches them, the timer and filters
     * exist before setListener may refill saved text, and the layout listener is added last and
     * removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        setListener();
        registerlLyt.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
	private void initViews() {
		// 设置协议
		FormValidator.setAgreementLinks(this,
				this.getString(R.string.user_agreement), jinkuTv);// 注册-金库协议
		topTitle.setVisibility(View.VISIBLE);
		loginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		personcenter_back_login.setImageResource(R.mipmap.common_icon_close_dark);
		// 设置输入类型和过滤器，手机号最多11位，验证码最多6位
		mTelEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		mVerificationEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		mTelEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11),
				CommonUtils.createCharFilter() });
		mVerificationEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6),
				CommonUtils.createCharFilter() });
		if (!isSee)
			mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mPwdEt.setFilters(new InputFilter[] { CommonUtils.createCharFilter() });

		// 初始化定时器
		final Handler handler = new CountdownHandler(this);
		waitingTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFinish() {
				handler.sendEmptyMessage(1);
			}
		};
		
		//初始化文本样式
		returnTextStyle(mTelEt);
		returnTextStyle(mVerificationEt);
		returnTextStyle(mPwdEt);
	}
    //改变输入的EditText样式
    private void returnTextStyle(EditText editText){
        if (editText.length() == 0) {
        	editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        	editText.getPaint().setFakeBoldText(false);
        }else {
        	editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        	editText.getPaint().setFakeBoldText(true);
        }
    }
    //重置等待时间
    private void returnTime(){
    	waitingTimer.cancel();
    	countdown = 60;
    	mGetVerificationTv.setText(getString(R.string.verification_code));
    }

    private void setListener() {
		mTelEt.addTextChangedListener(this);
		mVerificationEt.addTextChangedListener(this);
		mPwdEt.addTextChangedListener(this);
		// Refills values saved by the login link. setText fires the watcher, and onTextChanged is
		// also called directly with count 1, so the button state reflects the restored text.
		if (!TextUtils.isEmpty(savedTel)){
			mTelEt.setText(savedTel);
			onTextChanged(savedTel, 0, 0, 1);
		}
		if (!TextUtils.isEmpty(savedVerificationCode)){
			mVerificationEt.setText(savedVerificationCode);
			onTextChanged(savedVerificationCode, 0, 0, 1);
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // waitingTimer is set in initViews. Resetting here keeps the next instance from inheriting
        // a half-finished static countdown.
        if (waitingTimer != null) {
        	returnTime();
        }
        registerlLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onResponseFailed(long id, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(id, requestModel, accessResult);
        // Only a failed code request resets the countdown; a failed registration leaves the form
        // unchanged here.
        if (requestModel instanceof SendMobileCodeReqModel) {
        	returnTime();
        }
    }

    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(id, requestModel, response, isCache);
        if (requestModel instanceof SendMobileCodeReqModel) {//获取验证码
            ToastUtils.showToast(RegistrationPhoneAty.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
        } else if (requestModel instanceof RegisterReqModel && !isCache) {//注册
        	AppActionManager.recordEventStatistics(this, null,"event_registration_success");
            sendBroadcast(new Intent("login_complete_action_licai"));
            LoginResModel currResModel = (LoginResModel) response;
            SharedSettings.saveLoginUser(currResModel, this);
            //保存昵称
            SharedSettings.setStringValue(this, "username", currResModel.getNickName());
            MainApplication.setSelectedTags(currResModel.getNeedPop());
            finish();
        }
    }

    /**
     * Receives the timer's messages. Message 0 decrements countdown before showing it, so a fresh
     * start labelled 60 shows 59 on the first tick; message 1 restores 60 and the default label.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<RegistrationPhoneAty> activityRef;

        public CountdownHandler(RegistrationPhoneAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    activityRef.get().mGetVerificationTv.setText("重新发送" + "（" + --countdown + "）");
                    break;
                case 1:
                    countdown = 60;
                    activityRef.get().mGetVerificationTv.setText(activityRef.get().getString(R.string.verification_code));
                    break;
            }
        }
    }
}
