/*
 * Lists, as one sealed hierarchy, every request the glasses settings screen can raise. Singleton
 * objects signal actions that carry no data. Data classes carry chosen values, dialog visibility
 * flags or callbacks. Because the class is sealed, a when expression over MiWearSettingEvent must
 * cover every subtype or have an else branch. CheckIsLowBattery and InitBondDevice carry lambdas
 * so the receiver can answer the sender directly.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class MiWearSettingEvent : UiEvent {
    object OnBackPressed : MiWearSettingEvent()

    /**
     * Lambdas use reference equality, so two CheckIsLowBattery events are equal only when they
     * hold the same function instance.
     */
    data class CheckIsLowBattery(
        val callback: (Boolean) -> Unit,
    ) : MiWearSettingEvent()

    object LoadSettings : MiWearSettingEvent()

    object RefreshDevice : MiWearSettingEvent()

    object ResetSettings : MiWearSettingEvent()

    /**
     * did is nullable, so the receiver must cope with a missing value. call takes nothing and
     * returns nothing, so it can only signal that something happened, not pass a result.
     */
    data class InitBondDevice(
        val did: String?,
        val call: () -> Unit,
    ) : MiWearSettingEvent()

    data class PreviewTTSFond(
        val ttsFond: Int,
    ) : MiWearSettingEvent()

    data class SelectFullDuplexTimeout(
        val fullDuplexTimeout: Int,
    ) : MiWearSettingEvent()

    data class SelectMusicSource(
        val musicSource: Int,
    ) : MiWearSettingEvent()

    data class SelectRadioStationSource(
        val radioStationSource: Int,
    ) : MiWearSettingEvent()

    data class SelectTTSFond(
        val ttsFond: Int,
    ) : MiWearSettingEvent()

    object SaveSettings : MiWearSettingEvent()

    object StartScan : MiWearSettingEvent()

    object StopScan : MiWearSettingEvent()

    data class SendSmartFamilyState(
        val open: Boolean,
    ) : MiWearSettingEvent()

    /**
     * currentTone may be null while the three switches always carry a value, so one event sets all
     * four together.
     */
    data class SetAIAssistant(
        val voiceWakeup: Boolean,
        val cameraAccess: Boolean,
        val collaborationWakeup: Boolean,
        val currentTone: Int?,
    ) : MiWearSettingEvent()

    data class SetAutoSyncSystemAlbumsState(
        val auto: Boolean,
    ) : MiWearSettingEvent()

    /**
     * SetBrightNess and SetBrightNessInCharge have identical fields, so only the subtype tells the
     * receiver which request is meant.
     */
    data class SetBrightNess(
        val brightness: Int,
        val statusInCharge: Int,
    ) : MiWearSettingEvent()

    data class SetBrightNessInCharge(
        val brightness: Int,
        val statusInCharge: Int,
    ) : MiWearSettingEvent()

    data class SetFactoryMode(
        val open: Boolean,
    ) : MiWearSettingEvent()

    data class SetHeadSet(
        val wearDetection: Boolean,
        val volumeAdaptive: Boolean,
        val preventSoundLeak: Boolean,
        val musicControl: Int,
    ) : MiWearSettingEvent()

    data class SetMediaSetting(
        val shootingMode: Int,
        val videoDuration: Int,
        val radioDirection: Int,
        val tempControl: Int,
        val shieldReminder: Int,
        val recordControl: Int,
    ) : MiWearSettingEvent()

    data class SetSilentUpgrade(
        val open: Boolean,
    ) : MiWearSettingEvent()

    /**
     * SetVolumeNess repeats all six SetMediaSetting fields besides volumeNess, so a sender must
     * supply the current media values along with the new volume.
     */
    data class SetVolumeNess(
        val volumeNess: Int,
        val shootingMode: Int,
        val videoDuration: Int,
        val radioDirection: Int,
        val tempControl: Int,
        val shieldReminder: Int,
        val recordControl: Int,
    ) : MiWearSettingEvent()

    object Unbind : MiWearSettingEvent()

    data class SwitchNewBindState(
        val newBindState: NewBindState,
    ) : MiWearSettingEvent()

    object Dismiss : MiWearSettingEvent()

    /**
     * Each Sync...DialogVisible event carries a single show flag, so opening and closing a dialog
     * use the same subtype with true or false.
     */
    data class SyncBrightDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    object ShowUnbindDialog : MiWearSettingEvent()

    data class SyncFullDuplexTimeoutSwitchDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncMuSicSwitchDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncMusicControlDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    /**
     * SyncStart and SyncStop carry no payload, so repeated sends of either one are equal and
     * cannot be told apart.
     */
    object SyncStart : MiWearSettingEvent()

    data class SyncOtherDeviceDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncRadioDirectionDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncRadioStationSwitchDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncRemindDirectionDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncShootDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncTTSSwitchDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncTempControlDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    /**
     * isEnforce defaults to false, so SyncTempControlState(true) equals SyncTempControlState(true,
     * false).
     */
    data class SyncTempControlState(
        val isOpen: Boolean,
        val isEnforce: Boolean = false,
    ) : MiWearSettingEvent()

    data class SyncVideoDialogVisible(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncVolumeSettingCommand(
        val show: Boolean,
    ) : MiWearSettingEvent()

    data class SyncWaterMark(
        val waterMark: Boolean,
    ) : MiWearSettingEvent()

    object SyncStop : MiWearSettingEvent()
}
