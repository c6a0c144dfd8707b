package com.xiaomi.ai.internal.config

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.imporvement.ServiceImprovementRepository
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.aivs.family.SmartFamily
import com.xiaomi.aivs.family.TrainingMiotHelper
import kotlinx.coroutines.runBlocking

/**
 * The assistant's user settings on the speech service, called from worker threads: the privacy
 * switches (voice wake-up, speech recognition improvement, app service log) through the app's
 * ServiceImprovementRepository, the smart-home authorization, and the continuous-dialogue duration.
 * Each setter sends the other switches with their stored values, as the service takes all three at once.
 */
object ServiceImprovementManager {

    class ServiceImprovementState(val appService: Boolean, val voiceWakeup: Boolean, val speechRecognition: Boolean)

    private val repository by lazy { ServiceImprovementRepository() }

    private fun deviceId() = SpeechEngineHelper.getDeviceId(LibContextHolder.context)

    private fun token() = AiSpeechEngine.INSTANCE.authorization ?: ""

    private fun update(voiceWakeUp: Boolean, speechRecognition: Boolean, appService: Boolean): Boolean = runBlocking {
        repository.updateServiceImprovementSwitch(voiceWakeUp, speechRecognition, appService, deviceId(), token()).isSuccess()
    }

    private fun isOn(value: String) = value == "on"

    fun setServiceAndImproveSwitchSync(value: String): Boolean = setAppServiceSwitchSync(value)

    fun setAppServiceSwitchSync(value: String): Boolean =
        update(SettingsStateManager.voiceWakeUpState, SettingsStateManager.voiceOptimizationState, isOn(value))

    fun setSpeechOptimizeSwitchSync(value: String): Boolean =
        update(SettingsStateManager.voiceWakeUpState, isOn(value), SettingsStateManager.appServiceState)

    fun setVoiceWakeUpSwitchSync(value: String): Boolean =
        update(isOn(value), SettingsStateManager.voiceOptimizationState, SettingsStateManager.appServiceState)

    fun setSmartHomeDevicesSwitchSync(value: String): Boolean = runCatching {
        // The family service as TrainingMiotHelper builds it (Gson, for SmartFamily's field names), with the assistant's token.
        val service = TrainingMiotHelper.getSmartFamilyService(token())
        service.setSmartFamilyStatus(SmartFamily(isOn(value))).execute().body()?.accreditSwitch == isOn(value)
    }.getOrElse {
        aiLogE("ServiceImprovementManager", "setSmartHomeDevicesSwitch failed", it)
        false
    }

    fun setContinueDialogueDurationSync(duration: Int): Boolean {
        DeprecatingMethods.setDuplexDuration(duration.toLong())
        return true
    }

    /** The switches as the service holds them, or null when it gives none. */
    fun getServiceImprovementStateSync(): ServiceImprovementState? = runBlocking {
        val result = repository.getServiceImprovementSwitch(deviceId(), token())
        val privacy = result.data?.data?.privacy
        if (!result.isSuccess() || privacy == null) null
        else ServiceImprovementState(privacy.client_log_upload, privacy.voice_wakeup, privacy.speech_recognition)
    }
}
