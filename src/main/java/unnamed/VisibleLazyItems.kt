/*
 * Supplies the visible item list from the last layout pass, read from listState.layoutInfo, which
 * is snapshot state, on each call.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

/**
 * 返回当前可见项信息。
 */
internal class VisibleLazyItems(private val listState: LazyListState) :
    Function0<List<LazyListItemInfo>> {
    override fun invoke(): List<LazyListItemInfo> = listState.layoutInfo.visibleItemsInfo
}
