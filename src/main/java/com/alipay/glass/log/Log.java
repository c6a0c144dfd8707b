/*
 * A static facade that routes all logging to one replaceable Logger, which is an Android logcat
 * backend by default. Overloads without a tag log under "GPK", and tagged overloads prepend "GPK_"
 * to the caller's tag, so Log.d("Pay", "x") reaches the logger with the tag "GPK_Pay". Level
 * filtering and the upload flag live in the Logger, not here.
 */
package com.alipay.glass.log;

/**
 * Log 打印接口
 */
@SuppressWarnings("unused")
public final class Log {

    public static final String TAG_PREFIX = "GPK_";
    private static final String TAG = "GPK";

    public static final String CONFIRM = "confirm";
    public static final String DIAGNOSE = "diagnose";

    /**
     * log 对象
     **/
    private static Logger sTargetLogger;

    private Log() {
    }

    static {
        // Installed at class load so logging works before any setLogger call.
        sTargetLogger = new AndroidLogger();
    }

    /**
     * Replaces the backend for all later calls; passing null makes every method except setLogLevel
     * and getLogger throw NullPointerException.
     */
    public static void setLogger(Logger logger) {
        sTargetLogger = logger;
    }

    public static Logger getLogger() {
        return sTargetLogger;
    }

    /**
     * Out-of-range levels make the Logger throw a RuntimeException; this null check only guards
     * against a logger that was set to null.
     */
    public static void setLogLevel(int mLogLevel) {
        if (sTargetLogger != null) {
             sTargetLogger.setLogLevel(mLogLevel);
        }
    }

    public static void enableUpload(boolean enabled) {
        sTargetLogger.enableUpload(enabled);
    }

    public static void v(String msg) {
        sTargetLogger.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        sTargetLogger.v(TAG_PREFIX + tag, msg);
    }

    public static void d(String msg) {
        sTargetLogger.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        sTargetLogger.d(TAG_PREFIX + tag, msg);
    }

    /**
     * Behaves the same as d with a tag; du and iu go to the same logger methods as d and i.
     */
    public static void du(String tag, String msg) {
        sTargetLogger.d(TAG_PREFIX + tag, msg);
    }


    public static void i(String msg) {
        sTargetLogger.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        sTargetLogger.i(TAG_PREFIX + tag, msg);
    }

    public static void w(String msg) {
        sTargetLogger.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        sTargetLogger.w(TAG_PREFIX + tag, msg);
    }

    public static void e(String msg) {
        sTargetLogger.e(TAG, msg);
    }
    public static void iu(String msg) {
        sTargetLogger.i(TAG, msg);
    }

    public static void iu(String tag, String msg) {
        sTargetLogger.i(TAG_PREFIX + tag, msg);
    }
    public static void e(String tag, String msg) {
        sTargetLogger.e(TAG_PREFIX + tag, msg);
    }

    public static void e(Throwable tr) {
        sTargetLogger.e(TAG, tr);
    }

    public static void e(String tag, Throwable tr) {
        sTargetLogger.e(TAG_PREFIX + tag, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        sTargetLogger.e(TAG_PREFIX + tag, msg, tr);
    }

    public static void w(Throwable tr) {
        sTargetLogger.w(TAG, tr);
    }

    public static void w(String tag, Throwable tr) {
        sTargetLogger.w(TAG_PREFIX + tag, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        sTargetLogger.w(TAG_PREFIX + tag, msg, tr);
    }

    /**
     * The default backend, which writes to android.util.Log with the calling thread's name in
     * brackets before each message, so "hi" logged on the main thread reads "[main]hi". It returns
     * whatever android.util.Log returns.
     */
    private static final class AndroidLogger extends Logger {

        @Override
        public int verbose(String tag, String msg) {
            return android.util.Log.v(tag, "[" + Thread.currentThread().getName() + "]" + msg);
        }

        @Override
        public int debug(String tag, String msg) {
            return android.util.Log.d(tag, "[" + Thread.currentThread().getName() + "]" + msg);
        }

        @Override
        public int info(String tag, String msg) {
            return android.util.Log.i(tag, "[" + Thread.currentThread().getName() + "]" + msg);
        }

        @Override
        public int warn(String tag, String msg) {
            return android.util.Log.w(tag, "[" + Thread.currentThread().getName() + "]" + msg);
        }

        @Override
        public int error(String tag, String msg) {
            return android.util.Log.e(tag, "[" + Thread.currentThread().getName() + "]" + msg);
        }

        @Override
        protected String getStackTraceString(Throwable tr) {
            // The Throwable overloads in Logger use this to turn the trace into text.
            return android.util.Log.getStackTraceString(tr);
        }
    }
}
