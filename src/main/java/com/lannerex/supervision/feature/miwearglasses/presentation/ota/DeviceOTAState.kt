/*
 * Models the states of a device OTA flow as one sealed type. Singleton objects cover the states
 * without data, while data classes carry progress, a downloaded file's path and MD5, or a Wi-Fi
 * dialog flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep

/**
 * Keeps these classes from being removed or renamed during code shrinking.
 */
@Keep
sealed class DeviceOTAState {
    object Idle : DeviceOTAState()
    object Ready : DeviceOTAState()
    /**
     * Downloading and Installing have a mutable progress that defaults to 0, while Uploading
     * requires a fixed one.
     */
    data class Downloading(var progress: Int = 0) : DeviceOTAState()
    object Completed : DeviceOTAState()
    object Failed : DeviceOTAState()
    object UpgradeFailed : DeviceOTAState()
    object Cancelled : DeviceOTAState()
    object Checking : DeviceOTAState()

    data class Uploading(val progress: Int) : DeviceOTAState()
    data class Installing(var progress: Int = 0) : DeviceOTAState()
    data class Downloaded(val filePath: String, val md5: String) : DeviceOTAState()
    data class WIFIDialog(val show: Boolean) : DeviceOTAState()
}
