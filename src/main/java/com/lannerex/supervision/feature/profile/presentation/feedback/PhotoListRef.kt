/*
 * Private reader that returns the photo list held on a FeedbackStates.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

private object PhotoListRef {
    fun get(state: FeedbackStates) = state.photoList
}
