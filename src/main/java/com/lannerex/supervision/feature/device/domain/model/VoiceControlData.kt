/*
 * Serializable holder for a list of titles and one description, both defaulting to empty.
 */
package com.lannerex.supervision.feature.device.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VoiceControlData(
    val titleList: List<String> = emptyList(),
    val des: String = "",
) : Serializable
