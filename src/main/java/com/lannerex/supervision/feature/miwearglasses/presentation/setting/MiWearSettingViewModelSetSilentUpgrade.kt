/*
 * Handles the silent-upgrade toggle. It first flips the switch in state. It then either forwards
 * the event to setSystemSettingsBlock or, without WiFi, shows a tip and flips the switch back
 * after a short delay.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.delay

internal suspend fun MiWearSettingViewModel.setSilentUpgradeAsync(
    oldState: MiWearSettingState,
    event: MiWearSettingEvent.SetSilentUpgrade
) {
    val oldSilentValue = oldState.silentUpgrade

    //临时状态，流程执行完再统一切换为真实状态
    val tempState = oldState.copy(silentUpgrade = event.open)
    setState(tempState)

    // 如果已经连接了 WiFi，或者是在关闭静默升级，则直接执行设置
    if (wifiNameFlow.value.isNotEmpty() && wifiNameFlow.value != LibBaseApplication.instance
            .getString(AppResources.StringIds.unconnected) || oldSilentValue
    ) {
        setSystemSettingsBlock(event, oldState)
        return
    }

    // 未连接 WiFi 时开启静默升级：显示提示
    LibBaseApplication.instance
        .launchToast(AppResources.StringIds.libs_silent_upgrade_tips)
    //给点延迟回去
    delay(500)
    setState(oldState.copy(silentUpgrade = oldSilentValue))
}
