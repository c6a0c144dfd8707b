package com.xiaomi.aimiwear_ui.service

import androidx.lifecycle.Observer

// Adapts a plain function to a LiveData observer; equality follows the wrapped function.
internal class MiLiteComponentObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers of the same function compare equal, so either can stand for the other.
     */
    override fun equals(other: Any?): Boolean =
        other is MiLiteComponentObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
