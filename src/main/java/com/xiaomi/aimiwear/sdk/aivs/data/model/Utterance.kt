/*
 * Buffers one utterance's PCM chunks in an unbounded channel and counts the bytes it accepts;
 * callers set the two flags as mutable state.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.channels.Channel

data class Utterance(
    val id: String,
    val data: Channel<ByteArray> = Channel(capacity = Channel.UNLIMITED),
    var isFinishReceived: Boolean = false,
    var isWriteDone: Boolean = false,
    var dataLength: Int = 0
) {
    fun frameSize(): Int {
        // Two bytes per frame: 3200 bytes gives 1600, and an odd trailing byte is dropped.
        val framesize = dataLength / 2
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "Utterance", "frameSize:${dataLength},${framesize}")
        return framesize
    }

    fun sendPcmData(pcmData: ByteArray) {
        // Fails without suspending only when the channel is closed; rejected chunks stay
        // uncounted.
        val sendResult = data.trySend(pcmData)
        if (sendResult.isSuccess) {
            dataLength += pcmData.size
        } else {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "Utterance", "sendPcmData failed for utterance $id, data size: ${pcmData.size}")
        }
    }

    /**
     * The identity hash, appended with no separator, tells equal utterances apart.
     */
    override fun toString(): String =
        "Utterance(id=$id, isFinishReceived=$isFinishReceived, isWriteDone=$isWriteDone, dataLength=$dataLength)" +
            System.identityHashCode(this)
}
