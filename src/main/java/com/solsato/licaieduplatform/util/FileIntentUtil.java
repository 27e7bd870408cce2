/*
 * Wraps a local file in a FileProvider content Uri and attaches it to an Intent with read, and
 * optionally write, permission for the receiving app.
 */
package com.solsato.licaieduplatform.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 为本地文件生成可交给其他应用的Uri（经FileProvider），并填入打开文件的Intent
 */
public class FileIntentUtil {

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", and the file must lie under a
        // path that provider declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 设置Intent的数据与类型，并授予读（writeAble为true时还有写）权限
     */
    public static void setIntentData(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getFileUri(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
