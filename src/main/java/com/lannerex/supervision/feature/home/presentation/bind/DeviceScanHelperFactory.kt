/*
 * Singleton factory that builds a new DeviceBindScanHelper on each invocation and caches nothing.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceBindScanHelper

internal object DeviceScanHelperFactory: (() -> DeviceBindScanHelper) {
    override  operator fun invoke() = DeviceBindScanHelper()

}
