/*
 * Defines one-off dialog events, where ShowToast carries a message that may be null.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config

import androidx.annotation.Keep

@Keep
sealed class CervialSpineDialoEvent {
    data class ShowToast(val msg: String?) : CervialSpineDialoEvent()
}
