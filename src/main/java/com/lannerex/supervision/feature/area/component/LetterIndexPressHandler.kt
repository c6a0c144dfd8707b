/*
 * Press handler that records the touch y in the shared sidebar offset and shows the letter bubble.
 */
package com.lannerex.supervision.feature.area.component

import androidx.compose.ui.geometry.Offset

internal class LetterIndexPressHandler(
    private val indexLetters: List<Char>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        getSidebarOffset().value = offset.y
        findNearestLetterToPosition(getSidebarOffset().value, letterOffsets, indexLetters)
        showLetterBubble.value = true
    }
}
