/*
 * The closed set of sync states that SyncStateResponse decodes from codes 0 to 3.
 */
package com.lannerex.lib.channel.commands.syncstate

import androidx.annotation.Keep

@Keep
sealed class SyncStateResult {
    object Idle : SyncStateResult()
    object Syncing : SyncStateResult()
    object Synced : SyncStateResult()
    object Failed : SyncStateResult()
}
