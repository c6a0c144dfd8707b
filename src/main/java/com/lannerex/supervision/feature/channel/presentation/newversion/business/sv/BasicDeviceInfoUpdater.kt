/*
 * Copies the API level and serial number from a DeviceInfo onto a BlueDevice, usable wherever a
 * (BlueDevice) -> Unit function is expected.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice

class BasicDeviceInfoUpdater(
    private val deviceInfo: DeviceInfo
) : (BlueDevice) -> Unit {
    override fun invoke(bondDevice: BlueDevice) {
        bondDevice.apiLevel = deviceInfo.apiLevel
        bondDevice.sn = deviceInfo.sn
    }
}
