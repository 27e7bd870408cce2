/*
 * Keeps one lazily created, process-wide map from request id to ProgressListener. Its register,
 * unregister and get methods lock on that single instance.
 */
package com.solsato.BaseFramework.libraries.network;

import androidx.collection.LongSparseArray;

/**
 * 数据请求进度监听注册类
 */
public final class ProgressListenerRegistry {
    private static ProgressListenerRegistry instance;
    private LongSparseArray<ProgressListener> listeners;

    private ProgressListenerRegistry() {
        listeners = new LongSparseArray<>();
    }

    public static ProgressListenerRegistry getInstance() {
        // Created on the first call and then returned on every later call.
        if (null == instance) {
            instance = new ProgressListenerRegistry();
        }
        return instance;
    }

    /**
     * 注册指定的请求识别号和对应的传输进度监听回调接口实例
     * @param uniqueId 请求识别号
     * @param listener 传输进度监听回调
     */
    public synchronized void register(long uniqueId, ProgressListener listener) {
        // Registering an id that is already present replaces its earlier listener.
        listeners.put(uniqueId, listener);
    }

    /**
     * 销毁指定识别号的进度监听回调接口实例
     * @param uniqueId 请求识别号
     */
    public synchronized void unregister(long uniqueId) {
        listeners.remove(uniqueId);
    }

    /**
     * 根据唯一识别号获取对应的传输进度监听回调接口
     * @param uniqueId 请求识别号
     * @return 传输进度监听回调，未注册时为null
     */
    public synchronized ProgressListener get(long uniqueId) {
        return listeners.get(uniqueId);
    }
}
