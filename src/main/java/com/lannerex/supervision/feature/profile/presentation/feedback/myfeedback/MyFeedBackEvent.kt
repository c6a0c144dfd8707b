/*
 * Events the my-feedback screen sends into its MVI flow. The only event defined here asks for the
 * feedback list of a given model id.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@StabilityInferred(parameters = 0)
@Keep
sealed class MyFeedBackEvent : UiEvent {
    /**
     * 获取我的反馈列表
     */
    @StabilityInferred(parameters = 0)
    data class FetchFeedbackList(
        val modelId: String,
        val call: () -> Unit
    ) : MyFeedBackEvent()
}
