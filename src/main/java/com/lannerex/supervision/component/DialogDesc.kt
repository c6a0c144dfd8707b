/*
 * Shows a description string, already resolved by the caller, as one block of text inside a
 * ConstraintLayout that the caller sizes and places through the modifier.
 */
package com.lannerex.supervision.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun DialogDesc(
    descResStr: String,
    modifier: Modifier
) {
    ConstraintLayout(modifier) {
        val desc = createRef()
        Text(
            text = descResStr,
            modifier = Modifier.constrainAs(desc) {
                // Linking both side edges keeps the text box centred when it is narrower than the
                // parent, while its lines stay start-aligned.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                // Preferred wrap-content lets short text keep its natural width but caps long text
                // at the parent's width so it wraps.
                width = Dimension.preferredWrapContent
            },
            style = TextStyle(
                color = ColorPalette.palette51,
                fontSize = SizeTokens.dpSize240,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.fontSize28,
            )
        )
    }
}
