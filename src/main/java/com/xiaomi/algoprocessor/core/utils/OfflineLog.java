/*
 * A logging contract: each of the five levels has a plain call and a call with a Throwable, and a
 * caller can ask whether a tag logs at a level.
 */
package com.xiaomi.algoprocessor.core.utils;

public interface OfflineLog {
    void d(String tag, String s);

    void e(String tag, String s);

    void i(String tag, String s);

    void v(String tag, String s);

    void w(String tag, String s);

    void d(String tag, String s, Throwable t);

    void e(String tag, String s, Throwable t);

    void i(String tag, String s, Throwable t);

    void v(String tag, String s, Throwable t);

    void w(String tag, String s, Throwable t);

    boolean isLoggable(String tag, int level);
}
