/*
 * Draws one row at full width and fixed item height, with a localized label at the start and the
 * text of wlanState at the end. The row reads wlanState.value, so it recomposes whenever that
 * State changes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwearglasses.R
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
internal fun ConfiguredNetwork(
    modifier: Modifier,
    wlanState: State<String>
) {
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .height(SizeTokens.itemHeight)
    ) {
        // These references let each Text be constrained against the parent and against the other.
        val (tip, ssid) = createRefs()
        Text(
            stringResource(R.string.libs_configured_network),
            modifier = Modifier.constrainAs(tip) {
                start.linkTo(parent.start, SizeTokens.dpSize20)
                top.linkTo(parent.top)
                // Linking both top and bottom to the parent centres the label vertically in the
                // row.
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.titleFontSize,
                fontWeight = FontWeight.W500,
                lineHeight = SizeTokens.fontSize22
            )
        )

        Text(
            wlanState.value,
            modifier = Modifier.constrainAs(ssid) {
                // The end inset uses the same token as the label's start inset, so the row is
                // symmetric.
                end.linkTo(parent.end, SizeTokens.dpSize20)
                // The value has no vertical link to the parent. It follows the label's bottom
                // edge, so the two bottoms line up even though their font sizes differ.
                bottom.linkTo(tip.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette26,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.fontSize20
            )
        )
    }
}
