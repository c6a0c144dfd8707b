/*
 * Each default method passes its tag, message and optional throwable straight to the matching
 * android.util.Log level, so an implementer overrides only the levels it wants sent elsewhere. The
 * package-private class at the end overrides nothing, so every level it receives goes to Log
 * unchanged.
 */
package com.xiaomi.mis.sdk_common.logger;

import android.util.Log;

/**
 * Where MisLogger's lines go; by default, to the Android log.
 */
public interface MisLoggerCallback {
    default void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    default void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    default void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    default void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    default void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    default void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    default void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    default void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    default void v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    default void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}

class MisLoggerCallbackDefaultImpl implements MisLoggerCallback {
}
