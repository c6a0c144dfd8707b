/*
 * Draws a full-size black layer at 50% alpha that passes any click on it to the given callback.
 * invoke takes an AnimatedVisibilityScope, so an instance can serve as the content of
 * AnimatedVisibility.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class OverlayContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(onClick = onClick)
        )
    }
}
