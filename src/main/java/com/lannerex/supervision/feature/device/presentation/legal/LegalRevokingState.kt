/*
 * Unbind progress for privacy revocation: in progress, revoked, or failed with the callback's
 * nullable code and message.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
sealed class LegalRevokingState {
    object RevokingState : LegalRevokingState()

    object RevokedState : LegalRevokingState()

    data class Failed(val code: Int?, val msg: String?) : LegalRevokingState()
}
