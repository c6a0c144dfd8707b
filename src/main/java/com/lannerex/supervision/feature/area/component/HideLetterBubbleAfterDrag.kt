/*
 * Callback that clears showLetterBubble, which hides the bubble, when invoked.
 */
package com.lannerex.supervision.feature.area.component

internal object HideLetterBubbleAfterDrag : () -> Unit {
    override fun invoke() {
        showLetterBubble.value = false
    }
}
