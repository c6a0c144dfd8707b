/*
 * Function object that runs the wrapped callback if there is one, and otherwise does nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

internal class NotifyItemClickAction(private val clickAction: (() -> Unit)?) :
    () -> Unit {
    override fun invoke() {
        clickAction?.invoke()
    }
}
