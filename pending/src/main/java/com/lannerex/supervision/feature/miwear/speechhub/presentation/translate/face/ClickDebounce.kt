/*
 * Turns a modifier into a clickable one that is enabled only while a remembered flag is true. The
 * click handler and the reset effect share that flag. The effect restarts each time the flag's
 * value changes.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class ClickDebounce(
    private val debouncePeriod: Long,
    private val fragment: Face2fTranslateFragment,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val isClickable = remember { mutableStateOf(true) }
        // Keyed on the flag's value, so each toggle cancels and relaunches the effect. The block
        // is remembered per flag and period, so recompositions reuse one instance.
        LaunchedEffect(
            isClickable.value,
            remember(isClickable, debouncePeriod) {
                ResetDebounce(debouncePeriod, isClickable)
            },
        )
        // While the flag is false, enabled ignores taps, so no new click reaches the handler.
        return modifier.clickable(
            enabled = isClickable.value,
            onClick = DebounceClick(isClickable, fragment),
        )
    }
}
