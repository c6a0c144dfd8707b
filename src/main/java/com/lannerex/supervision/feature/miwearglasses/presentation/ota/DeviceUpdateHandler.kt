/*
 * Handles a tap on the OTA action. It records a statistic and then picks one step from the current
 * DeviceOTAState: a Wi-Fi check behind DeviceConnectionGuard, a fresh update check, the update
 * guide screen, or a return to the main screen.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.statistic.O95Statistic

internal class DeviceUpdateHandler(private val fragment: MiWearOTAFragment) : (DeviceOTAState) -> Unit {
    override fun invoke(update: DeviceOTAState) {
        // The click is recorded before branching, so it is counted even when the state matches no
        // branch and nothing else happens.
        O95Statistic.trackSettingsOtaClick()
        when {
            // 经 [DeviceConnectionGuard] 检查 Wi-Fi 配置。
            update is DeviceOTAState.Checking -> DeviceConnectionGuard.runIfCameraJointOff(
                CheckWifiStateAction(
                    fragment
                )
            )

            // 重新检查设备更新状态。
            update is DeviceOTAState.Idle -> fragment.checkDeviceUpdateState()

            // Completed leads to the update guide, while Ready pops the stack back to the main
            // screen.
            update is DeviceOTAState.Completed -> HexaRouter.Ota.navigateToUpdateGuide(fragment)

            update is DeviceOTAState.Ready -> HexaRouter.BackToMain.popToMain(fragment)
        }
    }
}
