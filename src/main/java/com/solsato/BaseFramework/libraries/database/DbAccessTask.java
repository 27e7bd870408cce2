/*
 * Runs one database step for a request on an AsyncTask worker and reports to a DbResultListener on
 * that same worker thread. Built without a model, it either applies the controller's local
 * modification or reads the cached model; built with a network model, it saves that model. A cache
 * read and a save for the same request number coordinate through the controller's HALFHANDLED_MAP:
 * whichever runs first leaves a JSON snapshot, and the second compares against it or consumes it.
 * The request model and the response class are looked up by request number in RequestCache and
 * ResponseClassRegistry.
 */
package com.solsato.BaseFramework.libraries.database;

import android.content.Context;
import android.os.AsyncTask;

import com.solsato.BaseFramework.libraries.common.model.RequestCache;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseClassRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.core.crash.LogUtils;
import app.core.net.JsonUtils;

import java.util.Map;

import org.litepal.crud.LitePalSupport;

/**
 * @类名: DbAccessTask
 * @功能描述: 执行本地数据库访问的后台运行线程，根据选择的不同操作类型进行查询、存储或修改操作
 */
public final class DbAccessTask extends AsyncTask {
    private Context context;
    /**
     * The network result; when it is non-null the task saves it instead of reading the cache or
     * modifying.
     */
    private ResponseModel localModel;
    private boolean localModifyOnly;
    private long requestId;
    private String cacheKey;
    private DbResultListener listener;

    /**
     * 保存网络数据时使用
     *
     * @param context     上下文
     * @param requestCode 本次数据库请求对应的请求号
     * @param key         本次缓存对应的标识
     * @param model       当前网络服务解析得到的结果
     */
    public DbAccessTask(Context context, long requestCode, String key, ResponseModel model) {
        // The application context is kept, so the task holds no reference to the calling Activity.
        this.context = context.getApplicationContext();
        this.requestId = requestCode;
        this.cacheKey = key;
        this.localModel = model;
    }

    /**
     * 查询缓存或进行本地修改时使用
     *
     * @param context         上下文
     * @param requestCode     本次数据库请求对应的请求号
     * @param key             本次缓存对应的标识
     * @param localModifyOnly 指示本地操作为修改型
     */
    public DbAccessTask(Context context, long requestCode, String key, boolean localModifyOnly) {
        this.context = context.getApplicationContext();
        this.requestId = requestCode;
        this.cacheKey = key;
        this.localModifyOnly = localModifyOnly;
    }

