package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * Resolves a stable item key for a lazy item index.
 *
 * @param key Key selector.
 * @param items Items backing the key lookup.
 */
private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * index must be a valid position in items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
