/*
 * Sends the same switch request as the fetch path but has no callback and only persists what the
 * server returns. It runs in the caller's context without switching dispatchers. A non-success
 * result changes nothing and logs nothing, and an exception is logged and swallowed.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.lannerex.supervision.feature.profile.data.repository.ServiceImprovementRepository
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

// Stores each switch the server returns; missing values leave the stored ones untouched.
internal suspend fun CoroutineScope.refreshServiceImprovementStateBody() {
    try {
        val repository = ServiceImprovementRepository()
        val deviceId = SpeechEngineHelper.getDeviceId(LibContextHolder.context)
        // A null authorization is sent as an empty string rather than skipping the request.
        val authorization = AiSpeechEngine.INSTANCE.authorization ?: ""
        val result = repository.getServiceImprovementSwitch(deviceId, authorization)
        // There is no else branch, so a failed response leaves the stored switches exactly as they
        // were.
        if (result.isSuccess()) {
            if (LOG_DEBUG)
                mLogHooker?.d(
                    TAG_PREFIX + this.javaClass.simpleName,
                    "refreshServiceImprovementState success: voice_wakeup=${result.data?.data?.privacy?.voice_wakeup}, recognition=${result.data?.data?.privacy?.speech_recognition}, appService=${result.data?.data?.privacy?.client_log_upload}"
                )
            // The let skips the save only when the response has no privacy block. Otherwise the
            // field is handed to saveSettingState as it arrives, with no cached fallback as in the
            // fetch path.
            result.data?.data?.privacy?.let {
                SettingsStateManager.saveSettingState(
                    "voice_wakeup_switch",
                    it.voice_wakeup
                )
            }
            result.data?.data?.privacy?.let {
                SettingsStateManager.saveSettingState(
                    "voice_optimization_switch",
                    it.speech_recognition
                )
            }
            result.data?.data?.privacy?.let {
                SettingsStateManager.saveSettingState(
                    "app_service_log",
                    it.client_log_upload
                )
            }
        }
    } catch (e: Exception) {
        // This logs the failure only; no caller learns of it.
        aiLogE("SettingsStateManager", "refreshServiceImprovementState failed", e)
    }
}
