/*
 * Lays out a title box inside a constraint layout: a single-line title and, below it, an optional
 * description. Both span from a start margin to the parent's end. Whichever element is lowest
 * carries the SizeTokens.dpSize16 bottom margin to the parent, so the box wraps the title alone or
 * both texts.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.xiaomi.aimiwear_ui.components.marginPair
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
internal fun ConstraintLayoutScope.constrainTitleBoxContent(
    rounded: Boolean,
    description: String?,
    title: String,
) {
    val (titleRef, descriptionRef) = createRefs()

    // Only the first value of the pair is used. It sets the start inset for both texts and also
    // the gap between the title and the description.
    val (startMargin) = marginPair(rounded, true)

    Text(
        text = title,
        modifier = Modifier.constrainAs(titleRef) {
            start.linkTo(parent.start, margin = startMargin)
            top.linkTo(parent.top, margin = SizeTokens.dpSize16)
            end.linkTo(parent.end)
            // Without a description the title is the last element, so it anchors the parent's
            // bottom itself.
            if (description == null) {
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize16)
            }
            width = Dimension.fillToConstraints
        },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize251,
            lineHeight = 27.5.sp,
            fontWeight = FontWeight.W500
        ),
    )

    if (description != null) {
        descriptionText(
            text = description,
            modifier = Modifier.constrainAs(
                descriptionRef
            ) {
                start.linkTo(parent.start, margin = startMargin)
                end.linkTo(parent.end)
                top.linkTo(
                    titleRef.bottom,
                    margin = startMargin
                )
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize16)
                width = Dimension.fillToConstraints
            })
    }
}
