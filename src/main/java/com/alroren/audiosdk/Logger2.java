package com.alroren.audiosdk;

/**
 * 日志管理类，用于处理日志输出。
 * <p>该类提供了日志回调接口，可以根据需要自定义日志处理逻辑。</p>
 */
public class Logger2 {
    private static LogCallback callback = null;

    /**
     * log 日志输出
     *
     * @param level   日志级别
     * @param message 日志信息
     */
    public static void log(int level, String message) {
        // Read the field once into a local so that a concurrent setCallback(null) between the
        // check and the call cannot cause a NullPointerException.
        LogCallback callback = Logger2.callback;
        if (callback != null) {
            callback.onLog(level, message);
        }
    }

    /**
     * 设置日志回调接口
     *
     * @param callback 日志回调接口
     */
    public static void setCallback(LogCallback callback) {
        // Passing null turns logging off; log then drops every message.
        Logger2.callback = callback;
    }
}
