/*
 * Sends the given transfer-state string to the IP held in the WifiAPData through the service's
 * API; sync returns whatever that call returns.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.lib.channel.commands.wifi.WifiAPData
import com.lannerex.supervision.feature.videoeditor.data.model.TransferStateRequest

/**
 * 向端侧同步传输状态
 */
internal class TransferStateSyncer(
    private val service: DownloadMediaFileService,
    private val data: WifiAPData,
    private val state: String,
) {
    suspend fun sync() = service.api.transferState(data.ip, TransferStateRequest(state))
}
