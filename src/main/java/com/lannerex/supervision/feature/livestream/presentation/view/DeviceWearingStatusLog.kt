/*
 * Logs the wearing flag currently held in the given Compose state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.State
import timber.log.Timber

internal suspend fun logDeviceWearingStatus(state: State<Boolean>) {
    Timber.i("device wearing status changed, isWeared -> " + state.value)
}
