/*
 * Reports whether the app may draw overlay windows above other apps.
 */
package com.xiaomi.ai.internal.android.permission

import android.content.Context
import android.provider.Settings

class SystemPermission {

    fun hasAlertWindowPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }
}
