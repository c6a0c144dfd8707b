/*
 * Models a device update's state as a sealed hierarchy, so a `when` over it can cover every case.
 * Failure states carry an optional reason, upload progress is a Float and download progress an
 * Int.
 */
package com.lannerex.supervision.feature.device.presentation.update

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these classes.
 */
@Keep
sealed class DeviceUpdateFetchState {
    /**
     * Idle is a singleton with no payload.
     */
    object Idle : DeviceUpdateFetchState()

    /**
     * Device connecting failed
     */
    data class ConnectFailed(var failReason: String? = null) : DeviceUpdateFetchState()

    /**
     * Is uploading
     */
    data class Uploading(var progress: Float = 0f) : DeviceUpdateFetchState()

    /**
     * Upload failed
     */
    data class UploadFailed(var failReason: String? = null) : DeviceUpdateFetchState()

    /**
     * Completed is a singleton with no payload.
     */
    object Completed : DeviceUpdateFetchState()

    /**
     * Downloading file
     */
    data class Downloading(var progress: Int = 0) : DeviceUpdateFetchState()

    /**
     * Downloading failed
     */
    data class DownloadFailed(var failReason: String? = null) : DeviceUpdateFetchState()
}
