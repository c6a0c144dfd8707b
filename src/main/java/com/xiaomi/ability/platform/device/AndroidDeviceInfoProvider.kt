/*
 * Returns the device's secure ANDROID_ID setting, or an empty string when that value is null,
 * empty or equal to DEFUALT_ANDROID_ID.
 */
package com.xiaomi.ability.platform.device

import android.content.Context
import android.provider.Settings
import com.xiaomi.ai.wear.spec.common.ICurrentDeviceProvider

class AndroidDeviceInfoProvider(val context: Context) : ICurrentDeviceProvider {
    companion object {
        const val DEFUALT_ANDROID_ID = "9774d56d682e549c"
    }

    override fun getDeviceId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            .takeIf { !it.isNullOrEmpty() && it != DEFUALT_ANDROID_ID } ?: ""
    }
}
