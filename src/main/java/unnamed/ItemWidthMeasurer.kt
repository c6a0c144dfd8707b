/*
 * onSizeChanged callback that converts an item's measured pixel width to Dp and stores it in the
 * shared itemWidth state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

internal class ItemWidthMeasurer(
    private val density: Density,
    private val itemWidth: MutableState<Dp>,
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        // For example, 300 px at density 3.0 stores 100 dp.
        itemWidth.value = with(density) { size.width.toDp() }
    }
}
