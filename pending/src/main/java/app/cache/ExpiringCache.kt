/*
 * Adapts a timed cache to the snapshot cache interface, answering single lookups with read and
 * full listings with readAll.
 */
package app.cache

import com.bytedance.jedi.model.ext.cache.guava.TimedCache
import kotlin.Pair

/**
 * 设置过期时间的缓存
 *
 * @param duration 缓存时长
 */
open class ExpiringCache<K, V>(duration: Long = -1) : TimedCache<K, V>(duration), SnapshotCache<K, V> {
    override fun get(key: K): V? {
        return read(key)
    }

    override fun getEntries(): List<Pair<K, V>> {
        return readAll()
    }
}
