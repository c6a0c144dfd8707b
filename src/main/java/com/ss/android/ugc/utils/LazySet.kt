/*
 * A property delegate that computes its value once on the first read, under a lock, unless a write
 * has already set it. Writes replace the value directly.
 */
package com.ss.android.ugc.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazySet<T>(
    initializer: () -> T
) :
    ReadWriteProperty<Any, T> {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var value: Any? = UNINITIALIZED

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Fast path: once a value exists, this volatile read skips locking.
        val cachedValue = value
        if (cachedValue !==
            UNINITIALIZED
        ) {
            return cachedValue as T
        }
        return synchronized(this) {
            val currentValue = value
            // Checked again inside the lock so only one thread runs the initializer.
            if (currentValue !== UNINITIALIZED) {
                currentValue as T
            } else {
                val typedValue = initializer!!()
                value = typedValue
                // 清除initializer
                initializer = null
                typedValue
            }
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
