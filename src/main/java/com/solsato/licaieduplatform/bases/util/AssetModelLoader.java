/*
 * Reads a file from the app's assets fully into memory, decodes it as UTF-8 JSON into the given
 * class and returns it cast to ResponseModel. It returns null when opening, reading or parsing
 * throws.
 */
package com.solsato.licaieduplatform.bases.util;

import android.content.Context;
import android.util.Log;

import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.loader.AssetLoader;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 继承于AssetLoader，提供读取Assets生成JavaBean的操作
 */

public class AssetModelLoader extends AssetLoader{
    /**
     * 读取Assets中指定路径下的文件，解码JSONString，生成指定JavaBean对象
     */
    public static ResponseModel loadAssetModel(Context context, String assetsPath, Class clazz){
        InputStream input=null;
        ByteArrayOutputStream output=null;
        try {
            input=context.getAssets().open(assetsPath);
            output=new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1, so a file of any size is joined
            // whole before it is decoded.
            byte[] buff=new byte[8192];
            int len=-1;
            while ((len=input.read(buff))!=-1)
                output.write(buff,0,len);
            // The cast expects clazz to be a ResponseModel type; a mismatch throws
            // ClassCastException, which the catch below logs before null is returned.
            return (ResponseModel)JsonUtils.fromJson(new String(output.toByteArray(),"UTF-8"),clazz);
        }catch (Exception e){
            LogUtils.error(AssetModelLoader.class.getSimpleName(),Log.getStackTraceString(e));
        }finally {
            try {
                if (input!=null)
                    input.close();
                if (output!=null)
                    output.close();
            }catch (Exception e){
                LogUtils.error(AssetModelLoader.class.getSimpleName(),Log.getStackTraceString(e));
            }
        }
        // Reached only after an exception was logged, so callers must handle a null result.
        return null;
    }
}
