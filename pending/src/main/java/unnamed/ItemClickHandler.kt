/*
 * Click callback for one list item. It raises the shared busy flag and launches a centering scroll
 * in the given scope. When that job ends, it hands off to ScrollFailureHandler, which selects the
 * index and lowers the flag.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ItemClickHandler(
    private val isHandlingClickOrFirstIn: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val index: Int,
    private val itemWidth: MutableState<Dp>,
    private val containerWidth: MutableState<Dp>,
    private val selectedIndex: MutableState<Int>,
) : Function0<Unit> {
    override fun invoke() {
        // Raised before launching so that ScrollIndexCollector ignores the frames produced by this
        // scroll.
        isHandlingClickOrFirstIn.value = true
        // The completion handler runs whether the scroll finishes, throws or is cancelled, so the
        // flag is lowered in each of those cases.
        coroutineScope
            .launch {
                CenterScrollAction(listState, index, itemWidth, containerWidth).scrollToCenter()
            }
            .invokeOnCompletion(
                ScrollFailureHandler(index, isHandlingClickOrFirstIn, selectedIndex)
            )
    }
}
