/*
 * State reducer that copies FeedbackStates with questionType replaced; a null classify clears the
 * selection.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class ChooseQuestionClassifyState(private val classify: QuestionClassify?) :
    (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates = states.copy(questionType = classify)
}
