/*
 * Thin wrapper over android.util.Log that runs String.format only when format arguments are given.
 * Verbose and debug output is dropped while the static debug switch is off; the switch starts on.
 * Info, warning and error messages are logged regardless of the switch. The overloads that take a
 * trailing Throwable forward to the Throwable-first overloads with no arguments, so their message
 * is logged verbatim.
 */
package com.xiaomi.mis.mip.spec_service;

import android.util.Log;

public class SpecLogger {
    public static final String TAG = "MisSpec";
    /**
     * Process-wide switch read by every v and d call, so setDebug affects all callers.
     */
    private static boolean sIsDebug = true;

    public static void setDebug(boolean isOn) {
        sIsDebug = isOn;
    }

    public static void v(String tag, String message, Object... args) {
        if (sIsDebug == false) {
            return;
        }
        Log.v(tag, formatString(message, args));
    }

    public static void d(String tag, String message, Object... args) {
        if (sIsDebug == false) {
            return;
        }
        Log.d(tag, formatString(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, formatString(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, formatString(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, formatString(message, args));
    }

    /**
     * Java picks this overload over the varargs one when the last argument is a Throwable, so the
     * throwable is attached to the log entry rather than used as a format argument.
     */
    public static void v(String tag, String message, Throwable t) {
        if (sIsDebug == false) {
            return;
        }
        v(t, tag, message);
    }

    public static void d(String tag, String message, Throwable t) {
        if (sIsDebug == false) {
            return;
        }
        d(t, tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        i(t, tag, message);
    }

    public static void w(String tag, String message, Throwable t) {
        w(t, tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        e(t, tag, message);
    }

    public static void v(Throwable throwable, String tag, String message, Object... args) {
        if (sIsDebug == false) {
            return;
        }
        Log.v(tag, formatString(message, args), throwable);
    }

    public static void d(Throwable throwable, String tag, String message, Object... args) {
        if (sIsDebug == false) {
            return;
        }
        Log.d(tag, formatString(message, args), throwable);
    }

    public static void i(Throwable throwable, String tag, String message, Object... args) {
        Log.i(tag, formatString(message, args), throwable);
    }

    public static void w(Throwable throwable, String tag, String message, Object... args) {
        Log.w(tag, formatString(message, args), throwable);
    }

    public static void e(Throwable throwable, String tag, String message, Object... args) {
        Log.e(tag, formatString(message, args), throwable);
    }

    /**
     * With no arguments the message is returned as is, so a literal % in it is logged unchanged.
     * With arguments, a format that does not fit them makes String.format throw.
     */
    private static String formatString(String message, Object... args) {
        // If no varargs are supplied, treat it as a request to log the string without formatting.
        return args.length == 0 ?
                message : String.format(message, args);
    }
}
