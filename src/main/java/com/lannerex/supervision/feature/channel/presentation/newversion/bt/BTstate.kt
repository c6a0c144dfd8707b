/*
 * Bundles a Bluetooth status snapshot: an optional device id and error, plus connection and
 * transfer states that both start Idle.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import androidx.annotation.Keep

@Keep
data class BTstate(
    var deviceId: Long? = null,
    var error: BTException? = null,
    var state: BTConnectState = BTConnectState.Idle,
    var transstate: BTtransState = BTtransState.Idle
)
