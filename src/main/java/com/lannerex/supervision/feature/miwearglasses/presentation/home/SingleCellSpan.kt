/*
 * Makes any lazy grid item span exactly one cell, whatever the column count.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val SingleCellSpan: (LazyGridItemSpanScope) -> GridItemSpan = {
    GridItemSpan(1)
}
