/*
 * Reads boolean feature flags from the application metadata of the com.miui.voiceassist package.
 * Each of the three methods follows the same steps: it fetches ApplicationInfo with GET_META_DATA,
 * reads one key from the metadata Bundle and turns any failure into false. Two of the methods also
 * log the result or the error. The methods hold no state, so they may be called in any order and
 * repeatedly, and each call queries the PackageManager again.
 */
package com.xiaomi.voiceassist.bridge.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

object VersionUtils {
    private const val TAG = "VersionUtils"
    @JvmStatic
    fun isDeviceLinkFramework(context: Context): Boolean {
        // runCatching catches NameNotFoundException when the package is not installed. It also
        // catches the NullPointerException thrown when the metadata Bundle is null.
        val result = runCatching {
            val pm = context.packageManager
            val info = pm.getApplicationInfo(
                "com.miui.voiceassist",
                PackageManager.GET_META_DATA
            )
            val bundle = info.metaData
            return@runCatching bundle.getBoolean("device_link_framework")//false when the key is missing
        }.onSuccess {
            Log.i(TAG, "isDeviceLinkFramework, result=$it")
        }.onFailure {
            Log.e(TAG, "isDeviceLinkFramework, error=$it")
        }
        // getOrNull yields null only on failure, and the elvis operator maps that to false.
        return result.getOrNull() ?: false
    }

    @JvmStatic
    fun isDeviceLinkTracer(context: Context):Boolean{
        val result = runCatching {
            val pm = context.packageManager
            val info = pm.getApplicationInfo(
                "com.miui.voiceassist",
                PackageManager.GET_META_DATA
            )
            val bundle = info.metaData
            return@runCatching bundle.getBoolean("device_link_tracer")//false when the key is missing
        }.onSuccess {
            Log.i(TAG, "isDeviceLinkTracer, result=$it")
        }.onFailure {
            Log.e(TAG, "isDeviceLinkTracer, error=$it")
        }
        return result.getOrNull() ?: false
    }

    @JvmStatic
    fun isInstrumentResultAsync(context: Context):Boolean{
        // Unlike the two methods above, failures here are swallowed without logging.
        val result = runCatching {
            val pm = context.packageManager
            val info = pm.getApplicationInfo(
                "com.miui.voiceassist",
                PackageManager.GET_META_DATA
            )
            val bundle = info.metaData
            return@runCatching bundle.getBoolean("instrument_result_async")//false when the key is missing
        }
        return result.getOrNull() ?: false
    }
}
