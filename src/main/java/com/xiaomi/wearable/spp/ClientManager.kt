package com.xiaomi.wearable.spp

import com.xiaomi.wearable.core.DeviceInfo

private const val TAG = "SppClientFactory"

/**
 * The SPP client maker in use; null builds a SystemClient (the phone's RFCOMM socket). Runs and
 * tests without glasses set it to a client of their own.
 */
@Volatile
var sppClientFactory: ((DeviceInfo) -> ISppClient)? = null

/**
 * Builds a SystemClient unless sppClientFactory is set; the bond flag decides whether pairing
 * skips the dialog.
 */
fun createSppClient(deviceInfo: DeviceInfo): ISppClient {
    sppClientFactory?.let { return it(deviceInfo) }
    return SystemClient(deviceInfo.address, deviceInfo.createBondWithoutDialog)
}
