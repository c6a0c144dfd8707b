/*
 * Draws a two-way translate control inside a caller-supplied ConstraintLayoutScope: a full-width
 * colored strip and a circular button whose icon sends TranslateAction.ReverseLayout to the
 * fragment's view model. The scope is reset and its references recreated on every call. After both
 * children are constrained, a change in the scope's helper hash is reported through
 * onHelpersChanged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R

@Composable
fun ContentTwoWayDriverConstraintContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    modifier: Modifier,
    fragment: Face2fTranslateFragment
) {

    // Captured before reset so that, once the children are constrained again, a differing hash
    // shows the helpers changed.
    val helpersHashCode = scope.helpersHashCode
    // Clears the scope's earlier references and helpers so each call rebuilds the constraints from
    // scratch.
    scope.reset()
    with(scope) {
        val (background, reverseButton) = createRefs()
        // With only top and bottom linked to the parent, the strip is centered vertically;
        // fillMaxWidth sets its width.
        Spacer(
            modifier = Modifier
                .constrainAs(background) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .height(SizeTokens.fontSize3)
                .fillMaxWidth()
                .background(ColorPalette.palette106)
        )
        // Linking both start and end to the parent centers the circle horizontally, and top pins
        // it to the parent's top edge.
        Box(
            modifier = Modifier
                .constrainAs(reverseButton) {
                    top.linkTo(parent.top)

                    start.linkTo(parent.start)

                    end.linkTo(parent.end)
                }
                .size(SizeTokens.dpSize62)
                .background(ColorPalette.palette27, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The icon, not the circle, takes the debounced click, and it is sized on the caller's
            // modifier.
            Image(
                modifier = modifier
                    .size(SizeTokens.dpSize14)
                    .clickDebounce(onClick = {
                        fragment.viewModel.send(TranslateAction.ReverseLayout)
                    }),
                painter = painterResource(R.drawable.ic_layout_reverse),
                contentDescription = "LayoutReverse"
            )
        }

        // The hash is read again only after both children are constrained.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
