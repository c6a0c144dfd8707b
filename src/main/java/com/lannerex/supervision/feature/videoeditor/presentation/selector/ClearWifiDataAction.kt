/*
 * Clears a BlueDevice's wifiData in place by setting it to an empty string.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice

object ClearWifiDataAction : Function1<BlueDevice, Unit> {
    override fun invoke(device: BlueDevice) {
        device.wifiData = ""
    }
}
