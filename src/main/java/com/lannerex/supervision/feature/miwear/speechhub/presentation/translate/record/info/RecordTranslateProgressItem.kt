/*
 * Shows a centered, continuously spinning circular indicator as one row of a lazy list.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Being an extension on LazyItemScope, this can only be called from inside a lazy list's item
 * content.
 */
@Composable
fun LazyItemScope.RecordTranslateProgressItem() {
    // The row spans the full width and centers its child, so the spinner sits mid-row inside
    // dpSize8 padding on every side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SizeTokens.dpSize8),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // No progress value is passed, so the Material indicator animates indefinitely instead of
        // showing a fraction.
        CircularProgressIndicator(
            modifier = Modifier.size(SizeTokens.dpSize28),
            color = ColorPalette.palette26,
            strokeWidth = SizeTokens.dpSize12
        )
    }
}
