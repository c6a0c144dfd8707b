/*
 * Reducer that sets fetchStatus to FeedbackNoConnect; dealRoomLogAction applies it when the device
 * is not ready.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object NoConnectState : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackNoConnect)
    }
}
