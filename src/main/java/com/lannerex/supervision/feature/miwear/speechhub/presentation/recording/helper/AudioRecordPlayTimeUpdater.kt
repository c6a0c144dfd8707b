/*
 * Runs a suspend callback again and again on an IO coroutine, with a fixed pause between calls (33
 * ms by default), until it is stopped. It also keeps a tick counter that callers advance.
 * startPlay calls stopPlay first, so each instance has at most one running loop, and the tick
 * count goes back to zero.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 *   Description:录音播放时间更新器
 */
class AudioRecordPlayTimeUpdater(
    private val intervalMs: Long = FRAME_INTERVAL_MS, // 刷新间隔,单位：毫秒(ms）
) {
    private var updateJob: Job? = null // 协程Job
    var tickCount = 0
        private set

    fun nextTick(): Int {
        // Increments before returning, so the first call after a reset returns 1.
        return ++tickCount
    }

    /**
     * 启动更新任务
     * @param scope 需要提供合适的协程作用域
     * @param up 每次刷新时调用的更新回调
     */
    fun startPlay(scope: CoroutineScope, up: suspend () -> Unit) {
        // Cancels any earlier loop, so two loops from this instance never call their callbacks at
        // the same time.
        stopPlay()
        updateJob = scope.launch(Dispatchers.IO) {
            Timber.d("TimeUpdater startPlay ${isActive}")
            while (isActive) {
                // The callback runs before the first delay, so the first update happens at once.
                // Cancelling the job ends the loop at the next delay or isActive check.
                up()
                delay(intervalMs)
            }
        }
    }

    /**
     * 停止更新任务
     */
    fun stopPlay() {
        tickCount = 0
        updateJob?.cancel()
        updateJob = null
        Timber.d("TimeUpdater stopPlay")
    }

    companion object {
        const val UNSET_TIME = -1.0    //未设置的时间
        const val MILLIS_PER_SECOND = 1000.0    //1000毫秒等于1秒
        private const val FRAME_RATE = 30.0  // 30Hz刷新频率
        const val FRAME_INTERVAL_SECONDS = 1.0 / FRAME_RATE  //每帧间隔，单位：秒
        /**
         * 1000.0 / 30.0 = 33.33, and toLong truncates it to 33. The pause is therefore slightly
         * shorter than a true 30 Hz frame, and it does not count the time the callback itself
         * takes.
         */
        const val FRAME_INTERVAL_MS = (1000.0 / FRAME_RATE).toLong()    // 转换为毫秒：33ms（约30FPS）
    }
}
