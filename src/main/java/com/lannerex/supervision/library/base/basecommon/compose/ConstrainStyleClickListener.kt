package com.lannerex.supervision.library.base.basecommon.compose

/** Runs the optional click action. */
internal class ConstrainStyleClickListener(private val clickAction: (() -> Unit)?) : () -> Unit {
    /**
     * With a null action the click is silently ignored.
     */
    override fun invoke() {
        clickAction?.invoke()
    }
}
