/*
 * Asks the server for the three service-improvement switches, persists them, and hands them to
 * onResult on the Main dispatcher. The request uses the device id and the engine's authorization.
 * Each switch the response leaves out is filled from the value SettingsStateManager already holds.
 * A non-success response or any thrown Exception skips the saves and passes the cached values to
 * onResult instead. The caller therefore gets a triple either way, but only the success path
 * writes to storage.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.lannerex.supervision.feature.profile.data.repository.ServiceImprovementRepository
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fetches the switches from the server, stores them and reports them on the main thread;
// falls back to the locally cached values when the server gives none.
internal suspend fun CoroutineScope.fetchServiceImprovementStateBody(
    onResult: (Boolean, Boolean, Boolean) -> Unit
) {
    try {
        val repository = ServiceImprovementRepository()
        val deviceId = SpeechEngineHelper.getDeviceId(LibContextHolder.context)
        // A null authorization is sent as an empty string, so the request still goes out.
        val authorization = AiSpeechEngine.INSTANCE.authorization ?: ""
        val result = repository.getServiceImprovementSwitch(deviceId, authorization)

        if (result.isSuccess()) {
            // Each switch falls back on its own. If privacy holds client_log_upload=false but
            // voice_wakeup is null, appService becomes false while voiceWakeup keeps its cached
            // value. If data or privacy is null, all three use cached values.
            val appService = result.data?.data?.privacy?.client_log_upload
                ?: SettingsStateManager.appServiceState
            val voiceWakeup = result.data?.data?.privacy?.voice_wakeup
                ?: SettingsStateManager.voiceWakeUpState
            val speechRecognition = result.data?.data?.privacy?.speech_recognition
                ?: SettingsStateManager.voiceOptimizationState
            // Saving comes before the callback, so onResult runs after the new values are stored.
            // The keys match those written by refreshServiceImprovementStateBody.
            SettingsStateManager.saveSettingState("app_service_log", appService)
            SettingsStateManager.saveSettingState("voice_wakeup_switch", voiceWakeup)
            SettingsStateManager.saveSettingState("voice_optimization_switch", speechRecognition)
            if (LOG_DEBUG)
                mLogHooker?.d(
                    TAG_PREFIX + this.javaClass.simpleName,
                    "fetchServiceImprovementState success: appService=$appService, voiceWakeup=$voiceWakeup, speechRecognition=$speechRecognition"
                )

            // withContext suspends this function until onResult returns on the Main thread.
            withContext(Dispatchers.Main) {
                onResult(appService, voiceWakeup, speechRecognition)
            }
        } else {
            // Only a warning is logged; nothing is retried and no stored value changes.
            aiLogW(
                "SettingsStateManager",
                "fetchServiceImprovementState response not success, return cached values"
            )
            withContext(Dispatchers.Main) {
                onResult(
                    SettingsStateManager.appServiceState,
                    SettingsStateManager.voiceWakeUpState,
                    SettingsStateManager.voiceOptimizationState
                )
            }
        }
    } catch (e: Exception) {
        // This catches failures from the device id lookup, the request and the saves.
        // CancellationException is an Exception, so cancellation also ends up here.
        aiLogE("SettingsStateManager", "fetchServiceImprovementState failed, return cached values", e)
        withContext(Dispatchers.Main) {
            onResult(
                SettingsStateManager.appServiceState,
                SettingsStateManager.voiceWakeUpState,
                SettingsStateManager.voiceOptimizationState
            )
        }
    }
}
