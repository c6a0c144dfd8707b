/*
 * Runs a suspending callback over and over on the given scope, waiting intervalMs after each run.
 * Whether it is running is read from the launched Job, and onStart and onStop fire only when that
 * state actually changes.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 稳定心跳循环：
 * - start() 可重复调用；
 * - stop() 可随时调用；
 * - 内部 onTick（由外部传入）失败不会中断后续 tick；
 * - 首次在协程里：立即执行一次，然后每周期执行。
 */
class HeartTickerLoop(
    private val scope: CoroutineScope,
    private val intervalMs: Long,
    private val onStart: () -> Unit = {},
    private val onStop: () -> Unit = {},
    private val onTick: suspend () -> Unit
) {
    private var job: Job? = null
    // This is false when no job exists, or when the job has finished or been cancelled, including
    // by cancelling the scope itself, so start can launch again.
    private val isRunning: Boolean get() = job?.isActive == true

    fun restart() {
        // Stopping first forces a new job even while one is running, so onStop and then onStart
        // both fire.
        stop()
        start()
    }

    fun start() {
        Timber.i("start:" + isRunning)
        if (isRunning) return
        onStart()
        job = scope.launch {
            while (isActive) {
                // 单次 tick 失败不会影响下一次调度
                runCatching { onTick() }
                delay(intervalMs)
            }
        }
    }

    fun stop() {
        Timber.i("stop:" + isRunning)
        if (!isRunning) return
        job?.cancel()
        // Clearing the job makes isRunning false at once, even before the cancelled coroutine has
        // finished.
        job = null
        onStop()
    }
}
