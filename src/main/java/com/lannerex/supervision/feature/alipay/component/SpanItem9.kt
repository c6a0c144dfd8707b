/*
 * Span lambda giving lineSpan cells, one whole row in PaddedBoxContent's lineSpan-column grid.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal fun SpanItem9(lineSpan: Int): LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(lineSpan) }
