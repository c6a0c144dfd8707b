/*
 * Checks whether a package is installed by querying PackageManager, and returns false on any
 * exception.
 */
package com.xiaomi.ability.music.utils

import android.content.Context

object PmUtils {

    fun isAppInstalled(context: Context, pkName: String): Boolean {
        try {
            return context.packageManager.getPackageInfo(pkName, 131072) != null
        } catch (ignore: Throwable) {
            return false
        }
    }
}
