package com.xiaomi.algoprocessor.core.utils.memory;

import androidx.annotation.Nullable;

import com.xiaomi.algoprocessor.core.utils.SafeCloseable;

/**
 * A pool providing closeable resource access.
 *
 * @param <TKey> Key type
 * @param <TValue> Value type
 */
public interface LruResourcePool<TKey, TValue> {

    /**
     * A closeable reference to an element within the pool.
     *
     * @param <T> Value type
     */
    interface Resource<T> extends SafeCloseable {
        /**
         * Get an element
         */
        @Nullable T get();
    }

    /**
     * Get a reference to an element. Users declare themselves finished
     * with the reference by closing it.
     */
    Resource<TValue> acquire(TKey key);
}
