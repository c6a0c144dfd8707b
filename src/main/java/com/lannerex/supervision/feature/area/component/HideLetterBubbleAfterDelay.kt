/*
 * Suspends 300 ms, then hides the letter bubble, so call it from a coroutine.
 */
package com.lannerex.supervision.feature.area.component

import kotlinx.coroutines.delay

internal suspend fun hideLetterBubbleAfterDelay() {
    delay(300)
    showLetterBubble.value = false
}
