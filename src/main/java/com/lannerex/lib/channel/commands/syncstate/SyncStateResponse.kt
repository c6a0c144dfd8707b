/*
 * Decodes a sync-state reply from its first byte, mapping codes 0 to 3 onto a SyncStateResult; an
 * empty payload or any other code leaves result null.
 */
package com.lannerex.lib.channel.commands.syncstate

import ble2.BleResponse2

class SyncStateResponse(byteArray: ByteArray) : BleResponse2() {
    var result: SyncStateResult? = null

    init {
        if (byteArray.isNotEmpty()) {
            // Only the first byte is read and any trailing bytes are ignored; for example, byte 2
            // yields Synced.
            result = when (byteArray[0].toInt()) {
                CODE_ZERO -> SyncStateResult.Idle
                CODE_ONE -> SyncStateResult.Syncing
                CODE_TWO -> SyncStateResult.Synced
                CODE_THREE -> SyncStateResult.Failed
                else -> null
            }
        }
    }

    companion object {
        private const val CODE_ZERO = 0
        private const val CODE_ONE = 1
        private const val CODE_TWO = 2
        private const val CODE_THREE = 3
    }
}
