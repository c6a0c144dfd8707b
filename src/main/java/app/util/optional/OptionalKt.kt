/*
 * Kotlin extensions that turn a java.util.Optional into a nullable value, a fallback, a sequence,
 * list or set, or an element added to a collection, yielding the single value when present and
 * nothing or the fallback when empty.
 */
package app.util.optional

import java.util.Optional
import kotlin.SinceKotlin

@SinceKotlin("1.8")
fun <T : Any> Optional<out T>.toSequence(): Sequence<T> = if (isPresent()) sequenceOf(get()) else
    emptySequence()

@SinceKotlin("1.8")
fun <T : Any> Optional<out T>.getOrDefault(default: T): T = if (isPresent()) get() else default

/**
 * defaultValue is invoked only when the Optional is empty.
 */
@SinceKotlin("1.8")
inline fun <T : Any> Optional<out T>.getOrElse(defaultValue: () -> T): T = if (isPresent()) get() else defaultValue()

@SinceKotlin("1.8")
inline fun <T : Any> Optional<T>.getOrNull(): T? = orElse(null)

/**
 * Adds at most one element and returns destination, which stays unchanged when the Optional is
 * empty.
 */
@SinceKotlin("1.8")
fun <T : Any, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    if (isPresent()) {
        destination.add(get())
    }
    return destination
}

@SinceKotlin("1.8")
fun <T : Any> Optional<out T>.toList(): List<T> = if (isPresent()) listOf(get()) else emptyList()

@SinceKotlin("1.8")
fun <T : Any> Optional<out T>.toSet(): Set<T> = if (isPresent()) setOf(get()) else emptySet()
