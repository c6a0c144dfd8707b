/*
 * Plays streamed 16 kHz mono 16-bit PCM for a series of utterances, keyed by task id, through one
 * Android AudioTrack, and reports start, done and stop for each id to the UtteranceListener.
 * Incoming chunks are held in pendingDataQueue until play() moves the player to PLAYING. After
 * that they are pushed into Utterance objects queued in audioQueue. Work posted to a single-thread
 * coroutine scope dequeues one utterance at a time, guarded by inUtterance. It writes that
 * utterance's chunks to the track in loopAudioData, then finishes it through the track's marker
 * callback or a timed fallback. stopWithId marks ids whose data and playback are dropped, while
 * stop() and release() reset all queues and the state.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.xiaomi.aimiwear.sdk.aivs.data.model.Utterance
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * Implements OnPlaybackPositionUpdateListener so that the track's marker callback can complete the
 * utterance being played; usage is passed into the AudioAttributes built in createAudioTrack.
 */
class AudioPlayer(
    private val utteranceListener: UtteranceListener,
    private val usage: Int = AudioAttributes.USAGE_MEDIA
) : AudioTrack.OnPlaybackPositionUpdateListener {
    companion object

    private var audioTrack: AudioTrack? = null

    /**
     * Frame position where the current utterance begins. onUtteranceStart copies it from the
     * track, setNotificationMarkerPosition advances it by the utterance's frameSize(), and play()
     * and ensurePlaying() reset it to 0.
     */
    private var playbackHeadPosition = 0

    /**
     * Utterance that onReceiveData is currently feeding; it can differ from curPlayUtterance,
     * which is the one being written and played.
     */
    private var curUtterance: Utterance? = null
    private var curPlayUtterance: Utterance? = null
    /**
     * Fallback job started in onUtteranceWriteDone; it is cancelled whenever an utterance finishes
     * or stops, so it fires only if the marker callback does not come first.
     */
    private var markerTimeoutJob: Job? = null
    /**
     * Consecutive polls in loopAudioData that found no chunk; it is reset to 0 whenever a chunk
     * arrives.
     */
    private var loopTryCount = 0
    /**
     * Received and written byte totals; their difference is the backlog that
     * checkAndHandleDataBacklog checks.
     */
    private var totalReceivedBytes = 0L
    private var totalWrittenBytes = 0L

    private var workJob = SupervisorJob()
    private var _scope: CoroutineScope? = null
    private var dispatcher: ExecutorCoroutineDispatcher? = null
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        aiLogE("AudioTrackPlayer", "coroutine error: ${throwable.message}")
    }
    /**
     * Rebuilds the scope lazily when it is missing or no longer active, for example after
     * release() cancels workJob. The next caller then gets a fresh scope on a new thread.
     */
    val coroutineScope: CoroutineScope
        get() {
            if (_scope == null || !_scope!!.isActive) {
                recreateScope()
            }
            return _scope!!
        }

    // 需要播放的队列
    private val audioQueue = ArrayDeque<Utterance>()

    // 需要忽略的队列
    private val stopAudioQueue = ArrayDeque<String>()

    // 正在写入数据的音频id
    private val onWritingAudioQueue = ArrayDeque<String>()

    // 当前是否处于某条话语的播放中
    private val inUtterance = AtomicBoolean(false)
    internal val isPlaying: Boolean
        get() = state == PlayState.PLAYING

    private enum class PlayState { IDLE, STARTING, PLAYING, PAUSE }

    private var state: PlayState = PlayState.IDLE

    /**
     * Each entry is (taskId, bytes, isEnd). End markers carry an empty array and true, so that
     * they replay in order with the data ahead of them.
     */
    private val pendingDataQueue = ArrayDeque<Triple<String?, ByteArray, Boolean>>()

    // 数据积压时告警
    private fun checkAndHandleDataBacklog() {
        // Only logs. 2760 bytes is twice the 1380-byte track buffer, which is 1380 frames or about
        // 86 ms at 32000 bytes per second.
        val pendingSize = pendingDataQueue.size
        val audioQueueSize = audioQueue.size
        if (pendingSize > 10) {
            aiLogW("AudioTrackPlayer", "数据积压警告: pendingDataQueue=$pendingSize, audioQueue=$audioQueueSize")
        }
        val bufferedBytes = totalReceivedBytes - totalWrittenBytes
        if (bufferedBytes > 2760L) {
            aiLogW("AudioTrackPlayer", "数据积压过多，可能存在播放延迟: $bufferedBytes bytes")
        }
    }

    /**
     * Starts at most one utterance at a time: it returns while inUtterance is set. Otherwise it
     * removes the head of audioQueue and suspends inside playUtterance until that utterance's
     * write loop ends.
     */
    private suspend fun checkAndPlayNext(msg: String) {
        if (inUtterance.get()) {
            aiLogW("AudioTrackPlayer", "it is in utterance.")
            return
        }
        curPlayUtterance = null
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "checkAndPlayNext $msg")
        }
        if (audioQueue.isEmpty()) {
            aiLogi("AudioTrackPlayer", "audioQueue is empty.")
            return
        }
        val poll = audioQueue.removeFirst()
        playUtterance(poll)
    }

    /**
     * The action runs only if the track is initialized, and is skipped without notice otherwise.
     * On IllegalStateException the track is replaced by a new one that has not been started, and
     * the listener is re-attached to it.
     */
    private fun checkStateToExecute(msg: String, action: () -> Unit) {
        aiLogi("AudioTrackPlayer", "checkStateToExecute: $msg")
        if (isAudioTrackInitialized()) {
            try {
                action()
            } catch (e: IllegalStateException) {
                aiLogE("AudioTrackPlayer", "checkStateToExecute error: ${e.message}")
                audioTrack?.release()
                audioTrack = createAudioTrack()
                audioTrack?.setPlaybackPositionUpdateListener(this)
            }
        }
    }

    // 创建AudioTrack的统一方法
    private fun createAudioTrack(): AudioTrack {
        // 16000 Hz mono 16-bit gives 32000 bytes per second, so the 1380-byte stream buffer holds
        // 690 frames, about 43 ms; in MODE_STREAM, write() may accept only part of a chunk.
        return AudioTrack(
            AudioAttributes.Builder()
                .setUsage(usage)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build(),
            AudioFormat.Builder()
                .setSampleRate(16000)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .build(),
            1380,
            AudioTrack.MODE_STREAM,
            AudioManager.AUDIO_SESSION_ID_GENERATE
        )
    }

    // 处理AudioTrack错误事件
    private fun doAudioEventTrack(resultByte: Int, utteranceId: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioPlayer", "doAudioEventTrack:$utteranceId,$resultByte")
        }
        // A negative write result is an AudioTrack error code. The track is recreated first, and
        // then the failure is reported with a readable message.
        if (resultByte < 0) {
            aiLogE("AudioTrackPlayer", "audioTrack wrote failed, error_code -> $resultByte")
            // 恢复AudioTrack
            recoveryAudioPlay(resultByte, utteranceId)
            val errorMsg = when (resultByte) {
                -6 -> "Audio system server died (need recreate AudioTrack)"
                -3 -> "Called in wrong state (e.g. uninitialized)"
                -2 -> "Invalid parameters (buffer, size, etc.)"
                -1 -> "Generic operation failure"
                else -> "Unknown error ($resultByte)"
            }
            EventTrack.onEventTrack(
                utteranceId,
                EventTrackKv.STATE_TTS_STREAM_PLAY_FAILED,
                (
                    mapOf(
                        "error_code" to resultByte,
                        "error_msg" to errorMsg
                    )
                ).toJson()
            )
        }
    }

    /**
     * Moves IDLE or PAUSE to STARTING, so that onReceiveData buffers incoming chunks until play()
     * drains them; it does not touch the AudioTrack itself.
     */
    internal fun ensurePlaying() {
        aiLogi("AudioTrackPlayer", "ensurePlaying-pre State: $state")
        if (state != PlayState.PLAYING && state != PlayState.STARTING) {
            state = PlayState.STARTING
            playbackHeadPosition = 0
            aiLogi("AudioTrackPlayer", "ensurePlaying-State: $state")
        }
    }

    private fun isAudioTrackInitialized(): Boolean {
        val isInitialized = audioTrack?.state == AudioTrack.STATE_INITIALIZED
        aiLogi("AudioTrackPlayer", "isAudioTrackInitialized-State: $isInitialized")
        return isInitialized
    }

    /**
     * Each pass of this loop checks, in order, for a stop mark, a pause, a state other than
     * PLAYING, and whether all data is done; then it polls for one chunk. With 30 ms sleeps, 500
     * empty polls is about 15 s and 1000 is about 30 s before the utterance is given up.
     */
    private suspend fun loopAudioData(utterance: Utterance, msg: String) {
        aiLogW("AudioTrackPlayer", "loopAudioData id ${utterance.id},$msg")
        // 沉浸待机模式下等待数据的次数更多
        val maxTryCount = if (EngineStateMachine.isStandByImmersive()) 1000 else 500
        loopTryCount = 0
        while (true) {
            if (stopAudioQueue.contains(utterance.id)) {
                aiLogW("AudioTrackPlayer", "it is be stopped.")
                onUtteranceStop(utterance)
                return
            }
            // Paused mid-utterance: wait here, so resume() carries on writing this utterance.
            if (state == PlayState.PAUSE) {
                delay(30L)
                continue
            }
            // If stop() has set IDLE, the loop exits without callbacks, because stop() has already
            // cleared inUtterance and reported any stop.
            if (!isPlaying) return
            if (utterance.data.isEmpty && utterance.isFinishReceived) {
                onUtteranceWriteDone(utterance)
                return
            }
            aiLogW("AudioTrackPlayer", "loopAudioData looping ${utterance.id}")
            runCatching {
                // Polls without waiting; a null result means no chunk is ready right now.
                val chunk = utterance.data.tryReceive().getOrNull()
                if (chunk != null) {
                    loopTryCount = 0
                    var written = 0
                    var remaining: ByteArray = chunk
                    while (remaining.isNotEmpty()) {
                        // If the track is null, for example after a failed recreate or after
                        // release, the rest of the chunk is dropped.
                        val track = audioTrack ?: break
                        val result = track.write(remaining, 0, remaining.size)
                        // After an error the remaining bytes of this chunk are dropped;
                        // doAudioEventTrack has already recreated the track.
                        if (result < 0) {
                            doAudioEventTrack(result, utterance.id)
                            break
                        }
                        // The track accepted nothing, so the same bytes are retried after 30 ms.
                        if (result == 0) {
                            delay(30L)
                            continue
                        }
                        written += result
                        // Example: a 1380-byte chunk with write() returning 1000 leaves 380 bytes,
                        // which are sliced off and written on the next pass.
                        if (result < remaining.size) {
                            // 只写入了部分数据，继续写剩余部分
                            remaining = remaining.sliceArray(result until remaining.size)
                            continue
                        }
                        // all written
                        break
                    }
                    // Counts only the bytes the track accepted, for the backlog check.
                    if (written > 0) {
                        totalWrittenBytes += written
                    }
                } else if (utterance.isFinishReceived && utterance.data.isEmpty) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(
                            TAG_PREFIX + "AudioTrackPlayer",
                            "data stream finished, utterance.isFinishReceived=${utterance.isFinishReceived}, data.isEmpty=${utterance.data.isEmpty}"
                        )
                    }
                    onUtteranceWriteDone(utterance)
                    return
                } else {
                    // No chunk is ready yet: sleep and count the attempt until maxTryCount is
                    // reached.
                    loopTryCount++
                    if (loopTryCount < maxTryCount) {
                        delay(30L)
                    } else if (!utterance.isFinishReceived) {
                        // 等待新数据超时
                        aiLogW(
                            "AudioTrackPlayer",
                            "data is write TimeOut. utterance.isFinishReceived=${utterance.isFinishReceived}, data.isEmpty=${utterance.data.isEmpty}"
                        )
                        // Timeout: the utterance is completed without onUtteranceWriteDone, so no
                        // marker is set. Clearing curUtterance makes later data for this id start
                        // a new Utterance.
                        onUtteranceDone(utterance)
                        curUtterance = null
                        return
                    } else {
                        // 数据流已结束，但队列中可能还有数据，重置计数器继续处理
                        if (LOG_DEBUG) {
                            mLogHooker?.d(
                                TAG_PREFIX + "AudioTrackPlayer",
                                "data stream finished but queue may have data, reset counter and continue"
                            )
                        }
                        // The stream is finished but the emptiness check has not yet seen it
                        // drained, so the counter is reset and polling continues rather than
                        // timing out.
                        loopTryCount = 0
                        delay(30L)
                    }
                }
            }.exceptionOrNull()?.let { e ->
                if (e is CancellationException) throw e
                aiLogW("AudioTrackPlayer", "loopAudioData:${e.message}")
                onUtteranceDone(utterance)
                return
            }
        }
    }

    /**
     * Fires when the track head reaches the marker set in setNotificationMarkerPosition. A marker
     * that arrives while the current id is still being written is ignored; completion is then left
     * to the later write-done path.
     */
    override fun onMarkerReached(track: AudioTrack?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "onMarkerReached:${curPlayUtterance?.id}")
        }
        if (curPlayUtterance?.id in onWritingAudioQueue) {
            // in writing, ignore
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "onMarkerReached, ignore, data on writing")
            }
        } else {
            onUtteranceDone(curPlayUtterance)
        }
    }

    override fun onPeriodicNotification(track: AudioTrack?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "onPeriodicNotification")
        }
    }

    /**
     * 接收某条话语的音频数据
     */
    fun onReceiveData(taskId: String?, data: ByteArray) {
        if (taskId == null || data.isEmpty()) {
            aiLogW("AudioTrackPlayer", "onReceiveData: invalid data, taskId:$taskId, dataSize:${data.size}")
            return
        }

        // 已被打断的话语，丢弃数据
        if (taskId in stopAudioQueue) {
            aiLogW("AudioTrackPlayer", "onReceiveData: utterance $taskId was interrupted, discarding data")
            return
        }

        // 处于 STARTING 或 IDLE 时先缓冲数据
        val isInState = state == PlayState.STARTING || state == PlayState.IDLE
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "AudioTrackPlayer",
                "onReceiveData:$taskId,${curUtterance?.id},${data.size},${state},$isInState,$audioTrack"
            )
        }
        if (isInState) {
            pendingDataQueue.add(Triple(taskId, data, false))
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "AudioTrackPlayer",
                    "onReceiveData: buffered to pendingDataQueue, size:${pendingDataQueue.size}"
                )
            }
            return
        }

        // 不在 PLAYING/PAUSE 状态时也先缓冲数据
        if (state != PlayState.PLAYING && state != PlayState.PAUSE) {
            pendingDataQueue.add(Triple(taskId, data, false))
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "AudioTrackPlayer",
                    "onReceiveData: buffered (not receiving), size:${pendingDataQueue.size}"
                )
            }
            return
        }

        // Counted once, when the data is handed to an utterance, for the backlog check against
        // totalWrittenBytes.
        totalReceivedBytes += data.size

        // 切换到该 taskId 对应的话语
        if (curUtterance?.id != taskId) {
            val existingUtterance = audioQueue.firstOrNull { it.id == taskId }
            val newUtterance = if (existingUtterance != null) existingUtterance else Utterance(taskId)
            curUtterance = newUtterance
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "AudioTrackPlayer",
                    "onReceiveData:existing $existingUtterance, new:${newUtterance.id}"
                )
            }
            if (existingUtterance == null) {
                audioQueue.addLast(newUtterance)
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "AudioTrackPlayer",
                        "onReceiveData: added utterance to queue immediately, id:${newUtterance.id}"
                    )
                }
            }
            coroutineScope.launch {
                onAudioQueueAdd(newUtterance, "onReceiveData")
            }
            newUtterance.sendPcmData(data)
            return
        }

        // 当前话语即为该 taskId，保证其仍在待播放队列中
        val isInQueue = audioQueue.any { it.id == taskId }
        val isInpPlayingCurrent = curPlayUtterance?.id == taskId
        val isInStopQueue = taskId in stopAudioQueue
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "AudioTrackPlayer",
                "onReceiveData: taskId:$taskId, isInQueue:$isInQueue, isPlayingCurrent:$isInpPlayingCurrent, isStopped:$isInStopQueue"
            )
        }
        if (!isInQueue && !isInStopQueue && !isInpPlayingCurrent) {
            curUtterance?.let { utterance ->
                audioQueue.addLast(utterance)
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "AudioTrackPlayer",
                        "onReceiveData: curUtterance not in queue, re-added, id:${curUtterance?.id}"
                    )
                }
                if (isPlaying) {
                    coroutineScope.launch {
                        onAudioQueueAdd(utterance, "onReceiveData-recover")
                    }
                }
            }
        }
        curUtterance?.sendPcmData(data)
    }

    /**
     * 标记该话语的数据已接收完毕
     */
    fun onReceiveDataEnd(taskId: String?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "AudioTrackPlayer",
                "onReceiveDataEnd:$taskId,${curUtterance?.id},${audioQueue.size},pendingQueue:${pendingDataQueue.size}"
            )
        }
        if (taskId == null) {
            aiLogW("AudioTrackPlayer", "onReceiveDataEnd: taskId is null")
            return
        }
        // 数据仍在缓冲中时，把结束标志也加入 pendingDataQueue
        if (state != PlayState.PLAYING && state != PlayState.PAUSE || state == PlayState.STARTING || state == PlayState.IDLE) {
            val hasPending = pendingDataQueue.any { it.first == taskId }
            if (hasPending) {
                pendingDataQueue.add(Triple(taskId, ByteArray(0), true))
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "AudioTrackPlayer",
                        "onReceiveDataEnd: added to pendingDataQueue, taskId:$taskId"
                    )
                }
                return
            }
        }

        val utterance = curUtterance?.takeIf { it.id == taskId }
            ?: curPlayUtterance?.takeIf { it.id == taskId }
            ?: audioQueue.firstOrNull { it.id == taskId }
        if (utterance != null) {
            utterance.isFinishReceived = true
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "AudioTrackPlayer",
                    "onReceiveDataEnd: set isFinishReceived=true, taskId:$taskId"
                )
            }
        } else {
            // 找不到对应话语时，用一个空话语走完成流程
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "AudioTrackPlayer",
                    "onReceiveDataEnd: utterance not found, creating empty one, taskId:$taskId"
                )
            }
            // Nothing matched, so a fresh empty Utterance is completed. The listener still
            // receives done for this id, for example when an end arrives with no buffered data.
            onUtteranceDone(Utterance(taskId))
        }
    }

    private suspend fun onAudioQueueAdd(utterance: Utterance, msg: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "onAudioQueueAdd:${utterance.id},$msg")
        }
        checkAndPlayNext(msg)
    }

    /**
     * Reached from the marker callback, the fallback job and loopAudioData. inUtterance is cleared
     * first so that the checkAndPlayNext launched at the end can start the next queued utterance.
     * Clearing the marker to 0 keeps the old position from firing again.
     */
    private fun onUtteranceDone(utterance: Utterance?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "AudioTrackPlayer",
                "onUtteranceDone:${utterance?.id}, audioQueue.size=${audioQueue.size}, pendingDataQueue.size=${pendingDataQueue.size}"
            )
        }
        inUtterance.set(false)
        markerTimeoutJob?.cancel()
        markerTimeoutJob = null
        audioTrack?.notificationMarkerPosition = 0
        checkAndHandleDataBacklog()
        utteranceListener.onUtteranceDone(utterance?.id, false, false)
        coroutineScope.launch {
            // 播放队列中的下一条
            checkAndPlayNext("onUtteranceDone")
        }
    }

    /**
     * The base frame is taken from the track's current head, so the marker for this utterance
     * counts from audio already played instead of from 0.
     */
    private fun onUtteranceStart(utterance: Utterance?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "onUtteranceStart:${utterance?.id}")
        }
        inUtterance.set(true)
        loopTryCount = 0
        audioTrack?.let {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "AudioTrackPlayer",
                    "syncPlaybackHeadPosition\" + \", cur -> ${playbackHeadPosition}, new -> ${it.playbackHeadPosition}"
                )
            }
            playbackHeadPosition = it.playbackHeadPosition
        }
        curPlayUtterance = utterance
        utteranceListener.onUtteranceStart(utterance?.id, false, false)
    }

    /**
     * Unlike onUtteranceDone, this does not start the next utterance; stop() clears the queue
     * anyway.
     */
    private fun onUtteranceStop(utterance: Utterance) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "onUtteranceStop:${utterance.id}")
        }
        inUtterance.set(false)
        markerTimeoutJob?.cancel()
        markerTimeoutJob = null
        utteranceListener.onUtteranceStop(utterance.id, false)
    }

    /**
     * Decides how the utterance finishes once all of its data is written. Example: with base 3200
     * and frameSize() 16000, a head already at 19200 or beyond finishes it now. Otherwise the
     * marker is set at 19200 and a fallback completes it after 16000*1000/16000 = 1000 ms.
     */
    private fun onUtteranceWriteDone(utterance: Utterance) {
        utterance.isWriteDone = true
        onWritingAudioQueue.remove(utterance.id)
        val position = audioTrack?.playbackHeadPosition ?: 0
        aiLogW("AudioTrackPlayer", "onUtteranceWriteDone:${utterance.id},$position")
        val headPosition = playbackHeadPosition
        if (position >= headPosition + utterance.frameSize()) {
            onUtteranceDone(utterance)
        } else {
            setNotificationMarkerPosition(utterance)
            markerTimeoutJob?.cancel()
            markerTimeoutJob = coroutineScope.launch {
                // 标记点回调未及时到达时，按剩余帧的播放时长兜底完成
                delay(utterance.frameSize() * 1000L / 16000)
                onUtteranceDone(utterance)
            }
        }
    }

    /**
     * Posted to the scope and effective only from PLAYING; loopAudioData sees PAUSE and waits
     * without writing.
     */
    fun pause() {
        coroutineScope.launch {
            if (isPlaying) {
                state = PlayState.PAUSE
                audioTrack?.let { track ->
                    checkStateToExecute("pause") {
                        track.pause()
                    }
                }
            }
        }
    }

    /**
     * Creates the track on first use, attaches the listener and starts it. It then drains the data
     * buffered before PLAYING on the scope. Calls made while already PLAYING do nothing.
     */
    fun play() {
        if (state != PlayState.PLAYING) {
            state = PlayState.PLAYING
            playbackHeadPosition = 0
            val size = pendingDataQueue.size
            aiLogi("AudioTrackPlayer", "play-State: $state,$size")
            if (audioTrack == null) {
                audioTrack = createAudioTrack()
            }
            audioTrack?.apply {
                setPlaybackPositionUpdateListener(this@AudioPlayer)
                play()
            }
            coroutineScope.launch {
                processPendingDataQueue()
            }
        }
    }

    // 在协程中处理 pendingDataQueue 中缓冲的数据
    private suspend fun processPendingDataQueue() {
        val pendingQueue = pendingDataQueue.toList()
        pendingDataQueue.clear()
        pendingQueue.forEach { (taskId, data, flag) ->
            // 特殊标记：数据流结束
            if (flag) {
                onReceiveDataEnd(taskId)
                return@forEach
            }
            // 正常数据包处理
            onReceiveData(taskId, data)
        }
        if (!inUtterance.get()) {
            checkAndPlayNext("processPendingDataQueue")
        }
    }

    /**
     * The id is marked as being written before the loop starts, so marker callbacks during writing
     * are ignored; this call suspends until loopAudioData returns.
     */
    private suspend fun playUtterance(utterance: Utterance?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "playUtterance:$utterance,$isPlaying")
        }
        if (!isPlaying) return
        if (utterance != null) {
            onUtteranceStart(utterance)
            onWritingAudioQueue.add(utterance.id)
            loopAudioData(utterance, "playUtterance")
        }
    }

    /**
     * AudioTrack 错误恢复机制
     * 当 AudioTrack 出现错误时，执行恢复操作
     */
    private fun recoveryAudioPlay(errorCode: Int, utteranceId: String) {
        aiLogi("AudioTrackPlayer", "recoveryAudioPlay，错误码：$errorCode $utteranceId")

        // 尝试重新创建 AudioTrack
        if (recreateAudioTrack()) {
            aiLogi("AudioTrackPlayer", "AudioTrack 恢复成功")
        } else {
            aiLogE("AudioTrackPlayer", "AudioTrack 恢复失败")
        }
    }

    /**
     * 重新创建 AudioTrack
     */
    private fun recreateAudioTrack(): Boolean {
        return try {
            aiLogi("AudioTrackPlayer", "recreateAudioTrack 重新创建AudioTrack")

            // 释放当前的 AudioTrack
            audioTrack?.release()
            audioTrack = null

            // 重新创建 AudioTrack
            val track = createAudioTrack()

            // 重新设置监听器
            track.setPlaybackPositionUpdateListener(this)

            // 如果之前在播放状态，重新开始
            if (state == PlayState.PLAYING) {
                track.play()
            }

            audioTrack = track
            true
        } catch (e: Exception) {
            aiLogE("AudioTrackPlayer", "重新创建AudioTrack失败：${e.message}")
            false
        }
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the rest. The previous single-thread
     * dispatcher is closed before a new thread named AudioPlayer is created.
     */
    private fun recreateScope() {
        // 重新创建 workJob 和 scope
        workJob = SupervisorJob()
        dispatcher?.close()
        val newDispatcher = newSingleThreadContext("AudioPlayer")
        dispatcher = newDispatcher
        _scope = CoroutineScope(newDispatcher + workJob + coroutineExceptionHandler)
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioPlayer", "重新创建协程作用域")
        }
    }

    /**
     * Posted to the scope. Cancelling workJob last makes the next coroutineScope access build a
     * new scope and thread, so the player can be used again after play().
     */
    fun release() {
        coroutineScope.launch {
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null
            curUtterance = null
            curPlayUtterance = null
            markerTimeoutJob?.cancel()
            inUtterance.set(false)
            audioQueue.clear()
            stopAudioQueue.clear()
            onWritingAudioQueue.clear()
            pendingDataQueue.clear()
            totalReceivedBytes = 0L
            totalWrittenBytes = 0L
            state = PlayState.IDLE
            aiLogi("AudioTrackPlayer", "release-State: $state")
            workJob.cancel()
        }
    }

    /**
     * Returns to PLAYING and restarts the track. If an utterance was paused mid-write, inUtterance
     * is still set, so checkAndPlayNext returns and the waiting loop carries on writing it.
     */
    fun resume() {
        coroutineScope.launch {
            if (state == PlayState.PAUSE) {
                state = PlayState.PLAYING
                audioTrack?.let { track ->
                    checkStateToExecute("resume") {
                        track.play()
                    }
                }
                checkAndPlayNext("resume")
            }
        }
    }

    /**
     * Moves the base by this utterance's frames and sets an absolute marker. Example: base 3200
     * plus 16000 frames gives a marker at 19200.
     */
    private fun setNotificationMarkerPosition(utterance: Utterance) {
        val frameSize = utterance.frameSize()
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "AudioTrackPlayer",
                "setNotificationMarkerPosition:${playbackHeadPosition},${playbackHeadPosition + frameSize}"
            )
        }
        playbackHeadPosition += frameSize
        audioTrack?.notificationMarkerPosition = playbackHeadPosition
    }

    /**
     * Runs on the caller's thread, not on the scope. stopAudioQueue is cleared first, which drops
     * earlier stopWithId marks. An utterance that is fully written is reported stopped at once;
     * one still being written is marked, so that its loop reports the stop on its next pass.
     */
    fun stop(reason: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "stop: call from $reason")
        }
        inUtterance.set(false)
        stopAudioQueue.clear()
        onWritingAudioQueue.clear()
        pendingDataQueue.clear()
        if (isPlaying) {
            curPlayUtterance?.let {
                if (it.isWriteDone) {
                    onUtteranceStop(it)
                } else {
                    stopWithId(it.id, "stop $reason")
                }
            }
            // Detaching the listener keeps a pending marker from completing an utterance after the
            // stop.
            audioTrack?.setPlaybackPositionUpdateListener(null)
        }
        state = PlayState.IDLE
        aiLogi("AudioTrackPlayer", "stop-State: $state")
        // stop() and then flush() discard audio still buffered in the track; the time flush()
        // takes is logged.
        audioTrack?.let { track ->
            checkStateToExecute("stop") {
                track.stop()
            }
            val beforeFlush = System.currentTimeMillis()
            track.flush()
            val afterFlush = System.currentTimeMillis()
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "flush() 耗时: ${afterFlush - beforeFlush} ms")
            }
        }
        audioQueue.clear()
        curUtterance = null

        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "")
        }
    }

    /**
     * Marks the id, so later chunks for it are dropped in onReceiveData and its write loop exits
     * through onUtteranceStop. Its queued and buffered entries are removed now. Marks persist
     * until stop() or release() clears them.
     */
    fun stopWithId(utteranceId: String, reason: String) {
        aiLogi("AudioTrackPlayer", "stopWithId: $reason, $state, $utteranceId")
        stopAudioQueue.add(utteranceId)
        audioQueue.removeAll { it.id == utteranceId }
        if (curPlayUtterance?.id == utteranceId) {
            curPlayUtterance = null
        }
        pendingDataQueue.removeAll { it.first == utteranceId }
    }
}
