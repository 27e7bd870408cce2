/*
 * Singleton map from request number to the LocalCacheDb controller registered for it; each put,
 * get and remove is synchronized on the instance. Entries stay until removeController is called
 * with the same number.
 */
package com.solsato.BaseFramework.libraries.database;

import androidx.collection.LongSparseArray;

/**
 * @功能描述 数据库控制器CTRL缓存工具
 */
public final class DbControllerRegistry {

    private LongSparseArray<LocalCacheDb> controllers;
    private static DbControllerRegistry instance;

    private DbControllerRegistry() {
        controllers = new LongSparseArray<>();
    }

    public static DbControllerRegistry getInstance() {
        if (instance == null) {
            instance = new DbControllerRegistry();
        }
        return instance;
    }

    public synchronized void removeController(long requestId) {
        controllers.remove(requestId);
    }

    /**
     * classToMap is the controller itself, and a second put for the same number replaces the
     * first.
     */
    public synchronized void putController(long requestId, LocalCacheDb classToMap) {
        controllers.put(requestId, classToMap);
    }

    public synchronized LocalCacheDb getController(long requestId) {
        return controllers.get(requestId);
    }
}
