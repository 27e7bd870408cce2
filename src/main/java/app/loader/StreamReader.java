/*
 * Runnable that reads an InputStream to its end in 8192-byte chunks, keeps all of it in memory,
 * passes the bytes to the callback and closes the stream. A null stream or a read error is
 * reported as null.
 */
package app.loader;

import android.util.Log;

import app.core.ResultCallback;
import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

final class StreamReader implements Runnable {

    final InputStream stream;

    final ResultCallback callback;

    StreamReader(InputStream stream, ResultCallback callback) {
        super();
        this.stream = stream;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (stream != null) {
            byte[] result = null;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            try {
                int len;
                byte[] buff = new byte[8192];
                while ((len = stream.read(buff)) != -1) {
                    sb.write(buff, 0, len);
                }
                result = sb.toByteArray();
                if (callback != null) {
                    // The callback runs before the finally block closes the stream and buffer. The
                    // return stops the null report below from also firing on success.
                    callback.onResult(result);
                }
                return;
            } catch (Exception e) {
                LogUtils.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
            } finally {
                ResourceUtils.closeQuietly(new Closeable[]{stream, sb});
            }
        }
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
