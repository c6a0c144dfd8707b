// Stand-in for the video engine's logger (closed VE SDK): writes to logcat.
package com.ss.android.dalrivio;

import android.util.Log;

public final class VELogUtil {
    private VELogUtil() {}

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
