/*
 * Routes every log call to one TimberOfflineLog with the tag prefixed by AlgoP_. Because
 * OFFLINE_LOG is a compile-time true constant, each d, e, i, v and w overload always forwards, and
 * nothing here writes to android.util.Log directly.
 */
package com.xiaomi.algoprocessor.core.utils;

public class Log {
    private static final boolean ANDROID_LOG = false;
    private static final boolean OFFLINE_LOG = true;
    private static final String TAG_PREFIX = "AlgoP_";
    /**
     * One static instance serves all callers and all threads.
     */
    private static TimberOfflineLog OFFLINE = new TimberOfflineLog();

    public static void d(String tag, String msg) {
        if (OFFLINE_LOG)
            OFFLINE.d(wrapperTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        if (OFFLINE_LOG)
            OFFLINE.e(wrapperTag(tag), msg);
    }

    public static void i(String tag, String msg) {
        if (OFFLINE_LOG)
            OFFLINE.i(wrapperTag(tag), msg);
    }

    public static void v(String tag, String msg) {
        if (OFFLINE_LOG)
            OFFLINE.v(wrapperTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        if (OFFLINE_LOG)
            OFFLINE.w(wrapperTag(tag), msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        if (OFFLINE_LOG)
            OFFLINE.d(wrapperTag(tag), msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (OFFLINE_LOG)
            OFFLINE.e(wrapperTag(tag), msg, e);
    }

    public static void i(String tag, String msg, Throwable e) {
        if (OFFLINE_LOG)
            OFFLINE.i(wrapperTag(tag), msg, e);
    }

    public static void v(String tag, String msg, Throwable e) {
        if (OFFLINE_LOG)
            OFFLINE.v(wrapperTag(tag), msg, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        if (OFFLINE_LOG)
            OFFLINE.w(wrapperTag(tag), msg, e);
    }

    private static String combineTagMsg(String tag, String msg) {
        return "[ " + wrapperTag(tag) + " ] - " + msg;
    }

    /**
     * Queries Android's level check with the prefixed tag, so it reflects the android.util.Log
     * configuration rather than anything TimberOfflineLog decides.
     */
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(wrapperTag(tag), level);
    }

    //wrapper tag
    private static String wrapperTag(String tag) {
        return TAG_PREFIX + tag;
    }
}
