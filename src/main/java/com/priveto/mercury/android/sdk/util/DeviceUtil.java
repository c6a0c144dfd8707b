/*
 * isX3Device reports whether Build.MODEL contains DEVICE_NAME_X3, case-sensitively and anywhere in
 * the string, after sending the model to FLogger.d. The private getDeviceNo returns
 * Build.getSerial.
 */
package com.priveto.mercury.android.sdk.util;

import android.os.Build;

import com.priveto.mercury.android.sdk.touch.TextBuilders;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    
    private static  final String DEVICE_NAME_X3 = "ARGF20";

    private static  String getDeviceNo() {
        FLogger.d( "getDeviceNo()");
        return Build.getSerial();
    }

    public static boolean isX3Device() {
        String model = Build.MODEL;
        FLogger.d(TAG, TextBuilders.fromString("Device Model: ").append(model).toString());
        return model.contains(DEVICE_NAME_X3);
    }
}
