package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** Version of an installed app, read from the package manager; null or -1 when it is not installed. */
object AppUtils {
    fun getVersionName(context: Context, packageName: String): String? =
        runCatching { context.packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()

    fun getVersionCode(context: Context, packageName: String): Long =
        runCatching { PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(packageName, 0)) }.getOrDefault(-1L)
}
