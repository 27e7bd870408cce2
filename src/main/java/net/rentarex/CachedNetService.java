/*
 * Runs each network request, and an optional local-cache read, on a shared pool of 15 threads,
 * then packs every outcome into an Intent and passes it straight to the ResponseReceiver
 * registered for that request id. handleRequest starts a NetworkTask and, when a LocalCacheDb
 * controller is registered for the id, a cache-load DbAccessTask beside it. The tasks report back
 * through onResult and onCacheResult. onResult turns the raw network text into an object of the
 * ResponseModel class registered for the id. When a controller exists and the model holds no raw
 * _content, onResult starts a cache write instead of dispatching, and that write reports back
 * through this object as a DbResultListener. Every registry lookup is keyed only by requestId.
 */
package net.rentarex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestCache;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseClassRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DbAccessTask;
import com.solsato.BaseFramework.libraries.database.DbControllerRegistry;
import com.solsato.BaseFramework.libraries.database.DbResultListener;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.BaseFramework.libraries.network.NetworkTask;
import com.solsato.BaseFramework.libraries.network.ProgressListenerRegistry;
import com.solsato.BaseFramework.libraries.network.ResultCallback;

import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.crypto.CipherConfig;
import app.data.RequestApplication;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 持有执行异步任务Executor的网络请求类
 */
final public class CachedNetService implements DbResultListener, ResultCallback {
    private static final String LOG_TAG = "e";
    // 全局Handler, 在ResponseReceiver中用到
    public static Handler mainHandler = null;
    /**
     * Holds the application context from the constructor, so the singleton never keeps the
     * caller's own context alive.
     */
    private Context appContext;
    /**
     * Used by every network and database task on Honeycomb and later; any task beyond the
     * fifteenth waits in the pool's queue.
     */
    private Executor executor = Executors.newFixedThreadPool(15);
    /**
     * Default cipher config, used when a request Intent carries no REQUEST_SECURITY_CONFIG;
     * setCachePolicy replaces it.
     */
    private CipherConfig cachePolicy = CipherConfig.create(0);

    private CachedNetService(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        // The handler is bound to the main looper, so anything ResponseReceiver posts through it
        // runs on the UI thread.
        mainHandler = new Handler(appContext.getMainLooper());
    }

    // 单例方法
    private static CachedNetService sInstance;

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static CachedNetService getInstance(Context appContext) {
        if (sInstance == null)
            sInstance = new CachedNetService(appContext);
        return sInstance;
    }

    // 翻转半处理request的标志位
    private void toggleHalfHandled(long requestId) {
        // Treats the controller's HALFHANDLED_MAP as a set of request ids: the first call adds the
        // id and the next call removes it, so paired calls cancel out. It does nothing when no
        // controller is registered for the id.
        LocalCacheDb controller = DbControllerRegistry.getInstance().getController(requestId);
        if (controller != null) {
            Map<Long, Void> halfHandledMap =
                    (Map<Long, Void>)controller.getBundle().get("HALFHANDLED_MAP");
            if (!halfHandledMap.containsKey(requestId)) halfHandledMap.put(requestId, null);
            else halfHandledMap.remove(requestId);
        }
    }

    // 广播与当前Request相关&请求结果, 利用requestId找到相应的ResponseReceiver, 让后者来处理这次广播
    private void dispatchResponse(long requestId, String requestUrl, Serializable result, boolean fromDb) {
        // The action is the fixed prefix plus the id, for example "...ACTION_RESPONSE_PREFIX_42",
        // which is how ResponseReceiver tells a normal response from a cache-write result.
        Intent responseIntent = new Intent("com.solsato.BaseFramework.ACTION_RESPONSE_PREFIX_" + requestId);
        responseIntent.putExtra("REQUEST_CODE", requestId);
        responseIntent.putExtra("REQUEST_URL", requestUrl);
        // 区分当前广播是请求成功还是请求失败
        String extraObjInfo = (result instanceof NetAccessResult ||
                               result instanceof DBAccessResult) ?
                              "RESPONSE_EXCEPTION_RESULT":
                              "RESPONSE_MODEL";
        responseIntent.putExtra(extraObjInfo, result);
        // 区分当前广播是来自DB还是网络
        responseIntent.putExtra("RESPONSE_IS_FROMDB", fromDb);
        // The timestamp lets the receiver log how long delivery took.
        responseIntent.putExtra("REQUEST_TIMESTAMP", System.currentTimeMillis());
        ResponseReceiver responder = RequestApplication.findResponder(requestId);
        // The Intent is handed over by a direct method call, not a system broadcast; if no
        // responder is registered for the id, the result is dropped.
        if (responder != null) responder.handleBroadcast(responseIntent);
    }

