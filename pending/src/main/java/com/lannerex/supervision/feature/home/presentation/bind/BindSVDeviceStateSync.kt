/*
 * Suspending adapter that forwards each SV state it receives to the view model's bind-state sync.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstate

internal class BindSVDeviceStateSync(private val viewModel: DeviceBindViewModel) : (suspend (vstate: SVstate) -> Unit) {
    override suspend fun invoke(vstate: SVstate) {
        viewModel.syncSVBindState(vstate)
    }
}
