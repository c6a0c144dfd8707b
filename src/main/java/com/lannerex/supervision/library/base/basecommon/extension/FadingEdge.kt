package com.lannerex.supervision.library.base.basecommon.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Creates a Modifier that draws a top fade-in edge to the content.
 */
fun Modifier.fadingTopEdge(
    offset: Float
) = if (offset > 0f) graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // The fade covers the top offset fraction, e.g. 0.1 of a 200 px height fades 0 to 20 px.
        // An offset of 0 or less leaves the modifier unchanged.
        val colors = listOf(Color.Transparent, Color.Black)
        val gradient =
            Brush.verticalGradient(
                colors = colors,
                startY = 0f,
                endY = size.height * offset
            )
        drawContent()
        // DstIn keeps the content only where the gradient is opaque. The offscreen layer limits
        // this masking to this content, not what lies behind it.
        drawRect(gradient, blendMode = BlendMode.DstIn)
    }
else this

/**
 * Creates a Modifier that draws a bottom fade-out edge to the content.
 */
fun Modifier.fadingBottomEdge(
    offset: Float
) = if (offset < 1f) graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // Fades from offset × height to the bottom, e.g. 0.9 of 200 px spans 180 to 200 px. An
        // offset of 1 or more leaves the modifier unchanged.
        val colors = listOf(Color.Black, Color.Transparent)
        val gradient =
            Brush.verticalGradient(
                colors = colors,
                startY = size.height * offset,
                endY = size.height
            )
        drawContent()
        drawRect(gradient, blendMode = BlendMode.DstIn)

    }
else this

/**
 * Creates a Modifier that draws a fade edge to the content with the specified
 * color shader.
 */
fun Modifier.fadingEdge(
    brush: Brush
) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // Content must be drawn before the mask so DstIn has pixels to mask.
        drawContent()
        drawRect(brush, blendMode = BlendMode.DstIn)
    }
