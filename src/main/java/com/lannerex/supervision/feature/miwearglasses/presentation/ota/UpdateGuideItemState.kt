/*
 * UI state for the update guide, holding the list of guide steps to show.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class UpdateGuideItemState(
    var updateGuideItemList: List<UpdateGuideItem>,
) : UiState
