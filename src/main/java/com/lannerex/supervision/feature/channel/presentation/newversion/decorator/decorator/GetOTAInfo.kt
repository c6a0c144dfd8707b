/*
 * Requests OTA update info for the bonded device stored under a MiWear did.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper

internal suspend fun O95DeviceDecorator.getOTAInfo(
    did: String
) {
    // Nothing happens when no device matches did.
    BlueDeviceDbHelper.getBondDeviceByMiWearDid(did)?.let {
        // A null serial is passed as an empty string.
        otaHandler.getDeviceUpdateInfo(it.sn.orEmpty(), it.miWearModel)
    }
}
