/*
 * Keeps named wall-clock timers in a shared map, one entry per string key, each holding a start
 * timestamp and an optional caller bundle. start records an entry, peek reads the elapsed
 * milliseconds and the bundle while keeping the entry, and stop reads them and then removes the
 * entry. The public methods are synchronized on the object, so calls from different threads take
 * turns on the map.
 */
package com.volcengine.ck.timetracker

import android.os.Bundle
import kotlin.jvm.JvmStatic

object StopWatch {

    private const val START_TIME_KEY = "start_time"
    private const val EXTRA_BUNDLE_KEY = "extra_bundle"
    private val timeRecord: HashMap<String, Bundle> by lazy { HashMap() }


    /**
     * Returns 0 for an unknown key or a stored start of 0. Otherwise it returns the current time
     * minus the start, so a timer started at 1000 and read at 1250 gives 250.
     */
    private fun elapsedTime(key: String): Long {
        return timeRecord[key]?.let {
            val startTime = it.getLong(START_TIME_KEY, 0)
            if (startTime != 0L) {
                System.currentTimeMillis() - startTime
            } else {
                0
            }
        } ?: 0
    }

    @JvmStatic
    @Synchronized
    fun stop(key: String): Pair<Long, Bundle?> {
        val elapsedTime = elapsedTime(key)
        val extraBundle = timeRecord[key]?.getBundle(EXTRA_BUNDLE_KEY)
        // The elapsed time and bundle are read before removal, so stopping an unknown key returns
        // (0, null).
        timeRecord.remove(key)
        return Pair(elapsedTime, extraBundle)
    }

    @JvmStatic
    @Synchronized
    fun peek(key: String): Pair<Long, Bundle?> {
        val elapsedTime = elapsedTime(key)
        val extraBundle = timeRecord[key]?.getBundle(EXTRA_BUNDLE_KEY)
        return Pair(elapsedTime, extraBundle)
    }

    @JvmStatic
    @Synchronized
    fun start(key: String, extraBundle: Bundle? = null) {
        val startTime = System.currentTimeMillis()
        // Starting a key that already exists replaces its entry, which drops the earlier start
        // time and bundle.
        timeRecord[key] = Bundle().apply {
            putLong(START_TIME_KEY, startTime)
            putBundle(EXTRA_BUNDLE_KEY, extraBundle)
        }
    }
}
