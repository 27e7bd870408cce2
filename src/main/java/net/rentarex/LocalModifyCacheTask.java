/*
 * Runs on the main thread to report the outcome of one local cache write to the receiver's
 * callback as success or failure. It then removes every registration for the request, whatever the
 * outcome. It does not check the receiver's cancelled flag.
 */
package net.rentarex;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;

import app.core.crash.LogUtils;

import java.io.Serializable;

class LocalModifyCacheTask implements Runnable{
    final ResponseReceiver receiver;
    final long requestCode;
    final long postTime;
    final Serializable result;
    final LocalCacheDb dbRecord;

    LocalModifyCacheTask(ResponseReceiver receiver, long requestCode, long postTime, Serializable result, LocalCacheDb dbRecord) {
        this.receiver = receiver;
        this.requestCode = requestCode;
        this.postTime = postTime;
        this.result = result;
        this.dbRecord = dbRecord;
    }

    @Override
    public void run() {
        LogUtils.error(ResponseReceiver.TAG, requestCode + " Handler内部处理耗时: " + (System.currentTimeMillis() - postTime) + "ms");
        // The cast holds because onLocalResult never sends a null result.
        if (((DBAccessResult) result).isAccessSucceed()) {
            receiver.callback.onLocalModifyCacheSucceed(requestCode, dbRecord, (DBAccessResult) result);
        } else {
            receiver.callback.onLocalModifyCacheFailed(requestCode, dbRecord, (DBAccessResult) result);
        }
        receiver.cleanupRequest(receiver.callback, requestCode);
    }
}
