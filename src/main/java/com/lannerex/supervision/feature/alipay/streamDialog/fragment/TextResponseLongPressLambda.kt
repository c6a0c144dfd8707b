/*
 * Turns a long press into a call to onLongPress with false as the first flag, where the query
 * handler passes true. It sends the latest measured offset and height.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class TextResponseLongPressLambda(
    private val onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)?,
    private val itemOffsetYState: MutableState<Float>,
    private val itemHeightState: MutableState<Int>,
) : (Offset) -> Unit {
    @Override
    override fun invoke(offset: Offset) {
        // A null callback turns the long press into a no-op; the press offset is never used.
        if (onLongPress == null) return
        onLongPress.invoke(
            false,
            itemOffsetYState.value.toInt(),
            itemHeightState.value,
            true,
        )
    }
}
