/*
 * Lays out a rounded card with two stacked texts on the left and a red button on the right, using
 * two ConstraintLayout references to pin each side to the parent. The caller supplies all three
 * strings and the onClick callback, which the button forwards. The enabled flag only changes
 * opacity. The preview composable renders the row with resource strings in its disabled form.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.compose.SubmitRedButton

@Preview
@Composable
fun EndRecordingRowPreview() {
    // With enabled = false the preview shows the faded, half transparent state rather than the
    // normal one.
    EndRecordingRow(
        typeText = stringResource(R.string.emptyDefault),
        tipText = stringResource(R.string.emptyDefault),
        deleteText = stringResource(R.string.emptyDefault),
        enabled = false, onClick = {})
}

/**
 * Row with a title and a tip on the left and a delete button on the right;
 * drawn half transparent when not enabled.
 */
@Composable
fun EndRecordingRow(
    modifier: Modifier = Modifier,
    typeText: String,
    tipText: String,
    deleteText: String,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(
                ColorPalette.cardBackground, RoundedCornerShape(SizeTokens.cardCornerRadius)
            )
            .alpha(if (enabled) 1f else 0.5f)
            .padding(SizeTokens.cardPadding)
    ) {
        // The type reference anchors the text column and the delete reference anchors the button.
        val (type, delete) = createRefs()
        Column(modifier = Modifier.constrainAs(type) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            // Linking both top and bottom to the parent centers the column vertically within the
            // row.
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = typeText, style = TextStyle(
                    color = ColorPalette.primaryText,
                    fontSize = SizeTokens.titleFontSize,
                    fontWeight = FontWeight.Medium
                )
            )
            // Fixed gap between the title and the tip.
            Spacer(modifier = Modifier.height(SizeTokens.textSpacing))
            Text(
                text = tipText, style = TextStyle(
                    color = ColorPalette.secondaryText, fontSize = SizeTokens.tipFontSize
                )
            )
        }
        // Arguments are positional: the boolean and both color lists, each holding the delete
        // color twice, are SubmitRedButton's own parameters, and the final lambda calls onClick.
        SubmitRedButton(deleteText, Modifier.constrainAs(delete) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            // The same top and bottom links center the button vertically, so both sides share one
            // midline.
            bottom.linkTo(parent.bottom)
        }, SizeTokens.buttonSize, true, listOf(
            ColorPalette.deleteButtonColor, ColorPalette.deleteButtonColor
        ), listOf(
            ColorPalette.deleteButtonColor, ColorPalette.deleteButtonColor
        ), { onClick() })
    }
}
