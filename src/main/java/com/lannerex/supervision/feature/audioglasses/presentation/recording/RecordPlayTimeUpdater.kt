/*
 * Publishes a playback position through positionFlow by calling the supplied suspend function on
 * the main dispatcher every intervalMs; the flow holds NO_POSITION until the first poll or a
 * direct updatePosition call. startPlay always calls stopPlay first, so one instance runs at most
 * one polling job. tickCount is a separate counter that only nextTick raises, and every start or
 * stop resets it to zero.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class RecordPlayTimeUpdater(
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
) {

    var tickCount: Int = 0
        private set

    private var job: Job? = null

    private val mutablePositionFlow = MutableStateFlow(NO_POSITION)
    val positionFlow: StateFlow<Double> get() = mutablePositionFlow

    fun nextTick(): Int {
        tickCount++
        return tickCount
    }

    fun updatePosition(value: Double) {
        mutablePositionFlow.value = value
    }

    fun startPlay(scope: CoroutineScope, up: suspend () -> Double) {
        // Cancelling first stops an earlier loop from writing positions alongside the new one when
        // startPlay is called twice.
        stopPlay()
        Timber.d("TimeUpdater startPlay")
        // Polls the current position at a fixed interval until the scope is cancelled
        job = scope.launch(Dispatchers.Main) {
            while (isActive) {
                Timber.d("TimeUpdater Running")
                updatePosition(up.invoke())
                // With the default 33 ms, this gives about 30 polls per second, plus however long
                // up takes to return.
                delay(intervalMs)
            }
        }
    }

    fun stopPlay() {
        tickCount = 0
        job?.cancel()
        job = null
        Timber.d("TimeUpdater stopPlay")
    }

    companion object {
        const val ONE_SECOND_MS = 1000.0
        private const val DEFAULT_SCALE = 32.0
        const val MIN_STEP = 1.0 / DEFAULT_SCALE
        const val DEFAULT_INTERVAL_MS = 33L
        const val NO_POSITION = -1.0
    }

}
