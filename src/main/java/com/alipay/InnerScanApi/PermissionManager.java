/*
 * Asks in one system prompt for any of the camera, Bluetooth and fine-location permissions the
 * activity lacks, using a fixed request code. When a result comes back with that code, it logs the
 * outcome for each permission. The activity must pass its permission result to
 * onRequestPermissionsResult for that logging to happen.
 */
package com.alipay.InnerScanApi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一申请所有敏感权限
 */
public class PermissionManager {

    private static final String TAG = "[AR][PermissionManager]";

    private static final int PERMISSION_REQUEST_CODE = 1024;

    public static void checkPermission(Activity activity) {
        Log.i(TAG, "checkPermission");
        if (activity == null) {
            return;
        }
        Log.i(TAG, "checkPermission");
        String[] requestedPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_SCAN"
        };
        int count = requestedPermissions.length;
        List<String> needRequest = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String permission = requestedPermissions[i];
            // checkSelfPermission and requestPermissions are Activity methods available from API
            // 23.
            int status = activity.checkSelfPermission(permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        // Nothing is requested when everything is already granted, so repeated calls show no
        // prompt.
        if (!needRequest.isEmpty()) {
            Log.i(TAG, "request permission:" + needRequest);
            activity.requestPermissions(
                    needRequest.toArray(new String[0]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Results with any other request code are ignored; each permission is logged with the
        // grant entry at the same index.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                Log.d(TAG, "onRequestPermissionsResult() "
                        + permissions[i] + " -> "
                        + (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? " PERMISSION_GRANTED" : "PERMISSION_DENIED"));
            }
        }
    }
}
