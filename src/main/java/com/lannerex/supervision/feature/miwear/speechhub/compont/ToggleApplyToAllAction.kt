/*
 * Inverts the shared apply-to-all flag on every call, so two calls restore its starting value.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class ToggleApplyToAllAction(
    private val applyToAll: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setApplyToAll(applyToAll, !isApplyToAll(applyToAll))
    }
}
