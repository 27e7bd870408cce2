/*
 * Base class for response data, persistable through LitePalSupport and Java-serializable, with a
 * public _content string and an empty-object marker constant.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 功能描述: 网络请求返回数据的Model基类，持有网络响应结果字符串_content
 */
public class ResponseModel extends LitePalSupport implements Serializable {
    protected static final long serialVersionUID = 1L;
    //空对象标识
    public static final String FLAG_EMPTY_OBJECT = "FLAG_EMPTY_OBJECT";
    public String _content;

}
