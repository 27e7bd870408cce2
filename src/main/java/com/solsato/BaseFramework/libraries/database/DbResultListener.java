package com.solsato.BaseFramework.libraries.database;

/**
 * Both callbacks are invoked from the DbAccessTask background thread.
 */
public interface DbResultListener {

    /**
     * 本地数据库修改操作完成后的回调
     *
     * @param id     本次数据库请求对应的请求号
     * @param result DB操作结果
     */
    void onLocalResult(long id, DBAccessResult result);

    /**
     * 缓存查询或保存处理完成后的回调
     *
     * @param id           本次数据库请求对应的请求号
     * @param requestCache 本次缓存对应的标识
     * @param result       DB操作结果
     * @param afterNet     该结果是否在获得网络数据之后返回
     */
    void onCacheResult(long id, String requestCache, DBAccessResult result, boolean afterNet);
}
