package com.xiaomi.mis.transport

/**
 * Called for both sent and received packets. misPacket.isReceived tells which.
 */
interface MisPacketTransferProgressCallback {
    /**
     * Callback when packet send/receive progress changed.
     */
    fun onPacketTransferProgressUpdate(
        misPacket: MisPacket,
        transferProgress: MisPacketTransferProgress
    )
}
