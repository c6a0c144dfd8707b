// Stand-in for the closed Mi push SDK (com.xiaomi.mipush.sdk). Only the members the app calls.
// Nothing reaches a push server: a registration request is only remembered, and the device stays
// unregistered (no reg id) unless a test's own call sets registeredRegId.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** The app id of the last registerPush call, or null if none was made. */
    public static String requestedAppId;
    /** Set by a test to act as a device the push service has registered; null means not registered. */
    public static String registeredRegId;
    public static boolean pushEnabled;

    public static void registerPush(Context context, String appId, String appKey, PushConfiguration configuration) {
        requestedAppId = appId;
    }

    public static String getRegId(Context context) {
        return registeredRegId;
    }

    public static void enablePush(Context context) {
        pushEnabled = true;
    }

    /** The region the push service assigned; none without registration. */
    public static String getAppRegion(Context context) {
        return registeredRegId == null ? null : "China";
    }
}
