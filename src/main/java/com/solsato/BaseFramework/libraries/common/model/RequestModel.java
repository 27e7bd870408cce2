/*
 * Empty Serializable base; subclasses add the request fields.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

/**
 * 功能描述: 网络请求参数的Model基类，以JSON形式随请求发送
 */
public class RequestModel implements Serializable {
    protected static final long serialVersionUID = 1L;
}
