/*
 * Lays out a padded row of two equal-width buttons that pass clicks to the caller's exit and
 * start-detection callbacks; only the start button follows the enable flag.
 */
package com.lannerex.supervision.feature.detection.presentation.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

@Composable
fun DetectionActionView(
    modifier: Modifier,
    enable: Boolean,
    onExit: () -> Unit,
    onDecetion: () -> Unit,

    ) {
    Row(
        modifier = modifier.padding(
            start = SizeTokens.dpSize28,
            end = SizeTokens.dpSize28,
            bottom = SizeTokens.dpSize28
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons use weight(1f), so they split the row width evenly, and this button's end
        // padding plus the next button's start padding form the gap between them. It passes enable
        // = true, so exit stays clickable whatever the caller's enable flag is, and each of its
        // color lists repeats a single color.
        SubmitButton(
            text = stringResource(DetectionResources.StringRes.libs_exit),
            modifier = Modifier
                .weight(1f)
                .padding(end = SizeTokens.dpSize792),
            onClick = onExit,
            enable = true,
            textColor = ColorPalette.palette19,
            enableColors = listOf(
                ColorPalette.palette31,
                ColorPalette.palette31
            ),
            disableColors = listOf(
                ColorPalette.palette32,
                ColorPalette.palette32
            )
        )

        // Enabled only when enable is true; its enabled and disabled colors are left to
        // SubmitButton's default values.
        SubmitButton(
            text = stringResource(DetectionResources.StringRes.libs_start_detection),
            modifier = Modifier
                .weight(1f)
                .padding(start = SizeTokens.dpSize792),
            onClick = onDecetion,
            enable = enable,
            textColor = ColorPalette.palette09,
        )
    }
}
