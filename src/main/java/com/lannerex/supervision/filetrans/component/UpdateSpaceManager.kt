/*
 * Renders a collapsible banner whose presence is driven by an animated height that moves between a
 * collapsed and an expanded size over 800 ms whenever isVisible flips. The outer function only
 * uses that value to decide whether to compose the banner, so after hiding, the banner stays until
 * the animation falls back to the collapsed size. UpdateSpaceView observes MediaSpaceHandler.state
 * and paints a rounded gradient box. It then hands its two layout references and the click
 * callback to UpdateContent.
 */
package com.lannerex.supervision.filetrans.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.lannerex.supervision.filetrans.component.content.UpdateContent
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType

import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun UpdateSpaceManager(
    topSpace: Dp = SizeTokens.dpSize14,
    bottomSpace: Dp = SizeTokens.dpSize14,
    isVisible: Boolean,
    onClick: () -> Unit
) {
    // Targets 171 dp when visible and 0.5 dp otherwise; the value gates composition only and does
    // not size the column.
    val sizeAnim = animateDpAsState(
        targetValue = if (isVisible) SizeTokens.dpSize171 else SizeTokens.dpSize0_5,
        animationSpec = tween(800),
        label = "MediaSpaceHeight"
    ).value

    // Only lay out the space while its animated height is above the collapsed size
    if (sizeAnim > SizeTokens.dpSize0_5) {
        Column(
            modifier = Modifier.fillMaxWidth().animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(topSpace))

            UpdateSpaceView(
                modifier = Modifier
                    .height(SizeTokens.dpSize89)
                    .fillMaxWidth()
                    .padding(horizontal = SizeTokens.dpSize14),
                onTransClick = onClick
            )

            Spacer(modifier = Modifier.height(bottomSpace))
        }
    }
}

@Composable
private fun UpdateSpaceView(
    modifier: Modifier,
    onTransClick: () -> Unit
){

    // Collecting the state makes this view recompose each time MediaSpaceHandler.state emits.
    val isTransState by MediaSpaceHandler.state.collectAsState()

    // Keyed on transState, so the list is rebuilt whenever that field changes, although the three
    // colours do not depend on it.
    val mediaMainBg = remember(isTransState.transState) {
        listOf(
            ColorPalette.palette45,
            ColorPalette.palette45,
            ColorPalette.palette36,
        )
    }

    // remember compares keys by equality, so a rebuilt list with the same colours keeps the
    // existing brush.
    val boxBackBg = remember(mediaMainBg) {
        Brush.horizontalGradient(colors = mediaMainBg)
    }

    // Clipping comes before background so the gradient is drawn only inside the rounded shape.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize89)
            .clip(shape = createShape(ShapeType.CustomRounded(SizeTokens.dpSize42)))
            .background(brush = boxBackBg)
    ) {
        val (contentRef, transRef) = createRefs()


        // Both references are created here but placed by UpdateContent, which also receives the
        // click callback.
        UpdateContent(contentRef,transRef,onTransClick)

    }

}
