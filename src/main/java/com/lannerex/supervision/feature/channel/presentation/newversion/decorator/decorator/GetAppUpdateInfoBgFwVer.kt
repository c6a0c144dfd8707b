/*
 * Fetches app update info for a bonded device found by its MiWear did.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper

internal suspend fun O95DeviceDecorator.getAppUpdateInfoBgFwVer(
    did: String
) {
    // An unknown did does nothing.
    BlueDeviceDbHelper.getBondDeviceByMiWearDid(did)?.let {
        otaHandler.getAppUpdateInfoBgFwVer(it)}
}
