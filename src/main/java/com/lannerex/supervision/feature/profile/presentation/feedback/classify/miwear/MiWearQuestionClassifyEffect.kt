/*
 * Declares the screen's effect type, which has no subclasses in this file.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class MiWearQuestionClassifyEffect : UiEffect
