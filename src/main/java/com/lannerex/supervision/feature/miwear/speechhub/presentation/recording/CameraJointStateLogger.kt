/*
 * A Boolean callback that only logs the camera joint state it receives.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import timber.log.Timber

object CameraJointStateLogger : ((Boolean) -> Unit) {
    override fun invoke(state: Boolean) {
        Timber.d("onCameraJointState:$state")
    }
}
