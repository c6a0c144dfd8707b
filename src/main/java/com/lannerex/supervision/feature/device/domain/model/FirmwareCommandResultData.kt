/*
 * Holds an offset, data length and delay that default to zero, plus a required commandRet flag.
 */
package com.lannerex.supervision.feature.device.domain.model

import androidx.annotation.Keep

@Keep
data class FirmwareCommandResultData(
    val offset: Long = 0,
    val dataLen: Int = 0,
    val delay: Long = 0,
    val commandRet: Boolean
)
