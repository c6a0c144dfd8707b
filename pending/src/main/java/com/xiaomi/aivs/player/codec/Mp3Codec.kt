/*
 * Decodes incoming byte chunks with an MPG123 instance and returns the decoded 16-bit samples as
 * little-endian bytes. start creates the decoder and a fresh single-thread dispatcher. intercept
 * runs each chunk's decoding on that thread, and stop closes it.
 */
package com.xiaomi.aivs.player.codec

import com.xiaomi.aivs.net.wss.intercept.IIntercept
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import me.rosuh.libmpg123.MPG123
import timber.log.Timber

class Mp3Codec : IIntercept {

    /**
     * A single thread makes the decoder calls from each intercept run one at a time, never
     * concurrently.
     */
    private var coroutineContext: ExecutorCoroutineDispatcher = newSingleThreadContext("Mp3Codec")
    private var decoder: MPG123? = null

    override fun start() {
        Timber.tag(TAG).d("init")
        // Closes the dispatcher from construction or an earlier start before replacing it, so its
        // thread is released.
        coroutineContext.close()
        coroutineContext = newSingleThreadContext("Mp3Codec")
        decoder = MPG123()
    }

    private fun shortArrayToByteArray(shortArray: ShortArray): ByteArray {
        // Each short becomes two bytes, low byte first: 0x1234 yields 0x34 then 0x12.
        val byteArray = ByteArray(shortArray.size * 2)
        var i = 0
        shortArray.forEach {
            byteArray[i++] = (it.toInt() and 0xFF).toByte()
            byteArray[i++] = ((it.toInt() shr 8) and 0xFF).toByte()
        }
        return byteArray
    }

    override suspend fun intercept(data: ByteArray): ByteArray {
        Timber.tag(TAG).d("intercept:${data.size}")
        return withContext(coroutineContext) {
            decoder?.c(data, data.size)
            var byteArray = byteArrayOf()
            // Keep pulling decoded samples until the decoder yields nothing more
            do {
                // The loop ends when decoder is null, k returns null or k returns an empty array;
                // empty arrays are never appended.
                val done = decoder?.k()?.takeUnless { shortArray ->
                    shortArray.isEmpty()
                }?.also { shortArray ->
                    byteArray += shortArrayToByteArray(shortArray)
                } == null
            } while (!done)
            Timber.tag(TAG).d("intercept done:${byteArray.size},${decoder?.e()},${decoder?.g()}")
            // Empty when no decoder exists or nothing was decoded.
            byteArray
        }
    }

    override fun stop() {
        Timber.tag(TAG).d("stop")
        decoder?.b()
        coroutineContext.close()
    }

    companion object {
        private const val TAG = "Mp3Codec"
    }
}
