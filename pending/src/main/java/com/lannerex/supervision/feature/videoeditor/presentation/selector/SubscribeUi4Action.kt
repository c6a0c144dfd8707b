/*
 * Holds one device-info response so that a later suspend call can pass it to the fragment's
 * pre-transfer check.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse

class SubscribeUi4Action(private val fragment: MediaExplorerFragment,private val response: SyncDeviceInfoResponse) {
    suspend operator fun invoke() {
        fragment.checkBeforeTransFile(response)
    }
}
