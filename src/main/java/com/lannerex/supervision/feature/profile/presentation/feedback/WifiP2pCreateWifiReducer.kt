/*
 * Copies the states with fetchStatus FeedbacktCreateWifi, the same result WifiApCreateWifiReducer
 * gives.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiP2pCreateWifiReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbacktCreateWifi)
}
