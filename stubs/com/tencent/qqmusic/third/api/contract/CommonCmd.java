package com.tencent.qqmusic.third.api.contract;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the QQ Music SDK's commands that reach the app without a bound service (closed app
 * SDK). Each answers 0 when QQ Music is installed and takes the request, else 1.
 */
public class CommonCmd {
    /** Starts QQ Music's control service, so that it can be bound. */
    public static int startQQMusicProcess(Context context, String callerPackage, String appId) {
        Intent intent = new Intent("com.tencent.qqmusic.third.api.QQMusicApiService")
                .setPackage("com.tencent.qqmusic")
                .putExtra("callerPackageName", callerPackage)
                .putExtra("appId", appId);
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            return 1;
        }
        return context.startService(intent) != null ? 0 : 1;
    }

    /**
     * Opens QQ Music for the user to confirm the caller; QQ Music answers by opening callbackUrl
     * with cmd=verify and its result.
     */
    public static int verifyCallerIdentity(Context context, String appId, String callerPackage,
                                           String encryptString, String callbackUrl) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusic");
        if (intent == null) {
            return 1;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("cmd", "verify")
                .putExtra("appId", appId)
                .putExtra("callerPackageName", callerPackage)
                .putExtra("encryptString", encryptString)
                .putExtra("callbackUrl", callbackUrl);
        context.startActivity(intent);
        return 0;
    }
}
