/*
 * Delivers one response to the callback on the main thread, then decides whether the request is
 * over. When a DB controller exists, the request can get both a cache response and a network
 * response. Until RequestCache.checkStatus returns true for the id, each response only records its
 * status; otherwise all registrations and the stored status are removed.
 */
package net.rentarex;

import android.content.Intent;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestCache;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;

import app.core.crash.LogUtils;

import java.io.Serializable;

class ResponseTask implements Runnable {
    final ResponseReceiver receiver;
    final long requestCode;
    final long postTime;
    final Serializable content;
    final RequestModel requestModel;
    final boolean fromDb;
    final Serializable exception;
    final Intent intent;
    final LocalCacheDb dbRecord;
    final RequestCache requestStore;

    ResponseTask(ResponseReceiver receiver, long requestCode, long postTime, Serializable content,
                 RequestModel requestModel, boolean fromDb, Serializable exception, Intent intent,
                 LocalCacheDb dbRecord, RequestCache requestStore) {
        this.receiver = receiver;
        this.requestCode = requestCode;
        this.postTime = postTime;
        this.content = content;
        this.requestModel = requestModel;
        this.fromDb = fromDb;
        this.exception = exception;
        this.intent = intent;
        this.dbRecord = dbRecord;
        this.requestStore = requestStore;
    }

    @Override
    public void run() {
        LogUtils.error(ResponseReceiver.TAG, requestCode + " Handler内部处理耗时: " + (System.currentTimeMillis() - postTime) + "ms");
        ResponseReceiver responder = receiver;
        // A cancelled receiver gets no callbacks, but the status and cleanup step below still
        // runs.
        if (!responder.cancelled) {
            // Non-null content means success; otherwise the exception extra is cast to
            // AccessResult.
            if (content != null)
                responder.callback.onResponseSucceed(requestCode, requestModel, (ResponseModel) content, fromDb);
            else
                responder.callback.onResponseFailed(requestCode, requestModel, (AccessResult) exception);
            // onPostExecute follows either outcome, always with false as its last argument.
            responder.callback.onPostExecute(requestCode, intent.getStringExtra("REQUEST_URL"),
                                             requestModel, fromDb, false);
        }
        // 有DB controller且状态检查未通过时只记录本次结果的状态, 否则结束请求
        if (dbRecord != null && !requestStore.checkStatus(requestCode))
            requestStore.setStatus(requestCode, (fromDb ? 0 : 1 << 16) | (content != null ? 1 : 0));
        else {
            responder.cleanupRequest(receiver.callback, requestCode);
            // remove request status
            requestStore.removeStatus(requestCode);
        }
    }
}
