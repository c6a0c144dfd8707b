/*
 * Reducer that sets fetchStatus to FeedbackSuccess, as applied by FeedbackResultCollector; other
 * fields are kept.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object FeedbackSuccessState : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackSuccess)
    }
}
