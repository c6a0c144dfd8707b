/*
 * Lays out one guide page as stacked layers: a full-size image with rounded corners, a dark
 * gradient strip pinned to the bottom, and a scrollable inner layout that holds the title, the
 * description and a slot for a caller-supplied action. The outer ConstraintLayout draws its
 * children in declaration order, so the image sits under the gradient and the gradient sits under
 * the text. The caller owns the scroll position through scrollState, so it can read or drive the
 * scroll from outside.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout

import coil.compose.AsyncImage

import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun GuideContent(
    scrollState: ScrollState,
    titleString: String,
    contentString: String,
    imgUrl: String,
    gradientHeight: Dp,
    actionView: @Composable () -> Unit
) {
    ConstraintLayout {
        // Each reference is bound once below through constrainAs. Title, description and action
        // belong to the inner layout, while the other three belong to the outer one.
        val (imgRef, columnRef, title, description, action, gradientRef) = createRefs()
        // Placeholder and error share one flat colour, so a slow, empty or failing URL shows a
        // solid block of the same shape. ContentScale.Fit keeps the whole image visible, and any
        // letterbox area shows the palette100 background.
        AsyncImage(
            model = imgUrl,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(imgRef) {
                    // Linking all four sides centres the image in the parent, and fillMaxSize then
                    // stretches it to fill.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxSize()
                .clip(RoundedCornerShape(SizeTokens.dpSize135))
                .background(ColorPalette.palette100, shape = RoundedCornerShape(SizeTokens.dpSize135)),
            placeholder = ColorPainter(ColorPalette.palette59),
            error = ColorPainter(ColorPalette.palette59),
            contentScale = ContentScale.Fit
        )

        // The gradient runs from transparent at its top to opaque black at its bottom. With a
        // gradientHeight of 200dp, for example, the point 100dp down has alpha 0.5.
        Box(
            modifier = Modifier.constrainAs(gradientRef) {
                // No top link is set, so the strip hugs the bottom edge and only gradientHeight
                // sets its extent.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }.fillMaxWidth().height(gradientHeight).background(
                Brush.verticalGradient(
                    0.0f to Color.Black.copy(alpha = 0f),
                    0.5f to Color.Black.copy(alpha = 0.5f),
                    1.0f to Color.Black,
                )
            )
        )

        // Title, description and action are placed in a scrollable inner layout over the image.
        ConstraintLayout(
            modifier = Modifier.constrainAs(columnRef) {
                // Padding comes before verticalScroll, so the dpSize171 top gap stays outside the
                // scroll container and does not scroll away with the text.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }.fillMaxWidth().padding(top = SizeTokens.dpSize171).verticalScroll(scrollState)
        ) {
            Text(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The title sits between the parent top and the description, so it follows the
                    // description up and down.
                    bottom.linkTo(description.top)
                },
                text = titleString,
                style = TextStyle(
                    color = ColorPalette.palette105,
                    fontSize = SizeTokens.dpSize327,
                    fontWeight = FontWeight(450),
                    lineHeight = SizeTokens.dpSize384
                ),
            )
            Text(
                modifier = Modifier.constrainAs(description) {
                    start.linkTo(parent.start)
                    // The description has no top link and hangs from the action's top. The stack
                    // is therefore built upward from the bottom: action, then description, then
                    // title.
                    bottom.linkTo(action.top)
                    end.linkTo(parent.end)
                }.padding(horizontal = SizeTokens.dpSize36),
                text = contentString,
                style = TextStyle(
                    color = ColorPalette.palette113,
                    fontSize = SizeTokens.dpSize240,
                    fontWeight = FontWeight(330),
                    textAlign = TextAlign.Start,
                ),
            )
            Box(
                modifier = Modifier.constrainAs(action) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize36)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize36)
                    // The fixed dpSize80 height reserves the same space for the action whatever
                    // actionView draws.
                    bottom.linkTo(parent.bottom, margin = SizeTokens.actionBottomMargin)
                }.height(SizeTokens.dpSize80),
                contentAlignment = Alignment.TopStart
            ) {
                // The slot content is placed at the top-start corner of that reserved box.
                actionView()
            }

        }
    }
}
