/*
 * Closed set of two Bluetooth link states, each a single shared object.
 */
package com.lannerex.lib.channel.presentation

import androidx.annotation.Keep

@Keep
sealed class BlueConnectState {
    object Disconnected : BlueConnectState()

    object Connected : BlueConnectState()
}