    // 本地修改缓存操作的结果处理方法
    @Override
    public void onLocalResult(long requestId, DBAccessResult result) {
        // This separate action prefix sends the Intent down handleBroadcast's else branch, into
        // LocalModifyCacheTask.
        Intent responseIntent = new Intent("com.solsato.BaseFramework.ACTION_RESPONSE_LOCALMODIFYCACHE_PREFIX_" + requestId);
        responseIntent.putExtra("REQUEST_CODE", requestId);
        // A null result is replaced with an error DBAccessResult, so LocalModifyCacheTask always
        // receives a non-null object to cast.
        if (result == null)
            result = new DBAccessResult(0, "DBCtrl中关键函数的返回值不要为空!");
        responseIntent.putExtra("RESPONSE_LOCALMODIFYCACHE_RESULT", result);
        responseIntent.putExtra("REQUEST_TIMESTAMP", System.currentTimeMillis());
        ResponseReceiver responder = RequestApplication.findResponder(requestId);
        if (responder != null) responder.handleBroadcast(responseIntent);
    }

    /**
     * 当DbAccessTask执行完后的回调, 加载本地缓存之后, 此方法会被执行
     * @param requestId requestId
     * @param requestUrl 请求的url
     * @param result DbAccessTask查询本地缓存之后的返回结果
     * @param needHandleNetAccessResult 取反后作为广播中的fromDb标志
     */
    @Override
    public void onCacheResult(long requestId, String requestUrl,
                              DBAccessResult result,
                              boolean needHandleNetAccessResult) {
        // Produces one of three outcomes: a failed result is forwarded as is, a successful
        // result's content is forwarded as the model, and a null result or null content becomes a
        // new error result. In every case fromDb is the negated flag, so a false flag gives fromDb
        // true.
        DBAccessResult newResult = result;
        if (result != null) {
            // 如果发生了异常则把异常信息直接返回
            if (!result.isAccessSucceed()) {
                // Forwarded under the exception key because it is a DBAccessResult.
                dispatchResponse(requestId, requestUrl, result, !needHandleNetAccessResult); return;
            } else {
                Serializable cachedModel = result.getContent();
                if (cachedModel != null) {
                    dispatchResponse(requestId, requestUrl, cachedModel, !needHandleNetAccessResult); return;
                } else
                    newResult = new DBAccessResult<>(0, "DBCtrl中关键函数的返回值格式有误!");
            }
        } else
            newResult = new DBAccessResult<>(0, "DBCtrl中关键函数的返回值不要为空!");
        dispatchResponse(requestId, requestUrl, newResult, !needHandleNetAccessResult);
    }

