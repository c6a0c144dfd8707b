/*
 * Turns a long press into a call to onLongPress with true as the first flag. It passes the latest
 * measured offset and height and ignores the press position itself.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class TextQueryLongPressLambda(
    private val onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)?,
    private val itemOffsetYState: MutableState<Float>,
    private val itemHeightState: MutableState<Int>,
) : (Offset) -> Unit {
    @Override
    override fun invoke(offset: Offset) {
        // With no callback a long press does nothing; the states are read only when the press
        // happens, so the values are the most recent ones.
        if (onLongPress == null) return
        onLongPress.invoke(
            true,
            itemOffsetYState.value.toInt(),
            itemHeightState.value,
            true,
        )
    }
}
