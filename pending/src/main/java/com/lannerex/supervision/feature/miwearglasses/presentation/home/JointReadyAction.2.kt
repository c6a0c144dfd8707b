package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard

/**
 * Hands action to DeviceConnectionGuard.runIfCameraJointOff inside JointReadyCallback instead of
 * calling it directly.
 */
class JointReadyAction(
    private val action: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        DeviceConnectionGuard.runIfCameraJointOff(
            JointReadyCallback(action)
        )
    }
}
