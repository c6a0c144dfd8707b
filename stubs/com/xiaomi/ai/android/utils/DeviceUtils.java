package com.xiaomi.ai.android.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Stand-in for the closed speech SDK's DeviceUtils: the phone's device id and the OAuth state made from it. */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDefaultState(String deviceId) {
        return UUID.nameUUIDFromBytes(String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
