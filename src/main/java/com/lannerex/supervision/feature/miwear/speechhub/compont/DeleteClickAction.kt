/*
 * Click handler that clears the shared enable flag before running the wrapped action, so the
 * button stays disabled until the flag is restored.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

/**
 * @Description: 删除按钮点击事件，避免连续点击
 */
internal class DeleteClickAction(
    private val isClickEnabled: MutableState<Boolean>,
    private val onDelete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        isClickEnabled.value = false
        onDelete.invoke()
    }
}
