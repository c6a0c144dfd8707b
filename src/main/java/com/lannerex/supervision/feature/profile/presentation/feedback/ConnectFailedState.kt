/*
 * Reducer that sets fetchStatus to FeedbackConnectFailed and leaves every other FeedbackStates
 * field unchanged.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object ConnectFailedState : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackConnectFailed)
    }
}
