package com.solsato.licaieduplatform.models.offlinelearning.service;

/**
 * 下载管理器回调接口
 *
 */
public interface VideoDownloadCallback {

    /**
     * 下载进度更新回调
     *
     * @param downloadedBytes 当前已下载字节数
     * @param totalBytes      总文件字节数
     * @param downloadId      任务ID
     */
    void onProgressUpdated(long downloadedBytes, long totalBytes, String downloadId);

    /**
     * 下载状态变化回调
     *
     * @param downloadId     任务ID
     * @param downloadStatus 最新状态码
     */
    void onStatusChanged(String downloadId, int downloadStatus);

    /**
     * 单个任务状态变化回调
     *
     * @param exception   异常信息
     * @param downloadId  任务ID
     */
    void onItemStatusChanged(ServiceException exception, int downloadId);

    /**
     * 任务移除回调
     *
     * @param downloadId 被移除的任务ID
     */
    void onItemRemoved(String downloadId);
}
