/*
 * A no-argument callback interface whose single method signals success.
 */
package com.solsato.licaieduplatform.util;

/********************************************************
 * 文件名称:	SuccessListener.java
 * 功能描述:  成功接口
 ********************************************************/
public interface SuccessListener {
    public void onSuccess();
}
