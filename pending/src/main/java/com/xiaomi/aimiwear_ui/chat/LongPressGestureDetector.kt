/*
 * Pointer-input block that runs detectTapGestures on the scope it receives, setting only
 * onLongPress, which it builds from the handler and the shared item offset and height states.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 长按检测高阶仿函数实现类
 */
internal class LongPressGestureDetector(
    private val onLongPress: (Boolean, Int, Int, Boolean) -> Unit,
    private val itemOffsetYDelegate: MutableState<Float>,
    private val itemHeightDelegate: MutableState<Int>
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = LongPressCallback(onLongPress, itemOffsetYDelegate, itemHeightDelegate)
        )
    }
}
