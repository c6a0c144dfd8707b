/*
 * Stores values under MulitKey keys in a lazily created ConcurrentHashMap. Because MulitKey
 * equality is loose and its hash is per instance, get and remove walk the entries and act on the
 * first match in iteration order, while updateKey changes every match. put inserts by instance, so
 * putting an equal but distinct key adds a second entry.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.map

import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class MultiKeyMap<T> {
    private val map by lazy {
        ConcurrentHashMap<MulitKey, T>()
    }

    fun forEachEntry(callBack: ((MulitKey, T) -> Unit)) {
        map.forEach { (key, value) ->
            callBack(key, value)
        }
    }

    fun get(mulitKey: MulitKey): T? {
        Timber.d("MultiKeyMap map=${logAll()}")
        for ((key, value) in map) {
            if (key == mulitKey) {
                return value
            }
        }
        return null
    }

    fun logAll() {
        map.forEach { (key, value) ->
            Timber.d("Key: $key, Value: $value")
        }
    }

    fun put(mulitKey: MulitKey, t: T) {
        map[mulitKey] = t
    }

    fun remove(mulitKey: MulitKey): T? {
        for ((key, value) in map) {
            if (key == mulitKey) {
                // Removes only if the entry still holds this value, so a concurrent replacement is
                // kept; the scanned value is returned either way.
                val remove = map.remove(key, value)
                Timber.d("multikeyMap--->remove=%s", remove)
                return value
            }
        }
        return null


    }

    fun updateKey(mulitKey: MulitKey) {
        for (key in map.keys) {
            if (key == mulitKey) {
                key.key = mulitKey.key
                key.id = mulitKey.id
            }
        }
    }

}
