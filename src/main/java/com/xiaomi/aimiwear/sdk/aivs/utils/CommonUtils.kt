package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import android.os.Build

/** The user agent the speech engines identify themselves with: app, version, Android release, model. */
object CommonUtils {
    fun getUserAgent(context: Context): String {
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        return "${context.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
