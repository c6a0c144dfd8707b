/*
 * Retry strategy that keeps the inherited exponential backoff intervals and counts but limits
 * retrying by elapsed wall-clock time. retryStart stamps the start, overLimit compares the current
 * time with timeDurationMinute, and reset clears the stamp.
 */
package com.xiaomi.wearable.connection

import com.xiaomi.wearable.core.logger

import java.util.concurrent.TimeUnit

internal class TimeDurationStrategy(
    private val timeDurationMinute: Int,
    baseInterval: Int,
    basePeriod: Int,
    maxInterval: Int
) : ExponentialBackoffStrategy(baseInterval, basePeriod, maxInterval) {

    companion object {
        private const val TAG = "TimeDurationStrategy"
    }

    var retryStart = 0L

    override fun retryStart() {
        retryStart = System.currentTimeMillis()
    }

    override fun getNextBackoff(): Int = super.getNextBackoff()

    override fun getRetryCount(): Int = super.getRetryCount()

    override fun overLimit(): Boolean {
        // For example, 5 minutes gives a limit of 300000 ms. While retryStart is 0, the elapsed
        // value is the whole current epoch time, so this returns true.
        val ret = System.currentTimeMillis() - retryStart >= TimeUnit.MINUTES.toMillis(
            timeDurationMinute.toLong()
        )
        logger.i(TAG, "overLimit: $ret")
        return ret
    }

    override fun reset() {
        super.reset()
        retryStart = 0
    }

}
