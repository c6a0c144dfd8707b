/*
 * Copies the states with fetchStatus FeedbackConnecting, the same status WifiP2pConnectingReducer
 * sets.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiApConnectingReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackConnecting)
}
