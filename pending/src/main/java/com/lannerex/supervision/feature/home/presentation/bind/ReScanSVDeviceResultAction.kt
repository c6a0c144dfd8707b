/*
 * Handles the result of an SV rescan by stopping the view model's scan helper. It then passes the
 * first device found, or null for an empty list, to the callback.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.lib.channel.data.DeviceInfo
import timber.log.Timber

internal class ReScanSVDeviceResultAction(private val viewModel: DeviceBindViewModel, private val callback: (DeviceInfo?) -> Unit) : ((List<DeviceInfo>) -> Unit) {
    override operator   fun invoke(list: List<DeviceInfo>) {
        viewModel.getScanHelper().stopScan()
        Timber.d("reScanSVDevice 找到的设备  %s", list.firstOrNull())
        callback(list.firstOrNull())
    }

}
