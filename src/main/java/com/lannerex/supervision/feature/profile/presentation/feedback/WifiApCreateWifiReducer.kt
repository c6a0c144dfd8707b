/*
 * Copies the states with fetchStatus FeedbacktCreateWifi, the status WifiP2pCreateWifiReducer also
 * sets.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiApCreateWifiReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbacktCreateWifi)
}
