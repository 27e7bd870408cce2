/*
 * Singleton map from request number to the ResponseModel subclass registered for that request;
 * DbAccessTask reads it to choose the class for cache lookups. Every put, get and remove is
 * synchronized on the instance.
 */
package com.solsato.BaseFramework.libraries.common.model;

import androidx.collection.LongSparseArray;

/**
 * 功能描述: 请求实际返回的Java实体类的Class值缓存工具
 */
public final class ResponseClassRegistry {

    private LongSparseArray<Class<? extends ResponseModel>> classes;
    private static ResponseClassRegistry instance;

    private ResponseClassRegistry() {
        classes = new LongSparseArray<>();
    }

    public static ResponseClassRegistry getInstance() {
        if (instance == null) {
            instance = new ResponseClassRegistry();
        }
        return instance;
    }

    public synchronized void removeClass(long requestId) {
        classes.remove(requestId);
    }

    public synchronized void putClass(long requestId, Class<? extends ResponseModel> classToMap) {
        classes.put(requestId, classToMap);
    }

    public synchronized Class<? extends ResponseModel> getResponseClass(long requestId) {
        return classes.get(requestId);
    }
}
