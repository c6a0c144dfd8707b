/*
 * Holds the screen state for the feedback classification screen: the tag list that the view model
 * fills after fetching.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear

import androidx.annotation.Keep
import com.lannerex.lib.channel.data.model.WideTag
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class MiWearQuestionClassifyData(
    val list: List<WideTag> = emptyList()
) : UiState
