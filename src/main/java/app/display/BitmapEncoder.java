/*
 * Encodes an Android Bitmap into an in-memory byte array, using PNG when the type is FORMAT_PNG
 * and JPEG for any other type code.
 */
package app.display;

import android.graphics.Bitmap;
import android.util.Log;

import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {
    public static final int FORMAT_PNG = 0;

    public static byte[] compressBitmap(Bitmap bitmap, int type, int quality) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Any type other than FORMAT_PNG falls to JPEG, and quality goes straight to
            // Bitmap.compress, where PNG, being lossless, ignores it.
            bitmap.compress(type == FORMAT_PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            LogUtils.error(BitmapEncoder.class.getSimpleName(), Log.getStackTraceString(e));
            // Any failure is logged and turned into null, so callers must check the result before
            // using it.
            return null;
        } finally {
            ResourceUtils.closeQuietly(baos);
        }
    }
}
