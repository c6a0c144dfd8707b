/*
 * Completion handler for a click scroll that selects the clicked index and lowers the busy flag.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class ScrollFailureHandler(
    private val index: Int,
    private val isHandlingClickOrFirstIn: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
) : Function1<Throwable?, Unit> {
    /**
     * e is ignored, so success, failure and cancellation all end the same way.
     */
    override fun invoke(e: Throwable?) {
        selectedIndex.value = index
        isHandlingClickOrFirstIn.value = false
    }
}
