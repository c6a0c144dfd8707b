package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.lannerex.supervision.library.base.BaseBuildConfig

/** Build-config and environment values of the app and the phone. */
class DeviceInfo2(private val context: Context) {

    /** Whether the user has restricted this app's background work. */
    fun isRestricted(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    companion object {
        val flavor: String get() = BaseBuildConfig.FLAVOR
        val manufacturer: String get() = Build.MANUFACTURER
    }
}
