package com.pelrilia.glasses.framework.log;

/** Stands in for the glasses agent SDK's log sink, which the host implements (closed payment/agent SDK). */
public interface TraceLogger {
    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);
}
