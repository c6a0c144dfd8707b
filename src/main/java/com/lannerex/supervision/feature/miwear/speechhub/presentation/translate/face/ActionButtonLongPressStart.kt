/*
 * Begins a long press by setting the shared flag and then running the callback.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState

fun ActionButtonLongPressStart(
    onLongPressStart: () -> Unit,
    isLongPressActive: MutableState<Boolean>
) {
    isLongPressActive.value = true
    onLongPressStart()
}
