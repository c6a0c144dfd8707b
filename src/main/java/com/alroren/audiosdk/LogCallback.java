package com.alroren.audiosdk;

/**
 * 日志回调接口，当需要处理日志时调用相应方法。
 * <p>该接口提供了对日志的回调处理能力，可以根据日志级别和内容进行相应的处理。</p>
 */
public interface LogCallback {
    /**
     * 当需要记录日志时，会调用此方法
     *
     * @param level   日志级别
     * @param message 日志信息
     */
    void onLog(int level, String message);
}
