/*
 * Returns the same two-column span as GridItemSpanTwo; the fragment uses it only for the grid's
 * closing spacer.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object GridItemSpanTwoAlt : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(2)
}
