/*
 * Measures and empties the app's cache directories; clearAppCache and getFormatSize walk the tree
 * recursively through clearFolder and folderSize.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存目录的大小计算与清理
 */
public class CacheUtils {

    /**
     * 删除目录下的全部文件，保留目录本身
     */
    public static void clearFolder(String path) {
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first so their own delete can succeed; only the top
            // directory passed in is kept.
            if (file.isDirectory()) {
                clearFolder(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 清除应用的内部与外部缓存目录
     */
    public static void clearAppCache(Context context) {
        clearFolder(context.getCacheDir().getAbsolutePath());
        // getExternalCacheDir can return null when shared storage is unavailable, hence the check.
        if (context.getExternalCacheDir() != null) {
            clearFolder(context.getExternalCacheDir().getAbsolutePath());
        }
    }

    /**
     * 目录（或文件）大小的可读形式，如 1.5MB
     */
    public static String getFormatSize(File dir) throws Exception {
        double size = folderSize(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB; bytes keep no decimals
        // and the other units keep two, so 1536 gives "1.50KB" and 512 gives "512B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    private static long folderSize(File file) {
        // A null or missing file counts as 0, and a directory that cannot be listed also adds
        // nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
