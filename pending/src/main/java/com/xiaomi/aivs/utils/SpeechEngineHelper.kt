/*
 * Holds speech-engine constants and resolves the device id, preferring the cached auth config's id
 * over the one read from the device.
 */
package com.xiaomi.aivs.utils

import android.content.Context
import com.xiaomi.ai.android.utils.DeviceUtils
import com.xiaomi.aivs.config.ConfigCache
import timber.log.Timber

object SpeechEngineHelper {

    private const val TAG = "SpeechEngineHelper"

    const val OAUTH_PLATFORM = 1

    const val DEFAULT_ENV = 0
    const val ENV_PREVIEW_TO_RELEASE = 11

    // scopes是登记的功能点，用于标识需要调用的云端服务，voice_platform_service为语音平台的基础入口
    const val SCOPE_VOICE_SERVICE = 20000

    val DEFAULT_SCOPES = intArrayOf(
        SCOPE_VOICE_SERVICE
    )

    fun getDeviceId(context: Context): String {
        // The fallback runs when there is no cached auth config or its deviceId is null.
        val deviceId = ConfigCache.getAuthConfig()?.deviceId ?: DeviceUtils.getDeviceId(context)
        // Logs the chosen id next to the device-read one, so a cached override shows up.
        Timber.tag(TAG).d("deviceId:${deviceId},${DeviceUtils.getDeviceId(context)}")
        return deviceId
    }
}
