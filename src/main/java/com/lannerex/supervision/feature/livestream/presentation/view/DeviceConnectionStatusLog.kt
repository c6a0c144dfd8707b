/*
 * Logs the connection flag currently held in the given Compose state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.State
import timber.log.Timber

internal suspend fun logDeviceConnectionStatus(state: State<Boolean>) {
    Timber.i("device connection status changed, isConnected -> " + state.value)
}
