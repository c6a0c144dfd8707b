/*
 * Sends the voice-optimization switch to the server together with the current wake-up and
 * app-service states, and saves all three locally only when the server reports success. The
 * outcome goes back through oonAction on the main thread. A rejected request gives false with a
 * null message. Any exception gives false with the exception text.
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
 * 设置语音优化
 * @param check Boolean
 * @param oonAction Function2<Boolean, String?, Unit>
 */
 suspend fun CoroutineScope.setSpeechRecognitionValue(
    check: Boolean,
    oonAction: ((Boolean, String?) -> Unit)
) {
    try {
        val serviceImprovementRepo = ServiceImprovementRepository()
        if (LOG_DEBUG) mLogHooker?.d(
            "${TAG_PREFIX}${SettingsStateManager::class.java.simpleName}",
            "设置识别 isEnableVoiceWakeUp=" + SettingsStateManager.voiceWakeUpState + "==isEnableSpeechRecognition" + check
        )
        // Only the optimization flag comes from check. The wake-up and app-service values are read
        // back from SettingsStateManager, so they are sent as last stored. A null authorization is
        // sent as an empty string.
        val result = serviceImprovementRepo.updateServiceImprovementSwitch(
            SettingsStateManager.voiceWakeUpState, check, SettingsStateManager.appServiceState,
            SpeechEngineHelper.getDeviceId(LibContextHolder.context),
            AiSpeechEngine.INSTANCE.authorization ?: ""
        )
        if (result.isSuccess()) {
            // Here javaClass belongs to the receiving CoroutineScope, so this log tag uses the
            // scope's class name, not SettingsStateManager.
            if (LOG_DEBUG) mLogHooker?.d(
                "${TAG_PREFIX}${javaClass.simpleName}",
                "=result==${result.data}"
            )
            // Nothing is saved until the server accepts the change, so on failure the stored
            // switches still match the last accepted values.
            SettingsStateManager.saveSettingState(
                "voice_wakeup_switch",
                SettingsStateManager.voiceWakeUpState
            )
            SettingsStateManager.saveSettingState("voice_optimization_switch", check)
            SettingsStateManager.saveSettingState(
                "app_service_log",
                SettingsStateManager.appServiceState
            )
            // The callback runs on Dispatchers.Main so the caller may update UI directly, and
            // success always carries a null message.
            withContext(Dispatchers.Main) {
                oonAction.invoke(true, null)
            }
        } else {
            withContext(Dispatchers.Main) {
                oonAction.invoke(false, null)
            }
        }
    } catch (e: Exception) {
        // This catches exceptions from creating the repository, sending the request or saving, and
        // reports false with e.toString().
        withContext(Dispatchers.Main) {
            oonAction.invoke(false, e.toString())
        }
    }
}
