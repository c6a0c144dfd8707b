/*
 * Adapts a Boolean callback into a no-argument action that always passes true.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class CarConnectedTipConfirm(
    private val confirmFunk: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        confirmFunk(true)
    }
}
