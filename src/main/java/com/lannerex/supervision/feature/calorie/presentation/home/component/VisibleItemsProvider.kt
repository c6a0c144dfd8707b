/*
 * Returns a lambda that reads the list's current visible items each time it is called.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

internal fun visibleItemsProvider(listState: LazyListState): () -> List<LazyListItemInfo> = {
    listState.layoutInfo.visibleItemsInfo
}
