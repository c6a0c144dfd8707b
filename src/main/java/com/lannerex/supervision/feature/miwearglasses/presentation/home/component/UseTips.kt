/*
 * Draws a fixed-height header row with a tips title at the bottom left and, at the right, a
 * help-and-feedback label followed by an arrow icon. The label and the arrow each run the same
 * `call` lambda through their own `clickDebounce(1000L)` modifier. Their position comes only from
 * constraints: the arrow sits against the right edge, the label hangs off the arrow, and both are
 * centred on the title's line.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize662
import app.theme.dpSize1002

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

@Composable
fun UseTips(call: () -> Unit) {
    ConstraintLayout(modifier = Modifier.height(SizeTokens.dpSize662)) {
        // All three references are created up front, so `help` can link to `arrow` before the
        // arrow composable is declared below.
        val (tip, help,arrow) = createRefs()
        Text(
            stringResource(AppResources.StringIds.libs_use_tips),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(tip) {
                    // The title is pinned only to the start and bottom of the parent, so the row's
                    // height leaves empty space above it.
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    bottom.linkTo(parent.bottom)
                }, style = TextStyle(
                fontSize = SizeTokens.dpSize255,
                color = ColorPalette.palette19,
                fontWeight = FontWeight.W500,
                lineHeight = SizeTokens.fontSize42,
            )
        )
        Text(
            stringResource(AppResources.StringIds.libs_help_and_feedback),
            modifier = Modifier
                .constrainAs(help) {
                    // The label is placed relative to the arrow rather than the parent, so moving
                    // the arrow moves it too.
                    end.linkTo(arrow.start, margin = SizeTokens.dpSize8)
                    // Linking both top and bottom to the title centres the label vertically within
                    // the title's line.
                    top.linkTo(tip.top)
                    bottom.linkTo(tip.bottom)
                }
                .clickDebounce(1000L) { call() },
            color = ColorPalette.palette113,
            style = TextStyle(
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        )
        Image(
            painterResource(AppResources.DrawableIds.ic_right_arrow), "", modifier = Modifier
                .size(SizeTokens.dpSize14)
                .constrainAs(arrow) {
                    top.linkTo(tip.top)
                    bottom.linkTo(tip.bottom)
                    // The arrow is the only element tied to the parent's end, and the label chains
                    // from it.
                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                }
                .clickDebounce(1000L) { call() }
        )

    }
}
