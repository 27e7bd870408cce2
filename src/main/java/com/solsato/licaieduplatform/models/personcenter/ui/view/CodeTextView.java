/*
 * A text view that acts as a "send verification code" button. sendCode posts a
 * SendMobileCodeReqModel for the phone set through setPhone, with the view itself as callback, and
 * at once starts a 60-second CountDownTimer. While the timer runs, the view is unclickable and
 * shows a countdown in the tick color. When it finishes, or resetCountdown is called, the view is
 * clickable again with the idle text in the finish color. The request callbacks show and dismiss a
 * loading dialog on the top activity and toast the outcome; a failure also resets the countdown.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import app.core.crash.LogUtils;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

public class CodeTextView extends AppCompatTextView implements RequestCallback {
    private CountDownTimer countDownTimer;
    private Context context;
    private String idleText = "获取验证码";
    /**
     * One dialog helper per view; onPreExecute shows it and onPostExecute dismisses it.
     */
    private DialogHelper dialog = new DialogHelper();
    private String tickPrefix = "重新发送（";
    private String tickSuffix = "s）";
    /**
     * Colors are stored as packed ARGB ints and passed straight to setTextColor.
     */
    private int finishColor = -902084;
    private int tickColor = -6710887;
    private String phone;
    /**
     * Static, so the value is shared by every CodeTextView; it sets both the timer length and the
     * guard in sendCode.
     */
    private static int countdownSeconds = 60;

    public CodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void createTimer() {
        // The total time is countdownSeconds * 1000 ms with one tick per second; the one timer
        // built in init is reused by every start and cancel.
        this.countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000L) {
            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                CodeTextView.this.setClickable(false);
                CodeTextView.this.setTextColor(CodeTextView.this.tickColor);
                // Subtracting 1 ms before dividing keeps the label below the full length; for
                // example, 60000 ms left shows 59 and 1000 ms left shows 0.
                CodeTextView.this.setText(CodeTextView.this.tickPrefix + ((millisUntilFinished - 1) / 1000) + CodeTextView.this.tickSuffix);
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                CodeTextView.this.setClickable(true);
                CodeTextView.this.setTextColor(CodeTextView.this.finishColor);
                // A null idle text falls back to an empty label.
                CodeTextView.this.setText(CodeTextView.this.idleText != null ? CodeTextView.this.idleText : "");
            }
        };
    }

    private void init(Context context) {
        this.context = context;
        createTimer();
    }

    private void sendCode(String phone) {
        // A request is sent only while countdownSeconds equals 60.
        if (countdownSeconds == 60) {
            SendMobileCodeReqModel sendReq = new SendMobileCodeReqModel();
            sendReq.setMobile(phone);
            sendReq.setType(1);
            // The code field is filled from the shared setting stored under "ACTION_code".
            sendReq.setCode(SharedSettings.getStoredString(this.context, "ACTION_code"));
            // The URL is the application's base URL plus a string resource, and the reply is
            // parsed as a plain ResponseModel.
            MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + this.context.getString(R.string.appSendMobileCodeReqIP), sendReq), ResponseHolder.create(ResponseModel.class, null));
            // The countdown starts as soon as the request is queued, not on success;
            // onResponseFailed winds it back through resetCountdown.
            this.countDownTimer.start();
        }
    }

    /**
     * New texts take effect from the next tick.
     */
    public void setTickText(String tickPrefix, String tickSuffix) {
        this.tickPrefix = tickPrefix;
        this.tickSuffix = tickSuffix;
    }

    /**
     * Sends to the phone stored by setPhone, so setPhone has to be called first.
     */
    public void resendCode() {
        sendCode(this.phone);
    }

    /**
     * Cancels a running countdown and restores the same finished state that onFinish sets.
     */
    public void resetCountdown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            setClickable(true);
            setTextColor(this.finishColor);
            setText(this.idleText == null ? "" : this.idleText);
        }
    }

    @Override // net.rentarex.RequestCallback
    public void onPreExecute(long tag, String url, RequestModel requestModel) {
        // The dialog is attached to the current top activity, not to this view's context, and
        // nothing is shown when there is none.
        Activity activity = TopActivityHolder.getInstance().getActivity();
        if (activity != null) {
            // Below API 17, where isDestroyed is not available, the dialog is shown without the
            // lifecycle check, and the log line is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.dialog.showDialog(activity, 0, tag);
                return;
            }
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                this.dialog.showDialog(activity, 0, tag);
            }
            LogUtils.error("zllog", "CodeTextView====");
        }
    }

    @Override // net.rentarex.RequestCallback
    public void onPostExecute(long tag, String url, RequestModel requestModel, boolean isSucceed, boolean isCachedResult) {
        // This method dismisses the dialog once the request completes, whatever the outcome.
        this.dialog.dismissDialog();
    }

    @Override // net.rentarex.RequestCallback
    public void onResponseSucceed(long tag, RequestModel requestModel, ResponseModel response, boolean isCache) {
        // The instanceof check limits the success toast to code requests.
        if (requestModel instanceof SendMobileCodeReqModel) {
            ToastUtils.showToast(this.context, "验证码已发送至您的手机", Toast.LENGTH_SHORT);
        }
    }

    @Override // net.rentarex.RequestCallback
    public void onResponseFailed(long tag, RequestModel requestModel, AccessResult errorResult) {
        // On failure the button is unlocked at once and the error content is toasted on the top
        // activity.
        if (requestModel instanceof SendMobileCodeReqModel) {
            resetCountdown();
            ToastUtils.showToast(TopActivityHolder.getInstance().getActivity(), errorResult.getContent().toString(), Toast.LENGTH_SHORT);
        }
    }

    @Override // net.rentarex.RequestCallback
    public void onLocalModifyCacheSucceed(long tag, LocalCacheDb requestModel, DBAccessResult dbAccessResult) {
    }

    @Override // net.rentarex.RequestCallback
    public void onLocalModifyCacheFailed(long tag, LocalCacheDb requestModel, DBAccessResult dbAccessResult) {
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTextFinishColor(int textFinishColor) {
        this.finishColor = textFinishColor;
    }

    public void setTextTickColor(int textTickColor) {
        this.tickColor = textTickColor;
    }
}
