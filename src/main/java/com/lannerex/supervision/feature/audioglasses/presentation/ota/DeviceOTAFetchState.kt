/*
 * Stages of an OTA fetch as a sealed hierarchy, so a when over them can cover every case; the
 * progress and reason fields are mutable vars.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import androidx.annotation.Keep

@Keep
sealed class DeviceOTAFetchState {
    object Idle : DeviceOTAFetchState()

    /**
     * Checking and uploading report Float progress, while Downloading reports an Int.
     */
    data class OTAStateChecking(var progress: Float = 0f) : DeviceOTAFetchState()

    /**
     * 下载OTA文件
     */
    data class Downloading(var progress: Int = 0) : DeviceOTAFetchState()

    /**
     * 资源上传到设备
     */
    data class Uploading(var progress: Float = 0f) : DeviceOTAFetchState()

    /**
     * OTA操作失败
     */
    data class OTAFailed(var failReason: String? = null) : DeviceOTAFetchState()

}
