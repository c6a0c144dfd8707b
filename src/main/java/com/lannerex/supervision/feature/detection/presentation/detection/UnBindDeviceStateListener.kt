/*
 * Turns unbind progress into view-model effects. Start and Failed map straight to their effects.
 * Success first removes the bound device from the device database, then emits UnBindSuccess with
 * that device's MAC. As a Function1, it can be passed wherever an (UnBindState) -> Unit callback
 * is expected.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons

internal class UnBindDeviceStateListener(private val viewModel: DetectionItemsViewModel) : Function1<BleCons.UnBindState, Unit> {
    override fun invoke(state: BleCons.UnBindState) {
        when (state) {
            BleCons.UnBindState.Start -> {
                viewModel.handleEffect(DetectionItemsEffect.UnbindStarted)
            }

            BleCons.UnBindState.Success -> {
                // With no bound device, removal is requested for id 0L.
                BlueDeviceDbHelper.removeDevice(viewModel.getBondDevice()?.deviceId ?: 0L)
                // Both branches emit the same effect, so isLastConnected does not change the
                // outcome.
                if (viewModel.getBondDevice()?.isLastConnected == true) {
                    viewModel.handleEffect(DetectionItemsEffect.UnBindSuccess(viewModel.getBondDevice()?.mac))
                } else {
                    viewModel.handleEffect(DetectionItemsEffect.UnBindSuccess(viewModel.getBondDevice()?.mac))
                }
            }

            BleCons.UnBindState.Failed -> {
                viewModel.handleEffect(DetectionItemsEffect.UnbindFailed)
            }

            else -> {
            }
        }
    }
}
