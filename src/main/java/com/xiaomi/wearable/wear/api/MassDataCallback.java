package com.xiaomi.wearable.wear.api;

/**
 * Progress, completion and failure hooks for a mass data send. Failures use MassDataErrorCode.
 */
public interface MassDataCallback {

    /**
     * 传输进度回调
     *
     * @param current 当前进度
     * @param total   总进度
     */
    void onProgress(int current, int total);

    /**
     * 发送任务完成
     */
    void onComplete();

    /**
     * 发送任务失败
     *
     * @param errorType 失败原因
     * @param errorMsg  错误信息
     */
    void onFail(@MassDataErrorCode int errorType, String errorMsg);
}
