/*
 * Shows an indeterminate spinner in palette01 while isLoading is true, and drops it once
 * recomposed with false.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.theme.ColorPalette

@Composable
fun ComposeLoading(isLoading: Boolean) {
    if (isLoading) {
        // Popup renders in a separate window centred on its parent, so the spinner overlays the
        // layout without taking space in it.
        Popup(alignment = Alignment.Center) {
            CircularProgressIndicator(
                color = ColorPalette.palette01,
                strokeWidth = (3).dp,
                modifier = Modifier.size((40).dp)
            )
        }
    }
}
