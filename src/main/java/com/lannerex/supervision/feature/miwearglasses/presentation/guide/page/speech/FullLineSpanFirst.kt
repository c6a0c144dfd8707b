/*
 * Lazy grid span function that always returns GridItemSpan(2) and ignores its scope, so the item
 * fills a row of a two-column grid.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 占位项的跨列跨度（占满 2 列）
 */
internal object FullLineSpanFirst : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(span: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
