/*
 * Wraps a plain function as a LiveData Observer whose equality and hash come from that function,
 * so two wrappers around the same function compare equal.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 对 [Observer] 的包装，用于以函数形式处理变更 */
private class FunctionDelegateObserver(
    val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // This matches any Observer that is also a FunctionAdapter with an equal delegate, not
        // only instances of this class.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
