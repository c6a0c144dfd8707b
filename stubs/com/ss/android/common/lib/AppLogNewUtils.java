// Stand-in for the analytics event logger (closed tracking SDK): events are logged, not sent.
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public final class AppLogNewUtils {
    private AppLogNewUtils() {}

    public static void onEventV3(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }
}
