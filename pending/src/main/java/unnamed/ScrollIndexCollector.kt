/*
 * Collects snapshots of the visible items while a scroll is in progress and moves the selected
 * index to the item nearest the container's center. Frames are skipped while the shared flag is
 * raised, as during a click scroll. Outside of that, only scrolling moves the selection here.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollIndexCollector(
    private val isHandlingClickOrFirstIn: MutableState<Boolean>,
    private val listState: LazyListState,
    private val containerWidth: MutableState<Dp>,
    private val itemWidth: MutableState<Dp>,
    private val selectedIndex: MutableState<Int>,
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        val visibleItems = value
        if (isHandlingClickOrFirstIn.value || !listState.isScrollInProgress) {
            return
        }
        // The center is half the container width, so a 360 dp container gives 180 dp.
        val containerCenterPx = containerWidth.value / 2
        val itemWidthPx = itemWidth.value
        val nearestIndex = findNearestItemInfo(
            visibleItems = visibleItems,
            containerCenterPx = containerCenterPx,
            itemWidthPx = itemWidthPx,
        )?.index
        // A null result from findNearestItemInfo leaves the selection unchanged.
        val idx = nearestIndex ?: return
        if (idx != selectedIndex.value) {
            selectedIndex.value = idx
        }
    }
}
