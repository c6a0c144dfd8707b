/*
 * Lazy grid span function that ignores its scope and always returns GridItemSpan(2), which is a
 * whole row when the grid has two columns.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 占位项的跨列跨度（占满 2 列）
 */
internal object FullLineSpanFourth : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(span: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
