/*
 * Watches the index of the last visible list item and calls onLoadMore when it nears the end of
 * records. It does not call it while a load is running or when no more data can be loaded.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import kotlinx.coroutines.CoroutineScope

/**
 * records, isLoadingMore and canLoadMore are captured once. The checks therefore see their values
 * from when collection began, not later updates.
 */
private suspend fun CoroutineScope.observeLoadMore(
    listState: LazyListState,
    records: List<F2fTranslateRecord>,
    isLoadingMore: Boolean,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit
) {
    // snapshotFlow emits only when this index changes, so scrolling within the same last item does
    // not re-run the check.
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        .collect { lastVisibleIndex ->
            // Request more once the last visible item is within 6 items of the end
            if (lastVisibleIndex ?: return@collect >= records.size - 6
                && !isLoadingMore
                && canLoadMore
            ) {
                onLoadMore()
            }
        }
}
