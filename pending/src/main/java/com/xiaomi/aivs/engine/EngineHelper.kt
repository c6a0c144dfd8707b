/*
 * Builds the wakeup payload that describes a buffer of recorded audio, and keeps a per-user
 * full-duplex timeout in the default MMKV store; the getter and the setter share one key.
 */
package com.xiaomi.aivs.engine

import account.AccountManager2
import com.tencent.mmkv.MMKV
import com.xiaomi.ai.api.SpeechWakeup
import com.xiaomi.ai.api.common.EventPayload
import timber.log.Timber

object EngineHelper {

    /**
     * The key is computed once, when the object first loads, so it keeps the user id from that
     * moment.
     */
    private val timeoutKey = "${AccountManager2.getUserId()}_full_duplex_timeout"

    private const val DEFAULT_TIMEOUT = 10L

    private fun calcBufDuration(bufferSize: Int): Int {
        // Divides by 32000 bytes per second (rate 16000 times 2) and then truncates: 48000 bytes
        // give 1500 ms, and 100 bytes give 3.
        return ((bufferSize.toFloat() / (16000 * 2)) * 1000).toInt()
    }

    fun createWakeUpEvent(bufferSize: Int): EventPayload {
        return SpeechWakeup.Wakeup().apply {
            wakeupInfo = SpeechWakeup.WakeupInfo().apply {
                vendor = "xiaomi"
                type = "REAL"
            }
            audioMeta = SpeechWakeup.AudioMeta().apply {
                type = "SSED"
                codec = "OPUS"
                channel = 1
                durationInMs = calcBufDuration(bufferSize)
                rate = 16000
            }
            isRecognizeFollowed = true
        }
    }


    /**
     * full duplex timeout
     */
    fun getFullDuplexTimeout(): Long {
        return MMKV.defaultMMKV().decodeLong(timeoutKey, DEFAULT_TIMEOUT)
    }

    fun setFullDuplexTimeout(second: Long) {
        Timber.d("setFullDuplexTimeout:$second, timeoutKey:$timeoutKey")
        MMKV.defaultMMKV().encode(timeoutKey, second)
    }

}
