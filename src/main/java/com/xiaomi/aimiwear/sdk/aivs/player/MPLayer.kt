/*
 * Plays a queue of audio URLs one after another through a wrapped ExoPlayer, plays short resource
 * tip sounds through a MediaPlayer guarded by a timeout, and mirrors play and pause into a
 * MediaSessionCompat. play(MediaSource) checks the co-wakeup device state, resets everything with
 * stopAll, loads the URLs into playDeque and hands off to playNext. Each finished track's callback
 * increments currentPlayingIndex and calls playNext again, until the index runs past the end and
 * the queue state is reset. The queue, the index, dialogId and queueOnComplete are shared by
 * queued playback, the media-control handlers and the next/previous skips. Audio device callbacks
 * and a one-second main-thread loop only log the output state.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.annotation.Keep
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

import com.xiaomi.ai.api.PlaybackController
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Reports starts, completions and stops to utteranceListener; a flag pair tells the listener
 * whether queued audio or a tip sound is meant.
 */
@OptIn(UnstableApi::class)
class MPLayer(
    val context: Context,
    private val utteranceListener: UtteranceListener
) {
    companion object {
        /**
         * In milliseconds; a tip sound whose completion and error listeners have not fired after
         * this is stopped and reported complete.
         */
        private const val PLAY_TIPSOUND_TIMEOUT = 4500L
    }

    /**
     * The subtype alone decides the handling in play(MediaSource): TtsSource sets TTS,
     * LongAudioSource sets LONG_AUDIO and may also create a media session.
     */
    @Keep
    sealed class MediaSource(open val dialogId: String?, open val urls: List<String>)
    @Keep
    data class TtsSource(override val dialogId: String?, override val urls: List<String>) : MediaSource(dialogId, urls)
    @Keep
    data class LongAudioSource(override val dialogId: String?, override val urls: List<String>) : MediaSource(dialogId, urls)

    /**
     * Position in playDeque of the track now playing; it is zero at queue start and at queue end,
     * and the skip methods wrap it around.
     */
    private var currentPlayingIndex = 0
    /**
     * Used only for tip sounds; cleanup detaches and releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Passed to utteranceListener; stop clears it, so onUtteranceStop fires once for each value
     * that was set.
     */
    private var dialogId: String? = null
    /**
     * Pending tip-sound timeout; removeTimeout cancels it and sets it to null.
     */
    private var timeoutRunnable: Runnable? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * A non-empty queue counts as playing in isPlaying and isLongAudioPlaying, and
     * handleMediaControl ignores commands while it is empty.
     */
    private val playDeque = ArrayDeque<String>()
    /**
     * Kept so forcePlayNext and forcePlayPrev can hand the queue's completion callback back to
     * playNext; it is cleared by stopAll and when the queue ends.
     */
    private var queueOnComplete: (() -> Unit)? = null
    /**
     * Time of the last accepted skip; -1 means no skip yet, so the first skip is never throttled.
     */
    private var lastControlTime: Long = -1
    /**
     * Bound to the main looper, so the tip-sound timeout and the monitoring loop both run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set in play(MediaSource) and reset to null by stopAll and release; each read is logged.
     */
    var currentAudioType: SpeechEngineProxyImpl.Companion.AudioType? = null
        private set
        get() {
            aiLogd { "currentAudioType $field" }
            return field
        }
    /**
     * Created on first use, which is the registration done in init.
     */
    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private var audioMonitorRunnable: Runnable? = null
    /**
     * Set to true only by handleMediaControl on Pause while something is playing; play, resume and
     * every new queue set it back to false.
     */
    var isUserPause: Boolean = false
        private set
        get() {
            aiLogW("isUserPause $field")
            return field
        }

    /**
     * Device additions and removals only trigger a logged snapshot; playback itself is left
     * unchanged.
     */
    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            aiLogd { "音频设备添加: ${addedDevices?.joinToString { getDeviceTypeName(it.type) } }" }
            this@MPLayer.monitorAudioOutput()
        }
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            aiLogd { "音频设备移除: ${removedDevices?.joinToString { getDeviceTypeName(it.type) } }" }
            this@MPLayer.monitorAudioOutput()
        }
    }


    /**
     * Labels are for logs only; any type not listed is shown with its raw number.
     */
    private fun getDeviceTypeName(type: Int): String {
        return when (type) {
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "内置扬声器"
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> "有线耳机"
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "有线头戴耳机"
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "蓝牙A2DP"
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "蓝牙SCO"
            AudioDeviceInfo.TYPE_USB_HEADSET -> "USB耳机"
            else -> "未知设备($type)"
        }
    }

    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Serialises the launched setPlaybackState updates from play, resume and pause, so only one is
     * applied at a time.
     */
    private val broadcastMutex = Mutex()
    /**
     * A single callback instance is reused by every new MediaSessionCompat created for long audio.
     */
    private val mediaSessionCallback by lazy { MediaSessionCallback(this) }

    /**
     * Reads a snapshot of the music stream state and logs it; any exception is logged and
     * swallowed, so a monitor tick never throws.
     */
    private fun monitorAudioOutput() {
        try {
            // 1. 获取当前媒体音量
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // With volume 7 of 15 this gives 7/15*100 = 46.67, truncated to 46; because the
            // division is in Float, a zero maximum does not throw.
            val volumePercentage = (currentVolume.toFloat() / maxVolume * 100).toInt()

            // 2. 获取音频输出状态
            val isMusicActive = audioManager.isMusicActive
            val isWiredHeadsetOn = audioManager.isWiredHeadsetOn
            val isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn
            val isBluetoothScoOn = audioManager.isBluetoothScoOn

            // 3. 获取音频设备信息（Android 6.0+）
            val outputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            val activeDevices = outputDevices.joinToString { getDeviceTypeName(it.type) }

            // The player state is read inside the message block, together with the rest of the
            // text.
            aiLogd {
                // 4. 检查ExoPlayer状态
                val isExoPlayerPlaying = exoPlayer?.isPlaying
                """
                音量: $currentVolume/$maxVolume ($volumePercentage%)
                音频活跃: $isMusicActive
                有线耳机: $isWiredHeadsetOn
                蓝牙A2DP: $isBluetoothA2dpOn
                蓝牙SCO: $isBluetoothScoOn
                活跃设备: $activeDevices
                播放器状态: $isExoPlayerPlaying
            """.trimIndent()
            }

        } catch (e: Exception) {
            aiLogE("音频监控错误: ${e.message}", e.cause)
        }
    }

    /**
     * The runnable re-posts itself every 1000 ms only while audioMonitorRunnable is set; stop and
     * release remove it and set it to null, which ends the loop.
     */
    private fun startAudioMonitoring() {
        // 每秒检查一次音频输出
        audioMonitorRunnable = Runnable {
            monitorAudioOutput()
            // Re-posts whatever the field holds at that moment, not necessarily this same
            // runnable.
            audioMonitorRunnable?.let { handler.postDelayed(it, 1000) }
                ?: aiLogE("audioMonitorRunnable is null, stopping monitoring")
        }
        handler.post(audioMonitorRunnable!!)
    }

    /**
     * Nullable because release sets it to null; after that, every call made through it does
     * nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = SimpleExoPlayer(AiSpeechEngine.INSTANCE.deFaultExoPlayer)

    /**
     * Registration happens at construction, and release is the only place that unregisters.
     */
    init {
        // 注册设备变化监听
        registerAudioDeviceCallback()
    }

    /**
     * Starts a single URL; playNext calls this once per track and passes a continuation that moves
     * to the next track when this one finishes.
     */
    fun play(dialogId: String?, url: String, onComplete: () -> Unit) {
        this.dialogId = dialogId
        aiLogd { "play:$dialogId" }
        userPauseChane("play", false)
        // Keeps the engine's saved media type in step with this player before the new track
        // starts.
        if (AiSpeechEngine.INSTANCE.currentMediaType != currentAudioType) {
            AiSpeechEngine.INSTANCE.saveCurrentMediaType(currentAudioType)
        }
        exoPlayer?.play(url, onComplete)

        // Advertising play, pause and skip actions lets session controllers send these commands;
        // position is 0 and speed is 1.0.
        val newState = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
            .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
            .build()

        // The update runs later on the main thread and reads mediaSession at that time, so with no
        // session, as for TTS, it is skipped.
        mainScope.launch {
            broadcastMutex.withLock {
                aiLogd { "updatePlaybackState: $newState" }
                mediaSession?.setPlaybackState(newState)
            }
        }
    }


    /**
     * getOrNull gives null for an index past the end or below zero, and that null is what playNext
     * treats as the end of the queue; the log shows the position counted from 1.
     */
    private fun nextPlayUrl(): String? {
        val nextUrl = playDeque.getOrNull(currentPlayingIndex)
        aiLogd { "nextPlayUrl ${currentPlayingIndex + 1}, ${playDeque.size}" }
        return nextUrl
    }

    /**
     * Rejected when coWakeupContext is null, disconnected or not worn: pending long audio is
     * cleared, onComplete runs at once and nothing plays. An empty URL list passes the check and
     * completes at once in playNext.
     */
    fun play(mediaSource: MediaSource, onComplete: (() -> Unit)? = null) {
        aiLogd { "play:${mediaSource.dialogId},urls.size=${mediaSource.urls.size}" }
        // 检查设备状态
        aiLogd {
            val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            "设备连接状态: ${manager.isWiredHeadsetOn || manager.isBluetoothA2dpOn}"
        }
        val coWakeupContext = AiSpeechEngine.INSTANCE.coWakeupContext
        coWakeupContext?.let { ctx ->
            if (!ctx.connected || !ctx.wearing) {
                aiLogW("MPLayer", "设备状态不允许播放: connected=${ctx?.connected}, wearing=${ctx?.wearing}, 取消播放")
                RequestContextHolder.clearPendingLongAudio("MPLayer play rejected by device state")
                onComplete?.invoke()
                return
            }

            // Must come before addAll: it empties the old queue, releases the old session and
            // resets the type, so the new state is built on a cleared player.
            stopAll("play")

            queueOnComplete = onComplete
            playDeque.addAll(mediaSource.urls)

            this.dialogId = mediaSource.dialogId
            this.currentPlayingIndex = 0

            when (mediaSource) {
                is TtsSource -> currentAudioType = SpeechEngineProxyImpl.Companion.AudioType.TTS
                is LongAudioSource -> {
                    currentAudioType = SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO

                    // 外部音乐正在播放时不创建 MediaSession
                    if (AudioHelper.isMusicActive(context)) {
                        mLogHooker?.i("${TAG_PREFIX}MPLayer", "LongAudio skip MediaSession activation: external music active")
                    } else  {
                        mediaSession = MediaSessionCompat(context, "MPLayerMediaSession").apply {
                            @Suppress("DEPRECATION")
                            setFlags(
                                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                            )
                            setCallback(mediaSessionCallback)
                        }
                    }
                }
            }

            // Saved on every path, including TTS, unlike the conditional save in the single-URL
            // play.
            AiSpeechEngine.INSTANCE.saveCurrentMediaType(currentAudioType)

            // The session is activated only if it exposes a controller.
            mediaSession?.let {
                it.controller?.let { _ ->
                    aiLogd { "MediaSession isActive -> true" }
                    it.isActive = true  // 这里确保激活
                }
            }
            // One-shot listener: the first time the player is ready it clears pending long audio,
            // reports the start using the dialogId current at that moment, and removes itself.
            exoPlayer?.setPlayerReadyListener(object : SimpleExoPlayer.PlayerReadyListener {
                override fun onPlayerReady() {
                    aiLogi("ExoPlayer is ready, onUtteranceStart")
                    RequestContextHolder.clearPendingLongAudio("MPLayer onPlayerReady")
                    utteranceListener.onUtteranceStart(dialogId, true, false)
                    AiSpeechEngine.INSTANCE.onMonitorEvent("media")
                    exoPlayer?.clearPlayerReadyListener()
                }
            })

            // Starts at index 0; monitoring begins after the first track is handed to the player.
            playNext(dialogId, onComplete)
            startAudioMonitoring()
        } ?: run {
            aiLogW("MPLayer", "设备状态不允许播放: connected=${coWakeupContext?.connected}, wearing=${coWakeupContext?.wearing}, 取消播放")
            RequestContextHolder.clearPendingLongAudio("MPLayer play rejected by device state")
            onComplete?.invoke()
        }
    }

    /**
     * With URLs [a, b]: a plays, its end sets the index to 1 and b plays; b's end sets it to 2,
     * nextPlayUrl returns null and the end branch runs.
     */
    private fun playNext(dialogId: String?, onComplete: (() -> Unit)?) {
        aiLogd { "playNext:${currentPlayingIndex + 1}/${playDeque.size}" }
        // also passes the URL through unchanged, so the null test picks the end branch only when
        // no track is left.
        if (nextPlayUrl().also { url ->
                if (url != null) {
                    play(dialogId, url) {
                        currentPlayingIndex++
                        playNext(dialogId, onComplete)
                    }
                    // 结束后 playNext
                }
            } == null) {
            // The caller's callback runs first, then the listener is told, then the queue, the
            // saved callback and the index are reset.
            onComplete?.invoke()
            utteranceListener.onUtteranceDone(dialogId, true, false)
            RequestContextHolder.clearPendingLongAudio("MPLayer playNext complete")
            aiLogW("MPLayer", "播放完成=清空播放队列及currentPlayingIndex playDeque.size=${playDeque.size}, currentPlayingIndex=${currentPlayingIndex}=Before=")
            playDeque.clear()
            queueOnComplete = null
            currentPlayingIndex = 0
            aiLogW("MPLayer", "播放完成=清空播放队列及currentPlayingIndex playDeque.size=${playDeque.size}, currentPlayingIndex=${currentPlayingIndex}=After=")
        }
    }

    /**
     * Any earlier tip-sound player is released first. Completion, error and timeout each call
     * onComplete, and the timeout is posted only after start() succeeds.
     */
    private fun playTipSoundImpl(resId: Int, onComplete: () -> Unit) {
        cleanup()
        aiLogd { "playTipSoundImpl :$resId" }
        // On timeout, playback is stopped, the completion is reported, and cleanup releases the
        // player and clears this runnable.
        timeoutRunnable = Runnable {
            aiLogW("playTipSoundImpl MediaPlayer playback timeout")
            mediaPlayer?.stop()
            onComplete()
            cleanup()
        }

        try {
            mediaPlayer = MediaPlayer.create(context, resId)?.apply {
                // 设置完成监听器
                setOnCompletionListener {
                    // Cancelling the timeout first keeps onComplete from also being called by the
                    // timeout.
                    removeTimeout()
                    onComplete()
                    this@MPLayer.aiLogd { "playTipSoundImpl Complete." }
                    release()
                }
                setOnErrorListener { _, what, extra ->
                    removeTimeout()
                    onComplete()
                    this@MPLayer.aiLogW("playTipSoundImpl error: what=$what, extra=$extra")
                    release()
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and onComplete runs only once.
                    true
                }
                start()
                this@MPLayer.aiLogd { "playTipSoundImpl:${duration}" }
                // 超时处理器
                timeoutRunnable?.let { runnable ->
                    handler.postDelayed(runnable, PLAY_TIPSOUND_TIMEOUT)
                }
            }
            // create returns null when the resource cannot be prepared; no timeout was posted, but
            // removeTimeout still clears the unused runnable before completion is reported.
            if (mediaPlayer == null) {
                aiLogW("playTipSoundImpl MediaPlayer create returned null")
                removeTimeout()
                onComplete()
            }
        } catch (e: Throwable) {
            // A throw from create or start still reports completion, so callers are never left
            // waiting.
            onComplete()
            cleanup()
            aiLogE("MediaPlayer创建失败", e)
        }
    }

    /**
     * Safe to call repeatedly; it does nothing when no timeout is pending.
     */
    private fun removeTimeout() {
        aiLogi("MPLayer removeTimeout ${timeoutRunnable}")
        timeoutRunnable?.let {
            handler.removeCallbacks(it)
            timeoutRunnable = null
        }
    }

    /**
     * Detaches the field and clears the listeners before stopping, so stop and release cannot fire
     * onComplete again; release and timeout removal in finally run even if stop throws.
     */
    private fun cleanup() {
        aiLogi("cleanup $mediaPlayer")
        if (mediaPlayer == null) {
            return
        }
        val toRelease: MediaPlayer?
        toRelease = mediaPlayer
        mediaPlayer = null
        toRelease?.apply {
            setOnCompletionListener(null)
            setOnErrorListener(null)
        }
        try {
            if (toRelease != null) {
                // 仅在已准备且正在播放或已暂停时调用 stop
                if ((try {
                        toRelease.getCurrentPosition() >= 0
                    } catch (ignored: IllegalStateException) {
                        false
                    }) && (toRelease.isPlaying || (try {
                        !toRelease.isPlaying && toRelease.getCurrentPosition() > 0
                    } catch (ignored: IllegalStateException) {
                        false
                    }))
                ) {
                    toRelease.stop()
                }
            }
        } catch (e: Exception) {
            aiLogE("播放器清理异常: $e", e.cause)
        } finally {
            aiLogi("release player: $toRelease")
            toRelease?.release()
            removeTimeout()
        }
    }

    /**
     * Clears the user-pause flag, resumes the player and publishes STATE_PLAYING to the session.
     */
    internal fun resume() {
        aiLogd { "MPLayer resume" }
        userPauseChane("resume", false)
        exoPlayer?.playOrPause(2)
        val newState = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
            .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
            .build()

        mainScope.launch {
            broadcastMutex.withLock {
                aiLogd { "updatePlaybackState: $newState" }
                mediaSession?.setPlaybackState(newState)
            }
        }
    }

    /**
     * Leaves isUserPause unchanged; handleMediaControl sets it before calling this when the pause
     * comes from a command.
     */
    internal fun pause() {
        aiLogd { "MPLayer pause" }
        exoPlayer?.playOrPause(3)
        val newState = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
            .setState(PlaybackStateCompat.STATE_PAUSED, 0, 1.0f)
            .build()
        mainScope.launch {
            broadcastMutex.withLock {
                aiLogd { "updatePlaybackState: $newState" }
                mediaSession?.setPlaybackState(newState)
            }
        }
    }

    /**
     * Skips that come within 300 ms of the last accepted skip are dropped. At the last index it
     * wraps to 0: with 3 tracks, index 2 becomes 0. With an empty queue the index becomes 0,
     * nextPlayUrl returns null and the end branch runs the saved callback.
     */
    fun forcePlayNext() {
        val currentTime = System.currentTimeMillis()
        if (lastControlTime > 0 && currentTime - lastControlTime < 300) return
        aiLogd { "forcePlayNext" }
        lastControlTime = currentTime
        exoPlayer?.apply {
            if (isPlaying()) {
                stop("forcePlayNext")
            }
            // Restarting through playNext with queueOnComplete keeps the original end-of-queue
            // callback in place after a skip.
            if (currentPlayingIndex < playDeque.size - 1) {
                currentPlayingIndex += 1
            } else {
                currentPlayingIndex = 0
            }
            playNext(dialogId, queueOnComplete)
        }
    }

    /**
     * Uses the same 300 ms throttle; at index 0 it wraps to the last track, so with 3 tracks index
     * 0 becomes 2.
     */
    fun forcePlayPrev() {
        val currentTime = System.currentTimeMillis()
        if (lastControlTime > 0 && currentTime - lastControlTime < 300) return
        aiLogd { "forcePlayPrev" }
        lastControlTime = currentTime
        exoPlayer?.apply {
            if (isPlaying()) {
                stop("forcePlayPrev")
            }
            if (currentPlayingIndex > 0) {
                currentPlayingIndex -= 1
            } else {
                currentPlayingIndex = playDeque.size - 1
            }
            playNext(dialogId, queueOnComplete)
        }
    }


    /**
     * Stops the player and the monitoring loop but keeps the queue and index; onUtteranceStop
     * fires only when a dialogId was set, and with the id that was active.
     */
    fun stop(reason: String) {
        aiLogd { "MPLayer stop $reason" }
        exoPlayer?.apply {
            stop(reason)
            clearPlayerReadyListener()
        }
        audioMonitorRunnable?.let {
            handler.removeCallbacks(it)
        }
        audioMonitorRunnable = null

        val stoppedDialogId = dialogId
        dialogId = null
        if (stoppedDialogId != null) {
            utteranceListener.onUtteranceStop(stoppedDialogId, true)
        }
    }

    /**
     * Clears the queue and the saved callback, then stops, releases the session if it has a
     * controller, and resets the audio type and the skip throttle, leaving a fresh state for the
     * next queue.
     */
    fun stopAll(reason: String) {
        aiLogd { "MPLayer stopAll:$reason" }
        RequestContextHolder.clearPendingLongAudio("MPLayer stopAll:$reason")
        playDeque.clear()
        queueOnComplete = null
        stop(reason)
        mediaSession?.let {
            it.controller?.let { _ ->
                aiLogd { "MediaSession isActive -> false" }
                it.isActive = false
                aiLogd { "release MediaSession" }
                mediaSession?.release()
                mediaSession = null
            }
        }
        currentAudioType = null
        lastControlTime = -1
    }

    /**
     * Final teardown. It stops the player directly rather than calling stop, so no onUtteranceStop
     * is sent, and exoPlayer becomes null.
     */
    fun release() {
        aiLogd { "release" }
        playDeque.clear()
        audioMonitorRunnable?.let {
            handler.removeCallbacks(it)
        }
        audioMonitorRunnable = null
        unregisterAudioDeviceCallback()
        exoPlayer?.apply {
            stop("release")
            release()
        }
        exoPlayer = null
        mediaSession?.let {
            it.controller?.let { _ ->
                aiLogd { "MediaSession isActive -> false" }
                it.isActive = false
                aiLogd { "release MediaSession" }
                it.release()
                mediaSession = null
            }
        }
        currentAudioType = null
    }

    private fun registerAudioDeviceCallback() {
        try {
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
            aiLogd { "音频设备监听器已注册" }
        } catch (e: Exception) {
            aiLogE("注册音频设备监听器失败: ${e.message}", e.cause)
        }
    }

    private fun unregisterAudioDeviceCallback() {
        try {
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
            aiLogd { "音频设备监听器已取消注册" }
        } catch (e: Exception) {
            aiLogE("取消注册音频设备监听器失败: ${e.message}", e.cause)
        }
    }

    /**
     * A non-empty queue counts as playing, so a queue that is paused or between tracks still
     * returns true.
     */
    fun isPlaying(): Boolean {
        val playerPlaying = exoPlayer?.isPlaying ?: false
        val hasQueue = playDeque.isNotEmpty()
        val r = playerPlaying || hasQueue
        aiLogd { "isPlaying:$r" }
        return r
    }

    fun isPausing(): Boolean {
        val r = exoPlayer?.isPausing ?: false
        aiLogd { "isPausing:$r" }
        return r
    }

    /**
     * Unlike isPlaying, this looks only at the player and ignores the queue.
     */
    fun isAudioPlaying(): Boolean {
        val r = exoPlayer?.isPlaying ?: false
        aiLogd { "isAudioPlaying:$r" }
        return r
    }

    /**
     * True only for LONG_AUDIO with a live player that is not paused and is playing, buffering, or
     * has queued URLs.
     */
    fun isLongAudioPlaying(): Boolean {
        if (SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO != currentAudioType) {
            return false
        }
        val player = exoPlayer ?: return false
        // 明确处理暂停状态
        if (player.isPausing) {
            return false
        }
        // 检查播放状态、缓冲状态和播放队列
        val r = player.isPlaying || player.isBuffering || playDeque.isNotEmpty()
        aiLogd { "isLongAudioPlaying:$r" }
        return r
    }

    fun isLongAudioPausing(): Boolean {
        val r =
            isPausing() && SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO == currentAudioType
        aiLogd { "isLongAudioPausing:$r" }
        return r
    }

    /**
     * Commands are acted on only while a queue exists and the engine's saved media type is
     * LONG_AUDIO; otherwise they are ignored. Pause marks a user pause only if something was
     * playing.
     */
    fun handleMediaControl(payload: InstructionPayload) {
        val currentMediaType = AiSpeechEngine.INSTANCE.currentMediaType
        aiLogd { "handleMediaControl:${currentMediaType},$payload" }
        if (playDeque.isNotEmpty() && currentMediaType == SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO) {
            when (payload) {
                is PlaybackController.ContinuePlaying -> this.resume()
                is PlaybackController.Pause -> {
                    if (isPlaying()) {
                        userPauseChane("handleMediaControl", true)
                    }
                    this.pause()
                }

                is PlaybackController.Stop -> this.stopAll("handleMediaControl")
                is PlaybackController.Next -> this.forcePlayNext()
                is PlaybackController.Prev -> this.forcePlayPrev()
            }
        }
    }

    /**
     * Ends any queued playback first, then wraps the caller's callback so the listener is told
     * when the tip sound is done.
     */
    fun playTipSound(resourceId: Int, complete: (() -> Unit)? = null) {
        aiLogd { "playTipSound:$resourceId" }
        stopAll("playTipSound")
        utteranceListener.onUtteranceStart(dialogId, false, true)
        playTipSoundImpl(resourceId) {
            complete?.invoke()
            utteranceListener.onUtteranceDone(dialogId, false, true)
        }
    }

    /**
     * Sets the user-pause flag and logs the reason.
     */
    fun userPauseChane(reason: String, value: Boolean) {
        isUserPause = value
        aiLogW("userPauseChane $reason $value")
    }
}
