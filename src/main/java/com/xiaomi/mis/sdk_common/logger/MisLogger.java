/*
 * Routes log calls to one replaceable static callback, with debug and verbose output gated by a
 * static flag that starts off. Error, info and warning calls are always forwarded, while d and v
 * return early unless setDebug(true) was called. The tag, message and Throwable overloads delegate
 * to the Throwable-first variants with no format arguments.
 */
package com.xiaomi.mis.sdk_common.logger;

import org.jetbrains.annotations.NotNull;

public class MisLogger {

    /**
     * Default sink until setCallback replaces it; because the field is static, a replacement
     * applies to every later call from any class.
     */
    private static MisLoggerCallback sCallback = new MisLoggerCallbackDefaultImpl();

    private static boolean sIsDebug = false;

    public static void d(String tag, String format, Object... v) {
        if (!sIsDebug) {
            return;
        }
        sCallback.d(tag, formatString(format, v));
    }

    public static void e(String tag, String format, Object... v) {
        sCallback.e(tag, formatString(format, v));
    }

    public static void i(String tag, String format, Object... v) {
        sCallback.i(tag, formatString(format, v));
    }

    public static void v(String tag, String format, Object... v) {
        if (!sIsDebug) {
            return;
        }
        sCallback.v(tag, formatString(format, v));
    }

    public static void w(String tag, String format, Object... v) {
        sCallback.w(tag, formatString(format, v));
    }

    public static void e(Throwable tr, String tag, String format, Object... v) {
        sCallback.e(tag, formatString(format, v), tr);
    }

    public static void i(Throwable tr, String tag, String format, Object... v) {
        sCallback.i(tag, formatString(format, v), tr);
    }

    public static void w(Throwable tr, String tag, String format, Object... v) {
        sCallback.w(tag, formatString(format, v), tr);
    }

    public static void d(Throwable tr, String tag, String format, Object... v) {
        if (!sIsDebug) {
            return;
        }
        sCallback.d(tag, formatString(format, v), tr);
    }

    /**
     * When a Throwable is the third argument, Java picks this non-varargs overload over e(String,
     * String, Object...), so the exception arrives as tr instead of being formatted into the
     * message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        e(tr, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        i(tr, tag, msg);
    }

    public static void v(Throwable tr, String tag, String format, Object... v) {
        if (!sIsDebug) {
            return;
        }
        sCallback.v(tag, formatString(format, v), tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        w(tr, tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (!sIsDebug) {
            return;
        }
        d(tr, tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (!sIsDebug) {
            return;
        }
        v(tr, tag, msg);
    }

    /**
     * With no arguments the text is returned as is, so "50% done" is never parsed as a format;
     * with arguments String.format applies, and a mismatched pattern throws IllegalFormatException
     * out of the log call.
     */
    private static String formatString(String format, Object... v) {
        if (v.length == 0) {
            return format;
        }
        return String.format(format, v);
    }

    public static void setCallback(@NotNull MisLoggerCallback callback) {
        sCallback = callback;
    }

    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

}
