/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer that forwards each value to it.
 */
package com.xiaomi.aimiwear_ui.memory

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * @Brief LiveData观察者桥接
 */
internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality follows the wrapped function, so a fresh wrapper around the same function equals an
     * earlier one.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
