/*
 * Forwards dismissal to the supplied onDismiss lambda, holding no state.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

class QuickEditDismissHandler(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
