package util.time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.time.Duration as JavaDuration

/**
 * 将 `kotlin.time.Duration` 转换为 `java.time.Duration`。
 *
 * 该方法通过固定 `kotlin.time.Duration` 的组成秒数和纳秒部分，
 * 并将这些值传递给 `java.time.Duration.ofSeconds` 来创建 `java.time.Duration` 实例。
 * 它确保持续时间转换保持精度，包括上述组件捕获的秒和纳秒。
 */
@SinceKotlin("1.6")
internal inline fun Duration.toJavaDuration(): JavaDuration {
    // toComponents splits the duration into whole seconds and nanoseconds, so 1.5s becomes
    // ofSeconds(1, 500_000_000).
    return toComponents { seconds, nanoseconds ->
        JavaDuration.ofSeconds(seconds, nanoseconds.toLong())
    }
}

/**
 *  将 `java.time.Duration` 转换为 `kotlin.time.Duration`。
 *
 * 该函数获取 `JavaDuration` 中的总秒数和纳秒部分，并将它们转换为 Kotlin 中的 `Duration` 实例。
 * 它确保在转换过程中保持持续时间的精度。
 *
 */
@SinceKotlin("1.6")
internal inline fun JavaDuration.toKotlinDuration(): Duration {
    // Java keeps nano at 0 or above, so -1.5s arrives as -2s plus 500_000_000ns; the sum restores
    // -1.5s.
    return seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
}
