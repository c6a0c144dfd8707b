/*
 * Turns each emitted list of visible items into a selection update. While a scroll is in progress
 * and suppression is off, the item that findCenterItem picks against half the container width
 * becomes the selected index.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.FlowCollector

internal class CenterItemCollector(
    private val suppressSelectionState: MutableState<Boolean>,
    private val listState: LazyListState,
    private val containerWidthState: MutableState<Dp>,
    private val itemWidthState: MutableState<Dp>,
    private val selectedIndexState: MutableState<Int>
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {
        // 仅在用户滚动时根据居中项更新选中下标
        if (!suppressSelectionState.value && listState.isScrollInProgress) {
            // The stored Dp widths are read on every emission, so width changes are used from the
            // next frame on. A null result leaves the selection as it is.
            findCenterItem(
                items = value,
                containerCenter = containerWidth(containerWidthState) / 2f,
                itemWidth = itemWidth(itemWidthState)
            )?.let { center ->
                if (center.index != selectedIndex(selectedIndexState))
                    // Writing only when the index differs skips repeated identical state writes
                    // during a scroll.
                    setSelectedIndex(selectedIndexState, center.index)
            }
        }
    }
}
