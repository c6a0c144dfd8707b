/*
 * Routes all module logging through one static gate: a message is dropped when its priority is
 * below the current level, unless debug mode is on. Survivors are formatted, offered first to an
 * optional registered callback, and otherwise written to android.util.Log at the matching
 * priority. The level comes from a system setting under KEY, read once in
 * registerLogSettingObserver and again whenever the setting changes. That observer needs init to
 * be called first, because it reads the setting through the stored application context. init
 * registers the content observer and unInit removes it.
 */
package com.xiaomi.continuity.netbus.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.IllegalFormatException;
import java.util.Objects;

/**
 * Wrapper of logcat.
 */
public final class Log {
    private static final String KEY = "com.xiaomi.continuity.log";
    /**
     * When true, the level gate is bypassed and every priority is printed.
     */
    private static boolean sIsDebug = false;
    /**
     * Minimum printed priority; Android's order is VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6, so
     * the INFO default drops d and v calls.
     */
    private static int sLogLevel = android.util.Log.INFO;
    private static Context sContext;

    /**
     * Listener told of level changes; the content observer updates sLogLevel only while one is
     * set.
     */
    private static ILogSettingObserver sLogSettingObserver;
    private static LogSettingContentObserver sLogSettingContentObserver;

    // Interface for log print
    public interface ILogCallback {
        /**
         * @return consume the log print
         */
        boolean onPrintLog(int priority, String tag, String msg, Throwable tr);
    }

    /**
     * Interface for log level change
     */
    public interface ILogSettingObserver {
        void onLogLevelChanged(int loglevel);
    }

    public static class LogSettingContentObserver extends ContentObserver {
        private final Context mContext;

        public LogSettingContentObserver(Context context) {
            super(new Handler(Looper.getMainLooper()));
            mContext = context;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // The last segment of the settings URI is the setting name, so only changes to KEY
            // itself are handled.
            String logLevelUriStr = uri.getLastPathSegment();
            if (logLevelUriStr != null
                    && logLevelUriStr.equals(KEY)
                    && sLogSettingObserver != null) {
                // Re-reads the value instead of trusting the notification, then maps it to a
                // priority and tells the listener.
                sLogLevel = toLogLevel(getSystemSetting(mContext, logLevelUriStr));
                sLogSettingObserver.onLogLevelChanged(sLogLevel);
            }
        }
    }

    private Log() {
    }

    public static void d(String tag, String msg) {
        printLog(android.util.Log.DEBUG, tag, null, msg);
    }

    public static void e(String tag, String msg) {
        printLog(android.util.Log.ERROR, tag, null, msg);
    }

    public static void i(String tag, String msg) {
        printLog(android.util.Log.INFO, tag, null, msg);
    }

    public static void v(String tag, String msg) {
        printLog(android.util.Log.VERBOSE, tag, null, msg);
    }

    public static void w(String tag, String msg) {
        printLog(android.util.Log.WARN, tag, null, msg);
    }

    public static void d(String tag, String format, Object... args) {
        printLog(android.util.Log.DEBUG, tag, null, format, args);
    }

    public static void e(String tag, String msg, Throwable tr) {
        printLog(android.util.Log.ERROR, tag, tr, msg);
    }

    public static void i(String tag, String format, Object... args) {
        printLog(android.util.Log.INFO, tag, null, format, args);
    }

    public static void w(String tag, Throwable tr) {
        printLog(android.util.Log.WARN, tag, tr, null);
    }

    /**
     * set debuggable
     */
    public static void debugEnabled(boolean enabled) {
        // Makes printLog print every priority, whatever the current level.
        sIsDebug = enabled;
    }

    /**
     * A convenient method to format message,
     * especially useful when message contains only "%s" and a single argument.
     */
    private static String formatString(String msg, Object... args) {
        // A null message still prints, as an empty string.
        if (msg == null) {
            return "";
        }

        // Formatting is attempted only when arguments are given, so a literal "%" in a plain
        // message is left alone; a mismatch such as "%d" with a string argument leaves the raw
        // format text.
        if (args != null && args.length != 0) {
            try {
                msg = String.format(msg, args);
            } catch (IllegalFormatException ignored) {
                // ignored, return the raw msg.
            }
        }

        return msg;
    }

    private static String getSystemSetting(Context contxt, String key) {
        Objects.requireNonNull(contxt);
        Objects.requireNonNull(key);
        return Settings.System.getString(contxt.getContentResolver(), key);
    }

