/*
 * Defines the actions an OTA screen can send: idle, start an update from a file path, open
 * feedback, or check charging.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
sealed class DeviceOTAAction {

    object Idle : DeviceOTAAction()

    data class StartOTA(val fragment: Fragment, val filePath: String) : DeviceOTAAction() {
    }

    data class GoFeedback(val fragment: Fragment) : DeviceOTAAction() {
    }

    /**
     * The Boolean callback is optional and defaults to null, so a sender may omit it.
     */
    data class CheckCharging(
        val callback: ((Boolean) -> Unit)? = null
    ) : DeviceOTAAction()

}
