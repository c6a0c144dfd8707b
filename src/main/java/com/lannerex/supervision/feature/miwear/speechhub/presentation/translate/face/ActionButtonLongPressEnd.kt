/*
 * Ends a long press by clearing the shared flag and then running the callback.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState

fun ActionButtonLongPressEnd(
    onLongPressEnd: () -> Unit,
    isLongPressActive: MutableState<Boolean>
) {
    isLongPressActive.value = false
    onLongPressEnd()
}
