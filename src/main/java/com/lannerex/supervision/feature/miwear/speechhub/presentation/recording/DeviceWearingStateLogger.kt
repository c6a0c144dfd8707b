/*
 * A Boolean callback that only logs the device wearing state it receives.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import timber.log.Timber

object DeviceWearingStateLogger : ((Boolean) -> Unit) {
    override fun invoke(state: Boolean) {
        Timber.d("onDeviceWearingState:$state")
    }
}