    /**
     * 依据调用方传入的DBCtrl对本地数据库进行存取操作，无论处理过程或结果怎样都以回调方法的形式返回调用方
     */
    protected Void accessDatabase(LocalCacheDb... dbCtrl) {
        String errorInfo = null;
        LocalCacheDb db = null;
        // A missing controller is not thrown. On the read and modify paths it becomes a code-0
        // result carrying this message, and on the save path it becomes a log line.
        if (dbCtrl == null || dbCtrl.length <= 0 || dbCtrl[0] == null) {
            errorInfo = "DBAccessTask中的DBCtrl对象不能为空!";
        } else {
            db = dbCtrl[0];
        }

        RequestModel model = RequestCache.getInstance().getRequest(requestId);
        Class<? extends ResponseModel> classToMap = ResponseClassRegistry.getInstance().getResponseClass(requestId);
        if (localModel == null) {//尚无网络响应结果，本次操作为本地修改型或查询本地缓存数据
            DBAccessResult result = null;
            // One class-wide lock serializes the map check-and-update and the LitePal work across
            // tasks; deleteWithChildren takes the same lock reentrantly.
            synchronized (LitePalSupport.class) {
                if (localModifyOnly) {
                    result = db != null ? db.localModifyNotImplemented(context) : new DBAccessResult(0, errorInfo);
                } else {//在本地数据库中查询缓存数据
                    if (db == null) {
                        result = new DBAccessResult(0, errorInfo);
                    } else {
                        // A null value means no network data has been stored yet. A non-null value
                        // is the network JSON left by a save that ran first, so the cached data
                        // arrived too late and code 102 is returned instead.
                        Map<Long, String> tempStrMap = (Map<Long, String>) db.getBundle().get("HALFHANDLED_MAP");
                        if (tempStrMap.get(requestId) == null) {
                            result = db.findCachedModel(context, model, classToMap);
                            // If the key is absent, this read came first and leaves a snapshot for
                            // the later save; if the key is present with a null value, that
                            // earlier entry is consumed.
                            if (!tempStrMap.containsKey(requestId)) {
                                if (result.getContent() instanceof ResponseModel) {
                                    // Row ids are zeroed so the snapshot can compare equal to
                                    // network JSON of the same data; for example, "id":17 becomes
                                    // "id": 0. The null stored on the other branch still marks
                                    // that the read happened.
                                    tempStrMap.put(requestId, JsonUtils.toJson(result.getContent()).replaceAll("\"baseObjId\"\\s*:\\s*\\d+\\s*", "\"baseObjId\": 0").replaceAll("\"id\"\\s*:\\s*\\d+\\s*", "\"id\": 0"));
                                } else {
                                    tempStrMap.put(requestId, null);
                                }
                            } else {
                                tempStrMap.remove(requestId);
                            }
                        } else {
                            result = new DBAccessResult(102, "缓存数据提取于获得网络数据之后");
                            tempStrMap.remove(requestId);
                        }
                    }
                }
            }
            if (listener != null) {
                if (localModifyOnly) {
                    listener.onLocalResult(requestId, result);
                } else {
                    listener.onCacheResult(requestId, cacheKey, result, false);
                }
            }
        } else {//已解析得到网络响应结果，本次操作为本地保存数据库型
            String realDbData = JsonUtils.toJson(localModel);
            // The provisional result is skipped when a cache-read snapshot is waiting, because the
            // comparison below then decides what the listener receives.
            if (listener != null && !(db != null && ((Map<Long, String>) db.getBundle().get("HALFHANDLED_MAP")).get(requestId) != null)) {
                //先返回暂时的结果
                listener.onCacheResult(requestId, cacheKey, new DBAccessResult(1, localModel), true);
            }
            String logMsg = null;
            synchronized (LitePalSupport.class) {
                if (db != null) {
                    Map<Long, String> tempStrMap = (Map<Long, String>) db.getBundle().get("HALFHANDLED_MAP");
                    // Key absent means the save ran first, so it leaves its JSON for the later
                    // read. Key present with a null value means the read found no cached model, so
                    // the entry is consumed and the data is written.
                    if (tempStrMap.get(requestId) == null) {
                        if (!tempStrMap.containsKey(requestId)) {
                            tempStrMap.put(requestId, realDbData);
                        } else {
                            tempStrMap.remove(requestId);
                        }
                        // A fresh object rebuilt from the JSON is saved, so the localModel already
                        // handed to the listener is not the instance LitePal writes to.
                        db.updateCachedModel(context, model, JsonUtils.fromJson(realDbData, localModel.getClass()));
                        logMsg = "缓存数据保存完毕!";
                    } else {//比较两次存储数据是否发生变化
                        JsonParser parser = new JsonParser();
                        // The two snapshots are compared as parsed JSON trees, so whitespace
                        // differences do not count as a change.
                        JsonElement tempElement = parser.parse(tempStrMap.get(requestId));
                        JsonElement newElement = parser.parse(realDbData);
                        tempStrMap.remove(requestId);
                        if (!tempElement.equals(newElement)) {
                            if (listener != null) {
                                // Only changed network data is sent, after the cached result the
                                // reader already delivered.
                                listener.onCacheResult(requestId, cacheKey, new DBAccessResult(1, localModel), true);
                            }
                            db.updateCachedModel(context, model, JsonUtils.fromJson(realDbData, localModel.getClass()));
                            logMsg = "缓存数据已过期，更新完毕!";
                        } else {//网络解析得到字符串与缓存存入时相同，不需要进行更新操作
                            logMsg = "缓存数据尚未过期，无需更新!";
                            if (listener != null) {
                                listener.onCacheResult(requestId, cacheKey, new DBAccessResult(103, "缓存数据尚未过期，无需更新!"), true);
                            }
                        }
                    }
                } else {
                    logMsg = "DBAccessTask中的DBCtrl对象为空，缓存数据处理失败!";
                }
            }
            LogUtils.error(getClass().getSimpleName(), String.valueOf(requestId).concat(" Database: ").concat(logMsg));
        }
        return null;
    }

    public void setListener(DbResultListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the worker thread; an element that is not a LocalCacheDb makes Arrays.copyOf throw
     * ArrayStoreException.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask hands over an Object[]; its elements are the LocalCacheDb controllers.
        return accessDatabase(java.util.Arrays.copyOf(params, params.length, LocalCacheDb[].class));
    }
}
