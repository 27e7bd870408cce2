/*
 * Turns the bytes from StreamReader into a String in the given charset and posts it to the main
 * looper inside a ResultDelivery.
 */
package app.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.core.ResultCallback;
import app.core.crash.LogUtils;

final class StringDecodeCallback implements ResultCallback<byte[]> {

    final ResultCallback delegate;

    final Context context;

    final String charset;

    StringDecodeCallback(ResultCallback delegate, String charset, Context context) {
        super();
        this.delegate = delegate;
        this.charset = charset;
        this.context = context;
    }

    @Override
    public void onResult(byte[] result) {
        // With no delegate, nothing is posted. Null bytes, or a charset that can't decode them,
        // are delivered as null. Context must be non-null to reach the main looper.
        if (delegate != null) {
            String value = null;
            if (result != null) {
                try {
                    value = new String(result, charset);
                } catch (Exception e) {
                    LogUtils.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
            new Handler(context.getMainLooper()).post(new ResultDelivery(this, value));
        }
    }
}
