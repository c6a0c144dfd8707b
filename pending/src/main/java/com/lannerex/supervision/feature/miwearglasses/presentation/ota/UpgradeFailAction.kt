/*
 * Publishes an upgrade-failure state: the prior state with the fail flag, title and message
 * replaced.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import timber.log.Timber

internal class UpgradeFailAction(
    private val oldState: MiWearOTAState,
    private val showUpgradeFail: Boolean,
    private val upgradeTitle: String,
    private val failMsg: String,
    private val viewModel: MiWearOTAViewModel
) {
    fun run() {
        // The device state is reset to Checking together with the failure fields, so the flow
        // starts again from checking.
        val newState = oldState.copy(
            deviceOTAState = DeviceOTAState.Checking,
            showUpgradeFail = showUpgradeFail,
            upgradeTitle = upgradeTitle,
            failMsg = failMsg
        )
        Timber.d("showUpgradeFail called oldState:$oldState,\n newState:$newState")
        viewModel.setState(newState)
    }
}
