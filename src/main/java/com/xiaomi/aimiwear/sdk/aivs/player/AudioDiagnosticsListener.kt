/*
 * Turns Media3 playback analytics callbacks into diagnostic log lines and keeps no state of its
 * own, so callbacks can arrive in any order and none depends on another. Audio pipeline events,
 * errors and audio-only load events are written through aiLogi, aiLogW or aiLogE under one fixed
 * tag. A few state callbacks go instead to the nullable mLogHooker debug hook, and only when
 * LOG_DEBUG is set. Each callback reads the playback position and other fields from the EventTime
 * and its arguments, builds one multi-line message, and returns nothing to the player.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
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

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

import java.io.IOException

/**
 * Receives events only after an instance is added to a player as an analytics listener; every
 * override only logs, so adding or removing one never changes playback.
 */
@UnstableApi
class AudioDiagnosticsListener : AnalyticsListener {

    // ========== Audio events ==========

    /**
     * Audio decoder initialized.
     */
    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        // Each message is a raw string passed through trimIndent, which drops the blank first and
        // last lines and the common leading indent, so every field lands at column zero.
        aiLogi(TAG, """
            🎵 音频解码器初始化 - 
            解码器: $decoderName
            初始化耗时: ${initializationDurationMs}ms
            时间戳: ${initializedTimestampMs}ms
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Audio track initialized.
     */
    override fun onAudioTrackInitialized(
        eventTime: AnalyticsListener.EventTime,
        audioTrackConfig: AudioSink.AudioTrackConfig
    ) {
        // Encoding and buffer size are printed as the raw values from AudioTrackConfig, not as
        // constant names.
        aiLogi(TAG, """
            🎛️ 音频轨道初始化 - 
            采样率: ${audioTrackConfig.sampleRate}Hz
            编码: ${audioTrackConfig.encoding}
            缓冲区大小: ${audioTrackConfig.bufferSize}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Audio session id changed; an id of 0 is logged with a warning.
     */
    override fun onAudioSessionIdChanged(
        eventTime: AnalyticsListener.EventTime,
        audioSessionId: Int
    ) {
        // Level stays info either way; only the last line of text differs, e.g. id 0 gets the
        // warning line while id 17 gets the normal line.
        aiLogi(TAG, """
            🎧 音频会话ID变化 - 
            新会话ID: $audioSessionId
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            ${if (audioSessionId == 0) "⚠️ 警告: 音频会话ID为0，可能没有音频输出" else "✅ 音频会话正常"}
        """.trimIndent())
    }

    /**
     * Audio position started advancing.
     */
    override fun onAudioPositionAdvancing(
        eventTime: AnalyticsListener.EventTime,
        playoutStartSystemTimeMs: Long
    ) {
        // The system start time has no unit suffix in the text, unlike the two position and buffer
        // fields below it.
        aiLogi(TAG, """
            ⏩ 音频位置推进 - 
            播放开始系统时间: $playoutStartSystemTimeMs
            当前播放位置: ${eventTime.currentPlaybackPositionMs}ms
            缓冲时长: ${eventTime.totalBufferedDurationMs}ms
        """.trimIndent())
    }

    /**
     * Audio buffer underrun.
     */
    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        // Logged at warning level; elapsedSinceLastFeedMs is how long the sink went without new
        // data before it ran short.
        aiLogW(TAG, """
            ⚠️ 音频欠载（缓冲不足） - 
            缓冲大小: $bufferSize 样本 (${bufferSizeMs}ms)
            距离上次填充: ${elapsedSinceLastFeedMs}ms
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            总缓冲: ${eventTime.totalBufferedDurationMs}ms
        """.trimIndent())
    }

    /**
     * Audio sink error.
     */
    override fun onAudioSinkError(
        eventTime: AnalyticsListener.EventTime,
        audioSinkError: Exception
    ) {
        // stackTraceToString puts the whole trace into the one log entry; a null message is
        // rendered by the string template as the text null.
        aiLogE(TAG, """
            ❌ 音频输出错误 - 
            错误: ${audioSinkError.message}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            堆栈: ${audioSinkError.stackTraceToString()}
        """.trimIndent())
    }

