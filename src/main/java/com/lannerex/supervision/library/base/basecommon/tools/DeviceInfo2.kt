package com.lannerex.supervision.library.base.basecommon.tools

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings

/**
 * The app's build-config and environment values: build constants in the companion, and the values
 * read from the running system (version, network, region) on the instance bound in Kodein.
 */
class DeviceInfo2(private val context: Context) {

    val appVersionName: String
        get() = packageInfo()?.versionName.orEmpty()

    val appVersionCode: Long
        get() = packageInfo()?.longVersionCode ?: 0L

    val androidVersion: String
        get() = Build.VERSION.RELEASE.orEmpty()

    val model: String
        get() = Build.MODEL.orEmpty()

    /** The region chosen in the app (HostRedirector stores it), CN when none was chosen. */
    val region: String
        get() = MMKVUtils.getString("CountryRegionCode", "CN").takeUnless { it.isNullOrEmpty() } ?: "CN"

    /** The phone's brand, as the system reports it. */
    fun getBrand(): String = Build.BRAND.orEmpty()

    /** The incremental build of the phone's system, which on MIUI is its MIUI version. */
    fun getMiuiVersionIncremental(): String = Build.VERSION.INCREMENTAL.orEmpty()

    /** Whether this is a debuggable build of the app. */
    fun isDebugEnv(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Whether the user has restricted this app's background work. */
    fun isRestricted(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** Whether the phone can capture its own logs for a report: MIUI's bug report service does it. */
    fun isLogCaptureEnabled(): Boolean = isMiui()

    fun isNetworkConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun packageInfo() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

    companion object {
        /** The build's brand flavor. */
        const val brand = "XIAOMI"

        /** The build's brand, which the isXiaomiBuild checks compare (not the phone's maker). */
        const val manufacturer = brand

        /** Base URL of the build; HostRedirector rewrites it when the region changes. */
        @JvmField
        var BASE_URL_NEW = "https://api.cloud.example"

        const val buglyAppId = "bugly-app-id"
        const val ONETRACK_APPID_FORAPP = "onetrack-app"
        const val ONETRACK_APPID_FORDEVICE = "onetrack-device"
        const val ONETRACK_APPID_FORSSDEVICE = "onetrack-ss-device"
        const val ONETRACK_APPID_FORSSSDEVICE = "onetrack-sss-device"
        const val ONETRACK_APPID_WEARABLE = "onetrack-wearable"

        /** True on MIUI, which sets ro.miui.ui.version.name. */
        fun isMiui(): Boolean = !runCatching {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
                .invoke(null, "ro.miui.ui.version.name", "") as String?
        }.getOrNull().isNullOrEmpty()

        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    }
}
