/*
 * Adapts a Boolean callback into a no-argument action that always passes false.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class CarConnectedTipDecline(
    private val confirmFunk: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        confirmFunk(false)
    }
}
