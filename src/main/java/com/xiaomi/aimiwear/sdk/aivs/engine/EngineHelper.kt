/*
 * Builds the wakeup event payload and keeps the full-duplex timeout in the default MMKV store
 * under a per-user key.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine

import com.tencent.mmkv.MMKV
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ai.api.SpeechWakeup
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

object EngineHelper {
    /**
     * Computed once when the object is first loaded, so the user ID at that moment fixes the key
     * for the rest of the process.
     */
    @JvmField
    val timeoutKey = MiAccountManager.getUserID() + "_full_duplex_timeout"

    fun createWakeUpEvent(bufferSize: Int): EventPayload {
        val payload = SpeechWakeup.Wakeup()
        payload.setWakeupInfo(SpeechWakeup.WakeupInfo().apply {
            setVendor("xiaomi")
            setType("REAL")
        })
        payload.setAudioMeta(SpeechWakeup.AudioMeta().apply {
            setType("SSED")
            setCodec("OPUS")
            setChannel(1)
            // Buffer size in bytes, consumed at 32000 bytes per second
            setDurationInMs((bufferSize / 32000.0f * 1000).toInt())
            setRate(16000)
        })
        payload.setRecognizeFollowed(true)
        return payload
    }

    fun getFullDuplexTimeout(): Long {
        // Returns 10 when nothing has been stored under this key.
        return MMKV.defaultMMKV().decodeLong(timeoutKey, 10L)
    }

    fun setFullDuplexTimeout(second: Long) {
        // The key is logged only through SensitiveLogUtils.encrypt, and only when debug logging is
        // on.
        if (LOG_DEBUG) {
            val tag = TAG_PREFIX + "EngineHelper"
            val msg = "setFullDuplexTimeout:$second, timeoutKey:${SensitiveLogUtils.encrypt(timeoutKey)}"
            mLogHooker?.d(tag, msg)
        }
        MMKV.defaultMMKV().encode(timeoutKey, second)
    }
}
