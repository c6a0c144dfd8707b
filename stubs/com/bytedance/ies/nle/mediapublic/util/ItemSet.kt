package com.bytedance.ies.nle.mediapublic.util

/**
 * Stand-in for the closed NLE video-editing engine's thread-safe item set (used for player positions).
 */
class ItemSet<T> {
    private val items = LinkedHashSet<T>()

    @Synchronized
    fun contains(item: T): Boolean = items.contains(item)

    @Synchronized
    fun add(item: T): Boolean = items.add(item)

    @Synchronized
    fun remove(item: T): Boolean = items.remove(item)

    @Synchronized
    fun clear() = items.clear()
}
