/*
 * Draws one help list row inside a ConstraintLayout scope: a leading icon, a title filling the
 * space between the icon and a trailing arrow, and the arrow itself. Each time it is invoked, it
 * resets the scope before creating references. It then compares the scope's helpers hash from
 * before and after composing and calls onHelpersChanged when the two differ, so the owner can
 * relayout.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import app.theme.ColorPalette
import app.theme.SizeTokens

internal class HelpItemContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val item: HelpItem
) {
    @Composable
    operator fun invoke() {
        // The hash is read before the reset so that the check at the end can tell whether
        // composing this row changed the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the earlier constraint state so the references created below start fresh on every
        // composition.
        scope.reset()
        with(scope) {
            val (icon, title, icArrow) = createRefs()
            val iconModifier = Modifier.size(SizeTokens.marginTextImgHeight).constrainAs(icon) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start, margin = SizeTokens.marginStart)
            }
            // Without a drawable id the row shows a PNG from the cloud pictures path; every such
            // item gets the same folder, picture name and version.
            if (item.drawable == null) {
                LocalPngImageView(
                    CloudPicturesHelper.getPicturePath(
                        folderName = "help_and_feedback",
                        picName = "android_o95_device",
                        version = "23324"
                    ),
                    modifier = iconModifier,
                    scale = ContentScale.Fit
                )
            } else {
                // The content description reuses the item's name string, the same text shown as
                // the title.
                Image(
                    painter = painterResource(id = item.drawable!!),
                    contentDescription = stringResource(id = item.name),
                    modifier = iconModifier
                )
            }

            val textModifier = Modifier.constrainAs(title) {
                start.linkTo(icon.end, margin = SizeTokens.marginStart)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(icArrow.start, margin = SizeTokens.marginStart)
                // The title takes exactly the width between the icon's end and the arrow's start,
                // so long names wrap instead of running under the arrow.
                width = Dimension.fillToConstraints
            }
            Text(
                text = stringResource(id = item.name),
                modifier = textModifier,
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize251
            )

            // The arrow is centred vertically and pinned to the parent's end, which gives the
            // title its end anchor.
            val arrowModifier = Modifier.size(SizeTokens.fontSize26).constrainAs(icArrow) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
            }

            Image(
                painter = painterResource(id = ProfileResources.DrawableIds.ic_right_arrow),
                contentDescription = "",
                modifier = arrowModifier
            )
        }
        // Helpers added during composition changed, so the layout has to be updated
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
