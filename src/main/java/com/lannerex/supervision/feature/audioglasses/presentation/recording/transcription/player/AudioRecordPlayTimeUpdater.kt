/*
 * Repeatedly runs a caller-supplied suspend callback in a coroutine, waiting intervalMs between
 * calls. Each instance runs at most one loop, because startPlay cancels any previous job first.
 * tickCount is a separate counter that only nextTick advances and stopPlay resets.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 根据播放状态更新UI时间戳，支持任何需要定时更新的场景
 * 轻量地在播放器和UI之间同步进度状态
 */
internal class AudioRecordPlayTimeUpdater(
    private val intervalMs: Long = FRAME_INTERVAL_MS,
) {
    private var tickCount = 0
    private var updateJob: Job? = null

    /**
     * 获取下一个tickCount并自增。
     * @return 当前的tickCount值
     */
    fun nextTick(): Int {
        tickCount++
        return tickCount
    }

    /**
     * 获取当前的tickCount值。
     * @return 当前的tickCount值
     */
    fun getTickCount(): Int = tickCount

    fun startPlay(scope: CoroutineScope, up: suspend () -> Unit) {
        stopPlay()
        // Runs on Dispatchers.IO, so the callback must not touch views directly.
        updateJob = scope.launch(Dispatchers.IO) {
            Timber.d("TimeUpdater startPlay ${isActive}")
            // The loop ends when this job or its scope is cancelled; delay is also a cancellation
            // point.
            while (isActive) { // 使用isActive而不是true
                up()
                delay(intervalMs)
            }
        }
    }

    fun stopPlay() {
        // With no job running, this only resets tickCount and logs.
        tickCount = 0
        updateJob?.cancel()
        updateJob = null
        Timber.d("TimeUpdater stopPlay")
    }


    companion object {
        // 常量
        const val NO_POSITION = -1.0
        const val MILLIS_PER_SECOND = 1000.0
        private const val FRAME_RATE = 30.0 // 帧率（每秒多少帧）
        const val FRAME_INTERVAL_SECONDS = 1.0 / FRAME_RATE // 每帧间隔时间（秒）
        /**
         * 1/30 s is 0.0333 s, times 1000 gives 33.33 ms, which toLong truncates to 33 ms, or about
         * 30.3 ticks per second.
         */
        const val FRAME_INTERVAL_MS =
            (FRAME_INTERVAL_SECONDS * MILLIS_PER_SECOND).toLong() // 每帧间隔时间（毫秒）
    }
}
