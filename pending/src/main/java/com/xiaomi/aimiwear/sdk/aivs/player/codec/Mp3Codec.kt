/*
 * Decodes MP3 byte chunks into 16-bit little-endian PCM bytes as an IIntercept stage, running
 * every decode on one dedicated thread so decoder calls never overlap. start creates a fresh
 * thread and MPG123 instance, intercept passes each chunk to c and collects short arrays from k
 * until none come back, and stop calls b and closes the thread. Before start, decoder is null, so
 * intercept returns an empty array.
 */
package com.xiaomi.aimiwear.sdk.aivs.player.codec

import com.xiaomi.aimiwear.sdk.aivs.net.wss.intercept.IIntercept
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import me.rosuh.libmpg123.MPG123

class Mp3Codec : IIntercept {
    private var decoder: MPG123? = null

    // 解码在单独的线程上串行执行
    private var coroutineContext: ExecutorCoroutineDispatcher = newSingleThreadContext("Mp3Codec")

    /**
     * Writes each sample low byte first, so 0x1234 becomes 0x34, 0x12 and -1 becomes 0xFF, 0xFF;
     * the output is twice the input length.
     */
    private fun shortArrayToByteArray(ss: ShortArray): ByteArray {
        val bytes = ByteArray(ss.size * 2)
        var index = 0
        for (aShort in ss) {
            bytes[index] = (aShort.toInt() and 0xFF).toByte()
            bytes[index + 1] = (aShort.toInt() shr 8 and 0xFF).toByte()
            index += 2
        }
        return bytes
    }

    override suspend fun intercept(data: ByteArray): ByteArray {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "Mp3Codec", "intercept:" + data.size)
        }
        // The single-thread dispatcher keeps concurrent intercept calls from reaching the decoder
        // at the same time.
        return withContext(coroutineContext) {
            decoder?.c(data, data.size)
            var result = ByteArray(0)
            // Drains k until it yields null or empty; each append copies result into a new, longer
            // array.
            while (true) {
                val pcm = decoder?.k()
                if (pcm.isNullOrEmpty()) {
                    break
                }
                result += shortArrayToByteArray(pcm)
            }
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "Mp3Codec",
                    "intercept done:" + result.size + "," + decoder?.e() + "," + decoder?.g()
                )
            }
            result
        }
    }

    override fun start() {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "Mp3Codec", "init")
        }
        // Closes the previous thread before replacing it, so repeated start calls leave no idle
        // thread behind.
        coroutineContext.close()
        coroutineContext = newSingleThreadContext("Mp3Codec")
        decoder = MPG123()
    }

    override fun stop() {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "Mp3Codec", "stop")
        }
        decoder?.b()
        coroutineContext.close()
    }

    companion object {
    }
}
