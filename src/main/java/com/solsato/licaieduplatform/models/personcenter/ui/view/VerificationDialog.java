/*
 * Popup that asks for a code sent to the stored mobile number and reports the outcome through
 * VerificationCallback. The constructor prepares a 60-second resend countdown and a broadcast
 * receiver; initDialog then reads the number, fills in the tip, wires the buttons and shows the
 * popup centered on the top activity. Requests go out through PersonCenterRequests with this
 * dialog as the RequestCallback, and onResponseSucceed and onResponseFailed branch on the request
 * model type to update counters, the countdown and the outcome. On dismissal, onCancel runs unless
 * verification succeeded, and then the receiver is unregistered and the countdown stopped.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileVoiceCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.SendMobileVoiceCodeRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.FormValidator;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;

import net.rentarex.RequestCallback;

import java.lang.ref.WeakReference;

public class VerificationDialog extends AlertPopup implements RequestCallback {

    private TextView confirmButton;
    private TextView tipText;
    private EditText codeInput;
    private TextView resendText;
    private TextView cancelButton;
    private TextView voiceCodeButton;

    private Context mContext;
    private String mobile;
    /**
     * Static, so every instance shares the remaining seconds; it holds 60 whenever the timer is
     * idle, which the resend tap checks before sending.
     */
    private static int countdownSeconds = 60;
    private String tipFormat;
    private CountDownTimer countdownTimer;
    private CountdownHandler countdownHandler;

    /**
     * Set only when the code check succeeds; onDismissed skips onCancel when it is true.
     */
    private boolean succeeded;
    private VerificationCallback callback;
    /**
     * Grows on each successful send response; once above 2, a resend tap opens FormValidator's
     * input dialog instead of sending.
     */
    private int sendCount;//发送短信的次数

    /**
     * Grows on each sendCode call and on each voice-prompt choice that does not resend; reaching 2
     * sends the next resend tap to the voice-code prompt.
     */
    private int requestCount;//网络请求的次数

    public interface VerificationCallback {
        void onSuccess();

        void onCancel();
    }

    /**
     * An optional first argument replaces the default tip format and is formatted with the masked
     * number as its only argument. initCountdown runs before initDialog, and both use views that
     * bindViews must already have found.
     */
    public VerificationDialog(Context context, String... args) {
        super(context);
        mContext = context;

        if (args != null && args.length > 0) {
            tipFormat = args[0];
        }
        initCountdown();
        initDialog();

    }

    /**
     * Sends started from the dialog go through here so requestCount counts them.
     */
    private void sendCode() {
        requestCount++;
        PersonCenterRequests.sendMobileCode(this, mContext, mobile);
    }

    /**
     * Opens the voice-code fallback prompt for the stored number. With isVoice true and a button
     * that reports shouldClose, a new code is sent; in any other case only requestCount grows, so
     * either path moves the count past 2.
     */
    private void showVoiceConfirm(Boolean isVoice) {
        PersonCenterRequests.showVoiceCodeFallbackDialog(this, mContext, TopActivityHolder.getInstance().getActivity().getWindow(), mobile, "", 1, new NoticeDialogListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean shouldClose) {
                if (shouldClose && isVoice) {
                    sendCode();
                } else {
                    requestCount++;
                }

            }
        });
    }

    /**
     * Does nothing until both the timer and the resend label exist; otherwise it cancels the
     * timer, resets the shared seconds to 60 and restores the resend label, which makes the send
     * branch of the resend tap reachable again.
     */
    private void stopCountdown() {
        if (countdownTimer != null && resendText != null) {
            countdownTimer.cancel();
            countdownSeconds = 60;
            resendText.setText(mContext.getString(R.string.verify_resend));
        }
    }

    /**
     * release follows the callback, so the receiver is unregistered and the timer stopped
     * whichever way the popup is dismissed.
     */
    private void onDismissed() {
        if (!succeeded && callback != null) {
            callback.onCancel();
        }
        release();
    }

    public void setCallback(VerificationCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化视图
     */
    public void initDialog() {
        // Both counters start again from zero each time initDialog runs.
        sendCount = 0;
        requestCount = 0;
        //读取保存的手机号
        mobile = SharedSettings.getStoredString(mContext, "mobile");
        // Only the masked form is displayed; requests use the full number held in mobile.
        String subMobile = RecommendUiUtils.maskPhoneNumber(SharedSettings.getStoredString(mContext, "mobile"));
        String content = TextUtils.isEmpty(tipFormat) ? mContext.getString(R.string.verify_tip_format) : tipFormat;
        // Html.fromHtml lets the format string carry markup around the masked number.
        tipText.setText(Html.fromHtml(String.format(content, subMobile)));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopup();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonCenterRequests.verifyMobileCode(
                        VerificationDialog.this,
                        mContext,
                        mobile,
                        codeInput.getText().toString());
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestCount only grows from zero, so any resend tap shows the voice-code
                // button.
                if (requestCount >= 0) {
                    voiceCodeButton.setVisibility(View.VISIBLE);
                }

                //语音验证码的弹出框
                if (requestCount == 2) {
                    // Trace from a fresh dialog: the first idle tap sends (requestCount 1) and
                    // starts the timer, the next idle tap sends again (2), and the third tap opens
                    // the voice prompt, which moves the count to 3. After that, once more than two
                    // sends have succeeded, a tap stops the countdown and opens the input dialog;
                    // otherwise a tap sends only when countdownSeconds is back at 60, so taps
                    // during a countdown do nothing.
                    showVoiceConfirm(true);
                } else if (sendCount > 2) {
                    stopCountdown();
                    FormValidator.showInputDialog(mContext);
                } else if (countdownSeconds == 60) {
                    sendCode();
                    // The label shows 60 straight away; the timer's ticks count it down from
                    // there.
                    resendText.setText("重新发送（" + countdownSeconds + "）");
                    countdownTimer.start();
                }

            }
        });
        voiceCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVoiceConfirm(false);
            }
        });
        // Confirm stays unclickable until the input holds exactly six characters, which the
        // watcher below enforces.
        confirmButton.setClickable(false);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = codeInput.getText().length();
                // Example: 5 or 7 characters disable confirm and show the disabled background;
                // exactly 6 enables it.
                if (length == 6) {
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.verify_confirm_enabled);
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.verify_confirm_disabled);

                }

            }
        });
        // Sends every dismissal through onDismissed so the callback, receiver and timer are all
        // handled.
        setOnDismissListener(() -> onDismissed());
        setFocusable(true);
        setTouchOutsideBlocked(false);
        // Keeps a second call from showing the popup again while it is already visible.
        if (!isShowing()) {
            showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onPreExecute(long workId, String clsName, RequestModel requestModel) {

    }

    @Override
    public void onPostExecute(long workId, String clsName, RequestModel requestModel, boolean isNetData, boolean hasResponse) {

    }

    @Override
    public void onResponseSucceed(long workId, RequestModel requestModel, ResponseModel responseModel, boolean isCacheData) {
        // One callback serves the code check, code sends and voice sends, so the branch is chosen
        // by request model type.
        if (requestModel instanceof DoMobileCodeReqModel) {
            stopCountdown();
            // succeeded is set before closePopup so that, if the close runs onDismissed, onCancel
            // is skipped.
            succeeded = true;
            closePopup();
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (requestModel instanceof SendMobileCodeReqModel) {
            // Counts only confirmed sends; the resend limit reads this value.
            sendCount++;
            ToastUtils.showToast(mContext, "验证码已发送至您的手机", Toast.LENGTH_SHORT);
        } else if (requestModel instanceof SendMobileVoiceCodeReqModel) {
            // Shows the server message when present, otherwise a generic success text.
            SendMobileVoiceCodeRespModel model = (SendMobileVoiceCodeRespModel) responseModel;
            if (!TextUtils.isEmpty(model.getMsg())) {
                ToastUtils.showToast(mContext, ((SendMobileVoiceCodeRespModel) responseModel).getMsg(), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(mContext, "发送成功", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onResponseFailed(long workId, RequestModel requestModel, AccessResult accessResult) {
        // Only network failures show a toast; other access results change nothing. A failed code
        // send stops the countdown so the resend tap can send again at once.
        if (accessResult instanceof NetAccessResult) {
            ToastUtils.showToast(mContext, accessResult.getContent().toString(), Toast.LENGTH_SHORT);
            if (requestModel instanceof SendMobileCodeReqModel) {
                stopCountdown();
            }
        }
    }


    @Override
    public void onLocalModifyCacheSucceed(long workId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(long workId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_verification;
    }

    @Override
    protected void bindViews(View root) {
        confirmButton = root.findViewById(R.id.btn_confirm);
        tipText = root.findViewById(R.id.tip_text);
        codeInput = root.findViewById(R.id.et_verify_code);
        resendText = root.findViewById(R.id.btn_send);
        cancelButton = root.findViewById(R.id.btn_cancel);
        voiceCodeButton = root.findViewById(R.id.btn_voicecode);
    }


    /**
     * Balances the registerReceiver call in initCountdown.
     */
    public void release() {
        stopCountdown();
        if (mContext != null && smsReceiver != null) {
            mContext.unregisterReceiver(smsReceiver);
        }
    }

    /**
     * On the action_CODE_SEND broadcast, and only while the resend label is visible, sends a new
     * code and restarts the countdown; it calls PersonCenterRequests directly, so requestCount
     * does not grow on this path.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_CODE_SEND")) {
                if (resendText != null && resendText.getVisibility() == View.VISIBLE) {
                    PersonCenterRequests.sendMobileCode(VerificationDialog.this, context, mobile);
                    resendText.setText("重新发送（" + countdownSeconds + "）");
                    countdownTimer.start();
                }
            }
        }
    };

    /**
     * Applies timer events as messages on the thread that created it: what 0 is a tick that
     * decrements the shared seconds, and what 1 is the finish that resets them to 60 and restores
     * the label. The dialog is held weakly, so a pending message does not keep it alive, and
     * messages that arrive after it is gone are dropped.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<VerificationDialog> activityRef;

        public CountdownHandler(VerificationDialog weakActivity) {
            activityRef = new WeakReference<VerificationDialog>(weakActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            VerificationDialog mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    mActivity.resendText.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    mActivity.resendText.setText(mActivity.mContext.getString(R.string.verify_resend));
                    break;
            }

        }
    }

    /**
     * Must run after bindViews because it sets resendText's label, and its receiver registration
     * must be matched by release. The timer lasts 60000 ms with 1000 ms ticks, and each tick and
     * the finish are posted to countdownHandler.
     */
    public void initCountdown() {
        countdownSeconds = 60;
        resendText.setText(mContext.getString(R.string.verify_resend));
        mContext.registerReceiver(smsReceiver, new IntentFilter("action_CODE_SEND"));
        countdownHandler = new CountdownHandler(this);
        //初始化定时器
        countdownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownHandler.sendEmptyMessage(0);
            }

            public void onFinish() {
                countdownHandler.sendEmptyMessage(1);
            }
        };
    }
}