    /**
     * 当NetworkTask执行完后的回调
     * @param requestId 请求的唯一标志
     * @param accessMode 请求的访问模式
     * @param result 网络请求的返回结果
     */
    @Override
    public void onResult(long requestId, String requestUrl, int accessMode, NetAccessResult result) {
        // Starts as the raw NetAccessResult, so a failed access falls straight through to the
        // dispatch at the end and reaches the receiver as the exception extra.
        Serializable resultContent = result;
        String errorMsg = null;
        int errorCode = 0;
        // A failed access flips the half-handled flag before its error is dispatched.
        if (!result.isAccessSucceed()) toggleHalfHandled(requestId);
        else {
            // StatusCode为10时直接返回Content
            if (result.getStatusCode() != 10) {
                // Looks up the model class registered for this id; if there is none, the 111 error
                // path below is taken.
                Class respModelClass = ResponseClassRegistry.getInstance().getResponseClass(requestId);
                ResponseModel localResponseModel = null;
                String content = null;
                if (respModelClass != null) {
                    try {
                        long constructTime = System.currentTimeMillis();
                        // Non-String content throws a ClassCastException and null content throws
                        // on trim; both are caught below while the model is still null.
                        content = (String) result.getContent();
                        // Only text that starts with "{" and ends with "}" after trimming is
                        // parsed as a JSON object; arrays and plain text go to the else branch.
                        if (content.trim().startsWith("{") && content.trim().endsWith("}")) {
                            // 记录JSON中出现的所有key
                            List<String> params = new ArrayList<>();
                            // The keys are collected before conversion so that a field the JSON
                            // sets to its default value, as in {"count":0}, still counts as
                            // present.
                            JSONObject jsonObject = new JSONObject(content);
                            Iterator<?> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                params.add((String) keys.next());
                            }
                            // 将JSON解析成ResponseModel类的对象
                            localResponseModel = (ResponseModel) JsonUtils.fromJson(content, respModelClass);
                            // 所有字段均为默认值且JSON中没有对应key时视为空对象
                            boolean isEmptyObj = true;
                            // getDeclaredFields returns only fields declared by the model class
                            // itself, so inherited fields never affect the emptiness check.
                            Field[] fields = localResponseModel.getClass().getDeclaredFields();
                            for (Field field : fields) {
                                if (Modifier.isStatic(field.getModifiers())) continue;
                                field.setAccessible(true);
                                Class fieldType = field.getType();
                                String fieldName = field.getName();
                                Object fieldValue = field.get(localResponseModel);
                                // A field makes the object non-empty if it is a true boolean, a
                                // nonzero number or a non-null String, List or ResponseModel, or
                                // if its name appears among the JSON keys. For example, {} mapped
                                // to a class whose only field is "int count" leaves count at 0
                                // with no key, so the object is empty. Fields of any other type
                                // never count.
                                if (fieldType == boolean.class &&
                                        (Boolean.parseBoolean(String.valueOf(fieldValue)) || params.contains(fieldName)) ||
                                    fieldType == int.class &&
                                        (Integer.parseInt(String.valueOf(fieldValue)) != 0 || params.contains(fieldName)) ||
                                    fieldType == long.class &&
                                        (Long.parseLong(String.valueOf(fieldValue)) != 0 || params.contains(fieldName)) ||
                                    fieldType == float.class &&
                                        (Float.parseFloat(String.valueOf(fieldValue)) != 0 || params.contains(fieldName)) ||
                                    fieldType == double.class &&
                                        (Double.parseDouble(String.valueOf(fieldValue)) != 0 || params.contains(fieldName)) ||
                                    (fieldType == String.class || fieldType == List.class || ResponseModel.class.isAssignableFrom(fieldType)) &&
                                        (fieldValue != null || params.contains(fieldName))) {
                                    isEmptyObj = false; break;
                                }
                            }
                            // The sentinel fills _content, so the cache write below is skipped for
                            // an empty object.
                            if (isEmptyObj) localResponseModel._content = "FLAG_EMPTY_OBJECT";
                        } else { // 非JSON内容, 原样保存在_content中
                            // Needs a no-argument constructor the code can reach; non-JSON text is
                            // kept whole in _content, while blank text or the literal "null" gets
                            // the empty sentinel.
                            localResponseModel = (ResponseModel) respModelClass.newInstance();
                            if (!content.trim().equals("") && !content.equals("null"))
                                localResponseModel._content = content;
                            else
                                localResponseModel._content = "FLAG_EMPTY_OBJECT";
                        }
                        LogUtils.error(LOG_TAG, requestId + " 构造ResponseModel对象耗时: " +
                                                (System.currentTimeMillis() - constructTime) + "ms");
                    } catch (Exception e) {
                        // An exception thrown before the model is assigned leaves it null and
                        // leads to the 110 or 109 branch; one thrown later keeps the parsed model.
                        e.printStackTrace();
                    }

                    if (localResponseModel == null){
                        // When the access mode has no local cache, the raw text is sent back at
                        // once as code 110, after the half-handled flag is flipped.
                        if (!RequestParams.supportsLocalCache(accessMode)) {
                            toggleHalfHandled(requestId);
                            resultContent = new NetAccessResult(110, content);
                            dispatchResponse(requestId, requestUrl, resultContent, false); return;
                        } else {
                            // With local cache support, the failure instead goes through the
                            // shared error path below as code 109.
                            errorCode = 109;
                            errorMsg = "NetAccessResult.Content与目标RespModel.class不符，ResponseModel创建失败!";
                        }
                    } else resultContent = localResponseModel;
                } else {
                    errorCode = 111;
                    errorMsg = "未能在RespModelFactory中找到所需的RespModel.class，ResponseModel创建失败!";
                }

                // A cache write starts only for a model parsed from a non-empty JSON object,
                // because raw-text and empty models have _content set.
                if (localResponseModel != null) {
                    LocalCacheDb controller = DbControllerRegistry.getInstance().getController(requestId);
                    // controller == null 代表当前请求不需要处理DB
                    if (controller != null && localResponseModel._content == null) {
                        // The DbAccessTask is built with the parsed model and reports to this
                        // listener. The return below means this method dispatches nothing itself
                        // for such a model.
                        DbAccessTask modifyCacheTask = new DbAccessTask(appContext, requestId, requestUrl, localResponseModel);
                        modifyCacheTask.setListener(this);
                        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                        // Below Honeycomb the task runs through execute(); from Honeycomb on it
                        // runs on the shared pool.
                        if (currentApiVersion < Build.VERSION_CODES.HONEYCOMB) {
                            modifyCacheTask.execute(controller);
                        } else {
                            modifyCacheTask.executeOnExecutor(executor, controller);
                        }
                        return;
                    }
                } else {
                    // Error codes 109 and 111 are logged, the half-handled flag is flipped, and
                    // the code and message are wrapped in a NetAccessResult that is sent as the
                    // exception extra.
                    LogUtils.error(LOG_TAG, requestId + " onNetAccessResult: " + errorMsg);
                    toggleHalfHandled(requestId);
                    resultContent = new NetAccessResult(errorCode, errorMsg);
                }
            } else resultContent = result.getContent();
        }
        // Network responses are always dispatched with fromDb false.
        dispatchResponse(requestId, requestUrl, resultContent, false);
    }

    // 处理真正的网络请求
    public void handleRequest(Intent requestIntent) {
        // A missing id defaults to -1, and that value is then used for every registry lookup
        // below.
        long requestId = requestIntent.getLongExtra("REQUEST_CODE", -1L);
        long getMsgTime = requestIntent.getLongExtra("REQUEST_TIMESTAMP", -1L);
        LogUtils.error(LOG_TAG, requestId + " ->CachedNetService广播耗时: " + (System.currentTimeMillis() - getMsgTime) + "ms");
        // The cached RequestModel is passed to the task as its execute argument.
        RequestModel requestModel = RequestCache.getInstance().getRequest(requestId);
        String requestUrl = requestIntent.getStringExtra("REQUEST_URL");
        int httpMethod = requestIntent.getIntExtra("REQUEST_HTTPMETHOD", RequestParams.ACCESS_DEFAULT);
        int accessMode = requestIntent.getIntExtra("REQUEST_ACCESSMODE", RequestParams.ACCESS_NONE);
        String keyOfJsonData = requestIntent.getStringExtra("REQUEST_KEY_OF_JSONDATA");
        // 若设定了特殊的加密策略，则使用特有的加密策略
        CipherConfig specialCipherConfig = (CipherConfig) requestIntent.getSerializableExtra("REQUEST_SECURITY_CONFIG");
        // A per-request cipher config overrides the service default.
        if (specialCipherConfig == null) specialCipherConfig = cachePolicy;
        DownloadResponseModel responseModel =
                (DownloadResponseModel) requestIntent.getSerializableExtra("REQUEST_RESPMODEL_FOR_DOWNLOAD");
        NetworkTask task;
        // 没有预设结果时, 使用Intent中的全部请求参数构造NetworkTask
        NetAccessResult fakeResult =
                (NetAccessResult) requestIntent.getSerializableExtra("REQUEST_FAKERESULT");
        // With no preset result, the full constructor receives the upload files, timeouts, proxy,
        // certificate info and progress listener. With a preset result, the shorter constructor
        // receives none of these.
        if (fakeResult == null) {
            String keyOfUploadFiles = requestIntent.getStringExtra("REQUEST_KEY_OF_UPLOADFILES");
            String[] filePaths = requestIntent.getStringArrayExtra("REQUEST_UPLOADFILE_PATHS");
            int[] readAndConnTimeouts = requestIntent.getIntArrayExtra("REQUEST_TIMEOUT_VALUES");
            String proxy = requestIntent.getStringExtra("REQUEST_PROXY");
            task = new NetworkTask(appContext, requestId, requestUrl, httpMethod, accessMode, keyOfJsonData, keyOfUploadFiles,
                    filePaths, readAndConnTimeouts, proxy, specialCipherConfig, responseModel,
                    ProgressListenerRegistry.getInstance().get(requestId),
                    requestIntent.getStringExtra("REQUEST_SERVER_CERT_INFO"),
                    requestIntent.getStringArrayExtra("REQUEST_CLIENT_CERT_INFOS"));
        } else {
            task = new NetworkTask(appContext, requestId, requestUrl, httpMethod, accessMode, keyOfJsonData,
                    specialCipherConfig, responseModel, fakeResult);
        }
        // 在回调onResult(...)中, 根据requestId找到ResponseModel.class, 并将返回的内容解析成相应的ResponseModel对象
        task.setResultCallback(this);
        // The network task is started before the cache load, so both run on the pool at the same
        // time and either callback may arrive first.
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion < Build.VERSION_CODES.HONEYCOMB)
            task.execute(requestModel);
        else
            task.executeOnExecutor(executor, requestModel);

        // The cache is loaded only for requests that have a registered DB controller.
        LocalCacheDb controller = DbControllerRegistry.getInstance().getController(requestId);
        // controller == null 代表当前请求不需要处理DB
        if (controller != null) {
            // 加载本地缓存
            DbAccessTask loadCacheTask = new DbAccessTask(appContext, requestId,
                    requestIntent.getStringExtra("REQUEST_URL"), false);
            loadCacheTask.setListener(this);
            if (currentApiVersion < Build.VERSION_CODES.HONEYCOMB)
                loadCacheTask.execute(controller);
            else
                loadCacheTask.executeOnExecutor(executor, controller);
        }
    }

    // 设置默认的加密策略
    public void setCachePolicy(CipherConfig cachePolicy) {
        // Only requests handled after this call pick up the new default.
        this.cachePolicy = cachePolicy;
    }

    // 刷新本地缓存
    public void refreshCache(Intent requestIntent) {
        // Results of the clear come back through this service's DbResultListener callbacks, the
        // same as the other DB tasks.
        long requestId = requestIntent.getLongExtra("REQUEST_CODE", -1L);
        long getMsgTime = requestIntent.getLongExtra("REQUEST_TIMESTAMP", -1L);
        LogUtils.error(LOG_TAG, requestId + " ->CachedNetService广播耗时: " + (System.currentTimeMillis() - getMsgTime) + "ms");
        LocalCacheDb controller = DbControllerRegistry.getInstance().getController(requestId);
        // Unlike the load task, this one gets no URL and the flag true.
        DbAccessTask clearCacheTask = new DbAccessTask(appContext, requestId, null, true);
        clearCacheTask.setListener(this);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            clearCacheTask.execute(controller);
        } else {
            clearCacheTask.executeOnExecutor(executor, controller);
        }
    }
}
