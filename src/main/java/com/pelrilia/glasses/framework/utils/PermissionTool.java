/*
 * Checks through ContextCompat whether the app holds a permission, giving false for a null
 * context.
 */
package com.pelrilia.glasses.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionTool {
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
