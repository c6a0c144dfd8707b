/*
 * Takes the device's item settings from an IDeviceSyncCallback stub and fills defaults for zero
 * values. It maps them onto copyState as the new view-model state, applies the TTS tone and
 * wake-up options, and saves a backup. The completion callback call runs once on each of the
 * error, empty-result and success paths.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.google.gson.Gson
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

/**
 * getItemSettings 同步回调。
 */
internal class ItemSettingsCallback(
    private val copyState: MiWearSettingState?,
    private val call: Function0<Unit>,
    private val model: MiWearSettingViewModel,
) : IDeviceSyncCallback.Stub() {

    override fun onSyncError(did: String?, type: Int, code: Int) {
        call.invoke()
        Timber.d("getItemSettings----onSyncError=$code")
    }

    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
        // With no system settings in the result, this runs the completion callback and returns.
        val systemSetting = result?.packet?.system?.systemSetting ?: return call.invoke()
        val copyState = copyState
        Timber.d("getItemSettings event:" + Gson().toJson(systemSetting))
        val mediaSetting = systemSetting.mediaSetting
        // A videoDuration of 0 is changed to 60 on the received object before mapping reads it.
        if (mediaSetting != null && mediaSetting.videoDuration == 0) {
            mediaSetting.videoDuration = 60
        }
        val aiAssistant = systemSetting.aiAssistant
        // A selectedTone of 0 is changed to 1, which is also the tone later passed to setTtsFont.
        if (aiAssistant != null && aiAssistant.selectedTone == 0) {
            aiAssistant.setSelectedTone(1)
        }
        // With a null copyState, neither the state nor the backup is saved, but the tone and
        // wake-up settings are still applied.
        val afterState = copyState?.let { model.mapSystemSettings(it, systemSetting) }
        if (afterState != null) {
            model.setState(afterState)
        }
        aiAssistant?.let { AiSpeechEngine.INSTANCE.setTtsFont(it.selectedTone) }
        // A missing aiAssistant saves both wake-up flags as false.
        MiWearAivsHandler.saveWakeUpSettings(
            systemSetting.aiAssistant?.voiceWakeup ?: false,
            systemSetting.aiAssistant?.collaborationWakeup ?: false,
        )
        if (afterState != null) {
            model.saveBackupStateOf(afterState)
        }
        call.invoke()
        Timber.d("getItemSettings----systemSetting=$systemSetting")
    }
}
