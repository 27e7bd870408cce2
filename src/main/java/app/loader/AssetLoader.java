/*
 * Opens a file from the app's assets and hands it to FileUtils.readStreamAsync, so the callback
 * receives the content parsed from JSON into its type argument, or null.
 */
package app.loader;

import android.content.Context;
import android.util.Log;

import app.core.ResultCallback;
import app.core.crash.LogUtils;

import java.io.InputStream;

public class AssetLoader {

    public static <T> void readAssetAsync(Context context, String assetName, String charset, ResultCallback<T> callback) {
        InputStream inputStream = openAsset(context, assetName);
        FileUtils.readStreamAsync(context, inputStream, charset, callback);
    }

    public static InputStream openAsset(Context context, String assetName) {
        try {
            // Returns null on failure; the reader then reports null to the callback.
            return context.getAssets().open(assetName);
        } catch (Exception e) {
            LogUtils.error(AssetLoader.class.getSimpleName(), Log.getStackTraceString(e));
            return null;
        }
    }

}
