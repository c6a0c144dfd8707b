/*
 * Builds navigation options that pass the device model string and the fixed integer 108 to the
 * destination under two bundle keys, then apply the slide-in/out transition.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import androidx.core.os.bundleOf
import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut

internal class NavigateToQuestionFeedbackOptions(private val deviceModel: String) :
  (MoreNavOptionsBuilder) -> Unit {
  override fun invoke(builder: MoreNavOptionsBuilder) {
    builder.setArgumentsValue(
      bundleOf(
        "question_feedback_data" to deviceModel,
        "question_option_data" to 108
      )
    )
    builder.applySlideInOut()
  }
}
