package com.xiaomi.wearable.spp

import com.xiaomi.wearable.core.DeviceInfo

private const val TAG = "SppClientFactory"

/**
 * Always builds a SystemClient; the bond flag decides whether pairing skips the dialog.
 */
fun createSppClient(deviceInfo: DeviceInfo): ISppClient {
    return SystemClient(deviceInfo.address, deviceInfo.createBondWithoutDialog)
}
