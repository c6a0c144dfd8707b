/*
 * Holds feedback state: a fetch status that starts at FeedbackDefault, two optional question
 * classifications that start as null, and photo path strings, which default to an empty list.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class FeedbackStates(
    val fetchStatus: FeedbackFetchStatus = FeedbackFetchStatus.FeedbackDefault,
    var questionType: QuestionClassify? = null,
    var miwearQuestionClassify: MiWearQuestionClassify? = null,
    val photoList: List<String> = emptyList(),
)
