/*
 * Draws a full-width rounded banner that shows a file count waiting for transfer or being
 * transferred, chosen by isDownloading. When idle, a gradient sits behind a plural "waiting"
 * message on the left and an import button on the right that calls onTransClick. When downloading,
 * the background turns to a single colour, the button goes away and an "in progress" message
 * animates into the same spot. Both messages take their style from textStyle.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

@Composable
fun SpaceTrans(
    isDownloading: Boolean, totalSize: Int, onTransClick: () -> Unit = {}
) {
    // Both stops are palette31, so the horizontal gradient paints as a flat fill while
    // downloading.
    val brush = if (isDownloading) {
        Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.palette31, ColorPalette.palette31
            )
        )
    } else {
        // Three evenly spaced colours put stops at 0, 0.5 and 1, so palette38 covers the left half
        // and blends into palette36 toward the right edge.
        Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.palette38, ColorPalette.palette38, ColorPalette.palette36
            )
        )
    }
    // clip comes before background, so the brush is painted only inside the rounded shape.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize109)
            .clip(createShape(ShapeType.CustomRounded(SizeTokens.dpSize122)))
            .background(brush),
    ) {
        // refInfo and refDoing get identical start, top and bottom links, so the two messages
        // occupy the same place and swap there in place.
        val (refInfo, refDoing, refImportBtn) = createRefs()
        // Visible only while idle; when isDownloading flips, this exits with fade and vertical
        // shrink while the refDoing text enters.
        AnimatedVisibility(
            visible = !isDownloading, modifier = Modifier.constrainAs(refInfo) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()
        ) {
            // totalSize is used twice: first to pick the plural form of the resource, then as the
            // argument that String.format puts into that form.
            Text(
                text = String.format(
                    pluralStringResource(
                        AppResources.FileStrings.libs_file_space_waiting_trans,
                        totalSize,
                    ),
                    totalSize,
                ),
                style = textStyle(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The button is not wrapped in AnimatedVisibility, so it disappears at once when
        // downloading starts, while the texts animate.
        if (!isDownloading) {
            // clip and background come before padding, so the vertical padding lies inside the
            // coloured pill. Clicks pass through clickDebounce with 1000 before onTransClick runs.
            Box(
                modifier = Modifier
                    .constrainAs(refImportBtn) {
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .width(SizeTokens.dpSize98)
                    .clip(RoundedCornerShape(SizeTokens.dpSize20))
                    .background(ColorPalette.palette19)
                    .clickDebounce(1000) { onTransClick() }
                    .padding(vertical = SizeTokens.dpSize7),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(AppResources.StringIds.libs_import),
                    color = ColorPalette.palette37,
                    style = TextStyle(
                        fontSize = SizeTokens.fontSize12,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }
        // This is the counterpart of refInfo and is visible only while downloading. It uses the
        // same plural-then-format pattern with its own resource.
        AnimatedVisibility(
            visible = isDownloading, modifier = Modifier.constrainAs(refDoing) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()
        ) {
            Text(
                text = String.format(
                    pluralStringResource(
                        AppResources.FileStrings.libs_file_space_doing_trans_with_count,
                        totalSize
                    ),
                    totalSize,
                ),
                style = textStyle(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Both count texts share this style, so they match in colour, size and weight as one replaces the
 * other.
 */
@Composable
private fun textStyle() = TextStyle(
    color = ColorPalette.palette19,
    fontSize = SizeTokens.dpSize251,
    fontWeight = FontWeight.W500,
    textAlign = TextAlign.Center
)
