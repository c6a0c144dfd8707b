/*
 * Writes the given enabled flag into shared Compose state.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState

fun ActionButtonEnableEffect(enable: Boolean, enableState: MutableState<Boolean>) {
    enableState.value = enable
}
