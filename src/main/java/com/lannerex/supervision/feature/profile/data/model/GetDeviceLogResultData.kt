/*
 * Holds raw device log bytes with a flag for the command's outcome.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class GetDeviceLogResultData(
    val data: ByteArray,
    val commandRet: Boolean
)
