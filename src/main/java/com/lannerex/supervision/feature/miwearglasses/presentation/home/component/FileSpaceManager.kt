/*
 * Shows a tappable, rounded card of fixed height with a file-space icon on the left and, to its
 * right, a one-line title above a description of up to two lines. ConstraintLayout places the icon
 * against the card's start edge and anchors the text column to the icon's end. A tap goes through
 * clickDebounce to onContentClick, which by default does nothing.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize662
import app.theme.dpSize1002

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

@Composable
fun FileSpaceManager(onContentClick: () -> Unit = {}) {
    // The card is clipped to the rounded shape before the background is drawn, so the fill stays
    // inside the rounded corners. The gradient's two stops are the same color, so the fill is
    // uniform.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .height(SizeTokens.dpSize80)
        .clip(createShape(ShapeType.CustomRounded(SizeTokens.dpSize16)))
        .clickDebounce { onContentClick() }
        .background(
            Brush.horizontalGradient(
                colors = listOf(
                    ColorPalette.palette61,
                    ColorPalette.palette61
                )
            )
        )
    ) {
        val (ic, text, spareRef) = createRefs()
        Image(
            painter = painterResource(AppResources.DrawableIds.ic_file_space),
            contentDescription = "fileSpace",
            modifier = Modifier
                .constrainAs(ic) {
                    // The start link sets the 20 dp inset from the card's edge. Linking both top
                    // and bottom to the parent centers the icon vertically in the 80 dp height.
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .size(SizeTokens.dpSize662)
        )
        Column(
            Modifier.constrainAs(text) {
                // The column begins 17 dp after the icon's end and stops at the parent's end.
                // fillToConstraints sets its width to exactly that gap, so long strings wrap or
                // cut off inside it rather than spilling past the card.
                start.linkTo(ic.end, SizeTokens.dpSize17)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                centerVerticallyTo(parent)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to a single line.
            Text(
                text = stringResource(id = AppResources.StringIds.libs_file_space),
                maxLines = 1,
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W600
                )
            )
            // The description may use up to two lines beneath the title.
            Text(
                text = stringResource(id = AppResources.StringIds.libs_file_space_desc),
                maxLines = 2,
                style = TextStyle(
                    color = ColorPalette.palette25,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                )
            )
        }
    }
}
