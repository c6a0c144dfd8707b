/*
 * Sealed set of Bluetooth actions, each carrying a connection state, a transfer state or an error.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import androidx.annotation.Keep

@Keep
sealed class BTAction {
    data class SyncState(val state: BTConnectState) : BTAction()
    data class SyncTransState(val state: BTtransState) : BTAction()
    data class SyncError(val e: BTException) : BTAction()
}
