/*
 * Holds the selected index and a loading flag; reduce builds new values with copy instead of
 * assigning the var fields.
 */
package com.lannerex.supervision.feature.livestream.presentation.home

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class BaseLiveHomeListState(
    var selectIndex: Int = 0,
    var isLoading: Boolean = false,
) : UiState
