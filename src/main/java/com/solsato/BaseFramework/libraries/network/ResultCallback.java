package com.solsato.BaseFramework.libraries.network;

/**
 * NetworkTask calls this on its background thread; result may be null.
 */
public interface ResultCallback {
    /**
     * 网络结果返回回调
     * @param taskId 任务编号
     * @param url 请求地址
     * @param requestCode 请求码
     * @param result 网络访问结果
     */
    void onResult(long taskId, String url, int requestCode, NetAccessResult result);
}
