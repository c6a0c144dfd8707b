/*
 * Serializable title and description pair, both defaulting to empty strings.
 */
package com.lannerex.supervision.feature.device.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BluetoothData(
    val title: String = "",
    val des: String = "",
) : Serializable
