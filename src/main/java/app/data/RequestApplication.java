/*
 * Application that dispatches network and local-cache requests to CachedNetService as Intents
 * keyed by a request code from RequestCache. Each send registers a ResponseReceiver for the caller
 * under that code. It also parks side data such as the response class, local DB and progress
 * listener in registries under the same code. Two synchronized static collections are shared:
 * per-listener pools of receivers, which findResponder, abortRequest and removeResponder read or
 * trim, and a weak list of listeners that unregisterResponder has barred from sending. onCreate
 * must run first, as it sets the context every call uses.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.rentarex.CachedNetService;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;
import net.rentarex.ResponseReceiver;

import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.crypto.CipherConfig;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestCache;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseClassRegistry;
import com.solsato.BaseFramework.libraries.database.DbControllerRegistry;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessClient;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.BaseFramework.libraries.network.ProgressListenerRegistry;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class RequestApplication extends LitePalApplication {
    private static final String logTag;
    private static Context appContext;
    /**
     * Maps each listener to its pending requests, keyed by request code. Keys are strong
     * references, so a listener stays reachable until removeResponder empties its pool.
     */
    private static HashMap<RequestCallback, HashMap<Long, ResponseReceiver>> responseReceivers;
    /**
     * Barred listeners, held weakly so the list keeps none alive; isUnregistered prunes cleared
     * entries.
     */
    private static List<WeakReference<RequestCallback>> unregisteredReceivers;

    /**
     * Replaces the DB's bundle with a new Bundle built from it, so the object stored in
     * DbControllerRegistry does not hold the caller's Bundle instance.
     */
    private static LocalCacheDb attachExtrasBundle(LocalCacheDb paramDB) {
        Bundle extras = new Bundle(paramDB.getBundle());
        paramDB.setBundle(extras);
        return paramDB;
    }

    // Copies the object through a JSON round trip
    private static <T> T convertObject(Object paramObj, Class<T> paramClass) {
        return JsonUtils.fromJson(JsonUtils.toJson(paramObj), paramClass);
    }

    /**
     * Only obtains the service instance for appContext; the result is discarded.
     */
    private static void initCache() {
        CachedNetService.getInstance(appContext);
    }

    /**
     * Creates the pool on first use; a code already in the pool has its receiver replaced.
     */
    private static synchronized void registerResponder(RequestCallback paramListener, long requestCode, boolean localModify) {
        HashMap<Long, ResponseReceiver> responsePool = RequestApplication.responseReceivers.get(paramListener);
        if (responsePool == null) {
            responsePool = new HashMap<>();
            responseReceivers.put(paramListener, responsePool);
        }
        ResponseReceiver responseReceiver = new ResponseReceiver(paramListener);
        responsePool.put(requestCode, responseReceiver);
    }

    /**
     * Checks the whole list without stopping early, so every call also removes cleared references;
     * with a null listener, any live entry counts. For [A, cleared, B] queried with B, index 1 is
     * removed and i steps back, so B, shifted to index 1, is still checked; the result is true and
     * the logged size is 2.
     */
    private static synchronized boolean isUnregistered(RequestCallback paramListener) {
        boolean bUnregistered = false;
        for (int i = 0; i < unregisteredReceivers.size(); ++i) {

            WeakReference<RequestCallback> weakReference = unregisteredReceivers.get(i);
            RequestCallback listener = weakReference.get();
            if (listener != null) {
                if ((paramListener == null) || (listener == paramListener)) {
                    bUnregistered = true;
                }
            } else {
                unregisteredReceivers.remove(i);
                --i;
            }
        }
        LogUtils.error(logTag, "UnregisteredResponsives's size: " + unregisteredReceivers.size());
        return bUnregistered;
    }

    /**
     * Flags only the first receiver found under the code and leaves it in its pool; the abort
     * broadcast is sent even if no receiver was found.
     */
    public static synchronized void abortRequest(long requestCode) {
        Iterator<Map.Entry<RequestCallback, HashMap<Long, ResponseReceiver>>> iterator = responseReceivers.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            ResponseReceiver responseReceiver = iterator.next().getValue().get(requestCode);
            if (responseReceiver == null) {
                continue;
            }
            responseReceiver.cancelled = true;
            break;
        }
        Intent intent = new Intent("com.solsato.BaseFramework.ACTION_ABORT_NETACCESS");
        intent.putExtra("REQUEST_CODE", requestCode);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Returns null when no pool holds the code.
     */
    public static synchronized ResponseReceiver findResponder(long requestCode) {
        Iterator<Map.Entry<RequestCallback, HashMap<Long, ResponseReceiver>>> iterator = responseReceivers.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            HashMap<Long, ResponseReceiver> entry = iterator.next().getValue();
            if (entry.containsKey(requestCode)) {
                return entry.get(requestCode);
            }
        }
        return null;
    }

    /**
     * Returns the new code, or -1 with nothing registered if the listener was barred. RequestCache
     * records the request with no model, and the DB object reaches the service through
     * DbControllerRegistry, since the intent carries only the code and a timestamp.
     */
    public static long sendLocalModifyCache(RequestCallback paramListener, LocalCacheDb paramDB) {
        long startAt = System.currentTimeMillis();

        initCache();
        long result = -1L;
        if (isUnregistered(paramListener)) {
            LogUtils.error(logTag,
                    paramListener.getClass().getSimpleName() + "实例已调用过BaseApplication.unregisterAllReceiver()，因此请求被忽略!!");
            return result;
        }
        RequestCache requestCache = RequestCache.getInstance();
        long l = requestCache.addRequest(null);
        // Registered before the intent reaches the service, so a receiver already exists under l
        // when the service handles it.
        registerResponder(paramListener, l, true);

        paramDB = attachExtrasBundle(paramDB);
        DbControllerRegistry.getInstance().putController(l, paramDB);

        Intent intent = new Intent("com.solsato.BaseFramework.ACTION_REQUEST_LOCALMODIFYCACHE");
        intent.putExtra("REQUEST_CODE", l);

        long timestamp = System.currentTimeMillis();
        LogUtils.error(logTag,
                String.valueOf(l) + " sendLocalModifyCacheRequest方法耗时: "
                        + String.valueOf(timestamp - startAt) + "ms");

        intent.putExtra("REQUEST_TIMESTAMP", timestamp);
        CachedNetService.getInstance(appContext).refreshCache(intent);
        return l;
    }

    /**
     * Returns the code, or -1 if the listener was barred. onPreExecute fires with the code and
     * copied model before the receiver is registered and before the service sees the intent.
     */
    public static long sendRequest(RequestCallback paramListener, RequestEntry paramRE, ResponseHolder paramRH) {
        long startAt = System.currentTimeMillis();
        initCache();

        long result = -1L;
        if (isUnregistered(paramListener)) {
            LogUtils.error(logTag, paramListener.getClass().getSimpleName() + "实例已调用过BaseApplication.unregisterAllReceiver()，因此请求被忽略!!");
            return result;
        }
        String url = paramRE.getUrl();
        RequestModel tsRequestModel = paramRE.getModel();
        // From here on RequestCache, onPreExecute and the service see the JSON copy, not the
        // caller's object.
        if (tsRequestModel != null) {
            RequestModel copy = convertObject(tsRequestModel, tsRequestModel.getClass());
            tsRequestModel = copy;
        }

        long l = RequestCache.getInstance().addRequest(tsRequestModel);
        paramListener.onPreExecute(l, url, tsRequestModel);
        registerResponder(paramListener, l, false);

        Intent intent = new Intent("com.solsato.BaseFramework.ACTION_REQUEST");
        intent.putExtra("REQUEST_CODE", l);
        intent.putExtra("REQUEST_URL", url);

        RequestParams params = paramRE.getParams();

        intent.putExtra("REQUEST_HTTPMETHOD", params.getHttpMethod());
        int accessMode = params.getAccessMode();
        intent.putExtra("REQUEST_ACCESSMODE", accessMode);
        // Body extras (the JSON key here, upload files below) are added only for modes ACCESS_NONE
        // and ACCESS_LOCAL_CACHE, where hasRequestBody is true.
        if (RequestParams.hasRequestBody(accessMode)) {
            intent.putExtra("REQUEST_KEY_OF_JSONDATA", params.getJsonDataKey());
        }
        intent.putExtra("REQUEST_SECURITY_CONFIG", params.getSecurityConfig());

        // A supplied NetAccessResult goes out as REQUEST_FAKERESULT instead of the upload,
        // timeout, proxy and certificate extras, and no progress listener is registered for the
        // code.
        NetAccessResult fakeResult = paramRH.getNetResult();
        if (fakeResult == null) {
            if (RequestParams.hasRequestBody(accessMode)) {
                String[] uploadFilePaths = params.getUploadFilePaths();
                if ((uploadFilePaths != null) && (uploadFilePaths.length > 0)) {
                    intent.putExtra("REQUEST_KEY_OF_UPLOADFILES", params.getUploadFileKey());
                    intent.putExtra("REQUEST_UPLOADFILE_PATHS", uploadFilePaths);
                }
            }
            intent.putExtra("REQUEST_TIMEOUT_VALUES", params.getTimeoutValues());
            intent.putExtra("REQUEST_PROXY", params.getProxy());

            ProgressListenerRegistry.getInstance().register(l, params.getCertConfig());
            intent.putExtra("REQUEST_SERVER_CERT_INFO", params.getServerCertInfo());
            intent.putExtra("REQUEST_CLIENT_CERT_INFOS", params.getClientCertInfos());
        } else {
            intent.putExtra("REQUEST_FAKERESULT", fakeResult);
        }
        // Network results register the response class and any local DB under the code; otherwise
        // the download model is JSON-copied into the intent, and the cast requires its class to be
        // Serializable.
        if (paramRH.isNetworkResult()) {
            ResponseClassRegistry.getInstance().putClass(l, paramRH.getResponseClass());
            LocalCacheDb localDb = paramRH.getLocalParams();
            if (localDb != null) {
                localDb = attachExtrasBundle(localDb);
                DbControllerRegistry.getInstance().putController(l, localDb);
            }
        } else {
            DownloadResponseModel downloadModel = paramRH.getDownloadModel();
            intent.putExtra("REQUEST_RESPMODEL_FOR_DOWNLOAD",
                    (Serializable) convertObject(downloadModel, downloadModel.getClass()));
        }

        long endAt = System.currentTimeMillis();
        LogUtils.error(logTag,
                String.valueOf(l) + " sendRequest方法耗时: " +
                        String.valueOf(endAt - startAt) + "ms");

        intent.putExtra("REQUEST_TIMESTAMP", endAt);
        CachedNetService.getInstance(appContext).handleRequest(intent);

        return l;
    }

    public static void scheduleTask(CipherConfig paramCC) {
        CachedNetService.getInstance(appContext).setCachePolicy(paramCC);
    }

    public static void setPriorities(int[] values) {
        NetAccessClient.resolveTimeouts(values, true);
    }

    /**
     * Unless the first flag is true, the listener is barred once (isUnregistered guards against
     * duplicates), so its later sends return -1. Either way its pending receivers are flagged
     * cancelled but stay in the pool, and onPostExecute gets code -1 with unregistered true. A
     * null listener is ignored.
     */
    public static synchronized void unregisterResponder(RequestCallback paramListener, boolean... param) {
        if (paramListener != null) {
            if ((param == null) || (param.length <= 0) || !param[0]) {
                if (!isUnregistered(paramListener)) {
                    unregisteredReceivers.add(new WeakReference(paramListener));
                }
            }
            HashMap<Long, ResponseReceiver> responsePool = RequestApplication.responseReceivers
                    .get(paramListener);
            if (responsePool != null) {
                Iterator<ResponseReceiver> iterator = responsePool.values().iterator();
                while (iterator.hasNext()) {
                    ResponseReceiver responseReceiver = iterator.next();
                    if (responseReceiver == null) {
                        continue;
                    }
                    responseReceiver.cancelled = true;
                }
            }
            paramListener.onPostExecute(-1L, null, null, false, true);
        }
    }

    /**
     * Removes the pool once it is empty, releasing the map's strong reference to the listener; a
     * listener without a pool is a no-op.
     */
    public static synchronized void removeResponder(RequestCallback paramListener, long requestCode) {
        HashMap<Long, ResponseReceiver> responsePool = RequestApplication.responseReceivers
                .get(paramListener);
        if (responsePool != null) {

            responsePool.remove(requestCode);
            if (responsePool.isEmpty()) {
                responseReceivers.remove(paramListener);
            }
            LogUtils.error(logTag, "ResponseReceiverPool's size: " + responseReceivers.size());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initCache; every static entry point reads appContext, so they rely on this
        // having run.
        this.appContext = this;
        initCache();
    }

    static {
        logTag = RequestApplication.class.getSimpleName();
        responseReceivers = new HashMap();
        unregisteredReceivers = new ArrayList();
    }
}
