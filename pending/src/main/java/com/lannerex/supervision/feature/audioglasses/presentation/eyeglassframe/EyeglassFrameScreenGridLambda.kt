/*
 * Fills a lazy grid from the current view state. If the state reports an error, only an error item
 * is added. Otherwise, when shouldShow is set, header, spacer, title and footer items are added in
 * that order. The state is read each time invoke runs.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State

internal class EyeglassFrameScreenGridLambda(
    private val viewState: State<EyeglassFrameViewState?>,
    private val shouldShow: Boolean,
    private val fragment: EyeglassFrameFragment
) : Function1<LazyGridScope, Unit> {



        override fun invoke(lz: LazyGridScope) {
            // A null state counts as "not an error" here and falls through to the shouldShow
            // check. If shouldShow is false, the grid gets no items at all.
            if (viewState.value?.isError == true) {
                lz.item(
                    span = EyeglassFrameScreenErrorKey,
                    content = EyeglassFrameScreenErrorItem(fragment)
                )
            } else if (shouldShow){
                lz.item(span = EyeglassFrameScreenHeaderKey, content = EyeglassFrameScreenHeaderItem(fragment, viewState))
                lz.item(span = EyeglassFrameScreenSpacerKey, content = EyeglassFrameScreenSpacerItem)
                lz.item(span = EyeglassFrameScreenTitleKey, content = EyeglassFrameScreenTitleItem(fragment,viewState))
                lz.item(span = EyeglassFrameScreenFooterKey, content = EyeglassFrameScreenFooterItem)
            }
        }
    }
