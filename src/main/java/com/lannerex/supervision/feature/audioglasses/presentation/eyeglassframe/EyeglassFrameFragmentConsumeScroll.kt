package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.consumeAllChanges

// Keeps listening for pointer events and consumes the first pointer that is released.
internal suspend fun PointerInputScope.consumeScrollPointerInput() {
    awaitPointerEventScope {
        // Never returns; stops only when the pointer-input coroutine is cancelled.
        while (true) {
            val event = awaitPointerEvent()
            // Other changes in the same event stay unconsumed.
            event.changes.firstOrNull { it.changedToUp() }?.consumeAllChanges()
        }
    }
}
