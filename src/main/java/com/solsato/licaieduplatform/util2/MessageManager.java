/*
 * Refreshes the unread-message count. refreshMessages posts a person-center request with this
 * object as the callback, but only when the stored isLogin flag is set and uids is non-empty.
 * onResponseSucceed stores msgCount in SharedSettings and broadcasts it under action_get_ms_licai.
 * One shared instance serves all callers and holds the application context.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.GoodCountResModel;

/**
 * 未读消息数的刷新：登录状态下请求个人中心的计数，保存msgCount并广播action_get_ms_licai
 */
public class MessageManager implements RequestCallback {
    /**
     * Created on the first getInstance call and kept for the life of the process; later calls
     * ignore their context argument.
     */
    private static MessageManager instance;
    private final Context context;

    private MessageManager(Context context) {
        // Keeps the application context rather than the caller's activity, so this long-lived
        // instance does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    public void refreshMessages() {
        refreshMessages(null);
    }

    /**
     * @param positionFlag 触发刷新的位置，随请求上报
     */
    public void refreshMessages(String positionFlag) {
        String uids = SharedSettings.getStoredString(context, "uids");
        // Returns without a request or a broadcast when the user is logged out or no uids is
        // stored; any previously stored msgCount is left as it is.
        if (!SharedSettings.isFeatureEnabled(context, "isLogin") || TextUtils.isEmpty(uids)) {
            return;
        }
        PersonCenterGetDataReqModel model = new PersonCenterGetDataReqModel();
        model.setUids(uids);
        // positionFlag is null when the call comes through the no-argument overload, and it is
        // sent as intentFrom unchanged.
        model.setIntentFrom(positionFlag);
        RequestApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl
                + context.getString(R.string.person_center_getData), model), ResponseHolder.create(GoodCountResModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel model, ResponseModel responseModel, boolean fromCache) {
        // The cast relies on every request sent through this callback being the GoodCountResModel
        // request made by refreshMessages.
        String msgCount = ((GoodCountResModel) responseModel).msgCount;
        // A missing count keeps the previous stored value and sends no broadcast. An empty string
        // is still stored and broadcast.
        if (msgCount == null) {
            return;
        }
        // The value is stored before broadcasting, so a receiver that reads msgCount from
        // SharedSettings sees the new value.
        SharedSettings.setStringValue(context, "msgCount", msgCount);
        context.sendBroadcast(new Intent("action_get_ms_licai").putExtra("msgCount", msgCount));
    }

    /**
     * Failures are ignored, so the stored count stays at its last successful value.
     */
    @Override
    public void onResponseFailed(long requestCode, RequestModel model, AccessResult failedResult) {
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestCode, LocalCacheDb localCacheDb, DBAccessResult result) {
    }

    @Override
    public void onLocalModifyCacheFailed(long requestCode, LocalCacheDb localCacheDb, DBAccessResult result) {
    }

    @Override
    public void onPreExecute(long requestCode, String serviceUrl, RequestModel model) {
    }

    @Override
    public void onPostExecute(long requestCode, String serviceUrl, RequestModel model, boolean cancelled, boolean unregistered) {
    }
}
