/*
 * Turns a setting event into a device command, sends it through decorator, and writes the new
 * values into view state. The command is chosen by event type; any event not listed falls back to
 * SetSystemTime, and the state then stays as oldState. The callback only shows toasts, clears the
 * shared is_cancel_temp_control flag in MMKV and saves wake-up settings; it never touches state.
 * State is set and backed up right after sending, before any result arrives, so a failed command
 * still leaves the new values on screen.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetAIAssistant
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetHeadSet
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetIndicatorLight
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetIndicatorVolume
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetMediaSetting
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetSilentUpgrade
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetSystemTime
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

internal fun MiWearSettingViewModel.setSystemSettingsBlock(
    event: MiWearSettingEvent,
    oldState: MiWearSettingState,
) {
    Timber.d("setSystemSettings event:$event")
    // 处理设备设置
    val settingCommand = when (event) {
        is MiWearSettingEvent.SetHeadSet -> {
            SetHeadSet(
                event.wearDetection,
                event.volumeAdaptive,
                event.preventSoundLeak,
                event.musicControl
            )
        }

        is MiWearSettingEvent.SetBrightNess -> {
            // SetBrightNess and SetBrightNessInCharge build the same SetIndicatorLight. They
            // differ only in the state update below, where the in-charge event also stores
            // lightInCharge and leaves the brightness dialog as it is.
            SetIndicatorLight(
                event.brightness,
                event.statusInCharge
            )
        }

        is MiWearSettingEvent.SetBrightNessInCharge -> {
            SetIndicatorLight(
                event.brightness,
                event.statusInCharge
            )
        }

        is MiWearSettingEvent.SetVolumeNess -> {
            // The volume command also carries the media fields from the event, but the state
            // update below changes only volumeValue and the volume dialog.
            SetIndicatorVolume(
                event.volumeNess,
                event.shootingMode,
                event.videoDuration,
                event.radioDirection,
                event.tempControl,
                event.shieldReminder,
                event.recordControl
            )
        }

        is MiWearSettingEvent.SetAIAssistant -> {
            // currentTone goes to the device but is not copied into state below.
            SetAIAssistant(
                event.voiceWakeup,
                event.cameraAccess,
                event.collaborationWakeup,
                event.currentTone
            )
        }

        is MiWearSettingEvent.SetMediaSetting -> {
            // recordControl is sent, but unlike the other media fields it is not stored in state
            // below.
            SetMediaSetting(
                event.shootingMode,
                event.videoDuration,
                event.radioDirection,
                event.tempControl,
                event.shieldReminder,
                event.recordControl
            )
        }

        is MiWearSettingEvent.SetSilentUpgrade -> {
            SetSilentUpgrade(
                event.open
            )
        }

        else -> SetSystemTime
    }


    // 下发设置指令
    decorator.sendMiWearCommand(settingCommand, object : IDeviceSyncCallback.Stub() {
        // Transport failure: show the failure toast and clear the flag, so that a later result is
        // not silenced.
        override fun onSyncError(did: String?, type: Int, code: Int) {
            LibBaseApplication
                .instance
                .launchToast(AppResources.StringIds.configFailed)
            MMKVUtils.put("is_cancel_temp_control", false)
            Timber.d("$settingCommand----type=$type,code=$code")
        }

        override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
            // A null result counts as failure.
            val success = result?.isSuccess() ?: false
            //上个页面是否设置了取消临控模式，如果设置的话，就不提示
            val isCancelTempControl =
                MMKVUtils.getBoolean("is_cancel_temp_control")
            if (success) {
                // The flag only hides the success toast; failures below are still shown.
                if (!isCancelTempControl) {
                    LibBaseApplication.instance
                        .launchToast(AppResources.StringIds.configSuccess)
                }
                // Wake-up choices are saved through MiWearAivsHandler only after the device
                // confirms, so a rejected change is not kept there.
                if (event is MiWearSettingEvent.SetAIAssistant) {
                    event.run {
                        MiWearAivsHandler
                            .saveWakeUpSettings(
                                event.voiceWakeup,
                                event.collaborationWakeup
                            )
                    }
                }
            } else {
                LibBaseApplication
                    .instance
                    .launchToast(AppResources.StringIds.configFailed)
            }
            // Cleared on both success and failure, so one set flag silences at most one success
            // toast.
            MMKVUtils.put("is_cancel_temp_control", false)
            Timber.d("$settingCommand----success=$success")
        }

    })

    // Built from the oldState the caller passed, not a fresh read. For example, the silent-upgrade
    // path passes the state from before its temporary flip, and this copy sets silentUpgrade to
    // event.open again.
    val tempState = when (event) {
        is MiWearSettingEvent.SetHeadSet -> {
            oldState.copy(
                wearDetection = event.wearDetection,
                volumeAdaptive = event.volumeAdaptive,
                preventSoundLeak = event.preventSoundLeak,
                musicControl = event.musicControl,
                showMusicControlDialog = false
            )
        }

        is MiWearSettingEvent.SetBrightNess -> {
            oldState.copy(
                brightness = event.brightness,
                showBrightDialog = false
            )
        }

        is MiWearSettingEvent.SetVolumeNess -> {
            oldState.copy(
                volumeValue = event.volumeNess,
                showVolumeDialog = false
            )
        }

        is MiWearSettingEvent.SetAIAssistant -> {
            oldState.copy(
                voiceWakeup = event.voiceWakeup,
                cameraAccess = event.cameraAccess,
                collaborationWakeup = event.collaborationWakeup,
            )
        }

        is MiWearSettingEvent.SetMediaSetting -> {
            // Applying media settings closes all four media pick dialogs at once.
            oldState.copy(
                shootingMode = event.shootingMode,
                videoDuration = event.videoDuration,
                radioDirection = event.radioDirection,
                tempControl = event.tempControl,
                shieldReminder = event.shieldReminder,
                showShootDialog = false,
                showVideoDialog = false,
                showRadioDirectionDialog = false,
                showTempControlDialog = false
            )
        }

        is MiWearSettingEvent.SetSilentUpgrade -> {
            oldState.copy(
                silentUpgrade = event.open
            )
        }

        is MiWearSettingEvent.SetBrightNessInCharge -> {
            oldState.copy(
                brightness = event.brightness,
                lightInCharge = event.statusInCharge
            )
        }

        else -> oldState // 如果事件不匹配任何类型，返回原状态
    }

    // Runs right after the send call, not from the callback, so this is an optimistic update that
    // the result never reverts.
    setState(tempState) // 直接更新状态
    saveBackupStateOf(tempState) // 保存当前状态为备份

}
