/*
 * Sends module-tagged messages to a TraceLogger, adding the "[AGS]: " prefix in front of the
 * module name. getLogger uses the instance installed by setLogger and falls back to a shared
 * DefaultLogger while none is set.
 */
package com.pelrilia.glasses.framework.log;

/**
 * 统一日志工具，业务代码使用此方法打印日志，只需传入模块名称和日志内容，内部会自动添加统一前缀
 * 依赖具体实现 {@link TraceLogger}
 */
public class Logger {
    /**
     * 前缀
     */
    private static final String prefix = "[AGS]: ";

    /**
     * 单例
     */
    private static class LoggerHolder {
        static TraceLogger INSTANCE;
    }

    private static TraceLogger defaultLogger = new DefaultLogger();

    public static void error(String module, String msg) {
        getLogger().error(prefix + module, msg);
    }

    public static void error(String module, String msg, Throwable e) {
        getLogger().error(prefix + module, msg, e);
    }

    public static void debug(String module, String msg) {
        getLogger().debug(prefix + module, msg);
    }

    private static TraceLogger getLogger() {
        // Read once into a local so the null check and the return use the same value.
        TraceLogger logger = LoggerHolder.INSTANCE;
        return logger == null ? defaultLogger : logger;
    }

    public static void info(String module, String msg) {
        getLogger().info(prefix + module, msg);
    }

    /**
     * 设置日志工具，在APP初始化时调用
     */
    public static void setLogger(TraceLogger logger) {
        // Passing null brings back the DefaultLogger fallback through getLogger.
        LoggerHolder.INSTANCE = logger;
    }

    public static void warn(String module, String msg) {
        getLogger().warn(prefix + module, msg);
    }
}
