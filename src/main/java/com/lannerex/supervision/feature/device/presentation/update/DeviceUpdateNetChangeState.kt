/*
 * Defines the three states, idle, connected and disconnected, that a network change takes during a
 * device update.
 */
package com.lannerex.supervision.feature.device.presentation.update

import androidx.annotation.Keep

@Keep
sealed class DeviceUpdateNetChangeState {
    object Idle: DeviceUpdateNetChangeState()

    object Connected: DeviceUpdateNetChangeState()

    object Disconnected: DeviceUpdateNetChangeState()
}
