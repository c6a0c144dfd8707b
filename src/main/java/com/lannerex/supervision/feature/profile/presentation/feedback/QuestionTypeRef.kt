/*
 * Private accessor pair that reads the question type on a FeedbackStates and overwrites it in
 * place.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

private object QuestionTypeRef {
    fun get(state: FeedbackStates) = state.questionType

    fun set(state: FeedbackStates, value: QuestionClassify) {
        state.questionType = value
    }
}
