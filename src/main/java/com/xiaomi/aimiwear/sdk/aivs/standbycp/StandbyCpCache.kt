/*
 * Collects standby CP audio in two stores: a 1 MB PcmBuffer for the first recording, filled only
 * while cacheFirstVoice is set, and a list of follow packets, filled only until isFirstVoiceSent
 * is set. startFirstVoiceCache turns first caching on unless the intent is already confirmed.
 * confirmStandbyCpIntent turns it off until clear and reopens follow collection,
 * markFirstVoiceSent closes follow collection, and clear resets everything.
 */
package com.xiaomi.aimiwear.sdk.aivs.standbycp

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 待机CP缓存存储类
 */
class StandbyCpCache {
    /**
     * 待机CP第一次录音的缓存区域（1MB）
     */
    private val firstVoiceBuffer = PcmBuffer(1024*1024)

    /**
     * 第一次录音发送前到达的、等待发送的音频包
     */
    private val pendingVoiceBuffer = ArrayList<ByteArray>()

    /**
     * 待机CP第一次缓存是否已经发送到了云侧
     */
    @Volatile
    var isFirstVoiceSent = false

    /**
     * 待机CP 开始第一次缓存
     */
    @Volatile
    var cacheFirstVoice = false

    /**
     * 是否是待机CP场景，true：是待机CP意图，false：不是待机CP意图
     */
    @Volatile
    private var isStandbyCpIntent = false

    /**
     * 缓存第一次录音的音频数据，前提是有开始缓存
     */
    fun cacheFirstVoiceData(data: ByteArray) {
         if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "cacheFirstVoiceData $cacheFirstVoice")
        // Packets that arrive before startFirstVoiceCache, or after confirmStandbyCpIntent or a
        // clear, are dropped.
        if (!cacheFirstVoice) return
        firstVoiceBuffer.addData(data)
    }

    /**
     * 第一次录音发送前，缓存后续的音频数据
     */
    fun cacheVoiceData(data: ByteArray) {
        // After markFirstVoiceSent, packets are dropped until clear or confirmStandbyCpIntent
        // resets the flag.
        if (isFirstVoiceSent) return
        pendingVoiceBuffer.add(data)
    }

    /**
     * 清理数据
     */
    fun clear(reason: String) {
         if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "clear:$reason")
        // Resetting the buffer restarts its packet and time counts at zero, so later
        // getFirstVoiceCache times are counted from this point.
        firstVoiceBuffer.reset()
        pendingVoiceBuffer.clear()
        isFirstVoiceSent = false
        cacheFirstVoice = false
        isStandbyCpIntent = false
    }

    /**
     * 只清理第一次缓存
     */
    fun clearFirstVoiceCache(reason: String) {
         if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "clearFirstVoiceCache:$reason")
        // Pending packets and both the intent and sent flags are left as they are.
        firstVoiceBuffer.reset()
        cacheFirstVoice = false
    }

    /**
     * 开始第一次缓存录音的数据
     */
    fun startFirstVoiceCache() {
         if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "startFirstVoiceCache")
        // After confirmation, first caching cannot restart until clear resets isStandbyCpIntent.
        if (isStandbyCpIntent) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "Already in the standby CP process, no longer processing")
            return
        }
        cacheFirstVoice = true
    }

    /**
     * 获取第一次录音的数据
     */
    fun getFirstVoiceCache(startTime: Long): List<ByteArray> {
        // startTime is in ms counted from the buffer's last reset, and the result is a copy of the
        // buffer's packets.
        return firstVoiceBuffer.getAudioDataFromTime(startTime)
    }

    /**
     * 设置第一次录音的状态为已发送
     */
    fun markFirstVoiceSent(from: String) {
        aiLogi("markFirstVoiceSent, from=$from")
        isFirstVoiceSent = true
    }

    /**
     * 确认是待机CP意图，开启待机CP流程，且后续不再进行第一次收音的缓存
     */
    fun confirmStandbyCpIntent(reason:String) {
        aiLogi("confirmStandbyCpIntent:$reason")
        isStandbyCpIntent = true
        cacheFirstVoice = false
        isFirstVoiceSent = false
    }

    /**
     * 取出并清空待发送的音频数据
     */
    fun takePendingVoiceData(): List<ByteArray> {
         if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "takePendingVoiceData")
        // The copy is taken before clearing, so the returned list keeps the packets.
        val list = pendingVoiceBuffer.toList()
        pendingVoiceBuffer.clear()
        return list
    }

    /**
     * 获取是否已经进入待机CP意图
     */
    fun getIsStandbyCpIntent(): Boolean {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpCache", "getIsStandbyCpIntent $isStandbyCpIntent")
        return isStandbyCpIntent
    }
}
