/*
 * Sealed MVI events for the audio-glasses settings screen; six of the eight carry a Boolean
 * holding the requested on/off value.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.settingmore

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class SettingMoreUiEvent : UiEvent {
    object Idle : SettingMoreUiEvent()
    data class GameMode(val isOpen: Boolean) : SettingMoreUiEvent()
    data class DualDeviceSwitch(val isOpen: Boolean) : SettingMoreUiEvent()
    data class SyncVolumeMeterSwitch(val isOpen: Boolean) : SettingMoreUiEvent()
    data class SyncVoiceControlShowDialog(val isOpen : Boolean) : SettingMoreUiEvent()
    data class SyncVoiceControlSwitch(val isOpen: Boolean) : SettingMoreUiEvent()

    /**
     * This event names its flag isEnabled, not isOpen, matching the state's isEnabled field.
     */
    data class SyncEnabled(val isEnabled: Boolean) : SettingMoreUiEvent()
    object Refresh : SettingMoreUiEvent()
}
