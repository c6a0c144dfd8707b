// Stand-in for the closed Mi push SDK (com.xiaomi.mipush.sdk). Only the members the app calls.
// Nothing reaches a push server: a registration request is only remembered, and the device stays
// unregistered (no reg id) unless a test's own call sets registeredRegId; then the registration
// result reaches the app's receiver. A notification the user taps (clickNotification) opens the app.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    /** The app id of the last registerPush call, or null if none was made. */
    public static String requestedAppId;
    /** Set by a test to act as a device the push service has registered; null means not registered. */
    public static String registeredRegId;
    public static boolean pushEnabled;

    public static void registerPush(Context context, String appId, String appKey, PushConfiguration configuration) {
        requestedAppId = appId;
        if (registeredRegId == null) return;
        MiPushCommandMessage result = new MiPushCommandMessage("register", java.util.Collections.singletonList(registeredRegId), 0, null);
        context.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND, result));
    }

    /** The user taps a notification: the app's launcher page opens with the message, and its receiver hears of the tap. */
    public static void clickNotification(Context context, MiPushMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launch.putExtra("key_message", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        context.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_CLICKED, message));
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
