package com.xiaomi.ai.log;

/** Stand-in for the closed speech SDK's LoggerHooker: where the SDK's log lines go. */
public interface LoggerHooker {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);
}
