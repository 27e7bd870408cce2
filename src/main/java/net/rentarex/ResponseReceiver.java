/*
 * Wraps the RequestCallback for a request and moves each response Intent onto the main thread.
 * handleBroadcast chooses a Runnable by the action prefix: ResponseTask handles network and cache
 * responses, and LocalModifyCacheTask handles cache-write results. Both are posted through
 * CachedNetService.mainHandler. cleanupRequest removes the id from the request cache, the class,
 * controller and progress registries, and the responder table.
 */
package net.rentarex;

import android.content.Intent;

import com.solsato.BaseFramework.libraries.common.model.RequestCache;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseClassRegistry;
import com.solsato.BaseFramework.libraries.database.DbControllerRegistry;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.ProgressListenerRegistry;

import app.core.crash.LogUtils;
import app.data.RequestApplication;

import java.io.Serializable;

public final class ResponseReceiver<T extends RequestCallback> {
    static final String TAG = "f";
    T callback;
    /**
     * Only ResponseTask reads this flag: it skips the callbacks but still runs cleanup.
     */
    public boolean cancelled;

    public ResponseReceiver(T callback) {
        this.callback = callback;
    }

    /**
     * Both task types call this once the request is finished.
     */
    final void cleanupRequest(RequestCallback responder, long requestId) {
        RequestCache.getInstance().removeRequest(requestId);
        ResponseClassRegistry.getInstance().removeClass(requestId);
        DbControllerRegistry.getInstance().removeController(requestId);
        ProgressListenerRegistry.getInstance().unregister(requestId);
        RequestApplication.removeResponder(responder, requestId);
    }

    public void handleBroadcast(Intent intent) {
        // get requestId
        long requestId = intent.getLongExtra("REQUEST_CODE", -1L);
        long getMsgTime = intent.getLongExtra("REQUEST_TIMESTAMP", -1L);
        // The controller is read on the calling thread before posting, so the task still sees it
        // even if a later cleanup removes it first.
        LocalCacheDb controller = DbControllerRegistry.getInstance().getController(requestId);
        // The LOCALMODIFYCACHE action does not start with this prefix, so it always falls to the
        // else branch.
        if (intent.getAction().startsWith("com.solsato.BaseFramework.ACTION_RESPONSE_PREFIX_")) {
            RequestCache requestStore = RequestCache.getInstance();
            RequestModel requestModel = requestStore.getRequest(requestId);
            // On a normal response exactly one of these two extras is set, because
            // CachedNetService fills only one of the keys.
            Serializable responseContent = intent.getSerializableExtra("RESPONSE_MODEL");
            boolean fromDb = intent.getBooleanExtra("RESPONSE_IS_FROMDB", false);
            LogUtils.error(TAG, requestId + " ->ResponseReceiver广播(fromDB为" + fromDb + ")耗时: " + (System.currentTimeMillis() - getMsgTime) + "ms");
            // 请求失败时的异常结果
            Serializable result = intent.getSerializableExtra("RESPONSE_EXCEPTION_RESULT");
            long postTime = System.currentTimeMillis();
            // postAtFrontOfQueue runs the task ahead of messages already queued; when two such
            // posts are still pending, the later one runs first.
            CachedNetService.mainHandler.postAtFrontOfQueue(new ResponseTask(this, requestId,
                    postTime, responseContent, requestModel, fromDb, result, intent, controller, requestStore));
        } else {
            LogUtils.error(TAG, requestId + " ->ResponseReceiver广播耗时: " + (System.currentTimeMillis() - getMsgTime) + "ms");
            Serializable result = intent.getSerializableExtra("RESPONSE_LOCALMODIFYCACHE_RESULT");
            long postTime = System.currentTimeMillis();
            CachedNetService.mainHandler.postAtFrontOfQueue(new LocalModifyCacheTask(this, requestId,
                    postTime, result, controller));
        }
    }
}
