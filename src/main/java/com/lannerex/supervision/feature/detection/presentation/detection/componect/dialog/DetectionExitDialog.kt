/*
 * Renders a confirmation bottom sheet for leaving detection: a title, an explanatory line and a
 * Cancel/Sure button pair, each button forwarding to a callback from the caller. It keeps no state
 * of its own, and nothing here hides the sheet, so the caller has to clear visible after either
 * callback.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun DetectionExitDialog(
    visible: Boolean, onCancel: () -> Unit, onSure: () -> Unit
) {
    // onDismiss is an empty lambda, so a dismiss request from the sheet itself runs nothing here;
    // only the two buttons report back.
    BottomSheet(
        visible = visible, onDismiss = {},
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            titleTextSp17W500(
                stringResource(DetectionResources.StringRes.libs_detection_exit), modifier = Modifier.padding(
                    start = SizeTokens.dpSize18, top = SizeTokens.dpSize41, end = SizeTokens.dpSize18
                )
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            // The description gets a bare Modifier, so unlike the title it has no horizontal
            // padding of its own.
            descriptionText(
                text = stringResource(DetectionResources.StringRes.libs_detection_exit_sure), modifier = Modifier
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize18))
            // The row padding insets both buttons from the sheet's sides and leaves the bottom
            // margin below them.
            Row(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize41, end = SizeTokens.dpSize41, bottom = SizeTokens.dpSize41
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // weight(1f) on both buttons splits the row width evenly. Padding applied after
                // weight sits inside each slot, so this end padding and the matching start padding
                // on Sure together form the gap while the widths stay equal.
                SubmitButton(
                    stringResource(DetectionResources.StringRes.libs_cancel),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = SizeTokens.dpSize792),
                    enable = true,
                    textColor = ColorPalette.palette19,
                    enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                    disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32),
                    onClick = onCancel
                )
                // Unlike Cancel, this button passes no color lists, so its background comes from
                // SubmitButton's defaults.
                SubmitButton(
                    stringResource(DetectionResources.StringRes.libs_sure),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize792),
                    textColor = ColorPalette.palette09,
                    enable = true,
                    onClick = onSure
                )
            }
        }
    }
}
