/*
 * Holds app-wide action names and static maps that other code shares. structureMap is filled when
 * the class loads with the pairs "1"→"1" through "8"→"8". typeLabels and requestActions start
 * empty here. getMimeType maps a path's extension to a MIME type.
 */
package com.solsato.licaieduplatform.bases;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量与共享的请求记录
 */
public class ActionConstants {
    public static final String SYSTEM_ACTION = "com.solsato.licaieduplatform.SYSTEM_ACTION";
    public static final String ACTION_POP_HANDLED = "com.solsato.licaieduplatform.ACTION_POP_HANDLED";
    /**
     * 课程结构编号，键与值均为服务端下发的结构编号（1-8）
     */
    public static final Map<String, String> structureMap = new HashMap<>();
    /**
     * 课程类型编号对应的名称，未登记的编号按原样使用
     */
    public static final Map<String, String> typeLabels = new HashMap<>();
    /**
     * 请求号与请求地址的对应关系，由onPreExecute记录
     */
    public static final Map<Long, String> requestActions = new HashMap<>();
    public static String apkUpdateName = "更新";

    static {
        // Eight entries, with identical key and value text.
        for (int i = 1; i <= 8; i++) {
            structureMap.put(String.valueOf(i), String.valueOf(i));
        }
    }

    /**
     * 根据文件扩展名取得MIME类型，无法识别时返回通配类型
     */
    public static String getMimeType(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        // Lower-cases the extension before the lookup, so "clip.MP4" finds the same type as
        // "clip.mp4".
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "*/*";
    }
}
