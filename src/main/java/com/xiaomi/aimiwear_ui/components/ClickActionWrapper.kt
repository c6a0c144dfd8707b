/*
 * Wraps an optional callback as a function that does nothing when it is null.
 */
package com.xiaomi.aimiwear_ui.components

internal class ClickActionWrapper(
    private val clickAction: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        clickAction?.invoke()
    }
}
