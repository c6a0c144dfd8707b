/*
 * Holds one content lambda for AnimatedVisibility: a Box that fills all the space its parent
 * allows and paints it in the palette14 colour, so it appears and disappears with whatever
 * animation the caller applies.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette

/**
 * 记录Compose生成的对象
 */
internal object ComposableSingletonsBottomSheetKt {
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette14),
        )
    }
}
