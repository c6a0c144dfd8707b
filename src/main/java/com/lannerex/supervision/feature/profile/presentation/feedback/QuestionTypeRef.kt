package com.lannerex.supervision.feature.profile.presentation.feedback

/**
 * Get/set pair for questionType; set mutates the given state in place.
 */
private object QuestionTypeRef {
    fun get(o: FeedbackStates) = o.questionType

    fun set(o: FeedbackStates, value: QuestionClassify) {
        o.questionType = value
    }
}
