/*
 * Reads the current enabled flag from shared Compose state.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState

fun ActionButtonEnabledProvider(enableState: MutableState<Boolean>): Boolean = enableState.value
