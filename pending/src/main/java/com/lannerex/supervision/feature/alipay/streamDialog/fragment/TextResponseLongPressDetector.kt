/*
 * Listens for tap gestures on the pointer scope but handles only long presses. Each long press
 * goes to TextResponseLongPressLambda, which shares the offset and height states set by
 * measurement.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectTextResponseLongPress(
    onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)?,
    itemOffsetYState: MutableState<Float>,
    itemHeightState: MutableState<Int>,
) {
    // Single taps and double taps get no handler here, so only a long press reaches the callback.
    detectTapGestures(
        onLongPress = TextResponseLongPressLambda(onLongPress, itemOffsetYState, itemHeightState)
    )
}
