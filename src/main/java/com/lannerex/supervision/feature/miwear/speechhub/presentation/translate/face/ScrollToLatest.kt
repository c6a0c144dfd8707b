/*
 * Starts an animated scroll in the receiver scope toward the list end, but only when there are
 * records.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.foundation.lazy.LazyListState
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun CoroutineScope.scrollToLatest(
    records: List<F2fTranslateRecord>,
    listState: LazyListState
) {
    // With no records nothing is launched.
    if (records.isNotEmpty()) {
        // For 3 records the target index is 3. animateScrollToItem suspends, hence the launch.
        launch {
            // Index one past the last record
            listState.animateScrollToItem(records.lastIndex + 1)
        }
    }
}
