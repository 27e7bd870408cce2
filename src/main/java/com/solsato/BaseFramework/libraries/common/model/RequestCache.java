/*
 * Process-wide singleton that keeps two maps keyed by request number: request models and integer
 * status codes. addRequest issues the number that callers then pass to the other methods. Request
 * methods lock the instance and status methods lock the statuses map, so the two pools are guarded
 * separately.
 */
package com.solsato.BaseFramework.libraries.common.model;

import androidx.collection.LongSparseArray;

/**
 * @功能描述 RequestModel缓存工具
 */
public final class RequestCache {

    private volatile long nextId;
    //RequestModel对象缓存池
    private LongSparseArray<RequestModel> requests;
    //网络请求状态池
    private final LongSparseArray<Integer> statuses;

    private static RequestCache instance;

    private RequestCache() {
        requests = new LongSparseArray<>();
        statuses = new LongSparseArray<>();
    }

    public static RequestCache getInstance() {
        if (instance == null) {
            instance = new RequestCache();
        }
        return instance;
    }

    /**
     * 将一个请求实体缓存进池中，并给出唯一的请求号
     *
     * @param requestModel 网络请求实体类
     * @return 为本次请求指定的ID值，为当前系统毫秒值加上自增计数
     */
    public synchronized long addRequest(RequestModel requestModel) {
        // The key is the current millisecond time plus the counter. For example, at 1000 ms with
        // nextId 5, the model is stored under 1005, 1005 is returned and nextId becomes 6, so two
        // calls in the same millisecond still get different numbers.
        long id = System.currentTimeMillis();
        requests.put(id + nextId, requestModel);
        return id + nextId++;
    }

    /**
     * 移除缓存池中一个请求
     */
    public synchronized void removeRequest(long requestId) {
        requests.remove(requestId);
    }

    /***
     * 在状态池中添加一个状态码，不存在时新建，否则更新
     */
    public void setStatus(long id, int status) {
        synchronized (statuses) {
            statuses.put(id, status);
        }
    }

    /**
     * 检查状态池中一个条目的状态：未设置过状态时返回false；传入状态码时比较是否相同，否则只要设置过状态就返回true
     */
    public boolean checkStatus(long id, int... status) {
        synchronized (statuses) {
            // -1 is the lookup default that marks an unset id, and only the first passed status is
            // compared; checkStatus(7, 3, 4) is true only if id 7 holds 3.
            if (status != null && status.length > 0)
                return statuses.get(id, -1) != -1 && statuses.get(id) == status[0];
            return statuses.get(id, -1) != -1;
        }
    }

    /**
     * 根据请求唯一ID获取该请求实体类
     */
    public synchronized RequestModel getRequest(long requestId) {
        return requests.get(requestId);
    }

    /**
     * 移除状态池中的状态码
     */
    public void removeStatus(long id) {
        synchronized (statuses) {
            statuses.remove(id);
        }
    }
}