    /**
     * Audio track released.
     */
    override fun onAudioTrackReleased(
        eventTime: AnalyticsListener.EventTime,
        audioTrackConfig: AudioSink.AudioTrackConfig
    ) {
        // Only the sample rate is logged on release, not the full config printed at
        // initialization.
        aiLogi(TAG, """
            🔄 音频轨道释放 - 
            采样率: ${audioTrackConfig.sampleRate}Hz
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Audio decoder released.
     */
    override fun onAudioDecoderReleased(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String
    ) {
        // Pairs with the initialization log above by decoder name.
        aiLogi(TAG, """
            🔄 音频解码器释放 - 
            解码器: $decoderName
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Audio codec error.
     */
    override fun onAudioCodecError(
        eventTime: AnalyticsListener.EventTime,
        audioCodecError: Exception
    ) {
        // Same layout as the sink error above, but for codec failures.
        aiLogE(TAG, """
            ❌ 音频编解码器错误 - 
            错误: ${audioCodecError.message}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            堆栈: ${audioCodecError.stackTraceToString()}
        """.trimIndent())
    }

    /**
     * Audio input format changed.
     */
    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // Fields the library does not know, such as bitrate, print as its NO_VALUE sentinel; a
        // null reuse evaluation prints a fixed fallback string, otherwise only its result code is
        // shown.
        aiLogi(TAG, """
            📊 音频输入格式变化 - 
            格式: ${format.sampleMimeType} (${format.bitrate} bps)
            采样率: ${format.sampleRate}Hz
            声道数: ${format.channelCount}
            重用评估: ${decoderReuseEvaluation?.let { "结果: ${it.result}" } ?: "无重用评估"}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Audio disabled.
     */
    override fun onAudioDisabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        // Logged at warning level, unlike enabling; the counters appear through their toString.
        aiLogW(TAG, """
            🔇 音频已禁用 - 
            时间: ${eventTime.realtimeMs}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            解码器计数器: $decoderCounters
        """.trimIndent())
    }

    /**
     * Audio enabled.
     */
    override fun onAudioEnabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        // Same fields as the disabled case, at info level.
        aiLogi(TAG, """
            🔊 音频已启用 - 
            时间: ${eventTime.realtimeMs}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            解码器计数器: $decoderCounters
        """.trimIndent())
    }

    /**
     * Volume changed.
     */
    override fun onVolumeChanged(
        eventTime: AnalyticsListener.EventTime,
        volume: Float
    ) {
        // Percent is truncated by toInt, not rounded: a volume of 0.555 gives 55.5, printed as
        // 55%.
        aiLogi(TAG, """
            🔊 音量变化 - 
            新音量: $volume (${(volume * 100).toInt()}%)
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Audio attributes changed.
     */
    override fun onAudioAttributesChanged(
        eventTime: AnalyticsListener.EventTime,
        audioAttributes: AudioAttributes
    ) {
        // Usage, content type and flags are printed as their integer values.
        aiLogi(TAG, """
            🎚️ 音频属性变化 - 
            用途: ${audioAttributes.usage}
            内容类型: ${audioAttributes.contentType}
            标志: ${audioAttributes.flags}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    // ========== Player state events ==========

    /**
     * Playback state changed.
     */
    override fun onPlaybackStateChanged(
        eventTime: AnalyticsListener.EventTime,
        state: Int
    ) {
        // Maps the four known Player states to names; any other integer falls to UNKNOWN instead
        // of failing.
        val stateName = when (state) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "UNKNOWN"
        }

        aiLogi(TAG, """
            📈 播放状态变化: $stateName - 
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            缓冲时长: ${eventTime.totalBufferedDurationMs}ms
        """.trimIndent())
    }

    /**
     * Playing state changed (play/pause).
     */
    override fun onIsPlayingChanged(
        eventTime: AnalyticsListener.EventTime,
        isPlaying: Boolean
    ) {
        aiLogi(TAG, """
            ▶️ 播放中状态: $isPlaying - 
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * playWhenReady changed.
     */
    override fun onPlayWhenReadyChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        reason: Int
    ) {
        // Goes only to the debug hook: nothing is written when LOG_DEBUG is false or mLogHooker is
        // null, and the tag is TAG_PREFIX plus the class name rather than TAG.
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "onPlayWhenReadyChanged: playWhenReady:${playWhenReady},reason $reason")
    }

    /**
     * Loading state changed.
     */
    override fun onIsLoadingChanged(
        eventTime: AnalyticsListener.EventTime,
        isLoading: Boolean
    ) {
        // The EventTime is printed through its toString, so its whole content appears in the line.
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "onIsLoadingChanged: eventTime:$eventTime,isLoading $isLoading")

    }

    /**
     * Legacy player state callback.
     */
    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // Same debug-only path; playbackState is printed as a raw integer here, not mapped to a
        // name as in onPlaybackStateChanged.
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "onPlayerStateChanged: playWhenReady:${playWhenReady},playbackState $playbackState")
    }

