/*
 * Formats byte counts, speeds, durations and progress as display strings, using decimal steps of
 * 1000. String.format uses the default locale, so the decimal separator follows it.
 */
package com.xiaomi.mis.utils

object UnitUtils {

    private const val UNIT_GILLION = 1000_000_000
    private const val UNIT_MILLION = 1000_000
    private const val UNIT_THOUSAND = 1000
    private const val UNIT_HUNDRED = 100

    /**
     * Uses the largest unit the size reaches, e.g. 1500 gives "1.500KB"; sizes below 1000,
     * including negative ones, print as raw bytes.
     */
    fun toSizeString(size: Long): String {
        val sizeString: String
        if (size >= UNIT_GILLION) {
            sizeString = "${String.format(
                "%.3f",
                size.toDouble() / UNIT_GILLION
            )}GB"
        } else if (size >= UNIT_MILLION) {
            sizeString = "${String.format(
                "%.3f",
                size.toDouble() / UNIT_MILLION
            )}MB"
        } else if (size >= UNIT_THOUSAND) {
            sizeString = "${String.format(
                "%.3f",
                size.toDouble() / UNIT_THOUSAND
            )}KB"
        } else {
            sizeString = "${size}B"
        }

        return sizeString
    }

    /**
     * One byte per millisecond equals one KB per second, so the raw quotient is labelled KB/S and
     * scaled up from there. For example, 5000000 bytes in 2000 ms gives 2500, printed as
     * "2.500MB/S". A zero time gives Infinity under GB/S, or NaN if the size is also zero.
     */
    fun toSpeedString(sizeByte: Long, timeMs: Long): String {
        val speed = sizeByte.toDouble() / timeMs
        var speedString = "0B/S"
        try {
            speedString = if (speed >= UNIT_MILLION) {
                "${String.format(
                    "%.3f",
                    speed / UNIT_MILLION
                )}GB/S"
            } else if (speed >= UNIT_THOUSAND) {
                "${String.format(
                    "%.3f",
                    speed / UNIT_THOUSAND
                )}MB/S"
            } else if (speed.isNaN()) {
                "$speed"
            } else {
                "${String.format(
                    "%.3f",
                    speed
                )}KB/S"
            }
        } catch (e: Exception) {
        }

        return speedString
    }

    /**
     * Divides milliseconds by 1000, e.g. 1234 gives "1.234S".
     */
    fun toTimeString(timeMs: Long): String {
        return "${String.format(
            "%.3f",
            timeMs.toDouble() / UNIT_THOUSAND
        )}S"
    }

    /**
     * For example, 25 of 200 gives "12.50%"; a zero total gives a formatted Infinity or NaN rather
     * than an exception.
     */
    fun toPercentString(current: Long, total: Long): String {
        var percent = "0%"
        try {
            val value = current.toDouble() / total * UNIT_HUNDRED
            percent = "${String.format("%.2f", value)}%"
        } catch (e: Exception) {
        }
        return percent
    }
}
