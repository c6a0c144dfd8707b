package com.lannerex.supervision.feature.miwearglasses.presentation.home

/**
 * Pull-to-refresh handler; also refreshes the BLE connection.
 */
internal class RefreshAction(private val homeFragment: MiWearHomeFragmentOld) : () -> Unit{
    override fun invoke() {
        // Every pull sends the refresh event with the BLE flag set.
        homeFragment.sendRefreshEvent(isRefreshBle = true)
    }
}
