/*
 * Places the caller's content in a card anchored to the bottom edge of the space given by the
 * stored modifier. The card spans the full width, wraps its height, uses ColorPalette.palette61 as
 * its background and has no elevation.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SizeTokens

class BottomSheetPopupAnimatedContent(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    /**
     * Because invoke is declared on an AnimatedVisibilityScope receiver, it can only be called
     * from inside such a scope, such as an AnimatedVisibility content block.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // With propagateMinConstraints false, the full-size minimums are not passed down, so the
        // card keeps its wrapped height and BottomCenter pins it to the bottom.
        BoxWithConstraints(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
            propagateMinConstraints = false
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(
                    topStart = SizeTokens.dpSize16,
                    topEnd = SizeTokens.dpSize16
                ),
                backgroundColor = ColorPalette.palette61,
                elevation = SizeTokens.dpSize0,
            ) {
                content()
            }
        }
    }
}
