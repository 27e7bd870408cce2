/*
 * Base of every access result: an int status code and Serializable content, both mutable. Each
 * subclass decides through isAccessSucceed which codes mean success; DBAccessResult, for example,
 * accepts 1 and 10.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

/**
 * 功能描述: 网络或数据库访问结果的基类，持有状态码与结果内容
 */
public abstract class AccessResult<T extends Serializable> implements Serializable {
    protected static final long serialVersionUID = 1L;
    protected int statusCode;
    protected T content;

    public AccessResult(int statusCode, T content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public abstract boolean isAccessSucceed();
}
