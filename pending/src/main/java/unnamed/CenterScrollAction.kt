/*
 * Runs one centering scroll for a fixed item index.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class CenterScrollAction(
    private val listState: LazyListState,
    private val index: Int,
    private val itemWidth: MutableState<Dp>,
    private val containerWidth: MutableState<Dp>,
) {
    suspend fun scrollToCenter() {
        // The two widths are read only when the scroll starts, so sizes measured after this object
        // was built are still used.
        animateToCenteredItem(listState, index, itemWidth.value, containerWidth.value)
    }
}
