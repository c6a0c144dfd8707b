/*
 * Reducer that sets fetchStatus to FeedbackNetErrorFailed; FeedbackResultCollector applies it when
 * submission returns an error.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object FeedbackNetErrorState : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackNetErrorFailed)
    }
}
