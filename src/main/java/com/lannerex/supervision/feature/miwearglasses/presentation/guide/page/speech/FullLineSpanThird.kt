/*
 * Returns GridItemSpan(2) on every call regardless of the scope, so an item using this span fills
 * a whole row of a two-column grid.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 占位项的跨列跨度（占满 2 列）
 */
internal object FullLineSpanThird : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(span: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
