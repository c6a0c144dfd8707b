/*
 * Disables clicks by clearing the shared flag first, then calls onDismiss.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

fun disableClickAndDismiss(isClickEnabled: MutableState<Boolean>, onDismiss: () -> Unit) {
    isClickEnabled.value = false
    onDismiss()
}
