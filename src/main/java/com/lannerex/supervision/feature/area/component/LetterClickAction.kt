/*
 * Click handler for one index letter. It disables further clicks, marks the letter active and
 * shows the bubble. It then schedules the bubble's hiding and hands the letter to
 * scrollToLetterGroup.
 */
package com.lannerex.supervision.feature.area.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import countries.Country
import java.util.SortedMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LetterClickAction(
    private val isClickEnabled: MutableState<Boolean>,
    private val letter: Char,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val groupedCountries: SortedMap<Char, List<Country>>,
) : () -> Unit {
    override fun invoke() {
        // Stays false until debouncedLetterClick waits out its period and sets it back to true.
        isClickEnabled.value = false
        activeLetter.value = letter
        showLetterBubble.value = true
        // launch returns at once, so the bubble hides 300 ms later without holding up the
        // scrollToLetterGroup call below.
        coroutineScope.launch { hideLetterBubbleAfterDelay() }
        scrollToLetterGroup(listState, letter, groupedCountries, coroutineScope)
    }
}
