/*
 * Declares the one event the view model handles, a tag fetch. It carries the device model text,
 * the model ids and a callback to run when the fetch finishes.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class MiWearQuestionClassifyEvent : UiEvent {

    data class FetchTags(
        val deviceModel: String,
        val modelId: List<Int>,
        val call: () -> Unit
    ) : MiWearQuestionClassifyEvent()
}
