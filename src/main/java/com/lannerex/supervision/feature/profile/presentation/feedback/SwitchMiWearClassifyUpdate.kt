/*
 * State reducer that returns a copy of the feedback states with only miwearQuestionClassify
 * replaced by the given classify.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class SwitchMiWearClassifyUpdate(private val classify: MiWearQuestionClassify) :
    (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(miwearQuestionClassify = classify)
    }
}
