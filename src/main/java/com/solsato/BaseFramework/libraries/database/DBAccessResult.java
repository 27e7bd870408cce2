/*
 * Wraps whatever code and content the caller passes, whatever T is. Success depends on the status
 * code alone.
 */
package com.solsato.BaseFramework.libraries.database;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;

import java.io.Serializable;

/**
 * 本地数据库访问结果模型（类型参数只标明调用方期望的内容，失败时内容为说明文字）：状态码1与10为成功，其余为失败（101 未找到缓存，102 缓存晚于网络数据，103 缓存未过期，104 未实现本地修改）
 */
public class DBAccessResult<T> extends AccessResult<Serializable> {

    public DBAccessResult(int statusCode, Serializable content) {
        super(statusCode, content);
    }

    @Override
    public boolean isAccessSucceed() {
        return statusCode == 1 || statusCode == 10;
    }
}
