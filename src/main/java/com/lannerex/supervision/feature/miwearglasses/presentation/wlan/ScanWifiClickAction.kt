/*
 * Hands a new ScanWifiAction built from the same fragment and ssidValue to
 * DeviceConnectionGuard.runIfCameraJointOff as the action for it to run.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard

class ScanWifiClickAction(
    private val fragment: MiWearWlanSettingFragment,
    private val ssidValue: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        DeviceConnectionGuard.runIfCameraJointOff(ScanWifiAction(fragment, ssidValue))
    }
}
