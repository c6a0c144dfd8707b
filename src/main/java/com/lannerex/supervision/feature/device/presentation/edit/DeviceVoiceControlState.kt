/*
 * Holds the voice control list, which is empty by default and may be null.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.annotation.Keep
import com.lannerex.supervision.feature.device.domain.model.VoiceControlData

@Keep
data class DeviceVoiceControlState(
    val list: List<VoiceControlData>? = arrayListOf()
)
