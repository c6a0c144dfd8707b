/*
 * Inverts the same kind of shared apply-to-all flag as ToggleApplyToAllAction, so successive calls
 * alternate between true and false.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class ToggleApplyToAllFromFocusAction(
    private val applyToAll: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setApplyToAll(applyToAll, !isApplyToAll(applyToAll))
    }
}
