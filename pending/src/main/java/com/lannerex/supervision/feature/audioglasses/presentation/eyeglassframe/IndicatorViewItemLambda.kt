/*
 * Grid item content that draws one indicator by calling the fragment's IndicatorItem extension
 * with the item's index and the shared view state.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class IndicatorViewItemLambda(
    private val fragment: EyeglassFrameFragment,
    private val viewState: State<EyeglassFrameViewState?>
) : Function2<LazyGridItemScope, Int, Unit> {

    @Composable
    override fun invoke(item: LazyGridItemScope, index: Int) {
        // The item scope passed in is not forwarded. Only the index and the state reach
        // IndicatorItem.
        with(fragment){ IndicatorItem(index,viewState) }
    }
}