    public static void init(Context context) {
        Objects.requireNonNull(context);
        // Keeps the application context, which outlives any activity and is later used to read the
        // setting.
        sContext = context.getApplicationContext();
        registerSettingsObserver(sContext);
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    /**
     * print log
     */
    public static void printLog(int priority, String tag, Throwable tr, String msg, Object... args) {
        // Example: at level INFO, Log.d (3) returns here unless debug is on, while Log.w (5)
        // continues.
        if (!sIsDebug && priority < sLogLevel) {
            return;
        }

        // A null tag becomes an empty string before it reaches the callback or logcat.
        final String finalTag = (tag == null) ? "" : tag;

        final String finalMsg = formatString(msg, args);

        // use interface provided by others first
        if (sLogCallback != null && sLogCallback.onPrintLog(priority, finalTag, finalMsg, tr)) {
            return;
        }

        switch (priority) {
            case android.util.Log.DEBUG:
                if (tr == null) {
                    android.util.Log.d(finalTag, finalMsg);
                } else {
                    android.util.Log.d(finalTag, finalMsg, tr);

                }
                break;

            case android.util.Log.ERROR:
                if (tr == null) {
                    android.util.Log.e(finalTag, finalMsg);

                } else {
                    android.util.Log.e(finalTag, finalMsg, tr);

                }
                break;

            case android.util.Log.INFO:
                if (tr == null) {
                    android.util.Log.i(finalTag, finalMsg);

                } else {
                    android.util.Log.i(finalTag, finalMsg, tr);

                }
                break;

            case android.util.Log.VERBOSE:
                if (tr == null) {
                    android.util.Log.v(finalTag, finalMsg);

                } else {
                    android.util.Log.v(finalTag, finalMsg, tr);

                }
                break;

            case android.util.Log.WARN:
                if (tr == null) {
                    android.util.Log.w(finalTag, finalMsg);

                } else {
                    android.util.Log.w(finalTag, finalMsg, tr);

                }
                break;

            // Priorities other than the five handled, such as ASSERT, print nothing unless the
            // callback took them.
            default:
                break;
        }
    }

    /**
     * print method name
     *
     * @param tag
     */
    public static void printMethod(String tag) {
        if (isDebug()) {
            // Index 0 is printMethod itself, so index 1 is the method that called it.
            String method = new Throwable().getStackTrace()[1].getMethodName();
            d(tag, method + "()");
        }
    }

    /**
     * When set, it is offered each message that passes the level gate; returning true stops the
     * logcat write.
     */
    private static ILogCallback sLogCallback;

    public static void registerLogCallback(ILogCallback observer) {
        sLogCallback = observer;
    }

    public static void registerLogSettingObserver(ILogSettingObserver observer) {
        sLogSettingObserver = observer;
        if (sLogSettingObserver != null) {
            // Reads through sContext, so init must have run first, or requireNonNull throws.
            String logLevel = getSystemSetting(sContext, KEY);
            // An unset or empty setting keeps the current level and does not notify the listener.
            if (!TextUtils.isEmpty(logLevel)) {
                sLogLevel = toLogLevel(logLevel);
                sLogSettingObserver.onLogLevelChanged(sLogLevel);
            }
        }
    }

    private static void registerSettingsObserver(Context context) {
        // The observer is created once and reused until unInit clears it.
        if (sLogSettingContentObserver == null) {
            sLogSettingContentObserver = new LogSettingContentObserver(context);
        }
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(KEY),
                false,
                sLogSettingContentObserver);
    }

    private static int toLogLevel(String logLevel) {
        if (TextUtils.isEmpty(logLevel)) {
            return android.util.Log.INFO;
        }
        // Matching ignores case; "info" and any unrecognised text fall to the INFO default.
        switch (logLevel.toLowerCase()) {
            case "verbose":
                return android.util.Log.VERBOSE;
            case "debug":
                return android.util.Log.DEBUG;
            case "warn":
                return android.util.Log.WARN;
            case "error":
                return android.util.Log.ERROR;
            default:
                return android.util.Log.INFO;
        }
    }

    public static void unInit(Context context) {
        Objects.requireNonNull(context);
        // Only the settings observer is removed; the stored context, level and listeners are left
        // in place.
        unRegisterSettingsObserver(context);

    }

    private static void unRegisterSettingsObserver(Context context) {
        if (sLogSettingContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(sLogSettingContentObserver);
            // Cleared so that a later init builds and registers a new observer.
            sLogSettingContentObserver = null;
        }

    }

}
