/*
 * Adds one grid item per entry in the view state's list, and each entry is drawn by an
 * IndicatorViewItemLambda that shares the same state.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State

internal class IndicatorViewItemsLambda(
    private val viewState: State<EyeglassFrameViewState?>,
    private val fragment: EyeglassFrameFragment
) : Function1<LazyGridScope, Unit> {


        override fun invoke(Lazy: LazyGridScope) {
            // A null state or a null list gives a count of 0, so no indicators are added.
            Lazy.items(
                count = viewState.value?.list?.size ?: 0,
                itemContent = IndicatorViewItemLambda(fragment,viewState)
            )
        }
    }
