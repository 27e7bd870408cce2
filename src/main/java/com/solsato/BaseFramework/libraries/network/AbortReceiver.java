/*
 * Listens for an abort broadcast whose REQUEST_CODE extra matches the owning client's requestId.
 * On a match it marks the client as aborted, aborts its pending POST and GET requests, and cancels
 * its request body.
 */
package com.solsato.BaseFramework.libraries.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.crash.LogUtils;

/**
 * 网络任务中断广播实现类
 */
class AbortReceiver extends BroadcastReceiver {
    final NetAccessClient owner;

    AbortReceiver(NetAccessClient client) {
        owner = client;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing extra yields -1, so such broadcasts are ignored unless requestId is itself -1.
        long requestCode = intent.getLongExtra("REQUEST_CODE", -1);
        if (requestCode != owner.requestId) {
            return;
        }

        LogUtils.error(NetAccessClient.TAG, owner.requestId + " 中止当前的网络任务...");
        owner.aborted = true;

        if (null != owner.postRequest) {
            owner.abortRequest(owner.postRequest);
        }
        if (null != owner.getRequest) {
            owner.abortRequest(owner.getRequest);
        }
        if (null != owner.requestBody) {
            owner.requestBody.cancel();
        }
    }
}
