/*
 * Reducer that marks a submission as in progress by setting fetchStatus to FeedbackFetching,
 * keeping other fields.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object FeedbackFetchingState : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackFetching)
    }
}
