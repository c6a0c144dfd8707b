/*
 * Sends the app-service switch to ServiceImprovementRepository, together with the current voice
 * wake-up and voice-optimization states, the device id and the engine authorization. Only when the
 * result reports success are all three switches saved through SettingsStateManager. Success, a
 * failed result and a thrown exception are each reported to onAction on the main dispatcher
 * through the reportAppService helpers.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.lannerex.supervision.feature.profile.data.repository.ServiceImprovementRepository
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.setAppServiceValueWork(check: Boolean, onAction: (Boolean, String?) -> Unit) {
    try {
        val repository = ServiceImprovementRepository()
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "SettingsStateManager",
            "APP 服务" + check + "==getAppServiceLog" + SettingsStateManager.appServiceState
        )
        // The other two switches are sent unchanged from SettingsStateManager, so the update
        // carries all three values; a null authorization is sent as an empty string.
        val result = repository.updateServiceImprovementSwitch(
            SettingsStateManager.voiceWakeUpState,
            SettingsStateManager.voiceOptimizationState,
            check, SpeechEngineHelper.getDeviceId(LibContextHolder.context),
            AiSpeechEngine.INSTANCE.authorization ?: ""
        )
        if (result.isSuccess()) {
            // Saving happens only after success, so a failed update leaves the stored
            // app_service_log value as it was.
            SettingsStateManager.saveSettingState(
                "app_service_log",
                check
            )
            SettingsStateManager.saveSettingState(
                "voice_optimization_switch",
                SettingsStateManager.voiceOptimizationState
            )
            SettingsStateManager.saveSettingState(
                "voice_wakeup_switch",
                SettingsStateManager.voiceWakeUpState
            )
            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + this@setAppServiceValueWork.javaClass.simpleName,
                "APP 服务:$check"
            )
            withContext(Dispatchers.Main) {
                onAction.reportAppServiceSuccess()
            }
        } else {
            withContext(Dispatchers.Main) {
                reportAppServiceFalse(onAction)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportAppServiceException(onAction, e)
        }
    }
}
