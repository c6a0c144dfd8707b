/*
 * Logs Media3 player events for diagnostics through Timber, as an AnalyticsListener that the
 * player calls back once it is registered. Each override turns the callback's arguments and the
 * shared EventTime fields, mostly the current playback position and the buffered duration, into
 * one multi-line message. Load events are logged only for audio tracks. The other audio, state,
 * timeline, error, volume and attribute callbacks are logged every time they fire. The class holds
 * no mutable state, so callbacks can arrive in any order and no call depends on an earlier one.
 */
package com.xiaomi.aivs.player

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C.TIME_UNSET
import androidx.media3.common.C.TRACK_TYPE_AUDIO
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import timber.log.Timber
import java.io.IOException

/**
 * 音频详细诊断监听器
 *
 * 用法：
 * ```kotlin
 * val listener = AudioDiagnosticsListener()
 * exoPlayer.addAnalyticsListener(listener)
 * ```
 */
@UnstableApi
class AudioDiagnosticsListener : AnalyticsListener {

    companion object {
        private const val TAG = "AudioDiagnostics"
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Loads of any track type other than audio return without logging, so the data type line
        // below always prints the audio track constant.
        if (mediaLoadData.trackType == TRACK_TYPE_AUDIO) {
            Timber.tag("AudioDiagnostics").i(
                """
                📥 音频加载开始 - 
                URL: ${loadEventInfo.uri}
                数据类型: ${mediaLoadData.trackType}
                播放位置: ${eventTime.currentPlaybackPositionMs}ms
            """.trimIndent()
            )
        }
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Errors are logged even when wasCanceled is true; a null exception message is printed as
        // the text null by the string template.
        if (mediaLoadData.trackType == TRACK_TYPE_AUDIO) {
            Timber.tag("AudioDiagnostics").e(
                """
                ❌ 音频加载错误 - 
                URL: ${loadEventInfo.uri}
                错误: ${error.message}
                已取消: $wasCanceled
                播放位置: ${eventTime.currentPlaybackPositionMs}ms
            """.trimIndent()
            )
        }
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {

        // bytesLoaded and loadDurationMs describe only this one finished load, not a running total
        // for the media item.
        if (mediaLoadData.trackType == TRACK_TYPE_AUDIO) {
            Timber.tag("AudioDiagnostics").i(
                """
                ✅ 音频加载完成 - 
                URL: ${loadEventInfo.uri}
                已加载: ${loadEventInfo.bytesLoaded} bytes
                耗时: ${loadEventInfo.loadDurationMs}ms
                播放位置: ${eventTime.currentPlaybackPositionMs}ms
            """.trimIndent()
            )
        }
    }

    /**
     * 当前会话ID
     */
    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        // The message always ends with a status line chosen from the id. A session id of 0 appends
        // the warning text, and any other value, for example 12, appends the normal-session text.
        Timber.tag("AudioDiagnostics").i(
            """
            🎧 音频会话ID变化 - 
            新会话ID: $audioSessionId
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            ${if (audioSessionId == 0) "⚠️ 警告: 音频会话ID为0，可能没有音频输出" else "✅ 音频会话正常"}
        """.trimIndent()
        )
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        // initializedTimestampMs is when the decoder finished initializing, and
        // initializationDurationMs is how long that took. Both are printed as plain numbers with
        // ms added.
        Timber.tag("AudioDiagnostics").i(
            """
            🎵 音频解码器初始化 - 
            解码器: $decoderName
            初始化耗时: ${initializationDurationMs}ms
            时间戳: ${initializedTimestampMs}ms
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioDecoderReleased(eventTime: AnalyticsListener.EventTime, decoderName: String) {
        Timber.tag("AudioDiagnostics").i(
            """
            🔄 音频解码器释放 - 
            解码器: $decoderName
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // Disabling is logged at warning level, while enabling below uses info. realtimeMs is
        // printed with no unit, and the counters rely on their own toString.
        Timber.tag("AudioDiagnostics").w(
            """
            🔇 音频已禁用 - 
            时间: ${eventTime.realtimeMs}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            解码器计数器: $decoderCounters
        """.trimIndent()
        )
    }

    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        Timber.tag("AudioDiagnostics").i(
            """
            🔊 音频已启用 - 
            时间: ${eventTime.realtimeMs}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            解码器计数器: $decoderCounters
        """.trimIndent()
        )
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // The player passes null when it has no decoder reuse evaluation for this format change,
        // and the placeholder text is logged instead of a result code.
        val reuseResult = decoderReuseEvaluation?.let { "结果: ${it.result}" } ?: "无重用评估"
        // Format fields the stream leaves unset print as Format.NO_VALUE, so a bitrate of -1 bps
        // means unknown, not negative.
        Timber.tag("AudioDiagnostics").i(
            """
            📊 音频输入格式变化 - 
            格式: ${format.sampleMimeType} (${format.bitrate} bps)
            采样率: ${format.sampleRate}Hz
            声道数: ${format.channelCount}
            重用评估: $reuseResult
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, playoutStartSystemTimeMs: Long) {
        // playoutStartSystemTimeMs is a system clock time, not a media position, so it cannot be
        // compared directly with the playback position on the next line.
        Timber.tag("AudioDiagnostics").i(
            """
            ⏩ 音频位置推进 - 
            播放开始系统时间: $playoutStartSystemTimeMs
            当前播放位置: ${eventTime.currentPlaybackPositionMs}ms
            缓冲时长: ${eventTime.totalBufferedDurationMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        // stackTraceToString includes the exception's message and its cause chain, so the message
        // text appears twice in the log entry.
        Timber.tag("AudioDiagnostics").e(
            """
            ❌ 音频编解码器错误 - 
            错误: ${audioCodecError.message}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            堆栈: ${audioCodecError.stackTraceToString()}
        """.trimIndent()
        )
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        Timber.tag("AudioDiagnostics").e(
            """
            ❌ 音频输出错误 - 
            错误: ${audioSinkError.message}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            堆栈: ${audioSinkError.stackTraceToString()}
        """.trimIndent()
        )
    }

    override fun onAudioTrackInitialized(
        eventTime: AnalyticsListener.EventTime,
        audioTrackConfig: AudioSink.AudioTrackConfig
    ) {
        // encoding is logged as the raw integer constant, not as a name, so it has to be matched
        // against the C.ENCODING_* values by hand.
        Timber.tag("AudioDiagnostics").i(
            """
            🎛️ 音频轨道初始化 - 
            采样率: ${audioTrackConfig.sampleRate}Hz
            编码: ${audioTrackConfig.encoding}
            缓冲区大小: ${audioTrackConfig.bufferSize}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioTrackReleased(
        eventTime: AnalyticsListener.EventTime,
        audioTrackConfig: AudioSink.AudioTrackConfig
    ) {
        Timber.tag("AudioDiagnostics").i(
            """
            🔄 音频轨道释放 - 
            采样率: ${audioTrackConfig.sampleRate}Hz
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        // Underruns go to warning level. Total buffered duration sits next to the sink's own
        // buffer size so the two can be compared.
        Timber.tag("AudioDiagnostics").w(
            """
            ⚠️ 音频欠载（缓冲不足） - 
            缓冲大小: $bufferSize 样本 (${bufferSizeMs}ms)
            距离上次填充: ${elapsedSinceLastFeedMs}ms
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            总缓冲: ${eventTime.totalBufferedDurationMs}ms
        """.trimIndent()
        )
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        // Logs with Timber's default tag and prints the whole EventTime through its toString,
        // unlike the tagged position-only messages elsewhere.
        Timber.d("onIsLoadingChanged: eventTime:$eventTime,isLoading $isLoading")
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        Timber.tag("AudioDiagnostics").i(
            """
            ▶️ 播放中状态: $isPlaying - 
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        // Any value outside the four Player state constants maps to UNKNOWN instead of throwing.
        // For example, Player.STATE_READY, which is 3, prints READY.
        val stateStr = when (state) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "UNKNOWN"
        }

        Timber.tag("AudioDiagnostics").i(
            """
            📈 播放状态变化: $stateStr - 
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            缓冲时长: ${eventTime.totalBufferedDurationMs}ms
        """.trimIndent()
        )
    }

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) {
        Timber.d("onPlayWhenReadyChanged: playWhenReady:$playWhenReady,reason $reason")
    }

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        Timber.d("onPlayerStateChanged: playWhenReady:$playWhenReady,playbackState $playbackState")
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        // An empty timeline has no window 0
        if (!eventTime.timeline.isEmpty) {
            val window = eventTime.timeline.getWindow(0, Timeline.Window())
            Timber.d("媒体时长: ${window.durationMs} ms, 是否为动态内容: ${window.isDynamic}")
        }
        // A non-empty timeline always has windowCount above 0, so when window 0 exists both blocks
        // run and its duration is logged twice; only an empty timeline reaches the else branch.
        if (eventTime.timeline.windowCount > 0) {
            val windowDefault = eventTime.timeline.getWindow(0, Timeline.Window())
            // TIME_UNSET marks a window whose duration is not known yet. Without this check the
            // large negative sentinel would be printed as if it were a duration.
            if (windowDefault.durationMs == TIME_UNSET) {
                Timber.d("媒体时长未知，可能是无效URL或直播流")
            } else {
                Timber.d("媒体时长: ${windowDefault.durationMs} ms")
            }
        } else {
            Timber.d("Timeline为空，媒体加载失败")
        }
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        // errorCodeName turns the numeric code into its constant name, so both forms appear in the
        // log entry.
        Timber.tag("AudioDiagnostics").e(
            """
            🚨 播放器错误 - 
            错误码: ${error.errorCode} (${error.errorCodeName})
            错误信息: ${error.message}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            堆栈: ${error.stackTraceToString()}
        """.trimIndent()
        )
    }

    override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
        // The error parameter is nullable, and a null value is printed as the text null through
        // the template, still at error level.
        Timber.tag("AudioDiagnostics").e(
            """
            🚨 播放器错误 - onPlayerErrorChanged
            错误信息: $error
     
        """.trimIndent()
        )
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        // The percentage is truncated toward zero, not rounded, so a volume of 0.555 logs as 55%.
        Timber.tag("AudioDiagnostics").i(
            """
            🔊 音量变化 - 
            新音量: $volume (${(volume * 100).toInt()}%)
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onSkipSilenceEnabledChanged(eventTime: AnalyticsListener.EventTime, skipSilenceEnabled: Boolean) {
        Timber.tag("AudioDiagnostics").i(
            """
            🔇 静音跳过 ${if (skipSilenceEnabled) "启用" else "禁用"} - 
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }

    override fun onAudioAttributesChanged(eventTime: AnalyticsListener.EventTime, audioAttributes: AudioAttributes) {
        // usage, contentType and flags are printed as raw integers from AudioAttributes, not as
        // constant names.
        Timber.tag("AudioDiagnostics").i(
            """
            🎚️ 音频属性变化 - 
            用途: ${audioAttributes.usage}
            内容类型: ${audioAttributes.contentType}
            标志: ${audioAttributes.flags}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent()
        )
    }
}
