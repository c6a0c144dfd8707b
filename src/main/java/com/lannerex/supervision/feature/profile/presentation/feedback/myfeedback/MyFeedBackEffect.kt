/*
 * Base type for one-off UI effects of the my-feedback screen's MVI flow.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@StabilityInferred(parameters = 0)
@Keep
sealed class MyFeedBackEffect : UiEffect
