/*
 * Success callback for the device-info update request that writes the returned result to the debug
 * log.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.lib.channel.data.model.UpdateDeviceInfoResult
import timber.log.Timber

internal object ExecuteNetworkSuccessLogger : Function1<UpdateDeviceInfoResult, Unit> {
    override fun invoke(res: UpdateDeviceInfoResult) {
        Timber.d("request result success:$res")
    }
}
