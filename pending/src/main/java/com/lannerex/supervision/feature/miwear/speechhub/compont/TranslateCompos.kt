/*
 * Draws one tappable card for a speech-hub translate screen: a rounded, filled box holding an
 * icon, a title and a smaller tip line, all looked up from resource IDs. Taps on the card go to a
 * lambda the caller passes in. The file also declares private numeric constants at top level.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.theme.ColorPalette
import app.theme.SizeTokens

private const val debounceMillis = 500L
private const val smallFraction = 0.1F
private const val largeFraction = 0.8F
private const val fullFraction = 1.0F

/**
 * Private, so only composables in this file can build it. The caller's modifier comes first in the
 * chain, so the width fill, background and click handling are added after whatever the caller set.
 */
@Composable
private fun TranslateHubActionItem(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes tipRes: Int,
    onClick: () -> Unit,
) {
    // The whole rounded box is the click target, so a tap on the icon or text counts too. The
    // debounce period of 1000 ms is written here directly and does not read the file's constants.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.palette_61,
                shape = RoundedCornerShape(size = SizeTokens.dpSize122),
            )
            .clickDebounce(debouncePeriod = 1000L) {
                onClick()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The height is set before the padding, so the 20-unit padding sits inside the fixed
        // height. Every card is the same height no matter how long its text is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    SizeTokens.dpSize178
                )
                .padding(SizeTokens.dpSize20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every card gets the same fixed content description, whatever icon it shows.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "icon",
                modifier = Modifier.size(SizeTokens.dpSize45),
            )
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.padding(
                    top = SizeTokens.dpSize14,
                ),
                style = TextStyle(
                    color = ColorPalette.palette_19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start,
                    lineHeight = SizeTokens.fontSize32,
                ),
            )
            // The tip sits 8 units below the title and uses a smaller, lighter style than the
            // title.
            Text(
                text = stringResource(tipRes),
                modifier = Modifier.padding(
                    top = SizeTokens.dpSize8,
                ),
                style = TextStyle(
                    color = ColorPalette.palette_26,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                    lineHeight = SizeTokens.dpSize275,
                ),
            )
        }
    }
}
