package com.lannerex.supervision.library.base.basecommon.commonbean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Device upgrade information
 */
@Keep
@Parcelize
data class DeviceUpdateInfo(
    var deviceId: Long?,
    val packingAt: String?,
    val componentId: Int?,
    val productId: Int?,
    val baseVersion: String?,
    val description: String?,
    val sizeByte: Int?,
    val diff: Boolean?,
    val forceUpgrade: Boolean?,
    val version: String?,
    val channel: Int?,
    val url: String?,
    val onlineUrl: String?,
    val checksum: String?,
    val checksumAlgorithm: String?,
) : Parcelable
