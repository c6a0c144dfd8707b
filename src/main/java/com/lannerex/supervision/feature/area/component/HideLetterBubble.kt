/*
 * Callback that clears showLetterBubble, which hides the letter bubble.
 */
package com.lannerex.supervision.feature.area.component

internal object HideLetterBubble : () -> Unit {
    override fun invoke() {
        showLetterBubble.value = false
    }
}
