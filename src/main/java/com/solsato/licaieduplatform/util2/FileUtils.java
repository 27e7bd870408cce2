/*
 * Saves images to disk: downloadImage streams a url into a file on a pooled background thread, and
 * getIconPath renders the app icon once into the cache directory and returns that same file on
 * later calls.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件的下载与保存
 */
public class FileUtils {

    /**
     * 在后台把url处的图片下载到savePath
     */
    public static void downloadImage(Context context, final String url, final String savePath) {
        // Returns at once with no callback, so the caller cannot tell when or whether the file is
        // complete; failures are only logged.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    File target = new File(savePath);
                    File parent = target.getParentFile();
                    // Missing parent directories are created so the FileOutputStream can open the
                    // target.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // Both streams close before the connection is disconnected in finally; the
                    // data is copied in 8 KB chunks until read returns -1.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 把应用图标保存为缓存目录中的图片文件，返回其路径；保存失败时返回null
     */
    public static String getIconPath(Context context) {
        File file = new File(context.getCacheDir(), "app_icon.png");
        // An existing file is returned as it is, so the icon is not redrawn until the file is
        // removed, for example by CacheUtils.clearAppCache.
        if (!file.exists()) {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below
            // 1, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1), Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                LogUtils.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
