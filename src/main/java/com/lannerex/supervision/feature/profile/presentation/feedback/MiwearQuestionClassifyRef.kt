/*
 * Private accessor pair that reads the MiWear question classify on a FeedbackStates and overwrites
 * it in place.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

private object MiwearQuestionClassifyRef {
    fun get(state: FeedbackStates) = state.miwearQuestionClassify

    fun set(state: FeedbackStates, value: MiWearQuestionClassify) {
        state.miwearQuestionClassify = value
    }
}
