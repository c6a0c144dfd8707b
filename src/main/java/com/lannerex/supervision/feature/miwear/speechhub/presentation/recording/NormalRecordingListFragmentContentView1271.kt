/*
 * Starts a recording from the fragment through the MiWear module API, but only after two
 * DeviceConnectionGuard checks run in turn.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator

// 立即录音
internal class NormalRecordingListFragmentContentView1271(
    private val fragment: NormalRecordingListFragment
) : Function0<Unit> {
    override operator fun invoke() {
        // The camera-joint check wraps the connection check. If either guard skips its block,
        // startTrans is never called, and the API is looked up from ServiceLocator on each click.
        DeviceConnectionGuard.runIfCameraJointOff {
            DeviceConnectionGuard.runIfConnected {
                ServiceLocator.get(IMiWearModuleApi::class.java).startTrans(this.fragment)
            }
        }
    }

}
