/*
 * Keeps objects strongly reachable, so they are not collected while native code still uses them.
 * All four methods lock on the same class object, so they are mutually exclusive.
 */
package com.bytedance.jalvivel.internal

import java.util.ArrayList
import java.util.HashMap

internal object ReferenceHolder {
    private val strongReferences = ArrayList<Any>()
    private val keyedReferences = HashMap<Long, Any>()

    /**
     * Duplicates are kept, so retaining one object twice needs two release calls to drop it fully.
     */
    fun retain(vararg values: Any) {
        synchronized(ReferenceHolder::class.java) {
            values.forEach { strongReferences.add(it) }
        }
    }

    /**
     * A second call with the same key replaces the earlier list, dropping those references.
     */
    fun retainKeyed(key: Long, vararg values: Any) {
        synchronized(ReferenceHolder::class.java) {
            keyedReferences[key] = values.toList()
        }
    }

    fun release(vararg values: Any) {
        synchronized(ReferenceHolder::class.java) {
            // Removes one equal occurrence per value. Values that were never retained are ignored.
            values.forEach { strongReferences.remove(it) }
        }
    }

    fun releaseKeyed(key: Long) {
        synchronized(ReferenceHolder::class.java) {
            keyedReferences.remove(key)
        }
    }
}
