package com.xiaomi.wearable.transport

/**
 * Progress of one packet through the transport: REPLY_SENDING when it goes out (the response
 * timer starts), REPLY_SUCCESS when it is written, REPLY_SEND_WAIT_ACK when the acknowledged
 * channel confirms it, negative codes when it fails (-1 link gone, -3 rejected before sending,
 * -4 dropped when the send queue was reset).
 */
interface Callback {
    fun onCallback(packetId: Int, code: Int, message: String? = null)

    companion object {
        const val REPLY_SEND_WAIT_ACK = 1
        const val REPLY_SUCCESS = 0
        const val REPLY_SENDING = -2
        const val REPLY_TX_FLUSH_INIT = -4

        fun toReadableString(code: Int): String = when (code) {
            REPLY_SEND_WAIT_ACK -> "SEND_WAIT_ACK"
            REPLY_SUCCESS -> "SUCCESS"
            -1 -> "FAILED"
            REPLY_SENDING -> "SENDING"
            -3 -> "REJECTED"
            REPLY_TX_FLUSH_INIT -> "TX_FLUSH_INIT"
            else -> "UNKNOWN($code)"
        }
    }
}
