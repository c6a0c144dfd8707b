/*
 * Sealed voice-control action type; the variant shown wraps an Android Context and is
 * Serializable.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context
import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class VoiceControlAction {
    data class FetchVoiceControlData(val context: Context) : VoiceControlAction(), Serializable
}
