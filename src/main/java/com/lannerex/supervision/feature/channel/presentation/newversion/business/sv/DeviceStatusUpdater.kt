/*
 * Function object that sets a BlueDevice's deviceStatus to the integer captured at construction,
 * overwriting the previous value.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice

class DeviceStatusUpdater(
    private val nowDeviceStatus: Int
) : (BlueDevice) -> Unit {
    override fun invoke(bbDevice: BlueDevice) {
        bbDevice.deviceStatus = nowDeviceStatus
    }
}
