/*
 * Screen state for the my-feedback list, holding the feedback entries to show.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.lib.channel.data.model.MyFeedBackInfo
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * The list is nullable even though it defaults to empty, so readers must handle both null and an
 * empty list.
 */
@StabilityInferred(parameters = 0)
@Keep
data class MyFeedBackData(
    val list: List<MyFeedBackInfo>? = emptyList()
) : UiState
