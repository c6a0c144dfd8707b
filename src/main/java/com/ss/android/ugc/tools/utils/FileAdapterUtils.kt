package com.ss.android.ugc.tools.utils

import android.os.Build

/**
 * Scoped storage (Android R and later): media is reached through content URIs instead of file paths.
 */
object FileAdapterUtils {

    @JvmStatic
    fun needAdapterAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun isMediaUriPath(path: String?): Boolean = path?.startsWith("content://") == true
}
