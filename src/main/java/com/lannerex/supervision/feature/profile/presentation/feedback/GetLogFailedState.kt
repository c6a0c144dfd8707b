/*
 * Reducer that sets fetchStatus to FeedbackGetLogFailed; logFailedFallback applies it before
 * resetting svHelper.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

object GetLogFailedState : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed)
    }
}
