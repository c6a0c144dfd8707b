/*
 * State reducer that returns a copy of the feedback state with the fetch status set to
 * FeedbackGetLogFailed.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object MarkSsLogFailed : Function1<FeedbackStates, FeedbackStates> {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed)
    }
}
