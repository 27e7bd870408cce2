/*
 * File and stream helpers: synchronous checks and creation, plus reads and deletes wrapped in
 * Runnables for ThreadPoolManager. The read entry points stack callbacks. StreamReader collects
 * the bytes, and StringDecodeCallback turns them into a String and posts it to the main thread.
 * readStreamAsync adds MainThreadCallback, which posts again to parse that String from JSON into
 * the caller's type.
 */
package app.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.ResultCallback;
import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

//文件IO工具
public class FileUtils {

    /**
     * Sums the bytes of a file, or recursively of everything below a directory; a missing file or
     * an unlistable directory counts as 0.
     */
    private static long sizeOf(File file) {
        long size = 0;
        if (fileExists(file)) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File subFile : files) {
                        size += sizeOf(subFile);
                    }
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletion of the children is always attempted, and keepSelf only spares the top directory.
     * The result reflects only the top-level step. Child failures are not reported, keepSelf on a
     * directory returns true, and a missing file returns false.
     */
    static boolean deleteFile(File file, boolean keepSelf) {
        boolean success = false;
        if (fileExists(file)) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File subFile : files) {
                        deleteFile(subFile, false);
                    }
                }
                if (!keepSelf) {
                    success = file.delete();
                } else {
                    success = true;
                }
            } else {
                success = file.delete();
            }
        }
        return success;
    }

    public static File createFileIfMissing(String file) {
        if (!TextUtils.isEmpty(file)) {
            // The path must contain a separator so a parent directory can be split off. For
            // "/a.txt" the parent is empty, ensureDirectory rejects it, and null is returned.
            int pos = file.lastIndexOf(File.separator);
            if (pos != -1) {
                File fileInstance = new File(file);
                if (fileExists(fileInstance)) {
                    // An existing path is returned only when it is a regular file of zero length;
                    // a non-empty file or a directory yields null.
                    if (!isExistingDirectory(fileInstance) && sizeOf(fileInstance) == 0) {
                        return fileInstance;
                    }
                } else {
                    boolean isDirExist = ensureDirectory(file.substring(0, pos));
                    if (isDirExist) {
                        try {
                            if (fileInstance.createNewFile()) {
                                return fileInstance;
                            }
                        } catch (Exception e) {
                            LogUtils.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void deleteFileAsync(File file, boolean keepSelf, ResultCallback<Boolean> callback) {
        ThreadPoolManager.getInstance().execute(new FileDeleteTask(file, keepSelf, callback));
    }

    public static void readStreamBytesAsync(InputStream stream, ResultCallback<byte[]> callback) {
        ThreadPoolManager.getInstance().execute(new StreamReader(stream, callback));
    }

    /**
     * Unlike readStreamStringAsync, the callback here receives the content parsed from JSON into
     * the type it declares, or null.
     */
    public static <T> void readStreamAsync(Context context, InputStream stream, String charset, ResultCallback<T> callback) {
        readStreamStringAsync(context, stream, charset, new MainThreadCallback(callback, context));
    }

    public static InputStream openFileStream(String file) {
        try {
            return new FileInputStream(file);
        } catch (Exception e) {
            LogUtils.error(FileUtils.class.getSimpleName(), Log.getStackTraceString(e));
            return null;
        }
    }

    public static void readStreamStringAsync(Context context, InputStream stream, String charset, ResultCallback<String> callback) {
        readStreamBytesAsync(stream, new StringDecodeCallback(callback, charset, context));
    }

    public static void readFileStringAsync(Context context, String file, String charset, ResultCallback<String> callback) {
        readStreamStringAsync(context, openFileStream(file), charset, callback);
    }

    public static boolean isExistingDirectory(File file) {
        return fileExists(file) && file.isDirectory();
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean ensureDirectory(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            File fileInstance = new File(dir);
            // Any existing entry at the path counts as present, so mkdirs, which also creates
            // missing parents, runs only when nothing is there.
            return fileExists(fileInstance) ? true : fileInstance.mkdirs();
        } else {
            return false;
        }
    }

}
