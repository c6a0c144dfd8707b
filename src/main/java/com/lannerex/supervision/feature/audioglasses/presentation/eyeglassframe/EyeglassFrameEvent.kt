/*
 * A sealed event type, so a when over it can cover every subtype without an else branch.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.annotation.Keep

/**
 * Eyeglass Frame Event
 */
@Keep
sealed class EyeglassFrameEvent {
    data class ConfigFrameEvent(val ret: Boolean) : EyeglassFrameEvent()
}
