/*
 * Sends the voice wake-up switch to the server with the stored optimization and app-service
 * states. It saves all three locally only after the server reports success, then reports the
 * result through oonAction on the main thread. The two request setters share the same three
 * switches in SettingsStateManager, so each one re-sends the other's last saved value. This keeps
 * the server from seeing the unchanged switches reset.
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

/**
 * 设置语音唤醒
 * @param check Boolean
 * @param oonAction Function2<Boolean, String?, Unit>
 */
 suspend fun CoroutineScope.setVoiceWakeupValue(
    check: Boolean,
    oonAction: ((Boolean, String?) -> Unit)
) {
    try {
        val serviceImprovementRepo = ServiceImprovementRepository()
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + SettingsStateManager::class.java.simpleName,
            "设置语音唤醒 isEnableVoiceWakeUp=" + check +
                    "==isEnableSpeechRecognition" + SettingsStateManager.voiceOptimizationState
        )
        // The argument order matches the other setter: wake-up, optimization, app service. Here
        // check fills the first slot. For example, check=false with optimization stored true sends
        // false, true and the stored app-service value.
        val result = serviceImprovementRepo.updateServiceImprovementSwitch(
            check, SettingsStateManager.voiceOptimizationState, SettingsStateManager.appServiceState,
            SpeechEngineHelper.getDeviceId(LibContextHolder.context),
            AiSpeechEngine.INSTANCE.authorization ?: ""
        )
        if (result.isSuccess()) {
            // Saving happens only on success, so the stored wake-up value never differs from the
            // last value the server accepted.
            SettingsStateManager.saveSettingState(
                "voice_wakeup_switch",
                check
            )
            SettingsStateManager.saveSettingState(
                "voice_optimization_switch",
                SettingsStateManager.voiceOptimizationState
            )
            SettingsStateManager.saveSettingState(
                "app_service_log",
                SettingsStateManager.appServiceState
            )
            // The logging uses javaClass of the receiving CoroutineScope, not of
            // SettingsStateManager.
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "设置 voice_wakeup:" + check)
            withContext(Dispatchers.Main) {
                oonAction.invoke(true, null)
            }
        } else {
            // A rejected response logs and calls back on the main thread, giving false with a null
            // message, and leaves the stored state unchanged.
            withContext(Dispatchers.Main) {
                if (LOG_DEBUG) mLogHooker?.d(
                    TAG_PREFIX + javaClass.simpleName,
                    "response voice_wakeup: false"
                )
                oonAction.invoke(false, null)
            }
        }
    } catch (e: Exception) {
        // Exceptions from the request or from saving are reported as false with e.toString(). The
        // log line records only e.message.
        withContext(Dispatchers.Main) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "exception voice_wakeup: " + e.message)
            oonAction.invoke(false, e.toString())
        }
    }
}
