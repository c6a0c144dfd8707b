/*
 * Runtime permission checks made through ContextCompat.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** 日程的读写权限都已授予 */
    fun hasCalendarPermission(context: Context): Boolean =
        listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).all {
            // all stops at the first permission not granted, so one refusal of either read or
            // write makes the check false.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
