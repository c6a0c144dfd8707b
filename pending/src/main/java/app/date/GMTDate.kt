/*
 * Holds a broken-down GMT date together with its timestamp; ordering compares only the timestamp,
 * while data-class equality still compares every field, so compareTo can return zero for unequal
 * dates.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import io.ktor.util.date.a_2

data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {
    override operator fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    public companion object {
        /**
         * Epoch timestamps: 1970.1.1 00:00:00 UTC.
         */
        public val epoch: GMTDate = a_2.b(0L)
    }
}
