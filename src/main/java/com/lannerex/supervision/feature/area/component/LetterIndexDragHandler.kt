/*
 * Drag handler for the letter sidebar. Each move stores the pointer's y in the shared sidebar
 * offset, finds the letter nearest that position using letterOffsets and indexLetters, and passes
 * it to scrollToLetterGroup.
 */
package com.lannerex.supervision.feature.area.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.PointerInputChange
import countries.Country
import java.util.SortedMap
import kotlinx.coroutines.CoroutineScope

internal class LetterIndexDragHandler(
    private val indexLetters: List<Char>,
    private val listState: LazyListState,
    private val groupedCountries: SortedMap<Char, List<Country>>,
    private val coroutineScope: CoroutineScope,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ) {
        getSidebarOffset().value = change.position.y
        val nearestLetter = findNearestLetterToPosition(getSidebarOffset().value, letterOffsets, indexLetters)
        // When no letter is found (null), nothing is passed on for that move.
        nearestLetter?.let {
            scrollToLetterGroup(listState, it, groupedCountries, coroutineScope)
        }
    }
}
