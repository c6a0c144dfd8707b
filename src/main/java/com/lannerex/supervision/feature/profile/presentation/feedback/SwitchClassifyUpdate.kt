/*
 * State reducer that returns a copy of the feedback states with only questionType set to the given
 * classify.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class SwitchClassifyUpdate(private val classify: QuestionClassify) :
    (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(
            questionType = classify
        )
    }
}
