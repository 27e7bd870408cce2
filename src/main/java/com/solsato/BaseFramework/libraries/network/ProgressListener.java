package com.solsato.BaseFramework.libraries.network;

/**
 * Callers pass different ids to onCancel: the task id, or a wrapper's offset.
 */
public interface ProgressListener {
    /**
     * 数据开始传输
     *
     * @param id    唯一标识
     * @param total 总数据大小
     */
    void onStart(long id, long total);

    /**
     * 数据正在传输
     *
     * @param transferred 已传输的数据大小
     * @param total       总数据大小
     */
    void onProgress(long transferred, long total);

    /**
     * 数据传输被取消
     *
     * @param id 唯一标识
     */
    void onCancel(long id);
}
