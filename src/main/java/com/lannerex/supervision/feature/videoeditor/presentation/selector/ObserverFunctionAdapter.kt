/*
 * Wraps a plain (Any?) -> Unit lambda as a LiveData Observer that passes each changed value to it.
 * Equality and hash come from the wrapped function, so two adapters around the same lambda compare
 * equal.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
