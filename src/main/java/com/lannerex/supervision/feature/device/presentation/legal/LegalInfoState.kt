/*
 * Immutable state whose optional revoking state defaults to null until set.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import androidx.annotation.Keep

@Keep
data class LegalInfoState(
    val revokingState: LegalRevokingState? = null
) {}
