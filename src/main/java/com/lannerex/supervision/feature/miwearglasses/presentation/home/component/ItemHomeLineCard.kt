/*
 * Draws a fixed-height, full-width home-screen card: an icon on the left, with a title and a
 * description to its right, all taken from resource IDs. A ConstraintLayout places the three
 * children relative to each other, and the whole card forwards its clicks to the caller's
 * callback.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize822
import app.theme.dpSize662
import app.theme.dpSize1002

/**
 * The three Int parameters are Android resource IDs, resolved at composition time. A card built
 * without onContentClick still takes clicks, but nothing happens because the default is an empty
 * lambda.
 */
@Composable
fun ItemHomeLineCard(@StringRes titleId: Int, @StringRes descId: Int, @DrawableRes iconId: Int, onContentClick: () -> Unit = {}) {
    // Both gradient stops are palette61, so the brush paints one uniform colour across the card.
    val bgBrush = Brush.horizontalGradient(listOf(
        ColorPalette.palette61,
        ColorPalette.palette61
    ))

    // Modifier order matters here: clip comes before background, so the fill is drawn inside the
    // shape created for ShapeType.Rectangle.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize822)
            .clip(createShape(ShapeType.Rectangle))
            .clickDebounce {
                // The card has no click handling of its own; every accepted click goes only to
                // this callback.
                onContentClick()
            }
            .background(brush = bgBrush)
    ) {
        val (ic, title, desc) = createRefs()

        Image(
            painter = painterResource(id = iconId),
            contentDescription = "icon",
            modifier = Modifier
                .constrainAs(ic) {
                    // Linking both top and bottom to the parent centres the icon vertically within
                    // the card's height.
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .size(SizeTokens.dpSize662)
        )

        Text(
            text = stringResource(id = titleId),
            modifier = Modifier.constrainAs(title) {
                // The title's top lines up with the icon's top, while the description's bottom
                // lines up with the icon's bottom, so the two lines span the icon's height.
                top.linkTo(ic.top)
                // The title and the description share the same start margin from the icon's end,
                // so their left edges line up.
                start.linkTo(ic.end, margin = SizeTokens.dpSize122)
            },
            style = TextStyle(
                fontSize = SizeTokens.dpSize255,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
                color = ColorPalette.palette19
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        Text(
            text = stringResource(id = descId),
            modifier = Modifier.constrainAs(desc) {
                // With no end constraint, maxLines = 1 and Ellipsis decide how a long description
                // is cut off.
                bottom.linkTo(ic.bottom)
                start.linkTo(ic.end, margin = SizeTokens.dpSize122)
            },
            style = TextStyle(
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
                color = ColorPalette.palette28
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
