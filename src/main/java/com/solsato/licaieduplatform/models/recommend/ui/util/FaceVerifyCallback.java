package com.solsato.licaieduplatform.models.recommend.ui.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMResponse;

/**
 * Receives the face verification SDK's answer. A verified face (code 1000) goes to
 * {@link #onVerifySuccess()}; any other answer tells the user and sends
 * "ACTION_PERM_REQUEST_CANCELED", the broadcast the other face-check failures send, so a waiting
 * screen restores itself.
 */
public abstract class FaceVerifyCallback implements ZIMCallback {

    private static final int CODE_VERIFIED = 1000;

    protected final Context context;
    /** Kept as the caller gives it; every caller passes false. */
    protected final boolean flag;

    public FaceVerifyCallback(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }

    /** Called for a verified face; returns the answer given back to the SDK. */
    protected abstract boolean onVerifySuccess();

    @Override
    public boolean response(ZIMResponse response) {
        if (response != null && response.code == CODE_VERIFIED) {
            return onVerifySuccess();
        }
        if (context != null) {
            Toast.makeText(context, "人脸识别未通过，请稍后重试", Toast.LENGTH_LONG).show();
            context.sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
        }
        return true;
    }
}
