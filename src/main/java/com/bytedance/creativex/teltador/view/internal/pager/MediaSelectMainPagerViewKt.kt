package com.bytedance.creativex.teltador.view.internal.pager

/**
 * Splits the elements into runs of consecutive elements with the same key and folds each run,
 * starting from a fresh [initial] value. Within a run the accumulator is expected to be updated
 * in place by [operation].
 */
internal fun <T, K, R> Iterable<T>.foldAdjacentByKey(
    initial: () -> R,
    keySelector: (T) -> K,
    isSameKey: (K, K) -> Boolean = { l, r -> l == r },
    operation: (R, T) -> R
): List<Pair<K, R>> {
    val result = mutableListOf<Pair<K, R>>()
    for (element in this) {
        val key = keySelector(element)
        if (result.isEmpty()) {
            result.add(key to operation(initial(), element))
        } else {
            val (lastKey, lastResult) = result.last()
            // Only the previous run is compared, so keys a,a,b,a yield three runs.
            if (isSameKey(key, lastKey)) {
                // The returned value is ignored here, so operation must mutate the accumulator in
                // place.
                operation(lastResult, element)
            } else {
                result.add(key to operation(initial(), element))
            }
        }
    }
    return result.toList()
}
