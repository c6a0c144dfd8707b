/*
 * Public debounced-click entry that forwards the caller's action and the cooldown in milliseconds
 * to the shared composed clickable modifier.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.ui.Modifier

inline fun Modifier.clickDebounce(
    debouncePeriod: Long = 500L, // 防抖时间
    crossinline onConfirm: () -> Unit
): Modifier {
    return rememberClickDebounceModifier(
        debouncePeriod = debouncePeriod,
        onConfirm = { onConfirm() }
    )
}
