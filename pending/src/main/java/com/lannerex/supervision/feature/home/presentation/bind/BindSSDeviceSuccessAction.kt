/*
 * Reacts to a successful SS bind by moving the view model into the bind-success state, passing
 * along the current user-guide visibility value.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import timber.log.Timber

internal class BindSSDeviceSuccessAction(private val viewModel: DeviceBindViewModel) : () -> Unit {
    override fun invoke() {
        Timber.d("bindDevice--success")
        viewModel.switchState(DeviceBindUiState.BindSuccessUiState(viewModel.userGuideShow.value))
    }

}
