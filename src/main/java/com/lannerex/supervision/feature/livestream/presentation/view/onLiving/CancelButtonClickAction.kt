/*
 * Adapts a plain click lambda to Function0, so invoking the action just calls onClick.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

internal class CancelButtonClickAction(
    private val onClick: () -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        this.onClick.invoke()
    }
}
