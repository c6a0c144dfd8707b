package app.date

import io.ktor.util.date.a_2
import kotlin.time.Duration

/**
 * Creates a copy of this date with timestamp decreased by [millis] milliseconds.
 */
public operator fun GMTDate.minus(millis: Long): GMTDate = a_2.b(timestamp - millis)

/**
 * Creates a copy of this date with timestamp decreased by specified [duration].
 */
public operator fun GMTDate.minus(duration: Duration): GMTDate = this.minus(duration.inWholeMilliseconds)

/**
 * Creates a copy of this date with timestamp increased by [millis] milliseconds.
 */
public operator fun GMTDate.plus(millis: Long): GMTDate = a_2.b(timestamp + millis)

/**
 * Creates a copy of this date with timestamp increased by specified [duration].
 */
public operator fun GMTDate.plus(duration: Duration): GMTDate = this.plus(duration.inWholeMilliseconds)

/**
 * Creates a copy of this date.
 */
internal fun GMTDate.copy() = a_2.a(
    seconds,
    minutes,
    hours,
    dayOfMonth,
    month,
    year
)
