/*
 * A base for log backends that stores a minimum level and an upload flag. Its public v, d, i, w
 * and e methods filter by level before calling the abstract writers that a subclass supplies. Each
 * public method returns the writer's result when the message passes and -1 when it is filtered
 * out. Throwable variants turn the trace into text with getStackTraceString, either alone or after
 * the message and a newline.
 */
package com.alipay.glass.log;

/**
 * Default wrapper for {@link android.util.Log}
 */
@SuppressWarnings("unused")
public abstract class Logger {
    /**
     * These have the same numeric values as the android.util.Log priorities, so a level taken from
     * that API can be passed straight to setLogLevel.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    /**
     * The minimum level that gets written; it starts at VERBOSE, so everything passes until
     * setLogLevel raises it.
     */
    private int LOG_LEVEL = VERBOSE;
    /**
     * Only stored here and read back by isUploadEnabled.
     */
    private boolean uploadEnabled = false;

    protected Logger() {
    }

    /**
     * Accepts 2 through 7 and throws outside that range. Setting ASSERT silences all output,
     * because the highest level any method checks is ERROR.
     */
    public void setLogLevel(int level) {
        if (level < VERBOSE || level > ASSERT) {
            throw new RuntimeException("The level value should between [2 , 7]");
        }
        LOG_LEVEL = level;
    }

    public int v(String tag, String msg, Throwable tr) {
        // A message passes when its level is at least LOG_LEVEL: with LOG_LEVEL set to WARN (5), w
        // and e are written, while v, d and i return -1.
        if (VERBOSE >= LOG_LEVEL) {
            return verbose(tag, msg + '\n' + getStackTraceString(tr));
        }
        return -1;
    }

    public int d(String tag, String msg, Throwable tr) {
        if (DEBUG >= LOG_LEVEL) {
            return debug(tag, msg + '\n' + getStackTraceString(tr));
        }
        return -1;
    }

    public int i(String tag, String msg, Throwable tr) {
        if (INFO >= LOG_LEVEL) {
            return info(tag, msg + '\n' + getStackTraceString(tr));
        }
        return -1;
    }

    public int w(String tag, String msg, Throwable tr) {
        if (WARN >= LOG_LEVEL) {
            return warn(tag, msg + '\n' + getStackTraceString(tr));
        }
        return -1;
    }

    public int e(String tag, String msg, Throwable tr) {
        if (ERROR >= LOG_LEVEL) {
            return error(tag, msg + '\n' + getStackTraceString(tr));
        }
        return -1;
    }

    /**
     * Handy function to get a log message with stack trace along with it.
     */
    protected abstract String getStackTraceString(Throwable tr);

    public int v(String tag, Throwable tr) {
        if (VERBOSE >= LOG_LEVEL) {
            return verbose(tag, getStackTraceString(tr));
        }
        return -1;
    }

    public int d(String tag, Throwable tr) {
        if (DEBUG >= LOG_LEVEL) {
            return debug(tag, getStackTraceString(tr));
        }
        return -1;
    }

    public int i(String tag, Throwable tr) {
        if (INFO >= LOG_LEVEL) {
            return info(tag, getStackTraceString(tr));
        }
        return -1;
    }

    public int w(String tag, Throwable tr) {
        if (WARN >= LOG_LEVEL) {
            return warn(tag, getStackTraceString(tr));
        }
        return -1;
    }

    public int e(String tag, Throwable tr) {
        if (ERROR >= LOG_LEVEL) {
            return error(tag, getStackTraceString(tr));
        }
        return -1;
    }

    public int v(String tag, String msg) {
        if (VERBOSE >= LOG_LEVEL) {
            return verbose(tag, msg);
        }
        return -1;
    }

    public abstract int verbose(String tag, String msg);

    public int d(String tag, String msg) {
        if (DEBUG >= LOG_LEVEL) {
            return debug(tag, msg);
        }
        return -1;
    }

    public abstract int debug(String tag, String msg);

    public int i(String tag, String msg) {
        if (INFO >= LOG_LEVEL) {
            return info(tag, msg);
        }
        return -1;
    }

    public abstract int info(String tag, String msg);

    public int w(String tag, String msg) {
        if (WARN >= LOG_LEVEL) {
            return warn(tag, msg);
        }
        return -1;
    }

    public abstract int warn(String tag, String msg);

    public int e(String tag, String msg) {
        if (ERROR >= LOG_LEVEL) {
            return error(tag, msg);
        }
        return -1;
    }

    public abstract int error(String tag, String msg);

    public void enableUpload(boolean enabled) {
        this.uploadEnabled = enabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
