/*
 * Buffers one utterance's audio as chunks in an unbounded channel, counts the bytes sent and
 * tracks finish and write flags; frameSize halves the byte count.
 */
package com.xiaomi.aivs.data.model

import kotlinx.coroutines.channels.Channel
import timber.log.Timber

data class Utterance(
    val id: String,
    val data: Channel<ByteArray> = Channel(Channel.UNLIMITED),
    var isFinishReceived: Boolean = false,
    var isWriteDone: Boolean = false,
    var dataLength: Int = 0
) {

    fun sendPcmData(pcmData: ByteArray) {
        // The channel is unlimited, so trySend never drops data; dataLength counts bytes sent, not
        // bytes read.
        data.trySend(pcmData)
        dataLength += pcmData.size
    }

    fun frameSize(): Int {
        // Two bytes per frame: 640 bytes give 320, and an odd count drops its last byte.
        val size = dataLength / 2
        Timber.d("frameSize:$dataLength,$size")
        return size
    }

    /**
     * The identity hash is appended with no separator, which tells apart copies whose fields are
     * equal.
     */
    override fun toString(): String {
        return "Utterance(id=$id, isFinishReceived=$isFinishReceived, isWriteDone=$isWriteDone, dataLength=$dataLength)" +
            System.identityHashCode(this)
    }
}
