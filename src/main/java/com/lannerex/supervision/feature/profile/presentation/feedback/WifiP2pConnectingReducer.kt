/*
 * Copies the states with fetchStatus FeedbackConnecting, identical in effect to
 * WifiApConnectingReducer.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiP2pConnectingReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackConnecting)
}
