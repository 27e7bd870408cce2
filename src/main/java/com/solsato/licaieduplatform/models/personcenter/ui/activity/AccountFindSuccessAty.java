/*
 * Confirms a successful account recovery and counts down five seconds on screen. When the
 * countdown ends or the login button is tapped, it broadcasts "account_find_success_action_close"
 * and finishes. That broadcast also finishes AccountFindModifyUnameAty, which stays behind it. The
 * timer is made in onCreate and cancelled on each exit path, so no tick or finish callback runs
 * after the screen is gone. The consult button and permission callbacks behave as on the modify
 * screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @describe 账号找回-找回成功
 */
public class AccountFindSuccessAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.account_find_success_time)
    TextView accountFindSuccessTime;
    @BindView(R.id.to_login)
    TextView toLogin;
    @BindView(R.id.account_find_mobil_call)
    TextView accountFindMobilCall;

    private CountDownTimer countDownTimer;

    /**
     * The number shown on screen; each tick displays it and then subtracts one, so the display
     * follows this counter, not millisUntilFinished.
     */
    private int secondsLeft = 5;

    @Override
    protected int getContentView() {
        return R.layout.aty_account_find_success;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isFromUser) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @OnClick({R.id.to_login, R.id.account_find_mobil_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_login:
                // Closes the earlier name screen as well, then stops the timer so onFinish cannot
                // broadcast and finish a second time.
                sendBroadcast(new Intent("account_find_success_action_close"));
                cancelTimer();
                finish();
                break;
            case R.id.account_find_mobil_call:
                RecommendUiUtils.startOnlineConsult(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Six seconds in one-second steps: the first tick shows 5, the next shows 4, and so on,
        // and onFinish ends the screen when the time is up.
        countDownTimer = new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String htmlStr = getString(R.string.account_find_success_time);
                // The resource string is a format template; the number is filled in and the result
                // is rendered as HTML.
                accountFindSuccessTime.setText(Html.fromHtml(String.format(htmlStr, "" + secondsLeft)));
                LogUtils.error("nxx", "" + secondsLeft);
                secondsLeft--;
            }

            @Override
            public void onFinish() {
                // Same exit as the login button, reached when the user does nothing.
                sendBroadcast(new Intent("account_find_success_action_close"));
                cancelTimer();
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops further onTick and onFinish callbacks; countDownTimer is set in onCreate before any
     * caller can run.
     */
    private void cancelTimer() {
        countDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers exits that skip the button and onFinish, such as going back, so the timer cannot
        // fire on a destroyed screen.
        cancelTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call dialog; other granted codes are only logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial shows a popup built from the denied permissions.
        new PermissionTipPopup(this, perms).show();
    }
}
