/*
 * Lays out one row inside a caller's ConstraintLayout: a single-line media space summary pinned to
 * the start, and a fixed-width rounded action button pinned to the end. The summary text comes
 * from the shared MediaSpaceHandler state, and the button passes taps to the caller's
 * onTransClick. The caller must supply both references from its own ConstraintLayout scope.
 */
package com.lannerex.supervision.filetrans.component.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import resources.R
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounce

@Composable
fun ConstraintLayoutScope.UpdateContent(content: ConstrainedLayoutReference, export: ConstrainedLayoutReference, onTransClick: () -> Unit) {
    // Reading state.value below subscribes this composable, so the summary recomposes whenever the
    // handler publishes a new state.
    val state = MediaSpaceHandler.state.collectAsState()

    Column(
        modifier = Modifier.constrainAs(content) {
            start.linkTo(parent.start, SizeTokens.dpSize20)
            top.linkTo(parent.top)
            // Linking both top and bottom to the parent centres the column vertically, and the
            // button below is centred the same way.
            bottom.linkTo(parent.bottom)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The resource string is used as a format pattern with mediaSummary as its argument, and
        // anything longer than one line is cut with an ellipsis.
        Text(
            text = String.format(
                stringResource(id = R.string.libs_file_space_update),
                state.value.mediaSummary
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle(ColorPalette.palette09)
        )
    }

    // Modifier order matters: clip comes before background so the fill has rounded corners, and
    // clickDebounce comes before padding so the padded area is part of the tap target.
    val fullWidthModifier = Modifier
        .constrainAs(export) {
            end.linkTo(parent.end, SizeTokens.dpSize20)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        .width(SizeTokens.dpSize292)
        .clip(RoundedCornerShape(SizeTokens.dpSize20))
        .background(ColorPalette.palette09)
        .clickDebounce(action = onTransClick)
        .padding(vertical = SizeTokens.dpSize7)

    // The label is centred within the fixed 292 width.
    Box(modifier = fullWidthModifier, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(id = R.string.libs_explore_new_function),
            color = ColorPalette.palette19,
            maxLines = 1,
            style = TextStyle(
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center
            )
        )
    }
}
