package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.config.TtsPacketType
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.CoroutineScope

/**
 * 播放流式 TTS（文本到语音）音频数据
 *
 * * 将事件发送到 TTS 引擎，并根据 TtsPacketType 的不同记录流式合成的开始和结束埋点。
 *
 * @param impl SpeechEngineProxyImpl的实例，用于访问音频引擎和播放逻辑。
 * @param event 要发送到 TTS 引擎的事件对象。
 * @param aiStreamTts AI流式 TTS 数据，包含 TTS 包类型(TEXT_BEGIN/TEXT_FOLLOW/TEXT_END)
 * @param id 标识 ID，用于日志
 * @param ttsConfig TTS 配置，用于日志
 */
suspend fun CoroutineScope.playStreamTts(
    impl: SpeechEngineProxyImpl,
    event: Event,
    aiStreamTts: AiStreamTts,
    id: String?,
    ttsConfig: TtsConfig
) {
    // A null ttsEngine yields a null isSuccess. The timing marks below are recorded whether or not
    // the post succeeded.
    val isSuccess = impl.ttsEngine?.postEvent(event)
    // 根据 TTS 数据包类型记录流式合成埋点
    when (aiStreamTts.ttsPacketType) {
        // BEGIN and END are keyed by the same impl.ttsEventId, so the pair measures one stream's
        // synthesis span.
        TtsPacketType.TEXT_BEGIN -> EventTrack.onEventTrackTime(impl.ttsEventId, EventTrackKv.STREAM_SYNTHESIZE_BEGIN)
        TtsPacketType.TEXT_FOLLOW -> {
            // 无需处理
        }
        TtsPacketType.TEXT_END -> EventTrack.onEventTrackTime(impl.ttsEventId, EventTrackKv.STREAM_SYNTHESIZE_END)
    }
    // 记录日志，包含 TTS 数据、ID、TTS 配置、事件 ID 和事件是否发送成功
    aiLogi(impl.TAG, "playStreamTts:aiStreamTts=$aiStreamTts, id=$id, ttsConfig=$ttsConfig , eventId = ${impl.ttsEventId}, isSuccess=$isSuccess")
}
