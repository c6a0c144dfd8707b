/*
 * Adapts a span function that takes the item into the index-based span a lazy grid calls. It
 * passes the grid's span scope through unchanged, so the item function can still read scope values
 * such as maxLineSpan.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class TemplateOptionsItemSpan(
    private val span: Function2<LazyGridItemSpanScope, TemplateItem2, GridItemSpan>,
    private val items: List<TemplateItem2>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span.invoke(lazyGridItemSpanScope, items[index])
}
