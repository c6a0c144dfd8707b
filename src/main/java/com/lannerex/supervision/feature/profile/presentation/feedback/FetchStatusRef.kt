/*
 * Private reader that returns the fetch status held on a FeedbackStates.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

private object FetchStatusRef {
    fun get(state: FeedbackStates) = state.fetchStatus
}
