/*
 * Handles a failed SS device bind: when the retry count is zero it asks the view model to retry
 * binding, and otherwise it treats the device as disconnected.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.lib.channel.data.DeviceInfo
import timber.log.Timber

internal class BindSSDeviceFailureAction(
    private val retryCount: Int,
    private val viewModel: DeviceBindViewModel,
    private val deviceInfo: DeviceInfo,
) : () -> Unit {
    override fun invoke() {
        Timber.d("bindDevice--failed")
        when (retryCount) {
            0 -> viewModel.retryBindSSDevice(deviceInfo)
            else -> viewModel.dealSSDisConnected()
        }
    }

}
