package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard

/**
 * Runs the deferred [action] through DeviceConnectionGuard.runIfCameraJointOff.
 */
internal class JointReadyAction(private val action: () -> Unit): () -> Unit {
    /**
     * Each invocation asks the guard again; no state is kept here.
     */
    override fun invoke() = DeviceConnectionGuard.runIfCameraJointOff(action)
}
