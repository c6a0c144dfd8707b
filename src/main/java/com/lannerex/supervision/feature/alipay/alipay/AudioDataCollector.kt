/*
 * Receives SBC-encoded audio chunks from a flow. While the manager's started flag is set, it also
 * caches each raw chunk. It then decodes every chunk to PCM and forwards it to the manager for
 * Alipay. Errors are logged and never rethrown, so the flow keeps running.
 */
package com.lannerex.supervision.feature.alipay.alipay

import app.security.SbcDecodeHelper
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AudioDataCollector(
    private val sdkManager: AlipaySDKManager
) : FlowCollector<ByteArray> {
    
    override suspend fun emit(audioData: ByteArray) {
        try {
            Timber.d("audioDataAccumulator, audioData size:${audioData.size},${sdkManager.started}")
            
            // 如果处于缓存录制状态，收集原始音频数据
            if (sdkManager.started) {
                // 检查缓存大小（上限10MB），如果超过限制则清空缓存
                if (sdkManager.audioCacheSize + audioData.size > 10 * 1024 * 1024) {
                    // Example: with 10,000,000 bytes cached and a 600,000-byte chunk, the total
                    // passes 10,485,760, so the cache is dropped and this chunk starts it afresh.
                    Timber.w("Audio cache size exceeded limit, clearing cache")
                    sdkManager.audioCache.clear()
                    sdkManager.audioCacheSize = 0
                }
                sdkManager.audioCache.add(audioData)
                sdkManager.audioCacheSize = sdkManager.audioCacheSize + audioData.size
            }
            
            // A null decode result is skipped.
            val pcmData = SbcDecodeHelper.decode(audioData)
            pcmData?.let {
                sdkManager.sendAudioToAlipay(it)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error processing audio data")
        }
    }
}
