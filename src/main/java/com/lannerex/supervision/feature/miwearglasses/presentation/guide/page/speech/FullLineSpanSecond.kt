/*
 * Span function that gives every item it is applied to GridItemSpan(2), whatever the scope holds,
 * filling a two-column grid row.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 占位项的跨列跨度（占满 2 列）
 */
internal object FullLineSpanSecond : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(span: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
