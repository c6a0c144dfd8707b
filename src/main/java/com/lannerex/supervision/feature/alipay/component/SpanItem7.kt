/*
 * Span lambda giving lineSpan cells, so this item fills a PaddedBoxContent grid row.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal fun SpanItem7(lineSpan: Int): LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(lineSpan) }
