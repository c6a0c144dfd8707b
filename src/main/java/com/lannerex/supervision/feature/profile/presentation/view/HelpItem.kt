/*
 * Composable row for one help entry: a full-width, fixed-height tappable area that shows the
 * entry's title from a string resource, with a right-arrow icon at the end. ConstraintLayout
 * places both children, centering each vertically in the row.
 */
package com.lannerex.supervision.feature.profile.presentation.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.presentation.history.HistoryFileItem

@Composable
fun HelpItem(
    item: HistoryFileItem,
    click: (HistoryFileItem) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize88)
            .clickable {
                // The whole row is the click target, and it hands back the same item the row was
                // built from, so the caller decides what opening it means.
                click.invoke(item)
            }
    ) {
        val (title, right) = createRefs()
        Text(
            text = stringResource(id = item.name),
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // With both ends linked and fillToConstraints, the title's width is the space
                    // between the start and end margins rather than its own text width.
                    width = Dimension.fillToConstraints
                },
            color = ColorPalette.palette105,
            fontSize = SizeTokens.fontSize25
        )
        // The arrow is pinned to the end with the same margin as the title, at a fixed icon size.
        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = "",
            modifier = Modifier
                .size(SizeTokens.dpSize26)
                .constrainAs(right) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                }
        )
    }
}
