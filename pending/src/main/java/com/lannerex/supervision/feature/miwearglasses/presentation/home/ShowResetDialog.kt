/*
 * Waits the view model's retry delay, logs, then sets activelyRefreshingState to true.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun showResetDialog(viewModel: MiWearHomeViewModel) {
    delay(viewModel.retryDelayMillis)
    Timber.tag("AlertDeviceResetFragment").d("send ShowDialog flow")
    viewModel.activelyRefreshingState.value = true
}
