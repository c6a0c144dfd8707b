package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Resolves the grid span of the item at a grid index. */
class ItemSpanAt(
    private val span: ((LazyGridItemSpanScope, Any?) -> GridItemSpan),
    private val items: List<TemplateItem2>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Looks up the item for the index before delegating, so the span can vary per item; the index
     * must lie within items.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
