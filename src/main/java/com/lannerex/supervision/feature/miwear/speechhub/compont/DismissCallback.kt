/*
 * Forwards each call straight to onDismiss.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

internal class DismissCallback(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
