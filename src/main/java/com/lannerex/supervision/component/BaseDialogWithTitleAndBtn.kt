/*
 * Builds a bottom-sheet dialog that stacks a one-line title, a caller-supplied content area and a
 * cancel/confirm button row inside a ConstraintLayout. Visibility, style and display mode go to
 * BaseBottomSheetDialog, and the labels and callbacks go to ButtonCancelConfirm.
 */
package com.lannerex.supervision.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import style.AppStyles

@Composable
fun BaseDialogWithTitleAndBtn(
    titleResStr: String,
    confirmResStr: String = stringResource(id = R.string.action_sure),
    cancelResStr: String = stringResource(id = R.string.action_cancel),
    visible: Boolean,
    gradient: AppStyles = AppStyles.Default,
    displayMode: DisplayMode = DisplayMode.Animated,
    content: @Composable () -> Unit,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    BaseBottomSheetDialog(visible = visible, gradient = gradient, displayMode = displayMode) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // One reference for each of the three children, so each one can be positioned relative
            // to the others.
            val (title, contentArea, dismissAndAccept) = createRefs()
            Text(
                text = titleResStr, modifier = Modifier
                    .constrainAs(title) {
                        // A long title is cut to a single line with an ellipsis, centred by its
                        // start and end links.
                        top.linkTo(parent.top, SizeTokens.dpSize41)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = ColorPalette.palette105,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500
                )
            )
            Box(modifier = Modifier
                .constrainAs(contentArea) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The content is placed between the title's bottom and the button row's top.
                    // With preferredWrapContent, its width follows the content but stays within
                    // the parent.
                    bottom.linkTo(dismissAndAccept.top)
                    width = Dimension.preferredWrapContent
                }, contentAlignment = Alignment.TopStart) {
                content()
            }

            ButtonCancelConfirm(modifier = Modifier.constrainAs(dismissAndAccept) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The button row is pinned to the bottom and stretched across the full width by
                // fillToConstraints.
                bottom.linkTo(parent.bottom, SizeTokens.dpSize45)
                width = Dimension.fillToConstraints
            }, cancelStr = cancelResStr, confirmStr = confirmResStr, onCancel = onCancel, onConfirm = onConfirm)

        }
    }

}
