/*
 * Runs a caller-supplied action once a minute on the main thread until stopped. startUpdating
 * stores the action and schedules the first run one interval later, not at once. The runnable
 * reschedules itself only while updating is true, so both stop methods end the cycle by clearing
 * the flag and removing pending callbacks. stopAndDisconnect also resets widget features and
 * refreshes all widgets, whether or not updating was on.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.appwidget

import android.os.Handler
import android.os.Looper

import timber.log.Timber

object AppWidgetUpdater {

    private const val UPDATE_INTERVAL_MS: Long = 60 * 1000 // 1 分钟

    private val handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper())
    }

    private var action: () -> Unit = {}

    private var updating: Boolean = false


    fun startUpdating(action: () -> Unit = {}) {
        // A second call while running is ignored, so the first action is kept.
        if (updating.not()) {
            this@AppWidgetUpdater.action = action
            updating = true
            handler.postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
            Timber.d("startUpdating")
        }
    }

    fun stopAndDisconnect() {
        if (updating) {
            action = {}
            updating = false
            handler.removeCallbacks(updateRunnable)
        }
        AppWidgetHelper.resetFeatures()
        AppWidgetHelper.updateAllWidgets("stopAndDisconnect")
    }

    fun stopUpdating() {
        if (updating) {
            action = {}
            updating = false
            handler.removeCallbacks(updateRunnable)
            Timber.d("stopUpdating")
        }
    }

    // Runs the action and reschedules itself while updating is active
    private val updateRunnable = object : Runnable {
        override fun run() {
            action.invoke()
            if (updating) {
                handler.postDelayed(this, UPDATE_INTERVAL_MS)
            }
        }
    }
}
