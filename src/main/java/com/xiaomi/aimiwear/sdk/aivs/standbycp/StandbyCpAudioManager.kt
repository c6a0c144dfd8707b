package com.xiaomi.aimiwear.sdk.aivs.standbycp

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent
import com.xiaomi.ai.wear.spec.event.operate.AppOutputEvent
import com.xiaomi.ai.wear.spec.event.operate.DirectPayEvent
import com.xiaomi.ai.wear.spec.event.operate.PayChannel
import com.xiaomi.ai.wear.spec.event.operate.ScanPayEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamDataFirst
import com.xiaomi.ai.wear.spec.stream.AIStreamDataFollow
import com.xiaomi.ai.wear.spec.stream.StreamDataFormat
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.util.UUID

class StandbyCpAudioManager(private val standbyCpCache: StandbyCpCache) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * launch. Each call gets its own coroutine on a multi-threaded dispatcher, so work from
     * separate calls may run at the same time, except incoming packets, which keep to
     * packetDispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Incoming packets are cached and sent one at a time in arrival order, so a follow packet
     * never runs before the first packet or an earlier follow packet.
     */
    private val packetDispatcher = Dispatchers.Default.limitedParallelism(1)

    /**
     * Concatenates the chunks in list order. For example, chunks of 640, 640 and 320 bytes give
     * one 1600-byte array. An empty list gives an empty array, but both callers return before
     * reaching that case.
     */
    private fun merge(list: List<ByteArray>): ByteArray {
        val output = ByteArrayOutputStream()
        for (chunk in list) {
            output.write(chunk)
        }
        return output.toByteArray()
    }

    /**
     * Clear the cache manually, useful for external triggers or modules
     */
    fun clearStandbyCpCache(reason: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "StandbyCpAudioManager", "clearStandbyCpCache: $reason")
        }
        scope.launch {
            standbyCpCache.clear(reason)
            // Notify listener of cache clear
            StandbyCpAudioCacheRegistry.listener?.onCacheCleared(reason)
        }
    }

    /**
     * Handle audio first started data.
     */
    fun handleAudioFirst(data: ByteArray) {
        // The flag is read on the caller's thread at call time. Data that arrives while it is off
        // is never cached.
        if (!StandbyCpAudioCacheRegistry.isAudioCacheEnabled()) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "StandbyCpAudioManager", "Audio cache not enabled, skipping handleAudioFirst")
            }
            return
        }
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "StandbyCpAudioManager", "handleAudioFirst: dataSize=${data.size}")
        }
        scope.launch(packetDispatcher) {
            // Start a new first voice cache with this packet
            standbyCpCache.startFirstVoiceCache()
            standbyCpCache.cacheFirstVoiceData(data)

            // Notify listener - this allows external modules to handle this event
            StandbyCpAudioCacheRegistry.listener?.onAudioFirstReceived(data)
        }
    }

    /**
     * Handle audio follow packets.
     * Processing is launched asynchronously to avoid blocking the caller.
     */
    fun handleAudioFollow(data: ByteArray) {
        // Skip caching if audio cache integration is not enabled
        if (!StandbyCpAudioCacheRegistry.isAudioCacheEnabled()) {
            return
        }
        // Use async processing to avoid blocking
        scope.launch(packetDispatcher) {
            // Always cache as first voice data
            standbyCpCache.cacheFirstVoiceData(data)

            // Additionally cache when the standby intent is confirmed
            if (standbyCpCache.getIsStandbyCpIntent()) {
                standbyCpCache.cacheVoiceData(data)
            }

            // Notify listener
            StandbyCpAudioCacheRegistry.listener?.onAudioFollowReceived(data)
        }
    }

    /**
     * Send first voice cache and event asynchronously.
     * This is called when ScanPay instruction is received.
     */
    fun sendFirstVoiceCacheAndEvent(
        startTime: Long,
        streamDataType: StreamDataType,
        header: InstructionHeader?,
        dialogId: String?,
        queryAsr: String? = null,
        queryAsrTime: Long? = null,
        channelName: String,
    ) {
        // Skip if audio cache integration is not enabled
        if (!StandbyCpAudioCacheRegistry.isAudioCacheEnabled()) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "StandbyCpAudioManager", "Audio cache not enabled, skipping sendFirstVoiceCache")
            }
            return
        }
        scope.launch {
            aiLogi("sendFirstVoiceCache: startTime=$startTime")

            // The intent is confirmed before anything is sent. From then on, handleAudioFollow
            // also stores packets through cacheVoiceData while the cached audio is being sent.
            standbyCpCache.confirmStandbyCpIntent("sendFirstVoiceCache, ScanPay instruction received")

            // Notify listener
            StandbyCpAudioCacheRegistry.listener?.onStartSendingCachedAudio()

            val appProxy = ProxyHolder.appProxy
            if (appProxy == null) {
                aiLogW("StandbyCpAudioManager", "AppProxy not available, cannot send cached audio")
                // This returns without clearing the cache or calling markFirstVoiceSent, so
                // sendRealtimeAudio still sends nothing afterwards.
                return@launch
            }

            val cachedAudioList = standbyCpCache.getFirstVoiceCache(startTime)
            if (cachedAudioList.isEmpty()) {
                aiLogW("StandbyCpAudioManager", "No cached audio to send")
                // Even with nothing cached, the first voice is marked sent so that realtime audio
                // can start flowing.
                standbyCpCache.markFirstVoiceSent("sendFirstVoiceCache, cachedAudioList.isEmpty")
                return@launch
            }

            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + "StandbyCpAudioManager",
                "Sending ${cachedAudioList.size} cached audio packets"
            )

            val firstAudio = cachedAudioList.first()
            val firstHeader = AIStreamDataFirst(
                streamDataType, StreamDataFormat.PCM, 0, firstAudio
            )

            // Only the first packet uses the caller's streamDataType.
            appProxy.onStreamData(firstHeader)

            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + "StandbyCpAudioManager",
                "Sent first audio packet: ${firstAudio.size} bytes"
            )

            // Send remaining cached audio packets
            val followDataType = StreamDataType.SCANPAY_AUDIO_CACHE_FOLLOW
            // Every later packet is tagged SCANPAY_AUDIO_CACHE_FOLLOW, whatever the first type
            // was. A one-packet cache sends no follow packets.
            cachedAudioList.drop(1).forEach { audioData ->
                val followHeader = AIStreamDataFollow(
                    followDataType, StreamDataFormat.PCM, audioData
                )
                appProxy.onStreamData(followHeader)
            }

            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + "StandbyCpAudioManager",
                "Sent all ${cachedAudioList.size} cached audio packets"
            )

            // Then send ScanPayEvent
            val payChannel = when (channelName) {
                "AliPay" -> PayChannel.AliPay
                "AliParkingPay" -> PayChannel.AliParkingPay
                else -> PayChannel.UNKNOWN
            }
            // With no header or transactionId, the transaction id is empty. With no dialogId, the
            // request's dialog id is empty while requestId becomes a random UUID.
            val request = AiRequestInfo(header?.transactionId?.getOrNull() ?: "", dialogId ?: "")
            val requestId = dialogId ?: UUID.randomUUID().toString()
            val ScanPayEvent = ScanPayEvent(
                requestId, request, payChannel, queryAsr ?: "", queryAsrTime ?: 0L
            )
            // The event goes out only after all cached packets have been handed to onStreamData.
            sendEventToApp(ScanPayEvent)

            // The first-voice cache is cleared before the pending audio is sent, so the same data
            // is not sent twice.
            standbyCpCache.clearFirstVoiceCache("First voice sent")

            // Send any pending voice data to the app
            sendPendingAudio(appProxy, StreamDataType.SCANPAY_AUDIO_CACHE_FOLLOW)

            // Mark that first voice has been sent and future audio can be sent in real-time
            standbyCpCache.markFirstVoiceSent("sendFirstVoiceCache, send complete.")

            // Record successful ScanPay instruction completion
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        }
    }

    /**
     * Send the cached first voice merged into a single packet, then the event
     * matching the stream data type, asynchronously.
     */
    fun sendFirstVoiceCacheMergedAndEvent(
        startTime: Long,
        streamDataType: StreamDataType,
        header: InstructionHeader?,
        dialogId: String?,
        queryAsr: String? = null,
        queryAsrTime: Long? = null,
        channelName: String,
    ) {
        // Skip if audio cache integration is not enabled
        if (!StandbyCpAudioCacheRegistry.isAudioCacheEnabled()) {
            aiLogi("StandbyCpAudioManager", "Audio cache not enabled, skipping sendFirstVoiceCache")
            return
        }
        scope.launch {
            aiLogi("sendFirstVoiceCacheMerged: startTime=${startTime}, streamDataType=${streamDataType}, dialogId=${dialogId}, queryAsr=${queryAsr}, queryAsrTime=${queryAsrTime} ")

            // The reason text is built from queryAsr and reads "null instruction received" when
            // queryAsr is null.
            standbyCpCache.confirmStandbyCpIntent("$queryAsr instruction received")

            // Notify listener
            StandbyCpAudioCacheRegistry.listener?.onStartSendingCachedAudio()

            val appProxy = ProxyHolder.appProxy
            if (appProxy == null) {
                aiLogi("AppProxy not available, cannot send cached audio")
                return@launch
            }

            val cachedAudioList = standbyCpCache.getFirstVoiceCache(startTime)
            if (cachedAudioList.isEmpty()) {
                aiLogi("StandbyCpAudioManager", "No cached audio to send")
                standbyCpCache.markFirstVoiceSent("sendFirstVoiceCacheMerged, cachedAudioList.isEmpty")
                return@launch
            }

            // The whole cache is sent as one packet. For example, 50 chunks of 640 bytes become a
            // single 32000-byte first packet.
            val mergedAudioData = cachedAudioList.let(::merge)
            val firstHeader = AIStreamDataFirst(
                streamDataType, StreamDataFormat.PCM, 0, mergedAudioData
            )

            appProxy.onStreamData(firstHeader)

            aiLogi(
                "StandbyCpAudioManager",
                "Sent first audio packet: mergedAudioData=${mergedAudioData.size} bytes"
            )

            // Send the event matching the stream data type
            when (streamDataType) {
                StreamDataType.ALIPAY_AQ_HEALTH_AUDIO_CACHE_FIRST -> {
                    sendAqHealthEvent(header, dialogId, queryAsr, queryAsrTime)
                    standbyCpCache.clearFirstVoiceCache("First voice sent")
                    sendPendingAudio(appProxy, StreamDataType.ALIPAY_AQ_AUDIO_CACHE_FOLLOW)
                }
                StreamDataType.DIRECTPAY_AUDIO_CACHE_FIRST -> {
                    sendDirectPayEvent(channelName, header, dialogId, queryAsr, queryAsrTime)
                    standbyCpCache.clearFirstVoiceCache("First voice sent")
                    sendPendingAudio(appProxy, StreamDataType.DIRECTPAY_AUDIO_CACHE_FOLLOW)
                }
                else -> {
                    // do nothing
                }
            }

            // Mark that first voice has been sent and future audio can be sent in real-time
            standbyCpCache.markFirstVoiceSent("sendFirstVoiceCacheMerged, send complete.")

            // Record successful completion
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        }
    }

    /**
     * Send DirectPayEvent (for AliPay/AliParkingPay).
     */
    fun sendDirectPayEvent(
        channelName: String?,
        header: InstructionHeader?,
        dialogId: String?,
        queryAsr: String?,
        queryAsrTime: Long?
    ) {
        aiLogi(
            "StandbyCpAudioManager",
            "sendDirectPayEvent, dialogId=${dialogId}, queryAsr=${queryAsr}, " +
                    "queryAsrTime=${queryAsrTime}"
        )
        // Channel names are matched exactly and are case-sensitive. A null or unknown name maps to
        // UNKNOWN.
        val payChannel = when (channelName) {
            "AliPay" -> PayChannel.AliPay
            "AliParkingPay" -> PayChannel.AliParkingPay
            else -> PayChannel.UNKNOWN
        }

        val request = AiRequestInfo(header?.transactionId?.getOrNull() ?: "", dialogId ?: "")
        val requestId = dialogId ?: UUID.randomUUID().toString()
        val directPay = DirectPayEvent(
            requestId, request, payChannel, queryAsr ?: "", queryAsrTime ?: 0L
        )
        sendEventToApp(directPay)
    }

    /**
     * Send AQHealthEvent (for ALIPAY_AQ_HEALTH).
     */
    fun sendAqHealthEvent(
        header: InstructionHeader?,
        dialogId: String?,
        queryAsr: String?,
        queryAsrTime: Long?
    ) {
        aiLogi(
            "StandbyCpAudioManager",
            "sendAqHealthEvent, dialogId=${dialogId}, queryAsr=${queryAsr}, queryAsrTime=${queryAsrTime}"
        )
        // Unlike sendDirectPayEvent, this falls back to the engine's transactionId before using an
        // empty string.
        val transactionId = header?.transactionId?.getOrNull() ?: AiSpeechEngine.INSTANCE.transactionId ?: ""
        val request = AiRequestInfo(transactionId, dialogId ?: "")
        val requestId = dialogId ?: UUID.randomUUID().toString()
        val aqHealth = AlipayAqHealthEvent(
            requestId, request, queryAsr ?: "", queryAsrTime ?: 0L
        )
        sendEventToApp(aqHealth)
    }

    /**
     * A helper method to send event.
     */
    private fun sendEventToApp(event: AppOutputEvent) {
        // The proxy is read again at send time, so a proxy that has gone away is logged and not
        // used.
        val appProxy = ProxyHolder.appProxy
        if (appProxy != null) {
            aiLogi("StandbyCpAudioManager", "Sending AppOutputEvent to app: $event")
            appProxy.sendEventToApp(event)
        } else {
            aiLogW(
                "StandbyCpAudioManager",
                "AppProxy not available, cannot send $event"
            )
        }
    }

    /**
     * A helper method to send pending audio.
     */
    private fun sendPendingAudio(
        appProxy: IWearableAppProxy,
        streamDataType: StreamDataType
    ) {
        val pendingVoiceList = standbyCpCache.takePendingVoiceData()
        // With nothing pending, no stream data is sent.
        if (pendingVoiceList.isEmpty()) {
            return
        }
        // Send any pending voice data to the app
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "StandbyCpAudioManager",
            "Sending ${pendingVoiceList.size} pending audio packets"
        )
        // Packets are sent in list order, all with the given follow type.
        for (audioData in pendingVoiceList) {
            val streamData = AIStreamDataFollow(
                streamDataType, StreamDataFormat.PCM, audioData
            )
            appProxy.onStreamData(streamData)
        }
    }

    /**
     * Send realtime audio data to the app via onStreamData.
     */
    fun sendRealtimeAudio(data: ByteArray, streamDataType: StreamDataType) {
        // Skip if audio cache integration is not enabled
        if (!StandbyCpAudioCacheRegistry.isAudioCacheEnabled()) {
            return
        }
        // Only send realtime audio if first voice has been sent
        if (standbyCpCache.isFirstVoiceSent) {
            // Packets are sent one at a time, in the order of the calls.
            scope.launch(packetDispatcher) {
                val appProxy = ProxyHolder.appProxy
                if (appProxy == null) {
                    aiLogW(
                        "StandbyCpAudioManager",
                        "AppProxy not available, cannot send realtime audio"
                    )
                    return@launch
                }

                val streamData = AIStreamDataFollow(
                    streamDataType, StreamDataFormat.PCM, data
                )
                appProxy.onStreamData(streamData)
            }
        } else {
            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + "StandbyCpAudioManager",
                "First voice not sent yet, buffering audio"
            )
        }
    }
}