    // ========== Error events ==========

    /**
     * Player error.
     */
    override fun onPlayerError(
        eventTime: AnalyticsListener.EventTime,
        error: PlaybackException
    ) {
        // errorCodeName gives the readable name beside the numeric code.
        aiLogE(TAG, """
            🚨 播放器错误 - 
            错误码: ${error.errorCode} (${error.errorCodeName})
            错误信息: ${error.message}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
            堆栈: ${error.stackTraceToString()}
        """.trimIndent())
    }

    /**
     * Media3 also calls this with null when the error clears; the line is still written at error
     * level and the template prints null.
     */
    override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
        aiLogE(TAG, """
            🚨 播放器错误 - onPlayerErrorChanged
            错误信息: ${error}
     
        """.trimIndent())
    }
    /**
     * Media load error.
     */
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Load errors for any other track type are dropped without a log line.
        if (mediaLoadData.trackType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
            aiLogE(TAG, """
            ❌ 音频加载错误 - 
            URL: ${loadEventInfo.uri}
            错误: ${error.message}
            已取消: $wasCanceled
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
        }
    }

    // ========== Media source events ==========

    /**
     * Media load completed.
     */
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Only audio loads are logged
        if (mediaLoadData.trackType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
            // bytesLoaded and loadDurationMs come from the finished load, so they hold the final
            // totals.
            aiLogi(TAG, """
            ✅ 音频加载完成 - 
            URL: ${loadEventInfo.uri}
            已加载: ${loadEventInfo.bytesLoaded} bytes
            耗时: ${loadEventInfo.loadDurationMs}ms
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
        }
    }

    /**
     * Media load started.
     */
    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (mediaLoadData.trackType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
            // Because of the check above, the printed track type is always the audio constant.
            aiLogi(TAG, """
            📥 音频加载开始 - 
            URL: ${loadEventInfo.uri}
            数据类型: ${mediaLoadData.trackType}
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
        }
    }

    /**
     * Media timeline changed.
     */
    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        // First window of the timeline, read only when the timeline has one
        if (eventTime.timeline.windowCount > 0) {
            // The windowCount guard keeps getWindow(0) from being called on an empty timeline; a
            // fresh Window is filled on each call.
            val window = eventTime.timeline.getWindow(0, Timeline.Window())

            // Log duration and whether the content is dynamic
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "媒体时长: ${window.durationMs} ms, 是否为动态内容: ${window.isDynamic}")
        }

        // Check whether the duration is known
        if (eventTime.timeline.windowCount > 0) {
            // Repeats the first-window lookup so the duration check below has its own copy.
            val window = eventTime.timeline.getWindow(0, Timeline.Window())
            // TIME_UNSET is the library marker for an unknown duration, logged here as a possible
            // bad URL or live stream.
            if (window.durationMs == C.TIME_UNSET) {
                // Duration unknown
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "媒体时长未知，可能是无效URL或直播流")
            } else {
                // Known duration, printed in milliseconds.
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "媒体时长: ${window.durationMs} ms")
            }
        } else {
            // Zero windows is reported as a failed media load.
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AudioDiagnosticsListener", "Timeline为空，媒体加载失败")
        }
    }

    /**
     * Skip-silence setting changed.
     */
    override fun onSkipSilenceEnabledChanged(
        eventTime: AnalyticsListener.EventTime,
        skipSilenceEnabled: Boolean
    ) {
        // One line per change, with the state given as enabled or disabled text.
        aiLogi(TAG, """
            🔇 静音跳过 ${if (skipSilenceEnabled) "启用" else "禁用"} - 
            播放位置: ${eventTime.currentPlaybackPositionMs}ms
        """.trimIndent())
    }

    /**
     * Holds the tag shared by every aiLogi, aiLogW and aiLogE call in this class.
     */
    companion object {
        /**
         * Debug hook calls build their tag separately from TAG_PREFIX, so they do not use this
         * value.
         */
        private const val TAG = "AudioDiagnostics"
    }
}
