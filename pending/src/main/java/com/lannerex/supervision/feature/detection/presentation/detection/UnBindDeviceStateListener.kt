package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons

/**
 * Turns unbind progress into effects; any other state is ignored.
 */
private class UnBindDeviceStateListener(private val viewModel: DetectionItemsViewModel) : Function1<BleCons.UnBindState, Unit> {
    override fun invoke(state: BleCons.UnBindState) {
        when (state) {
            BleCons.UnBindState.Start -> {
                viewModel.handleEffectOf(DetectionItemsEffect.UnbindStarted)
            }

            BleCons.UnBindState.Success -> {
                // Removes the stored device record before emitting the effect; 0L stands in when
                // no bound device exists.
                BlueDeviceDbHelper.removeDevice(viewModel.getBondDeviceOf()?.deviceId ?: 0L)
                if (viewModel.getBondDeviceOf()?.isLastConnected == true) {
                    // The effect carries the MAC, which may be null without a bound device.
                    viewModel.handleEffectOf(DetectionItemsEffect.DeviceUnbound(viewModel.getBondDeviceOf()?.mac))
                } else {
                    viewModel.handleEffectOf(DetectionItemsEffect.DeviceUnbound(viewModel.getBondDeviceOf()?.mac))
                }
            }

            BleCons.UnBindState.Failed -> {
                viewModel.handleEffectOf(DetectionItemsEffect.UnbindFailed)
            }

            else -> {
            }
        }
    }
}
