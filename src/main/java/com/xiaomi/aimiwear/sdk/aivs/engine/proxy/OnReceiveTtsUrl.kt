/*
 * Plays audio URLs for a dialog after two gates: TTS playback must not be set to ignore, and the
 * shared wakeup context must exist with the device connected and worn. With a non-null dialogId,
 * the media player, audio track and standby-enter sound are stopped first; TTS then plays on the
 * caller's thread, while long audio is posted to the main looper. A null dialogId returns after
 * the gates with nothing stopped or played.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import android.os.Handler
import android.os.Looper
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.player.MPLayer
import com.xiaomi.aimiwear.sdk.aivs.player.SoundPlayer
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

/**
 * 处理接收到TTS/长音频URL的逻辑
 *
 * 负责根据音频类型（TTS或长音频）和设备状态（连接/佩戴）决定如何播放音频。
 * 根据输入的URL构建播放源，并通过MPLayer进行播放，如果设备状态不满足则记录警告并取消播放。
 *
 * @param impl SpeechEngineProxyImpl的实例，用于访问播放器和相关状态。
 * @param dialogId 对话 ID，用于跟踪特定对话。
 * @param audioType 音频类型（TTS 或 长音频），由 AudioType 枚举定义。
 * @param urls 音频资源 URL 列表。
 */
suspend fun CoroutineScope.onReceiveTtsUrl(
    impl: SpeechEngineProxyImpl,
    dialogId: String?,
    audioType: SpeechEngineProxyImpl.Companion.AudioType,
    urls: List<String>
) {
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl:${dialogId},$audioType,urls.size=${urls.size}")
    
    // 检查TTS回复是否被配置为忽略
    if (impl.isTtsPlayIgnore()) return
    
    // A null context is treated the same as a disconnected or unworn device.
    val it = AiSpeechEngine.INSTANCE.coWakeupContext
    // 检查设备是否处于连接和佩戴状态，确保只有在此状态下才播放
    if (it == null || !it.connected || !it.wearing) {
        aiLogW(impl.TAG, "设备状态不允许播放: connected=${it?.connected}, wearing=${it?.wearing}, " +
                "取消TTS播放: dialogId=${dialogId}")
        // Returning here leaves whatever is already playing untouched, since the stop calls come
        // only later.
        return
    }
    
    // 如果dialogId不为空，则继续处理
    if (dialogId != null) {
        // 停止所有当前播放，为新的TTS播放腾出空间
        impl.mpLayer.stopAll("onReceiveTtsUrl")
        // Both the URL player and the audio track are stopped so that neither keeps sounding under
        // the new source.
        impl.audioTrack.stop("onReceiveTtsUrl")
        // 停止可能正在播放的进入待命状态提示音
        SoundPlayer.INSTANCE.stop(R.raw.standby_enter)
        
        // 根据音频类型（TTS 或 长音频）选择不同的处理路径
        when (audioType) {
            // There is no try/catch here, so an exception from play propagates to the calling
            // coroutine.
            SpeechEngineProxyImpl.Companion.AudioType.TTS -> {
                // 构建 TtsSource 对象，包含dialogId和音频URL列表
                val source = MPLayer.TtsSource(dialogId, urls)
                // 使用 MPLayer 播放 TTS 音频，并提供回调
                impl.mpLayer.play(source, TtsPlayCompleteLog(this@onReceiveTtsUrl, dialogId))
            }
            SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl: 进入 AudioType.LONG_AUDIO 分支, dialogId=$dialogId, urls.size=${urls.size}")
                
                // 捕获长音频分支中的异常
                try {
                    // 构建 LongAudioSource 对象，包含对话ID和音频URL列表
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl: 准备创建 LongAudioSource, dialogId=$dialogId, urls.size=${urls.size}")
                    // Building the source inside the try lets a construction failure reach the
                    // catch below.
                    val source = MPLayer.LongAudioSource(dialogId, urls)
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl: LongAudioSource 创建成功")
                    
                    // 确保在主线程中执行 MPLayer 的相关操作
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl: 准备调用 mpLayer.play，当前线程=${Thread.currentThread().name}")
                    // post returns at once; play runs later on the main thread, outside the reach
                    // of this try.
                    Handler(Looper.getMainLooper()).post {
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl: 在主线程执行 mpLayer.play，当前线程=${Thread.currentThread().name}")
                        impl.mpLayer.play(source, LongAudioPlayCompleteLog(this@onReceiveTtsUrl, dialogId))
                    }
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "onReceiveTtsUrl: mpLayer.play 调用已提交到主线程")
                } catch (e: Exception) {
                    // The failure is logged and printed, and the function then returns normally.
                    aiLogE(impl.TAG, "onReceiveTtsUrl: 调用 mpLayer.play 时发生异常: ${e.message}", e)
                    e.printStackTrace()
                }
            }
            else -> {
                // Any other type is only logged; the players were already stopped above, so the
                // call ends in silence.
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@onReceiveTtsUrl::class.java.simpleName, "else $audioType")
            }
        }
    }
}
