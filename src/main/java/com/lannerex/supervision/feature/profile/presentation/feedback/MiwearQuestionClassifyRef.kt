package com.lannerex.supervision.feature.profile.presentation.feedback

/**
 * Get/set pair for miwearQuestionClassify; set mutates the given state in place.
 */
private object MiwearQuestionClassifyRef {
    fun get(o: FeedbackStates) = o.miwearQuestionClassify

    fun set(o: FeedbackStates, value: MiWearQuestionClassify) {
        o.miwearQuestionClassify = value
    }
}
